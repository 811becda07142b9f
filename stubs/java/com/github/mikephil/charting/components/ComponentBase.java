// Stand-in for the MPAndroidChart library (com.github.mikephil.charting), not served here.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

/** Settings shared by the axes, the legend and the description. */
public class ComponentBase {
    public boolean enabled = true;
    /**
     * The default is dark grey here; MPAndroidChart starts with black.
     */
    public int textColor = Color.DKGRAY;
    public ValueFormatter valueFormatter = new ValueFormatter();
    public float granularity = 1f;
    public float axisMinimum = Float.NaN;
    public float spaceTop = 10f;

    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    public void setTextColor(int color) { textColor = color; }

    public void setValueFormatter(ValueFormatter formatter) { valueFormatter = formatter; }

    /** Grid lines are not drawn here. */
    public void setDrawGridLines(boolean draw) {}

    public void setGranularity(float granularity) { this.granularity = granularity; }

    public void setAxisMinimum(float min) { axisMinimum = min; }

    /** Extra room above the highest value, in percent. */
    public void setSpaceTop(float percent) { spaceTop = percent; }
}
