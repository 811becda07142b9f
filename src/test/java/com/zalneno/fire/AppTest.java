package com.zalneno.fire;

import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.zalneno.fire.base.MyApp;
import com.zalneno.fire.data.LoginData;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.Db;
import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the backend stand-in, started in-process once unless
 * fire.base_url already points the app at one.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Static, so one server serves every test in the JVM.
     */
    protected static StubServer server;
    private final List<Runnable> restores = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        if (server == null && System.getProperty("fire.base_url") == null) {
            // Port 0 lets the system choose a free port.
            server = StubServer.start(0);
            System.setProperty("fire.base_url", server.baseUrl());
            System.setProperty("fire.image_base", server.imageBase());
        }
        // SPUtils keeps its preferences across tests: each test starts logged out.
        MyApp.get().clearLoginData();
    }

    /** Until the test ends, the stand-in answers cmd with HTTP 500 (code 0) or with that result code. */
    protected void failCmd(String cmd, int code) {
        // on() returns the handler it replaced, which is kept so restoreCmds can put it back.
        StubServer.Cmd old = server.on(cmd, failing(cmd, code));
        restores.add(() -> server.on(cmd, old));
    }

    /** As failCmd, for cmd's next call only; later calls are served as before. */
    protected void failNext(String cmd, int code) {
        StubServer.Cmd fail = failing(cmd, code);
        // An array holder lets the lambda refer to the handler that on() returns, which is only
        // known after on() has run.
        StubServer.Cmd[] old = {null};
        old[0] = server.on(cmd, c -> {
            // The old handler is put back before failing, so only this call fails even though fail
            // throws.
            server.on(cmd, old[0]);
            return fail.run(c);
        });
        restores.add(() -> server.on(cmd, old[0]));
    }

    private static StubServer.Cmd failing(String cmd, int code) {
        return c -> {
            if (code == 0) {
                throw new IllegalStateException(cmd);
            }
            throw new StubServer.Fail(code, "失败");
        };
    }

    @After
    public void restoreCmds() {
        // Restoring in reverse order means that, when one cmd was overridden twice, the first
        // saved handler is put back last and stays.
        for (int i = restores.size() - 1; i >= 0; i--) {
            restores.get(i).run();
        }
    }

    /** Registers a user on the stand-in and keeps its token the way the app does after login. */
    protected Db.User login(String phone) {
        Db.User u = new Db.User();
        u.phone = phone;
        server.db.addUser(u);
        // newId makes each token unique.
        String token = "t" + server.db.newId();
        server.db.tokens.put(token, u);
        LoginData data = new LoginData();
        data.setAuthCode(token);
        MyApp.get().refreshToken(data);
        return u;
    }

    /** Idles the main looper until the condition holds, while the app's HTTP calls run. */
    protected static void waitFor(BooleanSupplier condition) {
        // Waits up to 10 s. The 20 ms sleeps let the app's HTTP threads make progress between
        // idles.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Runs after the condition check, so a condition that holds on the last pass still
            // passes.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The text of the latest toast; ToastUtils puts it in its own view. */
    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Returns null when no toast has been shown.
        return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }
}
