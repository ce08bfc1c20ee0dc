/*
 * onCreateView sets up a two-column grid and calls getSubjects, which posts a JSON body through
 * AllAsysnktask. The task answers through the OnSuccess_result callbacks, tagged with
 * MyConstats.Subjects. On success the class name is shown, and SubjectsListJsonParse parses the
 * same response into its static subjects_list. The adapter is then built on that static list, with
 * this fragment as its tap listener. A failed reply shows the server's message in place of the
 * class name.
 */
package com.briritix.com.Fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.briritix.com.Adapter.TestPaperSubjectAdapter;
import com.briritix.com.Interfaces.BookmarksdataClickEvent;
import com.briritix.com.Interfaces.OnSuccess_result;
import com.briritix.com.JsonParse.SubjectsListJsonParse;
import com.briritix.com.Model.SubjectsData;
import com.briritix.com.R;
import com.briritix.com.Utils.AllAsysnktask;
import com.briritix.com.Utils.MyConstats;
import com.briritix.com.Utils.MySharedPrefsHelper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Practice question papers: fetches the subjects of a class (an empty class id lets the server
 * pick the user's first class) and shows them as a two-column grid.
 */
public class TestPaperSubjectFragment extends Fragment implements OnSuccess_result, BookmarksdataClickEvent {

    String class_id = "";
    String url_subjects = "subjects";
    AllAsysnktask allAsysnktask;
    /**
     * This is set in onCreateView before getSubjects runs. getSubjects reads it, so it cannot be
     * called before the view exists.
     */
    MySharedPrefsHelper mySharedPrefsHelper;
    TextView text_class_name;
    RecyclerView recycle_subjects;
    ArrayList<SubjectsData> subjects_list;

    public TestPaperSubjectFragment() {
    }

    /**
     * On recreation the system uses the empty constructor, so class_id returns to "".
     */
    public TestPaperSubjectFragment(String class_id) {
        this.class_id = class_id;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.test_paper_subject_fragment, container, false);
        text_class_name = view.findViewById(R.id.text_class_name);
        recycle_subjects = view.findViewById(R.id.recycle_subjects);

        try {
            mySharedPrefsHelper = MySharedPrefsHelper.getInstance();
            GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
            recycle_subjects.setLayoutManager(manager);
            // This passes the field given to the constructor, so the request uses that class id.
            getSubjects(class_id);
        } catch (Exception e) {
        }

        return view;
    }

    /** Posts payload, default package id and class id; the reply comes back tagged Subjects. */
    public void getSubjects(String class_id) {
        try {
            // Both stored values fall back to "" when nothing was saved, and they are sent as they
            // are.
            String payload = mySharedPrefsHelper.get(MySharedPrefsHelper.Payload, "");
            String Default_pkg_id = mySharedPrefsHelper.get(MySharedPrefsHelper.Default_package_id, "");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("payload", payload);
            jsonObject.put("default_pkg_id", Default_pkg_id);
            jsonObject.put("class_id", class_id);
            // The request code MyConstats.Subjects comes back in onSuccess, where it separates
            // this reply from any other reply that reaches the same callback.
            allAsysnktask = new AllAsysnktask(true, MyConstats.Subjects, this,
                    getActivity(), MyConstats.server_url_api + url_subjects,
                    MyConstats.POST, jsonObject);
            allAsysnktask.execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(String response, int requestCode) throws JSONException {
        try {
            if (requestCode == MyConstats.Subjects) {
                JSONObject jsonObject = new JSONObject(response);
                // optString returns "" for a missing key, so a reply without "success" takes the
                // else branch. That branch shows the message, which may itself be "".
                String success = jsonObject.optString("success");
                String message = jsonObject.optString("message");
                // data is read as a string and then parsed again. If data is missing, new
                // JSONObject("") throws, and the catch leaves the screen as it was.
                String data = jsonObject.optString("data");

                if (success.equalsIgnoreCase("true")) {
                    JSONObject data_object = new JSONObject(data);
                    String class_data = data_object.optString("class");
                    // A class value of "10", for example, shows "Class 10".
                    text_class_name.setText("Class " + class_data);

                    // The parser instance is not kept; only its static subjects_list is read on
                    // the next line. That same list is what TopicVideosFragment.findChapter
                    // searches later.
                    new SubjectsListJsonParse(getActivity(), response, requestCode);
                    subjects_list = SubjectsListJsonParse.subjects_list;
                    // Because this fragment implements only BookmarksdataClickEvent, subject taps
                    // reach the empty handler below and chapters get no listener.
                    TestPaperSubjectAdapter testPaperSubjectAdapter = new TestPaperSubjectAdapter(getActivity(), subjects_list, this);
                    recycle_subjects.setAdapter(testPaperSubjectAdapter);
                } else {
                    text_class_name.setText(message);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * A failure reply changes nothing on screen and shows no message.
     */
    @Override
    public void onFailure(String response, int requestCode) throws JSONException {

    }

    @Override
    public void onServerError(String response, int requestCode) throws JSONException {
        try {
            // If the fragment has been detached, getResources throws, and the catch skips the
            // toast.
            Toast.makeText(getActivity(), getResources().getString(R.string.Server_Error),
                    Toast.LENGTH_LONG).show();
        } catch (Exception e) {
        }
    }

    @Override
    public void BookmarksdataClickEvent(int position, String data) {
        // No question papers exist yet, so a tapped subject opens nothing.
    }
}
