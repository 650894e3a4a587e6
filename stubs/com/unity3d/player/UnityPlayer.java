// Stand-in for the Unity engine's player: a plain view in place of the game, and messages to the
// game's scripts logged under the tag "Unity".
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
  private static final String TAG = "Unity";

  public UnityPlayer(Context context) {
    super(context);
  }

  public static void UnitySendMessage(String object, String method, String argument) {
    // Only logged; Unity calls the object's method.
    Log.i(TAG, object + "." + method + "(" + argument + ")");
  }

  public void pause() {
    Log.i(TAG, "pause");
  }

  public void resume() {
    Log.i(TAG, "resume");
  }

  public void quit() {
    Log.i(TAG, "quit");
  }

  public void windowFocusChanged(boolean hasFocus) {
    Log.i(TAG, "windowFocusChanged " + hasFocus);
  }
}
