/*
 * Drives the phone-and-password sign-in screen. Watchers on the two text fields keep the login
 * button enabled only for plausible lengths. A click sends the mobile prefix, number and password
 * to a LoginPresenter and shows a progress indicator. The presenter answers through onLoginSuccess
 * or onLoginFailed; on success the user session is stored, then the screen either jumps straight
 * on or first signs into the IM session through LoginHelper. The country picker is a separate page
 * that replies over RxBus on result_select_address, so the activity registers on the bus in
 * onCreate and unregisters in onDestroy.
 */
package com.synetra.ehar.loginreg;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.frame.base.activity.BaseTitleActivity;
import com.frame.base.jump.PageJumper;
import com.frame.base.mvp.presenter.BasePresenter;
import com.frame.base.util.image.ImageLoader;
import com.frame.base.util.other.ThemeUtil;
import com.frame.base.util.other.ToastUtil;
import com.frame.base.view.widget.RatioImageView;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.synetra.ehar.R;
import com.synetra.ehar.application.EHAApplication;
import com.synetra.ehar.common.LoginHelper;
import com.synetra.ehar.common.entity.District;
import com.synetra.ehar.im.base.ImSession;
import com.synetra.ehar.loginreg.presenter.LoginPresenter;
import com.synetra.ehar.loginreg.view.LoginView;
import com.synetra.ehar.loginreg.entity.UserInfo;
import com.synetra.ehar.team.db.TeamDao;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseTitleActivity implements View.OnClickListener, LoginView {

    @Bind(R.id.img_mine_avatar)
    RatioImageView imgMineAvatar;
    @Bind(R.id.btn_login)
    Button btnLogin;
    @Bind(R.id.btn_forget_psw)
    TextView btnForgetPsw;
    @Bind(R.id.btn_more)
    TextView btnMore;
    @Bind(R.id.edit_input_phone)
    EditText editInputPhone;
    @Bind(R.id.edit_input_psw)
    EditText editInputPsw;
    @Bind(R.id.btn_register)
    TextView btnRegister;
    @Bind(R.id.txt_country)
    TextView txtCountry;
    @Bind(R.id.btn_agreement)
    TextView btnAgreement;

    /**
     * Dial prefix sent with the login request; it starts as 86 and is replaced whenever the
     * country picker posts a District, so the null check in onClick covers a picked District that
     * carries no prefix.
     */
    private String mobilePrefix = "86";
    public final String resultEventKey = "result_select_address";

    /**
     * Both presenter accessors delegate to createPresenter, so every call builds a new
     * LoginPresenter bound to this view rather than returning a stored one.
     */
    @Override
    public BasePresenter getPresenter() {
        return createPresenter();
    }

    @Override
    public Object getHostPresenter() {
        return createPresenter();
    }

    public LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        RxBus.get().register(this);
        setBackEnabled(false);
        // Opening the login screen logs out any IM session that is still active, so
        // navigateAfterLogin normally takes the IM sign-in branch.
        if (ImSession.getInstance().isLoggedIn()) {
            ImSession.getInstance().logout(true, null);
        }
    }

    @Override
    protected void onDestroy() {
        RxBus.get().unregister(this);
        super.onDestroy();
    }

    @Override
    public int getTitleMode() {
        return TITLE_MODE_WITH_TITLE;
    }

    @Override
    public void onContentReady() {
        super.onContentReady();
        setHeaderTitle(getResString(R.string.text_login));
        // The header's left button quits the whole application instead of going back, matching the
        // behaviour of the back key in onKeyDown.
        setHeaderLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EHAApplication.exitApp();
            }
        });
    }

    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }

    @Override
    public void onDelayedInit() {
        editInputPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-run on every edit of either field so the button state always reflects both
                // current lengths.
                updateLoginButtonState();
                // show the saved avatar only while the saved mobile number is entered
                if(getInputLength(editInputPhone)>0&&getInputText(editInputPhone).equals(EHAApplication.prefs.getString("mobile",""))){
                    ImageLoader.loadAvatar(LoginActivity.this,EHAApplication.prefs.getString("avatar",""),imgMineAvatar);
                }else{
                    ImageLoader.loadAvatar(LoginActivity.this,null,imgMineAvatar);
                }
            }
        });
        editInputPsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateLoginButtonState();
            }
        });
        // Set after both watchers are attached, so the prefilled number runs through
        // afterTextChanged and updates the button state and avatar.
        editInputPhone.setText(EHAApplication.prefs.getString("mobile",""));
        ImageLoader.loadAvatar(LoginActivity.this,EHAApplication.prefs.getString("avatar",""),imgMineAvatar);
        // The default country label follows the UI language; a District from the picker later
        // overwrites it.
        if (ThemeUtil.isChinese()){
            txtCountry.setText("中国");
        }else{
            txtCountry.setText("China");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Invoked by RxBus when the picker posts a District on resultEventKey; the new prefix applies
     * to the next login click.
     */
    @Subscribe(tags = {@Tag(value = resultEventKey)})
    public void updateAccountAddress(District newAddress) {
        mobilePrefix = newAddress.getMobile_prefix();
        if (ThemeUtil.isChinese()) {
            txtCountry.setText(newAddress.getName_cn());
        } else {
            txtCountry.setText(newAddress.getName_en());
        }
    }

    @Override
    public void onLoginSuccess(UserInfo entity) {
        // The progress indicator shown by the login click stays up here; navigateAfterLogin's IM
        // callbacks are what dismiss it.
        EHAApplication.updateUserSession(entity);
        navigateAfterLogin();
    }

    @Override
    public void onLoginFailed() {
        dismissProgress();
    }

    @OnClick({R.id.btn_login, R.id.btn_forget_psw, R.id.btn_register, R.id.txt_country, R.id.btn_more, R.id.btn_agreement})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // A null prefix blocks the request and shows the text_phone_country message
                // instead.
                if (mobilePrefix==null){
                    ToastUtil.show(getResString(R.string.text_phone_country));
                    return;
                }
                // Field text is sent as typed, without trimming, under the keys mobile_prefix,
                // mobile and password.
                Map<String, String> params = new HashMap<>();
                params.put("mobile_prefix", mobilePrefix);
                params.put("mobile", editInputPhone.getText().toString());
                params.put("password", editInputPsw.getText().toString());
                ((LoginPresenter) ensurePresenter()).login(params);
                // Progress is shown after the request is issued and is cleared by onLoginFailed or
                // by the IM login callbacks.
                showProgress();
                break;
            case R.id.txt_country:
                // The picker receives this page's id as dstid and the tag to post its result on;
                // the chosen District comes back through updateAccountAddress.
                Bundle bundle = new Bundle();
                bundle.putInt("key_state", 0);
                bundle.putInt("dstid", getPageId());
                bundle.putString("key_event", resultEventKey);
                PageJumper.getInstance().jump(9, bundle, null);
                break;
            case R.id.btn_forget_psw:
                PageJumper.getInstance().jump(55, null,null);
                break;
            case R.id.btn_register:
                PageJumper.getInstance().jump(5, null,null);
                break;
            case R.id.btn_agreement:
                PageJumper.getInstance().jump(49, null,null);
                break;
        }
    }

    private void updateLoginButtonState() {
        // Enabled only for a phone of at least 10 characters and a password of 6 to 20; for
        // example a 9-digit number keeps the button disabled whatever the password.
        if (editInputPhone.getText().length() > 9 && editInputPsw.getText().length() > 5&& editInputPsw.getText().length() <21) {
            btnLogin.setEnabled(true);
        } else {
            btnLogin.setEnabled(false);
        }
    }

    private void navigateAfterLogin() {
        if (ImSession.getInstance().isLoggedIn()) {
            PageJumper.getInstance().jump(11, null,null);
        } else {
            LoginHelper.getInstance().login(this, new LoginHelper.LoginCallback() {
                @Override
                public void onSuccess() {
                    // After IM sign-in the stored teams are cleared and reset_login is posted with
                    // the saved name; this branch makes no page jump itself.
                    new TeamDao(LoginActivity.this).clearTeams();
                    dismissProgress();
                    RxBus.get().post("reset_login",EHAApplication.prefs.getString("name",""));
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    // An IM failure only drops the progress indicator; the session stored in
                    // onLoginSuccess is kept and no message is shown.
                    dismissProgress();
                }
            });
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back exits the application and returns false, so the key is not reported as consumed;
        // every other key gets the default handling.
        boolean ret = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EHAApplication.exitApp();
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }
}
