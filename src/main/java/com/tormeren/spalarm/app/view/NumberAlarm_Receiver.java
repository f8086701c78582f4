/*
 * Receives the sum alarm's broadcast and hands the context with the label 数学 to Alarm_Ring.ring;
 * the intent's extras are never read.
 */
package com.tormeren.spalarm.app.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Fires for alarms of type 数学: it rings until the right answer to a sum stops it.
 */
public class NumberAlarm_Receiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Alarm_Ring.ring(context, "数学");
    }
}
