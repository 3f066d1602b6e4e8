/*
 * Shows the driver's ride in progress: a map with a car pin that follows location fixes, a driving
 * route with an ETA marker to the drop-off, the order user's photo, name and drop-off address, and
 * an end-ride button. onActivityCreated reads the stored user and order JSON from shared
 * preferences and adds a map child fragment. It then polls every 2 seconds and draws for the first
 * time once both the map and the pickup point are known. After that, each Location event from the
 * EventBus redraws the route, animates the pin and adds the travelled segment to a distance total
 * kept in preferences; events arrive only between onResume and onPause. Ending the ride
 * reverse-geocodes the current position and posts the order id, distance, driver id and drop-off
 * point; a 200 reply clears the stored distance, stores the returned order and opens the invoice.
 */
package com.syrovo.fragment;

import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.syrovo.R;
import com.syrovo.customfontclass.CustomButton;
import com.syrovo.customfontclass.CustomTextView;
import com.syrovo.dao.CommonImplementation;
import com.syrovo.dialog.AlertUtils;
import com.syrovo.interfaces.LatLngInterpolator;
import com.syrovo.interfaces.OnTaskComplete;
import com.syrovo.pojo.DriverData;
import com.syrovo.pojo.GenericResponse;
import com.syrovo.pojo.orderdatapojo.OrderDataHeader;
import com.syrovo.route.Route;
import com.syrovo.route.Routing;
import com.syrovo.route.RoutingListener;
import com.syrovo.utils.DataToPref;
import com.syrovo.utils.DebugLog;
import com.syrovo.utils.ParsingHelper;
import com.syrovo.utils.SnackBarAlert;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.Response;

public class EndTripFragment extends BaseFragment implements OnMapReadyCallback, RoutingListener {
    @InjectView(R.id.menu)
    ImageView menu;
    @InjectView(R.id.toolBarTitle)
    CustomTextView toolBarTitle;
    @InjectView(R.id.btn_endRide)
    CustomButton btnEndRide;

    @InjectView(R.id.imgDriverIcon)
    ImageView imgDriverIcon;
    @InjectView(R.id.txtDriverName)
    CustomTextView txtDriverName;
    @InjectView(R.id.tvAddress)
    CustomTextView tvAddress;
    @InjectView(R.id.imgCall)
    ImageView imgCall;
    @InjectView(R.id.imgMessage)
    ImageView imgMessage;
    /**
     * now is the single car pin and etaMarker the single drop-off marker; every method that adds
     * one removes the old one first, so at most one of each is on the map.
     */
    private Marker now, etaMarker;
    @InjectView(R.id.linearlayoutbottom)
    LinearLayout linearlayoutbottom;
    private GoogleMap map;
    private SupportMapFragment mapFragment;
    /**
     * Filled in setMAp with the two route points just before the route request; nothing else reads
     * it.
     */
    private ArrayList markerPoints;
    private DriverData user;
    private OrderDataHeader orderDataHeader;
    String dropoffaddress;
    private LatLng dropoff;
    private LatLng pickup;
    private Routing routing;
    Polyline polyline;

