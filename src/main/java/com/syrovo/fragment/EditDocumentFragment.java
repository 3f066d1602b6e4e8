/*
 * Shows a driver's six stored document images and lets the driver replace any one of them from the
 * camera or the gallery, uploading each replacement as soon as it is picked. onActivityCreated
 * reads the saved user and calls wsCallGetDocuments, which loads the server images into the six
 * ImageViews. Tapping an edit icon records a slot in PickImage and opens openSelectImageDialog.
 * The camera or gallery result returns in onActivityResult, which stores the path in that slot's
 * field and calls wsCallUploadDocuments with the matching doc type; that slot's progress bar stays
 * visible until the server answers. Permission answers come back through
 * onRequestPermissionsResult, which reopens the chosen image source.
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
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.syrovo.R;
import com.syrovo.activity.HomeActivity;
import com.syrovo.customfontclass.CustomButton;
import com.syrovo.customfontclass.CustomTextView;
import com.syrovo.dao.CommonImplementation;
import com.syrovo.dialog.AlertUtils;
import com.syrovo.interfaces.OnTaskComplete;
import com.syrovo.pojo.DriverData;
import com.syrovo.pojo.GenericResponse;
import com.syrovo.pojo.driverdocumentpojo.DriverDocumentHeader;
import com.syrovo.utils.DataToPref;
import com.syrovo.utils.DebugLog;
import com.syrovo.utils.ParsingHelper;
import com.syrovo.utils.RoundedCornersTransformation;
import com.syrovo.utils.SnackBarAlert;
import com.syrovo.utils.SnackBarSetting;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import okhttp3.Response;

/**
 * Depends on BaseFragment for homeNavigator and on a hosting HomeActivity for back navigation.
 */
public class EditDocumentFragment extends BaseFragment {

    /**
     * The back arrow calls onBackPressed on this field, so the fragment must be hosted by a
     * HomeActivity for that tap to work.
     */
    private HomeActivity homeActivity;
    /**
     * These request codes are shared by permission requests and activity results. EXTERNAL_READ
     * starts the camera and asks for storage access, while CAMERA starts the gallery chooser and
     * asks for camera access. Permission answers and activity results arrive in separate methods,
     * so each value means a different thing in each.
     */
    private static final int  EXTERNAL_READ= 1, CAMERA= 2;
    /**
     * Holds the resolved gallery file path between the query and the upload in onActivityResult.
     * The submit button overwrites it with the six slot paths joined by ",,".
     */
    private String path;
    /**
     * The JPEG most recently written into the cache directory by onActivityResult.
     */
    private File file;
    /**
     * Slot of the pending pick, from "1" to "6": registration, vehicle front, vehicle back,
     * licence, driver id, owner id. onClick sets it before the picker opens, and onActivityResult
     * reads it when the result returns. While it is still empty, no slot matches and nothing is
     * uploaded.
     */
    String PickImage = "";
    /**
     * These six fields hold local paths of images picked on this screen and stay null until their
     * slot is replaced. Loading documents from the server does not set them, so submit needs all
     * six to be picked again.
     */
    String VehicleRegistrationPhoto = null;
    String VehicleFrontPhoto = null;
    String VehilceBackPhoto = null;
    String DrivingLicences = null;
    String VehicleDriverId = null;
    String VehicleOwnerID = null;
    /**
     * The stored user read from preferences in onActivityCreated. Both requests take the driver id
     * and the token from it.
     */
    private DriverData user;

    /**
     * Set by the submit branch to the six doc types joined by ",,". Inside wsCallUploadDocuments,
     * the parameter of the same name hides this field.
     */
    String fileName;

    /**
     * The injected views are assigned in onCreateView through ButterKnife.inject and nulled in
     * onDestroyView through ButterKnife.reset.
     */
    @InjectView(R.id.tvDriverLicense)
    CustomTextView tvDriverLicense;

    @InjectView(R.id.toolBarTitle)
    CustomTextView toolBarTitle;

