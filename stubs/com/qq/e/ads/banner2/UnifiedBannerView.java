// Stand-in for the GDT ad SDK (an ad service, not rebuilt): a banner that shows as a plain solid
// colour. loadAD answers onADReceive, or onNoAD when the code id is empty; attaching it to a
// window reports the exposure and a click reports onADClicked. The listener stays reachable so
// that the caller, playing the ad service, can send a close.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {

    public static final int NO_CODE_ID = 2;

    public final UnifiedBannerADListener listener;
    private final String _codeId;

    public UnifiedBannerView(Activity activity, String appId, String codeId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
        _codeId = codeId;
        setBackgroundColor(Color.rgb(255, 152, 0));
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UnifiedBannerView.this.listener.onADClicked();
            }
        });
    }

    public void loadAD() {
        if (_codeId.isEmpty()) {
            listener.onNoAD(new AdError(NO_CODE_ID, "empty code id"));
        } else {
            listener.onADReceive();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        listener.onADExposure();
    }
}
