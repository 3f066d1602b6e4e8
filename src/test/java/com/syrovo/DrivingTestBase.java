package com.syrovo;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syrovo.activity.HomeActivity;
import com.syrovo.dialog.RequestDialog;
import com.syrovo.service.PushMessagingService;
import com.syrovo.utils.Constant;
import com.syrovo.utils.DataToPref;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/**
 * Signs a driver up through the stand-in server, opens HomeActivity as the app does and gives the
 * rider side, location fixes, pushes and dialogs to the driving tests.
 */
public abstract class DrivingTestBase extends AppTestBase {
    /** Pickup and drop-off of the rides, 1 km apart. */
    static final double PICK_LAT = 15.3500, PICK_LNG = 44.2000, DROP_LAT = 15.3590, DROP_LNG = 44.2000;

    private int riders;

    @Before
    public void resetDriving() throws Exception {
        HomeActivity.openNotification = false;
        HomeActivity.setNotificationHandler(null);
        HomeActivity.currentLatLng = null;
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.music),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        driver = signUp("777123456");
        storeDriver(driver);
        DataToPref.setSharedPreferanceData(app, "stored_user", Constant.ISLOGIN, "true");
    }

    /** The request dialog's countdown thread would end with the app's process; here it is stopped. */
    private void stopCountdown() {
        if (RequestDialog.getInstance().timer != null) {
            RequestDialog.getInstance().timer.cancel();
        }
    }

    @After
    public void closeDriving() {
        stopCountdown();
        HomeActivity.openNotification = false;
        HomeActivity.setNotificationHandler(null);
    }

    @Override
    protected void closeHome() {
        stopCountdown();
        super.closeHome();
    }

    /** A driver signed up with the code the server sent to the phone; answers the driver's data. */
    protected JsonObject signUp(String phone) throws Exception {
        return post("driver/signup", "fname", "Ali", "lname", "Saleh", "phone", phone, "country_code", "+967",
                "password", "secret1", "otp", codeSentTo(phone)).getAsJsonObject("data");
    }

    protected void storeDriver(JsonObject data) {
        DataToPref.setSharedPreferanceData(app, "stored_user", "data", data.toString());
    }

    /** The driver goes online on the server (as an earlier session left it). */
    protected void onlineOnServer() throws Exception {
        driver = post("driver/service", "driver_id", driverId(), "status", "1").getAsJsonObject("data");
        storeDriver(driver);
    }

    /** A ride offered to the online driver, moved on the server to the given state; answers its id. */
    protected String rideAt(String state) throws Exception {
        onlineOnServer();
        String id = requestRide("cash");
        String[] steps = {"Waiting", "driver/accept", "Assigned", "driver/arrived", "Arrived", "driver/pickup", "Processing", "driver/dropoff", "Completed"};
        for (int i = 0; !steps[i].equals(state); i += 2) {
            post(steps[i + 1], "driver_id", driverId(), "order_id", id, "distance", "1.0");
        }
        return id;
    }

    /** A rider (a new one each time) asks for a ride from the pickup to the drop-off; answers the order id. */
    protected String requestRide(String payment) throws Exception {
        return post("rider/request", "fname", "Mona", "lname", "Omar", "phone", "71100011" + riders++, "country_code", "+967",
                "pickup_latitude", "" + PICK_LAT, "pickup_longitude", "" + PICK_LNG, "pickup_address", "Tahrir Square",
                "dropoff_latitude", "" + DROP_LAT, "dropoff_longitude", "" + DROP_LNG, "dropoff_address", "Old City Gate",
                "payment_type", payment).getAsJsonObject("data").get("id").getAsString();
    }

    /** A rider asks for a cash ride and the offer reaches the driver by push; answers the order id. */
    protected String offeredRide() throws Exception {
        String id = requestRide("cash");
        deliverPush("find_drivers");
        return id;
    }

    /** The server's view of an order. */
    protected JsonObject order(String id) throws Exception {
        return post("driver/order", "id", id).getAsJsonObject("data");
    }

    /** A GPS fix through the platform LocationManager, 5 s after the previous one. */
    protected void fix(double lat, double lng) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(TimeUnit.MILLISECONDS.toNanos(SystemClock.elapsedRealtime()));
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        idleMainLooper();
    }

    /** Hands the newest push the server sent to this driver with the flag to the messaging service. */
    protected void deliverPush(String flag) throws Exception {
        JsonArray outbox = get("outbox").getAsJsonArray();
        for (int i = outbox.size() - 1; i >= 0; i--) {
            JsonObject entry = outbox.get(i).getAsJsonObject();
            JsonObject data = entry.has("data") ? entry.getAsJsonObject("data") : null;
            if ("push".equals(entry.get("type").getAsString()) && driverId().equals(entry.get("to").getAsString())
                    && flag.equals(data.get("flag").getAsString())) {
                Map<String, String> map = new HashMap<>();
                for (Map.Entry<String, JsonElement> e : data.entrySet()) {
                    map.put(e.getKey(), e.getValue().getAsString());
                }
                deliverPush(map);
                return;
            }
        }
        throw new AssertionError("no " + flag + " push in " + outbox);
    }

    protected void deliverPush(Map<String, String> data) {
        Robolectric.setupService(PushMessagingService.class)
                .onMessageReceived(new RemoteMessage.Builder(driverId()).setData(data).build());
        idleMainLooper();
    }

    /** The map a screen's map fragment gave it. */
    protected GoogleMap mapOf(Fragment screen) {
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) screen.getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map[0] = googleMap;
            }
        });
        idleMainLooper();
        return map[0];
    }

    /** A form POST with the driver's token (empty before sign-in). */
    protected JsonObject post(String path, String... keysAndValues) throws Exception {
        return postAs(token(), path, keysAndValues);
    }
}
