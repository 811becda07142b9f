/*
 * Second screen of posting a task: the user builds its steps, then submits the task for release,
 * paying from the balance or by WeChat or Alipay. Each new step goes through a dialog and then a
 * server chain: releasetaskstep2 creates it, releasetaskstep3 stores its text, and an optional
 * image upload follows. After a delete, the list is replaced by the server's copy. taskId from the
 * intent is shared by every request, and picPath carries the image picked in the open dialog.
 * Release ends with the "event_task_created" bus event and closes the screen.
 */
package com.zalneno.fire.ui.me;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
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
import com.zalneno.fire.api.ApiClient;
import com.zalneno.fire.api.Result;
import com.zalneno.fire.api.ResultObserver;
import com.zalneno.fire.base.BaseActivity;
import com.zalneno.fire.base.MyApp;
import com.zalneno.fire.data.ManageTaskItem;
import com.zalneno.fire.data.TaskPay;
import com.zalneno.fire.data.TaskStep2;
import com.zalneno.fire.data.TaskStep3;
import com.zalneno.fire.data.TaskSteps;
import com.zalneno.fire.databinding.ActivityPostTaskNextBinding;
import com.zalneno.fire.ui.Payer;
import com.zalneno.fire.widgets.GlideEngine;

import java.util.Arrays;
import java.util.List;

public class PostTaskNextActivity extends BaseActivity<ActivityPostTaskNextBinding> {
    /**
     * item goes in as a Serializable extra and preview is the price text that bindData prefixes
     * with ¥.
     */
    public static void start(Context context, String taskId, ManageTaskItem item, String preview) {
        Intent intent = new Intent(context, PostTaskNextActivity.class);
        intent.putExtra("taskId", taskId);
        intent.putExtra("item", item);
        intent.putExtra("preview", preview);
        context.startActivity(intent);
    }

    /**
     * Server id of the task being built; every step, delete and release request uses it.
     */
    private String taskId;
    private StepAdapter stepAdapter;
    /**
     * Image chosen in the current add-step dialog; reset on each dialog open and read when OK is
     * pressed.
     */
    private String picPath;

    @Override
    protected ActivityPostTaskNextBinding viewBinding() {
        return ActivityPostTaskNextBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void bindData() {
        BarUtils.setStatusBarLightMode(this, false);
        binding.ivBack.setOnClickListener(v -> finish());
        taskId = getIntent().getStringExtra("taskId");
        binding.preview.setText("¥" + getIntent().getStringExtra("preview"));

        stepAdapter = new StepAdapter();
        binding.rvList.setLayoutManager(new LinearLayoutManager(context));
        binding.rvList.setNestedScrollingEnabled(false);
        binding.rvList.setAdapter(stepAdapter);
        // Long press opens the delete confirmation; returning true consumes the event so no click
        // follows.
        stepAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            deleteStepDialog(stepAdapter.getItem(position).getStepid());
            return true;
        });
        // Steps already saved for this task, if any, preload the list; a null item or step list
        // leaves it empty.
        ManageTaskItem item = (ManageTaskItem) getIntent().getSerializableExtra("item");
        if (item != null && item.getTasksteplist() != null) {
            stepAdapter.setList(item.getTasksteplist());
        }

