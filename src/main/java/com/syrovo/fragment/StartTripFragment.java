/*
 * Shows the driver's current trip on a map and handles the trip actions. onActivityCreated reads
 * the stored driver and order JSON from preferences, fills in the rider's photo, name and dropoff
 * address, and embeds a map whose GoogleMap arrives in onMapReady. The current location comes from
 * HomeActivity.currentLatLng or from Location events on the EventBus. A two-second poll and
 * onEvent share the setMap flag, so whichever finds both a location and a map first draws the car,
 * pickup and dropoff markers and starts routing. onRoutingSuccess then adds the route line and an
 * ETA marker. Button clicks start the pickup request, cancel the ride after a delay, launch
 * navigation, or call or text the rider after a runtime permission check.
 */
package com.syrovo.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.syrovo.dialog.AlertUtils;
import com.syrovo.interfaces.OnTaskComplete;
import com.syrovo.pojo.DriverData;
import com.syrovo.pojo.GenericResponse;
import com.syrovo.pojo.orderdatapojo.OrderDataHeader;
import com.syrovo.route.Route;
import com.syrovo.route.Routing;
import com.syrovo.route.RoutingListener;
import com.syrovo.utils.CropCircleTransformation;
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
import com.google.android.gms.maps.model.PolylineOptions;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Response;

/**
 * Driver Start Ride layout
 */

public class StartTripFragment extends BaseFragment implements OnMapReadyCallback, RoutingListener {
    /**
     * True until the first full draw with a destination. Both the poll and onEvent clear it after
     * calling setMAp.
     */
    public boolean setMap = true;
    @InjectView(R.id.menu)
    ImageView menu;
    @InjectView(R.id.toolBarTitle)
    CustomTextView toolBarTitle;
    @InjectView(R.id.btn_StartRide)
    CustomButton btnStartRide;
    @InjectView(R.id.imgDriverIcon)
    ImageView imgDriverIcon;
    @InjectView(R.id.txtDriverName)
    CustomTextView txtDriverName;
    @InjectView(R.id.tvAddress)
    CustomTextView tvAddress;
    @InjectView(R.id.linearlayoutbottom)
    LinearLayout linearlayoutbottom;
    @InjectView(R.id.btn_navigation)
    ImageView btnNavigation;
    @InjectView(R.id.btn_cancelRide)
    CustomButton btnCancelRide;
    /**
     * Parsed from the order's pickup coordinates. Both map drawing methods re-add the pickup pin
     * here after repositioning the car.
     */
    LatLng pickUpLatlng;
    private SupportMapFragment mapFragment;
    private GoogleMap map;
    private Routing routing;
    /**
     * Kept so the next update can remove the old marker before adding a new one, which leaves one
     * car pin and one pickup pin.
     */
    private Marker now, pickUpMarker;
    private ArrayList markerPoints;
    private DriverData user;
    private OrderDataHeader orderDataHeader;
    private LatLng currentLatlng;
    private TextView textEtA;
    /**
     * elapsedRealtime of the last accepted navigation click, used for the one-second throttle in
     * onClick.
     */
    private long mLastClickTime;
    private LinearLayout linearLayoutProgressbar;
    Location prevLoc = new Location("");
    /**
     * Stays null unless dropoff address, latitude and longitude are all non-empty. That null
     * decides between the routed map and the plain car-position map, and whether navigation
     * includes a destination.
     */
    LatLng dropoff;
    /**
     * Country code and phone number concatenated with no separator. It is used as-is in the tel:
     * and smsto: URIs.
     */
    private String celphoneNumber;
    @InjectView(R.id.imgCall)
    ImageView imgCall;
    @InjectView(R.id.imgMessage)
    ImageView imgMessage;

