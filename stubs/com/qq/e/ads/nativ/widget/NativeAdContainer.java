// Stand-in for the GDT ad SDK (an ad service, not rebuilt): the layout that a native ad is bound
// to; it reports the bound ad's exposure when it is attached to a window.
package com.qq.e.ads.nativ.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.NativeUnifiedADData;

public class NativeAdContainer extends FrameLayout {

    public NativeUnifiedADData boundAd;

    public NativeAdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (boundAd != null && boundAd.eventListener != null) boundAd.eventListener.onADExposed();
    }
}
