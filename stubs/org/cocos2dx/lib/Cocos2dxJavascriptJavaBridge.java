// Stand-in for the Cocos engine's script bridge. There is no script engine here: each script that
// Java sends is written to the log, so a run shows every callback the game's script would receive.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    private static final String TAG = "Cocos2dxJavascriptJavaBridge";

    public static void evalString(String script) {
        Log.i(TAG, script);
    }
}
