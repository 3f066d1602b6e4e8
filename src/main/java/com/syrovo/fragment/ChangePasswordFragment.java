/*
 * Password change for a signed-in driver: validation checks the three fields in turn and leaves
 * its message in the shared Constant.ERROR_MESSAGE for the click handler's snackbar. A valid form
 * sends the driver's id and the old and new passwords with the stored token under a progress
 * dialog. On 200, a remembered login password is replaced with the new one, the screen goes back,
 * and the server's message appears on the host's placeHolder view. A 400 or 404 shows the message
 * here. The confirmation is compared locally and never sent.
 */
package com.syrovo.fragment;

import android.app.Activity;
import android.os.Bundle;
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
 * Settings screen to change the password: old, new and confirmed password, sent with the driver's
 * token.
 */
public class ChangePasswordFragment extends BaseFragment implements View.OnClickListener {

    private ImageView imageViewBack;
    private TextView toolBarTitle;
    private EditText etOldPassword;
    private EditText etNewPassword;
    private EditText etConfirmPassword;
    private Button btnSubmit;
    /**
     * Parsed from "stored_user" once the activity exists; null makes submit do nothing.
     */
    private DriverData user;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_password, container, false);
        imageViewBack = view.findViewById(R.id.imageViewBack);
        toolBarTitle = view.findViewById(R.id.toolBarTitle);
        etOldPassword = view.findViewById(R.id.et_oldPassword);
        etNewPassword = view.findViewById(R.id.et_newPassword);
        etConfirmPassword = view.findViewById(R.id.et_confirmPassword);
        btnSubmit = view.findViewById(R.id.btn_submit);
        toolBarTitle.setText(R.string.scr_change_password_title);
        imageViewBack.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        user = ParsingHelper.getInstance().driverDataPArsing(DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "stored_user", "data"));
    }

    @Override
    public void drawerLock() {
        // Passes true, like the cancel-trip screen and unlike the about screen.
        homeNavigator.drawerLock(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageViewBack:
                getActivity().onBackPressed();
                break;
            case R.id.btn_submit:
                if (validation()) {
                    wsCallChangePassword();
                } else {
                    // Shows the message of the first check that failed.
                    SnackBarAlert.createSnackBarErrorMessage(getView(), Constant.ERROR_MESSAGE, getActivity());
                }
                break;
        }
    }

    /**
     * Same minimum length as the sign-up password.
     */
    public boolean validation() {
        // Needs a HomeNavigator host; the keyboard closes before any check runs.
        homeNavigator.closeKeyboard(getActivity());
        // The order decides which message wins: an empty old password is reported before anything
        // about the new one.
        if (checkEditTextEmpty(etOldPassword)) {
            Constant.ERROR_MESSAGE = getResources().getString(R.string.scr_change_password_enter_old);
            return false;
        } else if (checkEditTextEmpty(etNewPassword)) {
            Constant.ERROR_MESSAGE = getResources().getString(R.string.signup_fragment_enter_password);
            return false;
        } else if (etNewPassword.length() < 6) {
            Constant.ERROR_MESSAGE = getResources().getString(R.string.signup_fragment_enter_minimum_six_character_password);
            return false;
        } else if (checkEditTextEmpty(etConfirmPassword)) {
            Constant.ERROR_MESSAGE = getResources().getString(R.string.signup_fragment_enter_confirm_password);
            return false;
        } else if (!etNewPassword.getText().toString().equals(etConfirmPassword.getText().toString())) {
            Constant.ERROR_MESSAGE = getResources().getString(R.string.signup_fragment_password_missmatch);
            return false;
        }
        return true;
    }

    /**
     * On 200 the screen closes and the server's message shows; 400 (wrong old password) or 404
     * shows the message here.
     */
    public void wsCallChangePassword() {
        // Without a parsed driver there is no id or token, so nothing is sent.
        if (user == null) {
            return;
        }
        AlertUtils.dismissDialog();
        AlertUtils.showCustomProgressDialog(getContext());
        // The token comes from the same stored driver as the id in the map.
        CommonImplementation.getInstance().doChangePassword(setChangePasswordData(), user.getToken(), new OnTaskComplete() {
            @Override
            public void onSuccess(Response response, boolean isSuccess) {
                AlertUtils.dismissDialog();
                try {
                    String data = response.body().string();
                    DebugLog.e("change password response " + data + response.code());
                    // Parsed before branching so both the 200 and the error branch can use it;
                    // each checks it for null.
                    GenericResponse genericResponse = ParsingHelper.getInstance().genericResponseParsing(data);
                    if (response.code() == 200) {
                        // A remembered login password would be stale now.
                        if (DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "login", "login_data").equalsIgnoreCase("true")) {
                            // Runs only when the login preference holds "true", and stores the new
                            // password trimmed while the request sends the raw text.
                            DataToPref.setSharedPreferanceData(getActivity().getApplicationContext(), "new_passwords", "new_passwordDatas", etNewPassword.getText().toString().trim());
                        }
                        // Back dismisses any snackbar, so the message is shown after it, on the
                        // activity's container.
                        Activity activity = getActivity();
                        activity.onBackPressed();
                        if (genericResponse != null) {
                            SnackBarAlert.createSnackBarErrorMessage(activity.findViewById(R.id.placeHolder), genericResponse.getMessage(), activity);
                        }
                    } else if ((response.code() == 400 || response.code() == 404) && genericResponse != null) {
                        // Any other status, or a body that does not parse, shows nothing.
                        SnackBarAlert.createSnackBarErrorMessage(getView(), genericResponse.getMessage(), getActivity());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                // A network failure shows no message and keeps the form filled for another try.
                AlertUtils.dismissDialog();
            }
        });
    }

    public HashMap<String, String> setChangePasswordData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("driver_id", user.getId());
        // Both passwords go untrimmed, exactly as typed; only validation trims, for its empty
        // checks.
        map.put("old_password", etOldPassword.getText().toString());
        map.put("new_password", etNewPassword.getText().toString());
        return map;
    }
}
