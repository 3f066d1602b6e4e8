package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for Firebase, a messaging service that can't run here. Nothing delivers messages on its
 * own: a test (or the stand-in set-up) calls onMessageReceived on the app's subclass.
 */
public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Called with each push message; subclasses override it. */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }
}
