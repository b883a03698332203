package com.hd.geometricwallpaper.images;

import static com.hd.geometricwallpaper.images.ExitScreenTest.corr;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Network name, the stand-in's log tag and the unit prefix (Unity's is "game#placement").
     * Unity placements stay ready for the whole run, so each test names its own.
     */
    static final String[][] NETWORKS = {{"admob", "AdMob", ""}, {"facebook", "Facebook", ""}, {"unity", "UnityAds", "game#"}};

    /**
     * The other fields get fixed values: 5 first, 3 third, then 0, 1 and 5. For example rule("0",
     * NETWORKS[2], "x") gives "5,0,3,0,1,5,unity,game#x", so Unity units carry the game prefix.
     */
    static String rule(String order, String[] network, String unit) {
        return "5," + order + ",3,0,1,5," + network[0] + "," + network[2] + unit;
    }

    /**
     * commit() writes synchronously, so the activity reads both rules, with density 'none' and an
     * empty roadside, during setup.
     */
    static jaidayal startWith(String mainRule, String exitRule) {
        corr().edit().putString("sewing", "{anne31:'" + mainRule + "',anne32:'" + exitRule + "',density:'none',roadside:''}").commit();
        return ExitScreenTest.start();
    }

    static String lastShown(String[] network) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(network[1]);
        return logs.isEmpty() ? "" : logs.get(logs.size() - 1).msg;
    }

    @Test
    public void loadAndShowCountsTheImpressionForEachNetwork() {
        for (int i = 0; i < NETWORKS.length; i++) {
            String[] network = NETWORKS[i];
            jaidayal activity = startWith(rule("0", network, "main-load"), rule("0", network, "exit-load"));

            // A zero delay shows the main ad straight from setup, with no delay page in between.
            assertEquals("show main-load", lastShown(network));
            assertEquals("adshown", corr().getString("woke", ""));
            assertEquals("main_popup", AdHelper.lastAdKey);
            // Counts build up across the loop: on the third pass (Unity) both main_popup and
            // all_ads are expected at 3.
            assertEquals(i + 1, AdHelper.getDailyImpressions(activity, "main_popup"));
            assertEquals(i + 1, AdHelper.getDailyImpressions(activity, "all_ads"));
        }
    }

    @Test
    public void delayPageReturnsOkAndThePendingAdShowsForEachNetwork() {
        for (String[] network : NETWORKS) {
            jaidayal activity = startWith(rule("500", network, "main-delay"), rule("0", network, "exit-delay"));
            // With 500 as the delay, the exit screen starts the delay page instead of showing the
            // ad, and "woke" reads "theme" meanwhile.
            Intent delay = shadowOf(activity).getNextStartedActivity();
            assertEquals("theme", corr().getString("woke", ""));

            washing page = Robolectric.buildActivity(washing.class, delay).setup().get();
            ViewGroup root = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals("Advertisement", ((TextView) root.getChildAt(0)).getText().toString());
            assertFalse(page.isFinishing());

            // After 500 ms of main-looper time the page finishes with RESULT_OK, yet nothing has
            // been shown; the ad shows only once the exit screen gets that result back.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertTrue(page.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
            assertEquals("", lastShown(network));

            // receiveResult hands the page's result to the exit screen as onActivityResult would,
            // and that is what triggers the pending show.
            shadowOf(activity).receiveResult(delay, Activity.RESULT_OK, shadowOf(page).getResultIntent());
            assertEquals("show main-delay", lastShown(network));
            assertEquals("adshown", corr().getString("woke", ""));
        }
    }

    @Test
    public void delayPageWithoutExtrasStaysOpen() {
        // Built without an intent, so the page gets no delay extra, and even ten seconds of looper
        // time leave it open.
        washing page = Robolectric.buildActivity(washing.class).setup().get();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        assertFalse(page.isFinishing());
    }

    @Test
    public void exitAdPreloadsAndShowsOnExitForEachNetwork() {
        for (String[] network : NETWORKS) {
            // With no main rule nothing shows at start, yet the exit ad is loaded and waits for
            // the Exit button.
            jaidayal activity = startWith("", rule("0", network, "exit-preload"));
            assertTrue(AdHelper.isAdReady(activity));
            assertEquals("", lastShown(network));

            activity.findViewById(R.id.tang).performClick();

            assertEquals("show exit-preload", lastShown(network));
            assertEquals("exit_ad", AdHelper.lastAdKey);
            assertEquals("adshown", corr().getString("woke", ""));
        }
    }

    @Test
    public void comingBackPreloadsTheExitAdAgain() {
        ActivityController<jaidayal> controller = Robolectric.buildActivity(jaidayal.class).setup();
        jaidayal activity = controller.get();

        // Destroying the ads and then coming back with "woke" at "theme" must load the exit ad
        // again on resume.
        AdHelper.destroyAds(activity);
        assertFalse(AdHelper.isAdReady(activity));
        corr().edit().putString("woke", "theme").commit();
        controller.pause().resume();
        assertTrue(AdHelper.isAdReady(activity));

        // Even when another unit was the last one, a resume resets it to exit_ad and reloads;
        // "woke" is still "theme" from above.
        AdHelper.lastAdUnit = "main_popup";
        controller.pause().resume();
        assertEquals("exit_ad", AdHelper.lastAdUnit);
        assertTrue(AdHelper.isAdReady(activity));
    }

    @Test
    public void anotherActivityClassIsRefused() {
        // The ad was loaded for the exit screen, so a washing instance is refused: isAdReady is
        // false for it, and showAd gives a toast and counts no impression.
        corr().edit().putBoolean("recognised", true).commit();
        ExitScreenTest.start();
        washing other = Robolectric.buildActivity(washing.class).get();

        assertFalse(AdHelper.isAdReady(other));
        AdHelper.showAd(other, 0L, "exit_ad");

        assertEquals("This ad was loaded for another screen", ShadowToast.getTextOfLatestToast());
        assertEquals(0L, AdHelper.getDailyImpressions(other, "exit_ad"));
    }

    @Test
    public void unknownNetworkGivesTheMarciaToast() throws Exception {
        Field appContext = AdHelper.class.getDeclaredField("appContext");
        appContext.setAccessible(true);
        appContext.set(null, null);
        // saga strips spaces and lowercases the network, so "AdNet" becomes "adnet", which matches
        // none of the three networks in NETWORKS.
        corr().edit().putBoolean("recognised", true)
                .putString("sewing", "{anne31:'5,0,3,0,1,5,AdNet,unit',anne32:'5,0,3,0,1,5,AdNet,unit',density:'none',roadside:''}").commit();
        ActivityController<jaidayal> controller = Robolectric.buildActivity(jaidayal.class).setup();
        assertEquals("Unknown ad network", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        corr().edit().putString("woke", "theme").commit();
        controller.pause().resume();
        assertEquals("Unknown ad network", ShadowToast.getTextOfLatestToast());
        // The toast appears both at creation and on resume, but an unknown network does not close
        // the screen.
        assertFalse(controller.get().isFinishing());
    }

    @Test
    public void dailyCountersAndTheSkipIntervalLimitRule() {
        jaidayal activity = startWith("", "");
        // Counter keys join a prefix, the day as yyyyMMdd and the unit: "vortex" for impressions
        // and "recurrence" for clicks. Other days' entries are ignored, so the old 9 is not added
        // to today's 4.
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        corr().edit().putLong("vortex" + today + "unit", 4L).putLong("recurrence" + today + "unit", 2L)
                .putLong("vortex20000101unit", 9L).putLong("vortex" + today + "capped", 5L).commit();

        assertEquals(4L, AdHelper.getDailyImpressions(activity, "unit"));
        assertEquals(2L, AdHelper.getDailyClicks(activity, "unit"));

        // With 2, 3 and 5 only the third and sixth calls allow a show, while the 4 impressions
        // stay under 5. The "capped" unit already has 5, so it is refused even with 0 and 1.
        boolean[] shown = {false, false, true, false, false, true};
        for (boolean expected : shown) {
            assertEquals(expected, AdHelper.shouldShow(activity, "unit", 2L, 3L, 5L));
        }
        assertFalse(AdHelper.shouldShow(activity, "capped", 0L, 1L, 5L));
    }

    @Test
    public void completedUnityPlayCountsAClick() {
        jaidayal activity = startWith("", rule("0", NETWORKS[2], "exit-click"));

        activity.findViewById(R.id.tang).performClick();

        assertEquals(1L, AdHelper.getDailyClicks(activity, "exit_ad"));
        assertEquals(1L, AdHelper.getDailyClicks(activity, "all_ads"));
    }
}
