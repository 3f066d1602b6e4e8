/*
 * Runs the login screen. After the activity is created it may prefill the phone and password from
 * preferences when a remembered login is stored. onClick sends each tap to navigation, the
 * forgot-password dialog, the password-visibility toggle, the remember-me flag or the login call.
 * wsCallLogIn sends setLogindata's map through CommonImplementation. It then branches on the HTTP
 * code: it saves user data and opens home, shows an error, or sends the user to the OTP, bank-info
 * or document-upload steps. storeCredentials links the check box, the saved password and the
 * "login_data" flag read back on the next visit.
 */
package com.syrovo.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.Nullable;
import android.text.method.PasswordTransformationMethod;
import android.text.method.SingleLineTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syrovo.R;
import com.syrovo.activity.HomeActivity;
import com.syrovo.customfontclass.CustomButton;
import com.syrovo.customfontclass.CustomEditText;
import com.syrovo.customfontclass.CustomTextView;
import com.syrovo.dao.CommonImplementation;
import com.syrovo.dialog.AlertUtils;
import com.syrovo.dialog.ForgotPasswordDialog;
import com.syrovo.interfaces.OnTaskComplete;
import com.syrovo.pojo.DriverDataHeader;
import com.syrovo.pojo.DriverDataHeaderTemp;
import com.syrovo.pojo.GenericResponse;
import com.syrovo.utils.Constant;
import com.syrovo.utils.DataToPref;
import com.syrovo.utils.DebugLog;
import com.syrovo.utils.ParsingHelper;
import com.syrovo.utils.SnackBarAlert;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;
import java.math.BigInteger;
import java.util.HashMap;

import okhttp3.Response;

/**
 * This class is used as a fragment screen class  of app for login functionality.
 */
public class LoginFragment extends BaseFragment {

