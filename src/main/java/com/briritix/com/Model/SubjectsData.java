/*
 * Holds one subject: its id, name, two colour strings and its chapters in reply order. Unlike
 * ChaptersData, it does not implement Serializable.
 */
package com.briritix.com.Model;

import java.util.ArrayList;

public class SubjectsData {
    String id;
    String subject_name;
    String sub_color_1;
    String sub_color_2;
    ArrayList<ChaptersData> chapters_list;

    public SubjectsData(String id, String subject_name, String sub_color_1, String sub_color_2, ArrayList<ChaptersData> chapters_list) {
        this.id = id;
        this.subject_name = subject_name;
        this.sub_color_1 = sub_color_1;
        this.sub_color_2 = sub_color_2;
        this.chapters_list = chapters_list;
    }

    public String getId() {
        return id;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public String getSub_color_1() {
        return sub_color_1;
    }

    public String getSub_color_2() {
        return sub_color_2;
    }

    /**
     * Returns the stored list itself rather than a copy.
     */
    public ArrayList<ChaptersData> getChapters_list() {
        return chapters_list;
    }
}
