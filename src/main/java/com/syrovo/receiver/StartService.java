/*
 * On a broadcast, parses the stored driver record and, when the stored login flag is the text
 * "true", compares the record's service flag with "1".
 */
package com.syrovo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syrovo.pojo.DriverData;
import com.syrovo.utils.Constant;
import com.syrovo.utils.DataToPref;
import com.syrovo.utils.ParsingHelper;

public class StartService extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // The record is parsed before the login check, so it is read even for a logged-out user.
        DriverData driverData = ParsingHelper.getInstance().driverDataPArsing(DataToPref.getSharedPreferanceData(context, "stored_user", "data"));
        if(DataToPref.getSharedPreferanceData(context, "stored_user", Constant.ISLOGIN).equals("true")) {
            driverData.getIsService().equals("1");
        }
    }
}
