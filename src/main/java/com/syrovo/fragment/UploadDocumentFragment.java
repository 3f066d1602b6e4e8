/*
 * Lets a driver supply six document photos (registration, vehicle front, vehicle back, licence,
 * driver ID, owner ID) and uploads each one as soon as it is chosen. Tapping a document image
 * stores its slot in PickImage and opens a camera-or-gallery dialog. After any needed permission,
 * the picker result reaches onActivityResult, which caches a JPEG copy, shows a preview, fills the
 * slot's field and calls wsCallUploadDocuments. A failed upload empties that field again. Slots
 * can also be pre-filled from the stored profile or cleared with the cross icons, and submit
 * proceeds only when validation finds all six fields non-null.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.syrovo.R;
import com.syrovo.customfontclass.CustomButton;
import com.syrovo.customfontclass.CustomTextView;
import com.syrovo.dao.CommonImplementation;
import com.syrovo.interfaces.OnTaskComplete;
import com.syrovo.pojo.DriverDataTemp;
import com.syrovo.pojo.GenericResponse;
import com.syrovo.utils.Constant;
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
 * The six nullable photo fields are the shared state of this screen. onActivityCreated,
 * onActivityResult, the cross icons and a failed upload set or clear them, while validation only
 * checks them for null.
 */
public class UploadDocumentFragment extends BaseFragment {

    /**
     * Request code for the storage permission and the camera capture result.
     */
    private final static int EXTERNAL_READ = 1;
    /**
     * Request code for the camera permission and the gallery pick result.
     */
    private final static int CAMERA = 2;

    /**
     * Slot of the pending pick, "1" to "6" in the order registration, vehicle front, vehicle back,
     * licence, driver ID, owner ID. It must be set before a picker opens, because onActivityResult
     * reads it to decide which image and field receive the result. It keeps its last value between
     * picks and is "" before the first tap.
     */
    String PickImage = "";
    /**
     * One field per slot, where null means validation treats the document as missing. A non-null
     * value is either the image URL restored from the stored profile or the value taken when a new
     * picture is chosen.
     */
    String VehicleRegistrationPhoto = null;
    String VehicleFrontPhoto = null;
    String VehilceBackPhoto = null;
    String DrivingLicences = null;
    String VehicleDriverId = null;
    String VehicleOwnerID = null;

    /**
     * File object.
     * To create Image file.
     */
    private File file;

    /**
     * File path of the picture last picked from the gallery, taken either from the media store row
     * or from the URI itself. The gallery branch compresses and uploads from this path.
     */
    private String path;
    String fileName;
    /**
     * Profile parsed in onActivityCreated. setSignUpData reads its id, so no upload may start
     * before that callback has run.
     */
    private DriverDataTemp user;

    /**
     * Fields filled by ButterKnife.inject in onCreateView and nulled by ButterKnife.reset in
     * onDestroyView. Outside that window they are null.
     */
    @InjectView(R.id.imageViewBack)
    ImageView imageViewBack;
    @InjectView(R.id.imgOwnerPhoto)
    ImageView imgOwnerPhoto;
    @InjectView(R.id.rlIqmaID)
    RelativeLayout rlIqmaID;
    @InjectView(R.id.rlvehiclRegistration)
    RelativeLayout rlvehiclRegistration;
    @InjectView(R.id.rldriverLicence)
    RelativeLayout rldriverLicence;
    @InjectView(R.id.rlbackground)
    RelativeLayout rlbackground;
    @InjectView(R.id.rlToxicology)
    RelativeLayout rlToxicology;
    @InjectView(R.id.imgRegistration)
    ImageView imgRegistration;
    @InjectView(R.id.imgVechileFront)
    ImageView imgVechileFront;
    @InjectView(R.id.imgBackCar)
    ImageView imgBackCar;
    @InjectView(R.id.imgDrivingLicense)
    ImageView imgDrivingLicense;
    @InjectView(R.id.imgDriverId)
    ImageView imgDriverId;
    @InjectView(R.id.rlVehiclInsurance)
    RelativeLayout rlVehiclInsurance;
    @InjectView(R.id.toolBarTitle)
    CustomTextView toolBarTitle;
    @InjectView(R.id.btnSubmit)
    CustomButton btnSubmit;
    @InjectView(R.id.tvVehicleFront)
    CustomTextView tvVehicleFront;
    @InjectView(R.id.tvOwnerPhoto)
    CustomTextView tvOwnerPhoto;
    @InjectView(R.id.tvDriverId)
    CustomTextView tvDriverId;
    @InjectView(R.id.tvDriverLicense)
    CustomTextView tvDriverLicense;
    @InjectView(R.id.tvVehicleBack)
    CustomTextView tvVehicleBack;
    @InjectView(R.id.tvRegistration)
    CustomTextView tvRegistration;
    /**
     * One progress bar per slot. wsCallUploadDocuments shows it when the upload starts and hides
     * it when the call returns, whether it succeeded or failed.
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
    /**
     * One cross icon per slot. Tapping it empties that slot locally and does not contact the
     * server.
     */
    @InjectView(R.id.imgCrossRegistration)
    ImageView imgCrossRegistration;
    @InjectView(R.id.imgCrossVehicleFront)
    ImageView imgCrossVehicleFront;
    @InjectView(R.id.imgCrossVehicleBack)
    ImageView imgCrossVehicleBack;
    @InjectView(R.id.imgCrossDriverLicence)
    ImageView imgCrossDriverLicence;
    @InjectView(R.id.imgCrossDriverIQMA)
    ImageView imgCrossDriverIQMA;
    @InjectView(R.id.imgCrossOwnerID)
    ImageView imgCrossOwnerID;

