/*
 * Checks the credit screen. dial draws the score view onto a canvas whose drawText only records
 * strings, and returns the last one drawn as the centre number. The test adds two credit records
 * for a new user, waits until both history rows are bound and the dial reads 98, then checks each
 * row's sign and colour. Tapping help must show the seed's credittext in a dialog.
 */
package com.zalneno.fire;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalneno.fire.ui.me.CreditActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import stubserver.Db;

import static com.zalneno.fire.TaskHallTest.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CreditTest extends AppTest {

    /** The number the score dial draws last, in its centre. */
    private static String dial(View dial) {
        List<String> texts = new ArrayList<>();
        // The bitmap only gives the canvas a target; overriding drawText captures each string
        // without drawing it.
        dial.draw(new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        // The last string is taken on the assumption that the centre number is drawn after any
        // other labels.
        return texts.get(texts.size() - 1);
    }

    private static TextView cell(RecyclerView list, int row, int id) {
        // Rows not laid out have no view holder and give null, hence the wait before cells are
        // read.
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }

    @Test
    public void showsScoreHistoryAndHelp() {
        Db.User u = login("13900040040");
        synchronized (server.db) {
            // With the -5 and +3 records the dial is expected to settle at 98.
            u.credit(-5, "任务超时未提交");
            u.credit(3, "完成新手任务");
        }
        CreditActivity activity = Robolectric.buildActivity(CreditActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        View dv = activity.findViewById(R.id.dv);
        settle(() -> list.findViewHolderForAdapterPosition(1) != null && "98".equals(dial(dv)));
        // The +3 record, added last, is row 0, so the list is newest first.
        assertEquals("完成新手任务", cell(list, 0, R.id.tv1).getText().toString());
        assertEquals("+3", cell(list, 0, R.id.tv3).getText().toString());
        assertEquals(Color.GREEN, cell(list, 0, R.id.tv3).getCurrentTextColor());
        assertEquals("-5", cell(list, 1, R.id.tv3).getText().toString());
        assertEquals(Color.RED, cell(list, 1, R.id.tv3).getCurrentTextColor());

        activity.findViewById(R.id.iv_help).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The help dialog is taken as the activity's only fragment.
        DialogFragment help = (DialogFragment) activity.getSupportFragmentManager().getFragments().get(0);
        assertEquals(server.db.seed.getAsJsonObject("walletgame").get("credittext").getAsString(),
                ((TextView) help.getDialog().findViewById(R.id.content)).getText().toString());
    }
}
