/*
 * Builds the pages of a multi-image browser from URL strings: each call inflates a fresh item
 * layout, loads its picture when the URL is non-empty, and attaches the shared click listener and
 * a position-and-URL tag. The listener reaches only pages created after setClickListener is
 * called.
 */
package com.synetra.ehar.other.bigimage;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.frame.base.util.image.ImageLoader;
import com.frame.base.view.widget.RatioImageView;
import com.synetra.ehar.R;
import com.synetra.ehar.view.gallery.BannerAdapter;

/**
 * 多个图片的浏览
 */

public class BigImageAdapter extends BannerAdapter<String> {
    @Override
    public View createView(LayoutInflater inflater, int index) {
        View layoutView = inflater.inflate(R.layout.other_big_image_item, null);
        final String imageUrl = getItem(index);
        // A null URL returns the bare layout with no image, listener or tag.
        if (imageUrl != null) {//二次验证
            RatioImageView imageView = (RatioImageView) layoutView.findViewById(R.id.home_banner_pic);
            if (!TextUtils.isEmpty(imageUrl)) {
                ImageLoader.load(imageView.getContext(), imageUrl, imageView);
            }
            if (null != clickListener) {
                layoutView.setOnClickListener(clickListener);
            }
            layoutView.setTag(new ImageTag(getRealPosition(index), imageUrl));
        }

        return layoutView;
    }

    /**
     * Shared by every page created later; while it is null, pages get no click listener.
     */
    private View.OnClickListener clickListener;

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private class ImageTag {
        private int position;
        private String url;

        private ImageTag(int position, String url) {
            this.position = position;
            this.url = url;
        }
    }
}
