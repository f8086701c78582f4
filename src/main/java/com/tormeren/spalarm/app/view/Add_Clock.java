/*
 * Collects an alarm from a 24-hour time picker and two radio groups. On save it stores the alarm
 * as a Clock, asks the bound MyServicer to schedule it and broadcasts fileChange so the clock list
 * reloads. The service is started and bound in onCreate, and servicer stays null until
 * onServiceConnected runs. The binding is dropped in onDestroy while the started service remains.
 */
package com.tormeren.spalarm.app.view;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TimePicker;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tormeren.spalarm.R;
import com.tormeren.spalarm.app.activity.BActivity;
import com.tormeren.spalarm.app.bean.Clock;
import com.tormeren.spalarm.app.myservicer.MyServicer;
import com.tormeren.spalarm.app.utils.Constants;

/**
 * Adds an alarm: its time, the way it is stopped and its repeat. Save stores it, schedules it
 * through MyServicer, tells the clock tab to reload and closes.
 */
public class Add_Clock extends BActivity {
    TimePicker tp_time;
    RadioGroup rg_type, rg_repeat;
    MyServicer servicer;
    ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            servicer = ((MyServicer.MyBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            servicer = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_clock);
        tp_time = findViewById(R.id.tp_time);
        tp_time.setIs24HourView(true);
        rg_type = findViewById(R.id.rg_type);
        rg_repeat = findViewById(R.id.rg_repeat);
        Intent service = new Intent(this, MyServicer.class);
        // Started as well as bound, so that it stays alive after this screen closes.
        startService(service);
        bindService(service, connection, BIND_AUTO_CREATE);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_save).setOnClickListener(v -> save());
    }

    private void save() {
        int hour = tp_time.getHour();
        int minute = tp_time.getMinute();
        // The type is the checked button's label, so its text must match one of the cases
        // Alarm_Ring switches on, such as 数学.
        String type = ((RadioButton) findViewById(rg_type.getCheckedRadioButtonId())).getText().toString();
        // Each repeat button carries its minutes as its tag.
        int repeat = Integer.parseInt((String) findViewById(rg_repeat.getCheckedRadioButtonId()).getTag());
        // The Clock is saved before scheduling and the broadcast, so a list that reloads on
        // fileChange sees it.
        new Clock(hour, minute, type, repeat).save();
        // Save relies on the service connection having completed, since servicer is set only by
        // onServiceConnected.
        servicer.startClock(type, hour, minute, repeat, this);
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(Constants.fileChange));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindService(connection);
    }
}
