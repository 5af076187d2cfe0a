/*
 * Delivers the parsed login-id object to the owning LoginIdRunnable's callback. It is posted to a
 * main-looper Handler, so onSuccess runs on that thread.
 */
package com.quamelia.zbb.api;

import org.json.JSONObject;

final class LoginIdSuccessRunnable implements Runnable {
    final LoginIdRunnable owner;
    final JSONObject result;

    LoginIdSuccessRunnable(LoginIdRunnable owner, JSONObject result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void run() {
        this.owner.callback.onSuccess(this.result);
    }
}
