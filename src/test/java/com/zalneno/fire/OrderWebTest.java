/*
 * Tests the order list in OrderFragment, hosted through TaskHallTest.host. Orders are added
 * straight to the stub db, listed per status tab, and an order's detail link opens BaseWebActivity
 * on an order_detail page. order() builds an order for the first model of goods "1", with an end
 * time that never passes and a paid time only for status "2". tab() polls the child fragments for
 * the one whose "type" matches the status, where "" is the all tab. loadMoreOn reads
 * SmartRefreshLayout's private flag by reflection to see whether load-more is enabled.
 */
package com.zalneno.fire;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zalneno.fire.base.BaseWebActivity;
import com.zalneno.fire.base.MyApp;
import com.zalneno.fire.ui.OrderFragment;

import org.junit.Test;

import stubserver.Db;

import static com.zalneno.fire.TaskHallTest.host;
import static com.zalneno.fire.TaskHallTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderWebTest extends AppTest {

    private static Db.Order order(Db.User u, String status) {
        Db.Goods g = server.db.goods.get("1");
        Db.Order o = new Db.Order();
        o.scid = server.db.newId();
        o.payno = "PN" + o.scid + "00000000000";
        o.userid = u.userid;
        o.shopid = g.shopid;
        o.shopmodelid = g.models.get(0).modelid;
        o.stitle = g.stitle;
        o.actualamount = "19.90";
        o.status = status;
        o.createtime = Db.now();
        // Long.MAX_VALUE keeps the order from ever expiring while the test runs.
        o.endAt = Long.MAX_VALUE;
        o.paidAt = "2".equals(status) ? System.currentTimeMillis() : 0;
        // The list is changed under the db's lock because the stub server's handlers read the same
        // orders.
        synchronized (server.db) {
            server.db.orders.add(o);
        }
        return o;
    }

    /** The tab page for a status; the pager keeps the first two pages. */
    private static RecyclerView tab(OrderFragment f, String status) {
        RecyclerView[] list = new RecyclerView[1];
        settle(() -> {
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                // Keeps the last child whose "type" matches and leaves the slot unchanged
                // otherwise.
                list[0] = status.equals(c.getArguments().getString("type")) ? c.getView().findViewById(R.id.rv_list) : list[0];
            }
            return list[0] != null;
        });
        return list[0];
    }

    private static String text(RecyclerView list, int row, int id) {
        // findViewHolderForAdapterPosition returns null for rows not yet laid out, so callers wait
        // for the holder first.
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void ordersListByTabAndDetailOpensTheWebPage() {
        Db.User u = login("13900040030");
        // One order is unpaid ("0") and one has status "2".
        Db.Order unpaid = order(u, "0");
        order(u, "2");
        OrderFragment f = host(OrderFragment.newInstance());
        RecyclerView all = tab(f, "");
        settle(() -> all.getAdapter().getItemCount() == 2 && all.findViewHolderForAdapterPosition(1) != null);
        // The order added later comes first, labelled "待发货", and the unpaid one follows at row 1.
        assertEquals("待发货", text(all, 0, R.id.tv2));
        assertEquals("待支付", text(all, 1, R.id.tv2));
        assertEquals("家用纯棉毛巾三条装", text(all, 1, R.id.tv3));
        assertEquals(unpaid.createtime, text(all, 1, R.id.tv7));

        // The row's tv8 link opens the web page for that order's id.
        all.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv8).performClick();
        Intent web = shadowOf(f.getActivity()).getNextStartedActivity();
        assertEquals(BaseWebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").endsWith("order_detail.html?id=" + unpaid.scid));

        ((SlidingTabLayout) f.getView().findViewById(R.id.tablayout)).setCurrentTab(1);
        // Tab 1 is the page for status "0", which lists only the unpaid order.
        RecyclerView toPay = tab(f, "0");
        settle(() -> toPay.findViewHolderForAdapterPosition(0) != null);
        assertEquals(1, toPay.getAdapter().getItemCount());
        assertEquals("待支付", text(toPay, 0, R.id.tv2));
    }

    private static boolean loadMoreOn(SmartRefreshLayout pull) {
        try {
            // The flag is private to the library, so it is read by reflection; any reflection
            // failure becomes an AssertionError that fails the test.
            java.lang.reflect.Field f = SmartRefreshLayout.class.getDeclaredField("mEnableLoadMore");
            f.setAccessible(true);
            return f.getBoolean(pull);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void loggedOutGetsTheNoteAndAnEmptyListStopsLoadMore() {
        MyApp.get().clearLoginData();
        OrderFragment f = host(OrderFragment.newInstance());
        // Logged out, the fragment only shows the "请先登录" toast.
        settle(() -> "请先登录".equals(toast()));

        login("13900040031");
        // A new host is built after login because the first fragment already made its request
        // while logged out.
        f = host(OrderFragment.newInstance());
        RecyclerView all = tab(f, "");
        // The list's parent is the refresh layout that owns the load-more switch.
        SmartRefreshLayout pull = (SmartRefreshLayout) all.getParent();
        // An empty first page must switch load-more off.
        settle(() -> !loadMoreOn(pull));
        assertEquals(0, all.getAdapter().getItemCount());
    }
}
