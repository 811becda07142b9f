/*
 * Requests a Pangle (TTAdSdk) rewarded video and plays it as soon as it is cached, through one
 * shared manager bound to the activity of the latest get() call. The constructor asks the SDK for
 * permissions and creates a TTAdNative; loadAd builds an AdSlot and hands the result callbacks to
 * a fresh AdLoadListener. That listener dismisses the activity's loading dialog, keeps the first
 * loaded ad and wires its listeners in handleAd, then marks it ready and shows it once cached.
 * Both the main-ad and play-again listeners post "event_ad_completed" with "adset" for each valid
 * reward, and PlayAgainController always allows another ad while passing the count along for
 * logging.
 */
package com.zalneno.fire.ad.csj;

import android.content.Context;
import android.os.Bundle;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdInteractionListener;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.zalneno.fire.base.BaseActivity;
import com.zalneno.fire.ui.index.RewardBundleModel;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Single shared instance, tied to the activity of the latest get() call.
 */
public class CSJAdManager {
    /**
     * Shared log tag for the manager and all nested listener classes.
     */
    private static String TAG = "the_ad_log>>>";

    /**
     * Replaced whenever get() is called with a different activity, so the previous instance and
     * its listener are no longer reachable through get().
     */
    private static CSJAdManager instance;
    private BaseActivity mActivity;
    private TTAdNative mTTAdNative;
    /**
     * A new listener is created for each loadAd call; isReady and showAd consult only the latest
     * one.
     */
    private AdLoadListener mAdLoadListener;


    /**
     * A call from another activity makes a new instance for it.
     */
    public static CSJAdManager get(BaseActivity activity) {
        // Activities are compared by reference, so a different instance of the same activity class
        // also gets a new manager.
        if (instance == null || instance.mActivity != activity) {
            instance = new CSJAdManager(activity);
        }

        return instance;
    }

    private CSJAdManager(BaseActivity activity) {
        this.mActivity = activity;
        TTAdManager adManager = TTAdSdk.getAdManager();
        adManager.requestPermissionIfNecessary(activity);
        mTTAdNative = adManager.createAdNative(activity);
    }


    /**
     * 展示该段位可用的广告
     */
    public void show() {
        // Only starts a load; the video plays later from onRewardVideoCached.
        loadAd();
    }

    /**
     * Asynchronous: the AdSlot asks for a reward of 100 named by setRewardName, and results arrive
     * on the new AdLoadListener.
     */
    public void loadAd() {
        String codeId = "963315678";
        TTAdLoadType loadType = TTAdLoadType.LOAD;

        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdLoadType(loadType)
                .setRewardAmount(100)
                .setRewardName("金币")
                .build();
        //请求广告，调用激励视频广告异步请求接口
        mAdLoadListener = new AdLoadListener(mActivity);
        mTTAdNative.loadRewardVideoAd(adSlot, mAdLoadListener);
    }

    /**
     * False before any load; otherwise true only between the video being cached and it being shown
     * or an error arriving.
     */
    public boolean isReady() {
        if (mAdLoadListener == null) {
            return false;
        }

        return mAdLoadListener.isReady();
    }


    /**
     * Does nothing before the first load; after that, the listener shows its ad or toasts when it
     * holds none.
     */
    public void showAd() {
        if (mAdLoadListener == null) {
            return;
        }

        mAdLoadListener.showAd();
    }

    /**
     * Static nested class, so it holds its own activity reference instead of the manager.
     */
    private static class AdLoadListener implements TTAdNative.RewardVideoAdListener {
        private TTRewardVideoAd mAd;
        /**
         * Set true only in onRewardVideoCached; cleared on error and after each show.
         */
        private boolean isReady = false;

        private final BaseActivity mActivity;

        public AdLoadListener(BaseActivity activity) {
            mActivity = activity;
            isReady = false;
        }

        @Override
        public void onError(int code, String message) {
            // Only isReady and the dialog are reset here; any ad already held in mAd is kept.
            LogUtils.e(TAG, "Callback --> onError: " + code + ", " + message);
            isReady = false;
            // 加载广告失败关闭广告等待框
            mActivity.dismissLoadingDialog();
        }

        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
            LogUtils.e(TAG, "Callback --> onRewardVideoAdLoad");
            // The dialog is dismissed at load time, before the video is cached, and handleAd
            // attaches the listeners before any show.
            mActivity.dismissLoadingDialog();
            handleAd(ad);
        }

        /**
         * Left empty; the overload that receives the ad does the caching work.
         */
        @Override
        public void onRewardVideoCached() {
        }

        @Override
        public void onRewardVideoCached(TTRewardVideoAd ad) {
            LogUtils.e(TAG, "Callback --> onRewardVideoCached");
            // Usually a no-op because onRewardVideoAdLoad already stored the ad: load sets mAd,
            // cache finds mAd set and returns, then isReady becomes true and showAd plays and
            // clears it.
            handleAd(ad);
            isReady = true;

            // 视频缓存成功后立即播放
            showAd();
        }

