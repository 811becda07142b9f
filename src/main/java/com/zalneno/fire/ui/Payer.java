/*
 * Runs the shared payment flow for shop orders, VIP purchases and other screens. A bottom dialog
 * lists the payment ways; the chosen position maps back to a way code, the server is asked for an
 * order, and the returned signed fields go to pay. selectWay and pay are public so other screens
 * can use them with their own way lists. A way list and its display names must stay in the same
 * order, because only the clicked position crosses from the dialog to the callback. Successful
 * payments are announced with the "event_pay_success" bus event.
 */
package com.zalneno.fire.ui;

import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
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
import com.zalneno.fire.data.PayShopOrder;
import com.zalneno.fire.data.UnifiedOrder;
import com.zalneno.fire.ui.mall.TransferActivity;
import com.zalneno.fire.utils.MyUtils;

import java.util.Arrays;
import java.util.List;

import billing.PayStandIn;

public class Payer {
    /**
     * Eagerly created single instance; the class keeps no per-payment state, so one instance
     * serves every caller.
     */
    private static final Payer payer = new Payer();

    public static Payer get() {
        return payer;
    }

    /**
     * Receives the zero-based index of the row the user tapped, in the order the names were given.
     */
    public interface OnSelectListener {
        void onSelect(int position);
    }

    public void startPayShop(String scid, String actualamount, String sssprofit, BaseActivity activity) {
        // The order of this list decides which way each dialog row maps to; "bank" is offered only
        // for shop orders.
        List<String> ways = Arrays.asList("weixin", "alipay", "bank");
        selectWay(activity, names(ways), position -> {
            String way = ways.get(position);
            // The empty string is passed through to payshoporder unchanged.
            ApiClient.get().payshoporder(MyApp.get().getToken(), scid, way, "", new ResultObserver<Result<PayShopOrder>>(activity) {
                @Override
                public void onNext(@NonNull Result<PayShopOrder> result) {
                    super.onNext(result);
                    // A nonzero result code means the server refused the order; its note is shown
                    // and no payment starts.
                    if (result.getResult() != 0) {
                        ToastUtils.showShort(result.getResultNote());
                        return;
                    }
                    PayShopOrder.MyShopOrder o = result.getDetail().getMyshoporder();
                    // Bank payment skips pay entirely and opens the transfer screen with the
                    // order, so no success event is posted from here.
                    if ("bank".equals(way)) {
                        TransferActivity.start(activity, o);
                    } else if (pay(way, o.getAppid(), o.getPartnerid(), o.getPrepayid(), o.getPackagestr(),
                            o.getNoncestr(), o.getTimestamp(), o.getSign(), o.getAlipaystr())) {
                        // Posted only when pay reports success; a failed or unfinished payment
                        // posts nothing.
                        BusUtils.post("event_pay_success");
                    }
                }
            });
        });
    }

    public void startPayVip(String mid, String days, String discountprice, BaseActivity activity) {
        // The VIP flow has no bank option, so positions 0 and 1 map to weixin and alipay.
        List<String> ways = Arrays.asList("weixin", "alipay");
        selectWay(activity, names(ways), position -> {
            String way = ways.get(position);
            ApiClient.get().dounifiedOrder(MyApp.get().getToken(), mid, days, way, new ResultObserver<Result<UnifiedOrder>>(activity) {
                @Override
                public void onNext(@NonNull Result<UnifiedOrder> result) {
                    super.onNext(result);
                    if (result.getResult() != 0) {
                        ToastUtils.showShort(result.getResultNote());
                        return;
                    }
                    UnifiedOrder o = result.getDetail();
                    // The order string from UnifiedOrder fills pay's alipaystr argument; the
                    // WeChat fields are passed too and pay uses whichever set the way needs.
                    if (pay(way, o.getAppid(), o.getPartnerid(), o.getPrepayid(), o.getPackagestr(),
                            o.getNoncestr(), o.getTimestamp(), o.getSign(), o.getOrderStr())) {
                        BusUtils.post("event_pay_success");
                    }
                }
            });
        });
    }

    /**
     * WeChat or Alipay through the billing stand-in; tells the user when it answers unpaid.
     */
    public static boolean pay(String way, String appid, String partnerid, String prepayid, String packagestr,
                              String noncestr, String timestamp, String sign, String alipaystr) {
        // Only "alipay" goes to payAlipay, which gets just the order string; every other way,
        // including weixin, goes to payWeixin with the seven signed fields.
        boolean paid = "alipay".equals(way) ? PayStandIn.payAlipay(alipaystr)
                : PayStandIn.payWeixin(appid, partnerid, prepayid, packagestr, noncestr, timestamp, sign);
        if (!paid) {
            ToastUtils.showShort("支付未完成");
        }
        return paid;
    }

    private static List<String> names(List<String> ways) {
        // Builds display names in the same order as the way codes, so a dialog position indexes
        // both lists alike.
        String[] names = new String[ways.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = MyUtils.getChinesePayMethod(ways.get(i));
        }
        return Arrays.asList(names);
    }

    /**
     * The listener is called only after a row tap; closing with the close button dismisses without
     * any callback, and outside taps do not close the dialog.
     */
    public void selectWay(BaseActivity activity, List<String> names, OnSelectListener listener) {
        NiceDialog.init()
                .setLayoutId(R.layout.dialog_selectable)
                .setTheme(R.style.MyDialog)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        holder.setOnClickListener(R.id.iv_close, v -> dialog.dismiss());
                        WayAdapter adapter = new WayAdapter();
                        RecyclerView recyclerView = holder.getView(R.id.rv_list);
                        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                        recyclerView.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
                        recyclerView.setAdapter(adapter);
                        // Rows are the given names in order, so position n in the click handler is
                        // names index n.
                        adapter.setList(names);
                        adapter.setOnItemClickListener((a, view, position) -> {
                            // Dismisses before notifying, so the listener can open its own dialog
                            // or start a request without this one still showing.
                            dialog.dismiss();
                            listener.onSelect(position);
                        });
                    }
                })
                .setDimAmount(0.6f)
                .setGravity(Gravity.BOTTOM)
                .setOutCancel(false)
                .show(activity.getSupportFragmentManager());
    }

    /**
     * One row per display name, with the string written into tv1.
     */
    private static class WayAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public WayAdapter() {
            super(R.layout.item_selectable1);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, String s) {
            holder.setText(R.id.tv1, s);
        }
    }
}
