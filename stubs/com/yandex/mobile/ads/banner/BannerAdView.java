/* Stand-in for the Yandex Mobile Ads SDK, which is not served here: a banner view that shows no ad content. */
package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.StandIn;

public class BannerAdView extends FrameLayout {
    private String adUnitId;
    private BannerAdSize adSize;
    private BannerAdEventListener listener;

    public BannerAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(BannerAdSize adSize) {
        this.adSize = adSize;
    }

    public void setBannerAdEventListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest adRequest) {
        StandIn.post(() -> {
            if (listener != null) {
                listener.onAdLoaded();
            }
        });
    }

    /** Ends the banner: it reports nothing more. */
    public void destroy() {
        listener = null;
    }
}
