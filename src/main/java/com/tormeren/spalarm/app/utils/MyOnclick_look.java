/*
 * Single-method callback interface; the implementer supplies the action that look() runs.
 */
package com.tormeren.spalarm.app.utils;

public interface MyOnclick_look {
    void look();
}
