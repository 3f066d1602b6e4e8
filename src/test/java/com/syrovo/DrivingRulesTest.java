/*
 * Exercises the driver app's decision points under Robolectric against the server. Each test uses
 * the DrivingTestBase helpers to put orders and drivers into a given state on the server, opens
 * HomeActivity, and drives it with clicks and delivered pushes. It then checks both the server's
 * record (order status, driver_id, is_service, wallet) and what the app shows (top fragment,
 * snackbar, alert, online switch). The app and the test share HomeActivity's static fields and
 * SharedPreferences, so several tests write preferences directly to reach states that a real clock
 * or session would produce.
 */
package com.syrovo;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Switch;

import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.syrovo.activity.HomeActivity;
import com.syrovo.dialog.MapTypeSelectionDialog;
import com.syrovo.dialog.RequestDialog;
import com.syrovo.fragment.CancelTripFragment;
import com.syrovo.fragment.FeedBackFragment;
import com.syrovo.fragment.HomeFragment;
import com.syrovo.fragment.InvoiceFragment;
import com.syrovo.fragment.RideDetailFragment;
import com.syrovo.receiver.LocationUpdatesReceiver;
import com.syrovo.service.PushMessagingService;
import com.syrovo.utils.Constant;
import com.syrovo.utils.DataToPref;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/**
 * The rules, branches and error paths the driving jobs rest on.
 */
public class DrivingRulesTest extends DrivingTestBase {

    @Test
    public void requestIsDeclinedByRejectOrCountdownAndClosedWhenCancelled() throws Exception {
        // The order is already Waiting for this driver when Home opens, so the request dialog is
        // up without a push; rejecting clears the order's driver_id on the server and records
        // DECLINED=yes in STATUSTRACKER.
        String first = rideAt("Waiting");
        openHome();
        click(RequestDialog.getInstance().getView().findViewById(R.id.imgReject));
        assertEquals("", order(first).get("driver_id").getAsString());
        assertEquals("yes", app.getSharedPreferences("STATUSTRACKER", Context.MODE_PRIVATE).getString("DECLINED", ""));
        assertTrue(top() instanceof HomeFragment);

        String second = offeredRide();
        RequestDialog request = RequestDialog.getInstance();
        setField(request, "progress", 30); // the countdown's last second: its next tick shows 30 and declines
        // Polls at most 100 times with 50 ms sleeps, about 5 s, because the countdown ticks on its
        // Timer thread and the dialog only closes once the main looper is idled here.
        for (int i = 0; i < 100 && request.isVisible(); i++) {
            Thread.sleep(50);
            idleMainLooper();
        }
        assertFalse(request.isVisible());
        assertEquals("", order(second).get("driver_id").getAsString());

        String third = offeredRide();
        // The rider cancels before the driver answers, so accepting the stale offer must close the
        // dialog and leave the order Cancelled instead of assigning it.
        post("rider/cancel", "order_id", third);
        click(RequestDialog.getInstance().getView().findViewById(R.id.imgAccept));
        assertFalse(RequestDialog.getInstance().isVisible());
        assertEquals("Cancelled", order(third).get("status").getAsString());
    }

    @Test
    public void aDeclinedOrderMovingOnKeepsTheDriverOnlineOtherwiseOffline() throws Exception {
        onlineOnServer();
        // A second online driver gives the server another candidate, so a rejected order moves to
        // that driver rather than staying unassigned.
        JsonObject other = signUp("777999888");
        postAs(other.get("token").getAsString(), "driver/service", "driver_id", other.get("id").getAsString(), "status", "1");
        openHome();
        fix(PICK_LAT, PICK_LNG); // nearest to the pickup
        String id = offeredRide();
        click(RequestDialog.getInstance().getView().findViewById(R.id.imgReject));
        assertEquals(other.get("id").getAsString(), order(id).get("driver_id").getAsString());

        deliverPush("find_drivers"); // the same offer arriving late: the order is another driver's now
        assertEquals("1", serverDriver().get("is_service").getAsString());
        assertTrue(((Switch) home.findViewById(R.id.swithchOnOff)).isChecked());
        assertEquals("no", app.getSharedPreferences("STATUSTRACKER", Context.MODE_PRIVATE).getString("DECLINED", ""));

        deliverPush("find_drivers"); // without a decline of its own the driver is set offline
        assertEquals("0", serverDriver().get("is_service").getAsString());
        assertFalse(((Switch) home.findViewById(R.id.swithchOnOff)).isChecked());
    }

