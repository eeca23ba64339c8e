package com.synetra.ehar.view.icon;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader<T> {

    protected abstract void display(Context context, ImageView imageView, T imageLoader);

    protected ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
