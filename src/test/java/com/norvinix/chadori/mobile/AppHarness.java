package com.norvinix.chadori.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CordovaBridge;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewEngine;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the app as Android does and talks to it as its page would: actions go through Cordova's
 * PluginManager.exec, answers come back through Cordova's bridge, and window events
 * are the javascript: URLs loaded into the WebView. Tests that use it need
 * {@code @Config(shadows = AppHarness.RecordingWebView.class)}.
 */
public final class AppHarness {
    public final MainActivity activity;
    public final CordovaWebView webView;
    public final CordovaPlugin plugin;
    private final CordovaBridge bridge;
    private final int bridgeSecret;
    private final RecordingWebView loads;

    public AppHarness() {
        // AsyncTasks do their background work at once; their results arrive with the next idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView view = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        webView = ((CordovaWebViewEngine.EngineView) view).getCordovaWebView();
        plugin = webView.getPluginManager().getPlugin("IronSourceC");
        // cordova.js opens the bridge from the launch page, in the mode where it polls for answers.
        bridge = ReflectionHelpers.getField(webView.getEngine(), "bridge");
        bridgeSecret = Integer.parseInt(bridge.promptOnJsPrompt("file:///android_asset/www/index.html", "", "gap_init:0"));
        loads = Shadow.extract(view);
        loads.urls.clear();
    }

    /** Sends an action as the JS bridge does and returns the encoded answer the page receives. */
    public String exec(String action, String args) throws IllegalAccessException {
        webView.getPluginManager().exec("IronSourceC", action, "cb", args);
        idle();
        String message = bridge.jsRetrieveJsMessages(bridgeSecret, false);
        // Each message is prefixed with its length and a space.
        return message == null ? null : message.substring(message.indexOf(' ') + 1);
    }

    /** Runs what is due on the main looper, where the SDK answers. */
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The window events fired since the last call, as the arguments of cordova.fireWindowEvent. */
    public List<String> events() {
        idle();
        List<String> events = new ArrayList<>();
        for (String url : loads.urls) {
            if (url.startsWith("javascript:cordova.fireWindowEvent(")) {
                events.add(url.substring("javascript:cordova.fireWindowEvent(".length(), url.length() - 2));
            }
        }
        loads.urls.clear();
        return events;
    }

    /** Keeps every URL loaded into the WebView, where Robolectric keeps only the last. */
    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        final List<String> urls = new ArrayList<>();

        @Implementation
        @Override
        protected void loadUrl(String url) {
            urls.add(url);
            super.loadUrl(url);
        }
    }
}
