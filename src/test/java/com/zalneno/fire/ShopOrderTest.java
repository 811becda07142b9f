/*
 * Tests the order list screen. It covers paying a pending order by bank transfer, following and
 * confirming a shipped order, loading only once a pending order whose end time has passed, and
 * reloading after a pay-success bus event. order inserts a Db.Order into the server database under
 * its lock. Each test then finds a tab's list through the tab fragment's "type" argument.
 */
package com.zalneno.fire;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BusUtils;
import com.zalneno.fire.ui.mall.TransferActivity;
import com.zalneno.fire.ui.me.DeliverTrackActivity;
import com.zalneno.fire.ui.me.MyOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.atomic.AtomicInteger;

import stubserver.Db;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ShopOrderTest extends ScreenTest {

    @Test
    public void paysAPendingOrderByBankTransfer() {
        Db.User u = login("13900050041");
        Db.Order o = order(u, "0", 0);
        // A type extra of 0 is paired with the tab typed "1", which holds the pending order.
        MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class, new Intent().putExtra("type", 0)).setup().get();
        RecyclerView rv = list(activity, "1");
        waitFor(() -> data(rv).size() == 1);
        View row = row(rv, 0);
        assertEquals("待支付", text(row, R.id.tv2));
        row.findViewById(R.id.btn2).performClick();
        RecyclerView ways = dialog(activity).getDialog().findViewById(R.id.rv_list);
        // The pay dialog offers three ways, and the one at index 2 starts the bank transfer
        // screen.
        assertEquals(3, ways.getAdapter().getItemCount());
        row(ways, 2).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        TransferActivity transfer = Robolectric.buildActivity(TransferActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // The amount is the order's actualamount of 19.90.
        assertEquals("转账金额：19.90", text(transfer.findViewById(R.id.tv1), 0));
        assertEquals("开户支行：" + server.db.seed.getAsJsonObject("bank").get("openbank").getAsString(), text(transfer.findViewById(R.id.tv5), 0));
        // Tapping btn1 and confirming must set the order to status 2 with paytype bank, close the
        // screen and open the order list.
        transfer.findViewById(R.id.btn1).performClick();
        dialog(transfer).getDialog().findViewById(R.id.ok).performClick();
        waitFor(transfer::isFinishing);
        assertEquals("2", o.status);
        assertEquals("bank", o.paytype);
        Intent next = shadowOf(transfer).getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void tracksAndConfirmsAShippedOrder() {
        Db.User u = login("13900050042");
        // A status of 2 with a paid time three hours back; the tracking screen is then expected to
        // show three timeline rows.
        Db.Order o = order(u, "2", System.currentTimeMillis() - 3 * 3600000L);
        MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class, new Intent().putExtra("type", 2)).setup().get();
        // A type extra of 2 is paired with the tab typed "4", which holds shipped orders.
        RecyclerView rv = list(activity, "4");
        waitFor(() -> data(rv).size() == 1);
        View row = row(rv, 0);
        assertEquals("待收货", text(row, R.id.tv2));
        row.findViewById(R.id.btn1).performClick();

        DeliverTrackActivity track = Robolectric.buildActivity(DeliverTrackActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView line = track.findViewById(R.id.rv_time);
        waitFor(() -> data(line).size() == 3);
        assertEquals("物流公司：" + o.expressname, text(track.findViewById(R.id.tv4), 0));
        assertEquals("包裹已到达转运中心", text(row(line, 0), R.id.tv1));

        // btn2 on the same row confirms receipt; the order becomes status 4 and leaves the list.
        row.findViewById(R.id.btn2).performClick();
        waitFor(() -> data(rv).isEmpty());
        assertEquals("4", o.status);
    }

    @Test
    public void aPendingOrderPastItsEndTimeIsLoadedOnce() {
        Db.User u = login("13900050043");
        Db.Order o = order(u, "0", 0);
        // the server still reports the order pending after the end time it sent
        o.endtime = Db.time(System.currentTimeMillis() - 60000L);
        // Counts the list loads for stype 1 only.
        AtomicInteger loads = new AtomicInteger();
        StubServer.Cmd[] real = {null};
        // server.on returns the handler it replaces; real[0] keeps that handler, so the wrapper
        // counts the call and then passes it on.
        real[0] = server.on("myshoporderlist", c -> {
            loads.addAndGet("1".equals(c.str("stype")) ? 1 : 0);
            return real[0].run(c);
        });
        try {
            MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class, new Intent().putExtra("type", 0)).setup().get();
            RecyclerView rv = list(activity, "1");
            waitFor(() -> data(rv).size() == 1);
            // The wait ends at a second load or after one second, whichever comes first; then
            // exactly one load must have happened.
            long end = System.currentTimeMillis() + 1000;
            waitFor(() -> row(rv, 0) != null && (loads.get() > 1 || System.currentTimeMillis() > end));
            assertEquals("立即支付", text(row(rv, 0), R.id.btn2));
            assertEquals(1, loads.get());
        } finally {
            // Puts the original handler back even if an assertion fails.
            server.on("myshoporderlist", real[0]);
        }
    }

    @Test
    public void aPaymentReloadsTheList() {
        Db.User u = login("13900050044");
        Db.Order o = order(u, "0", 0);
        MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class, new Intent().putExtra("type", 0)).setup().get();
        RecyclerView rv = list(activity, "1");
        waitFor(() -> data(rv).size() == 1);
        // The server changes the status before the event, so the reload finds no pending order.
        o.status = "2";
        BusUtils.post("event_pay_success");
        waitFor(() -> data(rv).isEmpty());
    }

    /**
     * Inserts an order for u with the given status and paid time; it ends 30 minutes from now.
     */
    private static Db.Order order(Db.User u, String status, long paidAt) {
        Db.Order o = new Db.Order();
        o.scid = server.db.newId();
        // The time plus the new id keeps payno distinct between orders.
        o.payno = "SO" + System.currentTimeMillis() + o.scid;
        o.bankcode = "BC" + o.scid;
        o.userid = u.userid;
        o.shopid = "1";
        o.shopmodelid = "11";
        o.stitle = "家用纯棉毛巾三条装";
        o.modeltxt = "白色";
        o.img1 = "";
        o.actualamount = "19.90";
        o.sssprofit = "0";
        o.shopname = "张三";
        o.shopphone = u.phone;
        o.address = "江苏省南京市玄武区中山路1号";
        o.status = status;
        o.paidAt = paidAt;
        o.createtime = Db.now();
        o.endAt = System.currentTimeMillis() + 30 * 60000L;
        o.endtime = Db.time(o.endAt);
        // Added under server.db's lock, as the TaskAppTest helpers add tasks and takes.
        synchronized (server.db) {
            server.db.orders.add(o);
        }
        return o;
    }
}
