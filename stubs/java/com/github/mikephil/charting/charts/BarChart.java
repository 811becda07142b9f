// Stand-in for the MPAndroidChart library (com.github.mikephil.charting), not served here.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/** Draws plain bars with their values, x labels below and left-axis labels; no touch, zoom or legend. */
public class BarChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    /**
     * The right axis only keeps its settings and is never drawn, unlike MPAndroidChart, where the
     * right axis is enabled and drawn by default.
     */
    private final YAxis axisRight = new YAxis();
    private final ComponentBase description = new ComponentBase();
    private final ComponentBase legend = new ComponentBase();
    private String noDataText = "No chart data available.";
    private int noDataTextColor = Color.GRAY;
    private int maxVisibleValueCount = 100;
    private BarData data;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoDataText(String text) { noDataText = text; }

    public void setNoDataTextColor(int color) { noDataTextColor = color; }

    public void setMaxVisibleValueCount(int count) { maxVisibleValueCount = count; }

    public void setData(BarData data) { this.data = data; invalidate(); }

    public XAxis getXAxis() { return xAxis; }

    public YAxis getAxisLeft() { return axisLeft; }

    public YAxis getAxisRight() { return axisRight; }

    /** Not drawn here. */
    public ComponentBase getDescription() { return description; }

    /** Not drawn here. */
    public ComponentBase getLegend() { return legend; }

    // Values are always drawn above the bars, without shadow, grid background, highlight or zoom.
    public void setDrawBarShadow(boolean enabled) {}

    public void setDrawValueAboveBar(boolean enabled) {}

    public void setScaleEnabled(boolean enabled) {}

    public void setHighlightPerDragEnabled(boolean enabled) {}

    public void setHighlightPerTapEnabled(boolean enabled) {}

    public void setPinchZoom(boolean enabled) {}

    public void setDrawGridBackground(boolean enabled) {}

    @Override
    protected void onDraw(Canvas canvas) {
        float sp = getResources().getDisplayMetrics().scaledDensity;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * sp);
        if (data == null) {
            paint.setColor(noDataTextColor);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        int count = 0;
        // With no axis minimum set, the scale starts at 0 here, unlike MPAndroidChart, which
        // derives the minimum from the data.
        float max = 0, min = Float.isNaN(axisLeft.axisMinimum) ? 0 : axisLeft.axisMinimum;
        for (IBarDataSet set : data.dataSets) {
            for (BarEntry e : set.getEntries()) {
                // The slots here always run from x = 0 to the largest x, unlike MPAndroidChart,
                // which spans its x axis from the smallest to the largest x in the data.
                count = Math.max(count, (int) e.x + 1);
                max = Math.max(max, e.y);
            }
        }
        float top = max + (max - min) * axisLeft.spaceTop / 100;
        if (top <= min) top = min + 1;
        paint.setTextSize(10 * sp);
        float labelH = paint.getTextSize() * 1.5f;
        float left = axisLeft.enabled ? paint.measureText(axisLeft.valueFormatter.getFormattedValue(top)) + 8 * sp : 0;
        float bottom = getHeight() - (xAxis.enabled ? labelH : 0);
        float plotTop = data.valueTextSize * sp * 1.5f, plotH = bottom - plotTop;
        float slot = (getWidth() - left) / Math.max(1, count);
        if (axisLeft.enabled) {
            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setColor(axisLeft.textColor);
            for (int i = 0; i <= 4; i++) {
                float v = min + (top - min) * i / 4, y = bottom - plotH * i / 4;
                canvas.drawText(axisLeft.valueFormatter.getFormattedValue(v), left - 4 * sp, y, paint);
            }
        }
        paint.setTextAlign(Paint.Align.CENTER);
        if (xAxis.enabled) {
            paint.setColor(xAxis.textColor);
            for (float x = 0; x < count; x += Math.max(1, xAxis.granularity)) {
                canvas.drawText(xAxis.valueFormatter.getFormattedValue(x), left + (x + 0.5f) * slot, getHeight() - labelH / 4, paint);
            }
        }
        paint.setTextSize(data.valueTextSize * sp);
        for (IBarDataSet set : data.dataSets) {
            for (BarEntry e : set.getEntries()) {
                float cx = left + (e.x + 0.5f) * slot, half = slot * data.barWidth / 2;
                float y = bottom - plotH * (e.y - min) / (top - min);
                paint.setColor(set.getColor());
                canvas.drawRect(cx - half, y, cx + half, bottom, paint);
                if (count <= maxVisibleValueCount) {
                    paint.setColor(data.valueTextColor);
                    canvas.drawText(set.getValueFormatter().getFormattedValue(e.y), cx, y - 4 * sp, paint);
                }
            }
        }
    }
}
