/*
 * Receives the WeChat SDK's result after a login authorization request, trades the returned auth
 * code with the game server for login data, and reports the outcome through WXChannel.loginCb.
 * onCreate hands the launching intent to WXChannel.api, which calls onReq or onResp on this
 * activity. onResp reports null at once for denial, cancellation or any other error code. On
 * success it submits the code to ThreadPool, and the callback is then called from inside that
 * Runnable. The activity finishes itself without waiting for the server reply.
 */
package com.quavoto.wxsdk;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.quavoto.WXChannel;
import com.quavoto.plugins.utils.AppConfig;
import com.quavoto.plugins.utils.LogHelper;
import com.quavoto.plugins.utils.NetConnect;
import com.quavoto.plugins.utils.ThreadPool;

import org.json.JSONObject;

public class TomatoWXEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // WXChannel.api must already be set up before this activity starts, since it decodes the
        // intent and calls back onReq or onResp here.
        WXChannel.api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        LogHelper.printI("onReq: transaction=" + baseReq.transaction);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                LogHelper.printI("onResp ERR_AUTH_DENIED");
                WXChannel.loginCb.OnResult(null);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                LogHelper.printI("onResp ERR_USER_CANCEL ");
                WXChannel.loginCb.OnResult(null);
                break;
            case BaseResp.ErrCode.ERR_OK:
                LogHelper.printI("onResp OK");
                if (baseResp instanceof SendAuth.Resp) {
                    // Copied into a final local so the anonymous Runnable can read it after onResp
                    // returns.
                    final String code = ((SendAuth.Resp) baseResp).code;
                    ThreadPool.getThreadPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("gameid", AppConfig.appid);
                                // flag_noreg picks the login type sent here and also, below,
                                // whether the callback gets the whole data object or only its
                                // userid.
                                jsonObject.put("type", WXChannel.flag_noreg ? "weixin_app_noreg" : "weixin_app");
                                // Converted to whole seconds, so 1700000000123 ms is sent as
                                // 1700000000.
                                jsonObject.put("timestamp", System.currentTimeMillis() / 1000L);
                                jsonObject.put("code", code);
                            } catch (Exception e) {
                            }
                            // A reply that is not JSON or lacks the expected fields ends in the
                            // catch below, which reports null.
                            String reply = NetConnect.postJson("https://api.game-server.example/game/index/gamelogin", jsonObject);
                            try {
                                JSONObject jo = new JSONObject(reply);
                                // This is the server's status field, separate from the auth code
                                // sent above; only 200 counts as success.
                                int errcode = jo.getInt("code");
                                if (errcode == 200) {
                                    if (WXChannel.flag_noreg) {
                                        String userData = jo.getJSONObject("data").toString();
                                        LogHelper.printI("wxLogin success ---> data=" + userData);
                                        WXChannel.loginCb.OnResult(userData);
                                    } else {
                                        String userId = jo.getJSONObject("data").getString("userid");
                                        LogHelper.printI("wxLogin success ---> uid=" + userId);
                                        WXChannel.loginCb.OnResult(userId);
                                    }
                                } else {
                                    LogHelper.printI("wxLogin error. msg=游戏服务端返回码：" + errcode);
                                    WXChannel.loginCb.OnResult(null);
                                }
                            } catch (Exception e) {
                                LogHelper.printI("wxLogin error. msg=游戏服务端返回信息： " + reply);
                                WXChannel.loginCb.OnResult(null);
                            }
                        }
                    });
                } else {
                    // For other response types with ERR_OK, the event is only logged and loginCb
                    // is not called.
                    LogHelper.printI("onResp OK:" + baseResp.getClass().getName());
                }
                break;
            default:
                LogHelper.printI("onResp default errCode " + baseResp.errCode);
                WXChannel.loginCb.OnResult(null);
                break;
        }

        // Runs in every branch, even while the server request may still be pending in the pool.
        finish();
    }
}
