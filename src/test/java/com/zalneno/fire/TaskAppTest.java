package com.zalneno.fire;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.shehuan.nicedialog.BaseNiceDialog;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.Db;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.robolectric.Shadows.shadowOf;

/** The task screens' tests: tasks and takes on the stand-in, and the lists and dialogs of the screens. */
public abstract class TaskAppTest extends AppTest {

    /** A user of the stand-in other than the one logged in. */
    protected static Db.User user(String phone) {
        Db.User u = new Db.User();
        u.phone = phone;
        // Users are added under the db lock because the server's threads read them.
        synchronized (server.db) {
            return server.db.addUser(u);
        }
    }

    /** A task of the poster in state islock (2 showing), 10 places at 2.00, with a step of each stype given. */
    protected static Db.Task task(Db.User poster, String islock, String... stypes) {
        synchronized (server.db) {
            Db.Task t = new Db.Task();
            t.stid = server.db.newId();
            t.userid = poster.userid;
            t.taskno = "T" + t.stid;
            t.projectname = "项目" + t.stid;
            t.fsttitle = t.fstcontent = t.taskintroduct = "任务" + t.stid;
            t.tasklabelcolumnid = "1";
            t.taskcolumnname = "下载注册";
            // Each approved place pays 2.00; the review test expects this amount in the balance.
            t.commission = "2.00";
            t.taskcount = 10;
            t.submittimeid = "1";
            t.checktimeid = "11";
            t.tasktype = t.tasktypecount = "1";
            t.islock = islock;
            t.createtime = t.updatetime = Db.now();
            // One step per stype, in the order given; with no stypes the task has no steps.
            for (String stype : stypes) {
                Db.Step x = new Db.Step();
                x.stepid = server.db.newId();
                x.stype = stype;
                x.stxt = "步骤" + x.stepid;
                t.steps.add(x);
            }
            server.db.tasks.put(t.stid, t);
            return t;
        }
    }

    /** The worker's take of the task in state mtstatus (2 doing, 3 submitted, 4 approved, 5 rejected). */
    protected static Db.MyTask take(Db.Task t, Db.User worker, String mtstatus) {
        synchronized (server.db) {
            Db.MyTask m = new Db.MyTask();
            m.mytaskid = server.db.newId();
            m.taskid = t.stid;
            m.userid = worker.userid;
            m.mtstatus = mtstatus;
            // Submitted now, with a planned submit end one hour (3,600,000 ms) ahead.
            m.createtime = m.submittime = Db.now();
            m.plansubmitendtime = Db.time(System.currentTimeMillis() + 3600000);
            server.db.mytasks.add(m);
            return m;
        }
    }

    /** Shows the page of the screen's pager and answers the fragment's list. */
    protected static RecyclerView page(FragmentActivity a, int index) {
        ViewPager pager = a.findViewById(R.id.viewpager);
        // false switches the page without a smooth scroll.
        pager.setCurrentItem(index, false);
        waitFor(() -> true);
        Fragment f = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
        // requireView throws if the page's fragment has no view yet.
        return f.requireView().findViewById(R.id.rv_list);
    }

    /** Waits for the stand-in's state, read under its lock so a call it is still answering is not seen half done. */
    protected static void waitForServer(BooleanSupplier condition) {
        waitFor(() -> {
            synchronized (server.db) {
                return condition.getAsBoolean();
            }
        });
    }

    protected static List<?> data(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /** The view id of the list's row (the row itself for 0), laid out as on screen. */
    protected static View row(RecyclerView list, int position, int id) {
        // 5000 px high, so more rows are bound than with ScreenTest's 4000.
        list.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(5000, EXACTLY));
        list.layout(0, 0, 1080, 5000);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return id == 0 ? row : row.findViewById(id);
    }

    protected static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** The NiceDialog the screen shows now, or null. */
    protected static Dialog dialog(FragmentActivity a) {
        waitFor(() -> true);
        List<Fragment> l = a.getSupportFragmentManager().getFragments();
        for (int i = l.size() - 1; i >= 0; i--) {
            // Only a NiceDialog that is still showing counts, so a dismissed one is passed over.
            Dialog d = l.get(i) instanceof BaseNiceDialog ? ((DialogFragment) l.get(i)).getDialog() : null;
            if (d != null && d.isShowing()) {
                return d;
            }
        }
        return null;
    }

    /** Waits for the screen's dialog and taps its button id. */
    protected static void tap(FragmentActivity a, int id) {
        waitFor(() -> dialog(a) != null);
        dialog(a).findViewById(id).performClick();
        waitFor(() -> true);
    }

    /** Lets the last finish animation end, then loads more. */
    protected static void loadMore(SmartRefreshLayout layout) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        layout.autoLoadMore();
        // The second idle lets the load and its finish run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
