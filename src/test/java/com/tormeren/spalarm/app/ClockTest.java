/*
 * Tests the alarm tab end to end: adding alarms through the add screen, the rows the list shows,
 * the AlarmManager entries MyServicer schedules, and the way each ring screen is stopped. The wall
 * clock is fixed at 08:00 on a known day, so every trigger time is an exact value built with at.
 * Ring tests fire the saved alarm's PendingIntent at once instead of waiting for its time, then
 * check the player, the wake lock and the finishing activity together in assertStopped.
 */
package com.tormeren.spalarm.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.tormeren.spalarm.R;
import com.tormeren.spalarm.app.fragment.ClockFragment;
import com.tormeren.spalarm.app.myservicer.MyServicer;
import com.tormeren.spalarm.app.utils.WakeLockUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

public class ClockTest extends AppTest {
    AlarmManager alarmManager;

    @Before
    public void setUp() {
        // Robolectric starts no service on its own: bound, it answers with the real MyServicer.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MyServicer.class),
                Robolectric.setupService(MyServicer.class).onBind(null));
        alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // A fixed 08:00 start makes 09:30 still ahead today and 07:15 already past, which the
        // scheduling checks rely on.
        SystemClock.setCurrentTimeMillis(at(2026, 12, 14, 8, 0));
    }

    static long at(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        // clear zeroes the seconds and milliseconds that set leaves alone, so the value matches a
        // time built from hour and minute only; Calendar months count from zero.
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute);
        return calendar.getTimeInMillis();
    }

    /**
     * Drives the add screen as a user would: the picker gets the time, then the type and repeat
     * options are tapped by their labels before saving.
     */
    private void addAlarm(Activity main, int hour, int minute, String type, String repeat) {
        tap(main.findViewById(R.id.iv_xf_add));
        Activity add = next();
        TimePicker picker = add.findViewById(R.id.tp_time);
        picker.setHour(hour);
        picker.setMinute(minute);
        tap(text(add, type));
        tap(text(add, repeat));
        tap(add.findViewById(R.id.tv_save));
        assertTrue(add.isFinishing());
    }

    @Test
    public void addedAlarmsAreListedAndScheduledAtTheirReceivers() {
        Activity main = open();
        addAlarm(main, 9, 30, "数学", "10分钟");
        addAlarm(main, 7, 15, "摇晃", "不重复");

        assertNull(text(main, "还没有闹钟，点击添加"));
        assertNotNull(text(main, "09:30"));
        assertNotNull(text(main, "每10分钟重复"));
        assertNotNull(text(main, "07:15"));
        assertNotNull(text(main, "不重复"));
        recreateView(fragment(main, ClockFragment.class));
        // The rebuilt list still holds exactly the two saved alarms.
        assertEquals(2, ((RecyclerView) visible(main, R.id.rcyview)).getAdapter().getItemCount());

        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf(alarmManager).getScheduledAlarms();
        assertEquals(2, alarms.size());
        ShadowAlarmManager.ScheduledAlarm number = alarm("NumberAlarm_Receiver");
        assertEquals(at(2026, 12, 14, 9, 30), number.triggerAtTime);
        // 09:30 is still ahead at 08:00, so it triggers today; a 10-minute repeat is 600000 ms.
        assertEquals(10 * 60 * 1000, number.interval);
        // 07:15 has passed at 08:00, so it rings tomorrow.
        assertEquals(at(2026, 12, 15, 7, 15), alarm("YaoyiyaoAlarm_Receiver").triggerAtTime);
        // The service was started too, so that it stays alive.
        assertEquals(MyServicer.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    private ShadowAlarmManager.ScheduledAlarm alarm(String receiver) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            // Matches the end of the class name in the alarm's saved intent, so callers need no
            // package; the first match wins.
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().endsWith(receiver)) {
                return alarm;
            }
        }
        throw new AssertionError("no alarm for " + receiver);
    }

    @Test
    public void backFromAddingSavesNothing() {
        Activity main = open();
        tap(main.findViewById(R.id.iv_xf_add));
        Activity add = next();
        tap(add.findViewById(R.id.back));
        assertTrue(add.isFinishing());
        // Leaving through back schedules nothing and keeps the empty-list hint.
        assertTrue(shadowOf(alarmManager).getScheduledAlarms().isEmpty());
        assertNotNull(text(main, "还没有闹钟，点击添加"));
    }

    @Test
    public void shareOpensTheChooser() {
        Activity main = open();
        tap(main.findViewById(R.id.iv_add));
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual share intent in EXTRA_INTENT, whose text is checked.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("好睡眠闹钟快去下载吧", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Fires the alarm of the one saved clock and opens the screen it rings on. */
    private Activity ring(String type) throws Exception {
        Activity main = open();
        addAlarm(main, 9, 0, type, "不重复");
        // Sending the PendingIntent delivers the alarm now rather than at 09:00; idling lets the
        // receiver run and start the ring screen, which next builds.
        shadowOf(alarmManager).getScheduledAlarms().get(0).operation.send();
        idle();
        Activity ring = next();
        // player is the MediaPlayer the ring code created last, caught by the hook in AppTest.
        assertTrue(player.isPlaying());
        assertTrue(WakeLockUtil.wakeLock.isHeld());
        return ring;
    }

    private void assertStopped(Activity ring) {
        assertTrue(ring.isFinishing());
        // END is the state a MediaPlayer reaches after release, so the sound is freed, not just
        // paused; the wake lock field is cleared as well.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertNull(WakeLockUtil.wakeLock);
    }

    @Test
    public void defaultAlarmStopsByItsButtonOnly() throws Exception {
        Activity ring = ring("默认");
        // Back is swallowed: only tv_stop ends this alarm.
        ring.onBackPressed();
        assertFalse(ring.isFinishing());
        tap(ring.findViewById(R.id.tv_stop));
        assertStopped(ring);
    }

    @Test
    public void mathAlarmStopsOnTheRightAnswerOnly() throws Exception {
        Activity ring = ring("数学");
        // The question reads as number, sign, number separated by spaces, so parts 0 and 2 are
        // added: for 12 + 7 the answer is 19.
        String[] sum = ((android.widget.TextView) ring.findViewById(R.id.tv_question)).getText().toString().split(" ");
        int answer = Integer.parseInt(sum[0]) + Integer.parseInt(sum[2]);
        EditText field = ring.findViewById(R.id.ed_answer);
        // An empty field gets the error toast; a wrong answer, one more than the sum, keeps the
        // sound playing.
        tap(ring.findViewById(R.id.tv_stop));
        assertEquals("答案错误，请重新计算", ShadowToast.getTextOfLatestToast());
        field.setText(String.valueOf(answer + 1));
        tap(ring.findViewById(R.id.tv_stop));
        assertFalse(ring.isFinishing());
        assertTrue(player.isPlaying());
        field.setText(String.valueOf(answer));
        tap(ring.findViewById(R.id.tv_stop));
        assertStopped(ring);
    }

    @Test
    public void shakeAlarmStopsAfterEnoughStrongShakes() throws Exception {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The accelerometer is registered before the ring screen starts, so the screen can find it
        // and listen.
        shadowOf(sensors).addSensor(accelerometer);
        Activity ring = ring("摇晃");
        for (int i = 0; i < 10; i++) {
            // Ten readings of gravity alone stand for a phone lying still and must not count.
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 0, 9.8f}).build());
        }
        for (int i = 0; i < 4; i++) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{25, 0, 9.8f}).build());
        }
        // Four strong readings along x are not enough; a fifth, along y, stops the alarm, so the
        // strength counts rather than the axis.
        assertFalse(ring.isFinishing());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, -25, 9.8f}).build());
        assertStopped(ring);
        // The ring activity is itself the listener, and it unregisters when it stops.
        assertFalse(shadowOf(sensors).hasListener((android.hardware.SensorEventListener) ring));
    }

    @Test
    public void photoAlarmStopsOnlyWhenAPhotoIsTaken() throws Exception {
        Activity ring = ring("照片");
        tap(ring.findViewById(R.id.tv_stop));
        Intent camera = shadowOf(app).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A cancelled capture leaves the alarm ringing; tapping again starts a new capture whose
        // OK result stops it.
        shadowOf(ring).receiveResult(camera, Activity.RESULT_CANCELED, null);
        assertFalse(ring.isFinishing());
        tap(ring.findViewById(R.id.tv_stop));
        shadowOf(ring).receiveResult(shadowOf(app).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        assertStopped(ring);
    }

    @Test
    public void serviceRunsInTheForegroundAndReArmsItselfOnEachStart() {
        // startCommand passes flags 0 and start id 1, as a first start by the system would.
        MyServicer service = Robolectric.buildService(MyServicer.class).create().startCommand(0, 1).get();
        assertEquals("好睡眠闹钟", shadowOf(service).getLastForegroundNotification().extras.getString(Notification.EXTRA_TITLE));
        ShadowAlarmManager.ScheduledAlarm restart = shadowOf(alarmManager).getNextScheduledAlarm();
        // Each start arms an alarm one second after now that targets MyServicer again.
        assertEquals(at(2026, 12, 14, 8, 0) + 1000, restart.triggerAtTime);
        assertEquals(MyServicer.class.getName(), shadowOf(restart.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void startClockKeepsTodayUpTo40SecondsLateAndSchedulesOnlyKnownTypes() {
        MyServicer service = Robolectric.setupService(MyServicer.class);
        SystemClock.setCurrentTimeMillis(at(2026, 12, 14, 8, 0) + 40000);
        // At 40 seconds past 08:00 an 08:00 alarm still counts as today; one millisecond later it
        // moves to the next day. The last argument is the repeat in minutes, so 60 gives 3600000
        // ms.
        service.startClock("默认", 8, 0, 60, app);
        assertEquals(at(2026, 12, 14, 8, 0), alarm("MorenAlarm_Receiver").triggerAtTime);
        assertEquals(60 * 60 * 1000, alarm("MorenAlarm_Receiver").interval);
        SystemClock.setCurrentTimeMillis(at(2026, 12, 14, 8, 0) + 40001);
        service.startClock("照片", 8, 0, 30, app);
        assertEquals(at(2026, 12, 15, 8, 0), alarm("PhotoAlarm_Receiver").triggerAtTime);
        assertEquals(30 * 60 * 1000, alarm("PhotoAlarm_Receiver").interval);
        // The calls for 其他 and for 数学 with a 5-minute repeat leave the count at the two earlier
        // alarms.
        service.startClock("其他", 9, 0, 0, app);
        service.startClock("数学", 9, 0, 5, app);
        assertEquals(2, shadowOf(alarmManager).getScheduledAlarms().size());
    }
}
