/*
 * Shows a loading dialog in one of two modes chosen by the useCustomView argument. In the default
 * mode, onCreateDialog returns a platform ProgressDialog using the message and cancelable setting
 * from the base class, and onCreateView defers to the base. In custom mode the base dialog is
 * kept, and onCreateView inflates a loading layout whose text falls back to a default loading
 * string when no message was stored.
 */
package com.frame.base.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.synetra.ehar.R;

/**
 * <p>函数名: ProgressDialogFragment </p>
 * <p>功能说明: Provide progress dialog UI component. </p>
 **/
public class ProgressDialogFragment extends BaseDialogFragment {

    /**
     * Message and mode go into the arguments so they are restored when the fragment is recreated.
     */
    public static ProgressDialogFragment newInstance(String message, boolean useCustomView) {
        ProgressDialogFragment instance = new ProgressDialogFragment();
        Bundle bundle = new Bundle();
        putMessage(bundle, message);
        putUseCustomView(bundle, useCustomView);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the style is in place before onCreateDialog builds the dialog.
        setStyle(STYLE_NORMAL, R.style.CommonAlertDialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        if (!useCustomView) {

            ProgressDialog progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getMessage());
            progressDialog.setCancelable(cancelable);
            progressDialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnim;
            return progressDialog;

        } else {
            return super.onCreateDialog(savedInstanceState);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view;
        if (useCustomView) {

            view = inflater.inflate(R.layout.common_loading_dialog_layout, container, false);

            TextView mainMessageView = (TextView) view.findViewById(R.id.tv_loading_dialog_msg);
            // getString with a default returns the fallback only when the key is absent or maps to
            // null; otherwise the stored message is shown.
            String msg = getArguments().getString("extra_dialog_message_key",
                    getActivity().getResources().getString(R.string.alert_dialog_loading_str));
            mainMessageView.setText(msg);
            // Both window changes act on the dialog from onCreateDialog, which the fragment builds
            // before it asks for its view.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().getAttributes().windowAnimations = R.style.dialogAnim;
        } else {
            view = super.onCreateView(inflater, container, savedInstanceState);
        }

        return view;
    }
}
