/*
 * Tests the task hall: TaskFragment shows a type grid inside its mask view together with child
 * task tabs, and the chosen type must hold through pull-to-refresh and load-more, while the all
 * entry drops it. host, settle and tap are package-level helpers; settle advances the main looper
 * 100 ms on each poll, so layout, animations and delayed posts run while it waits. open waits for
 * both the four type entries and the first tab's rows before it opens the filter. Tasks are put
 * straight into server.db and removed again in finally.
 */
package com.zalneno.fire;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.zalneno.fire.base.MyApp;
import com.zalneno.fire.data.XSTaskList;
import com.zalneno.fire.ui.TaskChildFragment;
import com.zalneno.fire.ui.TaskFragment;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TaskHallTest extends AppTest {

    /** No screen of the app creates these tab fragments yet, so they are hosted in a plain activity. */
    static <F extends Fragment> F host(F fragment) {
        // Built with setup, the host activity is resumed, and commitNow adds the fragment at once,
        // so its view exists when host returns.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** Like waitFor, but lets the clock run so layout and animations happen. */
    static void settle(BooleanSupplier condition) {
        waitFor(() -> {
            // Each poll runs the main looper's tasks that fall due in the next 100 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    static void tap(RecyclerView list, int position) {
        // Waits until the row has been laid out; before that, no holder exists for the position.
        settle(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @SuppressWarnings("unchecked")
    private static List<XSTaskList.Item> rows(Fragment tab) {
        // The tab's rv_list adapter is a BaseQuickAdapter of XSTaskList.Item, and getData gives
        // the rows it holds now.
        return ((BaseQuickAdapter<XSTaskList.Item, ?>) ((RecyclerView) tab.getView().findViewById(R.id.rv_list)).getAdapter()).getData();
    }

    private static boolean only(List<XSTaskList.Item> rows, String column) {
        // allMatch is true for an empty list, so waiting on this alone can pass before any rows
        // arrive.
        return rows.stream().allMatch(r -> column.equals(r.getTaskcolumnname()));
    }

    /** Opens the hall, waits for the type grid and the first tab, and opens the type filter. */
    private static RecyclerView open(TaskFragment hall, TaskChildFragment[] tab) {
        settle(() -> !hall.getChildFragmentManager().getFragments().isEmpty());
        // The first child fragment is taken as the first tab; the array hands it back next to the
        // returned grid.
        tab[0] = (TaskChildFragment) hall.getChildFragmentManager().getFragments().get(0);
        RecyclerView types = hall.getView().findViewById(R.id.mask).findViewById(R.id.rv_list);
        // The tests use position 0 as all types, 1 as 下载注册 and 2 as 关注点赞.
        settle(() -> types.getAdapter().getItemCount() == 4 && !rows(tab[0]).isEmpty());
        // The filter click shows the mask with the grid, and tapping a type hides it again.
        hall.getView().findViewById(R.id.filter).performClick();
        return types;
    }

    @Test
    public void typeFilterStaysThroughRefreshAndLoadMore() {
        login("13900040001");
        List<String> added = new ArrayList<>();
        synchronized (server.db) {
            // 30 tasks go under 下载注册 and 10 under 关注点赞, so 下载注册 runs past one page of 30 while
            // 关注点赞 fits on one.
            for (int i = 0; i < 40; i++) {
                Db.Task t = new Db.Task();
                t.stid = server.db.newId();
                t.fsttitle = "大厅任务" + i;
                t.projectname = "大厅";
                t.islock = "2";
                t.taskcount = 5;
                t.tasklabelcolumnid = i < 30 ? "1" : "2";
                t.taskcolumnname = i < 30 ? "下载注册" : "关注点赞";
                server.db.tasks.put(t.stid, t);
                added.add(t.stid);
            }
        }
        try {
            TaskFragment hall = host(TaskFragment.newInstance());
            TaskChildFragment[] tab = new TaskChildFragment[1];
            RecyclerView types = open(hall, tab);
            settle(() -> types.findViewHolderForAdapterPosition(1) != null);
            assertEquals("下载注册", ((TextView) types.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv)).getText().toString());
            tap(types, 1);
            assertEquals(View.GONE, hall.getView().findViewById(R.id.mask).getVisibility());
            settle(() -> only(rows(tab[0]), "下载注册"));
            assertEquals(30, rows(tab[0]).size());

            SmartRefreshLayout pull = tab[0].getView().findViewById(R.id.refresh_layout);
            // Lets the first load's finish run out before autoLoadMore, as the longer wait before
            // autoRefresh does.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            pull.autoLoadMore();
            settle(() -> rows(tab[0]).size() > 30);
            // The rows past 30 must also be 下载注册, which shows that the type is sent with the next
            // page too.
            assertTrue(only(rows(tab[0]), "下载注册"));

            // the load-more's finish animation ends first (up to 300 ms wait, 500 ms footer, rebound)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            pull.autoRefresh();
            // A refresh goes back to the first page of 30, still filtered.
            settle(() -> rows(tab[0]).size() == 30);
            assertTrue(only(rows(tab[0]), "下载注册"));

            // a type with a single page turns load-more off; the next type turns it on again
            hall.getView().findViewById(R.id.filter).performClick();
            tap(types, 2);
            settle(() -> only(rows(tab[0]), "关注点赞"));
            hall.getView().findViewById(R.id.filter).performClick();
            tap(types, 1);
            // Waiting for state None as well means autoLoadMore below isn't tried while a refresh
            // is still running.
            settle(() -> only(rows(tab[0]), "下载注册") && pull.getState() == RefreshState.None);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(pull.autoLoadMore());
            settle(() -> rows(tab[0]).size() > 30);
        } finally {
            synchronized (server.db) {
                // Removes the added tasks even when an assertion fails, so they don't show up in
                // later tests' lists.
                added.forEach(server.db.tasks::remove);
            }
        }
    }

    @Test
    public void allTypeDropsTheFilterAndATaskTapNeedsLogin() {
        // Logged out, so a tap on a task must lead to login.
        MyApp.get().clearLoginData();
        TaskFragment hall = host(TaskFragment.newInstance());
        TaskChildFragment[] tab = new TaskChildFragment[1];
        RecyclerView types = open(hall, tab);
        tap(types, 2);
        settle(() -> only(rows(tab[0]), "关注点赞"));
        hall.getView().findViewById(R.id.filter).performClick();
        tap(types, 0);
        // More than one column name in the list shows the filter was dropped and not kept from
        // type 2.
        settle(() -> rows(tab[0]).stream().map(XSTaskList.Item::getTaskcolumnname).distinct().count() > 1);

        RecyclerView list = tab[0].getView().findViewById(R.id.rv_list);
        tap(list, 0);
        // The tap while logged out starts LoginActivity and not the detail screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(hall.getActivity()).getNextStartedActivity().getComponent().getClassName());
        login("13900040002");
        tap(list, 0);
        android.content.Intent detail = shadowOf(hall.getActivity()).getNextStartedActivity();
        assertEquals(TaskDetailActivity.class.getName(), detail.getComponent().getClassName());
        // After login, the same tap opens the detail screen with the row's stid as the "taskId"
        // extra.
        assertEquals(rows(tab[0]).get(0).getStid(), detail.getStringExtra("taskId"));
    }
}
