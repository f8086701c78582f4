/*
 * Single-method callback interface; the implementer supplies the action that set_time() runs.
 */
package com.tormeren.spalarm.app.utils;

public interface Set_Time {
     void set_time();
}
