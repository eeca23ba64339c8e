package com.synetra.ehar.footprint.viewholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.frame.base.holder.RippleViewHolder;
import com.frame.base.util.image.ImageLoader;
import com.synetra.ehar.R;

public class SelectImageGridItemViewHolder extends RippleViewHolder {
    @Bind(R.id.img)
    ImageView img;

    public SelectImageGridItemViewHolder(View view) {
        super(view);
    }

    public void bindImage(Object image) {
        if(image instanceof Integer){
            ImageLoader.loadResource(img.getContext(),R.mipmap.icon_footprint_share_photo,img);
        }else{
            ImageLoader.load(image.toString(), img);
        }

    }
}
