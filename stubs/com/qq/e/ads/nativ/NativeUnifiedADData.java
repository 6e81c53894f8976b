// Stand-in for the GDT ad SDK (an ad service, not rebuilt): one native ad as its caller, playing
// the ad service, gives it. Its app status and progress may change while it is shown; the event
// listener stays reachable so that the caller can send an error or a status change.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeUnifiedADData {

    public static Map<String, String> ext = new HashMap<>();

    public final String title, desc, imgUrl;
    public final int patternType;
    public final boolean appAd;
    public int appStatus, progress;
    public NativeADEventListener eventListener;

    public NativeUnifiedADData(String title, String desc, String imgUrl, int patternType, boolean appAd,
                               int appStatus, int progress) {
        this.title = title;
        this.desc = desc;
        this.imgUrl = imgUrl;
        this.patternType = patternType;
        this.appAd = appAd;
        this.appStatus = appStatus;
        this.progress = progress;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getAdPatternType() {
        return patternType;
    }

    public boolean isAppAd() {
        return appAd;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * A click on a clickable view reaches the event listener set at that time; the container
     * reports the exposure when it is attached to a window.
     */
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params,
                             List<View> clickableViews) {
        container.boundAd = this;
        for (View view : clickableViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (eventListener != null) eventListener.onADClicked();
                }
            });
        }
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        eventListener = listener;
    }
}
