/*
 * Shows a swipeable gallery of images whose list and starting position arrive in the launching
 * intent. onCreate only sets the layout. The banner is wired up later in onDelayedInit: the string
 * list feeds a BigImageAdapter that is handed to the SliderBanner, the indicator is sized to the
 * list, and any click on the banner leaves the screen.
 */
package com.synetra.ehar.other;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import com.frame.base.activity.BaseTitleActivity;
import com.synetra.ehar.R;
import com.synetra.ehar.other.bigimage.BigImageAdapter;
import com.synetra.ehar.view.gallery.IndicatorContainer;
import com.synetra.ehar.view.gallery.SliderBanner;

import java.util.ArrayList;

public class BigImageContainerActivity extends BaseTitleActivity {

    @Bind(R.id.vp_home_banner_pager)
    ViewPager vpHomeBannerPager;
    @Bind(R.id.dc_home_banner_indicator)
    IndicatorContainer dcHomeBannerIndicator;
    @Bind(R.id.sb_home_banner)
    SliderBanner sbHomeBanner;

    private BigImageAdapter imageAdapter = new BigImageAdapter();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_image_container);
    }

    @Override
    public int getTitleMode() {
        return TITLE_MODE_EMPTY;
    }

    @Override
    public void onDelayedInit() {
        ArrayList<String> images = getIntent().getStringArrayListExtra("key_image_list");
        // A missing or empty list leaves nothing to page through, so the screen closes at once and
        // returns before the adapter or indicator are touched.
        if (null == images || images.size() == 0) {
            goBack();
            return;
        }
        imageAdapter.setData(images);
        sbHomeBanner.setAdapter(imageAdapter);
        dcHomeBannerIndicator.setNum(images.size());
        sbHomeBanner.startPlay();
        // The adapter is attached before the page is set. A caller that sends no position starts
        // at page 0.
        sbHomeBanner.setCurrentPage(getIntent().getIntExtra("key_current_page", 0));
        sbHomeBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }

}
