/*
 * Times one sleep from the moment this screen is created until its end button is tapped, holding a
 * wake lock the whole while. The start time is taken once in onCreate and reused for both the
 * label and the stored record, so a record always begins when the screen opened. The lock is
 * released in onDestroy, whichever way the screen closes.
 */
package com.tormeren.spalarm.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tormeren.spalarm.R;
import com.tormeren.spalarm.app.bean.SleepBean;
import com.tormeren.spalarm.app.db.CurrencyDaoManager;
import com.tormeren.spalarm.app.utils.Constants;
import com.tormeren.spalarm.app.utils.Utils;
import com.tormeren.spalarm.app.utils.WakeLockUtil;

/**
 * A sleep under way since this screen opened. Ending it stores the night and tells the night tab
 * to reload; leaving by back stores nothing.
 */
public class StartSleepActivity extends BActivity {
    long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_sleep);
        startTime = System.currentTimeMillis();
        TextView tvStartTime = findViewById(R.id.tv_start_time);
        tvStartTime.setText("睡眠中\n" + Utils.timeStamp2Date2(startTime, null) + " 开始");
        WakeLockUtil.acquireWakeLock(this);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_end).setOnClickListener(v -> {
            new CurrencyDaoManager().insert(new SleepBean(startTime, System.currentTimeMillis()));
            // The broadcast follows the insert, so a receiver that reloads on it already finds the
            // new night.
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(Constants.fileChange2));
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WakeLockUtil.releaseWakeLock(this);
    }
}
