/* Stand-in for the Yandex Mobile Ads SDK, which is not served here: what its loaders and ads share. */
package com.yandex.mobile.ads.common;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public final class StandIn {
    private StandIn() {
    }

    /** SDK callbacks arrive on the main looper, after the call that caused them has returned. */
    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    /** A request is served only while the device has an active, connected network. */
    public static void load(Context context, Runnable loaded, Consumer<AdRequestError> failed) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        boolean online = network != null && network.isConnected();
        post(() -> {
            if (online) {
                loaded.run();
            } else {
                failed.accept(new AdRequestError("No active network"));
            }
        });
    }

    /** An ad cannot be shown over an activity that is finishing. */
    public static void show(Activity activity, Runnable shown, Consumer<AdError> failed) {
        post(() -> {
            if (activity.isFinishing()) {
                failed.accept(new AdError("The activity is finishing"));
            } else {
                shown.run();
            }
        });
    }
}
