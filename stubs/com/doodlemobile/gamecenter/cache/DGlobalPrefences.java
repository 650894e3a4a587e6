// Stand-in for the Doodle Mobile platform SDK's cache: the time that the game is given, and the
// daily bonus days, kept in the app's preferences.
package com.doodlemobile.gamecenter.cache;

import android.content.SharedPreferences;

import com.doodlemobile.gamecenter.Platform;

import java.util.TimeZone;

public class DGlobalPrefences {
  private static final long DAY_SECONDS = 24 * 60 * 60;

  /** Local seconds, -1 until known. */
  public static long serverTime = -1;

  public static long GetTimeZoneOffsetSecond() {
    return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000;
  }

  /** Days in a row that were taken, ending on the day of time or the day before; else 0. */
  public static int GetBonusDayCount(long time) {
    SharedPreferences prefs = prefs();
    long lastDay = prefs.getLong("bonusDay", Long.MIN_VALUE);
    long day = time / DAY_SECONDS;
    if (lastDay == day || lastDay == day - 1) {
      return prefs.getInt("bonusCount", 0);
    }
    return 0;
  }

  /** Marks the day of time as taken, once. */
  public static void SetBonusDay(long time) {
    long day = time / DAY_SECONDS;
    if (prefs().getLong("bonusDay", Long.MIN_VALUE) == day) {
      return;
    }
    prefs().edit().putLong("bonusDay", day).putInt("bonusCount", GetBonusDayCount(time) + 1)
        .commit();
  }

  private static SharedPreferences prefs() {
    return Platform.getActivity().getSharedPreferences("DGlobalPrefences", 0);
  }
}
