/*
 * Shows the user's saved addresses from the server in a list and lets the user add, edit or delete
 * one, or pick one. start passes a selectable flag, and bindData reads it, wires the toolbar and
 * adapter, then calls loadData, which fetches the list with the session token and replaces the
 * adapter contents. Row taps, the edit and delete buttons, and the add button all set or clear the
 * shared selectedAddress field, which the add/edit dialog, the delete dialog and the save request
 * read. The region picker writes province, city, district and the zone field, and save submits
 * those three strings.
 */
package com.zalneno.fire.ui.mall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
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
import com.zalneno.fire.data.AddressData;
import com.zalneno.fire.data.JsonBean;
import com.zalneno.fire.databinding.ActivityAddressBinding;
import com.zalneno.fire.utils.MyUtils;

import java.util.ArrayList;
import java.util.List;

public class AddressActivity extends BaseActivity<ActivityAddressBinding> {
    /**
     * Kept so showPickerView can attach the picker to this dialog's window, so the dialog must
     * already be showing before the picker opens.
     */
    private BaseNiceDialog addEditDialog;
    private AddrAdapter addrAdapter;
    /**
     * Defaults to false, so the screen acts as an address manager unless start asked for
     * selection.
     */
    private boolean selectable = false;
    /**
     * Row the user last touched; null means the dialog is adding a new address rather than editing
     * one.
     */
    AddressData.Item selectedAddress;
    /**
     * Assigned each time the add/edit dialog builds its views; the picker callback writes the
     * chosen region text into it.
     */
    AppCompatEditText zoneEt;
    /**
     * Region parts sent on save; they can be set by the picker or copied from the edited row.
     */
    String province, city, district;

    /**
     * The extra key must match the one read in bindData, or the flag silently falls back to false.
     */
    public static void start(Context context, boolean selectable) {
        Intent intent = new Intent(context, AddressActivity.class);
        intent.putExtra("selectable", selectable);
        context.startActivity(intent);
    }

