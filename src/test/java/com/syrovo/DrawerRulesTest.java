/*
 * Checks the input rules and error paths of the drawer's screens in HomeActivity, with a driver
 * the base class has signed up and logged in before each test. Each test opens the home screen,
 * fills views through the click and type helpers, then compares the snackbar or alert text with
 * the expected string resource and reads the server's state back to show that nothing was saved.
 * The private assert helpers fill one form, submit it and check the message, so each call is one
 * rejected case. picture writes a real JPEG file and chooseInGallery hands that file to the image
 * picker.
 */
package com.syrovo;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.syrovo.fragment.HomeFragment;
import com.syrovo.fragment.LanguageFragment;
import com.syrovo.fragment.ProfileFragment;
import com.syrovo.fragment.TripDetailFragment;
import com.syrovo.pojo.ridehistorypojo.RideDataList;
import com.syrovo.utils.DataToPref;
import com.syrovo.utils.ParsingHelper;
import com.syrovo.utils.SharedPreferenceHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/** The rules, branches and error paths the drawer jobs rest on. */
public class DrawerRulesTest extends DrawerTestBase {

    @Test
    public void tripHistoryEmptyShowsTheServerMessageAndACancelledRideShowsTheDeduction() throws Exception {
        // With no rides on the server yet, the history screen shows the server's own message
        // rather than a string resource.
        openHome();
        drawer(1);
        assertEquals("No rides found", snackbar());

        // A cancelled ride with a total of 0.00 and a wallet credit of -12, parsed by the same
        // ParsingHelper call that reads the server's ride list.
        String ride = "{\"data\":[{\"id\":\"9\",\"status\":\"Cancelled\",\"tot_amount\":\"0.00\",\"driver_wallet_credit\":\"-12\","
                + "\"user_data\":{\"fname\":\"Huda\",\"lname\":\"Ali\"},\"driver_data\":{\"rate\":\"4.5\"}}]}";
        RideDataList cancelled = ParsingHelper.getInstance().rideDataListHeaderParsing(ride).getData().get(0);
        // The detail screen is opened straight from the home activity, so the check needs no ride
        // placed on the server.
        home.openTripDetailsFragment(cancelled);
        idleMainLooper();
        assertTrue(top() instanceof TripDetailFragment);
        // The credit of -12 is shown as "YER 12.0", without its sign and in the red colour, with
        // the wallet-deducted label in place of the total.
        assertEquals("YER 12.0", text(R.id.tvTotalAmount));
        assertEquals(home.getResources().getColor(R.color.red_color),
                ((TextView) top().getView().findViewById(R.id.tvTotalAmount)).getCurrentTextColor());
        assertEquals(home.getString(R.string.tv_wallet_deducted), text(R.id.tv_total));
    }

