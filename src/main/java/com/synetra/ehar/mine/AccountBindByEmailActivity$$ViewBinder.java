/*
 * Binds the email binding form: two text inputs with no listeners and two controls, one to request
 * a code and one to bind, that both call the activity's onClick. Views are looked up in the order
 * shown, so the first missing id stops binding with an error naming that field, after the earlier
 * fields are already set.
 */
package com.synetra.ehar.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.synetra.ehar.R;

public class AccountBindByEmailActivity$$ViewBinder<T extends AccountBindByEmailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.editInputEmail = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edit_input_email, "field 'editInputEmail'"), R.id.edit_input_email, "field 'editInputEmail'");
        target.editInputCode = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edit_input_code, "field 'editInputCode'"), R.id.edit_input_code, "field 'editInputCode'");
        View view = (View) finder.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'onClick'");
        // The code request control is cast to TextView while the bind control is cast to Button; a
        // layout with another widget type at either id fails the cast.
        target.btnGetCode = (TextView) finder.castView(view, R.id.btn_get_code, "field 'btnGetCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_bind, "field 'btnBind' and method 'onClick'");
        target.btnBind = (Button) finder.castView(view, R.id.btn_bind, "field 'btnBind'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * After unbind, code that reads any of these four fields gets null.
     */
    @Override
    public void unbind(T target) {
        target.editInputEmail = null;
        target.editInputCode = null;
        target.btnGetCode = null;
        target.btnBind = null;
    }
}
