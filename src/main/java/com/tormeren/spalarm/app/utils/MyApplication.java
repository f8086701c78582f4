/*
 * Application subclass that adds nothing to the base Application behavior.
 */
package com.tormeren.spalarm.app.utils;

import android.app.Application;

public class MyApplication extends Application {
}
