/*
 * On the boot broadcast, registers the phone-state receiver and sets up again the repeating alarm
 * that broadcasts to NotificationApps, because alarms set through AlarmManager are lost on reboot.
 */
package com.torreza.ledflashlight.flashlightandroiddev;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

public class Register_Notification extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {

            // Same phone-state registration as in Splash, once for the application.
            CallReciver.register(context);


            Intent intent_ToReceivingClass = new Intent(context, NotificationApps.class);
            // Same request code and target as in Splash, so FLAG_CANCEL_CURRENT replaces the
            // earlier PendingIntent and the alarm is replaced rather than doubled.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 23416, intent_ToReceivingClass, PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            // The first alarm fires now, then repeats every 7220000 ms, which is two hours and
            // twenty seconds.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, Calendar.getInstance().getTimeInMillis(), 7220000L, pendingIntent);
        }
    }
}
