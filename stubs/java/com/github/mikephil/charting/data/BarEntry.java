// Stand-in for the MPAndroidChart library (com.github.mikephil.charting), not served here.
package com.github.mikephil.charting.data;

public class BarEntry {
    public final float x, y;

    public BarEntry(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
