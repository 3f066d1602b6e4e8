/*
 * Shows a driver's home screen: a Google map centred on the driver's position with a car marker,
 * the wallet balance, and a switch that turns the driver's service on or off on the server. The
 * stored user is read again from shared preferences in onActivityCreated, in onResume and on each
 * bus event. Its service flag ("1" means on) sets the switch, the toolbar colour (white when on,
 * red when off), a sticky ServiceEvent, and the host activity's location updates through
 * LocationUpdates. Location objects posted on the EventBus move the camera and the marker, and
 * callServiceOnOFF sends a new status, stores the user that comes back and applies the same state.
 * The map arrives later in onMapReady, so each map step first checks map for null.
 */
package com.syrovo.fragment;

import android.content.Context;
import android.graphics.Color;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syrovo.R;
import com.syrovo.activity.HomeActivity;
import com.syrovo.customfontclass.CustomTextView;
import com.syrovo.dao.CommonImplementation;
import com.syrovo.dialog.AlertUtils;
import com.syrovo.dialog.MapTypeSelectionDialog;
import com.syrovo.interfaces.OnTaskComplete;
import com.syrovo.pojo.DriverData;
import com.syrovo.pojo.DriverDataHeader;
import com.syrovo.pojo.GenericResponse;
import com.syrovo.pojo.ServiceEvent;
import com.syrovo.utils.DataToPref;
import com.syrovo.utils.DebugLog;
import com.syrovo.utils.ParsingHelper;
import com.syrovo.utils.SnackBarAlert;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Response;

/**
 * display google map with current location
 */
public class HomeFragment extends BaseFragment implements OnMapReadyCallback {
    /**
     * Stays null until onMapReady hands over the map.
     */
    GoogleMap map;
    /**
     * The single car marker. It is removed before each new one is added, so only one shows at a
     * time.
     */
    Marker marker;
    @InjectView(R.id.menu)
    ImageView menu;
    @InjectView(R.id.layoutTitleLeft)
    CustomTextView layoutTitleLeft;
    @InjectView(R.id.layoutTitleRight)
    CustomTextView layoutTitleRight;
    @InjectView(R.id.imageViewLocation)
    ImageView imageViewLocation;
    /**
     * Coordinates are kept as strings and stay empty until the first location event. onEvent
     * copies them into the last_ fields before overwriting them, so those fields hold the previous
     * fix.
     */
    String currentLatitude = "";
    String currentLongitude = "";
    String last_currentLatitude = "";
    String last_currentLongitude = "";
    LinearLayout linearLayoutProgressbar;
    private View view;
    /**
     * Status sent by the most recent callServiceOnOFF call, read back by its response handler.
     */
    private String status;
    private LatLng currentLatLng;
    private DriverData user;
    private Context context;
    /**
     * Set to the host activity in onAttach. It stays null when the activity does not implement
     * LocationUpdates, because the cast failure is only printed.
     */
    LocationUpdates locationUpdates;
    Geocoder geocoder;
    @InjectView(R.id.swithchOnOff)
    Switch swithchOnOff;

    @InjectView(R.id.imageViewMapType)
    ImageView imageViewMapType;

    private SupportMapFragment mapFragment;
    @InjectView(R.id.walletAmount)
    CustomTextView tvWalletBalance;
    @InjectView(R.id.tv_account)
    CustomTextView tvAccount;
    @InjectView(R.id.toolBar)
    LinearLayout toolBar;

    private String currentCity = "";

    public HomeFragment() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        try {
            locationUpdates = (LocationUpdates) getActivity();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view kept from an earlier onCreateView may still sit in its old parent. It is detached
        // before a new layout is inflated.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }
        try {
            view = inflater.inflate(R.layout.home_screen_layout, container, false);
        } catch (InflateException e) {
        }

        // Fills the @InjectView fields. This must happen before any of those fields is used below.
        ButterKnife.inject(this, view);
        tvWalletBalance.setVisibility(View.VISIBLE);
        homeNavigator.closeDrawerWhenOpenNewFragment();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The user is parsed from the text stored under key "data" in the "stored_user"
        // preferences, and it is null when parsing yields nothing.
        user = ParsingHelper.getInstance().driverDataPArsing(
                DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "stored_user", "data"));

        if (user != null && !TextUtils.isEmpty(user.getWallet())) {
            tvWalletBalance.setText(user.getWallet());
        }

        // Register the event bus and listen for location changes
        EventBus.getDefault().register(this);

        // Resets the saved map type to "1", which the map-type dialog writes for MAP_TYPE_NORMAL.
        // This matches the default of the mapType field.
        DataToPref.setSharedPreferanceData(getActivity().getApplicationContext(), "maptype", "maptype_data", "1");

