/*
 * Shows one paged list of tasks for a single sort type, fetched thirty rows at a time and shown in
 * a vertical list inside a pull-to-refresh layout. bindData reads the type from the arguments,
 * sets up the adapter and the refresh and load-more listeners, then loads page one with no
 * category filter. The page counter and the category id are shared by pull-to-refresh, load-more
 * and the public refresh method, which the parent screen calls when a category is picked. Each of
 * these resets page to 1 and re-enables load-more before fetching. Tapping a row opens the task
 * detail, or the login screen when no token is stored.
 */
package com.zalneno.fire.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zalneno.fire.R;
import com.zalneno.fire.api.ApiClient;
import com.zalneno.fire.api.Result;
import com.zalneno.fire.api.ResultObserver;
import com.zalneno.fire.base.BaseFragment;
import com.zalneno.fire.base.MyApp;
import com.zalneno.fire.data.XSTaskList;
import com.zalneno.fire.databinding.FragmentTaskChildBinding;
import com.zalneno.fire.ui.index.TaskDetailActivity;
import com.zalneno.fire.ui.login.LoginActivity;

public class TaskChildFragment extends BaseFragment<FragmentTaskChildBinding> {
    private String type; // 类型 1 综合  2 最新  3 赏金 4 人气
    private int page = 1;
    /**
     * Category filter sent with each later request; empty means no filter, and only refresh
     * changes it.
     */
    private String tyid = "";
    private MyAdapter myAdapter;

    /**
     * The type is stored under the "type" key; bindData reads it back and falls back to "1" when
     * the key is absent.
     */
    public static TaskChildFragment newInstance(String type) {
        Bundle args = new Bundle();
        final TaskChildFragment fragment = new TaskChildFragment();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected FragmentTaskChildBinding viewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentTaskChildBinding.inflate(inflater, container, false);
    }

    @Override
    protected void bindData() {
        type = getArguments().getString("type", "1");
        bindOrderData();
    }

    private void bindOrderData() {
        myAdapter = new MyAdapter();
        binding.rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvList.setNestedScrollingEnabled(false);
        binding.rvList.setAdapter(myAdapter);
        // Shown in place of the list whenever the adapter holds no items, including after a
        // refresh that returns an empty page.
        myAdapter.setEmptyView(R.layout.empty_view);
        myAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The token is checked at tap time, so a user who logged in after the list loaded goes
            // straight to the detail screen.
            if(TextUtils.isEmpty(MyApp.get().getToken())){
                LoginActivity.start(getContext());
            }else{
                TaskDetailActivity.start(getContext(),myAdapter.getItem(position).getStid());
            }
        });

        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request; loadData steps it back on failure, so
                // after page 2 fails the counter returns to 1 and the next load-more asks for page
                // 2 again.
                page++;
                loadData(tyid);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                // A previous last page turned load-more off, so a fresh first page must turn it
                // back on.
                binding.refreshLayout.setEnableLoadMore(true);
                loadData(tyid);
            }
        });
        loadData("");
    }


    /**
     * Sends token, category id, sort type, page number as a string and a fixed page size of "30";
     * the callbacks below replace or extend the list and close the refresh indicators.
     */
    private void loadData(String tyid) {
        ApiClient.get().getfyssstasklist(MyApp.get().getToken(), tyid, type,
                "" + page, "30", new ResultObserver<Result<XSTaskList>>() {
                    @Override
                    public void onNext(Result<XSTaskList> t) {
                        super.onNext(t);
                        if (t.getResult() == 0) {
                            XSTaskList list = t.getDetail();
                            if(list != null){
                                XSTaskList.TaskList taskList = list.getFyssstasklist();
                                // Page 1 replaces the whole list, which also clears rows from an
                                // earlier filter; later pages append to it.
                                if (page <= 1) {
                                    myAdapter.setList(taskList.getResults());
                                } else {
                                    myAdapter.addData(taskList.getResults());
                                }

                                // Load-more stops once the current page reaches the reported
                                // total; with totalPage 3, loading page 3 disables it.
                                if(taskList.getTotalPage() <= page){
                                    binding.refreshLayout.setEnableLoadMore(false);
                                }
                            }
                        } else {
                            // A non-zero result is treated as failure: the page is rolled back so
                            // the same page is asked for next time, and the server's note is
                            // shown.
                            if (page > 1) {
                                page--;
                            }
                            ToastUtils.showShort(t.getResultNote());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (page > 1) {
                            page--;
                        }
                        // Both indicators are closed because either a pull or a load-more may have
                        // started this request.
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


    /**
     * Used by the parent for a category pick and by its reload; "999" is the id of the added "all"
     * entry and is sent as an empty filter, so both mean no category.
     */
    public void refresh(String tyid) {
        page=1;
        binding.refreshLayout.setEnableLoadMore(true);
        this.tyid = "999".equals(tyid) ? "" : tyid;
        loadData(this.tyid);
    }

    /**
     * Binds each task to one row: avatar, title, counts, commission, column and project names, and
     * a coloured badge.
     */
    private static class MyAdapter extends BaseQuickAdapter<XSTaskList.Item, BaseViewHolder> {

        public MyAdapter() {
            super(R.layout.item_child_task);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, XSTaskList.Item item) {
            Glide.with(getContext()).load(item.getHeaderpic()).into((ImageView) holder.getView(R.id.img));
            holder.setText(R.id.tv1, item.getFsttitle());
            // Earned and remaining counts are drawn in red, each followed by its plain label.
            SpanUtils.with(holder.getView(R.id.tv2))
                    .append(item.getGetcount()).setForegroundColor(0xffff0000).append(" 已赚     ")
                    .append(item.getRemaining()).setForegroundColor(0xffff0000).append(" 剩余").create();
            // Commission is shown with a leading "+" and the yuan unit, e.g. 5 becomes "+5元".
            holder.setText(R.id.tv3, "+" + item.getCommission() + "元");

            holder.setText(R.id.tv10, item.getTaskcolumnname());
            holder.setText(R.id.tv11, item.getProjectname());

            TextView view = holder.getView(R.id.label);
            view.setText(item.getTasklablehot());
            // The badge text picks one of five background images; any other text clears the
            // background so a recycled row does not keep the previous item's badge.
            switch (item.getTasklablehot()) {
                case "荐":
                    view.setBackgroundResource(R.mipmap.tag_ico1);
                    break;
                case "顶":
                    view.setBackgroundResource(R.mipmap.tag_ico2);
                    break;
                case "推":
                    view.setBackgroundResource(R.mipmap.tag_ico3);
                    break;
                case "热":
                    view.setBackgroundResource(R.mipmap.tag_ico4);
                    break;
                case "新":
                    view.setBackgroundResource(R.mipmap.tag_ico5);
                    break;
                default:
                    view.setBackground(null);
                    break;
            }
        }
    }
}
