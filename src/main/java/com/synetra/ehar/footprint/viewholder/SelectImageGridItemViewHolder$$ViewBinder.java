/*
 * Looks up the img and txt_add_photo views in the source, fails with the field name if either one
 * is missing, and stores them on the holder; unbind sets both fields back to null.
 */
package com.synetra.ehar.footprint.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.synetra.ehar.R;

public class SelectImageGridItemViewHolder$$ViewBinder<T extends SelectImageGridItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.txt_add_photo, "field 'addPhotoText'");
    target.addPhotoText = finder.castView(view, R.id.txt_add_photo, "field 'addPhotoText'");
  }

  @Override public void unbind(T target) {
    target.img = null;
    target.addPhotoText = null;
  }
}
