package com.norvinix.chadori.mobile.ironsource;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;
import com.yandex.mobile.ads.rewarded.Reward;
import com.yandex.mobile.ads.rewarded.RewardedAd;
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener;
import com.yandex.mobile.ads.rewarded.RewardedAdLoadListener;
import com.yandex.mobile.ads.rewarded.RewardedAdLoader;

import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IronSourceC extends CordovaPlugin{
	private static final String EVENT_INITIALIZATION = "initializationCompleted";
	private static final String EVENT_SEGMENT_RECEIVED = "segmentReceived";

	private static final String EVENT_REWARDED_VIDEO_OPENED = "rewardedVideoOpened";
	private static final String EVENT_REWARDED_VIDEO_CLOSED = "rewardedVideoClosed";
	private static final String EVENT_REWARDED_VIDEO_AVAILABILITY_CHANGED = "rewardedVideoAvailabilityChanged";
	private static final String EVENT_REWARDED_VIDEO_REWARDED = "rewardedVideoRewardReceived";
	private static final String EVENT_REWARDED_VIDEO_ENDED = "rewardedVideoEnded";
	private static final String EVENT_REWARDED_VIDEO_STARTED = "rewardedVideoStarted";
	private static final String EVENT_REWARDED_VIDEO_FAILED = "rewardedVideoFailed";
	private static final String EVENT_REWARDED_VIDEO_CLICKED = "rewardedVideoClicked";

	private static final String EVENT_INTERSTITIAL_READY = "interstitialReady";
	private static final String EVENT_INTERSTITIAL_LOAD_FAILED = "interstitialLoadFailed";
	private static final String EVENT_INTERSTITIAL_OPENED = "interstitialOpened";
	private static final String EVENT_INTERSTITIAL_CLOSED = "interstitialClosed";
	private static final String EVENT_INTERSTITIAL_SHOW_SUCCEEDED = "interstitialShowSucceeded";
	private static final String EVENT_INTERSTITIAL_SHOW_FAILED = "interstitialShowFailed";
	private static final String EVENT_INTERSTITIAL_CLICKED = "interstitialClicked";

	private static final String EVENT_BANNER_LOADED = "bannerLoaded";
	private static final String EVENT_BANNER_LOAD_FAILED = "bannerLoadFailed";
	private static final String EVENT_BANNER_SCREEN_PRESENTED = "bannerScreenPresented";
	private static final String EVENT_BANNER_SCREEN_DISMISSED = "bannerScreenDismissed";
	private static final String EVENT_BANNER_LEFT_APPLICATION = "bannerLeftApplication";
	private static final String EVENT_BANNER_CLICKED = "bannerClicked";

	private static final String EVENT_OFFERWALL_AVAILABILITY_CHANGED = "offerwallAvailabilityChanged";
	private static final String EVENT_OFFERWALL_OPENED = "offerwallOpened";
	private static final String EVENT_OFFERWALL_SHOW_FAILED = "offerwallShowFailed";
	private static final String EVENT_OFFERWALL_CREDITED = "offerwallCredited";
	private static final String EVENT_OFFERWALL_CREDITS_FAILED = "offerwallCreditsFailed";
	private static final String EVENT_OFFERWALL_CLOSED = "offerwallClosed";

	private static final String FALLBACK_USER_ID = "userId";
	private static final String TAG = "IronSourceC";

	private boolean isBanner = true;
	private boolean isInterstitial = true;
	private boolean isRewardedVideo = true;
	private boolean isOfferwall = true;

	private boolean isInitialized = false;
	private boolean bannerTop = false;
	private boolean bannerOverlap = true;
	private boolean isBannerLoaded;
	private boolean isBannerShowing;
	private boolean bannerAutoShow = false;

	private InterstitialAd mInterstitialAd = null;
	private InterstitialAdLoader mInterstitialAdLoader = null;

	private RewardedAd mRewardedAd = null;
	private RewardedAdLoader mRewardedAdLoader = null;

	private BannerAdView mBannerAd = null;

	private RelativeLayout bannerContainerLayout;
	private ViewGroup parentLayout;
	private CordovaWebView webview;

	@Override
	public void initialize(CordovaInterface cordova, CordovaWebView webview) {
		// Stored for fireEventTrigger, which posts events into this WebView.
		this.webview = webview;
		isBannerLoaded = false;
		isBannerShowing = false;

		super.initialize(cordova, webview);
	}

	/*
	 All actions are dispatched on the UI thread; results of user-triggered events
	 are reported back to JS by firing the relevant window event.
	 */
	@Override
	public boolean execute(final String action, final JSONArray data, final CallbackContext callbackContext) {
		// The action runs later on the UI thread, so every JS callback arrives after execute has
		// already returned. Running here also lets createBanner build and attach views, which must
		// happen on this thread.
		cordova.getActivity().runOnUiThread(() -> {
			switch(action) {
				case "initialize": {
					init(data, callbackContext);
					break;
				}
				case "validateIntegration": {
					validateIntegration(callbackContext);
					break;
				}
				case "setMode": {
					setMode(data, callbackContext);
					break;
				}
				case "getMode": {
					getMode(callbackContext);
					break;
				}
				case "setConsent": {
					setConsent(data, callbackContext);
					break;
				}
				case "setCompliance": {
					setCompliance(data, callbackContext);
					break;
				}
				case "setChildDirected": {
					setChildDirected(data, callbackContext);
					break;
				}
				case "setDeviceIdOptOut": {
					setDeviceIdOptOut(data, callbackContext);
					break;
				}
				case "setMetaData": {
					setMetaData(data, callbackContext);
					break;
				}
				case "setMetaDataBool": {
					setMetaDataBool(data, callbackContext);
					break;
				}
				case "setSegment": {
					setSegment(data, callbackContext);
					break;
				}
				case "setVideoServerParams": {
					setVideoServerParams(data, callbackContext);
					break;
				}
				case "clearVideoServerParams": {
					clearVideoServerParams(callbackContext);
					break;
				}
				case "setOfferwallCustomParams": {
					setOfferwallCustomParams(data, callbackContext);
					break;
				}
				case "setShouldTrackNetworkState": {
					setShouldTrackNetworkState(data, callbackContext);
					break;
				}
				case "showRewardedVideo": {
					showRewardedVideo(data, callbackContext);
					break;
				}
				case "getVideoPlacementInfo": {
					getVideoPlacementInfo(data, callbackContext);
					break;
				}
				case "getOfferwallCredits": {
					getOfferwallCredits(callbackContext);
					break;
				}
				case "isVideoPlacementCapped": {
					isVideoPlacementCapped(data, callbackContext);
					break;
				}
				case "setDynamicUserID": {
					setDynamicUserID(data, callbackContext);
					break;
				}
				case "isRewardVideoAvailable": {
					isRewardVideoAvailable(callbackContext);
					break;
				}
				case "createInterstitial": {
					createInterstitial(callbackContext);
					break;
				}
				case "showInterstitial": {
					showInterstitial(data, callbackContext);
					break;
				}
				case "isInterstitialReady": {
					isInterstitialReady(callbackContext);
					break;
				}
				case "createBanner": {
					createBanner(data, callbackContext);
					break;
				}
				case "showBanner": {
					showBanner(callbackContext);
					break;
				}
				case "hideBanner": {
					hideBanner();
					break;
				}
				case "destroyBanner": {
					destroyBanner();
					break;
				}
				case "isInterstitialPlacementCapped": {
					isInterstitialPlacementCapped(data, callbackContext);
					break;
				}
				case "isBannerPlacementCapped": {
					isBannerPlacementCapped(data, callbackContext);
					break;
				}
				case "showOfferwall": {
					showOfferwall(data, callbackContext);
					break;
				}
				case "setClientSideCallbacks": {
					setClientSideCallbacks(data, callbackContext);
					break;
				}
				case "setBannerOverlap": {
					setBannerOverlap(data, callbackContext);
					break;
				}
				// default case where action parameter can be defined however by user calling the method from the JS side
				default: {
					// define a universal error response for all non-recognized execution calls from JS
					callbackContext.error("\"" + action + "\" is not a recognized \"IronSourceC\" method.");
					break;
				}
			}
		});
		// Returning true even for unknown actions tells Cordova the call was handled. The failure
		// for an unknown name reaches JS only through the error callback in the default branch.
		return true;
	}

	@Override
	public void onResume(boolean multitasking) {
		super.onResume(multitasking);
	}

	@Override
	public void onPause(boolean multitasking) {
		super.onPause(multitasking);
	}

	/**
	 Integration check; always reports success.

	 @param callbackContext The callback id used when calling back into JavaScript.
	 */
	private void validateIntegration(CallbackContext callbackContext) {
		callbackContext.success();
	}

	/**
	 Method is used to set the isBanner parameters to define what IronSourceC
	 components will the App be utilizing.

	 @param data    The set of parameters to be used in action execution. A mandatory
	 JSON object consisting of 4 properties, each of which an expected
	 and mandatory boolean value.
	 @param callbackContext The callback id used when calling back into JavaScript.
	 */
	private void setMode(JSONArray data, CallbackContext callbackContext) {
		JSONObject options;
		try {
			options = data.getJSONObject(0);

			// All four keys are required. org.json getBoolean also accepts the strings "true" and
			// "false".
			boolean reward = options.getBoolean("reward");
			boolean interstitial = options.getBoolean("interstitial");
			boolean offerwall = options.getBoolean("offerwall");
			boolean isBanner = options.getBoolean("banner");

			// The flags are assigned only after all four reads succeed. A missing or non-boolean
			// key leaves the previous mode unchanged and sends the error callback.
			isRewardedVideo = reward;
			isInterstitial = interstitial;
			isOfferwall = offerwall;
			this.isBanner = isBanner;

			callbackContext.success();
		} catch (JSONException e) {
			callbackContext.error(debugErrorLog("setMode"));
		}
	}

	private void getMode(CallbackContext callbackContext) {
		try {
			JSONObject returnObj = new JSONObject();
			returnObj.put("reward", isRewardedVideo);
			returnObj.put("interstitial", isInterstitial);
			returnObj.put("offerwall", isOfferwall);
			returnObj.put("banner", isBanner);

			callbackContext.success(returnObj);
		} catch (JSONException e) {
			callbackContext.error(debugErrorLog("getMode"));
		}
	}

	/**
	 Initialization request.

	 @param data    The set of parameters to be used in action execution. A JSON array
	 whose 1st element is the app key string, 2nd an int user id mode
	 (0: resolved in the background, 2: taken from the 3rd element) and
	 3rd a user id string.
	 @param callbackContext The callback id used when calling back into JavaScript.
	 */
	private void init(JSONArray data, CallbackContext callbackContext) {
		try {
			//parameters
			final String appKey = data.getString(0);
			// Mode 0 starts a background task, mode 2 takes the id from the third element, and any
			// other value uses an empty id.
			int userIdMode = data.getInt(1);

			// The third element is read for every mode. The array must therefore always have three
			// elements, or the error callback is sent instead.
			String userId = data.getString(2);

			boolean doAsync = (userIdMode == 0);
			boolean userByKey = (userIdMode == 2);

			if (doAsync) {

				// resolve the user id on a background thread
				AsyncTask<Void, Void, String> asyncTask = new AsyncTask<Void, Void, String>() {

					@Override
					protected String doInBackground(Void... params) {
						// no advertising id source is available, so an empty id is returned
						return "";
					}

					@Override
					protected void onPostExecute(String resultString) {
						if (!isStringEmpty(resultString)) {
							_initIronSource(appKey, resultString, callbackContext);
							Log.i(TAG, "The user's advertising id has been used. (" + resultString + ")");
						} else {

							//The IFA is not available, we will use the IronSource built-in IFA.
							final String builtInUserId = "";
							_initIronSource(appKey, builtInUserId, callbackContext);
							Log.i(TAG, "The built-in IronSource user id generator has been used. (" + builtInUserId + ")");

						}
					}
				};
				asyncTask.execute();

			} else if (userByKey) {
				if (isStringEmpty(userId)) {
					//The IFA is not available, we will use the IronSource built-in IFA.
					final String builtInUserId = "";
					_initIronSource(appKey, builtInUserId, callbackContext);
					Log.i(TAG, "The built-in IronSource user id generator has been used. (" + builtInUserId + ")");
				} else {
					_initIronSource(appKey, userId, callbackContext);
					Log.i(TAG, "The user's advertising id has been used. (" + userId + ")");
				}
			} else {

				final String builtInUserId = "";
				_initIronSource(appKey, builtInUserId, callbackContext);
				Log.i(TAG, "The built-in IronSource user id generator has been used. (" + builtInUserId + ")");
			}

		} catch (JSONException e) {
			callbackContext.error(debugErrorLog("init"));
		}
	}

	private void _initIronSource(final String appKey, final String userId, final CallbackContext callbackContext) {
		isInitialized = true;

		callbackContext.success();
		fireEventTrigger(EVENT_INITIALIZATION);
	}

	/**
	 States the consent for the use, collection, and sharing of your end-user's data.

	 @param data    The set of parameters to be used in action execution. A mandatory
	 JSON array with the parameter at 1st position representing GDPR/CCPA
	 consent represented as a boolean value.
	 @param callbackContext The callback id used when calling back into JavaScript.
	 */
	private void setConsent(JSONArray data, CallbackContext callbackContext) {
		try {
			boolean isConsent = data.getBoolean(0);

			callbackContext.success();
		} catch (JSONException e) {
			callbackContext.error(debugErrorLog("setConsent"));
		}
	}

	private void setCompliance(JSONArray data, CallbackContext callbackContext) {
		try {
			// A missing or non-boolean first element sends the error callback instead of success.
			String isCompliant = String.valueOf(data.getBoolean(0));

			callbackContext.success();
		} catch (JSONException e) {
			callbackContext.error(debugErrorLog("setCompliance"));
		}
	}
	private void setChildDirected(JSONArray data, CallbackContext callbackContext) {
		try {
			// A missing or non-boolean first element sends the error callback instead of success.
			String isChildDirected = String.valueOf(data.getBoolean(0));

			callbackContext.success();
		} catch (JSONException e) {
			callbackContext.error(debugErrorLog("setChildDirected"));
		}
	}
	private void setDeviceIdOptOut(JSONArray data, CallbackContext callbackContext) {
		try {
			// A missing or non-boolean first element sends the error callback instead of success.
			String amazonOptOut = String.valueOf(data.getBoolean(0));

			callbackContext.success();
		} catch (JSONException e) {
			callbackContext.error(debugErrorLog("setDeviceIdOptOut"));
		}
	}

	private void setMetaData(JSONArray data, CallbackContext callbackContext) {
		try {
			String metaKey = data.getString(0);
			// Both elements must be present. Numbers and booleans are accepted and read as text.
			String metaValue = data.getString(1);

			callbackContext.success();
		} catch (JSONException e) {
			callbackContext.error(debugErrorLog("setMetaData"));
		}
	}

	private void setMetaDataBool(JSONArray data, CallbackContext callbackContext) {
		try {
			String metaKey = data.getString(0);
			// The second element must be a boolean or "true"/"false", or the error callback is
			// sent.
			String metaValue = String.valueOf(data.getBoolean(1));

			callbackContext.success();
		} catch (JSONException e) {
			callbackContext.error(debugErrorLog("setMetaDataBool"));
		}
	}

	/**
	 The segment object consists of multiple key-value pairs meant to help to
	 divide the application user base into categories.

	 @param data    The set of parameters to be used in action execution. A mandatory
	 JSON array consisting of the parameter at the 1st position representing
	 values stored in a JSON object.
	 @param callbackContext The callback id used when calling back into JavaScript.
	 */
	private void setSegment(JSONArray data, CallbackContext callbackContext) {
		try {
			JSONObject options = data.getJSONObject(0);

			// names() returns null for an empty object, which is refused like bad data: at least one
			// key must be passed.
			JSONArray subkeys = options.names();
			if (subkeys == null) {
				throw new JSONException("At least one key must be passed.");
			}

			for (int i = 0; i < subkeys.length(); i++) {
				String subkey = subkeys.getString(i);

				// known segment attributes; their values are not forwarded
				switch (subkey) {
					case "segmentName":
					case "age":
					case "iapTotal":
					case "gender":
					case "level":
					case "isPaying":
					case "userCreationDate":
						break;
				}
			}

			callbackContext.success();
		} catch (JSONException e) {
			callbackContext.error(debugErrorLog("setSegment"));
		}
	}

	/**
	 Collects the video server parameters passed as key-value pairs.

	 @param data    The set of parameters to be used in action execution. A mandatory
	 JSON array consisting of the parameter at the 1st position representing
	 values stored in a JSON object.
	 @param callbackContext The callback id used when calling back into JavaScript.
	 */
	private void setVideoServerParams(JSONArray data, CallbackContext callbackContext) {
		try {
			JSONObject serverParams = data.getJSONObject(0);

			// names() returns null for an empty object, which is refused like bad data: at least one
			// key must be passed. getString turns numbers and booleans into text, e.g. 3 becomes "3".
			JSONArray paramsObjectKeys = serverParams.names();
			if (paramsObjectKeys == null) {
				throw new JSONException("At least one key must be passed.");
			}

			Map<String, String> params = new HashMap<>();

			for (int i=0; i<paramsObjectKeys.length(); i++) {
				String paramKey = paramsObjectKeys.getString(i);
				params.put(paramKey, serverParams.getString(paramKey));
			}

			callbackContext.success();
		} catch (JSONException e) {
			callbackContext.error(debugErrorLog("setVideoServerParams"));
		}
	}

	private void clearVideoServerParams(final CallbackContext callbackContext) {
		callbackContext.success();
	}

	private void setOfferwallCustomParams(JSONArray data, CallbackContext callbackContext) {
		try {
			JSONObject serverParams = data.getJSONObject(0);

			// Same rules as setVideoServerParams: at least one key, and values are stored as text.
			JSONArray paramsObjectKeys = serverParams.names();
			if (paramsObjectKeys == null) {
				throw new JSONException("At least one key must be passed.");
			}

			Map<String, String> params = new HashMap<>();

			for (int i=0; i<paramsObjectKeys.length(); i++) {
				String paramKey = paramsObjectKeys.getString(i);
				params.put(paramKey, serverParams.getString(paramKey));
			}

			callbackContext.success();
		} catch (JSONException e) {
			callbackContext.error(debugErrorLog("setOfferwallCustomParams"));
		}
	}

	private void setShouldTrackNetworkState(final JSONArray data, final CallbackContext callbackContext) {
		try {
			boolean trackNetworkState = data.getBoolean(0);

			callbackContext.success();
		} catch (JSONException e) {
			callbackContext.error(debugErrorLog("setShouldTrackNetworkState"));
		}
	}

	/**
	 Shows the loaded rewarded ad; if none is loaded yet, a load is started first.

	 @param data    The set of parameters to be used in action execution.

	 @param callbackContext The callback id used when calling back into JavaScript.
	 */
	private void showRewardedVideo(final JSONArray data, final CallbackContext callbackContext) {
			// Loading is asynchronous, so getVideoPlacementInfo only starts a load. On a first
			// call mRewardedAd is still null at the next check and nothing is shown. JS learns
			// that an ad has arrived from the rewardedVideoClosed event fired by the load
			// listener.
			if(mRewardedAd == null)
			{
				getVideoPlacementInfo(data, callbackContext);
			}

			if(mRewardedAd != null)
			{
				mRewardedAd.setAdEventListener(new RewardedAdEventListener() {
					@Override
					public void onAdShown() {
						// Called when an ad is shown.
						onRewardedVideoAdStarted();
					}

					@Override
					public void onAdFailedToShow(AdError adError) {
						// Called when ad failed to show.
						onRewardedVideoAdShowFailed();

						// The listener is detached and the ad dropped before reloading, so the
						// next show waits for a fresh ad instead of reusing this one.
						if (mRewardedAd != null) {
							mRewardedAd.setAdEventListener(null);
							mRewardedAd = null;
						}

						// This reuses the loader and listener made by the last
						// getVideoPlacementInfo, so the new ad is stored in mRewardedAd by that
						// listener.
						loadRewardedAd();
					}

					@Override
					public void onAdDismissed() {
						// Called when ad is dismissed.
						if (mRewardedAd != null) {
							mRewardedAd.setAdEventListener(null);
							mRewardedAd = null;
						}

						loadRewardedAd();
					}

					@Override
					public void onAdClicked() {
						// Called when a click is recorded for an ad.
						onRewardedVideoAdClicked();
					}

					// The impression, not onRewarded, is what fires rewardedVideoRewardReceived.
					// onRewarded sends nothing to JS.
					@Override
					public void onAdImpression(ImpressionData impressionData) {
						onRewardedVideoAdRewarded();
					}

					@Override
					public void onRewarded(Reward reward) {
						// Called when user is awarded with the reward.
					}
				});

				mRewardedAd.show(cordova.getActivity());
			}

			callbackContext.success();
	}

	/**
	 * This does nothing until getVideoPlacementInfo has created the loader. After that, each call
	 * requests one more ad from the same loader.
	 */
	private void loadRewardedAd()
	{
		if (mRewardedAdLoader != null) {
			AdRequestConfiguration adRequestConfiguration = new AdRequestConfiguration.Builder("R-M-11693959-3").build();
			mRewardedAdLoader.loadAd(adRequestConfiguration);
		}
	}



	/**
	 Creates a new rewarded ad loader and starts loading a rewarded ad.

	 @param data    The set of parameters to be used in action execution.

	 @param callbackContext The callback id used when calling back into JavaScript.
	 */
	private void getVideoPlacementInfo(JSONArray data, CallbackContext callbackContext)
	{
		// Each call builds a new loader and listener and replaces the previous loader in the
		// field.
		mRewardedAdLoader = new RewardedAdLoader(cordova.getActivity());
		mRewardedAdLoader.setAdLoadListener(new RewardedAdLoadListener() {
			@Override
			public void onAdLoaded(RewardedAd rewardedAd) {
				// The ad was loaded successfully. Now you can show loaded ad.
				mRewardedAd = rewardedAd;
				// A successful load is reported to JS as rewardedVideoClosed, and the ad is kept
				// for the next showRewardedVideo. A failed load fires no event.
				onRewardedVideoAdClosed();
			}

			@Override
			public void onAdFailedToLoad(AdRequestError adRequestError) {
				// Ad failed to load with AdRequestError.
			}
		});

		loadRewardedAd();
	}

	private void getOfferwallCredits(final CallbackContext callbackContext) {
		onGetOfferwallCreditsFailed();
	}

	private void isVideoPlacementCapped(JSONArray data, CallbackContext callbackContext) {
		isPlacementCapped("isVideoPlacementCapped", data, callbackContext);
	}

	private void isPlacementCapped(String method, JSONArray data, CallbackContext callbackContext) {
		try {
			String placementName = data.getString(0);

			JSONObject returnObj = new JSONObject();
			// The reply echoes the name, e.g. {"placementName":"main"} for "main".
			returnObj.put("placementName", placementName);

			callbackContext.success(returnObj);
		} catch (JSONException e) {
			callbackContext.error(debugErrorLog(method));
		}
	}

	private void setDynamicUserID(JSONArray data, CallbackContext callbackContext) {
		try {
			String userID = data.getString(0);

			callbackContext.success();
		} catch (JSONException e) {
			callbackContext.error(debugErrorLog("setDynamicUserID"));
		}
	}

	private void isRewardVideoAvailable(final CallbackContext callbackContext) {
		callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, mRewardedAd != null));
	}

	private void loadInterstitialAd()
	{
		if (mInterstitialAdLoader != null) {
			AdRequestConfiguration adRequestConfiguration = new AdRequestConfiguration.Builder("R-M-11693959-2").build();
			mInterstitialAdLoader.loadAd(adRequestConfiguration);
		}
	}

	/**
	 * Success is reported as soon as the load starts, not when an ad is ready. Readiness arrives
	 * later as interstitialClosed from onAdLoaded, and failure as interstitialLoadFailed.
	 */
	private void createInterstitial(final CallbackContext callbackContext) {
			mInterstitialAdLoader = new InterstitialAdLoader(cordova.getActivity());
			mInterstitialAdLoader.setAdLoadListener(new InterstitialAdLoadListener() {
				@Override
				public void onAdLoaded(InterstitialAd interstitialAd) {
					mInterstitialAd = interstitialAd;

					onInterstitialAdClosed();
				}

				@Override
				public void onAdFailedToLoad(AdRequestError adRequestError) {
					// Ad failed to load with AdRequestError.
					onInterstitialAdLoadFailed();
				}
			});
			loadInterstitialAd();

		callbackContext.success();
	}

	private void showInterstitial(final JSONArray data, final CallbackContext callbackContext) {
		if(mInterstitialAd == null)
		{
			// On this path the callback is answered by createInterstitial. When an ad is already
			// loaded, this method sends no callback.
			createInterstitial(callbackContext);
		}

		if(mInterstitialAd != null)
		{
			mInterstitialAd.setAdEventListener(new InterstitialAdEventListener() {
				@Override
				public void onAdShown() {
					// Called when an ad is shown.
					onInterstitialAdOpened();
				}

				// The ad is dropped before reloading so the next show waits for the new load. A
				// failed show keeps both the ad and its listener.
				@Override
				public void onAdDismissed() {
					// Called when ad is dismissed.
					// Clean resources after Ad dismissed
					if (mInterstitialAd != null) {
						mInterstitialAd.setAdEventListener(null);
						mInterstitialAd = null;
					}

					// Now you can start to load a new ad.
					loadInterstitialAd();
				}

				@Override
				public void onAdFailedToShow(AdError adError) {
					onInterstitialAdShowFailed();
				}

				@Override
				public void onAdClicked() {
					// Called when a click is recorded for an ad.
					onInterstitialAdClicked();
				}

				@Override
				public void onAdImpression(ImpressionData impressionData) {
					// Called when an impression is recorded for an ad.
					onInterstitialAdShowSucceeded();
				}
			});

			mInterstitialAd.show(cordova.getActivity());
		}
	}

	private void isInterstitialReady(final CallbackContext callbackContext) {
		callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, mInterstitialAd != null));
	}

	private void createBanner(final JSONArray data, final CallbackContext callbackContext) {
		// The old banner is taken out of the view tree and destroyed before the new one is built.
		if(mBannerAd != null)
		{
			destroyBanner();
		}

				BannerAdView bannerAdView = new BannerAdView(cordova.getActivity());
				bannerAdView.setAdUnitId("R-M-11693959-1");

				BannerAdSize size = BannerAdSize.fixedSize(cordova.getActivity(), 400, 50);
				bannerAdView.setAdSize(size);

				bannerAdView.setBannerAdEventListener(new BannerAdEventListener() {
					@Override
					public void onAdLoaded() {
					}

					@Override
					public void onAdFailedToLoad(AdRequestError adRequestError) {
					}

					@Override
					public void onAdClicked() {
					}

					@Override
					public void onLeftApplication() {
					}

					@Override
					public void onReturnedToApplication() {
					}

					@Override
					public void onImpression(ImpressionData impressionData) {
					}
				});

				// Create an ad request.
				AdRequest adRequest = new AdRequest.Builder().build();

				// The banner starts loading before it is attached. The listener above is empty, so
				// no banner events reach JS.
				bannerAdView.loadAd(adRequest);

				// The container is added to the parent of the WebView's view and matches that
				// parent's size. The banner inside it is aligned top-centre, so it is drawn over
				// the WebView rather than beside it.
				parentLayout = (ViewGroup) webview.getView().getParent();

				// Create parent layout
				bannerContainerLayout = new RelativeLayout(cordova.getActivity());
				RelativeLayout.LayoutParams bannerContainerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

				// Create AdView layout properties
				RelativeLayout.LayoutParams adViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				adViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				adViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				bannerContainerLayout.setGravity(Gravity.TOP);

				// Insert into parent layout
				parentLayout.addView(bannerContainerLayout, bannerContainerLayoutParams);
				bannerContainerLayout.addView(bannerAdView, adViewLayoutParams);

				// mBannerAd is assigned only after the views are attached. hideBanner,
				// destroyBanner and the next createBanner use it to tell whether a banner exists.
				mBannerAd = bannerAdView;

		callbackContext.success();
	}

	private void showBanner(final CallbackContext callbackContext) {
		// The reverse of hideBanner, under the same check; the views keep their layout params.
		if(mBannerAd != null && parentLayout != null && bannerContainerLayout != null)
		{
			if(bannerContainerLayout.getParent() == null)
			{
				parentLayout.addView(bannerContainerLayout);
			}

			if(mBannerAd.getParent() == null)
			{
				bannerContainerLayout.addView(mBannerAd);
			}

			callbackContext.success();
		}
	}

	private void hideBanner() {
		// All three references are needed. A banner that was never created, or has already been
		// destroyed, is left alone.
		if(mBannerAd != null && parentLayout != null && bannerContainerLayout != null)
		{
			// The parent checks make repeated hide calls harmless, since a view that is already
			// detached is skipped.
			if(mBannerAd.getParent() != null)
			{
				bannerContainerLayout.removeView(mBannerAd);
			}

			if(bannerContainerLayout.getParent() != null)
			{
				parentLayout.removeView(bannerContainerLayout);
			}
		}
	}

	private void destroyBanner(){
		if(mBannerAd != null)
		{
			// Detached first, as hideBanner does nothing once mBannerAd is null.
			hideBanner();
			mBannerAd.destroy();
			mBannerAd = null;
		}
	}

	private void isBannerPlacementCapped(JSONArray data, CallbackContext callbackContext) {
		isPlacementCapped("isBannerPlacementCapped", data, callbackContext);
	}

	private void isInterstitialPlacementCapped(JSONArray data, CallbackContext callbackContext) {
		isPlacementCapped("isInterstitialPlacementCapped", data, callbackContext);
	}

	private void setBannerOverlap(final JSONArray data, final CallbackContext callbackContext) {
		try {
			bannerOverlap = data.getBoolean(0);

			callbackContext.success();
		} catch (JSONException e) {
			callbackContext.error(debugErrorLog("setBannerOverlap"));
		}
	}

	private void setClientSideCallbacks(final JSONArray data, final CallbackContext callbackContext) {
		try {
			boolean clientSideCallbacks = data.getBoolean(0);

			callbackContext.success();
		} catch (JSONException e) {
			callbackContext.error(debugErrorLog("setClientSideCallbacks"));
		}
	}

	private void showOfferwall(final JSONArray data, final CallbackContext callbackContext) {
		// This SDK has no offerwall.
		onOfferwallShowFailed();
	}

	private String debugErrorLog(String method) {
		// The message names the failing action, e.g. Java: "setMode" method execution error.
		// Invalid JSON data.
		return "Java: \"" + method + "\" method execution error. Invalid JSON data.";
	}

	private void fireEventTrigger(String eventTriggerString) {
		// This reads the WebView stored in initialize. Events fired before initialize would find
		// it null.
		cordova.getActivity().runOnUiThread(() -> {
			// The event name goes inside single quotes without escaping, so only the fixed event
			// constants should be passed. The call is posted to the UI thread, so SDK callbacks on
			// any thread can use it.
			webview.loadUrl(String.format("javascript:cordova.fireWindowEvent('%s');", eventTriggerString));
		});
	}

	private void fireEventTrigger(String eventTriggerString, JSONObject data) {
		cordova.getActivity().runOnUiThread(() -> {
			// data.toString() yields a JSON literal that is also a valid JS argument. For example,
			// credits 5 and total 10 produce
			// javascript:cordova.fireWindowEvent('offerwallCredited',
			// {"credits":5,"totalCredits":10,"totalCreditsFlag":false});
			webview.loadUrl(String.format("javascript:cordova.fireWindowEvent('%s', %s);", eventTriggerString, data.toString()));
		});
	}

	private boolean isStringEmpty(String input) {
		// TextUtils.isEmpty is already true for null, so the second test never changes the result.
		// A string of spaces counts as non-empty.
		if (TextUtils.isEmpty(input) || input == null) {
			return true;
		} else {
			return false;
		}
	}

	// MARK: - Rewarded Video Listeners
	public void onRewardedVideoAdOpened() {
		fireEventTrigger(EVENT_REWARDED_VIDEO_OPENED);
	}

	public void onRewardedVideoAdClosed() {
		fireEventTrigger(EVENT_REWARDED_VIDEO_CLOSED);
	}

	public void onRewardedVideoAvailabilityChanged() {
		fireEventTrigger(EVENT_REWARDED_VIDEO_AVAILABILITY_CHANGED);
	}

	public void onRewardedVideoAdStarted() {
		fireEventTrigger(EVENT_REWARDED_VIDEO_STARTED);
	}

	public void onRewardedVideoAdEnded() {
		fireEventTrigger(EVENT_REWARDED_VIDEO_ENDED);
	}

	public void onRewardedVideoAdRewarded() {
		fireEventTrigger(EVENT_REWARDED_VIDEO_REWARDED);
	}

	public void onRewardedVideoAdShowFailed() {
		fireEventTrigger(EVENT_REWARDED_VIDEO_FAILED);
	}

	public void onRewardedVideoAdClicked() {
		fireEventTrigger(EVENT_REWARDED_VIDEO_CLICKED);
	}

	// MARK: - Interstitial Listeners
	public void onInterstitialAdReady() {
		fireEventTrigger(EVENT_INTERSTITIAL_READY);
	}

	public void onInterstitialAdLoadFailed() {
		fireEventTrigger(EVENT_INTERSTITIAL_LOAD_FAILED);
	}

	public void onInterstitialAdOpened() {
		fireEventTrigger(EVENT_INTERSTITIAL_OPENED);
	}

	public void onInterstitialAdClosed() {
		fireEventTrigger(EVENT_INTERSTITIAL_CLOSED);
	}

	public void onInterstitialAdShowSucceeded() {
		fireEventTrigger(EVENT_INTERSTITIAL_SHOW_SUCCEEDED);
	}

	public void onInterstitialAdShowFailed() {
		fireEventTrigger(EVENT_INTERSTITIAL_SHOW_FAILED);
	}

	public void onInterstitialAdClicked() {
		fireEventTrigger(EVENT_INTERSTITIAL_CLICKED);
	}

	// region Offerwall Listeners
	public void onOfferwallAvailable(boolean isAvailable) {
		try {
			JSONObject data = new JSONObject();
			data.put("isAvailable", isAvailable);

			fireEventTrigger(EVENT_OFFERWALL_AVAILABILITY_CHANGED, data);
		} catch (JSONException e) {
			Log.w(TAG, "An event's expected argument is undefined or null.", e);
		}
	}

	public void onOfferwallOpened() {
		fireEventTrigger(EVENT_OFFERWALL_OPENED);
	}

	public void onOfferwallShowFailed() {
		fireEventTrigger(EVENT_OFFERWALL_SHOW_FAILED);
	}

	public boolean onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag) {
		try {
			JSONObject data = new JSONObject();
			data.put("credits", credits);
			data.put("totalCredits", totalCredits);
			data.put("totalCreditsFlag", totalCreditsFlag);

			fireEventTrigger(EVENT_OFFERWALL_CREDITED, data);
		} catch (JSONException e) {
			Log.w(TAG, "An event's expected argument is undefined or null.", e);
		}

		// This always returns true, including when building the event data fails.
		return true;
	}

	public void onGetOfferwallCreditsFailed() {
		fireEventTrigger(EVENT_OFFERWALL_CREDITS_FAILED);
	}

	public void onOfferwallClosed() {
		fireEventTrigger(EVENT_OFFERWALL_CLOSED);
	}

	public void onSegmentReceived(String segmentName) {
		try {
			JSONObject data = new JSONObject();
			data.put("segmentName", segmentName);

			fireEventTrigger(EVENT_SEGMENT_RECEIVED, data);
		} catch (JSONException e) {
			Log.w(TAG, "An event's expected argument is undefined or null.", e);
		}
	}
}
