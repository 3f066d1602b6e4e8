/*
 * Shows the driver's screen while heading to an order's pickup: it loads the stored driver and
 * order, fills in the order user's photo, name, phone and pickup address, and embeds a child map.
 * Location events delivered through EventBus while the fragment is resumed redraw the car, camera
 * and driving route to the pickup via setMAp and animate the car via showAnimation, and a 2-second
 * poll covers the first draw. A routing result adds the ETA marker and the route line. Buttons
 * report arrival, cancel after confirmation, or call or text the order user, and the server calls
 * navigate through homeNavigator on HTTP 200.
 */
package com.syrovo.fragment;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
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
import com.syrovo.dialog.AlertUtils;
import com.syrovo.interfaces.LatLngInterpolator;
import com.syrovo.interfaces.OnTaskComplete;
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

public class RideDetailFragment extends BaseFragment implements OnMapReadyCallback, RoutingListener {
    /**
     * currentLatlng is the latest driver position, seeded from HomeActivity and replaced on each
     * Location event. pickup is parsed from the order and stays null without one, which keeps
     * setMAp and onRoutingSuccess from drawing.
     */
    LatLng currentLatlng, pickup;
    @InjectView(R.id.menu)
    ImageView menu;

    @InjectView(R.id.toolBarTitle)
    CustomTextView toolBarTitle;

    @InjectView(R.id.btn_Arrived)
    CustomButton btnArrived;

    @InjectView(R.id.btn_cancelRide)
    CustomButton btnCancelRide;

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

    /**
     * Both are parsed together in onActivityCreated and stay null unless both stored preference
     * strings are non-empty.
     */
    private DriverData user;
    private OrderDataHeader orderDataHeader;

    /**
     * Null until onMapReady runs; setMAp does nothing before then.
     */
    private GoogleMap map;
    private ArrayList markerPoints;
    private TextView textEtA;
    private SupportMapFragment mapFragment;
    private Routing routing;
    /**
     * The car marker. Its position is the start of the next animation and the point setMAp redraws
     * it at, and it is replaced rather than moved when a new fix arrives.
     */
    private Marker now;
    /**
     * Country code joined to phone with no separator; it stays null without an order, so calling
     * and texting then do nothing.
     */
    String celphoneNumber = null;
    /**
     * Lets the polling runnable draw the map only on its first pass with a known location.
     */
    public boolean setMap = true;
    /**
     * Previous fix, used as the origin for bearings; until the first animation finishes it has
     * latitude and longitude 0.
     */
    Location prevLoc = new Location("");
    private long doneButtonClickTime;

