/*
 * Tests reviewing submitted takes of a posted task: approving one from the posted-task list, and
 * rejecting one with a reason. Each test seeds the server's database with a poster, workers, a
 * task and takes. It then drives the screens through Robolectric and checks both what the screens
 * show and the records the server changed.
 */
package com.zalneno.fire;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.zalneno.fire.ui.me.MyPostTaskActivity;
import com.zalneno.fire.ui.me.ReviewTaskActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ReviewTaskTest extends TaskAppTest {

    @Test
    public void approvingPaysTheWorkerAndRefreshesThePostedList() {
        // The logged-in user is the poster; the worker's balance is what approval must raise.
        Db.User me = login("13900063001"), worker = user("13900063002");
        Db.Task t = task(me, "2", "3");
        Db.MyTask first = take(t, worker, "3");
        // The review dialog must show this input for the task's only step; the later submit time
        // goes with the assertion that row 0 is this worker.
        first.inputs.put(t.steps.get(0).stepid, "我的账号");
        first.submittime = Db.time(System.currentTimeMillis() + 60000);
        // A second submitted take makes two waiting, so the posted list's counter reads 2 before
        // approval and 1 after.
        take(t, user("13900063003"), "3");
        MyPostTaskActivity posted = Robolectric.buildActivity(MyPostTaskActivity.class).setup().get();
        RecyclerView live = page(posted, 2);
        waitFor(() -> data(live).size() == 1);
        assertEquals("2 待审核", text(row(live, 0, R.id.to_review)));
        row(live, 0, R.id.to_review).performClick();

        // The review screen is opened with the intent that tapping the row started.
        ReviewTaskActivity a = Robolectric.buildActivity(ReviewTaskActivity.class, shadowOf(posted).getNextStartedActivity()).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_list);
        waitFor(() -> data(list).size() == 2);
        assertEquals(worker.name, text(row(list, 0, R.id.tv1)));
        row(list, 0, 0).performClick();
        waitFor(() -> dialog(a) != null);
        assertEquals("我的账号", text(row(dialog(a).findViewById(R.id.rv_list), 0, R.id.input3)));
        tap(a, R.id.ok);
        // Approval sets the take to state 4, drops it from the list and pays the task's 2.00
        // commission, so the balance goes from 0 to 2.0.
        waitFor(() -> "4".equals(first.mtstatus));
        waitFor(() -> data(list).size() == 1);
        assertEquals(2.0, worker.balance, 0.001);
        // The posted list refreshes its counter while it stays open.
        waitFor(() -> "1 待审核".equals(text(row(live, 0, R.id.to_review))));
    }

    @Test
    public void rejectingNeedsAReasonAndShowsIt() {
        Db.User me = login("13900063004"), worker = user("13900063005");
        Db.Task t = task(me, "2", "3");
        Db.MyTask m = take(t, worker, "3");
        // Opens the review screen directly by the task's stid, without going through the posted
        // list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReviewTaskActivity.class).putExtra("taskId", t.stid);
        ReviewTaskActivity a = Robolectric.buildActivity(ReviewTaskActivity.class, intent).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_list);
        waitFor(() -> data(list).size() == 1);
        row(list, 0, 0).performClick();

        // With the reason field empty, rejecting only shows the toast, and the take stays in state
        // 3.
        tap(a, R.id.reject);
        waitFor(() -> "请输入驳回原因".equals(toast()));
        assertEquals("3", m.mtstatus);
        ((EditText) dialog(a).findViewById(R.id.et1)).setText("截图不符");
        tap(a, R.id.reject);
        // The reject call's changes are read under the database lock, so the status and failtip
        // are checked together.
        waitForServer(() -> "5".equals(m.mtstatus));
        assertEquals("截图不符", m.failtip);
        assertEquals(0, worker.balance, 0.001);
        waitFor(() -> data(list).isEmpty());

        ((TabLayout) a.findViewById(R.id.tablayout)).getTabAt(2).select();
        waitFor(() -> data(list).size() == 1);
        assertEquals("驳回原因：截图不符", text(row(list, 0, R.id.reason)));
        row(list, 0, 0).performClick();
        waitFor(() -> dialog(a) != null);
        assertEquals(View.GONE, dialog(a).findViewById(R.id.btns).getVisibility());
    }
}
