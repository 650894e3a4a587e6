package com.norvero.PoliceChase;

/**
 * Measures the time that the game spends away, from a pause to the next request.
 */
public class Energy {

  private static Energy instance;

  public static Energy getInstance() {
    if (instance == null) {
      instance = new Energy();
    }
    return instance;
  }

  /**
   * Overwrites any earlier pause, so only the latest pause counts.
   */
  public void OnPause() {
    SettingData.pauseTime = System.currentTimeMillis();
  }

  /**
   * Whole seconds since the last pause, 0 when the game was never paused.
   */
  public long OnResume() {
    if (SettingData.pauseTime == 0) {
      return 0;
    }
    // Integer division drops the fraction: 2999 ms away gives 2.
    return (System.currentTimeMillis() - SettingData.pauseTime) / 1000;
  }
}
