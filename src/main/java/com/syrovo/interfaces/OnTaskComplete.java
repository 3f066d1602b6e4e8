/*
 * Request callback: onSuccess gets the raw OkHttp response and a flag, and onFailure gets nothing.
 */
package com.syrovo.interfaces;

import okhttp3.Response;

public interface OnTaskComplete<T> {
    void onSuccess(Response response, boolean isJSONObject);

    void onFailure();
}
