// Stand-in for the Doodle Mobile ads SDK: answers as a device with no ad fill (no video ready),
// and logs each ad call under the tag "DoodleAdsStub".
package com.doodlemobile.helper;

import android.app.Activity;
import android.util.Log;

public class DoodleAds {
  private static final String TAG = "DoodleAdsStub";

  public static void onCreate(Activity activity, DoodleAdsListener listener) {
    Log.i(TAG, "onCreate, interstitials " + listener.getInterstitialConfigs().length
        + ", videos " + listener.getVideoAdsConfigs().length);
  }

  public static void onResume() {
    Log.i(TAG, "onResume");
  }

  public static void onPause() {
    Log.i(TAG, "onPause");
  }

  public static void onDestroy() {
    Log.i(TAG, "onDestroy");
  }

  public static void showBanner(boolean show) {
    Log.i(TAG, "showBanner " + show);
  }

  public static void showInterstitial() {
    Log.i(TAG, "showInterstitial");
  }

  public static boolean isVideoAdsReady() {
    return false;
  }

  public static void showVideoAds() {
    Log.i(TAG, "showVideoAds");
  }
}
