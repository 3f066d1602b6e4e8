/*
 * Robolectric tests for the jobs behind the home screen's drawer and settings rows. Each test
 * seeds the in-process RideServer with post calls, opens the home screen, drives the screens with
 * click and type, then checks both what is shown and what the server recorded. The drawer
 * positions used are 1 trip history, 2 contact, 3 about, 4 the wallet balance, 5 settings and 6
 * share.
 */
package com.syrovo;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.google.gson.JsonObject;
import com.syrovo.activity.HomeActivity;
import com.syrovo.activity.SplashScreen;
import com.syrovo.fragment.AboutUsFragment;
import com.syrovo.fragment.ChangePasswordFragment;
import com.syrovo.fragment.ContactUsFragment;
import com.syrovo.fragment.EditBankDetailsFragment;
import com.syrovo.fragment.EditDocumentFragment;
import com.syrovo.fragment.HomeFragment;
import com.syrovo.fragment.LanguageFragment;
import com.syrovo.fragment.ProfileFragment;
import com.syrovo.fragment.SettingFragment;
import com.syrovo.fragment.TripDetailFragment;
import com.syrovo.fragment.TripHistoryFragment;
import com.syrovo.utils.SharedPreferenceHelper;

import org.junit.Test;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/** The drawer jobs, each tried as a new driver would, against the stand-in server. */
public class DrawerJobsTest extends DrawerTestBase {

    @Test
    public void tripHistoryPagesAndOpensARide() throws Exception {
        // The rides below are created while the driver's service status is 1, and the status goes
        // back to 0 once they exist.
        post("driver/service", "driver_id", driverId(), "status", "1");
        // Only Street 1 (4 stars) and Street 10 (5 stars) are rated, so the rating shown later is
        // their mean, (4 + 5) / 2 = 4.5.
        post("rider/rate", "order_id", pastRide("Street 1", false), "rating", "4");
        for (int i = 2; i < 10; i++) {
            pastRide("Street " + i, false);
        }
        post("rider/rate", "order_id", pastRide("Street 10", false), "rating", "5", "tip", "2");
        // The eleventh ride, cancelled; pastRide strips the non-digits from "Airport", so its
        // pickup is "Ring Road " with nothing after.
        pastRide("Airport", true);
        post("driver/service", "driver_id", driverId(), "status", "0");
        logIn();
        openHome();
        assertEquals(4.5f, ((RatingBar) home.findViewById(R.id.RbDriverRating)).getRating(), 0f);

        TripHistoryFragment history = (TripHistoryFragment) drawer(1);
        RecyclerView list = history.getView().findViewById(R.id.recyclerViewTrip);
        // Eleven rides in all: the first page holds ten, and scrolling to the end loads the
        // eleventh.
        assertEquals(10, list.getAdapter().getItemCount());
        list.scrollBy(0, 100000);
        idleMainLooper();
        assertEquals(11, list.getAdapter().getItemCount());
        list.scrollBy(0, 100000); // page 3 is past the end: the server's 400 ends the list quietly
        idleMainLooper();
        assertEquals(11, list.getAdapter().getItemCount());
        assertNull(snackbar());

        list.scrollToPosition(0);
        idleMainLooper();
        // Position 0 is the cancelled Airport ride, the newest, so the list runs newest first; its
        // total shows 0.00 under the wallet label.
        click(list.getChildAt(0));
        assertTrue(top() instanceof TripDetailFragment);
        assertEquals(home.getString(R.string.pastride_ride_status_cancel), text(R.id.tvStatus));
        assertEquals(home.getString(R.string.tv_wallet_added), text(R.id.tv_total));
        assertEquals("YER 0.00", text(R.id.tvTotalAmount));
        click(R.id.imageViewBack);

        // Position 1 is Street 10, the ride with the tip; the JSON at page 1 index 1 is the same
        // ride, used only for its date text.
        click(list.getChildAt(1));
        JsonObject ride = post("driver/history", "id", driverId(), "page", "1").getAsJsonArray("data").get(1).getAsJsonObject();
        // "Ring Road 10" comes from pastRide taking the digits of "Street 10"; distance 3.5 and
        // waiting 2 sent at dropoff show as "3.50 Km" and "2 Min", and the tip 2 as "YER 2.00".
        assertEquals("Ring Road 10", text(R.id.txtPickupAddress));
        assertEquals("Street 10", text(R.id.txtDropoffAddress));
        assertEquals("YER 13.10", text(R.id.tvTotalAmount));
        assertEquals("3.50 Km", text(R.id.tvDistanceKm));
        assertEquals("1 Min", text(R.id.tvDistanceTime));
        assertEquals("2 Min", text(R.id.tvWaitingTime));
        assertEquals("YER 2.00", text(R.id.tvTip));
        assertEquals(ride.get("tripdatetime").getAsString(), text(R.id.tvDateAndTime));
        assertEquals("Huda Ali", text(R.id.txtName));
        assertEquals(home.getString(R.string.pastride_ride_status_complete), text(R.id.tvStatus));

        GridView items = home.findViewById(R.id.navigationListView);
        // The tap on drawer row 1 is wrapped in leaveBeforeTheAnswer, and the top screen must then
        // be HomeFragment.
        leaveBeforeTheAnswer(() -> items.performItemClick(items.getChildAt(1), 1, 1));
        assertTrue(top() instanceof HomeFragment);
    }

