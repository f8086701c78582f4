package com.tormeren.spalarm.app.Interface;

public interface SleepOneBottomListener {
    /**
     * Bottom-item click: musicType is the tile's position, imageId its image and name its name.
     */
    void itemBottomClick(int musicType, int imageId,String name);
}
