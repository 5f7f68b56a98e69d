// Stand-in for the GDT SDK's express native ads: a load hands back the asked count of placeholder views.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAD {
    public interface NativeExpressADListener {
        void onADLoaded(List<NativeExpressADView> ads);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);

        void onNoAD(AdError error);
    }

    private final Context context;
    public final ADSize size;
    public final String posId;
    public final String token;
    private final NativeExpressADListener listener;
    public int minVideoDuration;
    public int maxVideoDuration;
    public VideoOption videoOption;

    public NativeExpressAD(Context context, ADSize size, String posId, NativeExpressADListener listener) {
        this(context, size, posId, listener, null);
    }

    public NativeExpressAD(Context context, ADSize size, String posId, NativeExpressADListener listener, String token) {
        this.context = context;
        this.size = size;
        this.posId = posId;
        this.listener = listener;
        this.token = token;
    }

    public void setMinVideoDuration(int seconds) {
        minVideoDuration = seconds;
    }

    public void setMaxVideoDuration(int seconds) {
        maxVideoDuration = seconds;
    }

    public void setVideoOption(VideoOption option) {
        videoOption = option;
    }

    /**
     * Unlike the GDT SDK, which fetches over the network and calls back later, this calls the
     * listener before returning, and it ignores the size, video durations and video option.
     */
    public void loadAD(int count) {
        if (posId == null || posId.isEmpty() || count <= 0) {
            listener.onNoAD(new AdError(5004, "no ad for " + posId));
            return;
        }
        List<NativeExpressADView> ads = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ads.add(new NativeExpressADView(context, listener));
        }
        listener.onADLoaded(ads);
    }
}
