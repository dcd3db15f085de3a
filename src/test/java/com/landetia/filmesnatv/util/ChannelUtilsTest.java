/*
 * Robolectric tests of ChannelUtils. scheduleNotification sets an alarm whose PendingIntent
 * carries the reminder text; the tests then fire it and check the notification it posts, whose tap
 * intent opens MainActivity. Further tests check the day labels from formatDayLabel and the logo
 * that getChannelLogo picks. inDays builds start strings relative to now in the same pattern the
 * code under test parses.
 */
package com.landetia.filmesnatv.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.landetia.filmesnatv.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class ChannelUtilsTest {

  /**
   * Locale.US keeps digits and separators fixed whatever the device locale is.
   */
  private static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);

  /**
   * Returns the local date a given number of days from today at hour:00; a negative count gives a
   * past date.
   */
  private static String inDays(int days, int hour) {
    Calendar calendar = Calendar.getInstance();
    calendar.add(Calendar.DAY_OF_YEAR, days);
    calendar.set(Calendar.HOUR_OF_DAY, hour);
    calendar.set(Calendar.MINUTE, 0);
    return FORMAT.format(calendar.getTime());
  }

  private static ShadowAlarmManager.ScheduledAlarm schedule(String start) {
    Application app = RuntimeEnvironment.getApplication();
    ChannelUtils.scheduleNotification(app, start, "Alien", "HBO", "alien hbo");
    AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    return shadowOf(alarms).getNextScheduledAlarm();
  }

  private static String titulo(ShadowAlarmManager.ScheduledAlarm alarm) {
    // The alarm's saved intent carries the complete reminder sentence in its "titulo" extra.
    return shadowOf(alarm.operation).getSavedIntent().getStringExtra("titulo");
  }

  @Test
  public void reminderAlarmFiresFiveMinutesEarlyAndPostsATappableNotification() throws Exception {
    String start = inDays(1, 20);
    ShadowAlarmManager.ScheduledAlarm alarm = schedule(start);
    assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
    // The alarm fires 5 × 60 × 1000 = 300000 ms before the start, so a start at 20:00 tomorrow
    // triggers at 19:55.
    assertEquals(FORMAT.parse(start).getTime() - 5 * 60 * 1000, alarm.getTriggerAtMs());

    // Sending the operation delivers the alarm's broadcast, and idling the main looper lets the
    // receiver post its notification before the read below.
    alarm.operation.send();
    shadowOf(Looper.getMainLooper()).idle();
    Application app = RuntimeEnvironment.getApplication();
    NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    Notification notification = shadowOf(manager).getAllNotifications().get(0);
    assertEquals("5 minutos para Alien no canal HBO!",
        notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    PendingIntent tap = notification.contentIntent;
    Intent open = shadowOf(tap).getSavedIntent();
    // Tapping the notification opens MainActivity with the search string passed through.
    assertEquals("com.landetia.filmesnatv.activities.MainActivity", open.getComponent().getClassName());
    assertEquals("alien hbo", open.getStringExtra("startMovie"));
  }

  @Test
  public void reminderWordingDependsOnWhetherTheFilmStarted() {
    // A start in the future gives the five-minute wording; a start in the past, or a string that
    // does not parse, gives the already-started wording.
    assertEquals("5 minutos para Alien no canal HBO!", titulo(schedule(inDays(2, 10))));
    assertEquals("Alien já começou no canal HBO!", titulo(schedule(inDays(-1, 10))));
    assertEquals("Alien já começou no canal HBO!", titulo(schedule("amanhã")));
  }

  @Test
  public void dayLabelCoversTodayTomorrowWeekdayAndLater() {
    // Today gives HOJE and tomorrow AMANHÃ; a string that does not parse also falls back to HOJE.
    assertEquals("HOJE", ChannelUtils.formatDayLabel(inDays(0, 23)));
    assertEquals("AMANHÃ", ChannelUtils.formatDayLabel(inDays(1, 12)));
    assertEquals("HOJE", ChannelUtils.formatDayLabel("sem data"));

    // The array is indexed by DAY_OF_WEEK - 1 because Calendar numbers Sunday as 1.
    String[] names = {"DOMINGO", "SEGUNDA", "TERÇA", "QUARTA", "QUINTA", "SEXTA", "SÁBADO"};
    Calendar inThree = Calendar.getInstance();
    inThree.add(Calendar.DAY_OF_YEAR, 3);
    // A date three days ahead gets the full weekday name.
    assertEquals(names[inThree.get(Calendar.DAY_OF_WEEK) - 1], ChannelUtils.formatDayLabel(inDays(3, 12)));

    Calendar inTen = Calendar.getInstance();
    inTen.add(Calendar.DAY_OF_YEAR, 10);
    // Ten days ahead gives the first three letters of the weekday, a space, then dd/MM; a Sunday
    // would give "DOM " followed by its day and month.
    String expected = names[inTen.get(Calendar.DAY_OF_WEEK) - 1].substring(0, 3) + " "
        + new SimpleDateFormat("dd/MM", Locale.US).format(inTen.getTime());
    assertEquals(expected, ChannelUtils.formatDayLabel(inDays(10, 12)));
  }

  @Test
  public void unknownChannelGetsThePlaceholderLogo() {
    // An unknown name falls back to the placeholder logo, while a known name followed by extra
    // characters still gets its own logo.
    assertEquals(R.drawable.canal_sem_logo, ChannelUtils.getChannelLogo("Canal Desconhecido"));
    assertEquals(R.drawable.canal_hbo_plus, ChannelUtils.getChannelLogo("HBO Plus *e"));
    // Every name that getChannelNames returns must map to a real logo, so a name added without a
    // logo fails here.
    for (String name : ChannelUtils.getChannelNames()) {
      assertTrue(name, ChannelUtils.getChannelLogo(name) != R.drawable.canal_sem_logo);
    }
  }
}
