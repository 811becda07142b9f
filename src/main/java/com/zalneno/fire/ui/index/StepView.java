/*
 * A step panel that inflates step_view into itself and fills it by a type code. Type "1" shows
 * text only, "2" shows text with two images, and "3" shows text with a copy row that puts cptxt on
 * the clipboard. Only the XML constructor calls init, so a view built in code has no children
 * until init is called.
 */
package com.zalneno.fire.ui.index;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.zalneno.fire.R;

public class StepView extends LinearLayout {
    public StepView(Context context) {
        super(context);
    }

    public StepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.step_view, this);

    }

    /**
     * Views are looked up again on each call, and only the views that a type hides are changed.
     * Any other type string leaves the panel as it is.
     */
    public void bindData(String type, String txt, String pic1, String pic2, String cptxt) {
        TextView steptxt1 = findViewById(R.id.steptxt1);
        ImageView stepimga1 = findViewById(R.id.stepimga1);
        ImageView stepimgb1 = findViewById(R.id.stepimgb1);
        LinearLayout llcp = findViewById(R.id.ll_cp);
        TextView stepcpcontent1 = findViewById(R.id.stepcpcontent1);
        TextView stepcp1 = findViewById(R.id.stepcp1);
        switch (type) {
            case "1":
                steptxt1.setText(txt);
                stepimga1.setVisibility(View.GONE);
                stepimgb1.setVisibility(View.GONE);
                llcp.setVisibility(View.GONE);
                break;
            case "2":
                llcp.setVisibility(View.GONE);
                steptxt1.setText(txt);
                Glide.with(getContext()).load(pic1).into(stepimga1);
                Glide.with(getContext()).load(pic2).into(stepimgb1);
                break;
            case "3":
                stepimga1.setVisibility(View.GONE);
                stepimgb1.setVisibility(View.GONE);
                steptxt1.setText(txt);
                stepcpcontent1.setText(cptxt);
                // Tapping copy puts cptxt on the clipboard and shows a short confirmation toast.
                stepcp1.setOnClickListener(v -> {
                    ClipboardUtils.copyText(cptxt);
                    ToastUtils.showShort("已复制");
                });
                break;
            default:
                break;
        }
    }
}
