/*
 * Stand-in for LitePal's LitePalApplication (LitePal is not served by any registry here): it keeps
 * the application context that the stand-in LitePal opens the app's SQLite database with.
 */
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {
    static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }
}
