/*
 * Binds the upload-document fragment's views to its fields and routes their clicks.
 * ButterKnife.inject(this, view) in the fragment leads to inject. inject looks up 33 views by
 * resource id, casts each one to its field's type and stores it on the target. Fourteen of them
 * get a debounced listener that forwards to the target's single onClick(View): the six document
 * images, the six cross icons, the back arrow and the submit button. onClick then switches on the
 * view id. reset undoes inject by nulling the same 33 fields.
 */
package com.syrovo.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.syrovo.R;

public class UploadDocumentFragment$$ViewInjector<T extends com.syrovo.fragment.UploadDocumentFragment> implements ButterKnife.Injector<T> {
  /**
   * source is the inflated root view passed to ButterKnife.inject, and finder resolves ids against
   * it. The single local view is reused for each binding. The code first finds a view, then casts
   * it into the field. For a clickable view it then attaches the listener to that same view before
   * the next lookup overwrites it. If any id is missing from the layout, the whole injection
   * fails, so the layout and this field list must change together.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes this description when the id is absent. The
    // text names both the field and the onClick method, so the message shows what depends on the
    // view.
    view = finder.findRequiredView(source, R.id.imageViewBack, "field 'imageViewBack' and method 'onClick'");
    // castView checks the found view against the field's declared type, here ImageView. It fails
    // with the description if the layout declares a different widget.
    target.imageViewBack = finder.castView(view, R.id.imageViewBack, "field 'imageViewBack'");
    // A debouncing listener drops a second click that arrives before the first has been handled,
    // so a fast double tap on an image opens one picker dialog, not two. Every such listener in
    // this method calls the same target.onClick and passes the clicked view, so the fragment can
    // tell the sources apart by id.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // Views bound without a listener, like this title text, are stored only so the fragment can
    // later change their text, color or visibility.
    view = finder.findRequiredView(source, R.id.toolBarTitle, "field 'toolBarTitle'");
    target.toolBarTitle = finder.castView(view, R.id.toolBarTitle, "field 'toolBarTitle'");
    view = finder.findRequiredView(source, R.id.imgRegistration, "field 'imgRegistration' and method 'onClick'");
    target.imgRegistration = finder.castView(view, R.id.imgRegistration, "field 'imgRegistration'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvRegistration, "field 'tvRegistration'");
    target.tvRegistration = finder.castView(view, R.id.tvRegistration, "field 'tvRegistration'");
    // Containers are bound as RelativeLayout fields. If a layout change swaps the container for
    // another widget type, castView fails here.
    view = finder.findRequiredView(source, R.id.rldriverLicence, "field 'rldriverLicence'");
    target.rldriverLicence = finder.castView(view, R.id.rldriverLicence, "field 'rldriverLicence'");
    view = finder.findRequiredView(source, R.id.imgVechileFront, "field 'imgVechileFront' and method 'onClick'");
    target.imgVechileFront = finder.castView(view, R.id.imgVechileFront, "field 'imgVechileFront'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvVehicleFront, "field 'tvVehicleFront'");
    target.tvVehicleFront = finder.castView(view, R.id.tvVehicleFront, "field 'tvVehicleFront'");
    view = finder.findRequiredView(source, R.id.rlIqmaID, "field 'rlIqmaID'");
    target.rlIqmaID = finder.castView(view, R.id.rlIqmaID, "field 'rlIqmaID'");
    view = finder.findRequiredView(source, R.id.imgBackCar, "field 'imgBackCar' and method 'onClick'");
    target.imgBackCar = finder.castView(view, R.id.imgBackCar, "field 'imgBackCar'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvVehicleBack, "field 'tvVehicleBack'");
    target.tvVehicleBack = finder.castView(view, R.id.tvVehicleBack, "field 'tvVehicleBack'");
    view = finder.findRequiredView(source, R.id.rlbackground, "field 'rlbackground'");
    target.rlbackground = finder.castView(view, R.id.rlbackground, "field 'rlbackground'");
    view = finder.findRequiredView(source, R.id.imgDrivingLicense, "field 'imgDrivingLicense' and method 'onClick'");
    target.imgDrivingLicense = finder.castView(view, R.id.imgDrivingLicense, "field 'imgDrivingLicense'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvDriverLicense, "field 'tvDriverLicense'");
    target.tvDriverLicense = finder.castView(view, R.id.tvDriverLicense, "field 'tvDriverLicense'");
    view = finder.findRequiredView(source, R.id.rlToxicology, "field 'rlToxicology'");
    target.rlToxicology = finder.castView(view, R.id.rlToxicology, "field 'rlToxicology'");
    view = finder.findRequiredView(source, R.id.imgDriverId, "field 'imgDriverId' and method 'onClick'");
    target.imgDriverId = finder.castView(view, R.id.imgDriverId, "field 'imgDriverId'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvDriverId, "field 'tvDriverId'");
    target.tvDriverId = finder.castView(view, R.id.tvDriverId, "field 'tvDriverId'");
    view = finder.findRequiredView(source, R.id.rlvehiclRegistration, "field 'rlvehiclRegistration'");
    target.rlvehiclRegistration = finder.castView(view, R.id.rlvehiclRegistration, "field 'rlvehiclRegistration'");
    view = finder.findRequiredView(source, R.id.imgOwnerPhoto, "field 'imgOwnerPhoto' and method 'onClick'");
    target.imgOwnerPhoto = finder.castView(view, R.id.imgOwnerPhoto, "field 'imgOwnerPhoto'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvOwnerPhoto, "field 'tvOwnerPhoto'");
    target.tvOwnerPhoto = finder.castView(view, R.id.tvOwnerPhoto, "field 'tvOwnerPhoto'");
    view = finder.findRequiredView(source, R.id.rlVehiclInsurance, "field 'rlVehiclInsurance'");
    target.rlVehiclInsurance = finder.castView(view, R.id.rlVehiclInsurance, "field 'rlVehiclInsurance'");
    // Submit goes through the same onClick as the images. There the fragment checks that all six
    // documents are present before moving on.
    view = finder.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = finder.castView(view, R.id.btnSubmit, "field 'btnSubmit'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The six progress bars are bound without listeners. The fragment shows one while its document
    // uploads and hides it when the upload call returns.
    view = finder.findRequiredView(source, R.id.progressBarRegistration, "field 'progressBarRegistration'");
    target.progressBarRegistration = finder.castView(view, R.id.progressBarRegistration, "field 'progressBarRegistration'");
    view = finder.findRequiredView(source, R.id.progressBarVehiclFront, "field 'progressBarVehiclFront'");
    target.progressBarVehiclFront = finder.castView(view, R.id.progressBarVehiclFront, "field 'progressBarVehiclFront'");
    view = finder.findRequiredView(source, R.id.progressBarVehiclBack, "field 'progressBarVehiclBack'");
    target.progressBarVehiclBack = finder.castView(view, R.id.progressBarVehiclBack, "field 'progressBarVehiclBack'");
    view = finder.findRequiredView(source, R.id.progressBarDriverLicence, "field 'progressBarDriverLicence'");
    target.progressBarDriverLicence = finder.castView(view, R.id.progressBarDriverLicence, "field 'progressBarDriverLicence'");
    view = finder.findRequiredView(source, R.id.progressBarDriverIQMA, "field 'progressBarDriverIQMA'");
    target.progressBarDriverIQMA = finder.castView(view, R.id.progressBarDriverIQMA, "field 'progressBarDriverIQMA'");
    view = finder.findRequiredView(source, R.id.progressBarOwnerID, "field 'progressBarOwnerID'");
    target.progressBarOwnerID = finder.castView(view, R.id.progressBarOwnerID, "field 'progressBarOwnerID'");
    // Each cross icon clears one document slot. Its click reaches onClick, which puts the
    // placeholder back into the matching image and nulls the stored value.
    view = finder.findRequiredView(source, R.id.imgCrossRegistration, "field 'imgCrossRegistration' and method 'onClick'");
    target.imgCrossRegistration = finder.castView(view, R.id.imgCrossRegistration, "field 'imgCrossRegistration'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.imgCrossVehicleFront, "field 'imgCrossVehicleFront' and method 'onClick'");
    target.imgCrossVehicleFront = finder.castView(view, R.id.imgCrossVehicleFront, "field 'imgCrossVehicleFront'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.imgCrossVehicleBack, "field 'imgCrossVehicleBack' and method 'onClick'");
    target.imgCrossVehicleBack = finder.castView(view, R.id.imgCrossVehicleBack, "field 'imgCrossVehicleBack'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.imgCrossDriverLicence, "field 'imgCrossDriverLicence' and method 'onClick'");
    target.imgCrossDriverLicence = finder.castView(view, R.id.imgCrossDriverLicence, "field 'imgCrossDriverLicence'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.imgCrossDriverIQMA, "field 'imgCrossDriverIQMA' and method 'onClick'");
    target.imgCrossDriverIQMA = finder.castView(view, R.id.imgCrossDriverIQMA, "field 'imgCrossDriverIQMA'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.imgCrossOwnerID, "field 'imgCrossOwnerID' and method 'onClick'");
    target.imgCrossOwnerID = finder.castView(view, R.id.imgCrossOwnerID, "field 'imgCrossOwnerID'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Called from ButterKnife.reset in the fragment's onDestroyView. It nulls all 33 fields bound
   * above, so the fragment holds no views once its view hierarchy is gone. The listeners set in
   * inject are not removed here. Any code that reads these fields before the next inject sees
   * null.
   */
  @Override public void reset(T target) {
    target.imageViewBack = null;
    target.toolBarTitle = null;
    target.imgRegistration = null;
    target.tvRegistration = null;
    target.rldriverLicence = null;
    target.imgVechileFront = null;
    target.tvVehicleFront = null;
    target.rlIqmaID = null;
    target.imgBackCar = null;
    target.tvVehicleBack = null;
    target.rlbackground = null;
    target.imgDrivingLicense = null;
    target.tvDriverLicense = null;
    target.rlToxicology = null;
    target.imgDriverId = null;
    target.tvDriverId = null;
    target.rlvehiclRegistration = null;
    target.imgOwnerPhoto = null;
    target.tvOwnerPhoto = null;
    target.rlVehiclInsurance = null;
    target.btnSubmit = null;
    target.progressBarRegistration = null;
    target.progressBarVehiclFront = null;
    target.progressBarVehiclBack = null;
    target.progressBarDriverLicence = null;
    target.progressBarDriverIQMA = null;
    target.progressBarOwnerID = null;
    target.imgCrossRegistration = null;
    target.imgCrossVehicleFront = null;
    target.imgCrossVehicleBack = null;
    target.imgCrossDriverLicence = null;
    target.imgCrossDriverIQMA = null;
    target.imgCrossOwnerID = null;
  }
}
