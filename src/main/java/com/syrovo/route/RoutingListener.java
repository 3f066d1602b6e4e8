package com.syrovo.route;

import com.google.android.gms.maps.model.PolylineOptions;

/**
 * Receives the outcome of a Routing request: start, failure, or the path with its Route.
 */
public interface RoutingListener {
    void onRoutingFailure();

    void onRoutingStart();

    void onRoutingSuccess(PolylineOptions polylineOptions, Route route);
}
