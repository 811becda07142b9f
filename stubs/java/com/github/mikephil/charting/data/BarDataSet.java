// Stand-in for the MPAndroidChart library (com.github.mikephil.charting), not served here.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet implements IBarDataSet {
    private final List<BarEntry> entries;
    private int color = Color.GRAY;
    private ValueFormatter valueFormatter = new ValueFormatter();

    public BarDataSet(List<BarEntry> entries, String label) {
        // The label is dropped here, whereas in MPAndroidChart it names the set in the legend.
        this.entries = entries;
    }

    /** Value text colour and size are taken from BarData when drawing. */
    public void setValueTextColor(int color) {
    }

    public void setValueTextSize(float size) {
    }

    public void setColor(int color) { this.color = color; }

    public void setValueFormatter(ValueFormatter formatter) { valueFormatter = formatter; }

    @Override
    public List<BarEntry> getEntries() { return entries; }

    @Override
    public int getColor() { return color; }

    @Override
    public ValueFormatter getValueFormatter() { return valueFormatter; }
}
