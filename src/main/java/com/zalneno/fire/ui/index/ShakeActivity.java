/*
 * Runs a timed shake game: it loads the round's state from the server, shows one of three zones,
 * and counts phone shakes from the accelerometer. loadShakeInfo picks the zone. In the countdown
 * state, startCountDown waits for the open time and then calls startGame, which registers the
 * sensor listener, starts the round timer and begins reporting shakeCount. Reports are sent once
 * at the start, then from a one-second background task, and each reply refreshes the ranking. When
 * the round timer ends, onGameFinish stops counting, frees the sound and the task, and shakeDone
 * fetches the final ranking.
 */
package com.zalneno.fire.ui.index;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.SoundPool;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.VibrateUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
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
import com.zalneno.fire.data.ShakeAfterFun;
import com.zalneno.fire.data.ShakeGameFun;
import com.zalneno.fire.data.ShakeInfo;
import com.zalneno.fire.databinding.ActivityShakeBinding;
import com.zalneno.fire.ui.index.move.DiffUtilAdapter;
import com.zalneno.fire.utils.MyUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

public class ShakeActivity extends BaseActivity<ActivityShakeBinding> {


    /**
     * Set only inside startGame. onResume checks it for null, so the listener is re-registered
     * only after a game has started.
     */
    private Sensor mAccelerometerSensor;
    /**
     * Built in bindData and released at game end or in onDestroy. It is nulled after release, so a
     * second release is skipped.
     */
    private SoundPool soundPool;
    private int musicId;


    /**
     * The shake count last sent by the periodic task. A tick sends nothing when shakeCount still
     * equals this value.
     */
    private int prevShakeCount = 0;
    /**
     * Incremented by the sensor listener. It is sent to the server as a decimal string on each
     * report.
     */
    private int shakeCount = 0;
    /**
     * Gates both counting in onSensorChanged and the periodic report. It is set true in startGame
     * and false when the round ends.
     */
    private boolean isShake = false;
    /**
     * Compared against the absolute value of each axis on its own. Accelerometer readings include
     * gravity, about 9.8 m/s² at rest, so a phone lying still stays well below 45.
     */
    private final int SHAKE_THRESHOLD = 45;
    /**
     * Minimum gap in milliseconds between samples that are checked. Events arriving closer
     * together are ignored, so each axis spike counts at most once per 100 ms.
     */
    private final int SHAKE_MILLS = 100;
    /**
     * Time of the last sample that was checked, compared with SHAKE_MILLS.
     */
    private long lastMills = 0;
    /**
     * Round id taken from the server's shake info. Both the score report and the final-result
     * request send it.
     */
    private String shakeId;
    private ShakeInfo data;
    private MyAdapter myAdapter;
    private DiffUtilAdapter diffUtilAdapter;
    /**
     * Kept so that onGameFinish and onDestroy can cancel the fixed-rate sync.
     */
    private ThreadUtils.SimpleTask<String> updateTask;
    /**
     * Counts down to the round's open time, then calls startGame.
     */
    private CountDownTimer countDownTimer;
    /**
     * Counts down to the round's end time, then calls onGameFinish.
     */
    private CountDownTimer countDown30Timer;

