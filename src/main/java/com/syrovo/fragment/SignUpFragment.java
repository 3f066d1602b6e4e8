/*
 * A sign-up form that collects a person's name, email, password, car details, an optional referral
 * code, a profile picture and an address, then sends them to a server. The profile picture comes
 * from the camera or the gallery. The permission check, the picker and the result callback are
 * linked through the request codes EXTERNAL_READ and CAMERA. The image ends up as a JPEG copy in
 * the cache directory, and its path is kept in path. validation checks that path and the text
 * fields and leaves an error text in Constant.ERROR_MESSAGE. wsCallSignUp sends the map from
 * setSignUpData, which includes the otp, phone number and country code read from preferences in
 * onActivityCreated, together with path. On HTTP 201 it stores the returned user data and moves to
 * the bank-info screen.
 */
package com.syrovo.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.syrovo.R;
import com.syrovo.activity.HomeActivity;
import com.syrovo.activity.LocationSearchActivity;
import com.syrovo.application.ULTIMATE;
import com.syrovo.customfontclass.CustomButton;
import com.syrovo.customfontclass.CustomTextView;
import com.syrovo.dao.CommonImplementation;
import com.syrovo.dialog.AlertUtils;
import com.syrovo.interfaces.OnTaskComplete;
import com.syrovo.pojo.DriverDataHeader;
import com.syrovo.pojo.GenericResponse;
import com.syrovo.utils.Constant;
import com.syrovo.utils.DataToPref;
import com.syrovo.utils.DebugLog;
import com.syrovo.utils.ParsingHelper;
import com.syrovo.utils.SnackBarAlert;
import com.syrovo.utils.SnackBarSetting;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignUpFragment extends BaseFragment {

    @InjectView(R.id.imageViewBack)
    ImageView imageViewBack;
    @InjectView(R.id.toolBarTitle)
    CustomTextView toolBarTitle;
    @InjectView(R.id.img_profile_pic)
    ImageView imgProfilePic;
    @InjectView(R.id.et_fname)
    TextInputEditText etFname;
    @InjectView(R.id.et_lname)
    TextInputEditText etLname;
    @InjectView(R.id.et_email)
    TextInputEditText etEmail;
    @InjectView(R.id.et_password)
    TextInputEditText etPassword;
    @InjectView(R.id.et_Confirmpassword)
    TextInputEditText etConfirmpassword;
    @InjectView(R.id.et_location)
    CustomTextView etLocation;
    @InjectView(R.id.location)
    ImageView location;
    @InjectView(R.id.btn_signup)
    CustomButton btnSignup;
    @InjectView(R.id.et_carType)
    TextInputEditText etCarType;
    @InjectView(R.id.et_carName)
    TextInputEditText etCarName;
    @InjectView(R.id.et_color)
    TextInputEditText etColor;
    @InjectView(R.id.et_number)
    TextInputEditText etNumber;
    @InjectView(R.id.et_Refferralcode)
    TextInputEditText etRefferalCode;
    /**
     * Request code for a contact pick; onActivityResult looks up the phone row for the returned
     * contact when this code comes back with RESULT_OK.
     */
    private final static int CONTACT_PICKER_RESULT = 1001;
    private String FB_ID;
    View view;
    /**
     * Used twice: as the request code for the storage permission and as the request code for the
     * camera capture, whose result is handled in the first branch of onActivityResult.
     */
    private static final int EXTERNAL_READ = 1;
    /**
     * Used twice: as the request code for the camera permission and as the request code for the
     * gallery pick, whose result is handled in the second branch of onActivityResult.
     */
    private static final int CAMERA = 2;
    /**
     * Cache-directory JPEG written from the chosen picture; Glide loads it into the round profile
     * image.
     */
    private File file;
    /**
     * Image path given to doSignUp. It stays null until a picture result sets it, and validation
     * rejects the form while it is null.
     */
    private String path;
    private boolean fbLogin = false;
    private static final int CONTACT_READ=2001;
    /**
     * Filled in onActivityCreated with one "code - name" string per entry of the country.json
     * asset.
     */
    List<String> listOfCountries = new ArrayList<String>();
    int decesion;

    /**
     * These three stay empty until onActivityCreated copies them from shared preferences;
     * setSignUpData sends them as otp, phone and country_code.
     */
    String otp = "";
    String phonenumber = "";
    String countrycode = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Binding happens right after inflation, so the fields are usable from here on. The back
        // icon is made INVISIBLE, which keeps its toolbar space but leaves it untappable.
        view = inflater.inflate(R.layout.fragment_signup_screen_19_12, container, false);
        ButterKnife.inject(this, view);
        toolBarTitle.setText(R.string.signup_title);
        imageViewBack.setVisibility(View.INVISIBLE);
        return view;
    }

    @Override
    public void drawerLock() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Each value is read with a preference file name and a key. All three must already have
        // been saved by an earlier step for the sign-up request to carry them.
        otp = DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "otp", "otpData");
        phonenumber = DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "phonenumber", "phonenumberData");
        countrycode = DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "storedcountrycode", "storedcountrycodeData");

        JSONArray jsonArray = null;
        try {
            // Each array element must have "code" and "name"; for example code "AB" and name
            // "Name" become "AB - Name". A JSONException ends the loop but keeps the entries added
            // so far.
            jsonArray = new JSONObject(loadJSONFromAsset()).getJSONArray("countries");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                listOfCountries.add(jsonObject.getString("code") + " - " + jsonObject.getString("name"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // ADJUST_RESIZE shrinks the window when the keyboard opens, so the lower fields of the
        // form can still be scrolled into view.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if (Build.VERSION.SDK_INT > 9) {
            // permitAll lifts the StrictMode checks for this thread, so disk or network work done
            // on the main thread is not flagged.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        // Both name fields share one filter instance, so letters that are typed or pasted pass the
        // same check.
        etFname.setFilters(new InputFilter[]{filters});
        etLname.setFilters(new InputFilter[]{filters});
    }

    /**
     * Reads the whole country.json asset into one buffer sized by available() and decodes it as
     * UTF-8. It returns null when the asset cannot be opened or read.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getActivity().getAssets().open("country.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;

    }

    // Accepts only Latin letters, Arabic letters, digits and spaces
    InputFilter filters = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {

            try {
                // An empty source is what the framework passes for a deletion; returning it
                // unchanged keeps deletions working.
                if (!source.equals("")) {
                    // The match is on the whole inserted chunk. Typing "a" is kept, but pasting
                    // "ab-c" drops all four characters, not just the "-". Digits pass here even
                    // though validation later rejects digits in names.
                    if (source.toString().matches("[a-zA-Z\u0621-\u064a 0-9]+")) {
                        return source;
                    } else
                        return "";
                } else {
                    return source;
                }
            } catch (Exception e) {
                // A null return tells the framework to accept the original input, so an exception
                // lets the text through unfiltered.
                return null;
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields once the view is destroyed; they are rebuilt by the next
        // onCreateView.
        ButterKnife.reset(this);
    }

    /**
     * Shows a picker dialog with gallery and camera icons. On Android M and later each icon first
     * checks its permission. If that is not yet granted, the picker is opened later from
     * onRequestPermissionsResult. The dialog is dismissed in every case.
     */
    private void openProfileDialog() {
        final Dialog dialogCameraGallry = new Dialog(getActivity());
        dialogCameraGallry.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogCameraGallry.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialogCameraGallry.setContentView(R.layout.dialog_image_picker);
        dialogCameraGallry.setTitle("");
        ImageView ivGalery = (ImageView) dialogCameraGallry.findViewById(R.id.img_gallery);
        ImageView ivCamera = (ImageView) dialogCameraGallry.findViewById(R.id.img_camera);
        ivCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkPermissionCamera())
                        openCamera();

                } else
                    openCamera();
                dialogCameraGallry.dismiss();
            }
        });
        ivGalery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkPermissionGallery())
                        openGallery();
                } else
                    openGallery();

                dialogCameraGallry.dismiss();
            }
        });

        dialogCameraGallry.show();
    }

    /**
     * One handler serves all four bound clickable views; the view id picks the action.
     */
    @OnClick({R.id.img_profile_pic, R.id.et_location, R.id.imageViewBack, R.id.btn_signup})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_profile_pic:
                openProfileDialog();
                break;
            case R.id.et_location:
                getAddress();
                break;
            case R.id.imageViewBack:
                getActivity().onBackPressed();
                break;
            case R.id.btn_signup:
                // validation writes Constant.ERROR_MESSAGE before returning false, so the snackbar
                // shows the text of the first check that failed.
                if (validation()) {
                    wsCallSignUp();
                } else {
                    SnackBarAlert.createSnackBarErrorMessage(getView(), Constant.ERROR_MESSAGE, getActivity());
                }
                break;
        }
    }

    /**
     * Request code 111 routes the chosen place to the last block of onActivityResult.
     */
    public void getAddress() {
        Intent i = new Intent(getActivity(), LocationSearchActivity.class);
        startActivityForResult(i, 111);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the fragment is no longer attached, every result is ignored.
        if (getActivity() != null) {
            if (requestCode == EXTERNAL_READ && resultCode == Activity.RESULT_OK) {
                // A capture started without an output URI returns only a small bitmap in the
                // "data" extra; that bitmap is all that gets saved.
                Bitmap imageBitmap = (Bitmap) data.getExtras().get("data");

                if (imageBitmap != null) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    imageBitmap.compress(Bitmap.CompressFormat.JPEG, 75, bytes);
                    // A timestamped name keeps each capture from overwriting an earlier cache
                    // file. The file is re-encoded as JPEG at quality 75.
                    file = new File(getActivity().getCacheDir(), System.currentTimeMillis() + ".jpg");
                    path = file.getAbsolutePath();
                    try {
                        file.createNewFile();
                        FileOutputStream fo = new FileOutputStream(file);
                        fo.write(bytes.toByteArray());
                        fo.close();
                        if (!file.getName().contains("gif")) {
                            Glide.with(getActivity()).load(file).asBitmap().centerCrop().into(new BitmapImageViewTarget(imgProfilePic) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                                    circularBitmapDrawable.setCircular(true);
                                    imgProfilePic.setImageDrawable(circularBitmapDrawable);
                                }
                            });
                        } else {
                            SnackBarAlert.createSnackBarErrorMessage(getView(), getString(R.string.img_formate_not_support), getActivity());
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else if (requestCode == CAMERA && resultCode == Activity.RESULT_OK && data.getData() != null) {

                // The file path comes from the MediaStore DATA column when the content resolver
                // returns a cursor, and from the URI path otherwise. Either way it is stored in
                // path before any image is decoded.
                Uri selectedImage = data.getData();
                try {
                    Cursor cursor = getActivity().getContentResolver().query(data.getData(), null, null, null, null);
                    if (cursor == null)
                        path = selectedImage.getPath();
                    else {

                        try {
                            cursor.moveToFirst();
                            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                            path = cursor.getString(idx);
                        } finally {
                            cursor.close();
                        }
                    }
                    // sourceFile is used for its name only. That name is reused for the cache copy
                    // and checked for "gif" below.
                    File sourceFile = new File(path);

                    Bitmap imageBitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), selectedImage);
                    if (imageBitmap != null) {
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        imageBitmap.compress(Bitmap.CompressFormat.JPEG, 75, bytes);
                        file = new File(getActivity().getCacheDir(), sourceFile.getName());
                        file.createNewFile();
                        FileOutputStream fo = new FileOutputStream(file);
                        fo.write(bytes.toByteArray());
                        fo.flush();
                        fo.close();
                    }
                    // A name containing "gif" gets the format message instead of being displayed.
                    if (!sourceFile.getName().contains("gif")) {
                        Glide.with(getActivity()).load(file).asBitmap().centerCrop().into(new BitmapImageViewTarget(imgProfilePic) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                imgProfilePic.setImageDrawable(circularBitmapDrawable);
                            }
                        });
                    } else {
                        SnackBarAlert.createSnackBarErrorMessage(getView(), getString(R.string.img_formate_not_support), getActivity());
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
            // The last segment of the returned contact URI is used as the phone row's _id. Any
            // exception is swallowed, and the cursor is closed in finally.
            if (resultCode == Activity.RESULT_OK && requestCode == CONTACT_PICKER_RESULT) {
                Cursor cursor = null;
                try {
                    Uri uri = data.getData();
                    String id = uri.getLastPathSegment();
                    cursor = getActivity().getContentResolver().query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "_id = ? ", new String[]{id},
                            null);
                    int PhoneIdx = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    if (cursor.moveToFirst())
                        cursor.getString(PhoneIdx);
                } catch (Exception e) {

                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            // The result string is split on ",,,": index 0 is latitude, 1 is longitude and 7 is
            // the address, all written into ULTIMATE.currentRide; the address is also shown in
            // etLocation, which the sign-up sends. With fewer than eight parts, the
            // coordinates are stored before index 7 throws. A cancelled result, null data or an
            // unparsable number is ignored.
            if (requestCode == 111) {
                try {
                    // A null data intent throws here and is absorbed by the catch below, which is
                    // how a cancelled search is ignored.
                    String getResult = data.getStringExtra("result");
                    String getResultValues[] = getResult.split(",,,");
                    if (getResultValues[0] != null && getResultValues[1] != null) {
                        ULTIMATE.currentRide.setPickLatitude(Double.parseDouble(getResultValues[0]));
                        ULTIMATE.currentRide.setPickLongitude(Double.parseDouble(getResultValues[1]));
                        ULTIMATE.currentRide.setPickupAddress(getResultValues[7]);
                        etLocation.setText(getResultValues[7]);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns true only when CAMERA is already granted. Otherwise it returns false, and either
     * shows the settings snackbar (when a rationale should be shown) or requests the permission
     * under request code CAMERA.
     */
    public boolean checkPermissionCamera() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                SnackBarSetting.createSnackBarSetting(getView(), getActivity().getResources().getString(R.string.Error_message_permission), getActivity());
            } else {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA);

            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Gallery access is gated on WRITE_EXTERNAL_STORAGE. The request uses code EXTERNAL_READ, and
     * a grant there reopens the gallery.
     */
    public boolean checkPermissionGallery() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                SnackBarSetting.createSnackBarSetting(getView(), getActivity().getResources().getString(R.string.Error_message_permission), getActivity());
            } else {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_READ);

            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Because this starts under EXTERNAL_READ, the photo is handled by the first branch of
     * onActivityResult.
     */
    public void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, EXTERNAL_READ);
    }

    public void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The chooser is started under CAMERA, so the picked image is handled by the second branch
        // of onActivityResult.
        startActivityForResult(Intent.createChooser(intent, getActivity().getResources().getString(R.string.select_picture)), CAMERA);


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked. An empty array, as on a cancelled dialog, opens
        // nothing.
        switch (requestCode) {
            case (EXTERNAL_READ): {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                }
                break;
            }
            case (CAMERA): {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                }
                break;
            }
        }

    }

    /**
     * Checks run in a fixed order, and the first failure sets the message and stops. The order is:
     * picture, first name, last name, password, confirmation, car name, car type, colour, plate.
     * Names may hold only Arabic or Latin letters and whitespace, so "Ali2" fails the valid-name
     * check. A five-character password such as "abc12" fails the six-character minimum. Email,
     * address and referral code are never checked.
     */
    public boolean validation() {
        authenticationNavigator.closeKeyboard(getActivity());
        if (path == null) {
            Constant.ERROR_MESSAGE = getResources().getString(R.string.select_picture);
            return false;
        } else if (checkEditTextEmpty(etFname)) {
            Constant.ERROR_MESSAGE = getResources().getString(R.string.signup_fragment_enterfname);
            return false;
        } else if (!Pattern.matches("^[\\u0621-\\u064A\\sa-zA-Z]+$", etFname.getText().toString())) {
            Constant.ERROR_MESSAGE = getResources().getString(R.string.signup_fragment_enter_valid_fname);
            return false;
        } else if (checkEditTextEmpty(etLname)) {
            Constant.ERROR_MESSAGE = getResources().getString(R.string.signup_fragment_enter_lname);
            return false;
        } else if (!Pattern.matches("^[\\u0621-\\u064A\\sa-zA-Z]+$", etLname.getText().toString())) {
            Constant.ERROR_MESSAGE = getResources().getString(R.string.signup_fragment_enter_valid_lname);
            return false;
        } else if (checkEditTextEmpty(etPassword)) {
            Constant.ERROR_MESSAGE = getResources().getString(R.string.signup_fragment_enter_password);
            return false;
        } else if (etPassword.length() < 6) {
            Constant.ERROR_MESSAGE = getResources().getString(R.string.signup_fragment_enter_minimum_six_character_password);
            return false;
        } else if (checkEditTextEmpty(etConfirmpassword)) {
            Constant.ERROR_MESSAGE = getResources().getString(R.string.signup_fragment_enter_confirm_password);
            return false;
        } else if (!etPassword.getText().toString().equals(etConfirmpassword.getText().toString())) {
            Constant.ERROR_MESSAGE = getResources().getString(R.string.signup_fragment_password_missmatch);
            return false;
        } else if (checkEditTextEmpty(etCarName)) {
            Constant.ERROR_MESSAGE = getString(R.string.car_fragment_msg_car_name);
            return false;
        } else if (checkEditTextEmpty(etCarType)) {
            Constant.ERROR_MESSAGE = getString(R.string.car_fragment_msg_car_model);
            return false;
        } else if (checkEditTextEmpty(etColor)) {
            Constant.ERROR_MESSAGE = getString(R.string.car_fragment_msg_car_color);
            return false;
        } else if (checkEditTextEmpty(etNumber)) {
            Constant.ERROR_MESSAGE = getString(R.string.car_fragment_msg_car_number);
            return false;
        }
        return true;
    }

    /**
     * When nothing has focus, a new View stands in, so getWindowToken is never called on null.
     */
    public void closeKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getActivity().getCurrentFocus();
        if (view == null) {
            view = new View(getActivity());
        }
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Any open dialog is dismissed before the progress dialog is shown, so only one is visible.
     * The callback always dismisses it, on success and on failure.
     */
    public void wsCallSignUp() {
        AlertUtils.dismissDialog();
        AlertUtils.showCustomProgressDialog(getContext());
        CommonImplementation.getInstance().doSignUp(setSignUpData(), null, path, new OnTaskComplete() {
            @Override
            public void onSuccess(Response response, boolean status) {
                try {
                    AlertUtils.dismissDialog();
                    // The body is read once into a string, because the switch below parses that
                    // same text.
                    String getResponse = response.body().string();
                    DebugLog.e("status code=====" + response.code());
                    switch (response.code()) {
                        case HttpURLConnection.HTTP_CREATED:
                            DebugLog.e("data is======>" + getResponse);
                            DriverDataHeader driverDataHeader = ParsingHelper.getInstance().driverDataHeaderParsig(getResponse);
                            // The created user's data is saved as a string under preference file
                            // "stored_user", key "data", before navigation to the bank-info
                            // screen.
                            DataToPref.setSharedPreferanceData(getActivity().getApplicationContext(), "stored_user", "data", ParsingHelper.getInstance().convertUserDataPojoToString(driverDataHeader.getUserData()));
                            SnackBarAlert.createSnackBarErrorMessage(getView(), driverDataHeader.getMessage(), getActivity());
                            authenticationNavigator.openBankInfoFragment();


                            break;
                        // For 400 and 404 the server's message is shown and the user stays on the
                        // form. Any other status code only closes the progress dialog.
                        case HttpURLConnection.HTTP_BAD_REQUEST:
                            GenericResponse genericResponse1 = ParsingHelper.getInstance().genericResponseParsing(getResponse);
                            SnackBarAlert.createSnackBarErrorMessage(getView(), genericResponse1.getMessage(), getActivity());

                            break;
                        case HttpURLConnection.HTTP_NOT_FOUND:
                            GenericResponse genericResponse = ParsingHelper.getInstance().genericResponseParsing(getResponse);
                            SnackBarAlert.createSnackBarErrorMessage(getView(), genericResponse.getMessage(), getActivity());

                            break;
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
     * Builds the form fields for the request. Car model joins name and type with a space, so
     * "Alpha" and "Sport" become "Alpha Sport". The referral code is left out when empty, while
     * email and address are sent as "". device_id falls back to "0" without a Firebase token, and
     * the coordinates fall back to "0.0" without HomeActivity.currentLatLng.
     */
    public HashMap<String, String> setSignUpData() {
        HashMap<String, String> map = new HashMap<>();
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        map.put("fname", etFname.getText().toString());
        map.put("lname", etLname.getText().toString());
        map.put("phone", phonenumber);
        map.put("country_code", countrycode);
        map.put("otp", otp);
        map.put("password", etPassword.getText().toString());
        map.put("car_model", etCarName.getText().toString() + " " + etCarType.getText().toString());
        map.put("car_color", etColor.getText().toString());
        map.put("car_platenumber", etNumber.getText().toString());
        if (!checkEditTextEmpty(etRefferalCode))
            map.put("referal_code", etRefferalCode.getText().toString());

        if (!checkEditTextEmpty(etEmail)) {
            map.put("email", etEmail.getText().toString());
        } else {
            map.put("email", "");
        }
        // Fixed value "A" for every request from this screen.
        map.put("device_type", "A");
        if (checkTextViewEmpty(etLocation)) {
            map.put("address", "");
        } else {
            map.put("address", etLocation.getText().toString());
        }
        if (refreshedToken != null) {
            map.put("device_id", refreshedToken);
        } else {
            map.put("device_id", "0");
        }
        if (HomeActivity.currentLatLng != null) {
            map.put("latitude", String.valueOf(HomeActivity.currentLatLng.latitude));
            map.put("longitude", String.valueOf(HomeActivity.currentLatLng.longitude));
        } else {
            map.put("latitude", "0.0");
            map.put("longitude", "0.0");
        }
        // Same key and same value as before, so the map is unchanged in size and content.
        map.put("password", etPassword.getText().toString());

        // log without the password and otp
        HashMap<String, String> logMap = new HashMap<>(map);
        logMap.remove("password");
        logMap.remove("otp");
        DebugLog.d("" + logMap);
        return map;
    }
}
