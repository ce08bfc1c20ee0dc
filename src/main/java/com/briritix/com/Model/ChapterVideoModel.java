/*
 * Holds one playable item as ten strings that are fixed at construction. SubjectsListJsonParse
 * uses it for both chapter videos and VO items, and for VO items the url and title slots both hold
 * the question text. It is Serializable so it can be passed between screens.
 */
package com.briritix.com.Model;

import java.io.Serializable;

public class ChapterVideoModel implements Serializable {
    String id;
    String video_id;
    String video_url;
    String title;
    String video_locked;
    /**
     * video_id, thumb and video_type have no getters, so code outside this package cannot read
     * them.
     */
    String thumb;
    String video_type;
    String is_bookmark;
    /**
     * The two time fields arrive as empty strings when the item is built by SubjectsListJsonParse.
     */
    String video_full_time;
    String video_complete_time;

    public ChapterVideoModel(String id, String video_id, String video_url, String title, String video_locked, String thumb, String video_type, String is_bookmark, String video_full_time, String video_complete_time) {
        this.id = id;
        this.video_id = video_id;
        this.video_url = video_url;
        this.title = title;
        this.video_locked = video_locked;
        this.thumb = thumb;
        this.video_type = video_type;
        this.is_bookmark = is_bookmark;
        this.video_full_time = video_full_time;
        this.video_complete_time = video_complete_time;
    }

    public String getId() {
        return id;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getTitle() {
        return title;
    }

    public String getVideo_locked() {
        return video_locked;
    }

    public String getIs_bookmark() {
        return is_bookmark;
    }

    public String getVideo_full_time() {
        return video_full_time;
    }

    public String getVideo_complete_time() {
        return video_complete_time;
    }

    /** The name the lists show. */
    @Override
    public String toString() {
        return title;
    }
}
