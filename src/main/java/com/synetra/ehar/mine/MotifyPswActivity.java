/*
 * Lets the user change the password. The header's save button validates the three fields, shows a
 * progress indicator and sends the old and new passwords through a LoginRegPresenter with request
 * code 15. On success the progress is dismissed and the screen closes; on failure only the
 * progress is dismissed, so the input stays for another try.
 */
package com.synetra.ehar.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;

import com.frame.base.activity.BaseTitleActivity;
import com.frame.base.mvp.presenter.BasePresenter;
import com.frame.base.mvp.view.BaseView;
import com.frame.base.util.other.ToastUtil;
import com.synetra.ehar.R;
import com.synetra.ehar.loginreg.presenter.LoginRegPresenter;

import java.util.HashMap;
import java.util.Map;

public class MotifyPswActivity extends BaseTitleActivity implements BaseView {

    @Bind(R.id.txt_original_psw)
    EditText txtOriginalPsw;
    @Bind(R.id.txt_new_psw)
    EditText txtNewPsw;
    @Bind(R.id.txt_confirm_psw)
    EditText txtConfirmPsw;

    /**
     * Both presenter getters build a fresh LoginRegPresenter on every call rather than returning a
     * stored one.
     */
    @Override
    public BasePresenter getPresenter() {
        return createPresenter();
    }

    @Override
    public Object getHostPresenter(){
        return createPresenter();
    }

    public LoginRegPresenter createPresenter(){
        return new LoginRegPresenter(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_motify_psw);
    }



    @Override
    public int getTitleMode() {
        return TITLE_MODE_WITH_TITLE;
    }

    @Override
    public void onContentReady() {
        super.onContentReady();
        setHeaderTitle(getResString(R.string.text_mine_change_password));
        setHeaderRightTitle(getResources().getString(R.string.text_save));
        setHeaderRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(validatePassword()){
                    showProgress();
                    Map<String, String> map = new HashMap<>();
                    // Only the old and new passwords go into the request map; the confirmation
                    // field is checked locally in validatePassword and is not sent.
                    map.put("old_password", getInputText(txtOriginalPsw));
                    map.put("new_password", getInputText(txtNewPsw));
                    ((LoginRegPresenter) ensurePresenter()).request(map, 15);
                }
            }
        });
    }

    @Override
    public int getBackgroundColor() {
        return getResources().getColor(R.color.app_main_bg_color);
    }

    @Override
    public void onDelayedInit() {

    }

    /**
     * Returns true only when both old and new passwords have 6 to 20 characters inclusive and the
     * confirmation equals the new one exactly. For example, a 5-character new password fails the
     * length check with a toast, and any mismatch is then not reported. The old password is not
     * compared with the new one.
     */
    private boolean validatePassword() {
        boolean validate = false;
        if (getInputLength(txtOriginalPsw)>20 || getInputLength(txtOriginalPsw)<6 || getInputLength(txtNewPsw)>20 || getInputLength(txtNewPsw)<6) {
            ToastUtil.show("密码必须在6~20位之间");
        } else if (!getInputText(txtNewPsw).equals(getInputText(txtConfirmPsw))) {
            ToastUtil.show("新密码不一致");
        } else {
            validate = true;
        }
        return validate;
    }

    @Override
    public void onRequestFinish(int requestCode) {

    }

    @Override
    public void onRequestFailure(int requestCode) {
        dismissProgress();
    }

    @Override
    public void onRequestSuccess(Object data, int requestCode) {
        dismissProgress();
        goBack();
    }
}
