/*
 * Shows the signed-in driver's profile and lets the driver replace the profile photo. The stored
 * driver record is read from preferences and shown, then fetched again from the server, and a 200
 * reply overwrites both the stored copy and the views. Tapping the round photo opens a
 * camera-or-gallery dialog, with a runtime permission check first on API 23 and up.
 * onActivityResult shows the picked image and uploads it through wsCallEditProfile. Views are
 * bound in onCreateView and nulled in onDestroyView, so both server callbacks check getView()
 * first.
 */
package com.syrovo.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.syrovo.R;
import com.syrovo.customfontclass.CustomButton;
import com.syrovo.customfontclass.CustomEditText;
import com.syrovo.customfontclass.CustomTextView;
import com.syrovo.dao.CommonImplementation;
import com.syrovo.dialog.AlertUtils;
import com.syrovo.interfaces.OnTaskComplete;
import com.syrovo.pojo.DriverData;
import com.syrovo.pojo.DriverDataHeader;
import com.syrovo.pojo.GenericResponse;
import com.syrovo.utils.CropCircleTransformation;
import com.syrovo.utils.DataToPref;
import com.syrovo.utils.DebugLog;
import com.syrovo.utils.ParsingHelper;
import com.syrovo.utils.SnackBarAlert;
import com.syrovo.utils.SnackBarSetting;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import okhttp3.Response;

public class ProfileFragment extends BaseFragment {
    /**
     * Used as the request code both for the camera permission request and for the gallery pick
     * activity; EXTERNAL_READ is likewise shared by the storage permission and the camera capture.
     */
    private static final int CAMERA = 2;
    private static final int EXTERNAL_READ = 1;
    /**
     * The JPEG copy written to the cache directory, which Glide loads for both image views.
     */
    private File file;
    @InjectView(R.id.btn_editProfile)
    CustomButton btnEditProfile;
    @InjectView(R.id.et_countrycode)
    CustomTextView etCountrycode;
    @InjectView(R.id.et_email)
    CustomEditText etEmail;
    @InjectView(R.id.et_location)
    CustomTextView etLocation;
    @InjectView(R.id.et_phonenumber)
    CustomTextView etPhonenumber;
    @InjectView(R.id.imageViewMenu)
    ImageView imageViewMenu;
    @InjectView(R.id.imgDetailView)
    ImageView imgDetailView;
    @InjectView(R.id.imgDetailViewBackand)
    ImageView imgDetailViewBackand;
    @InjectView(R.id.textViewDriverName)
    CustomTextView textViewDriverName;
    @InjectView(R.id.textViewPhone)
    CustomTextView textViewPhone;
    @InjectView(R.id.tv_refferalcode)
     CustomTextView textReferalCode;
    @InjectView(R.id.imageviewShare)
    ImageView imageviewShare;
    /**
     * Location sent with the upload: the cache copy for a camera shot, the source location for a
     * gallery pick.
     */
    private String path;
    /**
     * Parsed from the "stored_user"/"data" preference in onActivityCreated and never reassigned,
     * so its token, id and names stay those from screen start even after a save.
     */
    private DriverData user;

    public ProfileFragment() {
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View viewOfthisFragment = inflater.inflate(R.layout.view_profile_layout_19_12, container, false);
        // Must run before any field is used; it fills every view field through the generated
        // injector.
        ButterKnife.inject(this, viewOfthisFragment);
        homeNavigator.closeDrawerWhenOpenNewFragment();
        return viewOfthisFragment;

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reads the same preference key that both server callbacks rewrite, so the last saved
        // record is shown at once.
        user = ParsingHelper.getInstance().driverDataPArsing(DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "stored_user", "data"));
        // Does nothing when no stored record was parsed, because the request needs the stored
        // token and id.
        wsCallGetDriverDetails();

