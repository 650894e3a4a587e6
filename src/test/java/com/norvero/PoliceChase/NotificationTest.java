/*
 * Checks the alarms that MainActivity schedules for local notifications, and the notification that
 * MyReceiver posts from such an alarm's intent. Robolectric's alarm manager keeps each alarm with
 * its PendingIntent. alarm(id) finds the alarm by the intent's request code, which these tests
 * treat as the notification id.
 */
package com.norvero.PoliceChase;

import static com.norvero.PoliceChase.MainActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

  private final Application app = RuntimeEnvironment.getApplication();

  /**
   * Returns null when no scheduled alarm carries this request code, which is how a cancel is
   * checked.
   */
  private ScheduledAlarm alarm(int id) {
    AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    for (ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
      if (shadowOf(alarm.operation).getRequestCode() == id) {
        return alarm;
      }
    }
    return null;
  }

  @Test
  public void idZeroRepeatsDailyAtNextEightLocal() {
    // With UTC, local time equals the clock, so 8:00 local is 480 minutes into the clock's day.
    TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    MainActivity activity = start();
    // The framework clock that Time reads, in minutes of a day, and the minutes until 8:00.
    long[][] cases = {{6 * 60 + 30, 90}, {9 * 60 + 30, 22 * 60 + 30}};
    // At 6:30 (390 minutes) the next 8:00 is the same day, 90 minutes on. At 9:30 (570) it is the
    // next day, 1440 + 480 - 570 = 1350 minutes, or 22 h 30, on.
    for (long[] minutes : cases) {
      // A whole number of days from the epoch puts the clock at midnight UTC, plus minutes[0].
      SystemClock.setCurrentTimeMillis(20434 * AlarmManager.INTERVAL_DAY + minutes[0] * 60000);
      long before = System.currentTimeMillis() + minutes[1] * 60000;
      activity.internalSetNotification(0, 0, "title", "message");
      ScheduledAlarm alarm = alarm(0);
      assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
      // Bounds taken before and after the call allow for time passing during it.
      assertTrue(alarm.triggerAtTime >= before
          && alarm.triggerAtTime <= System.currentTimeMillis() + minutes[1] * 60000);
    }
  }

  @Test
  public void otherIdsFireOnceAndCancelRemovesOnlyThatId() {
    MainActivity activity = start();
    long before = System.currentTimeMillis();
    // The delay is in milliseconds, so id 3 should fire once, 60 s after the call. Id 4 is kept to
    // show that a cancel leaves other ids alone.
    activity.internalSetNotification(3, 60000, "title", "message");
    activity.internalSetNotification(4, 60000, "title", "message");
    ScheduledAlarm alarm = alarm(3);
    assertEquals(0, alarm.interval);
    assertTrue(alarm.triggerAtTime >= before + 60000
        && alarm.triggerAtTime <= System.currentTimeMillis() + 60000);
    activity.internalCancelNotification(3);
    assertNull(alarm(3));
    // Alarm 4 still exists and wakes the device at a wall-clock time.
    assertEquals(AlarmManager.RTC_WAKEUP, alarm(4).type);
  }

  @Test
  public void receiverPostsTheAlarmsNotification() {
    start().internalSetNotification(2, 1000, "title", "message");
    Intent intent = shadowOf(alarm(2).operation).getSavedIntent();
    // Received twice, the same alarm must still create only one notification channel.
    new MyReceiver().onReceive(app, intent);
    new MyReceiver().onReceive(app, intent);
    ShadowNotificationManager notifications =
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    assertEquals(1, notifications.getNotificationChannels().size());
    Notification notification = notifications.getNotification(2);
    assertEquals("1", notification.getChannelId());
    // The title shown is the game's name, not the title passed when scheduling.
    assertEquals("Police Chase", notification.extras.getString(Notification.EXTRA_TITLE));
    assertEquals("message", notification.extras.getString(Notification.EXTRA_TEXT));
    assertEquals(R.drawable.app_icon, notification.getSmallIcon().getResId());
    assertEquals(Color.parseColor("#53c95b"), notification.color);
    // Tapping the notification opens MainActivity.
    assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent)
        .getSavedIntent().getComponent().getClassName());
  }

  @Test
  public void receiverIgnoresBroadcastWithoutMessageOrClass() {
    Intent intent = new Intent(app, MyReceiver.class).putExtra("message", "message");
    // First a message without unityClass, then unityClass without a message; neither may post a
    // notification.
    new MyReceiver().onReceive(app, intent);
    intent.removeExtra("message");
    new MyReceiver().onReceive(app, intent.putExtra("unityClass", MainActivity.ActivityName));
    NotificationManager manager =
        (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    assertEquals(0, shadowOf(manager).size());
  }
}
