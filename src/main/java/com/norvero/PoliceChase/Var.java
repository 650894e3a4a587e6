package com.norvero.PoliceChase;

public class Var {

  /**
   * When set, the time that the game is given comes from the platform's server, not the device.
   */
  public static boolean isUsingServerTime = true;

  /**
   * In-app products, bought by index through MainActivity.internalBilling(0..12).
   */
  public static String[] coinSkus = {
      "com.norvero.policechase.coins1", "com.norvero.policechase.coins2",
      "com.norvero.policechase.coins3", "com.norvero.policechase.coins4",
      "com.norvero.policechase.coins5", "com.norvero.policechase.coins6",
      "com.norvero.policechase.coins7", "com.norvero.policechase.coins8",
      "com.norvero.policechase.coins9", "com.norvero.policechase.coins10",
      "com.norvero.policechase.coins11", "com.norvero.policechase.coins12",
      "com.norvero.policechase.coins13" };
}
