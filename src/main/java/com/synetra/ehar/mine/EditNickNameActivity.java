/*
 * Lets the user change the display name. The field starts from the "name" pref, and tapping the
 * header's right title runs onClick, which checks the length and sends display_name to
 * MineEditPresenter with request code 13. On success the returned name is posted on
 * "update_nick_name" for the profile screen, stored in prefs and the page closes, while
 * onRequestFailure is empty.
 */
package com.synetra.ehar.mine;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;

import com.frame.base.activity.BaseTitleActivity;
import com.frame.base.mvp.presenter.BasePresenter;
import com.frame.base.util.other.ToastUtil;
import com.hwangjr.rxbus.RxBus;
import com.synetra.ehar.R;
import com.synetra.ehar.application.EHAApplication;
import com.synetra.ehar.mine.callback.MineEditCallback;
import com.synetra.ehar.mine.entity.MineEditResultDo;
import com.synetra.ehar.mine.presenter.MineEditPresenter;

import java.util.HashMap;
import java.util.Map;

public class EditNickNameActivity extends BaseTitleActivity implements View.OnClickListener, MineEditCallback<MineEditResultDo> {
    @Bind(R.id.et_nick_name)
    EditText etNickName;

    @Override
    public BasePresenter getPresenter() {
        return createPresenter();
    }

    @Override
    public Object getHostPresenter() {
        return createPresenter();
    }

    public MineEditPresenter createPresenter() {
        return new MineEditPresenter(null, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_motify_nick_name);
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
        setHeaderTitle(getResString(R.string.user_name));
        setHeaderRightTitle(getResString(R.string.text_save));
        // The header's right title routes to this activity's onClick, handled under
        // txt_header_right.
        setHeaderRightClickListener(this);
    }

    @Override
    public void onDelayedInit() {
        etNickName.setText(EHAApplication.prefs.getString("name", ""));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_header_right:
                // Accepts 1 to 16 characters of untrimmed text, so a name of only spaces passes; 0
                // or 17 and more show the toast.
                if (etNickName.getText().toString().length() > 0
                        && etNickName.getText().toString().length() < 17) {
                    showProgress();
                    Map<String, String> map = new HashMap<>();
                    map.put("display_name", etNickName.getText().toString());
                    ((MineEditPresenter) ensurePresenter()).saveMineEdit(map, 13);
                } else {
                    ToastUtil.show("请输入2~16位字符的昵称");
                }
                break;
        }
    }

    @Override
    public void onMineEditSuccess(MineEditResultDo output) {

    }

    @Override
    public void onRequestSuccess(MineEditResultDo output, int requestCode) {
        dismissProgress();
        // Posts the server's returned name, not the typed one, so the profile row matches what was
        // saved.
        RxBus.get().post("update_nick_name", output.getDisplay_name());
        SharedPreferences.Editor editor = EHAApplication.prefs.edit();
        editor.putString("name", output.getDisplay_name());
        editor.commit();
        // Leaves only after the name is posted and written to the "name" pref.
        goBack();
    }

    @Override
    public void onRequestFailure(int requestCode) {

    }

    @Override
    public void onRequestFinish(int requestCode) {
        // Closes the progress opened by the save tap.
        dismissProgress();
    }
}
