/*
 * Funnels every server request through the private call(), and each public method differs only in
 * its path suffix and, for uploads, the multipart field name of the file. The single instance
 * shares one OkHttpClient, so connections are pooled across all requests. The whole response is
 * read before the callback runs, so callbacks receive an in-memory body. HTTP error codes are not
 * exceptions in OkHttp, so they reach onSuccess with the response code, and only transport
 * failures reach onFailure.
 */
package com.syrovo.dao;

import android.os.Handler;
import android.os.Looper;

import com.syrovo.interfaces.OnTaskComplete;
import com.syrovo.utils.Constant;
import com.syrovo.utils.DebugLog;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Every call to the ride service's server. Each one POSTs its params as multipart/form-data to
 * Constant.BASE_URL + endpoint on the calling thread, with header "token" when there is one, and
 * hands the OkHttp response to the callback on the main thread (onFailure on an IOException).
 */
public class CommonImplementation {

    /**
     * Created eagerly when the class loads; the private constructor makes it the only instance.
     */
    private static final CommonImplementation ourInstance = new CommonImplementation();

    /**
     * Shared by every request so that connections and thread pools are reused.
     */
    private final OkHttpClient client = new OkHttpClient();

    /**
     * Bound to the main looper, so posted callbacks run on the UI thread whatever thread made the
     * call.
     */
    private final Handler mainThread = new Handler(Looper.getMainLooper());

    public static CommonImplementation getInstance() {
        return ourInstance;
    }

    private CommonImplementation() {
    }

    // Authentication and sign-up

    public void doLogin(HashMap<String, String> params, String token, OnTaskComplete onTaskComplete) {
        // Requests without a file pass null for both the path and the part name.
        call("driver/login", params, token, null, null, onTaskComplete);
    }

    public void doSignUp(HashMap<String, String> params, String token, String imagePath, OnTaskComplete onTaskComplete) {
        // The photo, when given, goes in the multipart field "profile_image".
        call("driver/signup", params, token, imagePath, "profile_image", onTaskComplete);
    }

    public void doSendOtp(HashMap<String, String> params, String token, OnTaskComplete onTaskComplete) {
        call("driver/send_otp", params, token, null, null, onTaskComplete);
    }

    public void doVerifyOtp(HashMap<String, String> params, String token, OnTaskComplete onTaskComplete) {
        call("driver/verify_otp", params, token, null, null, onTaskComplete);
    }

    public void doForgotPassword(HashMap<String, String> params, String token, OnTaskComplete onTaskComplete) {
        call("driver/forgot_password", params, token, null, null, onTaskComplete);
    }

    public void doChangePassword(HashMap<String, String> params, String token, OnTaskComplete onTaskComplete) {
        call("driver/change_password", params, token, null, null, onTaskComplete);
    }

    public void doLogOut(HashMap<String, String> params, String token, OnTaskComplete onTaskComplete) {
        call("driver/logout", params, token, null, null, onTaskComplete);
    }

    // Profile, documents and bank details

    public void doUploadDocuments(HashMap<String, String> params, String token, String filePath, String fileName, OnTaskComplete onTaskComplete) {
        // fileName here becomes the multipart field name; the name sent with the file itself comes
        // from the last segment of filePath.
        call("driver/upload_document", params, token, filePath, fileName, onTaskComplete);
    }

    public void doEditDocuments(HashMap<String, String> params, String token, String filePath, String fileName, OnTaskComplete onTaskComplete) {
        call("driver/edit_document", params, token, filePath, fileName, onTaskComplete);
    }

    public void doEditProfile(HashMap<String, String> params, String token, String imagePath, OnTaskComplete onTaskComplete) {
        call("driver/edit_profile", params, token, imagePath, "profile_image", onTaskComplete);
    }

    public void doEditBankDetails(HashMap<String, String> params, String token, String filePath, OnTaskComplete onTaskComplete) {
        // The file, when given, goes in the field "bank_document".
        call("driver/bank_details", params, token, filePath, "bank_document", onTaskComplete);
    }

    public void doGetDriverDetails(HashMap<String, String> params, String token, OnTaskComplete onTaskComplete) {
        call("driver/details", params, token, null, null, onTaskComplete);
    }

    public void doGetDriverDocuments(HashMap<String, String> params, String token, OnTaskComplete onTaskComplete) {
        call("driver/documents", params, token, null, null, onTaskComplete);
    }

    // Online state and position

    public void doServiceONOFF(HashMap<String, String> params, String token, OnTaskComplete onTaskComplete) {
        call("driver/service", params, token, null, null, onTaskComplete);
    }

    public void doUpdateDriverLatLng(HashMap<String, String> params, String token, OnTaskComplete onTaskComplete) {
        call("driver/update_latlng", params, token, null, null, onTaskComplete);
    }

    public void doStateManagement(HashMap<String, String> params, String token, OnTaskComplete onTaskComplete) {
        call("driver/state", params, token, null, null, onTaskComplete);
    }

    // Orders

    public void doGetOrderData(HashMap<String, String> params, String token, OnTaskComplete onTaskComplete) {
        call("driver/order", params, token, null, null, onTaskComplete);
    }

