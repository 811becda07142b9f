package com.zalneno.fire;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalneno.fire.ui.me.MyWalletActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WalletTest extends ScreenTest {

    @Test
    public void showsBalanceBillsAndSwitchesPrepaidWithdrawal() {
        Db.User u = login("13900050051");
        u.bill("INCOME-RW_PROFIT", "任务佣金", "完成任务", 50);
        u.bill("EXPENSES-HY-PROFIT", "开通会员", "会员", 10);
        MyWalletActivity activity = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        waitFor(() -> text(activity.findViewById(R.id.tv1), 0).startsWith("40.00"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.switch_off).getVisibility());

        RecyclerView all = list(activity, "0");
        RecyclerView income = list(activity, "1");
        waitFor(() -> data(all).size() == 2 && data(income).size() == 1);
        assertEquals("-10.00", text(row(all, 0), R.id.tv3));
        assertEquals("+50.00", text(row(income, 0), R.id.tv3));

        activity.findViewById(R.id.sb_btn).performClick();
        waitFor(() -> activity.findViewById(R.id.switch_on).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.switch_off).getVisibility());
        assertTrue(u.yufu);
    }
}
