package com.frame.base.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.frame.base.app.BaseApplication;
import com.frame.base.dialog.DialogManager;
import com.frame.base.jump.PageJumper;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.Holder;
import com.orhanobut.dialogplus.OnClickListener;
import com.synetra.ehar.R;

/**
 * 页面基类: 对话框管理, 权限申请, 输入与资源辅助方法
 */
public class BaseActivity extends AppCompatActivity {

    public DialogManager dialogManager;

    private PermissionCallback permissionCallback;
    private int permissionRequestCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The manager is built with the saved state so that a recreated page can restore it.
        // getHostCallback in BaseDialogFragment reads this field and returns null until it is set.
        dialogManager = new DialogManager(getSupportFragmentManager(), savedInstanceState);
        dialogManager.bindListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page resumed last owns both the application-wide dialog manager and PageJumper's
        // current activity. A page that resumes replaces the previous page in both.
        BaseApplication.getInstance().dialogManager = dialogManager;
        PageJumper.getInstance().setCurrentActivity(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The callback holder's state goes into outState, which the DialogManager constructor
        // receives again in onCreate when the page is recreated.
        dialogManager.callbackHolder.saveState(outState);
    }

    public void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    public String getResString(int resId) {
        return getResources().getString(resId);
    }

    public void goBack() {
        finish();
    }

    /**
     * 本页面在路由表中的 id
     */
    public int getPageId() {
        // The lookup uses the runtime class, so each subclass gets its own id.
        return PageJumper.getInstance().getPageId(getClass());
    }

    public String getInputText(TextView view) {
        // Leading and trailing whitespace are dropped. For example, "  ab " gives "ab", and
        // getInputLength on it gives 2.
        return view.getText().toString().trim();
    }

    public int getInputLength(TextView view) {
        return getInputText(view).length();
    }

    public void focusInput(EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 显示加载框
     */
    public void showProgress() {
        dialogManager.showProgress(getResString(R.string.alert_dialog_loading_str), true);
    }

    /**
     * 隐藏加载框
     */
    public void dismissProgress() {
        dialogManager.dismissProgress();
    }

    /**
     * If nothing is missing, the callback runs synchronously before this returns; with no
     * permissions passed, onGranted always runs. Only one request is tracked, so a second pending
     * call replaces the earlier callback and request code.
     */
    public void checkPermissions(String rationale, PermissionCallback callback, int requestCode, String... permissions) {
        boolean granted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            callback.onGranted();
        } else {
            permissionCallback = callback;
            permissionRequestCode = requestCode;
            ActivityCompat.requestPermissions(this, permissions, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A result is used only if its request code matches the latest request. The callback is
        // cleared before it runs, so repeated results are ignored and a request started inside the
        // callback keeps its own callback.
        if (permissionCallback != null && requestCode == permissionRequestCode) {
            PermissionCallback callback = permissionCallback;
            permissionCallback = null;
            // An empty result array, as from an interrupted request, counts as denied.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            if (granted) {
                callback.onGranted();
            } else {
                callback.onDenied();
            }
        }
    }

    /**
     * 创建并显示对话框, gravity 为 0 时居中
     */
    public DialogPlus createDialog(Holder holder, int gravity, OnClickListener listener) {
        // A gravity of 0 means centered. The dialog is shown before it is returned.
        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(holder)
                .setGravity(gravity == 0 ? Gravity.CENTER : gravity)
                .setOnClickListener(listener)
                .create();
        dialog.show();
        return dialog;
    }

    /**
     * 创建并显示底部对话框
     */
    public DialogPlus buildBottomDialog(Holder holder, int gravity, OnClickListener listener) {
        // 0 becomes BOTTOM here, so createDialog never centers a bottom dialog.
        return createDialog(holder, gravity == 0 ? Gravity.BOTTOM : gravity, listener);
    }

    public void showDialog(DialogPlus dialog) {
        dialog.show();
    }

    public void dismissDialog(DialogPlus dialog) {
        dialog.dismiss();
    }

    public Object getHostPresenter() {
        return null;
    }

    public void initViews() {
    }

    public void onContentReady() {
    }

    public void onLoadEmpty() {
    }

    public int getBackgroundColor() {
        return Color.WHITE;
    }

    protected boolean isNavigationPage() {
        return false;
    }

    public void initData() {
    }

    public void initView() {
    }

    public void initListener() {
    }

    public void setupToolbar() {
    }

    public void loadData() {
    }

    public int getLayoutId() {
        return 0;
    }

    public interface PermissionCallback {

        void onGranted();

        void onDenied();
    }
}
