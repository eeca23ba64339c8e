package com.frame.base.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.synetra.ehar.R;
import com.synetra.ehar.view.CommonRemindView;

/**
 * 确认对话框: 标题, 内容, 取消(left)与确认(right)按钮; 点击回调 R.id.btn_true / R.id.btn_cancel
 */
public class ConfirmDialogFragment extends BaseDialogFragment {

    private String left;
    private String right;
    private int type;

    public static ConfirmDialogFragment newInstance(String content, String left, String right, String title, boolean cancelable) {
        // Type 0 is the default content gravity.
        return newInstance(content, left, 0, right, title, cancelable);
    }

    public static ConfirmDialogFragment newInstance(String content, String left, int type, String right, String title, boolean cancelable) {
        ConfirmDialogFragment instance = new ConfirmDialogFragment();
        Bundle bundle = new Bundle();
        putMessage(bundle, content);
        bundle.putString("left", left);
        bundle.putInt("type", type);
        bundle.putString("right", right);
        bundle.putString("title", title);
        bundle.putBoolean("cancelable", cancelable);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    protected void parseArguments(Bundle arguments) {
        super.parseArguments(arguments);
        left = arguments.getString("left");
        type = arguments.getInt("type");
        right = arguments.getString("right");
        title = arguments.getString("title");
        // Absent keys read as false, but newInstance always writes this key.
        cancelable = arguments.getBoolean("cancelable");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created. setCancelable uses the flag that
        // super.onCreate has just parsed.
        setStyle(STYLE_NORMAL, R.style.CommonWhiteAlertDialog);
        setCancelable(cancelable);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CommonRemindView view = new CommonRemindView(getActivity());
        view.setTitle(title).setRemindText(getMessage()).setTrueButtonText(right).setCancelButtonText(left);
        // type comes from arguments and is 0 unless the six-argument newInstance set it.
        view.setContentGravity(type);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 回调在 show() 之后才登记到 DialogManager, 所以点击时再取
                DialogCallback callback = getHostCallback();
                // Callbacks that are not OnDialogListener are skipped. The dialog is dismissed
                // after every click either way.
                if (callback instanceof OnDialogListener) {
                    ((OnDialogListener) callback).onClick(getDialog(), v.getId());
                }
                dismiss();
            }
        });
        // The no-title feature must be requested before the dialog's content is set, which happens
        // after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.dialogAnim;
        return view;
    }
}
