/*
 * Checks the code sent to the phone. onActivityCreated decides whether the driver came from login
 * or from sign-up and loads the matching phone number and country code, which fill both the
 * message text and the verify request. A tap on verify runs validation, which leaves its error
 * text in the shared Constant.ERROR_MESSAGE for onClick. A passing check sends phone, country code
 * and code through doVerifyOtp. On 200 the entered code is stored and fromLogin picks login or
 * sign-up as the next screen; 400 and 404 show the server message here.
 */
package com.syrovo.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrovo.R;
import com.syrovo.dao.CommonImplementation;
import com.syrovo.dialog.AlertUtils;
import com.syrovo.interfaces.OnTaskComplete;
import com.syrovo.pojo.DriverData;
import com.syrovo.pojo.GenericResponse;
import com.syrovo.utils.Constant;
import com.syrovo.utils.DataToPref;
import com.syrovo.utils.DebugLog;
import com.syrovo.utils.ParsingHelper;
import com.syrovo.utils.SnackBarAlert;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Response;

/**
 * Code screen: the code sent to the phone is checked by the server. A sign-up then goes on to the
 * sign-up form; a driver sent here by login (412) goes back to login.
 */
public class NewOtpFragment extends BaseFragment implements View.OnClickListener {

    private ImageView imageViewBack;
    private TextView toolBarTitle;
    private TextView txtOtpMessage;
    private EditText etOtp;
    private Button btnVerify;
    /**
     * Both start as empty strings, and onActivityCreated overwrites them from either the stored
     * driver or the sign-up keys.
     */
    private String phoneNumber = "";
    private String countryCode = "";
    /**
     * True when login stored the driver before opening this screen; a sign-up clears it first.
     */
    private boolean fromLogin;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_otp, container, false);
        imageViewBack = view.findViewById(R.id.imageViewBack);
        toolBarTitle = view.findViewById(R.id.toolBarTitle);
        txtOtpMessage = view.findViewById(R.id.txtOtpMessage);
        etOtp = view.findViewById(R.id.et_otp);
        btnVerify = view.findViewById(R.id.btn_verify);
        toolBarTitle.setText(R.string.scr_otp_title);
        // The back arrow and the verify button both route to onClick, which tells them apart by
        // view id.
        imageViewBack.setOnClickListener(this);
        btnVerify.setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // On API levels above 9, permitAll lifts every StrictMode thread-policy check on the
        // calling thread, which here is the main thread.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        DriverData user = ParsingHelper.getInstance().driverDataPArsing(DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "stored_user", "data"));
        // A parsed driver with an id marks the login case; a missing driver, or one without an id,
        // means sign-up.
        fromLogin = user != null && user.getId() != null;
        if (fromLogin) {
            // In the login case, the number comes from the stored driver's own phone and country
            // code fields.
            phoneNumber = user.getPhone();
            countryCode = user.getCountryCode();
        } else {
            // In the sign-up case, these are the keys PhoneNumberFragment saves after its code
            // request succeeds.
            phoneNumber = DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "phonenumber", "phonenumberData");
            countryCode = DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "storedcountrycode", "storedcountrycodeData");
        }
        // A null country code becomes empty so the text never reads "null". For example, code
        // "+967" and number "712" fill the placeholder with "+967 712".
        txtOtpMessage.setText(getString(R.string.scr_otp_message, (countryCode == null ? "" : countryCode) + " " + phoneNumber));
    }

    /**
     * No drawer call is made on this screen.
     */
    @Override
    public void drawerLock() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageViewBack:
                // The back arrow behaves like the system back key.
                getActivity().onBackPressed();
                break;
            case R.id.btn_verify:
                if (validation()) {
                    wsCallVerifyOtp();
                } else {
                    // Shows the text that validation stored in Constant.ERROR_MESSAGE.
                    SnackBarAlert.createSnackBarErrorMessage(getView(), Constant.ERROR_MESSAGE, getActivity());
                }
                break;
        }
    }

    public boolean validation() {
        authenticationNavigator.closeKeyboard(getActivity());
        // Only emptiness is checked on the device; length and format are left to the server.
        if (checkEditTextEmpty(etOtp)) {
            Constant.ERROR_MESSAGE = getResources().getString(R.string.scr_otp_validation);
            return false;
        }
        return true;
    }

    /**
     * On 200 the code is kept for the sign-up request, then the next screen opens.
     */
    public void wsCallVerifyOtp() {
        AlertUtils.dismissDialog();
        AlertUtils.showCustomProgressDialog(getContext());
        // Called with an empty string in the token argument, where the rating call passes the
        // driver's token.
        CommonImplementation.getInstance().doVerifyOtp(setVerifyOtpData(), "", new OnTaskComplete() {
            @Override
            public void onSuccess(Response response, boolean isSuccess) {
                AlertUtils.dismissDialog();
                try {
                    // The body is read once into a string, since OkHttp allows only one read, then
                    // reused for the log line and for parsing.
                    String data = response.body().string();
                    DebugLog.e("verify otp response " + data + response.code());
                    if (response.code() == 200) {
                        // Stored before navigating so that the next screen can read it.
                        DataToPref.setSharedPreferanceData(getActivity().getApplicationContext(), "otp", "otpData", etOtp.getText().toString().trim());
                        GenericResponse genericResponse = ParsingHelper.getInstance().genericResponseParsing(data);
                        // The flag set in onActivityCreated picks the next screen: the login case
                        // goes back to the login form, and otherwise sign-up continues.
                        if (fromLogin) {
                            authenticationNavigator.openLoginFragment();
                        } else {
                            authenticationNavigator.openSignUpFragment();
                        }
                        // Shown after the navigation, which dismisses any snackbar.
                        if (genericResponse != null) {
                            SnackBarAlert.createSnackBarErrorMessage(getActivity().findViewById(R.id.placeHolder), genericResponse.getMessage(), getActivity());
                        }
                    } else if (response.code() == 400 || response.code() == 404) {
                        GenericResponse genericResponse = ParsingHelper.getInstance().genericResponseParsing(data);
                        // For 400 and 404 the driver stays here to correct the code; other codes
                        // only close the dialog.
                        SnackBarAlert.createSnackBarErrorMessage(getView(), genericResponse.getMessage(), getActivity());
                    }
                } catch (IOException e) {
                    // An unreadable body is only logged; the dialog is already closed.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                // A network failure only closes the progress dialog, with no message.
                AlertUtils.dismissDialog();
            }
        });
    }

    public HashMap<String, String> setVerifyOtpData() {
        HashMap<String, String> map = new HashMap<>();
        // The same phone and country code that the message text shows, so the code is checked
        // against that number.
        map.put("phone", phoneNumber);
        map.put("country_code", countryCode);
        // Trimmed, so stray spaces around the typed code are not sent.
        map.put("otp", etOtp.getText().toString().trim());
        return map;
    }
}
