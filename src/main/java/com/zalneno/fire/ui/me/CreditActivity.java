/*
 * Shows the user's credit score and a paged history of credit changes. loadData fetches 30 entries
 * for the current page number. Page 1 replaces the list and later pages append to it. When the
 * reported total page count is reached, load-more is turned off until a pull-to-refresh resets
 * page to 1. A successful response also sets the score on binding.dv, a label, and the help dialog
 * text. On a failed load the page counter steps back, so the next attempt asks for the same page
 * again.
 */
package com.zalneno.fire.ui.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.zalneno.fire.base.BaseActivity;
import com.zalneno.fire.base.MyApp;
import com.zalneno.fire.data.CreditInfo;
import com.zalneno.fire.databinding.ActivityCreditBinding;

import org.jetbrains.annotations.NotNull;

public class CreditActivity extends BaseActivity<ActivityCreditBinding> {

    /**
     * The 1-based number of the page requested last; onLoadMore raises it before loading and
     * failures undo the raise.
     */
    private int page = 1;
    private MyAdapter myAdapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, CreditActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected ActivityCreditBinding viewBinding() {
        return ActivityCreditBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void bindData() {
        BarUtils.setStatusBarLightMode(this, false);
        binding.ivBack.setOnClickListener(v -> finish());
        initBoard();
        initAdapter();
        loadData();
    }

    private void initAdapter() {
        myAdapter = new MyAdapter();
        binding.rvList.setLayoutManager(new LinearLayoutManager(context));
        binding.rvList.setNestedScrollingEnabled(false);
        binding.rvList.setAdapter(myAdapter);
        myAdapter.setEmptyView(R.layout.empty_view);
        // Load-more increments page before loadData reads it, so the request asks for the next
        // page; refresh resets page to 1 and re-enables load-more, which an earlier last page may
        // have disabled.
        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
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
        loadData();
    }

    // Parses a space-separated list of integers
    private int[] convert(String per) {
        // Null or empty input gives an empty array. Each space-separated token must be an integer,
        // or Integer.valueOf throws NumberFormatException; two spaces in a row make an empty
        // token, which also throws. Example: "0 25 50 75 100" gives {0, 25, 50, 75, 100}.
        if (TextUtils.isEmpty(per)) {
            return new int[]{};
        }
        String[] parts = per.split(" ");
        int[] result = new int[parts.length];
        for (int index = 0; index < parts.length; ++index) {
            result[index] = Integer.valueOf(parts[index]);
        }

        return result;
    }

    private void initBoard() {
        String per = "0 25 50 75 100";
        int[] perInt = convert(per);

        String txt = "";
        // Because txt is empty, txtArr is null, so only the five numeric values and no text array
        // are passed on.
        String[] txtArr = TextUtils.isEmpty(txt) ? null : txt.split(" ");

        binding.dv.setCalibration(perInt, txtArr, 5);
    }

    private void loadData() {
        ApiClient.get().getcreditinfo(MyApp.get().getToken(), String.valueOf(page), "30",
                new ResultObserver<Result<CreditInfo>>() {
                    @Override
                    public void onNext(Result<CreditInfo> creditInfoResult) {
                        super.onNext(creditInfoResult);
                        if (creditInfoResult.getResult() == 0) {
                            CreditInfo data = creditInfoResult.getDetail();
                            if (data != null) {
                                // Page 1 or lower replaces the adapter contents, so a refresh
                                // drops old rows; later pages are appended.
                                if (page <= 1) {
                                    myAdapter.setList(data.getSsscredit().getResults());
                                } else {
                                    myAdapter.addData(data.getSsscredit().getResults());
                                }
                                // Example: with totalPage 3, loading page 3 gives 3 <= 3, which
                                // disables load-more, so page 4 is never requested.
                                if (data.getSsscredit().getTotalPage() <= page) {
                                    binding.refreshLayout.setEnableLoadMore(false);
                                }

                                // The credit value must be a decimal integer string, or
                                // Integer.parseInt throws; the score is set again on every
                                // successful page, not only the first.
                                String credit = data.getSsscheckwallet().getCredit();
                                binding.dv.setValue(Integer.parseInt(credit), true, true);
                                binding.tv1.setText("聚燃红包专属");

                                // The listener is rebound on each successful load, so the dialog
                                // shows the text from the latest response.
                                binding.ivHelp.setOnClickListener(v -> {
                                    helpDialog("信誉分说明", data.getSsstxtc());
                                });
                            }
                        } else {
                            // Undoes the increment from onLoadMore so a retry requests the same
                            // page; page 1 is never lowered.
                            if (page > 1) {
                                page--;
                            }
                            ToastUtils.showShort(creditInfoResult.getResultNote());
                        }
                        // Both finish calls run on every outcome, so the refresh header or
                        // load-more footer stops spinning whichever one triggered the load.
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

    private void helpDialog(String title, String content) {
        NiceDialog.init()
                .setLayoutId(R.layout.dialog_help)
                .setTheme(R.style.MyDialog)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        holder.setOnClickListener(R.id.iv_close, v -> dialog.dismiss());
                        holder.setText(R.id.title, title);
                        holder.setText(R.id.content, content);
                    }
                })
                .setDimAmount(0.6f)
                .setGravity(Gravity.CENTER)
                .setMargin(30)
                .setOutCancel(false)
                .show(getSupportFragmentManager());
    }

    /**
     * Each row shows a name, a time and points. A checkstatus of "1" shows the points in red with
     * a minus sign; any other value shows them in green with a plus sign. Example: integral "5"
     * with status "1" shows "-5".
     */
    private static class MyAdapter extends BaseQuickAdapter<CreditInfo.Item, BaseViewHolder> {

        public MyAdapter() {
            super(R.layout.item_credit);
        }

        @Override
        protected void convert(@NotNull BaseViewHolder holder, CreditInfo.Item item) {
            holder.setText(R.id.tv1, item.getCheckname());
            holder.setText(R.id.tv2, item.getChecktime());
            holder.setText(R.id.tv3, item.getIntegral());
            if ("1".equals(item.getCheckstatus())) {
                holder.setTextColor(R.id.tv3, Color.RED);
                holder.setText(R.id.tv3, "-" + item.getIntegral());
            } else {
                holder.setTextColor(R.id.tv3, Color.GREEN);
                holder.setText(R.id.tv3, "+" + item.getIntegral());
            }
        }
    }

}
