/*
 * Opens VideoActivity with a "url" extra on the server's image base, checks that the VideoView got
 * that URI and was started, and checks that the back button finishes the activity.
 */
package com.zalneno.fire;

import android.content.Intent;
import android.widget.VideoView;

import com.zalneno.fire.ui.index.VideoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoTest extends AppTest {

    @Test
    public void playsTheUrlExtra() {
        String url = server.imageBase() + "intro.mp4";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class).putExtra("url", url);
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        ShadowVideoView video = shadowOf((VideoView) activity.findViewById(R.id.video_view));
        assertEquals(url, video.getVideoURIString());
        // START is the shadow's state once start has been called.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
