/*
 * Binds the nine view fields of EndTripFragment to views in its layout and wires four of them to
 * the fragment's onClick handler. inject looks up each required view by id in the source, casts it
 * to the field's type and stores it on the target, while reset clears those same fields.
 * ButterKnife.inject in EndTripFragment.onCreateView leads here to inject, and ButterKnife.reset
 * in onDestroyView leads to reset, so the fields hold views only between those two calls.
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

public class EndTripFragment$$ViewInjector<T extends EndTripFragment> implements ButterKnife.Injector<T> {
    /**
     * Each description string names the field, and the click method where one is bound, so an
     * error for a missing or mistyped view says which binding failed. The local view is assigned
     * only for the clickable views, because those need both the cast and a listener.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.menu, "field 'menu' and method 'onClick'");
        target.menu = (ImageView) finder.castView(view, R.id.menu, "field 'menu'");
        // Each of menu, btnEndRide, imgCall and imgMessage gets its own debouncing listener that
        // passes the clicked view to target.onClick, which tells them apart by view id.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View clickedView
                    ) {
                        target.onClick(clickedView);
                    }
                });
        target.toolBarTitle = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.toolBarTitle, "field 'toolBarTitle'"), R.id.toolBarTitle, "field 'toolBarTitle'");
        view = (View) finder.findRequiredView(source, R.id.btn_endRide, "field 'btnEndRide' and method 'onClick'");
        target.btnEndRide = (CustomButton) finder.castView(view, R.id.btn_endRide, "field 'btnEndRide'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View clickedView
                    ) {
                        target.onClick(clickedView);
                    }
                });
        target.imgDriverIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.imgDriverIcon, "field 'imgDriverIcon'"), R.id.imgDriverIcon, "field 'imgDriverIcon'");
        target.txtDriverName = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.txtDriverName, "field 'txtDriverName'"), R.id.txtDriverName, "field 'txtDriverName'");
        target.tvAddress = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.tvAddress, "field 'tvAddress'"), R.id.tvAddress, "field 'tvAddress'");
        view = (View) finder.findRequiredView(source, R.id.imgCall, "field 'imgCall' and method 'onClick'");
        target.imgCall = (ImageView) finder.castView(view, R.id.imgCall, "field 'imgCall'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View clickedView
                    ) {
                        target.onClick(clickedView);
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.imgMessage, "field 'imgMessage' and method 'onClick'");
        target.imgMessage = (ImageView) finder.castView(view, R.id.imgMessage, "field 'imgMessage'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View clickedView
                    ) {
                        target.onClick(clickedView);
                    }
                });
        target.linearlayoutbottom = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.linearlayoutbottom, "field 'linearlayoutbottom'"), R.id.linearlayoutbottom, "field 'linearlayoutbottom'");
    }

    /**
     * Nulls every field that inject set, so the fragment keeps no references to the views of a
     * destroyed hierarchy; any later read of these fields sees null.
     */
    @Override public void reset(T target) {
        target.menu = null;
        target.toolBarTitle = null;
        target.btnEndRide = null;
        target.imgDriverIcon = null;
        target.txtDriverName = null;
        target.tvAddress = null;
        target.imgCall = null;
        target.imgMessage = null;
        target.linearlayoutbottom = null;
    }
}
