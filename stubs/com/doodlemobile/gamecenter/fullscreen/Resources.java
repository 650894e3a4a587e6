// Stand-in for the Doodle Mobile platform SDK: the listener types that the platform calls back.
package com.doodlemobile.gamecenter.fullscreen;

public class Resources {
  public interface GetServerTimeListener {
    void onServerTimeRecived(long time);
  }

  public interface FullScreenCloseListener {
    void onFullSCreenClosed();
  }
}