    public void doAcceptOrder(HashMap<String, String> params, String token, OnTaskComplete onTaskComplete) {
        call("driver/accept", params, token, null, null, onTaskComplete);
    }

    public void doDeclineRequest(HashMap<String, String> params, String token, OnTaskComplete onTaskComplete) {
        call("driver/decline", params, token, null, null, onTaskComplete);
    }

    public void doArrivedAtPickup(HashMap<String, String> params, String token, OnTaskComplete onTaskComplete) {
        call("driver/arrived", params, token, null, null, onTaskComplete);
    }

    public void doPickUp(HashMap<String, String> params, String token, OnTaskComplete onTaskComplete) {
        call("driver/pickup", params, token, null, null, onTaskComplete);
    }

    /**
     * The drop-off; callers pass null for imagePath (a blank path sends no file).
     */
    public void doDropOff(HashMap<String, String> params, String token, String imagePath, OnTaskComplete onTaskComplete) {
        call("driver/dropoff", params, token, imagePath, "image", onTaskComplete);
    }

    public void doCancelOrder(HashMap<String, String> params, String token, OnTaskComplete onTaskComplete) {
        call("driver/cancel", params, token, null, null, onTaskComplete);
    }

    public void setWalletBalance(HashMap<String, String> params, String token, OnTaskComplete onTaskComplete) {
        call("driver/settle", params, token, null, null, onTaskComplete);
    }

    public void doRateRider(HashMap<String, String> params, String token, OnTaskComplete onTaskComplete) {
        call("driver/rate_rider", params, token, null, null, onTaskComplete);
    }

    public void doPastOrder(HashMap<String, String> params, String token, OnTaskComplete onTaskComplete) {
        call("driver/history", params, token, null, null, onTaskComplete);
    }

    // Wallet and support

    public void doAddSaryMoney(HashMap<String, String> params, String token, OnTaskComplete onTaskComplete) {
        call("driver/add_money", params, token, null, null, onTaskComplete);
    }

    public void doContactUs(HashMap<String, String> params, String token, OnTaskComplete onTaskComplete) {
        call("driver/contact_us", params, token, null, null, onTaskComplete);
    }

    /**
     * The driving route between two points (keys origin, destination as "lat,lng"); used by
     * route.Routing.
     */
    public void doGetRoute(HashMap<String, String> params, String token, OnTaskComplete onTaskComplete) {
        // Unlike every other endpoint, this path has no "driver/" prefix.
        call("route", params, token, null, null, onTaskComplete);
    }

    /**
     * Sends one request on this thread and calls back from the main thread's queue, after the
     * caller's current work. Null values are left out; a null or blank
     * filePath means no file part. The body is read into memory first, so a callback that does not
     * read it leaks no connection.
     */
    private void call(String endpoint, Map<String, String> params, String token, String filePath, String partName,
                      final OnTaskComplete onTaskComplete) {
        // FORM makes the body multipart/form-data.
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        boolean hasParts = false;
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Entries with a null key or value are dropped, but empty strings are still sent
                // as parts.
                if (entry.getKey() != null && entry.getValue() != null) {
                    multipart.addFormDataPart(entry.getKey(), entry.getValue());
                    hasParts = true;
                }
            }
        }
        if (filePath != null && !filePath.trim().isEmpty()) {
            File file = new File(filePath);
            // Every file is labelled image/jpeg whatever its extension; for example, a path ending
            // in "photo.png" is sent as "photo.png" with type image/jpeg.
            multipart.addFormDataPart(partName, file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));
            hasParts = true;
        }
        // OkHttp throws if a multipart body with no parts is built, so a request whose params are
        // all null and that has no file sends an empty form body instead.
        RequestBody body = hasParts ? multipart.build() : new FormBody.Builder().build();
        Request.Builder request = new Request.Builder().url(Constant.BASE_URL + endpoint).post(body);
        // An empty token is treated like null, and no header is added.
        if (token != null && !token.isEmpty()) {
            request.header("token", token);
        }
        final Response buffered;
        try {
            Response response = client.newCall(request.build()).execute();
            ResponseBody responseBody = response.body();
            // bytes() reads the body fully and closes it, which releases the connection; a missing
            // body becomes zero bytes.
            byte[] bytes = responseBody == null ? new byte[0] : responseBody.bytes();
            // The original content type is kept so that callers can still decode the text with the
            // right charset.
            MediaType type = responseBody == null ? null : responseBody.contentType();
            // The response is rebuilt with an in-memory body, while status, headers and request
            // are carried over from the original.
            buffered = response.newBuilder().body(ResponseBody.create(type, bytes)).build();
        } catch (IOException e) {
            DebugLog.e("request " + endpoint + " failed: " + e);
            mainThread.post(new Runnable() {
                @Override
                public void run() {
                    onTaskComplete.onFailure();
                }
            });
            // Returning here means a failed request never posts onSuccess as well.
            return;
        }
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                // The second argument is always true here.
                onTaskComplete.onSuccess(buffered, true);
            }
        });
    }
}
