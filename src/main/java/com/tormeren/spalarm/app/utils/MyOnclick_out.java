/*
 * Single-method callback interface; the implementer supplies the action that out() runs.
 */
package com.tormeren.spalarm.app.utils;

public interface MyOnclick_out {
    void out();
}
