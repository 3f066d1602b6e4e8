/*
 * Binds the eight view fields of MapTypeSelectionDialog from an inflated layout and clears them
 * again. inject looks up each view by its layout id, casts it to the field's type and assigns it;
 * reset sets the same fields back to null. MapTypeSelectionDialog calls these through
 * ButterKnife.inject in onCreateView and ButterKnife.reset in onDestroyView, so the fields hold
 * views only between those two calls.
 */
package com.syrovo.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.syrovo.R;
import com.syrovo.customfontclass.CustomButton;
import com.syrovo.customfontclass.CustomRadioButton;
import com.syrovo.customfontclass.CustomTextView;

public class MapTypeSelectionDialog$$ViewInjector<T extends MapTypeSelectionDialog> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws an exception carrying the given description when the layout has
        // no view with this id, so a layout missing any of these eight ids stops injection instead
        // of leaving a null field.
        view = finder.findRequiredView(source, R.id.txtPromocode, "field 'txtPromocode'");
        target.txtPromocode = (CustomTextView) finder.castView(view, R.id.txtPromocode, "field 'txtPromocode'");
        view = finder.findRequiredView(source, R.id.img_cross, "field 'imgCross'");
        target.imgCross = (ImageView) finder.castView(view, R.id.img_cross, "field 'imgCross'");
        view = finder.findRequiredView(source, R.id.promocodesdetails, "field 'promocodesdetails'");
        target.promocodesdetails = (LinearLayout) finder.castView(view, R.id.promocodesdetails, "field 'promocodesdetails'");
        view = finder.findRequiredView(source, R.id.cb1, "field 'cb1'");
        target.cb1 = (CustomRadioButton) finder.castView(view, R.id.cb1, "field 'cb1'");
        view = finder.findRequiredView(source, R.id.cb2, "field 'cb2'");
        target.cb2 = (CustomRadioButton) finder.castView(view, R.id.cb2, "field 'cb2'");
        view = finder.findRequiredView(source, R.id.cb3, "field 'cb3'");
        target.cb3 = (CustomRadioButton) finder.castView(view, R.id.cb3, "field 'cb3'");
        view = finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'");
        target.radioGroup = (RadioGroup) finder.castView(view, R.id.radioGroup, "field 'radioGroup'");
        view = finder.findRequiredView(source, R.id.btnOk, "field 'btnOk'");
        target.btnOk = (CustomButton) finder.castView(view, R.id.btnOk, "field 'btnOk'");
    }

    @Override
    public void reset(T target) {
        // Dropping the references lets the destroyed view hierarchy be collected while the target
        // object itself stays reachable.
        target.txtPromocode = null;
        target.imgCross = null;
        target.promocodesdetails = null;
        target.cb1 = null;
        target.cb2 = null;
        target.cb3 = null;
        target.radioGroup = null;
        target.btnOk = null;
    }
}
