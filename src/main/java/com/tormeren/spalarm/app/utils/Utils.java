/*
 * Static helpers for device identifiers, permission checks and time formatting. getDeviceID and
 * getMacAddress read identifiers from TelephonyManager and from the network interfaces.
 * hasPermissions asks the PackageManager about each permission in turn. The date helpers build a
 * new SimpleDateFormat on every call, so no formatter is shared between threads. timeParse turns a
 * millisecond duration into a short h/m/s string.
 */
package com.tormeren.spalarm.app.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;

public class Utils {
    /*
     * 获取设备唯一id
     */
    public static String getDeviceID(Context context) {
        // getDeviceId needs the phone-state permission; without it the call throws a
        // SecurityException.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getDeviceId();
    }

    /*
     * 判断权限是否允许
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        // A null context counts as not granted instead of throwing.
        if (null == context) {
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        // Starts true, so an empty permissions array yields true.
        boolean hasPermission = true;
        for (String permission : permissions) {
            // Once a permission is denied, the loop stops and the result stays false.
            if (!hasPermission) {
                break;
            }
            hasPermission = packageManager.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        }
        return hasPermission;
    }

    /**
     * 获取设备的mac地址
     *
     * @return Mac地址
     */
    public static String getMacAddress() throws SocketException {
        String macAddress = null;
        StringBuilder buf;
        NetworkInterface networkInterface;
        // Walks every interface and formats each non-empty hardware address as upper-case hex
        // pairs joined by colons; bytes 0x0A and 0xFF give "0A:FF".
        Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
        while (interfaces.hasMoreElements()) {
            networkInterface = interfaces.nextElement();
            byte[] addr = networkInterface.getHardwareAddress();
            if (addr == null || addr.length == 0) {
                continue;
            }
            buf = new StringBuilder();
            for (byte b : addr) {
                buf.append(String.format("%02X:", b));
            }
            // Removes the trailing colon left by the loop.
            if (buf.length() > 0) {
                buf.deleteCharAt(buf.length() - 1);
            }
            String mac = buf.toString();
            String interfaceName = networkInterface.getName();
            // Only an interface named wlan0 is kept. If none has that name or a hardware address,
            // null is returned.
            if (interfaceName.equals("wlan0")) {
                macAddress = mac;
            }
        }
        return macAddress;
    }

    /**
     * 时间戳转日期格式
     *
     * @param timestamp
     * @param format
     * @return
     */
    public static String timeStamp2Date(long timestamp, String format) {
        // A null or empty format falls back to this pattern; the output uses the device's default
        // time zone and locale.
        String res = "yyyy-MM-dd HH:mm";
        if (format != null && !format.isEmpty()) {
            res = format;
        }
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat(res);
        return sdf.format(new Date(timestamp));
    }

    /**
     * 时间戳转日期格式2
     *
     * @param timestamp
     * @param format
     * @return
     */
    public static String timeStamp2Date2(long timestamp, String format) {
        // Same as timeStamp2Date, but the default pattern shows only hour and minute.
        String res = "HH:mm";
        if (format != null && !format.isEmpty()) {
            res = format;
        }
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat(res);
        return sdf.format(new Date(timestamp));
    }

    /**
     * 日期转星期
     *
     * @param datetime
     * @return
     */
    public static String getWeek(String datetime) {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");  //现在创建 Calendar 对象。
        Calendar calendar = Calendar.getInstance();
        try {
            // If parsing fails, the exception is swallowed and the calendar keeps the current
            // time, so the result is today's weekday.
            calendar.setTime(simpleDateFormat.parse(datetime));
        } catch (ParseException e) {

        }
        String week = "周";
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); exactly one test matches and adds one
        // character to the prefix.
        if (calendar.get(Calendar.DAY_OF_WEEK) == 1) {
            week += "天";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == 2) {
            week += "一";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == 3) {
            week += "二";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == 4) {
            week += "三";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == 5) {
            week += "四";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == 6) {
            week += "五";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == 7) {
            week += "六";
        }
        return week;
    }

    /**
     * 时间戳毫秒转时间
     *
     * @param time
     * @return
     */
    public static String timeParse(long time) {
        String timeStr;
        long hour = 0;
        long minute = 0;
        long second = 0;
        // Minutes are truncated first, and below one hour the leftover seconds are rounded. For
        // 125,400 ms that gives minute 2 and round(5.4) = 5 seconds, so "2m5s".
        minute = time / (60 * 1000);
        if (time < 60 * 60 * 1000) {
            second = Math.round((time % (60 * 1000)) / 1000f);
            // A rounded 60 seconds carries into the minutes: 59,600 ms gives "1m".
            minute += second / 60;
            second %= 60;
            // Zero parts are left out: 5,000 ms gives "5s" and 120,000 ms gives "2m".
            if (minute == 0) {
                timeStr = second + "s";
            } else if (second == 0) {
                timeStr = minute + "m";
            } else {
                timeStr = minute + "m" + second + "s";
            }
        } else {
            // From one hour up, seconds are dropped and minutes truncated: 3,725,000 ms gives
            // "1h2m".
            hour = time / (60 * 60 * 1000);
            minute = time % (60 * 60 * 1000) / (60 * 1000);
            timeStr = hour + "h" + minute + "m";
        }
        return timeStr;
    }

}