    @Test
    public void pickupCancelNeedsConfirmationAndArrivalErrorsShow() throws Exception {
        String first = rideAt("Assigned");
        openHome();
        // The first cancel tap only asks; the negative button must leave the order Assigned, and
        // only agreeing cancels it and returns to Home.
        click(R.id.btn_cancelRide);
        assertEquals(app.getString(R.string.cancelation_confirm_msg), alertMessage());
        click(latestAlert().getButton(android.content.DialogInterface.BUTTON_NEGATIVE));
        assertEquals("Assigned", order(first).get("status").getAsString());
        click(R.id.btn_cancelRide);
        agree();
        assertEquals("Cancelled", order(first).get("status").getAsString());
        assertTrue(top() instanceof HomeFragment);

        // Home is reopened so the second order loads fresh; the rider then cancels behind the
        // app's back, and Arrived shows the server's refusal while the pickup screen stays.
        closeHome();
        String second = rideAt("Assigned");
        openHome();
        post("rider/cancel", "order_id", second);
        click(R.id.btn_Arrived);
        assertEquals("Order already cancelled", snackbar());
        assertTrue(top() instanceof RideDetailFragment);
    }

    @Test
    public void cancelAfterEightMinutesAtThePickupNeedsAReason() throws Exception {
        String id = rideAt("Assigned");
        openHome();
        click(R.id.btn_Arrived);
        // the arrival kept by the pickup screen, set back nine minutes (the wall clock can't be moved here)
        DataToPref.setSharedPreferanceData(app, "storearivetime", "storearivetimeData", "" + (System.currentTimeMillis() - 9 * 60000));
        // With the arrival nine minutes back, past the eight-minute limit, cancel opens the reason
        // screen instead of the confirmation alert; submitting there without a reason is refused.
        click(R.id.btn_cancelRide);
        assertTrue(top() instanceof CancelTripFragment);
        click(R.id.btn_cancelRide);
        assertEquals(app.getString(R.string.scr_cancel_trip_reason_validation), snackbar());
        click(R.id.rbReasonNoShow);
        click(R.id.btn_cancelRide);
        JsonObject cancelled = order(id);
        assertEquals("Cancelled", cancelled.get("status").getAsString());
        // The text of the chosen no-show reason is what the server stores as cancel_reason.
        assertEquals(app.getString(R.string.scr_cancel_reason_no_show), cancelled.get("cancel_reason").getAsString());
        assertTrue(top() instanceof HomeFragment);
    }

    @Test
    public void invoiceChecksTheAmountReceivedAndFeedbackNeedsAStar() throws Exception {
        // Redeems a 5.00 scratch card that the admin endpoint creates, so the driver's wallet can
        // cover the change owed to the rider.
        post("driver/add_money", "driver_id", driverId(), "coupon_card",
                post("admin/scratchcard", "amount", "5").get("number").getAsString());
        String id = rideAt("Completed"); // fare 7.50
        openHome();
        EditText received = top().getView().findViewById(R.id.et_amt_received);
        // Pairs of an entered amount and the string resource expected in the snackbar: empty is
        // refused outright, 7 is below the 7.50 fare, and 13 leaves 5.50 change, more than the
        // 5.00 wallet.
        String[][] refused = {{"", "enter_received_amount"}, {"7", "raid_cost_validation"}, {"13", "insufficient_balance"}};
        for (String[] amount : refused) {
            received.setText(amount[0]);
            click(R.id.btnOk);
            // The resource name is the assertion message, so a failure tells which amount broke.
            assertEquals(amount[1], app.getString(app.getResources().getIdentifier(amount[1], "string", app.getPackageName())), snackbar());
            assertTrue(top() instanceof InvoiceFragment);
        }
        received.setText("12"); // 4.50 change, out of the 5.00 wallet
        click(R.id.btnOk);
        assertEquals("1", order(id).get("driver_end_trip").getAsString());
        // 5.00 in the wallet minus 4.50 change leaves 0.50.
        assertEquals("0.50", serverDriver().get("wallet").getAsString());

        assertTrue(top() instanceof FeedBackFragment);
        // Submitting feedback with no star chosen is refused and the feedback screen stays.
        click(R.id.btn_submit);
        assertEquals(app.getString(R.string.scr_feedback_rating_validation), snackbar());
        assertTrue(top() instanceof FeedBackFragment);
    }

