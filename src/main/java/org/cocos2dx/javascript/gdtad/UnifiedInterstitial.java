/*
 * Loads an interstitial ad and shows it as soon as it arrives, forwarding its events to a
 * JavaScript listener. init only stores the ids. load creates the ad object on its first call and
 * reuses it afterwards, and the receive callback shows the ad, so each load both fetches and
 * displays. close dismisses the current ad on the UI thread. The SDK's opened callback reaches
 * JavaScript as onAdShow.
 */
package org.cocos2dx.javascript.gdtad;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class UnifiedInterstitial {

    private static Activity _activity;
    private static ViewGroup _container;
    private static String _appId = "";
    private static String _codeId = "";
    private static String _jsListener = "";

    /**
     * Created by the first load and reused by every later one.
     */
    private static UnifiedInterstitialAD iad;

    /**
     * Stores settings only; nothing is requested until load.
     */
    public static void init(String appId, String codeId, String jsListener) {
        _activity = AppActivity.app;
        _container = AppActivity.container;

        _appId = appId;
        _codeId = codeId;
        _jsListener = jsListener;
    }

    public static void load() {
        // Runs on the UI thread, where the ad object is created and loaded.
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (iad != null) {
                    iad.loadAD();
                    return;
                }
                iad = new UnifiedInterstitialAD(_activity, _appId, _codeId, new UnifiedInterstitialADListener() {
                    @Override
                    public void onADReceive() {
                        calljs("onADReceive");
                        // Shows as soon as the ad arrives, which is why load also displays it.
                        iad.show();
                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        // Sends the error code first, then the message, both as strings.
                        calljs("onNoAD", String.valueOf(adError.getErrorCode()), adError.getErrorMsg());
                    }

                    @Override
                    public void onADOpened() {
                        // Reported under a different name from the SDK callback.
                        calljs("onAdShow");
                    }

                    @Override
                    public void onADExposure() {
                        calljs("onADExposure");
                    }

                    @Override
                    public void onADClicked() {
                        calljs("onADClicked");
                    }

                    @Override
                    public void onADLeftApplication() {

                    }

                    @Override
                    public void onADClosed() {
                        calljs("onADClosed");
                    }
                });

                iad.loadAD();
            }
        });
    }

    /**
     * Delegates to load, since receiving the ad is what shows it.
     */
    private static void show() {
        load();
    }

    /**
     * Does nothing before the first load has created the ad.
     */
    public static void close() {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (iad == null)
                    return;
                iad.close();
            }
        });
    }

    /**
     * Builds listener.name("a","b") from escaped arguments, or listener.name() with none, and
     * evaluates it on the Cocos GL thread.
     */
    private static void calljs(final String name, final String... str) {
        if (_jsListener.isEmpty()) return;
        final int argc = str.length;
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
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
                    // Drops the trailing comma; argc is at least one here.
                    params = params.substring(0, params.length() - 1);
                    Cocos2dxJavascriptJavaBridge.evalString(_jsListener + "." + name + "(" + params + ")");
                }
            }
        });
    }
}
