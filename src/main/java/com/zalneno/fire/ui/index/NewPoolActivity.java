/*
 * Shows the current red-packet dividend round and rebuilds the screen from the server's state for
 * it. loadData stores the round in divInfo, and bindItem turns its dstatus into one of three
 * button modes: sign-up with progress ("0"), a countdown with a ten-second tapping window that
 * adds luck ("1"), or an opening animation that leads to the result list ("2"). A successful
 * sign-up, a posted tap count and a finished countdown each call loadData again, so the screen
 * follows the server after every change. Two CountDownTimers and a SoundPool are shared across
 * these steps and released in onDestroy.
 */
package com.zalneno.fire.ui.index;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.SoundPool;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;
import com.zalneno.fire.R;
import com.zalneno.fire.api.ApiClient;
import com.zalneno.fire.api.Result;
import com.zalneno.fire.api.ResultObserver;
import com.zalneno.fire.base.BaseActivity;
import com.zalneno.fire.base.MyApp;
import com.zalneno.fire.data.AutoSign;
import com.zalneno.fire.data.DivInfo;
import com.zalneno.fire.databinding.ActivityNewPoolBinding;
import com.zalneno.fire.ui.mall.redpacket.FrameAnimation;

import java.util.Date;

public class NewPoolActivity extends BaseActivity<ActivityNewPoolBinding> {
    /**
     * Starts the screen with no extras; everything it shows comes from the network.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, NewPoolActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected ActivityNewPoolBinding viewBinding() {
        return ActivityNewPoolBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void bindData() {
        BarUtils.setStatusBarLightMode(this, false);
        binding.ivBack.setOnClickListener(v -> finish());
        // divInfo is null until the first load succeeds; a tap on help before then does nothing.
        binding.help.setOnClickListener(v -> {
            if (divInfo != null) {
                helpDialog(divInfo.getDividendintroduce());
            }
        });

        // The auto sign-up state is flipped on the server, and the visible switch is set from the
        // reply rather than toggled locally.
        binding.sbBtn.setOnClickListener(v -> autoSign());
        // The sound ids must exist before bindItem installs handlers that play them.
        initSoundPool();

        loadData();
    }

    /**
     * Owned by this screen from initSoundPool until onDestroy releases it and clears the field.
     */
    private SoundPool soundPool;
    private int dingId;
    private int biuId;

    private void initSoundPool() {
        SoundPool.Builder builder = new SoundPool.Builder();
        // Up to five sounds can play at once, so quick taps can overlap the biu sound.
        builder.setMaxStreams(5);
        soundPool = builder.build();
        // load returns the id that play needs later; a sample becomes playable only once its
        // asynchronous load finishes.
        dingId = soundPool.load(this, R.raw.ding, 1);
        biuId = soundPool.load(this, R.raw.biu, 1);
    }

    /**
     * The round from the last successful load; it is replaced on each successful loadData and read
     * by every handler that sends divid.
     */
    private DivInfo.Obj divInfo;

