/*
 * Lets the user request an email verification code and then bind that email to the account. The
 * code button checks the address format and hands it to VerifyCodeCounter together with the
 * button. The bind button sends the email and code through MineSettingPresenter under request code
 * 11. The base view callbacks close the progress indicator when the request finishes; on success
 * they store the email in shared preferences and jump to page 15.
 */
package com.synetra.ehar.mine;

import android.os.Bundle;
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
import com.frame.base.util.other.ValidateUtil;
import com.frame.base.util.other.ToastUtil;
import com.synetra.ehar.R;
import com.synetra.ehar.application.EHAApplication;
import com.synetra.ehar.common.VerifyCodeCounter;
import com.synetra.ehar.mine.presenter.MineSettingPresenter;

import java.util.HashMap;
import java.util.Map;

public class AccountBindByEmailActivity extends BaseTitleActivity implements View.OnClickListener, BaseView {
    @Bind(R.id.edit_input_email)
    EditText editInputEmail;
    @Bind(R.id.edit_input_code)
    EditText editInputCode;
    @Bind(R.id.btn_get_code)
    TextView btnGetCode;
    @Bind(R.id.btn_bind)
    Button btnBind;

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
        setContentView(R.layout.activity_account_bind_by_email);
    }

    @Override
    public int getTitleMode() {
        return TITLE_MODE_WITH_TITLE;
    }

    @Override
    public int getBackgroundColor() {
        return getResources().getColor(R.color.app_main_bg_color);
    }

    @Override
    public void onContentReady() {
        super.onContentReady();
        setHeaderTitle("绑定邮箱");
    }

    @Override
    public void onDelayedInit() {

    }

    @Override
    @OnClick({R.id.btn_get_code, R.id.btn_bind})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_code:
                // A code is requested only for an address that passes the format check. Each tap
                // creates a fresh counter that is given btnGetCode.
                if (ValidateUtil.isEmail(getInputText(editInputEmail))) {
                    Map<String, String> params = new HashMap<>();
                    params.put("email", getInputText(editInputEmail));
                    VerifyCodeCounter verifyCodeCounter = new VerifyCodeCounter(btnGetCode);
                    verifyCodeCounter.sendEmailCode(params);
                } else {
                    ToastUtil.show("请输入正确邮箱");
                }
                break;
            case R.id.btn_bind:
                // The email and code are sent as typed. The progress indicator shown here stays up
                // until onRequestFinish dismisses it.
                showProgress();
                Map<String, String> params = new HashMap<>();
                params.put("email", getInputText(editInputEmail));
                params.put("verify_code", getInputText(editInputCode));
                ((MineSettingPresenter) ensurePresenter()).bindEmail(params, 11);
                break;
        }
    }

    @Override
    public void onRequestFailure(int requestCode) {

    }

    @Override
    public void onRequestFinish(int requestCode) {
        dismissProgress();
    }

    @Override
    public void onRequestSuccess(Object o, int requestCode) {
        // The email is read from the input again at success time, so the stored value is whatever
        // the field holds then. commit writes synchronously before the jump to page 15.
        EHAApplication.prefs.edit().putString("email", getInputText(editInputEmail)).commit();
        PageJumper.getInstance().jump(15, null, null);
    }
}
