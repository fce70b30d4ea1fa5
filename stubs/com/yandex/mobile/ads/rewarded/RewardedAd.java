/* Stand-in for the Yandex Mobile Ads SDK, which is not served here: shows no content, only reports the show. */
package com.yandex.mobile.ads.rewarded;

import android.app.Activity;

import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.common.StandIn;

public final class RewardedAd {
    private RewardedAdEventListener listener;

    RewardedAd() {
    }

    public void setAdEventListener(RewardedAdEventListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        RewardedAdEventListener target = listener;
        StandIn.show(activity, () -> {
            target.onAdShown();
            target.onAdImpression(new ImpressionData());
            target.onRewarded(new Reward());
            target.onAdDismissed();
        }, target::onAdFailedToShow);
    }
}
