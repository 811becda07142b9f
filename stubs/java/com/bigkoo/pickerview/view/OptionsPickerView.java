// Stand-in for the Android-PickerView library (com.bigkoo.pickerview), not served here.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/** A bottom dialog with three linked NumberPickers; 确定 reports the chosen indices. */
public class OptionsPickerView {
    private final OptionsPickerBuilder builder;
    private final NumberPicker[] pickers = new NumberPicker[3];
    private List<?> options1;
    private List<? extends List<?>> options2;
    private List<? extends List<? extends List<?>>> options3;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        this.builder = builder;
    }

    public void setPicker(List<?> options1, List<? extends List<?>> options2, List<? extends List<? extends List<?>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
    }

    public void show() {
        // This stub always shows the picker as a Dialog, whereas the Android-PickerView library by
        // default attaches it to the activity's decor view and uses a dialog only when asked.
        Dialog dialog = new Dialog(builder.context);
        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        LinearLayout bar = new LinearLayout(builder.context);
        bar.setBackgroundColor(builder.dividerColor);
        TextView cancel = button("取消");
        TextView title = button(builder.title);
        TextView ok = button("确定");
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(ok);
        root.addView(bar);
        LinearLayout row = new LinearLayout(builder.context);
        for (int i = 0; i < 3; i++) {
            pickers[i] = new NumberPicker(builder.context);
            // Text colour and size are applied only on API 29 and up, where NumberPicker has these
            // setters. Below that, this stub ignores textColorCenter and contentTextSize, while
            // the library draws its own wheels with them.
            if (Build.VERSION.SDK_INT >= 29) {
                pickers[i].setTextColor(builder.textColorCenter);
                pickers[i].setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.contentTextSize, builder.context.getResources().getDisplayMetrics()));
            }
            row.addView(pickers[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(row);
        pickers[0].setOnValueChangedListener((p, o, n) -> fill(1));
        pickers[1].setOnValueChangedListener((p, o, n) -> fill(2));
        fill(0);
        cancel.setOnClickListener(v -> dialog.dismiss());
        ok.setOnClickListener(v -> {
            dialog.dismiss();
            builder.listener.onOptionsSelect(pickers[0].getValue(), pickers[1].getValue(), pickers[2].getValue(), v);
        });
        dialog.setContentView(root);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    private TextView button(String text) {
        TextView tv = new TextView(builder.context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        int pad = (int) (12 * builder.context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    /** Fills picker level and the levels below it for the current upper choices. */
    private void fill(int level) {
        for (int i = level; i < 3; i++) {
            List<?> items = i == 0 ? options1 : i == 1 ? at(options2, pickers[0].getValue())
                    : at(at(options3, pickers[0].getValue()), pickers[1].getValue());
            String[] names = new String[items == null || items.isEmpty() ? 1 : items.size()];
            for (int j = 0; j < names.length; j++) {
                Object item = items == null || items.isEmpty() ? "" : items.get(j);
                names[j] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
            }
            NumberPicker picker = pickers[i];
            picker.setDisplayedValues(null);
            picker.setMinValue(0);
            picker.setMaxValue(names.length - 1);
            picker.setDisplayedValues(names);
            picker.setValue(0);
            picker.setWrapSelectorWheel(false);
        }
    }

    private static List<?> at(List<?> list, int index) {
        return list == null || index >= list.size() ? null : (List<?>) list.get(index);
    }
}
