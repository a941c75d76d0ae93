/*
 * Drives the launched app through 100 rounds. Each round idles the main looper for 100 ms of
 * simulated time and sleeps 50 ms of real time so OkHttp threads can deliver. It then reports a
 * newly shown dialog or one that has closed, and answers a permission request still ungranted.
 * Finally it follows any started activity: an explicit intent becomes the new front activity, and
 * an intent carrying data is reported with the size of its file. All output goes to standard
 * output.
 */
package com.pellatia.wholesalemall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

/**
 * Starts the app in Robolectric as Android does (the manifest's application, then its launcher activity)
 * and prints what shows as it goes. Not a test: it asserts nothing, and the test run leaves it out.
 * Where a dialog offers the button named by -Dwholesalemall.press, it is pressed; a permission asked for is granted.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        Activity front = MallTestSupport.launch();
        System.out.println("front: " + front.getClass().getName());
        // Lets the calls made during launch finish first, so their answers are already posted when
        // the loop starts idling.
        MallTestSupport.awaitBusinessCalls();
        Dialog shown = null;
        // 100 rounds of 100 ms give ten seconds of looper time and about five seconds of real
        // sleep.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Robolectric keeps returning the latest dialog even after it is dismissed. The
            // comparison with shown and the isShowing check keep one dialog from being reported on
            // every round.
            if (dialog != null && dialog != shown && dialog.isShowing()) {
                shown = dialog;
                // ProgressDialog extends AlertDialog, so progress dialogs pass this cast; any
                // other Dialog type would throw ClassCastException.
                show((AlertDialog) dialog);
            } else if (shown != null && !shown.isShowing()) {
                System.out.println("dialog closed" + (shown instanceof ProgressDialog ? " at " + ((ProgressDialog) shown).getProgress() + "%" : ""));
                shown = null;
            }
            ShadowActivity.PermissionsRequest request = shadowOf(front).getLastRequestedPermission();
            // The last request stays recorded after it is answered. Checking whether its first
            // permission is already granted keeps it from being granted and delivered again each
            // round.
            if (request != null && app.checkSelfPermission(request.requestedPermissions[0]) != PackageManager.PERMISSION_GRANTED) {
                System.out.println("asks for " + Arrays.toString(request.requestedPermissions) + ": granted");
                shadowOf(app).grantPermissions(request.requestedPermissions);
                // The new array is all zeros, and PERMISSION_GRANTED is 0, so it reports every
                // requested permission as granted.
                int[] granted = new int[request.requestedPermissions.length];
                // Robolectric does not deliver permission results itself, so the activity's
                // callback is invoked directly.
                front.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
            }
            // getNextStartedActivity removes the intent it returns, so each started intent is
            // handled on one round only.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                // The intent's class is built and taken through create, start and resume, and
                // becomes the activity whose permission requests are watched from now on.
                front = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                System.out.println("front: " + front.getClass().getName() + " (a " + front.getClass().getSuperclass().getName() + ")");
            } else if (next != null && next.getData() != null) {
                System.out.println("hands to Android: " + next.getAction() + " " + next.getData() + " (" + next.getType()
                        + ", " + new File(next.getData().getPath()).length() + " bytes)");
            }
        }
    }

    private static void show(AlertDialog dialog) {
        System.out.println("dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
        // Only the positive and negative buttons are looked at; a neutral button is never reported
        // or pressed.
        for (int which : new int[]{Dialog.BUTTON_POSITIVE, Dialog.BUTTON_NEGATIVE}) {
            Button button = dialog.getButton(which);
            // Buttons with no text are skipped, so only offered choices are listed.
            if (button != null && button.getText().length() > 0) {
                System.out.println("  button: " + button.getText());
                // System.getProperty returns null when -Dwholesalemall.press is not given.
                // equals(null) is false, so nothing is pressed then.
                if (button.getText().toString().equals(System.getProperty("wholesalemall.press"))) {
                    System.out.println("  pressed: " + button.getText());
                    button.performClick();
                }
            }
        }
    }
}
