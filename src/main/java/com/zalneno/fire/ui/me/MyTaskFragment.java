/*
 * Shows a paged list of the tasks the user has joined, filtered by the type argument, with
 * pull-to-refresh and load-more both going through loadData. The shared page field decides whether
 * a response replaces or extends the list, and the response callbacks roll it back when a request
 * fails. Each row's mtstatus string sets its label and its single action button. Tapping that
 * button maps the same status to a give-up, rating or appeal dialog, and each dialog's confirm
 * calls an API that reloads from page 1 on success. Tapping a row opens the task's detail screen.
 */
package com.zalneno.fire.ui.me;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dl7.tag.TagLayout;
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
import com.zalneno.fire.base.BaseFragment;
import com.zalneno.fire.base.MyApp;
import com.zalneno.fire.data.JoinTaskList;
import com.zalneno.fire.databinding.FragmentMyOrderBinding;
import com.zalneno.fire.ui.index.TaskDetailActivity;

import java.util.Arrays;

import per.wsj.library.AndRatingBar;

public class MyTaskFragment extends BaseFragment<FragmentMyOrderBinding> {

    /**
     * Page to request next; a value of 1 or less makes the next successful response replace the
     * list instead of appending to it.
     */
    private int page = 1;
    /**
     * Overwritten in bindData from the fragment arguments before the first request, so the default
     * is only a fallback.
     */
    private String type = "1";
    private MyAdapter myAdapter;
    /**
     * Star count and tag text collected by the rating dialog; pingjiaTaskDialog resets both each
     * time it opens, and its confirm button sends them.
     */
    private int score;
    private String comments;

    /**
     * bindData reads the "type" key from the arguments, so instances should be created through
     * this method rather than the bare constructor.
     */
    public static MyTaskFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        MyTaskFragment fragment = new MyTaskFragment();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected FragmentMyOrderBinding viewBinding(LayoutInflater inflater, @Nullable ViewGroup container) {
        return FragmentMyOrderBinding.inflate(inflater, container, false);
    }

    @Override
    protected void bindData() {
        // Read before bindOrderData because its first loadData call sends type with the request.
        type = getArguments().getString("type");
        bindOrderData();
    }

    /**
     * Resets to the first page so the next response replaces the list instead of appending, and
     * re-enables load-more as onRefresh does.
     */
    public void refresh() {
        page = 1;
        binding.refreshLayout.setEnableLoadMore(true);
        loadData();
    }

