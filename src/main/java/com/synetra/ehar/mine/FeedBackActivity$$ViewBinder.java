/*
 * Binds a FeedBackActivity's feedback input and submit button to its fields, and sends the
 * button's clicks to target's onClick. unbind nulls both fields. Each lookup throws, naming the
 * field in its string, when the id is missing or the view has a different type.
 */
package com.synetra.ehar.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synetra.ehar.R;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        View view;
        target.etFeed = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_feed, "field 'etFeed'"), R.id.et_feed, "field 'etFeed'");
        view = (View) finder.findRequiredView(source, R.id.btn_submit_feed, "field 'btnSubmitFeed' and method 'onClick'");
        target.btnSubmitFeed = (Button) finder.castView(view, R.id.btn_submit_feed, "field 'btnSubmitFeed'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {

        // Only the fields are cleared here: the click listener set in bind stays on the button
        // view and still holds target.
        target.etFeed = null;
        target.btnSubmitFeed = null;
    }
}
