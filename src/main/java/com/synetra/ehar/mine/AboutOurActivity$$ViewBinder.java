/*
 * Connects the about screen's two text buttons: each view is found by id, stored on the activity
 * and given a click listener. Both listeners call the same onClick, so the activity tells the
 * buttons apart by the view it receives.
 */
package com.synetra.ehar.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synetra.ehar.R;

public class AboutOurActivity$$ViewBinder<T extends AboutOurActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One lookup serves both the field and the listener, and the description names both, so a
        // missing view reports what needed it.
        View view = (View) finder.findRequiredView(source, R.id.btn_app_service, "field 'btnAppService' and method 'onClick'");
        target.btnAppService = (TextView) finder.castView(view, R.id.btn_app_service, "field 'btnAppService'");
        // DebouncingOnClickListener ignores clicks that follow one it has just handled, so a quick
        // double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_app_feedback, "field 'btnAppFeedback' and method 'onClick'");
        target.btnAppFeedback = (TextView) finder.castView(view, R.id.btn_app_feedback, "field 'btnAppFeedback'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners stay on the views.
        target.btnAppService = null;
        target.btnAppFeedback = null;
    }
}
