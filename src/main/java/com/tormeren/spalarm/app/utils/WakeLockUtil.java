/*
 * Keeps one process-wide partial wake lock in a static field. acquireWakeLock takes the lock only
 * when none is held, and releaseWakeLock releases it and clears the field, so a later acquire
 * creates a new lock.
 */
package com.tormeren.spalarm.app.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.PowerManager;

/**
 * <p>
 * wakeapi工具类
 */
public class WakeLockUtil {

    public static PowerManager.WakeLock wakeLock;

    @SuppressLint("InvalidWakeLockTag")
    public static void acquireWakeLock(final Activity act) {
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) act.getSystemService(Context.POWER_SERVICE);
            // PARTIAL_WAKE_LOCK keeps the CPU running while the screen may turn off.
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "wakeLockUtil");
            if (wakeLock != null) {
                wakeLock.acquire();
            }
        }
    }


    public static void releaseWakeLock(final Activity act) {
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }
}
