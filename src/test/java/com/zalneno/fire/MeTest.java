/*
 * Tests the me tab: the profile figures shown for the logged-in stub user, hiding and showing
 * them, the service dialog and the order shortcuts. It also checks that a token the server no
 * longer accepts is dropped and that taps then lead to login. login returns the stub server's user
 * record; the test edits it before building the screen so the profile request returns the new
 * values. me() polls until a MeFragment with a view exists and then taps the bar's third button;
 * settle and tap come from TaskHallTest.
 */
package com.zalneno.fire;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalneno.fire.base.MyApp;
import com.zalneno.fire.data.LoginData;
import com.zalneno.fire.ui.MainActivity;
import com.zalneno.fire.ui.MeFragment;
import com.zalneno.fire.ui.login.LoginActivity;
import com.zalneno.fire.ui.me.MyOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.Db;

import static com.zalneno.fire.TaskHallTest.settle;
import static com.zalneno.fire.TaskHallTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MeTest extends AppTest {

    /** Opens the me tab of the launcher screen. */
    private static MeFragment me(MainActivity activity) {
        // A one-slot array lets the polling lambda hand back what it found.
        MeFragment[] me = new MeFragment[1];
        settle(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // Keeps the last MeFragment that already has a view and leaves the slot unchanged
                // for every other fragment.
                me[0] = f instanceof MeFragment && f.getView() != null ? (MeFragment) f : me[0];
            }
            return me[0] != null;
        });
        ((ViewGroup) activity.findViewById(R.id.bottom_bar)).getChildAt(2).performClick();
        return me[0];
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Reads the next started intent, which also takes it off the queue, so each call sees a new
     * start.
     */
    private static String opened(MainActivity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsFiguresHidesThemAndOpensServiceAndOrderTabs() {
        // The record is edited after login but before the screen is built, so the profile fetch
        // returns these values.
        Db.User u = login("13900040050");
        u.name = "小王";
        u.balance = 12.5;
        u.credit = 95;
        u.viplevel = "2";
        u.userad = "1";
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MeFragment me = me(activity);
        View v = me.getView();
        settle(() -> "小王".equals(text(v, R.id.tv_name)));
        // A balance of 12.5 is shown with the currency sign and two decimals, "¥12.50".
        assertEquals("¥12.50", text(v, R.id.tv_profit));
        assertEquals("    信誉分  95", text(v, R.id.tv_credit));
        // The test expects viplevel "2" to be shown as "黄金".
        assertEquals("黄金", text(v, R.id.tv_vip));
        // userad "1" is expected to show "审核中" in the text of the row that holds img1.
        assertEquals("审核中", text((View) v.findViewById(R.id.img1).getParent(), R.id.tv1));

        // The eye button masks profit, total and credit as "**", and a second tap restores the
        // figures.
        v.findViewById(R.id.iv_see).performClick();
        assertEquals("**", text(v, R.id.tv_profit));
        assertEquals("**", text(v, R.id.tv_total));
        assertEquals("    信誉分  **", text(v, R.id.tv_credit));
        v.findViewById(R.id.iv_see).performClick();
        assertEquals("¥12.50", text(v, R.id.tv_profit));

        v.findViewById(R.id.m4).performClick();
        // Idling the main looper runs the pending fragment transaction that shows the service
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is the only child fragment of MeFragment, which is why index 0 is used.
        DialogFragment service = (DialogFragment) me.getChildFragmentManager().getFragments().get(0);
        ImageView code = service.getDialog().findViewById(R.id.img);
        settle(() -> code.getDrawable() != null);
        // Tapping the dialog's outer area dismisses it, leaving MeFragment with no child
        // fragments.
        service.getDialog().findViewById(R.id.outer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(me.getChildFragmentManager().getFragments().isEmpty());

        RecyclerView orders = v.findViewById(R.id.rv_list);
        // Each of the three order shortcuts starts the order screen with "type" set to its
        // position.
        for (int tab = 0; tab < 3; tab++) {
            tap(orders, tab);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(MyOrderActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(tab, next.getIntExtra("type", -1));
        }
    }

    @Test
    public void lostLoginCodeClearsTheTokenAndTapsGoToLogin() {
        LoginData gone = new LoginData();
        gone.setAuthCode("t-gone");
        // Stores a token the stub server never issued, so the profile request is refused.
        MyApp.get().refreshToken(gone);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View v = me(activity).getView();
        // The app is expected to clear the token once the server refuses it.
        settle(() -> MyApp.get().getToken().isEmpty());
        assertEquals("立即登陆", text(v, R.id.tv_name));
        assertEquals(View.GONE, v.findViewById(R.id.tv_vip).getVisibility());

        // Logged out, both the m1 entry and an order shortcut open the login screen instead of
        // their target.
        v.findViewById(R.id.m1).performClick();
        assertEquals(LoginActivity.class.getName(), opened(activity));
        tap(v.findViewById(R.id.rv_list), 1);
        assertEquals(LoginActivity.class.getName(), opened(activity));
    }
}
