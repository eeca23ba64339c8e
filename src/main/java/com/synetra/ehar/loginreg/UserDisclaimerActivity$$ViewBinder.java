/*
 * Binds the layout's web view to the activity's webview field and clears it on unbind, and
 * findRequiredView fails if the view is missing.
 */
package com.synetra.ehar.loginreg;

import android.view.View;

import butterknife.ButterKnife;

import com.frame.base.view.widget.BaseWebView;
import com.synetra.ehar.R;

public class UserDisclaimerActivity$$ViewBinder<T extends UserDisclaimerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
  }

  @Override public void unbind(T target) {
    target.webview = null;
  }
}
