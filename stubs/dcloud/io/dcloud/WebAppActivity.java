/*
 * Stand-in for DCloud's WebAppActivity, which hosts the mall's web app in DCloud's runtime.
 * No registry serves that runtime: this plain Activity only lets the app open its home page.
 */
package io.dcloud;

import android.app.Activity;

public class WebAppActivity extends Activity {
}
