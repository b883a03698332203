/*
 * Runs an exit screen that, when created, reads its labels, ad-unit keys and counters from the
 * "corr" preferences and an AdSettings object parsed by Gson from "sewing". From these it decides
 * whether to show a rating prompt, load a popup ad and preload an exit ad through AdHelper. The
 * three button listeners share the activity's fields: the rate button opens a store page through
 * lasted, opens a link or starts letras, and the exit button shows the interstitial or finishes.
 * onCreate, onResume and onDestroy coordinate with other screens through the shared "woke" string,
 * which decides on resume whether this screen stays open. Counters such as "number" and "lindsay"
 * persist across launches and limit how often the prompt appears.
 */
package com.hd.geometricwallpaper.images;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

public class jaidayal extends Activity
{
  SharedPreferences prefs;
  String crushedKey;
  String mainAdUnit;
  Button rateButton, exitAdButton;

  /**
   * Counts onResume calls since onCreate reset it to 0; onResume acts only from the second call
   * on.
   */
  long resumeCount;
  AdSettings settingsCache;
  long launchCount;
  String exitAdUnit;
  long decentCount;

  SharedPreferences.Editor prefsEditor;
  String capturedCode;
  String emptyString;
  String adWokeValue;

  String bindWokeValue;
  String genresCode;

  long southernCount;
  String targetPackage;
  String protestsValue;

  long engineeredCount;
  long patchesCount;
  String wendyValue;

  String heroinValue;
  long akshanCount;
  long numberCount;
  String themeValue;

  String brideValue;
  String cerebralValue;
  String fireValue;

  String seminaryValue;
  String baseWokeValue;
  String marketPrefix;

  String fallbackPrefix;
  String prohibitedValue;
  String linkPrefix;
  String triathlonValue;
  String dinarKey;
  int intentFlags;
  private InterstitialAd interstitialAd;

  @Override protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // With readAgain false, the defaults from R.xml.corr are applied only once and never overwrite
    // stored values, so the reads below find keys on first launch.
    PreferenceManager.setDefaultValues(this, "corr", 0, R.xml.corr, false);

    resumeCount = 0L;

    settingsCache = new AdSettings();

    prefs = getSharedPreferences("corr", 0);

    baseWokeValue = prefs.getString("trash", "");
    mainAdUnit = prefs.getString("ample", "");
    exitAdUnit = prefs.getString("holding", "");
    themeValue = prefs.getString("pinaki", "");
    adWokeValue = prefs.getString("lulu", "");
    bindWokeValue = prefs.getString("model", "");
    crushedKey = prefs.getString("make", "");
    capturedCode = prefs.getString("garnet", "");
    genresCode = prefs.getString("delay", "");
    targetPackage = prefs.getString("vodafone", "");
    emptyString = "";
    heroinValue = prefs.getString("weighting", "");
    protestsValue = prefs.getString("carolyn", "");
    wendyValue = prefs.getString("champions", "");
    brideValue = prefs.getString("brides", "");
    cerebralValue = prefs.getString("currently", "");
    fireValue = prefs.getString("uganda", "");
    seminaryValue = prefs.getString("aseemashim", "");
    marketPrefix = prefs.getString("mauritius", "");
    fallbackPrefix = prefs.getString("stationery", "");
    linkPrefix = prefs.getString("cosmos", "");
    triathlonValue = prefs.getString("newest", "");
    prohibitedValue = prefs.getString("contribute", "");
    dinarKey = prefs.getString("love", "");
    // Used as the flags of the link intent in RateClickListener; Integer.parseInt throws
    // NumberFormatException unless "aloud", or the "contribute" value used as its default, holds a
    // decimal integer.
    intentFlags = Integer.parseInt(prefs.getString("aloud", prohibitedValue));
    // Writes this screen's base value to "woke" so that a later onResume of this screen matches it
    // and stays open.
    getSharedPreferences("corr", 0).edit().putString("woke", baseWokeValue).apply();

    // Parsed here for the popup rule; the rating branch, onResume and each listener parse "sewing"
    // again rather than reuse this object.
    AdSettings cfgObj = new Gson().fromJson(prefs.getString("sewing", ""), AdSettings.class);

    decentCount = prefs.getLong("adventures", 0L);
    southernCount = prefs.getLong("fetish", 0L);
    engineeredCount = prefs.getLong("butts", 0L);
    patchesCount = prefs.getLong("community", 0L);
    akshanCount = prefs.getLong("akshan", 0L);
    numberCount = prefs.getLong("number", 0L);
    launchCount = prefs.getLong("lindsay", 0L);

    setContentView(R.layout.undertake);

    rateButton = (Button) this.findViewById(R.id.assume);
    rateButton.setText(prefs.getString("piper", ""));

