/*
 * Application subclass that, in onCreate, stores itself and its context in static fields and
 * initializes Fresco, so getInst and getContext return null until onCreate has run. It also holds
 * app-wide flags and a current-activity reference that other code reads and writes directly.
 */
package com.tormeren.spalarm.app;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;

import org.litepal.LitePalApplication;

@SuppressLint("StaticFieldLeak")
public class MyApp extends LitePalApplication {

    private static MyApp inst;
    static Context context;
    public static Activity mAct;
    public static boolean isClick = true;
    public static int load = 2;
    public static String oaid = "";
    public static final String[] PERMISSIONS_REQUIRED = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    @Override
    public void onCreate() {
        super.onCreate();
        inst = this;
        this.context = this;
        Fresco.initialize(this);
    }

    public static MyApp getInst() {
        return inst;
    }

    public static Context getContext() {
        return context;
    }

    public boolean isShowAd = true;
    public boolean isShare = false;
    public boolean isMonitor = false;


    public void setActivity(Activity act) {
        // This writes the static mAct through an instance, so every caller sees the same activity
        // whichever MyApp instance set it.
        this.mAct = act;
    }

    public Activity getActivity() {
        return this.mAct;
    }

}
