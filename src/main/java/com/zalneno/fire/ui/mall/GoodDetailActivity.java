/*
 * Shows one mall product and lets the user order a model of it through a bottom-sheet dialog. The
 * product id arrives as an intent extra, loadData fetches the product and fills the page, and the
 * buy button fetches order info into shopOrderInfo before showConfirmOrderDialog reads it. The
 * dialog writes the chosen model into selectedModel and the address id into selectedAddressId.
 * placeshoporder sends all three to the server and hands the created order to Payer. Address views
 * are held in fields so a later address choice can be rebound while the dialog is open.
 */
package com.zalneno.fire.ui.mall;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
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
import com.zalneno.fire.data.AddressData;
import com.zalneno.fire.data.PlaceShopOrder;
import com.zalneno.fire.data.ShopDetail;
import com.zalneno.fire.data.ShopOrderInfo;
import com.zalneno.fire.databinding.ActivityGoodDetailBinding;
import com.zalneno.fire.ui.Payer;
import com.zalneno.fire.ui.login.LoginActivity;
import com.zalneno.fire.ui.me.VipActivity;

import java.util.List;
import java.util.Objects;

/**
 * State is spread over fields that are filled in a fixed order: shopOrderInfo on buy, then
 * selectedModel and the address views when the dialog is built, then selectedAddressId whenever an
 * address is bound.
 */
public class GoodDetailActivity extends BaseActivity<ActivityGoodDetailBinding> {

    /**
     * The id is stored under the "shopId" extra key, which bindData reads back with the same key.
     */
    public static void start(Context context, String id) {
        Intent starter = new Intent(context, GoodDetailActivity.class);
        starter.putExtra("shopId", id);
        context.startActivity(starter);
    }

    @Override
    protected ActivityGoodDetailBinding viewBinding() {
        return ActivityGoodDetailBinding.inflate(getLayoutInflater());
    }

    /**
     * initView runs before loadData, so the back button works while the request is still in
     * flight; shopId is null when the extra was not set and is passed on unchanged.
     */
    @Override
    protected void bindData() {
        BarUtils.setStatusBarLightMode(this, true);

        initView();

        String shopId = getIntent().getStringExtra("shopId");

        loadData(shopId);


    }

    private void initView() {
        binding.ivBack.setOnClickListener(v -> finish());

    }


