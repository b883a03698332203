/*
 * Shows interstitial ads from one of three networks, AdMob, Facebook Audience Network or Unity
 * Ads. The network is chosen by comparing the string given to setNetwork with identifiers that
 * init reads from the private "corr" preferences. Ads use two slots: loadAd fills one and shows it
 * once the network reports it loaded, while preloadAd fills the other for a later showAd. The
 * static deferred flag, set by whichever show method ran last, tells showLoadedAd which slot to
 * display. Daily impression and click counters kept in the same preferences feed the throttling in
 * shouldShow. All state is static, so init and setNetwork must run before any load, show or count
 * call.
 */
package com.hd.geometricwallpaper.images;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

public class AdHelper {

    /**
     * Reassigned from the passed activity at the start of most methods and after each counter
     * write; listeners use whichever handle is current when they fire.
     */
    private static SharedPreferences prefs;
    /**
     * True after showAdFromCallback and false after showAd. showLoadedAd reads it to pick the
     * load-and-show slot (true) or the preload slot (false), including when it runs later from
     * onActivityResult.
     */
    private static boolean deferred;
    /**
     * Incremented by every loadAd and preloadAd call; isAdReady answers false while it is still
     * zero.
     */
    private static int requestCount;
    private static String requestDefault;
    private static String emptyString;
    /**
     * Appended to logged and toasted error codes and messages.
     */
    private static String errorSuffix;
    public static String lastAdKey;
    /**
     * Caller of the latest showAd; it launches the washing activity when an order id is given.
     */
    private static Activity currentActivity;
    /**
     * Ad unit that loadAd's listeners credit with clicks. It is read when the callback fires, so a
     * later loadAd changes which unit an earlier, still-listening ad credits.
     */
    public static String clickAdUnit;
    /**
     * Ad unit that preloadAd's listeners credit with clicks, read at callback time like
     * clickAdUnit.
     */
    public static String preloadAdUnit;
    public static String lastAdUnit;
    /**
     * Activity of the latest loadAd or preloadAd. isAdReady and showAd compare its class name with
     * the caller's, and deferred launches and Unity shows run on it.
     */
    private static Activity hostActivity;
    private static Context toastContext;
    /**
     * Load-and-show AdMob slot, shown when deferred is true; admobAdAlt below is the preload slot.
     */
    private static com.google.android.gms.ads.InterstitialAd admobAd;
    public static com.google.android.gms.ads.InterstitialAd admobAdAlt;
    private static AdRequest adRequest;
    /**
     * Facebook preload slot. The naming is crossed relative to AdMob: facebookAdAlt is the
     * load-and-show slot.
     */
    private static com.facebook.ads.InterstitialAd facebookAd;
    private static com.facebook.ads.InterstitialAd facebookAdAlt;
    /**
     * Placement and game ids of the load-and-show Unity slot; the Alt pair belongs to the preload
     * slot.
     */
    public static String unityPlacementId = "";
    public static String unityPlacementIdAlt = "";
    public static String unityGameId = "";
    public static String unityGameIdAlt = "";
    /**
     * Request code for launching the washing activity; onActivityResult acts only on results
     * carrying this code.
     */
    private static int adRequestCode;
    private static String facebookNetwork;
    private static String admobNetwork;
    private static String unityNetwork;
    /**
     * Lowercased selector compared with the three identifiers above; while it matches none of
     * them, most methods only toast a stored message.
     */
    private static String network;
    /**
     * Stripped from the date text to build the per-day counter keys; it stays null until init
     * runs.
     */
    private static String dateSeparator;

    public static void setNetwork(String s) {
        // Only this side is lowercased and the comparisons use equals, so stored identifiers match
        // only in lowercase. A null argument throws here.
        network = s.toLowerCase();
    }

    /**
     * Reads configuration from preferences once. getString with a non-null default never returns
     * null, so after the first call facebookNetwork is set and later calls do nothing.
     */
    public static void init(Activity activity) {
        if (facebookNetwork == null) {
            prefs = activity.getSharedPreferences("corr", Context.MODE_PRIVATE);
            requestCount = 0;
            emptyString = "";
            errorSuffix = prefs.getString("weighting", emptyString);
            requestDefault = prefs.getString("turns", emptyString);
            facebookNetwork = prefs.getString("shubhang",emptyString);
            admobNetwork = prefs.getString("impression",emptyString);
            unityNetwork = prefs.getString("glassware",emptyString);
            // Falls back to the stored default when this key is absent. parseInt throws
            // NumberFormatException if neither value is an integer, and that escapes init.
            adRequestCode = Integer.parseInt(prefs.getString("shrenik",requestDefault));
            dateSeparator = "-";
        }
    }

