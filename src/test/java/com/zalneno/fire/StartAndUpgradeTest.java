/*
 * Tests the version check that runs when MainActivity starts, and the APK download behind it. A
 * newer version shows a dialog, downloads fire.apk, sends the user to the unknown-sources setting
 * and then starts the installer. Four version strings check when the dialog appears. A cut-off
 * download must show the failure and leave no file. The progress callback must stay within 0 to
 * 100 for a chunked body and for an empty body. Each test that changes server state restores it in
 * a finally block.
 */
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
import com.zalneno.fire.api.ApiClient;
import com.zalneno.fire.api.ResultObserver;
import com.zalneno.fire.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartAndUpgradeTest extends AppTest {

    @Test
    public void newerVersionDownloadsApkAndStartsInstaller() {
        // The seed's version is kept so it can be restored however the test ends.
        String old = server.db.version;
        server.db.version = "1.0.6";
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            waitFor(() -> dialog(main) != null);
            // The dialog names the version the server reported.
            assertEquals("发现新版本：1.0.6", ((TextView) dialog(main).findViewById(R.id.tv1)).getText().toString());
            dialog(main).findViewById(R.id.tv3).performClick();
            // The download is expected in the app's external Download directory under the name
            // fire.apk.
            File apk = new File(main.getExternalFilesDir("Download"), "fire.apk");
            waitFor(() -> apk.length() > 0);
            // Lets main-looper work left over from the finished download run before ok is tapped.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

            // installing from unknown sources is not allowed yet: the app sends the user to the setting
            dialog(main).findViewById(R.id.ok).performClick();
            Intent settings = shadowOf(main).getNextStartedActivity();
            assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
            // Once installs are allowed, delivering RESULT_OK for the settings intent makes the
            // app start the installer.
            shadowOf(main.getPackageManager()).setCanRequestPackageInstalls(true);
            shadowOf(main).receiveResult(settings, Activity.RESULT_OK, null);

            Intent install = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The APK is handed over through the app's file provider as a content URI.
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
                // Runs what the check posted to the main thread before looking for the dialog.
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(versions[i], dialog[i], dialog(main) != null);
            }
        } finally {
            // Restores the default io scheduler so later tests run calls off the test thread
            // again.
            RxJavaPlugins.setIoSchedulerHandler(null);
            server.db.version = old;
        }
    }

    @Test
    public void cutDownloadShowsTheFailureAndInstallsNothing() {
        // the connection drops after 1000 of 4000 bytes
        server.path("cut.apk", (ex, s) -> {
            // The header promises 4000 bytes, but the handler returns after 1000, so the client
            // sees the body end early.
            ex.sendResponseHeaders(200, 4000);
            ex.getResponseBody().write(new byte[1000]);
            ex.getResponseBody().flush();
        });
        // The check answers with a newer version whose URL points at the cut download; the
        // replaced handler is kept for restoring.
        StubServer.Cmd check = server.on("checksssversion", c -> {
            Map<String, Object> v = new HashMap<>();
            v.put("sssversion", "1.0.6");
            v.put("sssversionurl", server.baseUrl() + "download/cut.apk");
            return v;
        });
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            waitFor(() -> dialog(main) != null);
            TextView hint = dialog(main).findViewById(R.id.tv3);
            hint.performClick();
            waitFor(() -> "下载失败，请稍后再试".equals(hint.getText().toString()));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The partial file must be gone, and no installer may have been started.
            assertFalse(new File(main.getExternalFilesDir("Download"), "cut.apk").exists());
            assertNull(shadowOf(main).getNextStartedActivity());
        } finally {
            server.on("checksssversion", check);
        }
    }

    @Test
    public void downloadProgressStaysInRangeWithoutALength() {
        server.path("tUchunked", (ex, s) -> {
            // In the JDK's HttpExchange, a length of 0 means a chunked body, so the client has no
            // total to divide by.
            ex.sendResponseHeaders(200, 0); // chunked: length unknown
            try (OutputStream os = ex.getResponseBody()) {
                os.write(new byte[3000]);
            }
        });
        // A zero-length body is the other case where a percentage of the total cannot be taken.
        server.path("tUempty", (ex, s) -> StubServer.send(ex, 200, "text/plain", new byte[0]));
        List<Integer> progress = Collections.synchronizedList(new ArrayList<>());
        for (String name : new String[]{"tUchunked", "tUempty"}) {
            // Holds the byte count read, or the exception; the wait ends when either is set.
            Object[] read = {null};
            ApiClient.get().download(server.baseUrl() + name, new ResultObserver<ResponseBody>() {
                @Override
                public void onNext(ResponseBody body) {
                    try {
                        read[0] = body.bytes().length;
                    } catch (Exception e) {
                        read[0] = e;
                    }
                }
            }, (p, done) -> progress.add(p));
            waitFor(() -> read[0] != null);
            // The body must have been read in full, as an Integer count.
            assertTrue(name + " " + read[0], read[0] instanceof Integer);
        }
        // The listener is cleared so no later download adds to the list.
        ApiClient.get().clearDownloadListener();
        // At least one progress value must have arrived, and every value must lie in 0 to 100.
        assertTrue(progress.toString(), !progress.isEmpty() && progress.stream().allMatch(p -> p >= 0 && p <= 100));
    }

    /** The NiceDialog shown last on the screen. */
    private static Dialog dialog(FragmentActivity activity) {
        // Unlike the helpers that idle the looper first, this one just scans the fragments from
        // last to first; callers retry it through waitFor.
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof BaseNiceDialog) {
                return ((BaseNiceDialog) fragments.get(i)).getDialog();
            }
        }
        return null;
    }
}
