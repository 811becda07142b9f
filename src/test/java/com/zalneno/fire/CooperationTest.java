/*
 * Tests the cooperation request form, hosted through TaskHallTest.host. pick opens the project
 * list, retrying the tap until a dialog fragment shows, then taps a row; fill sets name, phone and
 * WeChat and taps save. The first test checks the picked project's label, that the list dialog
 * closed, the fields kept in server.db.cooperations and the cleared form. The second shows a guest
 * is sent to login, then that a missing project, phone or name each brings its own toast.
 */
package com.zalneno.fire;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalneno.fire.base.MyApp;
import com.zalneno.fire.ui.CooperationFragment;
import com.zalneno.fire.ui.login.LoginActivity;

import org.junit.Test;

import java.util.Map;

import stubserver.Db;

import static com.zalneno.fire.TaskHallTest.host;
import static com.zalneno.fire.TaskHallTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CooperationTest extends AppTest {

    /** Taps the project row until the list has arrived, then picks the row at position. */
    private static void pick(CooperationFragment f, int position) {
        waitFor(() -> {
            // The tap is retried until the dialog fragment exists; idling the main looper lets the
            // fragment transaction commit before the check.
            f.getView().findViewById(R.id.fl1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            return !f.getChildFragmentManager().getFragments().isEmpty();
        });
        DialogFragment dialog = (DialogFragment) f.getChildFragmentManager().getFragments().get(0);
        tap(dialog.getDialog().findViewById(R.id.rv_list), position);
        // Idles again so the row tap's dismissal and label update run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void fill(CooperationFragment f, String name, String phone, String wechat) {
        ((EditText) f.getView().findViewById(R.id.et1)).setText(name);
        ((EditText) f.getView().findViewById(R.id.et2)).setText(phone);
        ((EditText) f.getView().findViewById(R.id.et3)).setText(wechat);
        f.getView().findViewById(R.id.tv_save).performClick();
    }

    @Test
    public void requestIsKeptWithNameAndPhoneInTheirFields() {
        Db.User u = login("13900040010");
        CooperationFragment f = host(CooperationFragment.newInstance());
        pick(f, 1);
        assertEquals("任务推广", ((TextView) f.getView().findViewById(R.id.tv1)).getText().toString());
        // An empty child manager shows the project dialog closed after the pick.
        assertTrue(f.getChildFragmentManager().getFragments().isEmpty());

        fill(f, "张三", "13900040011", "zs_wx");
        waitFor(() -> "已提交，等待客服专员联系！".equals(toast()));
        Map<String, Object> kept;
        // The lock on server.db guards the list while the stub server may be adding to it.
        synchronized (server.db) {
            kept = server.db.cooperations.stream().filter(c -> u.userid.equals(c.get("userid"))).findFirst().get();
        }
        // The row at position 1 is stored as cooid "2", the project whose label is checked above.
        assertEquals("2", kept.get("cooid"));
        assertEquals("张三", kept.get("cname"));
        assertEquals("13900040011", kept.get("phone"));
        assertEquals("zs_wx", kept.get("wechart"));
        // A kept request clears the name field.
        assertEquals("", ((TextView) f.getView().findViewById(R.id.et1)).getText().toString());
    }

    @Test
    public void incompleteFormIsRefusedBeforeAnyCall() {
        MyApp.get().clearLoginData();
        CooperationFragment f = host(CooperationFragment.newInstance());
        fill(f, "李四", "13900040013", "ls_wx");
        // Logged out, save starts login before any field check.
        assertEquals(LoginActivity.class.getName(), shadowOf(f.getActivity()).getNextStartedActivity().getComponent().getClassName());

        login("13900040012");
        fill(f, "李四", "13900040013", "ls_wx");
        // All three fields are filled, yet the project is asked for first.
        waitFor(() -> "请选择合作项目".equals(toast()));
        pick(f, 0);
        fill(f, "李四", "", "ls_wx");
        waitFor(() -> "请输入手机号".equals(toast()));
        fill(f, "", "13900040013", "ls_wx");
        waitFor(() -> "请输入名称".equals(toast()));
    }
}
