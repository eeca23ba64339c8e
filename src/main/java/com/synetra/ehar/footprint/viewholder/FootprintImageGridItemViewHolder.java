/*
 * Shows one grid cell image: an Integer is loaded as a drawable resource, and any other value is
 * loaded as a URL with a square thumbnail query added.
 */
package com.synetra.ehar.footprint.viewholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.frame.base.holder.RippleViewHolder;
import com.frame.base.util.image.ImageLoader;
import com.frame.base.util.display.DensityUtil;
import com.synetra.ehar.R;

public class FootprintImageGridItemViewHolder extends RippleViewHolder {
    @Bind(R.id.img)
    ImageView img;
    /**
     * Thumbnail edge in pixels for 90dp; if dp2px gives 180, the URL ends in
     * ?imageMogr2/thumbnail/180x180.
     */
    private final int thumbSize = DensityUtil.dp2px(90.0F);

    public FootprintImageGridItemViewHolder(View view) {
        super(view);
    }

    public void bindImage(Object image) {
        if(image instanceof Integer){
            ImageLoader.loadResource(img.getContext(), (Integer) image,img);
            return;
        }
        ImageLoader.load(img.getContext(), image.toString() + "?imageMogr2/thumbnail/" + thumbSize +"x" + thumbSize, img);
    }
}
