/*
 * Binds the twelve view fields of RequestDialog from its inflated layout and wires its accept and
 * reject images to RequestDialog.onClick. inject finds each view by id, casts it to the field's
 * type and assigns it. For the two images it also sets a click listener that forwards the clicked
 * view, so onClick tells them apart by id. reset nulls every bound field.
 */
package com.syrovo.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrovo.R;
import com.syrovo.customfontclass.CustomTextView;

public class RequestDialog$$ViewInjector<T extends RequestDialog> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws, naming the field in its message, when the layout lacks the id,
        // so every one of these ids must exist in the layout.
        view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
        target.progressBar = (ProgressBar) finder.castView(view, R.id.progressBar, "field 'progressBar'");
        view = finder.findRequiredView(source, R.id.textViewMinute, "field 'textViewMinute'");
        target.textViewMinute = (CustomTextView) finder.castView(view, R.id.textViewMinute, "field 'textViewMinute'");
        view = finder.findRequiredView(source, R.id.txtPickupAddress, "field 'txtPickupAddress'");
        target.txtPickupAddress = (CustomTextView) finder.castView(view, R.id.txtPickupAddress, "field 'txtPickupAddress'");
        view = finder.findRequiredView(source, R.id.txtDropoffAddress, "field 'txtDropoffAddress'");
        target.txtDropoffAddress = (CustomTextView) finder.castView(view, R.id.txtDropoffAddress, "field 'txtDropoffAddress'");
        view = finder.findRequiredView(source, R.id.tvUserName, "field 'tvUserName'");
        target.tvUserName = (CustomTextView) finder.castView(view, R.id.tvUserName, "field 'tvUserName'");
        view = finder.findRequiredView(source, R.id.tvDistanceKm, "field 'tvDistanceKm'");
        target.tvDistanceKm = (CustomTextView) finder.castView(view, R.id.tvDistanceKm, "field 'tvDistanceKm'");
        view = finder.findRequiredView(source, R.id.tvDistanceTime, "field 'tvDistanceTime'");
        target.tvDistanceTime = (CustomTextView) finder.castView(view, R.id.tvDistanceTime, "field 'tvDistanceTime'");
        view = finder.findRequiredView(source, R.id.tvCost, "field 'tvCost'");
        target.tvCost = (CustomTextView) finder.castView(view, R.id.tvCost, "field 'tvCost'");
        view = finder.findRequiredView(source, R.id.tvPaymentType, "field 'tvPaymentType'");
        target.tvPaymentType = (CustomTextView) finder.castView(view, R.id.tvPaymentType, "field 'tvPaymentType'");
        view = finder.findRequiredView(source, R.id.imgAccept, "field 'imgAccept' and method 'onClick'");
        target.imgAccept = (ImageView) finder.castView(view, R.id.imgAccept, "field 'imgAccept'");
        // DebouncingOnClickListener drops clicks that arrive before its re-enable runs on the main
        // thread, so a quick double tap on accept reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clickedView
            ) {
                target.onClick(clickedView);
            }
        });
        // This uses the same forwarding as imgAccept; onClick's switch on the view id routes this
        // view to callDeclineRequest.
        view = finder.findRequiredView(source, R.id.imgReject, "field 'imgReject' and method 'onClick'");
        target.imgReject = (ImageView) finder.castView(view, R.id.imgReject, "field 'imgReject'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clickedView
            ) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.tvCarType, "field 'tvCarType'");
        target.tvCarType = (CustomTextView) finder.castView(view, R.id.tvCarType, "field 'tvCarType'");
    }

    @Override
    public void reset(T target) {
        // Only the fields are cleared; the click listeners set in inject stay on the views and
        // keep a reference to the target until those views themselves go.
        target.progressBar = null;
        target.textViewMinute = null;
        target.txtPickupAddress = null;
        target.txtDropoffAddress = null;
        target.tvUserName = null;
        target.tvDistanceKm = null;
        target.tvDistanceTime = null;
        target.tvCost = null;
        target.tvPaymentType = null;
        target.imgAccept = null;
        target.imgReject = null;
        target.tvCarType = null;
    }
}
