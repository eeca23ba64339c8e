/*
 * Requests an SMS or email verification code and turns the given TextView into a 60-second
 * countdown, and separately checks a mobile code. Both send methods funnel into send, which first
 * saves the button's text and disables it. It then starts a CountDownTimer that ticks every second
 * and subscribes to the request on an IO thread, with results on the main thread. Either the timer
 * finishing or the request failing calls restore, which puts the saved text back and re-enables
 * the button.
 */
package com.synetra.ehar.common;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.frame.base.callback.ResultCallback;
import com.frame.base.callback.entity.ShowApiResponse;
import com.frame.base.callback.response.ResponseCallback;
import com.frame.base.callback.subscriber.ApiResponseSubscriber;
import com.frame.base.util.ParamsConverter;
import com.synetra.ehar.common.entity.CodeToken;
import com.synetra.ehar.server.ApiManager;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 发送短信/邮箱验证码并倒计时 60 秒,校验手机验证码
 */
public class VerifyCodeCounter {
    private TextView button;
    /**
     * The button text from before the countdown, captured again at every send so restore can show
     * it.
     */
    private CharSequence label;
    /**
     * Kept so the failure handler can cancel the running countdown.
     */
    private CountDownTimer timer;

    public VerifyCodeCounter(TextView button) {
        this.button = button;
    }

    public void sendSmsCode(Map<String, String> params) {
        send(ApiManager.getApiService().sendMobileCode(ParamsConverter.convert(params)));
    }

    public void sendEmailCode(Map<String, String> params) {
        send(ApiManager.getApiService().sendEmailCode(ParamsConverter.convert(params)));
    }

    private void send(Observable<ShowApiResponse> request) {
        label = button.getText();
        button.setEnabled(false);
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds the remaining time up to whole seconds: 59,400 ms gives (59400 + 999) /
                // 1000 = 60, so the label reads "60s" at first, and 400 ms gives 1, so it shows
                // "1s" rather than "0s".
                button.setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                restore();
            }
        }.start();
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiResponseSubscriber<ShowApiResponse>(new ResponseCallback() {
                    @Override
                    public void onFailure(Throwable e) {
                        // Cancelling before restoring stops later ticks from overwriting the
                        // restored label.
                        timer.cancel();
                        restore();
                    }
                }) {
                });
    }

    private void restore() {
        button.setText(label);
        button.setEnabled(true);
    }

    /**
     * Static and independent of any button; the CodeToken response goes only to the caller's
     * callback, on the main thread.
     */
    public static void verifyCode(Map<String, String> params, ResultCallback callback) {
        ApiManager.getApiService().checkMobileCode(ParamsConverter.convert(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiResponseSubscriber<ShowApiResponse<CodeToken>>(callback) {
                });
    }
}
