/*
 * Holds one chapter: its id, name, topic id and name, and three item lists. Every field is a
 * String or an ArrayList of Serializable models, so a whole chapter can be serialized and passed
 * between screens.
 */
package com.briritix.com.Model;

import java.util.ArrayList;

import java.io.Serializable;

public class ChaptersData implements Serializable {
    String id;
    String chapter_name;
    String topic_id;
    String topic_name;
    /**
     * Both this list and vo_list hold ChapterVideoModel items; VO entries differ only in how their
     * fields were filled.
     */
    ArrayList<ChapterVideoModel> videos_list;
    ArrayList<ChapterNotesModel> notes_list;
    ArrayList<ChapterVideoModel> vo_list;

    public ChaptersData(String id, String chapter_name, String topic_id, String topic_name, ArrayList<ChapterVideoModel> videos_list, ArrayList<ChapterNotesModel> notes_list, ArrayList<ChapterVideoModel> vo_list) {
        this.id = id;
        this.chapter_name = chapter_name;
        this.topic_id = topic_id;
        this.topic_name = topic_name;
        this.videos_list = videos_list;
        this.notes_list = notes_list;
        this.vo_list = vo_list;
    }

    public String getId() {
        return id;
    }

    public String getChapter_name() {
        return chapter_name;
    }

    public String getTopic_id() {
        return topic_id;
    }

    /**
     * The getters return the stored lists themselves, so changes made through them show in this
     * chapter.
     */
    public ArrayList<ChapterVideoModel> getVideos_list() {
        return videos_list;
    }

    public ArrayList<ChapterNotesModel> getNotes_list() {
        return notes_list;
    }

    public ArrayList<ChapterVideoModel> getVo_list() {
        return vo_list;
    }

    /** The name the lists show. */
    @Override
    public String toString() {
        return chapter_name;
    }
}
