/*
 * Each incoming data message becomes a NotificationHandler: its string map is serialised to a Gson
 * tree and read back into that class. The handler goes straight to HomeActivity if HomeActivity
 * reports itself active and is the current activity. Otherwise it is stored on HomeActivity with
 * openNotification set, and a notification is posted whose tap brings HomeActivity forward.
 */
package com.syrovo.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.syrovo.R;
import com.syrovo.activity.HomeActivity;
import com.syrovo.application.ULTIMATE;
import com.syrovo.pojo.NotificationHandler;
import com.syrovo.utils.DebugLog;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import java.util.Map;

/**
 * Receives the push messages: while the home screen is in front it handles them at once,
 * otherwise they wait for it behind notification 1.
 */
public class PushMessagingService extends FirebaseMessagingService {

    /**
     * HomeActivity.clearNotification cancels this id.
     */
    private static final int NOTIFICATION_ID = 1;
    /**
     * This channel is created before each post on Android O and later. Creating it again with the
     * same id does not add a second channel.
     */
    private static final String CHANNEL_ID = "syrovo_push";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        // An empty data map leaves nothing to read, so the message is dropped without posting any
        // notification.
        if (data == null || data.isEmpty()) {
            return;
        }
        DebugLog.e("push message " + data);
        // The data keys are the NotificationHandler JSON names (flag, order_id, message, ...).
        Gson gson = new Gson();
        NotificationHandler notificationHandler = gson.fromJson(gson.toJsonTree(data), NotificationHandler.class);
        // Both checks are needed. activeornot alone could be true while another screen is current,
        // and the cast below relies on the instanceof check.
        if (HomeActivity.activeornot && ULTIMATE.currentActivity instanceof HomeActivity) {
            // manageNotifications moves itself onto the UI thread.
            ((HomeActivity) ULTIMATE.currentActivity).manageNotifications(notificationHandler);
        } else {
            // HomeActivity.onResume picks the message up when the driver opens it.
            HomeActivity.setNotificationHandler(notificationHandler);
            // Tells HomeActivity that a stored message is waiting to be handled on its next
            // resume.
            HomeActivity.openNotification = true;
            showNotification(notificationHandler);
        }
    }

    /**
     * Notification 1, opening HomeActivity (the running one, if any).
     */
    private void showNotification(NotificationHandler notificationHandler) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
        }
        Intent intent = new Intent(this, HomeActivity.class);
        // NEW_TASK is needed to start an activity from a service. CLEAR_TOP together with
        // SINGLE_TOP reuses a running HomeActivity instead of stacking a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // FLAG_IMMUTABLE is only added from Android M upward, where the flag exists. Newer
            // Android versions refuse a PendingIntent that names neither this flag nor
            // FLAG_MUTABLE.
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        // Request code 0 with UPDATE_CURRENT reuses the same pending intent on every post. The
        // intent carries no extras; the message reaches HomeActivity through the stored handler
        // instead.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, flags);
        String message = notificationHandler.getMessage();
        // A null or blank message falls back to the default text, so the notification never shows
        // empty.
        if (message == null || message.trim().isEmpty()) {
            message = getString(R.string.scr_push_default_message);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        // Because the id is fixed, each new message replaces the previous notification instead of
        // adding another one.
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }
}
