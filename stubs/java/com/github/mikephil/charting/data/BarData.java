// Stand-in for the MPAndroidChart library (com.github.mikephil.charting), not served here.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarData {
    public final List<IBarDataSet> dataSets;
    public float valueTextSize = 10f;
    public int valueTextColor = Color.DKGRAY;
    /** Share of each x slot a bar fills. */
    public float barWidth = 0.85f;

    public BarData(List<IBarDataSet> dataSets) {
        this.dataSets = dataSets;
    }

    public void setValueTextSize(float size) { valueTextSize = size; }

    public void setValueTextColor(int color) { valueTextColor = color; }

    public void setBarWidth(float width) { barWidth = width; }
}
