/*
 * Writes info-level log lines under the tag PoliceChase.
 */
package com.norvero.PoliceChase;

import android.util.Log;

public class LogUtils {

  public static void out(String message) {
    Log.i("PoliceChase", message);
  }
}
