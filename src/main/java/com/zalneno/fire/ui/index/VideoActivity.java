/*
 * A full-screen video page. start puts the address into the Intent under "url", and bindData reads
 * it back and starts the VideoView on that URI at once.
 */
package com.zalneno.fire.ui.index;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.blankj.utilcode.util.BarUtils;
import com.zalneno.fire.base.BaseActivity;
import com.zalneno.fire.databinding.ActivityVideoBinding;

public class VideoActivity extends BaseActivity<ActivityVideoBinding> {

    /**
     * The same "url" key is read back in bindData, so the two must stay the same.
     */
    public static void start(Context context, String videourl) {
        Intent starter = new Intent(context, VideoActivity.class);
        starter.putExtra("url", videourl);
        context.startActivity(starter);
    }

    @Override
    protected ActivityVideoBinding viewBinding() {
        return ActivityVideoBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void bindData() {
        BarUtils.setStatusBarLightMode(this, false);
        binding.ivBack.setOnClickListener(v -> finish());
        initVideo(getIntent().getStringExtra("url"));
    }

    private void initVideo(String videourl) {
        binding.videoView.setVideoURI(Uri.parse(videourl));
        binding.videoView.start();
    }
}
