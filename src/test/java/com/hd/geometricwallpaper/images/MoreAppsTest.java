/*
 * Checks the more-apps screen letras, reached through the exit screen's store button. open() seeds
 * five launches, so the first press already leads to letras, which is then built from that very
 * intent. The tests check the title, one counted impression for "more_apps", the store page each
 * tile opens and the close button.
 */
package com.hd.geometricwallpaper.images;

import static com.hd.geometricwallpaper.images.ExitScreenTest.corr;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {

    /** Goes to the more-apps screen the way a user does: the store button after five launches. */
    static letras open() {
        corr().edit().putLong("lindsay", 5L).commit();
        Intent more = ExitScreenTest.click(ExitScreenTest.start(), R.id.assume);
        return Robolectric.buildActivity(letras.class, more).setup().get();
    }

    @Test
    public void showsTitlesItsOwnAdAndTilesOpeningTheirPackages() {
        letras activity = open();

        assertEquals("More apps", ((TextView) activity.findViewById(R.id.mourning)).getText().toString());
        assertEquals(1L, AdHelper.getDailyImpressions(activity, "more_apps"));

        // Tiles and names match by index. Each click opens the web store page for its package
        // until the store app is installed, and the Play Store app after that.
        int[] tiles = {R.id.gems, R.id.barre, R.id.deployed, R.id.sumitra, R.id.rolex, R.id.graphics, R.id.mandarin, R.id.ibraheem};
        String[] names = {"circles", "triangles", "hexagons", "spirals", "waves", "stars", "mosaic", "gradients"};
        for (int i = 0; i < tiles.length; i++) {
            activity.findViewById(tiles[i]).performClick();
            assertEquals("https://play.google.com/store/apps/details?id=com.example.wallpaper." + names[i],
                    shadowOf(activity).getNextStartedActivity().getDataString());
        }

        ExitScreenTest.installStoreApp();
        activity.findViewById(R.id.gems).performClick();
        assertEquals("com.android.vending", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void closeButtonClosesIt() {
        letras activity = open();

        activity.findViewById(R.id.teen).performClick();

        assertTrue(activity.isFinishing());
    }
}
