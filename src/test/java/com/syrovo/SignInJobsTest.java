package com.syrovo;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syrovo.activity.AuthenticationActivity;
import com.syrovo.activity.HomeActivity;
import com.syrovo.activity.LocationSearchActivity;
import com.syrovo.activity.SplashScreen;
import com.syrovo.dialog.ForgotPasswordDialog;
import com.syrovo.fragment.AuthenticationHomeFragment;
import com.syrovo.fragment.BankInfoFragment;
import com.syrovo.fragment.LangagueOptionFragment;
import com.syrovo.fragment.LoginFragment;
import com.syrovo.fragment.NewOtpFragment;
import com.syrovo.fragment.SignUpFragment;
import com.syrovo.fragment.UploadDocumentFragment;
import com.syrovo.utils.Constant;
import com.syrovo.utils.DataToPref;
import com.syrovo.utils.SharedPreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/**
 * The sign-in jobs as a new driver does them, from SplashScreen through AuthenticationActivity's
 * screens, against the stand-in server.
 */
public class SignInJobsTest extends SignInBase {

    @Test
    public void firstStartAsksLocationThenLanguageOnceAndRestartsInIt() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        freshInstall();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0});

        AuthenticationActivity auth = followStarted(splash, AuthenticationActivity.class);
        assertTrue(top(auth) instanceof LangagueOptionFragment);
        chooseLanguage(auth, R.id.btn_english, DialogInterface.BUTTON_POSITIVE);
        assertTrue(auth.isFinishing());

        // The restart comes up in English on the sign-in home screen; nothing is asked again.
        splash = followStarted(auth, SplashScreen.class);
        assertEquals(null, shadowOf(splash).getLastRequestedPermission());
        auth = followStarted(splash, AuthenticationActivity.class);
        assertTrue(top(auth) instanceof AuthenticationHomeFragment);
        assertEquals("Sign in", ((TextView) auth.findViewById(R.id.btn_signin)).getText().toString());
    }

    @Test
    public void newDriverSignsUpWithCodeFormBankAndDocuments() throws Exception {
        AuthenticationActivity auth = startAuth();
        click(auth.findViewById(R.id.btn_signup));
        enterPhone(auth, "0771234567");
        assertTrue(top(auth) instanceof NewOtpFragment);
        String code = lastSms("771234567").get("code").toString();

        enterCode(auth, code.equals("0000") ? "1111" : "0000");
        assertEquals("Wrong code", snack());
        enterCode(auth, code);
        assertTrue(top(auth) instanceof SignUpFragment);

        View form = top(auth).getView();
        pickFromGallery(auth, form.findViewById(R.id.img_profile_pic));
        type(form, R.id.et_fname, "Ali");
        type(form, R.id.et_lname, "Saleh");
        type(form, R.id.et_password, "secret1");
        type(form, R.id.et_Confirmpassword, "secret1");
        type(form, R.id.et_carName, "Toyota");
        type(form, R.id.et_carType, "Corolla");
        type(form, R.id.et_color, "White");
        type(form, R.id.et_number, "AB 123");
        type(form, R.id.et_email, "ali@example.com");
        pickAddress(auth, form.findViewById(R.id.et_location), "Sanaa", "Tahrir Square, Sanaa");
        assertEquals("Tahrir Square, Sanaa", ((TextView) form.findViewById(R.id.et_location)).getText().toString());
        click(form.findViewById(R.id.btn_signup));
        assertTrue(top(auth) instanceof BankInfoFragment);
        String driverId = storedDriver().get("id").toString();
        Map<String, Object> details = post("driver/details", "driver_id", driverId);
        Map<?, ?> driver = (Map<?, ?>) details.get("data");
        assertEquals("Tahrir Square, Sanaa", driver.get("address"));
        assertEquals("Toyota Corolla", driver.get("car_model"));
        assertTrue(driver.get("profile_image").toString().contains("/uploads/"));

        type(auth, R.id.et_BankName, "Saba Bank");
        type(auth, R.id.et_accountNumber, "123456789012345");
        click(auth.findViewById(R.id.btn_submit));
        assertTrue(top(auth) instanceof UploadDocumentFragment);

        View docs = top(auth).getView();
        for (int id : new int[]{R.id.imgRegistration, R.id.imgVechileFront, R.id.imgBackCar, R.id.imgDrivingLicense, R.id.imgDriverId, R.id.imgOwnerPhoto}) {
            takePhoto(auth, docs.findViewById(id));
        }
        Map<?, ?> documents = (Map<?, ?>) post("driver/documents", "driver_id", driverId).get("data");
        assertEquals("1", documents.get("is_active"));
        assertEquals("Saba Bank", documents.get("bank_name"));
        click(docs.findViewById(R.id.btnSubmit));
        assertTrue(top(auth) instanceof LoginFragment);
        logIn(auth, "771234567", "secret1");
        followStarted(auth, HomeActivity.class);
    }

    @Test
    public void driverLogsInIsRememberedAndStaysLoggedIn() throws Exception {
        createDriver("771000001", "secret1", FULL);
        AuthenticationActivity auth = startAuth();
        click(auth.findViewById(R.id.btn_signin));
        type(auth, R.id.et_email, "0771000001");
        type(auth, R.id.et_password, "secret1");
        click(auth.findViewById(R.id.pass_checked));
        click(auth.findViewById(R.id.btn_login));
        followStarted(auth, HomeActivity.class);
        assertEquals("true", DataToPref.getSharedPreferanceData(app, "stored_user", Constant.ISLOGIN));

        // A logged-in driver starting the app goes straight to the home screen.
        followStarted(Robolectric.buildActivity(SplashScreen.class).setup().get(), HomeActivity.class);

        // The sign-in screen, as logout opens it, has the phone and password filled in.
        auth = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
        click(auth.findViewById(R.id.btn_signin));
        assertEquals("771000001", ((EditText) auth.findViewById(R.id.et_email)).getText().toString());
        assertEquals("secret1", ((EditText) auth.findViewById(R.id.et_password)).getText().toString());

        // Logging in from the filled screen, the box untouched, keeps them for the next time.
        click(auth.findViewById(R.id.btn_login));
        followStarted(auth, HomeActivity.class);
        auth = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
        click(auth.findViewById(R.id.btn_signin));
        assertEquals("771000001", ((EditText) auth.findViewById(R.id.et_email)).getText().toString());
        assertEquals("secret1", ((EditText) auth.findViewById(R.id.et_password)).getText().toString());
    }

    @Test
    public void forgottenPasswordArrivesBySmsAndLogsIn() throws Exception {
        createDriver("771000002", "secret1", FULL);
        AuthenticationActivity auth = startAuth();
        ForgotPasswordDialog dialog = openForgotPassword(auth);
        ((EditText) dialog.getDialog().findViewById(R.id.et_phonenumber)).setText("771000002");
        click(dialog.getDialog().findViewById(R.id.btn_submit));
        assertFalse(dialog.isAdded());
        assertEquals("A new password has been sent to your phone", snack());

        String password = lastSms("771000002").get("code").toString();
        logIn(auth, "771000002", password);
        followStarted(auth, HomeActivity.class);
    }

    @Test
    public void crashIsKeptAndReportedOnNextStart() throws Exception {
        startAuth();
        crash("crash for the report");
        assertEquals(1, keptReports());
        assertEquals("[]", http("GET", "crashcall.php"));

        startAuth();
        joinCrashSender();
        String reports = http("GET", "crashcall.php");
        assertTrue(reports, reports.contains("IllegalStateException: crash for the report"));
        assertTrue(reports, reports.contains("\"package_name\":\"com.syrovo\""));
        assertTrue(reports, reports.contains("\"package_version\":\"1.0\""));
        assertEquals(0, keptReports());
    }
}

