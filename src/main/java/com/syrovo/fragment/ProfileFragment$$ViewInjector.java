/*
 * Binds the profile screen's views into ProfileFragment and detaches them again. inject finds each
 * view by its id under source, casts it to the type of the field and stores it on the target. Four
 * of these views (the round photo, the menu icon, the edit button and the share icon) also get a
 * listener that forwards clicks to target.onClick. reset undoes the field part of inject and must
 * run only after it.
 */
package com.syrovo.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrovo.R;
import com.syrovo.customfontclass.CustomButton;
import com.syrovo.customfontclass.CustomEditText;
import com.syrovo.customfontclass.CustomTextView;

public class ProfileFragment$$ViewInjector<T extends com.syrovo.fragment.ProfileFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws when the id is absent from source, and the quoted text names the
    // field in that error, so a layout that lacks one of these ids fails here rather than later
    // with a null field.
    target.imgDetailViewBackand = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.imgDetailViewBackand, "field 'imgDetailViewBackand'"), R.id.imgDetailViewBackand, "field 'imgDetailViewBackand'");
    // Reused for each clickable view, because both the field assignment and setOnClickListener
    // need the same found view.
    View view;
    view = (View) finder.findRequiredView(source, R.id.imgDetailView, "field 'imgDetailView' and method 'onClick'");
    target.imgDetailView = (ImageView) finder.castView(view, R.id.imgDetailView, "field 'imgDetailView'");
    // ButterKnife's debouncing listener drops a further click that arrives before the previous one
    // has finished dispatching, so a double tap opens the picker dialog only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // All four listeners call the same target.onClick, which tells the views apart by their
          // ids.
          target.onClick(p0);
        }
      });
    target.textViewDriverName = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.textViewDriverName, "field 'textViewDriverName'"), R.id.textViewDriverName, "field 'textViewDriverName'");
    view = (View) finder.findRequiredView(source, R.id.imageViewMenu, "field 'imageViewMenu' and method 'onClick'");
    target.imageViewMenu = (ImageView) finder.castView(view, R.id.imageViewMenu, "field 'imageViewMenu'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.textViewPhone = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.textViewPhone, "field 'textViewPhone'"), R.id.textViewPhone, "field 'textViewPhone'");
    // castView fails if the view in the layout is not of the field's type, so et_email must stay
    // an edit text while its neighbours are text views.
    target.etEmail = (CustomEditText) finder.castView((View) finder.findRequiredView(source, R.id.et_email, "field 'etEmail'"), R.id.et_email, "field 'etEmail'");
    target.etCountrycode = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.et_countrycode, "field 'etCountrycode'"), R.id.et_countrycode, "field 'etCountrycode'");
    target.etPhonenumber = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.et_phonenumber, "field 'etPhonenumber'"), R.id.et_phonenumber, "field 'etPhonenumber'");
    target.etLocation = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.et_location, "field 'etLocation'"), R.id.et_location, "field 'etLocation'");
    view = (View) finder.findRequiredView(source, R.id.btn_editProfile, "field 'btnEditProfile' and method 'onClick'");
    target.btnEditProfile = (CustomButton) finder.castView(view, R.id.btn_editProfile, "field 'btnEditProfile'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.textReferalCode = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_refferalcode, "field 'textReferalCode'"), R.id.tv_refferalcode, "field 'textReferalCode'");
    view = (View) finder.findRequiredView(source, R.id.imageviewShare, "field 'imageviewShare' and method 'onClick'");
    target.imageviewShare = (ImageView) finder.castView(view, R.id.imageviewShare, "field 'imageviewShare'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Sets to null every field that inject assigned; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void reset(T target) {
    target.imgDetailViewBackand = null;
    target.imgDetailView = null;
    target.textViewDriverName = null;
    target.imageViewMenu = null;
    target.textViewPhone = null;
    target.etEmail = null;
    target.etCountrycode = null;
    target.etPhonenumber = null;
    target.etLocation = null;
    target.btnEditProfile = null;
    target.textReferalCode = null;
    target.imageviewShare = null;
  }
}
