/*
 * Shows a contact form prefilled with the stored driver's email, checks it, and posts email,
 * subject and message to the backend; a call icon dials a fixed number. onCreateView inflates and
 * binds the views, and onActivityCreated loads the driver into user. onClick dispatches by view id
 * either to validation and then wsCallContactUs, or to the call path. A failed check is passed
 * through the shared Constant.ERROR_MESSAGE, which validation sets and onClick reads right after.
 * user must be loaded before submit, because the request carries its token.
 */
package com.syrovo.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syrovo.R;
import com.syrovo.customfontclass.CustomButton;
import com.syrovo.customfontclass.CustomEditText;
import com.syrovo.customfontclass.CustomTextView;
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
import java.util.regex.Pattern;

import okhttp3.Response;

public class ContactUsFragment extends BaseFragment {


    @InjectView(R.id.menu)
    ImageView menu;
    @InjectView(R.id.toolBarTitle)
    CustomTextView toolBarTitle;
    @InjectView(R.id.editTextEmail)
    CustomEditText editTextEmail;
    @InjectView(R.id.editTextSubject)
    CustomEditText editTextSubject;
    @InjectView(R.id.editTextMessage)
    CustomEditText editTextMessage;
    @InjectView(R.id.btn_submit)
    CustomButton btnSubmit;
    @InjectView(R.id.imageViewCall)
    ImageView callIv;
    /**
     * Driver parsed from preferences in onActivityCreated, so it is null until then. Its email
     * prefills the form and its token goes with the request.
     */
    private DriverData user;
    /**
     * Number the call icon dials; callCustomer turns it into a tel: URI unchanged.
     */
    private String celphoneNumber = "8000029";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ultimate_contact_us_layput, container, false);
        // Binding must come before toolBarTitle is used on the next line, or the field is still
        // null.
        ButterKnife.inject(this, view);
        toolBarTitle.setText(R.string.contact_us);
        homeNavigator.closeDrawerWhenOpenNewFragment();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reads the value stored under key "data" in the "stored_user" preferences and parses it
        // into a DriverData. The email field is then prefilled with the driver's address.
        user = ParsingHelper.getInstance().driverDataPArsing(DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "stored_user", "data"));
        editTextEmail.setText(user.getEmail());
    }

    @Override
    public void drawerLock() {
        // Passes false, where EditBankDetailsFragment passes true for its screen.
        homeNavigator.drawerLock(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields after the view is destroyed. The network callbacks therefore
        // check getView() before touching them.
        ButterKnife.reset(this);
    }

    @OnClick({R.id.menu, R.id.btn_submit, R.id.imageViewCall})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu:
                homeNavigator.openDrawer();
                break;
            case R.id.btn_submit:
                // When validation fails it has already put the reason in Constant.ERROR_MESSAGE,
                // which the snackbar shows.
                if (validation()) {
                    wsCallContactUs();
                } else {
                    SnackBarAlert.createSnackBarErrorMessage(getView(), Constant.ERROR_MESSAGE, getActivity());
                }
                break;
            case R.id.imageViewCall:
                // Below API 16, and from API 16 to 22, the call starts at once. Only API 23 and up
                // check CALL_PHONE at run time first.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    callCustomer(celphoneNumber);
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                        // When the permission is missing, checkPermissionCall only asks for it and
                        // returns false, so this tap does not dial.
                        if (checkPermissionCall()) {
                            callCustomer(celphoneNumber);
                        }

                    } else {
                        callCustomer(celphoneNumber);
                    }
                }
                break;
        }
    }

    /**
     * Method to perform input information validation
     */
    public boolean validation() {
        // Hides the keyboard on every call, whether the checks pass or not.
        homeNavigator.closeKeyboard(getActivity());
        // Checks run in order and stop at the first failure, so only one message is reported:
        // empty email, bad email format, empty subject, then empty message.
        if (checkEditTextEmpty(editTextEmail)) {
            Constant.ERROR_MESSAGE = getResources().getString(R.string.signup_fragment_enter_email);
            return false;
        } else if (!Pattern.matches("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$", editTextEmail.getText().toString())) {
            Constant.ERROR_MESSAGE = getResources().getString(R.string.signup_fragment_enter_valid_email);
            return false;
        } else if (checkEditTextEmpty(editTextSubject)) {
            Constant.ERROR_MESSAGE = getString(R.string.please_enter_subject);
            return false;
        } else if (checkEditTextEmpty(editTextMessage)) {
            Constant.ERROR_MESSAGE = getString(R.string.please_enter_message);
            return false;
        }
        return true;
    }

    /**
     * Api call to send the contact us message
     */
    public void wsCallContactUs() {
        // Closes any dialog still open before showing the progress dialog, so only one is on
        // screen.
        AlertUtils.dismissDialog();
        AlertUtils.showCustomProgressDialog(getContext());
        // setContactUSData reads the fields at the moment of the call, so later edits do not
        // change this request.
        CommonImplementation.getInstance().doContactUs(setContactUSData(), user.getToken(), new OnTaskComplete() {
            @Override
            public void onSuccess(Response response, boolean isForTrip) {
                AlertUtils.dismissDialog();
                // The driver may have left the screen before the answer came; its views are gone then.
                if (getView() == null) return;
                String data = null;
                try {
                    // The body can only be read once, so its text is kept in data for both
                    // branches below.
                    data = response.body().string();
                    DebugLog.e("data is======>" + data + response.code());
                    // 200 shows the server's message and clears the form. 400 shows the server's
                    // message and keeps the input. Any other code is only logged.
                    if (response.code() == 200) {
                        GenericResponse model = ParsingHelper.getInstance().genericResponseParsing(data);
                        SnackBarAlert.createSnackBarErrorMessage(getView(), model.getMessage(), getActivity());
                        // The prefilled email is cleared too, so a second message needs the
                        // address typed again.
                        editTextEmail.setText("");
                        editTextSubject.setText("");
                        editTextMessage.setText("");
                    } else if (response.code() == 400) {
                        GenericResponse model = ParsingHelper.getInstance().genericResponseParsing(data);
                        SnackBarAlert.createSnackBarErrorMessage(getView(), model.getMessage(), getActivity());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure() {
                // On a network failure the progress dialog closes and no message is shown.
                AlertUtils.dismissDialog();
            }
        });
    }

    public void callCustomer(String customerMobileNo) {
        // A null number does nothing.
        if (customerMobileNo != null) {
            try {
                // ACTION_CALL dials without the dialer asking first. Without CALL_PHONE, or with
                // no activity to handle it, startActivity throws, and the exception is logged
                // below.
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + customerMobileNo));
                startActivity(intent);
            } catch (Exception e) {
                Log.e("Demo application", "Failed to invoke call", e);
            }
        }
    }

    /**
     * Method to initiate permission request for call
     *
     * @return boolean
     */
    public boolean checkPermissionCall() {
        int result = ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CALL_PHONE);
        // Returns true only when the permission is already granted. Otherwise both branches
        // request CALL_PHONE with request code 2001 and return false.
        if (result != PackageManager.PERMISSION_GRANTED) {
            if (shouldShowRequestPermissionRationale(android.Manifest.permission.CALL_PHONE)) {
                requestPermissions(new String[]{android.Manifest.permission.CALL_PHONE}, 2001);
            } else {
                // No explanation needed, we can request the permission.
                requestPermissions(new String[]{android.Manifest.permission.CALL_PHONE}, 2001);
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Builds the request body from the current field text under the keys email, subject and
     * message.
     */
    public HashMap<String, String> setContactUSData() {
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("email", editTextEmail.getText().toString());
        data.put("subject", editTextSubject.getText().toString());
        data.put("message", editTextMessage.getText().toString());
        return data;
    }
}
