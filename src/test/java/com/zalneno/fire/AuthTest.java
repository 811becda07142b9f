/*
 * Drives identity verification against the stub server, reading the server's Db record for the
 * logged-in phone to check what was stored. The first test opens the verification screen from the
 * Me tab's badge, fills name and ID number, uploads both card photos and submits, then checks the
 * record and the Me tab's review label. The second test taps submit after each missing item, shows
 * that an empty photo uploads nothing, and shows that a refused ID number keeps the screen open
 * with userad still "0". pick stands in for the picker by handing a temporary file to whatever
 * result listener the tap registered.
 */
package com.zalneno.fire;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.zalneno.fire.base.MyApp;
import com.zalneno.fire.ui.MainActivity;
import com.zalneno.fire.ui.MeFragment;
import com.zalneno.fire.ui.me.AuthActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class AuthTest extends AppTest {

    @Test
    public void submitsTheCardAndMeShowsItInReview() throws Exception {
        Db.User u = login("13900070011");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // this user's profile, not one a screen of an earlier test fetched late
        waitFor(() -> MyApp.get().getMyData() != null && u.phone.equals(MyApp.get().getMyData().getSssuser().getPhone()));
        View me = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MeFragment).findFirst().get().requireView();
        View badge = me.findViewById(R.id.img1);
        // The status label is looked up through the badge's parent, so both views must sit in the
        // same container.
        TextView state = ((View) badge.getParent()).findViewById(R.id.tv1);
        badge.performClick();
        // Robolectric records the intent instead of launching it, so the next screen is built from
        // that intent below.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), next.getComponent().getClassName());

        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, next).setup().get();
        ((TextView) auth.findViewById(R.id.et1)).setText("张三");
        ((TextView) auth.findViewById(R.id.et2)).setText("11010519491231002X");
        // Each upload is awaited until the server record holds the card, so the submit tap does
        // not run ahead of it.
        pick(auth, R.id.front, 3);
        waitFor(() -> !u.cardfront.isEmpty());
        pick(auth, R.id.back, 3);
        waitFor(() -> !u.cardback.isEmpty());
        auth.findViewById(R.id.auth).performClick();
        waitFor(auth::isFinishing);
        assertEquals("已提交，等待审核！", toast());
        assertEquals("1", u.userad);
        assertEquals("张三", u.realname);
        // The Me tab updates only after the verification screen finishes, so this waits instead of
        // asserting at once.
        waitFor(() -> "审核中".equals(state.getText().toString()));
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void refusesMissingItemsARejectedPhotoAndAWrongIdNumber() throws Exception {
        Db.User u = login("13900070012");
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        View submit = auth.findViewById(R.id.auth);
        submit.performClick();
        assertEquals("请输入真实姓名", toast());
        ((TextView) auth.findViewById(R.id.et1)).setText("张三");
        submit.performClick();
        assertEquals("请输入身份证号", toast());
        ((TextView) auth.findViewById(R.id.et2)).setText("110105194912310021");
        submit.performClick();
        assertEquals("请上传正面照", toast());

        // A zero-byte file brings the "请选择图片" toast and leaves the front photo missing, as the
        // next submit shows.
        pick(auth, R.id.front, 0);
        waitFor(() -> "请选择图片".equals(toast()));
        submit.performClick();
        assertEquals("请上传正面照", toast());
        pick(auth, R.id.front, 3);
        waitFor(() -> !u.cardfront.isEmpty());
        submit.performClick();
        assertEquals("请上传反面照", toast());
        pick(auth, R.id.back, 3);
        waitFor(() -> !u.cardback.isEmpty());
        submit.performClick();
        waitFor(() -> "身份证号码有误".equals(toast()));
        assertFalse(auth.isFinishing());
        assertEquals("0", u.userad);
    }

    /** Taps a card side and hands the picker's result back: a photo file of the given size. */
    private static void pick(AuthActivity auth, int side, int bytes) throws Exception {
        File photo = File.createTempFile("card", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        Files.write(photo.toPath(), new byte[bytes]);
        // Clearing the static listener lets the loop below tell when a tap has registered a fresh
        // one; a listener left by an earlier pick would pass at once.
        PictureSelectionConfig.listener = null;
        waitFor(() -> {
            // The tap is repeated until a listener appears, since one tap may not register it.
            auth.findViewById(side).performClick();
            return PictureSelectionConfig.listener != null;
        });
        LocalMedia media = new LocalMedia();
        media.setRealPath(photo.getPath());
        // Gives the listener a one-item result, as the picker would after a choice; only the real
        // path is set.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
    }
}
