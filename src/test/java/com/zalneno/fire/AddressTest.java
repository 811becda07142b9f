/*
 * Drives the address screen under Robolectric against the test server's in-memory database,
 * checking both the UI and the stored records. Each test logs in a fresh user with its own number
 * and seeds addresses directly into that user's list. It then builds the activity and uses waitFor
 * to idle the main looper until the HTTP-backed result appears. The tests cover adding, editing,
 * choosing the default and deleting; the order in which the add dialog refuses empty fields; and
 * using the screen as a picker for a product's order dialog.
 */
package com.zalneno.fire;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalneno.fire.ui.mall.AddressActivity;
import com.zalneno.fire.ui.mall.GoodDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddressTest extends ScreenTest {

    @Test
    public void addsEditsSetsDefaultAndDeletes() {
        Db.User u = login("13900050001");
        Db.Address a = address(u, "李四", "1");
        AddressActivity activity = Robolectric.buildActivity(AddressActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv_addr);
        // Only the seeded address exists yet, so one row is expected before anything is added.
        waitFor(() -> rv.getAdapter().getItemCount() == 1);

        activity.findViewById(R.id.iv_add).performClick();
        Dialog d = dialog(activity).getDialog();
        fill(d, "张三", "13900050001", "中山路1号");
        d.findViewById(R.id.tv_save).performClick();
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        Db.Address b = u.addresses.get(1);
        // The region parts come from pickRegion's first choices, and a newly added address is
        // stored with status "0", so adding never makes it the default.
        assertEquals("张三 13900050001 江苏省南京市玄武区中山路1号 0", b.shopname + " " + b.shopphone + " "
                + b.shopregion1 + b.shopregion2 + b.shopregion3 + b.shopaddress + " " + b.shopstatus);
        assertTrue(text(row(rv, 1), R.id.tv2).endsWith("中山路1号"));

        row(rv, 1).performClick();
        waitFor(() -> {
            synchronized (server.db) { // not half way through the call
                return "1".equals(b.shopstatus);
            }
        });
        // Making the new address the default clears the flag on the old one, leaving one default.
        assertEquals("0", a.shopstatus);

        row(rv, 1).findViewById(R.id.tv_edit).performClick();
        d = dialog(activity).getDialog();
        // The edit dialog is prefilled from the row. Only the name is changed, and the count
        // staying at 2 shows that saving an edit updates the record rather than adding one.
        assertEquals("中山路1号", text(d.findViewById(R.id.et_addr), 0));
        ((TextView) d.findViewById(R.id.et_name)).setText("张三丰");
        d.findViewById(R.id.tv_save).performClick();
        waitFor(() -> "张三丰".equals(b.shopname));
        assertEquals(2, u.addresses.size());

        // Deleting needs confirmation in a second dialog. Row 0 is the seeded address, so the
        // added one must be the only record left.
        row(rv, 0).findViewById(R.id.tv_del).performClick();
        dialog(activity).getDialog().findViewById(R.id.ok).performClick();
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals(1, u.addresses.size());
        assertEquals(b, u.addresses.get(0));
    }

    @Test
    public void emptyFieldsAreRefusedOneByOne() {
        Db.User u = login("13900050002");
        AddressActivity activity = Robolectric.buildActivity(AddressActivity.class).setup().get();
        activity.findViewById(R.id.iv_add).performClick();
        Dialog d = dialog(activity).getDialog();
        View save = d.findViewById(R.id.tv_save);
        // Each save reports only the first empty field, in the order name, phone, region, detail;
        // filling one moves the message on to the next.
        save.performClick();
        assertEquals("请输入名称", toast());
        ((TextView) d.findViewById(R.id.et_name)).setText("张三");
        save.performClick();
        assertEquals("请输入手机号", toast());
        ((TextView) d.findViewById(R.id.et_phone)).setText("13900050002");
        save.performClick();
        assertEquals("请输入省市区", toast());
        pickRegion(d);
        save.performClick();
        assertEquals("请输入详细地址", toast());
        // After the last refusal nothing has been stored and the add dialog is still showing.
        assertTrue(u.addresses.isEmpty());
        assertTrue(dialog(activity).isAdded());
    }

    @Test
    public void pickerHandsTheAddressToTheOrderDialog() {
        Db.User u = login("13900050003");
        // The default address is seeded first, then a non-default one, so the order dialog starts
        // with the default's name.
        address(u, "李四", "1");
        Db.Address b = address(u, "王五", "0");
        GoodDetailActivity good = Robolectric.buildActivity(GoodDetailActivity.class,
                new Intent().putExtra("shopId", "1")).setup().get();
        TextView money = good.findViewById(R.id.tv_money);
        waitFor(() -> money.getText().length() > 0);
        good.findViewById(R.id.tv_buy).performClick();
        waitFor(() -> dialog(good) != null);
        Dialog order = dialog(good).getDialog();
        assertTrue(text(order.findViewById(R.id.tv_name), 0).startsWith("李四"));

        order.findViewById(R.id.ll_addr).performClick();
        // The test launches the picker from the intent the order dialog started, so it runs with
        // exactly the extras that intent carries.
        Intent next = shadowOf(good).getNextStartedActivity();
        assertEquals(AddressActivity.class.getName(), next.getComponent().getClassName());
        AddressActivity picker = Robolectric.buildActivity(AddressActivity.class, next).setup().get();
        RecyclerView rv = picker.findViewById(R.id.rv_addr);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        // In picker mode a tap finishes the screen instead of setting the default. The order
        // dialog shows the picked address at once, without the test delivering any activity
        // result, and the stored status stays "0".
        row(rv, 1).performClick();
        assertTrue(picker.isFinishing());
        assertTrue(text(order.findViewById(R.id.tv_name), 0).startsWith("王五"));
        assertTrue(text(order.findViewById(R.id.tv_addr), 0).endsWith(b.shopaddress));
        assertEquals("0", b.shopstatus);
    }

    private static Db.Address address(Db.User u, String name, String status) {
        Db.Address a = new Db.Address();
        a.addressid = server.db.newId();
        a.userid = u.userid;
        a.shopname = name;
        a.shopphone = u.phone;
        a.shopregion1 = "广东省";
        a.shopregion2 = "广州市";
        a.shopregion3 = "天河区";
        // Putting the new ID in the street number makes each seeded address's detail text unique,
        // so the picker test can match the chosen row by it.
        a.shopaddress = "体育西路" + a.addressid + "号";
        a.shopstatus = status;
        u.addresses.add(a);
        return a;
    }

    private static void fill(Dialog d, String name, String phone, String addr) {
        ((TextView) d.findViewById(R.id.et_name)).setText(name);
        ((TextView) d.findViewById(R.id.et_phone)).setText(phone);
        pickRegion(d);
        ((TextView) d.findViewById(R.id.et_addr)).setText(addr);
    }

    /** Focuses the region field, which opens the picker, and confirms its first choices. */
    private static void pickRegion(Dialog d) {
        // Focusing the region field opens the picker; idling the looper runs that work so the
        // picker dialog exists before it is looked up.
        d.findViewById(R.id.et_zone).requestFocus();
        shadowOf(Looper.getMainLooper()).idle();
        // The confirm control is found by its position under the picker's content view, so a
        // change to the picker's layout breaks this lookup.
        ViewGroup root = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((ViewGroup) ((ViewGroup) root.getChildAt(0)).getChildAt(0)).getChildAt(2).performClick();
        // The expected text is the region built from the picker's first choice at each level.
        assertEquals("江苏省南京市玄武区", text(d.findViewById(R.id.et_zone), 0));
    }
}
