/*
 * Holds one chapter note as four strings that are fixed at construction. Being Serializable lets
 * it be put in an Intent or Bundle.
 */
package com.briritix.com.Model;

import java.io.Serializable;

public class ChapterNotesModel implements Serializable {
    String id;
    String title;
    String topic_notes;
    /**
     * The bookmark flag stays the raw string from the reply rather than a boolean.
     */
    String is_bookmark;

    public ChapterNotesModel(String id, String title, String topic_notes, String is_bookmark) {
        this.id = id;
        this.title = title;
        this.topic_notes = topic_notes;
        this.is_bookmark = is_bookmark;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTopic_notes() {
        return topic_notes;
    }

    public String getIs_bookmark() {
        return is_bookmark;
    }

    /** The name the spinners and lists show. */
    @Override
    public String toString() {
        return title;
    }
}
