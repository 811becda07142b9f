// Stand-in for the dashboard chart library (com.github.iron.chart.dashboard), not served here.
package com.github.iron.chart.dashboard;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A 240° dial with marks at the calibration values, a value arc and the value in the middle. */
public class DashboardView1 extends View {
    private static final float START = 150, SWEEP = 240;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] marks = {0, 100};
    private String[] texts;
    private int divisions = 1;
    private int value;

    public DashboardView1(Context context) {
        this(context, null);
    }

    public DashboardView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** marks: values on the dial; texts: their labels (null shows the numbers); divisions: small ticks between marks. */
    public void setCalibration(int[] marks, String[] texts, int divisions) {
        this.marks = marks;
        this.texts = texts;
        this.divisions = Math.max(1, divisions);
        invalidate();
    }

    public void setValue(int value, boolean animate, boolean fromZero) {
        if (!animate) {
            this.value = value;
            invalidate();
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(fromZero ? marks[0] : this.value, value);
        animator.addUpdateListener(a -> {
            this.value = (int) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    private float angle(float v) {
        float min = marks[0], max = marks[marks.length - 1];
        return START + SWEEP * Math.max(0, Math.min(1, (v - min) / (max - min)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float d = getResources().getDisplayMetrics().density;
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) - 24 * d;
        RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8 * d);
        paint.setColor(Color.argb(80, 255, 255, 255));
        canvas.drawArc(oval, START, SWEEP, false, paint);
        paint.setColor(Color.WHITE);
        canvas.drawArc(oval, START, angle(value) - START, false, paint);
        paint.setStrokeWidth(d);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(10 * d);
        for (int i = 0; i < marks.length; i++) {
            for (int j = 0; j < (i < marks.length - 1 ? divisions : 1); j++) {
                float v = i < marks.length - 1 ? marks[i] + (marks[i + 1] - marks[i]) * j / (float) divisions : marks[i];
                double a = Math.toRadians(angle(v));
                float inner = r - (j == 0 ? 14 : 8) * d;
                canvas.drawLine(cx + (float) Math.cos(a) * (r - 4 * d), cy + (float) Math.sin(a) * (r - 4 * d),
                        cx + (float) Math.cos(a) * inner, cy + (float) Math.sin(a) * inner, paint);
                if (j == 0) {
                    String label = texts != null && i < texts.length ? texts[i] : String.valueOf(marks[i]);
                    float lr = r - 24 * d;
                    canvas.drawText(label, cx + (float) Math.cos(a) * lr, cy + (float) Math.sin(a) * lr + 4 * d, paint);
                }
            }
        }
        paint.setTextSize(36 * d);
        canvas.drawText(String.valueOf(value), cx, cy + 12 * d, paint);
    }
}
