/*
 * Binds the invoice layout's views to InvoiceFragment's fields and sends clicks on the back arrow
 * and the OK button to its onClick method. inject finds each view by resource id in the source,
 * casts it to the field's declared type and assigns it. reset nulls every field that inject set.
 * InvoiceFragment calls inject from onCreateView and reset from onDestroyView.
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

public class InvoiceFragment$$ViewInjector<T extends InvoiceFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the source, and the quoted text names the
    // field and method in that error, so a layout without imageViewBack fails at injection time
    // rather than later.
    view = finder.findRequiredView(source, R.id.imageViewBack, "field 'imageViewBack' and method 'onClick'");
    target.imageViewBack = finder.castView(view, R.id.imageViewBack, "field 'imageViewBack'");
    // The debouncing listener drops a second click that arrives before the first has been
    // dispatched, then passes the clicked view to onClick, whose switch on the view id tells the
    // two buttons apart.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    target.toolBarTitle = finder.castView(finder.findRequiredView(source, R.id.toolBarTitle, "field 'toolBarTitle'"), R.id.toolBarTitle, "field 'toolBarTitle'");
    target.txtPickupAddress = finder.castView(finder.findRequiredView(source, R.id.txtPickupAddress, "field 'txtPickupAddress'"), R.id.txtPickupAddress, "field 'txtPickupAddress'");
    target.txtDropoffAddress = finder.castView(finder.findRequiredView(source, R.id.txtDropoffAddress, "field 'txtDropoffAddress'"), R.id.txtDropoffAddress, "field 'txtDropoffAddress'");
    target.tvDistanceTime = finder.castView(finder.findRequiredView(source, R.id.tvDistanceTime, "field 'tvDistanceTime'"), R.id.tvDistanceTime, "field 'tvDistanceTime'");
    target.tvDistanceKm = finder.castView(finder.findRequiredView(source, R.id.tvDistanceKm, "field 'tvDistanceKm'"), R.id.tvDistanceKm, "field 'tvDistanceKm'");
    target.tvDriverName = finder.castView(finder.findRequiredView(source, R.id.tvDriverName, "field 'tvDriverName'"), R.id.tvDriverName, "field 'tvDriverName'");
    target.tvActualRideCost = finder.castView(finder.findRequiredView(source, R.id.tvActualRideCost, "field 'tvActualRideCost'"), R.id.tvActualRideCost, "field 'tvActualRideCost'");
    target.tvCost = finder.castView(finder.findRequiredView(source, R.id.tvCost, "field 'tvCost'"), R.id.tvCost, "field 'tvCost'");
    view = finder.findRequiredView(source, R.id.btnOk, "field 'btnOk' and method 'onClick'");
    target.btnOk = finder.castView(view, R.id.btnOk, "field 'btnOk'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    target.tvWaitingTime = finder.castView(finder.findRequiredView(source, R.id.tvWaitingTime, "field 'tvWaitingTime'"), R.id.tvWaitingTime, "field 'tvWaitingTime'");
    // The field name and the et_amt_received id differ, so this line is the only link between
    // them.
    target.amount_received = finder.castView(finder.findRequiredView(source, R.id.et_amt_received, "field 'amount_received'"), R.id.et_amt_received, "field 'amount_received'");
  }

  /**
   * Clears the same twelve fields that inject assigned, so the fragment keeps no references to a
   * destroyed view hierarchy.
   */
  @Override public void reset(T target) {
    target.imageViewBack = null;
    target.toolBarTitle = null;
    target.txtPickupAddress = null;
    target.txtDropoffAddress = null;
    target.tvDistanceTime = null;
    target.tvDistanceKm = null;
    target.tvDriverName = null;
    target.tvActualRideCost = null;
    target.tvCost = null;
    target.btnOk = null;
    target.tvWaitingTime = null;
    target.amount_received = null;
  }
}
