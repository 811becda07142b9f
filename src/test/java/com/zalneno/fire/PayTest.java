package com.zalneno.fire;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ClipboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.zalneno.fire.ui.mall.GoodDetailActivity;
import com.zalneno.fire.ui.mall.TransferActivity;
import com.zalneno.fire.ui.me.MyOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import billing.PayStandIn;
import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PayTest extends AppTest {

    @Test
    public void paidWeChatClosesTheGoodsAndReloadsOrders() {
        Db.User u = login("13900070041");
        address(u);
        // The order list is opened before buying, so the test can watch it reload once payment
        // succeeds.
        BaseQuickAdapter<?, ?> unpaid = unpaidOrders();
        GoodDetailActivity good = BuyTest.open("1");
        BuyTest.confirm(good).findViewById(R.id.tv_order).performClick();
        RecyclerView ways = ways(good);
        assertTrue(unpaid.getData().isEmpty());
        // The paid flag is static, so it is reset in finally; otherwise later tests would see
        // every payment succeed.
        PayStandIn.setPaidForTest(true);
        try {
            // Row 0 is WeChat, row 1 Alipay and row 2 bank transfer, as the asserted paytype
            // values "weixin", "alipay" and "bank" show.
            AddressTest.row(ways, 0).performClick();
            waitFor(good::isFinishing);
        } finally {
            PayStandIn.setPaidForTest(false);
        }
        // The list opened earlier must reload by itself to show the one new order.
        waitFor(() -> unpaid.getData().size() == 1);
        assertEquals("weixin", order(u).paytype);
    }

    @Test
    public void unpaidAlipayGivesNoPaySuccess() {
        Db.User u = login("13900070042");
        address(u);
        BaseQuickAdapter<?, ?> unpaid = unpaidOrders();
        GoodDetailActivity good = BuyTest.open("1");
        BuyTest.confirm(good).findViewById(R.id.tv_order).performClick();
        AddressTest.row(ways(good), 1).performClick();
        waitFor(() -> "支付未完成".equals(toast()));
        Db.Order o = order(u);
        // An unpaid Alipay attempt still records the pay type but leaves status "0", and the goods
        // screen stays open.
        assertEquals("alipay 0", o.paytype + " " + o.status);
        assertFalse(good.isFinishing());
        assertTrue(unpaid.getData().isEmpty());
    }

    @Test
    public void bankTransferNoteIsWhatItsCopyButtonCopies() {
        Db.User u = login("13900070043");
        address(u);
        GoodDetailActivity good = BuyTest.open("1");
        BuyTest.confirm(good).findViewById(R.id.tv_order).performClick();
        AddressTest.row(ways(good), 2).performClick();
        Intent[] next = new Intent[1];
        // The one-element array lets the polling lambda hand back the intent it found, since a
        // lambda can only capture effectively final locals.
        waitFor(() -> (next[0] = shadowOf(good).getNextStartedActivity()) != null);
        TransferActivity transfer = Robolectric.buildActivity(TransferActivity.class, next[0]).setup().get();
        Db.Order o = order(u);
        assertEquals("转账金额：15.92", TradeCenterTest.text(transfer, R.id.tv1));
        assertEquals("转账备注：" + o.bankcode, TradeCenterTest.text(transfer, R.id.tv6));
        transfer.findViewById(R.id.iv6).performClick();
        // The copy button must put exactly the shown note's bankcode on the clipboard.
        assertEquals(o.bankcode, ClipboardUtils.getText().toString());
        assertEquals("bank 0", o.paytype + " " + o.status);
    }

    /** The unpaid tab of the user's shop orders, open behind the goods. */
    private static BaseQuickAdapter<?, ?> unpaidOrders() {
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class, new Intent().putExtra("type", 0)).setup().get();
        return (BaseQuickAdapter<?, ?>) TradeCenterTest.page(orders, "1").getAdapter();
    }

    /** Waits for the pay-way dialog Payer shows and answers its list. */
    static RecyclerView ways(GoodDetailActivity good) {
        // The fragment, its Dialog and the list view inside it are each checked, because any of
        // them can still be missing while the dialog is being shown.
        waitFor(() -> {
            BaseNiceDialog d = AddressTest.dialog(good);
            return d != null && d.getDialog() != null && d.getDialog().findViewById(R.id.rv_list) != null;
        });
        return AddressTest.dialog(good).getDialog().findViewById(R.id.rv_list);
    }

    static Db.Order order(Db.User u) {
        // Each test uses its own phone number and places one order, so the first match is that
        // order; get() throws NoSuchElementException if none was placed.
        return server.db.orders.stream().filter(o -> o.userid.equals(u.userid)).findFirst().get();
    }

    /** The user's first address, the default, as the server keeps it. */
    static Db.Address address(Db.User u) {
        // The address is written straight into the server's data, skipping the app's address
        // screens.
        Db.Address a = new Db.Address();
        a.addressid = server.db.newId();
        a.userid = u.userid;
        a.shopname = "张三";
        a.shopphone = u.phone;
        a.shopregion1 = "广东省";
        a.shopregion2 = "广州市";
        a.shopregion3 = "天河区";
        a.shopaddress = "体育西路1号";
        a.shopstatus = "1";
        // Held under the server db's monitor, the same lock the tests take whenever they change
        // server data from the test thread.
        synchronized (server.db) {
            u.addresses.add(a);
        }
        return a;
    }
}
