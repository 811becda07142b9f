/*
 * Collects a user's real name, ID number and both sides of an ID card photo, then submits an
 * identity verification request. Each photo is uploaded as soon as it is picked, with type "1" for
 * the front and "2" for the back. Its local path stays in frontPath or backPath unless that upload
 * fails. The submit button checks the name, the ID number and both paths in that order and stops
 * at the first empty one with a toast; otherwise it sends only the name and ID number. On success
 * it posts "event_update_user_info" on the bus and closes.
 */
package com.zalneno.fire.ui.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.zalneno.fire.api.ApiClient;
import com.zalneno.fire.api.Result;
import com.zalneno.fire.api.ResultObserver;
import com.zalneno.fire.base.BaseActivity;
import com.zalneno.fire.base.MyApp;
import com.zalneno.fire.databinding.ActivityAuthBinding;
import com.zalneno.fire.widgets.GlideEngine;

import java.util.List;

public class AuthActivity extends BaseActivity<ActivityAuthBinding> {

    /**
     * A non-null value means an image was picked and its upload has not reported failure; a
     * failure resets it to null, so submit refuses until a new pick uploads.
     */
    private String frontPath, backPath;

    public static void start(Context context) {
        Intent intent = new Intent(context, AuthActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected ActivityAuthBinding viewBinding() {
        return ActivityAuthBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void bindData() {
        BarUtils.setStatusBarLightMode(this, false);
        binding.ivBack.setOnClickListener(v -> finish());
        initView();
    }

    private void initView() {
        // Only the last appended segment turns red; appendLine ends the second segment with a line
        // break, so the red text starts on its own line.
        SpanUtils.with(binding.tip)
                .append("大陆公民持有的本人有效二代身份证；")
                .appendLine("拍摄时确保身份证")
                .append("边框完整，字体清晰，亮度均匀；").setForegroundColor(Color.RED)
                .create();
        // Both picker buttons share choosePhoto; the flag selects which path field and which
        // upload type are used.
        binding.front.setOnClickListener(v -> choosePhoto(binding.front, true));
        binding.back.setOnClickListener(v -> choosePhoto(binding.back, false));
        binding.auth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in field order and stop at the first missing item, so the user
                // sees one prompt at a time.
                String name = binding.et1.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showShort("请输入真实姓名");
                    return;
                }
                String idCard = binding.et2.getText().toString();
                if (TextUtils.isEmpty(idCard)) {
                    ToastUtils.showShort("请输入身份证号");
                    return;
                }
                if (TextUtils.isEmpty(frontPath)) {
                    ToastUtils.showShort("请上传正面照");
                    return;
                }
                if (TextUtils.isEmpty(backPath)) {
                    ToastUtils.showShort("请上传反面照");
                    return;
                }
                // Only the name and ID number go in this request; the card images were sent
                // earlier through updateusercard.
                ApiClient.get().useradvancedcertifiation(MyApp.get().getToken(),
                        name, idCard,
                        new ResultObserver<Result<Void>>() {
                            @Override
                            public void onNext(Result<Void> voidResult) {
                                super.onNext(voidResult);
                                dismissLoadingDialog();
                                // A non-zero result shows the server's note and keeps the form for
                                // correction; zero notifies bus subscribers of that tag, then
                                // closes.
                                if (voidResult.getResult() != 0) {
                                    ToastUtils.showShort(voidResult.getResultNote());
                                } else {
                                    BusUtils.post("event_update_user_info");
                                    ToastUtils.showShort("已提交，等待审核！");
                                    finish();
                                }
                            }
                        });
            }
        });
    }

    /**
     * Lets the user pick one image, shows it in the given view and uploads it right away. The
     * loading dialog stays up until the upload ends.
     */
    private void choosePhoto(ImageView upLoad, boolean isFront) {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .filterMaxFileSize(5 * 1024)
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        upLoad.setTag("true");
                        showLoadingDialog();
                        // The picker runs in single-selection mode, so the first item is the
                        // chosen image. It is displayed before the upload starts.
                        LocalMedia localMedia = result.get(0);
                        if (isFront) {
                            frontPath = localMedia.getRealPath();
                            Glide.with(context).load(frontPath).into(upLoad);
                            // Type "1" marks the front side; the back uses "2" below.
                            ApiClient.get().updateusercard(MyApp.get().getToken(), "1",
                                    frontPath,
                                    new ResultObserver<Result<String>>() {
                                        @Override
                                        public void onNext(Result<String> s) {
                                            super.onNext(s);
                                            dismissLoadingDialog();
                                            // A non-zero result clears frontPath so the submit
                                            // check fails, although the picked image stays visible
                                            // in the view.
                                            if (s.getResult() != 0) {
                                                frontPath = null;
                                                ToastUtils.showShort(s.getResultNote());
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            super.onError(e);
                                            dismissLoadingDialog();
                                            frontPath = null;
                                        }
                                    });
                        } else {
                            backPath = localMedia.getRealPath();
                            Glide.with(context).load(backPath).into(upLoad);
                            ApiClient.get().updateusercard(MyApp.get().getToken(), "2",
                                    backPath,
                                    new ResultObserver<Result<String>>() {
                                        @Override
                                        public void onNext(Result<String> s) {
                                            super.onNext(s);
                                            dismissLoadingDialog();
                                            if (s.getResult() != 0) {
                                                // The back side follows the same rule: a failed
                                                // upload clears backPath.
                                                backPath = null;
                                                ToastUtils.showShort(s.getResultNote());
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            super.onError(e);
                                            dismissLoadingDialog();
                                            backPath = null;
                                        }
                                    });
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

}
