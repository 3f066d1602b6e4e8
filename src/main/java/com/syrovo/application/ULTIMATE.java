package com.syrovo.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * The Application: holds the current activity (the last one resumed) and the in-memory ride state.
 */
public class ULTIMATE extends Application {
    public static Activity currentActivity;
    public static CurrentRide currentRide = new CurrentRide();

    public static void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Receivers get a plain context in onReceive on some hosts; their dialogs fall back to this activity.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                setCurrentActivity(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }
}
