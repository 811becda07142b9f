/*
 * Shows one type of message as a paged list, 30 per page, with pull-to-refresh and load-more. The
 * type comes from the fragment arguments set in newInstance. The listener, the request and its
 * callbacks share the page field. Load-more raises the page and refresh resets it to 1 and turns
 * load-more back on. The callbacks step the page back on failure, disable load-more at the last
 * page and stop the indicators. Tapping a row marks it read on screen and opens the detail screen.
 */
package com.zalneno.fire.ui.index;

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
import com.zalneno.fire.data.HomeMessage;
import com.zalneno.fire.databinding.FragmentMessageBinding;

public class MessageFragment extends BaseFragment<FragmentMessageBinding> {
    /**
     * Stores the type in the arguments Bundle, so loadData can read it on every request;
     * MessageActivity passes "1" or "2".
     */
    public static MessageFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        MessageFragment messageFragment = new MessageFragment();
        bundle.putString("type", type);
        messageFragment.setArguments(bundle);
        return messageFragment;
    }

    @Override
    protected FragmentMessageBinding viewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentMessageBinding.inflate(inflater, container, false);
    }

    private RecordAdapter recordAdapter;
    /**
     * A 1-based index of the page last requested, raised by load-more and lowered again by the
     * failure paths.
     */
    private int page = 1;

    @Override
    protected void bindData() {
        recordAdapter = new RecordAdapter();
        binding.rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvList.setNestedScrollingEnabled(false);
        binding.rvList.setAdapter(recordAdapter);
        recordAdapter.setEmptyView(R.layout.empty_view);
        // Only the local item's flag changes, so the row shows as read at once. A later refresh
        // shows whatever flag the server returns.
        recordAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                HomeMessage.Item item = recordAdapter.getItem(position);
                item.setFlag("1");
                recordAdapter.notifyItemChanged(position);
                MessageDetailActivity.start(getContext(), item.getMid());
            }
        });
        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                // Re-enables load-more, which reaching the last page turned off.
                binding.refreshLayout.setEnableLoadMore(true);
                loadData();
            }
        });

        loadData();
    }

    private void loadData() {
        // getArguments is non-null only when the fragment was built through newInstance.
        String type = getArguments().getString("type");
        ApiClient.get().getssshomemessage(MyApp.get().getToken(), String.valueOf(page), "30", type, new ResultObserver<Result<HomeMessage>>() {
            @Override
            public void onNext(Result<HomeMessage> result) {
                super.onNext(result);
                // A failed result carries no detail: show its note instead; the next load-more
                // asks for a failed page again.
                if (result.getResult() != 0) {
                    if (page > 1) {
                        page--;
                    }
                    ToastUtils.showShort(result.getResultNote());
                    return;
                }
                // A null message block leaves the current list as it is.
                HomeMessage.Message message = result.getDetail().getFyserMessage();
                if (message != null) {
                    // Page 1 replaces the list and later pages append to it. With a totalPage of
                    // 2, loading page 2 gives 2 >= 2, which disables load-more.
                    if (page <= 1) {
                        recordAdapter.setList(message.getResults());
                    } else {
                        recordAdapter.addData(message.getResults());
                    }
                    if (page >= message.getTotalPage()) {
                        binding.refreshLayout.setEnableLoadMore(false);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // For example, if load-more from page 2 to page 3 fails, the page goes back to 2,
                // so the next load-more asks for page 3 again.
                if (page > 1) {
                    page--;
                }
                // Stops both indicators, since loadData serves refresh and load-more alike.
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishLoadMore();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // On success, onComplete stops the indicators that onError would stop on failure.
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishLoadMore();
            }
        });
    }

    private static class RecordAdapter extends BaseQuickAdapter<HomeMessage.Item, BaseViewHolder> {
        public RecordAdapter() {
            super(R.layout.item_message);
        }

        @Override
        protected void convert(BaseViewHolder holder, HomeMessage.Item item) {
            holder.setText(R.id.title, item.getMestitle());
            holder.setText(R.id.time, item.getCreatetime());
            // A flag of "1" shows the read label; any other value, including null, shows the
            // unread label.
            if ("1".equals(item.getFlag())) {
                holder.setGone(R.id.tv_read, false);
                holder.setGone(R.id.tv_unread, true);
            } else {
                holder.setGone(R.id.tv_read, true);
                holder.setGone(R.id.tv_unread, false);
            }
        }
    }
}
