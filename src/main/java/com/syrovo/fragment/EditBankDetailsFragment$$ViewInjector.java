/*
 * Binds the bank-details screen's views to the fragment's fields, and sends clicks on the back
 * icon and submit button to the fragment's onClick. inject finds each view by id in the source,
 * casts it to the field's type and stores it. reset nulls the same seven fields.
 * EditBankDetailsFragment calls inject from onCreateView and reset from onDestroyView, so the
 * fields are only usable between those calls.
 */
package com.syrovo.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrovo.R;

public class EditBankDetailsFragment$$ViewInjector<T extends EditBankDetailsFragment>  implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is missing from the inflated layout. The string
        // names the field and method for that error.
        view = finder.findRequiredView(source, R.id.imageViewBack, "field 'imageViewBack' and method 'onClick'");
        target.imageViewBack = finder.castView(view, R.id.imageViewBack, "field 'imageViewBack'");
        // The debouncing listener drops clicks that arrive before the previous one is handled, so
        // a double tap on back runs onClick once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View clickedView
                    ) {
                        // Both listeners call the same onClick, which branches on the clicked
                        // view's id.
                        target.onClick(clickedView);
                    }
                });
        view = finder.findRequiredView(source, R.id.toolBarTitle, "field 'toolBarTitle'");
        target.toolBarTitle = finder.castView(view, R.id.toolBarTitle, "field 'toolBarTitle'");
        // The text fields and the line image are only looked up, cast and stored; no listener is
        // attached.
        view = finder.findRequiredView(source, R.id.et_BankName, "field 'etBankName'");
        target.etBankName = finder.castView(view, R.id.et_BankName, "field 'etBankName'");
        view = finder.findRequiredView(source, R.id.line, "field 'line'");
        target.line = finder.castView(view, R.id.line, "field 'line'");
        view = finder.findRequiredView(source, R.id.et_cardHolderNAme, "field 'etCardHolderNAme'");
        target.etCardHolderNAme = finder.castView(view, R.id.et_cardHolderNAme, "field 'etCardHolderNAme'");
        view = finder.findRequiredView(source, R.id.et_accountNumber, "field 'etAccountNumber'");
        target.etAccountNumber = finder.castView(view, R.id.et_accountNumber, "field 'etAccountNumber'");
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
        target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
        // Debouncing here keeps a quick double tap from submitting the bank details twice in one
        // click cycle.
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
     * Clears the same seven fields inject set. The click listeners stay attached to their views.
     */
    @Override public void reset(T target) {
        target.imageViewBack = null;
        target.toolBarTitle = null;
        target.etBankName = null;
        target.line = null;
        target.etCardHolderNAme = null;
        target.etAccountNumber = null;
        target.btnSubmit = null;
    }
}
