// Stand-in for the cocos2d-x engine's JS bridge (the game's JS is not here): each script that
// would be evaluated is logged under the tag "JsBridge", so a run or a test reads what JS receives.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static final String TAG = "JsBridge";

    public static int evalString(String value) {
        Log.i(TAG, value);
        return 0;
    }
}
