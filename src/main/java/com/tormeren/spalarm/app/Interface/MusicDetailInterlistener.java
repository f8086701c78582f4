package com.tormeren.spalarm.app.Interface;

/**
 * Click callback; position is the tapped item's position.
 */
public interface MusicDetailInterlistener {
    void onclickItem(int position);
}
