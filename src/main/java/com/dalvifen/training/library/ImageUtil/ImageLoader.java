package com.dalvifen.training.library.ImageUtil;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads the app's images: a picture resource, or an address with a default picture shown while it
 * loads and when it fails.
 */
public class ImageLoader {
    private static final ImageLoader instance = new ImageLoader();

    public static ImageLoader getInstance() {
        return instance;
    }

    public void displayImage(int resId, ImageView imageView) {
        imageView.setImageResource(resId);
    }

    public void displayImage(String url, ImageView imageView, int defaultResId) {
        Glide.with(imageView.getContext()).load(url).placeholder(defaultResId).error(defaultResId)
                .dontAnimate().into(imageView);
    }
}
