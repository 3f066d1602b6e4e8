/*
 * Binds the ride-detail layout's views to the fields of a RideDetailFragment, and routes clicks on
 * five of those views to the fragment's single onClick handler. inject looks up each view by
 * resource id in the inflated source and casts it to the field's type. reset later nulls the same
 * ten fields.
 */
package com.syrovo.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrovo.R;
import com.syrovo.customfontclass.CustomButton;
import com.syrovo.customfontclass.CustomTextView;

public class RideDetailFragment$$ViewInjector<T extends RideDetailFragment> implements ButterKnife.Injector<T> {
  /**
   * Each required lookup fails with the quoted field description if the id is missing from the
   * layout, so the layout and these ids must stay in step.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The local view is reused for each clickable view, because the listener must be attached to
    // the same instance that was cast into the field.
    view = finder.findRequiredView(source, R.id.menu, "field 'menu' and method 'onClick'");
    target.menu = (ImageView) finder.castView(view, R.id.menu, "field 'menu'");
    // DebouncingOnClickListener drops a rapid second tap, so a double tap on a button such as
    // arrival or cancel calls onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // Display-only views are looked up and cast in one expression because no listener is attached
    // to them.
    target.toolBarTitle = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.toolBarTitle, "field 'toolBarTitle'"), R.id.toolBarTitle, "field 'toolBarTitle'");
    view = finder.findRequiredView(source, R.id.btn_Arrived, "field 'btnArrived' and method 'onClick'");
    target.btnArrived = (CustomButton) finder.castView(view, R.id.btn_Arrived, "field 'btnArrived'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_cancelRide, "field 'btnCancelRide' and method 'onClick'");
    target.btnCancelRide = (CustomButton) finder.castView(view, R.id.btn_cancelRide, "field 'btnCancelRide'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.imgDriverIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.imgDriverIcon, "field 'imgDriverIcon'"), R.id.imgDriverIcon, "field 'imgDriverIcon'");
    target.txtDriverName = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.txtDriverName, "field 'txtDriverName'"), R.id.txtDriverName, "field 'txtDriverName'");
    target.tvAddress = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.tvAddress, "field 'tvAddress'"), R.id.tvAddress, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.imgCall, "field 'imgCall' and method 'onClick'");
    target.imgCall = (ImageView) finder.castView(view, R.id.imgCall, "field 'imgCall'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.imgMessage, "field 'imgMessage' and method 'onClick'");
    target.imgMessage = (ImageView) finder.castView(view, R.id.imgMessage, "field 'imgMessage'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.linearlayoutbottom = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.linearlayoutbottom, "field 'linearlayoutbottom'"), R.id.linearlayoutbottom, "field 'linearlayoutbottom'");
  }

  /**
   * Nulls exactly the fields that inject set, so the fragment holds no views after its view is
   * destroyed.
   */
  @Override public void reset(T target) {
    target.menu = null;
    target.toolBarTitle = null;
    target.btnArrived = null;
    target.btnCancelRide = null;
    target.imgDriverIcon = null;
    target.txtDriverName = null;
    target.tvAddress = null;
    target.imgCall = null;
    target.imgMessage = null;
    target.linearlayoutbottom = null;
  }
}
