package com.landetia.filmesnatv;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * Receives the reminder alarm set by ChannelUtils.scheduleNotification and posts its notification.
 * The text is the "titulo" extra; a tap opens the main screen with "startMovie" set to the
 * "codigo" extra, so the film is searched for.
 */
public class NotificationPublisher extends BroadcastReceiver {
    private static final String CHANNEL_ID = "lembretes";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        int id = (int) System.currentTimeMillis();
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        open.putExtra("startMovie", intent.getStringExtra("codigo"));
        PendingIntent tap = PendingIntent.getActivity(context, id, open, PendingIntent.FLAG_UPDATE_CURRENT);
        String titulo = intent.getStringExtra("titulo");
        manager.notify(id, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.img_logo_green)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(titulo)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(titulo))
                .setContentIntent(tap)
                .setAutoCancel(true)
                .build());
    }
}
