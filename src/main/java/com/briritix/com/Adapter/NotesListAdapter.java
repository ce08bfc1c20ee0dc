package com.briritix.com.Adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.briritix.com.Model.ChapterNotesModel;

import java.util.ArrayList;

/** Shows the notes by name, one row each in the given layout. */
public class NotesListAdapter extends ArrayAdapter<ChapterNotesModel> {
    public NotesListAdapter(Context context, int resource, ArrayList<ChapterNotesModel> list) {
        super(context, resource, list);
    }
}
