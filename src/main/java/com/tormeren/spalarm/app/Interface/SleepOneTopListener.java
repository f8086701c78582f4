package com.tormeren.spalarm.app.Interface;

public interface SleepOneTopListener {
    /**
     * Top-item click: musicType is the group's type, index its position and name its name.
     */
    void itemClick(int musicType, int index,String name);
}