    @Test
    public void otherPushesAndPushesWhileAway() throws Exception {
        onlineOnServer();
        openHome();
        String id = requestRide("cash");
        // With the driver online, a payment push for a just-requested order leaves the request
        // dialog showing; rejecting it clears the screen for the alerts checked next.
        deliverPush(push("payment", id, ""));
        assertTrue(RequestDialog.getInstance().isVisible());
        click(RequestDialog.getInstance().getView().findViewById(R.id.imgReject));

        deliverPush(push("Driver Notification", "", "Please update the app"));
        assertEquals("Please update the app", alertMessage());

        // While paused, a push becomes a system notification and sets
        // HomeActivity.openNotification; resuming must show the message as an alert, clear the
        // notification and reset the flag.
        controller.pause();
        deliverPush(push("settlement", "", "Your wallet has been settled"));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());
        assertTrue(HomeActivity.openNotification);
        controller.resume();
        idleMainLooper();
        assertEquals("Your wallet has been settled", alertMessage());
        assertEquals(0, shadowOf(notifications).size());
        assertFalse(HomeActivity.openNotification);

        // no message to handle, handed over from another thread as the messaging service does
        Thread service = new Thread(() -> home.manageNotifications(null));
        // join waits for the thread, then idling the main looper runs whatever it posted; the test
        // passes as long as nothing throws.
        service.start();
        service.join();
        idleMainLooper();
    }

    @Test
    public void reopeningFollowsTheServersStateAndTheTripStartsAtTheLastPlace() throws Exception {
        fix(15.3473, 44.2010); // the phone's last known place, kept by the home screen when it connects
        onlineOnServer();
        storeDriver(serverDriverWith("is_service", "0")); // this phone last saw the driver offline
        openHome();
        // The switch follows the server's is_service of 1, not the stored copy's 0.
        assertTrue(((Switch) home.findViewById(R.id.swithchOnOff)).isChecked());

        rideAt("Processing");
        closeHome();
        // the app starts again with no place known yet: the trip screen starts at the place kept
        HomeActivity.currentLatLng = null;
        // Clearing the platform's last GPS fix too leaves the app no current position from either
        // source.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        openHome();
        // The trip screen's map camera must centre on the place kept from the first fix, to within
        // 1e-9 degrees.
        LatLng target = mapOf(top()).getCameraPosition().target;
        assertEquals(15.3473, target.latitude, 1e-9);
        assertEquals(44.2010, target.longitude, 1e-9);
    }

    /**
     * Builds a push's data map as the messaging service receives it, with empty strings for the
     * keys a flag doesn't use.
     */
    private Map<String, String> push(String flag, String orderId, String message) {
        Map<String, String> data = new HashMap<>();
        data.put("flag", flag);
        data.put("order_id", orderId);
        data.put("message", message);
        return data;
    }

    /**
     * The server's driver record with one property overwritten, so a stale local copy can be
     * stored.
     */
    private JsonObject serverDriverWith(String key, String value) throws Exception {
        JsonObject data = serverDriver();
        data.addProperty(key, value);
        return data;
    }

    /**
     * getDeclaredField searches only the object's own class, so the field must be declared there,
     * not in a superclass.
     */
    private void setField(Object owner, String name, Object value) throws Exception {
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, value);
    }

    @Test
    public void closingTheAppKeepsThePositionUpdatesOnlyWhileOnline() throws Exception {
        openHome();
        // The first click takes the driver online; a fix after closing still reaches the server,
        // whose answer replaces the stored driver with the 20.00 wallet.
        click(home.findViewById(R.id.swithchOnOff));
        closeHome();
        post("driver/add_money", "driver_id", driverId(), "coupon_card",
                post("admin/scratchcard", "amount", "20").get("number").getAsString());
        fix(15.3473, 44.2000);
        // the server's answer to the fix brings the new wallet
        assertTrue(DataToPref.getSharedPreferanceData(app, "stored_user", "data").contains("\"wallet\":\"20.00\""));

        openHome();
        // The second click takes the driver offline, so a fix after closing leaves
        // HomeActivity.currentLatLng at the earlier 15.3473.
        click(home.findViewById(R.id.swithchOnOff));
        closeHome();
        fix(15.3480, 44.2000);
        assertEquals(15.3473, HomeActivity.currentLatLng.latitude, 1e-9);
    }

    @Test
    public void theRequestCountdownEndsWithItsDialog() throws Exception {
        onlineOnServer();
        openHome();
        String id = offeredRide();
        // The countdown Timer is kept before the dialog closes, so its cancellation can be checked
        // afterwards.
        Timer countdown = RequestDialog.getInstance().timer;
        post("rider/cancel", "order_id", id);
        click(RequestDialog.getInstance().getView().findViewById(R.id.imgReject)); // "Order already cancelled"
        assertFalse(RequestDialog.getInstance().isVisible());
        assertTrue(cancelled(countdown));

        offeredRide();
        Thread.sleep(1100); // a tick waits in the main thread's queue as the driver leaves the app
        // Closing must leave the queued tick harmless; the test passes if nothing throws.
        closeHome();
    }

    /**
     * A Timer that has been cancelled refuses new tasks with IllegalStateException, so scheduling
     * an empty task tells whether cancel() was called; on a live timer the empty task just runs.
     */
    private static boolean cancelled(Timer timer) {
        try {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                }
            }, 0);
            return false;
        } catch (IllegalStateException e) {
            return true;
        }
    }

    @Test
    public void refusedOrFailedRequestsAreNotSentOverAndOver() throws Exception {
        openHome();
        Switch online = (Switch) home.findViewById(R.id.swithchOnOff);
        post("driver/logout", "driver_id", driverId()); // signed out on another phone: the server refuses this one
        // The server refuses the signed-out driver; settles() must then find the main queue empty
        // within 100 tasks, so the refused call is not repeated endlessly.
        online.performClick();
        assertTrue(settles());
        assertEquals("Your session has expired; please log in again", snackbar());

        // Port 1 on the loopback address refuses connections, so every request fails at once.
        Constant.BASE_URL = "http://127.0.0.1:1/"; // no server answers
        online.performClick();
        assertTrue(settles());
        // A find_drivers push whose lookup can't reach the server must also settle instead of
        // retrying forever.
        Robolectric.setupService(PushMessagingService.class)
                .onMessageReceived(new RemoteMessage.Builder(driverId()).setData(push("find_drivers", "1", "")).build());
        assertTrue(settles());
    }

    /** Runs the main thread's due work, 100 tasks at most; answers whether it all ran. */
    private static boolean settles() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The cap of 100 stops a task that keeps reposting itself; the loop then ends with work
        // still queued, and the method answers false.
        for (int i = 0; i < 100 && !looper.isIdle(); i++) {
            looper.runOneTask();
        }
        return looper.isIdle();
    }

    @Test
    public void aPositionAnsweredAfterSigningOutStoresNoDriver() throws Exception {
        onlineOnServer();
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(PICK_LAT);
        location.setLongitude(PICK_LNG);
        // The receiver sends this fix to the server; the stored driver is cleared before the main
        // looper handles the answer, which must not write the driver back.
        new LocationUpdatesReceiver().onReceive(app, new Intent(LocationUpdatesReceiver.ACTION_PROCESS_UPDATES)
                .putExtra(LocationResult.EXTRA_LOCATION_RESULT, LocationResult.create(Collections.singletonList(location))));
        DataToPref.setSharedPreferanceData(app, "stored_user", "data", ""); // signed out before the answer is handled
        idleMainLooper();
        assertEquals("", DataToPref.getSharedPreferanceData(app, "stored_user", "data"));
    }

    @Test
    public void theMapTypeChoiceRestoredAfterTurningThePhoneCloses() throws Exception {
        openHome();
        // Opens the map type dialog; recreate() rebuilds the activity as a rotation does, and the
        // restored dialog found by its class-name tag must still close on OK.
        click(home.findViewById(R.id.imageViewMapType));
        controller.recreate();
        home = controller.get();
        idleMainLooper();
        android.app.DialogFragment restored = (android.app.DialogFragment) home.getFragmentManager()
                .findFragmentByTag(MapTypeSelectionDialog.class.getName());
        click(restored.getView().findViewById(R.id.btnOk));
        assertFalse(restored.isAdded());
    }
}
