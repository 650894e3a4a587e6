/*
 * Checks what MainActivity keeps across pauses and restarts: offline time, the ad-free flag, the
 * time fed from the platform and the daily bonus streak.
 */
package com.norvero.PoliceChase;

import static com.norvero.PoliceChase.MainActivityTest.idle;
import static com.norvero.PoliceChase.MainActivityTest.logs;
import static com.norvero.PoliceChase.MainActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.doodlemobile.gamecenter.cache.DGlobalPrefences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class SavedStateTest {

  @Test
  public void offlineTimeCountsFromLastPauseAcrossRestart() throws Exception {
    ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
    assertEquals(0, first.get().internalGetOffLineTime());
    first.pause();
    // 1100 ms gives exactly 1 whole second after integer division, and the upper bound leaves room
    // for a slow run.
    Thread.sleep(1100);
    long offline = first.get().internalGetOffLineTime();
    assertTrue(offline >= 1 && offline < 10);
    first.stop().destroy();
    // A new activity must still count from the saved pause time, so that time comes back from
    // preferences.
    assertTrue(start().internalGetOffLineTime() >= 1);
  }

  @Test
  public void adsFreeIsKeptAndStopsAds() {
    MainActivity first = start();
    assertFalse(first.internalIsAdsFree());
    first.setAdsFree(true);
    MainActivity second = start();
    assertTrue(second.internalIsAdsFree());
    second.internalShowFeatureView();
    second.internalShowFullScreenSmall();
    // Two requests are made because the first alone never shows an interstitial, even with ads on.
    second.internalShowFullScreenSmall();
    idle();
    assertFalse(second.internalIsFulScreenSmallReady());
    assertFalse(logs("DoodleAdsStub").contains("showBanner true"));
    assertFalse(logs("DoodleAdsStub").contains("showInterstitial"));
  }

  @Test
  public void serverTimeArrivesAsLocalSeconds() {
    // Kolkata is UTC+5:30 with no daylight saving, so the offset is a fixed 19800 seconds.
    TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
    DGlobalPrefences.serverTime = -1;
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
    // Only create has run, and the platform answers from the main looper, so the time stays -1
    // until idle.
    assertEquals(-1, activity.internalGetServerTime());
    idle();
    long expected = System.currentTimeMillis() / 1000 + 5 * 3600 + 30 * 60;
    assertTrue(Math.abs(activity.internalGetServerTime() - expected) <= 2);
    assertEquals(activity.internalGetServerTime(), activity.internalGetNetTime());
  }

  @Test
  public void dailyBonusCountsDaysInARow() {
    MainActivity activity = start();
    assertEquals(0, activity.internalGetBonusCount());
    activity.internalSetBonusCount();
    // A second set on the same day keeps the count at 1.
    activity.internalSetBonusCount();
    assertEquals(1, activity.internalGetBonusCount());
    // One day later the streak still counts, since the last day taken is the day before.
    DGlobalPrefences.serverTime += 24 * 3600;
    assertEquals(1, activity.internalGetBonusCount());
    activity.internalSetBonusCount();
    assertEquals(2, activity.internalGetBonusCount());
    // Two more days leave a gap, so the count falls to 0.
    DGlobalPrefences.serverTime += 2 * 24 * 3600;
    assertEquals(0, activity.internalGetBonusCount());
  }
}
