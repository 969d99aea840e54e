/*
 * Opens the app the way a launcher would, which also checks that the manifest names the right
 * launcher activity. It then checks that the start has set up both sides of JSBridge: the WeChat
 * API exists, and an ad SDK init reports success to the script.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start: the launcher activity named in the manifest, as a launcher would open it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void launcherActivitySetsUpWeChatAndAds() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // This returns null when the manifest names no launcher activity for the package, and the
        // next line then fails.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage("com.peltazo.xingdian");
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Robolectric.buildActivity(launcher, launch).setup();

        assertNotNull(JSBridge.getWXAPI());
        // JSBridge passes this to the ad service that AppActivity.onCreate created.
        JSBridge.initializePangleSDK("5001121");
        // The init result is posted to the main looper, so nothing is logged until the looper
        // idles.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("window.pangleAdCallback && window.pangleAdCallback.onInitSuccess()",
                ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge").get(0).msg);
    }
}
