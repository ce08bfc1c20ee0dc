package com.briritix.com.Adapter;

import android.widget.BaseAdapter;

/** The subject grid's adapter. */
public abstract class SubjectGridAdapter extends BaseAdapter {
}
