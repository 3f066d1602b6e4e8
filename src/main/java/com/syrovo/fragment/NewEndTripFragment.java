/*
 * Shows a ride in progress to the driver. It loads the stored driver and order from preferences,
 * puts a map into a child fragment and, once the map is ready, draws the pickup pin, the car and a
 * driving route to the drop-off. Each location event from the event bus is smoothed by a Kalman
 * filter, moves the car marker in a short animation, adds to a distance kept in preferences and is
 * stored as a track row. Ending the ride posts the order id, distance, waiting time, drop-off
 * point and address and any picked points, then clears the saved trip state and opens the invoice.
 * The position is held as text in stringLatitude and stringLongitude, with previous values that
 * marker rotation and camera bearing read.
 */
package com.syrovo.fragment;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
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
import com.syrovo.R;
import com.syrovo.activity.HomeActivity;
import com.syrovo.customfontclass.CustomButton;
import com.syrovo.customfontclass.CustomTextView;
import com.syrovo.dao.CommonImplementation;
import com.syrovo.database.DBHandler;
import com.syrovo.dialog.AlertUtils;
import com.syrovo.dialog.WaitingTimeDialog;
import com.syrovo.interfaces.OnTaskComplete;
import com.syrovo.model.Track;
import com.syrovo.pojo.DriverData;
import com.syrovo.pojo.GenericResponse;
import com.syrovo.pojo.orderdatapojo.OrderDataHeader;
import com.syrovo.route.Route;
import com.syrovo.route.Routing;
import com.syrovo.route.RoutingListener;
import com.syrovo.utils.AlertDialogCallBack;
import com.syrovo.utils.CropCircleTransformation;
import com.syrovo.utils.DataToPref;
import com.syrovo.utils.DebugLog;
import com.syrovo.utils.KalmanFilter;
import com.syrovo.utils.ParsingHelper;
import com.syrovo.utils.SnackBarAlert;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewEndTripFragment extends BaseFragment implements OnMapReadyCallback, RoutingListener {
    /**
     * Distance driven in metres. It is summed with Location.distanceBetween over consecutive
     * filtered fixes and mirrored in the distance_data preference so it outlives the fragment;
     * setOrderData sends it divided by 1000.
     */
    float Distance = 0;
    @InjectView(R.id.menu)
    ImageView menu;
    @InjectView(R.id.toolBarTitle)
    CustomTextView toolBarTitle;
    @InjectView(R.id.btn_endRide)
    CustomButton btnEndRide;
    @InjectView(R.id.btn_pickLocations)
    ImageView btn_pickLocation;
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
    @InjectView(R.id.linearlayoutbottom)
    LinearLayout linearlayoutbottom;
    @InjectView(R.id.btn_waiting)
    CustomButton btnWaiting;
    DBHandler dbHandler;
    CameraPosition cameraPosition;
    private SupportMapFragment mapFragment;
    LinearLayout linearLayoutProgressbar;
    @InjectView(R.id.btn_navigation)
    ImageView btnNavigation;
    /**
     * Sent as splitdistance with the drop-off. Nothing in this class changes it from 0.0.
     */
    double splitdistance = 0.0;
    LatLng DropOffLocation, pickUpLatlng;
    List<LatLng> decodedPath;
    String dropoffaddress;
    String response;
    SupportMapFragment supportMapFragment;
    LatLngBounds.Builder builder;
    LatLng currentLatLongDriver, currentLatlng;
    Polyline polyline;
    /**
     * now is the car marker. It is removed and added again, not rotated in place, each time its
     * heading must change. marker2 is the ETA marker at the drop-off.
     */
    Marker marker2, now = null;
    Location prevLoc = new Location("");
    /**
     * Latest raw fix as text, empty until the first position arrives. Many parses below depend on
     * it being filled.
     */
    String stringLatitude = "";
    String stringLongitude = "";
    /**
     * Previous fix as text. It is copied only when a current value already exists, so it stays
     * empty through the first fix, and every bearing calculation is skipped until a second fix
     * arrives.
     */
    String stringLatitude_last = "";
    String stringLongitude_lats = "";
    /**
     * 0 while no route request from showAnimation is pending. It is set to 1 before UpdateRoute1
     * and back to 0 in onRoutingSuccess, so a new request waits until the previous one has
     * succeeded.
     */
    int IsRoutSucess = 0;
    Route route1 = null;
    String currentCity = "";
    private GoogleMap mMap;
    private OrderDataHeader orderDataHeader;
    private Marker pickUpMarker;
    private DriverData user;
    private TextView textEtA;
    private long mLastClickTime;
    private LatLng oldLatLng;
    /**
     * Smooths each incoming fix before it is used for distance. The car marker and the position
     * strings still use the raw fix.
     */
    private KalmanFilter kalmanFilter = new KalmanFilter(28);
    /**
     * Number of confirmed pick locations, read from the PICKCOUNT preferences. It counts every
     * confirmation, while pointsArray holds at most three points.
     */
    int count = 0;
    /**
     * Picked points as objects with lat and lng as strings. They are restored from the ROUTE
     * preference and sent inside RouteLatLng.
     */
    JSONArray pointsArray = new JSONArray();
    JSONObject arrayDit = new JSONObject();
    ArrayList<Track> tracks;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.driver_end_trip_layout_19_12, container, false);

        ButterKnife.inject(this, view);

        menu.setVisibility(View.INVISIBLE);
        tracks = new ArrayList<>();
        dbHandler = new DBHandler(getActivity());
        toolBarTitle.setText(R.string.ride);
        // The pick count and the points are kept in PICKCOUNT so they survive leaving and
        // reopening this screen. They are reset after a successful drop-off.
        SharedPreferences sh
                = getActivity().getSharedPreferences("PICKCOUNT", Context.MODE_PRIVATE);

         count = sh.getInt("COUNT", 0);
        try {
            // An empty ROUTE string does not parse as JSON. The catch then leaves pointsArray as
            // the empty array it started as.
            pointsArray = new JSONArray(sh.getString("ROUTE",""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (count > 3)
        {
            btn_pickLocation.setVisibility(View.GONE);
        }
        else
        {
            btn_pickLocation.setVisibility(View.VISIBLE);
        }
        btn_pickLocation.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        DebugLog.e("OnCreate Call New End Trip");
        try {
            // The check is needed because registering the same subscriber twice makes EventBus
            // throw.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Parsing happens only when both the stored user and the order are present. Otherwise both
        // stay null and the order block below is skipped.
        if (!DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "stored_user", "data").equalsIgnoreCase("") && !DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "order", "order_data").equalsIgnoreCase("")) {
            user = ParsingHelper.getInstance().driverDataPArsing(DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "stored_user", "data"));
            orderDataHeader = ParsingHelper.getInstance().orderDataParsing(DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "order", "order_data"));


        }

