/*
 * Hosts the Unity game as the Android activity and links it to the platform, ad, billing and
 * analytics SDKs. The public internal* methods are called from game code, and those that touch
 * views, ads, billing or toasts post a message code to MyHandler so the work runs on the thread
 * that built the activity. onCreate must run first: it reads the ads-free flag and settings from
 * the "adsFree" preferences, starts the Platform, DoodleAds and Flurry SDKs and fixes the server
 * time. Ad events come back through the listener methods and are passed to Unity's "Platform"
 * object, and local notifications are scheduled as AlarmManager broadcasts to MyReceiver.
 */
package com.norvero.PoliceChase;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.doodlemobile.gamecenter.Platform;
import com.doodlemobile.gamecenter.cache.DGlobalPrefences;
import com.doodlemobile.gamecenter.fullscreen.Resources;
import com.doodlemobile.helper.AdsType;
import com.doodlemobile.helper.BannerConfig;
import com.doodlemobile.helper.DAdsConfig;
import com.doodlemobile.helper.DoodleAds;
import com.doodlemobile.helper.DoodleAdsListener;
import com.flurry.android.FlurryAgent;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MainActivity extends UnityPlayerAcivityNew implements
    DoodleAdsListener {

  /**
   * Stored as the unityClass extra of each scheduled notification; MyReceiver loads the class by
   * this name and posts only when this extra and the message are both present.
   */
  public static String ActivityName = "com.norvero.PoliceChase.MainActivity";

  /**
   * Unix time in seconds, -1 until onCreate sets it or, when Var.isUsingServerTime is set, until
   * the server-time callback arrives; internalGetNetTime returns it unchanged.
   */
  private long serverTime = -1;
  private boolean isMultiTouch = false;
  /**
   * Replaced with SDK_INT in onCreate; 7 holds only before that.
   */
  private int currentapiVersion = 7;

  /**
   * Message codes for myHandler. They stay below 100001 so they cannot clash with billing codes,
   * which internalBilling builds as 100001 plus a SKU index.
   */
  private final int HANDLER_RATING = 0;
  private final int HANDLER_FEATURE_VIEW_SHOW = 1;
  private final int HANDLER_FEATURE_VIEW_HIDE = 2;
  private final int HANDLER_FAKE_LOADING_HIDE = 3;
  private final int HANDLER_MOREGAMES = 4;
  private final int HANDLER_FULL_SCREEN_SMALL_SHOW = 5;
  private final int HANDLER_FULL_SCREEN_SMALLEXIT_SHOW = 6;
  private final int HANDLER_FULL_SCREEN_SMALL_HIDE = 7;
  private final int HANDLER_BILLING_CREATE = 8;
  private final int HANDLER_SHOW_TOAST_LONG = 9;
  private final int HANDLER_SHOW_TOAST_SHORT = 10;

  /**
   * Built during field initialisation, so it binds to the looper of the thread creating the
   * activity (the main thread); posting here moves calls from game code onto that thread.
   */
  private MyHandler myHandler = new MyHandler();

  /**
   * Cached copy of the "adsFree" preference; when true, banner and interstitial requests return
   * before posting anything, and the interstitial is reported as not ready.
   */
  private boolean adsFree;
  private SharedPreferences prefs;
  private RelativeLayout fakeLoading;
  /**
   * Wall-clock millis five seconds after onCreate; internalGetTimeLeft measures the fake loading
   * screen against it.
   */
  private long endLoadingTime;

  private PurchaseHelper purchaseHelper;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    try {
      getWindow()
      .setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
          WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    } catch (Exception e) {
      e.printStackTrace();
    }

    // setAdsFree writes to the same file and key, so a flag set earlier survives restarts.
    prefs = getSharedPreferences("adsFree", 0);
    adsFree = prefs.getBoolean("adsFree", false);
    // SettingData reads its values here and writes them back in onPause with the same preferences
    // object.
    SettingData.getData(prefs);

    boolean isKidsMode = false;
    Platform.onCreate(this, isKidsMode, true);

    // With server time, the listener adds the time-zone offset in seconds to the received value
    // and stores the result in both this field and DGlobalPrefences. For example, a server value
    // of 1000000 with an offset of 3600 stores 1003600. Otherwise the device clock in seconds is
    // used at once.
    if (Var.isUsingServerTime) {
      Platform.getServerTime();
      Platform
      .setGetServerTimeListener(new Resources.GetServerTimeListener() {

        @Override
        public void onServerTimeRecived(long time) {
          time = time + DGlobalPrefences.GetTimeZoneOffsetSecond();
          serverTime = DGlobalPrefences.serverTime = time;
        }
      });
    } else {
      serverTime = DGlobalPrefences.serverTime = System.currentTimeMillis() / 1000;
    }

    // When the platform closes its full-screen view, Unity is told so that its own state matches.
    Platform
    .setFullScreenCloseListener(new Resources.FullScreenCloseListener() {

      @Override
      public void onFullSCreenClosed() {
        LogUtils.out("doodle platform full screen closed!");
        UnityPlayer.UnitySendMessage("Platform", "HideFullScreenSmallFromAndroid", "");
      }
    });

    LayoutInflater inflater = getLayoutInflater();
    // The inflated layout is added on top of Unity's view. This is how the fake_loading overlay
    // covers the game until internalHideFakeLoading runs.
    View contentView = inflater.inflate(R.layout.main, null);
    this.addContentView(contentView, new LayoutParams(
        LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
    fakeLoading = findViewById(R.id.fake_loading);
    endLoadingTime = System.currentTimeMillis() + 5000;
    currentapiVersion = android.os.Build.VERSION.SDK_INT;
    purchaseHelper = new PurchaseHelper(this);

    isMultiTouch = isSupportMultiTouch(this);

    // Passes this activity twice: as the host and as the listener whose callbacks at the end of
    // the class pass ad events to Unity.
    DoodleAds.onCreate(this, this);
    initFlurry();
    initImmersiveMode();
  }

  /**
   * True when the package manager reports the multitouch touchscreen feature; computed once in
   * onCreate and cached in isMultiTouch.
   */
  public boolean isSupportMultiTouch(Context context) {
    return context
        .getPackageManager()
        .hasSystemFeature(
            android.content.pm.PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  protected void onStart() {
    super.onStart();
    Platform.onStart();
    FlurryAgent.onStartSession(this);
  }

  @Override
  protected void onPause() {
    // Energy and settings are saved before the SDKs and the superclass pause;
    // internalGetOffLineTime later returns what Energy.OnResume computes.
    Energy.getInstance().OnPause();
    SettingData.SaveData(prefs);
    Platform.onPause();
    super.onPause();
    DoodleAds.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    Platform.onResume();
    DoodleAds.onResume();
  }

  @Override
  protected void onStop() {
    super.onStop();
    FlurryAgent.onEndSession(this);
    Platform.onStop();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    Platform.onDestroy();

    purchaseHelper.onDestroy();

    DoodleAds.onDestroy();
  }

  /**
   * Pressing back while the platform's small full-screen view is showing consumes the key and
   * tells Unity the view is hidden. Any other key, or back at any other time, goes to the
   * superclass.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (internalIsFullScreenSmallShowing()) {
        internalHideFullScreenSmall();
        UnityPlayer.UnitySendMessage("Platform", "HideFullScreenSmallFromAndroid", "");
        return true;
      }
    }
    return super.onKeyDown(keyCode, event);
  }

  public void internalCreateBilling() {
    myHandler.sendEmptyMessage(HANDLER_BILLING_CREATE);
  }

  /**
   * Encodes the purchase as 100001 + iapIndex. MyHandler maps codes 100001 to 100013 back to
   * Var.coinSkus[0..12], so index 3 becomes 100004 and then coinSkus[3]; an index outside 0 to 12
   * matches no case and is dropped.
   */
  public void internalBilling(int iapIndex) {
    myHandler.sendEmptyMessage(iapIndex + 100001);
  }

  /**
   * While ads-free no banner request is posted at all; hiding is posted either way.
   */
  public void internalShowFeatureView() {
    Log.i("tag", " adsFree=" + adsFree);
    if (adsFree)
      return;
    myHandler.sendEmptyMessage(HANDLER_FEATURE_VIEW_SHOW);
    return;
  }

  public void internalHideFeatureView() {
    myHandler.sendEmptyMessage(HANDLER_FEATURE_VIEW_HIDE);
    return;
  }

  /**
   * Reports false when ads-free, so the game never sees an interstitial as ready then.
   */
  public boolean internalIsFulScreenSmallReady() {
    Log.i("tag", " adsFree=" + adsFree);
    if (adsFree)
      return false;
    return Platform.isFullScreenSmallIsReady();
  }

  public boolean internalIsFullScreenSmallShowing() {
    return Platform.isFullScreenSmallShowing();
  }

  public void internalShowFullScreenExitSmall() {
    Log.i("tag", " adsFree=" + adsFree);
  }

  public void internalHideFullScreenSmall() {
  }

  /**
   * Posts a show request, which _internalShowFullScreenSmall ignores the first time.
   */
  public void internalShowFullScreenSmall() {
    Log.i("tag", " adsFree=" + adsFree);
    if (adsFree)
      return;
    myHandler.sendEmptyMessage(HANDLER_FULL_SCREEN_SMALL_SHOW);
  }

  public boolean internalIsAdsFree() {
    return adsFree;
  }

  /**
   * Milliseconds until five seconds after onCreate; negative once that moment has passed, e.g.
   * -2000 seven seconds after onCreate.
   */
  public long internalGetTimeLeft() {
    return endLoadingTime - System.currentTimeMillis();
  }

  public void internalHideFakeLoading() {
    Log.i("tag", "internalHideFakeLoading");
    myHandler.sendEmptyMessage(HANDLER_FAKE_LOADING_HIDE);
  }

  /**
   * Reads the DGlobalPrefences copy, which the bonus-day methods also use; internalGetNetTime
   * reads the field copy instead.
   */
  public long internalGetServerTime() {
    Log.i("tag", " get server time:" + DGlobalPrefences.serverTime);
    return DGlobalPrefences.serverTime;
  }

  public void internalMoreGames() {
    myHandler.sendEmptyMessage(HANDLER_MOREGAMES);
  }

  public void internalOnStop() {

  }

  public void internalRating() {
    Log.i("tag", " rating game");
    myHandler.sendEmptyMessage(HANDLER_RATING);
    return;
  }

  public void flurryLogEvent(String str) {
    FlurryAgent.logEvent(str);
  }

  /**
   * Logs an event with exactly one attribute-value pair.
   */
  public void flurryLogEventMap(String str, String Attribute, String value) {
    Map<String, String> eventParams = new HashMap<String, String>();
    eventParams.put(Attribute, value);
    FlurryAgent.logEvent(str, eventParams);
  }

  /**
   * Both bonus methods key on the same DGlobalPrefences.serverTime, so they rely on onCreate
   * having set it.
   */
  public int internalGetBonusCount() {
    return DGlobalPrefences.GetBonusDayCount(DGlobalPrefences.serverTime);
  }

  public void internalSetBonusCount() {
    DGlobalPrefences.SetBonusDay(DGlobalPrefences.serverTime);
  }

  public String getModel() {
    return Build.MODEL;
  }

  /**
   * Runs on the UI thread. Text is shared when filePath is null, empty or not an existing regular
   * file; otherwise the PNG is shared as a stream and the receiving app gets read permission on
   * its URI. Either way the subject is the app name and a chooser is shown.
   */
  public void shareImage(final String filePath, final String text,
      final int bestScore) {
    MainActivity.this.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        Intent share = new Intent(android.content.Intent.ACTION_SEND);

        boolean isUseText = false;
        if (filePath == null || filePath.equals("")) {
          isUseText = true;
        } else {
          File file = new File(filePath);
          if (file.exists() && file.isFile()) {
            isUseText = false;
          } else {
            isUseText = true;
          }
        }
        if (isUseText) {
          // The text holds the caller's text, the quoted app name, the best score and a store link
          // for this package.
          share.setType("text/plain");
          share.putExtra(android.content.Intent.EXTRA_TEXT, text + "\""
              + MainActivity.this.getString(R.string.app_name)
              + "\" This game is so AWESOME！My best score is "
              + bestScore
              + ",come and beat me now！Download from Google Play!"
              + " https://play.google.com/store/apps/details?id="
              + MainActivity.this.getPackageName()
              + "&referrer=utm_source%3Dshare");
        } else {
          share.setType("image/png");
          // The file path is shared as a content URI of the app's file provider.
          share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(MainActivity.this,
              MainActivity.this.getPackageName() + ".fileprovider", new File(filePath)));
          share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        share.putExtra(Intent.EXTRA_SUBJECT,
            MainActivity.this.getString(R.string.app_name));
        share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MainActivity.this.startActivity(Intent.createChooser(share,
            "Share image using"));
      }
    });
  }

  /**
   * Posts through myHandler so the Toast is made on the handler's thread; a null message is
   * ignored there.
   */
  public void showToastLong(String message) {
    try {
      myHandler.sendMessage(myHandler.obtainMessage(HANDLER_SHOW_TOAST_LONG,message));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void showToastShort(String message) {
    try {
      myHandler.sendMessage(myHandler.obtainMessage(HANDLER_SHOW_TOAST_SHORT,message));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * -1 until a time is known; see serverTime.
   */
  public long internalGetNetTime() {
    return serverTime;
  }

  /**
   * Returns whatever Energy.OnResume computes, and calling it also runs that method.
   */
  public long internalGetOffLineTime() {
    return Energy.getInstance().OnResume();
  }

  public boolean internalGetIsMultiTouch() {
    return isMultiTouch;
  }

  /**
   * Shows a video only when DoodleAds reports one ready; otherwise does nothing.
   */
  public void internalShowUnityAds() {
    if (DoodleAds.isVideoAdsReady()) {
      DoodleAds.showVideoAds();
    }
  }

  /**
   * Runs every message through two switches: the first handles codes 0 to 10 and the second the
   * billing codes from 100001, so a code matches at most one of them. An exception from any case
   * is caught and printed here, so it does not propagate to the looper.
   */
  private class MyHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
      try {
        switch (msg.what) {
        // showFeatureView
        case HANDLER_FEATURE_VIEW_SHOW:
          LogUtils.out("show feature view!");
          _internalShowFeatureView();
          break;

        // hideFeatureView
        case HANDLER_FEATURE_VIEW_HIDE:
          _internalHideFeatureView();
          break;

        // rating
        case HANDLER_RATING:
          // Opens the store page for this package. If no app handles the market URI, startActivity
          // throws and a long toast is shown instead.
          Intent intent = new Intent(Intent.ACTION_VIEW);
          intent.setData(Uri.parse("market://details?id="
              + getPackageName()));

          try {
            startActivity(intent);
          } catch (Exception e) {
            Toast.makeText(MainActivity.this, "Market Not Work",
                Toast.LENGTH_LONG).show();
          }
          break;
        // more games
        case HANDLER_MOREGAMES:
          // Passed to the platform's own handler only once Platform has an activity.
          if (Platform.getActivity() != null)
            Platform.getHandler(MainActivity.this)
                .sendEmptyMessage(2);
          break;
        case HANDLER_FAKE_LOADING_HIDE:
          // Hides the overlay that onCreate inflated.
          fakeLoading.setVisibility(View.GONE);
          break;
        case HANDLER_FULL_SCREEN_SMALL_SHOW:
          _internalShowFullScreenSmall();
          break;
        case HANDLER_FULL_SCREEN_SMALLEXIT_SHOW:
          LogUtils.out("show full screen small exit!");
          _internalShowFullScreenSmallExit();
          break;
        case HANDLER_FULL_SCREEN_SMALL_HIDE:
          LogUtils.out("hide full screen small");
          _internalHideFullScreenSmall();
          break;
        case HANDLER_BILLING_CREATE:
          LogUtils.out("handler billing create");
          purchaseHelper.createBilling();
          break;

        case HANDLER_SHOW_TOAST_LONG:
          if (msg.obj != null) {
            Toast.makeText(MainActivity.this, (String) msg.obj,
                Toast.LENGTH_LONG).show();
          }
          break;

        case HANDLER_SHOW_TOAST_SHORT:
          if (msg.obj != null) {
            Toast.makeText(MainActivity.this, (String) msg.obj,
                Toast.LENGTH_SHORT).show();
          }
          break;
        default:
          break;
        }

        // billing requests arrive as 100001 + sku index
        switch (msg.what) {
        case 0 + 100001:
        case 1 + 100001:
        case 2 + 100001:
        case 3 + 100001:
        case 4 + 100001:
        case 5 + 100001:
        case 6 + 100001:
        case 7 + 100001:
        case 8 + 100001:
        case 9 + 100001:
        case 10 + 100001:
        case 11 + 100001:
        case 12 + 100001:
          purchaseHelper
          .callBilling(Var.coinSkus[msg.what - 100001]);

          break;

        default:
          break;
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  private void _internalShowFeatureView() {
    DoodleAds.showBanner(true);
  }

  private void _internalHideFeatureView() {
    DoodleAds.showBanner(false);
  }

  private void _internalHideFullScreenSmall() {
  }

  private boolean isFirstShowFullScreenSmall = true;

  /**
   * The first request after launch only clears the flag; each later request shows an interstitial.
   */
  private void _internalShowFullScreenSmall() {
    if (isFirstShowFullScreenSmall) {
      isFirstShowFullScreenSmall = false;
    } else {
      DoodleAds.showInterstitial();
    }
  }

  private void _internalShowFullScreenSmallExit() {

  }

  /**
   * Uses the package versionName, or "nil" if the package lookup fails, then starts Flurry with
   * logging off.
   */
  private void initFlurry() {

    String version = "nil";
    PackageManager packageManager = this.getPackageManager();
    try {
      PackageInfo packageInfo = packageManager.getPackageInfo(
          this.getPackageName(), 0);
      version = packageInfo.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }

    FlurryAgent.setVersionName(version);
    FlurryAgent.Builder builder = new FlurryAgent.Builder()
    .withLogEnabled(false);

    builder.build(this, "YOUR_FLURRY_API_KEY");
  }

  /**
   * Only on KitKat and later: hides the status and navigation bars, and hides them again whenever
   * the system reports that the full-screen flag was cleared.
   */
  private void initImmersiveMode() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        View.OnSystemUiVisibilityChangeListener listener = new View.OnSystemUiVisibilityChangeListener() {
          @Override
          public void onSystemUiVisibilityChange(int visibility) {
            // re-enter immersive mode once the system bars become visible
            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
              enterImmersiveMode();
            }
          }
        };
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(listener);
        enterImmersiveMode();
    }
  }

  private void enterImmersiveMode() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE        // constant value 0x00000400
          | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION     // constant value 0x00000200
          | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN          // constant value 0x00000100
          | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION            // constant value 0x00000002
          | View.SYSTEM_UI_FLAG_FULLSCREEN                 // constant value 0x00000004
          | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
  }

  /**
   * Returns early if the value is unchanged. Otherwise it updates the cached flag and commits it
   * synchronously to the "adsFree" preferences that onCreate reads; a failed write is only
   * printed, and the in-memory flag stays changed.
   */
  public void setAdsFree(boolean adsFree)
  {
    if (this.adsFree == adsFree) {
      return;
    }
    this.adsFree = adsFree;
    try {
      prefs.edit().putBoolean("adsFree", adsFree).commit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Rebuilds a PendingIntent with the same request code, target and action that SetNotification
   * used. AlarmManager matches on these and ignores extras, so this cancels the alarm for that id.
   * Android 12 and later require a mutability flag, hence FLAG_IMMUTABLE.
   */
  public void internalCancelNotification(int id) {
    AlarmManager alarmManager = (AlarmManager) this
        .getSystemService(Context.ALARM_SERVICE);
    Intent intent = new Intent(MainActivity.this, MyReceiver.class);
    intent.setAction(MyReceiver.class.getName());
    PendingIntent pendingIntent;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      pendingIntent = PendingIntent.getBroadcast(
              MainActivity.this,
              id, intent, PendingIntent.FLAG_CANCEL_CURRENT
              | PendingIntent.FLAG_IMMUTABLE);
    } else {
      pendingIntent = PendingIntent.getBroadcast(
              MainActivity.this, id, intent,
              PendingIntent.FLAG_CANCEL_CURRENT);
    }

    alarmManager.cancel(pendingIntent);
  }

  /**
   * Always passes ActivityName and "type" as the class and type extras.
   */
  public void internalSetNotification(int id, long time, String title,
      String content) {
    SetNotification(id, ActivityName, time, title, content, "type");
  }

  /**
   * Packs title, message, id, class name and type into a broadcast to MyReceiver and schedules it
   * by id. Ids 0 and 5 repeat daily at the next 8:00 and 18:00 local time and ignore time. Id 1
   * repeats daily from a day boundary plus half a day. Every other id fires once, time
   * milliseconds from now.
   */
  private void SetNotification(int id, String className, long time,
      String title, String message, String Type) {
    AlarmManager alarmManager = (AlarmManager) this
        .getSystemService(Context.ALARM_SERVICE);
    Intent intent = new Intent(MainActivity.this, MyReceiver.class);
    intent.setAction(MyReceiver.class.getName());

    intent.putExtra("title", title);
    intent.putExtra("message", message);

    intent.putExtra("id", id);
    intent.putExtra("unityClass", className);
    intent.putExtra("Type", Type);
    // Delay to the next 8:00. At 10:30:00, hour >= 8 so max becomes 32, and time = 32*3600 - 37800
    // = 77400 s, i.e. 21.5 h; at 07:59:59 the delay is 1 s.
    if (id == 0) {// daily at 8:00
      Time t = new Time();
      t.setToNow();
      int hour = t.hour;
      int minute = t.minute;
      int second = t.second;

      int max = 8;

      if (hour >= max) {
        max += 24;
      }
      time = max * 60 * 60 - (hour * 60 * 60 + minute * 60 + second);
      time *= 1000;
      alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
          (System.currentTimeMillis() + time),
          AlarmManager.INTERVAL_DAY, getPendingIntent(id, intent));
    } else if (id == 1) {// 每日提醒
      // Integer division by a day truncates now+time to the start of its epoch day (midnight UTC),
      // and adding half a day gives 12:00 UTC of that day. For example, a total of 1.3 days in
      // millis gives day 1, so the first alarm is at 1.5 days.
      time = System.currentTimeMillis() + time;
      time /= AlarmManager.INTERVAL_DAY;
      alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, time
          * AlarmManager.INTERVAL_DAY + AlarmManager.INTERVAL_HALF_DAY,
          AlarmManager.INTERVAL_DAY, getPendingIntent(id, intent));
    } else if (id == 2) {
      time = System.currentTimeMillis() + time;
      alarmManager.set(AlarmManager.RTC_WAKEUP, time,
          getPendingIntent(id, intent));
    } else if (id == 3) {
      time = System.currentTimeMillis() + time;
      alarmManager.set(AlarmManager.RTC_WAKEUP, time,
          getPendingIntent(id, intent));
    } else if (id == 4) {
      time = System.currentTimeMillis() + time;
      alarmManager.set(AlarmManager.RTC_WAKEUP, time,
          getPendingIntent(id, intent));
    } else if (id == 5) {// 每日提醒
      // Same as id 0 but for 18:00: at 20:00:00, max becomes 42 and the delay is 22 h.
      Time t = new Time();
      t.setToNow();
      int hour = t.hour;
      int minute = t.minute;
      int second = t.second;

      int max = 18;

      if (hour >= max) {
        max += 24;
      }
      time = max * 60 * 60 - (hour * 60 * 60 + minute * 60 + second);
      time *= 1000;
      alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
          (System.currentTimeMillis() + time),
          AlarmManager.INTERVAL_DAY, getPendingIntent(id, intent));
    } else {
      time = System.currentTimeMillis() + time;
      alarmManager.set(AlarmManager.RTC_WAKEUP, time,
          getPendingIntent(id, intent));
    }

  }
  /**
   * FLAG_CANCEL_CURRENT drops any earlier PendingIntent with this id and intent, so the new extras
   * reach MyReceiver; the request code id keeps alarms of different ids apart.
   */
  private PendingIntent getPendingIntent(int id, Intent intent) {
    PendingIntent pendingIntent;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        pendingIntent = PendingIntent.getBroadcast(
                MainActivity.this,
                id, intent, PendingIntent.FLAG_CANCEL_CURRENT
                | PendingIntent.FLAG_IMMUTABLE);
    } else {
        pendingIntent = PendingIntent.getBroadcast(
                MainActivity.this, id, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
    }
    return pendingIntent;
  }

  @Override
  public Activity getActivity() {
    return this;
  }

  /**
   * A single AdMob interstitial source.
   */
  @Override
  public DAdsConfig[] getInterstitialConfigs() {
    return new DAdsConfig[] {
        new DAdsConfig(AdsType.Admob,
            "YOUR_ADMOB_INTERSTITIAL_ID"), };
  }

  /**
   * A single Unity Ads rewarded-video source.
   */
  @Override
  public DAdsConfig[] getVideoAdsConfigs() {
    return new DAdsConfig[] {
        new DAdsConfig(AdsType.UnityAds, "YOUR_UNITY_GAME_ID", "rewardedVideo"),
    };
  }

  /**
   * No banner sources; the adaptive banner height below is likewise 0.
   */
  @Override
  public BannerConfig[] getAdmobBannerConfigs() {
    return new BannerConfig[] {
        };
  }

  @Override
  public int onAdaptiveBannerHeight(int deviceWidth) {
    return 0;
  }

  /**
   * Tells Unity's Platform object that a video can be shown.
   */
  @Override
  public void onVideoAdsReady(AdsType adsType) {
    Log.d("DoodleAds", " onVideoAdsReady:" + adsType);
    UnityPlayer.UnitySendMessage("Platform", "SetVideoAdsReady", "");
  }

  @Override
  public void onVideoShowStart(AdsType adsType) {
  }

  /**
   * Each close sends ShowVideoADRewardGroup to Unity; a skip only logs.
   */
  @Override
  public void onVideoAdsClosed(AdsType adsType) {
    Log.d("DoodleAds", " onVideoAdsClosed:" + adsType);
    UnityPlayer.UnitySendMessage("Platform", "ShowVideoADRewardGroup", "");
  }

  @Override
  public void onVideoAdsSkipped(AdsType adsType) {
    Log.d("DoodleAds", " onVideoAdsSkiped:" + adsType);
  }

  @Override
  public void onVideoAdLoadError(AdsType adsType, int error) {
  }

  @Override
  public void onVideoAdShowFailed(AdsType adsType) {
  }

  @Override
  public void onInterstitialAdLoadError(AdsType adsType,
      int error) {
  }

  @Override
  public void onInterstitialAdLoaded() {
  }

  @Override
  public void onInterstitialAdClosed() {
  }

}
