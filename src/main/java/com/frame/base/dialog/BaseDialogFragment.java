package com.frame.base.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

import com.frame.base.activity.BaseActivity;
import com.frame.base.dialog.fragment.BaseFragment;

/**
 * 对话框基类: 参数解析, 从宿主的 DialogManager 取回调
 */
public class BaseDialogFragment extends DialogFragment {

    private static final String KEY_MESSAGE = "extra_dialog_message_key";
    private static final String KEY_USE_CUSTOM_VIEW = "extra_dialog_use_custom_view_key";

    protected boolean useCustomView;
    /**
     * Stays true unless a subclass's parseArguments overwrites it.
     */
    protected boolean cancelable = true;
    protected String title;
    private String message;

    protected static void putMessage(Bundle bundle, String message) {
        bundle.putString(KEY_MESSAGE, message);
    }

    protected static void putUseCustomView(Bundle bundle, boolean useCustomView) {
        bundle.putBoolean(KEY_USE_CUSTOM_VIEW, useCustomView);
    }

    protected String getMessage() {
        return message;
    }

    protected void parseArguments(Bundle arguments) {
        useCustomView = arguments.getBoolean(KEY_USE_CUSTOM_VIEW);
        message = arguments.getString(KEY_MESSAGE);
    }

    /**
     * Called from onCreate with the host callback, which may be null.
     */
    protected void setCallback(DialogCallback callback) {
    }

    /**
     * 宿主(父 BaseFragment, 否则 BaseActivity)的 DialogManager 中登记的回调;
     * 页面重建时对话框先于宿主的 DialogManager 恢复, 此时为 null
     */
    protected DialogCallback getHostCallback() {
        // The parent BaseFragment is checked first. A dialog shown from such a fragment uses the
        // fragment's manager, even inside a BaseActivity.
        Fragment parent = getParentFragment();
        if (parent instanceof BaseFragment) {
            DialogManager manager = ((BaseFragment) parent).dialogManager;
            return manager != null ? manager.callbackHolder.getListener() : null;
        }
        if (getActivity() instanceof BaseActivity) {
            DialogManager manager = ((BaseActivity) getActivity()).dialogManager;
            return manager != null ? manager.callbackHolder.getListener() : null;
        }
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must have been set, and they are parsed before setCallback so that overrides
        // can use the parsed fields.
        parseArguments(getArguments());
        setCallback(getHostCallback());
    }

    public interface DialogCallback {
    }

    public interface OnDialogListener extends DialogCallback {

        void onClick(DialogInterface dialog, int which);
    }
}
