// Stand-in for the ad SDK's load error: the app reads only its code.
package com.bytedance.sdk.openadsdk;

public class CSJAdError {
    private final int mCode;

    CSJAdError(int code) {
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }
}
