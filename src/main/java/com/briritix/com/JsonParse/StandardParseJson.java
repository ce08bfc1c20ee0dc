/*
 * Reads a reply whose top-level "data" array holds objects with standard_id and standard_name, and
 * turns each one into a UserStandard in reply order.
 */
package com.briritix.com.JsonParse;

import android.content.Context;

import com.briritix.com.Model.UserStandard;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** Fills standard_datalist with the classes of a standard reply. */
public class StandardParseJson {
    public static ArrayList<UserStandard> standard_datalist = new ArrayList<>();

    public StandardParseJson(Context context, String response, int requestCode) throws JSONException {
        // A new list is made for each parse, so entries from an earlier reply never carry over;
        // code still holding the old list keeps the old contents.
        standard_datalist = new ArrayList<>();
        JSONArray data = new JSONObject(response).getJSONArray("data");
        for (int i = 0; i < data.length(); i++) {
            JSONObject object = data.getJSONObject(i);
            // optString gives an empty string for a missing key, so a missing field never throws,
            // while a missing "data" array above does throw JSONException.
            standard_datalist.add(new UserStandard(object.optString("standard_id"), object.optString("standard_name")));
        }
    }
}
