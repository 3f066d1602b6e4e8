/*
 * Navigation contract for the sign-up and login flow: implementers switch between authentication
 * screens, open the home activity and hide the keyboard.
 */
package com.syrovo.interfaces;

import android.app.Activity;

public interface AuthenticationNavigator {

    void openAuthenticationHomeFragment();

    void openSignUpFragment();

    void openPhonenumberfragment();

    void openOtpFragment();

    void openLoginFragment();

    void openLanguageOptionFragment();

    void openUploadDocumentFragment();

    void openBankInfoFragment();

    void openHomeActivity();

    void closeKeyboard(Activity mActivity);

}
