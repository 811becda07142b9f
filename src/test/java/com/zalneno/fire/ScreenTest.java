package com.zalneno.fire;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.shehuan.nicedialog.BaseNiceDialog;


import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Finds what the me-tab screens show: toasts, NiceDialogs, list rows and tab lists. */
public abstract class ScreenTest extends AppTest {

    /** The text of the view (id 0) or of its child id. */
    protected static String text(View v, int id) {
        // An id of 0 means v itself must be the TextView.
        return ((TextView) (id == 0 ? v : v.findViewById(id))).getText().toString();
    }

    /** The NiceDialog the screen shows last, or null. */
    protected static BaseNiceDialog dialog(FragmentActivity a) {
        // Pending fragment transactions are run first, or a dialog that was just shown would not
        // be in the list yet.
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> l = a.getSupportFragmentManager().getFragments();
        // The search runs from the end, so the most recently added NiceDialog wins even if older
        // ones remain.
        for (int i = l.size() - 1; i >= 0; i--) {
            if (l.get(i) instanceof BaseNiceDialog) {
                return (BaseNiceDialog) l.get(i);
            }
        }
        return null;
    }

    /** The row at pos, after laying the list out. */
    protected static View row(RecyclerView rv, int pos) {
        // A fixed 1080 x 4000 layout makes the RecyclerView bind its rows. A position that is not
        // bound in that height gives a null holder and throws.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    protected static List<?> data(RecyclerView rv) {
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
    }

    /** The list of the screen's tab fragment whose "type" argument is type. */
    protected static RecyclerView list(FragmentActivity a, String type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Fragments without a view or without arguments are skipped.
            if (f.getView() != null && f.getArguments() != null && type.equals(f.getArguments().getString("type"))) {
                return f.getView().findViewById(R.id.rv_list);
            }
        }
        throw new AssertionError("no tab " + type);
    }
}
