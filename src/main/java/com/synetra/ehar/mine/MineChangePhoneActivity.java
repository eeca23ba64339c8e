/*
 * Shows the bound phone number and opens the change-phone flow. Both the display and the forwarded
 * bundle take mobile_prefix and mobile from the launching intent, so the caller must supply them;
 * the click jumps to page 27 with action change.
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

public class MineChangePhoneActivity extends BaseTitleActivity {
    @Bind(R.id.txt_bind_phone)
    TextView txtBindPhone;
    @Bind(R.id.btn_change_phone)
    Button btnChangePhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_change_phone);
    }

    @Override
    public int getTitleMode() {
        return TITLE_MODE_WITH_TITLE;
    }

    @Override
    public void onContentReady() {
        super.onContentReady();
        setHeaderTitle("更换手机");
    }

    @Override
    public void onDelayedInit() {
        // Joins prefix and number with two spaces; a missing extra is concatenated as the text
        // null.
        txtBindPhone.setText(getIntent().getStringExtra("mobile_prefix") + "  " + getIntent().getStringExtra("mobile"));
    }

    @Override
    @OnClick(R.id.btn_change_phone)
    public void onClick(View view) {
        // Lets the base title activity handle its own clicks before this screen checks for the
        // change button.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_change_phone:
                Bundle bundle = new Bundle();
                bundle.putString("action", "change");
                bundle.putString("mobile_prefix", getIntent().getStringExtra("mobile_prefix"));
                bundle.putString("mobile", getIntent().getStringExtra("mobile"));
                PageJumper.getInstance().jump(27, bundle, null);
                break;
        }
    }
}
