// Stand-in for the CSJ (Pangle) ad SDK (com.bytedance.sdk.openadsdk), not served here: no ads, every rewarded video plays through at once.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

public class TTRewardVideoAd {
    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }

    public interface RewardAdPlayAgainController {
        interface Callback {
            void onConditionReturn(Bundle bundle);
        }

        void getPlayAgainCondition(int playAgainCount, Callback callback);
    }

    private final AdSlot slot;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) { this.listener = listener; }

    /** No play-again ads, downloads or third-party events here. */
    public void setRewardPlayAgainInteractionListener(RewardAdInteractionListener listener) {}

    public void setRewardPlayAgainController(RewardAdPlayAgainController controller) {}

    public void setDownloadListener(TTAppDownloadListener listener) {}

    public void setAdInteractionListener(TTAdInteractionListener listener) {}

    /** Plays through at once: show, complete, verified reward ("reward_name"/"reward_amount" in the bundle), close. */
    public void showRewardVideoAd(Activity activity) {
        // With no listener set, this stub shows nothing, while the real SDK would still play the
        // video.
        if (listener == null) {
            return;
        }
        Bundle extra = new Bundle();
        extra.putString("reward_name", slot.rewardName);
        extra.putInt("reward_amount", slot.rewardAmount);
        listener.onAdShow();
        listener.onVideoComplete();
        listener.onRewardVerify(true, slot.rewardAmount, slot.rewardName, 0, "");
        listener.onRewardArrived(true, 0, extra);
        listener.onAdClose();
    }
}
