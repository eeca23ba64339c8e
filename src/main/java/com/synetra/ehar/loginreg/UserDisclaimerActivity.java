/*
 * Shows the user disclaimer page in a BaseWebView under a titled header. The address comes from
 * the eha.server system property, or a built-in host when it is unset, with the protocol path
 * added. The page loads when delayed initialisation runs and again on each configuration change.
 * Every load installs a new listener that shows progress while a page loads and tags the view with
 * whether loading is still under way.
 */
package com.synetra.ehar.loginreg;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;

import butterknife.Bind;

import com.frame.base.activity.BaseTitleActivity;
import com.frame.base.util.other.ThemeUtil;
import com.frame.base.view.widget.BaseWebView;
import com.synetra.ehar.R;

public class UserDisclaimerActivity extends BaseTitleActivity {
    @Bind(R.id.webview)
    BaseWebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_disclaimer);

    }

    @Override
    public int getTitleMode() {
        return TITLE_MODE_WITH_TITLE;
    }

    @Override
    public void onContentReady() {
        super.onContentReady();
        setHeaderTitle(getResString(R.string.text_user_disclaimer));

    }

    /**
     * A configuration change reloads the page and replaces the listener set by the previous load.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (ThemeUtil.isDarkMode()) {
            loadProtocolUrl(webview, System.getProperty("eha.server", "http://www.host.example") + "/app.php/Public/protocol");
        } else {
            loadProtocolUrl(webview, System.getProperty("eha.server", "http://www.host.example") + "/app.php/Public/protocol");
        }
    }

    @Override
    public void onDelayedInit() {
        if (ThemeUtil.isDarkMode()) {
            loadProtocolUrl(webview, System.getProperty("eha.server", "http://www.host.example") + "/app.php/Public/protocol");
        } else {
            loadProtocolUrl(webview, System.getProperty("eha.server", "http://www.host.example") + "/app.php/Public/protocol");
        }
    }

    private void loadProtocolUrl(BaseWebView webView, String url) {
        // The listener is set before loadUrl so that the first onPageStarted already shows
        // progress.
        webView.setWebViewClientListener(new BaseWebView.WebViewClientListener() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                showProgress();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                dismissProgress();
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The tag is TRUE while progress is below 100 and FALSE once it reaches 100, e.g.
                // 40 sets TRUE and 100 sets FALSE.
                if (newProgress == 100) {
                    view.setTag(Boolean.FALSE);
                } else {
                    view.setTag(Boolean.TRUE);
                }
            }
        });
        // Only addresses that begin with "http" are loaded; any other string leaves the view
        // unchanged, with the listener still replaced.
        if ((url.startsWith("http") || url.startsWith("https"))) {
            webView.loadUrl(url);
        }
    }
}
