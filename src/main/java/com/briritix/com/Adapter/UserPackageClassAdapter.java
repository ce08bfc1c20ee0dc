package com.briritix.com.Adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.briritix.com.Model.PackageClassModel;

import java.util.ArrayList;

/** Shows the classes of the user's packages by name, one row each in the given layout. */
public class UserPackageClassAdapter extends ArrayAdapter<PackageClassModel> {
    public UserPackageClassAdapter(Context context, int resource, ArrayList<PackageClassModel> list) {
        super(context, resource, list);
    }
}
