/*
 * Binds SaryMoneyFragment's six view fields to their views by id and sends clicks on the menu icon
 * and the add-money button to its onViewClicked. inject must run before the fragment touches any
 * of these fields. reset nulls all six again, so nothing holds the old view tree after the view is
 * destroyed.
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

public class SaryMoneyFragment$$ViewInjector<T extends SaryMoneyFragment> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws with this description when the id is not in the inflated layout.
    // castView does the same when the view is not of the field's type.
    View menuView = (View) finder.findRequiredView(source, R.id.menu, "field 'menu' and method 'onViewClicked'");
    target.menu = (ImageView) finder.castView(menuView, R.id.menu, "field 'menu'");
    // The debouncing listener drops a repeat tap that comes before the first click has been
    // handled, so a fast double tap reaches onViewClicked once.
    menuView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.toolBarTitle = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.toolBarTitle,
        "field 'toolBarTitle'"), R.id.toolBarTitle, "field 'toolBarTitle'");
    target.textviewSaryMoney = (CustomTextView) finder.castView((View) finder.findRequiredView(source,
        R.id.textviewSaryMoney, "field 'textviewSaryMoney'"), R.id.textviewSaryMoney,
        "field 'textviewSaryMoney'");
    target.line = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.line, "field 'line'"),
        R.id.line, "field 'line'");
    View addMoneyView = (View) finder.findRequiredView(source, R.id.btn_addMoney,
        "field 'btnAddMoney' and method 'onViewClicked'");
    target.btnAddMoney = (CustomButton) finder.castView(addMoneyView, R.id.btn_addMoney, "field 'btnAddMoney'");
    // The add-money button uses the same onViewClicked target as the menu icon, and that method
    // tells the two apart by view id.
    addMoneyView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etCardNumber = (CustomEditText) finder.castView((View) finder.findRequiredView(source, R.id.et_cardNumber,
        "field 'etCardNumber'"), R.id.et_cardNumber, "field 'etCardNumber'");
  }

  @Override
  public void reset(T target) {
    target.menu = null;
    target.toolBarTitle = null;
    target.textviewSaryMoney = null;
    target.line = null;
    target.btnAddMoney = null;
    target.etCardNumber = null;
  }
}
