package com.briritix.com.Adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.briritix.com.Model.UserStandard;

import java.util.ArrayList;

/** Shows the classes by name, one row each in the given layout. */
public class SubscriptionClassAdapter extends ArrayAdapter<UserStandard> {
    public SubscriptionClassAdapter(Context context, int resource, ArrayList<UserStandard> list) {
        super(context, resource, list);
    }
}
