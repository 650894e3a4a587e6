package com.norvero.PoliceChase;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

/**
 * Hosts the Unity engine: the UnityPlayer view is the activity's content, and the player is handed
 * the activity's pause, resume, destroy and window focus.
 */
public class UnityPlayerAcivityNew extends Activity {

  protected UnityPlayer mUnityPlayer;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mUnityPlayer = new UnityPlayer(this);
    setContentView(mUnityPlayer);
    // Focus goes to the player so that it receives key events.
    mUnityPlayer.requestFocus();
  }

  @Override
  protected void onPause() {
    super.onPause();
    // The engine pauses after the framework pause and resumes after the framework resume.
    mUnityPlayer.pause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    mUnityPlayer.resume();
  }

  @Override
  protected void onDestroy() {
    // The player quits before super.onDestroy, while the activity still exists.
    mUnityPlayer.quit();
    super.onDestroy();
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    mUnityPlayer.windowFocusChanged(hasFocus);
  }
}
