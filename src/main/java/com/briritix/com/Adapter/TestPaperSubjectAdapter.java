/*
 * Binds SubjectsData into test_paper_subject_adapter cells, each showing the subject's name, its
 * colour and one TextView per chapter. Tapping the cell reports the subject's position and id to
 * the BookmarksdataClickEvent listener. Tapping a chapter is wired only when that same listener
 * also implements SubjectChapterClickEvent, which is checked on every bind.
 * TestPaperSubjectFragment implements only the first interface, so its chapter rows are not
 * clickable.
 */
package com.briritix.com.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briritix.com.Interfaces.BookmarksdataClickEvent;
import com.briritix.com.Interfaces.SubjectChapterClickEvent;
import com.briritix.com.Model.ChaptersData;
import com.briritix.com.Model.SubjectsData;
import com.briritix.com.R;

import java.util.ArrayList;

/**
 * The subject grid: each cell shows a subject with its chapters. A tap on the subject reports
 * BookmarksdataClickEvent(position, id); a tap on a chapter reports subjectChapterClickEvent when
 * the listener takes it.
 */
public class TestPaperSubjectAdapter extends RecyclerView.Adapter<TestPaperSubjectAdapter.ViewHolder> {
    Context context;
    ArrayList<SubjectsData> list;
    BookmarksdataClickEvent listener;

    public TestPaperSubjectAdapter(Context context, ArrayList<SubjectsData> list, BookmarksdataClickEvent listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.test_paper_subject_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final SubjectsData subjectsData = list.get(position);
        holder.text_subject_name.setText(subjectsData.getSubject_name());
        try {
            // If the colour is missing or malformed, parseColor throws and the catch keeps the
            // cell's current background.
            holder.itemView.setBackgroundColor(Color.parseColor(subjectsData.getSub_color_1()));
        } catch (Exception e) {
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.BookmarksdataClickEvent(position, subjectsData.getId());
            }
        });
        // A recycled holder still holds the previous subject's chapter views. Clearing them first
        // keeps chapters from piling up across binds.
        holder.linear_chapters.removeAllViews();
        // getChapters_list() must not be null, or the loop throws. An empty list leaves a cell
        // with only the subject's name.
        for (final ChaptersData chapter : subjectsData.getChapters_list()) {
            TextView text_chapter = new TextView(context);
            text_chapter.setText(chapter.getChapter_name());
            // The padding values are raw pixels, 8 above and 8 below each chapter, and are not
            // scaled to the screen's density.
            text_chapter.setPadding(0, 8, 0, 8);
            // Chapter taps report the subject id, the cell position and the chapter id. Without
            // the second interface a chapter row gets no listener, and taps on it do nothing.
            if (listener instanceof SubjectChapterClickEvent) {
                text_chapter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((SubjectChapterClickEvent) listener).subjectChapterClickEvent(subjectsData.getId(), position, chapter.getId());
                    }
                });
            }
            holder.linear_chapters.addView(text_chapter);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView text_subject_name;
        LinearLayout linear_chapters;

        ViewHolder(View view) {
            super(view);
            text_subject_name = view.findViewById(R.id.text_subject_name);
            linear_chapters = view.findViewById(R.id.linear_chapters);
        }
    }
}
