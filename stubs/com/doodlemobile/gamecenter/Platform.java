// Stand-in for the Doodle Mobile platform SDK: answers as a device with no ad fill (no full screen
// ready or showing), and this machine's clock stands for the game's time server. Calls are logged
// under the tag "Platform".
package com.doodlemobile.gamecenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.doodlemobile.gamecenter.fullscreen.Resources;

public class Platform {
  private static final String TAG = "Platform";
  private static Activity activity;
  private static Resources.GetServerTimeListener serverTimeListener;

  public static void onCreate(Activity gameActivity, boolean isKidsMode, boolean showAds) {
    Log.i(TAG, "onCreate");
    activity = gameActivity;
  }

  public static void onStart() {
    Log.i(TAG, "onStart");
  }

  public static void onResume() {
    Log.i(TAG, "onResume");
  }

  public static void onPause() {
    Log.i(TAG, "onPause");
  }

  public static void onStop() {
    Log.i(TAG, "onStop");
  }

  public static void onDestroy() {
    Log.i(TAG, "onDestroy");
    activity = null;
  }

  public static Activity getActivity() {
    return activity;
  }

  /** The answer, in seconds, reaches the listener from the main looper after this call returns. */
  public static void getServerTime() {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        if (serverTimeListener != null) {
          serverTimeListener.onServerTimeRecived(System.currentTimeMillis() / 1000);
        }
      }
    });
  }

  public static void setGetServerTimeListener(Resources.GetServerTimeListener listener) {
    serverTimeListener = listener;
  }

  /** No full screen ever shows here, so the listener is never called. */
  public static void setFullScreenCloseListener(Resources.FullScreenCloseListener listener) {
  }

  public static boolean isFullScreenSmallIsReady() {
    return false;
  }

  public static boolean isFullScreenSmallShowing() {
    return false;
  }

  public static Handler getHandler(Activity gameActivity) {
    return new Handler(Looper.getMainLooper()) {
      @Override
      public void handleMessage(Message msg) {
        Log.i(TAG, "handler message " + msg.what);
      }
    };
  }
}
