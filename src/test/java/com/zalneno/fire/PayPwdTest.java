/*
 * Drives the pay-password screen against the stub server for a logged-in user. The tests type a
 * password and wait for the server to record an SMS code under the phone followed by "/2". They
 * then check what the server's user record holds after commit. open reaches the screen the way a
 * user does, through the main activity's menu, so both tests need the app's user data loaded
 * first.
 */
package com.zalneno.fire;

import android.view.View;
import android.widget.TextView;

import com.zalneno.fire.base.MyApp;
import com.zalneno.fire.ui.MainActivity;
import com.zalneno.fire.ui.me.PayPwdActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class PayPwdTest extends ScreenTest {

    @Test
    public void setsThePayPasswordWithTheSmsCode() {
        // The returned record is the server's own, so its paypwd field shows what the app finally
        // sent.
        Db.User u = login("13900050011");
        PayPwdActivity activity = open();
        ((TextView) activity.findViewById(R.id.et1)).setText("246810");
        // A six-character password reveals the second step; the second test shows that five keep
        // it hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.step2).getVisibility());
        // The real code is read from the server's map rather than guessed, once the app's request
        // has stored it.
        waitFor(() -> server.db.codes.containsKey(u.phone + "/2"));
        ((TextView) activity.findViewById(R.id.et2)).setText(server.db.codes.get(u.phone + "/2"));
        activity.findViewById(R.id.commit).performClick();
        // Finishing the activity marks a successful save, and only then is the stored password
        // checked.
        waitFor(activity::isFinishing);
        assertEquals("246810", u.paypwd);
    }

    @Test
    public void shortPasswordEmptyOrWrongCodeAreRefused() {
        Db.User u = login("13900050012");
        PayPwdActivity activity = open();
        TextView pwd = activity.findViewById(R.id.et1);
        pwd.setText("24681");
        // Five characters neither show step 2 nor ask the server for a code.
        assertEquals(View.GONE, activity.findViewById(R.id.step2).getVisibility());
        assertNull(server.db.codes.get(u.phone + "/2"));
        pwd.setText("246810");
        // Committing with no code typed is refused at once, so the toast can be checked without
        // waiting.
        activity.findViewById(R.id.commit).performClick();
        assertEquals("请输入验证码", toast());
        waitFor(() -> server.db.codes.containsKey(u.phone + "/2"));
        // Picks a code that surely differs from the one sent: a sent "000000" gives "111111",
        // anything else gives "000000".
        String wrong = server.db.codes.get(u.phone + "/2").equals("000000") ? "111111" : "000000";
        ((TextView) activity.findViewById(R.id.et2)).setText(wrong);
        activity.findViewById(R.id.commit).performClick();
        waitFor(() -> "验证码错误".equals(toast()));
        assertFalse(activity.isFinishing());
        // The password stays empty after both refusals.
        assertEquals("", u.paypwd);
    }

    /** Opens the screen from the me tab's menu, as the user does. */
    private static PayPwdActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The menu entry is only tapped once MyApp holds the user's data.
        waitFor(() -> MyApp.get().getMyData() != null);
        main.findViewById(R.id.m3).performClick();
        // Building from the intent the main activity started gives the screen the same extras a
        // real tap would.
        return Robolectric.buildActivity(PayPwdActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }
}
