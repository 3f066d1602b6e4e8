/*
 * Shows a language choice with two check boxes and ticks one from the stored "language"
 * preference. A tap on a language row opens a confirm dialog. On agreement, if that row is not
 * already ticked, it flips both boxes, saves the new code through changeLang and restarts the app
 * at SplashScreen. Row taps less than one second after the last accepted one are ignored through
 * mLastClickTime. Views are bound in onCreateView and unbound in onDestroyView.
 */
package com.syrovo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syrovo.R;
import com.syrovo.activity.SplashScreen;
import com.syrovo.customfontclass.CustomTextView;
import com.syrovo.utils.AlertDialogCallBack;
import com.syrovo.utils.Constant;
import com.syrovo.utils.DataToPref;
import com.syrovo.utils.SharedPreferenceHelper;

import java.util.Locale;

/**
 * This class is used as a fragment screen class  of app for language selection.
 */
public class LanguageFragment extends BaseFragment
{
    @InjectView(R.id.imageViewBack)
    ImageView imageViewBack;
    @InjectView(R.id.toolBarTitle)
    CustomTextView toolBarTitle;
    @InjectView(R.id.CbEnglish)
    CheckBox CbEnglish;
    @InjectView(R.id.LinearEnglish)
    LinearLayout LinearEnglish;
    @InjectView(R.id.CbFrench)
    CheckBox CbFrench;
    @InjectView(R.id.LinearFrench)
    LinearLayout LinearFrench;
    /**
     * Language code read from preferences when the view is created; it only decides which box
     * starts ticked.
     */
    private String language;
    private Locale myLocale;
    /**
     * Time of the last accepted row tap on the elapsedRealtime clock, shared by both rows so
     * either one blocks the other for a second.
     */
    private long mLastClickTime = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        //inflate layout file
        View rootView = inflater.inflate(R.layout.fragment_language, container, false);
        // Binding must happen before the title and check boxes are touched below, since the fields
        // are null until then.
        ButterKnife.inject(this, rootView);
        toolBarTitle.setText(R.string.language_fragment_title);
        // "ar" is used when nothing is stored. The test is case-insensitive, so "en" or "EN" ticks
        // English, and any other value, including the default, ticks French.
        language = SharedPreferenceHelper.getSharedPreferenceString(getActivity().getApplicationContext(), "language", "ar");
        if (language.equalsIgnoreCase("en"))
            CbEnglish.setChecked(true);
        else
            CbFrench.setChecked(true);


        return rootView;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Clears the bound fields; dialog callbacks that touch the check boxes expect them to be
        // bound.
        ButterKnife.reset(this);
    }

    /**
     * Stores the code under "language" and marks the language option as shown, so both values are
     * written before any restart.
     */
    public void changeLang(String lang)
    {
        SharedPreferenceHelper.setSharedPreferenceString(getActivity().getApplicationContext(), "language", lang);
        DataToPref.setSharedPreferanceData(getActivity().getApplicationContext(), Constant.IS_SHOWN_LANGUAGE, Constant.IS_SHOWN_LANGUAGE_OPTION, "yes");
    }

    @Override
    public void drawerLock()
    {
        // This screen asks the host to lock the navigation drawer while it is shown.
        homeNavigator.drawerLock(true);
    }


    @OnClick({R.id.imageViewBack, R.id.LinearEnglish, R.id.LinearFrench})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.imageViewBack:
                getActivity().onBackPressed();
                break;
            case R.id.LinearEnglish:
                // Example: an accepted tap at 5000 ms followed by one at 5600 ms gives 600 < 1000,
                // so the second returns without a dialog; a tap at 6200 ms gives 1200 and passes.
                // Only accepted taps move the timestamp.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000)
                    return;
                mLastClickTime = SystemClock.elapsedRealtime();
                AlertDialogCallBack.createDialog(getContext(), getString(R.string.app_name), getString(R.string.change_language_msg), new AlertDialogCallBack.CallBack()
                {
                    @Override
                    public void onAgree()
                    {
                        // Agreeing when English is already ticked does nothing, so no needless
                        // restart happens.
                        if (!CbEnglish.isChecked())
                        {
                            CbEnglish.setChecked(true);
                            CbFrench.setChecked(false);
                            changeLang("en");
                            // The preference is written before the restart starts, so the
                            // relaunched app can see the new value.
                            restartApp();
                        }
                    }

                    @Override
                    public void onDismiss()
                    {
                        // Dismissal is handed to the dialog helper's static onDismiss; no state
                        // here changes.
                        AlertDialogCallBack.onDismiss();
                    }
                });

                break;
            case R.id.LinearFrench:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000)
                    return;
                mLastClickTime = SystemClock.elapsedRealtime();
                AlertDialogCallBack.createDialog(getContext(), getString(R.string.app_name), getString(R.string.change_language_msg), new AlertDialogCallBack.CallBack()
                {
                    @Override
                    public void onAgree()
                    {
                        if (!CbFrench.isChecked())
                        {
                            CbEnglish.setChecked(false);
                            CbFrench.setChecked(true);
                            // The French row saves the code "ar", the same value used as the
                            // default when nothing is stored.
                            changeLang("ar");
                            restartApp();
                        }

                    }

                    @Override
                    public void onDismiss()
                    {
                        AlertDialogCallBack.onDismiss();
                    }
                });

                break;
        }
    }



    /**
     * Starts SplashScreen and then finishes the hosting activity, so Back does not lead to the
     * screen shown in the old language.
     */
    public void restartApp()
    {
        Intent passIntent = new Intent(getActivity(), SplashScreen.class);
        startActivity(passIntent);
        getActivity().finish();
    }


}
