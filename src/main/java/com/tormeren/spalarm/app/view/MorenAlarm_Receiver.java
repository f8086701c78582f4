/*
 * Receives this alarm type's broadcast and passes the context with the label 默认 to
 * Alarm_Ring.ring, doing nothing else.
 */
package com.tormeren.spalarm.app.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Fires for alarms of type 默认: it rings until the stop button stops it.
 */
public class MorenAlarm_Receiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Alarm_Ring.ring(context, "默认");
    }
}
