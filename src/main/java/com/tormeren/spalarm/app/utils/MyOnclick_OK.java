/*
 * Single-method callback interface; the implementer supplies the action that ok() runs.
 */
package com.tormeren.spalarm.app.utils;

public interface MyOnclick_OK {
     void ok();
}
