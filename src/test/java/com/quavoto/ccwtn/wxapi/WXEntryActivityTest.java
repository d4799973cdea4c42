/*
 * Tests the WeChat login path end to end: a WeChat reply built by WeChatApp starts the wxapi
 * activity, and the result reaching WXChannel.loginCb is checked against the userid that
 * GameServer derives from the posted code. Errors, an empty code and a stopped server must each
 * give null. Other replies and requests must not call the callback.
 */
package com.quavoto.ccwtn.wxapi;

import static org.junit.Assert.*;

import com.quavoto.WXChannel;
import com.quavoto.plugins.utils.LogHelper;
import com.quavoto.stub.GameServer;
import com.quavoto.stub.WeChatApp;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    @Before
    public void setUp() throws Exception {
        GameServer.start();
        WXChannel.init(RuntimeEnvironment.getApplication(), "wx_test");
    }

    private static String login(int errCode, String code) throws Exception {
        CompletableFuture<String> result = new CompletableFuture<>();
        // result::complete keeps the first value passed to the callback; a null still completes
        // the future, so failures return null at once rather than waiting out the 20 seconds.
        WXChannel.loginCb = result::complete;
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        // isFinishing shows the activity called finish during onCreate.
        assertTrue(WeChatApp.answer(resp::toBundle).isFinishing());
        return result.get(20, TimeUnit.SECONDS);
    }

    @Test
    public void login() throws Exception {
        // For errCode 0 and code abc, GameServer answers with UUID.nameUUIDFromBytes of abc, which
        // is the expected result; with flag_noreg set, the result is instead JSON whose type is
        // weixin_app_noreg.
        assertEquals(UUID.nameUUIDFromBytes("abc".getBytes()).toString(), login(0, "abc"));
        WXChannel.flag_noreg = true;
        assertEquals("weixin_app_noreg", new JSONObject(login(0, "abc")).getString("type"));
    }

    @Test
    public void failuresGiveNull() throws Exception {
        for (int errCode : new int[] {-4, -2, -1}) {
            assertNull(login(errCode, "abc"));
        }
        assertNull(login(0, ""));
        // With the server down the request fails, so login must still give null; the finally
        // restarts the server even if the assertion fails.
        GameServer.stop();
        try {
            assertNull(login(0, "abc"));
        } finally {
            GameServer.start();
        }
    }

    @Test
    public void otherAnswerOrRequest() throws Exception {
        // Any loginCb call here fails the test, since neither a SendMessageToWX reply nor a
        // GetMessageFromWX request is a login.
        WXChannel.loginCb = result -> fail(result);
        assertTrue(WeChatApp.answer(new SendMessageToWX.Resp()::toBundle).isFinishing());
        GetMessageFromWX.Req req = new GetMessageFromWX.Req();
        req.transaction = "t1";
        WeChatApp.answer(req::toBundle);
        // The request path is checked only through the log line the activity writes under
        // LogHelper.TAG.
        assertTrue(ShadowLog.getLogsForTag(LogHelper.TAG).stream().anyMatch(log -> log.msg.equals("onReq: transaction=t1")));
    }
}
