/*
 * Shows the about-us screen under a titled header and opens either the platform-service page or
 * the feedback page, depending on which entry is tapped. Butter Knife binds the two entries and
 * routes their clicks to onClick.
 */
package com.synetra.ehar.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.frame.base.activity.BaseTitleActivity;
import com.synetra.ehar.R;

public class AboutOurActivity extends BaseTitleActivity implements View.OnClickListener {
    @Bind(R.id.btn_app_service)
    TextView btnAppService;
    @Bind(R.id.btn_app_feedback)
    TextView btnAppFeedback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_our);
    }

    @Override
    public int getTitleMode() {
        return TITLE_MODE_WITH_TITLE;
    }

    @Override
    public void onDelayedInit() {

    }

    @Override
    public void onContentReady() {
        super.onContentReady();
        // Called after super.onContentReady, so the base class's content setup runs before the
        // title is set.
        setHeaderTitle(getResString(R.string.text_about_us));
    }

    @Override
    public int getBackgroundColor() {
        return getResources().getColor(R.color.app_main_bg_color);
    }

    @Override
    @OnClick({R.id.btn_app_service, R.id.btn_app_feedback})
    public void onClick(View v) {
        // Any other view id is ignored.
        switch (v.getId()) {
            case R.id.btn_app_service:
                startActivity(new Intent(this, PlatformServiceActivity.class));
                break;
            case R.id.btn_app_feedback:
                startActivity(new Intent(this, FeedBackActivity.class));
                break;
        }
    }
}
