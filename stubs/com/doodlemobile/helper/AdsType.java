// Stand-in for the Doodle Mobile ads SDK: the ad networks that a config names.
package com.doodlemobile.helper;

public enum AdsType {
  Admob, UnityAds
}
