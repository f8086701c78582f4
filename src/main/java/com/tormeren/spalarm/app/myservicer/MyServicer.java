/*
 * Runs as a foreground service that keeps a notification up and schedules alarms for four alarm
 * styles. onCreate registers a high-importance channel on Android O and later, then calls
 * startForeground with the notification built by getNotification. Each start request arms an exact
 * wake-up alarm that starts this same service one second later, so the service keeps re-entering
 * onStartCommand. Bound clients reach the instance through MyBinder and call startClock.
 * startClock picks a broadcast receiver by the type string, computes today's or tomorrow's trigger
 * time in the shared Calendar field, and arms a one-shot or repeating AlarmManager alarm.
 */
package com.tormeren.spalarm.app.myservicer;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import com.tormeren.spalarm.R;
import com.tormeren.spalarm.app.view.MorenAlarm_Receiver;
import com.tormeren.spalarm.app.view.NumberAlarm_Receiver;
import com.tormeren.spalarm.app.view.PhotoAlarm_Receiver;
import com.tormeren.spalarm.app.view.YaoyiyaoAlarm_Receiver;

import java.util.Calendar;

public class MyServicer extends Service {
    private NotificationManager notificationManager;
    //通知渠道的id
    private String channelId = "serviceid";
    //用户可以看到的通知渠道的名字.
    private String channelName = "servicename";


    /**
     * One Calendar reused by all four startClock branches. Each branch first resets it to the
     * current instant and then overwrites hour, minute, second and millisecond, so values from an
     * earlier call never carry over.
     */
    private Calendar calendar = Calendar.getInstance();

    /**
     * Created once with the service, so every bind receives this same binder object.
     */
    private MyBinder binder = new MyBinder();

    @Override
    public IBinder onBind(Intent intent) {
        // Hands out the in-process binder; callers cast it to MyBinder to reach the service
        // instance.
        return binder;
    }

    /**
     * Binder for clients in the same process: getService returns the running MyServicer, so a
     * client can call startClock on it directly.
     */
    public class MyBinder extends Binder {
        public MyServicer getService() {
            return MyServicer.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Channels exist only from Android O. There the channel must be registered before
        // startForeground, otherwise the foreground notification, which names channelId, has no
        // channel to be posted to.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // channelId here must match the id that getNotification passes to setChannelId.
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }
        // Puts the service in the foreground with notification id 1; a foreground notification id
        // must not be 0.
        startForeground(1, getNotification());
    }

