// Replacement for the SimpleNotifications library, which no registry here serves. It posts the
// notification for real: its channel (Android O and later), title, text, icons and a tap that opens
// the given activity.
package com.nauman.simplenotifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public class SimpleNotifications {

    public static void generateNotification(Context context, int notificationId, String channelId, String channelName,
                                            String title, String message, int largeIcon, int smallIcon, Class<?> activity) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT));
        }
        PendingIntent tap = PendingIntent.getActivity(context, notificationId, new Intent(context, activity), PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setContentTitle(title)
                .setContentText(message)
                .setSmallIcon(smallIcon)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIcon))
                .setContentIntent(tap)
                .setAutoCancel(true);
        manager.notify(notificationId, builder.build());
    }
}
