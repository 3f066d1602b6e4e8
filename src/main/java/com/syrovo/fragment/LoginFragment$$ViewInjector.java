/*
 * Binds the views of the login layout to a LoginFragment's fields and sends taps on six of them to
 * the fragment's single onClick. inject looks up each required id in the source and casts it into
 * its field. For the back arrow, forgot-password text, login button, sign-up text, visibility icon
 * and remember-me box it also installs a debouncing listener. reset nulls all ten fields so the
 * fragment does not keep views after its layout is gone.
 */
package com.syrovo.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrovo.R;

public class LoginFragment$$ViewInjector<T extends com.syrovo.fragment.LoginFragment> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required: a missing id or a view of the wrong type fails with the quoted field
   * description, so the layout must hold all ten ids.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageViewBack, "field 'imageViewBack' and method 'onClick'");
    target.imageViewBack = finder.castView(view, R.id.imageViewBack, "field 'imageViewBack'");
    // The listener is set on the view just found, before the shared local is reused for the next
    // id; rapid repeat taps are filtered before doClick reaches the fragment.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    // The logo, the two edit texts and the divider image are bound without listeners and never
    // reach onClick.
    view = finder.findRequiredView(source, R.id.imageviewLogo, "field 'imageviewLogo'");
    target.imageviewLogo = finder.castView(view, R.id.imageviewLogo, "field 'imageviewLogo'");
    // The id et_email fills the field etEmail; field names and ids differ, so a rename must change
    // both the annotation and this injector.
    view = finder.findRequiredView(source, R.id.et_email, "field 'etEmail'");
    target.etEmail = finder.castView(view, R.id.et_email, "field 'etEmail'");
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = finder.castView(view, R.id.line, "field 'line'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.txtForgotPassword, "field 'txtForgotPassword' and method 'onClick'");
    target.txtForgotPassword = finder.castView(view, R.id.txtForgotPassword, "field 'txtForgotPassword'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    // The login button calls the same onClick as every other clickable view; the fragment tells
    // them apart by the view id.
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.txtSignUp, "field 'txtSignUp' and method 'onClick'");
    target.txtSignUp = finder.castView(view, R.id.txtSignUp, "field 'txtSignUp'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.icon_visible, "field 'iconVisible' and method 'onClick'");
    target.iconVisible = finder.castView(view, R.id.icon_visible, "field 'iconVisible'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    // The remember-me check box gets a click listener too, so onClick sees the box after its
    // checked state has already toggled.
    view = finder.findRequiredView(source, R.id.pass_checked, "field 'passChecked' and method 'onClick'");
    target.passChecked = finder.castView(view, R.id.pass_checked, "field 'passChecked'");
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
   * Clears all ten bound fields, matching the fields filled in inject.
   */
  @Override public void reset(T target) {
    target.imageViewBack = null;
    target.imageviewLogo = null;
    target.etEmail = null;
    target.line = null;
    target.etPassword = null;
    target.txtForgotPassword = null;
    target.btnLogin = null;
    target.txtSignUp = null;
    target.iconVisible = null;
    target.passChecked = null;
  }
}
