/*
 * Runs a driver's ride from going online to the rider's rating through HomeActivity, with the
 * server's rider and admin endpoints placing, cancelling and ending the rides. Each test either
 * leaves a ride in a given status before opening the home screen, or gets a ride offered and
 * pushed while the screen is open, then feeds location fixes, taps views and checks the screen on
 * top, the map, the stored preferences and the order as the server holds it. The orders screen to
 * resume is chosen from the order's server status when the home screen opens, which the resume
 * test walks through status by status. Stopwatch and tap-guard checks move the system clock and
 * run the main looper by hand.
 */
package com.syrovo;

import android.app.DialogFragment;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.syrovo.activity.AuthenticationActivity;
import com.syrovo.database.DBHandler;
import com.syrovo.dialog.MapTypeSelectionDialog;
import com.syrovo.dialog.RequestDialog;
import com.syrovo.fragment.AdminInvoiceFragment;
import com.syrovo.fragment.EndTripFragment;
import com.syrovo.fragment.FeedBackFragment;
import com.syrovo.fragment.HomeFragment;
import com.syrovo.fragment.InvoiceFragment;
import com.syrovo.fragment.NewEndTripFragment;
import com.syrovo.fragment.RideDetailFragment;
import com.syrovo.fragment.StartTripFragment;
import com.syrovo.service.ShowService;
import com.syrovo.utils.Constant;
import com.syrovo.utils.DataToPref;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/**
 * The driving jobs as a driver does them, from the home screen the app opens, against the stand-in
 * server (whose rider side places the rides).
 */
public class DrivingJobsTest extends DrivingTestBase {

