/*
 * Tests the screen of tasks the user has joined, using TaskAppTest helpers that create posted
 * tasks, join them with a given mtstatus and reach the tab pages, rows and dialogs. The tests give
 * up an in-progress task, rate a finished one and confirm on a rejected one, and check that a
 * second rating does not carry the first one's stars. Other tests check that paging still fetches
 * the remaining rows after a row is removed or a load fails, and that a rebound row shows the
 * button for its new status. rate fills and sends the rating dialog.
 */
package com.zalneno.fire;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.dl7.tag.TagLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.zalneno.fire.data.JoinTaskList;
import com.zalneno.fire.ui.me.MyInTaskActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import per.wsj.library.AndRatingBar;
import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class JoinedTaskTest extends TaskAppTest {

    @Test
    public void givesUpRatesAndAppealsJoinedTasks() {
        Db.User me = login("13900061001"), poster = user("13900061002");
        // Statuses "2", "4" and "5" put the three joined tasks on pages 0, 4 and 2 below.
        Db.MyTask doing = take(task(poster, "2"), me, "2");
        Db.MyTask done = take(task(poster, "2"), me, "4");
        Db.MyTask failed = take(task(poster, "2"), me, "5");
        failed.failtip = "截图不清晰";
        MyInTaskActivity a = Robolectric.buildActivity(MyInTaskActivity.class).setup().get();

        RecyclerView inProgress = page(a, 0);
        waitFor(() -> data(inProgress).size() == 1);
        row(inProgress, 0, R.id.quit).performClick();
        // Confirming the give-up dialog removes the joined record from server.db.mytasks, and the
        // row from the list.
        tap(a, R.id.ok);
        waitFor(() -> data(inProgress).isEmpty());
        assertFalse(server.db.mytasks.contains(doing));

        RecyclerView finished = page(a, 4);
        waitFor(() -> data(finished).size() == 1);
        // A finished row's button reads 评论 and opens the rating dialog.
        assertEquals("评论", text(row(finished, 0, R.id.quit)));
        row(finished, 0, R.id.quit).performClick();
        // Four stars and the tags at positions 0 and 2; the server stores score "4", the tag texts
        // joined by a space, and status "7".
        rate(a, 4, 0, 2);
        waitForServer(() -> "7".equals(done.mtstatus));
        assertEquals("4", done.score);
        assertEquals("审核快 任务简单", done.scoredesc);

        RecyclerView rejected = page(a, 2);
        waitFor(() -> data(rejected).size() == 1);
        // A rejected row shows its failtip after the reason prefix.
        assertEquals("失败原因：截图不清晰", text(row(rejected, 0, R.id.reason)));
        row(rejected, 0, R.id.quit).performClick();
        tap(a, R.id.ok);
        // Confirming on the rejected row sets the record's status to "8".
        waitFor(() -> "8".equals(failed.mtstatus));
    }

    @Test
    public void eachRatingStartsFresh() {
        Db.User me = login("13900061003"), poster = user("13900061004");
        Db.MyTask first = take(task(poster, "2"), me, "4");
        Db.MyTask second = take(task(poster, "2"), me, "4");
        MyInTaskActivity a = Robolectric.buildActivity(MyInTaskActivity.class).setup().get();
        RecyclerView finished = page(a, 4);
        waitFor(() -> data(finished).size() == 2);

        row(finished, 1, R.id.quit).performClick();
        rate(a, 4, 0, 2);
        // Once its item turns "7", the row's button reads 已评论 and tapping it opens no dialog.
        waitFor(() -> "7".equals(((JoinTaskList.Item) data(finished).get(1)).getMtstatus()));
        assertEquals("已评论", text(row(finished, 1, R.id.quit)));
        row(finished, 1, R.id.quit).performClick();
        assertNull(dialog(a));

        // the second task gets only its own tag and no stars, not the first task's rating
        row(finished, 0, R.id.quit).performClick();
        // No stars and only the tag at position 6; second.score "0" shows the first rating's four
        // stars were not carried over.
        rate(a, 0, 6);
        waitForServer(() -> "7".equals(second.mtstatus));
        assertEquals("审核久", second.scoredesc);
        assertEquals("0", second.score);
        assertEquals("4", first.score);
    }

    @Test
    public void theRestStillLoadsAfterAGiveUp() {
        Db.User me = login("13900061005"), poster = user("13900061006");
        Db.Task t = task(poster, "2");
        // Thirty-two joined tasks exceed the 30-row first page, so the last two need a load-more.
        for (int i = 0; i < 32; i++) {
            take(t, me, "2");
        }
        MyInTaskActivity a = Robolectric.buildActivity(MyInTaskActivity.class).setup().get();
        RecyclerView inProgress = page(a, 0);
        SmartRefreshLayout more = (SmartRefreshLayout) inProgress.getParent();
        waitFor(() -> data(inProgress).size() == 30);
        loadMore(more);
        waitFor(() -> data(inProgress).size() == 32);

        row(inProgress, 0, R.id.quit).performClick();
        tap(a, R.id.ok);
        // After one give-up the list reloads to 30 while the server holds 31, so the next
        // load-more must bring exactly the one left, not repeat a row or skip one.
        waitFor(() -> data(inProgress).size() == 30 && server.db.mytasks.stream().filter(m -> m.userid.equals(me.userid)).count() == 31);
        loadMore(more);
        waitFor(() -> data(inProgress).size() == 31);
    }

    @Test
    public void aFailedPageLoadsOnTheNextTry() {
        Db.User me = login("13900061007"), poster = user("13900061008");
        Db.Task t = task(poster, "2");
        for (int i = 0; i < 32; i++) {
            take(t, me, "2");
        }
        MyInTaskActivity a = Robolectric.buildActivity(MyInTaskActivity.class).setup().get();
        RecyclerView inProgress = page(a, 0);
        SmartRefreshLayout more = (SmartRefreshLayout) inProgress.getParent();
        waitFor(() -> data(inProgress).size() == 30);
        // The next getjointasklist call fails; waiting until the layout leaves Loading makes sure
        // the failed load ended before the retry, which must bring all 32.
        failNext("getjointasklist", 0);
        loadMore(more);
        waitFor(() -> more.getState() != RefreshState.Loading);
        loadMore(more);
        waitFor(() -> data(inProgress).size() == 32);
    }

    @Test
    public void aReusedRowShowsItsOwnButton() {
        Db.User me = login("13900061009");
        // A task already at "7" is rated, so its button reads 已评论.
        take(task(user("13900061010"), "2"), me, "7");
        MyInTaskActivity a = Robolectric.buildActivity(MyInTaskActivity.class).setup().get();
        RecyclerView finished = page(a, 4);
        waitFor(() -> data(finished).size() == 1);
        assertEquals("已评论", text(row(finished, 0, R.id.quit)));
        ((JoinTaskList.Item) data(finished).get(0)).setMtstatus("2");
        finished.getAdapter().notifyDataSetChanged();
        assertEquals("放弃", text(row(finished, 0, R.id.quit)));
    }

    /** Gives the stars (none for 0) and taps the tags at the positions in the open rating dialog, then sends it. */
    private static void rate(MyInTaskActivity a, int stars, int... tags) {
        waitFor(() -> dialog(a) != null);
        Dialog d = dialog(a);
        // Zero leaves the bar untouched, so the dialog's starting rating is sent, which the second
        // rating test expects to arrive as "0".
        if (stars > 0) {
            ((AndRatingBar) d.findViewById(R.id.rating)).setRating(stars);
        }
        TagLayout layout = d.findViewById(R.id.tag_layout);
        for (int tag : tags) {
            // Tags are tapped by child position in the layout.
            layout.getChildAt(tag).performClick();
        }
        d.findViewById(R.id.ok).performClick();
    }
}
