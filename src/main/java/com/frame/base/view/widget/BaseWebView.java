/*
 * WebView that forwards page start, page finish and loading progress to one listener.
 * setWebViewClientListener installs a new WebViewClient and a new WebChromeClient, each of which
 * runs the default behaviour first and then calls the listener.
 */
package com.frame.base.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView: 页面开始、结束和加载进度通过WebViewClientListener回调
 */
public class BaseWebView extends WebView {

    public BaseWebView(Context context) {
        super(context);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces any clients set earlier. The listener must be non-null, since every callback calls
     * it without a check. Calling setWebViewClient or setWebChromeClient afterwards drops the
     * matching callbacks.
     */
    public void setWebViewClientListener(final WebViewClientListener listener) {
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                listener.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                listener.onPageFinished(view, url);
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                listener.onProgressChanged(view, newProgress);
            }
        });
    }

    public interface WebViewClientListener {
        void onPageStarted(WebView view, String url, Bitmap favicon);

        void onPageFinished(WebView view, String url);

        void onProgressChanged(WebView view, int newProgress);
    }
}
