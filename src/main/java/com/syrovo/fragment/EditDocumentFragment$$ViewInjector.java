/*
 * Binds every view field of EditDocumentFragment to its view in the inflated layout, wires the
 * click handlers, and clears those fields again on reset. inject looks up each id with
 * findRequiredView, casts the view to the field's type with castView and stores it on the target.
 * For the back arrow, the submit button and the six edit icons it also sets a click listener that
 * forwards to target.onClick. The fragment calls ButterKnife.inject in onCreateView and
 * ButterKnife.reset in onDestroyView, so the fields are set only between those two calls.
 */
package com.syrovo.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.syrovo.R;
import com.syrovo.customfontclass.CustomButton;
import com.syrovo.customfontclass.CustomTextView;

/**
 * The class is typed on T so it also serves subclasses of EditDocumentFragment. It holds no state
 * of its own, and everything it finds is written onto the target.
 */
public class EditDocumentFragment$$ViewInjector<T extends EditDocumentFragment> implements ButterKnife.Injector<T> {
  /**
   * source is the root view the fragment passes in, and finder resolves ids against it. If any
   * required id is missing, the lookup throws and stops the whole injection, and the fields
   * assigned before that point keep their values.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so a missing id produces an error that
    // says which binding failed. The found view is kept in view so the listener below is attached
    // to the same object.
    view = finder.findRequiredView(source, R.id.imageViewBack, "field 'imageViewBack' and method 'onClick'");
    // castView turns a wrong widget type into an error that names the field, instead of a bare
    // ClassCastException.
    target.imageViewBack = (ImageView) finder.castView(view, R.id.imageViewBack, "field 'imageViewBack'");
    // The debouncing listener ignores clicks that arrive in quick succession, so a double tap on
    // the back arrow does not run onBackPressed twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // Every listener in this method forwards to the single onClick, which tells the views
          // apart by id. A new clickable view therefore also needs its id added to that switch and
          // to the @OnClick list.
          target.onClick(p0);
        }
      });
    // Views without a click handler are found and cast in one expression. The temporary view
    // variable is only needed where a listener is attached afterwards.
    target.toolBarTitle = (CustomTextView) finder.castView(finder.findRequiredView(source, R.id.toolBarTitle, "field 'toolBarTitle'"), R.id.toolBarTitle, "field 'toolBarTitle'");
    view = finder.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = (CustomButton) finder.castView(view, R.id.btnSubmit, "field 'btnSubmit'");
    // Submit goes through the same debounced route, which keeps a fast double tap from running the
    // submit branch twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.imgVehicleRegistrationphoto = (ImageView) finder.castView(finder.findRequiredView(source, R.id.imgVehicleRegistrationphoto, "field 'imgVehicleRegistrationphoto'"), R.id.imgVehicleRegistrationphoto, "field 'imgVehicleRegistrationphoto'");
    view = finder.findRequiredView(source, R.id.imgRegistrationEdit, "field 'imgRegistrationEdit' and method 'onClick'");
    target.imgRegistrationEdit = (ImageView) finder.castView(view, R.id.imgRegistrationEdit, "field 'imgRegistrationEdit'");
    // Each of the six edit icons gets its own listener. onClick maps the icon id to a slot from
    // "1" to "6" before opening the image picker.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.tvRegistration = (CustomTextView) finder.castView(finder.findRequiredView(source, R.id.tvRegistration, "field 'tvRegistration'"), R.id.tvRegistration, "field 'tvRegistration'");
    target.rldriverLicence = (RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.rldriverLicence, "field 'rldriverLicence'"), R.id.rldriverLicence, "field 'rldriverLicence'");
    target.imgVehicleFrontPhoto = (ImageView) finder.castView(finder.findRequiredView(source, R.id.imgVehicleFrontPhoto, "field 'imgVehicleFrontPhoto'"), R.id.imgVehicleFrontPhoto, "field 'imgVehicleFrontPhoto'");
    view = finder.findRequiredView(source, R.id.imgVechileFrontEdit, "field 'imgVechileFrontEdit' and method 'onClick'");
    target.imgVechileFrontEdit = (ImageView) finder.castView(view, R.id.imgVechileFrontEdit, "field 'imgVechileFrontEdit'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.tvVehicleFront = (CustomTextView) finder.castView(finder.findRequiredView(source, R.id.tvVehicleFront, "field 'tvVehicleFront'"), R.id.tvVehicleFront, "field 'tvVehicleFront'");
    target.rlIqmaID = (RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.rlIqmaID, "field 'rlIqmaID'"), R.id.rlIqmaID, "field 'rlIqmaID'");
    target.imgVehiclePhotoBack = (ImageView) finder.castView(finder.findRequiredView(source, R.id.imgVehiclePhotoBack, "field 'imgVehiclePhotoBack'"), R.id.imgVehiclePhotoBack, "field 'imgVehiclePhotoBack'");
    view = finder.findRequiredView(source, R.id.imgBackCarEdit, "field 'imgBackCarEdit' and method 'onClick'");
    target.imgBackCarEdit = (ImageView) finder.castView(view, R.id.imgBackCarEdit, "field 'imgBackCarEdit'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.tvVehicleBack = (CustomTextView) finder.castView(finder.findRequiredView(source, R.id.tvVehicleBack, "field 'tvVehicleBack'"), R.id.tvVehicleBack, "field 'tvVehicleBack'");
    target.rlbackground = (RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.rlbackground, "field 'rlbackground'"), R.id.rlbackground, "field 'rlbackground'");
    target.imgVehicleDriverLicencePhoto = (ImageView) finder.castView(finder.findRequiredView(source, R.id.imgVehicleDriverLicencePhoto, "field 'imgVehicleDriverLicencePhoto'"), R.id.imgVehicleDriverLicencePhoto, "field 'imgVehicleDriverLicencePhoto'");
    view = finder.findRequiredView(source, R.id.imgDrivingLicenseEdit, "field 'imgDrivingLicenseEdit' and method 'onClick'");
    target.imgDrivingLicenseEdit = (ImageView) finder.castView(view, R.id.imgDrivingLicenseEdit, "field 'imgDrivingLicenseEdit'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.tvDriverLicense = (CustomTextView) finder.castView(finder.findRequiredView(source, R.id.tvDriverLicense, "field 'tvDriverLicense'"), R.id.tvDriverLicense, "field 'tvDriverLicense'");
    target.rlToxicology = (RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.rlToxicology, "field 'rlToxicology'"), R.id.rlToxicology, "field 'rlToxicology'");
    target.imgVehicleIqamaid = (ImageView) finder.castView(finder.findRequiredView(source, R.id.imgVehicleIqamaid, "field 'imgVehicleIqamaid'"), R.id.imgVehicleIqamaid, "field 'imgVehicleIqamaid'");
    view = finder.findRequiredView(source, R.id.imgDriverIQmaEdit, "field 'imgDriverIQmaEdit' and method 'onClick'");
    target.imgDriverIQmaEdit = (ImageView) finder.castView(view, R.id.imgDriverIQmaEdit, "field 'imgDriverIQmaEdit'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.tvDriverId = (CustomTextView) finder.castView(finder.findRequiredView(source, R.id.tvDriverId, "field 'tvDriverId'"), R.id.tvDriverId, "field 'tvDriverId'");
    target.rlvehiclRegistration = (RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.rlvehiclRegistration, "field 'rlvehiclRegistration'"), R.id.rlvehiclRegistration, "field 'rlvehiclRegistration'");
    target.imgVehicleOwnerIdPhoto = (ImageView) finder.castView(finder.findRequiredView(source, R.id.imgVehicleOwnerIdPhoto, "field 'imgVehicleOwnerIdPhoto'"), R.id.imgVehicleOwnerIdPhoto, "field 'imgVehicleOwnerIdPhoto'");
    view = finder.findRequiredView(source, R.id.imgOwnerPhotoEdit, "field 'imgOwnerPhotoEdit' and method 'onClick'");
    target.imgOwnerPhotoEdit = (ImageView) finder.castView(view, R.id.imgOwnerPhotoEdit, "field 'imgOwnerPhotoEdit'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.tvOwnerPhoto = (CustomTextView) finder.castView(finder.findRequiredView(source, R.id.tvOwnerPhoto, "field 'tvOwnerPhoto'"), R.id.tvOwnerPhoto, "field 'tvOwnerPhoto'");
    target.rlVehiclInsurance = (RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.rlVehiclInsurance, "field 'rlVehiclInsurance'"), R.id.rlVehiclInsurance, "field 'rlVehiclInsurance'");
    // There is one progress bar per document slot. wsCallUploadDocuments shows and hides them by
    // doc type, and none of them has a listener.
    target.progressBarRegistration = (ProgressBar) finder.castView(finder.findRequiredView(source, R.id.progressBarRegistration, "field 'progressBarRegistration'"), R.id.progressBarRegistration, "field 'progressBarRegistration'");
    target.progressBarVehiclFront = (ProgressBar) finder.castView(finder.findRequiredView(source, R.id.progressBarVehiclFront, "field 'progressBarVehiclFront'"), R.id.progressBarVehiclFront, "field 'progressBarVehiclFront'");
    target.progressBarVehiclBack = (ProgressBar) finder.castView(finder.findRequiredView(source, R.id.progressBarVehiclBack, "field 'progressBarVehiclBack'"), R.id.progressBarVehiclBack, "field 'progressBarVehiclBack'");
    target.progressBarDriverLicence = (ProgressBar) finder.castView(finder.findRequiredView(source, R.id.progressBarDriverLicence, "field 'progressBarDriverLicence'"), R.id.progressBarDriverLicence, "field 'progressBarDriverLicence'");
    target.progressBarDriverIQMA = (ProgressBar) finder.castView(finder.findRequiredView(source, R.id.progressBarDriverIQMA, "field 'progressBarDriverIQMA'"), R.id.progressBarDriverIQMA, "field 'progressBarDriverIQMA'");
    target.progressBarOwnerID = (ProgressBar) finder.castView(finder.findRequiredView(source, R.id.progressBarOwnerID, "field 'progressBarOwnerID'"), R.id.progressBarOwnerID, "field 'progressBarOwnerID'");
  }

  /**
   * Nulls the same 33 fields that inject sets, so the fragment no longer holds references into the
   * destroyed view hierarchy. Any code that reads these fields after onDestroyView gets null.
   */
  @Override public void reset(T target) {
    target.imageViewBack = null;
    target.toolBarTitle = null;
    target.btnSubmit = null;
    target.imgVehicleRegistrationphoto = null;
    target.imgRegistrationEdit = null;
    target.tvRegistration = null;
    target.rldriverLicence = null;
    target.imgVehicleFrontPhoto = null;
    target.imgVechileFrontEdit = null;
    target.tvVehicleFront = null;
    target.rlIqmaID = null;
    target.imgVehiclePhotoBack = null;
    target.imgBackCarEdit = null;
    target.tvVehicleBack = null;
    target.rlbackground = null;
    target.imgVehicleDriverLicencePhoto = null;
    target.imgDrivingLicenseEdit = null;
    target.tvDriverLicense = null;
    target.rlToxicology = null;
    target.imgVehicleIqamaid = null;
    target.imgDriverIQmaEdit = null;
    target.tvDriverId = null;
    target.rlvehiclRegistration = null;
    target.imgVehicleOwnerIdPhoto = null;
    target.imgOwnerPhotoEdit = null;
    target.tvOwnerPhoto = null;
    target.rlVehiclInsurance = null;
    target.progressBarRegistration = null;
    target.progressBarVehiclFront = null;
    target.progressBarVehiclBack = null;
    target.progressBarDriverLicence = null;
    target.progressBarDriverIQMA = null;
    target.progressBarOwnerID = null;
  }
}
