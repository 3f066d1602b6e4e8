/*
 * Bank step of sign-up: the driver enters a bank name and account number, submit validates them,
 * and the bank call goes out with the stored driver's id and token under a progress dialog.
 * Validation leaves its message in the shared Constant.ERROR_MESSAGE, which the click handler
 * shows as a snackbar. A 201 reply moves on to document upload through the sign-in host's
 * navigator, 400 or 404 show the server's message, and a failure only removes the progress dialog.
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
import java.util.regex.Pattern;

import okhttp3.Response;

/**
 * Sign-up bank step (after sign-up 201 or login 405): bank name and account number, checked as on
 * the edit-bank screen, then the document upload screen.
 */
public class BankInfoFragment extends BaseFragment implements View.OnClickListener {

    private ImageView imageViewBack;
    private TextView toolBarTitle;
    private EditText etBankName;
    private EditText etAccountNumber;
    private Button btnSubmit;
    /**
     * Read from the "stored_user" preference once the activity exists; null when that data does
     * not parse, which turns submit into a no-op.
     */
    private DriverData user;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bank_info, container, false);
        imageViewBack = view.findViewById(R.id.imageViewBack);
        toolBarTitle = view.findViewById(R.id.toolBarTitle);
        etBankName = view.findViewById(R.id.et_BankName);
        etAccountNumber = view.findViewById(R.id.et_accountNumber);
        btnSubmit = view.findViewById(R.id.btn_submit);
        toolBarTitle.setText(R.string.scr_bank_info_title);
        imageViewBack.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        // Sign-up 201 and login 405 both store the driver, with its id and token, before opening
        // this screen.
        user = ParsingHelper.getInstance().driverDataPArsing(DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "stored_user", "data"));
    }

    /**
     * Left empty: this screen runs under the sign-in host, where homeNavigator is null.
     */
    @Override
    public void drawerLock() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageViewBack:
                getActivity().onBackPressed();
                break;
            case R.id.btn_submit:
                if (validation()) {
                    wsCallBankDetails();
                } else {
                    // Shows the message validation() just stored for the first failing check.
                    SnackBarAlert.createSnackBarErrorMessage(getView(), Constant.ERROR_MESSAGE, getActivity());
                }
                break;
        }
    }

    /**
     * The rules and messages of EditBankDetailsFragment, in the same order.
     */
    public boolean validation() {
        // The keyboard closes before any check, whether or not the input passes.
        authenticationNavigator.closeKeyboard(getActivity());
        // Checks run in order and stop at the first failure, so only one message is shown at a
        // time.
        if (checkEditTextEmpty(etBankName)) {
            Constant.ERROR_MESSAGE = getResources().getString(R.string.bank_name_validation);
            return false;
        } else if (!Pattern.matches("^[\\u0621-\\u064Aa-zA-Z ]+$", etBankName.getText().toString())) {
            // Reached when the untrimmed name has anything besides letters from U+0621 to U+064A,
            // Latin letters and spaces, e.g. "Bank 1" fails on the digit.
            Constant.ERROR_MESSAGE = getResources().getString(R.string.bank_name_valid_validation);
            return false;
        } else if (checkEditTextEmpty(etAccountNumber)) {
            Constant.ERROR_MESSAGE = getResources().getString(R.string.bank_info_fragment_cardnumber);
            return false;
        } else if (etAccountNumber.length() < 15) {
            Constant.ERROR_MESSAGE = getResources().getString(R.string.bank_info_fragment_valid_cardnumber);
            return false;
        }
        return true;
    }

    /**
     * The bank call answers 201 on success (as for EditBankDetailsFragment); the document upload
     * screen comes next.
     */
    public void wsCallBankDetails() {
        // Without a parsed driver there is no id or token, so nothing is sent and no progress
        // dialog is shown.
        if (user == null) {
            return;
        }
        AlertUtils.dismissDialog();
        AlertUtils.showCustomProgressDialog(getContext());
        CommonImplementation.getInstance().doEditBankDetails(setBankData(), user.getToken(), " ", new OnTaskComplete() {
            @Override
            public void onSuccess(Response response, boolean isSuccess) {
                AlertUtils.dismissDialog();
                try {
                    String data = response.body().string();
                    DebugLog.e("bank details response " + data + response.code());
                    // Any status other than 201, 400 or 404 is read and logged but shows nothing.
                    if (response.code() == 201) {
                        authenticationNavigator.openUploadDocumentFragment();
                    } else if (response.code() == 400 || response.code() == 404) {
                        GenericResponse genericResponse = ParsingHelper.getInstance().genericResponseParsing(data);
                        SnackBarAlert.createSnackBarErrorMessage(getView(), genericResponse.getMessage(), getActivity());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                AlertUtils.dismissDialog();
            }
        });
    }

    public HashMap<String, String> setBankData() {
        HashMap<String, String> data = new HashMap<>();
        // user is non-null here, since wsCallBankDetails() returns early otherwise.
        data.put("driver_id", user.getId());
        data.put("bank_name", etBankName.getText().toString());
        // Both fields go as typed, without trimming.
        data.put("account_number", etAccountNumber.getText().toString());
        return data;
    }
}
