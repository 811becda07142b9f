/*
 * Lets the user see their membership and buy or extend a VIP level for a chosen number of days.
 * loadData fetches the member list, fills the benefits table and the selectable levels, and shows
 * either the current membership or a no-membership state. It wires the header button to toNext.
 * toNext swaps the info panel (ll1) for the purchase panel (ll0, ll2, btnGo, tip), and both back
 * paths return to the info panel first through toPre. Choosing a level or editing the day count
 * calls getMemberPrice, which stores and shows the price. The pay button checks the inputs and
 * passes the stored discounted price to Payer.
 */
package com.zalneno.fire.ui.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalneno.fire.R;
import com.zalneno.fire.api.ApiClient;
import com.zalneno.fire.api.Result;
import com.zalneno.fire.api.ResultObserver;
import com.zalneno.fire.base.BaseActivity;
import com.zalneno.fire.base.MyApp;
import com.zalneno.fire.data.MemberList;
import com.zalneno.fire.data.MemberPrice;
import com.zalneno.fire.databinding.ActivityVipBinding;
import com.zalneno.fire.ui.Payer;
import com.zalneno.fire.utils.SimpleTextWatcher;

public class VipActivity extends BaseActivity<ActivityVipBinding> {

    private MyAdapter myAdapter;
    private MyAdapter0 myAdapter0;
    /**
     * Set by a successful loadData. The level click handler and toNext both read its membership
     * flag and level.
     */
    private MemberList data;
    /**
     * Taken from the member's open duration. loadData uses it with viplevel "2" to hide the renew
     * button when the duration is 12.
     */
    private int currentDuration = 0; //注意0是没有vip
    /**
     * The level chosen in the grid. getMemberPrice and the pay button do nothing past a check
     * until it is set.
     */
    private MemberList.Member selectedVip;
    private String selectedDuration;
    /**
     * The last price reply with result 0, including a null detail. The pay button charges its
     * discount price.
     */
    private MemberPrice currentMemberPrice;