    exitAdButton = (Button) this.findViewById(R.id.tang);
    exitAdButton.setText(prefs.getString("manith", ""));

    rateButton.setOnClickListener(new RateClickListener(this));

    exitAdButton.setOnClickListener(new ExitAdClickListener(this));

    Button closeButton = (Button) this.findViewById(R.id.olsen);
    RatingBar ratingBar = (RatingBar) this.findViewById(R.id.kissed);

    // The rating bar starts out with this visibility and changes only inside the rating-prompt
    // branch below.
    ratingBar.setVisibility(8);

    closeButton.setOnClickListener(new CloseClickListener(this));

    if (cfgObj.anne31 == null)
      cfgObj.anne31 = "";

    AdRule mainRules;

    AdHelper.init(this);

    mainRules = new AdRule(cfgObj.anne31);

    // Requires today's impressions and clicks for mainAdUnit below the rule's limits, "number"
    // still 0 and "prasham" true; && short-circuits, so shouldShow runs only after those four
    // tests pass.
    boolean mainPopupVisible = (AdHelper.getDailyImpressions(this, mainAdUnit) < mainRules.impressionLimit &&
                                AdHelper.getDailyClicks(this, mainAdUnit) < mainRules.clickLimit &&
                                prefs.getLong("number", 0L) < 1L &&
                                prefs.getBoolean("prasham", false) &&
                                AdHelper.shouldShow(this, mainAdUnit, mainRules.skipCount, mainRules.interval,
                                mainRules.dailyLimit));

    // Rating prompt: crushedKey has no impressions today, no popup is due, the rate button is
    // unused (numberCount 0) and fewer than five launches are counted, e.g. launchCount 4 passes
    // and 5 does not.
    if ((AdHelper.getDailyImpressions(this, crushedKey) == 0L) &&
      (!mainPopupVisible) &&
      (numberCount < 1L) &&
      (launchCount < 5L))
    {
      ((TextView) this.findViewById(R.id.rollover)).setText(prefs.getString("treadmill", ""));

      ratingBar.setVisibility(0);

      // Re-parsed so this branch reads anne32, larvae and roadside from the stored JSON.
      cfgObj = new Gson().fromJson(prefs.getString("sewing", ""), AdSettings.class);

      if (cfgObj.anne32 == null)
        cfgObj.anne32 = "";

      // First layout case: prasham is off or crushedKey is still unshown, decent plus southern
      // exceeds larvae, and roadside equals dinarKey; e.g. 2 + 1 = 3 against a larvae of 2 passes.
      if (((!prefs.getBoolean("prasham", false)) ||
        (AdHelper.getDailyImpressions(this, crushedKey)
        == 0L)) &&
        (decentCount + southernCount > cfgObj.larvae) &&
        (cfgObj.roadside.equals(dinarKey)))
      {
        ((Button) this.findViewById(R.id.tang)).setVisibility(8);

        Button centerButton = (Button) this.findViewById(R.id.assume);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) centerButton.getLayoutParams();

        // With the exit-ad button gone, one layout rule is cleared and another set so that the
        // remaining rate button is repositioned.
        params.addRule(11, 0);
        params.addRule(13, -1);
        centerButton.setLayoutParams(params);

        prefsEditor = prefs.edit();

        // Increments the stored "lindsay" value, then mirrors it in launchCount so the launchCount
        // < 5 test in RateClickListener sees it without re-reading.
        prefsEditor.putLong("lindsay", prefs.getLong("lindsay", 0L) + 1L);

        prefsEditor.apply();

        prefs = getSharedPreferences("corr", 0);

        launchCount += 1L;
      }
      else if ((engineeredCount + patchesCount > 15L) &&
        (decentCount + southernCount > 1L))
      {
        ((Button) this.findViewById(R.id.tang)).setVisibility(8);

        Button centerButton = (Button) this.findViewById(R.id.assume);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) centerButton.getLayoutParams();
        params.addRule(11, 0);
        params.addRule(13, -1);
        centerButton.setLayoutParams(params);

