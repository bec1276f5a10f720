/*
 * Loads a URL into an ImageView with Glide, or shows a placeholder resource when the URL is null
 * or empty; a placeholder of 0 means none.
 */
package com.q360.common.module.image;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 网络图片加载（Glide）；没有地址时显示占位图
 */
public class ImageLoader {
    private ImageLoader() {
    }

    public static void loadImage(Context context, ImageView imageView, String url, int placeholder) {
        // A null context or view returns silently.
        if (imageView == null || context == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            // With no URL and no placeholder, the view keeps whatever image it had.
            if (placeholder != 0) {
                imageView.setImageResource(placeholder);
            }
            return;
        }
        if (placeholder != 0) {
            // The placeholder doubles as the error image, so it shows both while loading and on
            // failure.
            Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
        } else {
            Glide.with(context).load(url).into(imageView);
        }
    }
}
