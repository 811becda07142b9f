/*
 * Shows a paged list of invited users, 30 per page, together with a QR code image, and supports
 * pull-to-refresh and load-more. The listener, the request and its callbacks all share the page
 * field. Load-more raises the page before it requests, and refresh resets the page to 1 and turns
 * load-more back on. The callbacks step the page back on failure, turn load-more off once the last
 * page has arrived, and stop both refresh indicators when a request ends.
 */
package com.zalneno.fire.ui.index;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zalneno.fire.R;
import com.zalneno.fire.api.ApiClient;
import com.zalneno.fire.api.Result;
import com.zalneno.fire.api.ResultObserver;
import com.zalneno.fire.base.BaseActivity;
import com.zalneno.fire.base.MyApp;
import com.zalneno.fire.data.InviteData;
import com.zalneno.fire.databinding.ActivityInviteeBinding;

public class InviteeActivity extends BaseActivity<ActivityInviteeBinding> {

    public static void start(Context context) {
        context.startActivity(new Intent(context, InviteeActivity.class));
    }

    @Override
    protected ActivityInviteeBinding viewBinding() {
        return ActivityInviteeBinding.inflate(getLayoutInflater());
    }

    private MyAdapter myAdapter;
    /**
     * A 1-based index of the page last requested; onLoadMore raises it before the request, and the
     * failure paths lower it again.
     */
    private int page = 1;

    @Override
    protected void bindData() {
        binding.ivBack.setOnClickListener(v -> finish());
        myAdapter = new MyAdapter();
        binding.rvList.setLayoutManager(new LinearLayoutManager(this));
        binding.rvList.setNestedScrollingEnabled(false);
        binding.rvList.setAdapter(myAdapter);
        myAdapter.setEmptyView(R.layout.empty_view);
        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                // Reaching the last page turns load-more off, so a refresh turns it back on before
                // it loads page 1 again.
                binding.refreshLayout.setEnableLoadMore(true);
                loadData();
            }
        });
        loadData();
    }

    private void loadData() {
        // Sends the page number and a page size of 30 as strings, along with the token.
        ApiClient.get().reflist(MyApp.get().getToken(), String.valueOf(page), "30", new ResultObserver<Result<InviteData>>() {
            @Override
            public void onNext(Result<InviteData> result) {
                super.onNext(result);
                // A failed result (e.g. an expired token) carries no detail: show its note instead;
                // the next load-more asks for a failed page again.
                if (result.getResult() != 0) {
                    if (page > 1) {
                        page--;
                    }
                    ToastUtils.showShort(result.getResultNote());
                    return;
                }
                InviteData inviteData = result.getDetail();
                InviteData.UserList userList = inviteData.getFyuserlist();
                // The QR image is reloaded on every successful page, not only the first.
                Glide.with(context).load(inviteData.getInvitecodepath()).into(binding.ivQrcode);
                if (userList != null) {
                    // Page 1 replaces the list and later pages append to it. With a totalPage of
                    // 3, loading page 3 gives 3 >= 3, which disables load-more.
                    if (page <= 1) {
                        myAdapter.setList(userList.getResults());
                    } else {
                        myAdapter.addData(userList.getResults());
                    }
                    if (page >= userList.getTotalPage()) {
                        binding.refreshLayout.setEnableLoadMore(false);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The failed page is asked for again by the next load-more.
                if (page > 1) {
                    page--;
                }
                // Stops both indicators, because the same loadData serves refresh and load-more
                // and the callback cannot tell which one started it.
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

    private static class MyAdapter extends BaseQuickAdapter<InviteData.Item, BaseViewHolder> {
        public MyAdapter() {
            super(R.layout.item_invitee);
        }

        @Override
        protected void convert(BaseViewHolder holder, InviteData.Item item) {
            // The cast requires the avatar view in item_invitee to be a RoundedImageView.
            Glide.with(getContext()).load(item.getHeaderpic()).into((RoundedImageView) holder.getView(R.id.avatar));
            holder.setText(R.id.tv1, item.getNickname());
            // Replaces the plain nickname set just above with a styled line: the nickname in
            // color_33, a gap of 10, then the phone in color_66.
            SpanUtils.with(holder.getView(R.id.tv1))
                    .append(item.getNickname()).setForegroundColor(ColorUtils.getColor(R.color.color_33)).appendSpace(10)
                    .append(item.getPhone()).setForegroundColor(ColorUtils.getColor(R.color.color_66))
                    .create();
            // Shows the creation time after the fixed "注册时间：" prefix.
            holder.setText(R.id.tv2, "注册时间：" + item.getCreatetime());
        }
    }

}
