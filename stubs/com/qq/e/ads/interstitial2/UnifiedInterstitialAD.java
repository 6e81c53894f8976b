// Stand-in for the GDT ad SDK (an ad service, not rebuilt): an interstitial with no view of its
// own. loadAD answers onADReceive (onNoAD when the code id is empty), show reports it opened and
// exposed, close reports it closed. The latest one made and its listener stay reachable, so that
// the caller, playing the ad service, can send a click or an error.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {

    public static final int NO_CODE_ID = 2;

    public static UnifiedInterstitialAD latest;

    public final UnifiedInterstitialADListener listener;
    private final String _codeId;

    public UnifiedInterstitialAD(Activity activity, String appId, String codeId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
        latest = this;
        _codeId = codeId;
    }

    public void loadAD() {
        if (_codeId.isEmpty()) {
            listener.onNoAD(new AdError(NO_CODE_ID, "empty code id"));
        } else {
            listener.onADReceive();
        }
    }

    public void show() {
        listener.onADOpened();
        listener.onADExposure();
    }

    public void close() {
        listener.onADClosed();
    }
}
