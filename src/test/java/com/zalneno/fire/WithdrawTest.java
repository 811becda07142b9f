/*
 * Drives the wallet withdrawal screen for a seeded user. The user helper gives the account 50.00
 * and a pay password, and open waits until the balance and six amount rows are shown. Each test
 * taps an amount row and types into the password dialog. It then checks the on-screen balance, the
 * user's stored balance and bills, and the withdrawal record list.
 */
package com.zalneno.fire;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalneno.fire.ui.me.WithdrawActivity;
import com.zalneno.fire.ui.me.WithdrawRecordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class WithdrawTest extends ScreenTest {

    @Test
    public void withdrawsWithThePayPasswordAndListsTheRecord() {
        Db.User u = user("13900050061");
        WithdrawActivity activity = open();
        // Row 1 withdraws 10.00, traced by the balance falling from 50.00 to 40.00 below and by
        // the record reading 10.00.
        row(activity.findViewById(R.id.rv_list), 1).performClick();
        waitFor(() -> dialog(activity) != null);
        ((TextView) dialog(activity).getDialog().findViewById(R.id.et1)).setText("135790");
        waitFor(() -> dialog(activity) == null);
        waitFor(() -> text(activity.findViewById(R.id.tv1), 0).equals("40.00元"));
        assertEquals(40.0, u.balance, 0);

        activity.findViewById(R.id.iv_record).performClick();
        WithdrawRecordActivity record = Robolectric.buildActivity(WithdrawRecordActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView all = list(record, "D");
        waitFor(() -> data(all).size() == 1);
        assertEquals("10.00", text(row(all, 0), R.id.tv1));
        // A fresh withdrawal record is expected to show the pending-review status 待审核.
        assertEquals("待审核", text(row(all, 0), R.id.tv2));
    }

    @Test
    public void overTheBalanceOrWrongPasswordIsRefused() {
        Db.User u = user("13900050062");
        WithdrawActivity activity = open();
        RecyclerView rv = activity.findViewById(R.id.rv_list);
        // Row 4's amount is above the 50.00 balance, so the tap must be refused with a toast
        // before any password dialog opens.
        row(rv, 4).performClick();
        waitFor(() -> "余额不足".equals(toast()));
        assertNull(dialog(activity));

        row(rv, 1).performClick();
        waitFor(() -> dialog(activity) != null);
        TextView pwd = dialog(activity).getDialog().findViewById(R.id.et1);
        pwd.setText("000000");
        waitFor(() -> "支付密码错误".equals(toast()));
        // A wrong password clears the field and changes nothing stored: the balance stays 50.00,
        // and the only bill is the income one added by user().
        assertEquals("", pwd.getText().toString());
        assertEquals(50.0, u.balance, 0);
        assertEquals(1, u.bills.size());
    }

    /** A user with 50.00 in the wallet and pay password 135790. */
    private Db.User user(String phone) {
        Db.User u = login(phone);
        u.paypwd = "135790";
        u.bill("INCOME-RW_PROFIT", "任务佣金", "完成任务", 50);
        return u;
    }

    private static WithdrawActivity open() {
        WithdrawActivity activity = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        // The tests index rows 1 and 4, so open waits until all six amount rows are present as
        // well as the 50.00 balance.
        waitFor(() -> text(activity.findViewById(R.id.tv1), 0).equals("50.00元")
                && data(activity.findViewById(R.id.rv_list)).size() == 6);
        return activity;
    }
}
