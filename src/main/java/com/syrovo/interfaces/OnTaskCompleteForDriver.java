/*
 * Same request callback shape, with an extra int code passed to onSuccess.
 */
package com.syrovo.interfaces;

import okhttp3.Response;

public interface OnTaskCompleteForDriver<T> {
    void onSuccess(Response response, boolean isJSONObject, int code);

    void onFailure();
}
