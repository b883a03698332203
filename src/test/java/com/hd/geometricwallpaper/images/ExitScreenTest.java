/*
 * Exercises the exit screen jaidayal through Robolectric: its launch as the launcher activity, the
 * rating prompt, the store and more-apps button, the Exit and close buttons, and coming back to
 * it. State lives in the "corr" preferences. Counters such as "lindsay", "number" and "adventures"
 * pick what the screen shows, and "woke" records where the user went. AdsTest and MoreAppsTest
 * reuse the helpers here. With no "sewing" stored the screen runs on seeded settings, which
 * include an AdMob exit ad behind a delay page.
 */
package com.hd.geometricwallpaper.images;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class ExitScreenTest {

    static final String OWN_PACKAGE = "com.hd.geometricwallpaper.images";

    /**
     * These are the preferences the app reads and writes (name "corr", mode 0 is private), so
     * tests can seed and inspect its state.
     */
    static SharedPreferences corr() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("corr", 0);
    }

    /**
     * setup() runs create, start and resume, so by the time this returns the screen has read its
     * preferences and loaded its ads.
     */
    static jaidayal start() {
        return Robolectric.buildActivity(jaidayal.class).setup().get();
    }

    /** Makes the store app, the "vodafone" package, answer market:// links. */
    static void installStoreApp() {
        // Registers the Play Store component with a VIEW filter for the market scheme, so market
        // links resolve to it.
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.AssetBrowserActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("market");
        pm.addActivityIfNotPresent(store);
        pm.addIntentFilterForActivity(store, filter);
    }

    /**
     * Returns the intent the click started, or null if it started none.
     */
    static Intent click(jaidayal activity, int buttonId) {
        activity.findViewById(buttonId).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void launcherStartsExitScreenWithSeededSettings() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(OWN_PACKAGE);
        // Asks the package manager which activity answers the launcher intent for this package;
        // the first match must be jaidayal.
        String launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0).get(0).activityInfo.name;
        assertEquals(jaidayal.class.getName(), launcher);

        jaidayal activity = start();

        assertEquals("base", corr().getString("woke", ""));
        assertEquals("Leaving already?", ((TextView) activity.findViewById(R.id.rough)).getText().toString());
        assertEquals("Rate us", ((TextView) activity.findViewById(R.id.assume)).getText().toString());
        assertEquals("Exit", ((TextView) activity.findViewById(R.id.tang)).getText().toString());
    }

    @Test
    public void earlyLaunchShowsRatingPromptWithBothButtons() {
        jaidayal activity = start();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.kissed).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tang).getVisibility());
        assertEquals("Do you like these wallpapers? Please rate them.",
                ((TextView) activity.findViewById(R.id.rollover)).getText().toString());
    }

    @Test
    public void ratingPromptCentresOneButtonOrGivesWayToThanks() {
        // With adventures at 1, Exit is hidden and the store button is centred; this start also
        // raised "lindsay" from 0 to 1.
        corr().edit().putLong("adventures", 1L).commit();
        jaidayal centred = start();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) centred.findViewById(R.id.assume).getLayoutParams();

        assertEquals(View.GONE, centred.findViewById(R.id.tang).getVisibility());
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.CENTER_IN_PARENT]);
        assertEquals(1L, corr().getLong("lindsay", 0L));

        // At 5 launches the rating block kissed is hidden and the thank-you text replaces the
        // prompt.
        corr().edit().putLong("lindsay", 5L).commit();
        jaidayal late = start();

        assertEquals(View.GONE, late.findViewById(R.id.kissed).getVisibility());
        assertEquals("Thank you for using Geometric Wallpaper.",
                ((TextView) late.findViewById(R.id.rollover)).getText().toString());
    }

    @Test
    public void firstPressOpensStorePageThenMoreApps() {
        jaidayal activity = start();

        Intent store = click(activity, R.id.assume);
        // Without the store app, the first press opens the web store page and sets "number" to 1,
        // and the next press goes to more apps.
        assertEquals("https://play.google.com/store/apps/details?id=" + OWN_PACKAGE, store.getDataString());
        assertEquals(1L, corr().getLong("number", 0L));

        Intent more = click(activity, R.id.assume);
        assertEquals(letras.class.getName(), more.getComponent().getClassName());
    }

    @Test
    public void storeAppIsPreferredWhenInstalled() {
        installStoreApp();
        jaidayal activity = start();

        Intent store = click(activity, R.id.assume);

        assertEquals("com.android.vending", store.getComponent().getPackageName());
        assertEquals("market://details?id=" + OWN_PACKAGE, store.getDataString());
    }

    @Test
    public void laterPressOpensLinkWhenDensityMatches() {
        // With "number" already at 1 the store page is skipped, and density 'SALE' makes the press
        // open the link and set "woke" to "link".
        corr().edit().putLong("number", 1L)
                .putString("sewing", "{anne31:'',anne32:'',density:'SALE',roadside:''}").commit();
        jaidayal activity = start();

        Intent link = click(activity, R.id.assume);

        assertEquals("https://www.example.com/wallpapers", link.getDataString());
        assertEquals("link", corr().getString("woke", ""));
    }

    @Test
    public void exitButtonShowsPreloadedAdAfterDelayPage() {
        jaidayal activity = start();

        Intent delay = click(activity, R.id.tang);

        assertEquals(washing.class.getName(), delay.getComponent().getClassName());
        // The seeded exit rule starts the delay page with 1000 in "order". The impression is
        // counted at the click, before the ad shows, and the screen stays open.
        assertEquals(1000L, delay.getLongExtra("order", 0L));
        assertEquals(1L, AdHelper.getDailyImpressions(activity, "exit_ad"));
        assertFalse(activity.isFinishing());

        shadowOf(activity).receiveResult(delay, Activity.RESULT_OK, new Intent());
        assertEquals("show exit-ad-unit", ShadowLog.getLogsForTag("AdMob").get(0).msg);
    }

    @Test
    public void exitButtonClosesWhenAdGateFails() {
        // With "number" at 1 no ad is offered, and Exit closes the screen at once.
        corr().edit().putLong("number", 1L).commit();
        jaidayal activity = start();

        activity.findViewById(R.id.tang).performClick();

        assertTrue(activity.isFinishing());
    }

    @Test
    public void closeButtonCloses() {
        jaidayal activity = start();

        activity.findViewById(R.id.olsen).performClick();

        assertTrue(activity.isFinishing());
    }

    @Test
    public void comingBackStaysOrClosesByMarker() {
        ActivityController<jaidayal> controller = Robolectric.buildActivity(jaidayal.class).setup();

        // On resume, "theme" keeps the screen open and "link" closes it.
        corr().edit().putString("woke", "theme").commit();
        controller.pause().resume();
        assertFalse(controller.get().isFinishing());

        corr().edit().putString("woke", "link").commit();
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
    }
}
