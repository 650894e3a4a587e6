// Stand-in for the Doodle Mobile ads SDK: one ad placement of a network. With no ad fill here,
// nothing reads it.
package com.doodlemobile.helper;

public class DAdsConfig {

  public DAdsConfig(AdsType type, String id) {
  }

  public DAdsConfig(AdsType type, String id, String placement) {
  }
}
