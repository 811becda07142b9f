/*
 * Exercises the dividend pool screen against the stub server: signing up, adding luck, switching
 * on auto sign-up and opening the draw result. The first test shrinks the pool's seeded settings
 * and restores them in finally. The third replaces two server commands with handlers and puts the
 * earlier ones back. Real wall-clock time is waited on where the server's clock decides the round.
 * The main looper is advanced with idleFor for the app's own delayed work.
 */
package com.zalneno.fire;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalneno.fire.ui.index.NewPoolActivity;
import com.zalneno.fire.ui.index.NewPoolDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Map;

import stubserver.Db;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PoolTest extends AppTest {

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    @Test
    public void signUpAddLuckAndOpenTheDraw() {
        // one place, sign-up for 2 s, luck until 5 s after the pool opens
        JsonObject k = server.db.seed.getAsJsonObject("walletgame").getAsJsonObject("dividend");
        // The seed object is shared with later tests, so a deep copy keeps the values the finally
        // block writes back.
        JsonObject saved = k.deepCopy();
        k.addProperty("max", 1);
        k.addProperty("signup", 2);
        k.addProperty("luck", 3);
        try {
            Db.User u = login("13900030101");
            ActivityController<NewPoolActivity> controller = Robolectric.buildActivity(NewPoolActivity.class).setup();
            NewPoolActivity pool = controller.get();
            View btn = pool.findViewById(R.id.btn);
            waitFor(() -> "请报名".equals(text(btn)) && !text(pool.findViewById(R.id.left)).isEmpty());
            // The draw is timed from this moment, when the screen first shows the sign-up state.
            long opened = System.currentTimeMillis();
            // Three sign-ups remain before joining and two after, so one click spends one.
            assertEquals("剩余报名次数：3 次", text(pool.findViewById(R.id.left)));
            btn.performClick();
            waitFor(() -> "加运气".equals(text(btn)));
            assertEquals("剩余报名次数：2 次", text(pool.findViewById(R.id.left)));
            pool.findViewById(R.id.sb_btn).performClick();
            waitFor(() -> "已开启自动报名".equals(toast()));
            assertTrue(u.autodividend);
            assertEquals(View.VISIBLE, pool.findViewById(R.id.switch_on).getVisibility());
            // Three taps add three luck points, which the count text reports once the looper's
            // delayed work has run.
            for (int i = 0; i < 3; i++) {
                btn.performClick();
            }
            // idleFor advances the main looper's clock by 10 s, so delayed posts run without
            // waiting real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            assertEquals("已增加3点运气值", text(pool.findViewById(R.id.count)));
            waitFor(() -> "已加运气".equals(text(btn)));
            // The first screen is destroyed so its timers stop before a second screen loads the
            // drawn round.
            controller.pause().stop().destroy();

            // The round is drawn on the server's clock, so real time must pass the 5 s set above
            // before a new screen loads.
            waitFor(() -> System.currentTimeMillis() > opened + 5000);
            NewPoolActivity again = Robolectric.buildActivity(NewPoolActivity.class).setup().get();
            View btn2 = again.findViewById(R.id.btn);
            waitFor(() -> "已开奖".equals(text(btn2)));
            btn2.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // Tapping the drawn button starts the result screen, whose intent is rebuilt into a
            // real activity below.
            Intent detail = shadowOf(again).getNextStartedActivity();
            assertEquals(NewPoolDetailActivity.class.getName(), detail.getComponent().getClassName());
            NewPoolDetailActivity result = Robolectric.buildActivity(NewPoolDetailActivity.class, detail).setup().get();
            waitFor(() -> !text(result.findViewById(R.id.tv3)).isEmpty());
            assertEquals("运气加成 40.00元", text(result.findViewById(R.id.tv3)));
            assertEquals("200.00元", text(result.findViewById(R.id.tv1)));
            assertEquals("本轮红包共计200.00元，仅显示前10名", text(result.findViewById(R.id.tv2)));
        } finally {
            // Writing each saved entry back with add replaces the changed max, signup and luck
            // values.
            for (Map.Entry<String, JsonElement> e : saved.entrySet()) {
                k.add(e.getKey(), e.getValue());
            }
        }
    }

    @Test
    public void helpBeforeTheFirstLoadDoesNothing() {
        // logged out, so the load fails and the pool info never arrives
        com.zalneno.fire.base.MyApp.get().clearLoginData();
        NewPoolActivity pool = Robolectric.buildActivity(NewPoolActivity.class).setup().get();
        pool.findViewById(R.id.help).performClick();
        waitFor(() -> "请先登录".equals(toast()));
        // A second tap after the failed load must still open no dialog, since the pool info never
        // arrived.
        pool.findViewById(R.id.help).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pool.getSupportFragmentManager().getFragments().stream()
                .noneMatch(f -> f instanceof com.shehuan.nicedialog.BaseNiceDialog));
    }

    /** The seconds of the luck countdown, e.g. 57 for "加运气倒计时：00:57". */
    private static int seconds(View timer) {
        // Takes the text after the full-width colon and splits minutes from seconds;
        // "加运气倒计时：01:05" gives "01" and "05", so 1 × 60 + 5 = 65.
        String[] mmss = text(timer).substring(text(timer).indexOf('：') + 1).split(":");
        return Integer.parseInt(mmss[0]) * 60 + Integer.parseInt(mmss[1]);
    }

    @Test
    public void aReloadCountsDownFromTheTimeLeft() {
        login("13900030102");
        // the stand-in answers for a running round the user joined, drawn in a minute; reporting luck reloads it
        long draw = (System.currentTimeMillis() + 60000) / 1000 * 1000;
        // The info handler reads this flag on every call, so once luck is reported the next info
        // reply says the user clicked once.
        boolean[] clicked = {false};
        StubServer.Cmd info = server.on("getdividendinfo", c -> StubServer.map("dividendobj", StubServer.map(
                "dstatus", "1", "divid", "1", "dividendno", "1", "opendividendtime", Db.time(draw), "autodividend", "0",
                "isclick", clicked[0] ? "y" : "n", "clickcount", clicked[0] ? 1 : 0)));
        // Reporting luck only flips the flag here; the next info load sees it.
        StubServer.Cmd rank = server.on("clickrankfun", c -> {
            clicked[0] = true;
            return null;
        });
        try {
            NewPoolActivity pool = Robolectric.buildActivity(NewPoolActivity.class).setup().get();
            View btn = pool.findViewById(R.id.btn);
            View timer = pool.findViewById(R.id.timer);
            waitFor(() -> "加运气".equals(text(btn)) && !text(timer).isEmpty());
            long shown = System.currentTimeMillis();
            btn.performClick();
            // Two real seconds pass, so a countdown reloaded from the server's draw time must be
            // at least 2 s shorter than when first shown.
            waitFor(() -> System.currentTimeMillis() > shown + 2000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            waitFor(() -> "已加运气".equals(text(btn)));
            shadowOf(Looper.getMainLooper()).idle();
            // at least 2 s less than when it was first shown, not its first length again
            assertTrue(text(timer), seconds(timer) <= (draw - shown) / 1000 - 2);
        } finally {
            // Restores the handlers that on returned when these were installed, so later tests get
            // the usual replies.
            server.on("getdividendinfo", info);
            server.on("clickrankfun", rank);
        }
    }
}
