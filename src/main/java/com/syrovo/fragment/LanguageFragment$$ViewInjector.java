/*
 * Binds the views of the language screen's layout to the fields of a LanguageFragment and sends
 * taps on the back arrow and on both language rows to the fragment's onClick. inject looks up each
 * id in the source, casts it into its field and adds click listeners; reset clears all six fields
 * again.
 */
package com.syrovo.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrovo.R;

public class LanguageFragment$$ViewInjector<T extends com.syrovo.fragment.LanguageFragment> implements ButterKnife.Injector<T> {
  /**
   * Each required lookup fails with the quoted description in its message when the id is not in
   * the source or the view has the wrong type, so the layout must contain all six ids.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageViewBack, "field 'imageViewBack' and method 'onClick'");
    target.imageViewBack = finder.castView(view, R.id.imageViewBack, "field 'imageViewBack'");
    // The listener goes on the view just found, before the shared local is pointed at the next id;
    // the debouncing base class filters rapid repeat taps before doClick runs.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    // The title and both check boxes are bound without listeners; only the back arrow and the two
    // rows react to taps.
    view = finder.findRequiredView(source, R.id.toolBarTitle, "field 'toolBarTitle'");
    target.toolBarTitle = finder.castView(view, R.id.toolBarTitle, "field 'toolBarTitle'");
    view = finder.findRequiredView(source, R.id.CbEnglish, "field 'CbEnglish'");
    target.CbEnglish = finder.castView(view, R.id.CbEnglish, "field 'CbEnglish'");
    view = finder.findRequiredView(source, R.id.LinearEnglish, "field 'LinearEnglish' and method 'onClick'");
    target.LinearEnglish = finder.castView(view, R.id.LinearEnglish, "field 'LinearEnglish'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.CbFrench, "field 'CbFrench'");
    target.CbFrench = finder.castView(view, R.id.CbFrench, "field 'CbFrench'");
    view = finder.findRequiredView(source, R.id.LinearFrench, "field 'LinearFrench' and method 'onClick'");
    target.LinearFrench = finder.castView(view, R.id.LinearFrench, "field 'LinearFrench'");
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
   * Nulling every bound field lets the fragment stop referring to views that belong to a destroyed
   * layout.
   */
  @Override public void reset(T target) {
    target.imageViewBack = null;
    target.toolBarTitle = null;
    target.CbEnglish = null;
    target.LinearEnglish = null;
    target.CbFrench = null;
    target.LinearFrench = null;
  }
}
