/*
 * Callback that hands a single int position to the registered listener.
 */
package com.tormeren.spalarm.app;

public interface ItemInterfaceListener {
    void selectPosition(int i);
}
