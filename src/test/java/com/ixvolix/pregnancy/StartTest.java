/*
 * Tests the start path. With no stored date, MainActivity opens Giris; with one, it opens the week
 * screen and sets one weekly alarm to NotificationReceiver. Either way it creates the "preg"
 * notification channel. Giris is driven through its date picker and start button, and the
 * preferences are read back after each step. The alarm test fires the scheduled alarm before and
 * after granting the notification permission, then reads the notification it posts.
 */
package com.ixvolix.pregnancy;

import android.Manifest;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.text.DateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1, 2 and 14: the start, the period date, the weekly alarm and its notification. */
public class StartTest extends AppTest {

    static ShadowAlarmManager alarms() {
        return shadowOf(app().getSystemService(AlarmManager.class));
    }

    /** One weekly alarm to NotificationReceiver, first at 00:10 this many days from today. */
    static ScheduledAlarm assertWeeklyAlarm(int daysAhead) {
        // Exactly one alarm must be scheduled. It wakes the device, repeats every 7 days
        // (604,800,000 ms) and targets NotificationReceiver.
        assertEquals(1, alarms().getScheduledAlarms().size());
        ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(7L * 24 * 60 * 60 * 1000, alarm.getIntervalMs());
        assertEquals(NotificationReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(alarm.getTriggerAtMs());
        Calendar expected = Calendar.getInstance();
        expected.add(Calendar.DATE, daysAhead);
        // The first trigger is checked by day of year and by time of day, 00:10.
        assertEquals(expected.get(Calendar.DAY_OF_YEAR), first.get(Calendar.DAY_OF_YEAR));
        assertEquals(0, first.get(Calendar.HOUR_OF_DAY));
        assertEquals(10, first.get(Calendar.MINUTE));
        return alarm;
    }

    @Test
    public void firstRunOpensGirisAndCreatesTheChannel() {
        // On first run the channel still exists, but no alarm is set until a date is stored.
        open(MainActivity.class);
        assertEquals(Giris.class, shadowOf(started()).getIntentClass());
        assertNotNull(app().getSystemService(NotificationManager.class).getNotificationChannel("preg"));
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    public void storedDateOpensTheWeekScreenAndSetsTheWeeklyAlarm() {
        periodDaysAgo(45);
        open(MainActivity.class);
        assertEquals(GebelikHaftam.class, shadowOf(started()).getIntentClass());
        // 45 days are 6 weeks and 3 days: the next full week starts in 4 days.
        assertWeeklyAlarm(4);
    }

    @Test
    public void girisAsksForTheDateShowsAndSavesItThenStarts() {
        open(MainActivity.class);
        Giris giris = follow();
        assertEquals(text(R.string.introduction), giris.getSupportActionBar().getTitle());

        // Pressing start before picking a date shows a toast and starts nothing.
        click(giris.btn_basla);
        assertToast(R.string.forgot_to_enter);
        assertNull(started());

        click(giris.et_adet_tarihi);
        DatePickerDialog picker = (DatePickerDialog) dialog();
        Calendar period = Calendar.getInstance();
        period.add(Calendar.DATE, -14);
        // Picks a date 14 days back. The field then shows it in full style and the preferences
        // hold day, month (counting from 0, as Calendar does) and year, while "giris" stays false
        // until start is pressed.
        picker.updateDate(period.get(Calendar.YEAR), period.get(Calendar.MONTH), period.get(Calendar.DAY_OF_MONTH));
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(DateFormat.getDateInstance(DateFormat.FULL).format(period.getTime()), giris.et_adet_tarihi.getText().toString());
        assertEquals(period.get(Calendar.MONTH), prefs().getInt("adet_month", -1));
        assertEquals(period.get(Calendar.DAY_OF_MONTH), prefs().getInt("adet_day", -1));
        assertEquals(period.get(Calendar.YEAR), prefs().getInt("adet_year", -1));
        assertFalse(prefs().getBoolean("giris", false));

        // Start sets "giris", schedules the alarm, starts the week screen and finishes Giris.
        click(giris.btn_basla);
        assertTrue(prefs().getBoolean("giris", false));
        // Two full weeks: the alarm is due today.
        assertWeeklyAlarm(0);
        assertEquals(GebelikHaftam.class, shadowOf(started()).getIntentClass());
        assertTrue(giris.isFinishing());
    }

    @Test
    public void theWeeklyAlarmPostsTheMessageOnlyWithPermission() {
        periodDaysAgo(45);
        open(MainActivity.class);
        ScheduledAlarm alarm = assertWeeklyAlarm(4);
        NotificationManager manager = app().getSystemService(NotificationManager.class);

        // Without the permission, the fired alarm posts nothing. Calling idle() runs the
        // receiver's work on the main looper before the check.
        alarms().fireAlarm(alarm);
        idle();
        assertEquals(0, shadowOf(manager).size());

        shadowOf(app()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // After the grant, the alarm is fired again and posts one notification on the "preg"
        // channel, whose tap opens the messages screen.
        alarms().fireAlarm(alarms().peekNextScheduledAlarm());
        idle();
        Notification message = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("preg", message.getChannelId());
        assertEquals(text(R.string.new_message), message.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(BebegimdenMesajlar.class.getName(), shadowOf(message.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
