/*
 * Drives TaskDetailActivity under Robolectric and checks how taking, filling in, uploading,
 * submitting and watching ads change both the screen and the records in server.db. Each test logs
 * in its own phone number and works on a fresh copy of a seed task, so the records that take finds
 * belong to that test alone. open fills the shared controller and btn fields that openAndTake and
 * the tests click through, and close must run in finally so the next open starts clean. Results
 * are read back from server.db while holding its lock, as copy and take do.
 */
package com.zalneno.fire;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.zalneno.fire.base.MyApp;
import com.zalneno.fire.data.MyData;
import com.zalneno.fire.ui.index.TaskDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TaskDetailTest extends AppTest {

    /**
     * Controller of the activity opened last; open replaces it, and close tears it down and sets
     * it back to null.
     */
    private ActivityController<TaskDetailActivity> controller;
    /**
     * Main action button of the opened activity; its text (我要参与, 提交任务, 继续任务, 待结算, 已结算) is the
     * state the tests wait on.
     */
    private TextView btn;

    /** A fresh copy of a seed task (its own id and places), owned by the seed poster. */
    private Db.Task copy(String id) {
        // Holding the server.db lock makes the read and the put one step against other code that
        // locks the same object.
        synchronized (server.db) {
            // The Gson round trip gives a deep copy, so a test can change its steps or adsource
            // without touching the seed task; the copy then gets a new id and is stored under it.
            Db.Task t = server.gson.fromJson(server.gson.toJson(server.db.tasks.get(id)), Db.Task.class);
            t.stid = server.db.newId();
            server.db.tasks.put(t.stid, t);
            return t;
        }
    }

    private Db.MyTask take(Db.User u, Db.Task t) {
        synchronized (server.db) {
            // Matches on both user id and task id; answers null when the user hasn't taken the
            // task, so callers that read its fields depend on the take having happened.
            return server.db.mytasks.stream().filter(m -> m.userid.equals(u.userid) && m.taskid.equals(t.stid)).findFirst().orElse(null);
        }
    }

    /** Opens the task as the home feed does (TaskDetailActivity.start). */
    private TaskDetailActivity open(Db.Task t, String button) {
        // setup runs create, start and resume, so the screen's load begins here; the task id
        // travels as the "taskId" extra.
        controller = Robolectric.buildActivity(TaskDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TaskDetailActivity.class).putExtra("taskId", t.stid)).setup();
        btn = controller.get().findViewById(R.id.btn);
        // the layout's button already reads 我要参与: wait for the task id line the load fills in too
        TextView id = controller.get().findViewById(R.id.tv3);
        waitFor(() -> button.equals(btn.getText().toString()) && id.length() > 0);
        return controller.get();
    }

    /** Opens the task and takes it with 我要参与. */
    private TaskDetailActivity openAndTake(Db.Task t, String next) {
        TaskDetailActivity a = open(t, "我要参与");
        // Taking the task on the server turns the button to the next state, e.g. 提交任务 for an
        // upload task or 继续任务 for an ad task.
        btn.performClick();
        waitFor(() -> next.equals(btn.getText().toString()));
        return a;
    }

    private static View row(RecyclerView steps, int position) {
        // A fixed 1080 px width and an unbounded height, followed by a layout pass, give the
        // list's rows view holders; before any layout, findViewHolderForAdapterPosition finds
        // nothing.
        steps.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        steps.layout(0, 0, 1080, steps.getMeasuredHeight());
        return steps.findViewHolderForAdapterPosition(position).itemView;
    }

    private static BaseNiceDialog niceDialog(TaskDetailActivity a) {
        // Keeps the last BaseNiceDialog in the fragment list, so with several dialogs the last one
        // listed wins; null when none is shown.
        BaseNiceDialog last = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            last = f instanceof BaseNiceDialog ? (BaseNiceDialog) f : last;
        }
        return last;
    }

    private static boolean loadingShown() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // A ProgressDialog that was shown but has since been dismissed doesn't count, so this
            // turns false once the loading indicator goes away.
            if (d instanceof ProgressDialog && d.isShowing()) {
                return true;
            }
        }
        return false;
    }

    private void close() {
        if (controller != null) {
            // Pause, stop and destroy run in lifecycle order before the field is cleared.
            controller.pause().stop().destroy();
            controller = null;
        }
    }

    @Test
    public void takeTypeUploadAndSubmit() throws Exception {
        Db.User u = login("13900030301");
        Db.Task t = copy("2");
        try {
            // Seed task 2 is an upload-type task, so taking it turns the button to 提交任务.
            TaskDetailActivity a = openAndTake(t, "提交任务");
            assertEquals("下载快看资讯并注册", ((TextView) a.findViewById(R.id.tv4)).getText().toString());
            RecyclerView steps = a.findViewById(R.id.stepList);
            ((EditText) row(steps, 1).findViewById(R.id.input3)).setText("13900030301");
            // the picker ignores a tap within 800 ms of its last one, which may be an earlier test's
            View step4 = row(steps, 2).findViewById(R.id.step4);
            // A one-element array lets the lambda hand the started intent back out.
            Intent[] picker = new Intent[1];
            waitFor(() -> {
                step4.performClick();
                return (picker[0] = shadowOf(a).getNextStartedActivity()) != null;
            });
            // The started screen comes from the picture picker library, which shows that the tap
            // reached the picker and not some other screen.
            assertTrue(picker[0].getComponent().getClassName().startsWith("com.luck.picture.lib."));
            File shot = File.createTempFile("shot", ".png");
            // The file holds only the four bytes of a PNG signature; the upload needs a real path,
            // not a decodable image.
            Files.write(shot.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
            LocalMedia media = new LocalMedia();
            media.setRealPath(shot.getPath());
            // Calls the picker's static result listener with the one file, as the picker does
            // after a choice.
            PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
            // Waits for the server to hold the upload under step "23" and for the loading dialog
            // to close, so the submit click isn't made while the upload is still running.
            waitFor(() -> take(u, t).uploads.containsKey("23") && !loadingShown());
            btn.performClick();
            waitFor(() -> "待结算".equals(btn.getText().toString()));
            // performClick answers true only when a click listener ran, so false shows that the
            // 待结算 button does nothing.
            assertFalse("the grey button submits nothing", btn.performClick());
            Db.MyTask m = take(u, t);
            assertEquals("3", m.mtstatus);
            assertEquals("13900030301", m.inputs.get("22"));
        } finally {
            close();
        }
    }

    @Test
    public void watchAdsThroughTheCsjStandIn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Db.User u = login("13900030302");
        Db.Task t = copy("1"); // adsource "adset": CSJ, 3 ads
        try {
            TaskDetailActivity a = openAndTake(t, "继续任务");
            // Each watched ad adds one to exeprogress on the server and opens a dialog that shows
            // the count.
            btn.performClick();
            waitFor(() -> niceDialog(a) != null);
            assertEquals(1, take(u, t).exeprogress);
            TextView progress = niceDialog(a).getDialog().findViewById(R.id.tv2);
            assertEquals("当前任务进度1/3", progress.getText().toString());
            // ok in the dialog plays the next ad, which brings the count to 2.
            niceDialog(a).getDialog().findViewById(R.id.ok).performClick();
            waitFor(() -> take(u, t).exeprogress == 2);
            // Reopening from scratch with the button already at 继续任务 shows that the progress is
            // kept on the server and not only in this activity.
            close();

            // later, back on the task from the feed: the last ad completes it
            open(t, "继续任务");
            btn.performClick();
            waitFor(() -> "已结算".equals(btn.getText().toString()));
            // The third of three ads settles the task: mtstatus becomes "4" and this user's credit
            // reads 103.
            assertEquals("4", take(u, t).mtstatus);
            assertEquals(103, u.credit);
            assertFalse(loadingShown());
        } finally {
            close();
        }
    }

    @Test
    public void otherAdSourcesPlayThroughBaidu() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Db.User u = login("13900030303");
        Db.Task t = copy("1");
        // An empty adsource takes a path other than "adset"; a watched ad must still count and
        // open the dialog, and no loading dialog may stay up.
        t.adsource = "";
        try {
            TaskDetailActivity a = openAndTake(t, "继续任务");
            btn.performClick();
            waitFor(() -> niceDialog(a) != null);
            assertEquals(1, take(u, t).exeprogress);
            assertFalse(loadingShown());
        } finally {
            close();
        }
    }

    @Test
    public void stepInputsAreRequiredAndStayWithTheirStep() {
        Db.User u = login("13900030304");
        Db.Task t = copy("4"); // one text step "41"
        // Deep copy of the only step, given id "42", so the task has two text steps of the same
        // kind.
        Db.Step second = server.gson.fromJson(server.gson.toJson(t.steps.get(0)), Db.Step.class);
        second.stepid = "42";
        t.steps.add(second);
        try {
            TaskDetailActivity a = openAndTake(t, "提交任务");
            btn.performClick();
            // With both inputs empty, the submit is refused with a toast and the button stays at
            // 提交任务.
            assertEquals("请输入提交内容", toast());

            RecyclerView steps = a.findViewById(R.id.stepList);
            RecyclerView.ViewHolder first = steps.getChildViewHolder(row(steps, 0));
            EditText input = first.itemView.findViewById(R.id.input3);
            input.setText("aaa");
            // the row is reused for the second step, as when the list recycles it
            steps.getAdapter().bindViewHolder(first, 1);
            // bbb, typed after the rebind, must land under "42" while aaa stays under "41"; if the
            // input still wrote to the step it was first bound to, "41" would read bbb.
            input.setText("bbb");
            btn.performClick();
            waitFor(() -> "待结算".equals(btn.getText().toString()));
            assertEquals("aaa", take(u, t).inputs.get("41"));
            assertEquals("bbb", take(u, t).inputs.get("42"));
        } finally {
            close();
        }
    }

    /** The seconds of the deadline countdown, e.g. 7199 for "请在 00天01时59分59秒 内完成". */
    private static long seconds(TextView tv10) {
        // Keeps only the digit runs, in the order days, hours, minutes, seconds.
        String[] n = tv10.getText().toString().replaceAll("[^0-9]+", " ").trim().split(" ");
        // For example, 01天00时00分05秒 gives ((1*24+0)*60+0)*60+5 = 86405.
        return ((Long.parseLong(n[0]) * 24 + Long.parseLong(n[1])) * 60 + Long.parseLong(n[2])) * 60 + Long.parseLong(n[3]);
    }

    @Test
    public void aReloadAfterAnAdCountsDownFromTheTimeLeft() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Db.User u = login("13900030305");
        Db.Task t = copy("1");
        try {
            TaskDetailActivity a = openAndTake(t, "继续任务");
            TextView deadline = a.findViewById(R.id.tv10);
            waitFor(() -> deadline.length() > 0);
            long shown = System.currentTimeMillis();
            // Lets at least 2 s of wall clock pass after the first display, so a countdown that
            // restarted at its full length would show 2 s too many.
            waitFor(() -> System.currentTimeMillis() > shown + 2000);
            btn.performClick();
            TextView progress = a.findViewById(R.id.tv9);
            // tv9 reading 1/3 shows that the reload after the ad has come in.
            waitFor(() -> "1/3".equals(progress.getText().toString()));
            waitFor(() -> true);
            // at least 2 s less than when it was first shown, not its first length again
            long end = TimeUtils.string2Millis(take(u, t).plansubmitendtime);
            // end - shown is the time that was left at the first display; with 7200 s left then,
            // the reloaded countdown may show at most 7198.
            assertTrue(deadline.getText().toString(), seconds(deadline) <= (end - shown) / 1000 - 2);
        } finally {
            close();
        }
    }

    @Test
    public void aRowReusedForAnImageStepShowsItsImage() {
        login("13900030306");
        Db.Task t = copy("3"); // 31: text and image, 32: screenshot with a sample image
        // Clearing step 31's sample image makes its row hide the image zone, while step 32 keeps
        // one.
        t.steps.get(0).simage = "";
        try {
            TaskDetailActivity a = open(t, "我要参与");
            RecyclerView steps = a.findViewById(R.id.stepList);
            RecyclerView.ViewHolder first = steps.getChildViewHolder(row(steps, 0));
            assertEquals(View.GONE, first.itemView.findViewById(R.id.img_zone).getVisibility());
            steps.getAdapter().bindViewHolder(first, 1);
            // Rebinding the same holder to the image step must show the zone again; a view left
            // GONE from the earlier bind fails here.
            assertEquals(View.VISIBLE, first.itemView.findViewById(R.id.img_zone).getVisibility());
        } finally {
            close();
        }
    }

    @Test
    public void kingMembersSeeTheKingBenefit() {
        login("13900030307");
        MyData.User king = new MyData.User();
        king.setViplevel("4");
        MyData me = new MyData();
        me.setSssuser(king);
        // Only the app's own MyData gets viplevel "4"; the server's user record stays as login
        // left it.
        MyApp.get().refreshMyData(me);
        try {
            TaskDetailActivity a = open(copy("2"), "我要参与");
            // tv12 shows the benefit line for level "4".
            assertEquals("权益45%提升", ((TextView) a.findViewById(R.id.tv12)).getText().toString());
        } finally {
            close();
        }
    }
}
