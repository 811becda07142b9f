// Stand-in for the MPAndroidChart library (com.github.mikephil.charting), not served here.
package com.github.mikephil.charting.components;

/** A y axis; labels are drawn outside the plot. */
public class YAxis extends ComponentBase {
    public enum YAxisLabelPosition { OUTSIDE_CHART }

    public void setPosition(YAxisLabelPosition position) {
    }
}