    @InjectView(R.id.btnSubmit)
    CustomButton btnSubmit;

    @InjectView(R.id.rlvehiclRegistration)
    RelativeLayout rlvehiclRegistration;

    @InjectView(R.id.rlToxicology)
    RelativeLayout rlToxicology;

    @InjectView(R.id.rldriverLicence)
    RelativeLayout rldriverLicence;

    @InjectView(R.id.rlIqmaID)
    RelativeLayout rlIqmaID;

    @InjectView(R.id.rlbackground)
    RelativeLayout rlbackground;

    @InjectView(R.id.rlVehiclInsurance)
    RelativeLayout rlVehiclInsurance;


    @InjectView(R.id.imgVehicleRegistrationphoto)
    ImageView imgVehicleRegistrationphoto;

    @InjectView(R.id.imgVehicleOwnerIdPhoto)
    ImageView imgVehicleOwnerIdPhoto;

    @InjectView(R.id.imgVehicleIqamaid)
    ImageView imgVehicleIqamaid;

    @InjectView(R.id.imgVehicleDriverLicencePhoto)
    ImageView imgVehicleDriverLicencePhoto;

    @InjectView(R.id.imgVehicleFrontPhoto)
    ImageView imgVehicleFrontPhoto;

    @InjectView(R.id.imgVehiclePhotoBack)
    ImageView imgVehiclePhotoBack;

    @InjectView(R.id.imgDrivingLicenseEdit)
    ImageView imgDrivingLicenseEdit;

    @InjectView(R.id.imgVechileFrontEdit)
    ImageView imgVechileFrontEdit;

    @InjectView(R.id.imgBackCarEdit)
    ImageView imgBackCarEdit;

    @InjectView(R.id.imgOwnerPhotoEdit)
    ImageView imgOwnerPhotoEdit;

    @InjectView(R.id.imgDriverIQmaEdit)
    ImageView imgDriverIQmaEdit;

    @InjectView(R.id.imgRegistrationEdit)
    ImageView imgRegistrationEdit;

    @InjectView(R.id.imageViewBack)
    ImageView imageViewBack;

    /**
     * One progress bar per slot, visible while that slot's upload is in flight.
     */
    @InjectView(R.id.progressBarRegistration)
    ProgressBar progressBarRegistration;

    @InjectView(R.id.progressBarVehiclFront)
    ProgressBar progressBarVehiclFront;

    @InjectView(R.id.progressBarVehiclBack)
    ProgressBar progressBarVehiclBack;

    @InjectView(R.id.progressBarDriverLicence)
    ProgressBar progressBarDriverLicence;

    @InjectView(R.id.progressBarDriverIQMA)
    ProgressBar progressBarDriverIQMA;

    @InjectView(R.id.progressBarOwnerID)
    ProgressBar progressBarOwnerID;


    @InjectView(R.id.tvOwnerPhoto)
    CustomTextView tvOwnerPhoto;

    @InjectView(R.id.tvDriverId)
    CustomTextView tvDriverId;

    @InjectView(R.id.tvVehicleBack)
    CustomTextView tvVehicleBack;

    @InjectView(R.id.tvVehicleFront)
    CustomTextView tvVehicleFront;

    @InjectView(R.id.tvRegistration)
    CustomTextView tvRegistration;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated and the fields bound before any text is set, because btnSubmit
        // and toolBarTitle are null until injection runs.
        View view = inflater.inflate(R.layout.upload_doc_layout, container, false);

        //binding Views
        ButterKnife.inject(this, view);

        // Gives the inflated layout the update label and the edit-documentation title.
        btnSubmit.setText(getString(R.string.update));
        toolBarTitle.setText(R.string.edit_documentation);

