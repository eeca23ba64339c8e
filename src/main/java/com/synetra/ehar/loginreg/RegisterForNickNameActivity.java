/*
 * Lets a new user choose a nickname and an optional avatar during registration. The Next button is
 * enabled for names of 1 to 16 characters; on click the incoming extras gain avatar and
 * display_name and are passed on through PageJumper. Tapping the avatar checks read-storage
 * permission, asking with a rationale dialog when the system calls for one, then opens a
 * single-image picker. The chosen file is uploaded through QiniuUploader and the returned key
 * becomes the avatarUrl that Next sends. A granted permission re-enters openImagePicker, and
 * picker results arrive in onActivityResult.
 */
package com.synetra.ehar.loginreg;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.frame.base.activity.BaseTitleActivity;
import com.frame.base.jump.PageJumper;
import com.frame.base.util.image.ImageLoader;
import com.frame.base.util.other.ToastUtil;
import com.frame.base.view.widget.RatioImageView;
import com.synetra.ehar.R;
import com.synetra.ehar.common.QiniuUploader;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.json.JSONObject;

public class RegisterForNickNameActivity extends BaseTitleActivity implements TextWatcher, View.OnClickListener {
    @Bind(R.id.img_mine_avatar)
    RatioImageView imgMineAvatar;
    @Bind(R.id.edit_input_name)
    EditText editInputName;
    @Bind(R.id.btn_next)
    Button btnNext;

    /**
     * Empty until an upload completes, so Next sends an empty avatar if no image was picked or the
     * upload callback failed.
     */
    private String avatarUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_for_nick_name);
    }

    @Override
    public int getTitleMode() {
        return TITLE_MODE_WITH_TITLE;
    }

    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }

    @Override
    public void onContentReady() {
        super.onContentReady();
        setHeaderTitle(getResources().getString(R.string.text_login));
    }

    @Override
    public void onDelayedInit() {
        editInputName.addTextChangedListener(this);
    }

    @OnClick({R.id.img_mine_avatar, R.id.btn_next})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_mine_avatar:
                openImagePicker();
                break;
            case R.id.btn_next:
                if (isNickNameValid()) {
                    // Reuses the extras this page was started with, so values from earlier
                    // registration steps travel on together with the two added keys.
                    Bundle bundle = getIntent().getExtras();
                    bundle.putString("avatar", avatarUrl);
                    bundle.putString("display_name", editInputName.getText().toString());
                    PageJumper.getInstance().jump(8, bundle, null);
                }
                break;
        }
    }

    /**
     * Uses the same 1 to 16 range as afterTextChanged, and on failure also shows a toast before
     * returning false.
     */
    public boolean isNickNameValid() {
        if (editInputName.getText().toString().length() > 0 && editInputName.getText().toString().length() < 17) {
            return true;
        }
        ToastUtil.show("请输入1~16位的昵称");
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // For example 16 characters enable Next and 17 disable it; length counts UTF-16 units, so
        // characters outside the basic plane count twice.
        btnNext.setEnabled(editInputName.getText().toString().length() > 0 && editInputName.getText().toString().length() < 17);
    }

    /**
     * Request code for the picker activity; onActivityResult acts only on this code together with
     * RESULT_OK.
     */
    private static final int REQUEST_IMAGE_PICKER = 2;
    private ArrayList<String> selectedImagePaths;
    protected static final int REQUEST_CODE_SELECT_IMAGE = 102;
    /**
     * Matched in onRequestPermissionsResult so that a grant reopens the picker.
     */
    protected static final int PERMISSION_REQUEST_CODE = 101;

    private void openImagePicker() {
        // The runtime check applies only from Jelly Bean on; when the permission is missing, the
        // picker waits for the grant result instead of opening.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && ActivityCompat.checkSelfPermission
                (this, READ_EXTERNAL_STORAGE) != PERMISSION_GRANTED) {
            requestPermissionWithRationale(READ_EXTERNAL_STORAGE,
                    getString(R.string.mis_permission_rationale), PERMISSION_REQUEST_CODE);
        } else {
            // single() is set after count(9), and origin passes the paths from the previous pick,
            // which are null the first time; the upload below uses only the first returned path.
            MultiImageSelector selector = MultiImageSelector.create(this);
            selector.showCamera(true);
            selector.count(9);
            selector.single();
            selector.origin(selectedImagePaths);
            selector.start(this, REQUEST_IMAGE_PICKER);
        }
    }

    private void requestPermissionWithRationale(final String permission, final String rationale, final int requestCode) {
        // When the system asks for a rationale, a dialog explains it first and only its positive
        // button requests the permission; cancel leaves it ungranted.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.mis_permission_dialog_title)
                    .setMessage(rationale)
                    .setPositiveButton(R.string.mis_permission_dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(RegisterForNickNameActivity.this,
                                    new String[]{permission}, requestCode);
                        }
                    })
                    .setNegativeButton(R.string.mis_permission_dialog_cancel, null)
                    .create().show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                            @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Only a grant reopens the picker; a denial or an empty result does nothing further.
            if (grantResults.length > 0 && grantResults[0] == PERMISSION_GRANTED) {
                // Permission Granted
                openImagePicker();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE_PICKER && resultCode == Activity.RESULT_OK) {
            // select_result holds the picked paths and is kept so the next picker launch can
            // preselect them.
            selectedImagePaths = data.getStringArrayListExtra("select_result");
            QiniuUploader.uploadImage(selectedImagePaths.get(0),new UpCompletionHandler() {
                @Override
                public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
                    try {
                        // The URL joins the eha.server system property, or the default given here,
                        // to the uploaded key with a slash; any exception, such as a missing key,
                        // leaves avatarUrl unchanged and shows a toast.
                        avatarUrl = System.getProperty("eha.server", "http://avatars.example") + "/" + jsonObject.getString("key");
                        ImageLoader.load(avatarUrl,imgMineAvatar);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        ToastUtil.show("头像上传失败");
                    }
                }
            });
        }
    }
}
