// Stand-in for Easemob (hyphenate-chat): the result callback of login, logout and sends.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
