/*
 * Checks UnifiedBanner's banner view: the load answer sent at init, its size and position when
 * shown, the forwarding of the ad service's no-ad event, a single view on repeated shows, removal,
 * and silence with an empty listener.
 */
package org.cocos2dx.javascript.gdtad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.view.View;

import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;

import java.util.Arrays;

public class UnifiedBannerTest extends AdTestBase {

    @Test
    public void bannerLoadsShowsAboveTopAndIsRemoved() {
        // init loads the view at once, and its loadAD answers onADReceive.
        UnifiedBanner.init("app", "code", "js");
        assertEquals(Arrays.asList("js.onADReceive()"), js());

        UnifiedBanner.show(0, 700);
        assertEquals(1, AppActivity.container.getChildCount());
        View banner = AppActivity.container.getChildAt(0);
        Point screen = new Point();
        AppActivity.app.getWindowManager().getDefaultDisplay().getSize(screen);
        // The expected height is the screen width divided by 6.4, rounded, so a 640-pixel-wide
        // screen gives 100.
        int height = Math.round(screen.x / 6.4f);
        assertEquals(screen.x, banner.getLayoutParams().width);
        assertEquals(height, banner.getLayoutParams().height);
        // The y given to show is the banner's bottom edge, so its top sits at 700 minus the
        // height, for example 600.
        assertEquals(700 - height, banner.getTranslationY(), 0);
        // The exposure comes from the view being attached to the window.
        assertEquals(Arrays.asList("js.onADReceive()", "js.onADExposure()"), js());

        // The view is made once, so the ad service's "no ad" is played through its listener.
        clearJs();
        ((UnifiedBannerView) banner).listener.onNoAD(new AdError(7, "no fill"));
        assertEquals(Arrays.asList("js.onNoAD(\"7\",\"no fill\")"), js());

        // Shown again without removeAdView(), it stays a single banner.
        UnifiedBanner.show(0, 700);
        assertEquals(1, AppActivity.container.getChildCount());

        UnifiedBanner.removeAdView();
        assertEquals(0, AppActivity.container.getChildCount());
    }

    @Test
    public void emptyListenerSendsNothing() {
        UnifiedBanner.init("app", "code", "");
        // With an empty listener even the onADReceive from loading at init is not sent.
        assertTrue(js().isEmpty());
    }
}
