/*
 * Wraps one rewarded video ad with flags for its load state, so a caller can load it, check that
 * it is still usable, and show it. The constructor builds the ad with the listener below. load
 * clears the flags and sends a new request. The listener then sets loaded, cached or error as SDK
 * callbacks arrive and forwards most callbacks to JavaScript through GDTRewardVideo, tagging show,
 * expose and close with the slot index.
 */
package org.cocos2dx.javascript.gdtad;

import android.os.SystemClock;
import android.util.Log;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

public class RewardVideoSlot {

    public RewardVideoAD rewardVideoAd = null;
    public boolean cached = false;
    public boolean loaded = false;
    public boolean error = false;
    public boolean expired = false;
    public int _idx = 0;
    public String _codeId = "";

    /**
     * GDTRewardVideo._activity must already be set; the listener field is initialised before this
     * body runs, so it is not null here.
     */
    public RewardVideoSlot(String appId, String codeId, int idx) {
        _idx = idx;
        _codeId = codeId;
        rewardVideoAd = new RewardVideoAD(GDTRewardVideo._activity, appId, codeId, this._listner);
    }

    /**
     * True only when loaded, with no error since the last load, not yet shown, and more than one
     * second before expiry; an expiry at 60000 ms of elapsed time passes only while the clock
     * reads below 59000.
     */
    public boolean isValid() {

        if (this.loaded && rewardVideoAd != null) {
            if (SystemClock.elapsedRealtime() < (rewardVideoAd.getExpireTimestamp() - 1000)) {
                expired = false;
            } else {
                expired = true;
            }
        }

        return this.loaded && !error && !rewardVideoAd.hasShown() && !expired;
    }

    public void show() {
        rewardVideoAd.showAD();
    }

    public void load() {
        // Cleared before the request so isValid stays false until onADLoad fires for it.
        error = false;
        loaded = false;
        cached = false;

        rewardVideoAd.loadAD();
    }

    public RewardVideoADListener _listner = new RewardVideoADListener() {
        @Override
        public void onADLoad() {
            // 广告加载成功
            expired = false;
            loaded = true;
            Log.d("RewardVideoSlot", "onADLoad success: " + _codeId);
            GDTRewardVideo.calljs("onADLoad");
        }

        @Override
        public void onVideoCached() {
            // 激励视频广告已缓存
            cached = true;
            GDTRewardVideo.calljs("onVideoCached");
        }

        @Override
        public void onADShow() {
            GDTRewardVideo.calljs("onADShow", String.valueOf(_idx));
        }

        @Override
        public void onADExpose() {
            GDTRewardVideo.calljs("onADExpose", String.valueOf(_idx));
        }

        @Override
        public void onReward() {
            GDTRewardVideo.calljs("onReward");
        }

        @Override
        public void onADClick() {
            GDTRewardVideo.calljs("onADClick");
        }

        @Override
        public void onVideoComplete() {
            GDTRewardVideo.calljs("onVideoComplete");
        }

        @Override
        public void onADClose() {
            GDTRewardVideo.calljs("onADClose", String.valueOf(_idx));
            // 视频播放页关闭回调
        }

        @Override
        public void onError(AdError adError) {
            // Errors are only recorded and logged, not sent to JavaScript; isValid returns false
            // until the next load.
            error = true;
            Log.d("RewardVideoSlot", "onError: " + _codeId +  ", " + adError.getErrorMsg());
        }
    };
}
