/*
 * Runs the sign-in flow by stacking screens in the placeholder container and finishing into
 * HomeActivity. Each navigation method hides the keyboard and calls BaseActivity.replaceFragment,
 * which adds the new fragment on top rather than replacing it, and names the back-stack entry with
 * the fragment's class name. Several methods first pop the stack back to the entry named after
 * AuthenticationHomeFragment, so the screens opened from home sit directly above it. onCreate
 * chooses the first screen, and onBackPressed sends several screens back to a fresh home.
 * Receivers for connectivity and location-provider changes are registered in onResume and
 * unregistered in onPause, so the two methods must stay paired.
 */
package com.syrovo.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.syrovo.R;
import com.syrovo.application.ULTIMATE;
import com.syrovo.fragment.AuthenticationHomeFragment;
import com.syrovo.fragment.BankInfoFragment;
import com.syrovo.fragment.LangagueOptionFragment;
import com.syrovo.fragment.LoginFragment;
import com.syrovo.fragment.NewOtpFragment;
import com.syrovo.fragment.PhoneNumberFragment;
import com.syrovo.fragment.SignUpFragment;
import com.syrovo.fragment.UploadDocumentFragment;
import com.syrovo.interfaces.AuthenticationNavigator;
import com.syrovo.utils.Constant;
import com.syrovo.utils.DataToPref;
import com.syrovo.utils.LocationChangedReceiver;
import com.syrovo.utils.NetworkChangeReceiver;
import com.syrovo.utils.SnackBarAlert;

