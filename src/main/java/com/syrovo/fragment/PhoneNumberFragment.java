/*
 * Collects the sign-up phone number. onActivityCreated fills the country spinner from a bundled
 * JSON asset and keeps a parallel list of bare codes, so a spinner position maps straight to a
 * code. A tap on next runs validation, which checks the typed number and the selection and
 * normalises them into phoneNumber and countryCode; on failure it leaves its text in
 * Constant.ERROR_MESSAGE for onClick. wsCallSendOtp then sends those two fields. On 200 it stores
 * them under the keys the code screen reads, clears any stored driver and opens the code screen;
 * 400 and 404 show the server message here.
 */
package com.syrovo.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.syrovo.R;
import com.syrovo.dao.CommonImplementation;
import com.syrovo.dialog.AlertUtils;
import com.syrovo.interfaces.OnTaskComplete;
import com.syrovo.pojo.GenericResponse;
import com.syrovo.utils.Constant;
import com.syrovo.utils.DataToPref;
import com.syrovo.utils.DebugLog;
import com.syrovo.utils.ParsingHelper;
import com.syrovo.utils.SnackBarAlert;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import okhttp3.Response;

/**
 * Sign-up step one: country code and phone number. The server sends a code to the phone, and the
 * number is kept for the code and sign-up screens.
 */
public class PhoneNumberFragment extends BaseFragment implements View.OnClickListener {

