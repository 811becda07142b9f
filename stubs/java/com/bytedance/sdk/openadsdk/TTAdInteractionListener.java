// Stand-in for the CSJ (Pangle) ad SDK (com.bytedance.sdk.openadsdk), not served here: no ads, every rewarded video plays through at once.
package com.bytedance.sdk.openadsdk;

import java.util.Map;

public interface TTAdInteractionListener {
    void onAdEvent(int code, Map map);
}
