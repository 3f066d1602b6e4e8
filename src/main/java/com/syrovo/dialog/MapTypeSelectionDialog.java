/*
 * Lets the user pick one of three map types in a non-cancelable dialog and hands the choice, as a
 * code string, to a callback. On resume, the code stored under the "maptype" preference checks the
 * matching radio button. The group's change listener turns each checked button into the code held
 * in mapType. OK passes mapType to the callback and closes the dialog; the cross only closes it.
 */
package com.syrovo.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.syrovo.R;
import com.syrovo.customfontclass.CustomButton;
import com.syrovo.customfontclass.CustomRadioButton;
import com.syrovo.customfontclass.CustomTextView;
import com.syrovo.utils.DataToPref;

/**
 * One shared instance is handed out by getInstance(), so mapType stays set from one showing to the
 * next; the callback is set again for each showing.
 */
public class MapTypeSelectionDialog extends BaseDialog {

    private static MapTypeSelectionDialog mapTypeSelectionDialog = new MapTypeSelectionDialog();
    @InjectView(R.id.txtPromocode)
    CustomTextView txtPromocode;
    @InjectView(R.id.img_cross)
    ImageView imgCross;
    @InjectView(R.id.promocodesdetails)
    LinearLayout promocodesdetails;
    /**
     * Code of the checked button: "1" for cb1, "2" for cb2, "4" for cb3. It is empty until the
     * change listener first runs, and it is kept between showings of the shared instance.
     */
    String mapType = "";
    @InjectView(R.id.cb1)
    CustomRadioButton cb1;
    @InjectView(R.id.cb2)
    CustomRadioButton cb2;
    @InjectView(R.id.cb3)
    CustomRadioButton cb3;
    @InjectView(R.id.radioGroup)
    RadioGroup radioGroup;
    @InjectView(R.id.btnOk)
    CustomButton btnOk;
    /**
     * Set before each showing and cleared when the dialog's view goes. A dialog the system restores
     * (e.g. after rotation) has none, so its OK only closes it.
     */
    SelectMapType selectMapType;

    public void setSelectMapType(SelectMapType selectMapType) {
        this.selectMapType = selectMapType;
    }


    public interface SelectMapType {

        void onSelectMapType(String mapType);

    }

    public static MapTypeSelectionDialog getInstance() {
        return mapTypeSelectionDialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.map_type_chooser_dialog, container, false);
        // The feature is requested while the view is being created, before the dialog's content is
        // set, as a window feature request requires.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back press and outside touches do not close the dialog; among the handlers here, only OK
        // and the cross do.
        setCancelable(false);

        // Fills the @InjectView fields through MapTypeSelectionDialog$$ViewInjector; they are null
        // until this runs and again after onDestroyView resets them.
        ButterKnife.inject(this, v);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            // Stored "1" checks cb1 and "4" checks cb3; any other value, empty included, checks
            // cb2. The group listener is already registered by onActivityCreated, so a change made
            // here also sets mapType; for example, stored "4" checks cb3 and mapType becomes "4".
            if (DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "maptype", "maptype_data").equalsIgnoreCase("1")) {
                cb1.setChecked(true);
            } else if (DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "maptype", "maptype_data").equalsIgnoreCase("4")) {
                cb3.setChecked(true);
            } else {
                cb2.setChecked(true);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The checked id is read back from the group; a button other than the three falls
                // through the switch and leaves mapType unchanged.
                int selectedId = radioGroup.getCheckedRadioButtonId();
                RadioButton radioButton = (RadioButton) radioGroup.findViewById(selectedId);
                switch (radioButton.getId()) {
                    case R.id.cb1:
                        mapType = "1";
                        break;
                    case R.id.cb2:
                        mapType = "2";
                        break;
                    case R.id.cb3:
                        mapType = "4";
                        break;

                }
            }
        });

        // OK reports whatever mapType last held, which is "" if no change ever reached the
        // listener.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (selectMapType != null) {
                    selectMapType.onSelectMapType(mapType);
                }
                getDialog().dismiss();
            }
        });

        imgCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        selectMapType = null;
    }

    /**
     * Dismisses the shared instance only while it is visible; exceptions from the check or the
     * dismiss are printed and swallowed.
     */
    public void onDismiss() {
        try {
            if (getInstance() != null) {
                if (getInstance().isVisible()) {
                    getInstance().dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
