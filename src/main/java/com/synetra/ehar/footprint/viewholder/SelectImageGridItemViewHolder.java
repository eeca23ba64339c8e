/*
 * Shows one cell of the image picker grid: an Integer marks the add-photo cell, which shows a
 * label and a fixed icon, and any other value is loaded as an image path.
 */
package com.synetra.ehar.footprint.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.frame.base.holder.RippleViewHolder;
import com.frame.base.util.image.ImageLoader;
import com.synetra.ehar.R;

public class SelectImageGridItemViewHolder extends RippleViewHolder {
    @Bind(R.id.img)
    ImageView img;
    @Bind(R.id.txt_add_photo)
    TextView addPhotoText;

    public SelectImageGridItemViewHolder(View view) {
        super(view);
    }

    public void bindImage(Object image) {
        addPhotoText.setVisibility(image instanceof Integer ? View.VISIBLE : View.GONE);
        if(image instanceof Integer){
            // The Integer's own value is ignored, so this icon is always the one shown.
            ImageLoader.loadResource(img.getContext(),R.mipmap.icon_footprint_share_photo,img);
        }else{
            ImageLoader.load(image.toString(), img);
        }

    }
}
