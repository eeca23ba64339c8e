/*
 * Adapts an RxJava Subscriber over ShowApiResponse results to a ResultCallback. A status of 1
 * forwards the payload to onSuccess. Any other status goes to onFailure as a Throwable built from
 * the code and message, and known codes also show a toast or, for 99002, a confirm dialog that
 * jumps to page 4. onError reports failure and then finish itself, because RxJava ends a stream
 * with either onError or onCompleted, never both. All callback and UI work is skipped when no
 * listener was given.
 */
package com.frame.base.callback.subscriber;

import android.content.DialogInterface;
import android.util.Log;

import com.frame.base.callback.ResultCallback;
import com.frame.base.callback.entity.ShowApiResponse;
import com.frame.base.dialog.ConfirmDialogFragment;
import com.frame.base.jump.PageJumper;
import com.frame.base.util.other.ToastUtil;
import com.synetra.ehar.R;
import com.synetra.ehar.application.EHAApplication;

import rx.Subscriber;

/**
 * 网络请求订阅器
 */

public class ApiResponseSubscriber<T extends ShowApiResponse> extends Subscriber<T> {

    /**
     * Receiver of every outcome; may be null, in which case onNext ignores responses entirely,
     * including the toasts and the login dialog.
     */
    protected ResultCallback listener;

    /**
     * Protected, so only subclasses or classes in this package can create one.
     */
    protected ApiResponseSubscriber(ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onCompleted() {

        if (this.listener != null)
            this.listener.onFinish();

    }

    @Override
    public void onError(Throwable e) {
        Log.d("yqy", " onError  " + e.toString());
        if (this.listener != null) {
            // Failure is reported before finish, so the caller sees the error before any
            // end-of-request handling.
            this.listener.onFailure(e);
            this.listener.onFinish();
        }

    }

    @Override
    public void onNext(T t) {

        if (this.listener != null) {

            // Only status 1 counts as success; e.g. a non-1 status with code "10001" reaches
            // onFailure with the text "10001  " followed by the server message, then shows the
            // matching toast.
            if (1 == t.getStatus()) {

                this.listener.onSuccess(t.getData());

            } else {

                // onFailure runs before any toast or dialog below, for every non-1 status; codes
                // with no matching branch get no UI at all.
                this.listener.onFailure(new Throwable(t.getCode() + "  " + t.getMessage()));
                if ("10001".equals(t.getCode())) {
                    ToastUtil.show(R.string.text_account_or_password_error);
                } else if ("10002".equals(t.getCode())) {
                    ToastUtil.show(R.string.text_account_is_not_registered);
                } else if ("10003".equals(t.getCode())) {
                    ToastUtil.show(R.string.text_password_length_is_wrong);
                } else if ("10004".equals(t.getCode())) {
                    // 该错误码不提示
                } else if ("10005".equals(t.getCode())) {
                    ToastUtil.show(R.string.text_mobile_phones_have_been_binding);
                } else if ("10006".equals(t.getCode())) {
                    ToastUtil.show(R.string.text_phone_error);
                } else if ("10007".equals(t.getCode())) {
                    ToastUtil.show(R.string.text_verification_code_error);
                } else if ("10008".equals(t.getCode())) {
                    ToastUtil.show(R.string.text_mobile_phone_binding_errors);
                } else if ("10009".equals(t.getCode())) {
                    ToastUtil.show(R.string.text_the_original_password_error);
                } else if ("99002".equals(t.getCode())) {//用户未登录，
                    // The dialog path relies on the application instance and its dialog manager;
                    // if anything in it throws, the fallback shows a timeout toast and jumps
                    // straight to the same page without asking.
                    try {
                        // When peekInstance returns null, nothing is shown and no jump happens.
                        if (EHAApplication.peekInstance() != null) {
                            EHAApplication.peekInstance().dialogManager.showConfirm(
                                    EHAApplication.peekInstance().getResString(R.string.text_login_exception_msg),
                                    null,
                                    EHAApplication.peekInstance().getResString(R.string.text_comfirm),
                                    EHAApplication.peekInstance().getResString(R.string.text_login_exception_title),
                                    false, new ConfirmDialogFragment.OnDialogListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            // The jump happens only when the dialog's button is
                                            // clicked, not when the dialog is shown.
                                            PageJumper.getInstance().jump(4, null, null);
                                        }
                                    });
                        }
                    } catch (Exception e) {
                        ToastUtil.show(R.string.text_login_timeout);
                        PageJumper.getInstance().jump(4, null, null);
                    }
                } else if ("20000".equals(t.getCode())) {
                    ToastUtil.show(R.string.text_have_been_submitted_application);
                } else if ("20001".equals(t.getCode())) {
                    ToastUtil.show(R.string.text_has_become_a_friend);
                } else if ("20002".equals(t.getCode())) {
                    ToastUtil.show(R.string.text_does_not_add_you_as_a_friend);
                } else if ("20003".equals(t.getCode())) {
                    ToastUtil.show(R.string.text_has_joined_blacklist);
                } else if ("99010".equals(t.getCode())) {
                    ToastUtil.show(R.string.text_does_not_have_the_permission);
                } else if ("40000".equals(t.getCode())) {
                    ToastUtil.show(R.string.text_for_the_current_group);
                } else if ("40001".equals(t.getCode())) {
                    ToastUtil.show(R.string.text_has_joined_group);
                }
            }

        }

    }
}
