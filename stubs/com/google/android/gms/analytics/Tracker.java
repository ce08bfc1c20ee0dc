// Stand-in for Google Analytics' Tracker, which is not served here: it keeps and logs the screen
// views it is sent and reports them nowhere.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    private String screenName;
    private final List<Map<String, String>> hits = new ArrayList<>();

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Map<String, String> sent = new HashMap<>(hit);
        sent.put("&cd", screenName);
        hits.add(sent);
        Log.d("Tracker", "screen view: " + screenName);
    }

    public List<Map<String, String>> getHits() {
        return hits;
    }
}
