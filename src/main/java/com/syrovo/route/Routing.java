/*
 * Builds a request from the first and last given points plus the travel mode and sends it through
 * CommonImplementation.doGetRoute. It then parses the JSON answer into a Route and hands it, with
 * a ready PolylineOptions, to every registered listener. Listeners are called in registration
 * order: first a start, then a success or a failure.
 */
package com.syrovo.route;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syrovo.dao.CommonImplementation;
import com.syrovo.interfaces.OnTaskComplete;
import com.syrovo.utils.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

/**
 * Asks the ride service's server for the driving route between the first and the last point and
 * reports it to the registered listeners, on the calling thread.
 */
public class Routing {

    public enum TravelMode {
        DRIVING("driving");

        private final String value;

        TravelMode(String value) {
            this.value = value;
        }
    }

    private final TravelMode travelMode;
    /**
     * Null listeners are skipped when registering. Nothing removes a listener, so each one is
     * called again on every later execute of the same Routing.
     */
    private final List<RoutingListener> listeners = new ArrayList<>();

    public Routing(TravelMode travelMode) {
        this.travelMode = travelMode;
    }

    public void registerListener(RoutingListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * Routes from points[0] to points[points.length - 1]; fewer than two points is a failure.
     */
    public void execute(LatLng... points) {
        // The start fires before the points are checked, so listeners see a start even for a
        // request that fails at once.
        for (RoutingListener listener : listeners) {
            listener.onRoutingStart();
        }
        if (points == null || points.length < 2 || points[0] == null || points[points.length - 1] == null) {
            failed();
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // Each point is sent as "lat,lng" using Java's default double text; for example, 12.5 and
        // 77.25 become "12.5,77.25". Any points between the first and the last are ignored.
        params.put("origin", points[0].latitude + "," + points[0].longitude);
        params.put("destination", points[points.length - 1].latitude + "," + points[points.length - 1].longitude);
        params.put("mode", travelMode.value);
        CommonImplementation.getInstance().doGetRoute(params, null, new OnTaskComplete() {
            @Override
            public void onSuccess(Response response, boolean isJSONObject) {
                Route route = null;
                try {
                    // The body is read whatever the status, but only a 200 answer is parsed. Any
                    // other code leaves route null, which ends in onRoutingFailure.
                    String body = response.body().string();
                    if (response.code() == 200) {
                        route = parse(body);
                    }
                } catch (Exception e) {
                    // Any read or parse error, such as a missing key or a non-numeric value, is
                    // logged and turned into a failure instead of reaching the listeners.
                    DebugLog.e("route: " + e);
                }
                if (route == null) {
                    failed();
                    return;
                }
                // All listeners share this one PolylineOptions object, so a change made by one
                // listener is seen by the listeners after it.
                PolylineOptions polylineOptions = new PolylineOptions().addAll(route.getPoints());
                for (RoutingListener listener : listeners) {
                    listener.onRoutingSuccess(polylineOptions, route);
                }
            }

            @Override
            public void onFailure() {
                failed();
            }
        });
    }

    private void failed() {
        for (RoutingListener listener : listeners) {
            listener.onRoutingFailure();
        }
    }

    /**
     * Reads {"points":[{"lat","lng"}...], "distance", "distance_text", "duration", "duration_text"}.
     */
    private static Route parse(String body) {
        JsonObject json = JsonParser.parseString(body).getAsJsonObject();
        List<LatLng> points = new ArrayList<>();
        JsonArray array = json.getAsJsonArray("points");
        for (JsonElement element : array) {
            JsonObject point = element.getAsJsonObject();
            points.add(new LatLng(point.get("lat").getAsDouble(), point.get("lng").getAsDouble()));
        }
        // A path of fewer than two points cannot form a line, so it counts as no route. For
        // example, a body with one point yields null and a failure.
        if (points.size() < 2) {
            return null;
        }
        return new Route(points, json.get("distance").getAsInt(), json.get("distance_text").getAsString(),
                json.get("duration").getAsInt(), json.get("duration_text").getAsString());
    }
}
