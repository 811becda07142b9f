/*
 * Drives MainActivity's home tab against the stub server. home builds the activity, takes the
 * pager's first page and, through until, moves the clock on in 100 ms steps until that page's task
 * list is laid out; main and index keep the activity and page for the other helpers. tap idles a
 * full second before clicking a row, and started waits for and takes the next started intent.
 * Tests cover the feed's contents and refresh, login redirects for a guest, a task locked after
 * the feed loaded, the daily check-in and its capped streak, and paging through a feed enlarged by
 * moreTasks. The paging tests include a failed load-more and a login event that resets the feed to
 * its first page.
 */
package com.zalneno.fire;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.BusUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.sunfusheng.marqueeview.MarqueeView;
import com.youth.banner.Banner;
import com.zalneno.fire.base.MyApp;
import com.zalneno.fire.data.IndexData;
import com.zalneno.fire.ui.MainActivity;
import com.zalneno.fire.ui.index.TaskDetailActivity;
import com.zalneno.fire.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTest {
    /**
     * Set by home and read by started, clockIn and the tests, so home must run first.
     */
    private MainActivity main;
    private Fragment index;

    /** Starts the app and waits for the home tab's first page, past the 500 ms tap guard. */
    private View home() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.viewpager);
        index = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(0);
        // Children in the goods list mean the first page's tasks are laid out, not only fetched.
        until(() -> index.getView() != null && ((RecyclerView) index.getView().findViewById(R.id.goods)).getChildCount() > 0);
        return index.getView();
    }

    /** Waits while the clock runs on, for animations and layout. */
    private static void until(BooleanSupplier condition) {
        waitFor(() -> {
            // idleFor moves the paused looper's clock on, so delayed posts such as animations run;
            // a plain idle would leave them pending.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    private void tap(View home, int listId, int position) {
        // A full second passes first so the tap lands past the 500 ms guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView list = home.findViewById(listId);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private Intent started() {
        // peek leaves the intent queued and getNext then takes it, so each call consumes one
        // start.
        until(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void feedShowsBannerNoticesMenuAndTasksRefreshesAndOpensATask() {
        Db.User u = login("13900020001");
        View home = home();
        assertEquals(2, ((Banner) home.findViewById(R.id.banner)).getRealCount());
        assertEquals("欢迎来到聚燃，完成任务即可获得佣金。", ((TextView) ((MarqueeView) home.findViewById(R.id.marqueeView)).getChildAt(0)).getText().toString());
        RecyclerView menus = home.findViewById(R.id.menus);
        assertEquals("每日打卡", text(menus.getChildAt(1), R.id.tv1));
        View task = ((RecyclerView) home.findViewById(R.id.goods)).getChildAt(0);
        assertEquals("聚燃", text(task, R.id.tv1));
        assertEquals("+3信誉分", text(task, R.id.tv_money));
        // The unread marker shows because the new user has not read the seeded messages.
        assertEquals(View.VISIBLE, home.findViewById(R.id.new_msg).getVisibility());

        // Marks every seeded message read on the server, so the refresh below must hide the
        // marker.
        server.db.messages.forEach(m -> u.read.add(m.mid));
        SmartRefreshLayout refresh = home.findViewById(R.id.refresh_layout);
        refresh.autoRefresh();
        // Waits until the marker is gone and the refresh has ended; autoLoadMore must then fail to
        // start with the default tasks.
        until(() -> home.findViewById(R.id.new_msg).getVisibility() == View.INVISIBLE && refresh.getState() == RefreshState.None);
        assertFalse(refresh.autoLoadMore());

        tap(home, R.id.goods, 0);
        Intent detail = started();
        assertEquals(TaskDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The first row opens the task with id "1".
        assertEquals("1", detail.getStringExtra("taskId"));
    }

    @Test
    public void tapsWhileLoggedOutOpenLogin() {
        MyApp.get().clearLoginData();
        View home = home();
        // For a guest, the message icon, the notice line, the first menu and the first task each
        // open login.
        home.findViewById(R.id.fl_msg).performClick();
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        ((MarqueeView) home.findViewById(R.id.marqueeView)).getChildAt(0).performClick();
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        tap(home, R.id.menus, 0);
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        tap(home, R.id.goods, 0);
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void taskTakenOffSinceTheFeedLoadedDoesNotOpen() {
        login("13900020002");
        View home = home();
        BaseQuickAdapter<?, ?> goods = (BaseQuickAdapter<?, ?>) ((RecyclerView) home.findViewById(R.id.goods)).getAdapter();
        // The server's task is found from the row's stid, so changing it alters what the server
        // answers when the row is tapped.
        Db.Task task = server.db.tasks.get(((IndexData.TaskItem) goods.getItem(1)).getStid());
        try {
            // The row is still shown but the task is locked, so the tap must give the off-shelf
            // toast and start nothing; finally restores "2" because server.db is shared with later
            // tests.
            task.islock = "4";
            tap(home, R.id.goods, 1);
            until(() -> "任务已下架".equals(toast()));
            assertNull(shadowOf(main).getNextStartedActivity());
        } finally {
            task.islock = "2";
        }
    }

    private TextView clockIn(View home) {
        tap(home, R.id.menus, 1);
        // The check-in dialog is a child fragment of the home page; its streak label is read, then
        // it is dismissed and awaited until gone.
        until(() -> !index.getChildFragmentManager().getFragments().isEmpty());
        BaseNiceDialog dialog = (BaseNiceDialog) index.getChildFragmentManager().getFragments().get(0);
        TextView streak = dialog.getDialog().findViewById(R.id.tv2);
        dialog.getDialog().findViewById(R.id.known).performClick();
        until(() -> index.getChildFragmentManager().getFragments().isEmpty());
        return streak;
    }

    @Test
    public void checkInShowsTheStreakOnceADay() {
        Db.User u = login("13900020003");
        View home = home();
        // A first check-in makes a one-day streak and +1, so credit 101; a second tap that day
        // only brings the toast.
        assertEquals("已连续签到1天，信誉分+1", clockIn(home).getText().toString());
        assertEquals(101, u.credit);
        tap(home, R.id.menus, 1);
        until(() -> "今天已签到".equals(toast()));
        assertEquals(101, u.credit);
    }

    @Test
    public void checkInStreakGoesOnFromYesterdayWithTheRewardCappedAtTen() {
        Db.User u = login("13900020004");
        // Sets the last check-in to yesterday: Db.time formats the time one day (86400000 ms)
        // back, and its first ten characters are kept as the day.
        u.clockday = Db.time(System.currentTimeMillis() - 86400000L).substring(0, 10);
        // Eleven days so far, so today makes twelve; the reward is capped, giving 110.
        u.clockdays = 11;
        assertEquals("已连续签到12天，信誉分最高+10", clockIn(home()).getText().toString());
        assertEquals(110, u.credit);
    }

    /** Adds 40 live tasks, so the feed has a second page; the test removes them. */
    private static List<String> moreTasks() {
        List<String> added = new ArrayList<>();
        synchronized (server.db) {
            // Forty live tasks push the feed past its 30-row first page, which the login test
            // checks after the reset.
            for (int i = 0; i < 40; i++) {
                Db.Task t = new Db.Task();
                t.stid = server.db.newId();
                t.projectname = "首页任务" + i;
                t.islock = "2";
                t.taskcount = 5;
                // newId gives each task its own key; the returned ids let each finally block
                // remove exactly these.
                server.db.tasks.put(t.stid, t);
                added.add(t.stid);
            }
        }
        return added;
    }

    private static List<?> rows(View home) {
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) home.findViewById(R.id.goods)).getAdapter()).getData();
    }

    /** Starts a load-more once the last one has settled. */
    private static void loadMore(SmartRefreshLayout refresh) {
        // Waits until no load is running and then two more seconds; autoLoadMore returns false
        // when it cannot start, which the assertion turns into a failure.
        until(() -> refresh.getState() == RefreshState.None);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(refresh.autoLoadMore());
    }

    @Test
    public void failedLoadMoreIsAskedForAgain() {
        login("13900020005");
        List<String> added = moreTasks();
        try {
            View home = home();
            SmartRefreshLayout refresh = home.findViewById(R.id.refresh_layout);
            // The first failure is only waited out; the second must show the 失败 toast; the third
            // load-more then succeeds.
            failNext("getssshomedata", 0);
            loadMore(refresh);
            until(() -> refresh.getState() == RefreshState.None);
            failNext("getssshomedata", 7);
            loadMore(refresh);
            until(() -> "失败".equals(toast()));
            loadMore(refresh);
            until(() -> rows(home).size() > 30);
            // Size equal to the distinct count shows no page was added twice across the retries.
            assertEquals(rows(home).size(), rows(home).stream().distinct().count());
        } finally {
            added.forEach(server.db.tasks::remove);
        }
    }

    @Test
    public void loginAfterLoadMoreShowsThePagesOnce() {
        login("13900020006");
        List<String> added = moreTasks();
        try {
            View home = home();
            loadMore(home.findViewById(R.id.refresh_layout));
            until(() -> rows(home).size() > 30);
            // The login event reloads the feed from its first page, so the extra pages are dropped
            // back to 30 rows.
            BusUtils.post("event_login");
            until(() -> rows(home).size() == 30);
        } finally {
            added.forEach(server.db.tasks::remove);
        }
    }
}
