package com.briritix.com.Adapter;

import android.widget.BaseAdapter;

/** The subject list's row adapter; a row's tag is its Holder. */
public abstract class SubjectsListAdapter extends BaseAdapter {
    public static class Holder {
        public String id;
    }
}
