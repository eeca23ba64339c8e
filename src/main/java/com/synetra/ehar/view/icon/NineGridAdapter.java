/*
 * Base for adapters whose subclasses load each item's image into an ImageView; views made here
 * scale with center crop.
 */
package com.synetra.ehar.view.icon;

import android.content.Context;
import android.widget.ImageView;

public abstract class NineGridAdapter<T> {

    protected abstract void onDisplayImage(Context context, ImageView imageView, T item);

    protected ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
