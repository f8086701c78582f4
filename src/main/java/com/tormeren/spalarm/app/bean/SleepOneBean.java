/*
 * Describes a group of sleep sounds, built through setters, with its tracks as nested MusicBean
 * values fixed at construction. SleepOneAdapter lists the tracks and parses type as an integer,
 * while MusicDetailActivity builds MusicBeans from its own tables.
 */
package com.tormeren.spalarm.app.bean;

import java.util.List;

/**
 * A group of sleep sounds: its name, its type ("0", "1", ...) and its tracks.
 */
public class SleepOneBean {
    private String name;
    /**
     * Kept as a string but read back with Integer.parseInt, so it must hold digits only.
     */
    private String type;
    private List<MusicBean> beans;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns the list held, not a copy, so changes made through it show in this group.
     */
    public List<MusicBean> getBeans() {
        return beans;
    }

    public void setBeans(List<MusicBean> beans) {
        this.beans = beans;
    }

    /**
     * One track: its name, a tag, a line describing it and its length as mm:ss.
     */
    public static class MusicBean {
        private String name;
        private String tag;
        private String description;
        private String duration;

        public MusicBean(String name, String tag, String description, String duration) {
            this.name = name;
            this.tag = tag;
            this.description = description;
            this.duration = duration;
        }

        public String getName() {
            return name;
        }

        public String getTag() {
            return tag;
        }

        public String getDescription() {
            return description;
        }

        public String getDuration() {
            return duration;
        }
    }
}
