// Stand-in for the GDT ad SDK (an ad service, not rebuilt). It serves the ads that its caller,
// playing the ad service, puts in the static queue `served`: loadData(n) hands the listener up to
// n of them, or answers onNoAD when the queue is empty.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class NativeUnifiedAD {

    public static final int NO_AD = 1;

    public static final Queue<NativeUnifiedADData> served = new LinkedList<>();

    public final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String appId, String codeId, NativeADUnifiedListener listener) {
        this.listener = listener;
    }

    public void loadData(int count) {
        List<NativeUnifiedADData> list = new ArrayList<>();
        while (list.size() < count && !served.isEmpty()) {
            list.add(served.poll());
        }
        if (list.isEmpty()) {
            listener.onNoAD(new AdError(NO_AD, "no ad to serve"));
        } else {
            listener.onADLoaded(list);
        }
    }
}
