/*
 * Final registration step: the user enters a password twice, and the activity submits it to
 * RegisterPresenter.register. The request also carries the prefix, number, country, country id,
 * verify_code_token, avatar and display name from the launching intent's extras, plus the role
 * string resource. The activity is the presenter's RegisterView. onLoginSuccess stores the
 * returned user in the application session. If the IM session is already logged in, it jumps to
 * page 11. Otherwise it logs in through LoginHelper, and on success it clears stored teams, posts
 * a "reset_login" event and closes. The progress dialog opened on submit is dismissed on reset
 * error or when the LoginHelper login ends.
 */
package com.synetra.ehar.loginreg;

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
import com.frame.base.util.image.ImageLoader;
import com.frame.base.util.other.ToastUtil;
import com.frame.base.view.widget.RatioImageView;
import com.hwangjr.rxbus.RxBus;
import com.synetra.ehar.R;
import com.synetra.ehar.application.EHAApplication;
import com.synetra.ehar.common.LoginHelper;
import com.synetra.ehar.im.base.ImSession;
import com.synetra.ehar.loginreg.presenter.RegisterPresenter;
import com.synetra.ehar.loginreg.view.RegisterView;
import com.synetra.ehar.loginreg.entity.UserInfo;
import com.synetra.ehar.team.db.TeamDao;

import java.util.HashMap;
import java.util.Map;

public class RegisterResetPswActivity extends BaseTitleActivity implements TextWatcher, View.OnClickListener, RegisterView {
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

    /**
     * Each call builds a new RegisterPresenter bound to this activity as its view.
     */
    @Override
    public BasePresenter getPresenter() {
        return createPresenter();
    }

    @Override
    public Object getHostPresenter() {
        return createPresenter();
    }

    public RegisterPresenter createPresenter() {
        return new RegisterPresenter(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_reset_psw);

    }

    @Override
    public int getTitleMode() {
        return TITLE_MODE_WITH_TITLE;
    }

    @Override
    public void onContentReady() {
        super.onContentReady();
        setHeaderTitle(getResources().getString(R.string.text_set_psw));
    }


    @Override
    public void onDelayedInit() {
        // Both fields share the single afterTextChanged below, so editing either one re-evaluates
        // the login button.
        editInputPsw.addTextChangedListener(this);
        editConfrimInputPsw.addTextChangedListener(this);
        ImageLoader.load(getIntent().getExtras().getString("avatar"), imgMineAvatar);
        txtPhone.setText(getIntent().getExtras().getString("mobile"));
    }


    @OnClick(R.id.btn_login)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // The progress dialog opened here is closed by onResetError or by the LoginHelper
                // callbacks.
                showProgress();
                Bundle data=getIntent().getExtras();
                Map<String, String> params = new HashMap<String, String>();
                params.put("mobile_prefix", data.getString("mobile_prefix"));
                params.put("mobile", data.getString("mobile"));
                // Only the first field is sent; the button rule in afterTextChanged makes sure the
                // confirmation equals it.
                params.put("password", editInputPsw.getText().toString());
                params.put("country_id", data.getString("country_id"));
                params.put("verify_code_token", data.getString("verify_code_token"));
                params.put("country", data.getString("country"));
                params.put("avatar", data.getString("avatar"));
                params.put("display_name", data.getString("display_name"));
                params.put("role", getResString(R.string.role));
                 ((RegisterPresenter) ensurePresenter()).register(params);
                break;
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Enabled only when both entries have 6 to 20 characters and are equal: "abc123" typed
        // twice enables it, while "abc12" or two different entries disable it.
        btnLogin.setEnabled(editInputPsw.getText().toString().length() > 5 && editInputPsw.getText().toString().length() < 21 && editConfrimInputPsw.getText().toString().length() > 5 && editConfrimInputPsw.getText().toString().length() < 21&&editInputPsw.getText().toString().equals(editConfrimInputPsw.getText().toString()));
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {
        // The session is updated before the login path runs, so LoginHelper and the prefs lookup
        // below see the new user.
        EHAApplication.updateUserSession(userInfo);
        loginAfterReset();
    }

    @Override
    public void onResetSuccess() {

    }

    /**
     * Closes the progress dialog opened in onClick so the screen can be used again.
     */
    @Override
    public void onResetError() {
        dismissProgress();
    }

    private void loginAfterReset() {
        // If the IM session is already logged in, no second login is attempted and page 11 opens
        // directly.
        if (ImSession.getInstance().isLoggedIn()) {
            PageJumper.getInstance().jump(11, null, null);
        } else {
            LoginHelper.getInstance().login(this, new LoginHelper.LoginCallback() {
                @Override
                public void onSuccess() {
                    // Clears locally stored teams, then posts "reset_login" with the name saved in
                    // prefs (an empty string if none is saved) and closes this screen.
                    new TeamDao(RegisterResetPswActivity.this).clearTeams();
                    dismissProgress();
                    RxBus.get().post("reset_login", EHAApplication.prefs.getString("name", ""));
                    finish();

                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    dismissProgress();
                    // After a failed login the user is told to log in by hand and is sent to page
                    // 11.
                    ToastUtil.show("网络错误！请手动登录");
                    PageJumper.getInstance().jump(11, null, null);
                }
            });
        }
    }
}
