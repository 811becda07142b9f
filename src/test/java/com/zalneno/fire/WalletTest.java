/*
 * Tests MyWalletActivity: the balance worked out from bills added to the user, the all ("0") and
 * income ("1") bill lists, the prepaid switch, and that the list can load again after failed
 * load-mores. loadMore is static so TradeCenterTest uses it too; it runs the looper until the
 * SmartRefreshLayout is back at None.
 */
package com.zalneno.fire;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.zalneno.fire.ui.me.MyWalletActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WalletTest extends ScreenTest {

    @Test
    public void showsBalanceBillsAndSwitchesPrepaidWithdrawal() {
        Db.User u = login("13900050051");
        u.bill("INCOME-RW_PROFIT", "任务佣金", "完成任务", 50);
        u.bill("EXPENSES-HY-PROFIT", "开通会员", "会员", 10);
        MyWalletActivity activity = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        // 50 income minus a 10 expense gives 40.00.
        waitFor(() -> text(activity.findViewById(R.id.tv1), 0).startsWith("40.00"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.switch_off).getVisibility());

        RecyclerView all = list(activity, "0");
        RecyclerView income = list(activity, "1");
        waitFor(() -> data(all).size() == 2 && data(income).size() == 1);
        // In the all list the bill added last comes first, shown as -10.00.
        assertEquals("-10.00", text(row(all, 0), R.id.tv3));
        assertEquals("+50.00", text(row(income, 0), R.id.tv3));

        activity.findViewById(R.id.sb_btn).performClick();
        waitFor(() -> activity.findViewById(R.id.switch_on).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.switch_off).getVisibility());
        // The switch also sets yufu on the server's user record.
        assertTrue(u.yufu);
    }

    @Test
    public void aFailedLoadMoreStopsSpinningAndIsFetchedAgain() {
        Db.User u = login("13900050052");
        // 31 bills: one page of 30 and one left for load-more.
        for (int i = 0; i < 31; i++) {
            u.bill("INCOME-RW_PROFIT", "任务佣金", "完成任务", 1);
        }
        MyWalletActivity activity = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        RecyclerView all = list(activity, "0");
        waitFor(() -> data(all).size() == 30);
        SmartRefreshLayout layout = (SmartRefreshLayout) all.getParent();
        for (int code : new int[]{0, 1}) {
            failNext("getsssmywalletlist", code);
            loadMore(layout);
        }
        loadMore(layout);
        waitFor(() -> data(all).size() == 31);
    }

    /** Loads more and waits until the spinner has stopped and its finish animation ended. */
    static void loadMore(SmartRefreshLayout layout) {
        // autoLoadMore answers false when it doesn't start, which fails the test here instead of
        // in the wait.
        assertTrue(layout.autoLoadMore());
        waitFor(() -> {
            // Runs the main looper 100 ms on each poll so the finish animation can end and the
            // state return to None.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return layout.getState() == RefreshState.None;
        });
    }
}
