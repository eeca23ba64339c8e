/*
 * Final step of password recovery: it shows the phone number from the intent extras and enables
 * the submit button only when both password fields hold 6 to 20 characters and match. On tap it
 * sends mobile, mobile_prefix, the new password and verify_code_token to
 * ResetPswPresenter.resetPassword with request code 0. Before sending it writes a null token into
 * EHAApplication.prefs. Results come back through the BaseView callbacks: failure dismisses the
 * progress indicator, and success shows a toast and leaves through PageJumper.jumpAndFinish.
 */
package com.synetra.ehar.loginreg;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.frame.base.activity.BaseTitleActivity;
import com.frame.base.jump.PageJumper;
import com.frame.base.mvp.presenter.BasePresenter;
import com.frame.base.mvp.view.BaseView;
import com.frame.base.util.other.ToastUtil;
import com.frame.base.view.widget.RatioImageView;
import com.synetra.ehar.R;
import com.synetra.ehar.application.EHAApplication;
import com.synetra.ehar.loginreg.presenter.ResetPswPresenter;

import java.util.HashMap;
import java.util.Map;

public class ForgetPswResetActivity extends BaseTitleActivity implements TextWatcher, BaseView{
    @Bind(R.id.img_mine_avatar)
    RatioImageView imgMineAvatar;
    @Bind(R.id.txt_phone)
    TextView txtPhone;
    @Bind(R.id.edit_input_psw_tag)
    TextView editInputPswTag;
    @Bind(R.id.edit_input_psw)
    EditText editInputPsw;
    @Bind(R.id.edit_confrim_input_psw_tag)
    TextView editConfrimInputPswTag;
    @Bind(R.id.edit_confrim_input_psw)
    EditText editConfrimInputPsw;
    @Bind(R.id.btn_login)
    Button btnLogin;

    @Override
    public BasePresenter getPresenter() {
        return createPresenter();
    }

    @Override
    public Object getHostPresenter() {
        return createPresenter();
    }

    /**
     * Returns a new ResetPswPresenter bound to this view on every call; getPresenter and
     * getHostPresenter both delegate here.
     */
    public ResetPswPresenter createPresenter() {
        return new ResetPswPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_psw_reset);
    }

    @Override
    public int getTitleMode() {
        return TITLE_MODE_WITH_TITLE;
    }

    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }

    @Override
    public void onContentReady() {
        super.onContentReady();

        setHeaderTitle(getResString(R.string.title_forget_psw));
    }

    @Override
    public void onDelayedInit() {
        // Shows only the bare mobile value, without the prefix.
        txtPhone.setText(getIntent().getExtras().getString("mobile"));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @OnTextChanged({R.id.edit_input_psw, R.id.edit_confrim_input_psw})
    @Override
    public void afterTextChanged(Editable s) {
        // Both bounds are exclusive, so > 5 and < 21 accept 6 to 20 characters: "abcde" fails and
        // a 20-character string passes, and the two strings must also be equal.
        btnLogin.setEnabled(editInputPsw.getText().toString().length() > 5 && editInputPsw.getText().toString().length() < 21
                && editConfrimInputPsw.getText().toString().length() > 5 && editConfrimInputPsw.getText().toString().length() < 21
                && editInputPsw.getText().toString().equals(editConfrimInputPsw.getText().toString()));
    }

    @OnClick(R.id.btn_login)
    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.btn_login:
                Map<String, String> params = new HashMap<>();
                params.put("mobile", getIntent().getStringExtra("mobile"));
                params.put("mobile_prefix", getIntent().getStringExtra("mobile_prefix"));
                // The confirm field is sent as new_password; the button can only be enabled when
                // it equals the first field.
                params.put("new_password", getInputText(editConfrimInputPsw));
                // Read under the same key that ForgetPswGetCodeActivity uses when it stores the
                // verification token.
                params.put("verify_code_token", getIntent().getStringExtra("verify_code_token"));
                // Putting null into SharedPreferences removes the token key, and commit() writes
                // it synchronously before the reset request is sent.
                EHAApplication.prefs.edit().putString("token", null).commit();
                ((ResetPswPresenter) ensurePresenter()).resetPassword(params, 0);
                showProgress();
                break;
            default:
                break;
        }
    }

    public void onStart(int tag) {

    }

    @Override
    public void onRequestFailure(int requestCode) {
        // Only the progress indicator is cleared, and the typed passwords are left unchanged.
        dismissProgress();
    }

    @Override
    public void onRequestSuccess(Object o, int requestCode) {
        // The toast text confirms that the password was set, then jumpAndFinish closes this
        // screen.
        ToastUtil.show("密码设置成功");

        PageJumper.getInstance().jumpAndFinish(4,null);
    }
}
