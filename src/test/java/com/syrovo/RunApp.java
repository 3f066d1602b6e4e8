/*
 * Launches the app from SplashScreen under Robolectric on a 360×640 dp xhdpi screen and follows
 * each activity it starts by hand, since Robolectric only records start intents. If the
 * first-start language screen appears, it is answered before following on. The window of the last
 * activity reached is then drawn into a bitmap and written as a PNG; native graphics mode is what
 * gives draw() real pixels.
 */
package com.syrovo;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.syrovo.activity.SplashScreen;
import com.syrovo.fragment.LangagueOptionFragment;
import com.syrovo.utils.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/**
 * Not a test: starts the app under Robolectric from SplashScreen against the running stand-in
 * server (-Dsyrovo.server, default http://127.0.0.1:8080/), allows location and picks English at
 * the first-start language choice as a driver would, then saves the screen it reaches to
 * target/screen.png. Run with: mvn -q test -Dtest=RunApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {

    @Test
    public void run() throws Exception {
        System.out.println("Server: " + Constant.BASE_URL);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity top = follow(Robolectric.buildActivity(SplashScreen.class).setup().get());
        // The language screen is recognised by the fragment in placeHolder; choosing English
        // raises an alert whose positive button confirms it, and any activities started by that
        // are followed.
        if (top instanceof android.support.v4.app.FragmentActivity && ((android.support.v4.app.FragmentActivity) top)
                .getSupportFragmentManager().findFragmentById(R.id.placeHolder) instanceof LangagueOptionFragment) {
            top.findViewById(R.id.btn_english).performClick();
            idleMainLooper();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idleMainLooper();
            top = follow(top);
        }
        View root = top.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; PNG is lossless, so the quality of 100
        // has no effect.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, which is the project root
        // under Maven.
        File out = new File("target/screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Reached " + top.getClass().getSimpleName() + "; screen saved to " + out.getAbsolutePath());
    }

    /** Starts each activity the previous one opened, and returns the last. */
    private Activity follow(Activity activity) throws ClassNotFoundException {
        Intent next;
        // getNextStartedActivity removes each recorded intent, so the loop ends once an activity
        // starts nothing new; each activity is built with its own intent, so its extras reach it.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, next).setup().get();
            idleMainLooper();
        }
        return activity;
    }
}