public class AuthenticationActivity extends BaseActivity implements AuthenticationNavigator {
    /**
     * Created anew on every resume and unregistered on pause; null until the first onResume.
     */
    private NetworkChangeReceiver networkChangeReceiver;
    private LocationChangedReceiver locationChangedReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.authentication_layout);
        // On recreation the fragment manager restores the stack itself, so adding home again would
        // duplicate it. Until a language has been chosen, the language choice comes first.
        if (savedInstanceState == null) {
            // Only a stored value of exactly "yes" skips the language choice; any other value,
            // including the default passed here, opens it.
            if (DataToPref.getSharedPreferanceData(this, Constant.IS_SHOWN_LANGUAGE, Constant.IS_SHOWN_LANGUAGE_OPTION).equals("yes")) {
                openAuthenticationHomeFragment();
            } else {
                openLanguageOptionFragment();
            }
        }
    }

    /**
     * The pop uses flag 0, which removes the entries above home but keeps home itself. For
     * example, home→signup→otp becomes home→login.
     */
    @Override
    public void openLoginFragment() {
        closeKeyboard(this);
        getSupportFragmentManager().popBackStack(getFragmentName(new AuthenticationHomeFragment()), 0);
        LoginFragment loginFragment = new LoginFragment();
        replaceFragment(loginFragment, true, getFragmentName(loginFragment));
    }

    /**
     * No pop here, so sign-up is stacked on whatever screen is currently showing.
     */
    @Override
    public void openSignUpFragment() {
        closeKeyboard(this);
        SignUpFragment signUpFragment = new SignUpFragment();
        replaceFragment(signUpFragment, true, getFragmentName(signUpFragment));
    }


    /**
     * Like sign-up, this stacks on the current screen without trimming the back stack.
     */
    @Override
    public void openBankInfoFragment() {
        closeKeyboard(this);
        BankInfoFragment bankInfoFragment = new BankInfoFragment();
        replaceFragment(bankInfoFragment, true, getFragmentName(bankInfoFragment));
    }

    @Override
    public void openAuthenticationHomeFragment() {
        closeKeyboard(this);
        AuthenticationHomeFragment authenticationHomeFragment = new AuthenticationHomeFragment();
        // The inclusive pop removes the home entry too, so only the fresh home added next remains at that level.
        // The pop is queued and runs before the add.
        getSupportFragmentManager().popBackStack(getFragmentName(new AuthenticationHomeFragment()), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        replaceFragment(authenticationHomeFragment, true, getFragmentName(authenticationHomeFragment));
    }

    /**
     * Stacks on the current screen; back from OTP is routed to a fresh home by onBackPressed.
     */
    @Override
    public void openOtpFragment() {
        closeKeyboard(this);
        NewOtpFragment otpFragment = new NewOtpFragment();
        replaceFragment(otpFragment, true, getFragmentName(otpFragment));
    }

    /**
     * Trims back to home, keeping it, before the add, so upload sits directly above home.
     */
    @Override
    public void openUploadDocumentFragment() {
        closeKeyboard(this);
        UploadDocumentFragment uploadDocumentFragment = new UploadDocumentFragment();
        getSupportFragmentManager().popBackStack(getFragmentName(new AuthenticationHomeFragment()), 0);
       replaceFragment(uploadDocumentFragment, true, getFragmentName(uploadDocumentFragment));
    }

    /**
     * The inclusive pop clears home and everything above it. When called from onCreate the stack
     * is still empty, so the pop finds no entry and removes nothing.
     */
    @Override
    public void openLanguageOptionFragment() {
        closeKeyboard(this);
        LangagueOptionFragment langagueOptionFragment = new LangagueOptionFragment();
        getSupportFragmentManager().popBackStack(getFragmentName(new AuthenticationHomeFragment()), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        replaceFragment(langagueOptionFragment, true, getFragmentName(langagueOptionFragment));
    }

    /**
     * Keeps home and drops the screens above it, so the phone screen becomes the only screen above
     * home.
     */
    @Override
    public void openPhonenumberfragment() {
        closeKeyboard(this);
        PhoneNumberFragment phoneNumberFragment = new PhoneNumberFragment();
        getSupportFragmentManager().popBackStack(getFragmentName(new AuthenticationHomeFragment()), 0);
        replaceFragment(phoneNumberFragment, true, getFragmentName(phoneNumberFragment));
    }

    /**
     * Finishing removes the sign-in screens, so back from HomeActivity does not return to them.
     */
    @Override
    public void openHomeActivity() {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finish();
    }


    /**
     * Same logic as BaseActivity.closeKeyboard. When nothing has focus, a new View stands in so a
     * window token can still be requested.
     */
    @Override
    public void closeKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();

        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    /**
     * With one entry left (home or the language choice), popping it would leave the placeholder
     * empty, so the activity finishes instead and clears the shown-language flag. OTP, bank info,
     * upload and sign-up go back to a freshly rebuilt home. Any other screen pops one entry.
     */
    @Override
    public void onBackPressed() {
        closeKeyboard(this);
        SnackBarAlert.dismiss();
        // Because fragments are added on top of one another, this lookup in the shared container
        // is used to find the screen on top.
        Fragment topFragment = getSupportFragmentManager().findFragmentById(R.id.placeHolder);
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            ULTIMATE.currentRide.setShownLanguageOption(false);
            finish();
        } else if (topFragment instanceof NewOtpFragment) {
            openAuthenticationHomeFragment();

        } else if (topFragment instanceof BankInfoFragment) {
            openAuthenticationHomeFragment();
        } else if (topFragment instanceof UploadDocumentFragment) {
            openAuthenticationHomeFragment();
        } else if (topFragment instanceof SignUpFragment) {
            openAuthenticationHomeFragment();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the location dialog if both the GPS and network providers are off.
        checkLocation(this);
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        networkChangeReceiver = new NetworkChangeReceiver();
        this.registerReceiver(networkChangeReceiver, intentFilter);
        IntentFilter intent = new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION);
        locationChangedReceiver = new LocationChangedReceiver();
        this.registerReceiver(locationChangedReceiver, intent);
        // Stop runs before start so each resume begins location updates from a reset state.
        stopLocationUpdate();
        startLocationUpdate();
        closeKeyboard(this);
    }

    /**
     * The null checks cover a pause that has no matching resume. The static dialogs are dismissed
     * with their receivers so they do not stay open over a paused screen.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (networkChangeReceiver != null) {
            this.unregisterReceiver(networkChangeReceiver);
            if (NetworkChangeReceiver.noInternetDialog != null) {
                NetworkChangeReceiver.dissmisDialog();
            }
        }
        if (locationChangedReceiver != null) {
            this.unregisterReceiver(locationChangedReceiver);
            if (LocationChangedReceiver.alertDialog != null) {
                LocationChangedReceiver.alertDialog.dismiss();
            }
        }
    }

    /**
     * Empty here; onResume calls stop and then start on every resume.
     */
    public void startLocationUpdate(){
    }
    public void stopLocationUpdate(){
    }
}
