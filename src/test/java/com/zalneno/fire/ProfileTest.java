/*
 * Edits each row of the profile screen and checks the stub server's user record. The avatar goes
 * through the picture picker and the nickname through an input dialog. Sex, career and join type
 * go through list dialogs, and the birthplace through a region picker. open taps a row and returns
 * the decor view of the newest dialog fragment, and choose picks and saves an entry through it.
 * withText searches a view tree depth-first for a text view. Other tests check that an empty
 * nickname and a failed save are refused with the dialog left open, and that rows open nothing
 * before the profile loads.
 */
package com.zalneno.fire;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.zalneno.fire.ui.me.InfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import stubserver.Db;

import static com.zalneno.fire.TaskHallTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends AppTest {

    private static String text(InfoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps a row and returns the dialog it opens. */
    private static View open(InfoActivity activity, int row) {
        activity.findViewById(row).performClick();
        // Idling runs the pending fragment transaction, so the new dialog fragment is in the
        // manager.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment last = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Keeps the last DialogFragment in the manager's list, the one just added; if there is
            // none, last stays null and the next line throws.
            last = f instanceof DialogFragment ? (DialogFragment) f : last;
        }
        return last.getDialog().getWindow().getDecorView();
    }

    /** Picks an entry of a list dialog and saves it. */
    private static void choose(InfoActivity activity, int row, int position) {
        View dialog = open(activity, row);
        tap(dialog.findViewById(R.id.rv_list), position);
        dialog.findViewById(R.id.btn_save).performClick();
    }

    private static View withText(View v, String text) {
        // Children are searched in order and the first match wins; null means no text view in the
        // tree has that text.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        // The ViewGroup check sits in the loop condition, so a plain view skips the loop and
        // returns null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static InfoActivity start(String phone) {
        InfoActivity activity = Robolectric.buildActivity(InfoActivity.class).setup().get();
        // tv1 shows the phone once the profile has loaded, so start returns only after the rows
        // have data.
        waitFor(() -> phone.equals(text(activity, R.id.tv1)));
        return activity;
    }

    @Test
    public void editsEveryRowOfTheProfile() throws Exception {
        Db.User u = login("13900040060");
        InfoActivity activity = start("13900040060");

        // the picker ignores a tap within 800 ms of its last one, which may be an earlier test's
        Intent[] picker = new Intent[1];
        waitFor(() -> {
            activity.findViewById(R.id.ll1).performClick();
            return (picker[0] = shadowOf(activity).getNextStartedActivity()) != null;
        });
        assertEquals(PictureSelectorActivity.class.getName(), picker[0].getComponent().getClassName());
        File picked = File.createTempFile("avatar", ".png");
        // The first four bytes of a PNG signature are enough for the upload the test waits on.
        Files.write(picked.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        LocalMedia media = new LocalMedia();
        media.setRealPath(picked.getPath());
        // Calling the picker's listener stands in for the picker screen returning the file.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        // The avatar counts as uploaded once the server stores a URL under its image base.
        waitFor(() -> u.headerpic.startsWith(server.imageBase()));

        View nick = open(activity, R.id.ll2);
        ((EditText) nick.findViewById(R.id.et1)).setText("新昵称");
        nick.findViewById(R.id.btn_save).performClick();
        waitFor(() -> "新昵称".equals(text(activity, R.id.tv2)));
        // Entry 1 shows "女" and is stored as sex "1".
        choose(activity, R.id.ll3, 1);
        waitFor(() -> "女".equals(text(activity, R.id.tv3)));
        choose(activity, R.id.ll4, 2);
        waitFor(() -> "专业技术人员".equals(text(activity, R.id.tv4)));
        activity.findViewById(R.id.ll5).performClick();
        // The region picker is a plain dialog, not a fragment, so it is reached through
        // ShadowDialog and its confirm button found by text.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        waitFor(() -> "江苏省南京市玄武区".equals(text(activity, R.id.tv5)));
        choose(activity, R.id.ll6, 2);
        waitFor(() -> "视频推荐".equals(text(activity, R.id.tv6)));

        assertEquals("新昵称", u.name);
        assertEquals("1", u.sex);
        assertEquals("专业技术人员", u.career);
        assertEquals("江苏省南京市玄武区", u.birthplace);
        assertEquals("视频推荐", u.jointype);
    }

    @Test
    public void emptyNicknameIsRefusedAndAFailedSaveKeepsTheDialog() {
        Db.User u = login("13900040061");
        InfoActivity activity = start("13900040061");
        View nick = open(activity, R.id.ll2);
        EditText name = nick.findViewById(R.id.et1);
        name.setText("");
        nick.findViewById(R.id.btn_save).performClick();
        waitFor(() -> "请输入昵称".equals(toast()));

        synchronized (server.db) {
            // Removing the user's token logs them out on the server, so the next save fails with
            // the login toast.
            server.db.tokens.values().remove(u);
        }
        name.setText("改不了");
        nick.findViewById(R.id.btn_save).performClick();
        waitFor(() -> "请先登录".equals(toast()));
        // After the failed save the dialog is still shown, and the server keeps the old name.
        assertTrue(nick.isShown());
        assertEquals("用户0061", u.name);
    }

    @Test
    public void rowsWaitForTheProfile() {
        login("13900040062");
        // The profile load fails, so no row has data to edit.
        failCmd("getsssmyuserinfo", 1);
        InfoActivity activity = Robolectric.buildActivity(InfoActivity.class).setup().get();
        waitFor(() -> "失败".equals(toast()));
        // Each of these rows is tapped while no profile has loaded.
        for (int row : new int[]{R.id.ll2, R.id.ll3, R.id.ll4, R.id.ll6}) {
            activity.findViewById(row).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        // None of the taps may have opened a dialog fragment.
        assertFalse(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof DialogFragment));
    }
}