        // With no stored user the views keep their layout defaults until nothing further arrives,
        // since no request is sent either.
        if (user != null) {
            if (getActivity() != null && getResources() != null) {
                // Both views load the same image; only the front one is cropped to a circle, and
                // R.drawable.pic shows until loading ends.
                Glide.with(getActivity()).load(user.getProfileImage()).bitmapTransform(new CropCircleTransformation((getActivity()))).placeholder(R.drawable.pic).into(imgDetailView);
                Glide.with(getActivity()).load(user.getProfileImage()).placeholder(R.drawable.pic).into(imgDetailViewBackand);
            }
            // Example: first name "Ana" and last name "Ruiz" show as "Ana Ruiz".
            textViewDriverName.setText(user.getFname() + " " + user.getLname());
            etEmail.setText(user.getEmail());
            etPhonenumber.setText(user.getPhone());
            etLocation.setText(user.getAddress());
            etCountrycode.setText(user.getCountryCode());
            textReferalCode.setText(user.getReferalCode());
        }
    }

    @Override
    public void drawerLock() {
        // Passes false to the navigator for this screen.
        homeNavigator.drawerLock(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the view fields, which is why the callbacks return early when getView() is null.
        ButterKnife.reset(this);
    }


    @OnClick({R.id.btn_editProfile, R.id.imageViewMenu, R.id.imageviewShare, R.id.imgDetailView})
    public void onClick(View view) {
        // Each case matches one id in the @OnClick list, so an id added there needs a case here as
        // well.
        switch (view.getId()) {
            case R.id.imgDetailView:
                openProfileDialog();
                break;
            case R.id.btn_editProfile:
                homeNavigator.openEditBankDetailFragment();
                break;
            case R.id.imageViewMenu:
                homeNavigator.openHomeFragment();
                break;
            case R.id.imageviewShare:
                shareApp();

        }

    }

    private void openProfileDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Transparent window background so only the dialog layout's own shape is drawn.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_image_picker);
        dialog.setTitle("");
        ImageView imageViewGallery = (ImageView) dialog.findViewById(R.id.img_gallery);
        ImageView imageViewCamera = (ImageView) dialog.findViewById(R.id.img_camera);
        imageViewCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below API 23 permissions are granted at install, so the camera opens directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // When this returns false, the permission answer arrives later in
                    // onRequestPermissionsResult, which opens the camera itself.
                    if (checkPermissionCamera()) {
                        openCamera();
                    }
                } else {
                    openCamera();
                }
                // Dismissed in every branch, including while a permission prompt is still pending.
                dialog.dismiss();
            }
        });
        imageViewGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkPermissionGallery()) {
                        openGallery();
                    }
                } else {
                    openGallery();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //*********************Method to set pic gallery or camera **********************
    // The camera is started with request code EXTERNAL_READ and the gallery with CAMERA
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera branch: an image-capture intent sent without an output location returns a small
        // Bitmap in the "data" extra.
        if (requestCode == EXTERNAL_READ && resultCode == Activity.RESULT_OK) {
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            if (photo != null) {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // Re-encodes as JPEG at quality 75 before writing it to the cache.
                photo.compress(Bitmap.CompressFormat.JPEG, 75, byteArrayOutputStream);
                // Named by the current time in milliseconds, e.g. 1700000000000.jpg, so a new shot
                // does not overwrite an older cache file.
                file = new File(getActivity().getCacheDir(), System.currentTimeMillis() + ".jpg");
                path = file.getAbsolutePath();
                try {
                    file.createNewFile();
                    FileOutputStream fos = new FileOutputStream(file);
                    fos.write(byteArrayOutputStream.toByteArray());
                    fos.close();
                    if (!file.getName().contains("gif")) {
                        Glide.with(getActivity()).load(file).bitmapTransform(new CropCircleTransformation((getActivity()))).placeholder(R.drawable.pic).into(imgDetailView);
                        Glide.with(getActivity()).load(file).placeholder(R.drawable.pic).into(imgDetailViewBackand);
                        // Runs only after the file is written and closed, because the upload reads
                        // from path.
                        wsCallEditProfile();
                    } else {
                        SnackBarAlert.createSnackBarErrorMessage(getView(), getString(R.string.img_formate_not_support), getActivity());
                    }
                } catch (FileNotFoundException fileNotFoundException) {
                    fileNotFoundException.printStackTrace();
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                } catch (OutOfMemoryError outOfMemoryError) {
                    outOfMemoryError.printStackTrace();
                }
            }
        }


        // Gallery branch: the returned intent carries the content Uri of the picked image.
        if (requestCode == CAMERA && resultCode == Activity.RESULT_OK) {

            if (data.getData() != null) {

                Uri uri = data.getData();
                try {
                    // Asks the content resolver for the image's file location through the
                    // MediaStore DATA column.
                    Cursor cursor = getActivity().getContentResolver().query(data.getData(), null, null, null, null);
                    // A null cursor means the resolver had no row for it, so the Uri's own path is
                    // used instead.
                    if (cursor == null) {
                        path = uri.getPath();
                    } else {
                        try {
                            cursor.moveToFirst();
                            // getColumnIndex gives -1 when the column is missing, in which case
                            // getString fails and the catch below ends the whole branch.
                            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                            path = cursor.getString(idx);
                        } finally {
                            cursor.close();
                        }
                    }
                    // sourceFile is used only for its name. Here path keeps the source location, not
                    // the cache copy, and that source location is what gets uploaded.
                    File sourceFile = new File(path);

                    // Decodes the full image through the Uri, independent of the path found above.
                    Bitmap photo = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
                    if (photo != null) {
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        photo.compress(Bitmap.CompressFormat.JPEG, 75, byteArrayOutputStream);
                        // Example: a pick at .../DCIM/cat.png is copied as JPEG data to
                        // <cache>/cat.png.
                        file = new File(getActivity().getCacheDir(), sourceFile.getName());
                        file.createNewFile();
                        FileOutputStream fos = new FileOutputStream(file);
                        fos.write(byteArrayOutputStream.toByteArray());
                        fos.flush();
                        fos.close();

                    }
                    // Checks the source name, so a pick named "anim.gif" only shows the
                    // unsupported-format message and nothing is uploaded.
                    if (!sourceFile.getName().contains("gif")) {
                        Glide.with(getActivity()).load(file).bitmapTransform(new CropCircleTransformation((getActivity()))).placeholder(R.drawable.pic).into(imgDetailView);
                        Glide.with(getActivity()).load(file).placeholder(R.drawable.pic).into(imgDetailViewBackand);
                        wsCallEditProfile();
                    } else {
                        SnackBarAlert.createSnackBarErrorMessage(getView(), getString(R.string.img_formate_not_support), getActivity());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    //*********************Method to check camera *********************
    public boolean checkPermissionCamera() {
        // Returns true only when the camera permission is already held; otherwise it either shows
        // a settings snackbar or asks the system, and returns false in both cases.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // True after an earlier refusal; the snackbar is shown instead of a new system prompt.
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

    //*********************Method to check gallery *********************
    public boolean checkPermissionGallery() {
        // The gallery path checks WRITE_EXTERNAL_STORAGE, following the same pattern as the camera
        // check.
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


    //*********************Method to open camera *********************
    public void openCamera() {
        Intent intentcamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The result returns to onActivityResult with EXTERNAL_READ as its request code.
        startActivityForResult(intentcamera, EXTERNAL_READ);
    }


    //*********************Method to open gallery *********************
    public void openGallery() {
        Intent intentGallery = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Wrapped in a chooser titled with R.string.select_picture; the result returns with
        // request code CAMERA.
        startActivityForResult(Intent.createChooser(intentGallery, getActivity().getResources().getString(R.string.select_picture)), CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request codes here follow the permission requests: EXTERNAL_READ came from the storage
        // check and CAMERA from the camera check.
        switch (requestCode) {
            case EXTERNAL_READ:
                // The results array can be empty when the permission dialog was interrupted, so
                // its length is checked before index 0 is read.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                }
                break;
            case CAMERA:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                }
                break;

        }

    }

    //*********************Method to edit profile *********************
    public void wsCallEditProfile() {
        // The progress dialog is dismissed in both onSuccess and onFailure.
        AlertUtils.showCustomProgressDialog(getContext());
        // Sends the field map from setEditProfileData with the stored token and the image at path.
        CommonImplementation.getInstance().doEditProfile(setEditProfileData(), user.getToken(), path, new OnTaskComplete() {
            @Override
            public void onSuccess(Response response, boolean responseflag) {
                AlertUtils.dismissDialog();
                // The driver may have left the screen before the answer came; its views are gone then.
                if (getView() == null) return;
                try {
                    // The body is read once into data, and every parser below works from that
                    // string.
                    String data = response.body().string();
                    DebugLog.e("data is======>" + data);

                    // Only 200, 400 and 404 are acted on; any other status is just logged above.
                    if (response.code() == 200) {
                        DriverDataHeader editProfilePojo = ParsingHelper.getInstance().driverDataHeaderParsig(data);
                        // Writes the returned record under the key that onActivityCreated reads,
                        // so the next visit shows it.
                        DataToPref.setSharedPreferanceData(getActivity().getApplicationContext(), "stored_user", "data", ParsingHelper.getInstance().convertUserDataPojoToString(editProfilePojo.getUserData()));
                        // Tells the host navigator that the stored record changed.
                        homeNavigator.uploadUserData();
                        textViewDriverName.setText(editProfilePojo.getUserData().getFname() + " " + editProfilePojo.getUserData().getLname());
                        etEmail.setText(editProfilePojo.getUserData().getEmail());
                        etPhonenumber.setText(editProfilePojo.getUserData().getPhone());
                        etLocation.setText(editProfilePojo.getUserData().getAddress());
                        etCountrycode.setText(editProfilePojo.getUserData().getCountryCode());
                        // The server's message is shown for success too, through the same snackbar
                        // helper used for errors.
                        SnackBarAlert.createSnackBarErrorMessage(getView(), editProfilePojo.getMessage(), getActivity());
                    } else if (response.code() == 400) {
                        GenericResponse editProfilePojo400 = ParsingHelper.getInstance().genericResponseParsing(data);
                        SnackBarAlert.createSnackBarErrorMessage(getView(), editProfilePojo400.getMessage(), getActivity());
                    } else if (response.code() == 404) {
                        GenericResponse editProfilePojo404 = ParsingHelper.getInstance().genericResponseParsing(data);
                        SnackBarAlert.createSnackBarErrorMessage(getView(), editProfilePojo404.getMessage(), getActivity());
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
     * Builds the upload's text fields: id and names come from user, while address and email come
     * from what the views show now.
     */
    public HashMap<String, String> setEditProfileData() {
        HashMap<String, String> keydata = new HashMap<>();
        keydata.put("driver_id", user.getId());
        keydata.put("fname", user.getFname());
        keydata.put("lname", user.getLname());
        // An empty location view sends an empty "address" rather than leaving the key out, so the
        // server always receives both address and email.
        if (checkTextViewEmpty(etLocation)) {
            keydata.put("address", "");
        } else {
            keydata.put("address", etLocation.getText().toString());
        }
        if (!checkEditTextEmpty(etEmail)) {
            keydata.put("email", etEmail.getText().toString());
        } else {
            keydata.put("email", "");
        }
        return keydata;

    }

    //*********************Method to fetch driver details *********************
    public void wsCallGetDriverDetails() {
        if (user != null) {
            // Any dialog already showing is dismissed before a new one is shown.
            AlertUtils.dismissDialog();
            AlertUtils.showCustomProgressDialog(getContext());
            // Example request body: {"driver_id": "<stored id>"}, sent with the stored token.
            CommonImplementation.getInstance().doGetDriverDetails(setDriverData(), user.getToken(), new OnTaskComplete() {
                @Override
                public void onSuccess(Response response, boolean responseflag) {
                    AlertUtils.dismissDialog();
                    // The driver may have left the screen before the answer came; its views are gone then.
                    if (getView() == null) return;
                    try {
                        String data = response.body().string();
                        DebugLog.e("trip data" + data);
                        // Unlike the edit call, a 404 is only logged here.
                        if (response.code() == 200) {
                            DriverDataHeader driverDetailsPojo = ParsingHelper.getInstance().driverDataHeaderParsig(data);
                            // A reply that parses to null leaves the views and the stored record
                            // unchanged.
                            if (driverDetailsPojo != null) {
                                DataToPref.setSharedPreferanceData(getActivity().getApplicationContext(), "stored_user", "data", ParsingHelper.getInstance().convertUserDataPojoToString(driverDetailsPojo.getUserData()));
                                // Images load only while the fragment still has an activity; the
                                // text views are filled either way.
                                if (getActivity() != null && getResources() != null) {
                                    Glide.with(getActivity()).load(driverDetailsPojo.getUserData().getProfileImage()).bitmapTransform(new CropCircleTransformation(getActivity())).placeholder(R.drawable.pic).into(imgDetailView);
                                    Glide.with(getActivity()).load(driverDetailsPojo.getUserData().getProfileImage()).placeholder(R.drawable.pic).into(imgDetailViewBackand);
                                }
                                textViewDriverName.setText(driverDetailsPojo.getUserData().getFname() + " " + driverDetailsPojo.getUserData().getLname());
                                etEmail.setText(driverDetailsPojo.getUserData().getEmail());
                                etPhonenumber.setText(driverDetailsPojo.getUserData().getPhone());
                                etLocation.setText(driverDetailsPojo.getUserData().getAddress());
                                etCountrycode.setText(driverDetailsPojo.getUserData().getCountryCode());
                            }
                        } else if (response.code() == 400) {
                            GenericResponse driverDetailsPojoPojo = ParsingHelper.getInstance().genericResponseParsing(data);
                            SnackBarAlert.createSnackBarErrorMessage(getView(), driverDetailsPojoPojo.getMessage(), getActivity());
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
    }

    /**
     * The only field the details request needs is the stored driver id.
     */
    public HashMap<String, String> setDriverData() {

        HashMap<String, String> keyData = new HashMap<>();
        keyData.put("driver_id", user.getId());
        return keyData;
    }

    void shareApp() {
        // Example: with referral code "AB12" the text is the referal_msg string, a space, "AB12",
        // a space, then the referal_msg1 string.
        String shareBody = getString(R.string.referal_msg)+" "+user.getReferalCode()+" "+getString(R.string.referal_msg1);


        Intent share_intent = new Intent(android.content.Intent.ACTION_SEND);

        share_intent.setType("text/plain");
        share_intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        share_intent.putExtra(Intent.EXTRA_TEXT, shareBody);


        // A chooser lets the driver pick any app that accepts plain-text sends, and the subject is
        // the app name.
        startActivity(Intent.createChooser(share_intent, getResources().getString(R.string.app_name)));
    }
}
