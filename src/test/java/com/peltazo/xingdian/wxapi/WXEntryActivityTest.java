/*
 * Checks that each WeChat response handed to WXEntryActivity reaches the game's script as the
 * matching window.wxCallback call. Every test first starts AppActivity so JSBridge holds a context
 * and its WeChat API. A response is then packed into an intent and used to open the entry screen.
 * The test then reads back, in order, the scripts the bridge logged. The lists are compared
 * exactly, so both the order and the wording of each callback matter.
 */
package com.peltazo.xingdian.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.tencent.mm.opensdk.channel.a.b;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    /**
     * Runs before each test, so no entry screen opens before JSBridge.init has bound the WeChat
     * API to an activity.
     */
    @Before
    public void startApp() {
        Robolectric.buildActivity(AppActivity.class).setup();
        // Runs whatever the start-up posted to the main looper, so it cannot show up later in a
        // test's own steps.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // What the WeChat app sends back: the response plus the extras that handleIntent checks.
    private static Intent fromWeChat(BaseResp resp) {
        Bundle bundle = new Bundle();
        // toBundle writes the response's fields as extras, which the entry screen reads back into
        // a response of the same kind.
        resp.toBundle(bundle);
        return new Intent()
                .putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_appPackage", WECHAT_PACKAGE)
                .putExtra("_mmessage_checksum", b.a(null, 0, WECHAT_PACKAGE));
    }

    /**
     * setup() drives the entry screen through create, start and resume with the intent. The result
     * is true when the screen has called finish after handling the response.
     */
    private static boolean deliver(BaseResp resp) {
        return Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(resp)).setup().get().isFinishing();
    }

    /**
     * In this build, evalString logs each script at info level under this tag, so the messages in
     * log order are the calls the script would receive.
     */
    private static List<String> scripts() {
        return ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge").stream()
                .map(item -> item.msg).collect(Collectors.toList());
    }

    /**
     * The fixed code and state let the success case be checked word for word: 'c0de' and 's1' come
     * back quoted in single quotes.
     */
    private static SendAuth.Resp login(int errCode) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = "c0de";
        resp.state = "s1";
        return resp;
    }

    @Test
    public void loginResultsReachTheScript() {
        assertTrue(deliver(login(BaseResp.ErrCode.ERR_OK)));
        deliver(login(BaseResp.ErrCode.ERR_AUTH_DENIED));
        deliver(login(BaseResp.ErrCode.ERR_USER_CANCEL));
        // Codes without a message of their own, such as -5, expect the general failure text with
        // the code in brackets.
        deliver(login(-5));
        assertEquals(List.of(
                "window.wxCallback && window.wxCallback.onLoginSuccess('c0de', 's1')",
                "window.wxCallback && window.wxCallback.onLoginError(-4, '用户拒绝授权')",
                "window.wxCallback && window.wxCallback.onLoginError(-2, '用户取消授权')",
                "window.wxCallback && window.wxCallback.onLoginError(-5, '微信授权失败(-5)')"), scripts());
    }

    @Test
    public void shareResultsReachTheScript() {
        // A new response has errCode 0, which is ERR_OK, so this first delivery is the success
        // case.
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        assertTrue(deliver(resp));
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        deliver(resp);
        assertEquals(List.of(
                "window.wxCallback && window.wxCallback.onShareSuccess()",
                "window.wxCallback && window.wxCallback.onShareError(-2, '用户取消分享')"), scripts());
    }

    @Test
    public void transferConfirmResultsReachTheScript() {
        WXOpenBusinessView.Resp resp = new WXOpenBusinessView.Resp();
        resp.businessType = "requestMerchantTransfer";
        // The apostrophe checks the quoting: it's must arrive as it\'s, or it would end the
        // script's single-quoted string early.
        resp.extMsg = "{\"id\":\"it's\"}";
        assertTrue(deliver(resp));
        resp.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        // On failure, extMsg is not passed on; a small JSON result is sent instead, and for
        // unknown codes such as -5 it also carries errCode.
        deliver(resp);
        resp.errCode = -5;
        deliver(resp);
        String call = "window.wxCallback && window.wxCallback.onTransferConfirmResult('requestMerchantTransfer', ";
        assertEquals(List.of(
                call + "'{\"id\":\"it\\'s\"}')",
                call + "'{\"result\":\"denied\"}')",
                call + "'{\"result\":\"failed\",\"errCode\":-5}')"), scripts());
    }

    @Test
    public void aResultReachesAnOpenScreenThroughOnNewIntent() {
        ActivityController<WXEntryActivity> screen = Robolectric.buildActivity(WXEntryActivity.class).setup();
        // Without WeChat's data the screen closes itself, but a result can still reach it before it goes.
        assertTrue(screen.get().isFinishing());
        assertTrue(scripts().isEmpty());

        // newIntent reaches the open screen through onNewIntent, and that path must send the
        // callback as a fresh launch would.
        screen.newIntent(fromWeChat(new SendMessageToWX.Resp()));
        assertEquals(List.of("window.wxCallback && window.wxCallback.onShareSuccess()"), scripts());
    }
}
