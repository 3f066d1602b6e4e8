/*
 * Displays a finished ride's invoice from the fragment arguments and pre-fills the amount received
 * from the rider. When OK is tapped, it checks that amount against the stored order and posts it
 * to the wallet-balance service. onCreateView inflates and binds the layout, and onActivityCreated
 * loads the stored user and order and fills the text views. onClick re-reads both from
 * preferences, checks the entry and calls call_balance_wallet, which builds its request with
 * setWalletBalance and opens the feedback screen on success. Every error path writes its text into
 * the shared Constant.ERROR_MESSAGE before showing it in a snackbar.
 */
package com.syrovo.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.syrovo.pojo.orderdatapojo.OrderDataHeader;
import com.syrovo.utils.Constant;
import com.syrovo.utils.DataToPref;
import com.syrovo.utils.DebugLog;
import com.syrovo.utils.ParsingHelper;
import com.syrovo.utils.SnackBarAlert;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <h1>AdminInvoiceFragment</h1>
 * AdminInvoiceFragment shows the ride invoice and records the amount received from the rider.
 **/

public class AdminInvoiceFragment extends BaseFragment {

    @InjectView(R.id.imageViewBack)
    ImageView imageViewBack;
    @InjectView(R.id.toolBarTitle)
    CustomTextView toolBarTitle;
    @InjectView(R.id.txtPickupAddress)
    CustomTextView txtPickupAddress;
    @InjectView(R.id.txtDropoffAddress)
    CustomTextView txtDropoffAddress;
    @InjectView(R.id.tvDistanceTime)
    CustomTextView tvDistanceTime;
    @InjectView(R.id.tvDistanceKm)
    CustomTextView tvDistanceKm;
    @InjectView(R.id.tvDriverName)
    CustomTextView tvDriverName;
    @InjectView(R.id.tvActualRideCost)
    CustomTextView tvActualRideCost;
    @InjectView(R.id.tvCost)
    CustomTextView tvCost;
    @InjectView(R.id.btnOk)
    CustomButton btnOk;
    @InjectView(R.id.et_amt_received)
    CustomEditText amount_received;
    /**
     * Parsed from the "stored_user" preference; its token authenticates the wallet request, so it
     * must be set before call_balance_wallet runs.
     */
    private DriverData user;
    /**
     * Order total parsed from the stored order on each OK tap; this value, not the displayed
     * argument, is what the received amount is checked against.
     */
    double raid_amount;
    private OrderDataHeader orderDataHeader;

    @InjectView(R.id.tvWaitingTime)
    CustomTextView tvWaitingTime;

    /**
     * Raw strings from the fragment arguments; mTxtTotalAmount must parse as a double or
     * onActivityCreated throws.
     */
    String mTxtPickupAddress, mTextDropOffAddress, mTextTotalTime, mTxtTotalAmount,mTxtTotalFare,mTxtDistance,mTxtName;

    //method to bind UI to component.
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View addFragmentViewObj = inflater.inflate(R.layout.driver_invoice_layout_19_12, container, false);
        ButterKnife.inject(this, addFragmentViewObj);

        // The back arrow is hidden, and onClick has no case for its id, so it triggers nothing.
        imageViewBack.setVisibility(View.INVISIBLE);

        //title
        toolBarTitle.setText(R.string.invoice);