    /**
     * Reads today's impression count for one unit, as written by showAd and showAdFromCallback.
     */
    public static long getDailyImpressions(Activity activity, String adUnit) {

        // java.sql.Date prints as yyyy-mm-dd, so removing dashes gives "vortex" + yyyymmdd +
        // adUnit, and each day starts from 0. dateSeparator is null before init, so replace throws
        // until init has run.
        String s = "vortex" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) + adUnit;
        prefs = activity.getSharedPreferences("corr", Context.MODE_PRIVATE);
        return Long.valueOf(prefs.getLong(s, 0));
    }

    /**
     * Reads today's click count for one unit, as written by the listeners' "recurrence" counters.
     */
    public static long getDailyClicks(Activity activity, String adUnit) {

        String s = "recurrence" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) + adUnit;
        prefs = activity.getSharedPreferences("corr", Context.MODE_PRIVATE);
        return Long.valueOf(prefs.getLong(s, 0));
    }

    /**
     * Decides whether an ad may be shown for a category. As a side effect it increments that
     * category's persistent hit counter on every call, including calls that return false.
     */
    public static Boolean shouldShow(Activity activity, String categoryIndex, Long skipCount, Long interval, Long dailyLimit) {

        prefs = activity.getSharedPreferences("corr", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String s = "telling" + categoryIndex;
        // The counter never resets: it has no date in its key and nothing shown here clears it.
        Long hits = Long.valueOf(prefs.getLong(s, 0)) + 1;
        editor.putLong(s, hits);
        editor.apply();

        prefs = activity.getSharedPreferences("corr", Context.MODE_PRIVATE);
        // The limit is checked against the per-day impression counter of the category.
        Long dailyImpressions = getDailyImpressions(activity, categoryIndex);

        // After the first skipCount hits, show on every interval-th hit while under the daily limit
        Long t = hits - skipCount - 1;
        if (hits > skipCount) {
            // An interval of 0 throws ArithmeticException, and a null Long argument throws on
            // unboxing before this point.
            if (t % interval == 0) {
                if (dailyImpressions < dailyLimit) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Loads into the load-and-show slot. Once loaded, AdMob and Facebook go through
     * showAdFromCallback with orderId, and Unity does when its placement reports ready. Every
     * exception is swallowed; a toast appears only when "recognised" is true.
     */
    public static void loadAd(String unitId, Activity activity, final Long orderId, final String adUnit) {

        // prefs is set before the try so that the catch block can read it.
        prefs = activity.getSharedPreferences("corr", Context.MODE_PRIVATE);

        try {
            hostActivity = activity;
            toastContext = activity;
            clickAdUnit = adUnit;
            lastAdUnit = adUnit;
            // Marks that a request was made, which isAdReady checks before reporting readiness.
            requestCount++;

            if (network.equals(admobNetwork)) {
                admobAd = new com.google.android.gms.ads.InterstitialAd(activity);
                admobAd.setAdUnitId(unitId);

                adRequest = new AdRequest.Builder().build();
                admobAd.setAdListener(new com.google.android.gms.ads.AdListener() {

                    @Override
                    public void onAdLoaded() {
                        // The listener checks the static field, not the instance it was attached
                        // to, so a later loadAd that replaces admobAd shows the newer ad instead.
                        if (admobAd != null) {
                            showAdFromCallback(hostActivity, orderId, adUnit);
                        }
                    }

                    public void onAdOpened() {
                    }

                    public void onAdClosed() {
                    }


                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        System.out.println(errorCode + errorSuffix);
                        if (prefs.getBoolean("recognised", false)) {
                            Toast.makeText(toastContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    public void onAdLeftApplication() {
                        // AdMob reports a click as leaving the app. The click is added to today's
                        // count for clickAdUnit and to an aggregate keyed by the stored "make"
                        // string.
                        SharedPreferences.Editor editor = prefs.edit();
                        String s = new Date(System.currentTimeMillis()).toString();
                        String s1 = "recurrence" + s.replace(dateSeparator, emptyString) + clickAdUnit;
                        Long l = prefs.getLong(s1, 0);
                        editor.putLong(s1, l + 1);
                        s1 = "recurrence" + s.replace(dateSeparator, emptyString) + prefs.getString("make",emptyString);
                        l = prefs.getLong(s1, 0);
                        editor.putLong(s1, l + 1);
                        editor.apply();
                        prefs = hostActivity.getSharedPreferences("corr", Context.MODE_PRIVATE);
                    }

                });
                admobAd.loadAd(adRequest);

            } else if (network.equals(facebookNetwork)) {
                // Facebook's load-and-show slot is facebookAdAlt, the one showLoadedAd displays
                // when deferred is true.
                facebookAdAlt = new com.facebook.ads.InterstitialAd(activity, unitId);
                facebookAdAlt.setAdListener(new com.facebook.ads.InterstitialAdListener() {
                    @Override
                    public void onAdLoaded(com.facebook.ads.Ad ad) {
                        if (facebookAdAlt != null) {
                            showAdFromCallback(hostActivity, orderId, adUnit);
                        }
                    }

                    @Override
                    public void onAdClicked(com.facebook.ads.Ad ad) {
                        // Counts the click under clickAdUnit and the "make" aggregate, exactly as
                        // the AdMob branch does.
                        SharedPreferences.Editor editor = prefs.edit();
                        String s = new Date(System.currentTimeMillis()).toString();
                        String s1 = "recurrence" + s.replace(dateSeparator, emptyString) + clickAdUnit;
                        Long l = prefs.getLong(s1, 0);
                        editor.putLong(s1, l + 1);
                        s1 = "recurrence" + s.replace(dateSeparator, emptyString) + prefs.getString("make",emptyString);
                        l = prefs.getLong(s1, 0);
                        editor.putLong(s1, l + 1);
                        editor.apply();
                        prefs = hostActivity.getSharedPreferences("corr", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(com.facebook.ads.Ad ad) {

                    }

                    @Override
                    public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                        System.out.println(adError.getErrorMessage());
                        if (prefs.getBoolean("recognised", false)) {
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(com.facebook.ads.Ad ad) {

                    }
                });
                facebookAdAlt.loadAd();
            } else if (network.equals(unityNetwork)) {
                // Unity ids come as "gameId#placementId"
                String[] sa = unitId.split("#");
                unityGameId = "";
                unityPlacementId = "";
                // Example: "g1#p1" gives game id g1 and placement p1. "g1" or "a#b#c" give a
                // length other than 2, so both ids stay empty and the else branch runs.
                if (sa.length == 2) {
                    unityGameId = sa[0];
                    unityPlacementId = sa[1];
                    // The listener that shows the ad is registered only through initialize, which
                    // runs only while the placement is not yet ready.
                    if (!UnityAds.isReady(unityPlacementId)) {
                        // The final argument is Unity's test-mode flag, taken from the same
                        // "recognised" preference that enables error toasts.
                        UnityAds.initialize(hostActivity, unityGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String s) {
                                if (s.equals(unityPlacementId)) {
                                    showAdFromCallback(hostActivity, orderId, adUnit);
                                }
                            }

                            @Override
                            public void onUnityAdsStart(String s) {
                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                // A completed or errored Unity ad increments the same "recurrence"
                                // counters that the other networks bump on clicks, while a skipped
                                // one changes nothing.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String s1 = new Date(System.currentTimeMillis()).toString();
                                    String s2 = "recurrence" + s1.replace(dateSeparator, emptyString) + clickAdUnit;
                                    Long l = prefs.getLong(s2, 0);
                                    editor.putLong(s2, l + 1);
                                    s2 = "recurrence" + s1.replace(dateSeparator, emptyString) + prefs.getString("make",emptyString);
                                    l = prefs.getLong(s2, 0);
                                    editor.putLong(s2, l + 1);
                                    editor.apply();
                                    prefs = hostActivity.getSharedPreferences("corr", Context.MODE_PRIVATE);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {

                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String s1 = new Date(System.currentTimeMillis()).toString();
                                    String s2 = "recurrence" + s1.replace(dateSeparator, emptyString) + clickAdUnit;
                                    Long l = prefs.getLong(s2, 0);
                                    editor.putLong(s2, l + 1);
                                    s2 = "recurrence" + s1.replace(dateSeparator, emptyString) + prefs.getString("make",emptyString);
                                    l = prefs.getLong(s2, 0);
                                    editor.putLong(s2, l + 1);
                                    editor.apply();
                                    prefs = hostActivity.getSharedPreferences("corr", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if (prefs.getBoolean("recognised", false)) {
                                    Toast.makeText(toastContext, s, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("recognised", false));
                    }
                } else {
                    // Reached only for a malformed Unity id. An unrecognised network in loadAd
                    // falls through without any toast.
                    if (prefs.getBoolean("recognised", false)) {
                        Toast.makeText(toastContext, prefs.getString("marcia",emptyString), Toast.LENGTH_LONG).show();
                    }
                }
            }

        } catch (Exception exc) {
            System.out.println(exc.getMessage());
            if (prefs.getBoolean("recognised", false)) {
                Toast.makeText(toastContext, exc.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Same as loadAd but for the preload slot: its listeners never show the ad, leaving that to
     * showAd once isAdReady is true.
     */
    public static void preloadAd(String unitId, Activity activity, String adUnit) {

        prefs = activity.getSharedPreferences("corr", Context.MODE_PRIVATE);

        try {
            hostActivity = activity;
            toastContext = activity;
            // Click callbacks below credit this unit, which is separate from clickAdUnit, so both
            // slots can count clicks independently.
            preloadAdUnit = adUnit;
            lastAdUnit = adUnit;
            requestCount++;

            if (network.equals(admobNetwork)) {
                // AdMob preload slot, displayed by showLoadedAd when deferred is false.
                admobAdAlt = new com.google.android.gms.ads.InterstitialAd(activity);
                admobAdAlt.setAdUnitId(unitId);

                adRequest = new AdRequest.Builder().build();
                admobAdAlt.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdLoaded() {

                    }

                    public void onAdOpened() {
                    }

                    public void onAdClosed() {
                    }


                    public void onAdFailedToLoad(int errorCode) {
                        Log.e("promotions", errorCode + errorSuffix);
                        if (prefs.getBoolean("recognised", false)) {
                            Toast.makeText(toastContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    public void onAdLeftApplication() {
                        SharedPreferences.Editor editor = prefs.edit();
                        String s = new Date(System.currentTimeMillis()).toString();
                        // Counts the click for preloadAdUnit plus the "make" aggregate, using the
                        // same key scheme as loadAd.
                        String s1 = "recurrence" + s.replace(dateSeparator, emptyString) + preloadAdUnit;
                        Long l = prefs.getLong(s1, 0);
                        editor.putLong(s1, l + 1);
                        s1 = "recurrence" + s.replace(dateSeparator, emptyString) + prefs.getString("make",emptyString);
                        l = prefs.getLong(s1, 0);
                        editor.putLong(s1, l + 1);
                        editor.apply();
                        prefs = hostActivity.getSharedPreferences("corr", Context.MODE_PRIVATE);
                    }

                });
                admobAdAlt.loadAd(adRequest);

            } else if (network.equals(facebookNetwork)) {

                // Facebook preload slot, checked by isAdReady and displayed when deferred is
                // false.
                facebookAd = new com.facebook.ads.InterstitialAd(activity, unitId);
                facebookAd.setAdListener(new com.facebook.ads.InterstitialAdListener() {


                    @Override
                    public void onAdLoaded(com.facebook.ads.Ad ad) {

                    }

                    @Override
                    public void onAdClicked(com.facebook.ads.Ad ad) {
                        SharedPreferences.Editor editor = prefs.edit();
                        String s = new Date(System.currentTimeMillis()).toString();
                        String s1 = "recurrence" + s.replace(dateSeparator, emptyString) + preloadAdUnit;
                        Long l = prefs.getLong(s1, 0);
                        editor.putLong(s1, l + 1);
                        s1 = "recurrence" + s.replace(dateSeparator, emptyString) + prefs.getString("make",emptyString);
                        l = prefs.getLong(s1, 0);
                        editor.putLong(s1, l + 1);
                        editor.apply();
                        prefs = hostActivity.getSharedPreferences("corr", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(com.facebook.ads.Ad ad) {

                    }

                    @Override
                    public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                        Log.e("promotions", adError.getErrorMessage() + errorSuffix);
                        if (prefs.getBoolean("recognised", false)) {
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(com.facebook.ads.Ad ad) {

                    }
                });
                facebookAd.loadAd();

            } else if (network.equals(unityNetwork)) {
                String[] sa = unitId.split("#");
                unityGameIdAlt = "";
                unityPlacementIdAlt = "";
                if (sa.length == 2) {
                    unityGameIdAlt = sa[0];
                    unityPlacementIdAlt = sa[1];
                    // Initialization is skipped when the preload placement is already ready;
                    // isAdReady later polls the placement directly.
                    if (!UnityAds.isReady(unityPlacementIdAlt)) {
                        UnityAds.initialize(hostActivity, unityGameIdAlt, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String s) {
                            }

                            @Override
                            public void onUnityAdsStart(String s) {
                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                // Same counter rule as loadAd's Unity listener, credited to
                                // preloadAdUnit.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String s1 = new Date(System.currentTimeMillis()).toString();
                                    String s2 = "recurrence" + s1.replace(dateSeparator, emptyString) + preloadAdUnit;
                                    Long l = prefs.getLong(s2, 0);
                                    editor.putLong(s2, l + 1);
                                    s2 = "recurrence" + s1.replace(dateSeparator, emptyString) + prefs.getString("make",emptyString);
                                    l = prefs.getLong(s2, 0);
                                    editor.putLong(s2, l + 1);
                                    editor.apply();
                                    prefs = hostActivity.getSharedPreferences("corr", Context.MODE_PRIVATE);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {

                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String s1 = new Date(System.currentTimeMillis()).toString();
                                    String s2 = "recurrence" + s1.replace(dateSeparator, emptyString) + preloadAdUnit;
                                    Long l = prefs.getLong(s2, 0);
                                    editor.putLong(s2, l + 1);
                                    s2 = "recurrence" + s1.replace(dateSeparator, emptyString) + prefs.getString("make",emptyString);
                                    l = prefs.getLong(s2, 0);
                                    editor.putLong(s2, l + 1);
                                    editor.apply();
                                    prefs = hostActivity.getSharedPreferences("corr", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if (prefs.getBoolean("recognised", false)) {
                                    Toast.makeText(toastContext, s, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("recognised", false));
                    }
                }
            } else if (prefs.getBoolean("recognised", false)) {
                Toast.makeText(toastContext, prefs.getString("marcia",emptyString), Toast.LENGTH_LONG).show();
            }

        } catch (Exception exc) {
            System.out.println(exc.getMessage());
            Log.e("promotions", exc.getMessage() + errorSuffix);
            if (prefs.getBoolean("recognised", false)) {
                Toast.makeText(toastContext, exc.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Reports whether the preload slot holds a ready ad for this screen. It returns false on null
     * input, on a screen different from the one that loaded, before any request, or on any
     * exception.
     */
    public static boolean isAdReady(Activity activity) {

        if (hostActivity == null) {
            return false;
        }
        if (activity == null) {
            return false;
        }

        prefs = activity.getSharedPreferences("corr", Context.MODE_PRIVATE);
        // Stored so that showLoadedAd and the toasts below have a context.
        appContext = activity.getApplicationContext();

        // Readiness is tied to the activity class that called preloadAd or loadAd, compared by
        // local class name.
        if (!hostActivity.getLocalClassName().equals(activity.getLocalClassName())) {
            return false;
        }

        try {

            if (requestCount == 0) {
                return false;
            }

            if (network.equals(admobNetwork)) {
                if (admobAdAlt == null) {
                    return false;
                } else {
                    // Only the preload slots are checked; a load-and-show ad is never reported
                    // here.
                    return admobAdAlt.isLoaded();
                }
            } else if (network.equals(facebookNetwork)) {
                if (facebookAd == null) {
                    return false;
                } else {
                    return facebookAd.isAdLoaded();
                }
            } else if (network.equals(unityNetwork)) {
                // Clears the load-and-show Unity ids as a side effect, then checks only the
                // preload placement.
                unityGameId = "";
                unityPlacementId = "";
                return UnityAds.isReady(unityPlacementIdAlt);
            }
            else if (prefs.getBoolean("recognised", false)) {
                Toast.makeText(appContext, prefs.getString("marcia",emptyString), Toast.LENGTH_LONG).show();
            }
            return false;
        } catch (Exception exc) {
            Log.e("promotions", exc.getMessage() + errorSuffix);
            if (prefs.getBoolean("recognised", false)) {
                Toast.makeText(appContext, exc.getMessage(), Toast.LENGTH_LONG).show();
            }
            return false;
        }
    }

    /**
     * Set by isAdReady and showAd; showLoadedAd uses it for toasts even when it runs from
     * onActivityResult.
     */
    private static Context appContext;

    /**
     * Shows the preloaded ad for the calling screen, counting an impression first. With a non-zero
     * orderId it first launches the washing activity and the ad appears only if that activity
     * returns RESULT_OK.
     */
    public static void showAd(Activity activity, final long orderId, String adUnit) {

        prefs = activity.getSharedPreferences("corr", Context.MODE_PRIVATE);
        // Selects the preload slot for showLoadedAd, both now and for a later onActivityResult.
        deferred = false;

        try {
            currentActivity = activity;
            appContext = currentActivity.getApplicationContext();

            // hostActivity must have been set by an earlier load call; if it is null the resulting
            // exception goes to the catch below.
            if (!hostActivity.getLocalClassName().equals(currentActivity.getLocalClassName())) {
                if (prefs.getBoolean("recognised", false)) {
                    Toast.makeText(appContext, prefs.getString("interviews",emptyString), Toast.LENGTH_LONG).show();
                }
                return;
            }

            lastAdKey = adUnit;

            SharedPreferences.Editor editor = prefs.edit();
            String s = new Date(System.currentTimeMillis()).toString();
            // The impression is counted as soon as a show is attempted, even though with a
            // non-zero orderId the ad appears later or not at all.
            String s1 = "vortex" + s.replace(dateSeparator, emptyString) + adUnit;
            Long l = prefs.getLong(s1, 0);
            editor.putLong(s1, l + 1);

            // Also bumps the aggregate counter keyed by the stored "make" string, so one show
            // raises two counters.
            s1 = "vortex" + s.replace(dateSeparator, emptyString) + prefs.getString("make",emptyString);
            l = prefs.getLong(s1, 0);
            editor.putLong(s1, l + 1);

            editor.apply();

            prefs = activity.getSharedPreferences("corr", Context.MODE_PRIVATE);

            if (orderId != 0) {
                Intent intent = new Intent(appContext, washing.class);
                intent.putExtra("order", orderId);
                intent.putExtra("lynch",prefs.getString("lynch",emptyString));
                // Uses the code parsed in init; the caller's onActivityResult must forward to
                // AdHelper.onActivityResult for the ad to appear.
                currentActivity.startActivityForResult(intent, adRequestCode);
            } else {
                showLoadedAd();
            }

        } catch (Exception exc) {
            Log.e("promotions", exc.getMessage() + errorSuffix);
            if (prefs.getBoolean("recognised", false)) {
                Toast.makeText(appContext, exc.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Called from loadAd's listeners once an ad is ready. It counts an impression and shows the
     * load-and-show slot, first through the washing activity when orderId is non-zero.
     */
    public static void showAdFromCallback(final Activity activity, final long orderId, String adUnit) {

        prefs = activity.getSharedPreferences("corr", Context.MODE_PRIVATE);
        // Selects the load-and-show slot in showLoadedAd.
        deferred = true;

        try {
            lastAdKey = adUnit;

            SharedPreferences.Editor editor = prefs.edit();
            String s = new Date(System.currentTimeMillis()).toString();
            String s1 = "vortex" + s.replace(dateSeparator, emptyString) + adUnit;
            Long l = prefs.getLong(s1, 0);
            editor.putLong(s1, l + 1);

            s1 = "vortex" + s.replace(dateSeparator, emptyString) + prefs.getString("make",emptyString);
            l = prefs.getLong(s1, 0);
            editor.putLong(s1, l + 1);

            editor.apply();

            prefs = activity.getSharedPreferences("corr", Context.MODE_PRIVATE);

            if (orderId != 0) {
                // Only this path writes "woke" before the launch; showLoadedAd writes it again
                // just before the ad is shown.
                prefs.edit().putString("woke",prefs.getString("pinaki",emptyString)).apply();

                Intent intent = new Intent(toastContext, washing.class);
                intent.putExtra("order", orderId);
                intent.putExtra("lynch",prefs.getString("lynch",emptyString));
                // Launches from hostActivity rather than the activity argument, so the result
                // returns to the screen that called loadAd.
                hostActivity.startActivityForResult(intent, adRequestCode);
            } else {
                showLoadedAd();
            }

        } catch (Exception exc) {
            // Unlike the other methods, this catch logs nothing and only toasts when "recognised"
            // is set.
            if (prefs.getBoolean("recognised", false)) {
                Toast.makeText(toastContext, exc.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Releases ad objects for the current network. Skips everything while setNetwork has not been
     * called.
     */
    public static void destroyAds(Activity activity) {
        try {
            if (network != null) {
                if (network.equals(admobNetwork)) {
                    if (admobAdAlt != null) {
                        // AdMob interstitials are only dereferenced, which also makes isAdReady
                        // return false afterwards.
                        admobAdAlt = null;
                    }
                    if (admobAd != null) {
                        admobAd = null;
                    }
                } else if (network.equals(facebookNetwork)) {
                    if (facebookAd != null) {
                        // Facebook ads are destroyed but the fields keep their references.
                        facebookAd.destroy();
                    }
                    if (facebookAdAlt != null) {
                        facebookAdAlt.destroy();
                    }
                } else if (network.equals(unityNetwork)) {
                } else if (prefs.getBoolean("recognised", false)) {
                    Toast.makeText(activity, prefs.getString("marcia",emptyString), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception exc) {
            Log.e("promotions", exc.getMessage());
            if (prefs.getBoolean("recognised", false)) {
                Toast.makeText(activity, exc.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Package-private hook that an activity must call from its own onActivityResult. It shows the
     * ad only when the washing activity finished with RESULT_OK under the matching request code.
     */
    static void onActivityResult(int requestCode, int responseCode, Intent data) {
        if (requestCode == adRequestCode) {
            if (responseCode == Activity.RESULT_OK) {
                showLoadedAd();
            }
        }
    }

    /**
     * Displays the slot chosen by deferred, first writing the stored string read below under the
     * "woke" key. Null slots are passed over silently.
     */
    static void showLoadedAd(){
        try {
            // Read from prefs as last reassigned, so it comes from the "corr" file of whichever
            // activity touched prefs last.
            String s = prefs.getString("lulu",emptyString);

            if (network.equals(admobNetwork)) {
                if (deferred) {
                    if (admobAd != null) {
                        prefs.edit().putString("woke",s).apply();
                        admobAd.show();
                    }
                } else {
                    if (admobAdAlt != null) {
                        prefs.edit().putString("woke",s).apply();
                        admobAdAlt.show();
                    }
                }
            } else if (network.equals(facebookNetwork)) {
                if (deferred) {
                    if (facebookAdAlt != null) {
                        prefs.edit().putString("woke",s).apply();
                        facebookAdAlt.show();
                    }
                } else {
                    if (facebookAd != null) {
                        prefs.edit().putString("woke",s).apply();
                        facebookAd.show();
                    }
                }
            } else if (network.equals(unityNetwork)) {
                // Unity shows whether or not the placement is ready; after isAdReady cleared
                // unityPlacementId, a deferred show uses an empty placement id.
                if (deferred) {
                    prefs.edit().putString("woke",s).apply();
                    UnityAds.show(hostActivity, unityPlacementId);
                } else {
                    prefs.edit().putString("woke",s).apply();
                    UnityAds.show(hostActivity, unityPlacementIdAlt);
                }
            } else if (prefs.getBoolean("recognised", false)) {
                Toast.makeText(appContext, prefs.getString("marcia",emptyString), Toast.LENGTH_LONG).show();
            }
        }catch (Exception exc) {
            Log.e("promotions", exc.getMessage());
            if (prefs.getBoolean("recognised", false)) {
                Toast.makeText(appContext, exc.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