    public StartTripFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.driver_start_trip_layout_19_12, container, false);
        // The injection has to run before the next lines, because toolBarTitle and menu are null
        // until it fills them.
        ButterKnife.inject(this, view);
        toolBarTitle.setText(R.string.ride);
        menu.setVisibility(View.INVISIBLE);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration lets onEvent receive location updates. onDestroyView undoes it, and so does
        // a successful pickup response.
        EventBus.getDefault().register(this);

        // get user data from shared preferance using parsing user data from response
        if (!DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "stored_user", "data").equalsIgnoreCase("") &&
                !DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "order", "order_data").equalsIgnoreCase("")) {
            // Both objects are parsed only when both stored strings are non-empty. Otherwise user
            // and orderDataHeader stay null, callPickUp does nothing, and the rider views keep
            // their layout defaults.
            user = ParsingHelper.getInstance().driverDataPArsing(DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "stored_user", "data"));
            orderDataHeader = ParsingHelper.getInstance().orderDataParsing(DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "order", "order_data"));
        }

        if (orderDataHeader != null) {
            if (getActivity() != null && getResources() != null) {
                Glide.with(getActivity()).load(orderDataHeader.getData().getUserData().getProfileImage()).
                        bitmapTransform(new CropCircleTransformation(getActivity())).
                        placeholder(R.drawable.pic).into(imgDriverIcon);
            }
            // The dropoff is set only when all three fields are filled. The pickup coordinates
            // below are parsed without such a check.
            if (!orderDataHeader.getData().getDropoffAddress().equalsIgnoreCase("") && !orderDataHeader.getData().getDropoffLatitude().equalsIgnoreCase("") && !orderDataHeader.getData().getDropoffLongitude().equalsIgnoreCase("")) {
                dropoff = new LatLng(Double.parseDouble(orderDataHeader.getData().getDropoffLatitude()), Double.parseDouble(orderDataHeader.getData().getDropoffLongitude()));
            }
            pickUpLatlng = new LatLng(Double.parseDouble(orderDataHeader.getData().getPickupLatitude()), Double.parseDouble(orderDataHeader.getData().getPickupLongitude()));
            tvAddress.setText(orderDataHeader.getData().getDropoffAddress());
            celphoneNumber = orderDataHeader.getData().getUserData().getCountryCode() + orderDataHeader.getData().getUserData().getPhone();
            txtDriverName.setText(orderDataHeader.getData().getUserData().getFname() + " " + orderDataHeader.getData().getUserData().getLname());
        }

        // set map fragment and its callback
        mapFragment = new SupportMapFragment();
        // The SupportMapFragment goes into R.id.map in the child manager. getMapAsync delivers the
        // GoogleMap later, so map stays null until onMapReady and all drawing waits for it.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.map, mapFragment);
        transaction.addToBackStack(SupportMapFragment.class.getName());
        transaction.commit();
        mapFragment.getMapAsync(this);


        // get current latlng from HomeActivity if it is already known
        if (HomeActivity.currentLatLng != null) {
            // HomeActivity.currentLatLng is a static field. When it is already set, the first poll
            // can draw without waiting for a location event.
            currentLatlng = HomeActivity.currentLatLng;
        }

        // retry every 2 seconds until a current location and the map are available, then draw the map once
        final Handler handler = new Handler();
        // The first check runs after 2000 ms; the runnable reposts itself only while no location
        // or no map is known, so it stops after one pass that finds both, or once the view is gone.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // If onEvent has already drawn, setMap is false and this pass ends without drawing
                // or reposting. When dropoff is null, setMAp draws nothing, but setMap still turns
                // false.
                if (currentLatlng != null && map != null) {
                    if (setMap) {
                        setMAp(currentLatlng, dropoff);
                        setMap = false;
                    }
                } else if (getView() != null) {
                    handler.postDelayed(this, 2000);
                }
            }
        }, 2000);
    }

    /**
     * Listens for location updates posted on the EventBus and updates the map accordingly
     *
     * @param location new {@link Location}
     */

    public void onEvent(final Location location) {
        // runOnUiThread moves the handling onto the main thread, so the map is only touched there.
        // With a dropoff, only the first update draws. Without one, every update recentres the map
        // and moves the car marker.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                currentLatlng = new LatLng(location.getLatitude(), location.getLongitude());
                if (dropoff != null) {
                    if (map != null) {
                        if (setMap) {
                            setMAp(currentLatlng, dropoff);
                            setMap = false;
                        }
                    }

                } else {
                    if (map != null) {
                        setMApWithOutDestination(currentLatlng);
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a HomeActivity, since the cast fails for any other context.
        homeActivity = (HomeActivity) context;
    }

    @Override
    public void drawerLock() {
        // Passes true to the navigator's drawer lock.
        homeNavigator.drawerLock(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This is paired with the register call in onActivityCreated. ButterKnife.reset runs the
        // injector's reset, which nulls the bound views.
        EventBus.getDefault().unregister(this);
        ButterKnife.reset(this);
    }

    @OnClick({R.id.btn_StartRide, R.id.menu, R.id.btn_navigation, R.id.btn_cancelRide, R.id.imgCall, R.id.imgMessage})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_StartRide:
                callPickUp();
                break;
            case R.id.menu:
                homeNavigator.openDrawer();
                break;
            // The stored value is an epoch time in milliseconds. Seconds come from integer
            // division, so 480999 ms elapsed gives 480, which is not above 480 and shows the
            // error, while 481000 ms opens the cancel screen. If no time is stored, the click does
            // nothing.
            case R.id.btn_cancelRide:
                // 480 seconds -- > 8 minutes
                // Check Time difference between Current time and Time of Arrived
                if (!DataToPref.getSharedPreferanceData(getContext().getApplicationContext(), "storearivetime", "storearivetimeData").equalsIgnoreCase("")) {
                    Long lastTime = Long.valueOf(DataToPref.getSharedPreferanceData(getContext().getApplicationContext(), "storearivetime", "storearivetimeData"));
                    if ((System.currentTimeMillis() - lastTime) / 1000 > 480) {
                        homeNavigator.openCancelFragment();
                    } else {
                        SnackBarAlert.createSnackBarErrorMessage(getView(), getString(R.string.msg_cancel_trip), getActivity());
                    }
                    DebugLog.e("time difference is a" + (System.currentTimeMillis() - lastTime) / 1000);
                }
                break;
            case R.id.btn_navigation:
                if (currentLatlng != null) {
                    // Preventing multiple clicks, using threshold of 1 second
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    if (currentLatlng != null) {
                        if (dropoff != null) {
                            // The origin, and the destination when known, are sent as
                            // latitude,longitude pairs in the directions URL. setClassName sends
                            // the intent to the maps app's activity rather than to a chooser.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com/maps/dir/?api=1&origin=" + currentLatlng.latitude + "," + currentLatlng.longitude + "&destination=" + dropoff.latitude + "," + dropoff.longitude + "&travelmode=driving&dir_action=navigate"));
                            intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                            startActivity(intent);
                            //  If destination is not available
                        } else {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com/maps/dir/?api=1&origin=" + currentLatlng.latitude + "," + currentLatlng.longitude + "&travelmode=driving&dir_action=navigate"));
                            intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                            startActivity(intent);
                        }
                    }
                }
                break;
            case R.id.imgCall:
                // From API 23 on, the call happens here only if CALL_PHONE is already granted.
                // Otherwise checkPermissionCall asks for it, and onRequestPermissionsResult places
                // the call when code 2001 comes back granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkPermissionCall()) {
                        callDriver(celphoneNumber);
                    }
                } else {
                    callDriver(celphoneNumber);
                }
                break;
            case R.id.imgMessage:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkPermissionSms()) {
                        smsDriver(celphoneNumber);
                    }
                } else {
                    smsDriver(celphoneNumber);
                }

                break;
        }
    }

    /**
     * Call the given phone number
     *
     * @param mobileNo phone number
     */
    public void callDriver(String mobileNo) {
        // ACTION_CALL dials straight away rather than opening the dialer. A null number does
        // nothing, and a failure to start the activity is only logged.
        if (mobileNo != null) {
            try {
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + mobileNo));
                startActivity(intent);
            } catch (Exception ex) {
                Log.e("Demo application", "Failed to invoke call", ex);
            }
        }
    }

    /**
     * Open a message to the given phone number
     *
     * @param mobileNo phone number
     */
    public void smsDriver(String mobileNo) {
        if (mobileNo != null) {
            try {
                // smsto: with an empty sms_body opens a messaging app with a blank draft addressed
                // to the number.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("smsto:" + mobileNo));  // This ensures only SMS apps respond
                intent.putExtra("sms_body", "");
                getActivity().startActivity(intent);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Only the map reference is stored here. Drawing is left to the poll in onActivityCreated
        // and to onEvent, which both check for a non-null map.
        map = googleMap;

    }

    /**
     * This method will show markers on map
     */
    public void setMAp(LatLng latLng, LatLng destination) {
        // Nothing is drawn unless the map, context, location and destination are all present. Only
        // a missing resource is caught, so other exceptions propagate.
        markerPoints = new ArrayList();

        try {
            if (map != null && getContext() != null && latLng != null && destination != null) {
                // clear removes every marker and polyline, including an earlier route and ETA
                // marker, before this draw adds fresh ones.
                map.clear();
                map.setMyLocationEnabled(false);
                MapsInitializer.initialize(getContext());

                map.getUiSettings().setMyLocationButtonEnabled(false);
                map.getUiSettings().setCompassEnabled(false);
                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);

                markerPoints.add(latLng);
                markerPoints.add(destination);

                now = map.addMarker(new MarkerOptions()
                        .position(latLng)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.car_pin)));

                if (pickUpLatlng != null) {
                    setPickupMarker(pickUpLatlng);
                }
                LatLngBounds.Builder bounds = new LatLngBounds.Builder();

                bounds.include(latLng);
                bounds.include(destination);

                // The bounds hold only the car and the destination, padded by the dp_40 dimension,
                // so the pickup pin is not used to frame the camera.
                CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds.build(), (int) getResources().getDimension(R.dimen.dp_40));
                map.moveCamera(cu);

                if (getView() != null) {
                    linearLayoutProgressbar = (LinearLayout) getView().findViewById(R.id.linearLayoutProgressbar);
                    linearLayoutProgressbar.setVisibility(View.GONE);
                }
                // Routing runs asynchronously. Its result comes back through onRoutingSuccess, or
                // through onRoutingFailure, which does nothing.
                if (markerPoints.size() >= 2) {
                    routing = new Routing(Routing.TravelMode.DRIVING);
                    routing.registerListener(this);
                    routing.execute(latLng, destination);
                }
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * Removing the previous marker first keeps at most one pickup pin while this fragment holds
     * it.
     */
    public void setPickupMarker(LatLng pickUp) {
        if (pickUpMarker != null) {
            pickUpMarker.remove();
        }
        if (map != null) {
            pickUpMarker = map.addMarker(new MarkerOptions()
                    .position(pickUp)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin)));
        }
    }


    /**
     * This method will show marker on given lat long
     *
     * @param latLng that contains user lat lng
     */
    public void setMApWithOutDestination(LatLng latLng) {
        // This does not clear the map. It recentres on the car at zoom 14 and replaces the car and
        // pickup markers on each call, and it catches any exception.
        try {
            if (map != null && latLng != null) {
                map.setMyLocationEnabled(false);
                map.getUiSettings().setMyLocationButtonEnabled(false);
                map.getUiSettings().setCompassEnabled(false);
                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                CameraPosition camera = new CameraPosition.Builder().target(latLng).zoom(14f).build();
                map.moveCamera(CameraUpdateFactory.newCameraPosition(camera));
                if (getView() != null) {
                    linearLayoutProgressbar = (LinearLayout) getView().findViewById(R.id.linearLayoutProgressbar);
                    linearLayoutProgressbar.setVisibility(View.GONE);
                }
                if (now != null) {
                    now.remove();
                }
                now = map.addMarker(new MarkerOptions()
                        .position(latLng)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.car_pin)));
                if (pickUpLatlng != null) {
                    setPickupMarker(pickUpLatlng);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On failure no route or ETA marker is drawn; the progress layout was already hidden by
     * setMAp.
     */
    @Override
    public void onRoutingFailure() {

    }

    @Override
    public void onRoutingStart() {

    }

    @Override
    public void onRoutingSuccess(PolylineOptions polylineOptions, Route route) {
        if (dropoff != null && map != null && getActivity() != null) {

            // Spaces become line breaks so the ETA shows on several lines, so "12 mins" becomes
            // "12\nmins".
            String durationText = route.getDurationText().replace(" ", "\n");
            customMArker(dropoff, durationText);
            // Only the points are copied from the routing result, so the colour and width set here
            // decide how the route looks.
            PolylineOptions polyOptions = new PolylineOptions();
            polyOptions.color(Color.parseColor("#101010"));
            polyOptions.width(4);
            polyOptions.addAll(polylineOptions.getPoints());
            map.addPolyline(polyOptions);
        }

    }

    /**
     * <p>
     * Calls the pick-up web service and opens the end ride screen on success
     * </p>
     */
    public void callPickUp() {

        // Without stored driver data the button has no effect. An open dialog is dismissed before
        // the progress dialog is shown, so only one is visible.
        if (user != null) {

            AlertUtils.dismissDialog();
            AlertUtils.showCustomProgressDialog(getContext());

            CommonImplementation.getInstance().doPickUp(setPickupData(), user.getToken(), new OnTaskComplete() {
                @Override
                public void onSuccess(Response response, boolean flag) {
                    AlertUtils.dismissDialog();
                    try {
                        String data = response.body().string();
                        // The body is read once before the code is checked. On 200, unregistering
                        // first stops later location events from redrawing this map before the
                        // end-ride screen opens. On 400, the server's message is shown. Any other
                        // code only closes the dialog.
                        if (response.code() == 200) {
                            DebugLog.e("trip data" + data);
                            EventBus.getDefault().unregister(StartTripFragment.this);
                            homeNavigator.openEndRideFragment();
                        } else if (response.code() == 400) {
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


    }

    /**
     * The map needs both user and orderDataHeader. Both are assigned in the same branch of
     * onActivityCreated.
     */
    public HashMap<String, String> setPickupData() {
        HashMap<String, String> pickupMap = new HashMap<>();
        pickupMap.put("driver_id", user.getId());
        pickupMap.put("order_id", orderDataHeader.getData().getId());
        return pickupMap;
    }

    /**
     * Renders the ETA layout off screen into a bitmap: measuring with UNSPECIFIED gives its
     * natural size, layout places it at 0,0, and the drawing cache becomes the marker icon at pos.
     * The map must be non-null and the fragment attached; onRoutingSuccess checks that.
     */
    public void customMArker(LatLng pos, String eta) {
        FrameLayout frameLayout = (FrameLayout) getActivity().getLayoutInflater().inflate(R.layout.custom_marker_layout_green, null, false);
        textEtA = (TextView) frameLayout.findViewById(R.id.txtETA);
        textEtA.setText(eta);
        frameLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        frameLayout.layout(0, 0, frameLayout.getMeasuredWidth(), frameLayout.getMeasuredHeight());
        frameLayout.setDrawingCacheEnabled(true);
        frameLayout.buildDrawingCache();
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                .fromBitmap(frameLayout.getDrawingCache());
        // This marker is not kept in a field, so only the map.clear in a later setMAp removes it.
        map.addMarker(new MarkerOptions()
                .position(pos)
                .icon(bitmapDescriptor));

    }

    /**
     * Returns true only when CALL_PHONE is already granted. Otherwise it asks under request code
     * 2001, with or without a rationale, and returns false, which leaves the call to
     * onRequestPermissionsResult.
     */
    public boolean checkPermissionCall() {
        String callPermission = Manifest.permission.CALL_PHONE;
        int hasCallPermission = ContextCompat.checkSelfPermission(getActivity(),
                callPermission);

        if (hasCallPermission != PackageManager.PERMISSION_GRANTED) {
            if (shouldShowRequestPermissionRationale(callPermission)) {
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE},
                        2001);
                return false;
            }
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE},
                    2001);
            return false;
        }
        return true;
    }

    /**
     * This works the same way as the call check, for SEND_SMS under request code 2002.
     */
    public boolean checkPermissionSms() {
        String smsPermission = Manifest.permission.SEND_SMS;
        int hasSmsPermission = ContextCompat.checkSelfPermission(getActivity(),
                smsPermission);

        if (hasSmsPermission != PackageManager.PERMISSION_GRANTED) {
            if (shouldShowRequestPermissionRationale(smsPermission)) {
                requestPermissions(new String[]{Manifest.permission.SEND_SMS},
                        2002);
                return false;
            }
            requestPermissions(new String[]{Manifest.permission.SEND_SMS},
                    2002);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The codes match those passed to requestPermissions. The length check covers a request
        // that was interrupted and came back with no results.
        switch (requestCode) {
            case 2001: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callDriver(celphoneNumber);
                }
                break;
            }
            case 2002: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    smsDriver(celphoneNumber);
                }
                break;
            }
        }
    }
}
