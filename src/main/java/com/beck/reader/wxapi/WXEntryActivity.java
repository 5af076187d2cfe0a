/*
 * Receives WeChat's callback intents and turns a successful authorization into a sign-in with the
 * app's server. Both onCreate and onNewIntent pass their intent to handleAnswer, which asks the
 * WeChat API object to dispatch it to onReq or onResp on this activity, so the api field must be
 * set before the first handleAnswer. onResp starts a background thread for the server call. The
 * callback's result is handed back through runOnUiThread before the toast and finish.
 */
package com.beck.reader.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.beck.reader.R;
import com.quamelia.zbb.AppException;
import com.quamelia.zbb.api.ApiCallback;
import com.quamelia.zbb.api.AppApi;
import com.quamelia.zbb.helper.WechatHelper;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/**
 * WeChat starts this activity with its answer. An auth code signs in to the app's server; any
 * other answer just closes the screen, and the start screen offers the buttons again.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Set in onCreate before any intent is handled; every later handleAnswer, including those from
     * onNewIntent, reuses it.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WechatHelper.regToWechat(this);
        handleAnswer(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so a later getIntent() returns this answer rather than the
        // one the activity was first started with.
        setIntent(intent);
        handleAnswer(intent);
    }

    private void handleAnswer(Intent intent) {
        // An intent without a WeChat answer has nothing for this screen.
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // The app serves no requests from WeChat.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // Declared final so the anonymous thread can capture it; the cast holds because the
            // instanceof check above passed.
            final String code = ((SendAuth.Resp) resp).code;
            // The sign-in makes network calls, so it runs off the main thread.
            new Thread() {
                @Override
                public void run() {
                    // Both callback methods hand a string resource to showResult, which switches
                    // to the UI thread itself, so it does not matter which thread the callback
                    // runs on.
                    AppApi.regOurPlatform(code, new ApiCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            showResult(R.string.login_success);
                        }

                        @Override
                        public void onFail(AppException e) {
                            showResult(R.string.login_fail);
                        }
                    });
                }
            }.start();
        } else {
            // Cancelled or denied
            finish();
        }
    }

    /**
     * Toasts on the UI thread and closes the screen. The screen stays until the sign-in ends, so
     * the start screen sees the stored login when it comes back.
     */
    private void showResult(final int msgRes) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A failed sign-in may answer twice; only the first answer is shown.
                if (!isFinishing()) {
                    Toast.makeText(getApplicationContext(), msgRes, Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });
    }
}