        return view;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host leaves homeActivity null.
        if (context instanceof HomeActivity)
            homeActivity = (HomeActivity) context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This must run before wsCallGetDocuments, which sends nothing while user is null.
        user = ParsingHelper.getInstance().driverDataPArsing(DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "stored_user", "data"));

        wsCallGetDocuments();
    }

    @Override
    public void drawerLock() {
        homeNavigator.drawerLock(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        //reset injected view
        ButterKnife.reset(this);
    }

    @OnClick({R.id.btnSubmit, R.id.imageViewBack
            ,R.id.imgRegistrationEdit,R.id.imgVechileFrontEdit,R.id.imgBackCarEdit,R.id.imgDrivingLicenseEdit,R.id.imgDriverIQmaEdit,R.id.imgOwnerPhotoEdit})
    public void onClick(View view) {
        // The edit icons only record their slot and open the picker; the upload itself starts
        // later in onActivityResult.
        switch (view.getId()) {
            case R.id.imageViewBack:
                homeActivity.onBackPressed();
                break;
            case R.id.btnSubmit:
                // Submit acts only when all six slots hold a path picked on this screen; otherwise
                // the tap does nothing.
                if(VehicleRegistrationPhoto!=null && VehicleFrontPhoto!=null && VehilceBackPhoto!=null
                        && DrivingLicences !=null && VehicleDriverId!=null && VehicleOwnerID!=null){
                    // Builds two parallel lists with ",," between items, for example
                    // "registration_image,,vehicle_front_image,,..." and "/a.jpg,,/b.jpg,,...",
                    // where item n of one list pairs with item n of the other. This branch only
                    // assigns the two fields.
                    fileName = "registration_image" + ",," + "vehicle_front_image" + ",," + "vehicle_back_image" + ",," + "licence_image" + ",," + "driver_id_image" + ",," + "owner_id_image";
                    path = VehicleRegistrationPhoto +",,"+VehicleFrontPhoto+",,"+VehilceBackPhoto+",,"+ DrivingLicences + ",,"+VehicleDriverId+",,"+VehicleOwnerID;
                }
                break;
            case R.id.imgRegistrationEdit:
                // Slot "1" makes onActivityResult store the path in VehicleRegistrationPhoto and
                // upload it as registration_image.
                PickImage = "1";
                openSelectImageDialog();
                break;
            case R.id.imgVechileFrontEdit:
                PickImage = "2";
                openSelectImageDialog();
                break;
            case R.id.imgBackCarEdit:
                PickImage= "3";
                openSelectImageDialog();
                break;
            case R.id.imgDrivingLicenseEdit:
                PickImage= "4";
                openSelectImageDialog();
                break;
            case R.id.imgDriverIQmaEdit:
                PickImage= "5";
                openSelectImageDialog();
                break;
            case R.id.imgOwnerPhotoEdit:
                PickImage= "6";
                openSelectImageDialog();
                break;
        }
    }

    private void openSelectImageDialog() {
        // Builds a title-less dialog with a transparent background and two icons. Each icon starts
        // its action and then dismisses the dialog.
        final Dialog dialogCameraGallry = new Dialog(getActivity());
        dialogCameraGallry.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogCameraGallry.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialogCameraGallry.setContentView(R.layout.dialog_image_picker);
        dialogCameraGallry.setTitle("");

        ImageView imgGallery = (ImageView) dialogCameraGallry.findViewById(R.id.img_gallery);
        ImageView imgCamera = (ImageView) dialogCameraGallry.findViewById(R.id.img_camera);

        imgCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // From Android 6.0 on, the runtime permission is checked first. If it is missing,
                // checkPermissionCamera asks for it and onRequestPermissionsResult opens the
                // camera once it is granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkPermissionCamera()) {
                        openCamera();
                    }
                } else {
                    openCamera();
                }
                // The dialog is dismissed whether or not the camera opened, so a denied or pending
                // permission leaves no dialog behind.
                dialogCameraGallry.dismiss();
            }
        });
        imgGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkPermissionGallery()) {
                        openGallery();
                    }
                } else {
                    openGallery();
                }
                dialogCameraGallry.dismiss();
            }
        });
        dialogCameraGallry.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that arrive after the fragment is detached are ignored.
        if (getActivity() != null) {
            //camera response
            if (requestCode == EXTERNAL_READ && getActivity() != null && resultCode == Activity.RESULT_OK && data != null) {
                // This is the camera result, because openCamera starts under EXTERNAL_READ. With
                // no output URI given, the camera app returns a small bitmap under the "data"
                // extra.
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                if (bitmap != null) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    // Re-encodes the bitmap as JPEG at quality 75 in memory, then writes it to a
                    // cache file named after the current time in milliseconds.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 75, bytes);
                    file = new File(getActivity().getCacheDir(), System.currentTimeMillis() + ".jpg");
                    try {
                        file.createNewFile();
                        FileOutputStream fo = new FileOutputStream(file);
                        fo.write(bytes.toByteArray());
                        fo.close();
                        if (!file.getName().contains("gif")) {
                            if (getContext() != null && getActivity() != null) {

                                // The slot decides which field keeps the cache path and which doc
                                // type is uploaded. Slot "3", for example, sets VehilceBackPhoto
                                // and sends vehicle_back_image, and an empty PickImage matches no
                                // slot.
                                if(PickImage.equals("1")){
                                    VehicleRegistrationPhoto = file.getAbsolutePath();
                                    wsCallUploadDocuments("registration_image", file.getAbsolutePath());

                                }else if(PickImage.equals("2")){
                                    VehicleFrontPhoto = file.getAbsolutePath();
                                    wsCallUploadDocuments("vehicle_front_image", file.getAbsolutePath());

                                }else if(PickImage.equals("3")){
                                    VehilceBackPhoto = file.getAbsolutePath();
                                    wsCallUploadDocuments("vehicle_back_image", file.getAbsolutePath());
                                }else if(PickImage.equals("4")){
                                    DrivingLicences = file.getAbsolutePath();
                                    wsCallUploadDocuments("licence_image", file.getAbsolutePath());
                                }else if(PickImage.equals("5")){
                                    VehicleDriverId = file.getAbsolutePath();
                                    wsCallUploadDocuments("driver_id_image", file.getAbsolutePath());
                                }else if(PickImage.equals("6")){
                                    VehicleOwnerID = file.getAbsolutePath();
                                    wsCallUploadDocuments("owner_id_image", file.getAbsolutePath());
                                }
                            }
                        } else {
                            SnackBarAlert.createSnackBarErrorMessage(getView(), getString(R.string.imge_format), getActivity());
                        }

                    } catch (FileNotFoundException e) {
                        // A write or memory failure is only printed; if it happens before the
                        // assignment, the slot field keeps its old value and no upload starts.
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    }
                }

            }else if (requestCode == CAMERA && getActivity() != null && resultCode == Activity.RESULT_OK && data.getData() != null) {
                // This is the gallery result, because openGallery starts the chooser under CAMERA.
                Uri uri = data.getData();
                Cursor cursor = null;
                try {
                    // Turns the picked content URI into a file path. With no cursor the URI's own
                    // path is used; otherwise the DATA column of the first row is read.
                    cursor = getActivity().getContentResolver().query(data.getData(), null, null,  null, null);
                    if (cursor == null) {
                        path = uri.getPath();
                    } else {
                        try {
                            cursor.moveToFirst();
                            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                            path = cursor.getString(idx);
                        } finally {
                            // Closed in finally so the cursor is released even when reading the
                            // column throws.
                            cursor.close();
                        }
                    }
                    File sourceFile = new File(path);
                    // Decodes the full-size image through the content resolver, then writes a JPEG
                    // copy at quality 75 into the cache under the source file's name.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);

                    if (bitmap != null) {
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 75, bytes);
                        file = new File(getActivity().getCacheDir(), sourceFile.getName());
                        file.createNewFile();
                        FileOutputStream fo = new FileOutputStream(file);
                        fo.write(bytes.toByteArray());
                        fo.flush();
                        fo.close();
                    }
                    // The gif check and the upload below both use the source path from the media
                    // store, not the cache copy.
                    if (!sourceFile.getName().contains("gif")) {

                        if (getContext() != null && getActivity() != null) {

                            // Uses the same slot mapping as the camera branch, but each field and
                            // upload gets the resolved source path.
                            switch (PickImage){
                                case "1":
                                    VehicleRegistrationPhoto = path;
                                    wsCallUploadDocuments("registration_image", path);
                                    break;
                                case "2":
                                    VehicleFrontPhoto = path;
                                    wsCallUploadDocuments("vehicle_front_image", path);
                                    break;
                                case "3":
                                    VehilceBackPhoto = path;
                                    wsCallUploadDocuments("vehicle_back_image", path);
                                    break;
                                case "4":
                                    DrivingLicences = path;
                                    wsCallUploadDocuments("licence_image", path);
                                    break;
                                case "5":
                                    VehicleDriverId = path;
                                    wsCallUploadDocuments("driver_id_image", path);
                                    break;

                                case "6":
                                    VehicleOwnerID = path;
                                    wsCallUploadDocuments("owner_id_image", path);
                                    break;
                            }
                        }
                    } else {
                        SnackBarAlert.createSnackBarErrorMessage(getView(), getString(R.string.imge_format), getActivity());
                    }
                } catch (Exception e) {
                    // Any failure while resolving, decoding or writing is only printed, and no
                    // message is shown to the user.
                    e.printStackTrace();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
            }
        }


    }

    //checkin premession of camera
    public boolean checkPermissionCamera() {
        // Returns true only if the permission is already granted. Otherwise it shows a settings
        // snackbar when the user has denied before, or starts a request, and returns false so the
        // caller waits for onRequestPermissionsResult.
        int permissionCamera = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
        if (permissionCamera != PackageManager.PERMISSION_GRANTED) {
            if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                SnackBarSetting.createSnackBarSetting(getView(), getActivity().getResources().getString(R.string.Error_message_permission), getActivity());
            } else {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA);
            }
            return false;
        }
        return true;
    }

    public boolean checkPermissionGallery() {
        // Asks for WRITE_EXTERNAL_STORAGE, which also covers reading. The request uses
        // EXTERNAL_READ, so a grant leads to openGallery.
        int permissionStorage = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionStorage != PackageManager.PERMISSION_GRANTED) {
            if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                SnackBarSetting.createSnackBarSetting(getView(), getActivity().getResources().getString(R.string.Error_message_permission), getActivity());
            } else {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_READ);
            }
            return false;
        }
        return true;
    }

    //open device camera to take picture from camera...
    public void openCamera() {
        // The captured image comes back to onActivityResult under EXTERNAL_READ.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, EXTERNAL_READ);
    }

    //open device gallery to select picture from gallery
    public void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Wrapped in a chooser with a title from resources; the result comes back under CAMERA.
        startActivityForResult(Intent.createChooser(intent, getActivity().getResources().getString(R.string.select_picture)), CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // EXTERNAL_READ (storage) opens the gallery and CAMERA opens the camera.
            // A denial or an empty result array does nothing.
            case EXTERNAL_READ:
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

    public void wsCallGetDocuments(){
        // Sends nothing without a stored user. Any open dialog is dismissed first, so only one
        // progress dialog is on screen.
        if (user != null) {
            AlertUtils.dismissDialog();
            AlertUtils.showCustomProgressDialog(getContext());
            // Sends driver_id with the user's token, and the progress dialog is hidden on both
            // success and failure.
            CommonImplementation.getInstance().doGetDriverDocuments(setGetDocumentData(), user.getToken(), new OnTaskComplete() {
                @Override
                public void onSuccess(Response response, boolean isObject) {
                    AlertUtils.dismissDialog();
                    try {
                        // The body is read once as a string before the status is checked, so the
                        // same text can be parsed by either branch.
                        String data = response.body().string();
                        DebugLog.e("trip data" + data);
                        // A 200 loads the six returned image URLs into their ImageViews with the
                        // same rounded-corner transform. A 400 shows the server's message, and any
                        // other code only hides the dialog.
                        if (response.code() == 200) {
                            DriverDocumentHeader driverDocumentHeader = ParsingHelper.getInstance().driverDocumentHeaderParsing(data);
                            // Skipped if the fragment detached while the request was running,
                            // since Glide.with needs a live activity.
                            if(getActivity()!= null && getContext()!= null) {

                                Glide.with(getActivity())
                                        .load(driverDocumentHeader.getData().getRegistrationImage())
                                        .bitmapTransform(new RoundedCornersTransformation(getContext(), 10, 0, RoundedCornersTransformation.CornerType.ALL))
                                        .into(imgVehicleRegistrationphoto);

                                Glide.with(getActivity())
                                        .load(driverDocumentHeader.getData().getVehicleFrontImage())
                                        .bitmapTransform(new RoundedCornersTransformation(getContext(), 10, 0, RoundedCornersTransformation.CornerType.ALL))
                                        .into(imgVehicleFrontPhoto);
                                Glide.with(getActivity())
                                        .load(driverDocumentHeader.getData().getVehicleBackImage())
                                        .bitmapTransform(new RoundedCornersTransformation(getContext(), 10, 0, RoundedCornersTransformation.CornerType.ALL))
                                        .into(imgVehiclePhotoBack);
                                Glide.with(getActivity())
                                        .load(driverDocumentHeader.getData().getLicenceImage())
                                        .bitmapTransform(new RoundedCornersTransformation(getContext(), 10, 0, RoundedCornersTransformation.CornerType.ALL))
                                        .into(imgVehicleDriverLicencePhoto);
                                Glide.with(getActivity())
                                        .load(driverDocumentHeader.getData().getDriverIdImage())
                                        .bitmapTransform(new RoundedCornersTransformation(getContext(), 10, 0, RoundedCornersTransformation.CornerType.ALL))
                                        .into(imgVehicleIqamaid);
                                Glide.with(getActivity())
                                        .load(driverDocumentHeader.getData().getOwnerIdImage())
                                        .bitmapTransform(new RoundedCornersTransformation(getContext(), 10, 0, RoundedCornersTransformation.CornerType.ALL))
                                        .into(imgVehicleOwnerIdPhoto);
                            }

                        }else if (response.code() == 400) {
                            GenericResponse genericResponse = ParsingHelper.getInstance().genericResponseParsing(data);
                            SnackBarAlert.createSnackBarErrorMessage(getView(), genericResponse.getMessage(), getActivity());
                        }
                    } catch (IOException e) {
                        // A failed body read is only printed; the dialog has already been hidden.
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
     * Reads user.getId(), so it is called only after the user check in wsCallGetDocuments.
     */
    public HashMap<String, String> setGetDocumentData() {
        HashMap<String, String> info = new HashMap<>();
        info.put("driver_id", user.getId());
        return info;
    }

    public void wsCallUploadDocuments(String fileName,String filePath) {
        // Shows the progress bar of the slot being uploaded. The doc type is compared ignoring
        // case, and an unknown type shows no bar.
        if (fileName.equalsIgnoreCase("registration_image")) {
            progressBarRegistration.setVisibility(View.VISIBLE);
        } else if (fileName.equalsIgnoreCase("vehicle_front_image")) {
            progressBarVehiclFront.setVisibility(View.VISIBLE);
        } else if (fileName.equalsIgnoreCase("vehicle_back_image")) {
            progressBarVehiclBack.setVisibility(View.VISIBLE);
        } else if (fileName.equalsIgnoreCase("licence_image")) {
            progressBarDriverLicence.setVisibility(View.VISIBLE);
        }else if (fileName.equalsIgnoreCase("driver_id_image")) {
            progressBarDriverIQMA.setVisibility(View.VISIBLE);
        }else if (fileName.equalsIgnoreCase("owner_id_image")) {
            progressBarOwnerID.setVisibility(View.VISIBLE);
        }

        // Sends driver_id and doc_type as fields, plus the file at filePath, under the user's
        // token. Several slots can upload at the same time, each with its own bar.
        CommonImplementation.getInstance().doEditDocuments(setSignUpData(fileName), user.getToken(), filePath, fileName, new OnTaskComplete() {
            @Override
            public void onSuccess(Response response, final boolean isObject) {
                try {

                    // View changes go through runOnUiThread so they run on the main thread
                    // whichever thread delivers the callback. The same doc type picks which bar to
                    // hide.
                    if(getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (fileName.equalsIgnoreCase("registration_image")) {
                                    progressBarRegistration.setVisibility(View.GONE);
                                } else if (fileName.equalsIgnoreCase("vehicle_front_image")) {
                                    progressBarVehiclFront.setVisibility(View.GONE);
                                } else if (fileName.equalsIgnoreCase("vehicle_back_image")) {
                                    progressBarVehiclBack.setVisibility(View.GONE);
                                } else if (fileName.equalsIgnoreCase("licence_image")) {
                                    progressBarDriverLicence.setVisibility(View.GONE);
                                }else if (fileName.equalsIgnoreCase("driver_id_image")) {
                                    progressBarDriverIQMA.setVisibility(View.GONE);
                                }else if (fileName.equalsIgnoreCase("owner_id_image")) {
                                    progressBarOwnerID.setVisibility(View.GONE);
                                }
                            }
                        });
                    }

                    DebugLog.e("status code====="+response.code());
                    // The body is read once. Codes 201, 400 and 404 each parse it and show its
                    // message in a snackbar; any other code shows nothing.
                    String responseData = response.body().string();
                    if (response.code() == 201) {
                        DebugLog.e("data is======>"+responseData);
                        GenericResponse genericResponse = ParsingHelper.getInstance().genericResponseParsing(responseData);
                        SnackBarAlert.createSnackBarErrorMessage(getView(), genericResponse.getMessage(), getActivity());

                    } else if (response.code() == 400) {
                        GenericResponse genericResponse = ParsingHelper.getInstance().genericResponseParsing(responseData);
                        SnackBarAlert.createSnackBarErrorMessage(getView(), genericResponse.getMessage(), getActivity());
                    }else if (response.code() == 404) {
                        GenericResponse genericResponse = ParsingHelper.getInstance().genericResponseParsing(responseData);
                        SnackBarAlert.createSnackBarErrorMessage(getView(), genericResponse.getMessage(), getActivity());
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                // On failure only the slot's bar is hidden, and no message is shown.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (fileName.equalsIgnoreCase("registration_image")) {
                                progressBarRegistration.setVisibility(View.GONE);
                            } else if (fileName.equalsIgnoreCase("vehicle_front_image")) {
                                progressBarVehiclFront.setVisibility(View.GONE);
                            } else if (fileName.equalsIgnoreCase("vehicle_back_image")) {
                                progressBarVehiclBack.setVisibility(View.GONE);
                            } else if (fileName.equalsIgnoreCase("licence_image")) {
                                progressBarDriverLicence.setVisibility(View.GONE);
                            }else if (fileName.equalsIgnoreCase("driver_id_image")) {
                                progressBarDriverIQMA.setVisibility(View.GONE);
                            }else if (fileName.equalsIgnoreCase("owner_id_image")) {
                                progressBarOwnerID.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Builds the form fields for one upload: the driver's id and the doc type, for example
     * driver_id with the user's id and doc_type "licence_image".
     */
    public HashMap<String, String> setSignUpData(String docType) {
        HashMap<String, String> info = new HashMap<>();
        info.put("driver_id", user.getId());
        info.put("doc_type", docType);
        return info;
    }

}
