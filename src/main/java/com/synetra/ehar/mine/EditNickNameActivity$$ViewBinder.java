/*
 * Finds the required nickname text view by id and stores it in etNickName during bind, then clears
 * that field in unbind.
 */
package com.synetra.ehar.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.synetra.ehar.R;

public class EditNickNameActivity$$ViewBinder<T extends com.synetra.ehar.mine.EditNickNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_nick_name, "field 'etNickName'");
    target.etNickName = finder.castView(view, R.id.et_nick_name, "field 'etNickName'");
  }

  @Override public void unbind(T target) {
    target.etNickName = null;
  }
}