    /**
     * 得到状态栏通知
     *
     * @return
     */
    private Notification getNotification() {
        // The context-only Builder constructor takes no channel, so on O and later the channel is
        // attached separately below.
        Notification.Builder builder = new Notification.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("好睡眠闹钟")
                .setContentText("正在运行");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //设置通道ID
            builder.setChannelId(channelId);
        }
        return builder.build();
    }

    /**
     * Every start re-arms a one-second alarm that starts this service again, including the starts
     * that this alarm itself causes. For a start at time T, the next start comes at T+1000 ms,
     * which schedules T+~2000 ms, and so on.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //1秒后通过闹钟再次启动本服务
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // Fixed request code: with the same code and the same target Intent, every call addresses
        // one PendingIntent slot instead of adding a new one.
        int requestcode = 1200;
        Intent alarmIntent = new Intent(this, MyServicer.class);
        // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent in this slot before making a fresh
        // one, so the previous pending restart is dropped rather than stacked.
        PendingIntent pi = PendingIntent.getService(this, requestcode, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        // RTC_WAKEUP counts in wall-clock time and wakes the device; setExact asks for delivery at
        // the given millisecond rather than in a batched window.
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000, pi);
        // Returns the base Service's default start mode.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * @param type      当前闹钟类型名
     * @param hour      设定的闹钟时
     * @param minute    设定的闹钟分
     * @param repeat    多久后再次发起本闹钟
     * @param context   设定闹钟所用的Context
     */
    public void startClock(String type, int hour, int minute, int repeat, Context context) {
        // Each of the four type strings selects one receiver class, and the four branches are
        // otherwise identical, so a timing change must be made in all of them. Any other type
        // string, any repeat value other than 0, 10, 30 or 60, and any device below KitKat all
        // leave the method without scheduling anything.
        if (type.equals("默认")) {
            Intent intent_receiver = new Intent(context, MorenAlarm_Receiver.class);
            // Request code 0 with an explicit receiver Intent: the PendingIntent is told apart by
            // receiver class. Scheduling the same type again therefore replaces that type's
            // earlier alarm, while the four types don't overwrite each other.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent_receiver, 0);
            // The AlarmManager comes from the caller's context, not from the service itself.
            AlarmManager mAlarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);

            // Starting from now keeps today's date, and the sets that follow pin the time of day
            // to the requested hour and minute.
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            // Zeroing seconds and milliseconds makes the trigger land exactly on the minute, and
            // makes the 40 s comparison below measure from hh:mm:00.
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            // repeat 0 sets a single alarm; 10, 30 and 60 set an alarm that repeats every 10
            // minutes, half hour or hour after the first trigger.
            if (repeat == 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // A target more than 40 s in the past moves to the same time tomorrow. Example
                    // for 07:00: a call at 07:00:30 is 30 s late, inside the 40 s grace, so
                    // today's 07:00 is used, and because that time has passed AlarmManager
                    // delivers the alarm at once. A call at 07:01 is 60 s late and gets 07:00 plus
                    // INTERVAL_DAY (86,400,000 ms).
                    if (System.currentTimeMillis() > calendar.getTimeInMillis() + 40000) {
                        // setExactAndAllowWhileIdle fires at the exact time even while the device
                        // is in Doze idle mode.
                        mAlarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + AlarmManager.INTERVAL_DAY, pendingIntent);
                    } else {
                        mAlarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
                    }
                }
            } else if (repeat == 10) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    if (System.currentTimeMillis() > calendar.getTimeInMillis() + 40000) {
                        // Interval in milliseconds: 10 * 1000 * 60 = 600,000, which is 10 minutes.
                        // The 30 and 60 branches use AlarmManager's half-hour and hour intervals.
                        mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + AlarmManager.INTERVAL_DAY, 10 * 1000 * 60, pendingIntent);
                    } else {
                        // First firing is at today's target. The system may deliver the repeats
                        // after it inexactly on KitKat and later.
                        mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 10 * 1000 * 60, pendingIntent);
                    }
                }
            } else if (repeat == 30) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    if (System.currentTimeMillis() > calendar.getTimeInMillis() + 40000) {
                        // INTERVAL_HALF_HOUR is 1,800,000 ms; the first firing is tomorrow,
                        // because today's time passed more than 40 s ago.
                        mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_HALF_HOUR, pendingIntent);
                    } else {
                        mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_HALF_HOUR, pendingIntent);
                    }
                }
            } else if (repeat == 60) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    if (System.currentTimeMillis() > calendar.getTimeInMillis() + 40000) {
                        // INTERVAL_HOUR is 3,600,000 ms.
                        mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_HOUR, pendingIntent);
                    } else {
                        mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_HOUR, pendingIntent);
                    }
                }
            }
            } else if (type.equals("数学")) {
            // Same scheduling as the "默认" branch, but the alarm is delivered to
            // NumberAlarm_Receiver.
            Intent intent_receiver = new Intent(context, NumberAlarm_Receiver.class);
            // Shares request code 0 with the other branches; the receiver class in the Intent
            // keeps this PendingIntent separate from theirs.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent_receiver, 0);
            AlarmManager mAlarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);

            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            if (repeat == 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    if (System.currentTimeMillis() > calendar.getTimeInMillis() + 40000) {
                        mAlarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + AlarmManager.INTERVAL_DAY, pendingIntent);
                    } else {
                        mAlarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
                    }
                }
            } else if (repeat == 10) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    if (System.currentTimeMillis() > calendar.getTimeInMillis() + 40000) {
                        mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + AlarmManager.INTERVAL_DAY, 10 * 1000 * 60, pendingIntent);
                    } else {
                        mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 10 * 1000 * 60, pendingIntent);
                    }
                }
            } else if (repeat == 30) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    if (System.currentTimeMillis() > calendar.getTimeInMillis() + 40000) {
                        mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_HALF_HOUR, pendingIntent);
                    } else {
                        mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_HALF_HOUR, pendingIntent);
                    }
                }
            } else if (repeat == 60) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    if (System.currentTimeMillis() > calendar.getTimeInMillis() + 40000) {
                        mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_HOUR, pendingIntent);
                    } else {
                        mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_HOUR, pendingIntent);
                    }
                }
            }
            } else if (type.equals("摇晃")) {
            // Same scheduling as the "默认" branch, delivered to YaoyiyaoAlarm_Receiver.
            Intent intent_receiver = new Intent(context, YaoyiyaoAlarm_Receiver.class);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent_receiver, 0);
            AlarmManager mAlarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);

            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            if (repeat == 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    if (System.currentTimeMillis() > calendar.getTimeInMillis() + 40000) {
                        mAlarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + AlarmManager.INTERVAL_DAY, pendingIntent);
                    } else {
                        mAlarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
                    }
                }
            } else if (repeat == 10) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    if (System.currentTimeMillis() > calendar.getTimeInMillis() + 40000) {
                        mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + AlarmManager.INTERVAL_DAY, 10 * 1000 * 60, pendingIntent);
                    } else {
                        mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 10 * 1000 * 60, pendingIntent);
                    }
                }
            } else if (repeat == 30) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    if (System.currentTimeMillis() > calendar.getTimeInMillis() + 40000) {
                        mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_HALF_HOUR, pendingIntent);
                    } else {
                        mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_HALF_HOUR, pendingIntent);
                    }
                }
            } else if (repeat == 60) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    if (System.currentTimeMillis() > calendar.getTimeInMillis() + 40000) {
                        mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_HOUR, pendingIntent);
                    } else {
                        mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_HOUR, pendingIntent);
                    }
                }
            }
            }else if (type.equals("照片")) {
            // Same scheduling as the "默认" branch, delivered to PhotoAlarm_Receiver.
            Intent intent_receiver = new Intent(context, PhotoAlarm_Receiver.class);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent_receiver, 0);
            AlarmManager mAlarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            if (repeat == 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    if (System.currentTimeMillis() > calendar.getTimeInMillis() + 40000) {
                        mAlarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + AlarmManager.INTERVAL_DAY, pendingIntent);
                    } else {
                        mAlarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
                    }
                }
            } else if (repeat == 10) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    if (System.currentTimeMillis() > calendar.getTimeInMillis() + 40000) {
                        mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + AlarmManager.INTERVAL_DAY, 10 * 1000 * 60, pendingIntent);
                    } else {
                        mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 10 * 1000 * 60, pendingIntent);
                    }
                }
            } else if (repeat == 30) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    if (System.currentTimeMillis() > calendar.getTimeInMillis() + 40000) {
                        mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_HALF_HOUR, pendingIntent);
                    } else {
                        mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_HALF_HOUR, pendingIntent);
                    }
                }
            } else if (repeat == 60) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    if (System.currentTimeMillis() > calendar.getTimeInMillis() + 40000) {
                        mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_HOUR, pendingIntent);
                    } else {
                        mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_HOUR, pendingIntent);
                    }
                }
            }
        }
    }
}
