// Stand-in for the ImageViewer library (com.king.image.imageviewer), not served here.
package com.king.image.imageviewer;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.king.image.imageviewer.loader.GlideImageLoader;

/** Shows one image full screen in a dialog; a tap closes it. */
public class ImageViewer {
    private final String url;
    private GlideImageLoader imageLoader = new GlideImageLoader();

    private ImageViewer(String url) {
        this.url = url;
    }

    public static ImageViewer load(String url) {
        return new ImageViewer(url);
    }

    public ImageViewer imageLoader(GlideImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public void start(Activity activity) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView imageView = new ImageView(activity);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageLoader.loadImage(imageView, url);
        dialog.show();
    }
}
