/*
 * Holds one bookmarked subject as six strings that are set only in the constructor. Only the id,
 * name, first colour and video count have getters.
 */
package com.briritix.com.Model;

public class BookMarkSubjectModel {
    String subject_id;
    String subject_name;
    String subject_icon;
    String subject_color1;
    String subject_color2;
    /**
     * The count is kept as the text the caller passed in, so it must be parsed before any
     * arithmetic.
     */
    String video_count;

    public BookMarkSubjectModel(String subject_id, String subject_name, String subject_icon, String subject_color1, String subject_color2, String video_count) {
        this.subject_id = subject_id;
        this.subject_name = subject_name;
        this.subject_icon = subject_icon;
        this.subject_color1 = subject_color1;
        this.subject_color2 = subject_color2;
        this.video_count = video_count;
    }

    public String getSubject_id() {
        return subject_id;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public String getSubject_color1() {
        return subject_color1;
    }

    public String getVideo_count() {
        return video_count;
    }
}
