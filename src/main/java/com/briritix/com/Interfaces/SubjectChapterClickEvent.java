/*
 * Callback carrying a subject id, a list position and a chapter id.
 */
package com.briritix.com.Interfaces;

public interface SubjectChapterClickEvent {
    void subjectChapterClickEvent(String subject_id, int position, String chapter_id);
}