    private TextView tvName,tvAddr;
    /**
     * The login token doubles as the user id here, so product details can be loaded even when
     * logged out.
     */
    private void loadData(String shopId) {
        String userId = MyApp.get().getToken();
        // With no token the literal "nouserid" is sent instead, so the request always carries a
        // user id value.
        if (TextUtils.isEmpty(userId)) userId = "nouserid";

        ApiClient.get().getShopById(userId,shopId,new ResultObserver<Result<ShopDetail>>(){
            @Override
            public void onNext(Result<ShopDetail> result) {
                super.onNext(result);
                // A result code of 0 means success; any other code only shows the server's note
                // and leaves the page unfilled.
                if (result.getResult()==0) {

                    ShopDetail.Item detail = result.getDetail().getFyShop();
                    if (detail!=null) {

                        Glide.with(context).load(detail.getImg1()).into(binding.ivTop);

                        binding.tvMoney.setText(detail.getSssprice());
                        binding.tvMoney2.setText(detail.getMaxsssprice());

                        // Column "2" labels the zone 精品区 and "3" labels it 豪华区; every other value,
                        // including unexpected ones, falls back to 生活区.
                        switch (detail.getShopcolumn()){
                            case "2":
                                binding.tvx0.setText("精品区");
                                break;
                            case "3":
                                binding.tvx0.setText("豪华区");
                                break;
                            default:
                                binding.tvx0.setText("生活区");
                                break;
                        }

                        binding.tvx.setText(detail.getBrand());

                        int len = detail.getBrand().length();

                        // indent the title past the brand label
                        int tLen = len + 3;

                        // The padding uses full-width spaces (U+3000), one per CJK-width
                        // character. For a brand of 4 characters, tLen is 7, so the title is
                        // preceded by 7 full-width spaces.
                        String s = "";
                        for (int i = 0; i <tLen ; i++) {
                            s+="　";
                        }
                        binding.title.setText(s+detail.getStitle());

                        // tag1 only gets new text and keeps its layout visibility, while tag2 and
                        // tag3 are made visible only when their text is non-empty.
                        if (!TextUtils.isEmpty(detail.getShow1())) {
                            binding.tag1.setText(detail.getShow1());
                        }
                        if (!TextUtils.isEmpty(detail.getShow2())) {
                            binding.tag2.setText(detail.getShow2());
                            binding.tag2.setVisibility(View.VISIBLE);
                        }
                        if (!TextUtils.isEmpty(detail.getShow3())) {
                            binding.tag3.setText(detail.getShow3());
                            binding.tag3.setVisibility(View.VISIBLE);
                        }

                        // img1 is loaded unconditionally, into both the top banner and the
                        // gallery; img2 to img5 are shown only when their URL is non-empty.
                        Glide.with(context).load(detail.getImg1()).into(binding.img1);
                        if (!TextUtils.isEmpty(detail.getImg2())) {
                            Glide.with(context).load(detail.getImg2()).into(binding.img2);
                            binding.img2.setVisibility(View.VISIBLE);
                        }
                        if (!TextUtils.isEmpty(detail.getImg3())) {
                            Glide.with(context).load(detail.getImg3()).into(binding.img3);
                            binding.img3.setVisibility(View.VISIBLE);
                        }
                        if (!TextUtils.isEmpty(detail.getImg4())) {
                            Glide.with(context).load(detail.getImg4()).into(binding.img4);
                            binding.img4.setVisibility(View.VISIBLE);
                        }
                        if (!TextUtils.isEmpty(detail.getImg5())) {
                            Glide.with(context).load(detail.getImg5()).into(binding.img5);
                            binding.img5.setVisibility(View.VISIBLE);
                        }


                        // Each tap re-fetches order info, so the dialog always reflects the
                        // server's current models and default address; logged-out users are sent
                        // to login instead.
                        binding.tvBuy.setOnClickListener(v -> {

                            if (TextUtils.isEmpty(MyApp.get().getToken())){
                                LoginActivity.start(context);
                                return;
                            }

                            ApiClient.get().getShopOrderInfo(MyApp.get().getToken(), shopId,
                                    new ResultObserver<Result<ShopOrderInfo>>() {
                                        @Override
                                        public void onNext(Result<ShopOrderInfo> result) {
                                            super.onNext(result);

                                            if (result.getResult()==0) {

                                                // The field must be set before the dialog is shown,
                                                // because convertView reads shopOrderInfo rather
                                                // than receiving it as an argument.
                                                shopOrderInfo = result.getDetail();
                                                showConfirmOrderDialog();

                                            } else {
                                                ToastUtils.showShort(result.getResultNote());
                                            }


                                        }
                                    });
                        });


                        binding.tvVip.setOnClickListener(v -> {
                            if (TextUtils.isEmpty(MyApp.get().getToken())){
                                LoginActivity.start(context);
                                return;
                            }

                            VipActivity.start(context);
                        });

                    }
                } else {
                    ToastUtils.showShort(result.getResultNote());
                }
            }
        });
    }

    /**
     * Stays null until bindAddressData runs, and is sent to the server as it stands.
     */
    private String selectedAddressId;
    /**
     * Reads shopOrderInfo, selectedModel and selectedAddressId, so it is only reachable from the
     * dialog after those have been set. On success it passes the order's scid, actual amount and
     * profit to Payer and closes the dialog. On failure it only toasts and leaves the dialog open
     * for another try.
     */
    private void placeshoporder(BaseNiceDialog dialog) {
        ApiClient.get().placeshoporder(MyApp.get().getToken(), shopOrderInfo.getFyShop().getShopid(),
                selectedModel.getModelid(), selectedAddressId, selectedModel.getSssprice(), new ResultObserver<Result<PlaceShopOrder>>() {
                    @Override
                    public void onNext(Result<PlaceShopOrder> result) {
                        super.onNext(result);
                        if (result.getResult()==0) {
                            PlaceShopOrder.OrderInfo order = result.getDetail().getShoporderinfo();
                            Payer.get().startPayShop(order.getScid(),
                                    order.getActualamount(), order.getSssprofit(), GoodDetailActivity.this);

                            dialog.dismiss();

                        } else {
                            ToastUtils.showShort(result.getResultNote());
                        }
                    }
                });
    }