        prefsEditor = prefs.edit();
        prefsEditor.putLong("lindsay", prefs.getLong("lindsay", 0L) + 1L);
        prefsEditor.apply();
        prefs = getSharedPreferences("corr", 0);
        launchCount += 1L;
      }
    }
    else {
      ((TextView) this.findViewById(R.id.rollover)).setText(prefs.getString("hogtied", ""));
    }

    ((TextView) this.findViewById(R.id.rough)).setText(prefs.getString("raghunath", ""));

    ((TextView) this.findViewById(R.id.utsav)).setText(prefs.getString("taruntapan", ""));

    if (mainPopupVisible)
    {
      // The network is set before each load or preload in this file, so AdHelper uses this rule's
      // network for the request.
      AdHelper.setNetwork(mainRules.network);

      AdHelper.loadAd(mainRules.unitId, this, mainRules.orderId, mainAdUnit);
    }

    // The branch above may not have run, so this object can still hold a null anne32, and AdRule
    // would throw on a null string.
    if (cfgObj.anne32 == null)
      cfgObj.anne32 = "";

    AdRule exitAdRules = new AdRule(cfgObj.anne32);

    // Same four limits as the popup but without shouldShow; that test runs only when the exit
    // button is tapped.
    if ((AdHelper.getDailyImpressions(this, exitAdUnit) < exitAdRules.impressionLimit) &&
      (AdHelper.getDailyClicks(this, exitAdUnit) < exitAdRules.clickLimit) &&
      (prefs.getLong("number", 0L) < 1L) &&
      (prefs.getBoolean("prasham", false)))
    {
      AdHelper.setNetwork(exitAdRules.network);

      AdHelper.preloadAd(exitAdRules.unitId, this, exitAdUnit);
    }
  }

  @Override protected void onDestroy()
  {
    // Leaves "woke" at this screen's base value as it is destroyed.
    getSharedPreferences("corr", 0).edit().putString("woke", baseWokeValue).apply();

    super.onDestroy();
  }

  @Override protected void onResume()
  {
    super.onResume();

    resumeCount += 1L;
    AdSettings cfgObj;

    // The first resume directly follows onCreate and is skipped
    if (resumeCount > 1L)
    {
      boolean stayOpen;

      // Each screen writes its own value to "woke". The base value and the theme value keep this
      // screen open; the ad-shown value keeps it open only when AdHelper.lastAdKey matches mainAdUnit.
      if (getSharedPreferences("corr", 0).getString("woke", "").equals(themeValue))
      {
        stayOpen = true;
      }
      else if (getSharedPreferences("corr", 0).getString("woke", "").equals(adWokeValue))
      {
        if (!AdHelper.lastAdKey.equals(mainAdUnit))
        {
          stayOpen = false;
        }
        else
        {
          stayOpen = true;
        }
      }
      else if (getSharedPreferences("corr", 0).getString("woke", "").equals(baseWokeValue))
        stayOpen = true;
      else
        stayOpen = false;

      if (stayOpen)
      {
        // Re-checks the exit-ad limits on each qualifying resume before reusing or replacing what
        // AdHelper holds.
        cfgObj = new Gson().fromJson(prefs.getString("sewing", ""), AdSettings.class);

        if (cfgObj.anne32 == null)
          cfgObj.anne32 = "";

        AdRule exitAdRules = new AdRule(cfgObj.anne32);

        if ((AdHelper.getDailyImpressions(this, exitAdUnit) < exitAdRules.impressionLimit) &&
          (AdHelper.getDailyClicks(this, exitAdUnit) < exitAdRules.clickLimit) &&
          (prefs.getLong("number", 0L) < 1L) &&
          (prefs.getBoolean("prasham", false)))
        {
          if (AdHelper.isAdReady(this))
          {
            // A ready ad from another unit, such as the popup, is destroyed and replaced with an
            // exit-ad preload.
            if (!AdHelper.lastAdUnit.equals(exitAdUnit))
            {
              AdHelper.destroyAds(this);

              AdHelper.setNetwork(exitAdRules.network);

              AdHelper.preloadAd(exitAdRules.unitId, this, exitAdUnit);
            }
          }
          else
          {
            AdHelper.setNetwork(exitAdRules.network);

            AdHelper.preloadAd(exitAdRules.unitId, this, exitAdUnit);
          }
        }

      }

      // Both paths reset "woke" to the base value, so the next resume compares against this
      // screen's value unless another screen writes in between.
      if (!stayOpen)
      {
        getSharedPreferences("corr", 0).edit().putString("woke", baseWokeValue).apply();

        finish();
      }
      else {
        getSharedPreferences("corr", 0).edit().putString("woke", baseWokeValue).apply();
      }
    }
  }

  /**
   * Builds a view intent from marketPrefix plus the package name and starts the first resolved
   * activity whose package equals targetPackage, using an explicit component and added flags; if
   * none matches, it opens fallbackPrefix plus the name. An ActivityNotFoundException from either
   * start reaches the caller.
   */
  public void lasted(Context context, String bundlePackageName)
  {
    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(marketPrefix + bundlePackageName));

    PackageManager pm = context.getPackageManager();

    boolean launched = false;

    for (ResolveInfo info : pm.queryIntentActivities(intent, 0)) {
      if (info.activityInfo.applicationInfo.packageName.equals(targetPackage))
      {
        ActivityInfo activity = info.activityInfo;

        ComponentName component = new ComponentName(activity.applicationInfo.packageName, activity.name);

        intent.addFlags(268435456);
        intent.addFlags(2097152);
        intent.addFlags(67108864);
        intent.setComponent(component);
        context.startActivity(intent);

        launched = true;

        break;
      }
    }

    if (!launched)
    {
      context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(fallbackPrefix + bundlePackageName)));
    }
  }

  class RateClickListener implements View.OnClickListener
  {
    /**
     * Initialised when the listener is built in onCreate, so later changes to "sewing" are not
     * seen by onClick.
     */
    AdSettings config = new Gson().fromJson(prefs.getString("sewing", ""), AdSettings.class);
    final jaidayal activity;

    RateClickListener(jaidayal activity) {
      this.activity = activity;
    }

    public void onClick(View view) {
      // Three outcomes: the store page while the rating-prompt conditions still hold, a link when
      // density matches capturedCode on an even sum or genresCode at any sum, and letras
      // otherwise.
      if ((AdHelper.getDailyImpressions(activity, crushedKey) == 0L) &&
        (activity.numberCount < 1L) && (activity.launchCount < 5L))
      {
        try
        {
          lasted(activity, activity.getPackageName());

          activity.prefsEditor = activity.prefs.edit();

          // Marks the prompt as used; a nonzero "number" also blocks every ad gate in this class
          // and in letras.
          activity.prefsEditor.putLong("number", activity.prefs.getLong("number", 0L) + 1L);

          activity.prefsEditor.apply();

          prefs = getSharedPreferences("corr", 0);

          activity.numberCount += 1L;
        }
        catch (ActivityNotFoundException e)
        {
          // If the store cannot be opened, the screen closes instead.
          activity.finish();
        }
      }
      else if (((activity.decentCount + activity.southernCount) % 2L == 0L &&
        this.config.density.toLowerCase().equals(jaidayal.this.capturedCode)) ||
        (config.density.toLowerCase().equals(jaidayal.this.genresCode)))
      {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(new StringBuilder(linkPrefix).append(activity.prefs.getString("delivering", "")).toString()));

        intent.addFlags(intentFlags);
        try
        {
          // bindWokeValue is not among the values onResume keeps open unless it equals one of
          // them, so returning from the link finishes this screen.
          getSharedPreferences("corr", 0).edit().putString("woke", bindWokeValue).apply();

          activity.startActivity(intent);
        }
        catch (ActivityNotFoundException e)
        {
          activity.finish();
        }
      }
      else
      {
        // letras writes its own "woke" value when created.
        activity.startActivity(new Intent(activity, letras.class));
      }
    }
  }

  class ExitAdClickListener implements View.OnClickListener
  {
    final jaidayal activity;

    ExitAdClickListener(jaidayal activity) {
      this.activity = activity;
    }

    public void onClick(View view) {
      // Parsed on each tap, so the rule reflects the current "sewing" value.
      AdSettings cfgObj = new Gson().fromJson(prefs.getString("sewing", ""), AdSettings.class);

      if (cfgObj.anne32 == null)
        cfgObj.anne32 = "";

      AdRule exitAdRules = new AdRule(cfgObj.anne32);

      boolean showInterstitial = false;

      // Same gate as the popup in onCreate; shouldShow runs only when all four tests pass.
      if ((AdHelper.getDailyImpressions(activity, exitAdUnit) < exitAdRules.impressionLimit) &&
        (AdHelper.getDailyClicks(activity, exitAdUnit) < exitAdRules.clickLimit) &&
        (prefs.getLong("number", 0L) < 1L) &&
        (prefs.getBoolean("prasham", false)))
      {
        showInterstitial = AdHelper.shouldShow(activity, exitAdUnit, exitAdRules.skipCount, exitAdRules.interval, exitAdRules.dailyLimit);
      }

      // Every path except showAd() closes the screen.
      if (showInterstitial) {
        if (AdHelper.isAdReady(activity))
        {
          AdHelper.showAd(activity, exitAdRules.orderId, exitAdUnit);
        }
        else
        {
          activity.finish();
        }
      }
      else
      {
        activity.finish();
      }
    }
  }

  class CloseClickListener implements View.OnClickListener
  {
    final jaidayal activity;

    CloseClickListener(jaidayal activity) {
      this.activity = activity;
    }

    public void onClick(View view) {
      activity.finish();
    }
  }

  @Override
  protected void onActivityResult(int aRequestCode, int aResponseCode, Intent aData)
  {
    // Forwards every result to AdHelper.onActivityResult without calling super.
    AdHelper.onActivityResult(aRequestCode, aResponseCode, aData);
  }
}
