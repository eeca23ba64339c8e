/*
 * Shows whether a phone number and an email are bound, reading both from the application's shared
 * preferences. Tapping either entry jumps to a different page depending on whether a value is
 * already stored. onDelayedInit fills the state labels, and onClick picks the jump target.
 */
package com.synetra.ehar.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.frame.base.activity.BaseTitleActivity;
import com.frame.base.jump.PageJumper;
import com.synetra.ehar.R;
import com.synetra.ehar.application.EHAApplication;

public class AccountBindActivity extends BaseTitleActivity implements View.OnClickListener {
    @Bind(R.id.txt_bind_phone_state)
    TextView txtBindPhoneState;
    @Bind(R.id.item_bind_by_phone)
    FrameLayout itemBindByPhone;
    @Bind(R.id.txt_bind_email_state)
    TextView txtBindEmailState;
    @Bind(R.id.item_bind_by_email)
    FrameLayout itemBindByEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_bind);
    }

    @Override
    public int getTitleMode() {
        return TITLE_MODE_WITH_TITLE;
    }

    @Override
    public void onContentReady() {
        super.onContentReady();
        setHeaderTitle("账号绑定");
    }

    @Override
    public int getBackgroundColor() {
        return getResources().getColor(R.color.app_main_bg_color);
    }

    @Override
    public void onDelayedInit() {
        // When a preference is absent the label keeps its layout text; a stored empty string is
        // still a non-null value and replaces it.
        if (EHAApplication.prefs.getString("email", null) != null) {
            txtBindEmailState.setText(EHAApplication.prefs.getString("email", null));
        }
        if (EHAApplication.prefs.getString("mobile", null) != null) {
            txtBindPhoneState.setText(EHAApplication.prefs.getString("mobile", null));
        }
    }

    @Override
    @OnClick({R.id.item_bind_by_phone, R.id.item_bind_by_email})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_bind_by_phone:
                // Both null and empty count as unbound here, while onDelayedInit only checks for
                // null.
                if (EHAApplication.prefs.getString("mobile", null) != null && EHAApplication.prefs.getString("mobile", null).length() > 0) {
                    // With a number stored, page 29 receives the prefix and the number, each
                    // defaulting to an empty string if missing.
                    Bundle bundle = new Bundle();
                    bundle.putString("mobile_prefix", EHAApplication.prefs.getString("mobile_prefix", ""));
                    bundle.putString("mobile", EHAApplication.prefs.getString("mobile", ""));
                    PageJumper.getInstance().jump(29, bundle, null);
                } else {
                    Bundle bundle = new Bundle();
                    // Without a stored number, page 27 opens with the action "bind".
                    bundle.putString("action", "bind");
                    PageJumper.getInstance().jump(27, bundle, null);
                }
                break;
            case R.id.item_bind_by_email:
                // Email follows the same rule: a stored non-empty value opens page 28, otherwise
                // page 26 opens, and neither jump passes a bundle.
                if (EHAApplication.prefs.getString("email", null) != null && EHAApplication.prefs.getString("email", null).length() > 0) {
                    PageJumper.getInstance().jump(28, null, null);
                } else {
                    PageJumper.getInstance().jump(26, null, null);
                }
                break;
        }
    }
}
