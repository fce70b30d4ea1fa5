/*
 * Drives the IronSourceC plugin's actions through the app harness and checks both the encoded
 * bridge answer and the window events that follow. Successful answers start with S01 and the
 * callback id cb; failures start with F09 and carry an error string naming a plugin method. Ad
 * loads and shows complete only when the main looper idles, which exec and events() both do, so
 * each event check sees everything fired until then. Some listener methods are called on the
 * plugin directly to check events that no action produces, and their payloads.
 */
package com.norvinix.chadori.mobile.ironsource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.norvinix.chadori.mobile.AppHarness;
import com.yandex.mobile.ads.banner.BannerAdView;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The plugin's actions, each from the app's start, as its page would call them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppHarness.RecordingWebView.class)
public class IronSourceCTest {
    /**
     * A successful answer that carries the string OK.
     */
    private static final String OK = "S01 cb sOK";

    /**
     * JUnit makes a new instance for each test method, so every test starts its own app and
     * plugin.
     */
    private final AppHarness app = new AppHarness();
    private final IronSourceC plugin = (IronSourceC) app.plugin;

    /**
     * The name is the plugin's Java method, which can differ from the action, as initialize
     * reports init.
     */
    private static String error(String method) {
        return "F09 cb sJava: \"" + method + "\" method execution error. Invalid JSON data.";
    }

    private static List<String> events(String... names) {
        return Arrays.asList(names);
    }

    /**
     * Asserts a success answer holding a JSON object, with the answer as the failure message, then
     * parses what follows the prefix.
     */
    private JSONObject answerObject(String action, String args) throws Exception {
        String answer = app.exec(action, args);
        assertTrue(answer, answer.startsWith("S01 cb {"));
        return new JSONObject(answer.substring("S01 cb ".length()));
    }

    @Test
    public void initializeAnswersAndFiresTheEventInEveryUserIdMode() throws Exception {
        // Covers mode 0 with an empty id, mode 2 with and without an id, and mode 1 with an id;
        // each must answer OK and fire exactly one initializationCompleted.
        for (String args : new String[] {"[\"key\", 0, \"\"]", "[\"key\", 2, \"user-7\"]", "[\"key\", 2, \"\"]", "[\"key\", 1, \"user-7\"]"}) {
            assertEquals(args, OK, app.exec("initialize", args));
            assertEquals(args, events("'initializationCompleted'"), app.events());
        }
        // A missing third argument fails with no event fired.
        assertEquals(error("init"), app.exec("initialize", "[\"key\", 2]"));
        assertEquals(Collections.emptyList(), app.events());
    }

    @Test
    public void getModeAnswersWhatSetModeStoredAndABadModeKeepsThePreviousOne() throws Exception {
        assertEquals(OK, app.exec("setMode", "[{\"reward\": false, \"interstitial\": true, \"offerwall\": false, \"banner\": true}]"));
        String stored = "{\"reward\":false,\"interstitial\":true,\"offerwall\":false,\"banner\":true}";
        // Both sides pass through JSONObject so that key order in the compact strings cannot make
        // the comparison fail.
        assertEquals(new JSONObject(stored).toString(), answerObject("getMode", "[]").toString());

        // A mode missing banner, or with a number in place of a boolean, is rejected, and getMode
        // still answers the mode stored before.
        assertEquals(error("setMode"), app.exec("setMode", "[{\"reward\": true, \"interstitial\": true, \"offerwall\": true}]"));
        assertEquals(error("setMode"), app.exec("setMode", "[{\"reward\": true, \"interstitial\": 1, \"offerwall\": true, \"banner\": true}]"));
        assertEquals(new JSONObject(stored).toString(), answerObject("getMode", "[]").toString());
    }

