/*
 * Checks that SplashScreen opens AuthenticationActivity and that its placeHolder then holds
 * AuthenticationHomeFragment.
 */
package com.syrovo;

import android.support.v4.app.Fragment;

import com.syrovo.activity.AuthenticationActivity;
import com.syrovo.activity.SplashScreen;
import com.syrovo.fragment.AuthenticationHomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertTrue;

public class AppStartTest extends AppTestBase {

    @Test
    public void splashOpensTheSignInHomeScreen() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // followStarted fails unless SplashScreen's last started intent targets
        // AuthenticationActivity, then sets that activity up and runs the main looper.
        AuthenticationActivity auth = followStarted(splash, AuthenticationActivity.class);
        Fragment top = auth.getSupportFragmentManager().findFragmentById(R.id.placeHolder);
        assertTrue(top instanceof AuthenticationHomeFragment);
    }
}
