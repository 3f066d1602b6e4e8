/*
 * Forgot-password dialog: the close icon dismisses it, and submit checks the phone field before
 * posting the number without leading zeros while a progress dialog blocks the screen. The reply
 * decides the rest. A 200 closes the dialog and shows the server's message on the host's
 * placeHolder view, a 400 or 404 puts the message on the phone field, and a network failure only
 * removes the progress dialog.
 */
package com.syrovo.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.syrovo.R;
import com.syrovo.dao.CommonImplementation;
import com.syrovo.interfaces.OnTaskComplete;
import com.syrovo.pojo.GenericResponse;
import com.syrovo.utils.DebugLog;
import com.syrovo.utils.ParsingHelper;
import com.syrovo.utils.SnackBarAlert;

import java.io.IOException;
import java.math.BigInteger;
import java.util.HashMap;
import java.util.regex.Pattern;

import okhttp3.Response;

/**
 * Forgot-password dialog of the login screen: the driver's phone number; the server sends a new
 * password to it.
 */
public class ForgotPasswordDialog extends DialogFragment implements View.OnClickListener {

    private ImageView imgCross;
    private EditText etPhoneNumber;
    private Button btnSubmit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must come before the content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_forgot_password, container, false);
        imgCross = view.findViewById(R.id.img_cross);
        etPhoneNumber = view.findViewById(R.id.et_phonenumber);
        btnSubmit = view.findViewById(R.id.btn_submit);
        imgCross.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Full width, so the phone field is not squeezed.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_cross:
                dismiss();
                break;
            case R.id.btn_submit:
                // The request is sent only when validation passes; otherwise the field already
                // shows its error.
                if (validation()) {
                    wsCallForgotPassword();
                }
                break;
        }
    }

    /**
     * Messages go on the field itself, since a snackbar would sit behind the dialog.
     */
    public boolean validation() {
        String phone = etPhoneNumber.getText().toString().trim();
        // Checks run on the trimmed text, so spaces alone count as empty and surrounding spaces
        // are allowed, while "050 123" fails the digits-only rule.
        if (phone.isEmpty()) {
            etPhoneNumber.setError(getString(R.string.signup_fragment_enter_phone));
            return false;
        } else if (!Pattern.matches("^[0-9]+$", phone)) {
            etPhoneNumber.setError(getString(R.string.scr_phone_number_valid_validation));
            return false;
        }
        return true;
    }

    /**
     * On 200 the dialog closes and the server's message shows on the login screen; a 404 (unknown
     * phone) or 400 message shows on the field.
     */
    public void wsCallForgotPassword() {
        AlertUtils.dismissDialog();
        AlertUtils.showCustomProgressDialog(getActivity());
        // The parameter map is built here from the current field text, which validation has
        // limited to digits.
        CommonImplementation.getInstance().doForgotPassword(setForgotPasswordData(), "", new OnTaskComplete() {
            @Override
            public void onSuccess(Response response, boolean isSuccess) {
                AlertUtils.dismissDialog();
                try {
                    String data = response.body().string();
                    DebugLog.e("forgot password response " + data + response.code());
                    GenericResponse genericResponse = ParsingHelper.getInstance().genericResponseParsing(data);
                    if (response.code() == 200) {
                        // The host is taken before dismiss() so the message can still be placed on
                        // its placeHolder view once the dialog is closed.
                        Activity activity = getActivity();
                        dismiss();
                        if (activity != null && genericResponse != null) {
                            SnackBarAlert.createSnackBarErrorMessage(activity.findViewById(R.id.placeHolder), genericResponse.getMessage(), activity);
                        }
                    } else if ((response.code() == 400 || response.code() == 404) && genericResponse != null) {
                        // Reached only for 400 or 404 with a parsed body; any other status leaves
                        // the dialog open without a message.
                        etPhoneNumber.setError(genericResponse.getMessage());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                // No message on failure, and the dialog stays open so the driver can submit again.
                AlertUtils.dismissDialog();
            }
        });
    }

    /**
     * The phone goes without leading zeros, as the login sends it.
     */
    public HashMap<String, String> setForgotPasswordData() {
        HashMap<String, String> map = new HashMap<>();
        // BigInteger drops leading zeros, so "0501234567" is sent as "501234567"; this relies on
        // validation() having passed, since non-digit text would make the constructor throw.
        map.put("phone", "" + new BigInteger(etPhoneNumber.getText().toString().trim()));
        return map;
    }
}
