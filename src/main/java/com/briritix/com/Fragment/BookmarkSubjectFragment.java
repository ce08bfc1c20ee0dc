/*
 * Shows the user's bookmarked subjects for one class as a two-column grid and opens a subject's
 * bookmark list when one is tapped. The view setup chooses the class in one of three ways: from a
 * spinner when the shared class list has several entries, from its only entry, or from the class
 * id saved in preferences when the list is empty. Each choice sends a getBookmark request through
 * AllAsysnktask with this fragment as the callback. onSuccess then rebuilds bookmark_subject_list
 * and a fresh adapter and shows or hides the empty-state panel. The click callback indexes that
 * same list, so its positions always match the adapter that was set last.
 */
package com.briritix.com.Fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.briritix.com.Activity.BookmarkDescriptionListActivity;
import com.briritix.com.Adapter.RecycleBookmarkSubjectAdapter;
import com.briritix.com.Adapter.UserPackageClassAdapter;
import com.briritix.com.Application;
import com.briritix.com.Interfaces.BookmarksdataClickEvent;
import com.briritix.com.Interfaces.OnSuccess_result;
import com.briritix.com.Model.BookMarkSubjectModel;
import com.briritix.com.Model.PackageClassModel;
import com.briritix.com.R;
import com.briritix.com.Utils.AllAsysnktask;
import com.briritix.com.Utils.MyConstats;
import com.briritix.com.Utils.MySharedPrefsHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookmarkSubjectFragment extends Fragment implements BookmarksdataClickEvent, OnSuccess_result {

    ImageView back_image;
    RecyclerView recyclerView_bookmark;
    AllAsysnktask allAsysnktask;
    /**
     * Replaced on every successful reply. The click callback reads it by adapter position, so it
     * must be the exact list handed to the current adapter.
     */
    ArrayList<BookMarkSubjectModel> bookmark_subject_list;

    /**
     * Endpoint name appended to MyConstats.server_url_api to form the request URL.
     */
    String url_get_bookmartk_subjects = "getBookmark";
    LinearLayout linear_no_bookmark;
    TextView textView_tap;
    LinearLayout linear_class_spin, linearLayout_header;
    Spinner spin_class_list;
    ArrayList<PackageClassModel> class_list;
    MySharedPrefsHelper mySharedPrefsHelper;
    Tracker mTracker;

    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_user_bookmarks, container, false);
        Application application = (Application) getContext().getApplicationContext();
        // The tracker is fetched here so that onResume, which runs after view creation, can report
        // the screen name.
        mTracker = application.getDefaultTracker();
        init(view);
        return view;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void init(View view) {

        linearLayout_header = view.findViewById(R.id.linear_header);
        recyclerView_bookmark = view.findViewById(R.id.recycle_bookmark_subjects);
        back_image = view.findViewById(R.id.image_view_back);
        linear_no_bookmark = view.findViewById(R.id.linear_no_bookmark);
        textView_tap = view.findViewById(R.id.text_tap);
        linear_class_spin = view.findViewById(R.id.linear_spin);
        spin_class_list = view.findViewById(R.id.spinner_class);
        mySharedPrefsHelper = MySharedPrefsHelper.getInstance();

        class_list = new ArrayList<>();
        // The field now refers to SubjectListFragment's static list itself, not a copy, and the
        // empty list made just above is dropped. The branches below depend on how many classes
        // that shared list holds.
        class_list = SubjectListFragment.class_list;
        if (class_list.size() > 0) {
            // With several classes, no request is sent in this branch; the fetch comes from the
            // selection listener registered further down.
            if (class_list.size() != 1) {

                linear_class_spin.setVisibility(View.VISIBLE);
                UserPackageClassAdapter userPackageClassAdapter = new UserPackageClassAdapter(getActivity(), R.layout.spin_class_adapter, class_list);
                spin_class_list.setAdapter(userPackageClassAdapter);

                // Preselect the class stored in preferences
                for (int i = 0; i < class_list.size(); i++) {
                    // The stored id is compared case-insensitively. If no entry matches, the
                    // spinner stays on its default first position.
                    String class_id = mySharedPrefsHelper.get(MySharedPrefsHelper.Class_id, "");
                    if (class_id.equalsIgnoreCase(class_list.get(i).getClass_id())) {
                        spin_class_list.setSelection(i);
                        break;
                    }
                }
            } else {

                linear_class_spin.setVisibility(View.GONE);
                // With exactly one class there is nothing to choose, so the spinner stays hidden
                // and that class is fetched directly.
                String class_id = class_list.get(0).getClass_id();
                getBookmarksSubjects(class_id);
            }
        } else {
            linear_class_spin.setVisibility(View.GONE);
            // With no shared classes, the class id saved in preferences is the only source.
            String class_id = mySharedPrefsHelper.get(MySharedPrefsHelper.Class_id, "");
            getBookmarksSubjects(class_id);

        }

        try {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            // The single-space segment carries an ImageSpan, so the bookmark icon is drawn in its
            // place between the two phrases. Any failure is swallowed and the text view keeps its
            // layout text.
            spannableStringBuilder.append("Tap on the ").append(" ", new ImageSpan(getActivity(), R.drawable.ic_bookmark_border_black_24dp), 0).append("icon to bookmark a question, video or concept");

            textView_tap.setText(spannableStringBuilder);
        } catch (Exception e) {

        }

        // Two columns per row for the subject tiles.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView_bookmark.setLayoutManager(gridLayoutManager);
        bookmark_subject_list = new ArrayList<>();

        // Every selection, including the spinner's initial one, fetches bookmarks for that
        // position's class id. The position indexes class_list, the same list the spinner adapter
        // was built from.
        spin_class_list.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String class_id = class_list.get(position).getClass_id();
                getBookmarksSubjects(class_id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        back_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void setBackgroundGradient(View v, String color1, String color2) {
        try {
            int[] colors = {Color.parseColor(color1), Color.parseColor(color2)};
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
            gradientDrawable.setCornerRadius(0f);
            v.setBackground(gradientDrawable);
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            mySharedPrefsHelper = MySharedPrefsHelper.getInstance();
            String class_name = mySharedPrefsHelper.get(MySharedPrefsHelper.Class_Name, "");
            String board_name = mySharedPrefsHelper.get(MySharedPrefsHelper.Board_Name, "");
            // With board "A" and class "B", the screen name reads "Bookmark Subjects - Board- A
            // Class- B"; empty stored values leave those parts blank.
            mTracker.setScreenName("Bookmark Subjects - Board- "
                    + board_name + " Class- " + class_name);
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception e) {

        }
    }

    @Override
    public void BookmarksdataClickEvent(int position, String doubt) {
        BookMarkSubjectModel model = bookmark_subject_list.get(position);
        Intent intent = new Intent(getActivity(), BookmarkDescriptionListActivity.class);
        intent.putExtra("Subject_ID", model.getSubject_id());
        intent.putExtra("Subject_Name", model.getSubject_name());
        intent.putExtra("Subject_Color", model.getSubject_color1());
        mySharedPrefsHelper.save(MySharedPrefsHelper.SubjectColor1, model.getSubject_color1());
        mySharedPrefsHelper.save(MySharedPrefsHelper.SubjectColor1, model.getSubject_color1());
        startActivity(intent);
    }

    /**
     * Posts the saved payload and the class id to the getBookmark endpoint. The reply comes back
     * to onSuccess tagged with GetBookmarkSubject. A JSON or task exception is swallowed, so
     * nothing is shown and no callback follows.
     */
    public void getBookmarksSubjects(String class_id) {
        try {

            String payloadEncoded = mySharedPrefsHelper.get(MySharedPrefsHelper.Payload, "");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("payload", payloadEncoded);
            jsonObject.put("class_id", class_id);

            allAsysnktask = new AllAsysnktask(true, MyConstats.GetBookmarkSubject, this,
                    getActivity(), MyConstats.server_url_api + url_get_bookmartk_subjects,
                    MyConstats.POST, jsonObject);
            allAsysnktask.execute();

        } catch (Exception e) {

        }
    }

    @Override
    public void onSuccess(String response, int requestcode) throws JSONException {
        try {
            // Replies with any other request code are ignored.
            if (requestcode == MyConstats.GetBookmarkSubject) {
                JSONObject response_object = new JSONObject(response);
                // optString returns an empty string for a missing key, so a reply without
                // "success" takes the else branch.
                String success = response_object.optString("success");
                String message = response_object.optString("message");
                String data = response_object.optString("data");

                if (success.equalsIgnoreCase("true")) {

                    // If data cannot be parsed, the catch below skips the rest, and the adapter
                    // from the previous reply stays on screen with the list it was given.
                    JSONArray get_Subject_array = new JSONArray(data);
                    bookmark_subject_list = new ArrayList<>();
                    for (int i = 0; i < get_Subject_array.length(); i++) {

                        JSONObject json_data = get_Subject_array.getJSONObject(i);
                        // Each array element becomes one model. Missing fields become empty
                        // strings instead of failing the row.
                        String subject_id = json_data.optString("subject_id");
                        String subject_name = json_data.optString("subject_name");
                        String subject_icon = json_data.optString("subject_icon");
                        String subject_color1 = json_data.optString("subject_color1");
                        String subject_color2 = json_data.optString("subject_color2");
                        String video_count = json_data.optString("videoCount");

                        bookmark_subject_list.add(new BookMarkSubjectModel(subject_id, subject_name,
                                subject_icon, subject_color1, subject_color2, video_count));
                    }

                    // A new adapter is built on the new list each time rather than notifying the
                    // old one, because the list object itself was replaced.
                    RecycleBookmarkSubjectAdapter recycleBookmarkSubjectAdapter = new RecycleBookmarkSubjectAdapter(getActivity(), bookmark_subject_list, this);
                    recyclerView_bookmark.setAdapter(recycleBookmarkSubjectAdapter);


                    // With zero subjects, the empty-state panel shows.
                    if (bookmark_subject_list.size() > 0) {

                        linear_no_bookmark.setVisibility(View.GONE);
                    } else {
                        linear_no_bookmark.setVisibility(View.VISIBLE);
                    }


                } else {
                    // The list is empty after this, so the check below always shows the empty-state
                    // panel.
                    bookmark_subject_list.clear();
                    RecycleBookmarkSubjectAdapter recycleBookmarkSubjectAdapter = new RecycleBookmarkSubjectAdapter(getActivity(), bookmark_subject_list, this);
                    recyclerView_bookmark.setAdapter(recycleBookmarkSubjectAdapter);

                    if (bookmark_subject_list.size() > 0) {

                        linear_no_bookmark.setVisibility(View.GONE);
                    } else {
                        linear_no_bookmark.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onFailure(String response, int requestcode) throws JSONException {

    }

    @Override
    public void onServerError(String response, int requestcode) throws JSONException {

    }
}
