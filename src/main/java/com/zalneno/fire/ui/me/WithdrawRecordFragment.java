/*
 * Paged list of the user's withdrawal records for one status filter, requested 30 per page with
 * the type code taken from the fragment arguments. Pull-to-refresh resets to page 1 and replaces
 * the list, while load-more advances the page and appends. Replies reaching onNext are checked
 * against the page they were sent for. Load-more is switched off once the current page reaches the
 * server's total page count. Each row shows the amount, a coloured status label and the check
 * time, and for failed withdrawals only, the failure reason.
 */
package com.zalneno.fire.ui.me;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zalneno.fire.R;
import com.zalneno.fire.api.ApiClient;
import com.zalneno.fire.api.Result;
import com.zalneno.fire.api.ResultObserver;
import com.zalneno.fire.base.BaseFragment;
import com.zalneno.fire.base.MyApp;
import com.zalneno.fire.data.BillData;
import com.zalneno.fire.databinding.FragmentWithdrawRecordBinding;

public class WithdrawRecordFragment extends BaseFragment<FragmentWithdrawRecordBinding> {
    /**
     * Stores the status code under the "type" key, which bindData reads back, so instances must
     * come from here for getArguments to hold it.
     */
    public static WithdrawRecordFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        WithdrawRecordFragment fragment = new WithdrawRecordFragment();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected FragmentWithdrawRecordBinding viewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentWithdrawRecordBinding.inflate(inflater, container, false);
    }

    /**
     * 1-based page number shared by refresh, load-more and the reply handlers.
     */
    private int page = 1;
    private MyAdapter myAdapter;
    /**
     * Overwritten from the arguments in bindData before the first request, so this default is not
     * what gets sent.
     */
    private String type = "D";//A待审核,B提现成功,C提现失败,D全部

    @Override
    protected void bindData() {
        type = getArguments().getString("type");
        bindOrderData();
    }


    private void bindOrderData() {
        myAdapter = new MyAdapter();
        binding.rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvList.setNestedScrollingEnabled(false);
        binding.rvList.setAdapter(myAdapter);
        // The empty view appears whenever the list is empty, including after a refresh that
        // returns no results.
        myAdapter.setEmptyView(R.layout.empty_view);
        myAdapter.addChildClickViewIds(R.id.btn1, R.id.btn2);
        myAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

            }
        });

        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request, and a failed request rolls it back, so
                // the next load-more asks for that page again.
                page++;
                loadOrders();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                // Re-enabled because an earlier reply may have switched load-more off on reaching
                // the last page.
                binding.refreshLayout.setEnableLoadMore(true);
                loadOrders();
            }
        });
        loadOrders();
    }

    private void loadOrders() {
        // Page captured when the request is built, so a refresh that happens meanwhile can be
        // detected in onNext.
        int requested = page;
        ApiClient.get().mysssbill(MyApp.get().getToken(), String.valueOf(page), String.valueOf(30), type, new ResultObserver<Result<BillData>>() {
            @Override
            public void onNext(Result<BillData> result) {
                super.onNext(result);
                // A load-more reply landing after a refresh has set page back to 1 is dropped.
                if (requested != page) {
                    return;
                }
                if (result.getResult() == 0) {
                    BillData detail = result.getDetail();
                    if (detail != null) {
                        // Page 1 replaces the list so a refresh does not duplicate rows, and later
                        // pages are appended.
                        if (page <= 1) {
                            myAdapter.setList(detail.getSssecordList().getResults());
                        } else {
                            myAdapter.addData(detail.getSssecordList().getResults());
                        }
                        int totalPage = detail.getSssecordList().getTotalPage();
                        // With totalPage 3, the reply for page 3 disables load-more; a totalPage
                        // of 0 disables it on page 1.
                        if (totalPage <= page) {
                            binding.refreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    // Page 1 is never decremented, which keeps page at 1 or more.
                    if (page > 1) {
                        page--;
                    }
                    ToastUtils.showShort(result.getResultNote());
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Both finish calls run whichever gesture started the request, so the active
                // spinner stops; onError repeats them because onComplete is not called after an
                // error.
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishLoadMore();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (page > 1) {
                    page--;
                }
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishLoadMore();
            }
        });
    }


    /**
     * Row adapter: statuses "0", "1" and "2" map to pending (red), successful (green) and failed
     * (red) labels, and tv4 with the reason is shown only for "2".
     */
    private static class MyAdapter extends BaseQuickAdapter<BillData.Item, BaseViewHolder> {
        public MyAdapter() {
            super(R.layout.item_withdraw_record);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, BillData.Item item) {
            holder.setText(R.id.tv1, item.getIntegral());
            //0待审核,1提现成功,2提现失败
            String withdrawalstatus = item.getWithdrawalstatus();
            switch (withdrawalstatus) {
                case "0":
                    holder.setText(R.id.tv2, "待审核");
                    holder.setTextColor(R.id.tv2, Color.RED);
                    holder.setGone(R.id.tv4, true);
                    break;
                case "1":
                    holder.setText(R.id.tv2, "提现成功");
                    holder.setTextColor(R.id.tv2, Color.GREEN);
                    holder.setGone(R.id.tv4, true);
                    break;
                case "2":
                    holder.setText(R.id.tv2, "提现失败");
                    holder.setTextColor(R.id.tv2, Color.RED);
                    holder.setGone(R.id.tv4, false);
                    holder.setText(R.id.tv4, "失败原因：" + item.getChecktext());
                    break;
            }
            // The check time is set for every status, outside the switch.
            holder.setText(R.id.tv3, item.getChecktime());
        }
    }
}
