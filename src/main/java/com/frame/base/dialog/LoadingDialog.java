/*
 * Shows a loading message in a themed dialog and closes it with a short shrink-and-fade animation
 * instead of closing at once. The layout and message view exist only after onCreate, so setMessage
 * has no effect before then. dismiss builds the animation once, reuses it on later calls, and
 * performs the real dismiss only from the animation's end listener.
 */
package com.frame.base.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.frame.base.jump.PageJumper;
import com.synetra.ehar.R;

public class LoadingDialog extends BaseDialog {

    private TextView messageView;


    private View mainLayout;
    private AnimatorSet animatorSet;
    public LoadingDialog(Activity activity) {
        this(activity, false);
    }
    /**
     * With isBackQuit true, cancelling the dialog, for example with the back key, also navigates
     * back a page through PageJumper.
     */
    public LoadingDialog(Activity activity, boolean isBackQuit) {
        super(activity, R.style.App_CommonLoadingDialog);
        if (isBackQuit)
            setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    PageJumper.getInstance().back();
                }
            });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_loading_dialog_layout);

        messageView = (TextView) findViewById(R.id.tv_loading_dialog_msg);
        mainLayout=findViewById(R.id.ll_common_loading_dialog_main_layout);

    }

    /**
     * 设置文本內容
     *
     * @param message message
     */
    public void setMessage(String message) {
        // Null until onCreate has run.
        if (null != messageView) {
            messageView.setText(message);
        }
    }

    @Override
    public void dismiss() {
        // The AnimatorSet is built on the first dismiss and kept, so each later call restarts the
        // same animation.
        if(null==animatorSet){
            ObjectAnimator animScaleX=ObjectAnimator.ofFloat(mainLayout,"scaleX",1.0f,0.8f);
            ObjectAnimator animScaleY=ObjectAnimator.ofFloat(mainLayout,"scaleY",1.0f,0.8f);
            ObjectAnimator animAlpha=ObjectAnimator.ofFloat(mainLayout,"alpha",1.0f,0.8f);

            animatorSet=new AnimatorSet();
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mainLayout.clearAnimation();
                    // Calls the base dismiss directly; calling this.dismiss here would start the
                    // animation again.
                    LoadingDialog.super.dismiss();
                }
            });

            animatorSet.playTogether(animScaleX,animScaleY,animAlpha);
            // Scale X, scale Y and alpha all go from 1.0 to 0.8 together over 400 ms.
            animatorSet.setDuration(400);
        }

        animatorSet.start();


    }
}
