/*
 * Lets the user edit the profile introduction. onDelayedInit fills the field from the
 * "introduction" pref. The header's right button validates the text and sends it to
 * MineEditPresenter with request code 13. onRequestSuccess stores the returned text, posts it on
 * "update_mine_mood" for the profile screen and closes the page, while a failed request shows a
 * confirm dialog instead.
 */
package com.synetra.ehar.mine;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;

import com.frame.base.activity.BaseTitleActivity;
import com.frame.base.mvp.presenter.BasePresenter;
import com.frame.base.util.other.InputUtil;
import com.frame.base.util.other.ToastUtil;
import com.hwangjr.rxbus.RxBus;
import com.synetra.ehar.R;
import com.synetra.ehar.application.EHAApplication;
import com.synetra.ehar.mine.callback.MineEditCallback;
import com.synetra.ehar.mine.entity.MineEditResultDo;
import com.synetra.ehar.mine.presenter.MineEditPresenter;

import java.util.HashMap;
import java.util.Map;

public class EditMoodActivity extends BaseTitleActivity implements View.OnClickListener, MineEditCallback<MineEditResultDo> {

    @Bind(R.id.et_mine_mood)
    EditText etMineMood;

    @Override
    public BasePresenter getPresenter() {
        return createPresenter();
    }

    @Override
    public Object getHostPresenter() {
        return createPresenter();
    }

    public MineEditPresenter createPresenter() {
        // Registers this activity as the callback for the save request's success, failure and
        // finish.
        return new MineEditPresenter(null, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_mood);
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
        setHeaderTitle(getResString(R.string.text_mine_feeling));
        setHeaderRightTitle(getResources().getString(R.string.text_save));
        setHeaderRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only text fails the first check; the length limit uses the untrimmed
                // text, so up to 120 characters pass and 121 fail.
                if (etMineMood.getText().toString().trim().length() > 0
                        && etMineMood.getText().toString().length() < 121) {
                    // Shown here and dismissed by onRequestSuccess or onRequestFinish.
                    showProgress();
                    Map<String, String> map = new HashMap<>();
                    map.put("introduction", etMineMood.getText().toString().trim());
                    ((MineEditPresenter) ensurePresenter()).saveMineEdit(map, 13);
                } else {
                    ToastUtil.show(getResString(R.string.text_mine_feeling_limited_120_words_hint));
                }
            }
        });
    }

    @Override
    public void onDelayedInit() {
        // Uses the same 120 limit as the save check.
        InputUtil.setMaxLength(etMineMood, 120);
        etMineMood.setText(EHAApplication.prefs.getString("introduction", ""));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Override
    public void onMineEditSuccess(MineEditResultDo output) {

    }

    @Override
    public void onRequestSuccess(MineEditResultDo output, int requestCode) {
        // Stores the server's version of the text, so the next opening shows what was actually
        // saved.
        EHAApplication.prefs.edit().putString("introduction", output.getIntroduction()).commit();
        dismissProgress();
        RxBus.get().post("update_mine_mood", output.getIntroduction());
        // Leaves the page only after the pref is written and the update posted.
        goBack();
    }

    @Override
    public void onRequestFailure(int requestCode) {
        // The confirm dialog opens 200 ms after the failure callback rather than at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialogManager.showConfirm(getResString(R.string.text_error_expression_symbol), getResString(R.string.text_ok), null, null, true, null);
            }
        }, 200);
    }

    @Override
    public void onRequestFinish(int requestCode) {
        // Closes the progress opened by the save button.
        dismissProgress();
    }
}
