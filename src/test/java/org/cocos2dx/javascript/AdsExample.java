package org.cocos2dx.javascript;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import org.cocos2dx.javascript.gdtad.GDTRewardVideo;
import org.cocos2dx.javascript.gdtad.NativeADUnified;
import org.cocos2dx.javascript.gdtad.UnifiedBanner;
import org.cocos2dx.javascript.gdtad.UnifiedInterstitial;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: launches AppActivity and plays the game script's part, then prints what reached the
 * JS bridge. Run it with: mvn -B test -Dtest=AdsExample
 */
@RunWith(RobolectricTestRunner.class)
public class AdsExample {

    @Test
    public void run() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();

        // The ad service's part: one large-image app ad, whose image is a file written here.
        File image = File.createTempFile("native-ad", ".png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(64, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        NativeUnifiedAD.served.add(new NativeUnifiedADData("Car Tycoon", "Build your fleet",
                image.toURI().toString(), 1, true, 0, 0));

        // The game script's part.
        NativeADUnified.init("app-id", "native-code-id", "window.nativeAd", 1);
        NativeADUnified.show(0, 200);
        UnifiedBanner.init("app-id", "banner-code-id", "window.banner");
        UnifiedBanner.show(0, 1920);
        UnifiedInterstitial.init("app-id", "interstitial-code-id", "window.interstitial");
        UnifiedInterstitial.load();
        GDTRewardVideo.init("app-id", "reward-code-id", "window.rewardVideo", 1);
        GDTRewardVideo.show();

        System.out.println("Views in the container: " + AppActivity.container.getChildCount());
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG)) {
            System.out.println("JS <- " + item.msg);
        }
    }
}