/**
 * What the sign-in tests share: starting the app, the pickers, logging in and reading the
 * server's state.
 */
abstract class SignInBase extends AppTestBase {
    /** How far createDriver takes an account. */
    static final int UNVERIFIED = 0, VERIFIED = 1, WITH_BANK = 2, FULL = 3;
    private static final Type MAP = new TypeToken<Map<String, Object>>() {
    }.getType();

    @Before
    public void grantPickersAndForgetLocation() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeActivity.currentLatLng = null;
    }

    /** No language chosen yet, as on a fresh install (LocaleHelper's default is Arabic). */
    void freshInstall() {
        DataToPref.setSharedPreferanceData(app, Constant.IS_SHOWN_LANGUAGE, Constant.IS_SHOWN_LANGUAGE_OPTION, "");
        SharedPreferenceHelper.setSharedPreferenceString(app, "language", "ar");
    }

    /** Taps a language on the first-start choice and answers the confirmation with the button. */
    void chooseLanguage(AuthenticationActivity auth, int language, int answer) {
        click(auth.findViewById(language));
        click(latestAlert().getButton(answer));
    }

    /** Taps the view, which must be showing. */
    @Override
    protected void click(View view) {
        assertTrue("not clickable: " + view, view.isShown());
        super.click(view);
    }

    /** SplashScreen, then the sign-in activity it opens. */
    AuthenticationActivity startAuth() {
        return followStarted(Robolectric.buildActivity(SplashScreen.class).setup().get(), AuthenticationActivity.class);
    }

    /** Types the phone into the phone screen and taps Next. */
    void enterPhone(AuthenticationActivity auth, String phone) {
        type(auth, R.id.et_phonenumber, phone);
        click(auth.findViewById(R.id.btn_next));
    }

    /** Types the code into the code screen and taps Verify. */
    void enterCode(AuthenticationActivity auth, String code) {
        type(auth, R.id.et_otp, code);
        click(auth.findViewById(R.id.btn_verify));
    }

    /** From the sign-in home screen, the login screen's forgotten-password dialog. */
    ForgotPasswordDialog openForgotPassword(AuthenticationActivity auth) {
        click(auth.findViewById(R.id.btn_signin));
        click(auth.findViewById(R.id.txtForgotPassword));
        return (ForgotPasswordDialog) auth.getFragmentManager().findFragmentByTag(ForgotPasswordDialog.class.getName());
    }

    /** Types the phone and password into the login screen and taps Login. */
    void logIn(AuthenticationActivity auth, String phone, String password) {
        type(auth, R.id.et_email, phone);
        type(auth, R.id.et_password, password);
        click(auth.findViewById(R.id.btn_login));
    }

    /** The text of the snackbar showing last. */
    static String snack() throws Exception {
        Field field = com.syrovo.utils.SnackBarAlert.class.getDeclaredField("snackbar");
        field.setAccessible(true);
        Snackbar snackbar = (Snackbar) field.get(null);
        return snackbar == null ? null : ((TextView) snackbar.getView().findViewById(R.id.snackbar_text)).getText().toString();
    }

    /** Taps the picture, then the camera in the picker dialog, and returns a photo as the camera would. */
    void takePhoto(Activity host, View picture) {
        click(picture);
        Intent camera = pick(host, R.id.img_camera, new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
    }

    /** Taps the picture, then the gallery in the picker dialog, and returns a JPEG file as the gallery would. */
    void pickFromGallery(Activity host, View picture) throws IOException {
        File jpeg = new File(app.getCacheDir(), "face.jpg");
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        click(picture);
        Intent chooser = pick(host, R.id.img_gallery, new Intent().setData(Uri.fromFile(jpeg)));
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    }

    /** An uncaught exception on a thread of the app. */
    static void crash(final String message) throws InterruptedException {
        Thread crashing = new Thread(new Runnable() {
            @Override
            public void run() {
                throw new IllegalStateException(message);
            }
        });
        crashing.start();
        crashing.join();
    }

    /** The crash reports ExceptionHandler keeps in the app's files. */
    int keptReports() {
        return app.getFilesDir().list((dir, name) -> name.endsWith(".stacktrace")).length;
    }

    /** Waits for ExceptionHandler's sender of saved reports, started by the last activity. */
    static void joinCrashSender() throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("stacktrace-sender")) {
                thread.join(10000);
            }
        }
    }

    /** Taps the address field, searches the place on LocationSearchActivity and taps the first result. */
    void pickAddress(Activity host, View field, String typed, String line) throws Exception {
        click(field);
        Intent search = shadowOf(host).getNextStartedActivityForResult().intent;
        LocationSearchActivity screen = Robolectric.buildActivity(LocationSearchActivity.class, search).setup().get();
        Address place = new Address(Locale.ENGLISH);
        place.setLatitude(15.35);
        place.setLongitude(44.2);
        place.setLocality("Sanaa");
        place.setAddressLine(0, line);
        shadowOf((Geocoder) field(screen, "geocoder")).setFromLocation(Collections.singletonList(place));
        ((EditText) screen.findViewById(R.id.et_search)).setText(typed);
        click(screen.findViewById(R.id.img_search));
        ListView results = screen.findViewById(R.id.listViewResults);
        results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
        idleMainLooper();
        assertTrue(screen.isFinishing());
        shadowOf(host).receiveResult(search, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idleMainLooper();
    }

    /** The driver the app stored after the last server answer. */
    Map<String, Object> storedDriver() {
        return new Gson().fromJson(DataToPref.getSharedPreferanceData(app, "stored_user", "data"), MAP);
    }

    /** The newest SMS the server "sent" to the phone. */
    Map<String, Object> lastSms(String phone) throws Exception {
        List<Map<String, Object>> outbox = new Gson().fromJson(get("outbox"), new TypeToken<List<Map<String, Object>>>() {
        }.getType());
        for (int i = outbox.size() - 1; i >= 0; i--) {
            if ("sms".equals(outbox.get(i).get("type")) && phone.equals(outbox.get(i).get("phone"))) {
                return outbox.get(i);
            }
        }
        throw new AssertionError("no SMS to " + phone + " in " + outbox);
    }

    /**
     * Makes an account on the server as the app's sign-up would, up to the given step: the code
     * sent and checked (not for UNVERIFIED), bank details, all six documents. Returns its id.
     */
    String createDriver(String phone, String password, int steps) throws Exception {
        String otp = "";
        if (steps >= VERIFIED) {
            post("driver/send_otp", "phone", phone, "country_code", "+967");
            otp = lastSms(phone).get("code").toString();
        }
        String id = ((Map<?, ?>) post("driver/signup", "phone", phone, "country_code", "+967", "otp", otp, "password", password,
                "fname", "Sami", "lname", "Nasser", "car_model", "Kia Rio").get("data")).get("id").toString();
        if (steps >= WITH_BANK) {
            post("driver/bank_details", "driver_id", id, "bank_name", "Saba Bank", "account_number", "123456789012345");
        }
        if (steps >= FULL) {
            uploadDocuments(id, DOCS);
        }
        return id;
    }

    /** Uploads the documents of these types for the driver, as the upload screen would. */
    void uploadDocuments(String id, String... types) throws Exception {
        for (String type : types) {
            upload("driver/upload_document", type, new byte[]{1, 2, 3}, "driver_id", id, "doc_type", type);
        }
    }

    /** The body of a plain request to the server. */
    String http(String method, String endpoint) throws IOException {
        Request.Builder request = new Request.Builder().url(server.url() + endpoint);
        try (Response response = http.newCall(method.equals("GET") ? request.build() : request.post(new FormBody.Builder().build()).build()).execute()) {
            return response.body().string();
        }
    }

    /** Posts a form to the server, as another client would (without a token), and returns its JSON answer. */
    Map<String, Object> post(String endpoint, String... keysAndValues) throws Exception {
        return new Gson().fromJson(postAs("", endpoint, keysAndValues), MAP);
    }
}
