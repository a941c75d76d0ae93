/*
 * Application class whose onCreate only runs the base application's own startup.
 */
package com.pellatia.wholesalemall;

import io.dcloud.application.DCloudApplication;

public class MainApplication extends DCloudApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
