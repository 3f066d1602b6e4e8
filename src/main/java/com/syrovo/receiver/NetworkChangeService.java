/*
 * On each connectivity broadcast, stops ShowService when there is no connection. When there is
 * one, it restarts the service for a logged-in driver whose service flag is "1".
 */
package com.syrovo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.syrovo.pojo.DriverData;
import com.syrovo.service.ShowService;
import com.syrovo.utils.Constant;
import com.syrovo.utils.DataToPref;
import com.syrovo.utils.NetworkUtil;
import com.syrovo.utils.ParsingHelper;

public class NetworkChangeService extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {

        Log.d("SaikCalled", "Receiver");

        String status = NetworkUtil.getConnectivityStatusString(context);

        // NOT_CONNECTED is the exact text NetworkUtil returns for no connection; any other text counts
        // as connected.
        if (status.equalsIgnoreCase(NetworkUtil.NOT_CONNECTED)) {
            context.stopService(new Intent(context, ShowService.class));
        } else {
            // Both the parsed record and the login flag come from the stored_user preferences, and
            // the flag must be the text "true".
            DriverData driverData = ParsingHelper.getInstance().driverDataPArsing(DataToPref.getSharedPreferanceData(context, "stored_user", "data"));
            if(DataToPref.getSharedPreferanceData(context, "stored_user", Constant.ISLOGIN).equals("true")) {
                if (driverData.getIsService().equals("1")) {
                    // The service is stopped and then started again, so each connection change
                    // restarts it instead of leaving the existing instance running.
                    context.stopService(new Intent(context, ShowService.class));
                    // On Android 8 and later, the foreground start is used, which obliges the
                    // service to call startForeground promptly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        context.startForegroundService(new Intent(context, ShowService.class));
                    } else {
                        context.startService(new Intent(context, ShowService.class));
                    }
                }
            }
        }
    }
}
