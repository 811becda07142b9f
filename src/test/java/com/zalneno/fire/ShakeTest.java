/*
 * Tests the shake game screen against Robolectric's sensor shadow. inShortRound edits the seed's
 * shake timings in place, registers an accelerometer, runs the test body and then restores the
 * saved timings. One test feeds accelerometer samples and checks which ones count and the payout
 * bill. The other checks that the listener follows pause and resume, and that destroy cancels the
 * screen's sync task.
 */
package com.zalneno.fire;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.TextView;

import com.blankj.utilcode.util.ThreadUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalneno.fire.ui.index.ShakeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Map;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShakeTest extends AppTest {

    /**
     * Set by inShortRound before each test body runs; shake needs both fields.
     */
    private SensorManager sensors;
    private Sensor accelerometer;

    /** Runs a round with the seed's shake timings shortened: it starts at once and lasts 3 s. */
    private void inShortRound(Runnable test) {
        // The seed object is changed in place, so the server reads the shortened timings for the
        // round.
        JsonObject k = server.db.seed.getAsJsonObject("walletgame").getAsJsonObject("shake");
        // A deep copy keeps the original values while k is being changed.
        JsonObject saved = k.deepCopy();
        k.addProperty("countdown", 0);
        k.addProperty("duration", 3);
        k.addProperty("rest", 0);
        sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The sensor is registered before the activity starts, so the screen finds an
        // accelerometer to listen to.
        shadowOf(sensors).addSensor(accelerometer);
        try {
            test.run();
        } finally {
            // Each saved value is put back over the shortened one, even when the test fails.
            for (Map.Entry<String, JsonElement> e : saved.entrySet()) {
                k.add(e.getKey(), e.getValue());
            }
        }
    }

    private void shake(float x, float y, float z) {
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{x, y, z}).build());
    }

    /**
     * Spins through waitFor until the wall clock passes ms from now.
     */
    private static void waitMillis(long ms) {
        long end = System.currentTimeMillis() + ms;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void hardShakesAreCountedAndTheRoundPaysOut() {
        inShortRound(() -> {
            Db.User u = login("13900030001");
            ShakeActivity activity = Robolectric.buildActivity(ShakeActivity.class).setup().get();
            waitFor(() -> !shadowOf(sensors).getListeners().isEmpty());
            long started = System.currentTimeMillis();
            // With gravity on z, this sample's magnitude is about 50.95, so it counts as the first
            // shake.
            shake(50, 0, 9.8f);
            shake(50, 0, 9.8f); // within 100 ms of the last sample: not counted
            waitMillis(120);
            shake(0, 0, 9.8f); // gravity only: not counted
            waitMillis(120);
            // This sample's magnitude is about 60.8, so it is the second counted shake, and the
            // bill text must end with a count of 2.
            shake(0, -60, 9.8f);
            // First the 3 s round must pass on the wall clock; then the main looper is advanced 3
            // s so the round's end is handled.
            waitFor(() -> System.currentTimeMillis() > started + 3000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            TextView timer30 = activity.findViewById(R.id.timer30);
            waitFor(() -> "本轮已结束，奖金已发放！".equals(timer30.getText().toString()));
            // The payout is the user's newest bill, worth 100.00.
            Map<String, Object> bill = u.bills.get(u.bills.size() - 1);
            assertEquals("摇一摇奖金", bill.get("checkname"));
            assertTrue((String) bill.get("checktext"), ((String) bill.get("checktext")).endsWith("摇动2次"));
            assertEquals("100.00", bill.get("integral"));
        });
    }

    @Test
    public void listenerReturnsAfterPauseAndSyncStopsOnDestroy() {
        inShortRound(() -> {
            login("13900030002");
            ActivityController<ShakeActivity> controller = Robolectric.buildActivity(ShakeActivity.class).setup();
            waitFor(() -> !shadowOf(sensors).getListeners().isEmpty());
            long started = System.currentTimeMillis();
            try {
                // Pausing must leave no listener, and resuming must register exactly one.
                controller.pause();
                assertTrue(shadowOf(sensors).getListeners().isEmpty());
                controller.resume();
                assertEquals(1, shadowOf(sensors).getListeners().size());
                controller.pause().stop().destroy();
                // The private updateTask field is read by reflection, because destroy must cancel
                // it.
                ThreadUtils.SimpleTask<?> sync = ReflectionHelpers.getField(controller.get(), "updateTask");
                assertTrue(sync.isCanceled());
            } finally {
                // the round ends before another test starts one
                waitFor(() -> System.currentTimeMillis() > started + 3000);
            }
        });
    }
}
