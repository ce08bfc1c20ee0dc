package com.briritix.com.Adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.briritix.com.Model.PackageClassModel;

import java.util.ArrayList;

/** Shows the modes of learning by name, one row each in the given layout. */
public class ChoosemodePlanAdapter extends ArrayAdapter<PackageClassModel> {
    public ChoosemodePlanAdapter(Context context, int resource, ArrayList<PackageClassModel> list) {
        super(context, resource, list);
    }
}
