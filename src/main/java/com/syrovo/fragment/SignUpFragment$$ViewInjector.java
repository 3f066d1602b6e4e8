/*
 * Binds each of the sixteen SignUpFragment view fields to the view with the matching id in the
 * given source, casting it to the field's type. Four of those views (imageViewBack, imgProfilePic,
 * etLocation, btnSignup) also get a click listener that forwards to the fragment's single onClick,
 * which dispatches on the view id. inject must run before the fragment touches any bound field.
 * reset clears the same sixteen fields.
 */
package com.syrovo.fragment;

import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrovo.R;
import com.syrovo.customfontclass.CustomButton;
import com.syrovo.customfontclass.CustomTextView;

public class SignUpFragment$$ViewInjector<T extends SignUpFragment> implements ButterKnife.Injector<T> {
  /**
   * Each lookup uses findRequiredView, so a missing id stops injection; the description string
   * names the field, and the method where one is bound, for that error. The lookups run in a fixed
   * order, so a failure leaves the later fields unassigned.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener has to be attached before the next
    // findRequiredView call overwrites it.
    View view;
    view = (View) finder.findRequiredView(source, R.id.imageViewBack, "field 'imageViewBack' and method 'onClick'");
    target.imageViewBack = (ImageView) finder.castView(view, R.id.imageViewBack, "field 'imageViewBack'");
    // ButterKnife's debouncing listener ignores a second click that arrives while a previous one
    // is still pending, so a quick double tap on this view produces one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The captured final target lets every listener share one handler; the view's id decides
        // what happens.
        target.onClick(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.toolBarTitle, "field 'toolBarTitle'");
    target.toolBarTitle = (CustomTextView) finder.castView(view, R.id.toolBarTitle, "field 'toolBarTitle'");
    view = (View) finder.findRequiredView(source, R.id.img_profile_pic, "field 'imgProfilePic' and method 'onClick'");
    target.imgProfilePic = (ImageView) finder.castView(view, R.id.img_profile_pic, "field 'imgProfilePic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.et_fname, "field 'etFname'");
    target.etFname = (TextInputEditText) finder.castView(view, R.id.et_fname, "field 'etFname'");
    view = (View) finder.findRequiredView(source, R.id.et_lname, "field 'etLname'");
    target.etLname = (TextInputEditText) finder.castView(view, R.id.et_lname, "field 'etLname'");
    view = (View) finder.findRequiredView(source, R.id.et_email, "field 'etEmail'");
    target.etEmail = (TextInputEditText) finder.castView(view, R.id.et_email, "field 'etEmail'");
    view = (View) finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = (TextInputEditText) finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = (View) finder.findRequiredView(source, R.id.et_Confirmpassword, "field 'etConfirmpassword'");
    target.etConfirmpassword = (TextInputEditText) finder.castView(view, R.id.et_Confirmpassword, "field 'etConfirmpassword'");
    // etLocation is bound as a CustomTextView rather than an input field, and tapping it opens the
    // address search instead of editing text.
    view = (View) finder.findRequiredView(source, R.id.et_location, "field 'etLocation' and method 'onClick'");
    target.etLocation = (CustomTextView) finder.castView(view, R.id.et_location, "field 'etLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // This image only gets its field set; no click handler is attached to it.
    view = (View) finder.findRequiredView(source, R.id.location, "field 'location'");
    target.location = (ImageView) finder.castView(view, R.id.location, "field 'location'");
    view = (View) finder.findRequiredView(source, R.id.btn_signup, "field 'btnSignup' and method 'onClick'");
    target.btnSignup = (CustomButton) finder.castView(view, R.id.btn_signup, "field 'btnSignup'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.et_carType, "field 'etCarType'");
    target.etCarType = (TextInputEditText) finder.castView(view, R.id.et_carType, "field 'etCarType'");
    view = (View) finder.findRequiredView(source, R.id.et_carName, "field 'etCarName'");
    target.etCarName = (TextInputEditText) finder.castView(view, R.id.et_carName, "field 'etCarName'");
    view = (View) finder.findRequiredView(source, R.id.et_color, "field 'etColor'");
    target.etColor = (TextInputEditText) finder.castView(view, R.id.et_color, "field 'etColor'");
    view = (View) finder.findRequiredView(source, R.id.et_number, "field 'etNumber'");
    target.etNumber = (TextInputEditText) finder.castView(view, R.id.et_number, "field 'etNumber'");
    view = (View) finder.findRequiredView(source, R.id.et_Refferralcode, "field 'etRefferalCode'");
    target.etRefferalCode = (TextInputEditText) finder.castView(view, R.id.et_Refferralcode, "field 'etRefferalCode'");
  }

  /**
   * Nulls every field that inject set, so the fragment stops pointing at views after its view
   * hierarchy is gone. Listeners set on those views are not removed here.
   */
  @Override public void reset(T target) {
    target.imageViewBack = null;
    target.toolBarTitle = null;
    target.imgProfilePic = null;
    target.etFname = null;
    target.etLname = null;
    target.etEmail = null;
    target.etPassword = null;
    target.etConfirmpassword = null;
    target.etLocation = null;
    target.location = null;
    target.btnSignup = null;
    target.etCarType = null;
    target.etCarName = null;
    target.etColor = null;
    target.etNumber = null;
    target.etRefferalCode = null;
  }
}
