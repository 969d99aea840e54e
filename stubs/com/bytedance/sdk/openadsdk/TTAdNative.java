// Stand-in for the ad SDK's loader. Nothing is fetched: a load with a code id gives a local ad, one
// without fails with the SDK's code for an empty code id. Callbacks come on the main looper.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdNative {
    private static final int ERROR_CODE_ID_EMPTY = 40006;
    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        mContext = context;
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    public void loadRewardVideoAd(AdSlot adSlot, final RewardVideoAdListener listener) {
        final String codeId = adSlot.getCodeId();
        mHandler.post(() -> {
            if (codeId == null || codeId.isEmpty()) {
                listener.onError(ERROR_CODE_ID_EMPTY, "code id is empty");
                return;
            }
            TTRewardVideoAd ad = new TTRewardVideoAd();
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached(ad);
        });
    }

    // A local ad is never late, so the timeout is not used.
    public void loadSplashAd(AdSlot adSlot, final CSJSplashAdListener listener, int timeout) {
        final String codeId = adSlot.getCodeId();
        mHandler.post(() -> {
            if (codeId == null || codeId.isEmpty()) {
                listener.onSplashLoadFail(new CSJAdError(ERROR_CODE_ID_EMPTY));
                return;
            }
            CSJSplashAd ad = new CSJSplashAd(mContext, codeId);
            listener.onSplashLoadSuccess(ad);
            listener.onSplashRenderSuccess(ad);
        });
    }
}
