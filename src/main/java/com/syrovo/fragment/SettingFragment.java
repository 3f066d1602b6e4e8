/*
 * Settings screen that binds its rows, sets the toolbar title and hands each tap to homeNavigator,
 * which opens the drawer or the matching screen. Views are bound in onCreateView and released in
 * onDestroyView, so the fields hold views only between those two calls.
 */
package com.syrovo.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syrovo.R;
import com.syrovo.customfontclass.CustomTextView;

public class SettingFragment extends BaseFragment {


    @InjectView(R.id.menu)
    ImageView menu;
    @InjectView(R.id.toolBarTitle)
    CustomTextView toolBarTitle;
    @InjectView(R.id.txtLanguage)
    CustomTextView txtLanguage;
    @InjectView(R.id.txtPayment)
    CustomTextView txtPayment;
    @InjectView(R.id.txtEditDocument)
    CustomTextView txtEditDocument;
    @InjectView(R.id.txtContact)
    CustomTextView txtContact;
    @InjectView(R.id.txtChangePassword)
    CustomTextView txtChangePassword;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.setting_layout, container, false);
        // Must come before the title update, because toolBarTitle is null until binding.
        ButterKnife.inject(this, view);
        homeNavigator.closeDrawerWhenOpenNewFragment();
        toolBarTitle.setText(R.string.settings);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields so the fragment does not keep the old view tree once its view is
        // destroyed.
        ButterKnife.reset(this);
    }

    @OnClick({R.id.menu, R.id.txtChangePassword, R.id.txtContact, R.id.txtEditDocument, R.id.txtLanguage, R.id.txtPayment})
    public void onClick(View view) {
        // Only views that inject gave a listener reach this method, so the switch needs to cover
        // just the ids listed in @OnClick.
        switch (view.getId()) {
            case R.id.menu:
                homeNavigator.openDrawer();
                break;
            case R.id.txtLanguage:
                homeNavigator.openLanguageFragment();
                break;
            case R.id.txtPayment:
                break;
            case R.id.txtEditDocument:
                homeNavigator.openEditDocumentFragment();
                break;
            case R.id.txtContact:
                homeNavigator.openContactUsFragment();
                break;
            case R.id.txtChangePassword:
                homeNavigator.openChangePasswordFragment();
                break;
        }
    }

    @Override
    public void drawerLock() {
    }
}
