/*
 * Parses one comma-separated rule string into six long limits and two string keys for the AdHelper
 * calls in jaidayal and letras. Spaces are stripped from each field before it is used. Fewer than
 * eight fields, or any of the first six not parsing as a long, gives all zeros and empty keys.
 */
package com.hd.geometricwallpaper.images;

public class saga
{
  long strongerLimit, retiredCode, nandLimit, ploneValue, hamletMinimum, cheeksValue;
  String unansweredKey, tanujKey;

  public saga(String ruleCode)
  {
    String[] parts = ruleCode.split(",");

    // Eight parts are needed and extra parts are ignored; split drops trailing empty parts, so
    // "1,2,3,4,5,6,,," has only six. Example: "5, 0, 3, 2, 0, 1, Net, Unit" gives strongerLimit 5,
    // nandLimit 3, hamletMinimum 1 and keys "net" and "Unit".
    if (parts.length > 7)
    {
      // The first six fields must all parse as longs; otherwise every field falls back to zero.
      if ((isNumeric(parts[0].replace(" ", ""))) &&
        (isNumeric(parts[1].replace(" ", ""))) &&
        (isNumeric(parts[2].replace(" ", ""))) && (isNumeric(parts[3].replace(" ", ""))) &&
        (isNumeric(parts[4].replace(" ", ""))) && (isNumeric(parts[5].replace(" ", ""))))
      {
        this.strongerLimit = Long.parseLong(parts[0].replace(" ", ""));
        this.retiredCode = Long.parseLong(parts[1].replace(" ", ""));
        this.nandLimit = Long.parseLong(parts[2].replace(" ", ""));
        this.ploneValue = Long.parseLong(parts[3].replace(" ", ""));
        this.hamletMinimum = Long.parseLong(parts[4].replace(" ", ""));

        // Parsed values below 1 are raised to 1, so hamletMinimum is 0 only in the fallback
        // branches.
        if (this.hamletMinimum < 1L) {
          this.hamletMinimum = 1L;
        }
        this.cheeksValue = Long.parseLong(parts[5].replace(" ", ""));

        // Only the network key is lower-cased; tanujKey keeps its case.
        this.unansweredKey = parts[6].replace(" ", "").toLowerCase();
        this.tanujKey = parts[7].replace(" ", "");
      }
      else
      {
        this.strongerLimit = 0L;
        this.retiredCode = 0L;
        this.nandLimit = 0L;
        this.ploneValue = 0L;
        this.hamletMinimum = 0L;
        this.cheeksValue = 0L;
        this.unansweredKey = "";
        this.tanujKey = "";
      }
    }
    else
    {
      this.strongerLimit = 0L;
      this.retiredCode = 0L;
      this.nandLimit = 0L;
      this.ploneValue = 0L;
      this.hamletMinimum = 0L;
      this.cheeksValue = 0L;
      this.unansweredKey = "";
      this.tanujKey = "";
    }
  }

  /**
   * Anything Long.parseLong accepts counts as numeric, including a leading sign; an empty string
   * or a value beyond the long range does not.
   */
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
