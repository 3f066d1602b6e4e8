/*
 * Binds the contact-us screen's views to the fragment's fields, and sends clicks on the menu icon,
 * submit button and call icon to the fragment's single onClick handler. inject finds each view by
 * id in the source, casts it to the field's type and stores it. reset nulls the same seven fields,
 * so the fragment keeps no view references after its view is gone. ContactUsFragment calls inject
 * from onCreateView and reset from onDestroyView, so the fields are only usable in between.
 */
package com.syrovo.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrovo.R;

public class ContactUsFragment$$ViewInjector<T extends ContactUsFragment>  implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws rather than returning null when the id is absent from the
        // layout. The description string names the field and method for that error.
        view = finder.findRequiredView(source, R.id.menu, "field 'menu' and method 'onClick'");
        target.menu = finder.castView(view, R.id.menu, "field 'menu'");
        // The debouncing listener drops further clicks that arrive before the current one is
        // handled, so a quick double tap runs onClick once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View clickedView
                    ) {
                        // All three listeners call the same onClick, which tells the views apart
                        // by their id.
                        target.onClick(clickedView);
                    }
                });
        // Views with no click handler are only looked up, cast and stored.
        view = finder.findRequiredView(source, R.id.toolBarTitle, "field 'toolBarTitle'");
        target.toolBarTitle = finder.castView(view, R.id.toolBarTitle, "field 'toolBarTitle'");
        view = finder.findRequiredView(source, R.id.editTextEmail, "field 'editTextEmail'");
        target.editTextEmail = finder.castView(view, R.id.editTextEmail, "field 'editTextEmail'");
        view = finder.findRequiredView(source, R.id.editTextSubject, "field 'editTextSubject'");
        target.editTextSubject = finder.castView(view, R.id.editTextSubject, "field 'editTextSubject'");
        view = finder.findRequiredView(source, R.id.editTextMessage, "field 'editTextMessage'");
        target.editTextMessage = finder.castView(view, R.id.editTextMessage, "field 'editTextMessage'");
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
        target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
        // The submit button gets its own debounced listener, so a double tap sends at most one
        // request per click cycle.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View clickedView
                    ) {
                        target.onClick(clickedView);
                    }
                });
        view = finder.findRequiredView(source, R.id.imageViewCall, "field 'callIv' and method 'onClick'");
        target.callIv = finder.castView(view, R.id.imageViewCall, "field 'callIv'");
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
     * Clears exactly the seven fields set by inject. The listeners set by inject are not removed
     * here.
     */
    @Override public void reset(T target) {
        target.menu = null;
        target.toolBarTitle = null;
        target.editTextEmail = null;
        target.editTextSubject = null;
        target.editTextMessage = null;
        target.btnSubmit = null;
        target.callIv = null;
    }
}
