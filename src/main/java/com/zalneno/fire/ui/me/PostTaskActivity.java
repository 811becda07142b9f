/*
 * Drives the first step of posting or editing a paid task. It fetches the task columns and the
 * submit and audit time options from the server, lets the user pick options in bottom dialogs,
 * checks the form and sends it with releasetaskstep1. bindData wires the listeners and starts
 * loadTypes and loadTimes without waiting on either; whichever succeeds second starts
 * loadTaskDetail when a taskId extra is present, and that refills the form from the saved task.
 * Selections live in fields that the loaders and dialogs overwrite and draftStep1 reads. On
 * success the next step screen opens and this one finishes.
 */
package com.zalneno.fire.ui.me;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dl7.tag.TagView;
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
import com.zalneno.fire.data.TaskStep1;
import com.zalneno.fire.data.TaskTimes;
import com.zalneno.fire.data.TaskTypes;
import com.zalneno.fire.databinding.ActivityPostTask1Binding;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PostTaskActivity extends BaseActivity<ActivityPostTask1Binding> {
    /**
     * Puts taskId in the extra that bindData reads into existTaskId; an empty or absent id means
     * no saved task is loaded and a new one is drafted.
     */
    public static void start(Context context, String taskId) {
        Intent intent = new Intent(context, PostTaskActivity.class);
        intent.putExtra("taskId", taskId);
        context.startActivity(intent);
    }

    /**
     * Filled by loadTimes and null until then; the time pickers and loadTypes check it before
     * using it.
     */
    private TaskTimes taskTimes;
    /**
     * Filled by loadTypes. loadTimes checks it for null before loading a saved task, and the tag
     * click listener reads its column list.
     */
    private TaskTypes taskTypes;
    /**
     * Submit and audit time ids sent to releasetaskstep1. loadTimes sets them to the first option,
     * and the saved task or the time picker can replace them.
     */
    private String selectedSubmitTimeId;
    private String selectedCheckTimeId;
    /**
     * Code of the repeat mode, "1" to "4" in the order of the four options. selectOptionDialog
     * stores position + 1, so picking the third option gives "3".
     */
    private String selectedTaskType = "1"; // set default
    /**
     * The repeat count sent to the server; the default "2" matches the "2次" label shown at start.
     */
    private String selectedTypeCount = "2"; // set default
    /**
     * Read from the taskId extra; null or empty means a new task.
     */
    private String existTaskId;
    /**
     * Saved task set by loadTaskDetail and passed on to the next step; stays null when drafting a
     * new task.
     */
    private ManageTaskItem manageTaskItem;
    /**
     * Column the task is posted under: its tyid is sent, and its taskbeginprice is the price floor
     * checked before submit. Null until loadTypes succeeds.
     */
    private TaskTypes.TaskType selectedColumn;

    @Override
    protected ActivityPostTask1Binding viewBinding() {
        return ActivityPostTask1Binding.inflate(getLayoutInflater());
    }

    @Override
    protected void bindData() {
        BarUtils.setStatusBarLightMode(PostTaskActivity.this, false);

        binding.ivBack.setOnClickListener(view -> finish());
        binding.rules.setOnClickListener(view -> ruleDialog());
        existTaskId = getIntent().getStringExtra("taskId");

        // Both requests go out at once; the null checks at the end of each success branch decide
        // which one goes on to load the saved task.
        loadTypes();
        loadTimes();

        // taskTimes is null until loadTimes succeeds, so tapping here earlier does nothing.
        binding.time1.setOnClickListener(view -> {
            if (taskTimes != null) {
                selectTimeDialog(taskTimes.getSubmittimes(), 1);
            }
        });
        binding.time2.setOnClickListener(view -> {
            if (taskTimes != null) {
                selectTimeDialog(taskTimes.getAuditimes(), 2);
            }
        });
        // The option lists are fixed here, and their index order must match the codes and counts
        // selectOptionDialog derives from the tapped position.
        binding.time3.setOnClickListener(view -> selectOptionDialog(Arrays.asList("每人一次", "每人多次", "每日一次", "每日多次"), 3));
        binding.time4.setOnClickListener(view -> selectOptionDialog(Arrays.asList("2次", "3次", "5次", "10次"), 4));

        // Initial labels match the field defaults, selectedTaskType "1" and selectedTypeCount "2".
        binding.time3.setText("每人一次");
        binding.time4.setText("2次");

        // The total preview is refreshed when either the count or the price field loses focus, and
        // again on the next-step tap so the next screen gets the current total.
        View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    String count = binding.count.getText().toString();
                    String price = binding.price.getText().toString();
                    if (!TextUtils.isEmpty(count) && !TextUtils.isEmpty(price)) {
                        // Example: count "20" and price "1.5" give 30.0, which DecimalFormat
                        // "0.00" shows as "30.00". If either field is empty, the old preview
                        // stays.
                        String result = String.valueOf(Float.parseFloat(count) * Float.parseFloat(price));
                        DecimalFormat decimalFormat = new DecimalFormat("0.00");
                        binding.preview.setText(decimalFormat.format(Double.parseDouble(result)));
                    }
                }
            }
        };
        binding.count.setOnFocusChangeListener(onFocusChangeListener);
        binding.price.setOnFocusChangeListener(onFocusChangeListener);

        binding.toNext.setOnClickListener(view -> {
            // Checks run in screen order and stop at the first failure. An empty field also gets
            // focus and the soft keyboard, so the user lands on it.
            if (selectedColumn == null) {
                ToastUtils.showShort("请选择任务类型");
                return;
            }

            String name = binding.name.getText().toString();
            if (TextUtils.isEmpty(name)) {
                binding.name.requestFocus();
                ToastUtils.showShort("请输入项目名称");
                KeyboardUtils.showSoftInput(binding.name);
                return;
            }
            String title = binding.title.getText().toString();
            if (TextUtils.isEmpty(title)) {
                binding.title.requestFocus();
                KeyboardUtils.showSoftInput(binding.title);
                ToastUtils.showShort("请输入任务标题");
                return;
            }
            String content = binding.content.getText().toString();
            if (TextUtils.isEmpty(content)) {
                binding.content.requestFocus();
                KeyboardUtils.showSoftInput(binding.content);
                ToastUtils.showShort("请输入任务说明");
                return;
            }

            String count = binding.count.getText().toString();
            if (TextUtils.isEmpty(count)) {
                binding.count.requestFocus();
                KeyboardUtils.showSoftInput(binding.count);
                ToastUtils.showShort("请输入悬赏数量");
                return;
            }

            // Counts below 10, such as "9", are refused. This runs after the empty check, so an
            // empty field is reported as missing instead of being parsed.
            if (Integer.parseInt(count) < 10) {
                ToastUtils.showShort("最少10单");
                return;
            }

            String price = binding.price.getText().toString();
            if (TextUtils.isEmpty(price)) {
                binding.price.requestFocus();
                KeyboardUtils.showSoftInput(binding.price);
                ToastUtils.showShort("请输入悬赏单价");
                return;
            }

            // The floor comes from the selected column, so switching tags changes it. With a floor
            // of "0.5", a price of "0.3" is refused.
            String minPrice = selectedColumn.getTaskbeginprice();
            if (Float.parseFloat(price) < Float.parseFloat(minPrice)) {
                ToastUtils.showShort("最低" + minPrice + "元");
                return;
            }
            // Blocks repeated taps while the step-1 request is in progress. A failed request
            // makes the button clickable again; on success the activity finishes.
            binding.toNext.setClickable(false);
            // Passing hasFocus false forces the recompute even while the price field still holds
            // focus.
            onFocusChangeListener.onFocusChange(binding.price, false);
            draftStep1(name, title, content, count, price);
        });
    }

    /**
     * Refills the form from the saved task and iterates taskTypes and taskTimes directly, so both
     * must already be loaded. Values found here replace the defaults the two loaders chose.
     */
    private void loadTaskDetail() {
        ApiClient.get().getmanagetaskbyid(MyApp.get().getToken(), existTaskId, new ResultObserver<Result<ManageTaskItem>>() {
            @Override
            public void onNext(@NonNull Result<ManageTaskItem> result) {
                super.onNext(result);
                if (result.getResult() == 0) {
                    manageTaskItem = result.getDetail();
                    ManageTaskItem.TaskObj taskObj = manageTaskItem.getTaskobj();
                    binding.tagLayout.setCheckTag(taskObj.getTaskcolumnname());
                    // There is no break, so if several columns share the saved id the last one
                    // wins. If none matches, selectedColumn keeps the first column set by
                    // loadTypes.
                    for (TaskTypes.TaskType type : taskTypes.getTaskcolumns()) {
                        if (type.getTyid().equals(taskObj.getTasklabelcolumnid())) {
                            selectedColumn = type;
                        }
                    }
                    binding.name.setText(taskObj.getProjectname());
                    binding.title.setText(taskObj.getFsttitle());
                    binding.content.setText(taskObj.getFstcontent());
                    binding.count.setText(taskObj.getTaskcount());
                    binding.price.setText(taskObj.getCommission());
                    DecimalFormat decimalFormat = new DecimalFormat("0.00");
                    // The preview shows the server's saved total instead of recomputing count
                    // times price.
                    binding.preview.setText(decimalFormat.format(Double.parseDouble(taskObj.getSumcommission())));

                    // Shows and keeps the saved submit-time and audit-time ids.
                    for (TaskTimes.TaskType taskType : taskTimes.getSubmittimes()) {
                        // If no option matches, the label and id set by loadTimes stay in place.
                        if (taskType.getTimeid().equals(taskObj.getSubmittimeid())) {
                            binding.time1.setText(taskType.getTaskkey());
                            selectedSubmitTimeId = taskType.getTimeid();
                            break;
                        }
                    }

                    for (TaskTimes.TaskType taskType : taskTimes.getAuditimes()) {
                        if (taskType.getTimeid().equals(taskObj.getChecktimeid())) {
                            binding.time2.setText(taskType.getTaskkey());
                            selectedCheckTimeId = taskType.getTimeid();
                            break;
                        }
                    }
                    // 每人一次：1 ，每人多次：2 ，每日一次：3 ，每日多次：4
                    selectedTaskType = taskObj.getTasktype();
                    // Only codes "2" and "4" show the repeat count row. Other codes leave its
                    // visibility as it already was.
                    switch (selectedTaskType) {
                        case "1":
                            binding.time3.setText("每人一次");
                            break;
                        case "2":
                            binding.time3.setText("每人多次");
                            binding.time4ll.setVisibility(View.VISIBLE);
                            break;
                        case "3":
                            binding.time3.setText("每日一次");
                            break;
                        case "4":
                            binding.time3.setText("每日多次");
                            binding.time4ll.setVisibility(View.VISIBLE);
                            break;
                    }
                    // The saved count is shown with the suffix, for example "5" becomes "5次", even
                    // if it is not one of the four picker options.
                    selectedTypeCount = taskObj.getTasktypecount();
                    binding.time4.setText(taskObj.getTasktypecount() + "次");
                } else {
                    ToastUtils.showShort(result.getResultNote());
                }
            }
        });
    }

    /**
     * Fetches the columns, shows their tasktype names as tags and selects the first tag.
     */
    private void loadTypes() {
        ApiClient.get().getreleasetasktypes(MyApp.get().getToken(), new ResultObserver<Result<TaskTypes>>() {
            @Override
            public void onNext(@NonNull Result<TaskTypes> result) {
                super.onNext(result);
                if (result.getResult() == 0) {
                    taskTypes = result.getDetail();
                    List<TaskTypes.TaskType> typeList = taskTypes.getTaskcolumns();

                    // The first column becomes the default selection, so the submit check passes
                    // without a tag tap.
                    selectedColumn = typeList.get(0);
                    List<String> list = new ArrayList<>();
                    for (TaskTypes.TaskType taskType : typeList) {
                        list.add(taskType.getTasktype());
                    }

                    binding.tagLayout.addTags(list);
                    binding.tagLayout.setTagClickListener(new TagView.OnTagClickListener() {
                        @Override
                        public void onTagClick(int position, String text, int id) {
                            // Tag position is used directly as the column list index, so the tag
                            // order must stay the same as the list order built above.
                            List<TaskTypes.TaskType> typeList = taskTypes.getTaskcolumns();
                            selectedColumn = typeList.get(position);
                            // Only a tap updates the price hint, so the hint shows the floor of
                            // the column the user picked.
                            binding.price.setHint("最低" + selectedColumn.getTaskbeginprice() + "元");
                        }
                    });

                    binding.tagLayout.setCheckTag(0);
                    // An existing task is loaded once both types and times are here, because
                    // loadTaskDetail reads them and selects a tag in tagLayout.
                    if (taskTimes != null && !TextUtils.isEmpty(existTaskId)) {
                        loadTaskDetail();
                    }
                } else {
                    ToastUtils.showShort(result.getResultNote());
                }
            }
        });
    }

    /**
     * Fetches the submit and audit time lists and preselects the first entry of each, both its
     * label and its id.
     */
    private void loadTimes() {
        ApiClient.get().getreleasetasktimes(MyApp.get().getToken(), new ResultObserver<Result<TaskTimes>>() {
            @Override
            public void onNext(@NonNull Result<TaskTimes> result) {
                super.onNext(result);
                if (result.getResult() == 0) {
                    taskTimes = result.getDetail();
                    // get(0) requires both lists to hold at least one entry.
                    TaskTimes.TaskType submitTime = taskTimes.getSubmittimes().get(0);
                    TaskTimes.TaskType checkTime = taskTimes.getAuditimes().get(0);

                    binding.time1.setText(submitTime.getTaskkey());
                    binding.time2.setText(checkTime.getTaskkey());

                    selectedSubmitTimeId = submitTime.getTimeid();
                    selectedCheckTimeId = checkTime.getTimeid();
                    if (taskTypes != null && !TextUtils.isEmpty(existTaskId)) {
                        loadTaskDetail();
                    }
                } else {
                    ToastUtils.showShort(result.getResultNote());
                }
            }
        });
    }

    /**
     * Sends the checked fields together with the current selections. A result of 0 counts as
     * success; any other result shows the server's note.
     */
    private void draftStep1(String name, String title, String content, String count, String price) {
        // A missing existTaskId is sent as an empty string, not null.
        ApiClient.get().releasetaskstep1(MyApp.get().getToken(),
                TextUtils.isEmpty(existTaskId) ? "" : existTaskId,
                selectedColumn.getTyid(),
                name, title, content, count, price,
                selectedSubmitTimeId,
                selectedCheckTimeId, selectedTaskType, selectedTypeCount, new ResultObserver<Result<TaskStep1>>() {
                    @Override
                    public void onNext(@NonNull Result<TaskStep1> result) {
                        super.onNext(result);
                        if (result.getResult() == 0) {
                            TaskStep1 taskStep1 = result.getDetail();
                            // The next screen gets the id returned by the server, the saved task
                            // (null for a new one) and the preview text exactly as displayed.
                            PostTaskNextActivity.start(context, taskStep1.getTaskid(), manageTaskItem, binding.preview.getText().toString());
                            // Posts a named event through BusUtils so any subscriber to that name
                            // can refresh its list.
                            BusUtils.post("EVENT_REFRESH_REVIEW_LIST_PAGE");
                            finish();
                        } else {
                            // Both failure paths, a non-zero result here and onError below, make
                            // the button clickable again so the user can retry.
                            binding.toNext.setClickable(true);
                            ToastUtils.showShort(result.getResultNote());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        binding.toNext.setClickable(true);
                    }
                });
    }

    /**
     * Shows the rules layout centred. Outside taps are disabled, so the close icon is the only way
     * out.
     */
    private void ruleDialog() {
        NiceDialog.init()
                .setLayoutId(R.layout.dialog_post_task_rule)
                .setTheme(R.style.MyDialog)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        holder.setOnClickListener(R.id.iv_close, view1 -> dialog.dismiss());
                    }
                })
                .setDimAmount(0.6f)//黑暗度
                .setGravity(Gravity.CENTER)
                .setMargin(40)//左右边距
                .setOutCancel(false)//点击空白不消失
                .show(getSupportFragmentManager());
    }

    /**
     * type 1 writes the submit time label and id, and type 2 writes the audit time label and id.
     * Any other type only dismisses the dialog.
     */
    private void selectTimeDialog(List<TaskTimes.TaskType> list, int type) {
        NiceDialog.init()
                .setLayoutId(R.layout.dialog_selectable)
                .setTheme(R.style.MyDialog)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        holder.setOnClickListener(R.id.iv_close, view1 -> dialog.dismiss());
                        // Each dialog gets a fresh adapter that shows every option's taskkey and
                        // hands the tapped item back by position.
                        TimeAdapter myAdapter = new TimeAdapter();
                        RecyclerView recyclerView = holder.getView(R.id.rv_list);
                        recyclerView.setLayoutManager(new LinearLayoutManager(context));
                        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
                        recyclerView.setNestedScrollingEnabled(false);
                        recyclerView.setAdapter(myAdapter);
                        myAdapter.setList(list);
                        myAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                                if (type == 1) {
                                    binding.time1.setText(myAdapter.getItem(position).getTaskkey());
                                    selectedSubmitTimeId = myAdapter.getItem(position).getTimeid();
                                } else if (type == 2) {
                                    binding.time2.setText(myAdapter.getItem(position).getTaskkey());
                                    selectedCheckTimeId = myAdapter.getItem(position).getTimeid();
                                }
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setDimAmount(0.6f)//黑暗度
                .setGravity(Gravity.BOTTOM)//底部弹出
                .setOutCancel(false)
                .show(getSupportFragmentManager());
    }

    /**
     * type 3 picks the repeat mode and type 4 picks the repeat count. Any other type only
     * dismisses the dialog.
     */
    private void selectOptionDialog(List<String> list, int type) {
        NiceDialog.init()
                .setLayoutId(R.layout.dialog_selectable)
                .setTheme(R.style.MyDialog)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        holder.setOnClickListener(R.id.iv_close, view1 -> dialog.dismiss());
                        OptionAdapter myAdapter = new OptionAdapter();
                        RecyclerView recyclerView = holder.getView(R.id.rv_list);
                        recyclerView.setLayoutManager(new LinearLayoutManager(context));
                        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
                        recyclerView.setNestedScrollingEnabled(false);
                        recyclerView.setAdapter(myAdapter);
                        myAdapter.setList(list);
                        myAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                                if (type == 3) {
                                    // 每人一次：1 ，每人多次：2 ，每日一次：3 ，每日多次：4
                                    binding.time3.setText(myAdapter.getItem(position));
                                    // Positions 0 and 2 (codes "1" and "3") hide the count row,
                                    // and positions 1 and 3 (codes "2" and "4") show it, the same
                                    // rule loadTaskDetail applies.
                                    if (position == 0 || position == 2) {
                                        binding.time4ll.setVisibility(View.GONE);
                                    } else {
                                        binding.time4ll.setVisibility(View.VISIBLE);
                                    }
                                    // Example: the second option, at position 1, stores "2".
                                    selectedTaskType = (position + 1) + "";
                                } else if (type == 4) {
                                    binding.time4.setText(myAdapter.getItem(position));
                                    // Each position maps to the number in its label: 0 gives "2",
                                    // 1 gives "3", 2 gives "5" and 3 gives "10".
                                    switch (position) {
                                        case 0:
                                            selectedTypeCount = "2";
                                            break;
                                        case 1:
                                            selectedTypeCount = "3";
                                            break;
                                        case 2:
                                            selectedTypeCount = "5";
                                            break;
                                        case 3:
                                            selectedTypeCount = "10";
                                            break;
                                    }
                                }
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setDimAmount(0.6f)//黑暗度
                .setGravity(Gravity.BOTTOM)//底部弹出
                .setOutCancel(false)
                .show(getSupportFragmentManager());
    }

    /**
     * Binds each time option's taskkey into tv1 of the shared row layout.
     */
    private static class TimeAdapter extends BaseQuickAdapter<TaskTimes.TaskType, BaseViewHolder> {

        public TimeAdapter() {
            super(R.layout.item_selectable1);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, TaskTimes.TaskType item) {
            baseViewHolder.setText(R.id.tv1, item.getTaskkey());
        }
    }

    /**
     * Uses the same row layout as TimeAdapter but for plain strings, shown as they are.
     */
    private static class OptionAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public OptionAdapter() {
            super(R.layout.item_selectable1);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, String s) {
            baseViewHolder.setText(R.id.tv1, s);
        }
    }
}