    @Test
    public void profileShowsRefreshesChangesPhotoAndShares() throws Exception {
        // The address is changed on the server before the app opens, so both the profile screen
        // and the stored user must show it.
        post("driver/edit_profile", "driver_id", driverId(), "address", "Zubairi Street");
        // Granted up front because the photo is taken through the picker's camera choice below.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        openHome();

        click(home.findViewById(R.id.imageViewUser));
        assertTrue(top() instanceof ProfileFragment);
        assertEquals("Sami Nasser", text(R.id.textViewDriverName));
        assertEquals("sami@example.com", text(R.id.et_email));
        assertEquals(PHONE, text(R.id.et_phonenumber));
        assertEquals(driver.get("referal_code").getAsString(), text(R.id.tv_refferalcode));
        assertEquals("Zubairi Street", text(R.id.et_location));
        assertEquals("Zubairi Street", storedUser().getAddress());

        click(R.id.imgDetailView);
        pick(R.id.img_camera, photo());
        // The new image URL must lie under /uploads/, serve non-empty bytes, be saved on the
        // stored user and be what Glide loads into imageViewUser on the home screen.
        String image = profileImage();
        assertTrue(image.contains("/uploads/"));
        assertTrue(bytes(image).length > 0);
        assertEquals(image, storedUser().getProfileImage());
        assertEquals(image, glideModel((ImageView) home.findViewById(R.id.imageViewUser)));
        assertEquals("Your profile has been updated", snackbar());

        click(R.id.imageviewShare);
        assertShared(driver.get("referal_code").getAsString());
    }

    @Test
    public void bankDetailsArePrefilledAndSaved() throws Exception {
        openHome();
        click(home.findViewById(R.id.imageViewUser));
        click(R.id.btn_editProfile);
        // btn_editProfile on the profile opens the bank details form, whose two fields must come
        // prefilled.
        assertTrue(top() instanceof EditBankDetailsFragment);
        assertEquals("Saba Bank", text(R.id.et_BankName));
        assertEquals("123456789012345", text(R.id.et_accountNumber));

        type(R.id.et_BankName, "Yemen Kuwait Bank");
        type(R.id.et_accountNumber, "987654321098765");
        click(R.id.btn_submit);
        // Submitting returns to the profile, and documents() must then hold both new values.
        assertTrue(top() instanceof ProfileFragment);
        JsonObject docs = documents();
        assertEquals("Yemen Kuwait Bank", docs.get("bank_name").getAsString());
        assertEquals("987654321098765", docs.get("account_number").getAsString());
    }