    /**
     * Android recreates fragments through a public no-argument constructor, so this one must stay.
     * Nothing is set up here.
     */
    public UploadDocumentFragment() {
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.upload_document_layout, container, false);
        // Must come before the two lines below, because they use fields that stay null until
        // injection.
        ButterKnife.inject(this, view);
        toolBarTitle.setText(R.string.upload_document);
        // The back arrow is hidden but keeps its layout space. Its click case in onClick is still
        // wired.
        imageViewBack.setVisibility(View.INVISIBLE);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reads the profile JSON saved under the preference name and key given here and parses it
        // into a DriverDataTemp.
        String userData = DataToPref.getSharedPreferanceData(getContext().getApplicationContext(), "stored_user", "data");
        user = ParsingHelper.getInstance().driverDataTempPArsing(userData);

        // Restoring runs only for a profile with an id and a documents object. It also needs
        // getContext() to be non-null, because Glide and getResources both use the context.
        if (user.getId() != null) {
            if (getContext() != null) {
                if (user.getDocuments() != null) {
                    // The same step repeats for each of the six documents. A non-empty server URL
                    // is loaded into the slot image with rounded corners, and the label turns
                    // white to mark the slot as done. The URL is also stored in the slot field, so
                    // validation treats it as already uploaded without a new pick.
                    if (!user.getDocuments().getRegistrationImage().equalsIgnoreCase("")) {
                        Glide.with(getContext()).load(user.getDocuments().getRegistrationImage()).bitmapTransform(new RoundedCornersTransformation(getContext(), 15, 0, RoundedCornersTransformation.CornerType.ALL)).into(imgRegistration);
                        tvRegistration.setTextColor(getResources().getColor(R.color.white));
                        VehicleRegistrationPhoto = user.getDocuments().getRegistrationImage();
                    }

                    if (!user.getDocuments().getVehicleFrontImage().equalsIgnoreCase("")) {
                        Glide.with(getContext()).load(user.getDocuments().getVehicleFrontImage()).bitmapTransform(new RoundedCornersTransformation(getContext(), 15, 0, RoundedCornersTransformation.CornerType.ALL)).into(imgVechileFront);
                        tvVehicleFront.setTextColor(getResources().getColor(R.color.white));
                        VehicleFrontPhoto = user.getDocuments().getVehicleFrontImage();
                    }
                    if (!user.getDocuments().getVehicleBackImage().equalsIgnoreCase("")) {
                        Glide.with(getContext()).load(user.getDocuments().getVehicleBackImage()).bitmapTransform(new RoundedCornersTransformation(getContext(), 15, 0, RoundedCornersTransformation.CornerType.ALL)).into(imgBackCar);
                        tvVehicleBack.setTextColor(getResources().getColor(R.color.white));
                        VehilceBackPhoto = user.getDocuments().getVehicleBackImage();
                    }
                    if (!user.getDocuments().getLicenceImage().equalsIgnoreCase("")) {
                        Glide.with(getContext()).load(user.getDocuments().getLicenceImage()).bitmapTransform(new RoundedCornersTransformation(getContext(), 15, 0, RoundedCornersTransformation.CornerType.ALL)).into(imgDrivingLicense);
                        tvDriverLicense.setTextColor(getResources().getColor(R.color.white));
                        DrivingLicences = user.getDocuments().getLicenceImage();
                    }
                    if (!user.getDocuments().getOwnerIdImage().equalsIgnoreCase("")) {
                        Glide.with(getContext()).load(user.getDocuments().getOwnerIdImage()).bitmapTransform(new RoundedCornersTransformation(getContext(), 15, 0, RoundedCornersTransformation.CornerType.ALL)).into(imgOwnerPhoto);
                        tvOwnerPhoto.setTextColor(getResources().getColor(R.color.white));
                        VehicleOwnerID = user.getDocuments().getOwnerIdImage();
                    }
                    if (!user.getDocuments().getDriverIdImage().equalsIgnoreCase("")) {
                        Glide.with(getContext()).load(user.getDocuments().getDriverIdImage()).bitmapTransform(new RoundedCornersTransformation(getContext(), 15, 0, RoundedCornersTransformation.CornerType.ALL)).into(imgDriverId);
                        tvDriverId.setTextColor(getResources().getColor(R.color.white));
                        VehicleDriverId = user.getDocuments().getDriverIdImage();
                    }
                }

            }
        }
    }

    /**
     * Method Used To Unbind The Views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super.onDestroyView. From here until onCreateView injects again, the bound
        // view fields are null.
        ButterKnife.reset(this);
    }

    /**
     * Method Used To Handle Click Event.
     */
    @OnClick({R.id.imageViewBack, R.id.imgCrossRegistration, R.id.imgCrossVehicleFront, R.id.imgCrossVehicleBack, R.id.imgCrossDriverLicence, R.id.imgCrossDriverIQMA, R.id.imgCrossOwnerID, R.id.imgOwnerPhoto, R.id.imgRegistration, R.id.imgVechileFront, R.id.imgBackCar, R.id.imgDrivingLicense, R.id.imgDriverId, R.id.btnSubmit})
    public void onClick(View v) {
        // One handler for all 14 bound clicks, where the view id picks the action.
        switch (v.getId()) {
            case R.id.imageViewBack:
                getActivity().onBackPressed();
                break;
            case R.id.imgRegistration:
                // Image taps only record the slot and open the dialog. The picture itself arrives
                // later in onActivityResult, which reads PickImage back.
                PickImage = "1";
                openSelectImageDialog();

                break;
            case R.id.imgVechileFront:
                PickImage = "2";
                openSelectImageDialog();
                break;
            case R.id.imgBackCar:
                PickImage = "3";
                openSelectImageDialog();
                break;
            case R.id.imgDrivingLicense:
                PickImage = "4";
                openSelectImageDialog();
                break;
            case R.id.imgDriverId:
                PickImage = "5";
                openSelectImageDialog();
                break;
            case R.id.imgOwnerPhoto:
                PickImage = "6";
                openSelectImageDialog();
                break;

            case R.id.btnSubmit:
                // validation writes its message into the static Constant.ERROR_MESSAGE before
                // returning false, so the snackbar below shows the reason for this press. When all
                // six slots are filled, the navigator opens the login fragment instead.
                if (validation()) {
                    authenticationNavigator.openLoginFragment();
                } else {
                    SnackBarAlert.createSnackBarErrorMessage(getView(), Constant.ERROR_MESSAGE, getContext());
                }
                break;
            // Each cross case puts the image_bg placeholder back into its slot image and nulls the
            // slot field, so validation asks for that document again. The label color and any
            // upload already sent stay as they are.
            case R.id.imgCrossRegistration:
                if (getContext() != null) {
                    Glide.with(getContext()).load(R.drawable.image_bg).bitmapTransform(new RoundedCornersTransformation(getContext(), 15, 0, RoundedCornersTransformation.CornerType.ALL)).into(imgRegistration);

                }
                // The field is cleared even when the context is gone and the placeholder could not
                // be loaded.
                VehicleRegistrationPhoto = null;
                break;
            case R.id.imgCrossVehicleFront:
                if (getContext() != null) {
                    Glide.with(getContext()).load(R.drawable.image_bg).bitmapTransform(new RoundedCornersTransformation(getContext(), 15, 0, RoundedCornersTransformation.CornerType.ALL)).into(imgVechileFront);

                }
                VehicleFrontPhoto = null;
                break;
            case R.id.imgCrossVehicleBack:
                if (getContext() != null) {
                    Glide.with(getContext()).load(R.drawable.image_bg).bitmapTransform(new RoundedCornersTransformation(getContext(), 15, 0, RoundedCornersTransformation.CornerType.ALL)).into(imgBackCar);

                }
                VehilceBackPhoto = null;
                break;
            case R.id.imgCrossDriverLicence:
                if (getContext() != null) {
                    Glide.with(getContext()).load(R.drawable.image_bg).bitmapTransform(new RoundedCornersTransformation(getContext(), 15, 0, RoundedCornersTransformation.CornerType.ALL)).into(imgDrivingLicense);

                }
                DrivingLicences = null;
                break;
            case R.id.imgCrossDriverIQMA:
                if (getContext() != null) {
                    Glide.with(getContext()).load(R.drawable.image_bg).bitmapTransform(new RoundedCornersTransformation(getContext(), 15, 0, RoundedCornersTransformation.CornerType.ALL)).into(imgDriverId);

                }
                VehicleDriverId = null;
                break;
            case R.id.imgCrossOwnerID:
                if (getContext() != null) {
                    Glide.with(getContext()).load(R.drawable.image_bg).bitmapTransform(new RoundedCornersTransformation(getContext(), 15, 0, RoundedCornersTransformation.CornerType.ALL)).into(imgOwnerPhoto);

                }
                VehicleOwnerID = null;
                break;
        }
    }


    /**
     * This method is used to open image dialog.
     **/
    private void openSelectImageDialog() {
        // A new dialog is built on every tap, and the two icons of dialog_image_picker act as its
        // only buttons. It does not choose a slot itself; it relies on PickImage, which the caller
        // has already set.
        final Dialog dialogCameraGallry = new Dialog(getContext());
        dialogCameraGallry.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogCameraGallry.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialogCameraGallry.setContentView(R.layout.dialog_image_picker);
        dialogCameraGallry.setTitle("");

        final ImageView imgGallary = (ImageView) dialogCameraGallry.findViewById(R.id.img_gallery);
        final ImageView imgCamera = (ImageView) dialogCameraGallry.findViewById(R.id.img_camera);

        imgCamera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Below Android 6.0, permissions are granted at install time, so the camera opens
                // directly. From 6.0 on, checkPermissionCamera may start a request instead, and
                // the camera then opens from onRequestPermissionsResult.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkPermissionCamera()) {
                        openCamera();
                    }
                } else {
                    openCamera();
                }


                // The dialog closes in every case, including while a permission request is
                // pending, because the grant path opens the picker without it.
                dialogCameraGallry.dismiss();
            }
        });


        // Follows the same flow as the camera icon, but is gated on the storage permission and
        // opens the gallery.
        imgGallary.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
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

    /**
     * This method is used to take image {@link Bitmap} from camera or gallary and set the record of image file to file.
     **/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (getContext() != null) {
            // EXTERNAL_READ is the request code openCamera uses, so this branch handles a camera
            // capture.
            if (requestCode == EXTERNAL_READ) {
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        // ACTION_IMAGE_CAPTURE without an output URI returns a small bitmap in the
                        // extras under "data". A null bitmap leaves every slot untouched.
                        Bitmap images = (Bitmap) data.getExtras().get("data");

                        if (images != null) {
                            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                            // Re-encodes the capture as JPEG at quality 75. It is written into the
                            // app cache under the current time in milliseconds, for example
                            // 123456789.jpg, so each capture gets its own file.
                            images.compress(Bitmap.CompressFormat.JPEG, 75, bytes);
                            file = new File(getContext().getCacheDir(), System.currentTimeMillis() + ".jpg");
                            try {
                                file.createNewFile();
                                FileOutputStream fos = new FileOutputStream(file);
                                fos.write(bytes.toByteArray());
                                fos.close();
                                if (!file.getName().contains("gif")) {
                                    if (getContext() != null) {
                                        // PickImage picks the slot, and the cached file is shown
                                        // as its preview. For slots 1 to 5 the field gets
                                        // compressImage's result for the cached path, and for slot
                                        // 6 it gets the path itself. The same path is then
                                        // uploaded under the slot's server name: for example, "3"
                                        // shows in imgBackCar and uploads as vehicle_back_image.
                                        if (PickImage.equals("1")) {
                                            Glide.with(getContext()).load(file).bitmapTransform(new RoundedCornersTransformation(getContext(), 10, 0, RoundedCornersTransformation.CornerType.ALL)).into(imgRegistration);
                                            VehicleRegistrationPhoto = compressImage(file.getAbsolutePath());
                                            wsCallUploadDocuments("registration_image", file.getAbsolutePath());
                                        } else if (PickImage.equals("2")) {
                                            Glide.with(getContext()).load(file).bitmapTransform(new RoundedCornersTransformation(getContext(), 10, 0, RoundedCornersTransformation.CornerType.ALL)).into(imgVechileFront);

                                            VehicleFrontPhoto = compressImage(file.getAbsolutePath());
                                            wsCallUploadDocuments("vehicle_front_image", file.getAbsolutePath());

                                        } else if (PickImage.equals("3")) {
                                            Glide.with(getContext()).load(file).bitmapTransform(new RoundedCornersTransformation(getContext(), 10, 0, RoundedCornersTransformation.CornerType.ALL)).into(imgBackCar);

                                            VehilceBackPhoto = compressImage(file.getAbsolutePath());
                                            wsCallUploadDocuments("vehicle_back_image", file.getAbsolutePath());
                                        } else if (PickImage.equals("4")) {
                                            Glide.with(getContext()).load(file).bitmapTransform(new RoundedCornersTransformation(getContext(), 10, 0, RoundedCornersTransformation.CornerType.ALL)).into(imgDrivingLicense);

                                            DrivingLicences = compressImage(file.getAbsolutePath());
                                            wsCallUploadDocuments("licence_image", file.getAbsolutePath());
                                        } else if (PickImage.equals("5")) {
                                            Glide.with(getContext()).load(file).bitmapTransform(new RoundedCornersTransformation(getContext(), 10, 0, RoundedCornersTransformation.CornerType.ALL)).into(imgDriverId);

                                            VehicleDriverId = compressImage(file.getAbsolutePath());
                                            wsCallUploadDocuments("driver_id_image", file.getAbsolutePath());
                                        } else if (PickImage.equals("6")) {
                                            Glide.with(getContext()).load(file).bitmapTransform(new RoundedCornersTransformation(getContext(), 10, 0, RoundedCornersTransformation.CornerType.ALL)).into(imgOwnerPhoto);

                                            VehicleOwnerID = file.getAbsolutePath();
                                            wsCallUploadDocuments("owner_id_image", file.getAbsolutePath());
                                        }
                                    }
                                } else {
                                    SnackBarAlert.createSnackBarErrorMessage(getView(), getString(R.string.imge_format), getContext());
                                }
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            } catch (OutOfMemoryError e) {
                                e.printStackTrace();
                            }

                        }


                    }


                }
            } else if (requestCode == CAMERA) {
                // CAMERA is the request code openGallery uses, so this branch handles a gallery
                // pick whose result URI is in data.getData().
                if (resultCode == Activity.RESULT_OK) {

                    if (data.getData() != null) {
                        Uri imageUri = data.getData();

                        try {

                            // Resolves the URI to a file path. A null cursor falls back to the
                            // URI's own path; otherwise the first row's MediaStore DATA column is
                            // used. The cursor is closed in finally even if reading fails.
                            Cursor cursor = getContext().getContentResolver().query(data.getData(), null, null, null, null);
                            if (cursor == null) {
                                path = imageUri.getPath();
                            } else {
                                try {
                                    cursor.moveToFirst();
                                    int colIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                                    path = cursor.getString(colIndex);
                                } finally {
                                    cursor.close();
                                }
                            }

                            File sourceFile = new File(path);
                            // The bitmap is loaded through the content resolver from the URI, not
                            // from path. It is then re-encoded as JPEG at 75 into the cache under
                            // the source's name, so a picked IMG_1.png becomes cacheDir/IMG_1.png
                            // holding JPEG bytes.
                            Bitmap imageBitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), imageUri);
                            if (imageBitmap != null) {
                                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                                imageBitmap.compress(Bitmap.CompressFormat.JPEG, 75, bytes);
                                file = new File(getContext().getCacheDir(), sourceFile.getName());
                                file.createNewFile();
                                FileOutputStream fos = new FileOutputStream(file);
                                fos.write(bytes.toByteArray());
                                fos.flush();
                                fos.close();
                            }
                            // The GIF check uses the source file name. Any picked file whose name
                            // contains "gif" is rejected with a format message, and no slot
                            // changes.
                            if (!sourceFile.getName().contains("gif")) {
                                if (getContext() != null) {

                                    // The preview comes from the cached copy, while compressImage
                                    // and the upload both use the original path.
                                    switch (PickImage) {
                                        case "1":
                                            Glide.with(getContext()).load(file).bitmapTransform(new RoundedCornersTransformation(getContext(), 15, 0, RoundedCornersTransformation.CornerType.ALL)).into(imgRegistration);
                                            VehicleRegistrationPhoto = compressImage(path);
                                            wsCallUploadDocuments("registration_image", path);
                                            break;
                                        case "2":
                                            Glide.with(getContext()).load(file).bitmapTransform(new RoundedCornersTransformation(getContext(), 15, 0, RoundedCornersTransformation.CornerType.ALL)).into(imgVechileFront);
                                            VehicleFrontPhoto = compressImage(path);
                                            wsCallUploadDocuments("vehicle_front_image", path);
                                            break;
                                        case "3":
                                            Glide.with(getContext()).load(file).bitmapTransform(new RoundedCornersTransformation(getContext(), 15, 0, RoundedCornersTransformation.CornerType.ALL)).into(imgBackCar);
                                            VehilceBackPhoto = compressImage(path);
                                            wsCallUploadDocuments("vehicle_back_image", path);
                                            break;
                                        case "4":
                                            Glide.with(getContext()).load(file).bitmapTransform(new RoundedCornersTransformation(getContext(), 15, 0, RoundedCornersTransformation.CornerType.ALL)).into(imgDrivingLicense);
                                            DrivingLicences = compressImage(path);
                                            wsCallUploadDocuments("licence_image", path);
                                            break;
                                        case "5":
                                            Glide.with(getContext()).load(file).bitmapTransform(new RoundedCornersTransformation(getContext(), 15, 0, RoundedCornersTransformation.CornerType.ALL)).into(imgDriverId);
                                            VehicleDriverId = compressImage(path);
                                            wsCallUploadDocuments("driver_id_image", path);
                                            break;
                                        case "6":
                                            Glide.with(getContext()).load(file).bitmapTransform(new RoundedCornersTransformation(getContext(), 15, 0, RoundedCornersTransformation.CornerType.ALL)).into(imgOwnerPhoto);
                                            VehicleOwnerID = compressImage(path);
                                            wsCallUploadDocuments("owner_id_image", path);
                                            break;
                                    }



                                }

                            } else {
                                SnackBarAlert.createSnackBarErrorMessage(getView(), getString(R.string.imge_format), getContext());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                        }
                    }


                }
            }
        }
    }


    /**
     * Returns true only when the camera permission is already held. Otherwise it returns false
     * after one of two actions. If Android says a rationale should be shown after an earlier
     * denial, it shows a settings snackbar. If not, it starts a request with code CAMERA, whose
     * answer arrives in onRequestPermissionsResult.
     */
    public boolean checkPermissionCamera() {

        if (ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                SnackBarSetting.createSnackBarSetting(getView(), getContext().getResources().getString(R.string.Error_message_permission), getContext());


            } else {
                requestPermissions(
                        new String[]{Manifest.permission.CAMERA},
                        CAMERA);

            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Same contract as checkPermissionCamera, but for WRITE_EXTERNAL_STORAGE with request code
     * EXTERNAL_READ, and a grant opens the gallery.
     */
    public boolean checkPermissionGallery() {

        if (ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                SnackBarSetting.createSnackBarSetting(getView(), getContext().getResources().getString(R.string.Error_message_permission), getContext());

            } else {
                requestPermissions(
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        EXTERNAL_READ);

            }
            return false;
        } else {
            return true;
        }
    }


    /**
     * This method is used to open camera.
     **/
    public void openCamera() {
        // The result comes back to onActivityResult under EXTERNAL_READ. Permission requests and
        // activity results are separate channels, so reusing the constants across them does not
        // mix the two up.
        Intent intent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, EXTERNAL_READ);
    }

    /**
     * This method is used to open gallary
     **/
    public void openGallery() {
        // Picks from the external media images through a chooser, and the result comes back under
        // CAMERA.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        startActivityForResult(
                Intent.createChooser(intent, getContext().getResources().getString(R.string.select_picture)),
                CAMERA);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission answers are told apart by the request codes set in the check methods: a
        // storage grant under EXTERNAL_READ opens the gallery, and a camera grant under CAMERA
        // opens the camera. An empty grantResults, which Android delivers when the request is
        // interrupted, counts as a denial.
        switch (requestCode) {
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


    @Override
    public void drawerLock() {

    }


    @Override
    public void onResume() {
        closekeyboard(getActivity());

        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        closekeyboard(getActivity());
    }

    /**
     * Hides the soft keyboard.
     */
    public void closekeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        View v = activity.getCurrentFocus();
        // When nothing has focus, a new View is used so that v is never null at the hide call.
        if (v == null)
            v = new View(activity);
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Returns true only when all six slot fields are non-null. On false, it stores the reason in
     * the static Constant.ERROR_MESSAGE for the caller to show. The message is a general one when
     * all six are missing; otherwise it names the first missing slot in the order registration,
     * front, back, licence, driver ID, owner ID. For example, with only registration and front
     * set, the back-photo message is chosen. It also hides the keyboard.
     */
    public boolean validation() {
        authenticationNavigator.closeKeyboard(getActivity());
        if (VehicleRegistrationPhoto == null && VehicleFrontPhoto == null && VehilceBackPhoto == null && DrivingLicences == null && VehicleDriverId == null && VehicleOwnerID == null) {
            Constant.ERROR_MESSAGE = getString(R.string.upload_document_validation);
            return false;
        } else if (VehicleRegistrationPhoto == null) {
            Constant.ERROR_MESSAGE = getString(R.string.registration_validation);
            return false;

        } else if (VehicleFrontPhoto == null) {
            Constant.ERROR_MESSAGE = getString(R.string.front_photo_validation);
            return false;

        } else if (VehilceBackPhoto == null) {
            Constant.ERROR_MESSAGE = getString(R.string.back_photo_validation);
            return false;

        } else if (DrivingLicences == null) {
            Constant.ERROR_MESSAGE = getString(R.string.driver_licence_validation);
            return false;

        } else if (VehicleDriverId == null) {
            Constant.ERROR_MESSAGE = getString(R.string.driver_id_validation);
            return false;

        } else if (VehicleOwnerID == null) {
            Constant.ERROR_MESSAGE = getString(R.string.owner_photo_validation);
            return false;

        } else return true;
    }

    /**
     * fileName is the server name of the document and shadows the field of the same name. It is
     * one of registration_image, vehicle_front_image, vehicle_back_image, licence_image,
     * driver_id_image or owner_id_image. It picks the progress bar to show now and the one to hide
     * when the call returns. A name outside these six shows and hides nothing but is still
     * uploaded.
     */
    public void wsCallUploadDocuments(final String fileName, final String filePath) {


        if (fileName.equalsIgnoreCase("registration_image")) {
            progressBarRegistration.setVisibility(View.VISIBLE);
        } else if (fileName.equalsIgnoreCase("vehicle_front_image")) {
            progressBarVehiclFront.setVisibility(View.VISIBLE);
        } else if (fileName.equalsIgnoreCase("vehicle_back_image")) {
            progressBarVehiclBack.setVisibility(View.VISIBLE);
        } else if (fileName.equalsIgnoreCase("licence_image")) {
            progressBarDriverLicence.setVisibility(View.VISIBLE);
        } else if (fileName.equalsIgnoreCase("driver_id_image")) {
            progressBarDriverIQMA.setVisibility(View.VISIBLE);
        } else if (fileName.equalsIgnoreCase("owner_id_image")) {
            progressBarOwnerID.setVisibility(View.VISIBLE);
        }

        // The request carries driver_id and doc_type from setSignUpData, plus the file at filePath
        // under fileName. The callback may run off the main thread, so all view changes are posted
        // with runOnUiThread and are skipped when the fragment has no activity.
        CommonImplementation.getInstance().doUploadDocuments(setSignUpData(fileName), null, filePath, fileName, new OnTaskComplete() {
            @Override
            public void onSuccess(final Response response, boolean bFlag) {
                // onSuccess means a response arrived, not that the server accepted it. For any
                // status code, the progress bar is hidden, the label turns white and the slot
                // field keeps its value.
                try {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (fileName.equalsIgnoreCase("registration_image")) {
                                    progressBarRegistration.setVisibility(View.GONE);
                                    tvRegistration.setTextColor(getResources().getColor(R.color.white));
                                } else if (fileName.equalsIgnoreCase("vehicle_front_image")) {
                                    progressBarVehiclFront.setVisibility(View.GONE);
                                    tvVehicleFront.setTextColor(getResources().getColor(R.color.white));
                                } else if (fileName.equalsIgnoreCase("vehicle_back_image")) {
                                    progressBarVehiclBack.setVisibility(View.GONE);
                                    tvVehicleBack.setTextColor(getResources().getColor(R.color.white));
                                } else if (fileName.equalsIgnoreCase("licence_image")) {
                                    progressBarDriverLicence.setVisibility(View.GONE);
                                    tvDriverLicense.setTextColor(getResources().getColor(R.color.white));
                                } else if (fileName.equalsIgnoreCase("driver_id_image")) {
                                    progressBarDriverIQMA.setVisibility(View.GONE);
                                    tvDriverId.setTextColor(getResources().getColor(R.color.white));
                                } else if (fileName.equalsIgnoreCase("owner_id_image")) {
                                    progressBarOwnerID.setVisibility(View.GONE);
                                    tvOwnerPhoto.setTextColor(getResources().getColor(R.color.white));
                                }
                            }
                        });
                    }

                    DebugLog.e("status code=====" + response.code());
                    // The body can be read only once, so it is read into a string before the
                    // status branches. A 201 is only logged. A 400 or 404 is parsed as
                    // GenericResponse and its message is shown in a snackbar. Other codes are
                    // ignored.
                    String receivedResponse = response.body().string();
                    if (response.code() == 201) {
                        DebugLog.e("data is======>" + receivedResponse);

                    } else if (response.code() == 400) {
                        GenericResponse genericResponse = ParsingHelper.getInstance().genericResponseParsing(receivedResponse);
                        SnackBarAlert.createSnackBarErrorMessage(getView(), genericResponse.getMessage(), getContext());
                    } else if (response.code() == 404) {
                        GenericResponse genericResponse = ParsingHelper.getInstance().genericResponseParsing(receivedResponse);
                        SnackBarAlert.createSnackBarErrorMessage(getView(), genericResponse.getMessage(), getContext());

                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure() {
                // The document never reached the server, so it counts as missing again.
                if (getActivity() != null) {
                    // Only the progress bar and field are reset here. The label keeps whatever
                    // color it had, for example white if the slot was restored from the profile.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (fileName.equalsIgnoreCase("registration_image")) {
                                progressBarRegistration.setVisibility(View.GONE);
                                VehicleRegistrationPhoto = null;
                            } else if (fileName.equalsIgnoreCase("vehicle_front_image")) {
                                progressBarVehiclFront.setVisibility(View.GONE);
                                VehicleFrontPhoto = null;
                            } else if (fileName.equalsIgnoreCase("vehicle_back_image")) {
                                progressBarVehiclBack.setVisibility(View.GONE);
                                VehilceBackPhoto = null;
                            } else if (fileName.equalsIgnoreCase("licence_image")) {
                                progressBarDriverLicence.setVisibility(View.GONE);
                                DrivingLicences = null;
                            } else if (fileName.equalsIgnoreCase("driver_id_image")) {
                                progressBarDriverIQMA.setVisibility(View.GONE);
                                VehicleDriverId = null;
                            } else if (fileName.equalsIgnoreCase("owner_id_image")) {
                                progressBarOwnerID.setVisibility(View.GONE);
                                VehicleOwnerID = null;
                            }
                        }
                    });
                }

            }
        });

    }


    /**
     * Builds the request parameters for a document upload.
     */
    public HashMap<String, String> setSignUpData(String doc_type) {
        // For doc_type licence_image and a stored id 42, the map is {driver_id=42,
        // doc_type=licence_image}. user must already be set by onActivityCreated.
        HashMap<String, String> signUpData = new HashMap<>();
        signUpData.put("driver_id", user.getId());
        signUpData.put("doc_type", doc_type);
        return signUpData;
    }
}
