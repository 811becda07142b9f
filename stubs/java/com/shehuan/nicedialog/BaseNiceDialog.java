// Stand-in for the NiceDialog library (com.shehuan.nicedialog), not served here.
package com.shehuan.nicedialog;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/** A DialogFragment that inflates its layout and hands it to the convert listener. */
public class BaseNiceDialog extends DialogFragment {
    private int layoutId;
    private int theme;
    private ViewConvertListener convertListener;
    private float dimAmount = 0.5f;
    private int gravity = android.view.Gravity.CENTER;
    private int margin;
    private boolean outCancel = true;

    public BaseNiceDialog setLayoutId(int layoutId) { this.layoutId = layoutId; return this; }

    public BaseNiceDialog setTheme(int theme) { this.theme = theme; return this; }

    public BaseNiceDialog setConvertListener(ViewConvertListener listener) { convertListener = listener; return this; }

    public BaseNiceDialog setDimAmount(float dimAmount) { this.dimAmount = dimAmount; return this; }

    public BaseNiceDialog setGravity(int gravity) { this.gravity = gravity; return this; }

    /** Margin in dp on each side of the dialog. */
    public BaseNiceDialog setMargin(int margin) { this.margin = margin; return this; }

    public BaseNiceDialog setOutCancel(boolean outCancel) { this.outCancel = outCancel; return this; }

    public BaseNiceDialog show(FragmentManager manager) {
        manager.beginTransaction().add(this, String.valueOf(System.currentTimeMillis())).commitAllowingStateLoss();
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, theme);
        setCancelable(outCancel);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId, container, false);
        if (convertListener != null) {
            convertListener.convertView(new ViewHolder(view), this);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = dimAmount;
        lp.gravity = gravity;
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, margin, getResources().getDisplayMetrics());
        lp.width = getResources().getDisplayMetrics().widthPixels - 2 * (int) px;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
}
