/*
 * Binds SettingFragment's seven view fields by id. Six of them, the menu icon and the language,
 * payment, edit-document, contact and change-password rows, are wired to its single onClick
 * handler. The toolbar title is bound without a listener. inject must run before the fragment
 * reads these fields, and reset nulls all seven so the destroyed view tree is not kept.
 */
package com.syrovo.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrovo.R;
import com.syrovo.customfontclass.CustomTextView;

public class SettingFragment$$ViewInjector<T extends SettingFragment> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // This description appears in the exception findRequiredView throws when R.id.menu is missing
    // from the inflated layout.
    View menuView = (View) finder.findRequiredView(source, R.id.menu, "field 'menu' and method 'onClick'");
    target.menu = (ImageView) finder.castView(menuView, R.id.menu, "field 'menu'");
    // Each listener debounces, so a second tap that comes before the first has been handled does
    // not call onClick again.
    menuView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The title only gets text from the fragment, so it is bound without a click listener.
    target.toolBarTitle = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.toolBarTitle,
        "field 'toolBarTitle'"), R.id.toolBarTitle, "field 'toolBarTitle'");
    // Every row listener passes the clicked view itself, and onClick picks the destination from
    // its id.
    View languageView = (View) finder.findRequiredView(source, R.id.txtLanguage, "field 'txtLanguage' and method 'onClick'");
    target.txtLanguage = (CustomTextView) finder.castView(languageView, R.id.txtLanguage, "field 'txtLanguage'");
    languageView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    View paymentView = (View) finder.findRequiredView(source, R.id.txtPayment, "field 'txtPayment' and method 'onClick'");
    target.txtPayment = (CustomTextView) finder.castView(paymentView, R.id.txtPayment, "field 'txtPayment'");
    paymentView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    View editDocumentView = (View) finder.findRequiredView(source, R.id.txtEditDocument,
        "field 'txtEditDocument' and method 'onClick'");
    target.txtEditDocument = (CustomTextView) finder.castView(editDocumentView, R.id.txtEditDocument,
        "field 'txtEditDocument'");
    editDocumentView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    View contactView = (View) finder.findRequiredView(source, R.id.txtContact, "field 'txtContact' and method 'onClick'");
    target.txtContact = (CustomTextView) finder.castView(contactView, R.id.txtContact, "field 'txtContact'");
    contactView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    View changePasswordView = (View) finder.findRequiredView(source, R.id.txtChangePassword,
        "field 'txtChangePassword' and method 'onClick'");
    target.txtChangePassword = (CustomTextView) finder.castView(changePasswordView, R.id.txtChangePassword,
        "field 'txtChangePassword'");
    changePasswordView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void reset(T target) {
    // Clears every field set in inject, including the title, which has no listener.
    target.menu = null;
    target.toolBarTitle = null;
    target.txtLanguage = null;
    target.txtPayment = null;
    target.txtEditDocument = null;
    target.txtContact = null;
    target.txtChangePassword = null;
  }
}
