// Stand-in for the WeChat app: answers as WeChat does and starts the activity that its intent names.
// Its test is the README's start command.
package com.quavoto.stub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quavoto.WXChannel;
import com.quavoto.plugins.utils.AppConfig;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.cocos2d.idiom.BuildConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class WeChatApp {
    public static Activity answer(Consumer<Bundle> message) throws Exception {
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = BuildConfig.APPLICATION_ID;
        args.bundle = new Bundle();
        message.accept(args.bundle);
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        // Only onCreate runs on the started activity here, whereas an activity that Android
        // launches itself goes on through onStart and onResume.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).create().get();
    }

    @Test
    public void login() throws Exception {
        GameServer.start();
        WXChannel.init(RuntimeEnvironment.getApplication(), "wx_demo");
        AppConfig.appid = "ccwtn";
        WXChannel.flag_noreg = Boolean.getBoolean("noreg");
        CountDownLatch done = new CountDownLatch(1);
        WXChannel.loginCb = result -> {
            System.out.println("loginCb: " + result);
            done.countDown();
        };
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = Integer.getInteger("errCode", 0);
        resp.code = System.getProperty("code", "");
        answer(resp::toBundle);
        done.await(20, TimeUnit.SECONDS);
    }
}
