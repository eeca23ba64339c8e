/*
 * Binds the account binding screen: two state labels and two clickable rows, one for phone and one
 * for email. Labels get only a field; each row gets a field plus a debounced listener that
 * forwards to the activity's single onClick, which must branch on the clicked view. unbind nulls
 * all four fields.
 */
package com.synetra.ehar.mine;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synetra.ehar.R;

public class AccountBindActivity$$ViewBinder<T extends AccountBindActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.txtBindPhoneState = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_bind_phone_state, "field 'txtBindPhoneState'"), R.id.txt_bind_phone_state, "field 'txtBindPhoneState'");
        // The row is kept in the local view so the same reference is cast into the field and given
        // the listener; the variable is reused for the email row below.
        View view = (View) finder.findRequiredView(source, R.id.item_bind_by_phone, "field 'itemBindByPhone' and method 'onClick'");
        target.itemBindByPhone = (FrameLayout) finder.castView(view, R.id.item_bind_by_phone, "field 'itemBindByPhone'");
        // The listener captures target, so it keeps the activity reachable for as long as the view
        // holds the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.txtBindEmailState = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_bind_email_state, "field 'txtBindEmailState'"), R.id.txt_bind_email_state, "field 'txtBindEmailState'");
        view = (View) finder.findRequiredView(source, R.id.item_bind_by_email, "field 'itemBindByEmail' and method 'onClick'");
        target.itemBindByEmail = (FrameLayout) finder.castView(view, R.id.item_bind_by_email, "field 'itemBindByEmail'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * The listeners set in bind are not removed here and still reference the target.
     */
    @Override
    public void unbind(T target) {
        target.txtBindPhoneState = null;
        target.itemBindByPhone = null;
        target.txtBindEmailState = null;
        target.itemBindByEmail = null;
    }
}
