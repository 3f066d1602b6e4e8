package com.syrovo;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.syrovo.server.RideServer;
import com.syrovo.utils.Constant;
import com.syrovo.utils.DataToPref;
import com.syrovo.utils.SharedPreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/**
 * Starts the stand-in server in-process, points the app at it, grants location and opens
 * activities the way the app chains them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected RideServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        server = RideServer.start(0);
        Constant.BASE_URL = server.url();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        FirebaseInstanceId.setContext(app);
        SharedPreferenceHelper.setSharedPreferenceString(app, "language", "en");
        DataToPref.setSharedPreferanceData(app, Constant.IS_SHOWN_LANGUAGE, Constant.IS_SHOWN_LANGUAGE_OPTION, "yes");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Starts the activity that the given one started last, e.g. what SplashScreen opened. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T followStarted(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to be started, got " + next);
        }
        ActivityController<T> controller = Robolectric.buildActivity(expected, next).setup();
        idleMainLooper();
        return controller.get();
    }
}
