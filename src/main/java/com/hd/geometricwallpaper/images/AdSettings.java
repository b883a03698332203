/*
 * Plain holder of public string and long settings, with no logic of its own; none of its fields
 * are read by the AdHelper code shown.
 */
package com.hd.geometricwallpaper.images;

public class AdSettings {
    public String toast;
    public String anne11;
    public String anne12;
    public String anne21;
    public String anne22;
    public String anne31;
    public String anne32;
    public String anne41;
    public String anne42;
    public String guidance;
    public String roadside;
    public String density;
    public long smoker;
    public long larvae;
    public long manonith;
    public long outbound;
    public long template;
}
