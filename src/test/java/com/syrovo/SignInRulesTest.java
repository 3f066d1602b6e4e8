/*
 * Checks the refusals and error paths of the sign-in screens with SignInBase's helpers. Each test
 * makes accounts on the server with createDriver, reaches AuthenticationActivity through
 * SplashScreen, then taps buttons and checks the snackbar, a field error or the fragment on top.
 * Some tests point the shared static Constant.BASE_URL at an unreachable local port for one step
 * and put the saved value back before the next. The crash tests count kept .stacktrace files and
 * join the background sender thread before reading the server.
 */
package com.syrovo;

import android.content.DialogInterface;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syrovo.activity.AuthenticationActivity;
import com.syrovo.activity.SplashScreen;
import com.syrovo.dialog.ForgotPasswordDialog;
import com.syrovo.fragment.BankInfoFragment;
import com.syrovo.fragment.LangagueOptionFragment;
import com.syrovo.fragment.LoginFragment;
import com.syrovo.fragment.NewOtpFragment;
import com.syrovo.fragment.PhoneNumberFragment;
import com.syrovo.fragment.SignUpFragment;
import com.syrovo.fragment.UploadDocumentFragment;
import com.syrovo.utils.Constant;
import com.syrovo.utils.DataToPref;
import com.syrovo.utils.SharedPreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The rules and error paths the sign-in jobs rest on: each screen's messages, the server's
 * refusals and the login routes for unfinished accounts.
 */
public class SignInRulesTest extends SignInBase {

