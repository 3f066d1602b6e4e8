/*
 * A non-cancelable dialog acts as a stopwatch whose total carries over between openings. A total
 * saved in shared preferences is shown when the dialog is created, and Start begins a run measured
 * from uptime. A handler runnable then redraws hours, minutes and seconds as the saved total plus
 * the current run. Stop or the close image adds the run to the total, persists it and dismisses
 * the dialog, and a destroyed view saves an unsaved run the same way. The fields timeSwap,
 * startTime and timeInMillies are shared by the runnable and these handlers.
 */
package com.syrovo.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syrovo.R;
import com.syrovo.customfontclass.CustomButton;
import com.syrovo.customfontclass.CustomTextView;
import com.syrovo.utils.DataToPref;
import com.syrovo.utils.DebugLog;

public class WaitingTimeDialog extends BaseDialog {

    @InjectView(R.id.img_cross)
    ImageView imgCross;
    @InjectView(R.id.imgTimer)
    ImageView imgTimer;
    @InjectView(R.id.txtHour)
    CustomTextView txtHour;
    @InjectView(R.id.txtMinute)
    CustomTextView txtMinute;
    @InjectView(R.id.txtSecond)
    CustomTextView txtSecond;
    @InjectView(R.id.linearTimer)
    LinearLayout linearTimer;
    @InjectView(R.id.btn_start)
    CustomButton btnStart;
    @InjectView(R.id.btn_stop)
    CustomButton btnStop;

    /**
     * Length of the current run at its last tick; it is zero before any tick and after each save.
     */
    long timeInMillies = 0L;
    private long startTime = 0L;
    /**
     * timeSwap is the persisted total; finalTime is the total shown on the last tick.
     */
    long timeSwap = 0L, finalTime = 0L;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the dialog, and
     * every timer tick is posted there.
     */
    private Handler myHandler = new Handler();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.waiting_time_dialog, container, false);
        getDialog().getWindow().getAttributes().gravity = Gravity.FILL_HORIZONTAL;
        // Must run before the dialog's content is set, which is why it is requested here before
        // the view is returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);

        ButterKnife.inject(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Restore the previously accumulated waiting time, if any
        if (!DataToPref.getSharedPreferanceData(getActivity(),
                "time_swap", "time_swap_data").equalsIgnoreCase("")) {

            // A stored value that is not a plain number makes parseLong throw here, outside any
            // catch.
            timeSwap = Long.parseLong(DataToPref.getSharedPreferanceData(getActivity(),
                    "time_swap", "time_swap_data"));

            // Example: 3,725,000 ms gives sec 3725, then mins 62 and sec 5, then hours 1 and mins
            // 2, shown as "01", "02", "05".
            int sec = (int) (timeSwap / 1000);
            int mins = sec / 60;
            sec = sec % 60;
            int hours = mins / 60;
            mins = mins % 60;

            // Pads to two digits; 100 hours or more shows three.
            if (hours < 10) {
                txtHour.setText("0" + hours);
            } else {
                txtHour.setText("" + hours);
            }

            if (mins < 10) {
                txtMinute.setText("0" + mins);
            } else {
                txtMinute.setText("" + mins);
            }

            if (sec < 10) {
                txtSecond.setText("0" + sec);
            } else {
                txtSecond.setText("" + sec);
            }
        }
    }

    private Runnable updateTimerMethod = new Runnable() {
        public void run() {
            // uptimeMillis does not advance while the device is in deep sleep, so that time is
            // left out of the run.
            timeInMillies = SystemClock.uptimeMillis() - startTime;
            finalTime = timeSwap + timeInMillies;

            int sec = (int) (finalTime / 1000);
            int mins = sec / 60;
            sec = sec % 60;
            int hours = mins / 60;
            mins = mins % 60;

            try {
                if (hours < 10) {
                    txtHour.setText("0" + hours);
                } else {
                    txtHour.setText("" + hours);
                }

                if (mins < 10) {
                    txtMinute.setText("0" + mins);
                } else {
                    txtMinute.setText("" + mins);
                }

                if (sec < 10) {
                    txtSecond.setText("0" + sec);
                } else {
                    txtSecond.setText("" + sec);
                }

                // A zero delay re-posts at once, so ticks repeat until the runnable is removed; if
                // anything above throws, it is not re-posted and ticking stops.
                myHandler.postDelayed(this, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A view destroyed while the stopwatch runs (as on a rotation) stops it and keeps its time,
        // as stop does.
        myHandler.removeCallbacks(updateTimerMethod);
        // Saves only if a tick has run since the last save; a run started but never ticked adds
        // nothing.
        if (timeInMillies > 0) {
            saveRunningTime();
        }
        ButterKnife.reset(this);
    }

    /**
     * Adds the elapsed time from the last tick to the saved total, persists it, and zeroes the
     * running part so it is not counted twice.
     */
    private void saveRunningTime() {
        // Example: a total of 60000 plus a tick of 5000 stores "65000", and zeroing the run stops
        // a later save from adding it again.
        timeSwap += timeInMillies;
        timeInMillies = 0L;
        DataToPref.setSharedPreferanceData(getActivity(), "time_swap", "time_swap_data", "" + timeSwap);
    }

    @OnClick({R.id.img_cross, R.id.btn_start, R.id.btn_stop})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_start:
                // Disabling Start keeps a second tap from resetting startTime or posting a second
                // runnable; the button stays disabled for the life of this view.
                btnStart.setEnabled(false);
                startTime = SystemClock.uptimeMillis();
                myHandler.postDelayed(updateTimerMethod, 0);
                break;

            case R.id.btn_stop:
            case R.id.img_cross:
                try {
                    if (myHandler != null) {
                        saveRunningTime();
                        DebugLog.e("timeSwap..." + timeSwap);

                        // Saving first and removing the runnable before dismissing leaves
                        // timeInMillies at zero, so onDestroyView does not add the run twice.
                        myHandler.removeCallbacks(updateTimerMethod);
                        getDialog().dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
