package com.briritix.com.Adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.briritix.com.Model.PackagesListModel;

import java.util.ArrayList;

/** Shows the plans by name, one row each in the given layout. */
public class MyPlanAdapter extends ArrayAdapter<PackagesListModel> {
    public MyPlanAdapter(Context context, int resource, ArrayList<PackagesListModel> list) {
        super(context, resource, list);
    }
}