        // 1 图文说明，2 复制数据，3 收集信息，4 收集截图
        binding.add1.setOnClickListener(v -> addStepDialog("1"));
        binding.add2.setOnClickListener(v -> addStepDialog("2"));
        binding.add3.setOnClickListener(v -> addStepDialog("3"));
        binding.add4.setOnClickListener(v -> addStepDialog("4"));
        binding.submit.setOnClickListener(v -> {
            // A task cannot be released without at least one step.
            if (stepAdapter.getData().isEmpty()) {
                ToastUtils.showShort("请添加任务步骤");
                return;
            }
            // Position 0 is balance, which releases without a payment; positions 1 and 2 index
            // this list to get weixin or alipay.
            List<String> ways = Arrays.asList("balance", "weixin", "alipay");
            Payer.get().selectWay(this, Arrays.asList("余额支付", "微信", "支付宝"), position -> {
                if (position == 0) {
                    applyRelease();
                } else {
                    applyReleasePay(ways.get(position));
                }
            });
        });
    }

    private void addStepDialog(String stype) {
        // Cleared so an image picked in an earlier dialog is not sent with this step.
        picPath = null;
        NiceDialog.init()
                .setLayoutId(R.layout.dialog_add_step)
                .setTheme(R.style.MyDialog)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        EditText et1 = holder.getView(R.id.et1);
                        EditText et2 = holder.getView(R.id.et2);
                        ImageView img = holder.getView(R.id.img);
                        // stype "1" to "4" indexes the title list from zero, e.g. "3" gives index
                        // 2, 收集信息.
                        holder.setText(R.id.title, Arrays.asList("图文说明", "复制数据", "收集信息", "收集截图").get(Integer.parseInt(stype) - 1));
                        // The copy field shows only for type 2, and the image picker only for
                        // types 1 and 4.
                        et2.setVisibility("2".equals(stype) ? View.VISIBLE : View.GONE);
                        img.setVisibility("1".equals(stype) || "4".equals(stype) ? View.VISIBLE : View.GONE);
                        img.setOnClickListener(v -> choosePhoto(img));
                        holder.setOnClickListener(R.id.cancel, v -> dialog.dismiss());
                        holder.setOnClickListener(R.id.ok, v -> {
                            String stxt = et1.getText().toString();
                            String scopy = et2.getText().toString();
                            // Every type needs a description; type 2 also needs copy text, and
                            // type 4 also needs an image, while the image stays optional for type
                            // 1.
                            if (TextUtils.isEmpty(stxt)) {
                                ToastUtils.showShort("请输入步骤说明");
                                return;
                            }
                            if ("2".equals(stype) && TextUtils.isEmpty(scopy)) {
                                ToastUtils.showShort("请输入复制内容");
                                return;
                            }
                            if ("4".equals(stype) && TextUtils.isEmpty(picPath)) {
                                ToastUtils.showShort("请上传示例图");
                                return;
                            }
                            dialog.dismiss();
                            // The dialog closes before the requests start, so a server error shows
                            // as a toast after it is gone.
                            addStep(stype, stxt, scopy, picPath);
                        });
                    }
                })
                .setDimAmount(0.6f)
                .setGravity(Gravity.CENTER)
                .setMargin(30)
                .setOutCancel(false)
                .show(getSupportFragmentManager());
    }

    private void choosePhoto(ImageView img) {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // Single selection mode, so the first result is the only picked image; its
                        // path is kept for the OK handler and previewed in the dialog.
                        picPath = result.get(0).getRealPath();
                        Glide.with(context).load(picPath).into(img);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * releasetaskstep2 makes the step, releasetaskstep3 fills its text, then the image is uploaded.
     */
    private void addStep(String stype, String stxt, String scopy, String image) {
        ApiClient.get().releasetaskstep2(MyApp.get().getToken(), taskId, stype, new ResultObserver<Result<TaskStep2>>(this) {
            @Override
            public void onNext(@NonNull Result<TaskStep2> result) {
                super.onNext(result);
                if (result.getResult() != 0) {
                    ToastUtils.showShort(result.getResultNote());
                    return;
                }
                // The server-assigned id ties the text request, the local list item and any later
                // image upload to the same step.
                String stepid = result.getDetail().getTaskstepobj().getStepid();
                ApiClient.get().releasetaskstep3(MyApp.get().getToken(), taskId, stepid, stype, stxt, scopy, new ResultObserver<Result<TaskStep3>>(PostTaskNextActivity.this) {
                    @Override
                    public void onNext(@NonNull Result<TaskStep3> result) {
                        super.onNext(result);
                        if (result.getResult() != 0) {
                            ToastUtils.showShort(result.getResultNote());
                            return;
                        }
                        // The row is built locally from the entered values rather than read back
                        // from the server.
                        TaskSteps.Item step = new TaskSteps.Item();
                        step.setStepid(stepid);
                        step.setStype(stype);
                        step.setStxt(stxt);
                        step.setScopy(scopy);
                        stepAdapter.addData(step);
                        // The image is uploaded only after the row is in the list, so the upload
                        // can set its image on that row.
                        if (!TextUtils.isEmpty(image)) {
                            uploadImage(step, image);
                        }
                    }
                });
            }
        });
    }

    private void uploadImage(TaskSteps.Item step, String image) {
        ApiClient.get().updateTaskStepImage(taskId, step.getStepid(), image, new ResultObserver<Result<String>>(this) {
            @Override
            public void onNext(@NonNull Result<String> result) {
                super.onNext(result);
                if (result.getResult() == 0) {
                    // The result detail is stored as the step's image and the whole list is
                    // redrawn to show it.
                    step.setSimage(result.getDetail());
                    stepAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showShort(result.getResultNote());
                }
            }
        });
    }

    private void deleteStepDialog(String stepid) {
        NiceDialog.init()
                .setLayoutId(R.layout.dialog_task_operation)
                .setTheme(R.style.MyDialog)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        holder.setText(R.id.title, "删除步骤");
                        holder.setText(R.id.content, "是否确认删除该步骤？");
                        holder.setText(R.id.ok, "删除");
                        holder.setOnClickListener(R.id.cancel, v -> dialog.dismiss());
                        holder.setOnClickListener(R.id.ok, v -> {
                            dialog.dismiss();
                            deleteStep(stepid);
                        });
                    }
                })
                .setDimAmount(0.6f)
                .setGravity(Gravity.CENTER)
                .setMargin(40)
                .setOutCancel(false)
                .show(getSupportFragmentManager());
    }

    /**
     * On success the server returns the remaining steps, which replace the local list instead of
     * one row being removed.
     */
    private void deleteStep(String stepid) {
        ApiClient.get().deletetaskstep(MyApp.get().getToken(), taskId, stepid, new ResultObserver<Result<TaskSteps>>(this) {
            @Override
            public void onNext(@NonNull Result<TaskSteps> result) {
                super.onNext(result);
                if (result.getResult() == 0) {
                    stepAdapter.setList(result.getDetail().getTaskstepobj());
                } else {
                    ToastUtils.showShort(result.getResultNote());
                }
            }
        });
    }

    /**
     * The balance path: a successful result counts as released with no further payment step.
     */
    private void applyRelease() {
        ApiClient.get().applyreleasetask(MyApp.get().getToken(), taskId, new ResultObserver<Result<Void>>(this) {
            @Override
            public void onNext(@NonNull Result<Void> result) {
                super.onNext(result);
                if (result.getResult() == 0) {
                    taskCreated();
                } else {
                    ToastUtils.showShort(result.getResultNote());
                }
            }
        });
    }

    private void applyReleasePay(String ptype) {
        ApiClient.get().applyreleasepaytask(MyApp.get().getToken(), taskId, ptype, new ResultObserver<Result<TaskPay>>(this) {
            @Override
            public void onNext(@NonNull Result<TaskPay> result) {
                super.onNext(result);
                if (result.getResult() != 0) {
                    ToastUtils.showShort(result.getResultNote());
                    return;
                }
                TaskPay.Obj o = result.getDetail().getTaskpayobj();
                // The task counts as created only if pay reports success; otherwise pay has
                // already told the user and the screen stays open.
                if (Payer.pay(ptype, o.getAppid(), o.getPartnerid(), o.getPrepayid(), o.getPackagestr(),
                        o.getNoncestr(), o.getTimestamp(), o.getSign(), o.getAlipaystr())) {
                    taskCreated();
                }
            }
        });
    }

    /**
     * The event is posted before finish so listeners learn of the new task while this screen
     * closes.
     */
    private void taskCreated() {
        BusUtils.post("event_task_created");
        finish();
    }

    private static class StepAdapter extends BaseQuickAdapter<TaskSteps.Item, BaseViewHolder> {
        public StepAdapter() {
            super(R.layout.item_step_view);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, TaskSteps.Item data) {
            // The row number comes from the item's position in the adapter, so after a delete the
            // labels renumber from 1.
            bindStep(holder, getItemPosition(data), data.getStype(), data.getStxt(), data.getSimage(), data.getScopy());
        }
    }

    /**
     * Shows a step of type stype in an item_step_view row, read-only; ReviewTaskActivity uses it too.
     */
    static void bindStep(BaseViewHolder holder, int position, String stype, String stxt, String simage, String scopy) {
        // Position is zero-based, so the first row reads 步骤1.
        holder.setText(R.id.title, "步骤" + (position + 1));
        // Types 1 and 4 share the step1 block; types 2 and 3 each have their own block, and step4
        // is always hidden.
        holder.setGone(R.id.step1, !"1".equals(stype) && !"4".equals(stype));
        holder.setGone(R.id.step2, !"2".equals(stype));
        holder.setGone(R.id.step3, !"3".equals(stype));
        holder.setGone(R.id.step4, true);
        // Hides the image area only for a type 1 step without an image; type 4 always keeps it.
        holder.setGone(R.id.img_zone, "1".equals(stype) && TextUtils.isEmpty(simage));
        // The same text goes into each block's content view, and only the block shown for this
        // type is visible.
        holder.setText(R.id.content1, stxt);
        holder.setText(R.id.content2, stxt);
        holder.setText(R.id.link, scopy);
        holder.setText(R.id.content3, stxt);
        // The collect-info input is disabled because the row only previews the step.
        holder.getView(R.id.input3).setEnabled(false);
        Glide.with(holder.itemView).load(simage).into((ImageView) holder.getView(R.id.img));
    }
}
