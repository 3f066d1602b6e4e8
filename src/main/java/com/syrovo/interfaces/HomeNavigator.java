/*
 * Navigation contract for the signed-in driver screens: implementers open fragments for trips,
 * invoices, profile, settings and rides, and control the side drawer and the keyboard.
 */
package com.syrovo.interfaces;

import android.app.Activity;

import com.syrovo.pojo.ridehistorypojo.RideDataList;

public interface HomeNavigator {
    void openHomeFragment();

    void openTripHistoryFragment();

    /**
     * The only open call that carries data: the ride record the details screen should show.
     */
    void openTripDetailsFragment(RideDataList rideData);

    void openSaryMoney();

    void openProfileFragment();

    void openFeedBackFragment();

    void openLanguageFragment();

    void openInvoiceHomeFragment();

    void openInvoiceFragment();

    void openSettingFragment();

    void openChangePasswordFragment();

    void openAboutUsFragment();

    void closeKeyboard(Activity mActivity);


    void openEditDocumentFragment();

    void openEditBankDetailFragment();

    /**
     * Takes a flag for locking the drawer; what true and false do is left to the implementer.
     */
    void drawerLock(boolean flag);

    void openStartRideFragment();

    void openEndRideFragment();

    void openCancelFragment();

    void openDrawer();

    void closeDrawer();

    void uploadUserData();

    void closeDrawerWhenOpenNewFragment();

    void openContactUsFragment();

    void openRideDetailFragment();
}
