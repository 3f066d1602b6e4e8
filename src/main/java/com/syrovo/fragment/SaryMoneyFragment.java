/*
 * Loads the cached driver record once the activity is ready, shows its wallet balance at once and
 * asks the server for fresh driver details. A tap on the add-money button checks that the card
 * number field has text, then sends it as a coupon. On a 200 reply, both requests parse the
 * answer, write it back to shared preferences and show it as the new balance. A progress dialog
 * opens before each request and closes in both callbacks. The callbacks return early once
 * onDestroyView has reset the views.
 */
package com.syrovo.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.syrovo.pojo.DriverDataHeader;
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
 * Wallet screen. It shows the driver's balance and redeems a scratch-card coupon into it. Both
 * server calls rewrite the cached "stored_user" record with the user data they return, while the
 * screen still shows.
 */
public class SaryMoneyFragment extends BaseFragment {

    @InjectView(R.id.menu)
    ImageView menu;
    @InjectView(R.id.toolBarTitle)
    CustomTextView toolBarTitle;
    @InjectView(R.id.textviewSaryMoney)
    CustomTextView textviewSaryMoney;
    @InjectView(R.id.btn_addMoney)
    CustomButton btnAddMoney;
    @InjectView(R.id.et_cardNumber)
    CustomEditText etCardNumber;
    @InjectView(R.id.line)
    ImageView line;
    /**
     * Driver record read from preferences in onActivityCreated. It supplies the id and token for
     * every request, and it is not replaced when a server reply stores newer data.
     */
    private DriverData user;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sary_money, container, false);
        // Binding has to come before the title is set, because toolBarTitle is null until inject
        // runs.
        ButterKnife.inject(this, view);
        toolBarTitle.setText(R.string.sary_money);
        homeNavigator.closeDrawerWhenOpenNewFragment();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reads the "data" entry of "stored_user", the same entry both success callbacks
        // overwrite, so a reopened screen starts from the last balance the server sent.
        user = ParsingHelper.getInstance().driverDataPArsing(
                DataToPref.getSharedPreferanceData(
                        getActivity().getApplicationContext(), "stored_user",
                        "data"));
        // If parsing yields null, no request goes out and the balance keeps whatever text the
        // layout holds.
        if (user != null) {
            wsCallGetDriverDetails();
            // The request is asynchronous, so the cached balance shows first, for example "YER
            // 500", and a 200 reply replaces it later.
            textviewSaryMoney.setText("YER " + user.getWallet());
        }
    }


    @Override
    public void drawerLock() {
        homeNavigator.drawerLock(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields. A reply that arrives after this finds getView() returning null
        // and stops before touching them.
        ButterKnife.reset(this);
    }

    @OnClick({R.id.menu, R.id.btn_addMoney})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.menu:
                homeNavigator.openDrawer();
                break;
            case R.id.btn_addMoney:
                // validation writes Constant.ERROR_MESSAGE before it returns false, so the
                // snackbar below shows the text it just set.
                if (validation()) {
                    wsCallAddSaryMoney();
                } else {
                    SnackBarAlert.createSnackBarErrorMessage(getView(), Constant.ERROR_MESSAGE,
                            getActivity());
                }
                break;
        }
    }

    public boolean validation() {
        // The keyboard closes on every tap, whether or not the check passes.
        homeNavigator.closeKeyboard(getActivity());
        if (checkEditTextEmpty(etCardNumber)) {
            // The message goes into a shared static field, not the return value, and onViewClicked
            // reads it from there.
            Constant.ERROR_MESSAGE=getString(R.string.please_enter_scratch_card_number);
            return false;
        }
        return true;
    }


    public void wsCallAddSaryMoney() {
        AlertUtils.showCustomProgressDialog(getActivity());
        // Takes the token, and through setMoneyData the driver id, from the user loaded in
        // onActivityCreated.
        CommonImplementation.getInstance().doAddSaryMoney(setMoneyData(), user.getToken(), new OnTaskComplete() {

            @Override
            public void onSuccess(Response response, boolean isProduction) {
                AlertUtils.dismissDialog();
                // The driver may have left the screen before the answer came; its views are gone then.
                if (getView() == null) return;
                try {
                    // An OkHttp body can be read only once, so the string is kept and used for
                    // both the log and the parsing.
                    String responseStringData = response.body().string();
                    DebugLog.e("data is======>" + responseStringData + response.code());
                    if (response.code() == 200) {
                        // The card number is cleared only on success, so a rejected code stays in
                        // the field to be corrected.
                        etCardNumber.setText("");
                        DriverDataHeader dataHeader = ParsingHelper.getInstance().driverDataHeaderParsig(responseStringData);
                        if (dataHeader != null) {
                            DataToPref.setSharedPreferanceData(
                                    getActivity().getApplicationContext(), "stored_user", "data",
                                    ParsingHelper.getInstance().convertUserDataPojoToString(dataHeader.getUserData()));
                            textviewSaryMoney.setText("YER " + dataHeader.getUserData().getWallet());
                        }
                        SnackBarAlert.createSnackBarErrorMessage(getView(), getString(R.string.coupon_added), getActivity());
                    } else if (response.code() == 400) {
                        ParsingHelper.getInstance().genericResponseParsing(responseStringData);
                        SnackBarAlert.createSnackBarErrorMessage(getView(), getString(R.string.coupon_invalid), getActivity());
                    } else if (response.code() == 404) {
                        ParsingHelper.getInstance().genericResponseParsing(responseStringData);
                        SnackBarAlert.createSnackBarErrorMessage(getView(), getString(R.string.coupon_invalid), getActivity());
                    }
                } catch (IOException e) {
                    // A failure to read the body is only logged, and the user sees no message.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                // On a network failure the dialog just closes, with no message shown.
                AlertUtils.dismissDialog();
            }
        });

    }

    public HashMap<String, String> setMoneyData() {
        HashMap<String, String> param = new HashMap<>();
        param.put("driver_id", user.getId());
        // The coupon is sent exactly as typed, with no trimming.
        param.put("coupon_card", etCardNumber.getText().toString());
        return param;
    }

    public void wsCallGetDriverDetails() {
        if (user != null) {
            // Closes any dialog still open from an earlier call before opening the one for this
            // request.
            AlertUtils.dismissDialog();
            AlertUtils.showCustomProgressDialog(getContext());
            CommonImplementation.getInstance().doGetDriverDetails(setDriverData(), user.getToken(), new OnTaskComplete() {
                @Override
                public void onSuccess(Response response, boolean isProduction) {
                    AlertUtils.dismissDialog();
                    // The driver may have left the screen before the answer came; its views are gone then.
                    if (getView() == null) return;
                    try {
                        String responseData = response.body().string();
                        DebugLog.e("trip data" + responseData);
                        // A 200 reply updates the cache and balance the same way the coupon path
                        // does, but it shows no snackbar and leaves the card field alone.
                        if (response.code() == 200) {
                            DriverDataHeader dataHeader = ParsingHelper.getInstance().driverDataHeaderParsig(responseData);
                            if (dataHeader != null) {
                                DataToPref.setSharedPreferanceData(
                                        getActivity().getApplicationContext(), "stored_user", "data",
                                        ParsingHelper.getInstance().convertUserDataPojoToString(dataHeader.getUserData()));
                                textviewSaryMoney.setText("YER " + dataHeader.getUserData().getWallet());
                            }
                        } else if (response.code() == 400) {
                            GenericResponse genericResponse = ParsingHelper.getInstance().genericResponseParsing(responseData);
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
    }

    public HashMap<String, String> setDriverData() {
        HashMap<String, String> param = new HashMap<>();
        // driver_id is the only parameter. The token goes separately as the second argument of
        // doGetDriverDetails.
        param.put("driver_id", user.getId());
        return param;
    }
}
