// Stand-in for the CSJ (Pangle) ad SDK (com.bytedance.sdk.openadsdk), not served here: no ads, every rewarded video plays through at once.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

public class TTAdNative {
    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    /** Answers on the main thread: loaded, then cached. */
    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        // Every load succeeds here and onError is never called, unlike the real SDK, which can
        // report load errors.
        TTRewardVideoAd ad = new TTRewardVideoAd(slot);
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        });
    }
}
