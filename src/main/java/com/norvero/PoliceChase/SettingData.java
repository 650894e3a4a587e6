package com.norvero.PoliceChase;

import android.content.SharedPreferences;

/**
 * Values kept in the game's preferences: read by onCreate, written by onPause.
 */
public class SettingData {

  /** Wall-clock milliseconds of the last pause, 0 before the first one. */
  public static long pauseTime = 0;

  public static void getData(SharedPreferences prefs) {
    pauseTime = prefs.getLong("pauseTime", 0);
  }

  public static void SaveData(SharedPreferences prefs) {
    // commit writes synchronously, so the pause time is stored before this returns.
    prefs.edit().putLong("pauseTime", pauseTime).commit();
  }
}
