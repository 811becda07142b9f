/*
 * Shows one task's details and drives the user's work on it. bindData reads the task id and
 * preview flag from the intent, wires the clicks and calls loadData. loadData fetches the task
 * from one of two endpoints and hands the result to bind. bind fills the header, VIP block,
 * countdown and step list, and picks the action button by the task's mtstatus. Each action (join,
 * ad watching, submit) ends by calling loadData again, so the page redraws from the server's
 * state. taskInfo, set by bind, is shared by the click handlers, the ad helpers and StepAdapter,
 * so those paths expect a load to have finished. StepAdapter keeps typed step input in each item,
 * and executeTask later collects it.
 */
package com.zalneno.fire.ui.index;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.king.image.imageviewer.ImageViewer;
import com.king.image.imageviewer.loader.GlideImageLoader;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;
import com.zalneno.fire.R;
import com.zalneno.fire.ad.baidu.BaiduAdManager;
import com.zalneno.fire.ad.csj.CSJAdManager;
import com.zalneno.fire.api.ApiClient;
import com.zalneno.fire.api.Result;
import com.zalneno.fire.api.ResultObserver;
import com.zalneno.fire.base.BaseActivity;
import com.zalneno.fire.base.MyApp;
import com.zalneno.fire.data.AfterFun;
import com.zalneno.fire.data.ExecuteTask;
import com.zalneno.fire.data.MyData;
import com.zalneno.fire.data.TaskData;
import com.zalneno.fire.databinding.ActivityTaskDetailBinding;
import com.zalneno.fire.widgets.GlideEngine;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class TaskDetailActivity extends BaseActivity<ActivityTaskDetailBinding> {
    /**
     * Task id read from the intent in bindData and sent with every request this page makes.
     */
    private String taskId;
    /**
     * When true, loadData uses the view endpoint and keeps the action buttons hidden.
     */
    private boolean isPreview = false;
    /**
     * The single running countdown; startCountDown replaces it and onDestroy cancels it, so
     * onFinish cannot reload after the page is gone.
     */
    private CountDownTimer countDownTimer;
    private StepAdapter stepAdapter;
    /**
     * Local path of the image last picked in choosePhoto, also written into the step item before
     * the upload.
     */
    private String picPath;
    /**
     * Set by bind from the loaded data and null until the first response arrives, which is why the
     * copy handler checks it.
     */
    private TaskData.TaskInfo taskInfo;

    /**
     * Opens the page in working mode; the preview extra is not set, so bindData reads false.
     */
    public static void start(Context context, String taskId) {
        Intent intent = new Intent(context, TaskDetailActivity.class);
        intent.putExtra("taskId", taskId);
        context.startActivity(intent);
    }

    /**
     * 预览
     *
     * @param context
     * @param taskId
     */
    public static void startPreview(Context context, String taskId) {
        // Same extras as start plus preview=true, which makes loadData use the view endpoint and
        // hide the buttons.
        Intent intent = new Intent(context, TaskDetailActivity.class);
        intent.putExtra("taskId", taskId);
        intent.putExtra("preview", true);
        context.startActivity(intent);
    }

    @Override
    protected ActivityTaskDetailBinding viewBinding() {
        return ActivityTaskDetailBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void bindData() {
        BarUtils.setStatusBarLightMode(this, false);
        // The extras are read before anything else because loadData, called at the end of this
        // method, depends on both.
        taskId = getIntent().getStringExtra("taskId");
        isPreview = getIntent().getBooleanExtra("preview", false);
        binding.ivBack.setOnClickListener(v -> finish());
        // Copies the task number only once bind has set taskInfo; before that the tap does
        // nothing.
        binding.tv3.setOnClickListener(v -> {
            if (taskInfo != null) {
                ToastUtils.showShort("已复制");
                ClipboardUtils.copyText(taskInfo.getTaskno());
            }
        });
        stepAdapter = new StepAdapter();
        binding.stepList.setLayoutManager(new LinearLayoutManager(context));
        binding.stepList.setNestedScrollingEnabled(false);
        binding.stepList.setAdapter(stepAdapter);
        // Only these four child views report clicks; the listener below tells them apart by view
        // id.
        stepAdapter.addChildClickViewIds(R.id.step4, R.id.img1, R.id.img, R.id.copy);
        stepAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                TaskData.Item item = stepAdapter.getItem(position);
                if (view.getId() == R.id.step4) {
                    // The position is passed along so the picked image can be written into this
                    // same row after selection.
                    choosePhoto(taskInfo.getTaskid(), item.getStepid(), taskInfo.getUserid(), position);
                } else if (view.getId() == R.id.img1) {
                    //预览图片
                    if (!TextUtils.isEmpty(item.getMytasksupload())) {
                        ImageViewer.load(item.getMytasksupload()).imageLoader(new GlideImageLoader())
                                .start(TaskDetailActivity.this);
                    }
                } else if (view.getId() == R.id.img) {
                    if (!TextUtils.isEmpty(item.getSimage())) {
                        ImageViewer.load(item.getSimage()).imageLoader(new GlideImageLoader())
                                .start(TaskDetailActivity.this);
                    }
                } else if (view.getId() == R.id.copy) {
                    if (!TextUtils.isEmpty(item.getScopy())) {
                        ClipboardUtils.copyText(item.getScopy());
                        ToastUtils.showShort("复制完成");
                    }
                }
            }
        });
        loadData();
    }

    private void loadData() {
        // Both branches handle the response the same way: result code 0 passes the detail to bind,
        // and any other code shows the server's note.
        if (isPreview) {
            //预览
            binding.btns.setVisibility(View.GONE);
            ApiClient.get().getssstaskview(MyApp.get().getToken(), taskId, new ResultObserver<Result<TaskData>>() {
                @Override
                public void onNext(@NonNull Result<TaskData> result) {
                    super.onNext(result);
                    if (result.getResult() == 0) {
                        bind(result.getDetail());
                    } else {
                        ToastUtils.showShort(result.getResultNote());
                    }
                }
            });
        } else {
            // Buttons are shown up front; bind may hide them again depending on the task's
            // mtstatus.
            binding.btns.setVisibility(View.VISIBLE);
            ApiClient.get().getssstaskbyid(MyApp.get().getToken(), taskId, new ResultObserver<Result<TaskData>>() {
                @Override
                public void onNext(@NonNull Result<TaskData> result) {
                    super.onNext(result);
                    if (result.getResult() == 0) {
                        bind(result.getDetail());
                    } else {
                        ToastUtils.showShort(result.getResultNote());
                    }
                }
            });
        }
    }

    private void bind(TaskData data) {
        // The response can arrive after the user has left, so binding stops if the activity is
        // finishing or destroyed.
        if (data == null || isFinishing() || isDestroyed()) {
            return;
        }
        taskInfo = data.getMytaskobj();
        Glide.with(context).load(taskInfo.getTaskheaderpic()).into(binding.img1);
        binding.tv1.setText(taskInfo.getProjectname());
        binding.tv2.setText(taskInfo.getTasklablehot());
        // Each known tag text gets its own background. Any other value hides the tag with
        // INVISIBLE, so it still takes up its space in the layout.
        switch (taskInfo.getTasklablehot()) {
            case "推":
                binding.tv2.setBackgroundResource(R.mipmap.tag_ico3);
                break;
            case "热":
                binding.tv2.setBackgroundResource(R.mipmap.tag_ico4);
                break;
            case "新":
                binding.tv2.setBackgroundResource(R.mipmap.tag_ico5);
                break;
            case "荐":
                binding.tv2.setBackgroundResource(R.mipmap.tag_ico1);
                break;
            case "顶":
                binding.tv2.setBackgroundResource(R.mipmap.tag_ico2);
                break;
            default:
                binding.tv2.setVisibility(View.INVISIBLE);
                break;
        }
        SpanUtils.with(binding.tv3)
                .append("任务ID ")
                .append(taskInfo.getTaskno())
                .setForegroundColor(Color.RED)
                .create();
        SpanUtils.with(binding.tv31)
                .append("任务评分 ")
                .append(TextUtils.isEmpty(taskInfo.getScore()) ? "--" : taskInfo.getScore())
                .setForegroundColor(Color.RED)
                .create();
        binding.tv4.setText(taskInfo.getFsttitle());
        // For the TASK-AD column the commission is shown as a score amount, otherwise as money;
        // for example a commission of 5 renders as ¥5元.
        binding.tv41.setText("TASK-AD".equals(taskInfo.getTaskcolumn()) ? taskInfo.getCommission() + "信誉分" : "¥" + taskInfo.getCommission() + "元");
        binding.tv42.setText(taskInfo.getTasktypestr());
        SpanUtils.with(binding.tv5)
                .append(taskInfo.getGetcount())
                .setForegroundColor(Color.RED)
                .append(" 已赚")
                .create();
        SpanUtils.with(binding.tv6)
                .append(taskInfo.getRemaining())
                .setForegroundColor(Color.RED)
                .append(" 剩余")
                .create();
        SpanUtils.with(binding.tv61)
                .append(taskInfo.getTaskcount())
                .setForegroundColor(Color.RED)
                .append(" 总数")
                .create();
        binding.tv7.setText(TextUtils.isEmpty(taskInfo.getSubmittimeidvalue()) ? "--" : taskInfo.getSubmittimeidvalue());
        binding.tv8.setText(TextUtils.isEmpty(taskInfo.getChecktimeidvalue()) ? "--" : taskInfo.getChecktimeidvalue());
        // Progress reads executed over total, for example 2/5.
        binding.tv9.setText(taskInfo.getExecuteprogress() + "/" + taskInfo.getProgress());
        // The countdown starts only for statuses 1, 2 and 5 when a submit deadline is present; any
        // other state hides tv10.
        if (("1".equals(taskInfo.getMtstatus()) || "2".equals(taskInfo.getMtstatus()) || "5".equals(taskInfo.getMtstatus()))
                && !TextUtils.isEmpty(taskInfo.getPlansubmitendtime())) {
            startCountDown();
            binding.tv10.setVisibility(View.VISIBLE);
        } else {
            binding.tv10.setVisibility(View.GONE);
        }
        binding.tv110.setText(taskInfo.getTaskintroduct());
        // With no cached user data, or a user without a VIP level, the plain block is shown.
        // Otherwise the VIP block appears, with the commission and a per-level icon.
        MyData mydata = MyApp.get().getMyData();
        if (mydata != null) {
            MyData.User user = mydata.getSssuser();
            if (TextUtils.isEmpty(user.getViplevel())) {
                binding.llNo.setVisibility(View.VISIBLE);
                binding.llYes.setVisibility(View.GONE);
            } else {
                binding.llNo.setVisibility(View.GONE);
                binding.llYes.setVisibility(View.VISIBLE);
                SpanUtils.with(binding.tv11)
                        .append("任务佣金：")
                        .append("TASK-AD".equals(taskInfo.getTaskcolumn()) ? taskInfo.getCommission() + "信誉分" : "¥" + taskInfo.getCommission() + "元")
                        .setBold()
                        .setForegroundColor(Color.RED)
                        .setFontSize(16, true)
                        .create();
                String viplevel = user.getViplevel();
                // Levels 1 to 4 each set their own text and icon, and level 4 also hides img3. Any
                // other value leaves tv12 and img2 unchanged.
                switch (viplevel) {
                    case "1":
                        binding.tv12.setText("权益15%提升 ");
                        binding.img2.setImageResource(R.mipmap.v_iron);
                        break;
                    case "2":
                        binding.tv12.setText("权益25%提升 ");
                        binding.img2.setImageResource(R.mipmap.v_gold);
                        break;
                    case "3":
                        binding.tv12.setText("权益35%提升");
                        binding.img2.setImageResource(R.mipmap.v_diamond);
                        break;
                    case "4":
                        binding.tv12.setText("权益45%提升");
                        binding.img2.setImageResource(R.mipmap.v_king);
                        //不同等级权益不同，图标也不同。
                        binding.img3.setVisibility(View.GONE);
                        break;
                }
            }
        } else {
            binding.llNo.setVisibility(View.VISIBLE);
            binding.llYes.setVisibility(View.GONE);
        }

        binding.tv14.setText(taskInfo.getFstcontent());
        // An empty status hides the button bar. Status 0 joins through receivetask, 1 watches an
        // ad, and 2 and 5 submit through executeTask. Statuses 3, 4 and 8 show a gray button with
        // no click listener, and any other value hides the bar.
        if (TextUtils.isEmpty(taskInfo.getMtstatus())) {
            binding.btns.setVisibility(View.GONE);
        } else {
            switch (taskInfo.getMtstatus()) {
                case "0":
                    //我要参与
                    binding.btn.setText("我要参与");
                    binding.btn.setBackgroundResource(R.drawable.btn_dark_4);
                    binding.btn.setOnClickListener(v -> receivetask());
                    break;
                case "1":
                    //继续任务
                    binding.btn.setText("继续任务");
                    binding.btn.setBackgroundResource(R.drawable.btn_dark_4);
                    //观看广告
                    ClickUtils.applySingleDebouncing(binding.btn, 5000, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!PermissionUtils.isGranted(PermissionConstants.PHONE)) {
                                PermissionUtils.permission(PermissionConstants.PHONE)
                                        .callback(new PermissionUtils.SimpleCallback() {
                                            @Override
                                            public void onGranted() {
                                                watchAd();
                                            }

                                            @Override
                                            public void onDenied() {
                                                ToastUtils.showShort("请同意权限后继续");
                                            }
                                        })
                                        .request();
                            } else {
                                watchAd();
                            }
                        }
                    });
                    break;
                case "2":
                case "5":
                    //提交任务
                    binding.btn.setText("提交任务");
                    binding.btn.setBackgroundResource(R.drawable.btn_dark_4);
                    binding.btn.setOnClickListener(v -> executeTask());
                    break;
                case "3":
                    binding.btn.setText("待结算");
                    binding.btn.setTextColor(ColorUtils.getColor(R.color.color_66));
                    binding.btn.setBackgroundResource(R.drawable.btn_gray_4);
                    binding.btn.setOnClickListener(null);
                    break;
                case "4":
                    binding.btn.setText("已结算");
                    binding.btn.setTextColor(ColorUtils.getColor(R.color.color_66));
                    binding.btn.setBackgroundResource(R.drawable.btn_gray_4);
                    binding.btn.setOnClickListener(null);
                    break;
                case "8":
                    binding.btn.setText("申诉中");
                    binding.btn.setTextColor(ColorUtils.getColor(R.color.color_66));
                    binding.btn.setBackgroundResource(R.drawable.btn_gray_4);
                    binding.btn.setOnClickListener(null);

                    break;
                default:
                    binding.btns.setVisibility(View.GONE);
                    break;
            }
        }
        List<TaskData.Item> items = data.getMytasksteps();
        // A null or empty step list leaves the steps section as the layout sets it and the adapter
        // unchanged.
        if (items != null && items.size() > 0) {
            binding.steps.setVisibility(View.VISIBLE);
            for (int i = 0; i < items.size(); i++) {
                TaskData.Item item = items.get(i);
                // Titles are numbered from 1 by position, so the third item becomes 步骤3.
                item.setSdata("步骤" + (i + 1));
            }
            // taskInfo goes to the adapter before setList, so each row binds with the current
            // status, which controls whether inputs and the upload button are active.
            stepAdapter.setTaskInfo(taskInfo);
            stepAdapter.setList(items);
        }
    }

    private void watchAd() {
        // Only tasks in the TASK-AD column show an ad; for any other column the tap does nothing.
        if ("TASK-AD".equals(taskInfo.getTaskcolumn())) {
            //展示广告
            showAd();
        }
    }

    /**
     * 接取任务
     */
    private void receivetask() {
        // Taps are blocked until the server answers; on success loadData redraws the page with the
        // new status.
        binding.btn.setClickable(false);
        ApiClient.get().receivetask(MyApp.get().getToken(), taskId, new ResultObserver<Result<Void>>() {
            @Override
            public void onNext(@NonNull Result<Void> result) {
                super.onNext(result);
                if (result.getResult() == 0) {
                    loadData();
                } else {
                    ToastUtils.showShort(result.getResultNote());
                }
                binding.btn.setClickable(true);
            }
        });
    }

    /**
     * 执行任务
     */
    private void executeTask() {
        // Only type 3 steps carry typed input. Any type 3 step with nothing typed stops the whole
        // submission with a toast, before any request is sent.
        List<TaskData.Item> items = stepAdapter.getData();
        List<String> tempInput = new ArrayList<>();
        List<String> stepids = new ArrayList<>();
        for (TaskData.Item item : items) {
            if ("3".equals(item.getStype()) && TextUtils.isEmpty(item.getTempInputData())) {
                //输入内容
                ToastUtils.showShort("请输入提交内容");
                return;
            }
            if ("3".equals(item.getStype()) && !TextUtils.isEmpty(item.getTempInputData())) {
                tempInput.add(item.getTempInputData());
                stepids.add(item.getStepid());
            }
        }
        // Inputs and step ids are joined with underscores in the same order. For example, inputs
        // abc and xyz for steps 11 and 12 send abc_xyz and 11_12. CustomInputFilter admits no
        // underscore, so typed values cannot contain the separator.
        ApiClient.get().executetask(MyApp.get().getToken(), taskId,
                String.join("_", tempInput),
                String.join("_", stepids), new ResultObserver<Result<ExecuteTask>>() {
                    @Override
                    public void onNext(@NonNull Result<ExecuteTask> result) {
                        super.onNext(result);
                        if (result.getResult() == 0) {
                            loadData();
                        } else {
                            ToastUtils.showShort(result.getResultNote());
                        }
                    }
                });
    }

    /**
     * 参与执行任务
     *
     * @param data
     */
    private void canyuDialog(ExecuteTask data) {
        // The dialog cannot be closed by tapping outside it. Cancel dismisses it and reloads. The
        // OK button, debounced for 5000 ms, shows an ad for TASK-AD tasks or closes the page for
        // TASK-ZX tasks; for other types it only dismisses.
        NiceDialog.init()
                .setLayoutId(R.layout.dialog_canyu)
                .setTheme(R.style.MyDialog)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        holder.getView(R.id.cancel).setOnClickListener(v -> {
                            dialog.dismiss();
                            loadData();
                        });
                        ClickUtils.applySingleDebouncing(holder.getView(R.id.ok), 5000, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                if ("TASK-AD".equals(data.getTasktype())) {
                                    //展示广告
                                    showAd();
                                } else if ("TASK-ZX".equals(data.getTasktype())) {
                                    //直接完成
                                    finish();
                                }
                            }
                        });
                    }
                })
                .setDimAmount(0.6f)
                .setGravity(Gravity.CENTER)
                .setMargin(30)
                .setOutCancel(false)
                .show(getSupportFragmentManager());

    }

    private void startCountDown() {
        if (taskInfo == null) {
            return;
        }
        // Seconds from now until the planned submit end; a past deadline gives a negative value.
        // Ten seconds or less left starts no timer.
        long totalSeconds = TimeUtils.getTimeSpanByNow(TimeUtils.string2Date(taskInfo.getPlansubmitendtime()).getTime(), TimeConstants.SEC);
        if (totalSeconds <= 10) {
            return;
        }
        // An existing timer is cancelled and made again, so it runs for the time now remaining.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
            startCountDown();
        } else {
            // Ticks every second over the remaining time, and onTick rebuilds the label from
            // millisUntilFinished.
            countDownTimer = new CountDownTimer(totalSeconds * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // 计算天、时、分和秒
                    long totalSeconds = millisUntilFinished / 1000;
                    // Example: 90061000 ms left gives 90061 s, which is 1 day, 1 hour, 1 minute
                    // and 1 second, shown as 01天01时01分01秒.
                    long days = totalSeconds / (24 * 3600);
                    long remainingSeconds = totalSeconds % (24 * 3600);
                    long hours = remainingSeconds / 3600;
                    remainingSeconds %= 3600;
                    long minutes = remainingSeconds / 60;
                    long seconds = remainingSeconds % 60;
                    SpanUtils.with(binding.tv10)
                            .append("请在 ")
                            .append(String.format("%02d天%02d时%02d分%02d秒", days, hours, minutes, seconds))
                            .setForegroundColor(Color.RED)
                            .setBold()
                            .append(" 内完成")
                            .create();
                }

                @Override
                public void onFinish() {
                    // When the deadline passes the page reloads, so bind can pick up the server's
                    // new status.
                    loadData();
                }
            };
            countDownTimer.start();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registers with BusUtils each time the page starts; onDestroy unregisters.
        BusUtils.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops onTick from writing to views, and onFinish from reloading, after
        // the page is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        BusUtils.unregister(this);
    }

    /**
     * ad 完成 回调
     */
    public void onAdCompleted(String adType) {
        // Logs the ad type and hands it to getBonus.
        LogUtils.e("ad finished:" + adType);
        getBonus(adType);
    }

    /**
     * 奖励
     */
    private void getBonus(String adType) {
        //获取 Android ID
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The reward request is sent only when phone permission is granted; without it nothing is
        // sent and no message is shown.
        if (PermissionUtils.isGranted(PermissionConstants.PHONE)) {
            // Two values go up together: this page's taskId and the ad type passed into this method.
            ApiClient.get().adafterfun(MyApp.get().getToken(), this.taskId, androidId, adType, new ResultObserver<Result<AfterFun>>() {
                @Override
                public void onNext(@NonNull Result<AfterFun> result) {
                    super.onNext(result);
                    if (result.getResult() == 0) {
                        AfterFun data = result.getDetail();
                        //进度未完成时弹出奖励框
                        if (!data.getExeprogress().equals(data.getProgress())) {
                            bonusDialog(data);
                        }
                        loadData();
                    } else {
                        ToastUtils.showShort(result.getResultNote());
                    }
                }
            });
        }
    }

    /**
     * 奖励
     *
     * @param data
     */
    private void bonusDialog(AfterFun data) {
        NiceDialog.init()
                .setLayoutId(R.layout.dialog_ad_bonus)
                .setTheme(R.style.MyDialog)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        holder.getView(R.id.cancel).setOnClickListener(v -> {
                            dialog.dismiss();
                        });
                        TextView view = holder.getView(R.id.ok);
                        // Progress values are compared as strings. When they are equal, the OK
                        // button is grayed and gets no listener; otherwise it shows the next ad
                        // and closes the dialog.
                        if (data.getExeprogress().equals(data.getProgress())) {
                            //进度已完成
                            view.setBackgroundResource(R.drawable.btn_gray_4);
                        } else {
                            view.setOnClickListener(v -> {
                                showAd();
                                dialog.dismiss();
                            });
                        }
                        // Shows progress as executed/total, for example 3/5, in bold red.
                        SpanUtils.with(holder.<TextView>getView(R.id.tv2))
                                .append("当前任务进度")
                                .append(data.getExeprogress() + "/" + data.getProgress())
                                .setForegroundColor(Color.RED)
                                .setBold()
                                .create();
                    }
                })
                .setDimAmount(0.6f)
                .setGravity(Gravity.CENTER)
                .setMargin(30)
                .setOutCancel(false)
                .show(getSupportFragmentManager());
    }

    /**
     * 展示ad
     */
    private void showAd() {
        // A loading dialog is shown before the ad is requested. An adsource of adset picks
        // CSJAdManager, and any other value uses the other ad manager.
        showLoadingDialog();
        if ("adset".equals(taskInfo.getAdsource())) {
            //展示穿山甲的
            CSJAdManager.get(this).show();
        } else {
            //展示百度广告
            BaiduAdManager.get().loadNextVideo(this);
        }
    }

    /**
     * 选图片
     *
     * @param position
     */
    private void choosePhoto(String taskid, String stepId, String userid, int position) {
        // Opens the gallery for a single image, with the size limit given to filterMaxFileSize as
        // 5 * 1024.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .filterMaxFileSize(5 * 1024)
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // Single selection mode means only the first entry is used.
                        LocalMedia media = result.get(0);
                        picPath = media.getRealPath();
                        showLoadingDialog();
                        // The local path is written into the row and the list redrawn before the
                        // upload, so the picked image shows at once. The loading dialog closes
                        // when the server answers, and a non-zero result shows its note.
                        stepAdapter.getItem(position).setMytasksupload(picPath);
                        stepAdapter.notifyDataSetChanged();
                        ApiClient.get().uploadtaskimg(taskid, stepId, userid, picPath, new ResultObserver<Result<String>>() {
                            @Override
                            public void onNext(@NonNull Result<String> result) {
                                super.onNext(result);
                                dismissLoadingDialog();
                                if (result.getResult() != 0) {
                                    ToastUtils.showShort(result.getResultNote());
                                }
                            }
                        });
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Binds one step row per TaskData.Item. The layout holds step1, step2 and step3 blocks plus an
     * upload button. stype picks which block is shown, and the task status in taskInfo decides
     * whether the input and the upload button are active.
     */
    private static class StepAdapter extends BaseQuickAdapter<TaskData.Item, BaseViewHolder> {

        public StepAdapter() {
            super(R.layout.item_step_view);
        }

        /**
         * Status source for those checks; bind sets it before setList.
         */
        private TaskData.TaskInfo taskInfo;

        public void setTaskInfo(TaskData.TaskInfo taskInfo) {
            this.taskInfo = taskInfo;
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, TaskData.Item data) {
            holder.setText(R.id.title, data.getSdata());
            // Each bind first resets the upload button to hidden and the sample image and its zone
            // to shown. Recycled rows would otherwise keep the state of the row bound before.
            holder.setGone(R.id.step4, true);
            holder.setGone(R.id.img, false);
            holder.setGone(R.id.img_zone, false);
            // Types 1 and 4 share the step1 block, 2 uses step2 and 3 uses step3. Any other type
            // gets only the title and the resets above.
            switch (data.getStype()) {
                case "1":
                    holder.setGone(R.id.step1, false);
                    holder.setGone(R.id.step2, true);
                    holder.setGone(R.id.step3, true);
                    holder.setText(R.id.content1, data.getStxt());
                    if (TextUtils.isEmpty(data.getSimage())) {
                        // Without a sample image the whole image zone is hidden.
                        holder.setGone(R.id.img_zone, true);
                    } else {
                        Glide.with(getContext()).load(data.getSimage()).into((ImageView) holder.getView(R.id.img));
                    }
                    break;
                case "2":
                    holder.setGone(R.id.step1, true);
                    holder.setGone(R.id.step2, false);
                    holder.setGone(R.id.step3, true);
                    holder.setText(R.id.content2, data.getStxt());
                    // The link text is scopy, the same value the copy click puts on the clipboard.
                    holder.setText(R.id.link, data.getScopy());
                    break;
                case "3":
                    holder.setGone(R.id.step1, true);
                    holder.setGone(R.id.step2, true);
                    holder.setGone(R.id.step3, false);
                    holder.setText(R.id.content3, data.getStxt());
                    EditText editText = holder.getView(R.id.input3);
                    // A reused row first drops the watcher of the step it showed before.
                    editText.removeTextChangedListener((TextWatcher) editText.getTag(R.id.input3));
                    // The stored input is set while no watcher is attached, so loading it does not
                    // write tempInputData; only text typed afterwards does.
                    holder.setText(R.id.input3, data.getMytasksinput());
                    // Input is editable only in statuses 2 and 5, the same statuses that show the
                    // submit button.
                    if (taskInfo != null && ("2".equals(taskInfo.getMtstatus()) || "5".equals(taskInfo.getMtstatus()))) {
                        editText.setEnabled(true);
                        editText.setBackgroundResource(R.drawable.edit_text_bg);
                        // The filter keeps only letters, digits and CJK characters.
                        InputFilter[] filters = {new CustomInputFilter()};
                        editText.setFilters(filters);
                        TextWatcher watcher = new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                // Each edit stores the full text on the item bound to this row,
                                // and executeTask reads it on submit.
                                data.setTempInputData(s.toString());
                            }
                        };
                        // The watcher is kept as a tag so the next bind of this view can remove
                        // it; otherwise typing would also update the earlier item.
                        editText.setTag(R.id.input3, watcher);
                        editText.addTextChangedListener(watcher);
                    } else {
                        // Outside statuses 2 and 5 the field is read-only, with a gray background
                        // and no watcher.
                        editText.setEnabled(false);
                        editText.setBackgroundResource(R.drawable.edit_bg_gray);
                    }
                    break;
                case "4":
                    holder.setGone(R.id.step1, false);
                    holder.setGone(R.id.step2, true);
                    holder.setGone(R.id.step3, true);
                    if (taskInfo != null && ("2".equals(taskInfo.getMtstatus()) || "5".equals(taskInfo.getMtstatus()))) {
                        // The upload button appears only in statuses 2 and 5; otherwise it stays
                        // hidden from the reset above.
                        holder.setGone(R.id.step4, false);
                    }
                    holder.setText(R.id.content1, data.getStxt());
                    Glide.with(getContext()).load(data.getSimage()).into((ImageView) holder.getView(R.id.img));
                    // The uploaded image, whether a local path set after picking or the server's
                    // value, is drawn only when present.
                    if (!TextUtils.isEmpty(data.getMytasksupload())) {
                        Glide.with(getContext()).load(data.getMytasksupload()).into((ImageView) holder.getView(R.id.img1));
                    }
                    break;
            }
        }
    }

    private static class CustomInputFilter implements InputFilter {

        /**
         * Matches one ASCII letter or digit, or a character from U+4E00 to U+9FA5.
         */
        private Pattern pattern = Pattern.compile("[a-zA-Z0-9\\u4E00-\\u9FA5]+");

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder filteredString = new StringBuilder();

            for (int i = start; i < end; i++) {
                char currentChar = source.charAt(i);
                if (pattern.matcher(String.valueOf(currentChar)).matches()) {
                    filteredString.append(currentChar);
                }
            }

            return filteredString.toString();
        }
    }
}