    @Override
    protected ActivityAddressBinding viewBinding() {
        return ActivityAddressBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void bindData() {
        // A missing extra yields false, so the list then behaves as a manager.
        selectable = getIntent().getBooleanExtra("selectable", false);
        initView();
        bindAddress();
    }

    private void initView() {
        BarUtils.transparentStatusBar(this);
        BarUtils.setStatusBarLightMode(this, false);
        binding.ivBack.setOnClickListener(view -> finish());
        binding.ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared first so the dialog opens with empty fields and save sends no existing
                // id.
                selectedAddress = null;
                showAddEditDialog();
            }
        });
    }

    private void bindAddress(){
        addrAdapter = new AddrAdapter();
        binding.rvAddr.setLayoutManager(new LinearLayoutManager(context));
        // Nested scrolling is disabled on the list.
        binding.rvAddr.setNestedScrollingEnabled(false);
        binding.rvAddr.setAdapter(addrAdapter);
        // Only registered ids reach the child click listener below, so taps on edit and delete
        // need this call.
        addrAdapter.addChildClickViewIds(R.id.tv_edit, R.id.tv_del);
        addrAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                selectedAddress = addrAdapter.getItem(position);
                if(selectable) {
                    // In selection mode the row is posted under this tag and the screen closes
                    // without any server call.
                    BusUtils.post("event_select_address", selectedAddress);
                    finish();
                }else{
                    // Otherwise the row id is sent with the value "2", and the list is reloaded
                    // only when the result is 0.
                    ApiClient.get()
                            .editAddress(MyApp.get().getToken(), "2", selectedAddress.getAddressid(), new ResultObserver<Result<Void>>(){
                                @Override
                                public void onNext(Result<Void> voidResult) {
                                    super.onNext(voidResult);
                                    if (voidResult.getResult() == 0) {
                                        loadData();
                                    }
                                }
                            });
                }
            }
        });
        addrAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Stored before branching because both dialogs read the row from this field rather
                // than taking it as an argument.
                selectedAddress = addrAdapter.getItem(position);
                if(view.getId() == R.id.tv_edit){
                    showAddEditDialog();
                }else if(view.getId() == R.id.tv_del){
                    showDelConfirmDialog();
                }
            }
        });
        loadData();
    }

    /**
     * A result of 0 with a non-null detail replaces the whole list via setList; a null detail
     * keeps the old rows, and a nonzero result shows the server's note.
     */
    final void loadData() {
        ApiClient.get()
                .getAddressList(MyApp.get().getToken(), new ResultObserver<Result<AddressData>>(){
                    @Override
                    public void onNext(Result<AddressData> addressDataResult) {
                        super.onNext(addressDataResult);
                        if (addressDataResult.getResult() == 0) {
                            AddressData addressData= addressDataResult.getDetail();
                            if (addressData!=null) {
                                addrAdapter.setList(addressData.getFyShopAddressList());
                            }
                        }else {
                            ToastUtils.showShort(addressDataResult.getResultNote());
                        }
                    }
                });
    }

    /**
     * Builds a fresh dialog on every call and keeps it in addEditDialog so the picker can find its
     * window.
     */
    private void showAddEditDialog() {
        addEditDialog = NiceDialog.init()
                .setLayoutId(R.layout.dialog_add_edit_addr)
                .setTheme(R.style.MyDialog)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        AppCompatEditText nameEt = holder.getView(R.id.et_name);
                        AppCompatEditText phoneEt = holder.getView(R.id.et_phone);
                        zoneEt = holder.getView(R.id.et_zone);
                        AppCompatEditText addrEt = holder.getView(R.id.et_addr);
                        // The picker opens only when the zone field gains focus, so tapping it
                        // again while focused does not reopen it.
                        zoneEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                                if(hasFocus) {
                                    showPickerView();
                                }
                            }
                        });
                        // province, city and district are only loaded from the item being edited.
                        // For a new address they keep whatever the picker last set.
                        if(selectedAddress!=null){
                            province = selectedAddress.getShopregion1();
                            city = selectedAddress.getShopregion2();
                            district = selectedAddress.getShopregion3();
                            nameEt.setText(selectedAddress.getShopname());
                            phoneEt.setText(selectedAddress.getShopphone());
                            // The three regions are joined with no separator, so regions "A", "B",
                            // "C" display as "ABC".
                            zoneEt.setText(selectedAddress.getShopregion1()+selectedAddress.getShopregion2()+selectedAddress.getShopregion3());
                            addrEt.setText(selectedAddress.getShopaddress());
                        }else{
                            nameEt.setText("");
                            phoneEt.setText("");
                            zoneEt.setText("");
                            addrEt.setText("");
                        }
                        // The four fields are checked in order and the first empty one stops the
                        // save with a toast; the zone check reads the text field, not the
                        // province, city and district strings.
                        holder.setOnClickListener(R.id.tv_save, v -> {
                            String name = String.valueOf(nameEt.getText());
                            if(TextUtils.isEmpty(name)){
                                ToastUtils.showShort("请输入名称");
                                return;
                            }
                            String phone = String.valueOf(phoneEt.getText());
                            if(TextUtils.isEmpty(phone)){
                                ToastUtils.showShort("请输入手机号");
                                return;
                            }
                            String zone = String.valueOf(zoneEt.getText());
                            if(TextUtils.isEmpty(zone)){
                                ToastUtils.showShort("请输入省市区");
                                return;
                            }
                            String addr = String.valueOf(addrEt.getText());
                            if(TextUtils.isEmpty(addr)){
                                ToastUtils.showShort("请输入详细地址");
                                return;
                            }
                            // Sends the selected row's id when editing and an empty string when
                            // adding, together with the region strings held in the fields.
                            ApiClient.get()
                                    .insertaddress(MyApp.get().getToken(), name, province, city, district, addr, phone, selectedAddress!=null?selectedAddress.getAddressid():"", new ResultObserver<Result<Void>>(){
                                        @Override
                                        public void onNext(Result<Void> voidResult) {
                                            super.onNext(voidResult);
                                            // The server note is shown for any result, but the
                                            // dialog closes only on 0 so the input stays for
                                            // correction; the list reloads either way.
                                            ToastUtils.showShort(voidResult.getResultNote());
                                            if(voidResult.getResult() == 0){
                                                dialog.dismiss();
                                            }
                                            loadData();
                                        }
                                    });
                        });
                        // Closing discards the input, and since outside taps are disabled this and
                        // a successful save are the dialog's own exits.
                        holder.setOnClickListener(R.id.iv_close, v -> dialog.dismiss());
                    }
                })
                .setDimAmount(0.6f)
                .setGravity(Gravity.BOTTOM)
                .setOutCancel(false)
                .show(getSupportFragmentManager());
    }

    /**
     * Acts on selectedAddress, which the child click handler set just before opening this dialog.
     */
    private void showDelConfirmDialog() {
        NiceDialog.init()
                .setLayoutId(R.layout.dialog_delete)
                .setTheme(R.style.MyDialog)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        holder.setOnClickListener(R.id.cancel, view -> dialog.dismiss());
                        holder.setOnClickListener(R.id.ok, view -> {
                            ApiClient.get()
                                    .editAddress(MyApp.get().getToken(), "1", selectedAddress.getAddressid(), new ResultObserver<Result<Void>>(){
                                        @Override
                                        public void onNext(Result<Void> voidResult) {
                                            super.onNext(voidResult);
                                            if (voidResult.getResult() == 0) {
                                                loadData();
                                            }
                                            ToastUtils.showShort(voidResult.getResultNote());
                                            dialog.dismiss();
                                        }
                                    });
                        });
                    }
                })
                .setDimAmount(0.6f)
                .setGravity(Gravity.CENTER)
                .setMargin(30)
                .setOutCancel(false)
                .show(getSupportFragmentManager());
    }

    /**
     * Loads three parallel option lists from MyUtils, where the second and third levels are
     * indexed by the positions chosen at the levels above.
     */
    final void showPickerView() {

        OptionsPickerView pvOptions;

        List<JsonBean> options1Items = MyUtils.getOptions1Items();
        ArrayList<ArrayList<String>> options2Items = MyUtils.getOptions2Items();
        ArrayList<ArrayList<ArrayList<String>>> options3Items = MyUtils.getOptions3Items();

        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx1 = options1Items.isEmpty() ? "" : options1Items.get(options1).getPickerViewText();

                // Empty when there are no options; otherwise picks from the chosen province's
                // list, e.g. options1 2 and option2 0 read options2Items.get(2).get(0).
                String tx2 = options2Items.isEmpty()||options2Items.get(options1).isEmpty() ? "" : options2Items.get(options1).get(option2);

                // The third level is indexed by both earlier positions, e.g.
                // options3Items.get(2).get(0).get(options3).
                String tx3 = options2Items.isEmpty()||options3Items.get(options1).isEmpty()||options3Items.get(options1).get(option2).isEmpty() ? "" : options3Items.get(options1).get(option2).get(options3);

                // province, city and district are what get submitted on save, not the zone
                // text. The zone field only shows the three values concatenated.
                province = tx1;
                // Overwrites any values copied from an edited row, so a changed region is what
                // gets saved.
                city = tx2;
                district = tx3;
                // Guarded because zoneEt stays null until an add/edit dialog has built its views.
                if(zoneEt!=null) {
                    zoneEt.setText(tx1 + tx2 + tx3);
                }
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .setDecorView((ViewGroup) addEditDialog.getDialog().getWindow().getDecorView())
                .build();
        // Passing all three lists links the wheels, so changing the first level refreshes the
        // choices of the lower two.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    /**
     * Static, so it holds no reference to the activity and only binds row views.
     */
    private static class AddrAdapter extends BaseQuickAdapter<AddressData.Item, BaseViewHolder> {
        public AddrAdapter(){
            super(R.layout.item_addr);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, AddressData.Item addr) {
            // Name and phone share one TextView through HTML, with the name in #333333, four
            // non-breaking spaces, then the phone in #999999.
            holder.setText(R.id.tv1, Html.fromHtml("<font color='#333333'>" + addr.getShopname() + "&nbsp;&nbsp;&nbsp;&nbsp;</font>" + "<font color='#999999'>" + addr.getShopphone() + "</font>"));
            // Shows the full address as the three regions followed by the street text, all without
            // separators.
            holder.setText(R.id.tv2, addr.getShopregion1() + addr.getShopregion2() + addr.getShopregion3() + addr.getShopaddress());
            // The check mark shows only when the status is "1"; calling equals on the literal also
            // copes with a null status.
            holder.setVisible(R.id.iv_checked, "1".equals(addr.getShopstatus()));
        }
    }
}
