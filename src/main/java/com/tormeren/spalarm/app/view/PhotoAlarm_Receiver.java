/*
 * Receives the photo alarm's broadcast and calls Alarm_Ring.ring with the context and the label
 * 照片; the intent itself goes unread.
 */
package com.tormeren.spalarm.app.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Fires for alarms of type 照片: it rings until taking a photo stops it.
 */
public class PhotoAlarm_Receiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Alarm_Ring.ring(context, "照片");
    }
}
