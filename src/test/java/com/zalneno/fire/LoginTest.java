/*
 * Drives the login flows under Robolectric against the stub server. It covers SMS-code login from
 * the home screen, password login through the form fragment, a refused wrong code, the empty-phone
 * check, the reaction to HTTP 401 and 500, and which requests carry the Bearer header. Each test
 * sets field text and performs clicks, then polls with waitFor until the asynchronous request has
 * finished. It then checks the result against the stub server's db, where codes are keyed
 * "phone/1" and sessions are keyed by token, and against the token MyApp holds. Login state lives
 * in the shared MyApp, so tests that need a logged-out start call clearLoginData first.
 */
package com.zalneno.fire;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zalneno.fire.api.ApiClient;
import com.zalneno.fire.api.ResultObserver;
import com.zalneno.fire.base.MyApp;
import com.zalneno.fire.ui.MainActivity;
import com.zalneno.fire.ui.login.LoginActivity;
import com.zalneno.fire.ui.login.LoginFragment;
import com.zalneno.fire.ui.login.ProtocolActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubserver.Db;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {

    @Test
    public void smsLoginKeepsTokenAndRefreshesHome() {
        // Starting logged out means the token checked at the end can only have come from this
        // login.
        MyApp.get().clearLoginData();
        String phone = "13900010001";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The message button may not be in the layout right after setup, so the test waits until
        // it can be found before tapping it.
        waitFor(() -> main.findViewById(R.id.fl_msg) != null);
        main.findViewById(R.id.fl_msg).performClick();
        // The intent the tap started is used to build the login screen, so that screen gets
        // whatever extras the home screen put in it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        type(login, R.id.et_phone, phone);
        ((CheckBox) login.findViewById(R.id.check)).setChecked(true);
        login.findViewById(R.id.tv_send).performClick();
        // Sending shows a dialog while the code request runs; its closing is taken as the sign
        // that the reply has arrived.
        Dialog sending = ShadowDialog.getLatestDialog();
        waitFor(() -> !sending.isShowing());
        // the code is sent: the button stays locked through the countdown
        assertFalse(login.findViewById(R.id.tv_send).isClickable());
        // The stub server keeps each issued code under "phone/1", so the test types the very code
        // it issued for this phone.
        type(login, R.id.et_code, server.db.codes.get(phone + "/1"));
        login.findViewById(R.id.bt_login).performClick();
        waitFor(login::isFinishing);
        // The token MyApp stored must map, on the server, to a session for this phone, which ties
        // the token to this login.
        assertEquals(phone, server.db.tokens.get(MyApp.get().getToken()).phone);
        // home reloads as the user (unread welcome messages) and the profile is fetched
        waitFor(() -> main.findViewById(R.id.new_msg).getVisibility() == View.VISIBLE && MyApp.get().getMyData() != null);
    }

    @Test
    public void passwordFormLogsInAndOpensMain() {
        MyApp.get().clearLoginData();
        // Seeds an account with a known password so the form has a user to match.
        Db.User user = new Db.User();
        user.phone = "13900010003";
        user.password = "pw2468";
        server.db.addUser(user);
        LoginActivity host = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginFragment form = LoginFragment.newInstance();
        // commitNow runs the transaction at once, so the fragment's view exists before its fields
        // are filled.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, form).commitNow();
        ((EditText) form.requireView().findViewById(R.id.et_phone)).setText(user.phone);
        ((EditText) form.requireView().findViewById(R.id.et_pwd)).setText("pw2468");
        form.requireView().findViewById(R.id.bt_login).performClick();
        waitFor(host::isFinishing);
        // The session must map to the same user object that was added, not just to one with the
        // same phone.
        assertEquals(user, server.db.tokens.get(MyApp.get().getToken()));
        // After a password login the host starts the launcher screen and finishes itself.
        assertEquals(MainActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongSmsCodeIsRefused() {
        MyApp.get().clearLoginData();
        String phone = "13900010002";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone, phone);
        ((CheckBox) login.findViewById(R.id.check)).setChecked(true);
        login.findViewById(R.id.tv_send).performClick();
        // Here the test waits for the code to be stored on the server rather than for the sending
        // dialog.
        waitFor(() -> server.db.codes.containsKey(phone + "/1"));
        // Picks a code that is certain to differ from the issued one: if the server issued
        // "000000" it types "111111", otherwise it types "000000".
        type(login, R.id.et_code, "000000".equals(server.db.codes.get(phone + "/1")) ? "111111" : "000000");
        login.findViewById(R.id.bt_login).performClick();
        waitFor(() -> "验证码错误".equals(toast()));
        // A refused code must leave the screen open and the stored token as the empty string.
        assertFalse(login.isFinishing());
        assertEquals("", MyApp.get().getToken());
    }

    @Test
    public void emptyPhoneIsCheckedOnSendAndLogin() {
        // No phone is typed, so both the send tap and the login tap must stop at the phone check.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.check)).setChecked(true);
        login.findViewById(R.id.tv_send).performClick();
        assertEquals("请输入手机号", toast());
        // No countdown starts when the check fails, so the send button stays clickable, unlike
        // after a successful send.
        assertTrue(login.findViewById(R.id.tv_send).isClickable());
        // The toast is reset so the second assertion reads the login tap's toast and not the one
        // left by the send tap.
        ShadowToast.reset();
        type(login, R.id.et_code, "123456");
        login.findViewById(R.id.bt_login).performClick();
        assertEquals("请输入手机号", toast());
    }

    @Test
    public void http401OpensLoginAndClosesTheScreen() {
        // Two stub endpoints answer with an empty body, one with status 401 and one with status
        // 500.
        server.path("tA401", (ex, s) -> StubServer.send(ex, 401, "text/plain", new byte[0]));
        server.path("tA500", (ex, s) -> StubServer.send(ex, 500, "text/plain", new byte[0]));
        ProtocolActivity screen = Robolectric.buildActivity(ProtocolActivity.class).setup().get();
        // A ResultObserver bound to the screen reports a 500 only as a toast containing the status
        // and leaves the screen open.
        ApiClient.get().download(server.baseUrl() + "tA500", new ResultObserver<>(screen), null);
        waitFor(() -> toast() != null && toast().contains("500"));
        assertFalse(screen.isFinishing());
        // A 401 through the same kind of observer finishes the screen and starts the login screen.
        ApiClient.get().download(server.baseUrl() + "tA401", new ResultObserver<>(screen), null);
        waitFor(screen::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bearerHeaderOnlyAfterLoginAndNotOnAuthUrls() {
        // Synchronized because the stub server's handler adds to the list while the test thread
        // polls its size.
        List<String> seen = Collections.synchronizedList(new ArrayList<>());
        server.path("tAhdr", (ex, s) -> {
            // String.valueOf turns a missing header into the text "null", which the expected list
            // spells out.
            seen.add(String.valueOf(ex.getRequestHeaders().getFirst("Authorization")));
            StubServer.send(ex, 200, "text/plain", new byte[]{'o', 'k'});
        });
        MyApp.get().clearLoginData();
        // Logged out, so this first request must carry no Authorization header.
        ApiClient.get().download(server.baseUrl() + "tAhdr?n=1", new ResultObserver<>(), null);
        waitFor(() -> seen.size() == 1);
        login("13900010004");
        ApiClient.get().download(server.baseUrl() + "tAhdr?n=2", new ResultObserver<>(), null);
        waitFor(() -> seen.size() == 2);
        // Even while logged in, a path under auth/ must go out without the header.
        ApiClient.get().download(server.baseUrl() + "auth/tAhdr?n=3", new ResultObserver<>(), null);
        waitFor(() -> seen.size() == 3);
        // The entries line up with the requests in order because each request is awaited before
        // the next one is sent.
        assertEquals(Arrays.asList("null", "Bearer " + MyApp.get().getToken(), "null"), seen);
    }

    /**
     * Sets the text of the EditText with the given id in the activity.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
