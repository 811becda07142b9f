/*
 * Shows a paged list of the tasks the user has posted, filtered by a type string from the fragment
 * arguments, and lets the user act on each task. loadData asks ApiClient for one page of 30 items
 * and feeds MyAdapter, whose convert picks the visible views and labels for each row from the
 * item's islock code. Row buttons either go through loadCount, which fetches the remaining top and
 * refresh quotas before offering a dialog, or open a confirmation dialog directly. Each confirmed
 * dialog calls operate, which sends an operation code and, on success, reloads from page 1 via
 * refresh. The page field is shared by the refresh-layout callbacks, loadData and refresh, and
 * bindData must run before any load because it sets type and creates the adapter.
 */
package com.zalneno.fire.ui.me;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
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
import com.zalneno.fire.data.ManageTaskList;
import com.zalneno.fire.data.OperateCount;
import com.zalneno.fire.databinding.FragmentMyOrderBinding;
import com.zalneno.fire.ui.index.TaskDetailActivity;

/**
 * The list widgets used below, binding.rvList and binding.refreshLayout, come from the
 * FragmentMyOrderBinding layout inflated in viewBinding.
 */
public class PostedTaskFragment extends BaseFragment<FragmentMyOrderBinding> {
    /**
     * Created in bindOrderData; the list request callbacks write into it, so it must exist before
     * loadData is first called.
     */
    private MyAdapter myAdapter;

    /**
     * Stores the filter under the key "type"; bindData reads it back, falling back to "1" when the
     * key is absent.
     */
    public static PostedTaskFragment newInstance(String type) {
        Bundle args = new Bundle();
        PostedTaskFragment fragment = new PostedTaskFragment();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected FragmentMyOrderBinding viewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentMyOrderBinding.inflate(inflater, container, false);
    }

    /**
     * Sent unchanged as the filter argument of every list request; it is set once in bindData and
     * never changes afterwards.
     */
    private String type;

    @Override
    protected void bindData() {
        type = getArguments().getString("type", "1");
        bindOrderData();
    }

