/*
 * Drives the ad calls through JSBridge's statics against a running AppActivity and checks the
 * scripts sent back to window.pangleAdCallback. Loads and SDK starts answer through the main
 * looper, and showSplashAd is posted there too. So every check goes through received(), which
 * idles the looper, collects the logged scripts and then clears the log. Order matters: ads need
 * an init first, a load before a show, and a reward video is used up by one show.
 */
package org.cocos2dx.javascript.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.JSBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The script's ad calls, made through JSBridge's statics as the engine makes them.
 */
@RunWith(RobolectricTestRunner.class)
public class PangleAdServiceTest {
    /**
     * received() cuts this many characters off each message, so it assumes every script under the
     * tag starts with this prefix.
     */
    private static final String CALLBACK = "window.pangleAdCallback && window.pangleAdCallback.";
    private ActivityController<AppActivity> app;

    @Before
    public void startApp() {
        app = Robolectric.buildActivity(AppActivity.class).setup();
    }

    // The scripts that the script side has received since the last call.
    private static List<String> received() {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> scripts = ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge").stream()
                .map(item -> item.msg.substring(CALLBACK.length())).collect(Collectors.toList());
        // Clearing means each call returns only the scripts sent since the last one. Calls whose
        // result is dropped, as after an init, just empty the log.
        ShadowLog.clear();
        return scripts;
    }

    @Test
    public void initSucceedsOnceForAnAppId() {
        // An empty app id makes the SDK start fail with code 4000. A second init with the same id,
        // once started, is expected to send nothing.
        JSBridge.initializePangleSDK("");
        assertEquals(List.of("onInitFail(4000, 'app id is empty')"), received());
        JSBridge.initializePangleSDK("5001121");
        assertEquals(List.of("onInitSuccess()"), received());
        JSBridge.initializePangleSDK("5001121");
        assertEquals(List.of(), received());
    }

    @Test
    public void rewardVideoIsShownOncePerLoad() {
        JSBridge.loadRewardVideoAd("901121");
        JSBridge.showRewardVideoAd();
        // Before init, load and show each report -1 at once, without reaching the SDK.
        assertEquals(List.of("onAdError(-1, 'SDK未初始化')", "onAdError(-1, 'SDK未初始化')"), received());

        JSBridge.initializePangleSDK("5001121");
        received();
        JSBridge.showRewardVideoAd();
        assertEquals(List.of("onAdError(-2, '没有加载好的广告')"), received());
        JSBridge.loadRewardVideoAd("901121");
        assertEquals(List.of("onAdLoaded()"), received());
        JSBridge.showRewardVideoAd();
        // One show plays the whole ad: a valid reward, then the close. After that no ad is loaded,
        // so the next show gets -2.
        assertEquals(List.of("onReward(true)", "onAdClosed()"), received());
        JSBridge.showRewardVideoAd();
        assertEquals(List.of("onAdError(-2, '没有加载好的广告')"), received());
        JSBridge.loadRewardVideoAd("");
        assertEquals(List.of("onAdError(40006, 'code id is empty')"), received());
    }

    @Test
    public void splashAdCoversTheGameUntilItsCountdownEnds() {
        JSBridge.initializePangleSDK("5001121");
        received();
        JSBridge.loadSplashAd("");
        // Splash errors are sent in double quotes, not in the single quotes that JSBridge.quote
        // uses for reward errors.
        assertEquals(List.of("onSplashAdError(40006, \"广告位ID为空\")"), received());
        JSBridge.showSplashAd();
        assertEquals(List.of("onSplashAdError(-1, \"Ad not loaded or expired\")"), received());

        JSBridge.loadSplashAd("887121");
        assertEquals(List.of("onSplashAdLoaded()"), received());
        JSBridge.showSplashAd();
        assertEquals(List.of("onSplashAdShow()"), received());
        ViewGroup content = app.get().findViewById(android.R.id.content);
        // The shown splash sits in a container, which is the first child of the content view. The
        // splash view is that container's first child, and its click listener reports
        // onSplashAdClick.
        ViewGroup container = (ViewGroup) content.getChildAt(0);
        container.getChildAt(0).performClick();
        assertEquals(List.of("onSplashAdClick()"), received());

        // The splash's 3000 ms countdown starts when its view attaches. Advancing 3 seconds fires
        // it with close type 2, and the container is then removed from the content view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, content.getChildCount());
        assertEquals(List.of("onSplashAdClose(2)"), received());
    }

    @Test
    public void destroyDropsTheLoadedRewardVideo() {
        JSBridge.initializePangleSDK("5001121");
        JSBridge.loadRewardVideoAd("901121");
        received();
        // Destroying the activity runs AppActivity.onDestroy and then the ad service's onDestroy.
        // After that, the ad loaded before is no longer there to show.
        app.destroy();
        JSBridge.showRewardVideoAd();
        assertEquals(List.of("onAdError(-2, '没有加载好的广告')"), received());
    }
}
