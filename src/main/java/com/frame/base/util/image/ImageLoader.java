/*
 * Static helpers that pass an image source to Glide and let it fill an ImageView. The variants
 * differ in which Context binds the request (the view's own or the caller's), whether a default
 * avatar is shown, and whether the decoded bitmap is intercepted so its pixel size can be reported
 * before display.
 */
package com.frame.base.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.synetra.ehar.R;

/**
 * 基于 Glide 的图片加载
 */
public class ImageLoader {

    public interface SizeCallback {
        void onSize(int width, int height);
    }

    /**
     * Uses the view's own Context, so no caller Context is needed.
     */
    public static void load(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    public static void load(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * The same default avatar covers both loading and failure.
     */
    public static void loadAvatar(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).placeholder(R.mipmap.icon_mine_avatar_default)
                .error(R.mipmap.icon_mine_avatar_default).into(imageView);
    }

    public static void loadResource(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).into(imageView);
    }

    public static void loadWithSize(String url, final ImageView imageView, final SizeCallback callback) {
        // Loading into a SimpleTarget means Glide never sets the view itself, so the bitmap is
        // assigned by hand below.
        Glide.with(imageView.getContext()).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // Called with no null check, so callback must be non-null; it runs before the
                // bitmap appears.
                callback.onSize(resource.getWidth(), resource.getHeight());
                imageView.setImageBitmap(resource);
            }
        });
    }
}
