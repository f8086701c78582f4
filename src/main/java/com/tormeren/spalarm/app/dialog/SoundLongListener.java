/*
 * Callback interface whose single method receives an int value from the code that calls it.
 */
package com.tormeren.spalarm.app.dialog;

public interface SoundLongListener {
    void getSoundValue(int value);
}