        /**
         * The first ad wins: while mAd is set, a later ad is ignored. The same play-again listener
         * goes both to the ad and to the controller, so the controller can feed it the next count.
         */
        public void handleAd(TTRewardVideoAd ad) {
            if (mAd != null) {
                return;
            }

            mAd = ad;
            ad.setRewardAdInteractionListener(new AdLifeListener());
            PlayAgainAdLifeListener playAgainAdLifeListener = new PlayAgainAdLifeListener(mActivity);
            mAd.setRewardPlayAgainInteractionListener(playAgainAdLifeListener);
            PlayAgainController playAgainController = new PlayAgainController();
            playAgainController.setPlayAgainAdLifeListener(playAgainAdLifeListener);
            mAd.setRewardPlayAgainController(playAgainController);
            mAd.setDownloadListener(new DownloadStatusListener());
            mAd.setAdInteractionListener(mInteractionListener);
        }

        /**
         * Clearing mAd and isReady after showing means a second call toasts instead of replaying
         * the same ad.
         */
        private void showAd() {
            if (mAd == null) {
                ToastUtils.showShort("当前广告未加载好，请先点击加载广告");
                return;
            }

            mAd.showRewardVideoAd(mActivity);
            mAd = null;
            isReady = false;
        }


        /**
         * 第三方事件的回调接口
         */
        private TTAdInteractionListener mInteractionListener = new TTAdInteractionListener() {
            @Override
            public void onAdEvent(int code, Map map) {
                // Events without a map are ignored, as are codes other than 1 and 4.
                if (map == null) {
                    return;
                }
                if (code == 1) {
                    // The value is cast directly, so a non-String "open_uid" would throw
                    // ClassCastException.
                    String openUid = (String) map.get("open_uid");
                    LogUtils.i(TAG, "授权成功 --> uid：" + openUid);
                } else if (code == 4) {
                    // String.valueOf on the map value logs "null" when the key is absent instead
                    // of throwing.
                    String isSuccess = String.valueOf(map.get("isSuccess"));
                    LogUtils.i(TAG, "兑换结果：" + isSuccess);
                }
            }
        };

