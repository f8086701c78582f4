/*
 * Receives the shake alarm's broadcast and calls Alarm_Ring.ring with the context and the label
 * 摇晃, ignoring what the intent carries.
 */
package com.tormeren.spalarm.app.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Fires for alarms of type 摇晃: it rings until shaking the phone stops it.
 */
public class YaoyiyaoAlarm_Receiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Alarm_Ring.ring(context, "摇晃");
    }
}
