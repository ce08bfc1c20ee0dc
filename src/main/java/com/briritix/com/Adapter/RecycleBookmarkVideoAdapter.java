/*
 * Binds bookmarked ChapterVideoModel rows and pages in more rows through an OnLoadMoreListener.
 * The scroll listener is attached to the given RecyclerView in the constructor. The isLoading
 * flag, shared between that listener and setLoaded, lets only one request run at a time. The
 * caller sets the listener, appends rows when onLoadMore fires, calls setLoaded, then notifies the
 * adapter.
 */
package com.briritix.com.Adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.briritix.com.Interfaces.OnLoadMoreListener;
import com.briritix.com.Interfaces.VideoNotesClickEvent;
import com.briritix.com.Model.ChapterVideoModel;
import com.briritix.com.R;

import java.util.ArrayList;

/**
 * The list of bookmarked items. A tap on the bookmark icon reports type "Bookmark", a tap on the
 * item the adapter's own type. Once a filled list is scrolled to its last row it asks its
 * OnLoadMoreListener for more, once, until setLoaded is called.
 */
public class RecycleBookmarkVideoAdapter extends RecyclerView.Adapter<RecycleBookmarkVideoAdapter.ViewHolder> {
    Context context;
    ArrayList<ChapterVideoModel> list;
    VideoNotesClickEvent listener;
    String type;
    OnLoadMoreListener onLoadMoreListener;
    boolean isLoading;

    public RecycleBookmarkVideoAdapter(RecyclerView recyclerView, Context context, ArrayList<ChapterVideoModel> list,
                                       VideoNotesClickEvent listener, String type) {
        this.context = context;
        this.list = list;
        this.listener = listener;
        this.type = type;
        // The RecyclerView must already have a LinearLayoutManager, or a subclass of it, when the
        // adapter is built. Any other manager throws ClassCastException here.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The request fires when the last row comes into view: with 10 rows it fires once
                // findLastVisibleItemPosition() reaches 9. An empty list never triggers it, and a
                // missing listener skips it.
                if (!isLoading && onLoadMoreListener != null && getItemCount() > 0
                        && layoutManager.findLastVisibleItemPosition() >= getItemCount() - 1) {
                    // The flag is set before the call, so scroll events that arrive while rows are
                    // loading do not ask again.
                    isLoading = true;
                    onLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * This must be called once a requested page has been handled, even if that page was empty.
     * Until then no further onLoadMore is sent.
     */
    public void setLoaded() {
        isLoading = false;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.bookmark_video_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final ChapterVideoModel model = list.get(position);
        holder.text_video_title.setText(model.getTitle());
        holder.image_bookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon tap always reports "Bookmark", whatever type the adapter was built
                // with, so the listener can tell it apart from a tap on the row itself.
                listener.videoNotesClickEvent(position, model, "Bookmark");
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the row reports the adapter's own type, fixed at construction. The
                // subclass passes "VO", for example.
                listener.videoNotesClickEvent(position, model, type);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView text_video_title;
        ImageView image_bookmark;

        ViewHolder(View view) {
            super(view);
            text_video_title = view.findViewById(R.id.text_video_title);
            image_bookmark = view.findViewById(R.id.image_bookmark);
        }
    }
}
