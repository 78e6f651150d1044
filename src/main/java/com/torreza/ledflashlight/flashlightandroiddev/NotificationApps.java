/*
 * Receives alarm broadcasts and posts at most one greeting notification per time-of-day window,
 * which opens the menu screen when tapped. The flags CountM, CountE and CountN, kept in the
 * MY_PREFS_NAME preferences, record whether each window's greeting was already posted, and the
 * morning window clears the night flag so the night greeting can repeat daily. Each post also
 * re-arms a repeating wake-up alarm that delivers this same broadcast again.
 */
package com.torreza.ledflashlight.flashlightandroiddev;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;

import com.nauman.simplenotifications.SimpleNotifications;

import java.util.Calendar;
import java.util.Date;

public class NotificationApps extends BroadcastReceiver
{

    Context context;
    /**
     * Per-window posted flags: 0 means the greeting may still be posted and 1 means it was posted;
     * they are reloaded from preferences on every broadcast.
     */
    int CountM=0,CountE=0,CountN=0;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    @Override
    public void onReceive(Context context, Intent intent)
    {

        editor = context.getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE).edit();
        prefs=context.getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE);


        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        long[] pattern = {0, 100, 200, 300};


        // Local hour from 0 to 23; the windows below are inclusive, so hours 6 to 10, 14 to 16 and
        // 20 to 23 act and every other hour does nothing.
        Date d = new Date();
        int TimeHour = d.getHours();
        CountM= prefs.getInt("CountM", 0);
        CountN= prefs.getInt("CountN", 0);
        CountE= prefs.getInt("CountE", 0);


        // Morning and afternoon notifications are switched off
        CountM=1;
        CountE=1;

        if (TimeHour>=6 && TimeHour <=10) {

            // The night flag is cleared every morning, also while the morning greeting is
            // switched off, so the next evening can post again.
            editor.putInt("CountN", 0);
            editor.apply();

            if (CountM==0) {

                editor.putInt("CountN", 0);
                editor.putInt("CountM", 1);
                editor.apply();
                SimpleNotifications.generateNotification(context, 1234, "Super Flashlight App : LED Flashlight & Torch", "com.torreza.ledflashlight.flashlightandroiddev", "Good Morning", "To shine your brightest light is to be who you truly are.", R.mipmap.ic_launcher, R.mipmap.ic_launcher, MainActivityButtons.class);

                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 23416, new Intent(context, NotificationApps.class), PendingIntent.FLAG_CANCEL_CURRENT);
                AlarmManager am = (AlarmManager) context.getSystemService(context.ALARM_SERVICE);

                am.setRepeating(AlarmManager.RTC_WAKEUP, Calendar.getInstance().getTimeInMillis(), 7220000L, pendingIntent);

            }

        }


        else if (TimeHour>=14 && TimeHour <=16) {

            if (CountE == 0) {
                editor.putInt("CountE", 1);
                editor.apply();
                SimpleNotifications.generateNotification(context, 1234, "Super Flashlight App : LED Flashlight & Torch", "com.torreza.ledflashlight.flashlightandroiddev", "Good AfterNoon", "When you light a candle, you also cast a shadow.", R.mipmap.ic_launcher, R.mipmap.ic_launcher, MainActivityButtons.class);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 23416, new Intent(context, NotificationApps.class), PendingIntent.FLAG_CANCEL_CURRENT);
                AlarmManager am = (AlarmManager) context.getSystemService(context.ALARM_SERVICE);

                am.setRepeating(AlarmManager.RTC_WAKEUP, Calendar.getInstance().getTimeInMillis(), 7220000L, pendingIntent);


            }

        }


        else if (TimeHour>=20 && TimeHour <=23) {
            // Example: a broadcast at 21:00 with CountN 0 posts the night greeting and stores N=1,
            // M=0 and E=0. A later broadcast at 23:00 finds N=1 and does nothing. A broadcast
            // between 6 and 10 the next morning writes N=0, so the next evening can post again.
            if (CountN==0)
            {

                editor.putInt("CountM", 0);
                editor.putInt("CountE", 0);
                editor.putInt("CountN", 1);
                editor.apply();
                SimpleNotifications.generateNotification(context, 1234, "Super Flashlight App : LED Flashlight & Torch", "com.torreza.ledflashlight.flashlightandroiddev", "Good Night", "Wake up with determination. Go to bed with satisfaction.", R.mipmap.ic_launcher, R.mipmap.ic_launcher, MainActivityButtons.class);
                // Re-arms the alarm with request code 23416; FLAG_CANCEL_CURRENT replaces any
                // earlier pending intent with that code, and the 7220000 ms interval is 7220
                // seconds, two hours plus 20 seconds.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 23416, new Intent(context, NotificationApps.class), PendingIntent.FLAG_CANCEL_CURRENT);
                AlarmManager am = (AlarmManager) context.getSystemService(context.ALARM_SERVICE);

                am.setRepeating(AlarmManager.RTC_WAKEUP, Calendar.getInstance().getTimeInMillis(), 7220000L, pendingIntent);


            }

        }


    }
}
