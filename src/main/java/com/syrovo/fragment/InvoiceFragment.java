/*
 * Shows the driver's invoice for the current ride and records how much cash was received before
 * moving on to feedback. onActivityCreated reads the stored driver and order JSON from shared
 * preferences, fills the address, time, distance, driver and cost views, rounds the total up and
 * prefills the received amount. Tapping OK re-reads both records and checks the entered amount
 * against the fare and the driver's wallet. Only after those checks does it call
 * call_balance_wallet, which posts the map built by setWalletBalance with the driver's token. A
 * 200 response with a true status opens the feedback screen, and other outcomes show a snackbar or
 * only dismiss the progress dialog.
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

public class InvoiceFragment extends BaseFragment {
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

    @InjectView(R.id.tvWaitingTime)
    CustomTextView tvWaitingTime;
    @InjectView(R.id.et_amt_received)
    CustomEditText amount_received;


    /**
     * Parsed from the stored_user preference. Its token authenticates the wallet request, so it
     * must be set before call_balance_wallet runs.
     */
    private DriverData user;
    /**
     * The ride being invoiced, parsed from the order preference. It stays null if either stored
     * entry is empty, and then no view is filled.
     */
    private OrderDataHeader orderDataHeader;

    String mTxtName, mTextTotalTime, mTextDropOffAddress,mTxtDistance,mTxtTotalAmount,mTxtPickupAddress,mTxtTotalFare;
    /**
     * The fare total, parsed in onClick and compared against the entered cash amount.
     */
    double  raid_amount;



    public InvoiceFragment() {
        // Required empty public constructor
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.driver_invoice_layout_19_12, container, false);
        ButterKnife.inject(this, view);

        // INVISIBLE rather than GONE hides the arrow but keeps its space in the toolbar.
        imageViewBack.setVisibility(View.INVISIBLE);
        toolBarTitle.setText(R.string.invoice);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // Both entries must be non-empty. If either is empty, neither record is parsed and the
        // views keep their layout defaults.
        if (!DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "stored_user", "data").equalsIgnoreCase("") &&
                !DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "order", "order_data").equalsIgnoreCase("")) {
            user = ParsingHelper.getInstance().driverDataPArsing(DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "stored_user", "data"));
            orderDataHeader = ParsingHelper.getInstance().orderDataParsing(DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "order", "order_data"));
        }
        if (orderDataHeader != null) {
            txtPickupAddress.setText(orderDataHeader.getData().getPickupAddress());
            txtDropoffAddress.setText(orderDataHeader.getData().getDropoffAddress());
            tvCost.setText("YER " + orderDataHeader.getData().getTotAmount());
            tvDistanceTime.setText(orderDataHeader.getData().getTotTime() + " Min");
            tvDistanceKm.setText(orderDataHeader.getData().getDistance() + " Km");
            tvDriverName.setText(orderDataHeader.getData().getUserData().getFname() + " " + orderDataHeader.getData().getUserData().getLname());
            tvWaitingTime.setText(orderDataHeader.getData().getWaitingTime() + " Min");
            tvActualRideCost.setText("YER " + orderDataHeader.getData().getTotFare());
            // Rounds the total up to a whole number: a stored "12.3" becomes Math.ceil 13.0 and is
            // stored back as "13.0". The cast two lines down then shows "13" in the received
            // field.
            String totAmount = "" + Math.ceil(Double.parseDouble(orderDataHeader.getData().getTotAmount()));
            orderDataHeader.getData().setTotAmount(totAmount);
            amount_received.setText("" + (int) Double.parseDouble(orderDataHeader.getData().getTotAmount()));

            // A zero total leaves the received field editable and showing 0. Otherwise the field
            // takes focus and the amount_alert message is shown.
            if (Double.parseDouble(orderDataHeader.getData().getTotAmount()) == 0){
                amount_received.setEnabled(true);
            }else {
                amount_received.setFocusable(true);
                amount_received.requestFocus();
                // Constant.ERROR_MESSAGE is a shared static slot, written just before each
                // snackbar that displays it.
                Constant.ERROR_MESSAGE = getString(R.string.amount_alert);
                SnackBarAlert.createSnackBarErrorMessage(getView(), Constant.ERROR_MESSAGE, getActivity());

            }

        }
    }
    @Override
    public void drawerLock() {
        homeNavigator.drawerLock(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the inject call in onCreateView and nulls the bound views once the view
        // hierarchy is destroyed.
        ButterKnife.reset(this);
    }

    /**
     * imageViewBack is wired here but has no case in the switch, so a tap on it does nothing.
     */
    @OnClick({R.id.btnOk, R.id.imageViewBack})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnOk:
                // Re-reads both records from preferences rather than using the fields set in
                // onActivityCreated. If either entry is empty, the details_missing message is
                // shown and nothing is sent.
                if (!DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "stored_user", "data").equalsIgnoreCase("") &&
                        !DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "order", "order_data").equalsIgnoreCase("")) {
                    user = ParsingHelper.getInstance().driverDataPArsing(DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "stored_user", "data"));
                    orderDataHeader = ParsingHelper.getInstance().orderDataParsing(DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "order", "order_data"));
                    raid_amount = Double.parseDouble(orderDataHeader.getData().getTotAmount());
                    // A zero fare skips all cash checks and sends "0" as the received amount.
                    if (raid_amount == 0){
                        call_balance_wallet(orderDataHeader.getData().getId(), orderDataHeader.getData().getUserId(),orderDataHeader.getData().getDriverId(), orderDataHeader.getData().getTotAmount(), "0");
                    }else{
                        // Input that is blank after trimming shows the enter_received_amount
                        // message instead of sending.
                        if (amount_received.getText().toString().trim().length() != 0){
                            // Received cash below the fare shows raid_cost_validation; with a fare
                            // of 13, entering 10 stops here.
                            if (raid_amount <= Double.parseDouble(amount_received.getText().toString().trim())) {
                                double balance = Double.parseDouble(amount_received.getText().toString().trim()) - raid_amount;
                                DebugLog.e("balance" + balance);
                                // Change under 1 is sent straight away: a fare of 13 and a
                                // received amount of 13.5 give a balance of 0.5.
                                if (balance < 1) {
                                    call_balance_wallet(orderDataHeader.getData().getId(), orderDataHeader.getData().getUserId(), orderDataHeader.getData().getDriverId(), orderDataHeader.getData().getTotAmount(), amount_received.getText().toString());
                                } else {
                                    // change above the fare has to be covered by the driver's wallet
                                    if (Double.parseDouble(amount_received.getText().toString().trim()) < (raid_amount + Double.parseDouble(orderDataHeader.getData().getDriverData().getWallet()))) {
                                        call_balance_wallet(orderDataHeader.getData().getId(), orderDataHeader.getData().getUserId(), orderDataHeader.getData().getDriverId(), orderDataHeader.getData().getTotAmount(), amount_received.getText().toString());

                                    } else {
                                        // With a fare of 13 and a wallet of "10", any received
                                        // amount of 23 or more lands here, because the check above
                                        // needs it to be strictly below 23. An amount of 20 passes
                                        // and is sent.
                                        Constant.ERROR_MESSAGE = getString(R.string.insufficient_balance);
                                        SnackBarAlert.createSnackBarErrorMessage(getView(), Constant.ERROR_MESSAGE, getActivity());
                                    }
                                }
                            }else {
                                Constant.ERROR_MESSAGE = getString(R.string.raid_cost_validation);
                                SnackBarAlert.createSnackBarErrorMessage(getView(), Constant.ERROR_MESSAGE, getActivity());
                            }
                        }else {
                            Constant.ERROR_MESSAGE = getString(R.string.enter_received_amount);
                            SnackBarAlert.createSnackBarErrorMessage(getView(), Constant.ERROR_MESSAGE, getActivity());
                        }}
                } else {
                    Constant.ERROR_MESSAGE = getString(R.string.details_missing);
                    SnackBarAlert.createSnackBarErrorMessage(getView(), Constant.ERROR_MESSAGE, getActivity());
                }
                break;
        }
    }

    /**
     * Replaces any open dialog with a progress dialog, then posts the five fields with the
     * driver's token. The progress dialog is dismissed on both success and failure.
     */
    public void call_balance_wallet(String order_id, String user_id, String driver_id, String ride_amount, String received_amount) {
        AlertUtils.dismissDialog();
        AlertUtils.showCustomProgressDialog(getContext());
        CommonImplementation.getInstance().setWalletBalance(setWalletBalance(order_id, user_id, driver_id, ride_amount, received_amount), user.getToken(), new OnTaskComplete() {
            @Override
            public void onSuccess(Response response, boolean isSuccess) {
                AlertUtils.dismissDialog();
                try {
                    // OkHttp lets a response body be read only once, so it is captured here for
                    // both logging and parsing.
                    String data = response.body().string();
                    DebugLog.e("data is a" + data);
                    JSONObject object;

                    if (response.code() == 200) {
                        try {
                            object = new JSONObject(data);
                            // Only a true status moves on to feedback, and false shows
                            // amount_transfer_failed. A missing status key ends in the
                            // JSONException catch, which only prints it.
                            if (object.getBoolean("status")) {
                                homeNavigator.openFeedBackFragment();

                            } else {
                                Constant.ERROR_MESSAGE = getString(R.string.amount_transfer_failed);
                                SnackBarAlert.createSnackBarErrorMessage(getView(), Constant.ERROR_MESSAGE, getActivity());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (response.code()==400){
                        Constant.ERROR_MESSAGE = getString(R.string.amount_transfer_failed);
                        SnackBarAlert.createSnackBarErrorMessage(getView(), Constant.ERROR_MESSAGE, getActivity());
                    }



                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure() {
                // A transport failure only clears the progress dialog, leaving the driver on the
                // invoice to tap OK again.
                AlertUtils.dismissDialog();
            }
        });


    }


    /**
     * Builds the form fields that the wallet request sends, one entry per argument under fixed
     * keys. The amounts stay strings, exactly as the caller passed them.
     */
    public HashMap<String, String> setWalletBalance(String order_id, String user_id, String driver_id, String ride_amount, String received_amount) {
        HashMap<String, String> fieldMap = new HashMap<>();
        fieldMap.put("order_id", order_id);
        fieldMap.put("user_id", user_id);
        fieldMap.put("driver_id", driver_id);
        fieldMap.put("ride_amount", ride_amount);
        fieldMap.put("received_amount", received_amount);

        return fieldMap;
    }

}
