/*
 * Shows an incoming ride request to the driver, plays a looping sound, and declines the request on
 * the driver's behalf after about thirty seconds. When the activity is ready, it parses the stored
 * driver and order, fills the views from the order, and starts a Timer whose ticks update the
 * progress bar on the UI thread. Accept and reject send driver_id and order_id through
 * CommonImplementation. A 200 reply closes the dialog and moves homeNavigator on; a 400 reply
 * either closes it or shows the server's message.
 */
package com.syrovo.dialog;

import android.app.FragmentManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syrovo.R;
import com.syrovo.customfontclass.CustomTextView;
import com.syrovo.dao.CommonImplementation;
import com.syrovo.interfaces.OnTaskComplete;
import com.syrovo.pojo.DriverData;
import com.syrovo.pojo.GenericResponse;
import com.syrovo.pojo.orderdatapojo.OrderDataHeader;
import com.syrovo.utils.CustomDialogAgree;
import com.syrovo.utils.DataToPref;
import com.syrovo.utils.DebugLog;
import com.syrovo.utils.ParsingHelper;
import com.syrovo.utils.SnackBarAlert;

import java.io.IOException;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Response;

/**
 * Dialog for accepting the request from user
 */

public class RequestDialog extends BaseDialog {

    /**
     * One shared dialog object; fields such as user, orderDataHeader and progress carry over from
     * one showing to the next.
     */
    private static RequestDialog requestDialog = new RequestDialog();
    /**
     * Replaced by timer() at each start; accept, a 200 decline reply, onDismiss and onDestroyView
     * cancel it.
     */
    public Timer timer;
    @InjectView(R.id.progressBar)
    ProgressBar progressBar;
    @InjectView(R.id.textViewMinute)
    CustomTextView textViewMinute;
    @InjectView(R.id.txtPickupAddress)
    CustomTextView txtPickupAddress;
    @InjectView(R.id.txtDropoffAddress)
    CustomTextView txtDropoffAddress;
    @InjectView(R.id.tvUserName)
    CustomTextView tvUserName;
    @InjectView(R.id.tvDistanceKm)
    CustomTextView tvDistanceKm;
    @InjectView(R.id.tvDistanceTime)
    CustomTextView tvDistanceTime;
    @InjectView(R.id.tvCost)
    CustomTextView tvCost;
    @InjectView(R.id.tvPaymentType)
    CustomTextView tvPaymentType;
    @InjectView(R.id.imgAccept)
    ImageView imgAccept;
    @InjectView(R.id.imgReject)
    ImageView imgReject;
    @InjectView(R.id.tvCarType)
    CustomTextView tvCarType;
    /**
     * Seconds elapsed in the countdown, shown on the bar and in textViewMinute; each timer() start
     * resets it to 0.
     */
    private int progress = 0;
    private DriverData user;
    /**
     * Serves as both the bar's maximum and the tick at which the request is declined
     * automatically.
     */
    private final int pBarMax = 30;
    /**
     * Static, so every instance shares one player; stopMusic sets it back to null.
     */
    private static MediaPlayer mp;
    private OrderDataHeader orderDataHeader;

