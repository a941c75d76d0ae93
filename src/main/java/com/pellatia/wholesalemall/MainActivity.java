/*
 * Main screen that inherits all of its behaviour from the web-app activity base class and adds
 * nothing.
 */
package com.pellatia.wholesalemall;

import io.dcloud.WebAppActivity;

public class MainActivity extends WebAppActivity {
}
