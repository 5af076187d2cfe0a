/*
 * Compares the stored version answer from AppSettings with the installed versionCode to decide
 * whether an update is forced or ready to install, and drives the update: the dialog's install
 * choice calls installUpdate. installUpdate opens the system installer on a downloaded package, or
 * else starts CheckNewVersionService.downloadApk on a new thread.
 */
package com.quamelia.zbb.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.beck.reader.R;
import com.quamelia.zbb.AppContext;
import com.quamelia.zbb.bean.NewVersionInfo;
import com.quamelia.zbb.helper.AppSettings;
import com.quamelia.zbb.service.CheckNewVersionService;

import java.io.File;

/**
 * The installed version and the update to a newer one.
 */
public class PackageUtils {

    /** The installed versionCode; 0 when unknown. */
    public static int getVersionCode() {
        Context context = AppContext.getInstance();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            // Any failure gives 0, so any stored version code above 0 then counts as newer.
            return 0;
        }
    }

    /** True when a forced update to a newer version is kept. */
    public static boolean mustUpdate() {
        NewVersionInfo info = AppSettings.getVersionInfo();
        // A forced stored code 13 with installed 12 gives true; with installed 13 it gives false.
        return info.force && info.versionCode > getVersionCode();
    }

    /** True when the package of a newer version is downloaded. */
    public static boolean needInstallNewVersion() {
        NewVersionInfo info = AppSettings.getVersionInfo();
        File apk = CheckNewVersionService.getApkFile(info.versionCode);
        // Both a newer code and a non-empty file under the name getApkFile builds are needed.
        return info.versionCode > getVersionCode() && apk.exists() && apk.length() > 0;
    }

    /** Offers the update; the other choice closes the activity. */
    public static void checkUpdate(final Activity activity) {
        // No dialog is built for an activity that is already finishing.
        if (activity.isFinishing()) {
            return;
        }
        // The dialog is not cancelable, so back does not close it and the user must choose update
        // or exit.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.update_title)
                .setMessage(AppSettings.getVersionInfo().description)
                .setCancelable(false)
                .setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        installUpdate();
                    }
                })
                .setNegativeButton(R.string.exit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Exit finishes only the given activity.
                        activity.finish();
                    }
                })
                .show();
    }

    /** Opens the installer on the downloaded package, or starts its download. */
    public static void installUpdate() {
        final NewVersionInfo info = AppSettings.getVersionInfo();
        File apk = CheckNewVersionService.getApkFile(info.versionCode);
        if (apk.exists() && apk.length() > 0) {
            // NEW_TASK is needed because the installer is started from the application context
            // rather than an activity.
            Intent intent = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContext.getInstance().startActivity(intent);
        } else {
            // The download runs off the calling thread; nothing here opens the installer when it
            // ends, so a later installUpdate call is needed.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    CheckNewVersionService.downloadApk(info);
                }
            }).start();
        }
    }
}
