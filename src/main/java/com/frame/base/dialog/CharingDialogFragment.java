/*
 * Shows a dialog fragment with a single message and a confirm button, inflated from a custom
 * layout, and reports the confirm click to a ChargeConfirmListener. newInstance stores the message
 * in the arguments Bundle through putMessage, and onCreateView reads it back under
 * "extra_dialog_message_key". The listener arrives through setCallback and is kept only when it
 * has the right type.
 */
package com.frame.base.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.synetra.ehar.R;

public class CharingDialogFragment extends BaseDialogFragment {

    private String message;

    private CharingDialogFragment.ChargeConfirmListener listener;

    /**
     * Arguments are set on the fragment so they survive recreation; the useCustomView flag is
     * stored but does not change which layout this class inflates.
     */
    public static CharingDialogFragment newInstance(String message,boolean useCustomView) {
        CharingDialogFragment instance = new CharingDialogFragment();
        Bundle bundle=new Bundle();
        putMessage(bundle,message);
        putUseCustomView(bundle,useCustomView);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    protected void setCallback(DialogCallback listener) {
        // Any other callback type is ignored, leaving listener null, so a confirm click only
        // closes the dialog.
        if (listener instanceof CharingDialogFragment.ChargeConfirmListener)
            this.listener = (ChargeConfirmListener) listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.layout_group_service_free_remind, container, false);
        TextView textView = (TextView) view.findViewById(R.id.txt_free_remind_content);
        textView.setText(getArguments().getString("extra_dialog_message_key"));

        view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                // Dismiss runs first, then the listener gets the clicked button view; with no
                // listener the click only closes the dialog.
                dismiss();
                if (listener != null)
                    listener.onConfirm(view);
            }
        });
        // Title removal and the window animation act on the dialog from onCreateDialog, which the
        // fragment has already built when it asks for its view.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.dialogAnim;

        return view;
    }

    @Override
    protected void parseArguments(Bundle arguments) {
        super.parseArguments(arguments);
        message = getMessage();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the style is in place before onCreateDialog builds the dialog.
        setStyle(STYLE_NORMAL, R.style.CommonWhiteAlertDialog);
    }

    public interface ChargeConfirmListener extends BaseDialogFragment.DialogCallback {

        /**
         * 确认
         */
        void onConfirm(View view);
    }
}
