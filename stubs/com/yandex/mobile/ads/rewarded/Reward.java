/* Stand-in for the Yandex Mobile Ads SDK, which is not served here: the reward a viewer earned. */
package com.yandex.mobile.ads.rewarded;

public final class Reward {
    Reward() {
    }
}