    /**
     * Sets up the list, the click listeners and the refresh layout, then starts the first load;
     * the load comes last because its callbacks use myAdapter and refreshLayout.
     */
    private void bindOrderData() {
        myAdapter = new MyAdapter();
        binding.rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvList.setNestedScrollingEnabled(false);
        binding.rvList.setAdapter(myAdapter);
        // The empty layout appears whenever the adapter holds no items, for example when the first
        // page comes back with no results.
        myAdapter.setEmptyView(R.layout.empty_view);
        // Only the ids registered here reach the child click listener below, so a new row button
        // needs both an id here and a case in that switch.
        myAdapter.addChildClickViewIds(R.id.top, R.id.refresh, R.id.pause, R.id.down, R.id.to_review, R.id.del);
        myAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // A row tap depends on islock: "0" or "3" opens PostTaskActivity with the task's
                // stid, "2" opens TaskDetailActivity, and any other code does nothing.
                ManageTaskList.Item item = myAdapter.getItem(position);
                if ("0".equals(item.getIslock()) || "3".equals(item.getIslock())) {
                    PostTaskActivity.start(getContext(), item.getStid());
                } else if ("2".equals(item.getIslock())) {
                    TaskDetailActivity.start(getContext(), item.getStid());
                }
            }
        });
        myAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                ManageTaskList.Item item = myAdapter.getItem(position);
                // top and refresh ask the server for remaining quotas before any dialog appears;
                // pause, del and down open a confirmation dialog; to_review opens
                // ReviewTaskActivity without a server call.
                switch (view.getId()) {
                    case R.id.top:
                        loadCount(item.getStid(), true);
                        break;
                    case R.id.refresh:
                        loadCount(item.getStid(), false);
                        break;
                    case R.id.pause:
                        // islock is passed on so the dialog can decide whether this is a pause or
                        // a resume: code "4" gives the resume wording.
                        pauseTaskDialog(item.getStid(), item.getIslock());
                        break;
                    case R.id.del:
                        delTaskDialog(item.getStid());
                        break;
                    case R.id.down:
                        downTaskDialog(item.getStid());
                        break;
                    case R.id.to_review:
                        ReviewTaskActivity.start(getContext(), item.getStid());
                        break;
                }
            }
        });
        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request is sent, so loadData reads the new value
                // when it builds the query, and rolls it back if the request fails.
                page++;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Going back to page 1 makes loadData replace the list instead of appending, and
                // load-more is switched on again because an earlier last-page response may have
                // turned it off.
                page = 1;
                binding.refreshLayout.setEnableLoadMore(true);
                loadData();
            }
        });
        // First load, using the initial page value of 1.
        loadData();
    }

    /**
     * One-based number of the page most recently requested; it is advanced before a load-more
     * request and stepped back when that request fails.
     */
    private int page = 1;

    private void loadData() {
        // Page size is fixed at "30" and both page numbers travel as strings; the token is read
        // from MyApp on every call.
        ApiClient.get().getmanagetasklist(MyApp.get().getToken(), type, page + "", "30", new ResultObserver<Result<ManageTaskList>>() {
            @Override
            public void onNext(@NonNull Result<ManageTaskList> result) {
                super.onNext(result);
                // A result code of 0 counts as success; any other code only steps back the page
                // and shows the server's note as a toast.
                if (result.getResult() == 0) {
                    ManageTaskList detail = result.getDetail();
                    if (detail != null) {
                        // Page 1 replaces the whole list so a refresh drops rows from earlier
                        // pages; later pages append. After pages 1 and 2 the list holds up to 60
                        // rows, and a refresh shrinks it back to at most 30.
                        if (page <= 1) {
                            myAdapter.setList(detail.getFyssstasklist().getResults());
                        } else {
                            myAdapter.addData(detail.getFyssstasklist().getResults());
                        }
                        // Once the current page reaches the reported total page count, load-more
                        // is switched off; only a refresh turns it back on. With 3 total pages,
                        // loading page 3 stops further paging.
                        if (detail.getFyssstasklist().getTotalPage() <= page) {
                            binding.refreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    // Stepping back keeps page equal to the last page that loaded, so the next
                    // load-more asks for the same page again: a failed page 2 returns page to 1,
                    // and the next scroll requests 2 again. Page 1 is never lowered.
                    if (page > 1) {
                        page--;
                    }
                    ToastUtils.showShort(result.getResultNote());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Same rollback as for a failed result, applied when the request itself fails.
                if (page > 1) {
                    page--;
                }
                // A stream ends with either onError or onComplete, not both, so the indicators are
                // stopped here as well as in onComplete.
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishLoadMore();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // loadData does not know whether a pull-to-refresh or a load-more started it, so
                // both indicators are finished.
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * Same reset as onRefresh, but called from code: after a successful operate and from
     * handleEvent and handleTaskCreated.
     */
    public void refresh() {
        page = 1;
        binding.refreshLayout.setEnableLoadMore(true);
        loadData();
    }

    /**
     * Static, so it holds no reference to the fragment; each row uses the item_post_task layout.
     */
    private static class MyAdapter extends BaseQuickAdapter<ManageTaskList.Item, BaseViewHolder> {
        public MyAdapter() {
            super(R.layout.item_post_task);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, ManageTaskList.Item item) {
            // Shows the project name followed by the commission in red inside parentheses: name
            // "A" with commission 5 reads "A(5元)", with "5元" in red.
            SpanUtils.with(holder.getView(R.id.name)).append(item.getProjectname() + "(")
                    .append(item.getCommission() + "元").setForegroundColor(Color.RED)
                    .append(")").create();
            // Rows are recycled, so every view's visibility is reset before the switch; without
            // this a row reused from a paused task would keep its buttons when showing a draft.
            // setGone(true) hides a view and setGone(false) shows it.
            holder.setGone(R.id.reason, true);
            holder.setGone(R.id.tv2, false);
            holder.setGone(R.id.tv3, false);
            holder.setGone(R.id.status, true);
            holder.setGone(R.id.btns, true);
            holder.setGone(R.id.btns1, true);
            holder.setGone(R.id.to_review, true);
            holder.setGone(R.id.line, true);
            holder.setGone(R.id.tv31, true);
            // The status colour goes back to red each time because case "5" turns it grey, and a
            // recycled row would otherwise keep the grey.
            holder.setTextColor(R.id.status, Color.RED);

            // Codes not listed below keep the defaults set above.
            switch (item.getIslock()) {
                // Codes "0", "1" and "3" show the quota in tv1 and the submit time in tv31 and
                // hide the completed and remaining counts; only "3" also shows the failure reason
                // and the divider line.
                case "0":
                    holder.setGone(R.id.status, false);
                    holder.setText(R.id.status, "草稿");
                    holder.setGone(R.id.tv2, true);
                    holder.setGone(R.id.tv3, true);
                    holder.setGone(R.id.tv31, false);
                    holder.setText(R.id.tv31, "提交时间 " + item.getCreatetime());
                    SpanUtils.with(holder.getView(R.id.tv1)).append("悬赏名额 ")
                            .append("" + item.getTaskcount()).setForegroundColor(Color.RED).create();
                    break;
                case "1":
                    holder.setGone(R.id.status, false);
                    holder.setText(R.id.status, "审核中");
                    holder.setGone(R.id.tv2, true);
                    holder.setGone(R.id.tv3, true);
                    holder.setGone(R.id.tv31, false);
                    holder.setText(R.id.tv31, "提交时间 " + item.getCreatetime());
                    SpanUtils.with(holder.getView(R.id.tv1)).append("悬赏名额 ")
                            .append("" + item.getTaskcount()).setForegroundColor(Color.RED).create();
                    break;
                // Codes "2" and "4" show the btns row with quota, completed and remaining counts;
                // only the pause button text differs, matching the "4" check in pauseTaskDialog.
                case "2":
                    holder.setGone(R.id.status, false);
                    holder.setText(R.id.status, "展示中");
                    SpanUtils.with(holder.getView(R.id.tv1)).append("悬赏名额 ")
                            .append("" + item.getTaskcount()).setForegroundColor(Color.RED).create();
                    SpanUtils.with(holder.getView(R.id.tv2)).append("已完成 ")
                            .append("" + item.getAppaytaskcountok()).setForegroundColor(Color.RED).create();
                    SpanUtils.with(holder.getView(R.id.tv3)).append("剩余 ")
                            .append("" + item.getRemaining()).setForegroundColor(Color.RED).create();
                    holder.setGone(R.id.line, false);
                    holder.setGone(R.id.btns, false);
                    holder.setText(R.id.pause, "暂停");
                    // The review shortcut appears only when review work is pending: appaytaskcount
                    // 3 shows "3 待审核", and 0 keeps it hidden.
                    if (item.getAppaytaskcount() > 0) {
                        holder.setGone(R.id.to_review, false);
                        holder.setText(R.id.to_review, item.getAppaytaskcount() + " 待审核");
                    }
                    break;
                case "3":
                    holder.setGone(R.id.line, false);
                    holder.setGone(R.id.status, false);
                    holder.setText(R.id.status, "审核失败");
                    holder.setGone(R.id.reason, false);
                    holder.setText(R.id.reason, "失败原因：" + item.getFailtxt());
                    holder.setGone(R.id.tv2, true);
                    holder.setGone(R.id.tv3, true);
                    holder.setGone(R.id.tv31, false);
                    holder.setText(R.id.tv31, "提交时间 " + item.getCreatetime());
                    SpanUtils.with(holder.getView(R.id.tv1)).append("悬赏名额 ")
                            .append("" + item.getTaskcount()).setForegroundColor(Color.RED).create();
                    break;
                case "4":
                    holder.setGone(R.id.line, false);
                    holder.setGone(R.id.btns, false);
                    holder.setGone(R.id.status, false);
                    holder.setText(R.id.status, "暂停中");
                    SpanUtils.with(holder.getView(R.id.tv1)).append("悬赏名额 ")
                            .append("" + item.getTaskcount()).setForegroundColor(Color.RED).create();
                    SpanUtils.with(holder.getView(R.id.tv2)).append("已完成 ")
                            .append("" + item.getAppaytaskcountok()).setForegroundColor(Color.RED).create();
                    SpanUtils.with(holder.getView(R.id.tv3)).append("剩余 ")
                            .append("" + item.getRemaining()).setForegroundColor(Color.RED).create();
                    holder.setText(R.id.pause, "继续");
                    if (item.getAppaytaskcount() > 0) {
                        holder.setGone(R.id.to_review, false);
                        holder.setText(R.id.to_review, item.getAppaytaskcount() + " 待审核");
                    }
                    break;
                // Codes "5" and "6" show the btns1 row instead of btns; only "5" greys the status
                // text.
                case "5":
                    holder.setGone(R.id.line, false);
                    holder.setGone(R.id.btns1, false);
                    holder.setGone(R.id.status, false);
                    holder.setText(R.id.status, "已下架");
                    holder.setTextColor(R.id.status, ColorUtils.getColor(R.color.color_999));
                    break;
                case "6":
                    holder.setGone(R.id.line, false);
                    holder.setGone(R.id.btns1, false);
                    holder.setGone(R.id.status, false);
                    holder.setText(R.id.status, "已结束");
                    break;
                case "7":
                    holder.setText(R.id.status, "已删除");
                    break;
            }
        }
    }

    /**
     * Reached only from loadCount when topcount is above zero; the count is shown in the text, and
     * confirming sends operation "1". With setOutCancel(false), tapping outside does not close the
     * dialog, so only the two buttons close it.
     */
    private void topTaskDialog(String taskid, int count) {
        NiceDialog.init()
                .setLayoutId(R.layout.dialog_task_operation)
                .setTheme(R.style.MyDialog)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        holder.setText(R.id.title, "置顶任务");
                        holder.setText(R.id.content, "当前剩余置顶次数" + count + "次，会员每天可以免费置顶，是否需要置顶(2小时)？");
                        holder.setText(R.id.ok, "立即置顶");
                        holder.setOnClickListener(R.id.cancel, v -> dialog.dismiss());
                        holder.setOnClickListener(R.id.ok, v -> {
                            dialog.dismiss();
                            operate(taskid, "1");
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
     * Same flow as topTaskDialog, using the refresh quota and operation "2".
     */
    private void refreshTaskDialog(String taskid, int count) {
        NiceDialog.init()
                .setLayoutId(R.layout.dialog_task_operation)
                .setTheme(R.style.MyDialog)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        holder.setText(R.id.title, "刷新任务");
                        holder.setText(R.id.content, "当前剩余刷新次数" + count + "次，会员每天可以免费刷新，是否需要刷新？");
                        holder.setText(R.id.ok, "立即刷新");
                        holder.setOnClickListener(R.id.cancel, v -> dialog.dismiss());
                        holder.setOnClickListener(R.id.ok, v -> {
                            dialog.dismiss();
                            operate(taskid, "2");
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
     * For islock "4" the dialog resumes the task and sends "5"; for any other code it pauses and
     * sends "4". Here operate is called before the dialog is dismissed.
     */
    private void pauseTaskDialog(String taskid, String islock) {
        NiceDialog.init()
                .setLayoutId(R.layout.dialog_task_operation)
                .setTheme(R.style.MyDialog)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        if ("4".equals(islock)) {
                            holder.setText(R.id.title, "继续任务");
                            holder.setText(R.id.content, "继续后，改任务在悬赏大厅正常显示，用户可正常领取。");
                            holder.setText(R.id.ok, "继续");
                            holder.setOnClickListener(R.id.cancel, v -> dialog.dismiss());
                            holder.setOnClickListener(R.id.ok, v -> {
                                operate(taskid, "5");
                                dialog.dismiss();
                            });
                        } else {
                            holder.setText(R.id.title, "暂停任务");
                            holder.setText(R.id.content, "暂停后，该任务将暂时无法被接取，是否确认暂停？");
                            holder.setText(R.id.ok, "立即暂停");
                            holder.setOnClickListener(R.id.cancel, v -> dialog.dismiss());
                            holder.setOnClickListener(R.id.ok, v -> {
                                operate(taskid, "4");
                                dialog.dismiss();
                            });
                        }
                    }
                })
                .setDimAmount(0.6f)
                .setGravity(Gravity.CENTER)
                .setMargin(40)
                .setOutCancel(false)
                .show(getParentFragmentManager());
    }

    /**
     * Confirming sends operation "3".
     */
    private void downTaskDialog(String taskid) {
        NiceDialog.init()
                .setLayoutId(R.layout.dialog_task_operation)
                .setTheme(R.style.MyDialog)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        holder.setText(R.id.title, "下架任务");
                        holder.setText(R.id.content, "下架后，该任务将无法继续进行且不会出现在任务大厅，仅在没有待审核记录时才可执行，是否确认下架？");
                        holder.setText(R.id.ok, "立即下架");
                        holder.setOnClickListener(R.id.cancel, v -> dialog.dismiss());
                        holder.setOnClickListener(R.id.ok, v -> {
                            dialog.dismiss();
                            operate(taskid, "3");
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
     * Confirming sends operation "6".
     */
    private void delTaskDialog(String taskid) {
        NiceDialog.init()
                .setLayoutId(R.layout.dialog_task_operation)
                .setTheme(R.style.MyDialog)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        holder.setText(R.id.title, "删除任务");
                        holder.setText(R.id.content, "是否确认要删除该任务？");
                        holder.setText(R.id.ok, "删除");
                        holder.setOnClickListener(R.id.cancel, v -> dialog.dismiss());
                        holder.setOnClickListener(R.id.ok, v -> {
                            dialog.dismiss();
                            operate(taskid, "6");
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
     * Quotas are fetched again on every tap, so the dialog shows the server's count at that
     * moment; isTop selects which count and dialog are used, and a count of zero or less shows a
     * toast instead.
     */
    private void loadCount(String taskid, boolean isTop) {
        ApiClient.get().getoperationcount(MyApp.get().getToken(), new ResultObserver<Result<OperateCount>>() {
            @Override
            public void onNext(@NonNull Result<OperateCount> result) {
                super.onNext(result);
                if (result.getResult() == 0) {
                    OperateCount detail = result.getDetail();
                    if (isTop) {
                        int topcount = detail.getTopcount();
                        if (topcount <= 0) {
                            ToastUtils.showShort("当前剩余置顶次数为0，请购买会员");
                        } else {
                            topTaskDialog(taskid, topcount);
                        }
                    } else {
                        int refcount = detail.getRefcount();
                        if (refcount <= 0) {
                            ToastUtils.showShort("当前剩余刷新次数为0，请购买会员");
                        } else {
                            refreshTaskDialog(taskid, refcount);
                        }
                    }
                } else {
                    ToastUtils.showShort(result.getResultNote());
                }
            }
        });
    }

    /**
     * On success the list reloads from page 1 so the row's new state appears. The server's note is
     * shown as a toast after both success and failure.
     */
    private void operate(String taskid, String operation) {
        ApiClient.get().operatetaskfun(MyApp.get().getToken(), taskid, operation, new ResultObserver<Result<Void>>() {
            @Override
            public void onNext(@NonNull Result<Void> result) {
                super.onNext(result);
                if (result.getResult() == 0) {
                    refresh();
                }
                ToastUtils.showShort(result.getResultNote());
            }
        });
    }

    /**
     * Registers this fragment with BusUtils on every start; unregistering happens only in
     * onDestroy.
     */
    @Override
    public void onStart() {
        super.onStart();
        BusUtils.register(this);
    }

    @Override
    public void onDestroy() {
        BusUtils.unregister(this);
        super.onDestroy();
    }

    /**
     * Public so callers outside this class can trigger the same reload from page 1 as refresh.
     */
    public void handleEvent() {
        refresh();
    }

    /**
     * Same reload from page 1 as handleEvent.
     */
    public void handleTaskCreated() {
        refresh();
    }
}
