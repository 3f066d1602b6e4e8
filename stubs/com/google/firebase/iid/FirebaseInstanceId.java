package com.google.firebase.iid;

import java.util.UUID;

/**
 * Stand-in for Firebase, a messaging service that can't run here. The token is one random UUID,
 * made on first use and kept while the app runs.
 */
public final class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private String token;

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized String getToken() {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        return token;
    }
}
