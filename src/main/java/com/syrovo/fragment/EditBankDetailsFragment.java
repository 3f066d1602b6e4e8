/*
 * Lets the driver view and change the bank name and account number held by the backend. After the
 * view is bound, onActivityCreated loads the driver from preferences and fetches the driver's
 * documents, whose bank name and account number fill the form. Submit checks the two fields and
 * posts them with the driver id. A 201 reply goes back to the previous screen, and a 400 reply
 * shows the server's message. The host activity, captured in onAttach, handles the back icon.
 */
package com.syrovo.fragment;

import android.content.Context;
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
import com.syrovo.activity.HomeActivity;
import com.syrovo.customfontclass.CustomButton;
import com.syrovo.customfontclass.CustomEditText;
import com.syrovo.customfontclass.CustomTextView;
import com.syrovo.dao.CommonImplementation;
import com.syrovo.dialog.AlertUtils;
import com.syrovo.interfaces.OnTaskComplete;
import com.syrovo.pojo.DriverData;
import com.syrovo.pojo.GenericResponse;
import com.syrovo.pojo.driverdocumentpojo.DriverDocumentHeader;
import com.syrovo.utils.Constant;
import com.syrovo.utils.DataToPref;
import com.syrovo.utils.DebugLog;
import com.syrovo.utils.ParsingHelper;
import com.syrovo.utils.SnackBarAlert;

import java.io.IOException;
import java.util.HashMap;
import java.util.regex.Pattern;

import okhttp3.Response;

public class EditBankDetailsFragment extends BaseFragment {


    @InjectView(R.id.imageViewBack)
    ImageView imageViewBack;
    @InjectView(R.id.toolBarTitle)
    CustomTextView toolBarTitle;
    @InjectView(R.id.et_BankName)
    CustomEditText etBankName;
    @InjectView(R.id.line)
    ImageView line;
    @InjectView(R.id.et_cardHolderNAme)
    CustomEditText etCardHolderNAme;
    @InjectView(R.id.et_accountNumber)
    CustomEditText etAccountNumber;
    @InjectView(R.id.btn_submit)
    CustomButton btnSubmit;
    /**
     * Set in onAttach only when the host is a HomeActivity. The back icon calls onBackPressed on
     * it, so with any other host it stays null.
     */
    private HomeActivity homeActivity;
    /**
     * Driver loaded in onActivityCreated. Its id goes into both request bodies and its token
     * authorises both calls.
     */
    private DriverData user;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.edit_bank_info_screen_19_12, container, false);
        // Binding must come before toolBarTitle is used on the next line.
        ButterKnife.inject(this, view);
        toolBarTitle.setText(R.string.edit_bank_details);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // user has to be set before wsCallGetDocuments, which reads it and does nothing when it is
        // null.
        user = ParsingHelper.getInstance().driverDataPArsing(DataToPref.getSharedPreferanceData(getActivity().getApplicationContext(), "stored_user", "data"));
        wsCallGetDocuments();
    }

    @Override
    public void drawerLock() {
        // Passes true, where ContactUsFragment passes false.
        homeNavigator.drawerLock(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof HomeActivity) {
            homeActivity = (HomeActivity) context;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @OnClick({R.id.imageViewBack, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageViewBack:
                homeActivity.onBackPressed();
                break;
            case R.id.btn_submit:
                if (validation()) {
                    wsCallBankDetails();
                } else {
                    SnackBarAlert.createSnackBarErrorMessage(getView(), Constant.ERROR_MESSAGE, getActivity());
                }
                break;
        }
    }

    /**
     * Method to perform input information validation
     */
    public boolean validation() {
        homeNavigator.closeKeyboard(getActivity());
        // Checks run in order and stop at the first failure: empty bank name, bad characters,
        // empty account number, then an account number that is too short.
        if (checkEditTextEmpty(etBankName)) {
            Constant.ERROR_MESSAGE = getResources().getString(R.string.bank_name_validation);
            return false;
        } else if (!Pattern.matches("^[\\u0621-\\u064Aa-zA-Z ]+$", etBankName.getText().toString())) {
            Constant.ERROR_MESSAGE = getResources().getString(R.string.bank_name_valid_validation);
            return false;
        } else if (checkEditTextEmpty(etAccountNumber)) {
            Constant.ERROR_MESSAGE = getResources().getString(R.string.bank_info_fragment_cardnumber);
            return false;
        } else if (etAccountNumber.length() < 15) {
            Constant.ERROR_MESSAGE = getResources().getString(R.string.bank_info_fragment_valid_cardnumber);
            return false;
        }
        return true;
    }

    /**
     * Api call to update the bank details
     */
    public void wsCallBankDetails() {
        AlertUtils.dismissDialog();
        AlertUtils.showCustomProgressDialog(getContext());
        // setOrderData reads the fields when the request is built. The user's token authorises the
        // update.
        CommonImplementation.getInstance().doEditBankDetails(setOrderData(), user.getToken(), " ", new OnTaskComplete() {
            @Override
            public void onSuccess(Response response, boolean isForTrip) {
                AlertUtils.dismissDialog();
                // The driver may have left the screen before the answer came; its views are gone then.
                if (getView() == null) return;
                String data = null;
                try {
                    data = response.body().string();
                    DebugLog.e("data is======>" + data + response.code());
                    // Success for this update is 201, not 200, and it closes the screen by going
                    // back. Codes other than 201 and 400 are only logged.
                    if (response.code() == 201) {
                        getActivity().onBackPressed();
                    } else if (response.code() == 400) {
                        GenericResponse model = ParsingHelper.getInstance().genericResponseParsing(data);
                        SnackBarAlert.createSnackBarErrorMessage(getView(), model.getMessage(), getActivity());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure() {
                AlertUtils.dismissDialog();
            }
        });
    }

    /**
     * Request body: the driver id plus the edited bank name and account number as typed.
     */
    public HashMap<String, String> setOrderData() {
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("driver_id", user.getId());
        data.put("bank_name", etBankName.getText().toString());
        data.put("account_number", etAccountNumber.getText().toString());
        return data;
    }


    public void wsCallGetDocuments() {
        // When no driver is stored, nothing is fetched and the form stays empty.
        if (user != null) {
            AlertUtils.dismissDialog();
            AlertUtils.showCustomProgressDialog(getContext());
            CommonImplementation.getInstance().doGetDriverDocuments(setGetDocumentData(), user.getToken(), new OnTaskComplete() {
                @Override
                public void onSuccess(Response response, boolean isForTrip) {
                    AlertUtils.dismissDialog();
                    // The driver may have left the screen before the answer came; its views are gone then.
                    if (getView() == null) return;
                    String data = null;
                    try {
                        data = response.body().string();
                        DebugLog.e("trip data" + data);
                        // On 200 the stored values replace whatever the fields hold, including
                        // anything typed before the reply arrived.
                        if (response.code() == 200) {
                            DriverDocumentHeader model = ParsingHelper.getInstance().driverDocumentHeaderParsing(data);
                            etAccountNumber.setText(model.getData().getAccountNumber());
                            etBankName.setText(model.getData().getBankName());
                        } else if (response.code() == 400) {
                            GenericResponse model = ParsingHelper.getInstance().genericResponseParsing(data);
                            SnackBarAlert.createSnackBarErrorMessage(getView(), model.getMessage(), getActivity());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure() {
                    AlertUtils.dismissDialog();
                }
            });
        }
    }

    /**
     * Request body for the document fetch; only the driver id is sent.
     */
    public HashMap<String, String> setGetDocumentData() {
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("driver_id", user.getId());
        return data;
    }

}
