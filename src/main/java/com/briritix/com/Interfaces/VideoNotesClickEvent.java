/*
 * Callback carrying a list position, a ChapterVideoModel and a type string.
 */
package com.briritix.com.Interfaces;

import com.briritix.com.Model.ChapterVideoModel;

public interface VideoNotesClickEvent {
    void videoNotesClickEvent(int position, ChapterVideoModel chapterVideoModel, String type);
}
