package com.tormeren.spalarm.app.Interface;

public interface SleepOneBottomListener {
    /**
     * Bottom-item click: pos and tag locate the item, and shareList is passed as a string.
     */
    void itemBottomClick(int pos, int tag,String shareList);
}
