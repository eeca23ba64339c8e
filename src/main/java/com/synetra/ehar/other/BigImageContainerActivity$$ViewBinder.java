/*
 * Connects a BigImageContainerActivity to three views in its content, a ViewPager, an
 * IndicatorContainer and a SliderBanner, looking each one up by id as a required view and casting
 * it into the activity's field. unbind nulls the same three fields, so afterwards the activity no
 * longer holds them.
 */
package com.synetra.ehar.other;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.synetra.ehar.R;
import com.synetra.ehar.view.gallery.IndicatorContainer;
import com.synetra.ehar.view.gallery.SliderBanner;

public class BigImageContainerActivity$$ViewBinder<T extends BigImageContainerActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each castView result takes the type of the field it is assigned to.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_home_banner_pager, "field 'vpHomeBannerPager'");
    target.vpHomeBannerPager = finder.castView(view, R.id.vp_home_banner_pager, "field 'vpHomeBannerPager'");
    view = finder.findRequiredView(source, R.id.dc_home_banner_indicator, "field 'dcHomeBannerIndicator'");
    target.dcHomeBannerIndicator = finder.castView(view, R.id.dc_home_banner_indicator, "field 'dcHomeBannerIndicator'");
    view = finder.findRequiredView(source, R.id.sb_home_banner, "field 'sbHomeBanner'");
    target.sbHomeBanner = finder.castView(view, R.id.sb_home_banner, "field 'sbHomeBanner'");
  }

  @Override public void unbind(T target) {
    target.vpHomeBannerPager = null;
    target.dcHomeBannerIndicator = null;
    target.sbHomeBanner = null;
  }
}
