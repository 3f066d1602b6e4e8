/*
 * Binds HomeFragment's view fields to views looked up by id in the given source and sends clicks
 * from five of them to the fragment's one onClick handler. inject must run once the layout exists.
 * For each id it finds the view, casts it to the field's type and stores it on the target, and it
 * adds a click listener only where a click method is bound. reset clears every field that inject
 * set, so the fragment keeps no view references after its view is gone.
 */
package com.syrovo.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrovo.R;
import com.syrovo.customfontclass.CustomTextView;

public class HomeFragment$$ViewInjector<T extends HomeFragment> implements ButterKnife.Injector<T> {
  /**
   * One local view variable is reused for each lookup. Each description string names the field and
   * any bound method, and it appears in the error raised when an id is missing from the layout or
   * a cast fails.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.menu, "field 'menu' and method 'onClick'");
    target.menu = (ImageView) finder.castView(view, R.id.menu, "field 'menu'");
    // ButterKnife's debouncing listener drops clicks that arrive while an earlier click is still
    // being handled. Every bound view calls the same target.onClick, which switches on the view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.layoutTitleLeft, "field 'layoutTitleLeft' and method 'onClick'");
    target.layoutTitleLeft = (CustomTextView) finder.castView(view, R.id.layoutTitleLeft, "field 'layoutTitleLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.layoutTitleRight, "field 'layoutTitleRight' and method 'onClick'");
    target.layoutTitleRight = (CustomTextView) finder.castView(view, R.id.layoutTitleRight, "field 'layoutTitleRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.imageViewLocation, "field 'imageViewLocation' and method 'onClick'");
    target.imageViewLocation = (ImageView) finder.castView(view, R.id.imageViewLocation, "field 'imageViewLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // swithchOnOff, walletAmount, tv_account and toolBar are only stored in fields and get no
    // click listener here.
    view = (View) finder.findRequiredView(source, R.id.swithchOnOff, "field 'swithchOnOff'");
    target.swithchOnOff = (Switch) finder.castView(view, R.id.swithchOnOff, "field 'swithchOnOff'");
    view = (View) finder.findRequiredView(source, R.id.imageViewMapType, "field 'imageViewMapType' and method 'onClick'");
    target.imageViewMapType = (ImageView) finder.castView(view, R.id.imageViewMapType, "field 'imageViewMapType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id and the field have different names: R.id.walletAmount fills tvWalletBalance.
    view = (View) finder.findRequiredView(source, R.id.walletAmount, "field 'tvWalletBalance'");
    target.tvWalletBalance = (CustomTextView) finder.castView(view, R.id.walletAmount, "field 'tvWalletBalance'");
    view = (View) finder.findRequiredView(source, R.id.tv_account, "field 'tvAccount'");
    target.tvAccount = (CustomTextView) finder.castView(view, R.id.tv_account, "field 'tvAccount'");
    view = (View) finder.findRequiredView(source, R.id.toolBar, "field 'toolBar'");
    target.toolBar = (LinearLayout) finder.castView(view, R.id.toolBar, "field 'toolBar'");
  }

  /**
   * Nulls the nine fields that inject fills. HomeFragment calls this through ButterKnife.reset in
   * onDestroyView.
   */
  @Override public void reset(T target) {
    target.menu = null;
    target.layoutTitleLeft = null;
    target.layoutTitleRight = null;
    target.imageViewLocation = null;
    target.swithchOnOff = null;
    target.imageViewMapType = null;
    target.tvWalletBalance = null;
    target.tvAccount = null;
    target.toolBar = null;
  }
}
