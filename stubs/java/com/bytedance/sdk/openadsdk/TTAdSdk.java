// Stand-in for the CSJ (Pangle) ad SDK (com.bytedance.sdk.openadsdk), not served here: no ads, every rewarded video plays through at once.
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {
    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
}
