/*
 * Robolectric tests of MainActivity as the game's host, each starting a fresh activity. They check
 * its effects through views, started intents, toasts and the log lines written by the Unity, ads
 * and platform classes. The ads and platform classes answer as if no ad is ready, so tests check
 * which ad calls were logged rather than ads shown. start, idle and logs are shared with the other
 * test classes.
 */
package com.norvero.PoliceChase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.doodlemobile.helper.AdsType;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

  static MainActivity start() {
    // setup runs create, start, postCreate and resume and makes the activity visible, so each test
    // begins from a running activity.
    return Robolectric.buildActivity(MainActivity.class).setup().get();
  }

  static void idle() {
    // Runs the tasks queued on the main looper, so work that the calls under test posted there is
    // done before the asserts.
    shadowOf(Looper.getMainLooper()).idle();
  }

  static List<String> logs(String tag) {
    List<String> messages = new ArrayList<String>();
    // Only message texts are kept, such as showBanner true or Platform.PurchaseFailed(id), and
    // asserts match them whole.
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
      messages.add(item.msg);
    }
    return messages;
  }

  @Test
  public void startsWithFakeLoadingOverUnityView() {
    MainActivity activity = start();
    View fakeLoading = activity.findViewById(R.id.fake_loading);
    assertEquals(View.VISIBLE, fakeLoading.getVisibility());
    ViewGroup content = activity.findViewById(android.R.id.content);
    // The Unity view is the content frame's first child and the loading cover its second, so the
    // cover is drawn on top.
    assertTrue(content.getChildAt(0) instanceof UnityPlayer);
    assertSame(fakeLoading, content.getChildAt(1));
    assertTrue((activity.getWindow().getAttributes().flags
        & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility()
        & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) != 0);
  }

  @Test
  public void fakeLoadingCountsDownAndHides() {
    MainActivity activity = start();
    long left = activity.internalGetTimeLeft();
    // Expects a countdown of at most 5000 ms with less than a second of it gone.
    assertTrue(left > 4000 && left <= 5000);
    activity.internalHideFakeLoading();
    // The visibility is checked only after idle, allowing for a hide posted to the main thread.
    idle();
    assertEquals(View.GONE, activity.findViewById(R.id.fake_loading).getVisibility());
  }

  @Test
  public void bannerShowsAndHides() {
    MainActivity activity = start();
    activity.internalShowFeatureView();
    activity.internalHideFeatureView();
    idle();
    assertTrue(logs("DoodleAdsStub").contains("showBanner true"));
    assertTrue(logs("DoodleAdsStub").contains("showBanner false"));
  }

  @Test
  public void interstitialSkipsFirstRequestAndBackFinishes() {
    MainActivity activity = start();
    activity.internalShowFullScreenSmall();
    idle();
    // The first request must not reach the ads SDK, but the second must.
    assertFalse(logs("DoodleAdsStub").contains("showInterstitial"));
    activity.internalShowFullScreenSmall();
    idle();
    assertTrue(logs("DoodleAdsStub").contains("showInterstitial"));
    // Platform.isFullScreenSmallIsReady answers false here, and the activity is expected to report
    // the same.
    assertFalse(activity.internalIsFulScreenSmallReady());
    // A full back press, down then up, is expected to finish the activity.
    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    assertTrue(activity.isFinishing());
  }

  @Test
  public void videoAdsTellUnity() {
    MainActivity activity = start();
    activity.internalShowUnityAds();
    // DoodleAds.isVideoAdsReady answers false, so a video request must not call showVideoAds.
    assertFalse(logs("DoodleAdsStub").contains("showVideoAds"));
    activity.onVideoAdsReady(AdsType.UnityAds);
    activity.onVideoAdsClosed(AdsType.UnityAds);
    // Both callbacks send Unity an empty argument, which logs as empty parentheses.
    assertTrue(logs("Unity").contains("Platform.SetVideoAdsReady()"));
    assertTrue(logs("Unity").contains("Platform.ShowVideoADRewardGroup()"));
  }

  @Test
  public void ratingOpensStoreOrToasts() {
    MainActivity activity = start();
    activity.internalRating();
    idle();
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, intent.getAction());
    assertEquals("market://details?id=com.norvero.PoliceChase", intent.getDataString());
    // From here on, starting an activity that nothing installed resolves throws, so the second
    // rating request must take its toast path.
    shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    activity.internalRating();
    idle();
    assertEquals("Market Not Work", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void moreGamesReachesPlatformHandler() {
    start().internalMoreGames();
    idle();
    // Platform's handler logs each message's what, and the more-games request is expected to send
    // what 2.
    assertTrue(logs("Platform").contains("handler message 2"));
  }

  @Test
  public void shareSendsTextOrImage() throws Exception {
    MainActivity activity = start();
    // A path to no file falls back to a plain text share that holds the prefix, the quoted game
    // name, the score and a store link.
    activity.shareImage("/no/such/file.png", "Hi ", 42);
    // The started intent wraps the share intent under EXTRA_INTENT, as a chooser does.
    Intent share = shadowOf(activity).getNextStartedActivity()
        .getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals("text/plain", share.getType());
    String text = share.getStringExtra(Intent.EXTRA_TEXT);
    assertTrue(text.startsWith("Hi \"Police Chase\""));
    assertTrue(text.contains("42"));
    assertTrue(text.contains("details?id=com.norvero.PoliceChase&"));
    File file = new File(activity.getFilesDir(), "score.png");
    assertTrue(file.createNewFile());
    // An existing file under the app's files directory is shared as a PNG through the FileProvider
    // authority, with read permission granted.
    activity.shareImage(file.getPath(), "", 1);
    share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals("image/png", share.getType());
    assertEquals("content://com.norvero.PoliceChase.fileprovider/files/score.png",
        share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
  }

  @Test
  public void toastsShowTheirText() {
    MainActivity activity = start();
    // A null text must show no toast at all.
    activity.showToastShort(null);
    idle();
    assertEquals(0, ShadowToast.shownToastCount());
    activity.showToastLong("long");
    idle();
    assertEquals("long", ShadowToast.getTextOfLatestToast());
    activity.showToastShort("short");
    idle();
    assertEquals("short", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void analyticsLogEventsThroughStartAndStop() {
    ActivityController<MainActivity> controller =
        Robolectric.buildActivity(MainActivity.class).setup();
    controller.get().flurryLogEvent("level_start");
    controller.get().flurryLogEventMap("level_end", "score", "10");
    // Passes if logging events and then pausing and stopping throw nothing; nothing else is
    // checked.
    controller.pause().stop();
  }

  @Test
  public void deviceModelAndMultiTouch() {
    // Set before start, so the feature is in place whenever the activity reads it.
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
        .setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH, true);
    MainActivity activity = start();
    assertEquals(Build.MODEL, activity.getModel());
    assertTrue(activity.internalGetIsMultiTouch());
  }
}
