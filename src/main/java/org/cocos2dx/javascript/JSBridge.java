package org.cocos2dx.javascript;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.cocos2dx.javascript.service.PangleAdService;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Links the game's script with WeChat and the ad service. The script reaches Java only through
 * static methods, and hears back through the window.wxCallback functions.
 */
public class JSBridge {
    private static final String TAG = "JSBridge";
    // 微信开放平台的AppID，上线前换成正式的
    public static final String WX_APP_ID = "wx0000000000000000";

    private static final String JS_CALLBACK_WX_LOGIN_SUCCESS = "window.wxCallback && window.wxCallback.onLoginSuccess";
    private static final String JS_CALLBACK_WX_LOGIN_ERROR = "window.wxCallback && window.wxCallback.onLoginError";
    private static final String JS_CALLBACK_WX_SHARE_SUCCESS = "window.wxCallback && window.wxCallback.onShareSuccess";
    private static final String JS_CALLBACK_WX_SHARE_ERROR = "window.wxCallback && window.wxCallback.onShareError";
    private static final String JS_CALLBACK_WX_TRANSFER_CONFIRM = "window.wxCallback && window.wxCallback.onTransferConfirmResult";

    private static JSBridge sInstance;
    private static Context sContext;
    private static IWXAPI sWXAPI;
    private static PangleAdService sAdService;

    /**
     * Called by AppActivity on each start, so the WeChat API is bound to the current activity.
     */
    public static void init(Context context, PangleAdService adService) {
        sContext = context;
        sAdService = adService;
        sWXAPI = null;
        getInstance();
    }

    public static synchronized JSBridge getInstance() {
        if (sInstance == null) {
            sInstance = new JSBridge();
        }
        // Before the app's start there is no context, and the API stays null until it comes.
        if (sWXAPI == null && sContext != null) {
            sWXAPI = WXAPIFactory.createWXAPI(sContext, WX_APP_ID);
            boolean registered = sWXAPI.registerApp(WX_APP_ID);
            Log.d(TAG, "微信API已创建，注册结果: " + registered);
        }
        return sInstance;
    }

    public static IWXAPI getWXAPI() {
        return sWXAPI;
    }

    public static void handleWXLoginSuccess(String code, String state) {
        evalString(JS_CALLBACK_WX_LOGIN_SUCCESS + "(" + quote(code) + ", " + quote(state) + ")");
    }

    public static void handleWXLoginError(int errCode, String message) {
        evalString(JS_CALLBACK_WX_LOGIN_ERROR + "(" + errCode + ", " + quote(message) + ")");
    }

    public static void handleWXShareSuccess() {
        evalString(JS_CALLBACK_WX_SHARE_SUCCESS + "()");
    }

    public static void handleWXShareError(int errCode, String message) {
        evalString(JS_CALLBACK_WX_SHARE_ERROR + "(" + errCode + ", " + quote(message) + ")");
    }

    public static void handleWechatTransferConfirmResult(String businessType, String extMsg) {
        evalString(JS_CALLBACK_WX_TRANSFER_CONFIRM + "(" + quote(businessType) + ", " + quote(extMsg) + ")");
    }

    // 以下由脚本调用，转给AppActivity创建的广告服务
    public static void initializePangleSDK(String appId) {
        sAdService.initializePangleSDK(appId);
    }

    public static void loadRewardVideoAd(String codeId) {
        sAdService.loadRewardVideoAd(codeId);
    }

    public static void showRewardVideoAd() {
        sAdService.showRewardVideoAd();
    }

    public static void loadSplashAd(String codeId) {
        sAdService.loadSplashAd(codeId);
    }

    // The script calls on the GL thread, but showSplashAd touches views.
    public static void showSplashAd() {
        new Handler(Looper.getMainLooper()).post(() -> sAdService.showSplashAd());
    }

    // WeChat's text and the ad SDK's error messages: quotes in them must not end the script's
    // string.
    public static String quote(String value) {
        if (value == null) {
            return "null";
        }
        return "'" + value.replace("\\", "\\\\").replace("'", "\\'") + "'";
    }

    private static void evalString(final String jsCode) {
        Cocos2dxHelper.runOnGLThread(() -> Cocos2dxJavascriptJavaBridge.evalString(jsCode));
    }
}