    @Test
    public void checkedSettingsAnswerSuccessOnGoodInputAndErrorOnMissingOrWrongTypedValues() throws Exception {
        String[][] cases = {
            // action, good arguments, bad arguments, the method named in the error
            {"setConsent", "[true]", "[]", "setConsent"},
            {"setCompliance", "[false]", "[\"yes\"]", "setCompliance"},
            {"setChildDirected", "[true]", "[1]", "setChildDirected"},
            {"setDeviceIdOptOut", "[true]", "[]", "setDeviceIdOptOut"},
            {"setShouldTrackNetworkState", "[true]", "[\"no\"]", "setShouldTrackNetworkState"},
            {"setClientSideCallbacks", "[true]", "[\"no\"]", "setClientSideCallbacks"},
            {"setDynamicUserID", "[\"user-7\"]", "[]", "setDynamicUserID"},
            {"setMetaData", "[\"key\", \"value\"]", "[\"key\"]", "setMetaData"},
            {"setMetaDataBool", "[\"key\", true]", "[\"key\", \"maybe\"]", "setMetaDataBool"},
            {"setBannerOverlap", "[false]", "[\"no\"]", "setBannerOverlap"},
        };
        // Each bad argument list is either too short or has the wrong JSON type, and in every row
        // the error names the action itself.
        for (String[] c : cases) {
            assertEquals(c[0], OK, app.exec(c[0], c[1]));
            assertEquals(c[0], error(c[3]), app.exec(c[0], c[2]));
        }
    }

    @Test
    public void keyValueSettingsNeedAnObjectWithAtLeastOneKey() throws Exception {
        // Each action accepts an object with mixed value types; a missing or empty object is an
        // error.
        for (String action : new String[] {"setSegment", "setVideoServerParams", "setOfferwallCustomParams"}) {
            assertEquals(action, OK, app.exec(action, "[{\"level\": 3, \"isPaying\": true}]"));
            assertEquals(action, error(action), app.exec(action, "[]"));
            assertEquals(action, error(action), app.exec(action, "[{}]"));
        }
        assertEquals(OK, app.exec("clearVideoServerParams", "[]"));
    }

    @Test
    public void rewardedVideoLoadsThenShowsRewardsAndReloads() throws Exception {
        // With no ad ready, show still answers OK but fires only rewardedVideoClosed, after which
        // an ad is available.
        assertEquals("S01 cb f", app.exec("isRewardVideoAvailable", "[]"));
        assertEquals(OK, app.exec("showRewardedVideo", "[]"));
        assertEquals(events("'rewardedVideoClosed'"), app.events());
        assertEquals("S01 cb t", app.exec("isRewardVideoAvailable", "[]"));

        // A show with a ready ad fires started, reward and closed in that order.
        app.exec("showRewardedVideo", "[]");
        assertEquals(events("'rewardedVideoStarted'", "'rewardedVideoRewardReceived'", "'rewardedVideoClosed'"), app.events());

        // The show never reports a click, so the listener method is called directly.
        plugin.onRewardedVideoAdClicked();
        assertEquals(events("'rewardedVideoClicked'"), app.events());

        // On a finishing activity the show fails, and a closed event still follows the failure.
        app.activity.finish();
        app.exec("showRewardedVideo", "[]");
        assertEquals(events("'rewardedVideoFailed'", "'rewardedVideoClosed'"), app.events());
    }

    @Test
    public void interstitialLoadsOnShowThenShowsAndReloads() throws Exception {
        assertEquals("S01 cb f", app.exec("isInterstitialReady", "[]"));
        assertEquals(OK, app.exec("showInterstitial", "[]"));
        assertEquals(events("'interstitialClosed'"), app.events());
        assertEquals("S01 cb t", app.exec("isInterstitialReady", "[]"));

        // A show with a ready ad queues no answer, so exec returns null.
        assertNull(app.exec("showInterstitial", "[]"));
        assertEquals(events("'interstitialOpened'", "'interstitialShowSucceeded'", "'interstitialClosed'"), app.events());

        plugin.onInterstitialAdClicked();
        assertEquals(events("'interstitialClicked'"), app.events());

        // A failed show keeps the ad.
        app.activity.finish();
        app.exec("showInterstitial", "[]");
        // Unlike the rewarded flow, a failed interstitial show fires no closed event.
        assertEquals(events("'interstitialShowFailed'"), app.events());
        assertEquals("S01 cb t", app.exec("isInterstitialReady", "[]"));
    }

