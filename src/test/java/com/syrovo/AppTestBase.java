package com.syrovo;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syrovo.activity.HomeActivity;
import com.syrovo.activity.SplashScreen;
import com.syrovo.server.RideServer;
import com.syrovo.utils.Constant;
import com.syrovo.utils.DataToPref;
import com.syrovo.utils.SharedPreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/**
 * Starts the stand-in server in-process, points the app at it, grants location and opens
 * activities the way the app chains them. Also what the tests share: the screens' taps and fields,
 * the signed-in driver's home screen and form requests to the server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** The six documents a driver uploads, by their server names. */
    static final String[] DOCS = {"registration_image", "vehicle_front_image", "vehicle_back_image",
            "licence_image", "driver_id_image", "owner_id_image"};

    protected RideServer server;
    protected Application app;
    /** The signed-in driver as the server answered it, where a test has one. */
    protected JsonObject driver;
    protected ActivityController<HomeActivity> controller;
    protected HomeActivity home;
    protected final OkHttpClient http = new OkHttpClient();

    @Before
    public void startServer() throws Exception {
        server = RideServer.start(0);
        Constant.BASE_URL = server.url();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        SharedPreferenceHelper.setSharedPreferenceString(app, "language", "en");
        DataToPref.setSharedPreferanceData(app, Constant.IS_SHOWN_LANGUAGE, Constant.IS_SHOWN_LANGUAGE_OPTION, "yes");
    }

    /** Closes the home screen a test left open (unless it was destroyed already), then stops the server. */
    @After
    public void stopServer() {
        if (controller != null && !home.isDestroyed()) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // the activity may have finished itself
            }
        }
        server.stop();
    }

    /** Starts the activity that the given one started last, e.g. what SplashScreen opened. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T followStarted(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to be started, got " + next);
        }
        ActivityController<T> controller = Robolectric.buildActivity(expected, next).setup();
        idleMainLooper();
        return controller.get();
    }

    // ---------------------------------------------------------------- the home screen

    /** Opens the app: SplashScreen opens the home screen for the signed-in driver. */
    protected HomeActivity openHome() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        controller = Robolectric.buildActivity(HomeActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        home = controller.get();
        idleMainLooper();
        return home;
    }

    /** Closes the app's home screen, as when the driver leaves the app. */
    protected void closeHome() {
        controller.pause().stop().destroy();
        controller = null;
        idleMainLooper();
    }

    protected String driverId() {
        return driver.get("id").getAsString();
    }

    /** The signed-in driver's token, or empty before there is one. */
    protected String token() {
        return driver == null ? "" : driver.get("token").getAsString();
    }

    /** Has the server send a sign-up code to the phone (with the driver's token, if any); answers the code. */
    protected String codeSentTo(String phone) throws Exception {
        postAs(token(), "driver/send_otp", "phone", phone, "country_code", "+967");
        JsonArray outbox = get("outbox").getAsJsonArray();
        return outbox.get(outbox.size() - 1).getAsJsonObject().get("code").getAsString();
    }

    /** The server's view of the driver. */
    protected JsonObject serverDriver() throws Exception {
        return postAs(token(), "driver/details", "driver_id", driverId()).getAsJsonObject("data");
    }

    /** The screen on top of the home screen. */
    protected Fragment top() {
        return top(home);
    }

    /** The screen on top of the activity, once its queued work has run. */
    protected static Fragment top(FragmentActivity activity) {
        idleMainLooper();
        return activity.getSupportFragmentManager().findFragmentById(R.id.placeHolder);
    }

    /** Clicks the view of the screen on top (the screens below keep their views). */
    protected void click(int id) {
        click(top().getView().findViewById(id));
    }

    /** Taps the view and runs what the tap queued (the sign-in tests also require the view to show). */
    protected void click(View view) {
        view.performClick();
        idleMainLooper();
    }

    /** The text of the field with the id in the screen on top. */
    protected String text(int id) {
        return text(top().getView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Types into the field with the id in the screen on top. */
    protected void type(int id, String value) {
        type(home, id, value);
    }

    /** Types into the field with the id in the activity's screen on top. */
    protected static void type(FragmentActivity activity, int id, String text) {
        type(top(activity).getView(), id, text);
    }

    protected static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** The text of the snackbar on the home screen, or null. */
    protected String snackbar() {
        View view = home.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        return view == null ? null : ((TextView) view).getText().toString();
    }

    /** The alert showing last, or null. */
    protected static AlertDialog latestAlert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    protected static String alertMessage() {
        return ((TextView) latestAlert().findViewById(android.R.id.message)).getText().toString();
    }

    /** Presses the OK (positive) button of the alert on screen. */
    protected void agree() {
        click(latestAlert().getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** A field the object keeps to itself, e.g. the ETA label a screen draws into the marker. */
    protected static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * Taps the choice (camera or gallery) in the image picker dialog and answers the activity the
     * picker started with the result, as it would; returns what the picker started.
     */
    protected Intent pick(Activity host, int choice, Intent result) {
        click(ShadowDialog.getLatestDialog().findViewById(choice));
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        shadowOf(host).receiveResult(started.intent, Activity.RESULT_OK, result);
        idleMainLooper();
        return started.intent;
    }

    // ---------------------------------------------------------------- the server

    /**
     * A form POST with the token, as the app sends it (multipart); the JSON answer. The drawer and
     * driving tests' post sends the driver's token with it; it can't be declared here, as the
     * sign-in tests' post answers maps.
     */
    protected JsonObject postAs(String token, String path, String... keysAndValues) throws Exception {
        return call(new Request.Builder().url(server.url() + path).header("token", token)
                .post(form(null, null, keysAndValues)).build()).getAsJsonObject();
    }

    /** A form POST with one file part, the image with the given bytes; the JSON answer. */
    protected JsonObject upload(String path, String part, byte[] bytes, String... keysAndValues) throws Exception {
        return call(new Request.Builder().url(server.url() + path).post(form(part, bytes, keysAndValues)).build()).getAsJsonObject();
    }

    protected JsonElement get(String path) throws Exception {
        return call(new Request.Builder().url(server.url() + path).get().build());
    }

    /** A multipart form of the keys and values, with the image file part when part is not null. */
    protected static RequestBody form(String part, byte[] bytes, String... keysAndValues) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.addFormDataPart(keysAndValues[i], keysAndValues[i + 1]);
        }
        if (part != null) {
            body.addFormDataPart(part, part + ".jpg", RequestBody.create(MediaType.parse("image/jpeg"), bytes));
        }
        return body.build();
    }

    protected JsonElement call(Request request) throws Exception {
        try (Response response = http.newCall(request).execute()) {
            return JsonParser.parseString(response.body().string());
        }
    }
}