    /**
     * Runs after each successful load, so each branch sets both the button text and its click
     * handler, replacing whatever an earlier load left.
     */
    private void bindItem() {
        if (divInfo == null) {
            return;
        }

        binding.no.setText("No: " + divInfo.getDividendno());
        // When the server sends an empty count, the text from an earlier load stays.
        if (!TextUtils.isEmpty(divInfo.getHongbaocount())) {
            binding.left.setText("剩余报名次数：" + divInfo.getHongbaocount() + " 次");
        }

        // autodividend "1" means auto sign-up is on; any other value shows the off switch.
        switchAuto("1".equals(divInfo.getAutodividend()));
        // A dstatus other than "0", "1" or "2" leaves the button as it was.
        switch (divInfo.getDstatus()) {
            case "1":
                Date openTime = TimeUtils.string2Date(divInfo.getOpendividendtime());
                // Seconds from now until the open time: an open time 90 s ahead gives 90, and a
                // time already past gives zero or less, which takes the first branch below.
                long timeSpan = TimeUtils.getTimeSpanByNow(openTime.getTime(), TimeConstants.SEC);
                // Within a second of the open time, tapping is turned off and no countdown starts.
                if (timeSpan <= 1) {
                    binding.btn.setText("即将开奖");
                    binding.btn.setOnClickListener(null);
                } else {
                    // Called in both sub-branches, so the countdown runs whether or not this
                    // round's taps were already posted.
                    startCountDown();
                    // isclick "y" means the taps for this round are already recorded, so only the
                    // server's count is shown.
                    if ("y".equals(divInfo.getIsclick())) {
                        binding.btn.setText("已加运气");
                        binding.btn.setOnClickListener(null);

                        if (divInfo.getClickcount() > 0) {
                            binding.count.setText("已增加" + divInfo.getClickcount() + "点运气值");
                        }
                    } else {
                        Typeface typeface = ResourcesCompat.getFont(NewPoolActivity.this, R.font.pang);

                        binding.btn.setText("加运气");
                        binding.btn.setOnClickListener(v -> {
                            // Counts taps in the current ten-second window; timer10's onFinish
                            // sends this total and resets it.
                            clickCount++;
                            soundPool.play(biuId, 1, 1, 0, 0, 1);

                            final int padding = ConvertUtils.dp2px(30);

                            // a randomly chosen coin flies up from the button and is removed when the animation ends
                            final ImageView view = new ImageView(this);
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            params.gravity = Gravity.CENTER_HORIZONTAL;
                            view.setPadding(padding, padding, padding, padding);
                            view.setLayoutParams(params);
                            // Math.random() is below 1, so the index runs from 0 to 3, matching
                            // the four coin images.
                            int coinIndex = (int) (Math.random() * 4);
                            int[] resIds = new int[]{R.mipmap.coin1, R.mipmap.coin2, R.mipmap.coin3, R.mipmap.coin4};
                            view.setImageResource(resIds[coinIndex]);
                            binding.container.addView(view);
                            YoYo.with(Techniques.SlideInUp)
                                    .duration(500)
                                    .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                                    .interpolate(new AccelerateDecelerateInterpolator())
                                    .withListener(new Animator.AnimatorListener() {
                                        @Override
                                        public void onAnimationStart(Animator animator) {

                                        }

                                        @Override
                                        public void onAnimationEnd(Animator animator) {
                                            // Removing the coin when it lands keeps repeated taps
                                            // from piling views into the container.
                                            binding.container.removeView(view);
                                        }

                                        @Override
                                        public void onAnimationCancel(Animator animator) {

                                        }

                                        @Override
                                        public void onAnimationRepeat(Animator animator) {

                                        }
                                    })
                                    .playOn(view);

                            // Only the first tap of a window starts timer10; later taps just add
                            // to clickCount until it ends.
                            if (!isCount10) {
                                isCount10 = true;
                                startTimer10();
                            }
                        });
                    }
                }
                break;
            case "2":
                binding.btn.setText("已开奖");
                // Debounced so a double tap does not start two animations and open two detail
                // screens.
                ClickUtils.applySingleDebouncing(binding.btn, v -> startAnim());
                break;
            case "0":
                if ("y".equals(divInfo.getSignstatus())) {
                    binding.btn.setText("已报名");
                    binding.btn.setOnClickListener(null);
                } else {
                    binding.btn.setText("请报名");

                    // Debounced so a double tap does not send two sign-up requests.
                    ClickUtils.applySingleDebouncing(binding.btn, v -> rollIn());
                }
                binding.count.setText("当前进度：" + divInfo.getProgressdividend() + "%");

                break;
        }
    }

    private CountDownTimer countDownTimer;

