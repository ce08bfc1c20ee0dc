/*
 * Wraps the private preferences file "MyPrefs" as a static single instance that init creates or
 * replaces. Values are strings read with a caller-given default and written through the listed key
 * constants.
 */
package com.briritix.com.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences file. Application calls init before any screen asks for getInstance.
 */
public class MySharedPrefsHelper {
    public static final String Payload = "Payload";
    public static final String USER_ID = "USER_ID";
    public static final String Class_id = "Class_id";
    public static final String Class_Name = "Class_Name";
    public static final String Board_id = "Board_id";
    public static final String Board_Name = "Board_Name";
    public static final String Subject_Id = "Subject_Id";
    public static final String Subject_Name = "Subject_Name";
    public static final String Chapter_Id = "Chapter_Id";
    public static final String SubjectColor1 = "SubjectColor1";
    public static final String Default_package_id = "Default_package_id";
    public static final String Notes_data = "Notes_data";
    public static final String Notes_Sigles = "Notes_Sigles";

    /**
     * Stays null until init runs, so getInstance called before then returns null.
     */
    private static MySharedPrefsHelper instance;
    private final SharedPreferences sharedPreferences;

    private MySharedPrefsHelper(Context context) {
        sharedPreferences = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // Each call replaces the instance, and every instance reads the same preferences file.
        instance = new MySharedPrefsHelper(context);
    }

    public static MySharedPrefsHelper getInstance() {
        return instance;
    }

    public String get(String key, String defValue) {
        // Returns defValue when the key is absent; a key stored with another type throws
        // ClassCastException.
        return sharedPreferences.getString(key, defValue);
    }

    public void save(String key, String value) {
        // apply writes to disk in the background, and a get that follows in the same process
        // already sees the new value.
        sharedPreferences.edit().putString(key, value).apply();
    }
}
