/*
 * Lets the user choose English or Arabic, confirm the choice in a dialog, and then restart the app
 * from SplashScreen. On agreement, the chosen code is stored under the language preference key.
 * The language-option flag is saved both in preferences and on ULTIMATE.currentRide, and
 * restartApp relaunches. Dismissing the dialog changes nothing. View binding follows the usual
 * pattern of inject in onCreateView and reset in onDestroyView.
 */
package com.syrovo.fragment;

import android.content.Intent;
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
import com.syrovo.activity.SplashScreen;
import com.syrovo.application.ULTIMATE;
import com.syrovo.customfontclass.CustomButton;
import com.syrovo.utils.AlertDialogCallBack;
import com.syrovo.utils.Constant;
import com.syrovo.utils.DataToPref;
import com.syrovo.utils.SharedPreferenceHelper;

public class LangagueOptionFragment extends BaseFragment{


      @InjectView(R.id.imageviewLogo)
      ImageView imageviewLogo;
      @InjectView(R.id.btn_english)
      CustomButton btnEnglish;
      @InjectView(R.id.btn_arabic)
      CustomButton btnArabic;
      @InjectView(R.id.linearbotton)
      LinearLayout linearbotton;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.language_option_screen_layout, container, false);
        ButterKnife.inject(this,view);
        return view;
    }

    /**
     * Left empty, unlike InvoiceFragment's override, so this screen does not lock the drawer.
     */
    @Override
    public void drawerLock() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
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

    @OnClick({R.id.btn_arabic, R.id.btn_english})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both languages use the same confirmation dialog, title and message.
            case R.id.btn_arabic:
                AlertDialogCallBack.createDialog(getContext(), getString(R.string.app_name), getString(R.string.change_language_msg), new AlertDialogCallBack.CallBack() {
                    @Override
                    public void onAgree() {
                        // Writes "ar"; the English branch below differs only in writing "en".
                        SharedPreferenceHelper.setSharedPreferenceString(getActivity().getApplicationContext(),"language","ar");
                        // Records that the language choice has been shown: in preferences so it
                        // persists across the restart, and on currentRide for code still running
                        // in this process.
                        DataToPref.setSharedPreferanceData(getActivity().getApplicationContext(),Constant.IS_SHOWN_LANGUAGE,Constant.IS_SHOWN_LANGUAGE_OPTION,"yes");
                        ULTIMATE.currentRide.setShownLanguageOption(true);
                        restartApp();

                    }

                    @Override
                    public void onDismiss() {
                        // Declining only closes the dialog, and no preference is written.
                        AlertDialogCallBack.onDismiss();

                    }
                });


                break;

            case R.id.btn_english:
                AlertDialogCallBack.createDialog(getContext(), getString(R.string.app_name), getString(R.string.change_language_msg), new AlertDialogCallBack.CallBack() {
                    @Override
                    public void onAgree() {
                        SharedPreferenceHelper.setSharedPreferenceString(getActivity().getApplicationContext(),"language","en");
                        DataToPref.setSharedPreferanceData(getActivity().getApplicationContext(), Constant.IS_SHOWN_LANGUAGE,Constant.IS_SHOWN_LANGUAGE_OPTION,"yes");
                        ULTIMATE.currentRide.setShownLanguageOption(true);
                        restartApp();

                    }

                    @Override
                    public void onDismiss() {
                        AlertDialogCallBack.onDismiss();

                    }
                });

                break;
        }
    }

    /**
     * Starts SplashScreen and then finishes the hosting activity, so that activity leaves the back
     * stack and startup runs again with the newly stored preference.
     */
    public void restartApp() {
        startActivity(new Intent(getActivity(), SplashScreen.class));
        getActivity().finish();
    }
}
