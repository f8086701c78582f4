/*
 * Single-method callback interface; the implementer supplies the action that set_text() runs.
 */
package com.tormeren.spalarm.app.utils;

public interface Set_Text {
     void set_text();
}
