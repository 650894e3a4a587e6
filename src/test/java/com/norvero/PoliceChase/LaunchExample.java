package com.norvero.PoliceChase;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game as its host would, under Robolectric: run alone by
 * mvn test -Dtest=LaunchExample (the README's start command).
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchExample {

  @Test
  public void launch() {
    // Prints log output to the console so that a run shows what the game logged.
    ShadowLog.stream = System.out;
    ActivityController<MainActivity> controller =
        Robolectric.buildActivity(MainActivity.class).create().start().resume();
    View fakeLoading = controller.get().findViewById(R.id.fake_loading);
    System.out.println("fake loading shows: " + (fakeLoading.getVisibility() == View.VISIBLE));
    // Tears down through pause, stop and destroy so their logs show too.
    controller.pause().stop().destroy();
  }
}
