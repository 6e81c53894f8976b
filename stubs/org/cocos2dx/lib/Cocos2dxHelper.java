// Stand-in for the cocos2d-x engine's Cocos2dxHelper (the engine is not here): there is no GL
// thread, so a Runnable runs at once on the calling thread.
package org.cocos2dx.lib;

public class Cocos2dxHelper {

    public static void runOnGLThread(Runnable runnable) {
        runnable.run();
    }
}
