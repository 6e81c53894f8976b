/*
 * Shows a single banner ad over the game view and forwards its events to a JavaScript listener.
 * init stores the ids and loads at once. The first load creates the banner view on the UI thread,
 * and later loads reuse it to fetch a new ad. show sizes the banner to the full screen width and
 * places it vertically. removeAdView only detaches the banner, so it can be shown again. View work
 * runs on the UI thread, while calljs hands events to the GL thread.
 */
package org.cocos2dx.javascript.gdtad;

import android.app.Activity;
import android.graphics.Point;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class UnifiedBanner {

    private static Activity _activity;
    private static ViewGroup _container;
    private static String _appId = "";
    private static String _codeId = "";
    private static String _jsListener = "";

    /**
     * Created by the first load and kept afterwards; show and removeAdView do nothing while it is
     * null.
     */
    private static UnifiedBannerView bv;

    /**
     * Needs AppActivity's app and container set first, and starts loading straight away.
     */
    public static void init(String appId, String codeId, String jsListener) {
        _activity = AppActivity.app;
        _container = AppActivity.container;

        _appId = appId;
        _codeId = codeId;
        _jsListener = jsListener;

        load();
    }

    public static void load() {
        // Runs on the UI thread because it creates and drives a view.
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bv != null) {
                    bv.loadAD();
                    return;
                }
                bv = new UnifiedBannerView(_activity, _appId, _codeId, new UnifiedBannerADListener() {
                    @Override
                    public void onNoAD(AdError adError) {
                        // Sends the error code first, then the message, both as strings.
                        calljs("onNoAD", String.valueOf(adError.getErrorCode()), adError.getErrorMsg());
                    }

                    @Override
                    public void onADReceive() {
                        calljs("onADReceive");
                    }

                    @Override
                    public void onADExposure() {
                        calljs("onADExposure");
                    }

                    @Override
                    public void onADClosed() {
                        calljs("onADClosed");
                    }

                    @Override
                    public void onADClicked() {
                        calljs("onADClicked");
                    }

                    @Override
                    public void onADLeftApplication() {

                    }

                    @Override
                    public void onADOpenOverlay() {

                    }

                    @Override
                    public void onADCloseOverlay() {

                    }
                });

                bv.loadAD();
            }
        });
    }

    /**
     * _top is where the banner's bottom edge should sit, in pixels; with a 169 px tall banner and
     * _top of 1920, the banner starts at 1751.
     */
    public static void show(final float x, final float _top) {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null == bv)
                    return;

                FrameLayout.LayoutParams params = getUnifiedBannerLayoutParams();
                // Moves the banner up by its own height from where the container lays it out.
                bv.setTranslationY(_top - params.height);
                // Taken out first in case an earlier show() left it in.
                _container.removeView(bv);
                _container.addView(bv, params);
            }
        });
    }

    /**
     * Full screen width and a height of width / 6.4, rounded; a 1080 px wide screen gives 1080 by
     * 169 (168.75 rounded).
     */
    private static FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Point screenSize = new Point();
        _activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
        return new FrameLayout.LayoutParams(screenSize.x, Math.round(screenSize.x / 6.4f));
    }

    /**
     * Does nothing before the first load has created the banner.
     */
    public static void removeAdView() {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null == bv)
                    return;
                _container.removeView(bv);
            }
        });
    }

    /**
     * Builds listener.name("a","b") from the escaped arguments, or listener.name() with none, and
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
