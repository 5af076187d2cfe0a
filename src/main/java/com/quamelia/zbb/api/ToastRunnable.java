/*
 * Shows the login-expired toast. handleExpiredLogin posts it to the main looper because a Toast
 * must be shown from a Looper thread.
 */
package com.quamelia.zbb.api;

import android.content.Context;
import android.widget.Toast;

import com.beck.reader.R;

final class ToastRunnable implements Runnable {

    final Context context;

    ToastRunnable(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        Toast.makeText(context, R.string.login_expired, Toast.LENGTH_SHORT).show();
    }
}
