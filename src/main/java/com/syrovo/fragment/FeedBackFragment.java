/*
 * Runs the rating screen shown after a finished order: onCreateView builds the view, then
 * onActivityCreated loads the stored driver and order from shared preferences and shows the
 * rider's name. A tap on submit runs validation. On failure, validation leaves its text in the
 * shared Constant.ERROR_MESSAGE for onClick to show. On success, wsCallRateRider sends the map
 * from setRatingData with the driver's token. The server's status code picks the outcome: 200
 * leaves for home, 400 and 404 show the server message here, and other codes only close the
 * progress dialog.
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
import android.widget.RatingBar;
import android.widget.TextView;

import com.syrovo.R;
import com.syrovo.dao.CommonImplementation;
import com.syrovo.dialog.AlertUtils;
import com.syrovo.interfaces.OnTaskComplete;
import com.syrovo.pojo.DriverData;
import com.syrovo.pojo.GenericResponse;
import com.syrovo.pojo.orderdatapojo.OrderDataHeader;
import com.syrovo.pojo.ratingpojo.RatingHeader;
import com.syrovo.utils.Constant;
import com.syrovo.utils.DataToPref;
import com.syrovo.utils.DebugLog;
import com.syrovo.utils.ParsingHelper;
import com.syrovo.utils.SnackBarAlert;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Response;

/**
 * After the invoice: the driver rates the rider with stars and a comment, then goes home. Back is
 * blocked here by HomeActivity.
 */
public class FeedBackFragment extends BaseFragment implements View.OnClickListener {

    private TextView toolBarTitle;
    private TextView txtRiderName;
    private RatingBar ratingBar;
    private EditText etComment;
    private Button btnSubmit;
    /**
     * Driver parsed from "stored_user". Its token goes with the rating request and its id is sent
     * as driver_id; a null here stops the request.
     */
    private DriverData user;
    /**
     * Finished order read from preferences. It supplies order_id, user_id and the rider's name,
     * and a null here or in its data also stops the request.
     */
    private OrderDataHeader orderDataHeader;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback, container, false);
        toolBarTitle = view.findViewById(R.id.toolBarTitle);
        txtRiderName = view.findViewById(R.id.txtRiderName);
        ratingBar = view.findViewById(R.id.ratingBar);
        etComment = view.findViewById(R.id.et_comment);
        btnSubmit = view.findViewById(R.id.btn_submit);
        toolBarTitle.setText(R.string.scr_feedback_title);
        // The fragment handles its own clicks, and onClick tells them apart by view id.
        btnSubmit.setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here rather than in onCreateView because it needs the attached activity's
        // application context.
        user = ParsingHelper.getInstance().driverDataPArsing(DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "stored_user", "data"));
        // The finished order was stored by the drop-off or the order fetch before the invoice.
        orderDataHeader = ParsingHelper.getInstance().orderDataParsing(DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "order", "order_data"));
        // Each level is checked, so a missing order, order data or rider leaves the name field as
        // laid out instead of failing.
        if (orderDataHeader != null && orderDataHeader.getData() != null && orderDataHeader.getData().getUserData() != null) {
            // First and last names are joined by one space, e.g. first "A" and last "B" give "A
            // B".
            txtRiderName.setText(orderDataHeader.getData().getUserData().getFname() + " " + orderDataHeader.getData().getUserData().getLname());
        }
    }

    @Override
    public void drawerLock() {
        // Passes true to lock the home navigation drawer while this screen shows.
        homeNavigator.drawerLock(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                if (validation()) {
                    wsCallRateRider();
                } else {
                    // Shows whatever text validation stored in the shared Constant.ERROR_MESSAGE,
                    // so validation must run first.
                    SnackBarAlert.createSnackBarErrorMessage(getView(), Constant.ERROR_MESSAGE, getActivity());
                }
                break;
        }
    }

    /**
     * At least one star; the comment may be empty.
     */
    public boolean validation() {
        // The keyboard is closed on every submit tap, whether or not the check passes.
        homeNavigator.closeKeyboard(getActivity());
        // A rating of 0, with no stars touched, is below 1 and fails; any value from 1 up passes.
        if (ratingBar.getRating() < 1) {
            Constant.ERROR_MESSAGE = getResources().getString(R.string.scr_feedback_rating_validation);
            return false;
        }
        return true;
    }

    /**
     * On 200 the rating is read back, home opens and the server's message shows.
     */
    public void wsCallRateRider() {
        // Guards setRatingData, which dereferences both objects. When either is missing the tap
        // does nothing, with no dialog and no message.
        if (user == null || orderDataHeader == null || orderDataHeader.getData() == null) {
            return;
        }
        // Any dialog already open is closed before the progress dialog is shown, so only one is on
        // screen.
        AlertUtils.dismissDialog();
        AlertUtils.showCustomProgressDialog(getContext());
        CommonImplementation.getInstance().doRateRider(setRatingData(), user.getToken(), new OnTaskComplete() {
            @Override
            public void onSuccess(Response response, boolean isSuccess) {
                AlertUtils.dismissDialog();
                try {
                    // OkHttp lets a body be read only once, so it is read into a string and reused
                    // for the log line and for parsing.
                    String data = response.body().string();
                    DebugLog.e("rate rider response " + data + response.code());
                    if (response.code() == 200) {
                        RatingHeader ratingHeader = ParsingHelper.getInstance().ratingHeaderParsing(data);
                        // Held in a local before navigating, because once home replaces this
                        // fragment it may be detached, and getActivity() then returns null.
                        Activity activity = getActivity();
                        // Opening home dismisses any snackbar, so the message is shown after it,
                        // on the activity's container.
                        homeNavigator.openHomeFragment();
                        if (ratingHeader != null) {
                            SnackBarAlert.createSnackBarErrorMessage(activity.findViewById(R.id.placeHolder), ratingHeader.getMessage(), activity);
                        }
                    } else if (response.code() == 400 || response.code() == 404) {
                        // For 400 and 404 the driver stays on this screen to try again; any other
                        // code only closes the dialog.
                        GenericResponse genericResponse = ParsingHelper.getInstance().genericResponseParsing(data);
                        SnackBarAlert.createSnackBarErrorMessage(getView(), genericResponse.getMessage(), getActivity());
                    }
                } catch (IOException e) {
                    // A body that can't be read is only logged; the dialog is already closed, so
                    // the screen stays as it was.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                // A network failure only closes the progress dialog; no message is shown.
                AlertUtils.dismissDialog();
            }
        });
    }

    /**
     * Whole stars (the bar steps by one), e.g. "4".
     */
    public HashMap<String, String> setRatingData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("order_id", orderDataHeader.getData().getId());
        map.put("driver_id", user.getId());
        map.put("user_id", orderDataHeader.getData().getUserId());
        // Math.round turns the float into an int before String.valueOf, so 4.0 becomes "4" rather
        // than "4.0", and 3.5 would become "4".
        map.put("rating", String.valueOf(Math.round(ratingBar.getRating())));
        // Trimmed, so a comment of only spaces is sent as the empty string.
        map.put("comment", etComment.getText().toString().trim());
        return map;
    }
}
