/*
 * Connects the game's JavaScript layer to the Pangle ad SDK for rewarded video and splash ads.
 * JavaScript must call initializePangleSDK first; every load and show method checks isInitialized
 * and reports failure instead of proceeding. SDK listener callbacks fill the shared fields
 * (mRewardVideoAd with isAdLoaded, mSplashAd with isSplashAdLoaded), and the show methods check
 * those fields, so the required order is init, then load, then show. Every outcome reaches the
 * game as a JavaScript call on window.pangleAdCallback, sent through runOnGLThread. onDestroy
 * drops the stored ads and resets both loaded flags.
 */
package org.cocos2dx.javascript.service;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

import org.cocos2dx.javascript.JSBridge;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class PangleAdService extends SDKClass {

    private static final String TAG = "PangleAdService";
    /**
     * Set only when a rewarded video finishes loading and cleared in onAdClose, so each loaded
     * video can be shown once; showRewardVideoAd needs it non-null and isAdLoaded true.
     */
    private TTRewardVideoAd mRewardVideoAd;
    /**
     * Stored only on render success, not on load success; cleared on load or render failure and in
     * onDestroy, but kept after the ad closes.
     */
    private CSJSplashAd mSplashAd;
    private boolean isAdLoaded = false;
    private boolean isSplashAdLoaded = false;
    /**
     * Becomes true only inside the TTAdSdk.start success callback, so load or show calls made
     * before that callback arrives get the -1 "not initialized" error.
     */
    private boolean isInitialized = false;
    /**
     * Bound to the main looper; used to run ad display on the UI thread and as the first hop of
     * runOnGLThread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    // JavaScript回调方法名
    private static final String JS_CALLBACK_INIT_SUCCESS = "window.pangleAdCallback && window.pangleAdCallback.onInitSuccess";
    /**
     * Each constant is a guarded JavaScript expression: appending "(args)" yields
     * "window.pangleAdCallback && window.pangleAdCallback.onX(args)", which short-circuits to
     * false without throwing when the game has not defined pangleAdCallback.
     */
    private static final String JS_CALLBACK_INIT_FAIL = "window.pangleAdCallback && window.pangleAdCallback.onInitFail";
    private static final String JS_CALLBACK_AD_LOADED = "window.pangleAdCallback && window.pangleAdCallback.onAdLoaded";
    private static final String JS_CALLBACK_AD_ERROR = "window.pangleAdCallback && window.pangleAdCallback.onAdError";
    private static final String JS_CALLBACK_AD_CLOSED = "window.pangleAdCallback && window.pangleAdCallback.onAdClosed";
    private static final String JS_CALLBACK_AD_REWARD = "window.pangleAdCallback && window.pangleAdCallback.onReward";
    private static final String JS_CALLBACK_SPLASH_AD_LOADED = "window.pangleAdCallback && window.pangleAdCallback.onSplashAdLoaded";
    private static final String JS_CALLBACK_SPLASH_AD_ERROR = "window.pangleAdCallback && window.pangleAdCallback.onSplashAdError";
    private static final String JS_CALLBACK_SPLASH_AD_SHOW = "window.pangleAdCallback && window.pangleAdCallback.onSplashAdShow";
    private static final String JS_CALLBACK_SPLASH_AD_CLICK = "window.pangleAdCallback && window.pangleAdCallback.onSplashAdClick";
    private static final String JS_CALLBACK_SPLASH_AD_CLOSE = "window.pangleAdCallback && window.pangleAdCallback.onSplashAdClose";

    @Override
    public void init(Context context) {
        // Only the base class setup and a log run here; the ad SDK is not started until
        // initializePangleSDK is called.
        super.init(context);
        Log.d(TAG, "穿山甲广告服务初始化");
    }

    /**
     * 初始化穿山甲SDK
     *
     * @param appId 穿山甲的应用ID
     */
    public void initializePangleSDK(final String appId) {
        // Only a completed success callback blocks repeat calls; a second call made before start
        // reports success runs TTAdSdk.init again.
        if (isInitialized) {
            Log.d(TAG, "SDK已经初始化过了");
            return;
        }

        Log.d(TAG, "正在初始化穿山甲SDK，AppID: " + appId);
        // init registers the configuration and start does the asynchronous startup; only start's
        // callback decides success or failure.
        TTAdSdk.init(getContext(), buildConfig(appId));
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                isInitialized = true;
                Log.d(TAG, "穿山甲SDK初始化成功");
                // On success the game runs "window.pangleAdCallback &&
                // window.pangleAdCallback.onInitSuccess()".
                runOnGLThread(JS_CALLBACK_INIT_SUCCESS + "()");
            }

            @Override
            public void fail(int code, String msg) {
                Log.e(TAG, "穿山甲SDK初始化失败: " + code + ", " + msg);
                // The SDK's failure code and message are passed on, with the message placed inside
                // single quotes as the second argument of onInitFail.
                runOnGLThread(JS_CALLBACK_INIT_FAIL + "(" + code + ", '" + msg + "')");
            }
        });
    }

    /**
     * 构建SDK初始化配置
     *
     * @param appId 穿山甲的应用ID
     * @return TTAdConfig 穿山甲SDK配置
     */
    private TTAdConfig buildConfig(String appId) {
        // Enables mediation, turns debug logging off, declares single-process use and attaches the
        // privacy controller below.
        return new TTAdConfig.Builder()
                .appId(appId) // 设置应用ID
                .useMediation(true) // 启用穿山甲聚合
                .debug(false) // 是否开启debug
                .supportMultiProcess(false) // 是否支持多进程
                .customController(getTTCustomController()) // 设置自定义控制
                .build();
    }

    /**
     * 设置自定义控制逻辑
     *
     * @return TTCustomController 穿山甲SDK自定义控制类
     */
    private TTCustomController getTTCustomController() {
        // Gives fixed answers to the SDK's privacy queries: every permission check returns true,
        // programmatic recommendation is allowed and personalized ads are not limited.
        return new TTCustomController() {
            @Override
            public boolean isCanUseLocation() {
                return true;
            }

            @Override
            public MediationPrivacyConfig getMediationPrivacyConfig() {
                return new MediationPrivacyConfig() {
                    @Override
                    public boolean isProgrammaticRecommend() {
                        return true;
                    }

                    @Override
                    public boolean isLimitPersonalAds() {
                        return false;
                    }
                };
            }

            @Override
            public boolean isCanUsePhoneState() {
                return true;
            }

            @Override
            public boolean isCanUseWifiState() {
                return true;
            }

            @Override
            public boolean isCanUseWriteExternal() {
                return true;
            }

            @Override
            public boolean isCanUseAndroidId() {
                return true;
            }
        };
    }

    /**
     * 加载激励视频广告
     *
     * @param codeId 广告位ID
     */
    public void loadRewardVideoAd(final String codeId) {
        // Reports error code -1 to onAdError rather than calling the ad manager before startup has
        // succeeded.
        if (!isInitialized) {
            Log.e(TAG, "SDK未初始化。请先调用initializePangleSDK");
            runOnGLThread(JS_CALLBACK_AD_ERROR + "(-1, 'SDK未初始化')");
            return;
        }

        Log.d(TAG, "正在加载激励视频广告，广告位ID: " + codeId);
        // The stored context is cast to Activity, so a non-Activity context throws
        // ClassCastException here.
        Activity context = (Activity) getContext();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setOrientation(1)
                .build();

        // A new TTAdNative is created for each load; a successful load replaces any previously
        // stored video, and the result reaches the game only through this listener.
        TTAdSdk.getAdManager().createAdNative(context).loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "广告加载失败: " + code + ", " + message);
                isAdLoaded = false;
                // String.valueOf turns a null message into the text "null" before JSBridge.quote
                // prepares it as the second argument of onAdError.
                runOnGLThread(JS_CALLBACK_AD_ERROR + "(" + code + ", " + JSBridge.quote(String.valueOf(message)) + ")");
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.d(TAG, "广告加载成功");
                mRewardVideoAd = ad;
                // The ad counts as ready as soon as it loads; the cache callbacks below only log
                // or do nothing and change no state.
                isAdLoaded = true;
                runOnGLThread(JS_CALLBACK_AD_LOADED + "()");
            }

            @Override
            public void onRewardVideoCached() {
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                Log.d(TAG, "广告缓存完成");
            }
        });
    }

    /**
     * 显示激励视频广告
     */
    public void showRewardVideoAd() {
        if (!isInitialized) {
            Log.e(TAG, "SDK未初始化。请先调用initializePangleSDK");
            runOnGLThread(JS_CALLBACK_AD_ERROR + "(-1, 'SDK未初始化')");
            return;
        }

        // Fails with code -2 when no video is stored, including after the previous one was shown
        // and closed.
        if (!isAdLoaded || mRewardVideoAd == null) {
            Log.e(TAG, "没有加载好的广告。请先调用loadRewardVideoAd");
            runOnGLThread(JS_CALLBACK_AD_ERROR + "(-2, '没有加载好的广告')");
            return;
        }

        Log.d(TAG, "正在显示激励视频广告");
        Activity context = (Activity) getContext();
        // A fresh listener is attached on each show, replacing any earlier one on the same ad.
        mRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                Log.d(TAG, "广告显示");
            }

            @Override
            public void onAdVideoBarClick() {
                Log.d(TAG, "广告被点击");
            }

            @Override
            public void onAdClose() {
                Log.d(TAG, "广告关闭");
                // Clearing both fields forces the game to call loadRewardVideoAd again before the
                // next show.
                isAdLoaded = false;
                mRewardVideoAd = null;
                runOnGLThread(JS_CALLBACK_AD_CLOSED + "()");
            }

            @Override
            public void onVideoComplete() {
                Log.d(TAG, "视频播放完成");
            }

            @Override
            public void onVideoError() {
                Log.e(TAG, "视频播放错误");
                // Reports -3 to onAdError but leaves the stored ad and the loaded flag unchanged.
                runOnGLThread(JS_CALLBACK_AD_ERROR + "(-3, '视频播放错误')");
            }

            @Override
            public void onRewardVerify(boolean isRewardValid, int rewardAmount, String rewardName, int errorCode, String errorMsg) {

            }

            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardAmount, Bundle bundle) {
                Log.d(TAG, "奖励发放: " + isRewardValid);
                // The reward is forwarded with its validity flag, e.g. an invalid reward runs
                // onReward(false), so the game must check the argument before granting anything.
                runOnGLThread(JS_CALLBACK_AD_REWARD + "(" + isRewardValid + ")");
            }

            @Override
            public void onSkippedVideo() {
                Log.d(TAG, "视频被跳过");
            }
        });

        // Display runs on the main thread, and the finishing check happens when the posted task
        // runs; if the activity is finishing by then, nothing is shown and no callback reaches the
        // game.
        mHandler.post(() -> {
            if (!context.isFinishing()) {
                mRewardVideoAd.showRewardVideoAd(context);
            }
        });
    }

    /**
     * 在OpenGL线程上执行JavaScript代码
     *
     * @param jsCode 要执行的JavaScript代码
     */
    private void runOnGLThread(final String jsCode) {
        // Posts to the main thread first and then hands the script to the Cocos GL thread, so SDK
        // callbacks arriving on any thread can use it; exceptions at either hop are only logged
        // and the game gets no notice.
        mHandler.post(() -> {
            try {
                Cocos2dxHelper.runOnGLThread(() -> {
                    try {
                        Cocos2dxJavascriptJavaBridge.evalString(jsCode);
                    } catch (Exception e) {
                        Log.e(TAG, "执行JavaScript出错: " + e.getMessage());
                    }
                });
            } catch (Exception e) {
                Log.e(TAG, "在GL线程上执行JavaScript出错: " + e.getMessage());
            }
        });
    }

    /**
     * 构建开屏广告位
     *
     * @param codeId 广告位ID
     */
    private AdSlot buildSplashAdSlot(String codeId) {
        // The requested image size is 1080 by 2400, and unlike the rewarded slot no orientation is
        // set.
        return new AdSlot.Builder()
                .setCodeId(codeId) // 设置广告位ID
                .setImageAcceptedSize(1080, 2400) // 设置图片尺寸
                .build();
    }

    /**
     * 加载开屏广告
     *
     * @param codeId 开屏广告位ID
     */
    public void loadSplashAd(final String codeId) {
        Log.d(TAG, "开始加载开屏广告，CodeID: " + codeId);
        // Reports -1 with "SDK not initialized" through onSplashAdError.
        if (!isInitialized) {
            Log.e(TAG, "加载开屏广告失败: SDK尚未初始化，请先初始化SDK");
            runOnGLThread(JS_CALLBACK_SPLASH_AD_ERROR + "(-1, \"SDK not initialized\")");
            return;
        }

        try {
            AdSlot adSlot = buildSplashAdSlot(codeId);
            // Uses the plain context without an Activity cast, unlike the rewarded video path.
            TTAdNative adNativeLoader = TTAdSdk.getAdManager().createAdNative(getContext());
            adNativeLoader.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
                @Override
                public void onSplashRenderSuccess(CSJSplashAd ad) {
                    Log.d(TAG, "开屏广告渲染成功");
                    mSplashAd = ad;
                    // The splash becomes showable only after rendering succeeds, so
                    // onSplashAdLoaded is sent to the game after render, not when material loading
                    // finishes.
                    isSplashAdLoaded = true;
                    // Mediation info is read only for logging; the try block keeps a failure there
                    // from blocking the loaded callback below.
                    try {
                        // 获取mediationManager
                        MediationBaseManager mediationManager = ad.getMediationManager();
                        // 检查是否为该广告分配了聚合平台
                        if (mediationManager != null) {
                            MediationAdEcpmInfo showEcpm = mediationManager.getShowEcpm();
                            if (showEcpm != null) {
                                Log.d(TAG, "广告信息: " +
                                        "SDKName: " + showEcpm.getSdkName() +
                                        ", 代码位ID: " + showEcpm.getSlotId() +
                                        ", ECPM: " + showEcpm.getEcpm());
                            }
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "获取广告信息失败: " + e.getMessage());
                    }
                    runOnGLThread(JS_CALLBACK_SPLASH_AD_LOADED + "()");
                }

                public void onSplashLoadSuccess() {
                    Log.d(TAG, "开屏广告物料加载成功");
                }

                @Override
                public void onSplashLoadSuccess(CSJSplashAd ad) {
                    // Load success only logs mediation details; it stores no ad and sends nothing
                    // to the game.
                    Log.d(TAG, "开屏广告加载成功");
                    // mediation相关代码 - 开始
                    try {
                        // 获取mediationManager
                        MediationBaseManager mediationManager = ad.getMediationManager();
                        // 检查是否为该广告分配了聚合平台
                        if (mediationManager != null) {
                            MediationAdEcpmInfo showEcpm = mediationManager.getShowEcpm();
                            if (showEcpm != null) {
                                Log.d(TAG, "广告信息: " +
                                        "SDKName: " + showEcpm.getSdkName() +
                                        ", 代码位ID: " + showEcpm.getSlotId() +
                                        ", ECPM: " + showEcpm.getEcpm());
                            }
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "获取广告信息失败: " + e.getMessage());
                    }
                    // mediation相关代码 - 结束
                }

                @Override
                public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                    // The code is turned into readable text by getErrorReason, e.g. 40008 gives
                    // "广告加载超时" and the game receives onSplashAdError(40008, "广告加载超时").
                    String reason = getErrorReason(error.getCode());
                    Log.e(TAG, "开屏广告渲染失败: 代码=" + error.getCode() + ", 原因=" + reason);
                    isSplashAdLoaded = false;
                    mSplashAd = null;
                    runOnGLThread(JS_CALLBACK_SPLASH_AD_ERROR + "(" + error.getCode() + ", \"" + reason + "\")");
                }

                @Override
                public void onSplashLoadFail(CSJAdError error) {
                    String reason = getErrorReason(error.getCode());
                    Log.e(TAG, "开屏广告加载失败: 代码=" + error.getCode() + ", 原因=" + reason);
                    // Both failure paths clear the stored splash, so a later showSplashAd reports
                    // "Ad not loaded or expired".
                    isSplashAdLoaded = false;
                    mSplashAd = null;
                    runOnGLThread(JS_CALLBACK_SPLASH_AD_ERROR + "(" + error.getCode() + ", \"" + reason + "\")");
                }
            },3500);
        } catch (Exception e) {
            // Exceptions thrown while building the slot or starting the load are reported as -1
            // with the exception message.
            Log.e(TAG, "加载开屏广告时发生异常: " + e.getMessage());
            runOnGLThread(JS_CALLBACK_SPLASH_AD_ERROR + "(-1, \"Exception: " + e.getMessage() + "\")");
        }
    }

    /**
     * 展示开屏广告
     */
    public void showSplashAd() {
        Log.d(TAG, "尝试展示开屏广告");
        if (!isInitialized) {
            Log.e(TAG, "展示开屏广告失败: SDK尚未初始化");
            runOnGLThread(JS_CALLBACK_SPLASH_AD_ERROR + "(-1, \"SDK not initialized\")");
            return;
        }

        // isSplashAdLoaded is cleared on close, so each loaded splash can be shown once even
        // though mSplashAd is kept.
        if (!isSplashAdLoaded || mSplashAd == null) {
            Log.e(TAG, "展示开屏广告失败: 广告未加载或已过期");
            runOnGLThread(JS_CALLBACK_SPLASH_AD_ERROR + "(-1, \"Ad not loaded or expired\")");
            return;
        }

        Activity context = (Activity) getContext();
        // Showing needs a live activity to host the container; a null or finishing activity is
        // reported as -1 "Activity unavailable".
        if (context == null || context.isFinishing()) {
            Log.e(TAG, "展示开屏广告失败: Activity不可用");
            runOnGLThread(JS_CALLBACK_SPLASH_AD_ERROR + "(-1, \"Activity unavailable\")");
            return;
        }

        try {
            // 创建一个FrameLayout作为容器
            FrameLayout splashContainer = new FrameLayout(context);
            // The full-screen container is added on top of the existing content with
            // addContentView, so the ad covers the game until the container is removed.
            ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            context.addContentView(splashContainer, params);
            
            Log.d(TAG, "成功创建开屏广告容器");

            // 设置广告交互监听器
            mSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                @Override
                public void onSplashAdShow(CSJSplashAd ad) {
                    Log.d(TAG, "开屏广告展示");
                    try {
                        // 获取mediationManager
                        MediationBaseManager mediationManager = ad.getMediationManager();
                        // 检查是否为该广告分配了聚合平台
                        if (mediationManager != null) {
                            MediationAdEcpmInfo showEcpm = mediationManager.getShowEcpm();
                            if (showEcpm != null) {
                                Log.d(TAG, "展示广告信息: " +
                                        "SDKName: " + showEcpm.getSdkName() +
                                        ", 代码位ID: " + showEcpm.getSlotId() +
                                        ", ECPM: " + showEcpm.getEcpm());
                            }
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "获取展示广告信息失败: " + e.getMessage());
                    }
                    runOnGLThread(JS_CALLBACK_SPLASH_AD_SHOW + "()");
                }

                @Override
                public void onSplashAdClick(CSJSplashAd ad) {
                    Log.d(TAG, "开屏广告被点击");
                    runOnGLThread(JS_CALLBACK_SPLASH_AD_CLICK + "()");
                }

                @Override
                public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                    String closeReason = getCloseReason(closeType);
                    Log.d(TAG, "开屏广告关闭: 类型=" + closeType + ", 原因=" + closeReason);
                    try {
                        // Removing the container from its parent takes the overlay off the game;
                        // the removal is wrapped so a failure still lets the flag reset and the
                        // close callback run.
                        if (splashContainer != null && splashContainer.getParent() != null) {
                            ((ViewGroup) splashContainer.getParent()).removeView(splashContainer);
                            Log.d(TAG, "成功移除开屏广告容器");
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "移除开屏广告容器时发生异常: " + e.getMessage());
                    }
                    isSplashAdLoaded = false;
                    // The close type is passed to the game as a number, e.g. 2 gives
                    // onSplashAdClose(2), while getCloseReason supplies only the logged text.
                    runOnGLThread(JS_CALLBACK_SPLASH_AD_CLOSE + "(" + closeType + ")");
                }
            });

            // 获取开屏广告View并添加到容器
            View adView = mSplashAd.getSplashView();
            if (adView != null) {
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                splashContainer.removeAllViews();
                splashContainer.addView(adView);
                Log.d(TAG, "成功添加开屏广告视图到容器");
            } else {
                // With no ad view, the empty container is hidden and removed so no blank overlay
                // stays on screen; isSplashAdLoaded is left true, so a later showSplashAd tries
                // the same ad again.
                Log.e(TAG, "展示开屏广告失败: 广告视图为空");
                splashContainer.setVisibility(View.GONE);
                if (splashContainer.getParent() != null) {
                    ((ViewGroup) splashContainer.getParent()).removeView(splashContainer);
                }
                runOnGLThread(JS_CALLBACK_SPLASH_AD_ERROR + "(-1, \"Splash view is null\")");
            }
        } catch (Exception e) {
            // Exceptions anywhere in the show path are reported as -1 with "Exception: " and the
            // message.
            Log.e(TAG, "展示开屏广告时发生异常: " + e.getMessage());
            runOnGLThread(JS_CALLBACK_SPLASH_AD_ERROR + "(-1, \"Exception: " + e.getMessage() + "\")");
        }
    }

    /**
     * 获取错误原因描述
     *
     * @param errorCode 错误码
     * @return 错误描述
     */
    private String getErrorReason(int errorCode) {
        // Maps the SDK error codes 40000 to 40011 to Chinese descriptions; any other code, e.g.
        // 50001, gives "未知错误: 50001".
        switch (errorCode) {
            case 40007:
                return "广告渲染失败";
            case 40008:
                return "广告加载超时";
            case 40009:
                return "广告请求太频繁";
            case 40010:
                return "广告组件化渲染失败";
            case 40011:
                return "广告资源加载失败";
            case 40001:
                return "数据解析失败";
            case 40002:
                return "网络请求失败";
            case 40003:
                return "无广告返回";
            case 40004:
                return "广告样式校验失败";
            case 40005:
                return "广告数据为空";
            case 40006:
                return "广告位ID为空";
            case 40000:
                return "网络错误";
            default:
                return "未知错误: " + errorCode;
        }
    }

    /**
     * 获取广告关闭原因描述
     *
     * @param closeType 关闭类型
     * @return 关闭原因描述
     */
    private String getCloseReason(int closeType) {
        // Maps close types 1 to 4 to descriptions; any other value, e.g. 7, gives "其他原因: 7".
        switch (closeType) {
            case 1:
                return "用户点击跳过";
            case 2:
                return "计时结束自动关闭";
            case 3:
                return "点击跳转";
            case 4:
                return "视频播放完成";
            default:
                return "其他原因: " + closeType;
        }
    }

    /**
     * 销毁并清理广告资源
     */
    @Override
    public void onDestroy() {
        // The rewarded reference is only dropped, while the splash's mediation manager is
        // destroyed when present. isInitialized is not reset, so after this the game can load
        // again without re-initializing, but any show call fails until a new load succeeds.
        try {
            if (mRewardVideoAd != null) {
                mRewardVideoAd = null;
            }
            if (mSplashAd != null) {
                // 检查是否为该广告分配了聚合平台
                if (mSplashAd.getMediationManager() != null) {
                    mSplashAd.getMediationManager().destroy();
                }
                mSplashAd = null;
            }
            isAdLoaded = false;
            isSplashAdLoaded = false;
            Log.d(TAG, "广告资源已释放");
        } catch (Exception e) {
            Log.e(TAG, "释放广告资源时发生异常: " + e.getMessage());
        }
    }
}
