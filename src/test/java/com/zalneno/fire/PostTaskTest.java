/*
 * Covers posting a task as its publisher. Filling the first form creates the task on the stub
 * server and opens the step screen, where steps are added through dialogs and the task is paid to
 * publish. Other tests check which choices the form sends and keeps for a draft, and which
 * incomplete forms and steps are refused. They also check that only a paid submission locks the
 * task, and that a failed server command or a missing time list leaves the form usable. form, next
 * and fill build screens or type fields, choose taps a row of the open choice dialog, and addStep
 * adds one step and waits for the list to grow.
 */
package com.zalneno.fire;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dl7.tag.TagLayout;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.zalneno.fire.ui.me.MyPostTaskActivity;
import com.zalneno.fire.ui.me.PostTaskActivity;
import com.zalneno.fire.ui.me.PostTaskNextActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import billing.PayStandIn;
import io.reactivex.plugins.RxJavaPlugins;
import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PostTaskTest extends TaskAppTest {

    @Test
    public void postsATaskWithItsStepsFromTheBalance() throws Exception {
        Db.User me = login("13900064001");
        // A balance of 100 covers the 10 × 1.50 = 15.00 charged at submit, leaving 85.
        me.balance = 100;
        MyPostTaskActivity posted = Robolectric.buildActivity(MyPostTaskActivity.class).setup().get();
        posted.findViewById(R.id.to_post).performClick();
        // The form is built from the intent the posted-tasks screen started, so it gets the extras
        // a real tap gives.
        PostTaskActivity form = Robolectric.buildActivity(PostTaskActivity.class, shadowOf(posted).getNextStartedActivity()).setup().get();
        fill(form, "10", "1.5");
        form.findViewById(R.id.to_next).performClick();
        // The form finishing means the first step succeeded, and its next intent carries the new
        // task's id.
        waitFor(form::isFinishing);
        Intent intent = shadowOf(form).getNextStartedActivity();
        Db.Task t = server.db.tasks.get(intent.getStringExtra("taskId"));
        assertEquals("抖音关注", t.projectname);
        assertEquals("1.50", t.commission);

        PostTaskNextActivity next = Robolectric.buildActivity(PostTaskNextActivity.class, intent).setup().get();
        // The preview is count times price: 10 × 1.5 = ¥15.00.
        assertEquals("¥15.00", text(next.findViewById(R.id.preview)));
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sample.png");
        // A three-byte file is enough for the upload the test waits on, since the picker result
        // only gives its path.
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        next.findViewById(R.id.add4).performClick();
        waitFor(() -> dialog(next) != null);
        ((EditText) dialog(next).findViewById(R.id.et1)).setText("上传关注截图");
        // The listener is cleared so the poll can tell when a tap has opened the picker; the tap
        // is repeated because a tap too close to an earlier one is ignored.
        PictureSelectionConfig.listener = null;
        waitFor(() -> {
            dialog(next).findViewById(R.id.img).performClick();
            return PictureSelectionConfig.listener != null;
        });
        LocalMedia media = new LocalMedia();
        media.setRealPath(image.getPath());
        // Calling the picker's listener stands in for the picker screen returning the chosen file.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        tap(next, R.id.ok);
        // The server's first step must carry an uploaded image path before more steps are added.
        waitFor(() -> t.steps.size() == 1 && !t.steps.get(0).simage.isEmpty());
        addStep(next, R.id.add2, "复制口令", "#关注");
        addStep(next, R.id.add3, "填写账号", null);
        RecyclerView steps = next.findViewById(R.id.rv_list);
        waitFor(() -> data(steps).size() == 3);
        // Long-pressing the third step and confirming deletes it, leaving the screenshot step and
        // the copy step.
        row(steps, 2, 0).performLongClick();
        tap(next, R.id.ok);
        waitFor(() -> data(steps).size() == 2);
        assertEquals("#关注", t.steps.get(1).scopy);
        assertEquals(2, t.steps.size());

        next.findViewById(R.id.submit).performClick();
        // Row 0 pays from the balance, as the insufficient-balance case in
        // aTaskOnlyGoesOutWhenPaid shows.
        choose(next, 0);
        waitFor(next::isFinishing);
        // Paying locks the task with islock "1", which takes 15 off the balance of 100.
        assertEquals("1", t.islock);
        assertEquals(85.0, me.balance, 0.001);
        // After publishing, the posted-tasks screen switches to page 2.
        assertEquals(2, ((ViewPager) posted.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void sendsTheChoicesTheFormShows() {
        Db.User me = login("13900064002");
        PostTaskActivity form = form("");
        fill(form, "10", "1");
        // The second entry of the time3 choice shows "2次" and is sent as both tasktype and
        // tasktypecount "2".
        form.findViewById(R.id.time3).performClick();
        choose(form, 1);
        assertEquals("2次", text(form.findViewById(R.id.time4)));
        form.findViewById(R.id.to_next).performClick();
        waitFor(form::isFinishing);
        Db.Task t = server.db.tasks.get(shadowOf(form).getNextStartedActivity().getStringExtra("taskId"));
        assertEquals("2", t.tasktype);
        assertEquals("2", t.tasktypecount);

        // editing a draft keeps its type, times and count
        Db.Task draft = task(me, "0", "3");
        // The draft's stored ids must come back as the labels the form shows and, unchanged, as
        // what it sends.
        draft.tasklabelcolumnid = "2";
        draft.taskcolumnname = "关注点赞";
        draft.commission = "0.50";
        draft.submittimeid = "3";
        draft.checktimeid = "13";
        draft.tasktype = "4";
        draft.tasktypecount = "5";
        PostTaskActivity edit = form(draft.stid);
        // idleFor lets the form's delayed loading run before its fields are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitFor(() -> "0.50".equals(text(edit.findViewById(R.id.price))));
        // Time id "3" shows as "24小时" and check id "13" as "48小时", taken from the server's time
        // lists.
        assertEquals("24小时", text(edit.findViewById(R.id.time1)));
        assertEquals("48小时", text(edit.findViewById(R.id.time2)));
        assertEquals("5次", text(edit.findViewById(R.id.time4)));
        edit.findViewById(R.id.to_next).performClick();
        waitFor(edit::isFinishing);
        assertEquals("2", draft.tasklabelcolumnid);
        assertEquals("3", draft.submittimeid);
        assertEquals("13", draft.checktimeid);
        assertEquals("5", draft.tasktypecount);
        assertEquals("0.50", draft.commission);
    }

    @Test
    public void refusesIncompleteFormsAndSteps() {
        Db.User me = login("13900064003");
        PostTaskActivity form = form("");
        // Count 5 is under the minimum of 10, so the first refusal is about the count.
        fill(form, "5", "1");
        form.findViewById(R.id.to_next).performClick();
        waitFor(() -> "最少10单".equals(toast()));
        // With the count fixed, price 0.5 is under the 1.00 minimum.
        fill(form, "10", "0.5");
        form.findViewById(R.id.to_next).performClick();
        waitFor(() -> "最低1.00元".equals(toast()));
        ((EditText) form.findViewById(R.id.name)).setText("");
        form.findViewById(R.id.to_next).performClick();
        waitFor(() -> "请输入项目名称".equals(toast()));
        assertFalse(form.isFinishing());
        // None of the refused attempts may create a task for this user on the server.
        assertTrue(server.db.tasks.values().stream().noneMatch(t -> me.userid.equals(t.userid)));

        // The step screen is built directly from a server draft with a preview extra, skipping the
        // form.
        PostTaskNextActivity next = next(task(me, "0"));
        next.findViewById(R.id.submit).performClick();
        waitFor(() -> "请添加任务步骤".equals(toast()));
        next.findViewById(R.id.add2).performClick();
        waitFor(() -> dialog(next) != null);
        ((EditText) dialog(next).findViewById(R.id.et1)).setText("复制口令");
        tap(next, R.id.ok);
        waitFor(() -> "请输入复制内容".equals(toast()));
        // Cancel closes the refused copy-step dialog before the screenshot-step dialog opens.
        dialog(next).findViewById(R.id.cancel).performClick();
        next.findViewById(R.id.add4).performClick();
        waitFor(() -> dialog(next) != null);
        ((EditText) dialog(next).findViewById(R.id.et1)).setText("上传截图");
        tap(next, R.id.ok);
        // A screenshot step with no picked image is refused.
        waitFor(() -> "请上传示例图".equals(toast()));
    }

    @Test
    public void aTaskOnlyGoesOutWhenPaid() {
        Db.User me = login("13900064004");
        MyPostTaskActivity posted = Robolectric.buildActivity(MyPostTaskActivity.class).setup().get();
        Db.Task t = task(me, "0");
        PostTaskNextActivity next = next(t);
        addStep(next, R.id.add3, "填写账号", null);
        next.findViewById(R.id.submit).performClick();
        choose(next, 0);
        waitFor(() -> "余额不足".equals(toast()));
        next.findViewById(R.id.submit).performClick();
        choose(next, 1);
        waitFor(() -> "支付未完成".equals(toast()));
        assertFalse(next.isFinishing());
        assertEquals("0", t.islock);
        ViewPager pager = posted.findViewById(R.id.viewpager);
        // The posted screen stays on page 0 while nothing has been paid.
        assertEquals(0, pager.getCurrentItem());

        // The static paid flag is reset in finally, so later tests see payments unpaid again.
        PayStandIn.setPaidForTest(true);
        try {
            next.findViewById(R.id.submit).performClick();
            choose(next, 2);
            waitFor(next::isFinishing);
            assertEquals(2, pager.getCurrentItem());
        } finally {
            PayStandIn.setPaidForTest(false);
        }
    }

    @Test
    public void aFailedFirstStepCanBeSentAgain() {
        login("13900064005");
        PostTaskActivity form = form("");
        fill(form, "10", "1");
        // The server fails the first-step command, so the button must become clickable again for a
        // retry.
        failCmd("releasetaskstep1", 0);
        form.findViewById(R.id.to_next).performClick();
        waitFor(() -> form.findViewById(R.id.to_next).isClickable());
        assertFalse(form.isFinishing());
    }

    @Test
    public void withoutTheTimesTheFormStaysUp() {
        Db.User me = login("13900064006");
        Db.Task draft = task(me, "0");
        failCmd("getreleasetasktimes", 0);
        List<Throwable> crashes = new ArrayList<>();
        // RxJava hands errors with no subscriber to this global handler; collecting them lets the
        // test assert none arose.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostTaskActivity.class).putExtra("taskId", draft.stid);
            PostTaskActivity edit = Robolectric.buildActivity(PostTaskActivity.class, intent).setup().get();
            TagLayout types = edit.findViewById(R.id.tag_layout);
            // The type tags still load while the time list fails.
            waitFor(() -> types.getChildCount() == 3);
            edit.findViewById(R.id.time1).performClick();
            // Tapping the time row opens no dialog while the times are missing.
            assertNull(dialog(edit));
            // the draft waits for the times it shows, however long they take
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // A real second on top of the idling gives a late error time to reach the handler.
            long end = System.currentTimeMillis() + 1000;
            waitFor(() -> System.currentTimeMillis() > end);
        } finally {
            // Setting the handler back to null restores RxJava's default handling for later tests.
            RxJavaPlugins.setErrorHandler(null);
        }
        assertEquals(Collections.emptyList(), crashes);
    }

    private static PostTaskActivity form(String taskId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostTaskActivity.class).putExtra("taskId", taskId);
        PostTaskActivity form = Robolectric.buildActivity(PostTaskActivity.class, intent).setup().get();
        TagLayout types = form.findViewById(R.id.tag_layout);
        // Waits for the three type tags and the first time label, both loaded from the server.
        waitFor(() -> types.getChildCount() == 3 && !text(form.findViewById(R.id.time1)).isEmpty());
        return form;
    }

    private static PostTaskNextActivity next(Db.Task t) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostTaskNextActivity.class)
                .putExtra("taskId", t.stid).putExtra("preview", "20.00");
        return Robolectric.buildActivity(PostTaskNextActivity.class, intent).setup().get();
    }

    private static void fill(Activity form, String count, String price) {
        // Waits until the type tags and times have loaded before typing.
        waitFor(() -> ((ViewGroup) form.findViewById(R.id.tag_layout)).getChildCount() > 0
                && !text(form.findViewById(R.id.time2)).isEmpty());
        ((EditText) form.findViewById(R.id.name)).setText("抖音关注");
        ((EditText) form.findViewById(R.id.title)).setText("关注账号");
        ((EditText) form.findViewById(R.id.content)).setText("关注后截图提交");
        ((EditText) form.findViewById(R.id.count)).setText(count);
        ((EditText) form.findViewById(R.id.price)).setText(price);
    }

    /** Picks the row of the open choice dialog. */
    private static void choose(FragmentActivity a, int position) {
        waitFor(() -> dialog(a) != null);
        row(dialog(a).findViewById(R.id.rv_list), position, 0).performClick();
        waitFor(() -> true);
    }

    private static void addStep(PostTaskNextActivity next, int add, String stxt, String scopy) {
        RecyclerView steps = next.findViewById(R.id.rv_list);
        // Counting rows first makes the wait below expect exactly one more step.
        int before = data(steps).size();
        next.findViewById(add).performClick();
        waitFor(() -> dialog(next) != null);
        Dialog d = dialog(next);
        ((EditText) d.findViewById(R.id.et1)).setText(stxt);
        // A null scopy is for steps whose dialog has no copy text to fill.
        if (scopy != null) {
            ((EditText) d.findViewById(R.id.et2)).setText(scopy);
        }
        tap(next, R.id.ok);
        waitFor(() -> data(steps).size() == before + 1);
    }
}