        private boolean isReady() {
            return isReady;
        }

    }


    /**
     * 广告生命周期监听
     */
    private static class AdLifeListener implements TTRewardVideoAd.RewardAdInteractionListener {
        /**
         * Logs lifecycle events of the main ad; only onVideoError and onRewardArrived do more than
         * log.
         */
        public AdLifeListener() {
        }

        @Override
        public void onAdShow() {
            LogUtils.d(TAG, "Callback --> rewardVideoAd show");
        }

        @Override
        public void onAdVideoBarClick() {
            LogUtils.d(TAG, "Callback --> rewardVideoAd bar click");
        }

        @Override
        public void onAdClose() {
            LogUtils.d(TAG, "Callback --> rewardVideoAd close");
        }

        //视频播放完成回调
        @Override
        public void onVideoComplete() {
            LogUtils.e(TAG, "Callback --> rewardVideoAd complete");
        }

        @Override
        public void onVideoError() {
            LogUtils.e(TAG, "Callback --> rewardVideoAd error");
            ToastUtils.showShort("广告播放出错...");
        }

        //奖励到达回调，isRewardValid：是否有效，rewardType：奖励类型，extraInfo：奖励信息
        @Override
        public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
            RewardBundleModel rewardBundleModel = new RewardBundleModel(extraInfo);
            LogUtils.e(TAG, "Callback --> rewardVideoAd has onRewardArrived " +
                    "\n奖励是否有效：" + isRewardValid +
                    "\n奖励类型：" + rewardType +
                    "\n奖励名称：" + rewardBundleModel.getRewardName() +
                    "\n奖励数量：" + rewardBundleModel.getRewardAmount() +
                    "\n建议奖励百分比：" + rewardBundleModel.getRewardPropose()
            );
            // An invalid reward logs the server error code and message and returns without posting
            // the event.
            if (!isRewardValid) {
                LogUtils.d(TAG, "发送奖励失败 " +
                        "code：" + rewardBundleModel.getServerErrorCode() +
                        "\n msg：" + rewardBundleModel.getServerErrorMsg()
                );

                return;
            }

            // Posted for every valid reward whatever its type; rewardType 0 only adds a log line.
            BusUtils.post("event_ad_completed", "adset");

            if (rewardType == 0) {
                //普通激励视频的奖励发放
                LogUtils.d(TAG, "普通奖励发放，name:" + rewardBundleModel.getRewardName() + "\namount:" + rewardBundleModel.getRewardAmount());
            }

        }


        @Override
        public void onSkippedVideo() {
            LogUtils.e(TAG, "Callback --> rewardVideoAd has onSkippedVideo");
        }

        /**
         * Left empty; rewards are handled in onRewardArrived.
         */
        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
        }
    }

    /**
     * 再看几个广告会回调
     */
    private static class PlayAgainAdLifeListener implements TTRewardVideoAd.RewardAdInteractionListener {

        /**
         * Copied from mNextPlayAgainCount on each play-again show and used only to label log
         * lines.
         */
        private int mNowPlayAgainCount = 0;
        /**
         * Starts at 1 and is overwritten by PlayAgainController before each further ad; for
         * example, a condition call with playAgainCount 2 makes the next show log as "第 2 次".
         */
        private int mNextPlayAgainCount = 1;//下一个再看几个的算法
        private final WeakReference<Context> mContextRef;

        public PlayAgainAdLifeListener(Context context) {
            mContextRef = new WeakReference<>(context);
        }

        public void setNextPlayAgainCount(int count) {
            mNextPlayAgainCount = count;
        }


        @Override
        public void onAdShow() {
            mNowPlayAgainCount = mNextPlayAgainCount;
            LogUtils.d(TAG, "Callback --> 第 " + mNowPlayAgainCount + " 次再看 rewardPlayAgain show");
        }

        @Override
        public void onAdVideoBarClick() {
            LogUtils.d(TAG, "Callback --> 第 " + mNowPlayAgainCount + " 次再看 rewardPlayAgain bar click");
        }

        /**
         * Closing a play-again ad has no effect here.
         */
        @Override
        public void onAdClose() {
        }

        @Override
        public void onVideoComplete() {
            LogUtils.d(TAG, "Callback --> 第 " + mNowPlayAgainCount + " 次再看 rewardPlayAgain complete");
        }

        @Override
        public void onVideoError() {
            LogUtils.e(TAG, "Callback --> 第 " + mNowPlayAgainCount + " 次再看 rewardPlayAgain error");
            ToastUtils.showShort("现在没有广告源，稍后再试");
        }

        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
        }

        @Override
        public void onSkippedVideo() {
            LogUtils.e(TAG, "Callback --> 第 " + mNowPlayAgainCount + " 次再看 rewardPlayAgain has onSkippedVideo");
        }

        @Override
        public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
            RewardBundleModel rewardBundleModel = new RewardBundleModel(extraInfo);
            LogUtils.e(TAG, "Callback --> 第 " + mNowPlayAgainCount + " 次再看 rewardPlayAgain has onRewardArrived " +
                    "\n奖励是否有效：" + isRewardValid +
                    "\n奖励类型：" + rewardType +
                    "\n奖励名称：" + rewardBundleModel.getRewardName() +
                    "\n奖励数量：" + rewardBundleModel.getRewardAmount() +
                    "\n建议奖励百分比：" + rewardBundleModel.getRewardPropose()
            );
            if (!isRewardValid) {
                LogUtils.d(TAG, "发送奖励失败 " +
                        "code：" + rewardBundleModel.getServerErrorCode() +
                        "\n msg：" + rewardBundleModel.getServerErrorMsg()
                );

                return;
            }

            // Uses the same event name and tag as the main ad, so subscribers receive identical
            // posts for main and play-again rewards.
            BusUtils.post("event_ad_completed", "adset");

            if (rewardType == 0) {
                //普通激励视频的奖励发放
                LogUtils.d(TAG, "再看一个普通奖励发放，name:" + rewardBundleModel.getRewardName() + "\namount:" + rewardBundleModel.getRewardAmount());
            }
        }
    }

    /**
     * 再看几个广告
     */
    private static class PlayAgainController implements TTRewardVideoAd.RewardAdPlayAgainController {

        private PlayAgainAdLifeListener mPlayAgainAdLifeListener;

        public void setPlayAgainAdLifeListener(PlayAgainAdLifeListener listener) {
            mPlayAgainAdLifeListener = listener;
        }

        /**
         * Always allows another ad, with the reward amount set to the count as a string, so a
         * playAgainCount of 3 yields "3".
         */
        @Override
        public void getPlayAgainCondition(int playAgainCount, Callback callback) {
            // 始终允许再看，并返回奖励名称和奖励个数
            Bundle bundle = new Bundle();
            bundle.putBoolean("play_again_allow", true);
            bundle.putString("play_again_reward_name", "金币");
            bundle.putString("play_again_reward_amount", String.valueOf(playAgainCount));
            //设置下一个的再看几个的算法
            if (mPlayAgainAdLifeListener != null) {
                mPlayAgainAdLifeListener.setNextPlayAgainCount(playAgainCount);
            }
            // The condition is answered synchronously, inside this call.
            callback.onConditionReturn(bundle);
        }
    }

    /**
     * 下载相关的回调监听
     */
    private static class DownloadStatusListener implements TTAppDownloadListener {
        /**
         * Download progress is only logged under the "DML" tag; no state changes.
         */
        @Override
        public void onIdle() {
            // 空闲
        }

        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            LogUtils.d("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            LogUtils.d("DML", "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            LogUtils.d("DML", "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            LogUtils.d("DML", "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);

        }

        @Override
        public void onInstalled(String fileName, String appName) {
            LogUtils.d("DML", "onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);
        }
    }

}
