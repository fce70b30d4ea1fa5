/* Stand-in for the Yandex Mobile Ads SDK, which is not served here: loads an ad while the device is online. */
package com.yandex.mobile.ads.rewarded;

import android.content.Context;

import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.StandIn;

public final class RewardedAdLoader {
    private final Context context;
    private RewardedAdLoadListener listener;

    public RewardedAdLoader(Context context) {
        this.context = context;
    }

    public void setAdLoadListener(RewardedAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequestConfiguration configuration) {
        RewardedAdLoadListener target = listener;
        StandIn.load(context, () -> target.onAdLoaded(new RewardedAd()), target::onAdFailedToLoad);
    }
}
