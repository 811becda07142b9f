/*
 * Tests buying from a goods detail page. open starts the page with a shopId extra and waits until
 * the price shows; confirm taps buy and returns the order dialog, found through
 * AddressTest.dialog. The first test picks the second model, chooses an address in the address
 * screen opened in select mode, orders, and checks the stored order and the payment ways from
 * PayTest. The second shows that a guest is sent to login, and that after login an order without
 * an address is refused, stores nothing and leaves the dialog shown. Text helpers come from
 * TradeCenterTest and AddressTest.
 */
package com.zalneno.fire;

import android.app.Dialog;
import android.content.Intent;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalneno.fire.base.MyApp;
import com.zalneno.fire.ui.login.LoginActivity;
import com.zalneno.fire.ui.mall.AddressActivity;
import com.zalneno.fire.ui.mall.GoodDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BuyTest extends AppTest {

    @Test
    public void picksModelAndANewAddressThenOrders() {
        Db.User u = login("13900070031");
        GoodDetailActivity good = open("1");
        // Category label and price are joined so one assertion covers both.
        assertEquals("生活区 19.90", TradeCenterTest.text(good, R.id.tvx0) + " " + TradeCenterTest.text(good, R.id.tv_money));
        Dialog d = confirm(good);
        assertEquals("请选择收货地址", text(d, R.id.tv_addr));
        ((RadioGroup) d.findViewById(R.id.rg_tag)).getChildAt(1).performClick();
        assertEquals("已选：灰色", text(d, R.id.tv2));
        // startsWith allows further text after the amount.
        assertTrue(text(d, R.id.tv1).startsWith("¥17.52"));

        d.findViewById(R.id.ll_addr).performClick();
        Intent next = shadowOf(good).getNextStartedActivity();
        // The address screen is opened in select mode, so tapping a row there closes it and hands
        // the address back to the dialog.
        assertTrue(next.getBooleanExtra("selectable", false));
        Db.Address a = PayTest.address(u); // the user's new address, added in the picker (AddressTest covers how)
        AddressActivity picker = Robolectric.buildActivity(AddressActivity.class, next).setup().get();
        RecyclerView rv = picker.findViewById(R.id.rv_addr);
        // Waits for the address screen to fetch the user's one address before tapping it.
        waitFor(() -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == 1);
        AddressTest.row(rv, 0).performClick();
        assertTrue(picker.isFinishing());
        assertEquals("广东省体育西路1号", text(d, R.id.tv_addr));

        d.findViewById(R.id.tv_order).performClick();
        RecyclerView ways = PayTest.ways(good);
        Db.Order o = PayTest.order(u);
        // One joined string compares four fields of the stored order, so a mismatch shows them
        // all; the amount matches the dialog's price for the chosen model.
        assertEquals("12 17.52 0 " + a.addressid, o.shopmodelid + " " + o.actualamount + " " + o.status + " " + o.addressid);
        // The payment sheet, waited for by PayTest.ways, offers three ways.
        assertEquals(3, ways.getAdapter().getItemCount());
        assertEquals("银行卡", ((TextView) AddressTest.row(ways, 2).findViewById(R.id.tv1)).getText().toString());
    }

    @Test
    public void guestIsSentToLoginAndAnOrderNeedsAnAddress() {
        MyApp.get().clearLoginData();
        GoodDetailActivity good = open("3");
        assertEquals("精品区", TradeCenterTest.text(good, R.id.tvx0));
        // Logged out, buy goes to login instead of the order dialog.
        good.findViewById(R.id.tv_buy).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(good).getNextStartedActivity().getComponent().getClassName());

        // The same activity is reused after login; confirm taps buy again.
        Db.User u = login("13900070032");
        Dialog d = confirm(good);
        d.findViewById(R.id.tv_order).performClick();
        waitFor(() -> "请选择收货地址".equals(toast()));
        // noneMatch over every stored order shows the refused order never reached the server.
        assertTrue(server.db.orders.stream().noneMatch(o -> o.userid.equals(u.userid)));
        assertTrue(AddressTest.dialog(good).isAdded());
    }

    /**
     * Shared with other test classes; an empty tv_money means the detail has not loaded yet.
     */
    static GoodDetailActivity open(String shopId) {
        GoodDetailActivity good = Robolectric.buildActivity(GoodDetailActivity.class,
                new Intent().putExtra("shopId", shopId)).setup().get();
        waitFor(() -> TradeCenterTest.text(good, R.id.tv_money).length() > 0);
        return good;
    }

    /** Taps buy and answers the order dialog. */
    static Dialog confirm(GoodDetailActivity good) {
        good.findViewById(R.id.tv_buy).performClick();
        // The dialog may appear only after the tap is handled, so this waits for it rather than
        // reading it at once.
        waitFor(() -> AddressTest.dialog(good) != null);
        return AddressTest.dialog(good).getDialog();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }
}
