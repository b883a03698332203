package com.hd.geometricwallpaper.images;

public class AdRule
{
  long impressionLimit, orderId, clickLimit, skipCount, interval, dailyLimit;
  String network, unitId;

  /**
   * Reads eight or more comma-separated fields and removes spaces inside each one. Example:
   * "5,2,3,10,0,7,Key,Tag" gives impressionLimit 5, orderId 2, clickLimit 3, skipCount 10,
   * interval 1, dailyLimit 7, network "key" and unitId "Tag".
   */
  public AdRule(String ruleCode)
  {
    String[] parts = ruleCode.split(",");

    if (parts.length > 7)
    {
      // The first six fields must all parse as longs; otherwise every field falls back to zero.
      if ((isNumeric(parts[0].replace(" ", ""))) &&
        (isNumeric(parts[1].replace(" ", ""))) &&
        (isNumeric(parts[2].replace(" ", ""))) && (isNumeric(parts[3].replace(" ", ""))) &&
        (isNumeric(parts[4].replace(" ", ""))) && (isNumeric(parts[5].replace(" ", ""))))
      {
        this.impressionLimit = Long.parseLong(parts[0].replace(" ", ""));
        this.orderId = Long.parseLong(parts[1].replace(" ", ""));
        this.clickLimit = Long.parseLong(parts[2].replace(" ", ""));
        this.skipCount = Long.parseLong(parts[3].replace(" ", ""));
        this.interval = Long.parseLong(parts[4].replace(" ", ""));

        // A parsed value below 1 is raised to 1. The fallback branches leave it at 0.
        if (this.interval < 1L) {
          this.interval = 1L;
        }
        this.dailyLimit = Long.parseLong(parts[5].replace(" ", ""));

        this.network = parts[6].replace(" ", "").toLowerCase();
        this.unitId = parts[7].replace(" ", "");
      }
      else
      {
        this.impressionLimit = 0L;
        this.orderId = 0L;
        this.clickLimit = 0L;
        this.skipCount = 0L;
        this.interval = 0L;
        this.dailyLimit = 0L;
        this.network = "";
        this.unitId = "";
      }
    }
    else
    {
      // An empty string splits into one field and ends up here, with every field zero or empty.
      this.impressionLimit = 0L;
      this.orderId = 0L;
      this.clickLimit = 0L;
      this.skipCount = 0L;
      this.interval = 0L;
      this.dailyLimit = 0L;
      this.network = "";
      this.unitId = "";
    }
  }

  public boolean isNumeric(String aString)
  {
    try
    {
      Long.parseLong(aString);
    }
    catch (NumberFormatException nfe)
    {
       /*NumberFormatException thrown, aString is not numeric*/
       return false;
    }
    return true;
  }
}
