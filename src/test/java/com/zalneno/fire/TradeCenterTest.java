/*
 * Checks TradeCenterActivity's figures, its seven-bar chart and its VIP-dependent labels against
 * orders put straight into server.db, then TradeOrderActivity's paged list, including a retry
 * after a failed load-more. paidOrder makes each order paid a day ago with a 30.00 subsidy. open
 * waits for the tv1 label before a caller reads any field, and text and page are package-visible
 * helpers.
 */
package com.zalneno.fire;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zalneno.fire.ui.me.TradeCenterActivity;
import com.zalneno.fire.ui.me.TradeOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.List;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TradeCenterTest extends AppTest {

    @Test
    public void showsFiguresChartAndSubsidyOrders() throws Exception {
        Db.User u = login("13900070001");
        Db.Order o = paidOrder(u);
        TradeCenterActivity activity = open();
        // A tenth of the 30.00 subsidy after one day: 30.00 / 10 = 3.00.
        assertEquals("3.00", text(activity, R.id.tv2));
        // tv9 ends with the order's actualamount, and tv11 ends with the order count.
        assertTrue(text(activity, R.id.tv9).endsWith("99.00"));
        assertTrue(text(activity, R.id.tv11).endsWith("1"));
        // Reads the chart's data by reflection from the field that BarChart declares as data.
        Field f = BarChart.class.getDeclaredField("data");
        f.setAccessible(true);
        List<BarEntry> bars = ((BarData) f.get(activity.findViewById(R.id.chart))).dataSets.get(0).getEntries();
        assertEquals(7, bars.size());
        // The seven bars add up to the 3.00 accrued; the 0.05 tolerance allows for rounding in
        // each bar.
        assertEquals(3.0, bars.stream().mapToDouble(b -> b.y).sum(), 0.05);

        TextView running = activity.findViewById(R.id.tv5);
        assertEquals("1个订单补贴中", running.getText().toString());
        running.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TradeOrderActivity.class.getName(), next.getComponent().getClassName());
        // The intent from the tap is built into the activity, so the list checked is the one the
        // tap asked for.
        TradeOrderActivity orders = Robolectric.buildActivity(TradeOrderActivity.class, next).setup().get();
        // Page "1" lists the orders still receiving the subsidy.
        RecyclerView rv = page(orders, "1");
        waitFor(() -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == 1);
        View row = AddressTest.row(rv, 0);
        assertEquals("订单号：" + o.payno, ((TextView) row.findViewById(R.id.tv1)).getText().toString());
        assertEquals("补贴中", ((TextView) row.findViewById(R.id.tv2)).getText().toString());
    }

    @Test
    public void labelsFollowVipAndRunningOrders() {
        login("13900070002");
        TradeCenterActivity plain = open();
        assertEquals("常规补贴", text(plain, R.id.tv1));
        assertEquals("开通VIP，补贴速度翻倍", text(plain, R.id.tips));
        View running = plain.findViewById(R.id.tv5);
        // With no running orders, tv5 is INVISIBLE and a tap on it starts nothing.
        assertEquals(View.INVISIBLE, running.getVisibility());
        running.performClick();
        assertNull(shadowOf(plain).getNextStartedActivity());

        // Setting viplevel on the Db.User that login returns changes what the server answers for
        // this user, before open loads the screen.
        login("13900070003").viplevel = "2";
        TradeCenterActivity vip = open();
        assertEquals("双倍补贴", text(vip, R.id.tv1));
        assertEquals(View.GONE, vip.findViewById(R.id.tips).getVisibility());
    }

    @Test
    public void aFailedLoadMoreIsFetchedAgain() {
        Db.User u = login("13900070004");
        // 31 orders: 30 fill the first page and the 31st is left for load-more.
        for (int i = 0; i < 31; i++) {
            paidOrder(u);
        }
        TradeOrderActivity orders = Robolectric.buildActivity(TradeOrderActivity.class).setup().get();
        RecyclerView rv = page(orders, "1");
        waitFor(() -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == 30);
        SmartRefreshLayout layout = (SmartRefreshLayout) rv.getParent();
        // Two load-more attempts fail, with codes 0 and 1; loadMore waits until each ends with the
        // layout back at None.
        for (int code : new int[]{0, 1}) {
            failNext("getshoptradeorder", code);
            WalletTest.loadMore(layout);
        }
        WalletTest.loadMore(layout);
        // The 31st order still arrives on a third try, so neither failure lost the page.
        waitFor(() -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == 31);
    }

    private static TradeCenterActivity open() {
        TradeCenterActivity activity = Robolectric.buildActivity(TradeCenterActivity.class).setup().get();
        waitFor(() -> text(activity, R.id.tv1).length() > 0);
        return activity;
    }

    /** An order the user paid a day ago: a tenth of its 30.00 subsidy has accrued. */
    private static Db.Order paidOrder(Db.User u) {
        Db.Order o = new Db.Order();
        o.scid = server.db.newId();
        o.payno = "SO" + o.scid;
        o.userid = u.userid;
        o.shopid = "1";
        o.stitle = "家用纯棉毛巾三条装";
        o.modeltxt = "白色";
        o.img1 = "";
        o.actualamount = "99.00";
        o.sssprofit = "30.00";
        o.status = "2";
        o.createtime = Db.now();
        // Paid 86400000 ms, that is 24 h, before now.
        o.paidAt = System.currentTimeMillis() - 86400000L;
        synchronized (server.db) {
            server.db.orders.add(o);
        }
        return o;
    }

    static String text(FragmentActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The list of the pager page whose fragment was made with this "type". */
    static RecyclerView page(FragmentActivity a, String type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Fragments made without arguments are skipped; the first match wins, and requireView
            // throws if its view isn't created yet.
            if (f.getArguments() != null && type.equals(f.getArguments().getString("type"))) {
                return f.requireView().findViewById(R.id.rv_list);
            }
        }
        throw new AssertionError("no page " + type);
    }
}
