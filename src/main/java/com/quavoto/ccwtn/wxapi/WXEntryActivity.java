package com.quavoto.ccwtn.wxapi;

import com.quavoto.wxsdk.TomatoWXEntryActivity;

/**
 * 微信登陆回调
 */
public class WXEntryActivity extends TomatoWXEntryActivity {
}
