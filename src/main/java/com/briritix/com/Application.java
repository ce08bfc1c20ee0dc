package com.briritix.com;

import com.briritix.com.Utils.MySharedPrefsHelper;
import com.google.android.gms.analytics.Tracker;

public class Application extends android.app.Application {
    private Tracker mTracker;

    @Override
    public void onCreate() {
        super.onCreate();
        MySharedPrefsHelper.init(this);
    }

    /** The one tracker of the app, made on first use. */
    public synchronized Tracker getDefaultTracker() {
        if (mTracker == null) mTracker = new Tracker();
        return mTracker;
    }
}
