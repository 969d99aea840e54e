// Stand-in for the ad SDK's splash ad: its view is one solid colour. Once the view is on a window
// the ad counts as shown, a click on it is reported, and a countdown then closes it.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class CSJSplashAd {
    private static final long COUNTDOWN_MS = 3000;
    // The close type for a countdown that ran out.
    private static final int CLOSE_TYPE_COUNTDOWN = 2;
    private final Context mContext;
    private final MediationBaseManager mMediationManager;
    private SplashAdListener mListener;
    private View mSplashView;

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    CSJSplashAd(Context context, String codeId) {
        mContext = context;
        mMediationManager = new MediationBaseManager(codeId);
    }

    public MediationBaseManager getMediationManager() {
        return mMediationManager;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        mListener = listener;
    }

    public View getSplashView() {
        if (mSplashView == null) {
            mSplashView = new View(mContext);
            mSplashView.setBackgroundColor(Color.rgb(255, 140, 0));
            mSplashView.setOnClickListener(v -> mListener.onSplashAdClick(this));
            mSplashView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    mListener.onSplashAdShow(CSJSplashAd.this);
                    new Handler(Looper.getMainLooper()).postDelayed(
                            () -> mListener.onSplashAdClose(CSJSplashAd.this, CLOSE_TYPE_COUNTDOWN), COUNTDOWN_MS);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        return mSplashView;
    }
}