    /**
     * Replaced on every buy tap; the dialog and placeshoporder both read it.
     */
    ShopOrderInfo shopOrderInfo;
    /**
     * Set to the first model when the dialog is built, then to whichever tag the user checks.
     */
    private ShopOrderInfo.Item selectedModel;

    /**
     * The model is attached as the button's tag, which is how the group's change listener recovers
     * the chosen model from a checked id.
     */
    public void addTag(Context context, RadioGroup radioGroup, ShopOrderInfo.Item model, boolean isSelect) {

        // Create RadioButton
        RadioButton radioButton = new AppCompatRadioButton(context);

        // Set LayoutParams for RadioButton
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                dpToPx(26, context)
        );
        layoutParams.topMargin = dpToPx(9, context);
        radioButton.setLayoutParams(layoutParams);
        radioButton.setId(View.generateViewId()); // Set a unique ID for the RadioButton

        radioButton.setTag(model);

        // Set other attributes for RadioButton
        radioButton.setButtonDrawable(null);
        // The selector background and text-colour list give checked and unchecked tags their
        // different looks, since the radio circle is removed.
        radioButton.setTextSize(12);
        radioButton.setText(model.getModeltxt());
        radioButton.setBackgroundResource(R.drawable.tag_bg_selector);
        ColorStateList colorStateList = ContextCompat.getColorStateList(context, R.color.tag_text_color_selector);
        radioButton.setTextColor(colorStateList);
        radioButton.setPaddingRelative(dpToPx(16, context), 0, dpToPx(16, context), 0);
        // Checked before being added, so the group adopts it as its initial selection.
        radioButton.setChecked(isSelect);

        // Add the RadioButton to the RadioGroup
        radioGroup.addView(radioButton);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 26 dp at density
     * 2.75 gives 71.5 + 0.5 = 72.0, which becomes 72 px.
     */
    private int dpToPx(int dp, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    final void showConfirmOrderDialog() {
        // Shown bottom-aligned with a 0.6 dim, and tapping outside does not close it, so the close
        // icon or a successful order are the ways out.
        NiceDialog.init()
                .setLayoutId(R.layout.dialog_confirm_order)
                .setTheme(R.style.MyDialog)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {

                        holder.setOnClickListener(R.id.ll_addr, v -> AddressActivity.start(context,true));

                        RadioGroup radioGroup = holder.getView(R.id.rg_tag);
                        // Set a listener to handle radio button selection changes

                        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                                // checkedId is the generated view id from addTag; the null check
                                // skips ids with no matching button in the group.
                                AppCompatRadioButton radioBtn = radioGroup.findViewById(checkedId);
                                if (radioBtn!=null) {
                                    selectedModel = (ShopOrderInfo.Item) radioBtn.getTag();
                                    // Redraws the price line as a small ¥, the large bold price,
                                    // 15 spaces, then the original price in grey and struck
                                    // through.
                                    SpanUtils.with(holder.getView(R.id.tv1))
                                            .append("¥").setFontSize(10, true)
                                            .append(selectedModel.getSssprice()).setFontSize(18,true).setBold()
                                            .appendSpace(15)
                                            .append("原价：¥"+selectedModel.getOldprice()).setForegroundColor(ColorUtils.getColor(R.color.color_999))
                                            .setFontSize(12,true).setStrikethrough()
                                            .create();

                                    holder.setText(R.id.tv2,"已选："+selectedModel.getModeltxt());
                                }
                            }
                        });

