/*
 * Base for the app's activities. It applies the locale from LocaleHelper when the context is
 * attached and registers a crash-report handler in onCreate. It also provides fragment helpers
 * that work on the R.id.placeHolder container. replaceFragment and the tag-taking addFragment both
 * add on top after dismissing the snack bars and commit while allowing state loss. The boolean
 * addFragment can truly replace, names the entry by class, and commits normally. Keyboard,
 * empty-field and location-provider checks complete the shared toolkit.
 */
package com.syrovo.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.syrovo.R;
import com.syrovo.application.LocaleHelper;
import com.syrovo.error.ExceptionHandler;
import com.syrovo.utils.LocationChangedReceiver;
import com.syrovo.utils.NetworkChangeReceiver;
import com.syrovo.utils.SnackBarAlert;
import com.syrovo.utils.SnackBarSetting;

public class BaseActivity extends AppCompatActivity {
    private View view;
    private LayoutInflater inflater;

    AlertDialog alertDialog;
    AlertDialog.Builder alertDialogBuilder;
    public Dialog dialogNetwork;
    private NetworkChangeReceiver networkChangeReceiver;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The context is wrapped before any resources are read, so the activity's strings resolve
        // in the locale LocaleHelper picks.
        super.attachBaseContext(LocaleHelper.setLocale(newBase));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialogNetwork = new Dialog(this);
        // Registers the exception handler with a crash-report endpoint each time an activity is
        // created.
        ExceptionHandler.register(this, "http://203.0.113.10/crashcall.php?");

    }

    /**
     * Despite its name, this adds, so earlier fragments stay in the container underneath. The tag
     * becomes the back-stack entry name that popBackStack(name, flags) looks up.
     * commitAllowingStateLoss lets the call run after state is saved, at the risk of losing the
     * transaction if the activity is restored.
     */
    public void replaceFragment(Fragment fragment, boolean addToBackStack, String tag) {
        SnackBarAlert.dismiss();
        SnackBarSetting.dismiss();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.placeHolder, fragment);
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(tag);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * With isReplace, all fragments in the container are removed first. commit() throws
     * IllegalStateException if called after state is saved.
     */
    public void addFragment(Fragment fragment, boolean addToBackStack, boolean isReplace) {
        FragmentTransaction fragmentTransaction =
                getSupportFragmentManager().beginTransaction();
        if (isReplace) {
            fragmentTransaction.replace(R.id.placeHolder, fragment);
        } else {
            fragmentTransaction.add(R.id.placeHolder, fragment);
        }
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(getFragmentName(fragment));
        }
        fragmentTransaction.commit();
    }

    /**
     * Same body as replaceFragment: it adds on top, names the entry with the given tag and commits
     * while allowing state loss.
     */
    public void addFragment(Fragment fragment, boolean addToBackStack, String tag) {
        SnackBarAlert.dismiss();
        SnackBarSetting.dismiss();
        FragmentTransaction fragmentTransaction =
                getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.placeHolder, fragment);
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(tag);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    String getFragmentName(Fragment fragment) {
        // Uses the fully qualified class name, so every instance of one class shares a back-stack
        // name, and a pop by name stops at the most recent one.
        return fragment.getClass().getName();
    }

    public void closeKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public boolean checkEdittextEmpty(EditText editText) {
        // Whitespace is trimmed first, so "   " counts as empty and returns true.
        return editText.getText().toString().trim().isEmpty();
    }

    public void checkLocation(Context context) {

        LocationManager lm = (LocationManager) context.getSystemService(LOCATION_SERVICE);
        boolean gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // The dialog appears only when both providers are disabled; if either one is on, nothing
        // is shown.
        if (!(gps_enabled | network_enabled)) {
            LocationChangedReceiver.createDialog(context);
        }
    }

}
