package com.syrovo;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syrovo.activity.HomeActivity;
import com.syrovo.pojo.DriverData;
import com.syrovo.utils.AlertDialogCallBack;
import com.syrovo.utils.Constant;
import com.syrovo.utils.DataToPref;
import com.syrovo.utils.ParsingHelper;
import com.syrovo.utils.SnackBarAlert;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/**
 * Signs a driver up and in through the stand-in server (code, sign-up, bank details, six
 * documents, login as LoginFragment stores it), opens HomeActivity and works its drawer.
 */
public abstract class DrawerTestBase extends AppTestBase {
    static final String PHONE = "733555111", PASSWORD = "secret1";
    static final String[] DOCS = {"registration_image", "vehicle_front_image", "vehicle_back_image",
            "licence_image", "driver_id_image", "owner_id_image"};

    protected JsonObject driver;
    protected ActivityController<HomeActivity> controller;
    protected HomeActivity home;
    private final OkHttpClient http = new OkHttpClient();

    @Before
    public void signDriverIn() throws Exception {
        HomeActivity.openNotification = false;
        HomeActivity.currentLatLng = null;
        post("driver/send_otp", "phone", PHONE, "country_code", "+967");
        JsonArray outbox = get("outbox").getAsJsonArray();
        String code = outbox.get(outbox.size() - 1).getAsJsonObject().get("code").getAsString();
        String id = post("driver/signup", "fname", "Sami", "lname", "Nasser", "email", "sami@example.com", "phone", PHONE,
                "country_code", "+967", "address", "Hadda Street", "password", PASSWORD, "otp", code)
                .getAsJsonObject("data").get("id").getAsString();
        post("driver/bank_details", "driver_id", id, "bank_name", "Saba Bank", "account_number", "123456789012345");
        for (String doc : DOCS) {
            upload("driver/upload_document", doc, new byte[]{1, 2, 3}, "driver_id", id, "doc_type", doc);
        }
        String login = call(new Request.Builder().url(server.url() + "driver/login").post(form(null, null,
                "phone", PHONE, "password", PASSWORD)).build()).toString();
        ParsingHelper parsing = ParsingHelper.getInstance();
        DataToPref.setSharedPreferanceData(app, "stored_user", "data",
                parsing.convertUserDataPojoToString(parsing.driverDataHeaderParsig(login).getUserData()));
        DataToPref.setSharedPreferanceData(app, "stored_user", Constant.ISLOGIN, "true");
        driver = JsonParser.parseString(login).getAsJsonObject().getAsJsonObject("data");
    }

    @After
    public void closeHome() {
        AlertDialogCallBack.onDismiss();
        SnackBarAlert.dismiss();
        if (controller != null && !home.isDestroyed()) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // the activity may have finished itself
            }
        }
    }

    protected String driverId() {
        return driver.get("id").getAsString();
    }

    protected String token() {
        return driver.get("token").getAsString();
    }

    protected HomeActivity openHome() {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        idleMainLooper();
        return home;
    }

    /** Taps a drawer item, in HomeActivity.onItemClick's order. */
    protected Fragment drawer(int position) {
        GridView items = home.findViewById(R.id.navigationListView);
        items.performItemClick(items.getChildAt(position), position, position);
        idleMainLooper();
        return top();
    }

    protected Fragment top() {
        return home.getSupportFragmentManager().findFragmentById(R.id.placeHolder);
    }

    protected void click(View view) {
        view.performClick();
        idleMainLooper();
    }

    protected void click(int id) {
        click(top().getView().findViewById(id));
    }

    protected String text(int id) {
        return ((TextView) top().getView().findViewById(id)).getText().toString();
    }

    protected void type(int id, String value) {
        ((TextView) top().getView().findViewById(id)).setText(value);
    }

    /** The text of the snackbar on screen, or null. */
    protected String snackbar() {
        View view = home.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        return view == null ? null : ((TextView) view).getText().toString();
    }

    /** Presses OK on the alert on screen. */
    protected void agree() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    protected DriverData storedUser() {
        return ParsingHelper.getInstance().driverDataPArsing(DataToPref.getSharedPreferanceData(app, "stored_user", "data"));
    }

    /** The HTTP code of a login with the password, as LoginFragment sends it. */
    protected int loginCode(String password) throws Exception {
        try (Response response = http.newCall(new Request.Builder().url(server.url() + "driver/login")
                .post(form(null, null, "phone", PHONE, "password", password)).build()).execute()) {
            return response.code();
        }
    }

    /** Taps camera or gallery in the image picker dialog and answers the picker's result as it would. */
    protected void pick(int choice, Intent result) {
        click(ShadowDialog.getLatestDialog().findViewById(choice));
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK, result);
        idleMainLooper();
    }

    /** What the camera hands back without EXTRA_OUTPUT: a small bitmap in "data". */
    protected static Intent photo() {
        return new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
    }

    /** What Glide was last asked to load into the view (the load itself may not finish here). */
    protected static Object glideModel(ImageView view) {
        return ReflectionHelpers.getField(view.getTag(), "model");
    }

    protected JsonObject post(String path, String... keysAndValues) throws Exception {
        return call(new Request.Builder().url(server.url() + path).header("token", tokenOrEmpty())
                .post(form(null, null, keysAndValues)).build()).getAsJsonObject();
    }

    protected JsonObject upload(String path, String part, byte[] bytes, String... keysAndValues) throws Exception {
        return call(new Request.Builder().url(server.url() + path).post(form(part, bytes, keysAndValues)).build()).getAsJsonObject();
    }

    protected JsonElement get(String path) throws Exception {
        return call(new Request.Builder().url(server.url() + path).get().build());
    }

    protected byte[] bytes(String url) throws Exception {
        try (Response response = http.newCall(new Request.Builder().url(url).get().build()).execute()) {
            return response.body().bytes();
        }
    }

    private String tokenOrEmpty() {
        return driver == null ? "" : token();
    }

    private static RequestBody form(String part, byte[] bytes, String... keysAndValues) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.addFormDataPart(keysAndValues[i], keysAndValues[i + 1]);
        }
        if (part != null) {
            body.addFormDataPart(part, part + ".jpg", RequestBody.create(MediaType.parse("image/jpeg"), bytes));
        }
        return body.build();
    }

    private JsonElement call(Request request) throws Exception {
        try (Response response = http.newCall(request).execute()) {
            return JsonParser.parseString(response.body().string());
        }
    }
}
