/*
 * Collects a feedback message and submits it through MineInfoPresenter.submitFeedback under the
 * "content" key with request code 14. Input must be 10 to 500 characters; otherwise a toast asks
 * again and nothing is sent. A progress indicator is shown before the request and dismissed on
 * failure. On success the user sees a thank-you toast and the screen closes.
 */
package com.synetra.ehar.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.frame.base.activity.BaseTitleActivity;
import com.frame.base.mvp.view.BaseView;
import com.frame.base.mvp.presenter.BasePresenter;
import com.frame.base.util.other.ToastUtil;
import com.synetra.ehar.R;
import com.synetra.ehar.mine.presenter.MineInfoPresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈活动.
 */
public class FeedBackActivity extends BaseTitleActivity implements View.OnClickListener, BaseView  {
    @Bind(R.id.et_feed)
    EditText etFeed;
    @Bind(R.id.btn_submit_feed)
    Button btnSubmitFeed;

    @Override
    public BasePresenter getPresenter() {
        return createPresenter();
    }

    @Override
    public Object getHostPresenter() {
        return createPresenter();
    }

    /**
     * Each call returns a new presenter with this activity as its view.
     */
    public MineInfoPresenter createPresenter() {
        return new MineInfoPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_feed_back);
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
        setHeaderTitle("意见");
    }

    @Override
    public void onDelayedInit() {
    }

    @OnClick(R.id.btn_submit_feed)
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_submit_feed://提交意见
                // The bounds >9 and <501 mean 10 to 500 characters inclusive. A 9-character
                // message shows the toast, and a 10-character one is sent.
                if (getInputLength(etFeed) > 9 && getInputLength(etFeed) < 501) {

                    //提交意见
                    Map<String, String> params = new HashMap<>();
                    params.put("content", getInputText(etFeed));

                    // The progress indicator is shown before the request so the user sees the
                    // submission in flight. onRequestFailure is what hides it again.
                    showProgress();
                    ((MineInfoPresenter) ensurePresenter()).submitFeedback(params, 14);
                } else {
                    ToastUtil.show("请输入您10~500位的宝贵意见");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestFinish(int requestCode) {

    }

    @Override
    public void onRequestSuccess(Object o, int requestCode) {
        ToastUtil.show("非常感谢您的意见，我们将会积极处理");
        // The thank-you toast is shown before leaving, and no server data is read from the result.
        goBack();
    }

    @Override
    public void onRequestFailure(int requestCode) {
        dismissProgress();
    }
}
