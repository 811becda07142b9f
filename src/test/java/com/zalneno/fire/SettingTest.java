/*
 * Tests the settings screen reached from the main screen's m6 entry, and logging out from it.
 * Logging out must drop the token on the server and in MyApp, clear the user data, and reset the
 * main screen's name label while MainActivity stays alive.
 */
package com.zalneno.fire;

import android.widget.TextView;

import com.zalneno.fire.base.MyApp;
import com.zalneno.fire.ui.MainActivity;
import com.zalneno.fire.ui.me.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SettingTest extends ScreenTest {

    @Test
    public void showsSettingsAndLogoutRefreshesTheTabs() {
        Db.User u = login("13900050031");
        // The token is kept so its removal from the server's token map can be checked.
        String token = MyApp.get().getToken();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView name = main.findViewById(R.id.tv_name);
        waitFor(() -> u.name.equals(name.getText().toString()));
        main.findViewById(R.id.m6).performClick();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TextView content = setting.findViewById(R.id.tv1);
        // The content text comes from the seed's setcontent value.
        waitFor(() -> content.getText().toString().equals(server.db.seed.get("setcontent").getAsString()));
        assertEquals("Ver:1.0.5", ((TextView) setting.findViewById(R.id.tv2)).getText().toString());

        setting.findViewById(R.id.tv3).performClick();
        // Tapping tv3 opens a confirm dialog, and its ok button logs out.
        dialog(setting).getDialog().findViewById(R.id.ok).performClick();
        waitFor(setting::isFinishing);
        assertFalse(server.db.tokens.containsKey(token));
        assertEquals("", MyApp.get().getToken());
        assertNull(MyApp.get().getMyData());
        // The name label on the still-open main screen must show the logged-out text.
        assertEquals("立即登陆", name.getText().toString());
    }
}
