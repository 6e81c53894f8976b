/*
 * Checks which JS calls UnifiedInterstitial sends. init sends none, load sends receive, show and
 * exposure, close sends closed, and the ad service's own click and no-ad events are forwarded.
 * Nothing is sent with an empty listener.
 */
package org.cocos2dx.javascript.gdtad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.comm.util.AdError;

import org.junit.Test;

import java.util.Arrays;

public class UnifiedInterstitialTest extends AdTestBase {

    @Test
    public void loadShowsTheAdAndCloseClosesIt() {
        UnifiedInterstitial.init("app", "code", "js");
        // init only builds the ad, so nothing has been loaded or sent yet.
        assertTrue(js().isEmpty());

        UnifiedInterstitial.load();
        // load shows the ad as soon as it is received, and the opened event reaches JS as
        // onAdShow.
        assertEquals(Arrays.asList("js.onADReceive()", "js.onAdShow()", "js.onADExposure()"), js());

        clearJs();
        UnifiedInterstitial.close();
        assertEquals(Arrays.asList("js.onADClosed()"), js());

        // What the ad service sends by itself.
        clearJs();
        UnifiedInterstitialAD.latest.listener.onADClicked();
        UnifiedInterstitialAD.latest.listener.onNoAD(new AdError(5, "no fill"));
        // The error code 5 reaches JS as the string "5", ahead of its message.
        assertEquals(Arrays.asList("js.onADClicked()", "js.onNoAD(\"5\",\"no fill\")"), js());
    }

    @Test
    public void emptyListenerSendsNothing() {
        UnifiedInterstitial.init("app", "code", "");
        UnifiedInterstitial.load();
        UnifiedInterstitial.close();
        assertTrue(js().isEmpty());
    }
}
