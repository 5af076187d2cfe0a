/*
 * Delivers a login-id failure to the owning LoginIdRunnable's callback. LoginIdRunnable posts it
 * to a main-looper Handler, so onFail runs on that thread.
 */
package com.quamelia.zbb.api;

import com.quamelia.zbb.AppException;

final class LoginIdFailRunnable implements Runnable {
    final LoginIdRunnable owner;
    final AppException error;

    LoginIdFailRunnable(LoginIdRunnable owner, AppException error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public final void run() {
        this.owner.callback.onFail(this.error);
    }
}
