/*
 * Starts the app through the harness and checks that the configured plugin is created, bound to
 * the app's own WebView, and answers a bridge call.
 */
package com.norvinix.chadori.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.norvinix.chadori.mobile.ironsource.IronSourceC;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppHarness.RecordingWebView.class)
public class MainActivityTest {
    @Test
    public void startCreatesThePluginFromConfigWithTheAppsWebViewAndItAnswers() throws Exception {
        AppHarness app = new AppHarness();

        assertTrue(app.plugin instanceof IronSourceC);
        assertSame(app.webView, app.plugin.webView);
        // S01 reads as success, no kept callback and status OK; cb is the callback id and s marks
        // a string.
        assertEquals("S01 cb sOK", app.exec("validateIntegration", "[]"));
    }
}
