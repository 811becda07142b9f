/*
 * Tests the VIP purchase screen through pay, which builds a fresh VipActivity, picks the first of
 * four tiers, types a day count and taps go, keeping the activity in the field so the test can
 * read the price and the pay-way dialog afterwards. A non-member may buy 30-360 days and a current
 * member 15-360, and an unfinished payment leaves both the screen and the user's record as they
 * were.
 */
package com.zalneno.fire;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalneno.fire.ui.me.VipActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.Db;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class VipTest extends ScreenTest {
    private VipActivity activity;

    @Test
    public void quotesTheTierAndAnUnpaidPaymentKeepsTheScreen() {
        Db.User u = login("13900050021");
        // 30 days of the first tier is quoted as 30.00元.
        assertEquals("pay", pay("30"));
        assertEquals("30.00元", text(activity.findViewById(R.id.tv02), 0));
        assertTrue(text(activity.findViewById(R.id.tv1), 0).endsWith("暂无"));
        RecyclerView ways = dialog(activity).getDialog().findViewById(R.id.rv_list);
        assertEquals(2, ways.getAdapter().getItemCount());
        row(ways, 0).performClick();
        // The first of the two pay ways ends unpaid, so a toast appears and viplevel stays "0"
        // with no member record.
        waitFor(() -> "支付未完成".equals(toast()));
        assertFalse(activity.isFinishing());
        assertEquals("0", u.viplevel);
        assertNull(u.member);
    }

    @Test
    public void dayCountMustBeInTheRangeForMembersAndOthers() {
        login("13900050022");
        assertEquals("请输入30-360之间的天数", pay("29"));
        assertEquals("请输入30-360之间的天数", pay("361"));
        Db.User m = login("13900050023");
        long end = System.currentTimeMillis() + 30 * 86400000L;
        m.viplevel = "1";
        // viplevel "1" and a member record that ends 30 days from now make this user a current
        // member.
        m.member = StubServer.map("mstatus", "1", "mymemberno", "VIP" + m.userid, "mid", "1", "openduration", 1,
                "endtime", Db.time(end), "days", 30, "endmillis", end);
        assertEquals("请输入15-360之间的天数", pay("14"));
        assertEquals("pay", pay("15"));
    }

    /**
     * Opens the screen, goes to the purchase page, picks the first tier, types the days once the
     * quote is in taps pay: answers "pay" when the pay-way dialog opens, else the toast.
     */
    private String pay(String days) {
        activity = Robolectric.buildActivity(VipActivity.class).setup().get();
        TextView btn = activity.findViewById(R.id.tv_btn);
        RecyclerView tiers = activity.findViewById(R.id.rv_list0);
        // Waits for the button text and all four tiers before anything is clicked.
        waitFor(() -> btn.getText().length() > 0 && data(tiers).size() == 4);
        btn.performClick();
        row(tiers, 0).performClick();
        TextView price = activity.findViewById(R.id.tv02);
        String before = price.getText().toString();
        // Clears earlier toasts, so one left over isn't taken as the answer to this day count.
        ShadowToast.reset();
        ((TextView) activity.findViewById(R.id.day_et)).setText(days);
        // Either a range toast or a changed price shows that the typed count was handled.
        waitFor(() -> toast() != null || !before.equals(price.getText().toString()));
        // Cleared again, so the return reports only a toast raised by the go click.
        ShadowToast.reset();
        activity.findViewById(R.id.btn_go).performClick();
        return dialog(activity) != null ? "pay" : toast();
    }
}
