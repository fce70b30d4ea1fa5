/* Stand-in for the Yandex Mobile Ads SDK, which is not served here: an ad's recorded impression. */
package com.yandex.mobile.ads.common;

public final class ImpressionData {
}
