/*
 * Second step of phone registration: it shows the country prefix and number passed in the
 * launching intent's extras, lets the user ask for an SMS code, and verifies a six-character code
 * with the server. Both requests send mobile_prefix, mobile and type "1", and the check also sends
 * verify_code. When the check succeeds, the returned token is put into the extras bundle as
 * verify_code_token and that bundle is handed to PageJumper target 6. The extras must hold
 * mobile_prefix and mobile before onDelayedInit and any click run.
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
import butterknife.OnTextChanged;

import com.frame.base.activity.BaseTitleActivity;
import com.frame.base.callback.response.ResponseCallback;
import com.frame.base.jump.PageJumper;
import com.frame.base.util.other.ToastUtil;
import com.synetra.ehar.R;
import com.synetra.ehar.common.VerifyCodeCounter;
import com.synetra.ehar.common.entity.CodeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * TextWatcher is implemented only so that the code field can drive the next button; the first two
 * watcher callbacks are left empty.
 */
public class RegisterForPhoneCodeActivity extends BaseTitleActivity implements TextWatcher, View.OnClickListener {
    @Bind(R.id.edit_input_code)
    EditText editInputCode;
    @Bind(R.id.btn_code)
    TextView btnCode;
    @Bind(R.id.btn_next)
    Button btnNext;
    @Bind(R.id.txt_input_phone)
    TextView txtInputPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_by_phone_code);
    }

    @Override
    public int getTitleMode() {
        return TITLE_MODE_WITH_TITLE;
    }

    @Override
    public void onContentReady() {
        super.onContentReady();
        setHeaderTitle("");
        setHeaderLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onDelayedInit() {
        // Builds "+", the prefix, two spaces, then the number: prefix 86 and number 5551234 give
        // "+86  5551234". This throws if the intent carries no extras.
        txtInputPhone.setText("+"+getIntent().getExtras().getString("mobile_prefix")+"  "+getIntent().getExtras().getString("mobile"));
    }

    @OnClick({R.id.btn_next, R.id.btn_code})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // The length is checked again here although the button is enabled only at six
                // characters, and a toast explains a wrong length.
                if (isCodeValid()) {
                    showProgress();
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("mobile_prefix", getIntent().getExtras().getString("mobile_prefix"));
                    params.put("mobile", getIntent().getExtras().getString("mobile"));
                    params.put("type", "1");
                    params.put("verify_code", editInputCode.getText().toString());
                    // showProgress ran just above, and onFinish dismisses it. onSuccess casts the
                    // result to CodeToken, so the verify call must deliver that type.
                    VerifyCodeCounter.verifyCode(params, new ResponseCallback() {
                        @Override
                        public void onSuccess(Object t) {
                            handleToken((CodeToken) t);
                        }

                        public void handleToken(CodeToken t) {
                            super.onSuccess(t);
                            Bundle data = getIntent().getExtras();
                            // The next page gets the original extras plus this token from the
                            // verification.
                            data.putString("verify_code_token", t.getVerify_code_token());
                            PageJumper.getInstance().jump(6, data, null);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            dismissProgress();
                        }
                    });

                }
                break;
            case R.id.btn_code:
                // The code button sends no verify_code and shows no progress dialog.
                Bundle data = getIntent().getExtras();
                Map<String, String> params = new HashMap<String, String>();
                params.put("mobile_prefix", data.getString("mobile_prefix"));
                params.put("mobile", data.getString("mobile"));
                params.put("type", "1");
                // A new VerifyCodeCounter is built around btnCode on each tap and sends the SMS
                // request with the same prefix, number and type.
                new VerifyCodeCounter(btnCode).sendSmsCode(params);
                break;
        }
    }

    public boolean isCodeValid() {
        boolean valid= true;
        // Only the length is checked, so any six characters pass, letters included.
        if (editInputCode.getText().toString().length() != 6) {
            ToastUtil.show("请输入正确的验证码");
            valid = false;
        }
        return valid;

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
        // Next stays enabled only at exactly six characters; a seventh character disables it
        // again.
        btnNext.setEnabled(editInputCode.getText().toString().length() == 6);

    }


}