                        // The dialog image always shows the product's first image from the order
                        // info, not from the detail page.
                        Glide.with(context).load(shopOrderInfo.getFyShop().getImg1()).into((ImageView) holder.getView(R.id.img));

                        if (shopOrderInfo!=null) {

                            List<ShopOrderInfo.Item> list = shopOrderInfo.getFyShopModelList();
                            // The first model in the list is the default selection.
                            selectedModel = list.get(0);
                            for (ShopOrderInfo.Item item : list) {
                                // Objects.equals compares model ids without failing on a null id;
                                // matching tags are added already checked.
                                addTag(context, radioGroup, item, Objects.equals(item.getModelid(), selectedModel.getModelid()));
                            }

                            // The address views are kept as fields so updateAddress can rebind
                            // them after the user picks an address in AddressActivity.
                            tvName = holder.getView(R.id.tv_name);
                            tvAddr = holder.getView(R.id.tv_addr);
                            ShopOrderInfo.ShopAddress address = shopOrderInfo.getFyShopAddress();
                            // When the server returns no default address, the address views keep
                            // their layout state and selectedAddressId keeps its earlier value.
                            if (address!=null) {

                                bindAddressData(address.getAddressid(),
                                        address.getShopname(), address.getShopphone(), address.getShopregion1(),
                                        address.getShopaddress());
                            }

                            // Repeats the listener's rendering, so the price and selection text
                            // are filled even if no checked-change event is delivered for the
                            // default tag.
                            SpanUtils.with(holder.getView(R.id.tv1))
                                    .append("¥").setFontSize(10, true)
                                    .append(selectedModel.getSssprice()).setFontSize(18,true).setBold()
                                    .appendSpace(15)
                                    .append("原价：¥"+selectedModel.getOldprice()).setForegroundColor(ColorUtils.getColor(R.color.color_999))
                                    .setFontSize(12,true).setStrikethrough()
                                    .create();

                            holder.setText(R.id.tv2,"已选："+selectedModel.getModeltxt());

                        }

                        holder.setOnClickListener(R.id.iv_close, v -> dialog.dismiss());
                        holder.setOnClickListener(R.id.tv_order, v -> {

                            // Login is checked again here because the token may have been cleared
                            // while the dialog was open.
                            if (TextUtils.isEmpty(MyApp.get().getToken())){
                                LoginActivity.start(context);
                                return;
                            }

                            placeshoporder(dialog);
                        });

                    }
                })
                .setDimAmount(0.6f)
                .setGravity(Gravity.BOTTOM)
                .setOutCancel(false)
                .show(getSupportFragmentManager());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is tied to the visible lifecycle so bus events reach this activity.
        BusUtils.register(this);
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy so no events arrive while the activity is torn down.
        BusUtils.unregister(this);
        super.onDestroy();
    }

    /**
     * Uses the same binding path as the server's default address, so a newly picked address
     * replaces both the shown text and the id used for ordering.
     */
    public void updateAddress(AddressData.Item data) {

        bindAddressData(data.getAddressid(), data.getShopname(), data.getShopphone(), data.getShopregion1(), data.getShopaddress());

    }

    /**
     * The id is stored before the view check, so an address bound before the dialog exists still
     * reaches the order request.
     */
    private void bindAddressData(String id,String name,String phone,String addr1,String addr2) {
        selectedAddressId = id;

        if (tvName==null) {
            return;
        }
        tvName.setVisibility(View.VISIBLE);

        SpanUtils.with(tvName)
                .append(name).setForegroundColor(ColorUtils.getColor(R.color.color_33))
                .appendSpace(15)
                .append(phone).setForegroundColor(ColorUtils.getColor(R.color.color_999))
                .create();

        // Region and street are joined with no separator, e.g. "X" + "Y" displays as "XY".
        tvAddr.setText(addr1+addr2);

    }

    /**
     * Closes the detail page once payment has succeeded.
     */
    public void handlePaySuccess() {
        finish();
    }
}
