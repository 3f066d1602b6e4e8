/*
 * Dialog base that picks up the host activity as a HomeNavigator when attached, leaving
 * homeNavigator null under any other host.
 */
package com.syrovo.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;

import com.syrovo.interfaces.HomeNavigator;

/**
 * Base of the app's dialogs: gives them the host activity's HomeNavigator.
 */
public class BaseDialog extends DialogFragment {
    /**
     * Null until attached, and stays null when the host does not implement HomeNavigator.
     */
    public HomeNavigator homeNavigator;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof HomeNavigator) {
            homeNavigator = (HomeNavigator) context;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof HomeNavigator) {
            homeNavigator = (HomeNavigator) activity;
        }
    }
}
