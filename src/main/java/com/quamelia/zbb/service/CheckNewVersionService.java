/*
 * Runs the version check on a new thread for each start. A server answer, when there is one,
 * replaces the stored version info, and the stored info then decides whether the package is
 * downloaded. Packages are kept in app storage under a name built from the version code.
 * PackageUtils also calls downloadApk, so its lock and temporary file keep two callers from
 * writing the same package.
 */
package com.quamelia.zbb.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.quamelia.zbb.AppContext;
import com.quamelia.zbb.AppException;
import com.quamelia.zbb.api.AppApi;
import com.quamelia.zbb.api.HttpClient;
import com.quamelia.zbb.bean.NewVersionInfo;
import com.quamelia.zbb.helper.AppSettings;
import com.quamelia.zbb.util.PackageUtils;

import java.io.File;

import org.json.JSONObject;

/**
 * Asks for a new version off the main thread, keeps the answer and downloads the package when
 * the answer says so.
 */
public class CheckNewVersionService extends Service {
    private static final String TAG = CheckNewVersionService.class.getSimpleName();

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A null answer leaves the earlier stored info in place, so the download decision
                // below still uses the last known answer.
                JSONObject answer = AppApi.checkVersion();
                if (answer != null) {
                    AppSettings.saveVersionInfo(answer.toString());
                }
                NewVersionInfo info = AppSettings.getVersionInfo();
                // Both conditions are needed: stored code 12 with autoDownload on and installed 11
                // downloads; installed 12 does not.
                if (info.autoDownload && info.versionCode > PackageUtils.getVersionCode()) {
                    downloadApk(info);
                }
                // stopSelf(startId) stops the service only if no later start came in meanwhile.
                stopSelf(startId);
            }
        }).start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Where the package of versionCode is kept. */
    public static File getApkFile(int versionCode) {
        Context context = AppContext.getInstance();
        // External app storage can be unavailable and give null; internal storage is used then.
        // Version code 42 gives update-42.apk.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return new File(dir, "update-" + versionCode + ".apk");
    }

    /** Downloads the package of info unless it is already there. */
    public static synchronized void downloadApk(NewVersionInfo info) {
        // The method is synchronized on the class, so a second caller waits, then finds the
        // finished file and returns.
        File apk = getApkFile(info.versionCode);
        if ((apk.exists() && apk.length() > 0) || TextUtils.isEmpty(info.url)) {
            return;
        }
        // Writing to a .part file and renaming it afterwards means a half-written download never
        // passes the exists and length check.
        File tmp = new File(apk.getPath() + ".part");
        try {
            HttpClient.download(info.url, tmp);
            if (!tmp.renameTo(apk)) {
                Log.w(TAG, "cannot move " + tmp + " to " + apk);
            }
        } catch (AppException e) {
            Log.w(TAG, "download failed: " + e.getMsg());
            // The partial file is removed so the next attempt starts over.
            tmp.delete();
        }
    }
}
