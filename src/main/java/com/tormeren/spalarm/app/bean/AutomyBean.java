/*
 * Holds one autonomy duration. Only its name is read back, by AutomyAdapter; the length and state
 * are kept but have no getter.
 */
package com.tormeren.spalarm.app.bean;

/**
 * One duration of the autonomy list: its name, its length in milliseconds and its state.
 */
public class AutomyBean {
    private String name;
    private Long time;
    private String state;

    public AutomyBean(String name, Long time, String state) {
        this.name = name;
        this.time = time;
        this.state = state;
    }

    public String getName() {
        return name;
    }
}
