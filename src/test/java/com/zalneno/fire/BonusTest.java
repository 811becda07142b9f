/*
 * Checks the benefits screen through rows, which advances the main looper in 100 ms steps until
 * the adapter holds six entries and more than one row is laid out. The test claims the first
 * benefit and expects credit 105 and the benefit id on the server. A second claim must be refused
 * with credit unchanged. A newly built screen then shows the first row as done and the second
 * still open.
 */
package com.zalneno.fire;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalneno.fire.ui.index.BonusActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BonusTest extends AppTest {

    /** Opens the benefits screen and waits for its rows. */
    private static RecyclerView rows(BonusActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_list);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Both checks matter: the adapter can hold all six items before the list has laid out
            // the child views that getChildAt reads.
            return list.getAdapter().getItemCount() == 6 && list.getChildCount() > 1;
        });
        return list;
    }

    @Test
    public void benefitIsClaimedOnceAndShowsDoneOnReturn() {
        Db.User u = login("13900020021");
        BonusActivity activity = Robolectric.buildActivity(BonusActivity.class).setup().get();
        View first = rows(activity).getChildAt(0);
        assertEquals("注册成功", ((TextView) first.findViewById(R.id.title)).getText().toString());
        assertEquals("+5信誉分", ((TextView) first.findViewById(R.id.score)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.start).getVisibility());

        ShadowToast.reset(); // a late "成功" of an earlier test's call is not this claim's
        activity.findViewById(R.id.tv_get).performClick();
        waitFor(() -> "成功".equals(toast()));
        // 105 is the credit after the +5 claim shown on the first row; the second tap must leave
        // it there.
        assertEquals(105, u.credit);
        assertTrue(u.benefits.contains("1"));
        activity.findViewById(R.id.tv_get).performClick();
        waitFor(() -> "暂无可领取的奖励".equals(toast()));
        assertEquals(105, u.credit);

        // A new activity fetches again, so the done marker comes from the server's record of
        // claimed benefits, not from the first screen.
        RecyclerView again = rows(Robolectric.buildActivity(BonusActivity.class).setup().get());
        assertEquals(View.VISIBLE, again.getChildAt(0).findViewById(R.id.done).getVisibility());
        assertEquals(View.VISIBLE, again.getChildAt(1).findViewById(R.id.start).getVisibility());
    }
}