    /**
     * A timer that already exists is cancelled and made again from the time now remaining.
     */
    private void startCountDown() {
        // The recursion goes only one level deep: once the field is null, the second call takes
        // the else branch.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
            startCountDown();
        } else {
            Date openTime = TimeUtils.string2Date(divInfo.getOpendividendtime());
            long timeSpan = TimeUtils.getTimeSpanByNow(openTime.getTime(), TimeConstants.SEC);
            // With three seconds or less left, no timer is made and the label keeps its last text.
            if (timeSpan <= 3) {
                return;
            }
            // For example, 125 seconds left gives a 125000 ms timer that ticks every second and
            // shows "02:05"; an hour or more shows the hours too, as "01:02:05".
            countDownTimer = new CountDownTimer(timeSpan * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    long time = millisUntilFinished / 1000;
                    long hour = time / 3600;
                    long minute = time % 3600 / 60;
                    long second = time % 60;

                    binding.timer.setText("加运气倒计时：" + (hour > 0 ? String.format("%02d:%02d:%02d", hour, minute, second) : String.format("%02d:%02d", minute, second)));
                }

                @Override
                public void onFinish() {
                    binding.timer.setText("");
                    // Reloading when time runs out lets bindItem move the button on to the
                    // server's next state.
                    loadData();
                }
            };
            countDownTimer.start();
        }
    }

    /**
     * The ten-second tapping window; later windows reuse the same instance by restarting it.
     */
    private CountDownTimer timer10;
    int clickCount = 0;
    boolean isCount10 = false;

    private void startTimer10() {
        if (timer10 != null) {
            // CountDownTimer.start on an existing timer runs it again from the full ten seconds.
            timer10.start();
        } else {
            timer10 = new CountDownTimer(10000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    long time = millisUntilFinished / 1000;
                    // Shows the whole seconds left, rounded down, on the button during the window.
                    binding.btn.setText("" + time);
                }

                @Override
                public void onFinish() {
                    binding.btn.setText("" + 0);
                    // Blocks taps after the window closes until a later bindItem sets a listener,
                    // which makes the view clickable again.
                    binding.btn.setClickable(false);

                    binding.count.setText("已增加" + clickCount + "点运气值");

                    // Posts the window's total for this round; success reloads the round.
                    clickrankfun("" + clickCount);
                    // A later round on this screen starts its own window from zero.
                    clickCount = 0;
                    isCount10 = false;
                }
            };
            timer10.start();
        }
    }

    private void loadData() {
        // The app token authenticates the request; result 0 is success and any other value shows
        // the server's note.
        ApiClient.get().getdividendinfo(MyApp.get().getToken(), new ResultObserver<Result<DivInfo>>() {
            @Override
            public void onNext(Result<DivInfo> ret) {
                super.onNext(ret);
                if (ret.getResult() == 0) {
                    // divInfo changes only on success, so a failed load keeps the previous round
                    // on screen.
                    NewPoolActivity.this.divInfo = ret.getDetail().getDividendobj();

                    bindItem();
                } else {
                    ToastUtils.showShort(ret.getResultNote());
                }
            }
        });
    }

    private void rollIn() {
        // Sends the current round's id; on success the screen reloads to show the new sign-up
        // state.
        ApiClient.get().signupdividend(MyApp.get().getToken(), divInfo.getDivid(), new ResultObserver<Result<Void>>() {
            @Override
            public void onNext(Result<Void> ret) {
                super.onNext(ret);
                if (ret.getResult() == 0) {
                    loadData();
                } else {
                    ToastUtils.showShort(ret.getResultNote());
                }
            }
        });
    }

    private void autoSign() {
        ApiClient.get().autosignup(MyApp.get().getToken(), new ResultObserver<Result<AutoSign>>() {
            @Override
            public void onNext(Result<AutoSign> ret) {
                super.onNext(ret);
                if (ret.getResult() == 0) {
                    final AutoSign as = ret.getDetail();
                    switchAuto("1".equals(as.getAutostatus()));

                    if ("1".equals(as.getAutostatus())) {
                        ToastUtils.showShort("已开启自动报名");
                    } else {
                        ToastUtils.showShort("已关闭自动报名");
                    }
                } else {
                    ToastUtils.showShort(ret.getResultNote());
                }
            }
        });
    }

    /**
     * Exactly one of the two switch images is visible at a time.
     */
    private void switchAuto(boolean auto) {
        binding.switchOn.setVisibility(auto ? View.VISIBLE : View.GONE);
        binding.switchOff.setVisibility(auto ? View.GONE : View.VISIBLE);
    }

    private void clickrankfun(String count) {
        ApiClient.get().clickrankfun(MyApp.get().getToken(), divInfo.getDivid(), count, new ResultObserver<Result<Void>>() {
            @Override
            public void onNext(Result<Void> ret) {
                super.onNext(ret);
                if (ret.getResult() == 0) {
                    loadData();
                } else {
                    ToastUtils.showShort(ret.getResultNote());
                }
            }
        });
    }

    /**
     * Shows the round's introduction in a centred modal that only the close icon dismisses,
     * because taps outside are turned off.
     */
    private void helpDialog(String txt) {
        NiceDialog.init()
                .setLayoutId(R.layout.dialog_post_task_rule)
                .setTheme(R.style.MyDialog)
                .setConvertListener(new ViewConvertListener() {

                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        holder.setText(R.id.tv0, "红包介绍");
                        holder.setText(R.id.tv1, txt);

                        holder.setOnClickListener(R.id.iv_close, v -> dialog.dismiss());
                    }
                })
                .setDimAmount(0.6f)
                .setGravity(Gravity.CENTER)
                .setMargin(40)
                .setOutCancel(false)
                .show(getSupportFragmentManager());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling both timers stops ticks that would otherwise write to this screen's views and
        // start loads after it is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        if (timer10 != null) {
            timer10.cancel();
            timer10 = null;
        }

        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }

    private FrameAnimation mFrameAnimation;
    /**
     * Thirteen frames in play order, in which frames 4 and 7 each appear twice.
     */
    private int[] mImgResIds = {
            R.mipmap.icon_open_red_packet1, R.mipmap.icon_open_red_packet2,
            R.mipmap.icon_open_red_packet3, R.mipmap.icon_open_red_packet4,
            R.mipmap.icon_open_red_packet5, R.mipmap.icon_open_red_packet6,
            R.mipmap.icon_open_red_packet7, R.mipmap.icon_open_red_packet7,
            R.mipmap.icon_open_red_packet8, R.mipmap.icon_open_red_packet9,
            R.mipmap.icon_open_red_packet4, R.mipmap.icon_open_red_packet10,
            R.mipmap.icon_open_red_packet11
    };

    private void startAnim() {
        // After 1800 ms stopAnim hides the frames and opens the result list, so this delay sets
        // how long the opening is shown.
        ThreadUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                stopAnim();
            }
        }, 1800);

        // The frame view is shown before the animation starts and hidden again in stopAnim.
        binding.ivOpen.setVisibility(View.VISIBLE);
        soundPool.play(dingId, 1, 1, 0, 0, 1);

        mFrameAnimation = new FrameAnimation(binding.ivOpen, mImgResIds, 125, true);
        mFrameAnimation.setAnimationListener(new FrameAnimation.AnimationListener() {
            @Override
            public void onAnimationStart() {

            }

            @Override
            public void onAnimationEnd() {

            }

            @Override
            public void onAnimationRepeat() {
                Log.i("", "repeat");
            }

            @Override
            public void onAnimationPause() {
                // A pause falls back to the first frame as the view's background.
                binding.ivOpen.setBackgroundResource(R.mipmap.icon_open_red_packet1);
            }
        });
    }

    /**
     * Releases the animation, hides its view and opens the result list for the round just opened.
     */
    private void stopAnim() {
        if (mFrameAnimation != null) {
            mFrameAnimation.release();
            mFrameAnimation = null;
        }

        binding.ivOpen.setVisibility(View.GONE);
        NewPoolDetailActivity.start(context, divInfo.getDivid());
    }
}