    @InjectView(R.id.imageViewBack)
    ImageView imageViewBack;
    @InjectView(R.id.imageviewLogo)
    ImageView imageviewLogo;
    @InjectView(R.id.et_email)
    CustomEditText etEmail;
    @InjectView(R.id.line)
    ImageView line;
    @InjectView(R.id.et_password)
    CustomEditText etPassword;
    @InjectView(R.id.txtForgotPassword)
    CustomTextView txtForgotPassword;
    @InjectView(R.id.btn_login)
    CustomButton btnLogin;
    @InjectView(R.id.txtSignUp)
    CustomTextView txtSignUp;
    @InjectView(R.id.icon_visible)
    ImageView iconVisible;
    @InjectView(R.id.pass_checked)
    CheckBox passChecked;
    /**
     * Holds "true" or "false" as text once set, and is null until the box is touched or a
     * remembered login is loaded; it is written back as the "login_data" flag after a successful
     * login.
     */
    String storeCredentials;
    /**
     * Password visibility state: 0 means hidden and 1 means shown; the field starts at 0.
     */
    int visibility = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_screen, container, false);
        //binding layout
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // SDK_INT is above 9 on every device from API 10 up, so this permissive policy is applied
        // in practice; it lets main-thread disk and network work run without StrictMode penalties.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        // Reads the flag stored by a previous successful login; only the text "true" in any case
        // restores the saved phone and password.
        final String loginData = DataToPref.getSharedPreferanceData(getActivity(), "login", "login_data");
        if (loginData.equalsIgnoreCase("true")) {
            String email = DataToPref.getSharedPreferanceData(getActivity(), "phonenumbers", "phonenumberDatas");
            etEmail.setText(email);
            String password = DataToPref.getSharedPreferanceData(getActivity(), "new_passwords", "new_passwordDatas");
            etPassword.setText(password);
            passChecked.setChecked(true);
            // The flag is set to match the pre-ticked box, so a login without touching the box
            // keeps remembering the password.
            storeCredentials = "true";

        } else {
            // Only the box is cleared here; storeCredentials keeps its current value.
            passChecked.setChecked(false);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);

    }


    @OnClick({R.id.imageViewBack, R.id.txtForgotPassword, R.id.btn_login, R.id.txtSignUp, R.id.pass_checked, R.id.icon_visible})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageViewBack:
                getActivity().onBackPressed();
                break;
            case R.id.txtForgotPassword:
                ForgotPasswordDialog forgotPasswordDialog = new ForgotPasswordDialog();
                // The dialog is shown through the activity's framework fragment manager, tagged
                // with its class name.
                forgotPasswordDialog.show(getActivity().getFragmentManager(), forgotPasswordDialog.getClass().getName());
                break;
            case R.id.btn_login:
                // On failure validation has already put the reason in the shared
                // Constant.ERROR_MESSAGE, which the else branch shows.
                if (validation()) {
                    wsCallLogIn();
                } else {
                    SnackBarAlert.createSnackBarErrorMessage(getView(), Constant.ERROR_MESSAGE, getActivity());
                }
                break;
            case R.id.txtSignUp:
                // Sign-up starts at the phone number step of the authentication flow.
                authenticationNavigator.openPhonenumberfragment();
                break;
            case R.id.icon_visible:
                // With visibility starting at 0, the first tap shows the password in plain text
                // and the second hides it again; the icon background changes to match each state.
                if (visibility == 0) {
                    iconVisible.setBackground(getResources().getDrawable(R.drawable.ic_visibility_black));
                    //password show
                    etPassword.setTransformationMethod(SingleLineTransformationMethod.getInstance());
                    visibility = 1;
                } else {
                    iconVisible.setBackground(getResources().getDrawable(R.drawable.ic_visibility_off_black));
                    //password hide
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    visibility = 0;
                }
                break;

            case R.id.pass_checked:
                // The box has already toggled when the click arrives, so its current state is the
                // user's new choice.
                if (passChecked.isChecked()) {
                    storeCredentials = "true";


                } else {
                    storeCredentials = "false";
                }
                break;
        }
    }

    // This method is used for validations in login fragment
    //parameters for validations params are  email, password
    //parameters for validations  return type is boolean
    public boolean validation() {
        // The keyboard is closed first, so the error snackbar is not hidden behind it.
        authenticationNavigator.closeKeyboard(getActivity());
        if (checkEditTextEmpty(etEmail)) {
            // The message goes into a static field shared through Constant, not a return value;
            // the caller reads it right after a false result.
            Constant.ERROR_MESSAGE = getResources().getString(R.string.signup_fragment_enter_phone);
            return false;
        } else if (checkEditTextEmpty(etPassword)) {
            Constant.ERROR_MESSAGE = getResources().getString(R.string.signup_fragment_enter_password);
            return false;
        } else
            return true;

    }


    // This method is used for login with phone number and password
    public void wsCallLogIn() {
        // The progress dialog is closed in both onSuccess and onFailure, so every finished call
        // removes it.
        AlertUtils.showCustomProgressDialog(getActivity());
        // The empty string is passed as doLogin's second argument next to the request map.
        CommonImplementation.getInstance().doLogin(setLogindata(), "", new OnTaskComplete() {
            @Override
            public void onSuccess(Response response, boolean isSuccess) {
                AlertUtils.dismissDialog();

                try {
                    // The body can be read only once, so it is kept as text and parsed from there;
                    // an IOException here is only printed, with no message to the user.
                    String strResponse = response.body().string();
                    DebugLog.e("data is======>" + strResponse + response.code());
                    // 200 saves the user data, the login flag, the phone and the password only if
                    // remembered, then opens home.
                    if (response.code() == 200) {
                        DriverDataHeader driverResponse = ParsingHelper.getInstance().driverDataHeaderParsig(strResponse);
                        DataToPref.setSharedPreferanceData(getActivity().getApplicationContext(), "stored_user", "data", ParsingHelper.getInstance().convertUserDataPojoToString(driverResponse.getUserData()));
                        DataToPref.setSharedPreferanceData(getActivity().getApplicationContext(), "stored_user", Constant.ISLOGIN, "true");
                        DataToPref.setSharedPreferanceData(getActivity(), "phonenumbers", "phonenumberDatas", driverResponse.getUserData().getPhone());
                        // Without remember-me the stored password is overwritten with an empty
                        // string rather than left from an earlier login.
                        if ("true".equals(storeCredentials)) {
                            DataToPref.setSharedPreferanceData(getActivity().getApplicationContext(), "new_passwords", "new_passwordDatas", etPassword.getText().toString().trim());
                        } else {
                            DataToPref.setSharedPreferanceData(getActivity().getApplicationContext(), "new_passwords", "new_passwordDatas", "");
                        }
                        // This flag decides the prefill in onActivityCreated on the next visit.
                        DataToPref.setSharedPreferanceData(getActivity().getApplicationContext(), "login", "login_data", storeCredentials);
                        authenticationNavigator.openHomeActivity();
                    } else if (response.code() == 400) {
                        GenericResponse genericResponse = ParsingHelper.getInstance().genericResponseParsing(strResponse);
                        SnackBarAlert.createSnackBarErrorMessage(getView(), genericResponse.getMessage(), getActivity());
                    } else if (response.code() == 404) {
                        GenericResponse genericResponse = ParsingHelper.getInstance().genericResponseParsing(strResponse);
                        SnackBarAlert.createSnackBarErrorMessage(getView(), genericResponse.getMessage(), getActivity());
                    } else if (response.code() == 412) {
                        DriverDataHeader driverResponse = ParsingHelper.getInstance().driverDataHeaderParsig(strResponse);
                        DataToPref.setSharedPreferanceData(getActivity().getApplicationContext(), "stored_user", "data", ParsingHelper.getInstance().convertUserDataPojoToString(driverResponse.getUserData()));
                        GenericResponse genericResponse = ParsingHelper.getInstance().genericResponseParsing(strResponse);
                        SnackBarAlert.createSnackBarErrorMessage(getView(), genericResponse.getMessage(), getActivity());
                        authenticationNavigator.openOtpFragment();
                    } else if (response.code() == 405) {
                        DriverDataHeader driverResponse = ParsingHelper.getInstance().driverDataHeaderParsig(strResponse);
                        DataToPref.setSharedPreferanceData(getActivity().getApplicationContext(), "stored_user", "data", ParsingHelper.getInstance().convertUserDataPojoToString(driverResponse.getUserData()));
                        GenericResponse genericResponse = ParsingHelper.getInstance().genericResponseParsing(strResponse);
                        SnackBarAlert.createSnackBarErrorMessage(getView(), genericResponse.getMessage(), getActivity());
                        authenticationNavigator.openBankInfoFragment();
                    } else if (response.code() == 417) {
                        DriverDataHeaderTemp driverResponsetemp = ParsingHelper.getInstance().driverDataHeaderTempParsig(strResponse);
                        DataToPref.setSharedPreferanceData(getActivity().getApplicationContext(), "stored_user", "data", ParsingHelper.getInstance().convertUserDataTempPojoToString(driverResponsetemp.getUserData()));
                        authenticationNavigator.openUploadDocumentFragment();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure() {
                // On failure the dialog is closed and nothing else happens: no message is shown
                // and the fields keep their text.
                AlertUtils.dismissDialog();
            }
        });
    }

    //set login data
    public HashMap<String, String> setLogindata() {
        // Example: the text "+1 (007) 55" keeps the digits "100755", which become "0100755" and
        // then "100755". The extra "0" prefix stops BigInteger from failing when the text has no
        // digits at all; the phone is then sent as "0".
        HashMap<String, String> hashMap = new HashMap<>();
        // Only the digits count; BigInteger then drops the leading zeros.
        hashMap.put("phone", "" + new BigInteger("0" + etEmail.getText().toString().replaceAll("[^0-9]", "")));
        // The password is sent as typed, without trimming, though the remembered copy saved after
        // success is trimmed.
        hashMap.put("password", etPassword.getText().toString());
        // The Firebase token can be null before one has been issued; "0" is sent in its place.
        String firebaseId = FirebaseInstanceId.getInstance().getToken();
        if (firebaseId != null)
            hashMap.put("device_id", firebaseId);
        else
            hashMap.put("device_id", "0");
        // The location comes from a static field on HomeActivity; when it is null, "0.0" is sent
        // for both coordinates.
        if (HomeActivity.currentLatLng != null) {
            hashMap.put("latitude", String.valueOf(HomeActivity.currentLatLng.latitude));
            hashMap.put("longitude", String.valueOf(HomeActivity.currentLatLng.longitude));
        } else {
            hashMap.put("latitude", "0.0");
            hashMap.put("longitude", "0.0");
        }
        // Fixed device type code sent with every login.
        hashMap.put("device_type", "A");
        return hashMap;
    }


    /**
     * Unlike the language screen, this screen does not lock the navigation drawer.
     */
    @Override
    public void drawerLock() {
    }
}
