/*
 * Runs doInBackground on a new thread for each execute call and posts onPostExecute to the main
 * looper, so results always arrive on the main thread whatever thread called execute. Nothing is
 * queued or cancelled; each call starts its own thread.
 */
package com.quamelia.zbb.util;

import android.os.Handler;
import android.os.Looper;

/**
 * A task whose work runs on a new thread and whose result is handed back on the main thread.
 */
public abstract class MyAsyncTask<Params, Progress, Result> {

    protected abstract Result doInBackground(Params... params);

    /** Gets the result on the main thread; subclasses handle it. */
    protected void onPostExecute(Result result) {
        // the base task has nothing to do with the result
    }

    @SafeVarargs
    public final void execute(final Params... params) {
        // Bound to the main looper, not the caller's, so execute can be called from any thread.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // An exception thrown here ends the thread, and onPostExecute is never posted.
                final Result result = doInBackground(params);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(result);
                    }
                });
            }
        }).start();
    }
}