    public static void start(Context context) {
        Intent starter = new Intent(context, ShakeActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void bindData() {
        // Passing false to setStatusBarLightMode gives light status-bar icons over this screen.
        BarUtils.setStatusBarLightMode(this, false);
        binding.ivBack.setOnClickListener(v -> finish());
        initSoundPool();
        initUsers();
        initRankList();
        loadShakeInfo();
    }

    private void initSoundPool() {
        SoundPool.Builder builder = new SoundPool.Builder();
        // Up to five streams lets shake sounds that follow each other quickly overlap instead of
        // cutting each other off.
        builder.setMaxStreams(5);
        soundPool = builder.build();
        // load returns an id at once while decoding goes on in the background. A play call made
        // before loading has finished may produce no sound.
        musicId = soundPool.load(this, R.raw.shake, 1);
    }

    private void initUsers() {
        myAdapter = new MyAdapter();
        // Participant avatars are shown six to a row. Nested scrolling is off so that an outer
        // scrolling container handles all scrolling.
        binding.users.setLayoutManager(new GridLayoutManager(this, 6));
        binding.users.setNestedScrollingEnabled(false);
        binding.users.setAdapter(myAdapter);
    }

    private void initRankList() {
        diffUtilAdapter = new DiffUtilAdapter();
        binding.rvList.setLayoutManager(new LinearLayoutManager(this));
        binding.rvList.setNestedScrollingEnabled(false);
        // The rank adapter is wrapped twice, so new rows fade in and scale in at the same time.
        AlphaInAnimationAdapter animationAdapter = new AlphaInAnimationAdapter(diffUtilAdapter);
        binding.rvList.setAdapter(new ScaleInAnimationAdapter(animationAdapter));
    }

    /**
     * Switches to the play zone and turns counting on. The first report is sent at once with the
     * current count, then the one-second sync task takes over.
     */
    private void startGame(String endTimeStr) {
        binding.zone0.setVisibility(View.GONE);
        binding.zone1.setVisibility(View.GONE);
        binding.zone2.setVisibility(View.VISIBLE);
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // The listener is created once and reused, so calling startGame again registers the same
        // object instead of a second one.
        if (mSensorEventListener == null)
            mSensorEventListener = new SensorEventListener() {
                @Override
                public void onSensorChanged(SensorEvent sensorEvent) {
                    if (isShake) {
                        float x = sensorEvent.values[0];
                        float y = sensorEvent.values[1];
                        float z = sensorEvent.values[2];
                        long now = System.currentTimeMillis();
                        // With samples about 20 ms apart, only one in every five or so is
                        // examined. The time is updated before the threshold test, so a quiet
                        // sample also restarts the 100 ms gap.
                        if (now - lastMills > SHAKE_MILLS) {
                            lastMills = now;
                            //判断手机晃动的方法，只要x、y、z三个方向的任何一个加速度超过SHAKE_THRESHOLD就是在摇动手机
                            if (Math.abs(x) > SHAKE_THRESHOLD
                                    || Math.abs(y) > SHAKE_THRESHOLD
                                    || Math.abs(z) > SHAKE_THRESHOLD) {
                                // Example: a sample of (3, 50, 9) passes on the y axis, so the
                                // count goes up by one and the shake sound plays once.
                                shakeCount++;
                                // 播放摇一摇声音
                                soundPool.play(musicId, 1, 1, 0, 0, 1);
                            }
                        }
                    }
                }

                @Override
                public void onAccuracyChanged(Sensor sensor, int i) {

                }
            };
        //注册监听器  SensorManager.SENSOR_DELAY_UI
        if (mSensorManager != null) {
            mAccelerometerSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (mAccelerometerSensor != null) {
                if (mSensorEventListener != null) {
                    mSensorManager.registerListener(mSensorEventListener, mAccelerometerSensor, SensorManager.SENSOR_DELAY_UI);
                }
            }
        }
        // The flag is set after registering the listener. Events that arrive before this line are
        // ignored by the isShake check.
        isShake = true;
        VibrateUtils.vibrate(300);
        startCountDown30(endTimeStr);
        callshakegamefun();
        syncDataByFixRate();
    }

    /**
     * Runs on ThreadUtils' single-thread scheduler every 1000 ms. It sends a report only while
     * shaking is on and the count has changed since the last report.
     */
    private void syncDataByFixRate() {
        ThreadUtils.SimpleTask<String> task = new ThreadUtils.SimpleTask<String>() {

            @Override
            public String doInBackground() throws Throwable {
                if (!isShake)
                    return null;
                if (shakeCount == prevShakeCount)
                    return null;
                // The count is saved before the request is made. A failed request is therefore not
                // retried until the count changes again.
                prevShakeCount = shakeCount;
                callshakegamefun();
                return null;
            }

            @Override
            public void onSuccess(String result) {
            }
        };
        updateTask = task;
        ThreadUtils.executeBySingleAtFixRate(task, 1000, TimeUnit.MILLISECONDS);
    }

    private void callshakegamefun() {
        // The count is sent as text, for example 12 becomes "12". A reply with result 0 replaces
        // the rank list with the sorted players.
        ApiClient.get().shakegamefun(MyApp.get().getToken(), shakeId, shakeCount + "", new ResultObserver<Result<ShakeGameFun>>() {
            @Override
            public void onNext(Result<ShakeGameFun> result) {
                super.onNext(result);
                if (result.getResult() == 0) {
                    ShakeGameFun fun = result.getDetail();
                    diffUtilAdapter.setItems(getRankData(fun.getShopshakelist()));
                }
            }
        });
    }

    /**
     * Sorts the list in place and returns the same list. An empty list is returned unchanged.
     */
    private List<ShakeInfo.Item> getRankData(List<ShakeInfo.Item> items) {
        if (items.isEmpty())
            return items;
        TypedArray typedArray = getResources().obtainTypedArray(R.array.color_array);
        // Colours from R.array.color_array are assigned by position, and only when the first item
        // already has a nonzero colour. Any position past the end of the array gets red.
        if (items.get(0).getColor() != 0)
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setColor(typedArray.getColor(i, Color.RED));
            }
        typedArray.recycle();
        // Colours are assigned before sorting, so each colour follows the server's order, not the
        // rank. The sort puts the highest sknum first: 3, 10, 7 becomes 10, 7, 3.
        Collections.sort(items, new Comparator<ShakeInfo.Item>() {
            @Override
            public int compare(ShakeInfo.Item o1, ShakeInfo.Item o2) {
                return Integer.compare(o2.getSknum(), o1.getSknum());
            }
        });
        return items;
    }

    /**
     * Picks the zone from the reply. If isshake is "1", shstatus "0" shows waiting, "1" shows the
     * countdown and participants, and "2" goes straight to the final result. Any other isshake
     * shows the not-joined image.
     */
    private void loadShakeInfo() {
        ApiClient.get().getshopshakeinfo(MyApp.get().getToken(), new ResultObserver<Result<ShakeInfo>>() {
            @Override
            public void onNext(Result<ShakeInfo> result) {
                super.onNext(result);
                if (result.getResult() == 0) {
                    data = result.getDetail();
                    if (data == null)
                        return;
                    ShakeInfo.ShopShake shopshake = data.getShopshake();
                    // The help button gets a listener only after a successful reply, because it
                    // needs the rules text from the reply.
                    binding.help.setOnClickListener(v -> helpDialog(shopshake.getShakecontent()));
                    shakeId = shopshake.getShakeid();
                    if ("1".equals(shopshake.getIsshake())) {
                        String shstatus = shopshake.getShstatus();
                        // A shstatus value other than "0", "1" or "2" matches no case, so the zone
                        // visibility is left as it is.
                        switch (shstatus) {
                            case "0":
                                binding.zone0.setVisibility(View.VISIBLE);
                                binding.zone1.setVisibility(View.GONE);
                                binding.zone2.setVisibility(View.GONE);
                                binding.no.setText("No. " + shopshake.getShakeno());
                                binding.img1.setImageResource(R.mipmap.wait_txt);
                                break;
                            case "1":
                                binding.zone0.setVisibility(View.GONE);
                                binding.zone1.setVisibility(View.VISIBLE);
                                binding.zone2.setVisibility(View.GONE);
                                binding.no1.setText("No. " + shopshake.getShakeno());
                                // The open and end times are passed along together, so that the
                                // countdown can give the end time to startGame when it finishes.
                                startCountDown(shopshake.getOpentime(), shopshake.getShakeendtime());
                                if (data.getShopshakelist() != null) {
                                    myAdapter.setList(data.getShopshakelist());
                                    binding.userCount.setText("当前参与者(" + data.getShopshakelist().size() + "人)");
                                }
                                break;
                            case "2":
                                binding.zone0.setVisibility(View.GONE);
                                binding.zone1.setVisibility(View.GONE);
                                binding.zone2.setVisibility(View.VISIBLE);
                                shakeDone();
                                break;
                        }
                    } else {
                        binding.zone0.setVisibility(View.VISIBLE);
                        binding.zone1.setVisibility(View.GONE);
                        binding.zone2.setVisibility(View.GONE);
                        binding.no.setText("No. " + shopshake.getShakeno());
                        binding.img1.setImageResource(R.mipmap.not_in);
                    }
                } else
                    ToastUtils.showShort(result.getResultNote());
            }
        });
    }

    /**
     * If the timer already exists, start() runs it again over the full duration it was built with.
     * An empty open time starts no timer.
     */
    private void startCountDown(String openTimeStr, String endTimeStr) {
        if (countDownTimer != null) {
            countDownTimer.start();
            return;
        }
        if (TextUtils.isEmpty(openTimeStr))
            return;
        // Seconds from now until the open time. The timer runs that many seconds and ticks once
        // per second.
        long timeout = TimeUtils.getTimeSpanByNow(openTimeStr, TimeConstants.SEC);
        countDownTimer = new CountDownTimer(timeout * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String format;
                // Example: 3725000 ms gives s=3725, h=1, m=2, s=5, shown as "01:02:05". For 125000
                // ms, h is 0, so it shows "02:05".
                long s = millisUntilFinished / 1000;
                long h = s / 3600;
                long m = s % 3600 / 60;
                s = s % 60;
                if (h > 0)
                    format = String.format("%02d:%02d:%02d", h, m, s);
                else
                    format = String.format("%02d:%02d", m, s);
                SpanUtils.with(binding.timer)
                        .append(format)
                        .setForegroundColor(Color.RED)
                        .append(" 后游戏开始")
                        .create();
            }

            @Override
            public void onFinish() {
                startGame(endTimeStr);
            }
        };
        countDownTimer.start();
    }

