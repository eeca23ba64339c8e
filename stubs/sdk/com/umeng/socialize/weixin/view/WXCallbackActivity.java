// Stand-in for Umeng share (WeChat): the callback activity WXEntryActivity extends.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

/**
 * Empty in this stub, unlike Umeng's WXCallbackActivity, which takes the result WeChat sends back
 * and passes it on.
 */
public class WXCallbackActivity extends Activity {
}
