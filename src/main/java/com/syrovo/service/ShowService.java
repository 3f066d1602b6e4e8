/*
 * On each start command, makes sure its low-importance channel exists and promotes itself to the
 * foreground with an ongoing notification. It returns START_STICKY, so the system recreates the
 * service after killing it.
 */
package com.syrovo.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.syrovo.R;

/**
 * Foreground service that runs while the driver is online, so location updates keep coming in the background.
 */
public class ShowService extends Service {
    private static final String CHANNEL_ID = "syrovo_online";
    // Id 1 is the ride-request notification that HomeActivity clears.
    private static final int NOTIFICATION_ID = 101;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    getString(R.string.online_channel_name), NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
        // On Android O and later, a service started as foreground must call startForeground soon
        // after starting, so this runs on every start command. Calling it again with the same id
        // only updates the notification.
        startForeground(NOTIFICATION_ID, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_menu_mylocation)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.online_notification_text))
                .setOngoing(true)
                .build());
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service cannot be bound; it is controlled only by starting and stopping it.
        return null;
    }

    @Override
    public void onDestroy() {
        // Passing true removes the ongoing notification together with the foreground state.
        stopForeground(true);
        super.onDestroy();
    }
}
