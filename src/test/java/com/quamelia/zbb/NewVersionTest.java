/*
 * Tests the update check. It covers CheckNewVersionService downloading the version 2 package,
 * MainActivity offering to install it, a forced update closing MainActivity, and the fallback to a
 * version answer kept in AppSettings when the server is gone. apk is the file the service writes
 * for version code 2.
 */
package com.quamelia.zbb;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.beck.reader.R;
import com.quamelia.zbb.activity.*;
import com.quamelia.zbb.api.AppApi;
import com.quamelia.zbb.helper.AppSettings;
import com.quamelia.zbb.server.StubServer;
import com.quamelia.zbb.service.CheckNewVersionService;
import java.io.File;
import java.nio.file.*;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.*;

public class NewVersionTest extends AppTestBase {
    File apk = CheckNewVersionService.getApkFile(2);

    // Answer kept, package downloaded, main offers to install it.
    @Test
    public void downloadAndInstall() throws Exception {
        server.stop();
        String f = "target/d.json";
        // Writes a copy of the default data with autoDownload switched on, which a new StubServer
        // then serves.
        Files.write(Paths.get(f), new String(Files.readAllBytes(Paths.get("stubs/stub-data.json")))
                .replace("\"autoDownload\": false", "\"autoDownload\": true").getBytes());
        server = StubServer.start(0, f);
        System.setProperty("zbb.server", server.baseUrl());
        login("wxcode-alice");
        Intent i = shadowOf(Robolectric.buildActivity(StartActivity.class).setup().get()).getNextStartedService();
        // Robolectric records started services without running them, so the service is created and
        // given its command here.
        Robolectric.buildService(CheckNewVersionService.class, i).create().startCommand(0, 1);
        waitFor(apk::exists);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clears earlier starts so that the next one read is the install intent.
        shadowOf(a).clearNextStartedActivities();
        a.getFragmentManager().findFragmentByTag("update").getView().findViewById(R.id.btn_install).performClick();
        Intent v = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, v.getAction());
        assertEquals(apk.getPath(), v.getData().getPath());
    }

    // Forced update: main closes and downloads; start offers the update.
    @Test
    public void forcedUpdate() throws Exception {
        keep("force");
        login("wxcode-alice");
        assertTrue(Robolectric.buildActivity(MainActivity.class).setup().get().isFinishing());
        waitFor(apk::exists);
        Robolectric.buildActivity(StartActivity.class).setup();
        // The update dialog is posted with a delay, so delayed tasks are run before it is looked
        // up.
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    // Server unreachable: checkVersion falls back on the kept answer and fetches its package.
    @Test
    public void unreachableServer() throws Exception {
        keep("autoDownload");
        server.stop();
        // checkVersion gives null when the server cannot be reached. The kept answer's url points
        // at the stopped server, so the download is logged as failed.
        assertNull(AppApi.checkVersion());
        assertTrue(ShadowLog.getLogsForTag("CheckNewVersionService").get(0).msg.startsWith("download failed"));
    }

    void keep(String flag) {
        // The kept answer uses unquoted keys and single quotes, and its url points at this test's
        // server.
        AppSettings.saveVersionInfo("{versionCode:2," + flag + ":true,url:'" + server.baseUrl() + "/files/app-2.apk'}");
    }
}
