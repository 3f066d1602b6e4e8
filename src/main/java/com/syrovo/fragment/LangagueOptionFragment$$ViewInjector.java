/*
 * Binds the language screen's logo, its two language buttons and its bottom layout to
 * LangagueOptionFragment's fields. Taps on both buttons go to onViewClicked through debouncing
 * listeners, and reset clears all four fields again.
 */
package com.syrovo.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrovo.R;
import com.syrovo.customfontclass.CustomButton;

public class LangagueOptionFragment$$ViewInjector<T extends LangagueOptionFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.imageviewLogo = finder.castView(finder.findRequiredView(source, R.id.imageviewLogo, "field 'imageviewLogo'"), R.id.imageviewLogo, "field 'imageviewLogo'");
    // Both buttons share one handler, which switches on the view id to pick the language.
    // findRequiredView throws if either id is missing from the layout.
    view = finder.findRequiredView(source, R.id.btn_english, "field 'btnEnglish' and method 'onViewClicked'");
    target.btnEnglish = finder.castView(view, R.id.btn_english, "field 'btnEnglish'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_arabic, "field 'btnArabic' and method 'onViewClicked'");
    target.btnArabic = finder.castView(view, R.id.btn_arabic, "field 'btnArabic'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    target.linearbotton = finder.castView(finder.findRequiredView(source, R.id.linearbotton, "field 'linearbotton'"), R.id.linearbotton, "field 'linearbotton'");
  }

  /**
   * Called from the fragment's onDestroyView, so no field outlives the destroyed views.
   */
  @Override public void reset(T target) {
    target.imageviewLogo = null;
    target.btnEnglish = null;
    target.btnArabic = null;
    target.linearbotton = null;
  }
}
