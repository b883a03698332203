// Stand-in for the Unity Ads SDK: placements asked about become ready at initialize, offline;
// show only logs and reports a completed play.
package com.unity3d.ads;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UnityAds {
    public enum FinishState { COMPLETED, SKIPPED, ERROR }

    public enum UnityAdsError { }

    private static final List<String> asked = new ArrayList<>();
    private static final Set<String> ready = new HashSet<>();
    private static IUnityAdsListener listener;

    public static boolean isReady(String placementId) {
        if (!ready.contains(placementId) && !asked.contains(placementId)) {
            asked.add(placementId);
        }
        return ready.contains(placementId);
    }

    /**
     * gameId and testMode are ignored here; the real SDK uses them to set up the game and to
     * choose test ads.
     */
    public static void initialize(Activity activity, String gameId, IUnityAdsListener unityAdsListener, boolean testMode) {
        listener = unityAdsListener;
        List<String> placements = new ArrayList<>(asked);
        asked.clear();
        ready.addAll(placements);
        for (String placementId : placements) {
            listener.onUnityAdsReady(placementId);
        }
    }

    public static void show(Activity activity, String placementId) {
        Log.i("UnityAds", "show " + placementId);
        if (listener != null) {
            listener.onUnityAdsStart(placementId);
            listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        }
    }
}
