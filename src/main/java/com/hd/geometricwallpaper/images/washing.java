/*
 * Shows a full-screen, untitled page with one centred white text from the "lynch" extra. After the
 * number of milliseconds in the "order" extra, it returns RESULT_OK with an empty extra named by
 * the "folding" preference and closes. It writes the "pinaki" value into "woke", which keeps
 * jaidayal open on its next resume. Without extras, the text is empty and no timer starts.
 */
package com.hd.geometricwallpaper.images;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class washing extends Activity
{
  long durationMillis;
  Bundle extras;
  SharedPreferences prefs;
  String messageText;
  String resultExtraKey;

  @Override public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    extras = getIntent().getExtras();

    if (extras == null)
    {
      durationMillis = 0L;
      messageText = "";
    }
    else
    {
      durationMillis = extras.getLong("order");
      messageText = extras.getString("lynch");
    }

    prefs = getSharedPreferences("corr", 0);

    resultExtraKey = prefs.getString("folding", "");

    prefs.edit().putString("woke", prefs.getString("pinaki", "")).apply();

    // requestWindowFeature has to come before setContentView, as the platform requires.
    super.requestWindowFeature(Window.FEATURE_NO_TITLE);

    // 1024 is FLAG_FULLSCREEN, passed as both flags and mask.
    getWindow().setFlags(1024, 1024);

    RelativeLayout relativeLayout = new RelativeLayout(this);

    TextView textView = new TextView(this);

    // -1 makes the layout fill its parent; the text below uses -2 to wrap its content and rule 13
    // to centre itself.
    relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));

    textView.setText(messageText);

    // Unit 2 is SP, so the size follows the user's font scale.
    textView.setTextSize(2, 20.0F);

    textView.setTextColor(-1);

    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);

    params.addRule(13, -1);

    relativeLayout.addView(textView, params);

    setContentView(relativeLayout);

    // A duration of zero or less leaves the page open until the user leaves it.
    if (durationMillis > 0L)
    {
      // The interval equals the total, so the timer ends with a single onFinish after
      // durationMillis.
      new CountDownTimer(durationMillis, durationMillis) {
        public void onFinish() {
          Intent intent = new Intent();
          intent.putExtra(resultExtraKey, "");
          // -1 is RESULT_OK.
          setResult(-1, intent);
          finish();
        }

        public void onTick(long timeLeft)
        {
        }
      }
      .start();
    }
  }

  @Override protected void onDestroy()
  {
    super.onDestroy();
  }

  @Override protected void onResume()
  {
    super.onResume();
  }
}