    private void bindOrderData() {

        myAdapter = new MyAdapter();
        binding.rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvList.setNestedScrollingEnabled(false);
        binding.rvList.setAdapter(myAdapter);
        myAdapter.setEmptyView(R.layout.empty_view);
        // The quit button must be registered here, or the child-click listener below never
        // receives its taps.
        myAdapter.addChildClickViewIds(R.id.quit);

        myAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                JoinTaskList.Item item = myAdapter.getItem(position);
                TaskDetailActivity.start(MyTaskFragment.this.getContext(), item.getTaskid());
            }
        });

        myAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {

                JoinTaskList.Item item = myAdapter.getItem(position);

                if (view.getId() == R.id.quit) {
                    // This mapping differs from the adapter's: "1"/"2" open give-up, "4" opens
                    // rating and "5" opens appeal. Other values such as "3", "7" or "8" leave
                    // status at -1, so tapping does nothing even where the row shows a button, for
                    // example the "已评论" button of status "7".
                    int status = -1;
                    switch (item.getMtstatus()) {
                        case "1":
                            status = 0;
                            break;
                        case "2":
                            status = 1;
                            break;
                        case "4":
                            status = 2;
                            break;
                        case "5":
                            status = 3;
                            break;
                    }

                    switch (status) {
                        case 0:
                        case 1:
                            giveupDialog(item.getMytaskid());
                            break;
                        case 2:
                            pingjiaTaskDialog(item.getMytaskid());
                            break;
                        case 3:
                            appealDialog(item.getMytaskid());
                            break;
                    }
                }
            }
        });

        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number is advanced before the request; loadData rolls it back if the
                // request fails, so the next load-more asks for that page again.
                page++;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                binding.refreshLayout.setEnableLoadMore(true);
                loadData();
            }
        });

        // First load of page 1; later loads come only from refresh, pull-to-refresh or load-more.
        loadData();
    }

    private void loadData() {

        // Page and page size are sent as strings; on the second load-more after a refresh this
        // asks for page "3" with "30" items.
        ApiClient.get().getjointasklist(MyApp.get().getToken(), type, page + "", "30", new ResultObserver<Result<JoinTaskList>>() {
            @Override
            public void onNext(Result<JoinTaskList> result) {
                super.onNext(result);

                if (result.getResult() == 0) {
                    JoinTaskList myTask = result.getDetail();
                    // A success result with a null detail leaves the list and the load-more state
                    // unchanged.
                    if (myTask != null) {
                        if (page <= 1) {
                            myAdapter.setList(myTask.getTasklist().getResults());
                        } else {
                            myAdapter.addData(myTask.getTasklist().getResults());
                        }
                        // Load-more is turned off once the last page has arrived: with totalPage
                        // 3, loading page 3 disables it, and only refresh or onRefresh turn it
                        // back on.
                        if (myTask.getTasklist().getTotalPage() <= page) {
                            binding.refreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    // A failed result undoes the earlier page++, so retrying load-more asks for
                    // the same page; page 1 is never lowered.
                    if (page > 1) {
                        page--;
                    }
                    ToastUtils.showShort(result.getResultNote());
                }
            }

            @Override
            public void onError(Throwable e) {
                // The error path stops both the refresh and load-more indicators itself and
                // applies the same page rollback as a failed result.
                super.onError(e);
                if (page > 1) {
                    page--;
                }
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishLoadMore();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Stops whichever indicator is running once the request finishes, so a pull or
                // load-more never stays spinning after a normal response.
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * Confirmation dialog for quitting a task; touching outside does not close it, so the user
     * must pick cancel or the give-up button, which dismisses before sending the request.
     */
    private void giveupDialog(String taskId) {
        NiceDialog.init()
                .setLayoutId(R.layout.dialog_task_operation)
                .setTheme(R.style.MyDialog)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        holder.setText(R.id.title, "放弃任务");
                        holder.setText(R.id.content, "确认放弃该任务？");
                        holder.setText(R.id.ok, "放弃");
                        holder.setOnClickListener(R.id.cancel, view -> dialog.dismiss());
                        holder.setOnClickListener(R.id.ok, view -> {
                            dialog.dismiss();
                            giveup(taskId);
                        });
                    }
                })
                .setDimAmount(0.6f)
                .setGravity(Gravity.CENTER)
                .setMargin(40)
                .setOutCancel(false)
                .show(getParentFragmentManager());
    }

    /**
     * Same confirmation layout as the give-up dialog, reworded for an appeal, with the confirm
     * button calling appeal.
     */
    private void appealDialog(String taskId) {
        NiceDialog.init()
                .setLayoutId(R.layout.dialog_task_operation)
                .setTheme(R.style.MyDialog)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        holder.setText(R.id.title, "申诉");
                        holder.setText(R.id.content, "请确保不是自己的问题在申诉，否则将造成严重处罚！ 是否申诉？");
                        holder.setText(R.id.ok, "申诉");
                        holder.setOnClickListener(R.id.cancel, view -> dialog.dismiss());
                        holder.setOnClickListener(R.id.ok, view -> {
                            dialog.dismiss();
                            appeal(taskId);
                        });
                    }
                })
                .setDimAmount(0.6f)
                .setGravity(Gravity.CENTER)
                .setMargin(40)
                .setOutCancel(false)
                .show(getParentFragmentManager());
    }

    /**
     * Each dialog starts with no tags and no stars. Each tap appends the tag text followed by a
     * space, and repeats are kept.
     */
    private void pingjiaTaskDialog(String taskId) {
        comments = null;
        score = 0;
        NiceDialog.init()
                .setLayoutId(R.layout.dialog_task_pingjia)
                .setTheme(R.style.MyDialog)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {

                        TagLayout tagLayout = holder.getView(R.id.tag_layout);
                        AndRatingBar ratingBar = holder.getView(R.id.rating);
                        tagLayout.addTags(Arrays.asList("审核快", "悬赏主态度好", "任务简单", "要求明确", "要求不明确", "超时风险", "审核久"));
                        tagLayout.setTagClickListener((position, text, id) -> {
                            comments = (comments == null ? "" : comments) + text + " ";
                        });
                        // The rating is truncated to an int, so 3.5 stars is sent as 3; if the
                        // user never touches the bar, score stays 0 from the reset above.
                        ratingBar.setOnRatingChangeListener((ratingBar1, rating, fromUser) -> score = (int) rating);
                        holder.setOnClickListener(R.id.iv_close, view -> dialog.dismiss());
                        holder.setOnClickListener(R.id.ok, view -> {
                            dialog.dismiss();
                            // If no tag was tapped, comments is still null and is passed as null;
                            // the score goes as text, for example "4".
                            comment(taskId, score + "", comments);
                        });
                    }
                })
                .setDimAmount(0.6f)
                .setGravity(Gravity.CENTER)
                .setMargin(20)
                .setOutCancel(false)
                .show(getParentFragmentManager());
    }

    /**
     * Sends the rating; on success refresh reloads from page 1 so the row shows its new status,
     * and the server's note is shown whether or not the call succeeded.
     */
    private void comment(String taskId, String score, String comments) {
        ApiClient.get().scoretask(MyApp.get().getToken(), taskId, score, comments, new ResultObserver<Result<Void>>() {
            @Override
            public void onNext(Result<Void> result) {
                super.onNext(result);
                if (result.getResult() == 0) {
                    refresh();
                }
                ToastUtils.showShort(result.getResultNote());
            }
        });
    }

    /**
     * Quits the task, then refreshes from page 1 on success and always shows the server's note.
     */
    private void giveup(String taskId) {
        ApiClient.get().giveuptask(MyApp.get().getToken(), taskId, new ResultObserver<Result<Void>>() {
            @Override
            public void onNext(Result<Void> result) {
                super.onNext(result);
                if (result.getResult() == 0) {
                    refresh();
                }
                ToastUtils.showShort(result.getResultNote());
            }
        });
    }

    /**
     * Files an appeal, then refreshes from page 1 on success and always shows the server's note.
     */
    private void appeal(String taskId) {
        ApiClient.get().appealtask(MyApp.get().getToken(), taskId, new ResultObserver<Result<Void>>() {
            @Override
            public void onNext(Result<Void> result) {
                super.onNext(result);
                if (result.getResult() == 0) {
                    refresh();
                }
                ToastUtils.showShort(result.getResultNote());
            }
        });
    }

    /**
     * Binds one joined task per row from the item_my_task_in layout; its status numbers differ
     * from the click handler's, so the two switches must be changed together.
     */
    private static class MyAdapter extends BaseQuickAdapter<JoinTaskList.Item, BaseViewHolder> {

        public MyAdapter() {
            super(R.layout.item_my_task_in);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, JoinTaskList.Item item) {

            // Uses the adapter's own context, so image loading follows the RecyclerView's host
            // rather than the fragment.
            Glide.with(getContext()).load(item.getTaskheaderpic()).into((ImageView) helper.getView(R.id.img));

            // Builds "title(commission元)" with only the commission part in red, for example a
            // title followed by "(5元)".
            SpanUtils.with(helper.getView(R.id.tv1))
                    .append(item.getFsttitle() + "(")
                    .append(item.getCommission() + "元")
                    .setForegroundColor(Color.RED)
                    .append(")")
                    .create();

            // mtstatus values outside the cases below leave status at -1, so no case runs and the
            // row keeps only the reset state.
            int status = -1;

            // Hides the button bar and the failure reason and resets the quit button first so a
            // recycled row does not keep state from a different status.
            helper.setGone(R.id.btm, true);
            helper.setGone(R.id.reason, true);
            helper.setText(R.id.quit, "放弃");
            helper.setBackgroundResource(R.id.quit, R.drawable.edit_text_bg);

            // Here "4" maps to 4 and "5" to 3, while the click handler maps "4" to 2; "3", "7" and
            // "8" appear only here.
            switch (item.getMtstatus()) {
                case "1":
                    status = 0;
                    break;
                case "2":
                    status = 1;
                    break;
                case "3":
                    status = 2;
                    break;
                case "4":
                    status = 4;
                    break;
                case "5":
                    status = 3;
                    break;
                case "7":
                    status = 5;
                    break;
                case "8":
                    status = 6;
                    break;
            }

            switch (status) {
                // Statuses "1" and "2" show the button with its reset "放弃" text and the sign-up
                // time.
                case 0:
                case 1:
                    helper.setGone(R.id.btm, false);
                    helper.setText(R.id.tv2, "报名时间 " + item.getCreatetime());
                    helper.setText(R.id.tv3, "进行中");
                    break;
                // Under review: the button bar stays hidden, so this row offers no action.
                case 2:
                    helper.setText(R.id.tv3, "审核中");
                    helper.setText(R.id.tv2, "提交时间 " + item.getCreatetime());
                    break;
                // Rejected: shows the audit time, turns the button into an appeal button and
                // reveals the failure reason line.
                case 3:
                    helper.setText(R.id.tv3, "未通过");
                    helper.setText(R.id.tv2, "审核时间 " + item.getAudittime());
                    helper.setGone(R.id.btm, false);
                    helper.setText(R.id.quit, "申诉");
                    helper.setGone(R.id.reason, false);
                    helper.setText(R.id.reason, "失败原因：" + item.getFailtip());
                    break;
                // Completed but not yet rated: the button becomes the rating entry handled by the
                // click listener's status 2.
                case 4:
                    helper.setText(R.id.tv3, "已完成");
                    helper.setText(R.id.tv2, "审核时间 " + item.getAudittime());
                    helper.setGone(R.id.btm, false);
                    helper.setText(R.id.quit, "评论");
                    break;
                case 5:
                    helper.setText(R.id.tv3, "已完成");
                    helper.setText(R.id.tv2, "审核时间 " + item.getAudittime());
                    helper.setGone(R.id.btm, false);
                    helper.setText(R.id.quit, "已评论");
                    // Only the "already rated" state changes the button background; convert
                    // resets it for the other states.
                    helper.setBackgroundResource(R.id.quit, R.drawable.gray_bg_6);
                    break;
                // Appeal in progress: no button, only the status label and audit time.
                case 6:
                    helper.setText(R.id.tv3, "申诉中");
                    helper.setText(R.id.tv2, "审核时间 " + item.getAudittime());
                    break;
            }
        }
    }
}
