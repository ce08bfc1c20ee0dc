/*
 * Callback that reports a tapped bookmark row's position and its string data.
 */
package com.briritix.com.Interfaces;

public interface BookmarksdataClickEvent {
    void BookmarksdataClickEvent(int position, String data);
}
