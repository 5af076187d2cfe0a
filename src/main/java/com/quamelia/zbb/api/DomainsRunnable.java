/*
 * Fetches the domain list and stores the raw response text through saveShareDomains. An empty
 * response or any AppException leaves the stored value unchanged.
 */
package com.quamelia.zbb.api;

import android.text.TextUtils;

import com.quamelia.zbb.AppException;
import com.quamelia.zbb.helper.AppSettings;

final class DomainsRunnable implements Runnable {
    @Override
    public final void run() {
        try {
            String result = HttpClient.post("https://api.example/appv2/default/domains", null);
            if (!TextUtils.isEmpty(result)) {
                AppSettings.saveShareDomains(result);
            }
        } catch (AppException e) {
            // ignore
        }
    }
}
