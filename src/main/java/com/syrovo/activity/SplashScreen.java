package com.syrovo.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.syrovo.R;
import com.syrovo.utils.Constant;
import com.syrovo.utils.DataToPref;

/**
 * Launcher: asks for the location permission the location updates need, then opens the home
 * screen for a logged-in driver or the sign-in flow otherwise.
 */
public class SplashScreen extends BaseActivity {

    private static final int LOCATION_PERMISSION = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        if (isLocationGranted()) {
            openNextScreen();
        } else if (savedInstanceState == null) {
            // After a recreation the request made before is still pending; its answer arrives in
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_PERMISSION);
        }
    }

    private boolean isLocationGranted() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The app goes on whatever the answer; without the permission no location update arrives.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == LOCATION_PERMISSION) {
            openNextScreen();
        }
    }

    /**
     * LoginFragment writes ISLOGIN "true" and logout writes "false". The sign-in flow shows the
     * language choice itself until one has been made.
     */
    private void openNextScreen() {
        if (DataToPref.getSharedPreferanceData(getApplicationContext(), "stored_user", Constant.ISLOGIN).equals("true")) {
            startActivity(new Intent(this, HomeActivity.class));
        } else {
            startActivity(new Intent(this, AuthenticationActivity.class));
        }
        finish();
    }
}