    /**
     * Running trip distance in kilometres. onEvent reloads it from the "distance_data" preference
     * before adding each segment, so the total survives the fragment being recreated.
     */
    double Distance = 0.0;
    String waiting_time = "";
    LatLng oldLatLng, currentLatlng;
    /**
     * Origin for the pin's bearing; it starts as a Location with coordinates 0,0 and is replaced
     * only when an animation reaches its fix.
     */
    Location prevLoc = new Location("");

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.driver_end_trip_layout_19_12, container, false);
        ButterKnife.inject(this, view);
        menu.setVisibility(View.INVISIBLE);
        toolBarTitle.setText(R.string.ride);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both preference entries must be non-empty before either is parsed. Otherwise user and
        // orderDataHeader stay null, pickup is never set, and the polling runnable below never
        // draws.
        if (!DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "stored_user", "data").equalsIgnoreCase("") &&
                !DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "order", "order_data").equalsIgnoreCase("")) {
            user = ParsingHelper.getInstance().driverDataPArsing
                    (DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "stored_user", "data"));
            orderDataHeader = ParsingHelper.getInstance().orderDataParsing
                    (DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "order", "order_data"));
        }

        if (orderDataHeader != null) {
            // The profile image is loaded as a centre-cropped bitmap and shown as a circular
            // drawable instead of the plain bitmap.
            Glide.with(getActivity()).
                    load(orderDataHeader.getData().getUserData().getProfileImage()).asBitmap().centerCrop().
                    into(new BitmapImageViewTarget(imgDriverIcon) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            imgDriverIcon.setImageDrawable(circularBitmapDrawable);
                        }
                    });
            tvAddress.setText(orderDataHeader.getData().getDropoffAddress());
            txtDriverName.setText(orderDataHeader.getData().getUserData().getFname() + " " + orderDataHeader.getData().getUserData().getLname());
            // A drop-off point is built only when the address, latitude and longitude are all
            // non-empty. Without one, the poll shows only the car pin, and onRoutingSuccess draws
            // nothing.
            if(!orderDataHeader.getData().getDropoffAddress().equalsIgnoreCase("")
            &&!orderDataHeader.getData().getDropoffLatitude().equalsIgnoreCase("")
            &&!orderDataHeader.getData().getDropoffLongitude().equalsIgnoreCase("")) {
                dropoff = new LatLng(Double.parseDouble(orderDataHeader.getData().getDropoffLatitude()), Double.parseDouble(orderDataHeader.getData().getDropoffLongitude()));
            }
            // Pickup coordinates are parsed without a check; the poll below waits for this value.
            pickup = new LatLng(Double.parseDouble(orderDataHeader.getData().getPickupLatitude()), Double.parseDouble(orderDataHeader.getData().getPickupLongitude()));
        }

        // The map lives in a child fragment. getMapAsync hands it to onMapReady, which only stores
        // it, so drawing is left to the poll.
        mapFragment = new SupportMapFragment();
        FragmentTransaction fragmentTransactionRoute = getChildFragmentManager().beginTransaction();
        fragmentTransactionRoute.replace(R.id.map, mapFragment);
        fragmentTransactionRoute.addToBackStack(SupportMapFragment.class.getName());
        fragmentTransactionRoute.commit();
        mapFragment.getMapAsync(this);
        final Handler handl = new Handler();
        // Retry every 2 seconds until the pickup point and the map are known
        handl.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Rescheduling stops once pickup and map are set, or once the view is gone.
                if (pickup != null && map != null) {
                    // With a drop-off, the camera fits both points and a route is requested;
                    // without one, the camera centres on pickup at zoom 14.
                    if (dropoff != null) {
                        setMAp(pickup, dropoff);
                    } else {
                        setMApWithOutDestination(pickup);
                    }
                } else if (getView() != null) {
                    handl.postDelayed(this, 2000);
                }
            }
        }, 2000);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Location events reach onEvent only while the fragment is resumed; registering here and
        // unregistering in onPause keeps the pair balanced.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Work is moved onto the UI thread, where map markers may be changed. The previous current
     * position becomes oldLatLng before the new fix replaces it, and that pair of points is what
     * lets a segment be measured.
     */
    public void onEvent(final Location location) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                oldLatLng = currentLatlng;
                Log.e("location is ", "============" + String.valueOf(location));
                currentLatlng = new LatLng(location.getLatitude(), location.getLongitude());
                if (currentLatlng != null) {
                    // With a drop-off, each fix re-fits the camera and requests a new route from
                    // the current position to the drop-off.
                    if (dropoff != null) {
                        setMAp(currentLatlng, dropoff);
                        showAnimation(location, currentLatlng);
                    } else {
                        showAnimation(location, currentLatlng);
                    }
                }

                showAnimation(location, currentLatlng);
                try {
                    // The stored total replaces the in-memory one unless it is empty or "0.0",
                    // which is the value written after a successful drop-off.
                    if (DataToPref.getSharedPreferanceData(getActivity(), "distance_data", "distance") != null
                            && !DataToPref.getSharedPreferanceData(getActivity(), "distance_data", "distance").equals("0.0")
                            && !DataToPref.getSharedPreferanceData(getActivity(), "distance_data", "distance").equals("")) {
                        Distance = Double.parseDouble(DataToPref.getSharedPreferanceData(getActivity(), "distance_data", "distance"));
                    }
                    // The first fix after the fragment starts has no previous point, so nothing is
                    // added for it. Example: a step of 0.01 degrees of latitude adds about 1.11
                    // km.
                    if (currentLatlng != null && oldLatLng != null) {

                        Distance = Distance + totalDistance(oldLatLng.latitude, oldLatLng.longitude, currentLatlng.latitude, currentLatlng.longitude, "K");
                        DataToPref.setSharedPreferanceData(getActivity(), "distance_data", "distance", String.valueOf(Distance));
                        Log.e("distance is", "==========================================" + Math.ceil(Distance));
                    }
                } catch (Exception e) {

                }

            }

        });

    }

    /**
     * Keeps the car pin where it shows (the first time at the first point), fits the camera to
     * both points with dp_40 padding, and starts a driving route request. Every call, including one per location fix, issues a new
     * Routing request. It does nothing until both map and context exist.
     */
    public void setMAp(LatLng pickup, LatLng dropOff) {
        // A new list on every call; the size check before the route request is its only reader.
        markerPoints = new ArrayList();
        try {
            if (map != null && getContext() != null) {
                map.setMyLocationEnabled(true);
                MapsInitializer.initialize(getContext());
                map.getUiSettings().setMyLocationButtonEnabled(false);
                map.getUiSettings().setCompassEnabled(false);
                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                if (map != null) {
                    markerPoints.add(pickup);
                    markerPoints.add(dropOff);
                    // Only one car pin is kept; the previous one is removed before adding. It stays
                    // where it was shown (the first time at pickup), and showAnimation moves it.
                    LatLng shown = now != null ? now.getPosition() : pickup;
                    if (now != null) {
                        now.remove();
                    }
                    now = map.addMarker(new MarkerOptions()
                            .position(shown)
                            .icon(BitmapDescriptorFactory
                                    .fromResource(R.drawable.car_pin)));
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    builder.include(pickup);
                    builder.include(dropOff);
                    LatLngBounds bounds = builder.build();

                    int padding = (int) getResources().getDimension(R.dimen.dp_40); // offset from edges of the map in pixels
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, padding);

                    map.animateCamera(cameraUpdate);

                }
                // Because this fragment is the registered listener, Routing reports back through
                // onRoutingStart, onRoutingFailure and onRoutingSuccess here.
                if (markerPoints.size() >= 2) {
                    routing = new Routing(Routing.TravelMode.DRIVING);
                    routing.registerListener(this);
                    routing.execute(pickup, dropOff);
                }
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Used when the order has no drop-off point. It centres the camera on the given point at zoom
     * 14 and places the single car pin there, replacing any earlier pin; exceptions from the map
     * are printed and otherwise ignored.
     */
    public void setMApWithOutDestination(LatLng firstPickup) {
        try {
            if (map != null && firstPickup != null) {
                map.setMyLocationEnabled(true);
                map.getUiSettings().setMyLocationButtonEnabled(false);
                map.getUiSettings().setCompassEnabled(false);
                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                CameraPosition cameraPosition = new CameraPosition.Builder().target(firstPickup).zoom(14).build();
                map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                if (now != null) {
                    now.remove();
                }
                now = map.addMarker(new MarkerOptions()
                        .position(firstPickup)
                        .icon(BitmapDescriptorFactory
                                .fromResource(R.drawable.car_pin)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void drawerLock() {
        homeNavigator.drawerLock(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs the injector's reset, so the bound views are null once the view is destroyed.
        ButterKnife.reset(this);
    }

    @OnClick({R.id.btn_endRide, R.id.menu, R.id.imgMessage, R.id.imgCall})
    public void onClick(View view) {
        // Only the menu and end-ride cases act; message and call clicks are received but do
        // nothing.
        switch (view.getId()) {
            case R.id.menu:
                homeNavigator.openDrawer();
                break;
            case R.id.btn_endRide:
                // Ending the ride needs a known current position, so before the first location fix
                // the button does nothing. The address is looked up synchronously on the UI
                // thread. An empty result still counts as present, so the request is sent, and
                // setOrderData then leaves out the address.
                if(currentLatlng != null) {
                    dropoffaddress = getAdressFromLatlong(currentLatlng);
                }

                if (currentLatlng != null && dropoffaddress!= null) {
                    wsCallDropOff();
                }
                break;
            case R.id.imgMessage:
                break;
            case R.id.imgCall:
                break;

        }
    }

    /**
     * Returns the first address line, with the second appended after a space when it exists. It
     * returns "" when either coordinate is exactly 0 or the geocoder finds nothing (an IOException
     * leaves the list empty), and null when the first result has no first line. dropoffaddress is
     * also written here, but only in the two-line case.
     */
    public String getAdressFromLatlong(LatLng destLatlng) {
        if (destLatlng.latitude != 0 && destLatlng.longitude != 0) {
            String destAddress = null;
            List<Address> addresses = new ArrayList<>();
            Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());

            try {
                addresses = geocoder.getFromLocation(destLatlng.latitude,
                        destLatlng.longitude, 1);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (!addresses.isEmpty()) {
                if (addresses.get(0).getAddressLine(0) != null) {
                    destAddress = addresses.get(0).getAddressLine(0);
                    if (addresses.get(0).getAddressLine(1) != null) {
                        destAddress = destAddress + " " + addresses.get(0).getAddressLine(1);
                        dropoffaddress = destAddress;
                    }
                }
                return destAddress;
            }
        }
        return "";
    }

    /**
     * Spherical law of cosines: the central angle in degrees times 60 gives nautical miles, and
     * times 1.1515 gives statute miles. "K" then converts to kilometres and "N" to nautical miles;
     * any other unit stays in miles. Example: points 0.01 degrees apart on one meridian give 0.6
     * nautical miles, 0.691 miles, about 1.112 km.
     */
    private double totalDistance(double lat1, double lng1, double lat2, double lng2, String unit) {

        double theta = lng1 - lng2;

        double dist = Math.sin(deg2rad(lat1))
                * Math.sin(deg2rad(lat2))
                + Math.cos(deg2rad(lat1))
                * Math.cos(deg2rad(lat2))
                * Math.cos(deg2rad(theta));

        // Rounding can put the cosine of a zero distance just above 1, where acos gives NaN.
        dist = Math.acos(Math.min(dist, 1));
        dist = rad2deg(dist);
        dist = dist * 60 * 1.1515;
        if (unit == "K") {
            dist = dist * 1.609344;
        } else if (unit == "N") {
            dist = dist * 0.8684;
        }
        return (dist);
    }

    /**
     * Moves the car pin to the new fix. It is skipped when there is no pin yet, or when the pin is
     * already at the fix. The pin is re-added flat, centre-anchored and rotated to the bearing
     * from prevLoc, then slid from its old position over 1000 ms.
     */
    public void showAnimation(final Location location, final LatLng carPosition) {
        if (now != null) {
            final LatLng startPosition = now.getPosition();
            final LatLng endPosition = new LatLng(location.getLatitude(), location.getLongitude());

            // Exact equality skips the animation when a fix repeats the pin's position, as on a
            // second call for the same fix, after the pin was already re-added there.
            if (startPosition.latitude != endPosition.latitude || startPosition.longitude != endPosition.longitude) {
                now.remove();

                // The pin is flat and centre-anchored, so rotating it by the bearing in degrees
                // from prevLoc to the fix turns it with the map.
                float bearing = prevLoc.bearingTo(location);
                now = map.addMarker(new MarkerOptions()
                        .position(carPosition)
                        .icon(BitmapDescriptorFactory
                                .fromResource(R.drawable.car_pin)).
                                anchor(0.5f, 0.5f).
                                rotation(bearing).
                                flat(true));
                // Each frame turns the animated fraction 0 to 1 into a position between the
                // captured start and end points.
                final LatLngInterpolator latLngInterpolator = new LatLngInterpolator.LinearFixed();
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
                valueAnimator.setDuration(1000);
                valueAnimator.setInterpolator(new LinearInterpolator());
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        try {
                            float v = valueAnimator.getAnimatedFraction();
                            LatLng newPosition = latLngInterpolator.interpolate(v, startPosition, endPosition);
                            now.setPosition(newPosition);


                            LatLng carMovementLocation = new LatLng(location.getLatitude(), location.getLongitude());

                            // distance returns miles. Once the interpolated position is within
                            // 0.00001 miles (about 1.6 cm) of the fix, the pin is re-added at the
                            // fix and prevLoc advances, so the next bearing starts from here.
                            double diff = distance(newPosition.latitude, newPosition.longitude, carMovementLocation.latitude, carMovementLocation.longitude);

                            if (diff < 0.00001) {
                                if (now != null) {
                                    now.remove();
                                }
                                float bearing = prevLoc.bearingTo(location);
                                now = map.addMarker(new MarkerOptions()
                                        .position(carMovementLocation)
                                        .icon(BitmapDescriptorFactory
                                                .fromResource(R.drawable.car_pin)).
                                                anchor(0.5f, 0.5f).
                                                rotation(bearing).
                                                flat(true));
                                prevLoc = location;
                            }


                        } catch (Exception ex) {

                        }
                    }
                });
                valueAnimator.start();
            }

        }
    }

    /**
     * Haversine distance in miles, because the radius is in miles; atan2 of the two square roots
     * gives the central angle. Example: identical points give a = 0 and a result of 0.
     */
    private double distance(double lat1, double lng1, double lat2, double lng2) {
        double earthRadius = 3958.75;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.sin(dLng / 2) * Math.sin(dLng / 2) * Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2));
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        double dist = earthRadius * c;
        return dist;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Only stores the map; setMAp, setMApWithOutDestination and onRoutingSuccess each check it
        // for null before drawing.
        map = googleMap;
    }

    /**
     * Route failures are ignored, so the last route and ETA drawn stay on screen.
     */
    @Override
    public void onRoutingFailure() {

    }

    @Override
    public void onRoutingStart() {

    }

    /**
     * Draws the route and an ETA marker at the drop-off. Spaces in the duration text become line
     * breaks, so "12 mins" shows on two lines. The previous polyline and ETA marker are removed
     * before the new ones are added.
     */
    @Override
    public void onRoutingSuccess(PolylineOptions mPolyOptions, Route route) {
        if (dropoff != null) {
            if (map != null && getActivity() != null) {
                String eta = route.getDurationText();
                eta = eta.replace(" ", "\n");
                customMArker(dropoff, eta);
                PolylineOptions polyOptions = new PolylineOptions();
                polyOptions.color(Color.parseColor("#101010"));
                polyOptions.width(4);
                // Only the route points are taken from the given options; the colour and width
                // come from the lines above.
                polyOptions.addAll(mPolyOptions.getPoints());
                if (polyline != null) {
                    polyline.remove();
                }
                polyline = map.addPolyline(polyOptions);

            }
        }
    }

    /**
     * The progress dialog is closed on both success and failure. setOrderData runs at call time,
     * so the distance sent is the total so far.
     */
    public void wsCallDropOff() {
        AlertUtils.dismissDialog();
        AlertUtils.showCustomProgressDialog(getContext());
        CommonImplementation.getInstance().doDropOff(setOrderData(), user.getToken(), null, new OnTaskComplete() {
            @Override
            public void onSuccess(Response response, boolean isSuccess) {
                AlertUtils.dismissDialog();
                try {
                    String data = response.body().string();
                    // The body is read before the status is checked. 400 and 404 show the server's
                    // message, and any other code ends with only the dialog closed.
                    if (response.code() == 200) {
                        DebugLog.e("data is======>" + data);
                        // Writing "0.0" makes onEvent skip the stored value from then on and use
                        // the in-memory total instead.
                        DataToPref.setSharedPreferanceData(getActivity(), "distance_data", "distance", "0.0");
                        // The reply body replaces the stored order JSON before the invoice screen
                        // opens.
                        DataToPref.setSharedPreferanceData(getActivity().getApplicationContext(),
                                "order", "order_data", data);
                        homeNavigator.openInvoiceFragment();
                    } else if (response.code() == 400) {
                        GenericResponse genericResponse = ParsingHelper.getInstance().genericResponseParsing(data);
                        SnackBarAlert.createSnackBarErrorMessage(getView(), genericResponse.getMessage(), getActivity());
                    } else if (response.code() == 404) {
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

    /**
     * Builds the drop-off request; the drop-off coordinates and address are added only when known
     * and non-empty. Example: a 3.2 km trip with no geocoded address sends order_id, distance
     * "3.2", driver_id, dropoff_latitude and dropoff_longitude.
     */
    public HashMap<String, String> setOrderData() {
        HashMap<String, String> data = new HashMap<>();
        data.put("order_id", orderDataHeader.getData().getId());
        data.put("distance", String.valueOf(Distance));
        data.put("driver_id",user.getId());
        if (currentLatlng != null) {
            data.put("dropoff_latitude", String.valueOf(currentLatlng.latitude));
            data.put("dropoff_longitude", String.valueOf(currentLatlng.longitude));
        }
        if (dropoffaddress != null && !dropoffaddress.equalsIgnoreCase("")) {
            data.put("dropoff_address", dropoffaddress);
        }
        return data;
    }

    /**
     * Draws custom_marker_layout_green off-screen with the ETA text. Measuring with UNSPECIFIED
     * lets the layout take its natural size, layout fixes its bounds, and the drawing cache
     * supplies the bitmap for the marker icon.
     */
    public void customMArker(LatLng latLng, String eta) {
        FrameLayout markerLayout = (FrameLayout) getActivity().getLayoutInflater().inflate(R.layout.custom_marker_layout_green, null, false);

        TextView txtEta = (TextView) markerLayout.findViewById(R.id.txtETA);
        txtEta.setText(eta);
        markerLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        markerLayout.layout(0, 0, markerLayout.getMeasuredWidth(),
                markerLayout.getMeasuredHeight());
        markerLayout.setDrawingCacheEnabled(true);
        markerLayout.buildDrawingCache();
        BitmapDescriptor markerDescriptor = BitmapDescriptorFactory.fromBitmap((markerLayout.getDrawingCache()));

        MarkerOptions dropOffMarkerOptions = new MarkerOptions();
        dropOffMarkerOptions.position(latLng);
        dropOffMarkerOptions.icon(markerDescriptor);
        if (etaMarker != null) {
            etaMarker.remove();
        }
        etaMarker = map.addMarker(dropOffMarkerOptions);
    }

    /**
     * Degrees to radians; for example, 180 gives π.
     */
    private static double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    private static double rad2deg(double rad) {
        return (rad * 180.0 / Math.PI);
    }


}
