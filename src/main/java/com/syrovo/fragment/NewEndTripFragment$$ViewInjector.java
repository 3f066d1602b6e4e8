/*
 * Binds the twelve views of NewEndTripFragment from source into the fragment's fields by id and
 * connects seven of them to its onClick. inject has to run after the layout is inflated, because
 * every lookup is required: ButterKnife's findRequiredView fails with the given description when
 * an id is absent. reset sets the same fields back to null, so the fragment holds no views once
 * they are gone. NewEndTripFragment reaches both methods through ButterKnife.inject and
 * ButterKnife.reset.
 */
package com.syrovo.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrovo.R;

/**
 * T is NewEndTripFragment or a subclass of it, so one binder serves both.
 */
public class NewEndTripFragment$$ViewInjector<T extends com.syrovo.fragment.NewEndTripFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A view that is both a field and a click target is kept in view. It is cast into the
        // field first and then given its listener.
        view = finder.findRequiredView(source, R.id.menu, "field 'menu' and method 'onClick'");
        target.menu = finder.castView(view, R.id.menu, "field 'menu'");
        // Every listener forwards to target.onClick, which switches on the view id.
        // DebouncingOnClickListener drops a click that follows another one too closely.
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.onClick(p0);
            }
          });
        // A view with no click binding is found and cast in a single step.
        target.toolBarTitle = finder.castView(finder.<View>findRequiredView(source, R.id.toolBarTitle, "field 'toolBarTitle'"), R.id.toolBarTitle, "field 'toolBarTitle'");
        view = finder.findRequiredView(source, R.id.btn_endRide, "field 'btnEndRide' and method 'onClick'");
        target.btnEndRide = finder.castView(view, R.id.btn_endRide, "field 'btnEndRide'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.onClick(p0);
            }
          });
        view = finder.findRequiredView(source, R.id.btn_pickLocations, "field 'btn_pickLocation' and method 'onClick'");
        target.btn_pickLocation = finder.castView(view, R.id.btn_pickLocations, "field 'btn_pickLocation'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        target.imgDriverIcon = finder.castView(finder.<View>findRequiredView(source, R.id.imgDriverIcon, "field 'imgDriverIcon'"), R.id.imgDriverIcon, "field 'imgDriverIcon'");
        target.txtDriverName = finder.castView(finder.<View>findRequiredView(source, R.id.txtDriverName, "field 'txtDriverName'"), R.id.txtDriverName, "field 'txtDriverName'");
        target.tvAddress = finder.castView(finder.<View>findRequiredView(source, R.id.tvAddress, "field 'tvAddress'"), R.id.tvAddress, "field 'tvAddress'");
        view = finder.findRequiredView(source, R.id.imgCall, "field 'imgCall' and method 'onClick'");
        target.imgCall = finder.castView(view, R.id.imgCall, "field 'imgCall'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.onClick(p0);
            }
          });
        view = finder.findRequiredView(source, R.id.imgMessage, "field 'imgMessage' and method 'onClick'");
        target.imgMessage = finder.castView(view, R.id.imgMessage, "field 'imgMessage'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.onClick(p0);
            }
          });
        target.linearlayoutbottom = finder.castView(finder.<View>findRequiredView(source, R.id.linearlayoutbottom, "field 'linearlayoutbottom'"), R.id.linearlayoutbottom, "field 'linearlayoutbottom'");
        view = finder.findRequiredView(source, R.id.btn_waiting, "field 'btnWaiting' and method 'onClick'");
        target.btnWaiting = finder.castView(view, R.id.btn_waiting, "field 'btnWaiting'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.onClick(p0);
            }
          });
        view = finder.findRequiredView(source, R.id.btn_navigation, "field 'btnNavigation' and method 'onClick'");
        target.btnNavigation = finder.castView(view, R.id.btn_navigation, "field 'btnNavigation'");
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
   * Clears exactly the fields that inject set.
   */
  @Override public void reset(T target) {
    target.menu = null;
    target.toolBarTitle = null;
    target.btnEndRide = null;
    target.btn_pickLocation = null;
    target.imgDriverIcon = null;
    target.txtDriverName = null;
    target.tvAddress = null;
    target.imgCall = null;
    target.imgMessage = null;
    target.linearlayoutbottom = null;
    target.btnWaiting = null;
    target.btnNavigation = null;
  }
}
