/*
 * Tests the publisher's list of posted tasks, paged by task state. The tasks each test places show
 * page 0 holding drafts and failed tasks, page 2 showing ones, page 3 paused ones and page 4 ended
 * ones. Row actions are confirmed with the ok button and checked against the task's islock and the
 * user's fields on the stub server. The other tests cover zero quotas and waiting reviews blocking
 * actions, and which screen each row opens. They also cover paging after a failed load or a
 * removal, and a reused row's visibility.
 */
package com.zalneno.fire;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zalneno.fire.data.ManageTaskList;
import com.zalneno.fire.ui.index.TaskDetailActivity;
import com.zalneno.fire.ui.me.MyPostTaskActivity;
import com.zalneno.fire.ui.me.PostTaskActivity;
import com.zalneno.fire.ui.me.ReviewTaskActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class PostedTaskTest extends TaskAppTest {

    @Test
    public void topsRefreshesPausesResumesTakesDownAndDeletes() {
        Db.User me = login("13900062001");
        // viplevel "1" gives quotas for top and refresh; the second test, without it, gets the
        // zero-quota toasts.
        me.viplevel = "1";
        Db.Task showing = task(me, "2"), paused = task(me, "4"), ended = task(me, "5");
        MyPostTaskActivity a = Robolectric.buildActivity(MyPostTaskActivity.class).setup().get();

        RecyclerView live = page(a, 2);
        waitFor(() -> data(live).size() == 1);
        row(live, 0, R.id.top).performClick();
        tap(a, R.id.ok);
        // A set topendtime shows the top was accepted.
        waitFor(() -> !showing.topendtime.isEmpty());
        row(live, 0, R.id.refresh).performClick();
        tap(a, R.id.ok);
        // The refresh is seen through the user's refused count reaching 1.
        waitFor(() -> me.refused == 1);
        assertEquals("暂停", text(row(live, 0, R.id.pause)));
        row(live, 0, R.id.pause).performClick();
        tap(a, R.id.ok);
        // Pausing sets islock "4" and drops the task from the showing page.
        waitFor(() -> "4".equals(showing.islock));
        waitFor(() -> data(live).isEmpty());

        RecyclerView onHold = page(a, 3);
        waitFor(() -> data(onHold).size() == 1);
        assertEquals("继续", text(row(onHold, 0, R.id.pause)));
        row(onHold, 0, R.id.pause).performClick();
        tap(a, R.id.ok);
        // Resuming the other paused task sets it back to "2", leaving only the newly paused one on
        // this page.
        waitFor(() -> "2".equals(paused.islock));
        waitFor(() -> data(onHold).size() == 1 && showing.stid.equals(((ManageTaskList.Item) data(onHold).get(0)).getStid()));
        row(onHold, 0, R.id.down).performClick();
        tap(a, R.id.ok);
        waitForServer(() -> "5".equals(showing.islock));
        // Taking the task down credits the publisher's balance, which ends at 20.
        assertEquals(20.0, me.balance, 0.001);

        RecyclerView over = page(a, 4);
        waitFor(() -> data(over).size() == 1);
        row(over, 0, R.id.del).performClick();
        tap(a, R.id.ok);
        // Deleting an ended task sets islock "7".
        waitFor(() -> "7".equals(ended.islock));
    }

    @Test
    public void refusesTopWithoutQuotaAndTakeDownWithWaitingReviews() {
        Db.User me = login("13900062002");
        Db.Task t = task(me, "2");
        // A taker record with status "3" counts as a waiting review, which blocks the take-down
        // below.
        take(t, user("13900062003"), "3");
        MyPostTaskActivity a = Robolectric.buildActivity(MyPostTaskActivity.class).setup().get();
        RecyclerView live = page(a, 2);
        waitFor(() -> data(live).size() == 1);

        row(live, 0, R.id.top).performClick();
        waitFor(() -> "当前剩余置顶次数为0，请购买会员".equals(toast()));
        // With a zero quota, neither top nor refresh opens a confirm dialog.
        assertNull(dialog(a));
        row(live, 0, R.id.refresh).performClick();
        waitFor(() -> "当前剩余刷新次数为0，请购买会员".equals(toast()));
        assertNull(dialog(a));

        row(live, 0, R.id.down).performClick();
        tap(a, R.id.ok);
        waitFor(() -> "有待审核的记录，暂不能下架".equals(toast()));
        // The refused take-down leaves the task showing and the balance untouched.
        assertEquals("2", t.islock);
        assertEquals(0, me.balance, 0.001);
    }

    @Test
    public void rowsOpenTheScreenOfTheirState() {
        Db.User me = login("13900062004");
        Db.Task draft = task(me, "0"), failed = task(me, "3"), showing = task(me, "2");
        failed.failtxt = "标题不清楚";
        failed.updatetime = Db.time(System.currentTimeMillis() + 60000);
        take(showing, user("13900062005"), "3");
        MyPostTaskActivity a = Robolectric.buildActivity(MyPostTaskActivity.class).setup().get();

        RecyclerView drafts = page(a, 0);
        // Page 0 holds both the draft and the failed task, with the failed one as row 0 showing
        // its reason.
        waitFor(() -> data(drafts).size() == 2);
        assertEquals("失败原因：标题不清楚", text(row(drafts, 0, R.id.reason)));
        row(drafts, 1, 0).performClick();
        assertStarted(a, PostTaskActivity.class, draft.stid);

        RecyclerView live = page(a, 2);
        waitFor(() -> data(live).size() == 1);
        row(live, 0, 0).performClick();
        assertStarted(a, TaskDetailActivity.class, showing.stid);
        assertEquals("1 待审核", text(row(live, 0, R.id.to_review)));
        row(live, 0, R.id.to_review).performClick();
        assertStarted(a, ReviewTaskActivity.class, showing.stid);
    }

    @Test
    public void theRestStillLoadsAfterAFailedPageOrAPause() {
        Db.User me = login("13900062006");
        // 32 showing tasks fill a first page of 30, leaving 2 for the next load.
        for (int i = 0; i < 32; i++) {
            task(me, "2");
        }
        MyPostTaskActivity a = Robolectric.buildActivity(MyPostTaskActivity.class).setup().get();
        RecyclerView live = page(a, 2);
        SmartRefreshLayout more = (SmartRefreshLayout) live.getParent();
        waitFor(() -> data(live).size() == 30);
        // The next page load fails once; a second load must still fetch the remaining 2.
        failNext("getmanagetasklist", 1);
        loadMore(more);
        waitFor(() -> "失败".equals(toast()));
        loadMore(more);
        waitFor(() -> data(live).size() == 32);

        row(live, 0, R.id.pause).performClick();
        tap(a, R.id.ok);
        // Pausing a task reloads the first page: 30 of the 31 still showing, with one more on the
        // next load.
        waitFor(() -> data(live).size() == 30);
        loadMore(more);
        waitFor(() -> data(live).size() == 31);
    }

    @Test
    public void aReusedRowShowsWhatRemains() {
        Db.User me = login("13900062007");
        task(me, "2");
        MyPostTaskActivity a = Robolectric.buildActivity(MyPostTaskActivity.class).setup().get();
        RecyclerView live = page(a, 2);
        waitFor(() -> data(live).size() == 1);
        ManageTaskList.Item item = (ManageTaskList.Item) data(live).get(0);
        // Rebinding the same row with islock "0" hides tv3 and "2" shows it again, so the binder
        // must set visibility both ways.
        item.setIslock("0");
        live.getAdapter().notifyDataSetChanged();
        assertEquals(View.GONE, row(live, 0, R.id.tv3).getVisibility());
        item.setIslock("2");
        live.getAdapter().notifyDataSetChanged();
        assertEquals(View.VISIBLE, row(live, 0, R.id.tv3).getVisibility());
    }

    private static void assertStarted(MyPostTaskActivity a, Class<?> screen, String taskId) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(taskId, next.getStringExtra("taskId"));
    }
}
