/*
 * Lists the submissions to one task for review, split by status across three tabs, and lets the
 * reviewer approve or reject each one. start() puts the task ID in the intent, and bindData reads
 * it once. Selecting a tab sets the shared state field and resets paging. loadData then asks for
 * 30 rows of that task, state and page, replacing the list on page 1 and appending on later pages.
 * Tapping a row fetches its step details in loadInfo and shows them in a bottom dialog built by
 * infoDialog. A decision made there goes through approve, which on success closes the dialog,
 * reloads the tab from page 1 and posts a bus event.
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
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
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
import com.zalneno.fire.data.ApproveTaskInfo;
import com.zalneno.fire.data.ApproveTaskList;
import com.zalneno.fire.databinding.ActivityReviewTaskBinding;

import java.util.List;

public class ReviewTaskActivity extends BaseActivity<ActivityReviewTaskBinding> {
    /**
     * The "taskId" extra key must match the one bindData reads, or the list requests go out with a
     * null task ID.
     */
    public static void start(Context context, String taskId) {
        Intent intent = new Intent(context, ReviewTaskActivity.class);
        intent.putExtra("taskId", taskId);
        context.startActivity(intent);
    }

    // 状态同 mtstatus：3待审核 1审核通过 2审核不通过
    private static final String[] STATES = {"3", "1", "2"};
    /**
     * Read once in bindData and sent with the list and detail requests; approve uses the row's own
     * IDs instead.
     */
    private String taskId;
    /**
     * Starts at "3" to match the first tab, so the load at the end of bindData, which runs before
     * any tab callback, fetches pending items.
     */
    private String state = "3";
    /**
     * One-based. Load-more increments it before requesting, and both failure paths in loadData
     * decrement it, so the next attempt asks for the same page again.
     */
    private int page = 1;
    private MyAdapter myAdapter;

    @Override
    protected ActivityReviewTaskBinding viewBinding() {
        return ActivityReviewTaskBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void bindData() {
        BarUtils.setStatusBarLightMode(this, false);
        binding.ivBack.setOnClickListener(v -> finish());
        taskId = getIntent().getStringExtra("taskId");

        binding.tablayout.addTab(binding.tablayout.newTab().setText("待审核"));
        binding.tablayout.addTab(binding.tablayout.newTab().setText("已通过"));
        binding.tablayout.addTab(binding.tablayout.newTab().setText("未通过"));
        // The listener is registered after the tabs are added, so selecting the first tab when it
        // is added triggers no load here; bindData's last line does the first fetch.
        binding.tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position indexes STATES directly, so the tab order above must stay in
                // step with the STATES order.
                state = STATES[tab.getPosition()];
                refresh();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        myAdapter = new MyAdapter();
        binding.rvList.setLayoutManager(new LinearLayoutManager(context));
        binding.rvList.setNestedScrollingEnabled(false);
        binding.rvList.setAdapter(myAdapter);
        myAdapter.setEmptyView(R.layout.empty_view);
        // The dialog opens only after the detail request for the tapped row succeeds; a failed
        // request only shows a toast.
        myAdapter.setOnItemClickListener((adapter, view, position) -> loadInfo(myAdapter.getItem(position)));
        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }
        });
        loadData();
    }

    /**
     * loadData turns load-more off once the last page is reached, so it is turned back on here.
     * Otherwise, after switching from a fully loaded tab, the new tab could never page.
     */
    private void refresh() {
        page = 1;
        binding.refreshLayout.setEnableLoadMore(true);
        loadData();
    }

    private void loadData() {
        // Page number and page size go out as strings; a result code of 0 is treated as success
        // throughout this class.
        ApiClient.get().getapprovetasklist(MyApp.get().getToken(), taskId, state, page + "", "30", new ResultObserver<Result<ApproveTaskList>>() {
            @Override
            public void onNext(@NonNull Result<ApproveTaskList> result) {
                super.onNext(result);
                if (result.getResult() == 0) {
                    ApproveTaskList.TaskList list = result.getDetail().getFyssstasklist();
                    // Page 1 replaces the rows, so after a tab switch or a pull-to-refresh, rows
                    // of the previous state or older data don't remain.
                    if (page <= 1) {
                        myAdapter.setList(list.getResults());
                    } else {
                        myAdapter.addData(list.getResults());
                    }
                    // Example: with totalPage 3, loading page 3 gives 3 <= 3 and disables
                    // load-more. An empty result with totalPage 0 disables it on page 1.
                    if (list.getTotalPage() <= page) {
                        binding.refreshLayout.setEnableLoadMore(false);
                    }
                } else {
                    if (page > 1) {
                        page--;
                    }
                    ToastUtils.showShort(result.getResultNote());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (page > 1) {
                    page--;
                }
                // Both indicators are stopped here as well as in onComplete, since a stream that
                // ends in an error does not also complete.
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishLoadMore();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishLoadMore();
            }
        });
    }

    private void loadInfo(ApproveTaskList.Item item) {
        ApiClient.get().getapprovetaskinfo(MyApp.get().getToken(), taskId, item.getTaskuserid(), new ResultObserver<Result<ApproveTaskInfo>>(this) {
            @Override
            public void onNext(@NonNull Result<ApproveTaskInfo> result) {
                super.onNext(result);
                if (result.getResult() == 0) {
                    // The dialog gets the tapped list row, so the pending check and the IDs used
                    // by approve come from the list data, not the detail response.
                    infoDialog(item, result.getDetail().getTaskstepslist());
                } else {
                    ToastUtils.showShort(result.getResultNote());
                }
            }
        });
    }

    private void infoDialog(ApproveTaskList.Item item, List<ApproveTaskInfo.Item> steps) {
        NiceDialog.init()
                .setLayoutId(R.layout.dialog_approve_task)
                .setTheme(R.style.MyDialog)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        StepAdapter stepAdapter = new StepAdapter();
                        RecyclerView recyclerView = holder.getView(R.id.rv_list);
                        recyclerView.setLayoutManager(new LinearLayoutManager(context));
                        recyclerView.setAdapter(stepAdapter);
                        stepAdapter.setList(steps);
                        EditText et1 = holder.getView(R.id.et1);
                        // Only pending rows get the approve and reject buttons; approved and
                        // rejected rows open for viewing only.
                        boolean pending = "3".equals(item.getMtstatus());
                        holder.getView(R.id.btns).setVisibility(pending ? View.VISIBLE : View.GONE);
                        holder.setOnClickListener(R.id.iv_close, v -> dialog.dismiss());
                        // Approval sends status "1" with an empty reason; the text field is not
                        // read.
                        holder.setOnClickListener(R.id.ok, v -> approve(item, "1", "", dialog));
                        holder.setOnClickListener(R.id.reject, v -> {
                            String reason = et1.getText().toString();
                            // An empty reason stops the rejection before any request is made, and
                            // the dialog stays open for input.
                            if (TextUtils.isEmpty(reason)) {
                                ToastUtils.showShort("请输入驳回原因");
                                return;
                            }
                            approve(item, "2", reason, dialog);
                        });
                    }
                })
                .setDimAmount(0.6f)
                .setGravity(Gravity.BOTTOM)
                .setOutCancel(false)
                .show(getSupportFragmentManager());
    }

    /**
     * astatus is "1" or "2" and atxt is the rejection reason. The request identifies the
     * submission by the row's taskuserid and mytaskid, not by the activity's taskId.
     */
    private void approve(ApproveTaskList.Item item, String astatus, String atxt, BaseNiceDialog dialog) {
        ApiClient.get().approvetaskfun(MyApp.get().getToken(), item.getTaskuserid(), item.getMytaskid(), astatus, atxt, new ResultObserver<Result<Void>>(this) {
            @Override
            public void onNext(@NonNull Result<Void> result) {
                super.onNext(result);
                if (result.getResult() == 0) {
                    // On success the current tab reloads from page 1, so a reviewed item leaves
                    // the pending list. The result note is toasted either way; on failure the
                    // dialog stays open.
                    dialog.dismiss();
                    refresh();
                    BusUtils.post("EVENT_REFRESH_REVIEW_LIST_PAGE");
                }
                ToastUtils.showShort(result.getResultNote());
            }
        });
    }

    private static class MyAdapter extends BaseQuickAdapter<ApproveTaskList.Item, BaseViewHolder> {
        public MyAdapter() {
            super(R.layout.item_my_task_in);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, ApproveTaskList.Item item) {
            Glide.with(getContext()).load(item.getHeaderpic()).into((ImageView) holder.getView(R.id.img));
            holder.setText(R.id.tv1, item.getTasknickname());
            holder.setText(R.id.tv2, "提交时间 " + item.getSubmittime());
            // "1" and "2" get their own labels; any other value, null included, is labelled
            // pending.
            holder.setText(R.id.tv3, "1".equals(item.getMtstatus()) ? "已通过" : "2".equals(item.getMtstatus()) ? "未通过" : "待审核");
            // The bottom area is always hidden in this list. The reason line shows only for status
            // "2", with failtip as its text.
            holder.setGone(R.id.btm, true);
            holder.setGone(R.id.reason, !"2".equals(item.getMtstatus()));
            holder.setText(R.id.reason, "驳回原因：" + item.getFailtip());
        }
    }

    private static class StepAdapter extends BaseQuickAdapter<ApproveTaskInfo.Item, BaseViewHolder> {
        public StepAdapter() {
            super(R.layout.item_step_view);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, ApproveTaskInfo.Item data) {
            // The shared step layout is filled by PostTaskNextActivity.bindStep with the step's
            // adapter position. This adapter then adds the submitter's typed input and uploaded
            // image.
            PostTaskNextActivity.bindStep(holder, getItemPosition(data), data.getStype(), data.getStxt(), data.getSimage(), data.getScopy());
            holder.setText(R.id.input3, data.getMytasksinput());
            Glide.with(getContext()).load(data.getMytasksupload()).into((ImageView) holder.getView(R.id.img1));
        }
    }
}
