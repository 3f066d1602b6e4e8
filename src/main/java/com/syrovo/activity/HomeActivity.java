/*
 * Runs the driver's main screen: a navigation drawer built from resource arrays and one fragment
 * container (placeHolder) whose screen is swapped by the HomeNavigator open methods, most of which
 * first pop the back stack to the HomeFragment entry. Each resume registers connectivity and
 * provider receivers and EventBus, then either routes a pending push notification held in static
 * fields or asks the server for the driver's current order state and opens the matching trip
 * screen. Location comes from a Play services client built in onStart; once connected it requests
 * high-accuracy updates every 5 s, delivered by PendingIntent to a broadcast receiver, and stores
 * the latest position statically and in preferences. The driver record is read from preferences
 * under "stored_user"/"data" and written back after order checks, service changes and logout, with
 * EventBus string events announcing the change.
 */
package com.syrovo.activity;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Switch;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syrovo.R;
import com.syrovo.adapter.NavigationItemAdapter;
import com.syrovo.application.ULTIMATE;
import com.syrovo.dao.CommonImplementation;
import com.syrovo.dialog.AlertUtils;
import com.syrovo.dialog.MapTypeSelectionDialog;
import com.syrovo.dialog.RequestDialog;
import com.syrovo.fragment.AboutUsFragment;
import com.syrovo.fragment.AdminInvoiceFragment;
import com.syrovo.fragment.AuthenticationHomeFragment;
import com.syrovo.fragment.BankInfoFragment;
import com.syrovo.fragment.BaseFragment;
import com.syrovo.fragment.CancelTripFragment;
import com.syrovo.fragment.ChangePasswordFragment;
import com.syrovo.fragment.ContactUsFragment;
import com.syrovo.fragment.EditBankDetailsFragment;
import com.syrovo.fragment.EditDocumentFragment;
import com.syrovo.fragment.FeedBackFragment;
import com.syrovo.fragment.HomeFragment;
import com.syrovo.fragment.InvoiceFragment;
import com.syrovo.fragment.LanguageFragment;
import com.syrovo.fragment.NewEndTripFragment;
import com.syrovo.fragment.RideDetailFragment;
import com.syrovo.fragment.ProfileFragment;
import com.syrovo.fragment.SaryMoneyFragment;
import com.syrovo.fragment.SettingFragment;
import com.syrovo.fragment.StartTripFragment;
import com.syrovo.fragment.TripDetailFragment;
import com.syrovo.fragment.TripHistoryFragment;
import com.syrovo.fragment.UploadDocumentFragment;
import com.syrovo.interfaces.HomeNavigator;
import com.syrovo.interfaces.OnTaskComplete;
import com.syrovo.pojo.DriverData;
import com.syrovo.pojo.DriverDataHeader;
import com.syrovo.pojo.GenericResponse;
import com.syrovo.pojo.NavigationItem;
import com.syrovo.pojo.NotificationHandler;
import com.syrovo.pojo.orderdatapojo.OrderDataHeader;
import com.syrovo.pojo.ridehistorypojo.RideDataList;
import com.syrovo.receiver.LocationGpsReceiverUpdate;
import com.syrovo.receiver.LocationUpdatesReceiver;
import com.syrovo.service.ShowService;
import com.syrovo.utils.AlertDialogCallBack;
import com.syrovo.utils.Constant;
import com.syrovo.utils.CropCircleTransformation;
import com.syrovo.utils.CustomDialogAgree;
import com.syrovo.utils.DataToPref;
import com.syrovo.utils.DebugLog;
import com.syrovo.utils.EnumarationHelper;
import com.syrovo.utils.HomeWatcher;
import com.syrovo.utils.LocationChangedReceiver;
import com.syrovo.utils.NetworkChangeReceiver;
import com.syrovo.utils.ParsingHelper;
import com.syrovo.utils.SharedPreferenceHelper;
import com.syrovo.utils.SnackBarAlert;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.iid.FirebaseInstanceId;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends BaseActivity implements AdapterView.OnItemClickListener, DrawerLayout.DrawerListener, HomeNavigator, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, HomeFragment.LocationUpdates {


    public static final String TAG = "HomeActivity";
    /**
     * Checked and cleared in onResume: when true, the static notificationHandler is routed instead
     * of querying the pending order, so both must be set before the activity resumes.
     */
    public static boolean openNotification = false;
    /**
     * Static, so it outlives any single instance and reaches whichever HomeActivity resumes next;
     * manageNotifications still closes dialogs and the drawer when it is null, but routes nothing.
     */
    public static NotificationHandler notificationHandler;
    /**
     * Written by isNewLocationAvailable and null until the first position arrives; setupfindID
     * leaves its map empty while it is null.
     */
    public static LatLng currentLatLng;
    /**
     * True only between onResume and onPause, giving a process-wide flag for whether this screen
     * is in the foreground.
     */
    public static boolean activeornot;
    Toolbar toolBar;
    ActionBarDrawerToggle actionBarDrawerToggle;
    DrawerLayout drawerLayout;
    GridView navigationListView;
    LinearLayout linerLayoutRoot;
    /**
     * Built once in onStart, and only when Play services reports success; while it is null,
     * startLocationUpdates and stopLocationUpdates do nothing.
     */
    private GoogleApiClient googleApiClient;
    /**
     * Started in onCreate and stopped in onDestroy; stays null if its setup threw, which the catch
     * in onDestroy absorbs.
     */
    private HomeWatcher mHomeWatcher;
    private NetworkChangeReceiver networkChangeReceiver;
    private LocationChangedReceiver locationChangedReceiver;
    /**
     * Created only in onConnected, so starting or stopping updates is a no-op until the client has
     * connected at least once.
     */
    private LocationRequest locationRequest;

    public EnumarationHelper.OpenFromIntent openFromIntent = EnumarationHelper.OpenFromIntent.NO;
    /**
     * Starts true so the first onResume fetches the order state; onResume then clears it, and the
     * Home and recents callbacks set it again so a return from the launcher refetches.
     */
    public boolean callStateManagment = true;
    /**
     * Last known position read on connect; the provider may have none, and isNewLocationAvailable
     * ignores a null value.
     */
    private Location lastLocation;
    private float lastTranslate;
    /**
     * latitude and Longitude are string copies of currentLatLng set by isNewLocationAvailable.
     */
    String latitude = "", Longitude = "", last_latitude = "", last_longitude = "";
    /**
     * Copied from the argument of callServiceOnOFF so its response callback can log which status
     * was requested.
     */
    private String serviceStatus;
    RatingBar RbDriverRating;
    private ImageView imageViewProfile;
    private TextView textViewName;
    Switch swithchOnOff;
    /**
     * Driver parsed from preferences, reloaded in onCreate and uploadUserData and changed then
     * saved back by the order callbacks; callGetOrder and getPendingOrder skip their request when
     * it is null.
     */
    private DriverData user;

    public static NotificationHandler getNotificationHandler() {
        return notificationHandler;
    }

    /**
     * Stores into the static field, so the value is seen by any instance; onResume reads it only
     * while openNotification is true.
     */
    public static void setNotificationHandler(NotificationHandler notificationHandler) {
        HomeActivity.notificationHandler = notificationHandler;
    }

    /**
     * Drawer model: one NavigationItem per navigation_title entry, each paired with the icon at
     * the same index of navigation_icon.
     */
    List<NavigationItem> list;
    String[] navigationTitle;
    TypedArray navigationIcon, navigationIconSel;
    NavigationItem navigationItem;
    NavigationItemAdapter navigationItemAdapter;
    private ImageView imageViewClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Let the screen wake up and show above the lock screen for incoming requests
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        // Loaded before the layout so the drawer header can be filled further down; if parsing
        // yields null the header keeps its placeholder image and empty text.
        user = ParsingHelper.getInstance().driverDataPArsing(DataToPref.getSharedPreferanceData(getApplicationContext(), "stored_user", "data"));
        // Replaces the main thread's StrictMode policy with permitAll from API 10 up, so disk and
        // network work on this thread is not flagged.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        setContentView(R.layout.activity_home_screen);

        // The home screen is added only on a fresh start; after recreation the fragment manager
        // restores its own stack, and adding here would put a second HomeFragment on it.
        if (savedInstanceState == null) {

            openHomeFragment();
        }
        toolBar = findViewById(R.id.toolBar);
        drawerLayout = findViewById(R.id.drawerLayout);
        navigationListView = findViewById(R.id.navigationListView);
        linerLayoutRoot = findViewById(R.id.linerLayoutRoot);
        imageViewProfile = findViewById(R.id.imageViewUser);
        textViewName = findViewById(R.id.textViewName);
        RbDriverRating = findViewById(R.id.RbDriverRating);
        imageViewClose = findViewById(R.id.img_cross);
        swithchOnOff = findViewById(R.id.swithchOnOff);


        setSupportActionBar(toolBar);
       // Reads the saved language with Arabic as default; both branches pass the same arguments,
       // so the toggle is built the same for every language.
       if(SharedPreferenceHelper.getSharedPreferenceString(getApplicationContext(), "language","ar").equalsIgnoreCase("ar"))
       {

           actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolBar, R.string.app_name, R.string.app_name);
       }
       else {
           actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolBar, R.string.app_name, R.string.app_name);
       }

        // Installs the toggle so the menu icon tracks the drawer; the activity itself is added as
        // a second listener further down.
        drawerLayout.setDrawerListener(actionBarDrawerToggle);

         // Aligns the toggle icon with the drawer's current open or closed state so it is right on
         // first draw.
         actionBarDrawerToggle.syncState();
         navigationTitle = getResources().getStringArray(R.array.navigation_title);
        navigationIcon = getResources().obtainTypedArray(R.array.navigation_icon);

        list = new ArrayList<NavigationItem>();

        // Title count drives the list length; getResourceId(i, 0) returns 0 when the icon array
        // has no resource at that index, giving an item with no icon.
        for (int i = 0; i < navigationTitle.length; i++) {
            navigationItem = new NavigationItem();
            navigationItem.setIcon(navigationIcon.getResourceId(i, 0));
            navigationItem.setTitle(navigationTitle[i]);

            list.add(navigationItem);
        }
        drawerLayout.addDrawerListener(this);
        navigationItemAdapter = new NavigationItemAdapter(this, list);
        navigationListView.setAdapter(navigationItemAdapter);
        // Clicks go to onItemClick, which maps the clicked position to a screen or action.
        navigationListView.setOnItemClickListener(this);
        if (user != null) {
            Glide.with(this).load(user.getProfileImage()).bitmapTransform(new CropCircleTransformation(this)).placeholder(R.drawable.pic).into(imageViewProfile);
            textViewName.setText(user.getFname() + " " + user.getLname());
            // The stored rate must parse as a float; for example "4.5" shows four and a half
            // stars.
            RbDriverRating.setRating(Float.parseFloat(user.getRate()));
        }

        // The cross icon in the drawer header closes the drawer through the same open-check as
        // closeDrawer.
        imageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDrawer();

            }
        });


        imageViewProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openProfileFragment();
            }
        });


        // Either a Home press or a recents long press sets callStateManagment, so the next
        // onResume asks the server for the order state again; setup failures are swallowed so the
        // activity still starts.
        try {
            mHomeWatcher = new HomeWatcher(this);
            mHomeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
                @Override
                public void onHomePressed() {
                    callStateManagment = true;
                    Log.e("dfs", "onHomePressed");
                }

                @Override
                public void onHomeLongPressed() {
                    callStateManagment = true;
                    Log.e("fdg", "recent apps");
                }
            });
            mHomeWatcher.startWatch();
        } catch (Exception e) {

        }
        // After every push or pop, the fragment now in the placeholder applies its own drawer
        // lock, so the drawer state follows the visible screen.
        getSupportFragmentManager().addOnBackStackChangedListener(
                new FragmentManager.OnBackStackChangedListener() {
                    public void onBackStackChanged() {
                        BaseFragment baseFragment = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.placeHolder);
                        if (baseFragment != null) {
                            baseFragment.drawerLock();
                        }
                    }
                });
        // Listens on the in-process local bus, separate from the system receivers registered in
        // onResume; only broadcasts sent through LocalBroadcastManager reach it.
        LocalBroadcastManager.getInstance(this).registerReceiver(
                (new LocationGpsReceiverUpdate()),
                new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION)
        );
    }

    @Override
    public void openDrawer() {
        drawerLayout.openDrawer(Gravity.START);
    }

    /**
     * The open-check makes this a no-op when the drawer is already closed.
     */
    @Override
    public void closeDrawer() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        }
    }

    /**
     * popBackStack is queued, and the add below is queued after it, so the pop runs first;
     * POP_BACK_STACK_INCLUSIVE removes the HomeFragment entry itself and all above it. The
     * start-trip screen is the one trip screen added with false as addFragment's flag, and any
     * exception is only printed.
     */
    @Override
    public void openStartRideFragment() {
        try {
            closeKeyboard(this);
            StartTripFragment startTripFragment = new StartTripFragment();
            getSupportFragmentManager().popBackStack(getFragmentName(new HomeFragment()), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            addFragment(startTripFragment, false, getFragmentName(startTripFragment));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same clearing as the start-trip screen; if anything throws, the exception is printed and the
     * current screen stays.
     */
    @Override
    public void openEndRideFragment() {
        try {
            closeKeyboard(this);
            NewEndTripFragment newEndTripFragment = new NewEndTripFragment();
            getSupportFragmentManager().popBackStack(getFragmentName(new HomeFragment()), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            addFragment(newEndTripFragment, true, getFragmentName(newEndTripFragment));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opened when the server reports an Assigned order; clears the stack down to and including
     * home before adding.
     */
    @Override
    public void openRideDetailFragment() {
        closeKeyboard(this);
        try {
            RideDetailFragment newRideDetailFragment = new RideDetailFragment();
            getSupportFragmentManager().popBackStack(getFragmentName(new HomeFragment()), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            addFragment(newRideDetailFragment, true, getFragmentName(newRideDetailFragment));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opened for a Completed order whose driver_end_trip is "0"; unlike the ride screens,
     * exceptions are not caught here.
     */
    @Override
    public void openInvoiceFragment() {
        closeKeyboard(this);
        InvoiceFragment invoiceFragment = new InvoiceFragment();
        getSupportFragmentManager().popBackStack(getFragmentName(new HomeFragment()), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        addFragment(invoiceFragment, true, getFragmentName(invoiceFragment));
    }

    /**
     * Performs the same steps as openInvoiceFragment.
     */
    @Override
    public void openInvoiceHomeFragment() {
        closeKeyboard(this);
        InvoiceFragment invoiceFragment = new InvoiceFragment();
        getSupportFragmentManager().popBackStack(getFragmentName(new HomeFragment()), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        addFragment(invoiceFragment, true, getFragmentName(invoiceFragment));
    }

    /**
     * Passing 0 instead of the inclusive flag pops only what sits above the home entry, so
     * feedback is stacked directly on HomeFragment and back returns there.
     */
    @Override
    public void openFeedBackFragment() {
        closeKeyboard(this);
        FeedBackFragment feedBackFragment = new FeedBackFragment();
        getSupportFragmentManager().popBackStack(getFragmentName(new HomeFragment()), 0);
        addFragment(feedBackFragment, true, getFragmentName(feedBackFragment));

    }

    /**
     * Pops to home, then replaces rather than adds, so the history screen takes the container in
     * place of the home view.
     */
    @Override
    public void openTripHistoryFragment() {
        closeKeyboard(this);
        TripHistoryFragment tripHistoryFragment = new TripHistoryFragment();
        getSupportFragmentManager().popBackStack(getFragmentName(new HomeFragment()), 0);
        replaceFragment(tripHistoryFragment, true, getFragmentName(tripHistoryFragment));
    }

    /**
     * No pop here, so details stack over the current screen; the ride is handed over by setter
     * before the transaction.
     */
    @Override
    public void openTripDetailsFragment(RideDataList ridesDataList) {
        closeKeyboard(this);
        TripDetailFragment tripDetailFragment = new TripDetailFragment();
        tripDetailFragment.setRidesDataList(ridesDataList);
        replaceFragment(tripDetailFragment, true, getFragmentName(tripDetailFragment));
    }

    /**
     * Also reachable by tapping the drawer header image; pops to home first so profile sits
     * directly above it.
     */
    @Override
    public void openProfileFragment() {
        closeKeyboard(this);
        ProfileFragment profileFragment = new ProfileFragment();
        getSupportFragmentManager().popBackStack(getFragmentName(new HomeFragment()), 0);
        addFragment(profileFragment, true, getFragmentName(profileFragment));
    }

    /**
     * No pop, so this screen stacks on whatever is showing and back returns to it.
     */
    @Override
    public void openEditBankDetailFragment() {
        closeKeyboard(this);
        EditBankDetailsFragment editBankDetailsFragment = new EditBankDetailsFragment();
        addFragment(editBankDetailsFragment, true, getFragmentName(editBankDetailsFragment));
    }

    /**
     * Pops to home (keeping it) before adding, like the other drawer destinations.
     */
    @Override
    public void openSettingFragment() {
        closeKeyboard(this);
        SettingFragment settingFragment = new SettingFragment();
        getSupportFragmentManager().popBackStack(getFragmentName(new HomeFragment()), 0);
        addFragment(settingFragment, true, getFragmentName(settingFragment));
    }

    /**
     * Stacks on the current screen without popping.
     */
    @Override
    public void openEditDocumentFragment() {
        closeKeyboard(this);
        EditDocumentFragment newEditDocumentFragment = new EditDocumentFragment();
        addFragment(newEditDocumentFragment, true, getFragmentName(newEditDocumentFragment));

    }

    /**
     * Drawer position 2; pops to home, keeping it, then adds.
     */
    @Override
    public void openContactUsFragment() {
        closeKeyboard(this);
        ContactUsFragment contactUsFragment = new ContactUsFragment();
        getSupportFragmentManager().popBackStack(getFragmentName(new HomeFragment()), 0);
        addFragment(contactUsFragment, true, getFragmentName(contactUsFragment));

    }

    /**
     * Drawer position 3; same pop-then-add pattern.
     */
    @Override
    public void openAboutUsFragment() {
        closeKeyboard(this);
        AboutUsFragment aboutUsFragment = new AboutUsFragment();
        getSupportFragmentManager().popBackStack(getFragmentName(new HomeFragment()), 0);
        addFragment(aboutUsFragment, true, getFragmentName(aboutUsFragment));

    }

    /**
     * Stacks on the current screen without popping.
     */
    @Override
    public void openLanguageFragment() {
        closeKeyboard(this);
        LanguageFragment languageFragment = new LanguageFragment();
        addFragment(languageFragment, true, getFragmentName(languageFragment));
    }

    /**
     * Replaces the current screen and records a back-stack entry, with no pop first.
     */
    @Override
    public void openChangePasswordFragment() {
        closeKeyboard(this);
        ChangePasswordFragment changePasswordFragment = new ChangePasswordFragment();
        replaceFragment(changePasswordFragment, true, getFragmentName(changePasswordFragment));
    }

    /**
     * With no focused view a new View is used only to avoid calling getWindowToken on null; its
     * token is null, so nothing is hidden in that case.
     */
    @Override
    public void closeKeyboard(Activity activity) {
        View view;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Removes the existing home entry and everything above it, then adds a fresh HomeFragment, so
     * repeated calls do not pile up home entries.
     */
    @Override
    public void openHomeFragment() {
        closeKeyboard(this);
        HomeFragment homeFragment = new HomeFragment();
        getSupportFragmentManager().popBackStack(getFragmentName(new HomeFragment()), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        addFragment(homeFragment, true, getFragmentName(homeFragment));
    }

    /**
     * LOCKED_CLOSED keeps the drawer shut and blocks swiping it open; UNLOCKED restores both.
     */
    @Override
    public void drawerLock(boolean isLocked) {
        if (isLocked) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    @Override
    public void closeDrawerWhenOpenNewFragment() {
        // drawerLayout is assigned only after the first HomeFragment is added in onCreate, so this
        // check covers calls made before that point.
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    /**
     * Stacks on the current screen without popping.
     */
    @Override
    public void openCancelFragment() {
        closeKeyboard(this);
        CancelTripFragment cancelTripFragment = new CancelTripFragment();
        addFragment(cancelTripFragment, true, getFragmentName(cancelTripFragment));
    }

    /**
     * Rereads the driver from preferences and refreshes only the header image; name and rating
     * keep the values set in onCreate.
     */
    @Override
    public void uploadUserData() {
        user = ParsingHelper.getInstance().driverDataPArsing(DataToPref.getSharedPreferanceData(getApplicationContext(), "stored_user", "data"));

        if (user != null) {
            Glide.with(this).load(user.getProfileImage()).bitmapTransform(new CropCircleTransformation(this)).placeholder(R.drawable.pic).into(imageViewProfile);
        }
    }

    /**
     * Drawer position 4; pops to home, keeping it, then adds.
     */
    @Override
    public void openSaryMoney() {
        closeKeyboard(this);
        SaryMoneyFragment saryMoneyFragment = new SaryMoneyFragment();
        getSupportFragmentManager().popBackStack(getFragmentName(new HomeFragment()), 0);
        addFragment(saryMoneyFragment, true, getFragmentName(saryMoneyFragment));

    }

    /**
     * One player shared by playMusics and stopMusic; null whenever nothing is playing or it has
     * been released.
     */
    private MediaPlayer mp;

    /**
     * Creates a new looping player on every call, after stopping and releasing the one before it.
     */
    public void playMusics() {
        try {
            stopMusic();
            mp = MediaPlayer.create(this, R.raw.music);
            mp.setLooping(true);

            mp.seekTo(0);
            mp.start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops and releases the player. Does nothing if there is none.
     */
    public void stopMusic() {
        try {
            if (mp != null) {
                mp.stop();
                mp.release();
                mp = null;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters: an open drawer is closed first; otherwise root screens finish the activity,
     * trip screens ignore back, and any other screen gets the default handling, which pops the
     * back stack.
     */
    @Override
    public void onBackPressed() {
        SnackBarAlert.dismiss();
        closeKeyboard(this);
        // Null when the container is empty, which matches none of the checks below and falls to
        // super.onBackPressed.
        BaseFragment baseFragment = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.placeHolder);
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else if (baseFragment instanceof AuthenticationHomeFragment || baseFragment instanceof HomeFragment || baseFragment instanceof BankInfoFragment || baseFragment instanceof UploadDocumentFragment) {
            finish();
        } else if (baseFragment instanceof FeedBackFragment || baseFragment instanceof InvoiceFragment || baseFragment instanceof RideDetailFragment || baseFragment instanceof NewEndTripFragment || baseFragment instanceof StartTripFragment) {
            // back navigation is blocked while a trip screen is shown
        } else if (baseFragment instanceof HomeFragment) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Only defers to the base class and logs; no request code is handled here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        DebugLog.e("request code of Home activity");
    }

    /**
     * Closes the drawer 100 ms later; the Handler binds to the calling thread's looper, so this
     * must be called from a thread with one, normally the main thread.
     */
    public void close() {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (drawerLayout != null)
                    drawerLayout.closeDrawer(GravityCompat.START);
            }
        }, 100);
    }


    /**
     * The highlight is updated before the action runs. Positions follow navigation_title: 0 home,
     * 1 history, 2 contact, 3 about, 4 wallet screen, 5 settings, 6 share, 7 logout after
     * confirmation; any higher position only moves the highlight.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        navigationItemAdapter.setSelectedPosition(position);
        navigationItemAdapter.notifyDataSetChanged();
        switch (position) {
            case 0:
                openHomeFragment();
                break;
            case 1:
                openTripHistoryFragment();
                break;
            case 2:
                openContactUsFragment();
                break;
            case 3:
                openAboutUsFragment();
                break;
            case 4:
                openSaryMoney();
                break;
            case 5:
                openSettingFragment();
                break;

            case 6:

                shareApp();
                break;
            case 7:
                // The clicked row view is kept so the logout result message has a view to anchor
                // its snack bar to.
                AlertDialogCallBack.createDialog(this, getResources().getString(R.string.app_name), getString(R.string.logout_confirmation_message), new AlertDialogCallBack.CallBack() {
                    @Override
                    public void onAgree() {
                        wsCallLogOut(view);

                    }

                    @Override
                    public void onDismiss() {
                        AlertDialogCallBack.onDismiss();
                    }
                });
                break;
        }
    }

    /**
     * Needs a loaded driver for the referral code; the text is referal_msg, a space, the code, a
     * space, then referal_msg1, offered through the system chooser.
     */
    void shareApp() {
        String shareMessage = getString(R.string.referal_msg) + " " + user.getReferalCode() + " " + getString(R.string.referal_msg1);
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);

        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareMessage);
        startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.app_name)));

    }

    @Override
    protected void onResume() {
        super.onResume();
        checkLocation(this);
        // Marks this instance as the current activity on the application object, both through the
        // setter and the field.
        ULTIMATE.setCurrentActivity(this);
        ULTIMATE.currentActivity = this;

        // Registered here and unregistered in onPause, so String events reach onEvent only while
        // resumed; EventBus throws if the same subscriber is registered twice.
        EventBus.getDefault().register(this);

        // Receivers are created on each resume and unregistered in onPause, so each resume and
        // pause pair handles exactly one of each.
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        networkChangeReceiver = new NetworkChangeReceiver();
        registerReceiver(networkChangeReceiver, intentFilter);

        IntentFilter locationIntentFilter = new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION);
        locationChangedReceiver = new LocationChangedReceiver();
        registerReceiver(locationChangedReceiver, locationIntentFilter);
        activeornot = true;

        // A pending notification takes priority over the state query; the flag is cleared right
        // after routing is posted, and callStateManagment is left unchanged in this branch.
        if (openNotification) {

            manageNotifications(notificationHandler);
            openNotification = false;
        } else {
            // Without a notification, the order state is fetched only on the first resume or after
            // Home or recents; clearing the flag keeps ordinary resumes from refetching.
            if (callStateManagment) {
                getPendingOrder();
            }
            callStateManagment = false;
        }

        DebugLog.e("local is a " + this.getResources().getConfiguration().locale.getLanguage());
    }


    /**
     * Mirrors onResume: each receiver is unregistered and any dialog it left open, held statically
     * on its class, is dismissed, then EventBus is left and activeornot cleared.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (networkChangeReceiver != null) {
            unregisterReceiver(networkChangeReceiver);
            if (NetworkChangeReceiver.noInternetDialog != null) {
                NetworkChangeReceiver.dissmisDialog();
            }
        }
        if (locationChangedReceiver != null) {
            unregisterReceiver(locationChangedReceiver);
            if (LocationChangedReceiver.alertDialog != null) {
                LocationChangedReceiver.alertDialog.dismiss();
            }
        }
        EventBus.getDefault().unregister(this);

        activeornot = false;

    }

    /**
     * Location updates are stopped only when the stored driver is off service ("0") or logged
     * out. Otherwise the PendingIntent updates and the foreground service keep running after this
     * activity is gone.
     */
    @Override
    protected void onDestroy() {
        DriverData stored = ParsingHelper.getInstance().driverDataPArsing(DataToPref.getSharedPreferanceData(getApplicationContext(), "stored_user", "data"));
        if (stored == null || stored.getIsService().equals("0")) {
            stopLocationUpdates();
        }
        try {
            if (googleApiClient != null) {
                googleApiClient.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If HomeWatcher setup threw in onCreate the field is null, and the resulting exception is
        // caught here.
        try {
            mHomeWatcher.stopWatch();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Posts to the UI thread, so callers may be on any thread. Every dialog, the alert sound,
     * notification id 1 and the drawer are cleared first so the event starts from a clean screen;
     * routing then depends only on the flag string.
     */
    public void manageNotifications(final NotificationHandler notification) {

        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MapTypeSelectionDialog mapTypeSelectionDialog = MapTypeSelectionDialog.getInstance();
                    mapTypeSelectionDialog.onDismiss();
                    CustomDialogAgree.onDissmiss();
                    stopMusic();
                    RequestDialog instance = RequestDialog.getInstance();
                    instance.onDismiss();
                    clearNotification();
                    closeDrawer();
                    if (notification != null) {
                        Log.d("notifications", notification.getFlag());
                        // Flags are matched case-sensitively with equals; for example "Payment"
                        // would fall through to the final else and open the home screen.
                        if (notification.getFlag().equals("find_drivers")) {

                            callGetOrder(notification.getOrderId());
                        } else if (notification.getFlag().equals("payment")) {
                            callGetOrder(notification.getOrderId());
                        } else if (notification.getFlag().equals("cancel_order")) {
                            // Shows the cancel message with the app name as title; only agreeing
                            // closes it, the cancel callback does nothing.
                            CustomDialogAgree.createDialog(HomeActivity.this, getResources().getString(R.string.app_name), notification.getMessage(), new CustomDialogAgree.DialogAgree() {
                                @Override
                                public void onAgree() {
                                    CustomDialogAgree.onDissmiss();
                                }

                                @Override
                                public void onCancel() {

                                }
                            });

                            // Home opens straight after the dialog is shown, without waiting for
                            // the driver to agree.
                            openHomeFragment();
                        } else if (notification.getFlag().equals("settlement")) {
                            // Settlement only shows the message; the current screen stays as it
                            // is.
                            CustomDialogAgree.createDialog(HomeActivity.this, getResources().getString(R.string.app_name), notification.getMessage(), new CustomDialogAgree.DialogAgree() {
                                @Override
                                public void onAgree() {
                                    CustomDialogAgree.onDissmiss();
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        } else if (notification.getFlag().equals("Driver Notification")) {

                            // A bare alert carrying the message text, with no buttons set.
                            AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
                            builder.setMessage(notification.getMessage());
                            builder.show();
                        } else if (notification.getFlag().equals("dropoff")) {
                            Log.d("Newwww", notification.getPickup_address());
                            // The dropoff summary is copied field by field; the name is first and
                            // last name joined by one space.
                            txtPickupAddress = notification.getPickup_address();
                            textDropOffAddress = notification.getDropoff_address();
                            textTotalTime = notification.getTot_time();
                            txtTotalAmount = notification.getTot_amount();
                            txtTotalFare = notification.getTot_fare();
                            txtDistance = notification.getDistance();
                            txtName = notification.getFname() + " " + notification.getLname();
                            // stores the ended order, whose final amount the invoice's OK checks
                            callGetOrder(notification.getOrderId());
                            // Clears the stack down to and including home, then shows the invoice
                            // built from the notification rather than from a server call.
                            AdminInvoiceFragment invoiceFragment = new AdminInvoiceFragment();
                            getSupportFragmentManager().popBackStack(getFragmentName(new HomeFragment()), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                            addFragment(invoiceFragment, true, getFragmentName(invoiceFragment));
                            // Bundle keys match the field names, and each value is the
                            // notification's string as received.
                            Bundle bundle = new Bundle();
                            bundle.putString("txtPickupAddress", txtPickupAddress);
                            bundle.putString("textDropOffAddress", textDropOffAddress);
                            bundle.putString("textTotalTime", textTotalTime);
                            bundle.putString("txtTotalAmount", txtTotalAmount);
                            bundle.putString("txtTotalFare", txtTotalFare);
                            bundle.putString("txtDistance", txtDistance);
                            bundle.putString("txtName", txtName);
                            invoiceFragment.setArguments(bundle);

                        } else {
                            openHomeFragment();
                        }
                    }

                }
            });
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Dropoff summary from the last dropoff notification, kept only to build the invoice bundle.
     */
    String txtPickupAddress, textDropOffAddress, textTotalTime, txtTotalAmount, txtTotalFare, txtDistance, txtName;

    /**
     * Fetches one order by id. For an order not yet Completed, with no trip screen showing, it
     * either opens the request dialog (order assigned to this driver) or sets the driver's service
     * status from the DECLINED flag.
     */
    public void callGetOrder(final String OrderId) {
        if (user != null) {
            CommonImplementation.getInstance().doGetOrderData(setOrderData(OrderId), user.getToken(), new OnTaskComplete() {
                @Override
                public void onSuccess(Response response, boolean success) {
                    AlertUtils.dismissDialog();
                    try {
                        // The body can be read only once, so the single string is both stored and
                        // parsed.
                        String data = response.body().string();
                        DebugLog.e("order data" + data + response.code());
                        if (response.code() == 200) {
                            // Saved before the status check, so even a completed order replaces
                            // the stored order data.
                            DataToPref.setSharedPreferanceData(getApplicationContext(), "order", "order_data", data);
                            OrderDataHeader orderDataHeader = ParsingHelper.getInstance().orderDataParsing(data);
                            if (!orderDataHeader.getData().getStatus().equalsIgnoreCase("Completed")) {
                                Fragment baseFragment = getSupportFragmentManager().findFragmentById(R.id.placeHolder);
                                // Nothing opens while a trip is already in progress on screen.
                                if (!(baseFragment instanceof StartTripFragment || baseFragment instanceof NewEndTripFragment || baseFragment instanceof RideDetailFragment)) {
                                    if (user.getId().equalsIgnoreCase(orderDataHeader.getData().getDriverId())) {
                                        // The request dialog lives in the framework fragment
                                        // manager, not the support one used for screens, so it is
                                        // looked up there by tag and a shown one is not
                                        // duplicated.
                                        if (getFragmentManager().findFragmentByTag("newRequestRide") == null) {
                                            RequestDialog requestDialog = RequestDialog.getInstance();
                                            requestDialog.show(getFragmentManager(), "newRequestRide");
                                        }
                                    } else {


                                        SharedPreferences preferences = getSharedPreferences("STATUSTRACKER", MODE_PRIVATE);
                                        // DECLINED is read with "no" as default, so a missing
                                        // entry takes the service-off branch.
                                        if (preferences.getString("DECLINED", "no").equals("yes")) {
                                            Log.d("SharedVal", preferences.getString("DECLINED", "no"));
                                            // Reset to "no" with commit, which writes at once, so
                                            // the next order for another driver switches service
                                            // off unless DECLINED is set to "yes" again.
                                            SharedPreferences sharedPreferences = getSharedPreferences("STATUSTRACKER", MODE_PRIVATE);
                                            SharedPreferences.Editor editor = sharedPreferences.edit();
                                            editor.putString("DECLINED", "no");
                                            editor.commit();
                                            Log.d("SharedVal", preferences.getString("DECLINED", "no"));
                                            // Service on: saved as "1", which makes onDestroy keep
                                            // location updates running, then announced with
                                            // servicestatuschange.
                                            user.setIsService("1");
                                            DataToPref.setSharedPreferanceData(getApplicationContext(), "stored_user", "data", ParsingHelper.getInstance().convertUserDataPojoToString(user));
                                            EventBus.getDefault().post("servicestatuschange");


                                        } else {
                                            // Service off: saved as "0", which makes onDestroy
                                            // stop location updates, then announced the same way.
                                            user.setIsService("0");
                                            DataToPref.setSharedPreferanceData(getApplicationContext(), "stored_user", "data", ParsingHelper.getInstance().convertUserDataPojoToString(user));
                                            EventBus.getDefault().post("servicestatuschange");
                                            Log.d("SharedVal", preferences.getString("DECLINED", "no"));
                                        }


                                    }

                                }
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }

                // A failed request only closes the progress dialog; the screen is left unchanged
                // and nothing is retried.
                @Override
                public void onFailure() {
                    AlertUtils.dismissDialog();
                }
            });
        }
    }

    /**
     * Request body for a single order: the id under the key "id".
     */
    public HashMap<String, String> setOrderData(String order_id) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("id", order_id);
        return hashMap;
    }

    /**
     * Asks the server for the driver's current order and opens the screen for its status, each
     * only if not already showing so repeated resumes do not restack it; any unmatched status
     * opens home, even if home is showing.
     */
    public void getPendingOrder() {
        if (user != null) {
            // Sound, dialogs and notification id 1 are cleared before asking, so nothing from an
            // earlier request stays on screen while the new state is applied.
            stopMusic();
            MapTypeSelectionDialog mapTypeSelectionDialog = MapTypeSelectionDialog.getInstance();
            mapTypeSelectionDialog.onDismiss();
            clearNotification();
            CustomDialogAgree.onDissmiss();
            AlertUtils.dismissDialog();
            CommonImplementation.getInstance().doStateManagement(setFarecalculatonData(), user.getToken(), new OnTaskComplete() {
                @Override
                public void onSuccess(Response response, boolean success) {
                    AlertUtils.dismissDialog();
                    try {
                        String data = response.body().string();
                        DebugLog.e("data is a" + data + response.code());
                        if (response.code() == 200) {
                            Fragment baseFragment = getSupportFragmentManager().findFragmentById(R.id.placeHolder);
                            // Stored before branching, so every status, including ones that lead
                            // home, replaces the saved order data.
                            DataToPref.setSharedPreferanceData(getApplicationContext(), "order", "order_data", data);
                            OrderDataHeader orderDataHeader = ParsingHelper.getInstance().orderDataParsing(data);

                            // Status checks ignore case, and the Waiting check runs first; unlike
                            // callGetOrder it does not compare the order's driver id.
                            if (orderDataHeader.getData().getStatus().equalsIgnoreCase("Waiting")) {
                                if (getFragmentManager().findFragmentByTag("newRequestRide") == null) {
                                    RequestDialog requestDialog = RequestDialog.getInstance();
                                    requestDialog.show(getFragmentManager(), "newRequestRide");
                                }
                            } else {
                                if (orderDataHeader.getData().getStatus().equalsIgnoreCase("Assigned")) {
                                    if (!(baseFragment instanceof RideDetailFragment)) {
                                        openRideDetailFragment();
                                    }
                                } else if (orderDataHeader.getData().getStatus().equalsIgnoreCase("Arrived")) {
                                    if (!(baseFragment instanceof StartTripFragment)) {
                                        openStartRideFragment();
                                    }
                                } else if (orderDataHeader.getData().getStatus().equalsIgnoreCase("Processing")) {
                                    if (!(baseFragment instanceof NewEndTripFragment)) {
                                        openEndRideFragment();
                                    }
                                } else if (orderDataHeader.getData().getDriver_end_trip().equals("0") && orderDataHeader.getData().getStatus().equalsIgnoreCase("Completed")) {
                                    if (!(baseFragment instanceof InvoiceFragment)) {
                                        openInvoiceFragment();
                                    }
                                } else {
                                    openHomeFragment();

                                }

                            }
                        } else {
                            // A 400 body may carry is_service; its value is copied onto the
                            // driver, saved and announced. A 400 without that key, or any other
                            // code, changes nothing, and a malformed body is caught as
                            // JSONException.
                            if (response.code() == 400) {
                                JSONObject jsonObject = new JSONObject(data);
                                if (jsonObject.has("is_service")) {
                                    String servieStatus = jsonObject.getString("is_service");

                                    user.setIsService(servieStatus);

                                    DataToPref.setSharedPreferanceData(getApplicationContext(), "stored_user", "data", ParsingHelper.getInstance().convertUserDataPojoToString(user));
                                    EventBus.getDefault().post("servicestatuschange");
                                }
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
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
     * Body for the state request: id, user_type "driver", the installed versionName and os
     * "android". With no driver stored the map is empty; if the package lookup fails, version is
     * left out.
     */
    public HashMap<String, String> setFarecalculatonData() {
        HashMap<String, String> hashMap = new HashMap<>();
        if (user != null) {
            hashMap.put("id", user.getId());
            hashMap.put("user_type", "driver");
            try {
                hashMap.put("version", getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            hashMap.put("os", "android");
        }
        return hashMap;
    }

    /**
     * Cancels only the notification posted with id 1 and no tag; others stay.
     */
    public void clearNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancel(1);
    }

    /**
     * Builds the client once per instance; if Play services was unavailable the field stays null,
     * so each later onStart tries again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (googleApiClient == null) {
            buildGoogleApiClient();
        }
    }

    /**
     * On 200 it wipes the stored driver, login flag and language-shown flag, stops location
     * updates and the foreground service, then opens the authentication screen and finishes this
     * one; on 400 it shows the server message, and other codes only close the progress dialog.
     */
    public void wsCallLogOut(final View view) {
        HashMap<String, String> hashMap = new HashMap<>();
        if (user != null) {
            hashMap.put("driver_id", user.getId());
        }
        AlertUtils.dismissDialog();
        AlertUtils.showCustomProgressDialog(this);
        // The progress dialog shown just before is closed first thing in both callbacks.
        CommonImplementation.getInstance().doLogOut(hashMap, user.getToken(), new OnTaskComplete() {
            @Override
            public void onSuccess(Response response, boolean success) {
                AlertUtils.dismissDialog();
                try {
                    String data = response.body().string();
                    if (response.code() == 200) {
                        DataToPref.setSharedPreferanceData(getApplicationContext(), "stored_user", "data", "");
                        // The login flag is stored as the string "false", not a boolean.
                        DataToPref.setSharedPreferanceData(getApplicationContext(), "stored_user", Constant.ISLOGIN, "false");
                        DataToPref.setSharedPreferanceData(getApplicationContext(), Constant.IS_SHOWN_LANGUAGE, Constant.IS_SHOWN_LANGUAGE_OPTION,"");
                        ULTIMATE.currentRide.setShownLanguageOption(false);
                        GenericResponse genericResponse = ParsingHelper.getInstance().genericResponseParsing(data);
                        SnackBarAlert.createSnackBarErrorMessage(view, genericResponse.getMessage(), HomeActivity.this);
                        stopLocationUpdates();
                        stopService();
                        Intent intent = new Intent(HomeActivity.this, AuthenticationActivity.class);
                        startActivity(intent);
                        finish();

                    } else {
                        if (response.code() == 400) {
                            GenericResponse genericResponse = ParsingHelper.getInstance().genericResponseParsing(data);
                            SnackBarAlert.createSnackBarErrorMessage(view, genericResponse.getMessage(), HomeActivity.this);
                        }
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
     * The activity is registered as a drawer listener in onCreate, and each of its four drawer
     * callbacks has an empty body; the toggle handles the icon.
     */
    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerOpened(View drawerView) {

    }

    @Override
    public void onDrawerClosed(View drawerView) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    /**
     * Sends the status string as given; on 200 the server's returned driver replaces the stored
     * one and statechanged is posted. The user field is not reassigned here, so it keeps its old
     * status until reloaded, and other codes do nothing.
     */
    public void callServiceOnOFF(final String status) {
        serviceStatus = status;
        CommonImplementation.getInstance().doServiceONOFF(setServiceOnOFF(status), user.getToken(), new OnTaskComplete() {
            @Override
            public void onSuccess(Response response, boolean success) {

                try {
                    String data = response.body().string();
                    DebugLog.e("data is a" + data);
                    if (response.code() == 200) {

                        DriverDataHeader driverDataHeader = ParsingHelper.getInstance().driverDataHeaderParsig(data);
                        DataToPref.setSharedPreferanceData(getApplicationContext(), "stored_user", "data", ParsingHelper.getInstance().convertUserDataPojoToString(driverDataHeader.getUserData()));
                        EventBus.getDefault().post("statechanged");
                        // Both branches only log the requested status.
                        if (serviceStatus.equalsIgnoreCase("1")) {


                            Log.d("Service", serviceStatus);
                        } else {
                            Log.d("Service", serviceStatus);

                        }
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
     * Body for the service switch: the driver's id and the requested status.
     */
    public HashMap<String, String> setServiceOnOFF(String service_status) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("driver_id", user.getId());
        hashMap.put("status", service_status);
        return hashMap;
    }




    /**
     * From Android O a background start must use startForegroundService, and the service must then
     * call startForeground soon after or the system stops the app; older versions use
     * startService.
     */
    public void showForeGroudService() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(new Intent(this, ShowService.class));
        } else {
            startService(new Intent(this, ShowService.class));
        }
    }
    /**
     * Stops the location service however it was started; when it is not running the call does
     * nothing.
     */
    public void stopService() {
        stopService(new Intent(this, ShowService.class));
    }

    /**
     * Registers the same PendingIntent as onConnected and starts the foreground service; before
     * onConnected has created locationRequest it does nothing.
     */
    @Override
    public void startLocationUpdates() {
        if (googleApiClient != null && locationRequest != null) {
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, getPendingIntent());
            showForeGroudService();

        }
    }

    /**
     * Removal matches because getPendingIntent rebuilds an equal PendingIntent (same receiver,
     * action and request code 0), which the system pairs with the registered one.
     */
    @Override
    public void stopLocationUpdates() {
        if (googleApiClient != null && locationRequest != null) {
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, getPendingIntent());
            stopService();
        }
    }

    /**
     * FLAG_UPDATE_CURRENT reuses any matching PendingIntent and replaces its extras, so every call
     * yields the same logical intent.
     */
    private PendingIntent getPendingIntent() {
        Intent intent = new Intent(this, LocationUpdatesReceiver.class);
        // The receiver and removal both depend on this exact action string; changing it here alone
        // would leave earlier registrations unmatched.
        intent.setAction("com.google.android.gms.location.sample.backgroundlocationupdates.action.PROCESS_UPDATES");
        return PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Builds and connects only when Play services reports SUCCESS; otherwise googleApiClient stays
     * null and the location methods that check it do nothing.
     */
    protected synchronized void buildGoogleApiClient() {
        /** checking if the google play services is available or not */
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(HomeActivity.this);
        if (resultCode == ConnectionResult.SUCCESS) {
            googleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
            if (!googleApiClient.isConnected() || !googleApiClient.isConnecting()) {
                // connect is asynchronous; onConnected runs once the client is ready.
                googleApiClient.connect();
            }
        } else Log.e(TAG, "unable to connect to google play services.");
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Runs on each connection, so the request is rebuilt every time; it is set before the
        // permission check, whatever the result.
        locationRequest = LocationRequest.create();
        // 5000 ms is 5 seconds; with the fastest interval also 5 s, this request is never served
        // more often even if other apps ask for faster updates.
        locationRequest.setInterval(5000);
        locationRequest.setFastestInterval(5000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        // Either fine or coarse permission is enough; without both, no updates are requested and
        // no last position is read.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, getPendingIntent());
            // May be null when the provider has no recent position, which isNewLocationAvailable
            // skips.
            lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
            isNewLocationAvailable(lastLocation);

        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Handles a position through the LocationListener interface: it is stored via
     * isNewLocationAvailable and logged with an HH:mm:ss time; the locals shadow the latitude
     * field.
     */
    @Override
    public void onLocationChanged(Location location) {
        double longitude = location.getLongitude();
        double latitude = location.getLatitude();
        isNewLocationAvailable(location);
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        String time = "" + simpleDateFormat.format(date);

        DebugLog.e("onLocation changed================" + longitude + " " + latitude + " " + time);
    }


    /**
     * Null input is ignored. A position is saved three ways: the static currentLatLng, the
     * latitude and Longitude string fields, and two preference files, each holding String.valueOf
     * the double, e.g. 24.7136 is stored as "24.7136".
     */
    public void isNewLocationAvailable(Location location) {
        if (location != null) {
            DebugLog.e("onLocation changed================" + location.getLongitude() + " " + location.getLatitude() + " ");
            currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            latitude = "" + currentLatLng.latitude;
            Longitude = "" + currentLatLng.longitude;
            DataToPref.setSharedPreferanceData(getApplicationContext(), "userdefaultlongitude", "userdefaultlongitude_data", String.valueOf(location.getLongitude()));
            DataToPref.setSharedPreferanceData(getApplicationContext(), "userdefaultlatitude", "userdefaultlatitude_data", String.valueOf(location.getLatitude()));
        }
    }

    /**
     * Returns driver_id only when a driver is stored, a position exists and Firebase has issued a
     * token; otherwise the map is empty, and the token is only checked for null.
     */
    public HashMap<String, String> setupfindID() {
        HashMap<String, String> map = new HashMap<>();
        String regId = FirebaseInstanceId.getInstance().getToken();

        if (user != null && currentLatLng != null && regId != null) {
            map.put("driver_id", user.getId());
        }
        return map;

    }

    /**
     * EventBus 2 delivers posted String events to onEvent on the posting thread while registered,
     * between onResume and onPause; the body is empty, so such events change nothing in this
     * activity.
     */
    public void onEvent(String event) {
    }
}
