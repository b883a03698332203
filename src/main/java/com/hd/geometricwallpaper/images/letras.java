/*
 * Shows a screen of eight app tiles whose labels and package names come from the "corr"
 * preferences; tapping a tile opens that package's store page through lasted, and the off button
 * or exits closes the screen. On creation it writes its own value to "woke", from which jaidayal's
 * onResume decides whether to stay open. After the tiles are set up, it parses AdSettings from
 * "sewing" and, under the same daily-limit, "number" and "prasham" gates as jaidayal, asks
 * AdHelper.shouldShow before loading an ad keyed by comebackKey.
 */
package com.hd.geometricwallpaper.images;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

public class letras extends Activity
{
  SharedPreferences prefs;
  String donateValue;
  String prefaceValue;

  String safeguardValue;
  String triathlonValue;
  String comebackKey;

  String emptyString;
  String marketPrefix;
  String targetPackage;

  String fallbackPrefix;
  String linkPrefix;

  SharedPreferences.Editor prefsEditor;

  /**
   * Takes a View so that it matches the click-callback signature; it only finishes the activity.
   */
  public void exits(View view)
  {
    finish();
  }

  @Override protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.exceed);

    Button offButton = (Button) this.findViewById(R.id.teen);

    offButton.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v) {
        finish();
      }
    });
     // prefs is assigned only after the off button's listener, which does not use it; every later
     // read depends on it.
     prefs = getSharedPreferences("corr", 0);

    emptyString = "";
    safeguardValue = prefs.getString("baccarat", emptyString);
    comebackKey = prefs.getString("wesley", emptyString);
    marketPrefix = prefs.getString("mauritius", emptyString);
    fallbackPrefix = prefs.getString("stationery", emptyString);
    linkPrefix = prefs.getString("cosmos", emptyString);

    triathlonValue = prefs.getString("newest", emptyString);
    targetPackage = prefs.getString("vodafone", emptyString);
    donateValue = prefs.getString("yaduraj", emptyString);
    prefaceValue = prefs.getString("separating", emptyString);

    // Replaces "woke" with this screen's value, which jaidayal's onResume compares when the user
    // returns.
    getSharedPreferences("corr", 0).edit().putString("woke", safeguardValue).apply();

    ((TextView) this.findViewById(R.id.mourning)).setText(prefs.getString("napster", emptyString));

    ((TextView) this.findViewById(R.id.permitting)).setText(prefs.getString("gandhi", emptyString));

    // twinClickImage is reused for all eight tiles; each listener reads its package key when
    // tapped, not when built, and every tile's second label shows the same "collisions" text.
    ImageView twinClickImage = (ImageView) findViewById(R.id.gems);

    ((TextView) this.findViewById(R.id.constraint)).setText(prefs.getString("collisions", emptyString));

    twinClickImage.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        lasted(letras.this, prefs.getString("missouri", emptyString));
      }
    });
    ((TextView) this.findViewById(R.id.jamestown)).setText(prefs.getString("unresolved", emptyString));

    twinClickImage = (ImageView) findViewById(R.id.barre);

    ((TextView) this.findViewById(R.id.indra)).setText(prefs.getString("collisions", emptyString));

    twinClickImage.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        lasted(letras.this, prefs.getString("returning", emptyString));
      }
    });
    ((TextView) this.findViewById(R.id.prod)).setText(prefs.getString("saunak", emptyString));

    twinClickImage = (ImageView) findViewById(R.id.deployed);

    ((TextView) this.findViewById(R.id.tigers)).setText(prefs.getString("collisions", emptyString));

    twinClickImage.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        lasted(letras.this, prefs.getString("pitbull", emptyString));
      }
    });
    ((TextView) this.findViewById(R.id.travesti)).setText(prefs.getString("fractional", emptyString));

    twinClickImage = (ImageView) findViewById(R.id.sumitra);

    ((TextView) this.findViewById(R.id.standpoint)).setText(prefs.getString("collisions", emptyString));

    twinClickImage.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        lasted(letras.this, prefs.getString("motif", emptyString));
      }
    });
    ((TextView) this.findViewById(R.id.caution)).setText(prefs.getString("pigment", emptyString));

    twinClickImage = (ImageView) findViewById(R.id.rolex);

    ((TextView) this.findViewById(R.id.anywhere)).setText(prefs.getString("collisions", emptyString));

    twinClickImage.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        lasted(letras.this, prefs.getString("labeled", emptyString));
      }
    });
    ((TextView) this.findViewById(R.id.grep)).setText(prefs.getString("davis", emptyString));

    twinClickImage = (ImageView) findViewById(R.id.graphics);

    ((TextView) this.findViewById(R.id.diligence)).setText(prefs.getString("collisions", emptyString));

    twinClickImage.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        lasted(letras.this, prefs.getString("polynomial", emptyString));
      }
    });
    ((TextView) this.findViewById(R.id.offers)).setText(prefs.getString("astronomy", emptyString));

    twinClickImage = (ImageView) findViewById(R.id.mandarin);

    ((TextView) this.findViewById(R.id.conflict)).setText(prefs.getString("collisions", emptyString));

    twinClickImage.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        lasted(letras.this, prefs.getString("nabhya", emptyString));
      }
    });
    ((TextView) this.findViewById(R.id.stages)).setText(prefs.getString("pasta", emptyString));

    twinClickImage = (ImageView) findViewById(R.id.ibraheem);

    ((TextView) this.findViewById(R.id.hedge)).setText(prefs.getString("collisions", emptyString));

    twinClickImage.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        lasted(letras.this, prefs.getString("leader", emptyString));
      }
    });
    ((RelativeLayout) findViewById(R.id.mainLL)).setBackgroundColor(Color.rgb(0, 0, 0));

    // Ad work starts only after every tile label and listener is in place.
    AdSettings cfgObj = new Gson().fromJson(prefs.getString("sewing", emptyString), AdSettings.class);

    if (cfgObj.anne41 == null)
      cfgObj.anne41 = "";

    AdRule moreAppsRules;
    // AdHelper.init runs before the rules are read, in the same order as in jaidayal.onCreate.
    AdHelper.init(this);
    moreAppsRules = new AdRule(cfgObj.anne41);

    // Same four gates as jaidayal's exit ad, e.g. a "number" of 1 after rating skips the ad here
    // too; shouldShow is consulted only when they pass.
    if ((AdHelper.getDailyImpressions(this, comebackKey) < moreAppsRules.impressionLimit) &&
      (AdHelper.getDailyClicks(this, comebackKey) < moreAppsRules.clickLimit) &&
      (prefs.getLong("number", 0L) < 1L) &&
      (prefs.getBoolean("prasham", false)))
    {
      boolean conditionsMet = AdHelper.shouldShow(this, comebackKey, moreAppsRules.skipCount, moreAppsRules.interval, moreAppsRules.dailyLimit);
      if (conditionsMet)
      {
        AdHelper.setNetwork(moreAppsRules.network);

        AdHelper.loadAd(moreAppsRules.unitId, this, moreAppsRules.orderId, comebackKey);
      }
    }
  }

  @Override protected void onPause()
  {
    super.onPause();
  }

  @Override protected void onResume()
  {
    super.onResume();
  }

  /**
   * Resolves exactly as jaidayal.lasted does: the first activity from targetPackage gets the
   * explicit component, otherwise fallbackPrefix plus the package name opens.
   */
  public void lasted(Context context, String bundlePackageName)
  {
    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(marketPrefix + bundlePackageName));

    PackageManager pm = context.getPackageManager();

    boolean launched = false;

    for (ResolveInfo info : pm.queryIntentActivities(intent, 0))
    {
      if (!info.activityInfo.applicationInfo.packageName.equals(targetPackage))
      {
        continue;
      }

      ActivityInfo activity = info.activityInfo;

      ComponentName component = new ComponentName(activity.applicationInfo.packageName, activity.name);

      // The flags go only on the matched intent; the fallback intent is started without them.
      intent.addFlags(268435456);
      intent.addFlags(2097152);
      intent.addFlags(67108864);
      intent.setComponent(component);
      context.startActivity(intent);

      launched = true;

      break;
    }

    if (!launched)
    {
      context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(fallbackPrefix + bundlePackageName)));
    }
  }

  @Override
  protected void onActivityResult(int aRequestCode, int aResponseCode, Intent aData)
  {
    // Forwards results to AdHelper.onActivityResult; super is not called.
    AdHelper.onActivityResult(aRequestCode, aResponseCode, aData);
  }
}
