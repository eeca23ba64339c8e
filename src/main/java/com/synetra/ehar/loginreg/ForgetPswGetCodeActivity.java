/*
 * Second step of password recovery: it reads the phone prefix and number from the launching
 * intent's extras and requests an SMS code for them as soon as delayed init runs. The user can ask
 * for the code again or type it in. The next button is enabled only when the code field holds six
 * characters. Tapping it sends the same phone fields plus the typed code to
 * VerifyCodeCounter.verifyCode. On success the returned token is added to the extras bundle and
 * passed on through PageJumper, and onFinish dismisses the progress indicator.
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
import com.frame.base.callback.response.ResponseCallback;
import com.frame.base.jump.PageJumper;
import com.synetra.ehar.R;
import com.synetra.ehar.common.VerifyCodeCounter;
import com.synetra.ehar.common.entity.CodeToken;

import java.util.HashMap;
import java.util.Map;

public class ForgetPswGetCodeActivity extends BaseTitleActivity implements TextWatcher {
    @Bind(R.id.txt_title)
    TextView txtTitle;
    @Bind(R.id.txt_phone_tag)
    TextView txtPhoneTag;
    @Bind(R.id.txt_phone_code_tag)
    TextView txtPhoneCodeTag;
    @Bind(R.id.btn_code)
    TextView btnCode;
    @Bind(R.id.btn_next)
    Button btnNext;
    @Bind(R.id.txt_phone)
    TextView txtPhone;
    @Bind(R.id.edit_input_code)
    EditText editInputCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_psw_get_code);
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
        // Sends the first code automatically, so a request is already under way when the screen
        // appears; sendCode hands btnCode to the VerifyCodeCounter it builds.
        sendCode();
        // Formats the number as "+prefix  number", e.g. prefix 44 and mobile 7700 give "+44
        // 7700"; an absent extra is concatenated as the text null.
        txtPhone.setText("+" + getIntent().getStringExtra("mobile_prefix") + "  " + getIntent().getStringExtra("mobile"));
    }

    @OnClick({R.id.btn_next, R.id.btn_code})
    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.btn_next:
                // Repeats the mobile_prefix, mobile and type fields that sendCode sends and adds
                // the raw field text as verify_code.
                Map<String,String> params = new HashMap<>();
                params.put("mobile_prefix", getIntent().getExtras().getString("mobile_prefix"));
                params.put("mobile", getIntent().getExtras().getString("mobile"));
                params.put("type", "2");
                params.put("verify_code", editInputCode.getText().toString());
                VerifyCodeCounter.verifyCode(params, new ResponseCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        // The result is cast to CodeToken, so any other result type throws
                        // ClassCastException here.
                        handleToken((CodeToken) o);
                    }

                    public void handleToken(CodeToken token) {
                        super.onSuccess(token);

                        // Puts the token into the launching intent's extras, so the bundle handed
                        // to the next page carries mobile and mobile_prefix alongside
                        // verify_code_token.
                        Bundle args = ForgetPswGetCodeActivity.this.getIntent().getExtras();
                        args.putString("verify_code_token", token.getVerify_code_token());
                        PageJumper.getInstance().jump(57, args, null);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Progress is dismissed in onFinish rather than in onSuccess.
                        ForgetPswGetCodeActivity.this.dismissProgress();
                    }
                });
                break;
            case R.id.btn_code:
                // Each resend builds a fresh VerifyCodeCounter around btnCode instead of reusing
                // one.
                sendCode();
                break;
            default:
                break;
        }
    }

    // Requests a new verification code for the phone number passed in the extras
    private void sendCode() {
        // getExtras() is dereferenced directly, so this screen must be started with extras holding
        // mobile_prefix and mobile.
        Bundle extras = getIntent().getExtras();

        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile_prefix", extras.getString("mobile_prefix"));
        params.put("mobile", extras.getString("mobile"));
        params.put("type", "2");
        new VerifyCodeCounter(btnCode).sendSmsCode(params);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @OnTextChanged(R.id.edit_input_code)
    @Override
    public void afterTextChanged(Editable s) {
        // Bound to the code field through @OnTextChanged; Next is enabled only at exactly six
        // characters, so 5 or 7 leave it disabled.
        btnNext.setEnabled(getInputLength(editInputCode) == 6);
    }
}
