/*
 * Tests the splash screen's update check against the mock server, whose answer to
 * systemConfig_config.action each test sets. The tests require that an androidVersion newer than
 * the installed 3.4 shows an update dialog. A version that is not newer, an empty URL or a
 * non-zero status must open MainActivity after 1000 ms, and an unreachable server after 300 ms.
 * Pressing update is followed through a storage permission request with code 322, a
 * ProgressDialog, and either the installer intent or, on refusal or a failed download, the home
 * screen.
 */
package com.pellatia.wholesalemall;

import static com.pellatia.wholesalemall.MallTestSupport.answer;
import static com.pellatia.wholesalemall.MallTestSupport.json;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.SocketPolicy;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Registered without a query, so the splash's config request must send none for its answer to
     * match.
     */
    private static final String CONFIG = "/gsm_mg/systemConfig_config.action";

    /**
     * Builds the config envelope with androidVersion, androidUrl and isUpgrade all as JSON
     * strings, isUpgrade being "true" or "false".
     */
    private static String config(int status, String version, String url, String isUpgrade) {
        return "{\"status\":" + status + ",\"message\":\"成功\",\"data\":{\"androidVersion\":\"" + version
                + "\",\"androidUrl\":\"" + url + "\",\"isUpgrade\":\"" + isUpgrade + "\"}}";
    }

    /**
     * Idling to millis - 1 and finding nothing started, then one more millisecond, pins the delay
     * exactly. For 1000, nothing opens at 999 ms and MainActivity opens at 1000 ms.
     */
    private static void assertOpensHomeAfter(Activity splash, long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis - 1));
        assertNull(shadowOf(splash).getNextStartedActivityForResult());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertHomeOpened(splash);
    }

    private static void assertHomeOpened(Activity splash) {
        ShadowActivity.IntentForResult home = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(MainActivity.class.getName(), home.intent.getComponent().getClassName());
        // The fade animations are read from the options bundle the start carried, under the
        // framework's enter and exit animation keys.
        assertEquals(R.anim.fade_enter, home.options.getInt("android:activity.animEnterRes"));
        assertEquals(R.anim.fade_exit, home.options.getInt("android:activity.animExitRes"));
        // The splash must have called finish() on itself when it opened home.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void noNewerVersionOrFailureStatusOpensHomeAfterOneSecond() throws Exception {
        // Three cases that must not prompt: "3.4.0", which equals the installed 3.4 under
        // part-by-part comparison, "3.5" with an empty URL, and status 1 even with a URL.
        for (String config : new String[]{config(0, "3.4.0", "http://mall/app.apk", "false"),
                config(0, "3.5", "", "false"), config(1, "3.5", "http://mall/app.apk", "false")}) {
            // answer replaces the dispatcher, and launchAndAwaitAnswer builds a fresh activity, so
            // each round starts anew.
            answer(Map.of(CONFIG, json(config)));
            Activity splash = MallTestSupport.launchAndAwaitAnswer();
            assertTrue(splash instanceof SplashActivity);
            assertOpensHomeAfter(splash, 1000);
        }
    }

    @Test
    public void unreachableServerOpensHomeAfter300Millis() throws Exception {
        // The server drops the connection after reading the request, so the config call fails with
        // an IO error and takes the failure path.
        answer(Map.of(CONFIG, new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST)));
        assertOpensHomeAfter(MallTestSupport.launchAndAwaitAnswer(), 300);
    }

    @Test
    public void newerVersionShowsUpdateDialogAndCancelOpensHome() throws Exception {
        // "3.10" is newer than 3.4 only when parts are compared as numbers (10 > 4); as plain
        // strings "3.10" sorts before "3.4".
        answer(Map.of(CONFIG, json(config(0, "3.10", "http://mall/app.apk", "false"))));
        Activity splash = MallTestSupport.launchAndAwaitAnswer();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("有新版本需要更新", shadowOf(dialog).getTitle().toString());
        assertEquals("本机版本:3.4，最新版本:3.10", shadowOf(dialog).getMessage().toString());
        assertEquals("立即更新", dialog.getButton(Dialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("取消", dialog.getButton(Dialog.BUTTON_NEGATIVE).getText().toString());
        // An update that is not forced must leave the dialog cancelable.
        assertTrue(shadowOf(dialog).isCancelable());
        dialog.getButton(Dialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertHomeOpened(splash);
    }

    @Test
    public void forcedUpdateCannotBeCancelledAndOffersQuit() throws Exception {
        // isUpgrade "true" must make the dialog non-cancelable and turn the negative button into
        // 退出 instead of 取消.
        answer(Map.of(CONFIG, json(config(0, "3.5", "http://mall/app.apk", "true"))));
        MallTestSupport.launchAndAwaitAnswer();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("退出", dialog.getButton(Dialog.BUTTON_NEGATIVE).getText().toString());
    }

    @Test
    public void updateNowAsksForStorageThenDownloadsAndInstalls() throws Exception {
        byte[] apk = "apk bytes".getBytes();
        String url = MallTestSupport.server().url("/wholesalemall.apk").toString();
        // The apk comes from the same mock server, and an okio.Buffer body serves the exact bytes
        // with a real Content-Length.
        answer(Map.of(CONFIG, json(config(0, "3.5", url, "false")),
                "/wholesalemall.apk", new MockResponse().setBody(new okio.Buffer().write(apk))));
        Activity splash = MallTestSupport.launchAndAwaitAnswer();
        // Presses 立即更新, which must ask for storage before any download starts.
        ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // The splash must ask with request code 322, which the test passes back below.
        assertEquals(322, request.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // Robolectric does not answer permission requests itself, so the test grants the
        // permission and calls the activity's callback directly.
        splash.onRequestPermissionsResult(322, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});

        // The progress dialog must already be showing once the grant is handled, before the
        // download ends.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        Intent install = null;
        // Polls for up to 500 rounds of 10 ms, idling the looper each time so callbacks posted by
        // the download thread run. An intent without data is taken off the queue and skipped; only
        // the installer intent, which carries data, ends the loop.
        for (int i = 0; i < 500 && (install == null || install.getData() == null); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(install);
        assertFalse(progress.isShowing());
        // 100 shows the byte count was turned into a percentage: all 9 of 9 bytes read gives 100.
        assertEquals(100, ((ProgressDialog) progress).getProgress());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file the installer is pointed at holds exactly the bytes the server sent.
        assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
        // The file is named after the URL's last path segment.
        assertEquals("wholesalemall.apk", install.getData().getLastPathSegment());
    }

    @Test
    public void deniedStorageOrFailedDownloadOpensHome() throws Exception {
        // Two rounds: storage denied, then storage granted with a download that fails.
        for (int grant : new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED}) {
            // /missing.apk is not in the answer map, so the server returns 404 and the download
            // fails with an IOException.
            answer(Map.of(CONFIG, json(config(0, "3.5", MallTestSupport.server().url("/missing.apk").toString(), "false"))));
            Activity splash = MallTestSupport.launchAndAwaitAnswer();
            ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (grant == PackageManager.PERMISSION_GRANTED) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
            }
            // Drops starts left from earlier steps or rounds, so the checks below see only what
            // this answer causes.
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            splash.onRequestPermissionsResult(322, storage, new int[]{grant});
            // Waits up to about five seconds of real time for the splash to finish, idling the
            // looper so failure callbacks run.
            for (int i = 0; i < 500 && !splash.isFinishing(); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertHomeOpened(splash);
            // Whichever dialog came last, the update or the progress dialog, must be dismissed in
            // both cases.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            // Exactly one start is expected, MainActivity, with no installer intent after it.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
    }
}
