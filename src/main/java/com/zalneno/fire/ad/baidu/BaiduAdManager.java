/*
 * Loads a Baidu rewarded video and shows it as soon as its video is cached, using one lazily
 * created shared manager. Each loadNextVideo call stores the calling activity, replaces the
 * current ad with a new one wired to a CustomRewardListener, and starts an asynchronous load. The
 * listener drives everything after that: it dismisses the activity's loading dialog when the ad
 * loads or fails, calls showLoadedVideo once the video downloads, and posts an
 * "event_ad_completed" bus event tagged "baiduad" only when a reward is verified.
 */
package com.zalneno.fire.ad.baidu;

import android.util.Log;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zalneno.fire.ad.baidu.adSettings.AdSettingHelper;
import com.zalneno.fire.base.BaseActivity;

public class BaiduAdManager {
    private static String TAG = "BaiduAdManager";
    /**
     * Created on the first get() call and returned by every later one.
     */
    private static BaiduAdManager instance;
    /**
     * Activity from the latest loadNextVideo call; the listener dismisses this activity's loading
     * dialog.
     */
    private BaseActivity mActivity;
    /**
     * Replaced on each loadNextVideo call; the listener reads this field rather than holding the
     * ad it was built for.
     */
    private RewardVideoAd mRewardVideoAd;

    public static BaiduAdManager get() {
        if (instance == null) {
            instance = new BaiduAdManager();
        }

        return instance;
    }

    private BaiduAdManager() {
    }

    /**
     * Returns as soon as load() is called; the ad is shown later from onVideoDownloadSuccess, not
     * here.
     */
    public void loadNextVideo(BaseActivity activity) {
        mActivity = activity;
        String adPlaceId = "17890487"; // 广告位ID
        CustomRewardListener listener = new CustomRewardListener();

        mRewardVideoAd = new RewardVideoAd(mActivity, adPlaceId, listener);
        mRewardVideoAd.setUserId("user123456"); // 可选，用于标记视频请求对应的用户
        mRewardVideoAd.setExtraInfo("aa?=bb&cc?=dd"); // 可选
        mRewardVideoAd.setBidFloor(100); // 设置竞价底价

        // 在调用load接口前构造RequestParameters并设置请求参数
        RequestParameters requestParameters = new RequestParameters.Builder().
                addCustExt("sex", "1").
                addCustExt("page_title", "测试书名").
                addCustExt("cust_这是Key", "cust_这是Value" + System.currentTimeMillis()).
                addCustExt("Key2", "Value2").
                build();
        mRewardVideoAd.setRequestParameters(requestParameters);

        mRewardVideoAd.load();
    }

    /**
     * Reached only from onVideoDownloadSuccess; if the ad reports not ready, the user gets a toast
     * and nothing is shown.
     */
    private void showLoadedVideo() {
        if (!mRewardVideoAd.isReady()) {
            ToastUtils.showShort("视频广告未缓存/已展示/已过期");
        } else {
            // The skip-dialog flag comes from the "reward_show_dialog" setting, with false passed
            // as the default.
            boolean showDialogOnSkip = AdSettingHelper.getInstance().getBooleanFromSetting("reward_show_dialog", false);
            mRewardVideoAd.setShowDialogOnSkip(showDialogOnSkip);
            mRewardVideoAd.show();
        }
    }

    /**
     * Inner, non-static class, so its callbacks reach the manager's current mActivity and
     * mRewardVideoAd.
     */
    class CustomRewardListener implements RewardVideoAd.RewardVideoAdListener {

        @Override
        public void onVideoDownloadSuccess() {
            Log.i(TAG, "onVideoDownloadSuccess,isReady=" + mRewardVideoAd.isReady());
            // 缓存成功后展示广告
            showLoadedVideo();
        }

        @Override
        public void onVideoDownloadFailed() {
            Log.i(TAG, "onVideoDownloadFailed");
            ToastUtils.showShort("视频缓存失败，请重新加载");
        }

        @Override
        public void playCompletion() {
            Log.i(TAG, "playCompletion");
        }

        @Override
        public void onRewardVerify(boolean rewardVerify) {
            Log.i(TAG, "onRewardVerify: " + rewardVerify);
            // An unverified reward ends here, so no completion event is posted.
            if (!rewardVerify) {
                return;
            }
            // 激励到达，可以发放奖励。
            BusUtils.post("event_ad_completed", "baiduad");
        }

        @Override
        public void onAdSkip(float playScale) {
            Log.i(TAG, "onSkip: " + playScale);
        }

        @Override
        public void onAdLoaded() {
            Log.i(TAG, "onAdLoaded");
            mActivity.dismissLoadingDialog();
        }

        @Override
        public void onAdShow() {
            Log.i(TAG, "onAdShow");
        }

        @Override
        public void onAdClick() {
            Log.i(TAG, "onAdClick");
        }

        @Override
        public void onAdClose(float playScale) {
            Log.i(TAG, "onAdClose" + playScale);
        }

        /**
         * Clears the loading dialog, as onAdLoaded does, so the activity is not left waiting after
         * a failure.
         */
        @Override
        public void onAdFailed(String reason) {
            Log.i(TAG, "onAdFailed" + reason);
            mActivity.dismissLoadingDialog();
            ToastUtils.showShort("现在没有广告源，稍后再试");
        }

    }


}
