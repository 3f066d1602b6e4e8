/*
 * Binds the views of a StartTripFragment's inflated layout into the fragment's fields by resource
 * id, and routes clicks to the fragment. inject looks up eleven views and casts each to its
 * field's type. For six of them (menu, start ride, navigation, cancel ride, call, message) it also
 * attaches a listener that forwards the click to target.onClick, which switches on the view id.
 * reset clears all eleven fields. StartTripFragment calls it through ButterKnife.reset in
 * onDestroyView, so the fragment keeps no references to views of a destroyed layout.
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

public class StartTripFragment$$ViewInjector<T extends StartTripFragment> implements ButterKnife.Injector<T> {

  /**
   * The local view is reused for each widget that needs both a field and a listener, so the
   * listener is attached to the same instance that was just stored. findRequiredView fails if an
   * id is absent from the layout, and the description string names the field and method in that
   * failure message.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.menu, "field 'menu' and method 'onClick'");
    target.menu = finder.castView(view, R.id.menu, "field 'menu'");
    // target is final so each anonymous listener can capture it. The debouncing base class
    // suppresses rapid repeat clicks before doClick forwards them.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    // Views with no click handler are found and cast in one expression, with no listener attached.
    target.toolBarTitle = finder.castView(finder.findRequiredView(source, R.id.toolBarTitle, "field 'toolBarTitle'"), R.id.toolBarTitle, "field 'toolBarTitle'");
    view = finder.findRequiredView(source, R.id.btn_StartRide, "field 'btnStartRide' and method 'onClick'");
    target.btnStartRide = finder.castView(view, R.id.btn_StartRide, "field 'btnStartRide'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    target.imgDriverIcon = finder.castView(finder.findRequiredView(source, R.id.imgDriverIcon, "field 'imgDriverIcon'"), R.id.imgDriverIcon, "field 'imgDriverIcon'");
    target.txtDriverName = finder.castView(finder.findRequiredView(source, R.id.txtDriverName, "field 'txtDriverName'"), R.id.txtDriverName, "field 'txtDriverName'");
    target.tvAddress = finder.castView(finder.findRequiredView(source, R.id.tvAddress, "field 'tvAddress'"), R.id.tvAddress, "field 'tvAddress'");
    target.linearlayoutbottom = finder.castView(finder.findRequiredView(source, R.id.linearlayoutbottom, "field 'linearlayoutbottom'"), R.id.linearlayoutbottom, "field 'linearlayoutbottom'");
    view = finder.findRequiredView(source, R.id.btn_navigation, "field 'btnNavigation' and method 'onClick'");
    target.btnNavigation = finder.castView(view, R.id.btn_navigation, "field 'btnNavigation'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_cancelRide, "field 'btnCancelRide' and method 'onClick'");
    target.btnCancelRide = finder.castView(view, R.id.btn_cancelRide, "field 'btnCancelRide'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.imgCall, "field 'imgCall' and method 'onClick'");
    target.imgCall = finder.castView(view, R.id.imgCall, "field 'imgCall'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.imgMessage, "field 'imgMessage' and method 'onClick'");
    target.imgMessage = finder.castView(view, R.id.imgMessage, "field 'imgMessage'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
  }

  /**
   * This sets exactly the fields that inject assigned. It runs after the view is destroyed, so any
   * later access to these fields sees null until the next inject.
   */
  @Override public void reset(T target) {
    target.menu = null;
    target.toolBarTitle = null;
    target.btnStartRide = null;
    target.imgDriverIcon = null;
    target.txtDriverName = null;
    target.tvAddress = null;
    target.linearlayoutbottom = null;
    target.btnNavigation = null;
    target.btnCancelRide = null;
    target.imgCall = null;
    target.imgMessage = null;
  }
}
