package com.briritix.com.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.briritix.com.Interfaces.BookmarksdataClickEvent;
import com.briritix.com.Interfaces.VideoNotesClickEvent;
import com.briritix.com.Model.ChapterVideoModel;

import java.util.ArrayList;

/** The list of bookmarked VO items: taps are reported by position, as "Bookmark" or "VO". */
public class RecycleBookmarkVideoOptionAdapter extends RecycleBookmarkVideoAdapter {
    public RecycleBookmarkVideoOptionAdapter(RecyclerView recyclerView, Context context, ArrayList<ChapterVideoModel> list,
                                             final BookmarksdataClickEvent listener) {
        super(recyclerView, context, list, new VideoNotesClickEvent() {
            @Override
            public void videoNotesClickEvent(int position, ChapterVideoModel chapterVideoModel, String type) {
                listener.BookmarksdataClickEvent(position, type);
            }
        }, "VO");
    }

    /** A VO row shows its question, which BookmarkVOFragment keeps as video_url (title holds the topic name). */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.text_video_title.setText(list.get(position).getVideo_url());
    }
}
