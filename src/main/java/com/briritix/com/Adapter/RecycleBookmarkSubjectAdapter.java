/*
 * Binds each BookMarkSubjectModel into a bookmark_subject_adapter cell showing the subject's name,
 * its bookmark count and its first colour. A tap goes straight to the BookmarksdataClickEvent
 * listener passed to the constructor. The adapter keeps the caller's list by reference, so changes
 * to that list show only after the caller notifies the adapter.
 */
package com.briritix.com.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briritix.com.Interfaces.BookmarksdataClickEvent;
import com.briritix.com.Model.BookMarkSubjectModel;
import com.briritix.com.R;

import java.util.ArrayList;

/** The grid of subjects that hold bookmarks; a tap reports the subject's position and id. */
public class RecycleBookmarkSubjectAdapter extends RecyclerView.Adapter<RecycleBookmarkSubjectAdapter.ViewHolder> {
    Context context;
    ArrayList<BookMarkSubjectModel> list;
    BookmarksdataClickEvent listener;

    public RecycleBookmarkSubjectAdapter(Context context, ArrayList<BookMarkSubjectModel> list, BookmarksdataClickEvent listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.bookmark_subject_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final BookMarkSubjectModel model = list.get(position);
        holder.text_subject_name.setText(model.getSubject_name());
        // The count is shown as the value followed by " bookmarks", so a count of 3 shows "3
        // bookmarks".
        holder.text_count.setText(model.getVideo_count() + " bookmarks");
        // Color.parseColor throws on a null or malformed value such as "blue". The catch then
        // keeps whatever background the cell already has.
        try {
            holder.itemView.setBackgroundColor(Color.parseColor(model.getSubject_color1()));
        } catch (Exception e) {
        }
        // The position is captured when the row is bound, so the listener receives the index the
        // row had at that time, together with the subject id.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.BookmarksdataClickEvent(position, model.getSubject_id());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView text_subject_name, text_count;

        ViewHolder(View view) {
            super(view);
            text_subject_name = view.findViewById(R.id.text_subject_name);
            text_count = view.findViewById(R.id.text_count);
        }
    }
}
