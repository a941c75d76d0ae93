/*
 * Stand-in for DCloud's DCloudApplication, the Application of DCloud's web-app runtime.
 * No registry serves that runtime: this plain Application only lets the app start.
 */
package io.dcloud.application;

import android.app.Application;

public class DCloudApplication extends Application {
}