    public static RequestDialog getInstance() {
        return requestDialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.ultimate_request_dialog, container, false);
        // FILL_HORIZONTAL lets the window grow to the full width of its container.
        getDialog().getWindow().getAttributes().gravity = Gravity.FILL_HORIZONTAL;
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back press and outside touches cannot close the dialog; it ends through accept, reject,
        // the countdown or onDismiss.
        setCancelable(false);
        ButterKnife.inject(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both the stored driver and the stored order must be non-empty for either to be parsed.
        // Otherwise user and orderDataHeader keep what the shared instance already held, which is
        // null on its first showing.
        if (!DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "stored_user", "data").equalsIgnoreCase("")) {
            if (!DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "order", "order_data").equalsIgnoreCase("")) {
                user = ParsingHelper.getInstance().driverDataPArsing(DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "stored_user", "data"));
                orderDataHeader = ParsingHelper.getInstance().orderDataParsing(DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "order", "order_data"));
            }
        }
        // Stopping first keeps a single looping player, since the next create replaces the static
        // reference and an old player left running could no longer be stopped through it.
        stopMusic();
        playMusics();
        if (orderDataHeader != null) {

            txtPickupAddress.setText(orderDataHeader.getData().getPickupAddress());
            txtDropoffAddress.setText(orderDataHeader.getData().getDropoffAddress());
            tvUserName.setText(orderDataHeader.getData().getUserData().getFname() + " " + orderDataHeader.getData().getUserData().getLname());
            tvCost.setText("YER " + orderDataHeader.getData().getTotAmount());
            tvDistanceTime.setText(orderDataHeader.getData().getTotTime() + " Min");
            tvDistanceKm.setText(orderDataHeader.getData().getDistance() + " Km");
            // Payment type is matched without regard to case: "cash" and "wallet" each get their
            // own label, and every other value gets the third.
            if (orderDataHeader.getData().getPaymentType().equalsIgnoreCase("cash")) {
                tvPaymentType.setText("نقدا");
            } else if (orderDataHeader.getData().getPaymentType().equalsIgnoreCase("wallet")) {
                tvPaymentType.setText("المحفظة");
            } else {
                tvPaymentType.setText("تأشيرة");
            }
            tvCarType.setText(orderDataHeader.getData().getCarData().getCarType());
        }
        // The maximum is set before the first tick, so progress 30 fills the bar.
        progressBar.setMax(pBarMax);
        timer();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bound views become null after reset, and the tick's progressBar check relies on
        // that.
        ButterKnife.reset(this);
        stopMusic();
        // The countdown ends with the dialog, however it was closed.
        if (timer != null) {
            timer.cancel();
        }
    }

    void timer() {
        try {
            timer = new Timer();
            if (timer != null) {
                progress = 0;
                CustomDialogAgree.onDissmiss();
                // Ticks start at once and repeat every 1000 ms. The tick at 0 s shows 0 and the
                // one at k s shows k. The tick at 30 s cancels the timer and calls
                // callDeclineRequest, so an unanswered request is declined about thirty seconds
                // after it appears.
                timer.scheduleAtFixedRate(new TimerTask() {
                    public void run() {
                        // Timer runs its task on its own background thread; with no activity to
                        // post to, the tick is skipped.
                        if (getActivity() == null) return;
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A tick posted just before the dialog closed finds its views gone.
                                if (progressBar == null) return;
                                progressBar.setProgress(progress);
                                textViewMinute.setText("" + progress);

                                if (progress == pBarMax) {
                                    timer.cancel();
                                    callDeclineRequest();
                                }
                                progress++;
                            }
                        });
                    }
                }, 0, 1000);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // A fragment already added under this tag blocks the show, so repeated calls with the same
        // tag show one dialog.
        if (manager.findFragmentByTag(tag) == null) {
            super.show(manager, tag);
        }
    }

    @OnClick({R.id.imgAccept, R.id.imgReject})
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.imgAccept:
                callAcceptOrder();
                break;
            case R.id.imgReject:
                callDeclineRequest();
                break;
        }
    }

    public void callAcceptOrder() {
        // Without a parsed driver there is no token or id to send, so the tap does nothing.
        if (user == null) return;
        // Cancelling before the request keeps the countdown from firing a decline while the accept
        // is in flight.
        timer.cancel();
        stopMusic();
        AlertUtils.dismissDialog();
        AlertUtils.showCustomProgressDialog(getActivity());
        CommonImplementation.getInstance().doAcceptOrder(setAcceptOrderData(), user.getToken(), new OnTaskComplete() {

            @Override
            public void onSuccess(Response response, boolean status) {
                // The progress dialog shown before the call is dismissed first in both callbacks.
                AlertUtils.dismissDialog();
                String data;
                try {
                    data = response.body().string();
                    // Only 200 and 400 are handled; any other code just ends the progress dialog
                    // and leaves this dialog open.
                    if (response.code() == 200) {
                        DebugLog.e("Accept data" + data);
                        progress = 0;
                        timer.cancel();
                        getDialog().dismiss();
                        homeNavigator.openRideDetailFragment();

                    } else if (response.code() == 400) {
                        GenericResponse genericResponse = ParsingHelper.getInstance().genericResponseParsing(data);
                        // These two messages mean the order can no longer be taken, so the dialog
                        // closes without a message. Any other 400 message is shown in a snackbar,
                        // and the dialog stays open.
                        if (genericResponse.getMessage().equalsIgnoreCase("This order is not assigned to you")) {
                            getDialog().dismiss();
                        } else if (genericResponse.getMessage().equalsIgnoreCase("Order already cancelled")) {
                            getDialog().dismiss();
                        } else {
                            SnackBarAlert.createSnackBarErrorMessage(getView(), genericResponse.getMessage(), getActivity());
                        }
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


    /**
     * Accept and decline both use this. It reads the driver id from user and the order id from
     * orderDataHeader, so both must be set.
     */
    public HashMap<String, String> setAcceptOrderData() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("driver_id", user.getId());
        params.put("order_id", orderDataHeader.getData().getId());
        return params;

    }
    // method for declining the request from cab


    public void callDeclineRequest() {
        // Reached both from the reject button and from the countdown reaching pBarMax. The timer
        // is cancelled after a 200 reply or when the dialog closes.
        if (user == null) return;
        // The sound stops at once, before any reply, whether or not the decline succeeds.
        stopMusic();
        AlertUtils.dismissDialog();
        AlertUtils.showCustomProgressDialog(getActivity());
        CommonImplementation.getInstance().doDeclineRequest(setAcceptOrderData(), user.getToken(), new OnTaskComplete() {

            @Override
            public void onSuccess(Response response, boolean status) {
                AlertUtils.dismissDialog();
                String data;
                try {
                    data = response.body().string();
                    DebugLog.e("decline data" + data);
                    if (response.code() == 200) {
                        progress = 0;
                        timer.cancel();
                        // commit writes the DECLINED flag synchronously, before the dialog closes
                        // and the home fragment opens.
                        getActivity().getSharedPreferences("STATUSTRACKER", Context.MODE_PRIVATE).edit().putString("DECLINED", "yes").commit();
                        getDialog().dismiss();
                        homeNavigator.openHomeFragment();

                    } else if (response.code() == 400) {
                        // Same 400 handling as in callAcceptOrder.
                        GenericResponse genericResponse = ParsingHelper.getInstance().genericResponseParsing(data);
                        if (genericResponse.getMessage().equalsIgnoreCase("This order is not assigned to you")) {
                            getDialog().dismiss();
                        } else if (genericResponse.getMessage().equalsIgnoreCase("Order already cancelled")) {
                            getDialog().dismiss();
                        } else {
                            SnackBarAlert.createSnackBarErrorMessage(getView(), genericResponse.getMessage(), getActivity());
                        }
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

    public void playMusics() {
        try {
            // Loops the raw music resource from its start; only IllegalStateException is caught
            // here.
            mp = MediaPlayer.create(getActivity(), R.raw.music);
            mp.setLooping(true);
            mp.seekTo(0);
            mp.start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }

    /**
     * Stops and releases the player. Only IllegalStateException from stop is caught. A player that
     * was never created, or was released already, is skipped by the null check.
     */
    public void stopMusic() {
        try {
            if (mp != null) {
                mp.stop();
                mp.release();
                mp = null;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }

    /**
     * Resets progress only while the shared instance is visible, then cancels the countdown, stops
     * the sound and dismisses that instance. Any exception along the way is printed and swallowed.
     */
    public void onDismiss() {

        try {
            if (getInstance() != null) {
                if (getInstance().isVisible()) {
                    progress = 0;
                }
            }
            if (timer != null) {
                timer.cancel();
            }
            stopMusic();
            getInstance().dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
