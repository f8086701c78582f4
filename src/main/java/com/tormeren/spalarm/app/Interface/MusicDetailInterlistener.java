package com.tormeren.spalarm.app.Interface;

/**
 * Click callback; tag identifies the item, with meaning set by the caller.
 */
public interface MusicDetailInterlistener {
    void onclickItem(int tag);
}
