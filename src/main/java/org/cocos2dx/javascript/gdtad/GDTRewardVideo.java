/*
 * Lets a game script drive a set of reward-video slots and hear their events. init records the
 * activity and the name of the JS object that receives events, then builds and loads the slots.
 * load reloads the slots that cannot be shown, and show plays the first valid slot on the UI
 * thread. calljs turns an event name and string arguments into a call on that JS object, run on
 * the GL thread. All state is static, so init must run before load or show, and a later init
 * replaces both the slots and the listener.
 */
package org.cocos2dx.javascript.gdtad;

import android.app.Activity;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

import java.util.ArrayList;
import java.util.List;

public class GDTRewardVideo {

    static Activity _activity;
    /**
     * Empty until init sets it, and an empty value makes calljs send nothing.
     */
    private static String _jsListener = "";

    private static List<RewardVideoSlot> _slots = new ArrayList<>();

    /**
     * Creates slotCount slots, indexed from 0, and starts loading each of them.
     */
    public static void init(String appId, String codeId, String jsListener, int slotCount) {
        _activity = AppActivity.app;
        _jsListener = jsListener;

        // A fresh list, so a second init drops the earlier slots instead of adding to them, and
        // slot numbers restart at 0.
        _slots = new ArrayList<>();
        for (int i = 0; i < slotCount; i++) {
            RewardVideoSlot slot = new RewardVideoSlot(appId, codeId, i);
            _slots.add(slot);
            slot.load();
        }
    }

    /**
     * Reloads only the slots that cannot be shown: not loaded, failed, shown or about to expire.
     */
    public static void load() {
        for (RewardVideoSlot slot : _slots) {
            if (!slot.isValid()) {
                slot.load();
            }
        }
    }

    /**
     * Shows the first valid slot; does nothing when none is.
     */
    public static void show() {
        // The slots are scanned on the UI thread, so validity is judged when the Runnable runs,
        // not when show is called.
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (RewardVideoSlot slot : _slots) {
                    if (slot.isValid()) {
                        slot.show();
                        // Returning after the first hit shows at most one ad per call, and list
                        // order makes slot 0 the first choice.
                        return;
                    }
                }
            }
        });
    }

    static void calljs(final String name, final String... str) {
        if (_jsListener.isEmpty()) return;
        final int argc = str.length;
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // With no arguments the call is, for example, js.onVideoCached().
                if (argc == 0)
                    Cocos2dxJavascriptJavaBridge.evalString(_jsListener + "." + name + "()");
                else {
                    String params = "";
                    for (int i = 0; i < argc; i++) {
                        // escape so the argument stays a JS string literal
                        String arg = String.valueOf(str[i]).replace("\\", "\\\\").replace("\"", "\\\"")
                                .replace("\n", "\\n").replace("\r", "\\r");
                        params += "\"" + arg + "\",";
                    }
                    // Drops the trailing comma: for the arguments 3 and no fill, params is "3","no
                    // fill" and the call is js.onNoAD("3","no fill").
                    params = params.substring(0, params.length() - 1);
                    Cocos2dxJavascriptJavaBridge.evalString(_jsListener + "." + name + "(" + params + ")");
                }
            }
        });
    }
}
