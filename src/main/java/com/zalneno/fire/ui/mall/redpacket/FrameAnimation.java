/*
 * Plays a frame-by-frame animation by swapping an ImageView's background on a main-looper Handler,
 * with a repost after each frame. The nextFrame runnable advances index through frameRes. At the
 * end it either stops with onAnimationEnd or wraps to the first frame with onAnimationRepeat. All
 * state lives on the main thread, and release removes every pending post, including the start one.
 */
package com.zalneno.fire.ui.mall.redpacket;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * Shows the frames one after another as the view's background, starting on the next main-loop
 * pass so a listener set right after construction still gets onAnimationStart.
 */
public class FrameAnimation {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ImageView imageView;
    private final int[] frameRes;
    private final int duration;
    private final boolean isRepeat;
    private AnimationListener animationListener;
    /**
     * Index of the next frame to show; equals frameRes.length right after the last frame.
     */
    private int index = 0;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            // End of the frames: without repeat the listener hears onAnimationEnd and nothing is
            // reposted.
            if (index == frameRes.length) {
                if (!isRepeat) {
                    if (animationListener != null) {
                        animationListener.onAnimationEnd();
                    }
                    return;
                }
                // With repeat, index wraps to 0 and onAnimationRepeat fires before frame 0 is
                // shown again.
                index = 0;
                if (animationListener != null) {
                    animationListener.onAnimationRepeat();
                }
            }
            // With three frames and no repeat, frames 0, 1 and 2 appear duration ms apart, and
            // onAnimationEnd comes duration ms after frame 2.
            imageView.setBackgroundResource(frameRes[index++]);
            handler.postDelayed(this, duration);
        }
    };

    public FrameAnimation(ImageView imageView, int[] frameRes, int duration, boolean isRepeat) {
        this.imageView = imageView;
        this.frameRes = frameRes;
        this.duration = duration;
        this.isRepeat = isRepeat;
        handler.post(() -> {
            if (animationListener != null) {
                animationListener.onAnimationStart();
            }
            nextFrame.run();
        });
    }

    public void setAnimationListener(AnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    /**
     * Stops the frames; no listener call follows.
     */
    public void release() {
        // Passing null clears every callback and message on this handler, so a release before the
        // first post also cancels onAnimationStart.
        handler.removeCallbacksAndMessages(null);
    }

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();

        void onAnimationRepeat();

        void onAnimationPause();
    }
}
