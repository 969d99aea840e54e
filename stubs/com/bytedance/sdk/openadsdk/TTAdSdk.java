// Stand-in for the ad SDK's entry point. There is no ad network here: start succeeds when init was
// given an app id, and the ads that it loads are local ones (see TTAdNative). Callbacks come on the
// main looper, as the real SDK's do.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdSdk {
    private static final int ERROR_APP_ID_EMPTY = 4000;
    private static TTAdConfig sConfig;

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig config) {
        sConfig = config;
    }

    public static void start(final Callback callback) {
        final String appId = sConfig == null ? null : sConfig.getAppId();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (appId == null || appId.isEmpty()) {
                callback.fail(ERROR_APP_ID_EMPTY, "app id is empty");
            } else {
                callback.success();
            }
        });
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
}
