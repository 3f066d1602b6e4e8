/*
 * Shows the logo with sign-in and sign-up buttons and routes each button to the matching screen
 * through authenticationNavigator. The layout is bound in onCreateView and unbound in
 * onDestroyView, so the view fields are usable only between those two calls.
 */
package com.syrovo.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syrovo.R;
import com.syrovo.customfontclass.CustomButton;

public class AuthenticationHomeFragment extends BaseFragment {


    @InjectView(R.id.imageviewLogo)
    ImageView imageviewLogo;
    @InjectView(R.id.btn_signin)
    CustomButton btnSignin;
    @InjectView(R.id.btn_signup)
    CustomButton btnSignup;
    @InjectView(R.id.linearbotton)
    LinearLayout linearbotton;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View addFragmentViewObj = inflater.inflate(R.layout.activity_authentication_screen_layout, container, false);
        ButterKnife.inject(this, addFragmentViewObj);
        return addFragmentViewObj;
    }

    /**
     * Adds nothing beyond the base class call.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * The body is empty, so the drawer is left as it is on this screen.
     */
    @Override
    public void drawerLock() {

    }


    @Override
    public void onDestroyView() {

        super.onDestroyView();

        ButterKnife.reset(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Sign-in opens the login screen and sign-up opens the phone-number screen; only these two ids
     * have listeners that reach this method.
     */
    @OnClick({R.id.btn_signin, R.id.btn_signup})
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.btn_signin:

                authenticationNavigator.openLoginFragment();

                break;

            case R.id.btn_signup:
                authenticationNavigator.openPhonenumberfragment();

                break;

        }
    }

}
