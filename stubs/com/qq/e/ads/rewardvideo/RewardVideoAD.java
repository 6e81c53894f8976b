// Stand-in for the GDT ad SDK (an ad service, not rebuilt): a reward video with no player.
// loadAD answers onADLoad and onVideoCached, with an expiry VALID_MS ahead on
// SystemClock.elapsedRealtime() (onError when the code id is empty); showAD marks it shown and
// plays it through at once. The latest one made and its listener stay reachable, so that the
// caller, playing the ad service, can send an error or a click.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.SystemClock;

import com.qq.e.comm.util.AdError;

public class RewardVideoAD {

    public static final int NO_CODE_ID = 2;
    public static final long VALID_MS = 30 * 60 * 1000;

    public static RewardVideoAD latest;

    public final RewardVideoADListener listener;
    private final String _codeId;
    private long _expireTimestamp;
    private boolean _shown;

    public RewardVideoAD(Context context, String appId, String codeId, RewardVideoADListener listener) {
        this.listener = listener;
        latest = this;
        _codeId = codeId;
    }

    public void loadAD() {
        if (_codeId.isEmpty()) {
            listener.onError(new AdError(NO_CODE_ID, "empty code id"));
            return;
        }
        _shown = false;
        _expireTimestamp = SystemClock.elapsedRealtime() + VALID_MS;
        listener.onADLoad();
        listener.onVideoCached();
    }

    public long getExpireTimestamp() {
        return _expireTimestamp;
    }

    public boolean hasShown() {
        return _shown;
    }

    public void showAD() {
        _shown = true;
        listener.onADShow();
        listener.onADExpose();
        listener.onVideoComplete();
        listener.onReward();
        listener.onADClose();
    }
}
