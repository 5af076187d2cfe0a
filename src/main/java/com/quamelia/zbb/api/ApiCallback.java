/*
 * Success passes data as Object, so the receiver casts it; failure passes an AppException.
 */
package com.quamelia.zbb.api;

import com.quamelia.zbb.AppException;

/**
 * Receives the outcome of an API call.
 */
public interface ApiCallback {
    void onSuccess(Object data);

    void onFail(AppException e);
}
