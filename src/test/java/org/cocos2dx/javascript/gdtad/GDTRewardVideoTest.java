/*
 * Drives GDTRewardVideo through the ad service's reward-video class and checks the JS calls it
 * sends. The tests cover the order in which slots are shown, the reloading of shown slots, the
 * one-second margin before expiry, failed loads and the empty listener.
 */
package org.cocos2dx.javascript.gdtad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.comm.util.AdError;

import org.junit.Test;
import org.robolectric.shadows.ShadowSystemClock;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public class GDTRewardVideoTest extends AdTestBase {

    /**
     * After a show, the first script since clearJs is onADShow with the slot number, or "none"
     * when nothing was shown.
     */
    private static String shownSlot() {
        return js().isEmpty() ? "none" : js().get(0);
    }

    @Test
    public void slotsLoadAndShowInTurn() {
        GDTRewardVideo.init("app", "code", "js", 2);
        assertEquals(Arrays.asList("js.onADLoad()", "js.onVideoCached()", "js.onADLoad()", "js.onVideoCached()"), js());

        clearJs();
        GDTRewardVideo.show();
        assertEquals(Arrays.asList("js.onADShow(\"0\")", "js.onADExpose(\"0\")", "js.onVideoComplete()",
                "js.onReward()", "js.onADClose(\"0\")"), js());

        clearJs();
        // Slot 0 has been shown, so it is no longer valid and this show takes slot 1.
        GDTRewardVideo.show();
        assertEquals("js.onADShow(\"1\")", shownSlot());

        // Both slots have been shown, so load reloads both, and show picks slot 0 again.
        GDTRewardVideo.load();
        clearJs();
        GDTRewardVideo.show();
        assertEquals("js.onADShow(\"0\")", shownSlot());
    }

    @Test
    public void slotExpiringWithinASecondIsNotShown() {
        GDTRewardVideo.init("app", "code", "js", 1);
        // This leaves 1001 ms before expiry, which is still enough to show.
        ShadowSystemClock.advanceBy(RewardVideoAD.VALID_MS - 1001, TimeUnit.MILLISECONDS);
        clearJs();
        GDTRewardVideo.show();
        assertEquals("js.onADShow(\"0\")", shownSlot());

        GDTRewardVideo.load();
        // The reload set a new expiry, and this leaves exactly 1000 ms, which the test expects to
        // be too close to show.
        ShadowSystemClock.advanceBy(RewardVideoAD.VALID_MS - 1000, TimeUnit.MILLISECONDS);
        clearJs();
        GDTRewardVideo.show();
        assertEquals("none", shownSlot());
    }

    @Test
    public void failedSlotIsNotShownAndSendsNothing() {
        // An empty code id makes loadAD answer onError, and the test expects no JS call for it.
        GDTRewardVideo.init("app", "", "js", 1);
        GDTRewardVideo.show();
        assertTrue(js().isEmpty());

        GDTRewardVideo.init("app", "code", "js", 1);
        clearJs();
        // An error after a good load makes the slot unshowable.
        RewardVideoAD.latest.listener.onError(new AdError(9, "play failed"));
        GDTRewardVideo.show();
        assertTrue(js().isEmpty());
    }

    @Test
    public void emptyListenerSendsNothing() {
        GDTRewardVideo.init("app", "code", "", 1);
        GDTRewardVideo.show();
        assertTrue(js().isEmpty());
    }
}