    @Test
    public void goOnlineAndOfflineWithFixesAndMapType() throws Exception {
        // Redeems a fresh 50 scratch card from the admin side, so the wallet carries 50.00 when
        // the location answers bring it.
        post("driver/add_money", "driver_id", driverId(), "coupon_card",
                post("admin/scratchcard", "amount", "50").get("number").getAsString());
        openHome();
        Switch online = home.findViewById(R.id.swithchOnOff);
        // Turning the switch on marks the driver as in service on the server and starts
        // ShowService.
        click(online);
        assertEquals("1", serverDriver().get("is_service").getAsString());
        assertEquals(ShowService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        GoogleMap map = mapOf(top());
        fix(15.3473, 44.2000);
        assertEquals(15.3473, map.getMarkers().get(0).getPosition().latitude, 1e-9);
        // the server's answer to the fix carries the wallet, kept with the driver and shown on the next fix
        assertTrue(DataToPref.getSharedPreferanceData(app, "stored_user", "data").contains("\"wallet\":\"50.00\""));
        fix(15.3480, 44.2000);
        // The second fix moves the one car marker instead of adding another.
        assertEquals(1, map.getMarkers().size());
        assertEquals(15.3480, map.getMarkers().get(0).getPosition().latitude, 1e-9);
        assertEquals("50.00", text(top().getView(), R.id.walletAmount));

        click(R.id.imageViewMapType);
        DialogFragment chooser = MapTypeSelectionDialog.getInstance();
        // The third choice in the dialog is the hybrid map type.
        click(chooser.getView().findViewById(R.id.cb3));
        click(chooser.getView().findViewById(R.id.btnOk));
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, map.getMapType());
        click(R.id.imageViewMapType);
        // Reopening the dialog shows the hybrid choice still checked, so the choice is kept
        // between openings.
        assertTrue(((RadioButton) chooser.getView().findViewById(R.id.cb3)).isChecked());
        click(chooser.getView().findViewById(R.id.img_cross));

        click(online);
        assertEquals("0", serverDriver().get("is_service").getAsString());
        // Turning the switch off stops the same service and clears the in-service flag on the
        // server.
        assertEquals(ShowService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void rideRequestShowsTheRideAndAcceptOpensThePickup() throws Exception {
        String id = rideAt("Waiting");
        openHome();
        View request = RequestDialog.getInstance().getView();
        assertEquals("Mona Omar", text(request, R.id.tvUserName));
        assertEquals("Tahrir Square", text(request, R.id.txtPickupAddress));
        assertEquals("Old City Gate", text(request, R.id.txtDropoffAddress));
        // The request dialog shows the order's fare, distance, time and payment type as formatted
        // text.
        assertEquals("YER 8.00", text(request, R.id.tvCost));
        assertEquals("1.00 Km", text(request, R.id.tvDistanceKm));
        assertEquals("2 Min", text(request, R.id.tvDistanceTime));
        assertEquals("نقدا", text(request, R.id.tvPaymentType));
        // The request's countdown bar runs up to 30.
        assertEquals(30, ((ProgressBar) request.findViewById(R.id.progressBar)).getMax());

        click(request.findViewById(R.id.imgAccept));
        assertTrue(top() instanceof RideDetailFragment);
        // Accepting moves the order to Assigned on the server and opens the pickup screen.
        assertEquals("Assigned", order(id).get("status").getAsString());
    }

    @Test
    public void toThePickupRouteEtaAndArrived() throws Exception {
        String id = rideAt("Assigned");
        openHome();
        RideDetailFragment pickup = (RideDetailFragment) top();
        GoogleMap map = mapOf(pickup);
        fix(15.3473, 44.2000);
        // The same route request the screen makes, used to know how many points the drawn line
        // must have.
        JsonObject route = post("route", "origin", "15.3473,44.2", "destination", PICK_LAT + "," + PICK_LNG);
        assertEquals(route.getAsJsonArray("points").size(), map.getPolylines().get(0).getPoints().size());
        // The second marker sits on the pickup point, after the car marker.
        assertEquals(PICK_LAT, map.getMarkers().get(1).getPosition().latitude, 1e-9);
        // The ETA label shows the route's duration text with each space turned into a line break.
        assertEquals(route.get("duration_text").getAsString().replace(" ", "\n"), ((TextView) field(pickup, "textEtA")).getText().toString());
        // on due north, the car slides to the next fix and the camera follows it there
        fix(15.3480, 44.2000);
        // One second of looper time lets the car's slide and the camera's move finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(15.3480, map.getCameraPosition().target.latitude, 1e-9);

        click(R.id.btn_Arrived);
        assertTrue(top() instanceof StartTripFragment);
        // Tapping Arrived sets the server status to Arrived and opens the start-trip screen.
        assertEquals("Arrived", order(id).get("status").getAsString());
    }

    @Test
    public void thePickupScreenWithNoStoredOrderTakesAFixAndACancel() throws Exception {
        onlineOnServer();
        openHome();
        // With no order stored the pickup screen has no pickup point and no rider, and must still
        // take fixes and a cancel.
        home.openRideDetailFragment(); // with no order stored: no pickup and no user
        fix(15.3473, 44.2000);
        fix(15.3480, 44.2000);
        click(R.id.btn_cancelRide);
        agree();
        assertTrue(top() instanceof RideDetailFragment);
    }

    @Test
    public void startTheTripAfterCancelIsRefusedWhileWaiting() throws Exception {
        String id = rideAt("Assigned");
        openHome();
        click(R.id.btn_Arrived);
        click(R.id.btn_cancelRide);
        // Once arrived, the cancel is refused with a message and the screen stays for starting the
        // trip.
        assertEquals(app.getString(R.string.msg_cancel_trip), snackbar());

        click(R.id.btn_StartRide);
        assertTrue(top() instanceof NewEndTripFragment);
        // Starting sets Processing and opens the newer trip screen.
        assertEquals("Processing", order(id).get("status").getAsString());
    }

    @Test
    public void theTripCountsDistanceWaitingAndEnds() throws Exception {
        String id = rideAt("Processing");
        openHome();
        // Each fix is 0.0045 degrees of latitude on from the last, about 500 m, so the two legs
        // from the first fix add up to about 1000 m.
        fix(15.3500, 44.2000);
        fix(15.3545, 44.2000);
        fix(15.3590, 44.2000);
        float metres = Float.parseFloat(DataToPref.getSharedPreferanceData(app, "distance_data", "distance"));
        assertTrue(metres > 800 && metres < 1001); // two 500 m legs, smoothed by the filter
        // the map was ready before the first fix: the fixes bring the car and the route to the drop-off
        List<LatLng> route = mapOf(top()).getPolylines().get(0).getPoints();
        assertEquals(DROP_LAT, route.get(route.size() - 1).latitude, 1e-9);
        try (Cursor track = new DBHandler(app).getTrack()) {
            // The three fixes leave two rows in the stored track.
            assertEquals(2, track.getCount());
        }

        click(R.id.btn_waiting);
        View waiting = ShadowDialog.getLatestDialog().findViewById(R.id.linearTimer).getRootView();
        waiting.findViewById(R.id.btn_start).performClick();
        // Ninety seconds of system clock make the stopwatch read 01:30 once it has ticked.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(90));
        // the stopwatch reposts itself at once, so the looper is run a task at a time until it has ticked
        for (int i = 0; i < 20 && text(waiting, R.id.txtMinute).equals("00"); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals("01", text(waiting, R.id.txtMinute));
        assertEquals("30", text(waiting, R.id.txtSecond));
        click(waiting.findViewById(R.id.btn_stop));
        // Stopping stores the waiting time as 90000 ms, and the reopened dialog shows 01:30 again.
        assertEquals("90000", DataToPref.getSharedPreferanceData(app, "time_swap", "time_swap_data"));
        click(R.id.btn_waiting);
        View again = ShadowDialog.getLatestDialog().findViewById(R.id.linearTimer).getRootView();
        assertEquals("01", text(again, R.id.txtMinute));
        assertEquals("30", text(again, R.id.txtSecond));
        click(again.findViewById(R.id.img_cross));

        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)); // the trip screen ignores taps within a second
        click(R.id.btn_endRide);
        assertEquals(app.getString(R.string.conform_end_trip), alertMessage());
        agree();
        JsonObject ended = order(id);
        assertEquals("Completed", ended.get("status").getAsString());
        // The 90 seconds of waiting reach the server as 2, and the distance is sent in km, the
        // stored metres divided by 1000.
        assertEquals("2", ended.get("waiting_time").getAsString());
        assertEquals(metres / 1000, ended.get("distance").getAsDouble(), 0.01);
        assertTrue(top() instanceof InvoiceFragment);
        // The invoice shows the server's total for the ended order.
        assertEquals("YER " + ended.get("tot_amount").getAsString(), text(top().getView(), R.id.tvCost));
    }

    @Test
    public void theWaitingTimeOutlivesARotation() throws Exception {
        rideAt("Processing");
        openHome();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)); // the trip screen ignores taps within a second
        click(R.id.btn_waiting);
        View waiting = ShadowDialog.getLatestDialog().findViewById(R.id.linearTimer).getRootView();
        waiting.findViewById(R.id.btn_start).performClick();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(90));
        for (int i = 0; i < 20 && text(waiting, R.id.txtMinute).equals("00"); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // Recreating the activity while the stopwatch runs must not lose the 90000 ms already
        // counted.
        controller.recreate(); // the phone is turned while the stopwatch runs
        idleMainLooper();
        assertEquals("90000", DataToPref.getSharedPreferanceData(app, "time_swap", "time_swap_data"));
    }

    @Test
    public void theOlderTripScreenAddsNoDistanceWhileStanding() throws Exception {
        onlineOnServer();
        openHome();
        // The older trip screen is put in place by hand; no order is set up for it.
        home.getSupportFragmentManager().beginTransaction().replace(R.id.placeHolder, new EndTripFragment()).commitNow();
        fix(15.3416, 44.2000);
        fix(15.3416, 44.2000); // standing still: the same point again
        // Two fixes at the same point add no distance, so the stored total stays "0.0".
        assertEquals("0.0", DataToPref.getSharedPreferanceData(app, "distance_data", "distance"));
    }

    @Test
    public void theInvoiceSettlesAndTheRiderIsRated() throws Exception {
        String id = rideAt("Completed");
        openHome();
        assertTrue(top() instanceof InvoiceFragment);
        assertEquals("YER 7.50", text(top().getView(), R.id.tvCost));
        // The invoice shows 7.50 due and fills in 8 as received.
        assertEquals("8", text(top().getView(), R.id.et_amt_received));
        click(R.id.btnOk);
        // Confirming the invoice marks the driver's end of the trip on the server and opens the
        // rider's rating.
        assertEquals("1", order(id).get("driver_end_trip").getAsString());

        assertTrue(top() instanceof FeedBackFragment);
        assertEquals("Mona Omar", text(top().getView(), R.id.txtRiderName));
        ((RatingBar) top().getView().findViewById(R.id.ratingBar)).setRating(4);
        ((EditText) top().getView().findViewById(R.id.et_comment)).setText("Kind rider");
        click(R.id.btn_submit);
        assertTrue(top() instanceof HomeFragment);
        assertEquals("Thank you for your feedback", snackbar());
    }

    @Test
    public void reopeningTheAppResumesTheOrdersScreen() throws Exception {
        String id = rideAt("Waiting");
        openHome();
        assertTrue(RequestDialog.getInstance().isVisible());
        // Pairs of endpoint and the status it sets; pair i/2 goes with screens[i/2], so pickup
        // with Processing expects the newer trip screen.
        String[] next = {"driver/accept", "Assigned", "driver/arrived", "Arrived", "driver/pickup", "Processing", "driver/dropoff", "Completed"};
        Class<?>[] screens = {RideDetailFragment.class, StartTripFragment.class, NewEndTripFragment.class, InvoiceFragment.class};
        for (int i = 0; i < next.length; i += 2) {
            closeHome();
            // The order moves on while the home screen is closed, so only reopening can pick up
            // the new status.
            post(next[i], "driver_id", driverId(), "order_id", id);
            openHome();
            // The status string is used as the assertion's message, naming the step that failed.
            assertEquals(next[i + 1], screens[i / 2], top().getClass());
        }
    }

    @Test
    public void pushesOfferCancelAndEndTheRide() throws Exception {
        onlineOnServer();
        openHome();
        String id = offeredRide();
        click(RequestDialog.getInstance().getView().findViewById(R.id.imgAccept));
        // The rider cancels on the server, and the push below tells the app.
        post("rider/cancel", "order_id", id);
        deliverPush("cancel_order");
        // The cancel push shows its alert over the home screen the app has gone back to.
        assertEquals("The rider has cancelled the ride", alertMessage());
        assertTrue(top() instanceof HomeFragment);
        agree();

        String second = offeredRide();
        click(RequestDialog.getInstance().getView().findViewById(R.id.imgAccept));
        post("driver/arrived", "driver_id", driverId(), "order_id", second);
        post("driver/pickup", "driver_id", driverId(), "order_id", second);
        // the office ends it short of the drop-off: 5.90, below the request's estimate of 8.00
        post("admin/dropoff", "driver_id", driverId(), "order_id", second, "distance", "0.2");
        deliverPush("dropoff");
        assertTrue(top() instanceof AdminInvoiceFragment);
        assertEquals("YER 5.90", text(top().getView(), R.id.tvCost));
        // The wallet before the invoice is settled, to measure the change taken from it.
        double wallet = serverDriver().get("wallet").getAsDouble();
        click(R.id.btnOk); // the 6 shown received: 0.10 change from the driver's wallet
        assertEquals("1", order(second).get("driver_end_trip").getAsString());
        // Settling takes 6.00 minus 5.90, that is 0.10, from the wallet.
        assertEquals(wallet - 0.10, serverDriver().get("wallet").getAsDouble(), 1e-9);
        assertTrue(top() instanceof FeedBackFragment);
    }

    @Test
    public void logOutFromTheDrawer() throws Exception {
        openHome();
        GridView menu = home.findViewById(R.id.navigationListView);
        // Position 7 is below the visible rows, so the grid is scrolled there first.
        menu.setSelection(7); // scrolled to "Log out"
        idleMainLooper();
        // A grid only has child views for its visible rows, so the child index is the position
        // less the first visible one.
        menu.performItemClick(menu.getChildAt(7 - menu.getFirstVisiblePosition()), 7, 7);
        assertEquals(app.getString(R.string.logout_confirmation_message), alertMessage());
        agree();
        // After log-out the server's details call answers with a false status.
        assertFalse(post("driver/details", "driver_id", driverId()).get("status").getAsBoolean());
        assertEquals("", DataToPref.getSharedPreferanceData(app, "stored_user", "data"));
        assertEquals("false", DataToPref.getSharedPreferanceData(app, "stored_user", Constant.ISLOGIN));
        // The stored user is cleared, the login flag is "false", and the authentication activity
        // starts while home finishes.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(AuthenticationActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(home.isFinishing());
    }
}
