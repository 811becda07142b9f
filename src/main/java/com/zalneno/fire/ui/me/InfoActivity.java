/*
 * Shows the signed-in user's profile and lets each row edit one field through the server. loadData
 * fetches the profile with the app token, keeps it in user and fills the avatar and six text rows.
 * Text edits all go through updateUserInfo, which sends nickname, sex, birthplace, career and
 * channel together, so each editor passes the stored values for the fields it leaves alone. A
 * successful update reloads the profile, closes the dialog that asked for it and posts the
 * "event_update_user_info" bus event. The avatar row instead uploads a picked image through
 * updateUserAvatar, and the sex, career and channel dialogs keep their current choice in activity
 * fields and share MyAdapter for a single-check list.
 */
package com.zalneno.fire.ui.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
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
import com.zalneno.fire.data.JsonBean;
import com.zalneno.fire.data.MyUserInfo;
import com.zalneno.fire.databinding.ActivityInfoBinding;
import com.zalneno.fire.utils.MyUtils;
import com.zalneno.fire.widgets.GlideEngine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class InfoActivity extends BaseActivity<ActivityInfoBinding> {
    public static void start(Context ctx) {
        ctx.startActivity(new Intent(ctx, InfoActivity.class));
    }

    /**
     * Null until loadData succeeds with a non-null detail. The save handlers and the sex, career,
     * channel and picker dialogs dereference it without a check, so their rows do nothing until
     * it is loaded.
     */
    private MyUserInfo.User user;
    /**
     * Real path of the last image picked for the avatar; it is loaded into the avatar view as a
     * preview and sent to updateUserAvatar.
     */
    private String picPath;

    /**
     * Routes taps on rows ll1 to ll6 to their editors; bindData attaches it to all six rows.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Every row except the avatar needs user to fill its dialog or build its update, so
            // those taps are ignored until loadData has stored it; the avatar upload needs only
            // the token.
            if (user == null && v.getId() != R.id.ll1) {
                return;
            }
            switch (v.getId()) {
                case R.id.ll1: //头像
                    choosePhoto(binding.avatar);
                    break;
                case R.id.ll2: //昵称
                    modifyNickDialog();
                    break;
                case R.id.ll3: //性别
                    modifySexDialog();
                    break;
                case R.id.ll4: //职业
                    modifyCareerDialog();
                    break;
                // The address row opens the three-level region picker, whose chosen names are
                // joined into one string and saved as the birthplace.
                case R.id.ll5://地址
                    showPickerView();
                    break;
                case R.id.ll6: //渠道
                    modifyQuDao();
                    break;
            }
        }
    };

    @Override
    protected ActivityInfoBinding viewBinding() {
        return ActivityInfoBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void bindData() {
        BarUtils.setStatusBarLightMode(this, false);
        binding.ivBack.setOnClickListener(v -> finish());
        // loadData returns before the response arrives, so the rows become clickable while user
        // may still be null; the guard in clickListener covers that window.
        loadData();

        MyUtils.bindOnClickListener(clickListener,
                binding.ll1,
                binding.ll2,
                binding.ll3,
                binding.ll4,
                binding.ll5,
                binding.ll6
        );
    }

    /**
     * Fetches the profile for the current token and, when result is 0 and a detail is present,
     * stores its user and fills the screen; any other result only toasts the server's note,
     * leaving user and the views unchanged. It runs again after each successful updateUserInfo so
     * the rows show the saved values.
     */
    private void loadData() {
        ApiClient.get().getsssmyuserinfo(MyApp.get().getToken(), new ResultObserver<Result<MyUserInfo>>() {
            @Override
            public void onNext(Result<MyUserInfo> result) {
                super.onNext(result);
                if (result.getResult() == 0) {
                    MyUserInfo detail = result.getDetail();
                    if (detail != null) {
                        user = detail.getSssuser();
                        Glide.with(context).load(user.getHeaderpic()).into(binding.avatar);
                        binding.tv1.setText(user.getPhone());
                        binding.tv2.setText(user.getNickname());
                        // Sex is stored as a code: "1" shows 女 and any other value, including
                        // null, shows 男, so "0" gives 男. The sex dialog uses the same mapping.
                        binding.tv3.setText("1".equals(user.getSex()) ? "女" : "男");
                        binding.tv4.setText(user.getCareer());
                        binding.tv5.setText(user.getBirthplace());
                        binding.tv6.setText(user.getJointype());
                    }
                } else {
                    ToastUtils.showShort(result.getResultNote());
                }
            }
        });
    }

    /**
     * 选择头像
     */
    private void choosePhoto(ImageView upload) {
        // Opens the gallery for one image, previews it in upload and uploads it straight away;
        // cancelling the picker does nothing.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .filterMaxFileSize(5 * 1024)
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // Selection mode is single, so the picked item is the first in the list.
                        LocalMedia media = result.get(0);
                        picPath = media.getRealPath();
                        // The preview is set before the upload, so if the server rejects it the
                        // view keeps showing the new image while the toast gives the reason.
                        Glide.with(context).load(picPath).into(upload);
                        upload.setTag("true");
                        // The loading dialog stays up until the upload's onNext, which dismisses
                        // it whatever the result.
                        showLoadingDialog();
                        ApiClient.get().updateUserAvatar(MyApp.get().getToken(), picPath, new ResultObserver<Result<String>>() {
                            @Override
                            public void onNext(Result<String> result) {
                                super.onNext(result);
                                dismissLoadingDialog();
                                if (result.getResult() == 0) {
                                    // Unlike text edits, a successful avatar upload does not call
                                    // loadData; it only notifies other screens through the bus
                                    // event.
                                    BusUtils.post("event_update_user_info");
                                } else {
                                    ToastUtils.showShort(result.getResultNote());
                                }
                            }
                        });
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Sends all five editable fields in one request, so the caller must pass the current value for
     * each field it is not changing. On result 0 it reloads the profile, dismisses dialog if one
     * was given (the region picker passes null) and posts "event_update_user_info".
     */
    private void updateUserInfo(String nickname, String gender, String address, String career, String qudao, BaseNiceDialog dialog) {
        ApiClient.get().updatemyuserinfo(MyApp.get().getToken(), nickname, gender, address, career, qudao,
                new ResultObserver<Result<Void>>() {
                    @Override
                    public void onNext(Result<Void> result) {
                        super.onNext(result);
                        if (result.getResult() == 0) {
                            loadData();
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            BusUtils.post("event_update_user_info");
                        }
                        // The server's note is toasted on success and failure alike, so it also
                        // serves as the confirmation message.
                        ToastUtils.showShort(result.getResultNote());
                    }
                });
    }

    /**
     * 修改昵称
     */
    private void modifyNickDialog() {
        // Bottom sheet prefilled with the current nickname; tapping outside does not close it,
        // only the close button or a successful save.
        NiceDialog.init().setLayoutId(R.layout.dialog_modify_nick)
                .setTheme(R.style.MyDialog)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        EditText et1 = holder.getView(R.id.et1);
                        if (user != null) {
                            et1.setText(user.getNickname());
                        }
                        holder.setOnClickListener(R.id.iv_close, v -> dialog.dismiss());
                        holder.setOnClickListener(R.id.btn_save, v -> {
                            String s = et1.getText().toString();
                            // An empty nickname is rejected with a toast and the dialog stays
                            // open; whitespace-only text is not empty and is sent as typed.
                            if (TextUtils.isEmpty(s)) {
                                ToastUtils.showShort("请输入昵称");
                                return;
                            }
                            // Only the nickname comes from the input; sex, birthplace, career and
                            // channel are resent unchanged from user.
                            updateUserInfo(s, user.getSex(), user.getBirthplace(), user.getCareer(), user.getJointype(), dialog);
                        });
                    }
                })
                .setDimAmount(0.6f)
                .setGravity(Gravity.BOTTOM)
                .setOutCancel(false)
                .show(getSupportFragmentManager());
    }

    /**
     * 修改地址
     */
    private void modifyPlaceDialog() {
        // Same flow as the nickname dialog but edits the birthplace as free text, resending the
        // other four fields from user.
        NiceDialog.init().setLayoutId(R.layout.dialog_modify_place)
                .setTheme(R.style.MyDialog)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        EditText et1 = holder.getView(R.id.et1);
                        if (user != null) {
                            et1.setText(user.getBirthplace());
                        }

                        holder.setOnClickListener(R.id.iv_close, v -> dialog.dismiss());
                        holder.setOnClickListener(R.id.btn_save, v -> {
                            String s = et1.getText().toString();
                            if (TextUtils.isEmpty(s)) {
                                ToastUtils.showShort("请输入地址");
                                return;
                            }
                            updateUserInfo(user.getNickname(), user.getSex(), s, user.getCareer(), user.getJointype(), dialog);
                        });
                    }
                })
                .setDimAmount(0.6f)
                .setGravity(Gravity.BOTTOM)
                .setOutCancel(false)
                .show(getSupportFragmentManager());
    }

    /**
     * Current choice in the sex dialog, shared by its list clicks and its save button; it is reset
     * from user each time the dialog builds its view.
     */
    private String selectedSex = "";

    /**
     * 修改性别
     */
    private void modifySexDialog() {
        NiceDialog.init().setLayoutId(R.layout.dialog_modify_sex)
                .setTheme(R.style.MyDialog)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        holder.setOnClickListener(R.id.iv_close, v -> dialog.dismiss());

                        RecyclerView rv_list = holder.getView(R.id.rv_list);
                        MyAdapter mAdapter = new MyAdapter();
                        rv_list.setLayoutManager(new LinearLayoutManager(context));
                        rv_list.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
                        rv_list.setNestedScrollingEnabled(false);
                        rv_list.setAdapter(mAdapter);

                        List<String> list = Arrays.asList("男", "女");
                        mAdapter.setList(list);
                        // Preselects the stored sex with the same mapping as loadData, e.g. "1"
                        // checks 女 while "0" or null checks 男.
                        selectedSex = "1".equals(user.getSex()) ? "女" : "男";
                        mAdapter.itemChecked(selectedSex);
                        mAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                                selectedSex = mAdapter.getItem(position);
                                mAdapter.itemChecked(selectedSex);
                            }
                        });
                        holder.setOnClickListener(R.id.btn_save, v -> {
                            // Turns the label back into the stored code: 女 gives "1", 男 gives "0".
                            // Because the dialog always preselects a label, the fallback to
                            // user.getSex() is taken only if selectedSex is empty.
                            String s = TextUtils.isEmpty(selectedSex)
                                    ? user.getSex()
                                    : ("女".equals(selectedSex) ? "1" : "0");
                            updateUserInfo(user.getNickname(), s, user.getBirthplace(), user.getCareer(), user.getJointype(), dialog);
                        });
                    }
                })
                .setDimAmount(0.6f)
                .setGravity(Gravity.BOTTOM)
                .setOutCancel(false)
                .show(getSupportFragmentManager());
    }


    /**
     * Current choice in the career dialog, reset from user whenever the dialog view is built and
     * read by its save button.
     */
    private String selectedCareer = "";

    /**
     * 修改职业
     */
    private void modifyCareerDialog() {
        List<String> list = new ArrayList<>(Arrays.asList("商业工作人员", "专业技术人员", "服务性人员", "农林牧鱼生产人员",
                "事业单位工作人员", "军人", "学生", "退休人员", "无业人员", "其他行业"));
        // The list is rebuilt on each call, so inserting 未选择 at index 0 does not pile up across
        // openings; the result has 11 entries with 未选择 first.
        list.add(0, "未选择");
        NiceDialog.init().setLayoutId(R.layout.dialog_career)
                .setTheme(R.style.MyDialog)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        holder.setOnClickListener(R.id.iv_close, v -> dialog.dismiss());

                        RecyclerView rv_list = holder.getView(R.id.rv_list);
                        MyAdapter mAdapter = new MyAdapter();
                        rv_list.setLayoutManager(new LinearLayoutManager(context));
                        rv_list.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
                        rv_list.setNestedScrollingEnabled(false);
                        rv_list.setAdapter(mAdapter);

                        mAdapter.setList(list);
                        // A stored career found in the list is checked; anything else, including
                        // null or an empty string, checks 未选择. Saving with 未选择 checked sends the
                        // text 未选择 as the career, since it is not empty.
                        selectedCareer = (list.contains(user.getCareer()) ? user.getCareer() : "未选择");
                        mAdapter.itemChecked(selectedCareer);
                        mAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                                selectedCareer = mAdapter.getItem(position);
                                mAdapter.itemChecked(selectedCareer);
                            }
                        });
                        holder.setOnClickListener(R.id.btn_save, v -> {
                            String s = TextUtils.isEmpty(selectedCareer)
                                    ? user.getCareer()
                                    : selectedCareer;
                            updateUserInfo(user.getNickname(), user.getSex(), user.getBirthplace(), s, user.getJointype(), dialog);
                        });
                    }
                })
                .setDimAmount(0.6f)
                .setGravity(Gravity.BOTTOM)
                .setOutCancel(false)
                .show(getSupportFragmentManager());
    }

    /**
     * Current choice in the channel dialog, used the same way as selectedCareer.
     */
    private String selectedQudao = "";

    private void modifyQuDao() {
        List<String> list = new ArrayList<>(Arrays.asList("朋友推荐", "视频推荐", "线下渠道", "其他渠道"));
        // As with the career list, 未选择 goes first in a fresh list each time, giving five entries.
        list.add(0, "未选择");
        NiceDialog.init().setLayoutId(R.layout.dialog_qudao)
                .setTheme(R.style.MyDialog)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        holder.setOnClickListener(R.id.iv_close, v -> dialog.dismiss());

                        RecyclerView rv_list = holder.getView(R.id.rv_list);
                        MyAdapter mAdapter = new MyAdapter();
                        rv_list.setLayoutManager(new LinearLayoutManager(context));
                        rv_list.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
                        rv_list.setNestedScrollingEnabled(false);
                        rv_list.setAdapter(mAdapter);

                        mAdapter.setList(list);
                        // Preselects the stored channel when it is one of the entries, otherwise
                        // 未选择, which is sent as typed if saved.
                        selectedQudao = (list.contains(user.getJointype()) ? user.getJointype() : "未选择");
                        mAdapter.itemChecked(selectedQudao);
                        mAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                                selectedQudao = mAdapter.getItem(position);
                                mAdapter.itemChecked(selectedQudao);
                            }
                        });
                        holder.setOnClickListener(R.id.btn_save, v -> {
                            String s = TextUtils.isEmpty(selectedQudao)
                                    ? user.getJointype()
                                    : selectedQudao;

                            updateUserInfo(user.getNickname(), user.getSex(), user.getBirthplace(), user.getCareer(), s, dialog);
                        });
                    }
                })
                .setDimAmount(0.6f)
                .setGravity(Gravity.BOTTOM)
                .setOutCancel(false)
                .show(getSupportFragmentManager());
    }


    /**
     * Shows a three-level region picker built from MyUtils' option lists and saves the joined
     * selection as the birthplace.
     */
    private void showPickerView() {// 弹出选择器

        List<JsonBean> options1Items = MyUtils.getOptions1Items();
        ArrayList<ArrayList<String>> options2Items = MyUtils.getOptions2Items();
        ArrayList<ArrayList<ArrayList<String>>> options3Items = MyUtils.getOptions3Items();

        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            // The picker reports one index per level; the text joins the names at those indices,
            // each level adding an empty string when it has no entries. For example, indices 0, 1
            // and 2 give options1Items.get(0).getPickerViewText() + options2Items.get(0).get(1) +
            // options3Items.get(0).get(1).get(2).
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = (options1Items.isEmpty() ? "" : options1Items.get(options1).getPickerViewText())
                        + ((options2Items.isEmpty() || options2Items.get(options1).isEmpty()) ? "" : options2Items.get(options1).get(option2))
                        + ((options2Items.isEmpty() || options3Items.get(options1).isEmpty()
                        || options3Items.get(options1).get(option2).isEmpty()) ? "" : options3Items.get(options1).get(option2).get(options3));
                // dialog is null because no NiceDialog is open here, so updateUserInfo skips the
                // dismiss.
                updateUserInfo(user.getNickname(), user.getSex(), tx, user.getCareer(), user.getJointype(), null);
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();
        // The three lists are nested by index: options2Items.get(i) holds the second-level names
        // under first-level item i, and options3Items.get(i).get(j) the third-level names under
        // those.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }


    /**
     * Single-choice list adapter: each row shows its text, and its check icon only when the text
     * equals selectedItem. Matching is by string, so duplicate entries would all appear checked.
     */
    private static class MyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        /**
         * Starts empty so no row is checked until itemChecked is called; convert calls equals on
         * it, so it must not be set to null.
         */
        private String selectedItem = "";

        public MyAdapter() {
            super(R.layout.item_selectable);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv1, item);
            helper.setVisible(R.id.iv1, selectedItem.equals(item));
        }

        /**
         * Stores the new choice and redraws every row, so the old check mark is cleared and the
         * new one shown.
         */
        public void itemChecked(String item) {
            selectedItem = item;
            notifyDataSetChanged();
        }
    }
}
