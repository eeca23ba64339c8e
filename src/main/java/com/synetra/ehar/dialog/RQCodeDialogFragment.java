/*
 * Shows a user's QR code card as a dialog: a custom layout with avatar, name, QR image and close
 * button, or a plain AlertDialog with title and message when the custom view is off. newInstance
 * puts the images and name in static fields and only the custom-view flag in the arguments. So
 * every instance shows the data from the latest newInstance call. The close button notifies a
 * listener given through setCallback, if it is an RQCodeClickListener, then dismisses.
 */
package com.synetra.ehar.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.frame.base.dialog.BaseDialogFragment;
import com.frame.base.util.image.ImageLoader;
import com.frame.base.view.widget.RatioImageView;
import com.synetra.ehar.R;

public class RQCodeDialogFragment extends BaseDialogFragment {

    /**
     * Static and not kept in the arguments, so they are shared by all instances, and a fragment
     * created again later shows whatever newInstance set last.
     */
    private static String avatarUrl;
    private static String userName;
    private static String qrCodeUrl;

    private String message;
    private RQCodeClickListener listener;

    public static RQCodeDialogFragment newInstance(String userAvatarUrl, String userNameStr, String rqCodeUrl, boolean useCustomView) {
        RQCodeDialogFragment frag = new RQCodeDialogFragment();
        Bundle bundle = new Bundle();

        avatarUrl = userAvatarUrl;
        userName = userNameStr;
        qrCodeUrl=rqCodeUrl;

        BaseDialogFragment.putUseCustomView(bundle, useCustomView);
        frag.setArguments(bundle);


        return frag;
    }

    @Override
    protected void setCallback(DialogCallback listener) {
        // A callback of any other type is ignored; listener stays null and the close button only
        // dismisses.
        if (listener instanceof RQCodeClickListener) {
            this.listener = (RQCodeClickListener) listener;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog;
        if (!useCustomView) {
            // Both buttons have empty handlers, so a click only closes the dialog through
            // AlertDialog's default behavior.
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                    .setTitle(title == null ? getString(R.string.app_name) : title)
                    .setMessage(message == null ? " " : message)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .create();
            alertDialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnim;

            dialog = alertDialog;
        } else {
            dialog = super.onCreateDialog(savedInstanceState);
        }
        return dialog;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;
        if (useCustomView) {
            view = inflater.inflate(R.layout.dialog_mine_rq_code, container, false);
            TextView tvName = (TextView) view.findViewById(R.id.txt_mine_name);
            RatioImageView imgUserAvatar=(RatioImageView) view.findViewById(R.id.img_mine_avatar);
            RatioImageView imgRQCode=(RatioImageView) view.findViewById(R.id.img_rq_code);

            ImageLoader.load(avatarUrl,imgUserAvatar);
            ImageLoader.load(qrCodeUrl,imgRQCode);

            tvName.setText(userName);

            view.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The close button's view id is passed as the which argument, and the
                        // listener runs before the dismiss.
                        listener.onClick(getDialog(), v.getId());
                    }
                    RQCodeDialogFragment.this.dismiss();
                }
            });



            // The title feature must be requested before content is set, which DialogFragment does
            // only after onCreateView returns.
            Dialog dialog = getDialog();
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnim;

        } else {
            view = super.onCreateView(inflater, container, savedInstanceState);

        }
        return view;
    }

    @Override
    protected void parseArguments(Bundle args) {
        super.parseArguments(args);
        // Only the plain AlertDialog branch uses message; the custom layout ignores it.
        message = getMessage();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the style is in place before onCreateDialog runs.
        setStyle(STYLE_NORMAL, R.style.CommonWhiteAlertDialog);
    }

    /**
     * Combines the platform click listener with the base DialogCallback, so setCallback can accept
     * it.
     */
    public interface RQCodeClickListener extends
            DialogInterface.OnClickListener, DialogCallback {
    }
}
