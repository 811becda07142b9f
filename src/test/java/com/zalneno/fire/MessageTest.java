/*
 * Tests the "我的消息" list of the message centre: opening a message shows its detail and marks it
 * read, paging runs through load-more and refresh on a SmartRefreshLayout, and a failed load shows
 * a note. myMessages builds MessageActivity with tab extra 1, picks the tab fragment whose "type"
 * is "2", and waits until its adapter holds the given count. until advances the main looper 100 ms
 * before each check so animations and layout progress while the test waits. The activity field
 * keeps the last screen built, so started intents can be read from it.
 */
package com.zalneno.fire;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.zalneno.fire.ui.index.MessageActivity;
import com.zalneno.fire.ui.index.MessageDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessageTest extends AppTest {
    private MessageActivity activity;

    /** Opens the message centre on "我的消息" as the home bell does and returns that tab's list. */
    private View myMessages(int count) {
        // The "tab" extra of 1 opens the centre on this tab, the way the home bell does.
        activity = Robolectric.buildActivity(MessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class).putExtra("tab", 1)).setup().get();
        // get() throws if no fragment has type "2", which fails the test at once.
        Fragment tab = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> "2".equals(f.getArguments().getString("type"))).findFirst().get();
        until(() -> adapter(tab.getView()).getData().size() == count);
        return tab.getView();
    }

    private static BaseQuickAdapter<?, ?> adapter(View tab) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) tab.findViewById(R.id.rv_list)).getAdapter();
    }

    /** Waits while the clock runs on, for animations and layout. */
    private static void until(BooleanSupplier condition) {
        waitFor(() -> {
            // idleFor moves Robolectric's clock forward, so timed work such as the refresh
            // animations can finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    @Test
    public void messageOpensItsDetailAndBecomesRead() {
        Db.User u = login("13900020011");
        RecyclerView list = myMessages(1).findViewById(R.id.rv_list);
        // Rows exist only after layout, which the advancing clock lets happen.
        until(() -> list.getChildCount() > 0);
        View row = list.getChildAt(0);
        assertEquals("注册成功", ((TextView) row.findViewById(R.id.title)).getText().toString());
        // Before the tap the row shows the unread marker; afterwards it must switch to the read
        // marker.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_unread).getVisibility());
        row.performClick();
        until(() -> list.getChildAt(0).findViewById(R.id.tv_read).getVisibility() == View.VISIBLE);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), next.getComponent().getClassName());
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, next).setup().get();
        TextView content = detail.findViewById(R.id.content);
        until(() -> content.length() > 0);
        assertEquals("注册成功", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        assertEquals("欢迎加入聚燃，快去任务大厅领取第一个任务吧。", content.getText().toString());
        // The server's user record must list the opened message's id as read.
        assertTrue(u.read.contains(next.getStringExtra("messageId")));
    }

    @Test
    public void loadMoreStopsAtTheLastPageAndRefreshStartsOverWithSpinnersFinished() {
        Db.User u = login("13900020012");
        // Adds 35 messages to the one a fresh user has, 36 in all.
        for (int i = 0; i < 35; i++) {
            server.db.message(u.userid, "消息" + i, "内容");
        }
        // The first page holds 30 of them.
        View tab = myMessages(30);
        SmartRefreshLayout layout = tab.findViewById(R.id.refresh_layout);
        // autoLoadMore returns true when it starts a load.
        assertTrue(layout.autoLoadMore());
        // The second page brings the total to 36 and the layout must return to idle.
        until(() -> adapter(tab).getData().size() == 36 && layout.getState() == RefreshState.None);
        // After the last page load-more is off, so it refuses to start.
        assertFalse(layout.autoLoadMore());

        // One more message makes 37 for the next round.
        server.db.message(u.userid, "新消息", "内容");
        assertTrue(layout.autoRefresh());
        // A refresh starts over from the first page of 30 and turns load-more back on.
        until(() -> adapter(tab).getData().size() == 30 && layout.getState() == RefreshState.None);
        assertTrue(layout.autoLoadMore());
        until(() -> adapter(tab).getData().size() == 37 && layout.getState() == RefreshState.None);
    }

    @Test
    public void aFailedLoadShowsItsNoteAndAFailedRefreshStillFinishes() {
        login("13900020013");
        // The list command is made to fail on the stub server, so the first load ends with the
        // failure toast.
        failCmd("getssshomemessage", 1);
        View tab = myMessages(0);
        waitFor(() -> "失败".equals(toast()));

        failCmd("getssshomemessage", 0);
        SmartRefreshLayout layout = tab.findViewById(R.id.refresh_layout);
        assertTrue(layout.autoRefresh());
        // The refresh must end in state None, so the layout is not left spinning.
        until(() -> layout.getState() == RefreshState.None);
    }
}
