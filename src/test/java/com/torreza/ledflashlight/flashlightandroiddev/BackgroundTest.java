/*
 * Robolectric tests for the boot-time setup and the greeting alarm. boot() sends BOOT_COMPLETED
 * and returns the alarm that was scheduled. fire() sends an alarm's PendingIntent as the system
 * would and returns whatever the receiver schedules next. setLocalHour shifts the default time
 * zone so that the device clock reads a chosen hour, and the @After method restores the saved
 * zone. The tests check the alarm's interval, its target, the registration of the call receiver,
 * the single greeting posted in the evening, and that nothing happens at midday or for an
 * unrelated action.
 */
package com.torreza.ledflashlight.flashlightandroiddev;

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
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The time zone is saved before any test changes the default, so that restoreTimeZone can put
     * it back.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private AlarmManager alarmManager;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @After
    public void restoreTimeZone() {
        TimeZone.setDefault(zone);
    }

    /** Picks a time zone in which the device's clock, as NotificationApps reads it, shows this hour. */
    private static void setLocalHour(int hour) {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // Date.getHours uses the default zone, so UTC is set first. Adding 36 keeps Java's
        // negative remainder positive. With a target of 21 and a UTC hour of 5, the offset is (16
        // + 36) % 24 - 12 = -8, and 5 - 8 gives 21 on the previous day. The result always lies
        // between -12 and 11.
        int offset = ((hour - new Date().getHours()) % 24 + 36) % 24 - 12;
        TimeZone.setDefault(new SimpleTimeZone(offset * 3600000, "Test"));
    }

    private ShadowAlarmManager.ScheduledAlarm boot() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Running the main looper delivers the broadcast and lets the receiver schedule its alarm
        // before the test inspects it.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(alarmManager).peekNextScheduledAlarm();
    }

    /** Fires the greeting alarm as the system does, leaving only what the receiver schedules. */
    private ShadowAlarmManager.ScheduledAlarm fire(ShadowAlarmManager.ScheduledAlarm alarm) throws Exception {
        // The alarm is cancelled first, so that peekNextScheduledAlarm afterwards can show only
        // what the receiver schedules.
        alarmManager.cancel(alarm.operation);
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(alarmManager).peekNextScheduledAlarm();
    }

    @Test
    public void bootSchedulesTheGreetingAndRegistersTheCallReceiver() {
        ShadowAlarmManager.ScheduledAlarm alarm = boot();
        // The test expects this fixed repeat interval for the greeting alarm.
        assertEquals(7220000L, alarm.getIntervalMs());
        assertEquals(NotificationApps.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // The first receiver for phone-state broadcasts is expected to be a CallReciver.
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)).get(0) instanceof CallReciver);
    }

    @Test
    public void anotherActionDoesNothing() {
        new Register_Notification().onReceive(app, new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        assertNull(shadowOf(alarmManager).peekNextScheduledAlarm());
        // An unrelated action is expected to neither schedule an alarm nor register the call
        // receiver.
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)).isEmpty());
    }

    @Test
    public void atNightTheGreetingIsPostedOncePerEveningAndRescheduled() throws Exception {
        setLocalHour(21);
        ShadowAlarmManager.ScheduledAlarm rescheduled = fire(boot());
        assertEquals(1, notifications.size());
        Notification greeting = notifications.getAllNotifications().get(0);
        assertEquals("Good Night", greeting.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(MainActivityButtons.class.getName(), shadowOf(greeting.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(7220000L, rescheduled.getIntervalMs());

        // A second firing in the same evening is expected to post nothing and to schedule nothing.
        assertNull(fire(rescheduled));
        assertEquals(1, notifications.size());

        // A morning in between clears the night flag, so the next evening greets again.
        app.getSystemService(NotificationManager.class).cancelAll();
        setLocalHour(8);
        assertNull(fire(rescheduled));
        setLocalHour(21);
        fire(rescheduled);
        assertEquals(1, notifications.size());
    }

    @Test
    public void outsideTheWindowsNothingHappens() throws Exception {
        setLocalHour(12);
        // At midday the test expects no notification and no follow-up alarm.
        assertNull(fire(boot()));
        assertEquals(0, notifications.size());
    }
}
