/*
 * Lets a user pick a cooperation project and submit three typed inputs (name, mobile, weixin) for
 * it. The project list is fetched once when the view is bound, sorted, and kept in items. The
 * picker dialog reads that list, and a tap in it sets selectedItem and the label tv1. The save
 * button needs a login token, checks the selection and the inputs, and posts them; a success
 * clears the selection and the form.
 */
package com.zalneno.fire.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.zalneno.fire.base.BaseFragment;
import com.zalneno.fire.base.MyApp;
import com.zalneno.fire.data.OperationData;
import com.zalneno.fire.databinding.FragmentCooperationBinding;
import com.zalneno.fire.ui.login.LoginActivity;

import java.util.Comparator;
import java.util.List;

public class CooperationFragment extends BaseFragment<FragmentCooperationBinding> {
    /**
     * Null until a list response carries configs; after that it holds the sorted list. The picker
     * refuses to open while it is null.
     */
    private List<OperationData.Item> items;

    /**
     * The project chosen in the picker. It is null at start and again after a successful submit,
     * and the save button refuses to submit while it is null.
     */
    private OperationData.Item selectedItem;

    /**
     * Attaches an empty argument Bundle, so the fragment takes no parameters.
     */
    public static CooperationFragment newInstance() {
        Bundle args = new Bundle();
        CooperationFragment fragment = new CooperationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected FragmentCooperationBinding viewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentCooperationBinding.inflate(inflater, container, false);
    }

    @Override
    protected void bindData() {
        // The list is requested once per view binding and nothing here refreshes it, so items
        // reflects the response to this call.
        loadData();

        binding.fl1.setOnClickListener(v -> {
            selectDialog();
        });

        binding.tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a token the login screen opens and no input is checked. With one, the
                // checks run in the order project, name, mobile, weixin, and the first that fails
                // shows its toast and stops the submit.
                String token = MyApp.get().getToken();
                if (TextUtils.isEmpty(token)){
                    LoginActivity.start(getContext());
                }else {
                    if (selectedItem == null) {
                        ToastUtils.showShort("请选择合作项目");
                        return;
                    }

                    String name = String.valueOf(binding.et1.getText());
                    if (TextUtils.isEmpty(name)){
                        ToastUtils.showShort("请输入名称");
                        return;
                    }

                    String mobile = String.valueOf(binding.et2.getText());
                    if (TextUtils.isEmpty(mobile)){
                        ToastUtils.showShort("请输入手机号");
                        return;
                    }

                    String weixin = String.valueOf(binding.et3.getText());
                    if (TextUtils.isEmpty(weixin)){
                        ToastUtils.showShort("请输入微信");
                        return;
                    }

                    // Sends the chosen project's bcid with the inputs, mobile before name in the
                    // argument order. The inputs go exactly as typed: isEmpty is false for a
                    // string of spaces, so whitespace alone passes the checks.
                    ApiClient.get().submitcooperateconfig(token, selectedItem.getBcid(), mobile, name, weixin, new ResultObserver<Result<Void>>() {
                        @Override
                        public void onNext(@NonNull Result<Void> result) {
                            super.onNext(result);
                            // A result of 0 means success. Only then are the chosen project, its
                            // label and all three inputs cleared. Any other code leaves the form
                            // as typed and shows the server's note.
                            if (result.getResult() == 0){
                                ToastUtils.showShort("已提交，等待客服专员联系！");
                                selectedItem = null;
                                binding.tv1.setText("");
                                binding.et1.setText("");
                                binding.et2.setText("");
                                binding.et3.setText("");
                            }else {
                                ToastUtils.showShort(result.getResultNote());
                            }
                        }
                    });
                }
            }
        });
    }

    private void loadData() {
        // Only the detail is used and the result code is not checked, so any response with a
        // non-null config list replaces items. A response without a list keeps the previous value,
        // which is null the first time.
        ApiClient.get().getcooperateconfiglist(new ResultObserver<Result<OperationData>>() {
            @Override
            public void onNext(@NonNull Result<OperationData> result) {
                super.onNext(result);
                OperationData data = result.getDetail();
                if (data != null && data.getFysssCooperateConfigs() != null){
                    // Sorts in place by the numeric value of sort, ascending, so "2" comes before
                    // "10" where a text sort would put "10" first. Each sort string must parse as
                    // an int.
                    data.getFysssCooperateConfigs().sort(Comparator.comparingInt(item -> Integer.parseInt(item.getSort())));
                    items = data.getFysssCooperateConfigs();
                }
            }
        });
    }

    private void selectDialog(){// 选择合作项目
        // Only null is refused here. A loaded but empty list still opens the dialog, which then
        // shows the empty_view layout.
        if (items == null){
            ToastUtils.showShort("暂时没有合作项目");
            return;
        }

        // Each open builds a new dialog, adapter and click handler, all reading the same items
        // list.
        NiceDialog.init()
                .setLayoutId(R.layout.dialog_cooperation)
                .setTheme(R.style.MyDialog)
                .setConvertListener(new ViewConvertListener() {

                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        holder.setOnClickListener(R.id.iv_close, v -> dialog.dismiss());

                        MyAdapter myAdapter = new MyAdapter();
                        RecyclerView rvList = holder.getView(R.id.rv_list);
                        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
                        rvList.setNestedScrollingEnabled(false);
                        rvList.setAdapter(myAdapter);
                        myAdapter.setEmptyView(R.layout.empty_view);
                        myAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                                // Stores the tapped item and shows its columname in tv1 before
                                // closing, so the save handler later reads this selection.
                                selectedItem = myAdapter.getItem(position);
                                binding.tv1.setText(selectedItem.getColumname());
                                dialog.dismiss();
                            }
                        });
                        myAdapter.setList(items);
                    }
                })
                .setDimAmount(0.6f)
                .setGravity(Gravity.BOTTOM)
                .setOutCancel(false)
                .show(getChildFragmentManager());
    }

    /**
     * Row adapter for the picker; each row shows only the item's columname.
     */
    private static class MyAdapter extends BaseQuickAdapter<OperationData.Item, BaseViewHolder>{
        public MyAdapter() {
            super(R.layout.item_cooperation);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, OperationData.Item item) {
            baseViewHolder.setText(R.id.name, item.getColumname());
        }
    }
}
