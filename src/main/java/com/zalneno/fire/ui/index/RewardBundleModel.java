/*
 * Wraps the reward Bundle so callers read fields through getters instead of string keys. Absent
 * keys follow the usual Bundle defaults: null for the strings and 0 for the numbers.
 */
package com.zalneno.fire.ui.index;

import android.os.Bundle;

/**
 * Reads the reward details the ad SDK passes in onRewardArrived's bundle.
 */
public class RewardBundleModel {
    private final Bundle bundle;

    public RewardBundleModel(Bundle bundle) {
        this.bundle = bundle;
    }

    public String getRewardName() {
        return bundle.getString("reward_name");
    }

    public int getRewardAmount() {
        return bundle.getInt("reward_amount");
    }

    public float getRewardPropose() {
        return bundle.getFloat("reward_propose");
    }

    public int getServerErrorCode() {
        return bundle.getInt("error_code");
    }

    public String getServerErrorMsg() {
        return bundle.getString("error_msg");
    }
}
