/*
 * Fetches one message by the id passed in the launch intent, then fills the title, the content and
 * a time line with a clock icon. A non-zero result code shows the server's note as a toast
 * instead.
 */
package com.zalneno.fire.ui.index;

import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zalneno.fire.R;
import com.zalneno.fire.api.ApiClient;
import com.zalneno.fire.api.Result;
import com.zalneno.fire.api.ResultObserver;
import com.zalneno.fire.base.BaseActivity;
import com.zalneno.fire.base.MyApp;
import com.zalneno.fire.data.HomeMessageDetail;
import com.zalneno.fire.databinding.ActivityMessageDetailBinding;

public class MessageDetailActivity extends BaseActivity<ActivityMessageDetailBinding> {

    /**
     * The id is passed straight to the request; if the extra is missing, getStringExtra returns
     * null.
     */
    public static void start(Context context, String messageId) {
        Intent intent = new Intent(context, MessageDetailActivity.class);
        intent.putExtra("messageId", messageId);
        context.startActivity(intent);
    }

    @Override
    protected ActivityMessageDetailBinding viewBinding() {
        return ActivityMessageDetailBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void bindData() {
        BarUtils.setStatusBarLightMode(this, false);
        binding.ivBack.setOnClickListener(v -> finish());
        String messageId = getIntent().getStringExtra("messageId");
        ApiClient.get().getssshomemessagebyid(MyApp.get().getToken(), messageId, new ResultObserver<Result<HomeMessageDetail>>() {
            @Override
            public void onNext(Result<HomeMessageDetail> result) {
                super.onNext(result);
                // A result code of 0 means success; the detail is read only on that path.
                if (result.getResult() == 0) {
                    HomeMessageDetail.Message messageDetail = result.getDetail().getFyMessage();
                    binding.title.setText(messageDetail.getMestitle());
                    binding.content.setText(messageDetail.getMescontent());
                    // Builds the time line from the clock icon, a gap of 8 and the creation time.
                    SpanUtils.with(binding.time).appendImage(R.mipmap.time).appendSpace(8).append(messageDetail.getCreatetime()).create();
                } else {
                    ToastUtils.showShort(result.getResultNote());
                }
            }
        });
    }
}