        // The switch listener is attached only further down, so these setChecked calls do not send
        // anything to the server. The sticky ServiceEvent stays on the bus so later subscribers
        // still receive the current on/off state.
        if (user.getId() != null) {
            if (user.getIsService().equalsIgnoreCase("1")) {
                swithchOnOff.setChecked(true);
                EventBus.getDefault().postSticky(new ServiceEvent(true));
                locationUpdates.startLocationUpdates();
                homeActivity.showForeGroudService();
            } else {
                EventBus.getDefault().postSticky(new ServiceEvent(false));

                swithchOnOff.setChecked(false);
                locationUpdates.stopLocationUpdates();
                homeActivity.stopService();
            }
        }

        // The map fragment is nested in this fragment's layout. getMapAsync later calls onMapReady
        // on this fragment.
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        if (mapFragment != null)
            mapFragment.getMapAsync(this);

        swithchOnOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Each toggle sends the new status to the server. The toolbar colour changes at
                // once, without waiting for the response.
                if (isChecked) {
                    // The toggle is enabled
                    callServiceOnOFF("1");
                    toolBar.setBackgroundColor(Color.WHITE);
                } else {
                    // The toggle is disabled
                    callServiceOnOFF("0");
                    toolBar.setBackgroundColor(Color.RED);
                }

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onActivityCreated. ButterKnife.reset then nulls the
        // injected views.
        EventBus.getDefault().unregister(this);
        ButterKnife.reset(this);

    }

    @Override
    public void onResume() {
        super.onResume();

        // The user is read again so that the wallet and the switch show changes saved while the
        // fragment was paused.
        user = ParsingHelper.getInstance().driverDataPArsing(DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "stored_user", "data"));
        if (user != null && !TextUtils.isEmpty(user.getWallet())) {
            tvWalletBalance.setText(user.getWallet());
        }

        // HomeActivity.currentLatLng is a static position shared with the activity. When it is
        // set, the map is rebuilt around it straight away.
        if (HomeActivity.currentLatLng != null) {
            currentLatLng = HomeActivity.currentLatLng;
            stupMap(HomeActivity.currentLatLng);
        }
        // A Switch notifies its listener only when its checked state actually changes. These calls
        // therefore send callServiceOnOFF only when the stored flag differs from what the switch
        // shows.
        if (user.getIsService().equalsIgnoreCase("1")) {
            swithchOnOff.setChecked(true);
            toolBar.setBackgroundColor(Color.WHITE);
        } else {
            swithchOnOff.setChecked(false);
            toolBar.setBackgroundColor(Color.RED);
        }
    }

    @Override
    public void drawerLock() {
        homeNavigator.drawerLock(false);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        map = googleMap;
        // With no known position the camera is not moved and the progress overlay stays visible
        // until stupMap runs.
        if (HomeActivity.currentLatLng != null) {

            CameraPosition cameraPosition = new CameraPosition.Builder().target(
                    HomeActivity.currentLatLng).zoom(14).build();

            map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

            if (marker != null) {
                marker.remove();
            }

            marker = map.addMarker(new MarkerOptions().position(HomeActivity.currentLatLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.car_home)));

            // getView is null once the fragment's view is gone, and the map callback can arrive
            // after that.
            if (getView() != null) {
                linearLayoutProgressbar = (LinearLayout) getView().findViewById(R.id.linearLayoutProgressbar);
                linearLayoutProgressbar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * True until stupMap first applies mapType. Later stupMap calls then keep whatever type the
     * user picked in the dialog.
     */
    boolean setMapType = true;

    /**
     * Handles a location update posted on the event bus.
     *
     * @param location Any location update
     */
    public void onEvent(Location location) {
        // EventBus calls this for each posted Location. The map work is placed inside
        // runOnUiThread.
        user = ParsingHelper.getInstance().driverDataPArsing(DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "stored_user", "data"));
        Log.d("HomeFragment", "Location changed");
        if (user != null && !TextUtils.isEmpty(user.getWallet())) {

            // Shakes the balance only when the shown text differs from the stored wallet. The
            // animation moves from -7 to 7 px, lasts 100 ms and repeats 10 times in reverse, so it
            // plays 11 times, about 1.1 s. The odd count ends on a forward run, so setFillAfter
            // leaves the text at +7 px.
            if (!tvWalletBalance.getText().toString().trim().equals(user.getWallet())) {
                TranslateAnimation shake = new TranslateAnimation(-7, 7, 0, 0);

                shake.setDuration(100);
                shake.setRepeatCount(10);
                shake.setRepeatMode(Animation.REVERSE);
                shake.setFillAfter(true);
                tvWalletBalance.startAnimation(shake);
            }

            tvWalletBalance.setText(user.getWallet());
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Saves the previous fix before the new one overwrites it.
                last_currentLatitude = currentLatitude;
                last_currentLongitude = currentLongitude;

                currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                // The double is turned into text by concatenation, so a latitude of 12.5 becomes
                // "12.5".
                currentLatitude = location.getLatitude() + "";
                currentLongitude = location.getLongitude() + "";

                if (currentLatLng != null) {
                    // The first fix goes through stupMap, which clears the map, sets the type and
                    // adds the marker. Later fixes only move the camera to zoom 14 and replace the
                    // marker.
                    if (setMapOnce) {
                        stupMap(currentLatLng);
                        setMapOnce = false;
                    } else {

                        if (map != null) {
                            CameraPosition cameraPosition = new CameraPosition.Builder().target(
                                    currentLatLng).zoom(14).build();
                            map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

                            if (marker != null) {
                                marker.remove();
                            }

                            marker = map.addMarker(new MarkerOptions().position(currentLatLng)
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.car_home)));
                        }
                    }
                }
            }
        });
    }

    /**
     * Any String posted on the bus refreshes the switch and the toolbar from the stored user. The
     * message text itself is ignored.
     */
    public void onEvent(String messageEvent) {


        user = ParsingHelper.getInstance().driverDataPArsing(DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "stored_user", "data"));
        if (user.getIsService().equalsIgnoreCase("1")) {
            swithchOnOff.setChecked(true);
            toolBar.setBackgroundColor(Color.WHITE);
        } else {
            swithchOnOff.setChecked(false);
            toolBar.setBackgroundColor(Color.RED);
        }
    }

    /**
     * Clears the map, applies the selected map type once and centers the map on the given
     * position with the car marker.
     */
    private void stupMap(LatLng currentLatLng) {
        // Any exception is printed and the rest of the setup is skipped. This includes the
        // SecurityException that setMyLocationEnabled throws without location permission.
        try {

            if (map != null) {
                // clear removes every marker, so the marker.remove below acts on a marker that has
                // already been taken off the map.
                map.clear();
                map.setMyLocationEnabled(true);

                // The built-in location button and compass are hidden. imageViewLocation does the
                // recentring instead.
                map.getUiSettings().setMyLocationButtonEnabled(false);
                map.getUiSettings().setCompassEnabled(false);


                if (setMapType) {
                    setMapType = false;
                    map.setMapType(mapType);
                }


                CameraPosition cameraPosition = new CameraPosition.Builder().target(
                        currentLatLng).zoom(14).build();
                map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

                if (marker != null) {
                    marker.remove();
                }

                marker = map.addMarker(new MarkerOptions().position(currentLatLng)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.car_home)));

                if (getView() != null) {
                    linearLayoutProgressbar = (LinearLayout) getView().findViewById(R.id.linearLayoutProgressbar);
                    linearLayoutProgressbar.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.menu, R.id.layoutTitleLeft, R.id.layoutTitleRight, R.id.imageViewLocation, R.id.imageViewMapType})
    public void onClick(View view) {
        switch (view.getId()) {
            // Clicks on layoutTitleLeft and layoutTitleRight send "1" and "0" straight to the
            // server, the same calls the switch makes.
            case R.id.menu://image view menu
                //open drawer view
                homeNavigator.openDrawer();
                break;

            case R.id.layoutTitleLeft:
                callServiceOnOFF("1");
                break;
            case R.id.layoutTitleRight:
                callServiceOnOFF("0");
                break;
            case R.id.imageViewLocation: {
                // Recentres at zoom 14 only when both the map and a position are known.
                if (map != null && currentLatLng != null) {
                    CameraPosition cameraPosition = new CameraPosition.Builder().target(
                            currentLatLng).zoom(14).build();
                    map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                }
                break;
            }
            case R.id.imageViewMapType: {
                final MapTypeSelectionDialog mapTypeSelectionDialog = MapTypeSelectionDialog.getInstance();
                mapTypeSelectionDialog.setSelectMapType(new MapTypeSelectionDialog.SelectMapType() {
                    @Override
                    public void onSelectMapType(String mapType) {
                        // The dialog returns "1", "2" or "4", the values of MAP_TYPE_NORMAL,
                        // MAP_TYPE_SATELLITE and MAP_TYPE_HYBRID. Any other value changes nothing.
                        // Each branch also needs the map and the activity to exist, and it saves
                        // the choice under "maptype".
                        if (mapType.equalsIgnoreCase("1") &&
                                map != null && getActivity() != null) {
                            HomeFragment.this.mapType = GoogleMap.MAP_TYPE_NORMAL;

                            DataToPref.setSharedPreferanceData(
                                    getActivity().getApplicationContext(), "maptype", "maptype_data", "1");
                            map.setMapType(GoogleMap.MAP_TYPE_NORMAL);

                        }
                        if (mapType.equalsIgnoreCase("2") &&
                                map != null && getActivity() != null) {
                            HomeFragment.this.mapType = GoogleMap.MAP_TYPE_SATELLITE;
                            map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                            DataToPref.setSharedPreferanceData(getActivity().getApplicationContext(), "maptype", "maptype_data", "2");
                        }
                        if (mapType.equalsIgnoreCase("4") &&
                                map != null && getActivity() != null) {
                            HomeFragment.this.mapType = GoogleMap.MAP_TYPE_HYBRID;
                            map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                            DataToPref.setSharedPreferanceData(getActivity().getApplicationContext(), "maptype", "maptype_data", "4");
                        }
                    }
                });
                // The dialog is shown through the activity's framework fragment manager and tagged
                // with its class name.
                mapTypeSelectionDialog.show(getActivity().getFragmentManager(), mapTypeSelectionDialog.getClass().getName());
                break;
            }
        }
    }

    /**
     * The last chosen map type. stupMap applies it only while setMapType is true.
     */
    int mapType = GoogleMap.MAP_TYPE_NORMAL;

    /**
     * True until the first location event has been handled.
     */
    boolean setMapOnce = true;

    /**
     * Highlights the left tab with the sel_tab background and white text. The right tab gets
     * background 0, which removes its drawable, and gray text. selectRight does the mirror image.
     */
    public void selectLeft() {
        layoutTitleLeft.setBackgroundResource(R.drawable.sel_tab);
        layoutTitleLeft.setTextColor(getResources().getColor(R.color.white));

        layoutTitleRight.setBackgroundResource(0);
        layoutTitleRight.setTextColor(getResources().getColor(R.color.gray_color));
    }

    public void selectRight() {
        layoutTitleRight.setBackgroundResource(R.drawable.sel_tab);
        layoutTitleRight.setTextColor(getResources().getColor(R.color.white));

        layoutTitleLeft.setBackgroundResource(0);
        layoutTitleLeft.setTextColor(getResources().getColor(R.color.gray_color));
    }

    /**
     * Implemented by the host activity, which starts or stops location updates as the service is
     * switched on or off.
     */
    public interface LocationUpdates {
         void startLocationUpdates();

         void stopLocationUpdates();
    }

    /**
     * The last requested status is kept in a field so the response handler uses it. Any open dialog
     * is dismissed first so only one progress dialog shows. A refused (400) or failed request is
     * not sent again.
     */
    public void callServiceOnOFF(String status) {
        this.status = status;
        AlertUtils.dismissDialog();
        AlertUtils.showCustomProgressDialog(context);
        // The body is read once into data, as OkHttp response bodies can only be read one time. A
        // 200 response stores the returned user data under the same key the fragment reads from,
        // then applies the saved status. A 400 response shows the server's message in a snackbar,
        // and any other code only closes the dialog.
        CommonImplementation.getInstance().doServiceONOFF(setServiceOnOFF(status), user.getToken(), new OnTaskComplete() {
            @Override
            public void onSuccess(Response response, boolean is_success) {
                AlertUtils.dismissDialog();
                try {
                    String data = response.body().string();
                    DebugLog.e("data is a" + data);
                    if (response.code() == 200) {
                        // Response Success

                        DriverDataHeader driverDataHeader = ParsingHelper.getInstance().driverDataHeaderParsig(data);

                        // The user field itself is not updated here. The stored copy is picked up
                        // on the next read, in onResume or on a bus event.
                        DataToPref.setSharedPreferanceData(getActivity().getApplicationContext(), "stored_user", "data", ParsingHelper.getInstance().convertUserDataPojoToString(driverDataHeader.getUserData()));

                        if (HomeFragment.this.status.equalsIgnoreCase("1")) {
                            swithchOnOff.setChecked(true);
                            EventBus.getDefault().postSticky(new ServiceEvent(true));
                            locationUpdates.startLocationUpdates();
                        } else {
                            swithchOnOff.setChecked(false);
                            EventBus.getDefault().postSticky(new ServiceEvent(false));

                            locationUpdates.stopLocationUpdates();
                        }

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

    /**
     * The request body is driver_id from the stored user plus status, for example status "1" to
     * switch on or "0" to switch off.
     */
    public HashMap<String, String> setServiceOnOFF(String status) {
        HashMap<String, String> params = new HashMap<>();
        params.put("driver_id", user.getId());
        params.put("status", status);
        return params;
    }

    /**
     * Builds a map of driver_id and locality, both taken from the stored user, with locality set
     * from its city.
     */
    public HashMap<String, String> setEditProfileData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("driver_id", user.getId());
        params.put("locality", user.getCity());
        return params;
    }
}
