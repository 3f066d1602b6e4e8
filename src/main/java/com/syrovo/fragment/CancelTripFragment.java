/*
 * Ride cancellation for the driver: a reason must be chosen from the radio group, then the cancel
 * call carries the stored driver's id, the stored order's id, the fixed user type "driver" and the
 * reason's text. Driver and order are both read from preferences once the activity exists, and a
 * missing one makes submit do nothing. A 200 reply returns to the home screen through the home
 * navigator; 400 or 404 show the server's message.
 */
package com.syrovo.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.syrovo.R;
import com.syrovo.dao.CommonImplementation;
import com.syrovo.dialog.AlertUtils;
import com.syrovo.interfaces.OnTaskComplete;
import com.syrovo.pojo.DriverData;
import com.syrovo.pojo.GenericResponse;
import com.syrovo.pojo.orderdatapojo.OrderDataHeader;
import com.syrovo.utils.Constant;
import com.syrovo.utils.DataToPref;
import com.syrovo.utils.DebugLog;
import com.syrovo.utils.ParsingHelper;
import com.syrovo.utils.SnackBarAlert;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Response;

/**
 * Opened from the start-trip screen after the wait at the pickup: the driver picks a reason and
 * cancels the ride, then goes home.
 */
public class CancelTripFragment extends BaseFragment implements View.OnClickListener {

    private ImageView imageViewBack;
    private TextView toolBarTitle;
    private RadioGroup radioGroupReason;
    private Button btnCancelRide;
    private DriverData user;
    /**
     * Parsed from the "order" preference; its data holds the id of the ride being cancelled.
     */
    private OrderDataHeader orderDataHeader;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cancel_trip, container, false);
        imageViewBack = view.findViewById(R.id.imageViewBack);
        toolBarTitle = view.findViewById(R.id.toolBarTitle);
        radioGroupReason = view.findViewById(R.id.radioGroupReason);
        btnCancelRide = view.findViewById(R.id.btn_cancelRide);
        toolBarTitle.setText(R.string.scr_cancel_trip_title);
        imageViewBack.setOnClickListener(this);
        btnCancelRide.setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both reads happen once per activity creation; a preference that does not parse leaves
        // its field null, which wsCallCancelOrder() checks.
        user = ParsingHelper.getInstance().driverDataPArsing(DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "stored_user", "data"));
        orderDataHeader = ParsingHelper.getInstance().orderDataParsing(DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "order", "order_data"));
    }

    @Override
    public void drawerLock() {
        // Passes true, where the about screen passes false.
        homeNavigator.drawerLock(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageViewBack:
                getActivity().onBackPressed();
                break;
            case R.id.btn_cancelRide:
                if (validation()) {
                    wsCallCancelOrder();
                } else {
                    // Constant.ERROR_MESSAGE holds the text validation() set for the missing
                    // reason.
                    SnackBarAlert.createSnackBarErrorMessage(getView(), Constant.ERROR_MESSAGE, getActivity());
                }
                break;
        }
    }

    public boolean validation() {
        // RadioGroup reports -1 when no button is checked.
        if (radioGroupReason.getCheckedRadioButtonId() == -1) {
            Constant.ERROR_MESSAGE = getResources().getString(R.string.scr_cancel_trip_reason_validation);
            return false;
        }
        return true;
    }

    /**
     * The keys of RideDetailFragment's cancel plus the chosen reason; 200 goes home, 400/404 show
     * the server's message.
     */
    public void wsCallCancelOrder() {
        // Without the driver or the order there are no ids to send, so the click returns with no
        // request and no progress dialog.
        if (user == null || orderDataHeader == null || orderDataHeader.getData() == null) {
            return;
        }
        AlertUtils.dismissDialog();
        AlertUtils.showCustomProgressDialog(getContext());
        // The map is built at call time from the current selection and stored ids, with the
        // driver's token as the second argument.
        CommonImplementation.getInstance().doCancelOrder(setCancelOrderData(), user.getToken(), new OnTaskComplete() {
            @Override
            public void onSuccess(Response response, boolean isSuccess) {
                AlertUtils.dismissDialog();
                try {
                    String data = response.body().string();
                    DebugLog.e("cancel order response " + data + response.code());
                    // Other statuses are logged only, and a network failure just removes the
                    // progress dialog.
                    if (response.code() == 200) {
                        homeNavigator.openHomeFragment();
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

    public HashMap<String, String> setCancelOrderData() {
        HashMap<String, String> data = new HashMap<>();
        // "id" is the driver's own id; the order's id goes under "order_id".
        data.put("id", user.getId());
        data.put("order_id", orderDataHeader.getData().getId());
        data.put("user_type", "driver");
        // validation() has ensured a checked button, so the lookup finds it; the reason sent is
        // the button's label exactly as displayed.
        RadioButton reason = radioGroupReason.findViewById(radioGroupReason.getCheckedRadioButtonId());
        data.put("reason", reason.getText().toString());
        return data;
    }
}