    public static void start(Context context) {
        Intent starter = new Intent(context, VipActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected ActivityVipBinding viewBinding() {
        return ActivityVipBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onBackPressed() {
        // A visible btnGo means the purchase panel is showing, so back returns to the info panel
        // instead of leaving the screen.
        if (binding.btnGo.getVisibility() == View.VISIBLE) {
            toPre();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void bindData() {
        // Passing false asks BarUtils for light status-bar icons rather than dark ones.
        BarUtils.setStatusBarLightMode(this, false);
        binding.ivBack.setOnClickListener(v -> {
            if (binding.btnGo.getVisibility() == View.VISIBLE) {
                toPre();
            } else {
                finish();
            }
        });
        loadData();
        myAdapter0 = new MyAdapter0();
        // Shows the selectable levels in two columns.
        binding.rvList0.setLayoutManager(new GridLayoutManager(this, 2));
        binding.rvList0.setNestedScrollingEnabled(false);
        binding.rvList0.setAdapter(myAdapter0);
        myAdapter0.setOnItemClickListener((adapter, view, position) -> {
                    MemberList.Member i = myAdapter0.getData().get(position);
                    // Members cannot pick a level below their own, compared numerically. For
                    // example, with viplevel "3", mids "1" and "2" are rejected while "3" and "4"
                    // are allowed.
                    if ("yes".equals(data.getIsmember())) {
                        if (Integer.parseInt(i.getMid()) < Integer.parseInt(data.getViplevel())) {
                            ToastUtils.showShort("无法选择更低级别会员");
                            return;
                        }
                    }
                    // Moves the check mark, then asks for a price using the days already entered.
                    myAdapter0.itemChecked(i);
                    selectedVip = i;
                    getMemberPrice();
                }
        );

        myAdapter = new VipActivity.MyAdapter();
        binding.rvList.setLayoutManager(new LinearLayoutManager(this));
        binding.rvList.setNestedScrollingEnabled(false);
        binding.rvList.setAdapter(myAdapter);
        myAdapter.setEmptyView(R.layout.empty_view);

        // Every edit of the day field, each keystroke included, sends a new price request once a
        // level is chosen.
        binding.dayEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                getMemberPrice();


            }
        });
    }

    /**
     * Needs both a selected level and non-empty days, but does not check the day range; the pay
     * button does that. A success updates tv01 with the struck-through original price and tv02
     * with the discounted price.
     */
    private void getMemberPrice() {
        if (selectedVip == null) {
            return;
        }
        String days = binding.dayEt.getText().toString();
        if (TextUtils.isEmpty(days)) {
            return;
        }
        ApiClient.get().getmemberprice(MyApp.get().getToken(),
                selectedVip.getMid(), days, new ResultObserver<Result<MemberPrice>>() {
                    @Override
                    public void onNext(Result<MemberPrice> result) {
                        super.onNext(result);
                        if (result.getResult() == 0) {
                            currentMemberPrice = result.getDetail();
                            if (currentMemberPrice != null) {
                                SpanUtils.with(binding.tv01)
                                        .append("原价 " + currentMemberPrice.getOriginalprice() + "元")
                                        .setStrikethrough()
                                        .create();
                                binding.tv02.setText(currentMemberPrice.getDiscountprice() + "元");
                            }
                        } else {
                            ToastUtils.showShort(result.getResultNote());
                        }
                    }
                });
    }

    private void loadData() {
        ApiClient.get().getmemberlist(MyApp.get().getToken(), new ResultObserver<Result<MemberList>>() {
            @Override
            public void onNext(Result<MemberList> result) {
                super.onNext(result);
                if (result.getResult() == 0) {
                    data = result.getDetail();
                    if (data == null) {
                        return;
                    }
                    //显示级别表
                    myAdapter.setList(data.getSssmemberconfig());
                    //显示会员等级
                    if (data.getSssmember() != null) {
                        myAdapter0.setList(data.getSssmember());
                    }
                    // Maps viplevel "1" to "4" onto 0 to 3 to pick the large badge. Any other
                    // value leaves -1, so iv1 keeps the image it already had.
                    int level = -1;
                    //显示我的vip信息
                    if ("yes".equals(data.getIsmember())) {
                        MemberList.MyMember myMember = data.getSssmymember();
                        SpanUtils.with(binding.tv1)
                                .append("会员编号：").setForegroundColor(Color.parseColor("#aaaaaa"))
                                .append(myMember.getMymemberno()).setForegroundColor(Color.WHITE).create();
                        SpanUtils.with(binding.tv2)
                                .append("有效期至：").setForegroundColor(Color.parseColor("#aaaaaa"))
                                .append(myMember.getEndtime()).setForegroundColor(Color.WHITE).create();
                        //显示等级图
                        switch (data.getViplevel()) {
                            case "1":
                                level = 0;
                                break;
                            case "2":
                                level = 1;
                                break;
                            case "3":
                                level = 2;
                                break;
                            case "4":
                                level = 3;
                                break;
                            default:
                                break;
                        }
                        switch (level) {
                            case 0:
                                binding.iv1.setImageResource(R.mipmap.vip_iron_big);
                                break;
                            case 1:
                                binding.iv1.setImageResource(R.mipmap.vip_gold_big);
                                break;
                            case 2:
                                binding.iv1.setImageResource(R.mipmap.vip_diamond_big);
                                break;
                            case 3:
                                binding.iv1.setImageResource(R.mipmap.vip_king_big);
                                break;
                            default:
                                break;
                        }
                        currentDuration = myMember.getOpenduration();
                        // Level "2" with a 12-unit open duration hides the button. Every other
                        // member case shows "renew/upgrade" wired to toNext.
                        if ("2".equals(data.getViplevel()) && currentDuration == 12) {
                            binding.tvBtn.setVisibility(View.GONE);
                        } else {
                            binding.tvBtn.setVisibility(View.VISIBLE);
                            binding.tvBtn.setText("续费升级");
                            binding.tvBtn.setOnClickListener(v -> toNext());
                        }
                    } else {
                        // Non-members get the vip0 badge, "none" placeholders for number and
                        // expiry, and an "open VIP" button.
                        binding.iv1.setImageResource(R.mipmap.vip0);
                        SpanUtils.with(binding.tv1)
                                .append("会员编号：").setForegroundColor(Color.parseColor("#aaaaaa"))
                                .append("暂无").setForegroundColor(Color.WHITE).create();
                        SpanUtils.with(binding.tv2)
                                .append("有效期至：").setForegroundColor(Color.parseColor("#aaaaaa"))
                                .append("暂无").setForegroundColor(Color.WHITE).create();
                        binding.tvBtn.setVisibility(View.VISIBLE);
                        binding.tvBtn.setText("开通VIP");
                        binding.tvBtn.setOnClickListener(v -> toNext());
                    }
                } else {
                    ToastUtils.showShort(result.getResultNote());
                }
            }
        });

    }

    /**
     * Each benefits-table row shows a content label followed by one column for each of vip0 to
     * vip4.
     */
    private static class MyAdapter extends BaseQuickAdapter<MemberList.Item, BaseViewHolder> {

        public MyAdapter() {
            super(R.layout.item_level);
        }

        @Override
        protected void convert(BaseViewHolder helper, MemberList.Item item) {
            helper.setText(R.id.tv0, item.getContent());
            helper.setText(R.id.tv1, item.getVip0());
            helper.setText(R.id.tv2, item.getVip1());
            helper.setText(R.id.tv3, item.getVip2());
            helper.setText(R.id.tv4, item.getVip3());
            helper.setText(R.id.tv5, item.getVip4());
        }
    }

    /**
     * Remembers the selected level so only that cell shows the iv2 check mark.
     */
    private static class MyAdapter0 extends BaseQuickAdapter<MemberList.Member, BaseViewHolder> {

        private MemberList.Member selectedItem;

        public MyAdapter0() {
            super(R.layout.item_vip);
        }

        @Override
        protected void convert(BaseViewHolder helper, MemberList.Member item) {
            // Same mid-to-badge mapping as in loadData, but an unknown mid falls back to the v1
            // image.
            int level = -1;
            switch (item.getMid()) {
                case "1":
                    level = 0;
                    break;
                case "2":
                    level = 1;
                    break;
                case "3":
                    level = 2;
                    break;
                case "4":
                    level = 3;
                    break;
                default:
                    break;
            }
            switch (level) {
                case 0:
                    helper.setImageResource(R.id.iv1, R.mipmap.vip_iron);
                    break;
                case 1:
                    helper.setImageResource(R.id.iv1, R.mipmap.vip_gold);
                    break;
                case 2:
                    helper.setImageResource(R.id.iv1, R.mipmap.vip_diamond);
                    break;
                case 3:
                    helper.setImageResource(R.id.iv1, R.mipmap.vip_king);
                    break;
                default:
                    helper.setImageResource(R.id.iv1, R.mipmap.v1);
                    break;
            }
            // Matching on mid rather than on object identity keeps the mark correct even when the
            // list holds different objects with the same mid.
            helper.setGone(R.id.iv2, selectedItem == null || !item.getMid().equals(selectedItem.getMid()));
        }

        public void itemChecked(MemberList.Member item) {
            selectedItem = item;
            // Rebinds every cell so the previously selected cell loses its mark.
            notifyDataSetChanged();
        }
    }

    /**
     * Returns from the purchase panel to the info panel. Hiding btnGo is what makes back leave the
     * screen next time.
     */
    private void toPre() {
        binding.ll0.setVisibility(View.GONE);
        binding.ll1.setVisibility(View.VISIBLE);
        binding.ll2.setVisibility(View.GONE);
        binding.btnGo.setVisibility(View.GONE);
        binding.tip.setVisibility(View.GONE);
    }

    private void toNext() {
        // Only members get this hint. Non-members keep the layout's hint, and the pay button
        // checks their range as 30 to 360.
        if ("yes".equals(data.getIsmember())) {
            binding.dayEt.setHint("请输入天数(15-360)");
        }
        binding.ll0.setVisibility(View.VISIBLE);
        binding.ll1.setVisibility(View.GONE);
        binding.ll2.setVisibility(View.VISIBLE);
        binding.btnGo.setVisibility(View.VISIBLE);
        binding.tip.setVisibility(View.VISIBLE);
        // Debouncing ignores rapid repeated taps. Each toNext call installs the listener again,
        // replacing the previous one.
        ClickUtils.applySingleDebouncing(binding.btnGo, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedVip == null) {
                    ToastUtils.showShort("请选择VIP等级");
                    return;
                }
                String days = binding.dayEt.getText().toString();
                if (TextUtils.isEmpty(days)) {
                    ToastUtils.showShort("请输入天数");
                    return;
                }
                int d = Integer.parseInt(days);
                if ("yes".equals(data.getIsmember())) {
                    // Both ranges are inclusive: 15 to 360 for members and 30 to 360 otherwise.
                    // For example, 20 days passes for a member but is rejected for a non-member.
                    if (d < 15 || d > 360) {
                        ToastUtils.showShort("请输入15-360之间的天数");
                        return;
                    }
                } else {
                    if (d < 30 || d > 360) {
                        ToastUtils.showShort("请输入30-360之间的天数");
                        return;
                    }
                }
                // A price reply must have been stored before paying, since the charged amount
                // comes from it.
                if (currentMemberPrice == null) {
                    ToastUtils.showShort("请选择VIP等级并输入天数");
                    return;
                }
                // Sends the level's mid, the day string as typed and the stored discount price.
                // This activity is the payment context.
                Payer.get().startPayVip(selectedVip.getMid(), days, currentMemberPrice.getDiscountprice(), VipActivity.this);
            }
        });

    }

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
     * Closes the screen once a payment succeeds.
     */
    public void handlePaySuccess() {
        finish();
    }

}
