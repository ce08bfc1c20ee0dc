/*
 * Turns a subjects reply into a three-level tree of SubjectsData, ChaptersData and item lists. The
 * walk is depth-first: each chapter's video, note and VO lists are built before the ChaptersData
 * that holds them, and each subject's chapter list is built before its SubjectsData is added. The
 * result replaces the static subjects_list, which readers use after the constructor returns.
 */
package com.briritix.com.JsonParse;

import android.content.Context;

import com.briritix.com.Model.ChapterNotesModel;
import com.briritix.com.Model.ChapterVideoModel;
import com.briritix.com.Model.ChaptersData;
import com.briritix.com.Model.SubjectsData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Fills subjects_list from a subjects reply: each subject with its chapters, and each chapter with
 * its topic's videos, notes and VO items.
 */
public class SubjectsListJsonParse {
    public static ArrayList<SubjectsData> subjects_list = new ArrayList<>();

    public SubjectsListJsonParse(Context context, String response, int requestCode) throws JSONException {
        // Reset before parsing, so if the next line throws, subjects_list is left empty rather
        // than holding the previous reply.
        subjects_list = new ArrayList<>();
        // getJSONObject and getJSONArray throw JSONException when "data" or "subjects" is absent,
        // which ends the whole parse.
        JSONArray subjects = new JSONObject(response).getJSONObject("data").getJSONArray("subjects");
        for (int i = 0; i < subjects.length(); i++) {
            JSONObject subject = subjects.getJSONObject(i);
            // A subject without a "chapters" array throws here, leaving subjects_list with only
            // the subjects already added before it.
            JSONArray chapters = subject.getJSONArray("chapters");
            ArrayList<ChaptersData> chapters_list = new ArrayList<>();
            for (int c = 0; c < chapters.length(); c++) {
                JSONObject chapter = chapters.getJSONObject(c);
                ArrayList<ChapterVideoModel> videos = new ArrayList<>();
                // Each chapter must carry "videos", "notes" and "vo" arrays; any one that is
                // missing throws and stops the parse.
                JSONArray array = chapter.getJSONArray("videos");
                for (int v = 0; v < array.length(); v++) {
                    JSONObject video = array.getJSONObject(v);
                    // The last two fields, full time and complete time, are set to empty strings
                    // because this reply carries neither.
                    videos.add(new ChapterVideoModel(video.optString("id"), video.optString("video_id"), video.optString("video_url"),
                            video.optString("title"), video.optString("video_locked"), video.optString("video_thumb"),
                            video.optString("video_type"), video.optString("is_bookmark"), "", ""));
                }
                ArrayList<ChapterNotesModel> notes = new ArrayList<>();
                // The same array variable is reused for each of the chapter's three item arrays in
                // turn.
                array = chapter.getJSONArray("notes");
                for (int n = 0; n < array.length(); n++) {
                    JSONObject note = array.getJSONObject(n);
                    notes.add(new ChapterNotesModel(note.optString("id"), note.optString("title"),
                            note.optString("topic_notes"), note.optString("is_bookmark")));
                }
                ArrayList<ChapterVideoModel> vo_items = new ArrayList<>();
                array = chapter.getJSONArray("vo");
                for (int v = 0; v < array.length(); v++) {
                    JSONObject vo = array.getJSONObject(v);
                    // VO items reuse ChapterVideoModel: "video" goes into the video_id slot,
                    // "question" fills both the video_url and title slots, video_locked is empty,
                    // and "thumbnail" becomes thumb.
                    vo_items.add(new ChapterVideoModel(vo.optString("id"), vo.optString("video"), vo.optString("question"),
                            vo.optString("question"), "", vo.optString("thumbnail"), vo.optString("video_type"),
                            vo.optString("is_bookmark"), "", ""));
                }
                // The chapter is built only after all three of its lists are complete, and it
                // keeps those lists themselves rather than copies.
                chapters_list.add(new ChaptersData(chapter.optString("id"), chapter.optString("chapter_name"),
                        chapter.optString("topic_id"), chapter.optString("topic_name"), videos, notes, vo_items));
            }
            // The subject takes its two colour strings from the reply as they are, with no parsing
            // or checking.
            subjects_list.add(new SubjectsData(subject.optString("id"), subject.optString("subject_name"),
                    subject.optString("sub_color_1"), subject.optString("sub_color_2"), chapters_list));
        }
    }
}
