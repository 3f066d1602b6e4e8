/*
 * Binds the authentication home screen's logo, bottom layout and both buttons to the fragment's
 * fields. Each button's clicks go to target.onClick through a listener that drops repeated clicks
 * posted in one frame. reset nulls the same fields. The fragment calls inject from onCreateView
 * and reset from onDestroyView.
 */
package com.syrovo.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrovo.R;
import com.syrovo.customfontclass.CustomButton;

public class AuthenticationHomeFragment$$ViewInjector<T extends com.syrovo.fragment.AuthenticationHomeFragment> implements ButterKnife.Injector<T> {
    /**
     * Any id missing from the layout makes findRequiredView fail with the quoted field
     * description.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        target.imageviewLogo = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.imageviewLogo, "field 'imageviewLogo'"), R.id.imageviewLogo, "field 'imageviewLogo'");
        // The view is held in a local variable so it can be both stored in btnSignin and given the
        // listener.
        view = finder.findRequiredView(source, R.id.btn_signin, "field 'btnSignin' and method 'onClick'");
        target.btnSignin = (CustomButton) finder.castView(view, R.id.btn_signin, "field 'btnSignin'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              android.view.View clicked
            ) {
              target.onClick(clicked);
            }
          });
        view = finder.findRequiredView(source, R.id.btn_signup, "field 'btnSignup' and method 'onClick'");
        target.btnSignup = (CustomButton) finder.castView(view, R.id.btn_signup, "field 'btnSignup'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              android.view.View clicked
            ) {
              target.onClick(clicked);
            }
          });
        target.linearbotton = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.linearbotton, "field 'linearbotton'"), R.id.linearbotton, "field 'linearbotton'");
    }

    /**
     * Every field set in inject is cleared here, so the fragment does not hold views after its
     * view is destroyed.
     */
    @Override public void reset(T target) {
        target.imageviewLogo = null;
        target.btnSignin = null;
        target.btnSignup = null;
        target.linearbotton = null;
    }
}
