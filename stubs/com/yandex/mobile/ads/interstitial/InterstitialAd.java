/* Stand-in for the Yandex Mobile Ads SDK, which is not served here: shows no content, only reports the show. */
package com.yandex.mobile.ads.interstitial;

import android.app.Activity;

import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.common.StandIn;

public final class InterstitialAd {
    private InterstitialAdEventListener listener;

    InterstitialAd() {
    }

    public void setAdEventListener(InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        InterstitialAdEventListener target = listener;
        StandIn.show(activity, () -> {
            target.onAdShown();
            target.onAdImpression(new ImpressionData());
            target.onAdDismissed();
        }, target::onAdFailedToShow);
    }
}