    @Test
    public void languageChoiceCancelledKeepsAskingAndArabicIsKept() {
        freshInstall();
        AuthenticationActivity auth = startAuth();
        // Answering no must leave the flag empty, so the language fragment stays on top and the
        // choice is offered again.
        chooseLanguage(auth, R.id.btn_arabic, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(top(auth) instanceof LangagueOptionFragment);
        assertEquals("", DataToPref.getSharedPreferanceData(app, Constant.IS_SHOWN_LANGUAGE, Constant.IS_SHOWN_LANGUAGE_OPTION));

        chooseLanguage(auth, R.id.btn_arabic, DialogInterface.BUTTON_POSITIVE);
        // The positive answer finishes this activity and starts SplashScreen, which opens
        // AuthenticationActivity again; following both gives the restarted screen.
        auth = followStarted(followStarted(auth, SplashScreen.class), AuthenticationActivity.class);
        assertEquals("ar", SharedPreferenceHelper.getSharedPreferenceString(app, "language", ""));
        // The Arabic label shows the kept language is applied after the restart.
        assertEquals("تسجيل الدخول", ((TextView) auth.findViewById(R.id.btn_signin)).getText().toString());
    }

    @Test
    public void phoneAndCodeScreensRefuseMissingInvalidAndRegisteredNumbers() throws Exception {
        // A VERIFIED account registers the number on the server, so typing it below gets the
        // server's refusal rather than a code.
        createDriver("771000010", "secret1", VERIFIED);
        AuthenticationActivity auth = startAuth();
        click(auth.findViewById(R.id.btn_signup));
        expectMessage(auth, R.id.btn_next, auth.getString(R.string.signup_fragment_enter_phone));
        // A dashed number and "000" both get the same validity message from the phone screen.
        type(auth, R.id.et_phonenumber, "77-100");
        expectMessage(auth, R.id.btn_next, auth.getString(R.string.scr_phone_number_valid_validation));
        type(auth, R.id.et_phonenumber, "000");
        expectMessage(auth, R.id.btn_next, auth.getString(R.string.scr_phone_number_valid_validation));
        // The leading 0 is typed, yet the number matches the account made as 771000010, just as
        // the SMS for 0771234567 is found under 771234567 in SignInJobsTest.
        type(auth, R.id.et_phonenumber, "0771000010");
        expectMessage(auth, R.id.btn_next, "This phone number is already registered");
        assertTrue(top(auth) instanceof PhoneNumberFragment);

        enterPhone(auth, "771000011");
        assertTrue(top(auth) instanceof NewOtpFragment);
        // An empty code on the code screen gives the code message.
        expectMessage(auth, R.id.btn_verify, auth.getString(R.string.scr_otp_validation));
    }

    @Test
    public void signUpFormShowsEachFieldsMessageInOrderAndServerRefusal() throws Exception {
        AuthenticationActivity auth = startAuth();
        click(auth.findViewById(R.id.btn_signup));
        enterPhone(auth, "771000020");
        enterCode(auth, lastSms("771000020").get("code").toString());
        View form = top(auth).getView();

        // The picture is checked first, so no field message shows until a photo is taken.
        expectMessage(auth, R.id.btn_signup, auth.getString(R.string.select_picture));
        takePhoto(auth, form.findViewById(R.id.img_profile_pic));
        // Triples of field id, text and expected message: each step fills one more field, so the
        // next missing or invalid one is named. For example, "Ali2" gives the valid-first-name
        // message, then "Ali" passes and the last name is asked for.
        Object[] steps = {
                0, "", R.string.signup_fragment_enterfname,
                R.id.et_fname, "Ali2", R.string.signup_fragment_enter_valid_fname,
                R.id.et_fname, "Ali", R.string.signup_fragment_enter_lname,
                R.id.et_lname, "Saleh1", R.string.signup_fragment_enter_valid_lname,
                R.id.et_lname, "Saleh", R.string.signup_fragment_enter_password,
                R.id.et_password, "ab", R.string.signup_fragment_enter_minimum_six_character_password,
                R.id.et_password, "secret1", R.string.signup_fragment_enter_confirm_password,
                R.id.et_Confirmpassword, "secret2", R.string.signup_fragment_password_missmatch,
                R.id.et_Confirmpassword, "secret1", R.string.car_fragment_msg_car_name,
                R.id.et_carName, "Kia", R.string.car_fragment_msg_car_model,
                R.id.et_carType, "Rio", R.string.car_fragment_msg_car_color,
                R.id.et_color, "Red", R.string.car_fragment_msg_car_number,
        };
        for (int i = 0; i < steps.length; i += 3) {
            // Id 0, used only by the first step, types nothing: the blank form asks for the first
            // name.
            if ((Integer) steps[i] != 0) {
                type(form, (Integer) steps[i], (String) steps[i + 1]);
            }
            expectMessage(auth, R.id.btn_signup, auth.getString((Integer) steps[i + 2]));
        }
        // With the car number filled, no field message is left, so the server's refusal of the
        // unknown referral code is what shows, and the form stays up.
        type(form, R.id.et_number, "XY 9");
        type(form, R.id.et_Refferralcode, "NOSUCH");
        expectMessage(auth, R.id.btn_signup, "Referral code not found");
        assertTrue(top(auth) instanceof SignUpFragment);
    }

    @Test
    public void loginShowsServerRefusalsAndRoutesUnfinishedAccounts() throws Exception {
        // UNVERIFIED skips send_otp, so the only SMS to this phone later is the one the app's
        // login route triggers. The second account has every document but the owner's photo.
        createDriver("771000030", "secret1", UNVERIFIED);
        String partly = createDriver("771000031", "secret1", WITH_BANK);
        uploadDocuments(partly, "registration_image", "vehicle_front_image", "vehicle_back_image", "licence_image", "driver_id_image");
        AuthenticationActivity auth = startAuth();
        click(auth.findViewById(R.id.btn_signin));
        expectMessage(auth, R.id.btn_login, auth.getString(R.string.signup_fragment_enter_phone));
        // An unregistered phone with no password gets the password message first.
        type(auth, R.id.et_email, "771999999");
        expectMessage(auth, R.id.btn_login, auth.getString(R.string.signup_fragment_enter_password));
        type(auth, R.id.et_password, "secret1");
        expectMessage(auth, R.id.btn_login, "This phone number is not registered");
        // The phone is typed on the keyboard; signs other than digits do not get in.
        EditText phone = auth.findViewById(R.id.et_email);
        phone.setText("");
        phone.requestFocus();
        // The virtual keyboard map turns the text into key events; the field has focus to take
        // them, and only the nine digits of "771-000 030" end up in it.
        for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents("771-000 030".toCharArray())) {
            phone.dispatchKeyEvent(key);
        }
        assertEquals("771000030", phone.getText().toString());
        // Pasted, they stay in the field; the digits alone are sent.
        phone.setText("771 000-030");
        type(auth, R.id.et_password, "wrong");
        expectMessage(auth, R.id.btn_login, "Wrong password");

        // 412: the code screen for the stored driver; a checked code leads back to login.
        type(auth, R.id.et_password, "secret1");
        click(auth.findViewById(R.id.btn_login));
        assertTrue(top(auth) instanceof NewOtpFragment);
        // This code can only be from the SMS the login route sent, as createDriver sent none for
        // this phone.
        enterCode(auth, lastSms("771000030").get("code").toString());
        assertTrue(top(auth) instanceof LoginFragment);

        // 417: verified, with bank details and five documents; those on record count, so Submit
        // asks for the sixth only.
        logIn(auth, "771000031", "secret1");
        assertTrue(top(auth) instanceof UploadDocumentFragment);
        expectMessage(auth, R.id.btnSubmit, auth.getString(R.string.owner_photo_validation));
    }