        return addFragmentViewObj;
    }

    //fills the invoice from the stored data and the fragment arguments.
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        // user and orderDataHeader are set here only when both preferences are non-empty;
        // otherwise they keep their previous values, and onClick later shows details_missing
        // instead of submitting.
        if (!DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "stored_user", "data").equalsIgnoreCase("") && !DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "order", "order_data").equalsIgnoreCase("")) {
            user = ParsingHelper.getInstance().driverDataPArsing(DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "stored_user", "data"));
            orderDataHeader = ParsingHelper.getInstance().orderDataParsing(DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "order", "order_data"));
        }

        // getArguments must be non-null; a missing key yields a null string, which the
        // concatenations below print as "null".
        mTxtPickupAddress = getArguments().getString("txtPickupAddress");
        mTextDropOffAddress = getArguments().getString("textDropOffAddress");
        mTextTotalTime = getArguments().getString("textTotalTime");
        mTxtTotalAmount = getArguments().getString("txtTotalAmount");
        mTxtTotalFare = getArguments().getString("txtTotalFare");
        mTxtDistance = getArguments().getString("txtDistance");
        mTxtName = getArguments().getString("txtName");

        Log.d("ADMIN FRAG", "PickupAddress:::" + mTxtPickupAddress + "/nDropOffAddress:::" + mTextDropOffAddress + "/nTotalFare:::" + mTxtTotalFare + "/nTotalTime:::" + mTextTotalTime+ "/nDistance::: " + mTxtDistance + "/nName" + mTxtName +"/nTotal amount::: " + mTxtTotalAmount);

        txtPickupAddress.setText(mTxtPickupAddress);
        txtDropoffAddress.setText(mTextDropOffAddress);
        tvCost.setText("YER "+ mTxtTotalAmount);
        tvDistanceTime.setText(mTextTotalTime + " Min");
        tvDistanceKm.setText(mTxtDistance + " Km");
        tvDriverName.setText(mTxtName);
        tvWaitingTime.setText("0 Min");
        tvActualRideCost.setText("YER "+ mTxtTotalFare);

        // Rounds the total up: for example, "152.4" becomes 153.0, and the field below shows
        // "153". A total that is missing or not numeric throws here.
        String totalamount = Math.ceil(Double.parseDouble(mTxtTotalAmount)) + "";

        // pre-fill the received amount with the rounded-up total as a whole number
        amount_received.setText("" + (int) Double.parseDouble(totalamount));

        // A zero total leaves the field enabled with no prompt; any other total gives the field
        // focus and shows the amount_alert snackbar.
        if (Double.parseDouble(mTxtTotalAmount) == 0){
            amount_received.setEnabled(true);
        } else {
            amount_received.setFocusable(true);
            amount_received.requestFocus();
            Constant.ERROR_MESSAGE = getString(R.string.amount_alert);
            SnackBarAlert.createSnackBarErrorMessage(getView(), Constant.ERROR_MESSAGE, getActivity());
        }

    }

    //mthod to lock drawer
    @Override
    public void drawerLock() {

        homeNavigator.drawerLock(true);
    }



    @Override
    public void onDestroyView() {

        super.onDestroyView();

        // Clears the bound views through the injector's reset, so no view field may be used after
        // this point.
        ButterKnife.reset(this);
    }

    @OnClick({R.id.btnOk, R.id.imageViewBack})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btnOk:

                // Re-reads both preferences on every tap, so validation uses the stored order's
                // total and driver wallet rather than the arguments shown on screen.
                if (!DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "stored_user", "data").equalsIgnoreCase("") && !DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "order", "order_data").equalsIgnoreCase("")) {
                    user = ParsingHelper.getInstance().driverDataPArsing(DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "stored_user", "data"));
                    orderDataHeader = ParsingHelper.getInstance().orderDataParsing(DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "order", "order_data"));
                    raid_amount = Double.parseDouble(orderDataHeader.getData().getTotAmount());
                    // A zero total skips the entry check entirely and sends "0" as the received
                    // amount.
                    if (raid_amount == 0.0) {

                        call_balance_wallet(orderDataHeader.getData().getId(),
                                orderDataHeader.getData().getUserId(),
                                orderDataHeader.getData().getDriverId(),
                                orderDataHeader.getData().getTotAmount(), "0");

                    } else if (!(amount_received.getText().toString().trim().length() == 0)) {

                        // The entered amount must be at least the total, and it must parse as a
                        // double or this line throws.
                        if (!(raid_amount > Double.parseDouble(amount_received.getText().toString().trim()))) {

                            // Change owed to the rider: for example, a total of 152.4 and an entry
                            // of 153 give 0.6.
                            double round = Double.parseDouble(amount_received.getText().toString().trim()) - raid_amount;
                            DebugLog.e("balance" + round);

                            // Change below 1 is accepted outright, so when the argument total and
                            // the stored total are equal, the pre-filled rounded-up amount passes
                            // here.
                            if (round < 1) {

                                call_balance_wallet(orderDataHeader.getData().getId(),
                                        orderDataHeader.getData().getUserId(),
                                        orderDataHeader.getData().getDriverId(),
                                        orderDataHeader.getData().getTotAmount(), amount_received.getText().toString());

                            } else if (Double.parseDouble(amount_received.getText().toString().trim()) < (raid_amount + Double.parseDouble(orderDataHeader.getData().getDriverData().getWallet()))) {

                                // Larger change is accepted only while the entry is below the
                                // total plus the driver's wallet. For example, with a total of
                                // 152.4 and a wallet of 30, entering 175 submits and entering 200
                                // shows insufficient_balance.
                                call_balance_wallet(orderDataHeader.getData().getId(),
                                        orderDataHeader.getData().getUserId(),
                                        orderDataHeader.getData().getDriverId(),
                                        orderDataHeader.getData().getTotAmount(), amount_received.getText().toString());

                            } else {

                                Constant.ERROR_MESSAGE = getString(R.string.insufficient_balance);
                                SnackBarAlert.createSnackBarErrorMessage(getView(), Constant.ERROR_MESSAGE, getActivity());

                            }


                        } else {

                            // Reached when the entry is below the total, for example 150 against
                            // 152.4.
                            Constant.ERROR_MESSAGE = getString(R.string.raid_cost_validation);
                            SnackBarAlert.createSnackBarErrorMessage(getView(), Constant.ERROR_MESSAGE, getActivity());

                        }
                    } else {

                        // Reached when the field is empty or holds only whitespace.
                        Constant.ERROR_MESSAGE = getString(R.string.enter_received_amount);
                        SnackBarAlert.createSnackBarErrorMessage(getView(), Constant.ERROR_MESSAGE, getActivity());
                    }


                } else {
                    Constant.ERROR_MESSAGE = getString(R.string.details_missing);
                    SnackBarAlert.createSnackBarErrorMessage(getView(), Constant.ERROR_MESSAGE, getActivity());
                }

                break;
        }
    }

    /**
     * Dismisses any open dialog before showing the progress dialog so two never stack, then posts
     * the ids, total and received amount with the user's token. Every call site is inside the
     * branch that has just set user from preferences.
     */
    public void call_balance_wallet(String Order_Id, String User_Id, String Driver_Id, String Amount, String Received) {

        AlertUtils.dismissDialog();
        AlertUtils.showCustomProgressDialog(getContext());

        CommonImplementation.getInstance().setWalletBalance(setWalletBalance(Order_Id, User_Id, Driver_Id, Amount, Received), user.getToken(), new OnTaskComplete() {
            @Override
            public void onSuccess(Response response, boolean success) {

                AlertUtils.dismissDialog();

                try {

                    // The body is read once into a string before the status code is checked; an
                    // IOException here is only printed, and the progress dialog is already gone.
                    String dataString = response.body().string();
                    DebugLog.e("data is a" + dataString);

                    // Only 200 and 400 are handled; any other status code shows nothing.
                    if (response.code() == 200) {

                        try {
                            JSONObject jsonObject = new JSONObject(dataString);
                            boolean statuc = jsonObject.getBoolean("status");

                            // The JSON "status" flag decides between opening the feedback screen
                            // and showing amount_transfer_failed; a body without that flag throws
                            // JSONException, which is only printed.
                            if (statuc) {

                                homeNavigator.openFeedBackFragment();

                            } else {

                                Constant.ERROR_MESSAGE = getString(R.string.amount_transfer_failed);
                                SnackBarAlert.createSnackBarErrorMessage(getView(), Constant.ERROR_MESSAGE, getActivity());
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else if (response.code() == 400) {

                        Constant.ERROR_MESSAGE = getString(R.string.amount_transfer_failed);
                        SnackBarAlert.createSnackBarErrorMessage(getView(), Constant.ERROR_MESSAGE, getActivity());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {


                // A failed request only removes the progress dialog and shows no message, leaving
                // the invoice on screen for another attempt.
                AlertUtils.dismissDialog();

            }

        });

    }

    /*
      Builds the request parameters for the wallet balance call
    */
    public HashMap<String, String> setWalletBalance(String Order_Id, String User_Id, String Driver_Id, String Amount, String Received) {
        // Amount is the stored order's total string, and Received is the entry text as typed, or
        // "0" for a zero total.
        HashMap<String, String> hashMap = new HashMap<String, String>();

        hashMap.put("order_id", Order_Id);
        hashMap.put("user_id", User_Id);
        hashMap.put("driver_id", Driver_Id);
        hashMap.put("ride_amount", Amount);
        hashMap.put("received_amount", Received);

        return hashMap;
    }

}
