/*
 * Binds the admin invoice fragment's fields to views found in the inflated layout, and clears them
 * again. inject looks up each view by id, casts it to the field's type and stores it on the
 * target. For the back image and the OK button it also installs a click listener that forwards to
 * target.onClick. reset sets every bound field back to null. The fragment calls inject from
 * onCreateView and reset from onDestroyView, so the fields are non-null only between those two
 * calls.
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

public class AdminInvoiceFragment$$ViewInjector<T extends com.syrovo.fragment.AdminInvoiceFragment> implements ButterKnife.Injector<T> {
    /**
     * Every lookup uses findRequiredView, so a layout missing any of these ids makes injection
     * fail with the quoted description naming the field; castView likewise reports a view of the
     * wrong type against that description.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The view is kept in a local variable because it is both stored in the field and given a
        // listener.
        view = finder.findRequiredView(source, R.id.imageViewBack, "field 'imageViewBack' and method 'onClick'");
        target.imageViewBack = (ImageView) finder.castView(view, R.id.imageViewBack, "field 'imageViewBack'");
        // DebouncingOnClickListener drops further clicks posted in the same frame, so a fast
        // double tap reaches onClick only once.
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              android.view.View clicked
            ) {
              target.onClick(clicked);
            }
          });
        target.toolBarTitle = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.toolBarTitle, "field 'toolBarTitle'"), R.id.toolBarTitle, "field 'toolBarTitle'");
        target.txtPickupAddress = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.txtPickupAddress, "field 'txtPickupAddress'"), R.id.txtPickupAddress, "field 'txtPickupAddress'");
        target.txtDropoffAddress = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.txtDropoffAddress, "field 'txtDropoffAddress'"), R.id.txtDropoffAddress, "field 'txtDropoffAddress'");
        target.tvDistanceTime = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.tvDistanceTime, "field 'tvDistanceTime'"), R.id.tvDistanceTime, "field 'tvDistanceTime'");
        target.tvDistanceKm = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.tvDistanceKm, "field 'tvDistanceKm'"), R.id.tvDistanceKm, "field 'tvDistanceKm'");
        target.tvDriverName = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.tvDriverName, "field 'tvDriverName'"), R.id.tvDriverName, "field 'tvDriverName'");
        target.tvActualRideCost = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.tvActualRideCost, "field 'tvActualRideCost'"), R.id.tvActualRideCost, "field 'tvActualRideCost'");
        target.tvCost = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.tvCost, "field 'tvCost'"), R.id.tvCost, "field 'tvCost'");
        view = finder.findRequiredView(source, R.id.btnOk, "field 'btnOk' and method 'onClick'");
        target.btnOk = (CustomButton) finder.castView(view, R.id.btnOk, "field 'btnOk'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              android.view.View clicked
            ) {
              target.onClick(clicked);
            }
          });
        target.tvWaitingTime = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.tvWaitingTime, "field 'tvWaitingTime'"), R.id.tvWaitingTime, "field 'tvWaitingTime'");
        // The layout id et_amt_received is bound to the field amount_received; the id and the
        // field name differ, so searching for one will not find the other.
        target.amount_received = (CustomEditText) finder.castView((View) finder.findRequiredView(source, R.id.et_amt_received, "field 'amount_received'"), R.id.et_amt_received, "field 'amount_received'");
    }

    /**
     * Nulls each field so the fragment holds no views after its view is destroyed; any field added
     * to inject must also be cleared here.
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
