/*
 * Holds a long value and an AdSettings instance as public fields.
 */
package com.hd.geometricwallpaper.images;

public class puff
{
  public long phosphate;
  public AdSettings whipped;
}
