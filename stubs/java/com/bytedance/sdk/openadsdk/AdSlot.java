// Stand-in for the CSJ (Pangle) ad SDK (com.bytedance.sdk.openadsdk), not served here: no ads, every rewarded video plays through at once.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    int rewardAmount;
    String rewardName;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) { return this; }

        public Builder setAdLoadType(TTAdLoadType type) { return this; }

        public Builder setRewardAmount(int amount) { slot.rewardAmount = amount; return this; }

        public Builder setRewardName(String name) { slot.rewardName = name; return this; }

        public AdSlot build() { return slot; }
    }
}