    @Test
    public void createInterstitialAnswersAtOnceAndReportsAFailedLoad() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the load fails once the looper runs.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        // The OK answer comes before the load result, which arrives only as an event.
        assertEquals(OK, app.exec("createInterstitial", "[]"));
        assertEquals(events("'interstitialLoadFailed'"), app.events());
        assertEquals("S01 cb f", app.exec("isInterstitialReady", "[]"));
    }

    @Test
    public void bannerIsLaidOverTheWebViewAndHiddenShownReplacedAndDestroyed() throws Exception {
        // The banner's container is expected to be the second child of the WebView's parent.
        ViewGroup parent = (ViewGroup) app.webView.getView().getParent();

        assertEquals(OK, app.exec("createBanner", "[]"));
        RelativeLayout container = (RelativeLayout) parent.getChildAt(1);
        BannerAdView first = (BannerAdView) container.getChildAt(0);
        // With no arguments, the container fills the parent's height and the banner is pinned to
        // the top, centred horizontally.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, container.getLayoutParams().height);
        int[] rules = ((RelativeLayout.LayoutParams) first.getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_TOP]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_HORIZONTAL]);

        // A second banner replaces the first.
        app.exec("createBanner", "[]");
        // The first banner is detached, and the parent holds only the WebView and one container.
        assertNull(first.getParent());
        assertEquals(2, parent.getChildCount());
        container = (RelativeLayout) parent.getChildAt(1);
        BannerAdView banner = (BannerAdView) container.getChildAt(0);

        // Hiding detaches the container from the parent and the banner from the container.
        app.exec("hideBanner", "[]");
        assertNull(container.getParent());
        assertNull(banner.getParent());

        assertEquals(OK, app.exec("showBanner", "[]"));
        // Showing reattaches the same container and banner rather than new ones.
        assertSame(parent, container.getParent());
        assertSame(container, banner.getParent());

        // Destroying takes the banner off the screen; after it, show does nothing and a new
        // banner does not pile up over the old one.
        app.exec("destroyBanner", "[]");
        assertNull(container.getParent());
        assertNull(app.exec("showBanner", "[]"));
        assertEquals(OK, app.exec("createBanner", "[]"));
        assertEquals(2, parent.getChildCount());
    }

    @Test
    public void placementCappingEchoesTheNameOrNamesItsOwnMethodInTheError() throws Exception {
        for (String action : new String[] {"isVideoPlacementCapped", "isInterstitialPlacementCapped", "isBannerPlacementCapped"}) {
            // The answer object echoes the placement name that was passed in.
            assertEquals(action, "main", answerObject(action, "[\"main\"]").getString("placementName"));
            assertEquals(action, error(action), app.exec(action, "[]"));
        }
    }

    @Test
    public void offerwallActionsFireTheirFailures() throws Exception {
        // Only the events are checked here, not the answers.
        app.exec("showOfferwall", "[]");
        assertEquals(events("'offerwallShowFailed'"), app.events());
        app.exec("getOfferwallCredits", "[]");
        assertEquals(events("'offerwallCreditsFailed'"), app.events());
    }

    @Test
    public void anUnknownActionIsAnError() throws Exception {
        // The error names both the unknown action and the plugin.
        assertEquals("F09 cb s\"fly\" is not a recognized \"IronSourceC\" method.", app.exec("fly", "[]"));
    }

    @Test
    public void listenerCallsFireTheirEventsWithTheirData() {
        plugin.onOfferwallAvailable(true);
        assertTrue(plugin.onOfferwallAdCredited(5, 10, false));
        plugin.onSegmentReceived("vip");
        plugin.onRewardedVideoAdOpened();
        // Events with data carry a JSON object after the quoted name; events without data carry
        // only the name.
        assertEquals(events("'offerwallAvailabilityChanged', {\"isAvailable\":true}",
                "'offerwallCredited', {\"credits\":5,\"totalCredits\":10,\"totalCreditsFlag\":false}",
                "'segmentReceived', {\"segmentName\":\"vip\"}",
                "'rewardedVideoOpened'"), app.events());
    }
}
