/*
 * Reads a reply whose "data" array lists packages, each with a "class_list" array, into
 * UserPackages entries holding PackageClassModel items. The result replaces the static
 * user_packages_list.
 */
package com.briritix.com.JsonParse;

import android.content.Context;

import com.briritix.com.Model.PackageClassModel;
import com.briritix.com.Model.UserPackages;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** Fills user_packages_list with the packages the user holds, each with its classes. */
public class UserPackagesJsonParse {
    public static ArrayList<UserPackages> user_packages_list = new ArrayList<>();

    public UserPackagesJsonParse(Context context, String response, int requestCode) throws JSONException {
        // Reset first, so a failed parse leaves an empty list rather than stale packages.
        user_packages_list = new ArrayList<>();
        JSONArray data = new JSONObject(response).getJSONArray("data");
        for (int i = 0; i < data.length(); i++) {
            JSONObject object = data.getJSONObject(i);
            // A package without "class_list" throws JSONException, which stops the parse after the
            // packages already added.
            JSONArray classes = object.getJSONArray("class_list");
            ArrayList<PackageClassModel> class_list = new ArrayList<>();
            for (int c = 0; c < classes.length(); c++) {
                JSONObject class_object = classes.getJSONObject(c);
                // The subject field is left empty because this reply names only each class's id
                // and name.
                class_list.add(new PackageClassModel(class_object.optString("class_id"), class_object.optString("class_name"), ""));
            }
            // A package with an empty class_list is still added, with an empty class list.
            user_packages_list.add(new UserPackages(object.optString("package_id"), object.optString("package_name"), class_list));
        }
    }
}
