package com.tormeren.spalarm.app.Interface;

public interface SleepOneTopListener {
    /**
     * Top-item click: pos and tag locate the item, and shareList is passed as a string.
     */
    void itemClick(int pos, int tag,String shareList);
}
