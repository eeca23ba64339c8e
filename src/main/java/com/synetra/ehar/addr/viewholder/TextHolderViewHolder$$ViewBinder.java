/*
 * Fills a TextHolderViewHolder's txtContent field from the txt_content view in the source, and
 * clears the field on unbind; ButterKnife.bind in the holder's constructor triggers bind.
 */
package com.synetra.ehar.addr.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.synetra.ehar.R;

public class TextHolderViewHolder$$ViewBinder<T extends TextHolderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // A required lookup throws when txt_content is missing, and the quoted field name appears in
    // that error.
    view = finder.findRequiredView(source, R.id.txt_content, "field 'txtContent'");
    target.txtContent = finder.castView(view, R.id.txt_content, "field 'txtContent'");
  }

  @Override public void unbind(T target) {
    target.txtContent = null;
  }
}
