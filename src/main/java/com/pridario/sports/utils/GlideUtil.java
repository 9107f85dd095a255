/*
 * Loads images into views through Glide, optionally with placeholder and error drawables, and
 * loads round avatars with a default drawable.
 */
package com.pridario.sports.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pridario.sports.R;

public class GlideUtil {

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView, int placeholder, int error) {
        // placeholder and error are drawable resource ids, shown while loading and when the load
        // fails.
        RequestOptions options = new RequestOptions().placeholder(placeholder).error(error);
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * 加载圆形头像，地址为空时显示默认头像
     */
    public static void loadImageHead(Context context, String url, ImageView imageView) {
        RequestOptions options = RequestOptions.circleCropTransform()
                .placeholder(R.drawable.yuan_bg_gray)
                .error(R.drawable.yuan_bg_gray);
        // An empty or null url loads the default drawable itself through the same options, so the
        // fallback is also cropped round.
        if (TextUtils.isEmpty(url)) {
            Glide.with(context).load(R.drawable.yuan_bg_gray).apply(options).into(imageView);
        } else {
            Glide.with(context).load(url).apply(options).into(imageView);
        }
    }
}
