/*
 * Shared string constants: two key names and two other fixed strings for use across the app.
 */
package com.tormeren.spalarm.app.utils;

public class Constants {
    public static final String MUSICSOURCE = "musicSource";
    public static final String fileChange = "com.tormeren.cccc";
    public static final String fileChange2 = "com.tormeren.ccccssss";
    public static final String MUSICTYPE = "musicType";
}