    private void startCountDown30(String endtime) {
        if (countDown30Timer != null) {
            countDown30Timer.start();
            return;
        }
        // An empty end time, or one less than a second away, ends the round at once without
        // counting any shakes.
        if (TextUtils.isEmpty(endtime)) {
            onGameFinish();
            return;
        }
        long timeSpanByNow = TimeUtils.getTimeSpanByNow(endtime, TimeConstants.SEC);
        if (timeSpanByNow < 1) {
            onGameFinish();
            return;
        }
        countDown30Timer = new CountDownTimer(timeSpanByNow * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Only the seconds within the current minute are shown. For example, 75000 ms
                // shows "15秒".
                long s = (millisUntilFinished / 1000) % 60;
                SpanUtils.with(binding.timer30)
                        .append(String.format("%02d秒", s))
                        .setForegroundColor(Color.WHITE)
                        .setBold()
                        .append(" 后本轮结束")
                        .create();
            }

            @Override
            public void onFinish() {
                // Shaking is stopped here, before onGameFinish, so no sample counted during the
                // vibration adds to the score.
                isShake = false;
                VibrateUtils.vibrate(300);
                onGameFinish();
            }
        };
        countDown30Timer.start();
    }

    /**
     * This runs from the round timer or directly from startCountDown30. Releasing soundPool is
     * safe for the listener, because isShake is false by then and play is never reached.
     */
    private void onGameFinish() {
        isShake = false;
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        if (updateTask != null)
            if (!updateTask.isCanceled() || !updateTask.isDone())
                ThreadUtils.cancel(updateTask);
        binding.zone0.setVisibility(View.GONE);
        binding.zone1.setVisibility(View.GONE);
        binding.zone2.setVisibility(View.VISIBLE);
        shakeDone();
    }

    /**
     * Asks the server for the final ranking of the round. Each item is stamped with the current
     * time before the list goes to the rank adapter's after-round view.
     */
    private void shakeDone() {
        MyUtils.setDrawableRight(this, binding.timer30, Color.WHITE);
        ApiClient.get().shakeafterfun(MyApp.get().getToken(), shakeId, new ResultObserver<Result<ShakeAfterFun>>() {
            @Override
            public void onNext(Result<ShakeAfterFun> result) {
                super.onNext(result);
                if (result.getResult() == 0) {
                    ShakeAfterFun fun = result.getDetail();
                    // The result text replaces the countdown text in the same view. The right-hand
                    // drawable set just above is shown beside it.
                    binding.timer30.setText("本轮已结束，奖金已发放！");
                    List<ShakeInfo.Item> shopshakelist = fun.getShopshakelist();
                    if (!shopshakelist.isEmpty()) {
                        long now = TimeUtils.getNowMills();
                        for (ShakeInfo.Item item : shopshakelist) {
                            item.setAfter(now);
                        }
                    }
                    diffUtilAdapter.setAfterItems(getRankData(shopshakelist));
                }
            }
        });
    }

    private SensorManager mSensorManager;
    private SensorEventListener mSensorEventListener;

    @Override
    protected ActivityShakeBinding viewBinding() {
        return ActivityShakeBinding.inflate(getLayoutInflater());
    }

    /**
     * Registers the listener again after the screen comes back, once startGame has made it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The sensor is null if the device has no accelerometer. In that case nothing is
        // registered here, just as in startGame.
        if (mSensorManager != null && mSensorEventListener != null && mAccelerometerSensor != null) {
            mSensorManager.registerListener(mSensorEventListener, mAccelerometerSensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    /**
     * The listener is unregistered while the screen is away; onResume registers it again.
     */
    @Override
    protected void onPause() {
        //取消注册传感器监听
        if (mSensorManager != null && mSensorEventListener != null) {
            // Unregistering while paused stops counting in the background. isShake stays as it is,
            // so the one-second sync task keeps running.
            mSensorManager.unregisterListener(mSensorEventListener);
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Both timers are cancelled and cleared, so no tick or finish callback touches the views
        // after the screen is gone.
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (countDown30Timer != null) {
            countDown30Timer.cancel();
            countDown30Timer = null;
        }
        if (updateTask != null) {
            ThreadUtils.cancel(updateTask);
        }
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }

    /**
     * Shows the rules text under a fixed title. Touching outside does not close the dialog, so the
     * close icon is the only way out.
     */
    private void helpDialog(String txt) {
        NiceDialog.init()
                .setLayoutId(R.layout.dialog_post_task_rule)
                .setTheme(R.style.MyDialog)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        holder.setText(R.id.tv0, "游戏规则");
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

    /**
     * Loads each participant's headerpic URL into the head image of an item_head cell.
     */
    private static class MyAdapter extends BaseQuickAdapter<ShakeInfo.Item, BaseViewHolder> {

        public MyAdapter() {
            super(R.layout.item_head);
        }

        @Override
        protected void convert(BaseViewHolder holder, ShakeInfo.Item item) {
            Glide.with(getContext()).load(item.getHeaderpic()).into((ImageView) holder.getView(R.id.head));
        }
    }
}
