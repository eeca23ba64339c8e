/*
 * Shows a titled settings screen with a back button over the app's main background, laid out from
 * activity_im_setting. Three check boxes and a confirm button are bound through ButterKnife
 * annotations, and no handlers are attached to them in this class.
 */
package com.synetra.ehar.im;

import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.Bind;

import com.frame.base.activity.BaseTitleActivity;
import com.synetra.ehar.R;

public class ImSettingActivity extends BaseTitleActivity {
    @Bind(R.id.cb_block)
    CheckBox cbBlock;
    @Bind(R.id.cb_delete)
    CheckBox cbDelete;
    @Bind(R.id.cb_black_list)
    CheckBox cbBlackList;
    @Bind(R.id.btn_confirm)
    Button btnConfirm;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_setting);
    }

    /**
     * Nothing is deferred here; the header title is set in onContentReady.
     */
    @Override
    public void onDelayedInit() {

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
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    public void onContentReady() {
        super.onContentReady();
       setHeaderTitle(getResString(R.string.text_set));

    }
}
