package com.zalneno.fire;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.shehuan.nicedialog.BaseNiceDialog;
import com.zalneno.fire.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class StartAndUpgradeTest extends AppTest {

    @Test
    public void newerVersionDownloadsApkAndStartsInstaller() {
        String old = server.db.version;
        server.db.version = "1.0.6";
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            waitFor(() -> dialog(main) != null);
            assertEquals("发现新版本：1.0.6", ((TextView) dialog(main).findViewById(R.id.tv1)).getText().toString());
            dialog(main).findViewById(R.id.tv3).performClick();
            File apk = new File(main.getExternalFilesDir("Download"), "fire.apk");
            waitFor(() -> apk.length() > 0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

            // installing from unknown sources is not allowed yet: the app sends the user to the setting
            dialog(main).findViewById(R.id.ok).performClick();
            Intent settings = shadowOf(main).getNextStartedActivity();
            assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
            shadowOf(main.getPackageManager()).setCanRequestPackageInstalls(true);
            shadowOf(main).receiveResult(settings, Activity.RESULT_OK, null);

            Intent install = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals("content://com.zalneno.fire.fileprovider/download/fire.apk", install.getData().toString());
        } finally {
            server.db.version = old;
        }
    }

    @Test
    public void upgradeDialogOnlyForNewerServerVersion() {
        String old = server.db.version;
        // calls run at once, so each check has answered when its screen is set up
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        try {
            // the installed version is 1.0.5
            String[] versions = {"1.0.5", "1.0.5.0", "1.0.4", "1.0.10"};
            boolean[] dialog = {false, false, false, true};
            for (int i = 0; i < versions.length; i++) {
                server.db.version = versions[i];
                MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(versions[i], dialog[i], dialog(main) != null);
            }
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null);
            server.db.version = old;
        }
    }

    /** The NiceDialog shown last on the screen. */
    private static Dialog dialog(FragmentActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof BaseNiceDialog) {
                return ((BaseNiceDialog) fragments.get(i)).getDialog();
            }
        }
        return null;
    }
}
