/*
 * Opened through ring, which adds FLAG_ACTIVITY_NEW_TASK so it can start from a non-activity
 * context; onCreate picks the stopping method from the type extra. The sound loops and the wake
 * lock is held from onCreate until stop, the single exit that releases the player, unregisters the
 * sensor listener if one was registered and finishes. Every way of stopping ends by calling stop:
 * a correct answer, the fifth strong shake, a photo returned with RESULT_OK, or the plain button.
 */
package com.tormeren.spalarm.app.view;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tormeren.spalarm.R;
import com.tormeren.spalarm.app.activity.BActivity;
import com.tormeren.spalarm.app.utils.WakeLockUtil;

import java.util.Random;

/**
 * The ringing alarm. It rings the device's alarm sound, keeping the CPU awake, until it is stopped
 * in its type's own way: the button (默认), the right answer to a sum (数学), shaking the phone
 * (摇晃) or taking a photo (照片).
 */
public class Alarm_Ring extends BActivity implements SensorEventListener {
    static final String TYPE = "type";
    /** An acceleration above this, in m/s², is a shake; SHAKES shakes stop the alarm. */
    static final float SHAKE_FORCE = 20f;
    static final int SHAKES = 5;
    static final int TAKE_PHOTO = 1;

    MediaPlayer player;
    SensorManager sensorManager;
    EditText ed_answer;
    /**
     * The sum of the two numbers shown; set only for the 数学 type.
     */
    int answer;
    /**
     * Counts readings above SHAKE_FORCE. It never resets, so the five shakes need not be
     * consecutive.
     */
    int shakes;

    public static void ring(Context context, String type) {
        Intent intent = new Intent(context, Alarm_Ring.class);
        intent.putExtra(TYPE, type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_ring);
        String type = getIntent().getStringExtra(TYPE);
        TextView tv_ring_title = findViewById(R.id.tv_ring_title);
        TextView tv_question = findViewById(R.id.tv_question);
        TextView tv_stop = findViewById(R.id.tv_stop);
        ed_answer = findViewById(R.id.ed_answer);
        tv_ring_title.setText(type + "闹钟");

        WakeLockUtil.acquireWakeLock(this);
        player = MediaPlayer.create(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
        player.setLooping(true);
        player.start();

        switch (type) {
            case "数学":
                Random random = new Random();
                // Each addend is 10 to 99, since nextInt(90) gives 0 to 89, so the answer lies
                // between 20 and 198; for example 37 + 58 expects 95.
                int a = 10 + random.nextInt(90);
                int b = 10 + random.nextInt(90);
                answer = a + b;
                tv_question.setText(a + " + " + b + " = ?");
                ed_answer.setVisibility(View.VISIBLE);
                tv_stop.setText("提交答案");
                tv_stop.setOnClickListener(v -> {
                    // The typed text is trimmed and compared as a string, so " 95 " passes but
                    // "095" does not.
                    if (ed_answer.getText().toString().trim().equals(String.valueOf(answer))) {
                        stop();
                    } else {
                        Toast.makeText(this, "答案错误，请重新计算", Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case "摇晃":
                tv_question.setText("摇晃手机关闭闹钟");
                // The button is hidden for this type; only the accelerometer listener registered
                // below can stop it.
                tv_stop.setVisibility(View.GONE);
                sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
                sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
                break;
            case "照片":
                tv_question.setText("拍一张照片关闭闹钟");
                tv_stop.setText("拍照");
                tv_stop.setOnClickListener(v -> startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PHOTO));
                break;
            default:
                // Any other type, 默认 included, stops on the plain button.
                tv_stop.setOnClickListener(v -> stop());
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        // The magnitude includes gravity, about 9.8 m/s² at rest, so a reading must roughly double
        // that to count. The && means shakes grows only for readings above the threshold.
        if (Math.sqrt(x * x + y * y + z * z) > SHAKE_FORCE && ++shakes >= SHAKES) {
            stop();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera leaves the alarm ringing; only a returned photo stops it.
        if (requestCode == TAKE_PHOTO && resultCode == RESULT_OK) {
            stop();
        }
    }

    /** Back does not stop a ringing alarm. */
    @Override
    public void onBackPressed() {
    }

    private void stop() {
        // The player is released right after stopping. The sensor check covers every type but 摇晃,
        // where sensorManager stays null.
        player.stop();
        player.release();
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        WakeLockUtil.releaseWakeLock(this);
        finish();
    }
}
