/*
 * Final step of a phone binding: choosing a password. The screen reads mobile_prefix, mobile and
 * verify_code_token from the intent extras and shows the saved avatar and the number. Both
 * password fields report to afterTextChanged, which enables the button only while both lengths are
 * in range. On click the entries must match before MineSettingPresenter.bindMobile is sent with
 * the token and password. On success the prefix and number are saved to prefs and page 15 opens.
 */
package com.synetra.ehar.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.frame.base.activity.BaseTitleActivity;
import com.frame.base.jump.PageJumper;
import com.frame.base.mvp.presenter.BasePresenter;
import com.frame.base.mvp.view.BaseView;
import com.frame.base.util.image.ImageLoader;
import com.frame.base.util.other.ToastUtil;
import com.frame.base.view.widget.RatioImageView;
import com.synetra.ehar.R;
import com.synetra.ehar.application.EHAApplication;
import com.synetra.ehar.mine.presenter.MineSettingPresenter;

import java.util.HashMap;
import java.util.Map;

public class BindPhonePswActivity extends BaseTitleActivity implements TextWatcher, View.OnClickListener, BaseView {

    @Bind(R.id.img_mine_avatar)
    RatioImageView imgMineAvatar;
    @Bind(R.id.txt_phone)
    TextView txtPhone;
    @Bind(R.id.edit_input_psw)
    EditText editInputPsw;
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

    public MineSettingPresenter createPresenter() {
        return new MineSettingPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone_psw);
    }

    @Override
    public int getTitleMode() {
        return TITLE_MODE_WITH_TITLE;
    }


    @Override
    public void onContentReady() {
        super.onContentReady();
        setHeaderTitle("设置密码");
    }

    @Override
    public void onDelayedInit() {
        // Both fields share one watcher, so an edit to either one re-evaluates the button.
        editInputPsw.addTextChangedListener(this);
        editConfrimInputPsw.addTextChangedListener(this);
        ImageLoader.load(EHAApplication.prefs.getString("avatar", ""), imgMineAvatar);
        // Display falls back to empty strings, so a missing extra shows only the separator spaces.
        txtPhone.setText(getIntent().getExtras().getString("mobile_prefix", "") + "  " + getIntent().getExtras().getString("mobile", ""));
    }

    @OnClick(R.id.btn_login)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // A mismatch shows a toast and leaves the switch before any request is built.
                if (!getInputText(editInputPsw).equals(getInputText(editConfrimInputPsw))) {
                    ToastUtil.show("两次输入的密码不一致");
                    break;
                }
                Map<String, String> params = new HashMap<String, String>();
                // Request prefix defaults to "86" when the extra is absent, unlike the "" default
                // used for display and for saving.
                params.put("mobile_prefix", getIntent().getExtras().getString("mobile_prefix", "86"));
                params.put("mobile", getIntent().getExtras().getString("mobile", ""));
                params.put("verify_code_token", getIntent().getExtras().getString("verify_code_token", ""));
                params.put("password", getInputText(editConfrimInputPsw));
                ((MineSettingPresenter) ensurePresenter()).bindMobile(params, 12);
                break;
        }
    }

    /**
     * Failure and finish are ignored here, so a failed bind gives no feedback from this screen.
     */
    @Override
    public void onRequestFailure(int requestCode) {

    }

    @Override
    public void onRequestFinish(int requestCode) {
    }

    @Override
    public void onRequestSuccess(Object response, int requestCode) {
        // Saves the extras rather than the entered password; each edit commits synchronously.
        EHAApplication.prefs.edit().putString("mobile_prefix", getIntent().getExtras().getString("mobile_prefix", "")).commit();
        EHAApplication.prefs.edit().putString("mobile", getIntent().getExtras().getString("mobile", "")).commit();
        PageJumper.getInstance().jump(15, null, null);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {


    }

    @Override
    public void afterTextChanged(Editable s) {
        // Enabled only while both lengths fall in 6 to 20, e.g. 5 or 21 characters in either field
        // disables the button and 6 in both enables it; matching is checked later in onClick.
        btnLogin.setEnabled(getInputLength(editInputPsw) > 5 && getInputLength(editInputPsw) < 21 && getInputLength(editConfrimInputPsw) > 5 && getInputLength(editConfrimInputPsw) < 21);
    }
}