    @Test
    public void profilePhotoAsksForTheCameraThenTakesGalleryFilesButNoGif() throws Exception {
        openHome();
        // The user image in the home screen opens the profile, and imgDetailView there opens the
        // camera/gallery picker dialog.
        click(home.findViewById(R.id.imageViewUser));
        click(R.id.imgDetailView);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.img_camera));
        // Only CAMERA is asked for at this point, and no camera activity starts until it is
        // granted.
        ShadowActivity.PermissionsRequest asked = assertOnlyAskedFor(Manifest.permission.CAMERA);
        // Granting the request by hand carries the screen on, and its next step is the framework's
        // image capture intent.
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(home).getNextStartedActivity().getAction());

        // Storage is granted up front, so the gallery choices below reach the picker without a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The bytes are a JPEG; only the ".gif" name differs from me.jpg below, so the rejection
        // rests on the file name.
        File gif = picture("party.gif");
        click(R.id.imgDetailView);
        chooseInGallery(gif);
        assertEquals(home.getString(R.string.img_formate_not_support), snackbar());
        // After the rejection the server still holds an empty profile image, so nothing was
        // uploaded.
        assertEquals("", profileImage());

        File jpg = picture("me.jpg");
        click(R.id.imgDetailView);
        chooseInGallery(jpg);
        // The file the server now serves is byte for byte the one chosen.
        assertArrayEquals(Files.readAllBytes(jpg.toPath()), bytes(profileImage()));
    }

    @Test
    public void editDocumentsTakesAGalleryFileButNoGif() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        openHome();
        openSetting(R.id.txtEditDocument);
        // The server's value before the rejected pick, to show that the gif leaves it unchanged.
        String before = documents().get("vehicle_front_image").getAsString();
        click(R.id.imgVechileFrontEdit);
        chooseInGallery(picture("car.gif"));
        // This screen rejects a gif with a different string resource than the profile photo does.
        assertEquals(home.getString(R.string.imge_format), snackbar());
        assertEquals(before, documents().get("vehicle_front_image").getAsString());

        File jpg = picture("car.jpg");
        click(R.id.imgVechileFrontEdit);
        chooseInGallery(jpg);
        assertEquals("Document updated", snackbar());
        assertArrayEquals(Files.readAllBytes(jpg.toPath()), bytes(documents().get("vehicle_front_image").getAsString()));
    }

    @Test
    public void bankDetailsRules() throws Exception {
        openHome();
        click(home.findViewById(R.id.imageViewUser));
        click(R.id.btn_editProfile);
        // Each call fills both fields and submits, so each line is one rule: empty name, name with
        // a digit, blank account, 14-digit account.
        assertBankRejected("", "123456789012345", R.string.bank_name_validation);
        assertBankRejected("Bank 2", "123456789012345", R.string.bank_name_valid_validation);
        // A blank account number counts as empty, and an Arabic bank name passes the name rule,
        // since the card number message comes up.
        assertBankRejected("بنك سبأ", " ", R.string.bank_info_fragment_cardnumber);
        assertBankRejected("Saba Bank", "12345678901234", R.string.bank_info_fragment_valid_cardnumber);
        // The account number is still the one stored at sign-up, so no rejected form reached the
        // server.
        assertEquals("123456789012345", documents().get("account_number").getAsString());
    }

    @Test
    public void contactUsRulesAndCallNeedsThePermission() throws Exception {
        openHome();
        drawer(2);
        // Rules for empty email, an email without a dot in its domain, a blank subject and an
        // empty message, each given with otherwise valid fields.
        assertContactRejected("", "Hi", "Text", R.string.signup_fragment_enter_email);
        assertContactRejected("sami@example", "Hi", "Text", R.string.signup_fragment_enter_valid_email);
        assertContactRejected("sami@example.com", " ", "Text", R.string.please_enter_subject);
        assertContactRejected("sami@example.com", "Hi", "", R.string.please_enter_message);
        // None of the rejected forms created a contact entry on the server.
        assertEquals(0, get("admin/contacts").getAsJsonArray().size());

        click(R.id.imageViewCall);
        // Tapping call only asks for CALL_PHONE and starts no dialler while the permission is
        // missing.
        assertOnlyAskedFor(Manifest.permission.CALL_PHONE);
    }

    @Test
    public void walletRejectsAnEmptyOrUnknownCard() throws Exception {
        openHome();
        drawer(4);
        click(R.id.btn_addMoney);
        // An empty card number is refused on the phone, before any request.
        assertEquals(home.getString(R.string.please_enter_scratch_card_number), snackbar());
        type(R.id.et_cardNumber, "999999");
        click(R.id.btn_addMoney);
        assertEquals(home.getString(R.string.coupon_invalid), snackbar());
        // An unknown card leaves the wallet shown at its starting "YER 0.00".
        assertEquals("YER 0.00", text(R.id.textviewSaryMoney));
    }

    @Test
    public void changePasswordRulesAndTheRememberedPassword() throws Exception {
        // This stored flag is set before the home screen opens; with it set, the successful change
        // below stores the new password.
        DataToPref.setSharedPreferanceData(app, "login", "login_data", "true");
        openHome();
        openSetting(R.id.txtChangePassword);
        assertPasswordRejected("", "newpass7", "newpass7", home.getString(R.string.scr_change_password_enter_old));
        assertPasswordRejected(PASSWORD, "", "", home.getString(R.string.signup_fragment_enter_password));
        assertPasswordRejected(PASSWORD, "ab", "ab", home.getString(R.string.signup_fragment_enter_minimum_six_character_password));
        assertPasswordRejected(PASSWORD, "newpass7", "", home.getString(R.string.signup_fragment_enter_confirm_password));
        assertPasswordRejected(PASSWORD, "newpass7", "newpass8", home.getString(R.string.signup_fragment_password_missmatch));
        // This message comes from the server, unlike the string resources of the earlier checks,
        // and the old password still logs in afterwards.
        assertPasswordRejected("wrong1", "newpass7", "newpass7", "Your old password is wrong");
        assertEquals(200, loginCode(PASSWORD));

        // The new password field still holds "newpass7" from the last rejected attempt, so only
        // old and confirm are typed again.
        type(R.id.et_oldPassword, PASSWORD);
        type(R.id.et_confirmPassword, "newpass7");
        click(R.id.btn_submit);
        assertEquals("newpass7", DataToPref.getSharedPreferanceData(app, "new_passwords", "new_passwordDatas"));
    }

    @Test
    public void languageIsKeptWhenTheDriverCancelsOrPicksTheSameOne() {
        openHome();
        openSetting(R.id.txtLanguage);
        // Runs main-thread work due within two seconds, so the language screen's delayed work is
        // done before each tap.
        idleMainLooper(2, TimeUnit.SECONDS);
        click(R.id.LinearFrench);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        idleMainLooper(2, TimeUnit.SECONDS);
        click(R.id.LinearEnglish);
        agree();
        // Cancelling French, then confirming English, leaves "en" stored, keeps the activity open
        // and starts no activity.
        assertEquals("en", SharedPreferenceHelper.getSharedPreferenceString(app, "language", ""));
        assertFalse(home.isFinishing());
        assertTrue(top() instanceof LanguageFragment);
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void answersThatComeAfterTheDriverWentBackAreDropped() throws Exception {
        // A scratch card worth 25 that the wallet step below redeems.
        post("admin/scratchcard", "number", "2222", "amount", "25");
        openHome();
        drawer(2);
        type(R.id.editTextSubject, "Payment");
        type(R.id.editTextMessage, "My wallet looks wrong.");
        // leaveBeforeTheAnswer presses back before the main looper hands over the answer, yet the
        // server keeps the message.
        leaveBeforeTheAnswer(top().getView().findViewById(R.id.btn_submit)::performClick);
        assertEquals(1, get("admin/contacts").getAsJsonArray().size());

        drawer(4);
        type(R.id.et_cardNumber, "2222");
        leaveBeforeTheAnswer(top().getView().findViewById(R.id.btn_addMoney)::performClick);
        // The card was still redeemed on the server even though its answer came after the driver
        // left.
        assertEquals("25.00", serverDriver().get("wallet").getAsString());

        // Opening the profile and leaving before its answer must not push the profile back over
        // the home screen.
        leaveBeforeTheAnswer(home.findViewById(R.id.imageViewUser)::performClick);
        assertTrue(top() instanceof HomeFragment);

        click(home.findViewById(R.id.imageViewUser));
        click(R.id.btn_editProfile);
        type(R.id.et_BankName, "Yemen Kuwait Bank");
        leaveBeforeTheAnswer(top().getView().findViewById(R.id.btn_submit)::performClick);
        // The profile update is saved on the server, but its late answer leaves the profile screen
        // on top rather than moving away.
        assertTrue(top() instanceof ProfileFragment);
        assertEquals("Yemen Kuwait Bank", documents().get("bank_name").getAsString());
    }

    /** The screen asked for the permission and started nothing else. */
    private ShadowActivity.PermissionsRequest assertOnlyAskedFor(String permission) {
        // The framework asks for permissions by starting an activity with this action, so it must
        // be the first and only activity started.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(home).getNextStartedActivity().getAction());
        assertNull(shadowOf(home).getNextStartedActivity());
        // The request is returned so a test can answer it through onRequestPermissionsResult with
        // its own code and permissions.
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertArrayEquals(new String[]{permission}, asked.requestedPermissions);
        return asked;
    }

    private void assertBankRejected(String bank, String account, int message) {
        type(R.id.et_BankName, bank);
        type(R.id.et_accountNumber, account);
        click(R.id.btn_submit);
        assertEquals(home.getString(message), snackbar());
    }

    private void assertContactRejected(String email, String subject, String body, int message) {
        type(R.id.editTextEmail, email);
        type(R.id.editTextSubject, subject);
        type(R.id.editTextMessage, body);
        click(R.id.btn_submit);
        assertEquals(home.getString(message), snackbar());
    }

    private void assertPasswordRejected(String old, String fresh, String confirm, String message) {
        type(R.id.et_oldPassword, old);
        type(R.id.et_newPassword, fresh);
        type(R.id.et_confirmPassword, confirm);
        click(R.id.btn_submit);
        assertEquals(message, snackbar());
    }

    /** Taps the gallery in the image picker dialog, which hands over the file. */
    private void chooseInGallery(File picture) {
        // A gallery result carries the chosen file as the intent's data Uri.
        pick(R.id.img_gallery, new Intent().setData(Uri.fromFile(picture)));
    }

    /** A picture in the phone's storage, as a gallery would hand it over. */
    private File picture(String name) throws Exception {
        // The app's own external files folder, where the test can write without a storage
        // permission.
        File file = new File(app.getExternalFilesDir(null), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Always a 16 by 16 JPEG at quality 90, whatever extension the name carries.
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
