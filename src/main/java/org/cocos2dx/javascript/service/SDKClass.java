package org.cocos2dx.javascript.service;

import android.content.Context;

/**
 * Base of the app's SDK services: it keeps the context that the app's start hands in.
 */
public class SDKClass {
    private Context mContext;

    public void init(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void onDestroy() {
    }
}