    @Override
    public void drawerLock() {
        homeNavigator.drawerLock(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife.inject must run before any injected field is used below.
        View view = inflater.inflate(R.layout.driver_arriving_layout_19_12, container, false);
        ButterKnife.inject(this, view);

        toolBarTitle.setText(R.string.ride);
        menu.setVisibility(View.INVISIBLE);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both preferences must hold data; otherwise user and orderDataHeader stay null and the
        // text views keep their layout defaults.
        if (!DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "stored_user", "data").equalsIgnoreCase("")
                && !DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "order", "order_data").equalsIgnoreCase("")) {
            user = ParsingHelper.getInstance().driverDataPArsing(DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "stored_user", "data"));
            orderDataHeader = ParsingHelper.getInstance().orderDataParsing(DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "order", "order_data"));

        }
        if (orderDataHeader != null) {
            // Loads the order user's profile image cropped to a circle, with a placeholder shown
            // until it arrives.
            Glide.with(getActivity()).load(orderDataHeader.getData().getUserData().getProfileImage()).bitmapTransform(new CropCircleTransformation(getActivity())).placeholder(R.drawable.pic).into(imgDriverIcon);
            tvAddress.setText(orderDataHeader.getData().getPickupAddress());
            celphoneNumber = orderDataHeader.getData().getUserData().getCountryCode() + orderDataHeader.getData().getUserData().getPhone();
            txtDriverName.setText(orderDataHeader.getData().getUserData().getFname() + " " + orderDataHeader.getData().getUserData().getLname());
            // Double.parseDouble throws NumberFormatException if the stored pickup coordinates are
            // not numeric.
            pickup = new LatLng(Double.parseDouble(orderDataHeader.getData().getPickupLatitude()), Double.parseDouble(orderDataHeader.getData().getPickupLongitude()));


        }

        // The map is a child fragment placed in R.id.map; getMapAsync later hands the GoogleMap to
        // onMapReady.
        mapFragment = new SupportMapFragment();
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.map, mapFragment);
        fragmentTransaction.addToBackStack(SupportMapFragment.class.getName());
        fragmentTransaction.commit();
        mapFragment.getMapAsync(this);

        // HomeActivity's static position, if set, lets the first poll draw before any Location
        // event arrives.
        if (HomeActivity.currentLatLng != null) {
            currentLatlng = HomeActivity.currentLatLng;
        }

        // Poll until a current location is known, then draw the route once
        final Handler handler = new Handler();
        // Checks every 2000 ms until a location is known, then draws once and stops rescheduling.
        // It also stops once the view is gone.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (currentLatlng != null) {
                    if (setMap) {
                        setMAp(currentLatlng, pickup);
                        setMap = false;
                    }
                } else if (getView() != null) {
                    handler.postDelayed(this, 2000);
                }
            }
        }, 2000);


    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering in onResume and unregistering in onPause limits location events to while the
        // fragment is in the foreground; EventBus delivers Location posts to onEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Map and marker work is posted to the UI thread. setMAp runs first so the car is redrawn at
     * its last position after the clear, then showAnimation moves it from there to the new fix.
     */
    public void onEvent(final Location l) {

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e("location is ", "============" + String.valueOf(l));

                currentLatlng = new LatLng(l.getLatitude(), l.getLongitude());
                setMAp(currentLatlng, pickup);

                showAnimation(l, currentLatlng);

            }

        });

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected views so they are not held after the view is gone; code that runs
        // later must not use them.
        ButterKnife.reset(this);

    }

    @OnClick({R.id.btn_Arrived, R.id.btn_cancelRide, R.id.imgCall, R.id.imgMessage, R.id.menu})
    public void onClick(View view) {
        // One handler serves all five bound views, chosen by view id.
        switch (view.getId()) {
            case R.id.btn_Arrived:
                callArrivedAtPickup();
                break;
            case R.id.btn_cancelRide:
                // Cancellation is sent only from onAgree; dismissing the dialog sends nothing.
                AlertDialogCallBack.createDialog(getContext(), getContext().getString(R.string.app_name), getContext().getString(R.string.cancelation_confirm_msg), new AlertDialogCallBack.CallBack() {
                    @Override
                    public void onAgree() {
                        wsCallCancelOrder();
                    }

                    @Override
                    public void onDismiss() {
                        AlertDialogCallBack.onDismiss();
                    }
                });

                break;
            case R.id.imgCall:
                callDriver(celphoneNumber);
                break;
            case R.id.imgMessage:
                smsDriver(celphoneNumber);
                break;
            case R.id.menu:
                homeNavigator.openDrawer();
                break;
        }
    }

    /**
     * ACTION_CALL places the call directly; any exception from startActivity, such as a missing
     * call permission, is logged and the screen stays as it was.
     */
    public void callDriver(String phoneNumber) {
        if (phoneNumber != null) {
            Intent in = new Intent(Intent.ACTION_CALL);
            in.setData(Uri.parse("tel:" + phoneNumber));
            try {
                startActivity(in);
            } catch (Exception ex) {
                Log.e("Demo application", "Failed to invoke call", ex);
            }

        }

    }

    /**
     * Opens a messaging app addressed to the number with an empty message body; any failure is
     * printed and ignored.
     */
    public void smsDriver(String phoneNumber) {
        if (phoneNumber != null) {
            try {
                Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                sendIntent.setData(Uri.parse("smsto:" + phoneNumber));
                sendIntent.putExtra("sms_body", "");
                getActivity().startActivity(sendIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Only stores the map; the first drawing happens on the next poll or location event.
        this.map = googleMap;
    }

    /**
     * Clears every marker, polyline and route drawn before. It then places the car where it was
     * shown (at current the first time), so showAnimation can move it to current, fits the camera
     * to both points and requests a driving route, whose result arrives in onRoutingSuccess. It
     * does nothing until the map is ready, the fragment is attached and a destination is known.
     * Only Resources.NotFoundException is caught here.
     */
    public void setMAp(LatLng current, LatLng destination) {
        // Rebuilt on every call, so it only ever holds the current pair of points.
        markerPoints = new ArrayList();
        try {
            if (map != null && getContext() != null && destination != null) {
                // Read before map.clear, because clearing removes the old car marker along with
                // its position.
                LatLng shown = now != null ? now.getPosition() : current;
                map.clear();
                map.setMyLocationEnabled(true);
                MapsInitializer.initialize(getContext());
                map.getUiSettings().setMyLocationButtonEnabled(false);
                map.getUiSettings().setCompassEnabled(false);
                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                if (map != null) {
                    markerPoints.add(current);
                    markerPoints.add(destination);

                    now = map.addMarker(new MarkerOptions().position(shown).icon(BitmapDescriptorFactory.fromResource(R.drawable.car_pin)));
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    builder.include(current);
                    builder.include(destination);
                    // The dp_40 dimension is converted to pixels and used as padding, so both
                    // points stay clear of the map edges.
                    CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), (int) getResources().getDimension(R.dimen.dp_40));
                    map.animateCamera(cu);
                }
                if (markerPoints.size() >= 2) {
                    // This fragment is registered as the RoutingListener before execute, so the
                    // route's outcome reaches onRoutingFailure or onRoutingSuccess.
                    routing = new Routing(Routing.TravelMode.DRIVING);
                    routing.registerListener(this);
                    routing.execute(current, destination);
                }
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when there is no car marker yet or the fix equals the marker's position.
     * Otherwise it swaps in a rotated flat marker and slides it linearly from the old position to
     * the fix over 1000 ms.
     */
    public void showAnimation(final Location l, LatLng currentLatlng) {
        if (now != null) {
            final LatLng startPosition = now.getPosition();


            final LatLng finalPosition = new LatLng(l.getLatitude(), l.getLongitude());
            if (startPosition.latitude == finalPosition.latitude && startPosition.longitude == finalPosition.longitude) {
                return;
            }

            // bearingTo gives degrees east of true north from the previous fix to this one, and it
            // sets the marker's rotation.
            final float bearing = prevLoc.bearingTo(l);
            now.remove();

            // The new marker is created at the fix, but the first animation frame moves it back to
            // startPosition. Anchor 0.5, 0.5 centres the icon, so the rotation turns it about the
            // car's middle.
            now = map.addMarker(new MarkerOptions().position(currentLatlng).icon(BitmapDescriptorFactory.fromResource(R.drawable.car_pin)).anchor(0.5f, 0.5f).rotation(bearing).flat(true));


            final LatLngInterpolator latLngInterpolator = new LatLngInterpolator.LinearFixed();
            final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
            valueAnimator.setDuration(1000);
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {

                    try {
                        // Runs from 0 to 1 across the 1000 ms; with the linear interpolator, 500
                        // ms gives 0.5.
                        float v = valueAnimator.getAnimatedFraction();
                        LatLng newPosition = latLngInterpolator.interpolate(v, startPosition, finalPosition);
                        now.setPosition(newPosition);

                        LatLng center = new LatLng(l.getLatitude(), l.getLongitude());
                        double distanceFromCenterMiles = distance(newPosition.latitude, newPosition.longitude, center.latitude, center.longitude);


                        // Once the marker has reached the target, place it there and follow with the camera
                        if (distanceFromCenterMiles < 0.00001) {
                            // 0.00001 miles is about 1.6 cm, so only a frame at or next to the fix
                            // takes this branch.
                            if (now != null) {
                                now.remove();
                            }
                            float bearing = prevLoc.bearingTo(l);

                            now = map.addMarker(new MarkerOptions().position(center).icon(BitmapDescriptorFactory.fromResource(R.drawable.car_pin)).anchor(0.5f, 0.5f).rotation(bearing).flat(true));
                            CameraPosition cameraPosition =
                                    new CameraPosition.Builder()
                                            .target(center)      // Sets the center of the map to mark
                                            .zoom(14)                   // Sets the zoom
                                            .bearing(bearing)
                                            .build();                   // Creates a CameraPosition from the builder

                            // The camera follows at zoom 14, turned to the travel bearing, over
                            // 2000 ms.
                            map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 2000, null);

                            // prevLoc moves forward only here, so the next bearing is measured
                            // from the fix the car last reached.
                            prevLoc = l;
                        }

                    } catch (Exception e) {
                        // errors during the animation are ignored
                    }
                }

            });
            valueAnimator.start();
        }

    }

    /**
     * Great-circle (haversine) distance between two points, in miles.
     */
    private double distance(double fromLat, double fromLng, double toLat, double toLng) {
        // Example: moving 1 degree of latitude gives dLat of 0.017453 rad and a of about 7.615e-5;
        // atan2 returns 0.0087266, and 2 × 0.0087266 × 3958.75 is about 69.09 miles.
        double dLat = Math.toRadians(toLat - fromLat);
        double dLng = Math.toRadians(toLng - fromLng);
        double sinDLat = Math.sin(dLat / 2);
        double sinDLng = Math.sin(dLng / 2);
        double a = Math.pow(sinDLat, 2)
                + Math.pow(sinDLng, 2) * Math.cos(Math.toRadians(fromLat)) * Math.cos(Math.toRadians(toLat));

        // 3958.75 is the Earth's mean radius in miles, so the result is in miles.
        return Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)) * 2 * 3958.75;
    }


    /**
     * On failure, no route line or ETA marker is drawn; the car marker from setMAp remains.
     */
    @Override
    public void onRoutingFailure() {


    }

    @Override
    public void onRoutingStart() {

    }

    @Override
    public void onRoutingSuccess(PolylineOptions polylineOptions, Route route) {
        // The route can arrive after the fragment is detached or before an order is loaded, so
        // nothing is drawn then.
        if (pickup != null && map != null && getActivity() != null) {
            String durationText = route.getDurationText();
            // Each space becomes a line break so the ETA stacks in the bubble; for example, "5
            // mins" becomes "5" over "mins".
            String modifiedTExt = durationText.replace(" ", "\n");
            customMArker(pickup, modifiedTExt);
            PolylineOptions polyOptions = new PolylineOptions();
            polyOptions.color(Color.parseColor("#101010"));
            polyOptions.width(4);
            polyOptions.addAll(polylineOptions.getPoints());
            map.addPolyline(polyOptions);

        }
    }

    //---arrived pickup
    public void callArrivedAtPickup() {
        // Without a loaded driver, nothing is sent and no dialog appears.
        if (user != null) {

            // Closes any open dialog first so only one progress dialog is showing.
            AlertUtils.dismissDialog();
            AlertUtils.showCustomProgressDialog(getContext());
            CommonImplementation.getInstance().doArrivedAtPickup(setArrivedAtPickupData(), user.getToken(), new OnTaskComplete() {
                @Override
                public void onSuccess(Response response, boolean success) {
                    AlertUtils.dismissDialog();
                    try {
                        // The body can be read only once, so it is read before branching on the
                        // status code.
                        String data = response.body().string();
                        if (response.code() == 200) {
                            DebugLog.e("arrived data" + data);
                            // On 200, the arrival time is stored as a millisecond string before
                            // moving to the start-ride screen. A 400 shows the server's message,
                            // and any other code only closes the dialog.
                            DataToPref.setSharedPreferanceData(getContext().getApplicationContext(), "storearivetime", "storearivetimeData", String.valueOf(System.currentTimeMillis()));
                            homeNavigator.openStartRideFragment();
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
     * Sends driver_id and order_id. Callers check only user, so orderDataHeader must also have
     * loaded or getData fails.
     */
    public HashMap<String, String> setArrivedAtPickupData() {
        HashMap<String, String> data = new HashMap<>();
        data.put("driver_id", user.getId());
        data.put("order_id", orderDataHeader.getData().getId());
        return data;
    }

    //---cancel ride
    public void wsCallCancelOrder() {
        if (user != null) {


            // Runs only after the cancel confirmation, and as the arrival call only with a loaded
            // user.
            AlertUtils.dismissDialog();
            AlertUtils.showCustomProgressDialog(getContext());
            CommonImplementation.getInstance().doCancelOrder(setCancelORderData(), user.getToken(), new OnTaskComplete() {
                @Override
                public void onSuccess(Response response, boolean success) {
                    AlertUtils.dismissDialog();
                    try {
                        String data = response.body().string();
                        DebugLog.e("data is a " + data);
                        // 200 returns to the home screen, 404 and 400 show the server's message,
                        // and any other code only closes the dialog.
                        if (response.code() == 200) {

                            homeNavigator.openHomeFragment();


                        } else if (response.code() == 404) {
                            GenericResponse genericResponse = ParsingHelper.getInstance().genericResponseParsing(data);
                            SnackBarAlert.createSnackBarErrorMessage(getView(), genericResponse.getMessage(), getActivity());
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
     * Unlike the arrival request, the driver id goes under "id", and user_type marks the caller as
     * a driver.
     */
    public HashMap<String, String> setCancelORderData() {
        HashMap<String, String> data = new HashMap<>();
        data.put("id", user.getId());
        data.put("order_id", orderDataHeader.getData().getId());
        data.put("user_type", "driver");
        return data;
    }

    /**
     * Builds the pickup marker icon from a layout with the ETA text, so the marker shows the route
     * duration.
     */
    public void customMArker(LatLng point, String time) {
        // Inflated with no parent, so it is measured and laid out by hand below.
        FrameLayout markerLayout = (FrameLayout) getActivity().getLayoutInflater().inflate(R.layout.custom_marker_layout_blue, null, false);
        textEtA = (TextView) markerLayout.findViewById(R.id.txtETA);
        textEtA.setText(time);

        // Render the ETA layout into a bitmap for use as the marker icon
        markerLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Laying out at the measured size gives the drawing cache a non-zero bitmap to capture.
        markerLayout.layout(0, 0, markerLayout.getMeasuredWidth(), markerLayout.getMeasuredHeight());
        markerLayout.setDrawingCacheEnabled(true);
        markerLayout.buildDrawingCache();

        BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(markerLayout.getDrawingCache());

        map.addMarker(new MarkerOptions().position(point).icon(icon));


    }

}
