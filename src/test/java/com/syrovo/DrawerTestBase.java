package com.syrovo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.syrovo.activity.HomeActivity;
import com.syrovo.pojo.DriverData;
import com.syrovo.utils.AlertDialogCallBack;
import com.syrovo.utils.Constant;
import com.syrovo.utils.DataToPref;
import com.syrovo.utils.ParsingHelper;
import com.syrovo.utils.SnackBarAlert;

import org.junit.After;
import org.junit.Before;
import org.robolectric.util.ReflectionHelpers;

import okhttp3.Request;
import okhttp3.Response;

import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/**
 * Signs a driver up and in through the stand-in server (code, sign-up, bank details, six
 * documents, login as LoginFragment stores it), opens HomeActivity and works its drawer.
 */
public abstract class DrawerTestBase extends AppTestBase {
    static final String PHONE = "733555111", PASSWORD = "secret1";

    @Before
    public void signDriverIn() throws Exception {
        HomeActivity.openNotification = false;
        HomeActivity.currentLatLng = null;
        String id = post("driver/signup", "fname", "Sami", "lname", "Nasser", "email", "sami@example.com", "phone", PHONE,
                "country_code", "+967", "address", "Hadda Street", "password", PASSWORD, "otp", codeSentTo(PHONE))
                .getAsJsonObject("data").get("id").getAsString();
        post("driver/bank_details", "driver_id", id, "bank_name", "Saba Bank", "account_number", "123456789012345");
        for (String doc : DOCS) {
            upload("driver/upload_document", doc, new byte[]{1, 2, 3}, "driver_id", id, "doc_type", doc);
        }
        logIn();
    }

    /** Logs the driver in and stores the answer as LoginFragment does. */
    protected void logIn() throws Exception {
        JsonObject login = post("driver/login", "phone", PHONE, "password", PASSWORD);
        ParsingHelper parsing = ParsingHelper.getInstance();
        DataToPref.setSharedPreferanceData(app, "stored_user", "data",
                parsing.convertUserDataPojoToString(parsing.driverDataHeaderParsig(login.toString()).getUserData()));
        DataToPref.setSharedPreferanceData(app, "stored_user", Constant.ISLOGIN, "true");
        driver = login.getAsJsonObject("data");
    }

    @After
    public void dismissAlerts() {
        AlertDialogCallBack.onDismiss();
        SnackBarAlert.dismiss();
    }

    /** A form POST with the driver's token (empty before sign-in). */
    protected JsonObject post(String path, String... keysAndValues) throws Exception {
        return postAs(token(), path, keysAndValues);
    }

    /** Taps a drawer item, in HomeActivity.onItemClick's order. */
    protected Fragment drawer(int position) {
        GridView items = home.findViewById(R.id.navigationListView);
        items.performItemClick(items.getChildAt(position), position, position);
        idleMainLooper();
        return top();
    }

    /** Runs the tap and what it opens, goes back before the server's answer is handed over, then hands it over. */
    protected void leaveBeforeTheAnswer(Runnable tap) {
        tap.run();
        home.getSupportFragmentManager().executePendingTransactions();
        home.onBackPressed();
        idleMainLooper();
    }

    /** Taps a row of the settings screen (drawer item 5). */
    protected void openSetting(int row) {
        drawer(5);
        click(row);
    }

    protected DriverData storedUser() {
        return ParsingHelper.getInstance().driverDataPArsing(DataToPref.getSharedPreferanceData(app, "stored_user", "data"));
    }

    /** The server's view of the driver's documents and bank details. */
    protected JsonObject documents() throws Exception {
        return post("driver/documents", "driver_id", driverId()).getAsJsonObject("data");
    }

    protected String profileImage() throws Exception {
        return serverDriver().get("profile_image").getAsString();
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
        pick(home, choice, result);
    }

    /** What the camera hands back without EXTRA_OUTPUT: a small bitmap in "data". */
    protected static Intent photo() {
        return new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
    }

    /** What Glide was last asked to load into the view (the load itself may not finish here). */
    protected static Object glideModel(ImageView view) {
        return ReflectionHelpers.getField(view.getTag(), "model");
    }

    protected byte[] bytes(String url) throws Exception {
        try (Response response = http.newCall(new Request.Builder().url(url).get().build()).execute()) {
            return response.body().bytes();
        }
    }
}
