/*
 * Takes all its behavior unchanged from Umeng's WeChat callback activity.
 */
package com.synetra.ehar.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
