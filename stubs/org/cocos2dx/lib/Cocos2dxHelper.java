// Stand-in for the Cocos engine's Cocos2dxHelper, with only what this app calls. There is no GL
// thread here, so the runnable runs at once on the caller's thread.
package org.cocos2dx.lib;

public class Cocos2dxHelper {
    public static void runOnGLThread(Runnable runnable) {
        runnable.run();
    }
}
