/*
 * Keeps WeChat login state in static fields shared across the app: init creates the IWXAPI for an
 * app id and registers it, and loginCb receives each login result.
 */
package com.quavoto;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXChannel {
    public static IWXAPI api;
    public static LoginCallback loginCb;
    public static boolean flag_noreg;

    public interface LoginCallback {
        void OnResult(String result);
    }

    public static void init(Context context, String wxAppId) {
        api = WXAPIFactory.createWXAPI(context, wxAppId);
        api.registerApp(wxAppId);
    }
}
