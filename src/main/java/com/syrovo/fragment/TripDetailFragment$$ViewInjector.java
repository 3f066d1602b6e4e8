/*
 * Binds the trip detail layout's views to a TripDetailFragment's fields and later clears them.
 * inject finds each required view by id in source, casts it to the field's declared type and
 * stores it on the target. The back image also gets a click listener that calls the target's
 * onClick. reset nulls the same fields. The fragment calls these in pairs: ButterKnife.inject in
 * onCreateView and ButterKnife.reset in onDestroyView.
 */
package com.syrovo.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrovo.R;
import com.syrovo.customfontclass.CustomTextView;

/**
 * The type bound lets one injector serve TripDetailFragment and its subclasses. The fields are
 * assigned from outside the class, so they cannot be private.
 */
public class TripDetailFragment$$ViewInjector<T extends TripDetailFragment> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails when an id is absent from source. The description string names the
   * field, and the method where one is bound, so that error points to the right member.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back image is looked up once and used for both the field assignment and the listener.
    view = finder.findRequiredView(source, R.id.imageViewBack, "field 'imageViewBack' and method 'onClick'");
    target.imageViewBack = finder.castView(view, R.id.imageViewBack, "field 'imageViewBack'");
    // DebouncingOnClickListener drops taps that follow another tap too closely, so a quick double
    // tap runs onClick once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        // The clicked view p0 is not passed on because the target's onClick takes no parameters.
        target.onClick();
      }
    });
    // The remaining views are bound the same way without listeners. castView fails with the
    // field's description if the layout's view type does not match the field.
    view = finder.findRequiredView(source, R.id.toolBarTitle, "field 'toolBarTitle'");
    target.toolBarTitle = finder.castView(view, R.id.toolBarTitle, "field 'toolBarTitle'");
    view = finder.findRequiredView(source, R.id.imgDriverIcon, "field 'imgDriverIcon'");
    target.imgDriverIcon = finder.castView(view, R.id.imgDriverIcon, "field 'imgDriverIcon'");
    view = finder.findRequiredView(source, R.id.txtName, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txtName, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.tvOrderNo, "field 'tvOrderNo'");
    target.tvOrderNo = finder.castView(view, R.id.tvOrderNo, "field 'tvOrderNo'");
    // The rating bar is cast to RatingBar rather than CustomTextView, because the cast follows
    // each field's declared type.
    view = finder.findRequiredView(source, R.id.RbDriverRating, "field 'RbDriverRating'");
    target.RbDriverRating = finder.castView(view, R.id.RbDriverRating, "field 'RbDriverRating'");
    view = finder.findRequiredView(source, R.id.tvDateAndTime, "field 'tvDateAndTime'");
    target.tvDateAndTime = finder.castView(view, R.id.tvDateAndTime, "field 'tvDateAndTime'");
    view = finder.findRequiredView(source, R.id.tvStatus, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tvStatus, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.txtPickupAddress, "field 'txtPickupAddress'");
    target.txtPickupAddress = finder.castView(view, R.id.txtPickupAddress, "field 'txtPickupAddress'");
    view = finder.findRequiredView(source, R.id.txtDropoffAddress, "field 'txtDropoffAddress'");
    target.txtDropoffAddress = finder.castView(view, R.id.txtDropoffAddress, "field 'txtDropoffAddress'");
    view = finder.findRequiredView(source, R.id.tvDistanceTime, "field 'tvDistanceTime'");
    target.tvDistanceTime = finder.castView(view, R.id.tvDistanceTime, "field 'tvDistanceTime'");
    view = finder.findRequiredView(source, R.id.tvDistanceKm, "field 'tvDistanceKm'");
    target.tvDistanceKm = finder.castView(view, R.id.tvDistanceKm, "field 'tvDistanceKm'");
    view = finder.findRequiredView(source, R.id.tvDriverName, "field 'tvDriverName'");
    target.tvDriverName = finder.castView(view, R.id.tvDriverName, "field 'tvDriverName'");
    view = finder.findRequiredView(source, R.id.tvTip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tvTip, "field 'tvTip'");
    view = finder.findRequiredView(source, R.id.tvTotalAmount, "field 'tvTotalAmount'");
    target.tvTotalAmount = finder.castView(view, R.id.tvTotalAmount, "field 'tvTotalAmount'");
    view = finder.findRequiredView(source, R.id.tvWaitingTime, "field 'tvWaitingTime'");
    target.tvWaitingTime = finder.castView(view, R.id.tvWaitingTime, "field 'tvWaitingTime'");
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tv_total'");
    target.tv_total = finder.castView(view, R.id.tv_total, "field 'tv_total'");
  }

  /**
   * reset nulls all 17 fields that inject set, so the fragment stops holding views after its view
   * is destroyed. After this, any use of these fields before the next inject hits null.
   */
  @Override public void reset(T target) {
    target.imageViewBack = null;
    target.toolBarTitle = null;
    target.imgDriverIcon = null;
    target.txtName = null;
    target.tvOrderNo = null;
    target.RbDriverRating = null;
    target.tvDateAndTime = null;
    target.tvStatus = null;
    target.txtPickupAddress = null;
    target.txtDropoffAddress = null;
    target.tvDistanceTime = null;
    target.tvDistanceKm = null;
    target.tvDriverName = null;
    target.tvTip = null;
    target.tvTotalAmount = null;
    target.tvWaitingTime = null;
    target.tv_total = null;
  }
}
