/*
 * Either sends the user to the system overlay-permission screen or covers the display with a black
 * full-screen window that counts down the lock. The countdown is a Runnable that reposts itself on
 * the main looper about once a second until the end time, then removes the window. Each call adds
 * its own window and countdown.
 */
package com.tormeren.spalarm.app.autonomy;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * The autonomy lock: a full-screen window over every app that counts down the time left and
 * removes itself once the duration has passed. Without the overlay permission the user is sent to
 * grant it instead.
 */
public class FloatWindowManager {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void applyOrShowFloatWindow(Context context, long duration) {
        // Without permission the method only opens the settings screen and returns; nothing is
        // queued, so the lock must be requested again once permission is granted.
        if (!Settings.canDrawOverlays(context)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        // The window is built on the application context, so it does not depend on the calling
        // dialog, which has already been dismissed.
        Context app = context.getApplicationContext();
        WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        TextView view = new TextView(app);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(32);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.BLACK);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.OPAQUE);
        windowManager.addView(view, params);
        long end = SystemClock.elapsedRealtime() + duration;
        handler.post(new Runnable() {
            @Override
            public void run() {
                long left = end - SystemClock.elapsedRealtime();
                if (left <= 0) {
                    windowManager.removeView(view);
                    return;
                }
                // Rounding up keeps 00:00:00 from showing while time remains: 1,500 ms left shows
                // 00:00:02.
                long seconds = (left + 999) / 1000;
                view.setText(String.format("距离解锁还有\n%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
                // The next tick comes at most a second later and never after the end, so with 300
                // ms left it runs in 300 ms and then removes the window.
                handler.postDelayed(this, Math.min(1000, left));
            }
        });
    }
}