    private ImageView imageViewBack;
    private TextView toolBarTitle;
    private Spinner spinnerCountryCode;
    private EditText etPhoneNumber;
    private Button btnNext;
    /**
     * Codes such as "+967", in the order of the spinner entries.
     */
    private final List<String> countryCodes = new ArrayList<>();
    /**
     * Set only by a passing validation, as digits without leading zeros, e.g. "0712" becomes
     * "712".
     */
    private String phoneNumber;
    /**
     * Bare code taken from countryCodes at the selected spinner position, set by validation.
     */
    private String countryCode;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_phone_number, container, false);
        imageViewBack = view.findViewById(R.id.imageViewBack);
        toolBarTitle = view.findViewById(R.id.toolBarTitle);
        spinnerCountryCode = view.findViewById(R.id.spinnerCountryCode);
        etPhoneNumber = view.findViewById(R.id.et_phonenumber);
        btnNext = view.findViewById(R.id.btn_next);
        toolBarTitle.setText(R.string.scr_phone_number_title);
        // The back arrow and the next button both go to onClick, which tells them apart by view
        // id.
        imageViewBack.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // On API levels above 9, permitAll lifts every StrictMode thread-policy check on the
        // calling thread, which here is the main thread, before the asset is read.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        setCountryCodes();
    }

    @Override
    public void drawerLock() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageViewBack:
                getActivity().onBackPressed();
                break;
            case R.id.btn_next:
                if (validation()) {
                    wsCallSendOtp();
                } else {
                    SnackBarAlert.createSnackBarErrorMessage(getView(), Constant.ERROR_MESSAGE, getActivity());
                }
                break;
        }
    }

    /**
     * Fills the spinner from assets/country.json ({"countries":[{"code","name"}]}) as
     * "code - name".
     */
    private void setCountryCodes() {
        List<String> entries = new ArrayList<>();
        // Cleared first, so a repeated call starts from an empty list instead of appending a
        // second copy.
        countryCodes.clear();
        try {
            InputStream inputStream = getActivity().getAssets().open("country.json");
            // The buffer is sized by available(), filled by one read, then decoded as UTF-8.
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            JSONArray countries = new JSONObject(new String(buffer, "UTF-8")).getJSONArray("countries");
            for (int i = 0; i < countries.length(); i++) {
                JSONObject country = countries.getJSONObject(i);
                // The code and its display entry are added in the same iteration, so both lists
                // keep the same order.
                countryCodes.add(country.getString("code"));
                entries.add(country.getString("code") + " - " + country.getString("name"));
            }
        } catch (IOException | JSONException e) {
            // On a missing asset or bad JSON, the error is only logged and the spinner gets the
            // entries read before it, possibly none. Validation then refuses to continue if no
            // codes exist.
            DebugLog.e("country list " + e);
        }
        // Built even when entries is empty, so the spinner always has an adapter.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, entries);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerCountryCode.setAdapter(adapter);
    }

    /**
     * The number must be digits only; it is sent without leading zeros, as login sends it.
     */
    public boolean validation() {
        // The keyboard is closed on every tap, whether or not the checks pass.
        authenticationNavigator.closeKeyboard(getActivity());
        String phone = etPhoneNumber.getText().toString().trim();
        // The trimmed text is checked, so a field holding only spaces counts as empty.
        if (phone.isEmpty()) {
            Constant.ERROR_MESSAGE = getResources().getString(R.string.signup_fragment_enter_phone);
            return false;
        } else if (!Pattern.matches("^[0-9]+$", phone) || new BigInteger(phone).signum() == 0) {
            Constant.ERROR_MESSAGE = getResources().getString(R.string.scr_phone_number_valid_validation);
            return false;
        } else if (countryCodes.isEmpty() || spinnerCountryCode.getSelectedItemPosition() < 0) {
            Constant.ERROR_MESSAGE = getResources().getString(R.string.scr_phone_number_country_code_validation);
            return false;
        }
        // BigInteger drops leading zeros and accepts numbers longer than a long can hold, e.g.
        // "00712" becomes "712".
        phoneNumber = "" + new BigInteger(phone);
        // The selected position indexes the parallel list, giving the bare code without the " -
        // name" part.
        countryCode = countryCodes.get(spinnerCountryCode.getSelectedItemPosition());
        return true;
    }

    /**
     * Asks the server to send a code to the number. On 200 the number is kept for the next screens
     * and the code screen opens.
     */
    public void wsCallSendOtp() {
        AlertUtils.dismissDialog();
        AlertUtils.showCustomProgressDialog(getContext());
        // Sent with an empty string in the token argument.
        CommonImplementation.getInstance().doSendOtp(setSendOtpData(), "", new OnTaskComplete() {
            @Override
            public void onSuccess(Response response, boolean isSuccess) {
                AlertUtils.dismissDialog();
                try {
                    // The body is read once into a string, as OkHttp allows, then used for the log
                    // line and for parsing.
                    String data = response.body().string();
                    DebugLog.e("send otp response " + data + response.code());
                    if (response.code() == 200) {
                        // Stored under the keys that NewOtpFragment reads in its sign-up case.
                        DataToPref.setSharedPreferanceData(getActivity().getApplicationContext(), "phonenumber", "phonenumberData", phoneNumber);
                        DataToPref.setSharedPreferanceData(getActivity().getApplicationContext(), "storedcountrycode", "storedcountrycodeData", countryCode);
                        // A driver left by an earlier login attempt would make the code screen
                        // treat this as the login case.
                        DataToPref.setSharedPreferanceData(getActivity().getApplicationContext(), "stored_user", "data", "");
                        GenericResponse genericResponse = ParsingHelper.getInstance().genericResponseParsing(data);
                        // Opening a screen dismisses the snackbar, so the message is shown after
                        // it, on the activity's container.
                        authenticationNavigator.openOtpFragment();
                        if (genericResponse != null) {
                            SnackBarAlert.createSnackBarErrorMessage(getActivity().findViewById(R.id.placeHolder), genericResponse.getMessage(), getActivity());
                        }
                    } else if (response.code() == 400 || response.code() == 404) {
                        // For 400 and 404 the driver stays here to change the number; other codes
                        // only close the dialog.
                        GenericResponse genericResponse = ParsingHelper.getInstance().genericResponseParsing(data);
                        SnackBarAlert.createSnackBarErrorMessage(getView(), genericResponse.getMessage(), getActivity());
                    }
                } catch (IOException e) {
                    // An unreadable body is only logged; the dialog is already closed.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                // A network failure only closes the progress dialog.
                AlertUtils.dismissDialog();
            }
        });
    }

    public HashMap<String, String> setSendOtpData() {
        HashMap<String, String> map = new HashMap<>();
        // Both values come from validation, which runs before each send, so they match the number
        // last submitted.
        map.put("phone", phoneNumber);
        map.put("country_code", countryCode);
        return map;
    }
}
