/*
 * Binds TripHistoryFragment's menu icon, toolbar title and ride list by id. It wires the menu
 * icon's click, debounced, to the fragment's onClick. reset nulls the same three fields when the
 * fragment calls ButterKnife.reset in onDestroyView.
 */
package com.syrovo.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrovo.R;
import com.syrovo.customfontclass.CustomTextView;

public class TripHistoryFragment$$ViewInjector<T extends TripHistoryFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The menu icon is found once and used for both the field and the listener. The description
    // string names the field and method if the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.menu, "field 'menu' and method 'onClick'");
    target.menu = finder.castView(view, R.id.menu, "field 'menu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.toolBarTitle, "field 'toolBarTitle'");
    target.toolBarTitle = finder.castView(view, R.id.toolBarTitle, "field 'toolBarTitle'");
    view = finder.findRequiredView(source, R.id.recyclerViewTrip, "field 'recyclerViewTrip'");
    target.recyclerViewTrip = finder.castView(view, R.id.recyclerViewTrip, "field 'recyclerViewTrip'");
  }

  @Override public void reset(T target) {
    target.menu = null;
    target.toolBarTitle = null;
    target.recyclerViewTrip = null;
  }
}