    @Test
    public void editDocumentsShowsTheSixAndReplacesOne() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        openHome();
        openSetting(R.id.txtEditDocument);
        assertTrue(top() instanceof EditDocumentFragment);
        JsonObject before = documents();
        // views is in the same order as DOCS, so index i pairs a picture with its server field;
        // for example index 3 pairs imgVehicleDriverLicencePhoto with "licence_image".
        int[] views = {R.id.imgVehicleRegistrationphoto, R.id.imgVehicleFrontPhoto, R.id.imgVehiclePhotoBack,
                R.id.imgVehicleDriverLicencePhoto, R.id.imgVehicleIqamaid, R.id.imgVehicleOwnerIdPhoto};
        for (int i = 0; i < DOCS.length; i++) {
            // Each picture must be loaded by Glide from exactly the URL the server holds for that
            // document.
            assertEquals(before.get(DOCS[i]).getAsString(), glideModel((ImageView) top().getView().findViewById(views[i])));
        }

        // Only the licence is replaced: its URL must change and serve bytes, while owner_id_image
        // stays the same.
        click(R.id.imgDrivingLicenseEdit);
        pick(R.id.img_camera, photo());
        assertEquals("Document updated", snackbar());
        JsonObject after = documents();
        assertNotEquals(before.get("licence_image").getAsString(), after.get("licence_image").getAsString());
        assertEquals(before.get("owner_id_image").getAsString(), after.get("owner_id_image").getAsString());
        assertTrue(bytes(after.get("licence_image").getAsString()).length > 0);
    }

    @Test
    public void contactUsSendsClearsAndCalls() throws Exception {
        // CALL_PHONE is granted up front; the call button's intent is checked at the end.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        openHome();
        assertTrue(drawer(2) instanceof ContactUsFragment);
        assertEquals("sami@example.com", text(R.id.editTextEmail));
        type(R.id.editTextSubject, "Payment");
        type(R.id.editTextMessage, "My wallet looks wrong.");
        click(R.id.btn_submit);
        // The first entry of admin/contacts must be this message, carrying the driver id and the
        // three field values.
        JsonObject sent = get("admin/contacts").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(driverId(), sent.get("driver_id").getAsString());
        assertEquals("sami@example.com", sent.get("email").getAsString());
        assertEquals("Payment", sent.get("subject").getAsString());
        assertEquals("My wallet looks wrong.", sent.get("message").getAsString());
        assertEquals("Thank you, we will get back to you soon", snackbar());
        assertEquals("", text(R.id.editTextEmail) + text(R.id.editTextSubject) + text(R.id.editTextMessage));

        click(R.id.imageViewCall);
        Intent call = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:8000029", call.getDataString());
    }

    @Test
    public void walletRefreshesAndAddsAScratchCardOnce() throws Exception {
        // Two cards of 10 and 25; 1111 is redeemed before the app opens, so the wallet starts at
        // YER 10.00.
        post("admin/scratchcard", "number", "1111", "amount", "10");
        post("admin/scratchcard", "number", "2222", "amount", "25");
        post("driver/add_money", "driver_id", driverId(), "coupon_card", "1111");
        openHome();
        drawer(4);
        assertEquals("YER 10.00", text(R.id.textviewSaryMoney));

        type(R.id.et_cardNumber, "2222");
        click(R.id.btn_addMoney);
        // Adding 2222 gives 10 + 25 = 35, shown as "YER 35.00" and stored on the user as "35.00"
        // without the currency.
        assertEquals("YER 35.00", text(R.id.textviewSaryMoney));
        assertEquals(home.getString(R.string.coupon_added), snackbar());
        assertEquals("35.00", storedUser().getWallet());
        assertEquals("", text(R.id.et_cardNumber));

        // Reusing 2222 must be refused: the snackbar reports an invalid coupon, and both the
        // screen and the server stay at 35.00.
        type(R.id.et_cardNumber, "2222");
        click(R.id.btn_addMoney);
        assertEquals(home.getString(R.string.coupon_invalid), snackbar());
        assertEquals("YER 35.00", text(R.id.textviewSaryMoney));
        assertEquals("35.00", post("driver/details", "driver_id", driverId()).getAsJsonObject("data").get("wallet").getAsString());
    }

    @Test
    public void settingsLanguageRestartsTheAppInArabic() throws Exception {
        openHome();
        openSetting(R.id.txtLanguage);
        assertTrue(top() instanceof LanguageFragment);
        idleMainLooper(2, TimeUnit.SECONDS); // a tap within 1 s of boot counts as a double tap
        // The LinearFrench row is the one that must leave "ar" stored under "language" once the
        // alert is agreed to.
        click(R.id.LinearFrench);
        agree();
        assertEquals("ar", SharedPreferenceHelper.getSharedPreferenceString(app, "language", ""));
        // Agreeing finishes the home screen and restarts through SplashScreen, which must open a
        // HomeActivity whose configuration locale is ar and whose trip_history string comes from
        // the Arabic resources.
        assertTrue(home.isFinishing());
        SplashScreen splash = followStarted(home, SplashScreen.class);
        HomeActivity restarted = followStarted(splash, HomeActivity.class);
        assertEquals("ar", restarted.getResources().getConfiguration().locale.getLanguage());
        assertEquals("سجل الرحلات", restarted.getString(R.string.trip_history));
    }

    @Test
    public void settingsChangePasswordIsUsedAtTheNextLogin() throws Exception {
        openHome();
        openSetting(R.id.txtChangePassword);
        assertTrue(top() instanceof ChangePasswordFragment);
        type(R.id.et_oldPassword, PASSWORD);
        type(R.id.et_newPassword, "newpass7");
        type(R.id.et_confirmPassword, "newpass7");
        click(R.id.btn_submit);
        assertTrue(top() instanceof SettingFragment);
        assertEquals("Your password has been changed", snackbar());
        // After the change the new password signs in with code 200, and the old one is refused
        // with 400.
        assertEquals(200, loginCode("newpass7"));
        assertEquals(400, loginCode(PASSWORD));
    }

    @Test
    public void settingsRowsAndAboutUsOpenTheirScreens() {
        openHome();
        assertTrue(drawer(3) instanceof AboutUsFragment);
        assertEquals(home.getString(R.string.menu_about_us), text(R.id.toolBarTitle));
        assertTrue(drawer(5) instanceof SettingFragment);
        click(R.id.txtContact);
        assertTrue(top() instanceof ContactUsFragment);
        openSetting(R.id.txtEditDocument);
        assertTrue(top() instanceof EditDocumentFragment);
    }

    @Test
    public void shareFromTheDrawerSendsTheReferralCode() {
        openHome();
        drawer(6);
        assertShared(driver.get("referal_code").getAsString());
    }

    /**
     * Expects the next started activity to be a chooser wrapping ACTION_SEND whose text is
     * referal_msg, the code and referal_msg1 joined by single spaces; for code ABC123 that is
     * "<referal_msg> ABC123 <referal_msg1>".
     */
    private void assertShared(String code) {
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(home.getString(R.string.referal_msg) + " " + code + " " + home.getString(R.string.referal_msg1),
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** One ride of a rider from "Ring Road n" to the address, completed and settled, or cancelled. */
    private String pastRide(String dropoff, boolean cancel) throws Exception {
        // Keeps only the digits of the dropoff for the pickup name: "Street 10" gives "10",
        // "Airport" gives "".
        String n = dropoff.replaceAll("\\D", "");
        // Every ride is requested for the same rider with the same coordinates, then accepted by
        // this driver before either branch.
        String id = post("rider/request", "fname", "Huda", "lname", "Ali", "phone", "711222333", "country_code", "+967",
                "pickup_latitude", "15.35", "pickup_longitude", "44.2", "pickup_address", "Ring Road " + n,
                "dropoff_latitude", "15.38", "dropoff_longitude", "44.2", "dropoff_address", dropoff)
                .getAsJsonObject("data").get("id").getAsString();
        post("driver/accept", "driver_id", driverId(), "order_id", id);
        if (cancel) {
            post("driver/cancel", "id", driverId(), "order_id", id, "reason", "Rider not found");
            return id;
        }
        post("driver/arrived", "driver_id", driverId(), "order_id", id);
        post("driver/pickup", "driver_id", driverId(), "order_id", id);
        // Every completed ride reports distance 3.5 and 2 minutes of waiting, and is settled with
        // exactly the tot_amount that the dropoff answered.
        String amount = post("driver/dropoff", "driver_id", driverId(), "order_id", id, "distance", "3.5",
                "waiting_time_min", "2").getAsJsonObject("data").get("tot_amount").getAsString();
        post("driver/settle", "driver_id", driverId(), "order_id", id, "received_amount", amount);
        return id;
    }
}