/*Setting Order Data*/
        if (orderDataHeader != null) {
            if (getActivity() != null && getResources() != null) {
                Glide.with(getActivity()).load(orderDataHeader.getData().getUserData().getProfileImage()).bitmapTransform(new CropCircleTransformation(getActivity())).placeholder(R.drawable.pic).into(imgDriverIcon);
            }
            // Coordinates arrive as strings. Double.parseDouble throws on a malformed value, which
            // stops the rest of this setup.
            pickUpLatlng = new LatLng(Double.parseDouble(orderDataHeader.getData().getPickupLatitude()), Double.parseDouble(orderDataHeader.getData().getPickupLongitude()));
            tvAddress.setText(orderDataHeader.getData().getDropoffAddress());
            txtDriverName.setText(orderDataHeader.getData().getUserData().getFname() + " " + orderDataHeader.getData().getUserData().getLname());

            // A drop-off that is empty or a single space counts as none. DropOffLocation then
            // stays null, and navigation opens without a destination.
            if (!orderDataHeader.getData().getDropoffAddress().equalsIgnoreCase("") && !orderDataHeader.getData().getDropoffAddress().equalsIgnoreCase(" ")) {
                DropOffLocation = new LatLng(Double.parseDouble(orderDataHeader.getData().getDropoffLatitude()), Double.parseDouble(orderDataHeader.getData().getDropoffLongitude()));
            }

        }

        // The map lives in a child fragment that replaces R.id.map. getMapAsync then calls
        // onMapReady once the map is available, and the drawing starts there in setUpMap.
        mapFragment = new SupportMapFragment();
        FragmentTransaction fragmentTransaction =
                getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.map, mapFragment);
        fragmentTransaction.addToBackStack(SupportMapFragment.class.getName());
        fragmentTransaction.commit();

        mapFragment.getMapAsync(this);

    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /*updating Location Animation */
    public void onEvent(final Location location) {


        // Bus events can arrive off the main thread, while markers and views must be changed on
        // it.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // oldLatLng takes the previous filtered point before the new one is computed, so
                // the pair used below spans exactly one step.
                oldLatLng = currentLatlng;
                currentLatlng = kalmanFilter.process(location.getLatitude(), location.getLongitude(), location.getAccuracy(), location.getTime());
                if (!stringLatitude.equalsIgnoreCase("") && !stringLongitude.equalsIgnoreCase("")) {

                    stringLatitude_last = "" + stringLatitude;
                    stringLongitude_lats = "" + stringLongitude;
                }
                stringLatitude = "" + location.getLatitude();
                stringLongitude = "" + location.getLongitude();

                // The animation runs only when both the latitude text and the longitude text
                // changed. A fix that repeats either coordinate leaves the marker where it is.
                if (!stringLatitude.equalsIgnoreCase(stringLatitude_last) && !stringLongitude.equalsIgnoreCase(stringLongitude_lats)) {

                    showAnimation(location);
                }
                try {
                    // Reading the stored distance first lets the sum continue across restarts. The
                    // values "0.0" and empty keep the value held in memory.
                    if (DataToPref.getSharedPreferanceData(getActivity(), "distance_data", "distance") != null && !DataToPref.getSharedPreferanceData(getActivity(), "distance_data", "distance").equals("0.0") && !DataToPref.getSharedPreferanceData(getActivity(), "distance_data", "distance").equals("")) {
                        Distance = Float.parseFloat(DataToPref.getSharedPreferanceData(getActivity(), "distance_data", "distance"));
                    }


                    // Nothing is added for the first fix, since oldLatLng is still null. Example:
                    // filtered points 250 m apart raise Distance from 1200 to 1450, which is
                    // stored as "1450.0".
                    if (currentLatlng != null && oldLatLng != null) {
                        Track track = new Track();
                        track.setLatitiude("" + location.getLatitude());
                        track.setLongitud("" + location.getLongitude());
                        // The raw fix is stored as a track row. These rows are deleted after a
                        // successful drop-off.
                        dbHandler.insertTrackEntry(track);

                        float[] results = new float[1];
                        Location.distanceBetween(oldLatLng.latitude, oldLatLng.longitude, currentLatlng.latitude, currentLatlng.longitude, results);
                        Distance += results[0];
                        Log.d("Diatance", Distance + " ");
                        DataToPref.setSharedPreferanceData(getActivity(), "distance_data", "distance", String.valueOf(Distance));
                    }
                } catch (Exception e) {

                }
            }
        });


    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        // Centres the map on the saved default position at zoom 14 before any fix exists, when
        // both stored values are present.
        if (!DataToPref.getSharedPreferanceData(getContext().getApplicationContext(), "userdefaultlatitude", "userdefaultlatitude_data").equalsIgnoreCase("") && !DataToPref.getSharedPreferanceData(getContext().getApplicationContext(), "userdefaultlongitude", "userdefaultlongitude_data").equalsIgnoreCase("")) {
            if (mMap != null) {
                CameraPosition position = new CameraPosition.Builder().target(new LatLng(Double.parseDouble(DataToPref.getSharedPreferanceData(getContext().getApplicationContext(), "userdefaultlatitude", "userdefaultlatitude_data")), Double.parseDouble(DataToPref.getSharedPreferanceData(getContext().getApplicationContext(), "userdefaultlongitude", "userdefaultlongitude_data")))).zoom(14).build();
                mMap.moveCamera(CameraUpdateFactory.newCameraPosition(position));
            }
        }
        // Without either location permission this returns before setUpMap, so no pin or route is
        // drawn from here.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mMap.setMyLocationEnabled(false);
        mMap.getUiSettings().setMyLocationButtonEnabled(false);
        mMap.setPadding(0, 0, 0, 15);
        // Shifts the current text into the previous pair before it is replaced, as onEvent does.
        if (!stringLatitude.equalsIgnoreCase("") && !stringLongitude.equalsIgnoreCase("")) {

            stringLatitude_last = "" + stringLatitude;
            stringLongitude_lats = "" + stringLongitude;
        }
        // Seeds the position from HomeActivity's last known point, so setUpMap can place the car
        // before this fragment gets a fix of its own.
        if (HomeActivity.currentLatLng != null) {
            stringLatitude = "" + HomeActivity.currentLatLng.latitude;
            stringLongitude = "" + HomeActivity.currentLatLng.longitude;
        }

        if (mMap != null) {
            setUpMap();
        }

    }

    /**
     * Draws the pickup pin and then either a route to the drop-off or only the car. Any failure,
     * such as missing order data or no position yet, is caught and leaves the map partly drawn.
     * showAnimation calls this again for as long as no car marker exists.
     */
    public void setUpMap() {
        try {
            if (!orderDataHeader.getData().getDropoffAddress().equalsIgnoreCase("") && !orderDataHeader.getData().getDropoffAddress().equalsIgnoreCase(" ")) {
                DropOffLocation = new LatLng(Double.parseDouble(orderDataHeader.getData().getDropoffLatitude()), Double.parseDouble(orderDataHeader.getData().getDropoffLongitude()));
            }


            if (!stringLatitude.equalsIgnoreCase("") && !stringLongitude.equalsIgnoreCase("")) {

                currentLatLongDriver = new LatLng(Double.parseDouble(stringLatitude), Double.parseDouble(stringLongitude));
            }

            // This empty line holds the polyline field until onRoutingSuccess removes it and adds
            // the real path.
            polyline = mMap.addPolyline(new PolylineOptions());
            if (pickUpLatlng != null) {
                setPickupMarker(pickUpLatlng);
            }

            if (!orderDataHeader.getData().getDropoffAddress().equalsIgnoreCase("") && !orderDataHeader.getData().getDropoffAddress().equalsIgnoreCase(" ")) {
                if (getView() != null) {
                    linearLayoutProgressbar = (LinearLayout) getView().findViewById(R.id.linearLayoutProgressbar);
                    linearLayoutProgressbar.setVisibility(View.GONE);
                }
                UpdateRoute(orderDataHeader.getData().getDropoffLatitude().toString(), orderDataHeader.getData().getDropoffLongitude().toString());
            } else {
                // With no drop-off, only the unrotated car is shown, and the camera centres on it.
                now = setMarker(mMap, currentLatLongDriver, R.drawable.car_pin, false);
                cameraPosition = new CameraPosition.Builder().target(currentLatLongDriver).zoom(14).build();
                mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

                if (getView() != null) {
                    linearLayoutProgressbar = (LinearLayout) getView().findViewById(R.id.linearLayoutProgressbar);
                    linearLayoutProgressbar.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void UpdateRoute(final String dropLatitude, final String dropLongitude) {

        // Clearing removes every earlier marker and line, so the pickup pin and the car are added
        // again below.
        mMap.clear();
        // This throws NumberFormatException while no position is known yet. setUpMap catches it,
        // and no route is drawn until the first fix has showAnimation set the map up again.
        final LatLng sp = new LatLng(Double.parseDouble(stringLatitude), Double.parseDouble(stringLongitude));
        final LatLng dropLatLng = new LatLng(Double.parseDouble(dropLatitude), Double.parseDouble(dropLongitude));


        builder = new LatLngBounds.Builder();

        if (pickUpLatlng != null) {
            setPickupMarker(pickUpLatlng);
        }

        if (now != null) {
            now.remove();
        }
        // Rotation needs a previous fix. Without one, the car is drawn with no heading.
        if (!stringLatitude_last.equalsIgnoreCase("")) {

            now = setMarker(mMap, sp, R.drawable.car_pin, true);
        } else {
            now = setMarker(mMap, sp, R.drawable.car_pin, false);
        }


        currentLatLongDriver = new LatLng(Double.parseDouble(stringLatitude), Double.parseDouble(stringLongitude));


        // Routing and camera fitting wait until the map has loaded, because fitting bounds needs
        // the map to be laid out.
        mMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                Log.i("mapLoaded", "true");
                try {
                    if (!orderDataHeader.getData().getDropoffAddress().equalsIgnoreCase("") && !orderDataHeader.getData().getDropoffAddress().equalsIgnoreCase(" ")) {

                        if (sp != null && dropLatLng != null) {
                            // Only the start point goes into the bounds, so the camera fits around
                            // the car with dp_70 of padding.
                            builder.include(sp);
                            Routing routing = new Routing(Routing.TravelMode.DRIVING);
                            routing.registerListener(NewEndTripFragment.this);
                            // The result comes back in onRoutingSuccess or onRoutingFailure on
                            // this fragment.
                            routing.execute(sp, dropLatLng);

                            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), (int) getResources().getDimension(R.dimen.dp_70));

                            mMap.moveCamera(cu);

                            if (getView() != null) {
                                linearLayoutProgressbar = (LinearLayout) getView().findViewById(R.id.linearLayoutProgressbar);
                                linearLayoutProgressbar.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // Without a drop-off, the camera centres on HomeActivity's position if it
                        // has one.
                        if (HomeActivity.currentLatLng != null) {
                            cameraPosition = new CameraPosition.Builder().target(HomeActivity.currentLatLng).zoom(14).build();
                            mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

                            if (getView() != null) {
                                linearLayoutProgressbar = (LinearLayout) getView().findViewById(R.id.linearLayoutProgressbar);
                                linearLayoutProgressbar.setVisibility(View.GONE);
                            }
                        }

                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Keeps a single pickup pin: the old one is removed before the new one is added.
     */
    public void setPickupMarker(LatLng latLng) {
        if (pickUpMarker != null) {
            pickUpMarker.remove();
        }
        if (mMap != null) {
            pickUpMarker = mMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin)));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The fragment is also unregistered in onDestroyView and after a successful drop-off.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRoutingFailure() {

    }

    @Override
    public void onRoutingStart() {

    }

    /**
     * Clears the pending flag, labels the drop-off with the route duration, swaps the old line for
     * the new path and turns the camera to the car. Example: a duration text of "12 mins" becomes
     * 12 and mins on two lines in the marker.
     */
    @Override
    public void onRoutingSuccess(PolylineOptions polylineOptions, Route route) {
        IsRoutSucess = 0;
        route1 = route;
        LatLng latLng = new LatLng(Double.parseDouble(stringLatitude), Double.parseDouble(stringLongitude));
        String durationString = route.getDurationText();
        durationString = durationString.replace(" ", "\n");
        if (DropOffLocation != null) {
            customMArker(DropOffLocation, durationString);
        }
        if (!stringLatitude_last.equalsIgnoreCase("")) {
            Location startingLocation = new Location("gps");
            startingLocation.setLatitude(Double.parseDouble(stringLatitude_last));
            startingLocation.setLongitude(Double.parseDouble(stringLongitude_lats));
            Location endingLocation = new Location("gps");
            endingLocation.setLatitude(Double.parseDouble(stringLatitude));
            endingLocation.setLongitude(Double.parseDouble(stringLongitude));
            // bearingTo gives degrees east of true north from the previous fix to the current one.
            // The camera turns to that heading.
            float finalBearingAngle = startingLocation.bearingTo(endingLocation);

            cameraPosition = new CameraPosition.Builder().target(latLng).zoom(14).bearing(finalBearingAngle).build();
        } else {
            cameraPosition = new CameraPosition.Builder().target(latLng).zoom(14).build();
        }
        PolylineOptions polylineOptions1 = new PolylineOptions();
        if (polyline != null) {
            polyline.remove();
        }
        // Each success replaces the previous line with a dark 4 px line, so only one route is ever
        // shown.
        polylineOptions1.color(Color.parseColor("#101010"));
        polylineOptions1.width(4);
        polylineOptions1.addAll(polylineOptions.getPoints());
        polyline = mMap.addPolyline(polylineOptions1);
        try {
            mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a flat marker at name with icon rsId. With isRotate set, it turns the icon to the
     * bearing from the previous fix to the current one. With no previous fix it adds nothing and
     * returns null, so callers pass true only when stringLatitude_last is set.
     */
    public Marker setMarker(GoogleMap mMap, LatLng name, int rsId, boolean isRotate) {
        Marker marker = null;
        if (isRotate) {

            if (!stringLatitude_last.equalsIgnoreCase("")) {
                Location startingLocation = new Location("gps");
                startingLocation.setLatitude(Double.parseDouble(stringLatitude_last));
                startingLocation.setLongitude(Double.parseDouble(stringLongitude_lats));
                Location endingLocation = new Location("gps");
                endingLocation.setLatitude(Double.parseDouble(stringLatitude));
                endingLocation.setLongitude(Double.parseDouble(stringLongitude));
                float finalBearingAngle = startingLocation.bearingTo(endingLocation);

                 marker = mMap.addMarker(new MarkerOptions()
                        .position(name)
                        .icon(BitmapDescriptorFactory.fromResource(rsId)).rotation(finalBearingAngle).flat(true));

            }
        } else {

             marker = mMap.addMarker(new MarkerOptions()
                    .position(name)
                    .icon(BitmapDescriptorFactory.fromResource(rsId)).flat(true));

        }
        return marker;

    }


    /**
     * Moves the car marker from its shown position to the new fix over 1 s. At arrival it rebuilds
     * the marker with the latest bearing and either refreshes the route or moves the camera. With
     * no car marker yet it sets the map up instead.
     */
    public void showAnimation(final Location toPosition) {
        if (now == null && mMap != null) {
            // The map was set up before any position was known, so it has no car yet: with this
            // fix it is set up again.
            setUpMap();
        } else if (now != null && mMap != null) {
            // The animation starts from where the marker is drawn now, not from the stored
            // previous fix.
            final LatLng startPosition = now.getPosition();
            final LatLng endPosition = new LatLng(toPosition.getLatitude(), toPosition.getLongitude());

            final LatLngInterpolator latLngInterpolator = new LatLngInterpolator.LinearFixed();

            // The marker is rebuilt at the current fix to pick up the latest bearing. Each
            // animation frame below then sets its position along the path from startPosition.
            now.remove();
            LatLng latLng = new LatLng(Double.parseDouble(stringLatitude), Double.parseDouble(stringLongitude));
            if (!stringLatitude_last.equalsIgnoreCase("")) {


                now = setMarker(mMap, latLng, R.drawable.car_pin, true);
            } else {
                now = setMarker(mMap, latLng, R.drawable.car_pin, false);
            }


            // Runs linearly from 0 to 1 over 1000 ms. Each frame's fraction is the share of the
            // path covered, for example 0.25 at 250 ms.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
            valueAnimator.setDuration(1000); // duration 1 second
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    try {
                        float v = animation.getAnimatedFraction();

                        // here you get the animated position
                        LatLng newPosition = latLngInterpolator.interpolate(v, startPosition, endPosition);

                        // move the marker to the animated position
                        now.setPosition(newPosition);



                        // distance returns miles, so .00001 is about 1.6 cm. In effect the test
                        // passes on the last frame, when the fraction reaches 1.
                        if (distance(newPosition.latitude, newPosition.longitude, endPosition.latitude, endPosition.longitude) < .00001) {

                            if (now != null) {
                                now.remove();
                            }
                            // On arrival the car is rebuilt once more with the bearing from the
                            // latest pair of fixes.
                            LatLng latLng = new LatLng(Double.parseDouble(stringLatitude), Double.parseDouble(stringLongitude));
                            if (!stringLatitude_last.equalsIgnoreCase("")) {

                                Location startingLocation = new Location("gps");
                                startingLocation.setLatitude(Double.parseDouble(stringLatitude_last));
                                startingLocation.setLongitude(Double.parseDouble(stringLongitude_lats));
                                Location endingLocation = new Location("gps");
                                endingLocation.setLatitude(Double.parseDouble(stringLatitude));
                                endingLocation.setLongitude(Double.parseDouble(stringLongitude));

                                float finalBearingAngle = startingLocation.bearingTo(endingLocation);


                                now = setMarker(mMap, latLng, R.drawable.car_pin, true);


                                cameraPosition = new CameraPosition.Builder().target(endPosition).zoom(14).bearing(finalBearingAngle).build();
                            } else {
                                now = setMarker(mMap, latLng, R.drawable.car_pin, false);
                                cameraPosition = new CameraPosition.Builder().target(endPosition).zoom(14).build();
                            }


                            prevLoc = toPosition;

                            // With a drop-off, one route refresh is requested unless one is
                            // already pending. Without a drop-off, the camera follows the car with
                            // its heading.
                            if (!orderDataHeader.getData().getDropoffAddress().equalsIgnoreCase("") && !orderDataHeader.getData().getDropoffAddress().equalsIgnoreCase(" ")) {
                                if (IsRoutSucess == 0) {
                                    IsRoutSucess = 1;
                                    UpdateRoute1(orderDataHeader.getData().getDropoffLatitude(), orderDataHeader.getData().getDropoffLongitude());
                                }
                            } else {

                                mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                            }

                        }

                    } catch (Exception ex) {
                    }
                }
            });

            valueAnimator.start();
        }
    }

    /**
     * Requests a new driving route from the current fix to the drop-off without clearing the map.
     * The reply replaces the line in onRoutingSuccess.
     */
    private void UpdateRoute1(final String dropLatitude, final String dropLongitude) {
        LatLng latLng = new LatLng(Double.parseDouble(stringLatitude), Double.parseDouble(stringLongitude));
        LatLng dropLatLng = new LatLng(Double.parseDouble(dropLatitude), Double.parseDouble(dropLongitude));
        currentLatLongDriver = new LatLng(Double.parseDouble(stringLatitude), Double.parseDouble(stringLongitude));

        builder = new LatLngBounds.Builder();
        builder.include(latLng);
        builder.include(dropLatLng);
        Routing routing = new Routing(Routing.TravelMode.DRIVING);
        routing.registerListener(NewEndTripFragment.this);
        routing.execute(latLng, dropLatLng);
    }


    /**
     * Haversine great-circle distance in miles, using a mean radius of 3958.75. Example: points
     * 0.001 degrees of latitude apart are about 0.069 miles apart.
     */
    private double distance(double lat1, double lng1, double lat2, double lng2) {
        double earthRadius = 3958.75; // in miles

        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);

        double sindLat = Math.sin(dLat / 2);
        double sindLng = Math.sin(dLng / 2);

        double a = Math.pow(sindLat, 2) + Math.pow(sindLng, 2)
                * Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2));

        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));

        double dist = earthRadius * c; // output distance, in MILES
        return dist;
    }


    @Override
    public void drawerLock() {
        // Locks the navigation drawer while this screen is shown.
        homeNavigator.drawerLock(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Unregistering here stops bus events from reaching views that ButterKnife.reset is about
        // to set to null.
        ButterKnife.reset(this);

    }

    @OnClick({R.id.btn_endRide, R.id.btn_navigation,R.id.btn_pickLocations, R.id.btn_waiting, R.id.menu, R.id.imgCall, R.id.imgMessage})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_endRide:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // The end-ride dialog opens only when a position and an address are known.
                // getAdressFromLatlong returns null when the first address line is missing, and
                // that keeps the dialog closed.
                if (HomeActivity.currentLatLng != null) {
                    currentLatlng = new LatLng(HomeActivity.currentLatLng.latitude, HomeActivity.currentLatLng.longitude);
                    dropoffaddress = getAdressFromLatlong(currentLatlng);
                }
                if (currentLatlng != null && dropoffaddress != null) {

                    AlertDialogCallBack.createDialog(getContext(), getString(R.string.app_name), getString(R.string.conform_end_trip), new AlertDialogCallBack.CallBack() {
                        @Override
                        public void onAgree() {
                            wsCallDropOff();


                        }

                        @Override
                        public void onDismiss() {
                            AlertDialogCallBack.onDismiss();
                        }
                    });

                }
                break;
            // Opens the waiting time dialog through the activity's framework fragment manager.
            case R.id.btn_waiting:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                WaitingTimeDialog waitingTimeDialog = new WaitingTimeDialog();

                waitingTimeDialog.show(getActivity().getFragmentManager(), waitingTimeDialog.getClass().getName());
                break;
            case R.id.btn_pickLocations:
                if (currentLatlng != null) {
                    Log.d("PickLocation", currentLatlng.latitude + " " + currentLatlng.longitude);
                    AlertDialogCallBack.createDialog(getContext(), getString(R.string.app_name), getString(R.string.msg_picklocation), new AlertDialogCallBack.CallBack() {
                        @Override
                        public void onAgree() {

                            // Stores at most three points. Later confirmations still raise count
                            // and show it in the message.
                            if (pointsArray.length() < 3)
                            {
                                try {
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("lat",""+currentLatlng.latitude);
                                    jsonObject.put("lng",""+currentLatlng.longitude);
                                    pointsArray.put(jsonObject);
                                    Log.d("pointsArrayLog",""+pointsArray.length()+" picked"+count);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }


                            SharedPreferences sh
                                    = getActivity().getSharedPreferences("PICKCOUNT", Context.MODE_PRIVATE);

                             // The count is read again from preferences, so the saved value is the
                             // one that gets incremented.
                             count = sh.getInt("COUNT", 0);
                            count = count + 1;

                            SharedPreferences.Editor myEdit
                                    = getActivity().getSharedPreferences("PICKCOUNT", Context.MODE_PRIVATE).edit();
                            myEdit.putInt("COUNT", count);
                            myEdit.putString("ROUTE",pointsArray.toString());

                            // commit writes synchronously, so the new count and points are saved
                            // before the message appears.
                            myEdit.commit();

                            if (count == 3)
                            {
                                btn_pickLocation.setVisibility(View.GONE);
                            }
                            Log.d("pointsArrayLog",""+pointsArray.length()+" picked"+count);

                            SnackBarAlert.createSnackBarErrorMessage(getView(), "Location Picked "+count, getActivity());

                        }

                        @Override
                        public void onDismiss() {
                            AlertDialogCallBack.onDismiss();
                        }
                    });
                }
                else
                {
                    SnackBarAlert.createSnackBarErrorMessage(getView(), " Fetching Location ", getActivity());
                }
                break;
            case R.id.menu:
                homeNavigator.openDrawer();
                break;

            case R.id.btn_navigation:
                if (currentLatlng != null) {
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    if (currentLatlng != null) {
                        if (DropOffLocation != null) {
                            // Opens Google Maps with a driving route from the current point to the
                            // drop-off and starts navigation. setClassName sends the intent to the
                            // Maps app directly.
                            final Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://www.google.com/maps/dir/?api=1&origin="
                                            + currentLatlng.latitude + ","
                                            + currentLatlng.longitude + "&destination=" + DropOffLocation.latitude + "," + DropOffLocation.longitude + "&travelmode=driving&dir_action=navigate"));

                            intent.setClassName("com.google.android.apps.maps",
                                    "com.google.android.maps.MapsActivity");
                            startActivity(intent);
                        } else {
                            // Without a drop-off, only the origin is passed.
                            final Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://www.google.com/maps/dir/?api=1&origin="
                                            + currentLatlng.latitude + ","
                                            + currentLatlng.longitude + "&travelmode=driving&dir_action=navigate"));

                            intent.setClassName("com.google.android.apps.maps",
                                    "com.google.android.maps.MapsActivity");
                            startActivity(intent);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Reverse-geocodes a single result. It returns "No address found" when either coordinate is
     * exactly 0 or nothing is found, and null when the first address line is missing. Otherwise it
     * returns the first line, or the first two lines joined by a space. It also sets currentCity,
     * and sets dropoffaddress only in the two-line case.
     */
    public String getAdressFromLatlong(LatLng location) {
        /*Getting Drop Off location*/
        String address = "No address found";
        if (location.latitude != 0.0 && location.longitude != 0.0) {
            List<Address> addresses = new ArrayList<Address>();
            Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());
            try {
                // An IOException, for example with no network, leaves the list empty, so the
                // default text is returned.
                addresses = geocoder.getFromLocation(location.latitude, location.longitude, 1);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (!addresses.isEmpty()) {
                address = null;
                currentCity = addresses.get(0).getLocality();
                if (addresses.get(0).getAddressLine(0) != null) {
                    address = addresses.get(0).getAddressLine(0);
                    if (addresses.get(0).getAddressLine(1) != null) {
                        address = address + " " + addresses.get(0).getAddressLine(1);
                        dropoffaddress = address;
                    }
                }
                return address;
            }
        }


        return address;
    }

    /**
     * Spherical law of cosines. The angle in degrees times 60 nautical miles per degree times
     * 1.1515 gives statute miles, which are then converted for K or N. Example: 1 degree of
     * latitude gives 69.09 miles, or about 111.19 km.
     */
    private double totalDistance(double lat1, double lon1, double lat2, double lon2, String unit) {
        double theta = lon1 - lon2;
        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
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

    /*::  This function converts decimal degrees to radians             :*/
    private static double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    /*::  This function converts radians to decimal degrees             :*/
    private static double rad2deg(double rad) {
        return (rad * 180.0 / Math.PI);
    }


    /**
     * Sends setOrderData to the drop-off call while a progress dialog is shown. On 200 it clears
     * the saved trip state (track rows, waiting time, distance, picked points), stores the reply
     * as the order and opens the invoice. On 400 or 404 it shows the server message; any other
     * code, and onFailure, only close the dialog.
     */
    public void wsCallDropOff() {
        AlertUtils.dismissDialog();
        AlertUtils.showCustomProgressDialog(getContext());
        CommonImplementation.getInstance().doDropOff(setOrderData(), user.getToken(), null, new OnTaskComplete() {
            @Override
            public void onSuccess(Response response, boolean result) {
                AlertUtils.dismissDialog();
                try {
                    String data = response.body().string();
                    if (response.code() == 200) {
                        dbHandler.deleteTrack();
                        DebugLog.e("data is======>" + data+" "+dbHandler.getTrack().getCount());
                        DataToPref.setSharedPreferanceData(getActivity(), "time_swap", "time_swap_data", "");
                        DataToPref.setSharedPreferanceData(getActivity(), "distance_data", "distance", "0.0");
                        // The reply body replaces the active order under order_data.
                        DataToPref.setSharedPreferanceData(getActivity().getApplicationContext(), "order", "order_data", data);
                        SharedPreferences.Editor myEdit
                                = getActivity().getSharedPreferences("PICKCOUNT", Context.MODE_PRIVATE).edit();
                        myEdit.putInt("COUNT", 0);
                        myEdit.putString("ROUTE","");

                        myEdit.commit();


                        // Unregistered before the screen changes, so further fixes no longer reach
                        // this fragment.
                        EventBus.getDefault().unregister(NewEndTripFragment.this);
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
     * Builds the drop-off form. Example: a Distance of 2500 m is sent as 2.5, and a stored waiting
     * time of 90000 ms is 1.5 min, rounded up and sent as 2.0. When the stored waiting text is not
     * a number, waiting_time_min is left out.
     */
    public HashMap<String, String> setOrderData() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("order_id", orderDataHeader.getData().getId());
        hashMap.put("distance", String.valueOf(Distance / 1000));
        hashMap.put("driver_id", user.getId());
        hashMap.put("splitdistance", String.valueOf(splitdistance));


        hashMap.put("version", "2");
        DebugLog.e("Hyperlink distance " + String.valueOf(Distance / 1000));
        DebugLog.e("Split distance  " + String.valueOf(splitdistance));

        // The drop-off point and address are left out when HomeActivity has no position.
        if (HomeActivity.currentLatLng != null) {
            hashMap.put("dropoff_latitude", String.valueOf(HomeActivity.currentLatLng.latitude));
            hashMap.put("dropoff_longitude", String.valueOf(HomeActivity.currentLatLng.longitude));


        }

        if (HomeActivity.currentLatLng != null) {
            currentLatlng = new LatLng(HomeActivity.currentLatLng.latitude, HomeActivity.currentLatLng.longitude);
            dropoffaddress = getAdressFromLatlong(currentLatlng);
            hashMap.put("dropoff_address", dropoffaddress);
        }

        if (DataToPref.getSharedPreferanceData(getActivity(), "time_swap", "time_swap_data").equalsIgnoreCase("")) {

            hashMap.put("waiting_time_min", "0");
        }

        else {
            double millis = 0;
            try {
                millis = Double.parseDouble(DataToPref.getSharedPreferanceData(getActivity(), "time_swap", "time_swap_data"));
                double minutes = (millis / 1000) / 60;
                hashMap.put("waiting_time_min", ""+Math.ceil(minutes));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        try {
            arrayDit = new JSONObject();
            // The picked points are wrapped in an object under the key Route and sent as text.
            arrayDit.put("Route",pointsArray);

            Log.d("TotalArray", "" + arrayDit.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        hashMap.put("RouteLatLng",arrayDit.toString());
        DebugLog.e("OrdersData  " + hashMap);
        return hashMap;
    }

    /**
     * Renders the ETA layout offscreen: it is measured with no limits, laid out at its own size,
     * and its drawing cache becomes the marker bitmap. The previous ETA marker is removed, so only
     * one exists at a time.
     */
    public void customMArker(LatLng location, String text) {

        if (mMap != null && getActivity() != null) {
            LayoutInflater inflater = getActivity().getLayoutInflater();
            FrameLayout frameLayout = (FrameLayout) inflater.inflate(R.layout.custom_marker_layout_green, null, false);
            ((TextView) frameLayout.findViewById(R.id.txtETA)).setText(text);

            frameLayout.measure(View.MeasureSpec.makeMeasureSpec(
                    View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(
                            View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED));

            frameLayout.layout(0, 0, frameLayout.getMeasuredWidth(), frameLayout.getMeasuredHeight());
            frameLayout.setDrawingCacheEnabled(true);
            frameLayout.buildDrawingCache();
            Bitmap bm = frameLayout.getDrawingCache();
            BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromBitmap(bm);

            if (marker2 != null) {
                marker2.remove();
            }


            marker2 = mMap.addMarker(new MarkerOptions().position(location).icon(markerIcon));

        }
    }


    /**
     * Gives intermediate map points for the car marker's animation.
     */
    private interface LatLngInterpolator {
        LatLng interpolate(float fraction, LatLng a, LatLng b);

        class LinearFixed implements LatLngInterpolator {
            LinearFixed() {
            }

            @Override
            public LatLng interpolate(float fraction, LatLng a, LatLng b) {
                // Latitude moves linearly. Longitude takes the shorter way: from 179 to -179 the
                // delta of -358 becomes 2, so at fraction 0.5 the longitude is 180.
                double lat = (b.latitude - a.latitude) * fraction + a.latitude;
                double lngDelta = b.longitude - a.longitude;
                // take the shorter way across the antimeridian
                if (Math.abs(lngDelta) > 180) {
                    lngDelta -= Math.signum(lngDelta) * 360;
                }

                double lng = lngDelta * fraction + a.longitude;
                return new LatLng(lat, lng);
            }
        }
    }

}
