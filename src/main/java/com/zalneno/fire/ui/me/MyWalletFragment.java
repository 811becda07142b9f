/*
 * Shows one type of wallet record as a paged list with pull-to-refresh and load-more. The record
 * type comes in through the fragment arguments set by newInstance. loadData posts the current page
 * number to the wallet-list API and either replaces or extends the adapter's rows, depending on
 * whether page is 1. The page field is shared between the refresh listener, the load-more listener
 * and the response callbacks: listeners move it forward or reset it, and the callbacks step it
 * back when a request fails.
 */
package com.zalneno.fire.ui.me;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.zalneno.fire.data.MyWalletList;
import com.zalneno.fire.databinding.FragmentMyWalletBinding;

public class MyWalletFragment extends BaseFragment<FragmentMyWalletBinding> {
    private MyAdapter myAdapter;
    /**
     * Number of the page most recently requested, starting at 1; refresh resets it and load-more
     * advances it.
     */
    private int page = 1;
    /**
     * Record type sent with each request; the default "1" is replaced in bindData by the value
     * from the arguments.
     */
    private String type = "1";

    /**
     * bindData reads the type back under the same "type" key, so both places must use the same
     * key.
     */
    public static MyWalletFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        MyWalletFragment fragment = new MyWalletFragment();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected FragmentMyWalletBinding viewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentMyWalletBinding.inflate(inflater, container, false);
    }

    @Override
    protected void bindData() {
        // Relies on the fragment having been built through newInstance; without arguments there is
        // no bundle to read the type from.
        type = getArguments().getString("type");
        bindWalletData();
    }

    private void bindWalletData() {
        myAdapter = new MyAdapter();
        binding.rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvList.setNestedScrollingEnabled(false);
        binding.rvList.setAdapter(myAdapter);
        // Shown by the adapter while it holds no rows, for example after a first page with no
        // results.
        myAdapter.setEmptyView(R.layout.empty_view);
        // Tapping a row currently does nothing.
        myAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

            }
        });
        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is incremented before the request is sent, and a failed request steps
                // it back, so the next load-more asks for the same page again.
                page++;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Load-more is switched back on here because loadData turns it off once the last
                // page is reached, and only a refresh undoes that.
                page = 1;
                binding.refreshLayout.setEnableLoadMore(true);
                loadData();
                ((MyWalletActivity) getActivity()).reload();
            }
        });
        // First load with page still 1, so the adapter's list is replaced rather than extended.
        loadData();
    }

    private void loadData() {
        // The page number is sent as a string alongside the record type and the user's token.
        ApiClient.get().getsssmywalletlist(MyApp.get().getToken(), page + "", "30", type, new ResultObserver<Result<MyWalletList>>() {
            @Override
            public void onNext(Result<MyWalletList> result) {
                super.onNext(result);
                // A result code of 0 marks success; any other code takes the else branch.
                if (result.getResult() == 0) {
                    MyWalletList detail = result.getDetail();
                    // With a null detail the list is left unchanged, and onComplete still stops
                    // the indicators.
                    if (detail != null) {
                        // Page 1 comes from the first load or a refresh and replaces all rows; for
                        // example, page 3 appends to the rows of pages 1 and 2.
                        if (page <= 1) {
                            myAdapter.setList(detail.getSsswalletrecordlist().getResults());
                        } else {
                            myAdapter.addData(detail.getSsswalletrecordlist().getResults());
                        }
                        // For example, with a totalPage of 4 the response for page 4 disables
                        // load-more, so onLoadMore cannot fire again until a refresh turns it back
                        // on.
                        if (detail.getSsswalletrecordlist().getTotalPage() <= page) {
                            binding.refreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    // When the result code is not 0, the server note is shown and the list is left
                    // as it was; a failed load-more steps the page back.
                    if (page > 1) {
                        page--;
                    }
                    ToastUtils.showShort(result.getResultNote());
                }
            }

            // Both finish calls run after any completed request, so whichever indicator is active
            // stops spinning. A request that ends with an error does not reach onComplete, so
            // onError stops them too.
            @Override
            public void onComplete() {
                super.onComplete();
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishLoadMore();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // For example, a load-more for page 3 that fails puts page back to 2, so the next
                // load-more asks for 3 again; a failed page 1 stays at 1.
                if (page > 1) {
                    page--;
                }
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * Turns each wallet record into a row: an icon, a name, a text, a signed and coloured amount,
     * and a time.
     */
    private static class MyAdapter extends BaseQuickAdapter<MyWalletList.Item, BaseViewHolder> {
        public MyAdapter() {
            super(R.layout.item_my_wallet);
        }

        @Override
        protected void convert(BaseViewHolder helper, MyWalletList.Item item) {
            // Default icon; INCOME-GW-PROFIT and any check type not listed below keep it.
            int iconRes = R.mipmap.income_gw_profit;
            // getChecktype must not return null here, since a switch on a null String throws
            // NullPointerException.
            switch (item.getChecktype()) {
                // Each INCOME or ADD type shows the amount in green with a "+" prefix, so an
                // integral of 5 reads "+5".
                case "INCOME-TG_PROFIT":
                    iconRes = R.mipmap.income_tg_profit;
                    helper.setTextColor(R.id.tv3, Color.GREEN);
                    helper.setText(R.id.tv3, "+" + item.getIntegral());
                    break;
                case "INCOME-RW_PROFIT":
                    iconRes = R.mipmap.income_rw_profit;
                    helper.setTextColor(R.id.tv3, Color.GREEN);
                    helper.setText(R.id.tv3, "+" + item.getIntegral());
                    break;
                case "INCOME-HY-PROFIT":
                    iconRes = R.mipmap.income_hy_profit;
                    helper.setTextColor(R.id.tv3, Color.GREEN);
                    helper.setText(R.id.tv3, "+" + item.getIntegral());
                    break;
                // Each EXPENSES or SUBTRACT type shows the amount in red with a "-" prefix, so an
                // integral of 5 reads "-5".
                case "EXPENSES-HY-PROFIT":
                    iconRes = R.mipmap.expenses_hy_profit;
                    helper.setTextColor(R.id.tv3, Color.RED);
                    helper.setText(R.id.tv3, "-" + item.getIntegral());
                    break;
                case "EXPENSES-GW-PROFIT":
                    iconRes = R.mipmap.expenses_gw_profit;
                    helper.setTextColor(R.id.tv3, Color.RED);
                    helper.setText(R.id.tv3, "-" + item.getIntegral());
                    break;
                case "INCOME-HB-PROFIT":
                    iconRes = R.mipmap.income_hb_profit;
                    helper.setTextColor(R.id.tv3, Color.GREEN);
                    helper.setText(R.id.tv3, "+" + item.getIntegral());
                    break;
                case "EXPENSES-RW-PROFIT":
                    iconRes = R.mipmap.expenses_rw_profit;
                    helper.setTextColor(R.id.tv3, Color.RED);
                    helper.setText(R.id.tv3, "-" + item.getIntegral());
                    break;
                case "EXPENSES-TX-PROFIT":
                    iconRes = R.mipmap.expenses_tx_profit;
                    helper.setTextColor(R.id.tv3, Color.RED);
                    helper.setText(R.id.tv3, "-" + item.getIntegral());
                    break;
                case "INCOME-TD-PROFIT":
                    iconRes = R.mipmap.income_td_profit;
                    helper.setTextColor(R.id.tv3, Color.GREEN);
                    helper.setText(R.id.tv3, "+" + item.getIntegral());
                    break;
                case "INCOME-GW-PROFIT":
                    helper.setTextColor(R.id.tv3, Color.GREEN);
                    helper.setText(R.id.tv3, "+" + item.getIntegral());
                    break;
                case "INCOME-QY-PROFIT":
                    iconRes = R.mipmap.income_qy_profie;
                    helper.setTextColor(R.id.tv3, Color.GREEN);
                    helper.setText(R.id.tv3, "+" + item.getIntegral());
                    break;
                case "EXPENSES-QT-PROFIT":
                    iconRes = R.mipmap.expenses_qt_profit;
                    helper.setTextColor(R.id.tv3, Color.RED);
                    helper.setText(R.id.tv3, "-" + item.getIntegral());
                    break;
                case "INCOME-QT-PROFIT":
                    iconRes = R.mipmap.income_qt_profit;
                    helper.setTextColor(R.id.tv3, Color.GREEN);
                    helper.setText(R.id.tv3, "+" + item.getIntegral());
                    break;
                case "ADD-SSS-HONGBAO":
                    iconRes = R.mipmap.add_sss_hongbao;
                    helper.setTextColor(R.id.tv3, Color.GREEN);
                    helper.setText(R.id.tv3, "+" + item.getIntegral());
                    break;
                case "SUBTRACT-SSS-HONGBAO":
                    iconRes = R.mipmap.subtract_sss_hongbao;
                    helper.setTextColor(R.id.tv3, Color.RED);
                    helper.setText(R.id.tv3, "-" + item.getIntegral());
                    break;
            }
            // Set after the switch so that every row gets either its matched icon or the default
            // one.
            helper.setImageResource(R.id.iv1, iconRes);
            helper.setText(R.id.tv1, item.getCheckname());
            helper.setText(R.id.tv2, item.getChecktext());
            helper.setText(R.id.tv4, item.getChecktime());
        }
    }
}
