// Stand-in for the RoundedProgressBar library (com.mackhartley.roundedprogressbar), not served here.
package com.mackhartley.roundedprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A rounded bar filled to a percentage, with the formatter's text inside the filled part. */
public class RoundedProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private double percentage;
    private int progressColor = Color.parseColor("#FF5A3C");
    private ProgressTextFormatter formatter;

    public RoundedProgressBar(Context context) {
        this(context, null);
    }

    public RoundedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setProgressTextFormatter(ProgressTextFormatter formatter) {
        this.formatter = formatter;
        invalidate();
    }

    public void setProgressPercentage(double percentage, boolean animate) {
        // The animate flag is ignored, so the bar jumps straight to the new value, unlike
        // RoundedProgressBar, which animates the change when the flag is true.
        this.percentage = Math.max(0, Math.min(100, percentage));
        invalidate();
    }

    public void setProgressDrawableColor(int color) {
        progressColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), r = h / 2;
        paint.setColor(Color.parseColor("#EEEEEE"));
        canvas.drawRoundRect(0, 0, w, h, r, r, paint);
        float fill = (float) (w * percentage / 100);
        String text = formatter == null ? "" : formatter.getProgressText((float) percentage);
        if (formatter != null) {
            fill = Math.max(fill, paint.measureText(formatter.getMinWidthString()) + 2 * r);
        }
        fill = Math.min(fill, w);
        paint.setColor(progressColor);
        canvas.drawRoundRect(0, 0, fill, h, r, r, paint);
        paint.setColor(Color.WHITE);
        float textX = Math.max(r, fill - r - paint.measureText(text));
        canvas.drawText(text, textX, h / 2 - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
