// Stand-in for the TagLayout library (com.dl7.tag), not served here.
package com.dl7.tag;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

/** One tag of a TagLayout; a checked tag is drawn filled. */
public class TagView extends TextView {
    public interface OnTagClickListener {
        /** mode is 1 when the tap checked the tag. */
        void onTagClick(int position, String text, int mode);
    }

    private static final int COLOR = Color.parseColor("#FF5A3C");

    public TagView(Context context) {
        super(context);
        float d = getResources().getDisplayMetrics().density;
        setGravity(Gravity.CENTER);
        setPadding((int) (10 * d), (int) (4 * d), (int) (10 * d), (int) (4 * d));
        setChecked(false);
    }

    public void setChecked(boolean checked) {
        setSelected(checked);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(4 * getResources().getDisplayMetrics().density);
        bg.setStroke(2, COLOR);
        bg.setColor(checked ? COLOR : Color.TRANSPARENT);
        setBackground(bg);
        setTextColor(checked ? Color.WHITE : COLOR);
    }
}
