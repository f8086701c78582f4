/*
 * Stores one alarm through LitePal, which persists the fields by name. The empty constructor
 * serves rows read back, and Add_Clock creates alarms with the four-argument one.
 */
package com.tormeren.spalarm.app.bean;

import org.litepal.crud.LitePalSupport;

/**
 * One saved alarm: its time, the way it is stopped (默认, 数学, 摇晃 or 照片) and its repeat in
 * minutes (0 for none).
 */
public class Clock extends LitePalSupport {
    private int hour;
    private int minute;
    private String type;
    private int repeat;

    public Clock() {
    }

    public Clock(int hour, int minute, String type, int repeat) {
        this.hour = hour;
        this.minute = minute;
        this.type = type;
        this.repeat = repeat;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public String getType() {
        return type;
    }

    public int getRepeat() {
        return repeat;
    }
}