    @Test
    public void bankAndDocumentStepsShowTheirMessages() throws Exception {
        // VERIFIED without bank details sends login to the bank step.
        createDriver("771000040", "secret1", VERIFIED);
        AuthenticationActivity auth = startAuth();
        click(auth.findViewById(R.id.btn_signin));
        logIn(auth, "771000040", "secret1");
        assertTrue(top(auth) instanceof BankInfoFragment);
        expectMessage(auth, R.id.btn_submit, auth.getString(R.string.bank_name_validation));
        // A digit in the bank name gives the valid-name message.
        type(auth, R.id.et_BankName, "Bank 1");
        expectMessage(auth, R.id.btn_submit, auth.getString(R.string.bank_name_valid_validation));
        type(auth, R.id.et_BankName, "Saba Bank");
        expectMessage(auth, R.id.btn_submit, auth.getString(R.string.bank_info_fragment_cardnumber));
        // Fourteen digits are refused; the fifteen-digit number below passes.
        type(auth, R.id.et_accountNumber, "12345678901234");
        expectMessage(auth, R.id.btn_submit, auth.getString(R.string.bank_info_fragment_valid_cardnumber));
        type(auth, R.id.et_accountNumber, "123456789012345");
        click(auth.findViewById(R.id.btn_submit));
        assertTrue(top(auth) instanceof UploadDocumentFragment);

        expectMessage(auth, R.id.btnSubmit, auth.getString(R.string.upload_document_validation));
        // A document whose upload fails still counts as missing.
        String serverUrl = Constant.BASE_URL;
        // Nothing listens on port 1 of the loopback, so this one upload fails; the address is
        // restored right after so later requests reach the server.
        Constant.BASE_URL = "http://127.0.0.1:1/";
        takePhoto(auth, auth.findViewById(R.id.imgRegistration));
        Constant.BASE_URL = serverUrl;
        expectMessage(auth, R.id.btnSubmit, auth.getString(R.string.upload_document_validation));
        // Once the registration photo is on record, the message moves on to the vehicle front
        // photo.
        takePhoto(auth, auth.findViewById(R.id.imgRegistration));
        expectMessage(auth, R.id.btnSubmit, auth.getString(R.string.front_photo_validation));
    }

    @Test
    public void forgotPasswordRefusesAnUnknownPhoneOnTheField() throws Exception {
        AuthenticationActivity auth = startAuth();
        ForgotPasswordDialog dialog = openForgotPassword(auth);
        EditText phone = dialog.getDialog().findViewById(R.id.et_phonenumber);
        // Here the message goes on the field through setError, not the snackbar.
        click(dialog.getDialog().findViewById(R.id.btn_submit));
        assertEquals(auth.getString(R.string.signup_fragment_enter_phone), phone.getError().toString());
        phone.setText("771999998");
        click(dialog.getDialog().findViewById(R.id.btn_submit));
        assertEquals("This phone number is not registered", phone.getError().toString());
        // On a refusal the dialog stays open, unlike the accepted phone in SignInJobsTest, where
        // it is removed.
        assertTrue(dialog.getDialog().isShowing());
    }

    @Test
    public void crashReportThatCannotBeSentIsKeptForTheNextStart() throws Exception {
        startAuth();
        // The report is saved before any activity starts, so the next start's sender has something
        // to send.
        crash("kept while offline");
        String serverUrl = Constant.BASE_URL;
        Constant.BASE_URL = "http://127.0.0.1:1/";
        // This start's sender can't reach the unreachable address, so the report must stay on
        // disk.
        Robolectric.buildActivity(AuthenticationActivity.class).setup();
        joinCrashSender();
        assertEquals(1, keptReports());

        Constant.BASE_URL = serverUrl;
        // With the address restored, the next start sends the kept report and deletes its file.
        Robolectric.buildActivity(AuthenticationActivity.class).setup();
        joinCrashSender();
        assertTrue(http("GET", "crashcall.php").contains("kept while offline"));
        assertEquals(0, keptReports());
    }

    /** Taps the button on the top screen and checks the snackbar's message. */
    private void expectMessage(AuthenticationActivity auth, int button, String message) throws Exception {
        // The button is looked up in the top fragment's view, so that fragment must be on top; the
        // message is read back through snack's static snackbar.
        click(top(auth).getView().findViewById(button));
        assertEquals(message, snack());
    }
}
