package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import org.cocos2dx.javascript.service.PangleAdService;

/**
 * The launcher activity: it sets up the WeChat API and the ad service before the game's script
 * calls into JSBridge.
 */
public class AppActivity extends Activity {
    private static final String TAG = "AppActivity";
    private PangleAdService mAdService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAdService = new PangleAdService();
        mAdService.init(this);
        JSBridge.init(this, mAdService);
        Log.d(TAG, "应用启动完成");
    }

    @Override
    protected void onDestroy() {
        mAdService.onDestroy();
        super.onDestroy();
    }
}
