/*
 * Holds one grid tile's drawable resource id and name. Both are fixed at construction, and
 * SleepGridAdapter passes them unchanged to the tile listener.
 */
package com.tormeren.spalarm.app.bean;

/**
 * One tile of the sleep grid: its image and its name.
 */
public class SleepGridBean {
    private int imageId;
    private String name;

    public SleepGridBean(int imageId, String name) {
        this.imageId = imageId;
        this.name = name;
    }

    public int getImageId() {
        return imageId;
    }

    public String getName() {
        return name;
    }
}
