/*
 * Shows the email bound to the account and opens the change-email flow. The shown address is read
 * from the shared preferences under email, while the button forwards the email extra of the
 * launching intent, so the two can differ. The click goes through PageJumper to page 26 with an
 * action of change.
 */
package com.synetra.ehar.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.frame.base.activity.BaseTitleActivity;
import com.frame.base.jump.PageJumper;
import com.synetra.ehar.R;
import com.synetra.ehar.application.EHAApplication;

public class MineChangeEmailActivity extends BaseTitleActivity implements View.OnClickListener {
    @Bind(R.id.txt_bind_email)
    TextView txtBindEmail;
    @Bind(R.id.btn_change_email)
    Button btnChangeEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_change_email);
    }

    @Override
    public int getBackgroundColor() {
        return getResources().getColor(R.color.app_main_bg_color);
    }

    @Override
    public int getTitleMode() {
        return TITLE_MODE_WITH_TITLE;
    }

    @Override
    public void onContentReady() {
        super.onContentReady();
        setHeaderTitle("绑定邮箱");
    }

    @Override
    public void onDelayedInit() {
        // Falls back to an empty string when no email is stored, so the text view is cleared
        // rather than left showing layout text.
        txtBindEmail.setText(EHAApplication.prefs.getString("email", ""));
    }

    @Override
    @OnClick(R.id.btn_change_email)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_change_email:
                Bundle bundle = new Bundle();
                bundle.putString("action", "change");
                bundle.putString("email", getIntent().getStringExtra("email"));
                PageJumper.getInstance().jump(26, bundle, null);
                break;
        }
    }
}
