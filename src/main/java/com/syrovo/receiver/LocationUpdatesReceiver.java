/*
 * Handles batched fused location results. The first location becomes HomeActivity.currentLatLng
 * and is posted on the EventBus. If the stored driver's service flag is "1", that location is also
 * sent to the server. The reply's driver_wallet value is written back into the stored driver
 * record. The driver record is parsed from preferences on each broadcast into userData, which the
 * request builder shares.
 */
package com.syrovo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.syrovo.activity.HomeActivity;
import com.syrovo.dao.CommonImplementation;
import com.syrovo.interfaces.OnTaskComplete;
import com.syrovo.pojo.DriverData;
import com.syrovo.utils.DataToPref;
import com.syrovo.utils.DebugLog;
import com.syrovo.utils.ParsingHelper;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.iid.FirebaseInstanceId;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationUpdatesReceiver extends BroadcastReceiver {
    Context context;
    private DriverData userData;
    /**
     * The PendingIntent delivering updates must carry this exact action, or onReceive ignores the
     * intent.
     */
    public static final String ACTION_PROCESS_UPDATES =
            "com.google.android.gms.location.sample.backgroundlocationupdates.action" +
                    ".PROCESS_UPDATES";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The context is kept in a field because the asynchronous HTTP callback still needs it
        // after onReceive returns.
        this.context = context;
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_PROCESS_UPDATES.equals(action)) {
                // extractResult returns null when the intent holds no location result, which skips
                // the whole update.
                LocationResult result = LocationResult.extractResult(intent);
                if (result != null) {
                    List<Location> locations = result.getLocations();

                    userData = ParsingHelper.getInstance().driverDataPArsing(DataToPref.getSharedPreferanceData(context, "stored_user", "data"));
                    if(userData != null) {
                        // Only the first location of the batch is used; the rest of the list is
                        // dropped.
                        HomeActivity.currentLatLng = new LatLng(locations.get(0).getLatitude(),
                                locations.get(0).getLongitude());

                        /*publish data*/
                        EventBus.getDefault().post(locations.get(0));

                        // Without braces, this if guards only the server call; the shared
                        // coordinate and the event post happen for every stored driver.
                        if(userData.getIsService().equals("1"))
                        wsCallUpdateLatLng();
                    }

                }
            }
        }
    }

    public void wsCallUpdateLatLng() {

        // This if guards the whole request statement below, so with no driver id nothing is sent.
        if(userData != null && userData.getId() != null)

        CommonImplementation.getInstance().doUpdateDriverLatLng(setUpdateLatLngData(), userData.getToken(), new OnTaskComplete() {
            @Override
            public void onSuccess(Response response, boolean isJSONObject) {
                try {
                    // The body is read once, before the status check, so both branches can use it;
                    // an OkHttp body can be consumed only once.
                    String bodyData = response.body().string();
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        JSONObject jsonObject = new JSONObject(bodyData);
                        // The record is re-read from preferences instead of reusing userData, so
                        // the wallet update applies to whatever record is stored when the reply
                        // arrives.
                        DriverData driverData = ParsingHelper.getInstance().driverDataPArsing(DataToPref.getSharedPreferanceData(context, "stored_user", "data"));
                        // A driver signed out meanwhile stays signed out.
                        if (driverData != null) {
                            driverData.setWallet(jsonObject.optString("driver_wallet"));
                            DataToPref.setSharedPreferanceData(context, "stored_user", "data", ParsingHelper.getInstance().convertUserDataPojoToString(driverData));
                        }
                        DebugLog.e("data is======>" + bodyData + response.code());
                    } else if (response.code() == HttpURLConnection.HTTP_BAD_REQUEST) {
                        ParsingHelper.getInstance().genericResponseParsing(bodyData);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }


    public HashMap<String, String> setUpdateLatLngData() {
        HashMap<String, String> hashMap = new HashMap<>();
        // The map stays empty unless the driver, a current coordinate and a Firebase token are all
        // present; for example, a null token sends an empty form.
        String token = FirebaseInstanceId.getInstance().getToken();
        if (userData != null && HomeActivity.currentLatLng != null && token != null) {
            hashMap.put("driver_id", userData.getId());
            hashMap.put("latitude", String.valueOf(HomeActivity.currentLatLng.latitude));
            hashMap.put("longitude", String.valueOf(HomeActivity.currentLatLng.longitude));
            hashMap.put("device_id", token);
            hashMap.put("device_type", "A");
        }
        return hashMap;
    }
}
