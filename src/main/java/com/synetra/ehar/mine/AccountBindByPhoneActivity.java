/*
 * Lets the user confirm a phone number by SMS code, then either bind it at once or hand the
 * verified token on to another page. Tapping the address label opens a country picker. The
 * picker's choice comes back over RxBus under resultEventKey, and updateCountry sets mobilePrefix,
 * which every later request uses. verifyCode turns the typed code into a CodeToken. When the
 * intent's action is "change", bindWithToken sends it through MineSettingPresenter, and the
 * presenter reports back through the onRequest* callbacks, which store the new number in prefs.
 * Any other action passes the prefix, number and token to page 30.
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
import com.frame.base.callback.response.ResponseCallback;
import com.frame.base.mvp.presenter.BasePresenter;
import com.frame.base.mvp.view.BaseView;
import com.frame.base.util.other.ThemeUtil;
import com.frame.base.util.other.ToastUtil;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.synetra.ehar.R;
import com.synetra.ehar.application.EHAApplication;
import com.synetra.ehar.common.VerifyCodeCounter;
import com.synetra.ehar.common.entity.CodeToken;
import com.synetra.ehar.common.entity.District;
import com.synetra.ehar.mine.presenter.MineSettingPresenter;

import java.util.HashMap;
import java.util.Map;

public class AccountBindByPhoneActivity extends BaseTitleActivity implements View.OnClickListener, BaseView {

    @Bind(R.id.edit_input_phone)
    EditText editInputPhone;
    @Bind(R.id.edit_input_code)
    EditText editInputCode;
    @Bind(R.id.btn_get_code)
    TextView btnGetCode;
    @Bind(R.id.btn_bind)
    Button btnBind;
    @Bind(R.id.txt_addr)
    TextView txtAddr;
    @Bind(R.id.txt_country_code)
    TextView txtCountryCode;

    /**
     * Dialing prefix sent with every request from this screen; it stays "86" until updateCountry
     * receives a District.
     */
    private String mobilePrefix = "86";
    public final String resultEventKey = "result_bind_phone_address";

    @Override
    public BasePresenter getPresenter() {
        return createPresenter();
    }

    @Override
    public Object getHostPresenter() {
        return createPresenter();
    }

    /**
     * getPresenter and getHostPresenter both delegate here, and each call builds a new presenter
     * with this activity as its view.
     */
    public MineSettingPresenter createPresenter() {
        return new MineSettingPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_bind_by_phone);
        // Without registration updateCountry never fires; onDestroy unregisters so the bus stops
        // delivering to a finished activity.
        RxBus.get().register(this);
    }

    @Override
    protected void onDestroy() {
        RxBus.get().unregister(this);
        super.onDestroy();
    }

    /**
     * Replaces the prefix used by the next get-code or bind request, and shows it with a plus
     * sign, e.g. prefix "44" displays "+44", beside the Chinese or English country name depending
     * on ThemeUtil.isChinese().
     */
    @Subscribe(tags = {@Tag(value = resultEventKey)})
    public void updateCountry(District country) {
        mobilePrefix = country.getMobile_prefix();
        txtCountryCode.setText("+" + mobilePrefix);
        txtAddr.setText(ThemeUtil.isChinese() ? country.getName_cn() : country.getName_en());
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
        setHeaderTitle("手机绑定");
    }

    @Override
    public void onDelayedInit() {
        // Change mode pre-fills the phone field from the "mobile" extra and relabels the button.
        if ("change".equals(getIntent().getStringExtra("action"))) {
            editInputPhone.setText(getIntent().getStringExtra("mobile")+"");
            btnBind.setText("绑定");
        }
    }

    @OnClick({R.id.btn_get_code, R.id.btn_bind, R.id.txt_addr})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_code:
                // type "1" is sent both here and in the verify request built for btn_bind.
                Map<String, String> params = new HashMap<>();
                params.put("mobile_prefix", mobilePrefix);
                params.put("mobile", getInputText(editInputPhone));
                params.put("type", "1");
                VerifyCodeCounter codeCounter = new VerifyCodeCounter(btnGetCode);
                codeCounter.sendSmsCode(params);
                break;

            case R.id.btn_bind:
                // Local check before any network call: the code must be exactly 6 characters and
                // the phone longer than 9, so an 11-digit number with "123456" passes while a
                // 9-digit number shows the error toast.
                if (getInputLength(editInputCode) == 6 && getInputLength(editInputPhone) > 9) {
                    showProgress();
                    Map<String, String> params1 = new HashMap<>();
                    params1.put("mobile_prefix", mobilePrefix);
                    params1.put("mobile", getInputText(editInputPhone));
                    params1.put("type", "1");
                    params1.put("verify_code", editInputCode.getText().toString());
                    verifyCode(params1);
                } else {
                    ToastUtil.show("请输入正确的手机号码及验证码");
                }
                break;

            case R.id.txt_addr:
                Bundle args = new Bundle();
                // The page id and event key tell the picker where to post its result, which
                // returns through updateCountry.
                args.putInt("key_state", 0);
                args.putInt("dstid", getPageId());
                args.putString("key_event", resultEventKey);
                PageJumper.getInstance().jump(9, args, null);
                break;
        }
    }

    /**
     * The callback casts the success response to CodeToken. In change mode it binds immediately
     * with the token; otherwise it forwards mobile_prefix, mobile and verify_code_token as extras
     * to page 30.
     */
    public void verifyCode(Map<String, String> params) {
        VerifyCodeCounter.verifyCode(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                CodeToken codeToken = (CodeToken) response;
                super.onSuccess(response);
                // when changing an existing binding, bind directly with the verified token
                if ("change".equals(getIntent().getStringExtra("action"))) {
                    bindWithToken(codeToken.getVerify_code_token());
                    showProgress();
                } else {
                    Bundle args = new Bundle();
                    args.putString("mobile_prefix", mobilePrefix);
                    args.putString("mobile", getInputText(editInputPhone));
                    args.putString("verify_code_token", codeToken.getVerify_code_token());
                    PageJumper.getInstance().jump(30, args, null);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                ToastUtil.show("验证码错误");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Hides the progress shown before the request, after either the success or the
                // failure branch.
                dismissProgress();
            }
        });
    }


    /**
     * The three onRequest* callbacks answer the presenter's bindMobile call made with request code
     * 12.
     */
    @Override
    public void onRequestFailure(int requestCode) {
        ToastUtil.show("绑定失败");
    }

    @Override
    public void onRequestFinish(int requestCode) {
        dismissProgress();
    }

    @Override
    public void onRequestSuccess(Object response, int requestCode) {
        // Prefix and number are saved as two separate edits, each committed synchronously.
        EHAApplication.prefs.edit().putString("mobile_prefix", mobilePrefix).commit();
        EHAApplication.prefs.edit().putString("mobile", getInputText(editInputPhone)).commit();
        ToastUtil.show("绑定成功");
        PageJumper.getInstance().jump(15, null, null);
    }

    /**
     * Sends no password, only the prefix, the current phone field and the verified token.
     */
    private void bindWithToken(String token) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile_prefix", mobilePrefix);
        params.put("mobile", getInputText(editInputPhone));
        params.put("verify_code_token", token);
        ((MineSettingPresenter) ensurePresenter()).bindMobile(params, 12);
    }

}
