/*
 * Lists one subject's bookmarked videos page by page and lets the user remove a bookmark or open
 * its video. The subject id and name come from the host activity's intent. The first page is
 * requested at offset 0, and the adapter's load-more callback asks for the next offset after a
 * one-second delay while fewer rows are held than total_entry. onSuccess appends rows to
 * videos_list, advances limit by 10 and notifies the single adapter that shares that list. A
 * confirmed removal posts removeBookmark; on success the list and offset are reset and the first
 * page is fetched again.
 */
package com.briritix.com.Fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.briritix.com.Activity.HomeActivity;
import com.briritix.com.Adapter.RecycleBookmarkVideoOptionAdapter;
import com.briritix.com.Application;
import com.briritix.com.Interfaces.BookmarksdataClickEvent;
import com.briritix.com.Interfaces.OnLoadMoreListener;
import com.briritix.com.Interfaces.OnSuccess_result;
import com.briritix.com.Model.ChapterVideoModel;
import com.briritix.com.R;
import com.briritix.com.Utils.AllAsysnktask;
import com.briritix.com.Utils.MyConstats;
import com.briritix.com.Utils.MySharedPrefsHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookmarkVOFragment extends Fragment implements BookmarksdataClickEvent, OnSuccess_result {
    RecyclerView recycle_videos;
    ArrayList<ChapterVideoModel> videos_list;
    AllAsysnktask allAsysnktask;
    RecycleBookmarkVideoOptionAdapter recycleBookmarkVideoOptionAdapter;
    MySharedPrefsHelper mySharedPrefsHelper;
    /**
     * topic_id, topic_name and chapter_Id are overwritten for each parsed row, so after a reply
     * they hold the last row's values.
     */
    String topic_id, chapter_Id, topic_name, subject_id, subject_name;
    String url_bookmark_videos = "getBookmarkDetails";
    String url_remove_bookmark = "removeBookmark";
    TextView text_result, textView_tap;
    LinearLayout linear_no_bookmark;
    RelativeLayout relative_top;
    /**
     * Offset sent as the "limit" field of the next page request. It grows by 10 after every
     * successful page and goes back to 0 after a removal.
     */
    int limit = 0;
    /**
     * Server-side total read from the last parsed row. It stays empty until a page with rows
     * arrives, which keeps load-more from firing.
     */
    String total_entry = "";
    Tracker mTracker;

    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bookmark_videos_fragment, container, false);
        Application application = (Application) getContext().getApplicationContext();
        mTracker = application.getDefaultTracker();
        recycle_videos = view.findViewById(R.id.recycle_videos);
        text_result = view.findViewById(R.id.text_result_count);
        linear_no_bookmark = view.findViewById(R.id.linear_no_bookmark);
        relative_top = view.findViewById(R.id.relative_top);
        textView_tap = view.findViewById(R.id.text_tap);

        try {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            // The ImageSpan is attached to the middle segment so the bookmark icon sits between
            // the two phrases. Any failure is swallowed and the layout text stays.
            spannableStringBuilder.append("Tap on the ").append("", new ImageSpan(getActivity(), R.drawable.ic_bookmark_border_black_24dp), 0)
                    .append("icon to bookmark a question, video or concept");

            textView_tap.setText(spannableStringBuilder);
        } catch (Exception e) {

        }
        recycle_videos.setHasFixedSize(true);
        recycle_videos.setLayoutManager(new LinearLayoutManager(getActivity()));

        Intent intent = getActivity().getIntent();
        // These keys match the extras BookmarkSubjectFragment puts on the intent it starts.
        subject_id = intent.getStringExtra("Subject_ID");
        subject_name = intent.getStringExtra("Subject_Name");

        videos_list = new ArrayList<>();
        mySharedPrefsHelper = MySharedPrefsHelper.getInstance();
        // The adapter holds the same videos_list instance, so appending rows and calling
        // notifyDataSetChanged refreshes it without building a new adapter.
        recycleBookmarkVideoOptionAdapter = new RecycleBookmarkVideoOptionAdapter(recycle_videos,getActivity(), videos_list, this);
        recycle_videos.setAdapter(recycleBookmarkVideoOptionAdapter);
        // Type "3" is sent with every list and remove request in this fragment.
        getBookmarksVideos(subject_id, "3", "" + 0);
        recycleBookmarkVideoOptionAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The next page is requested one second after the adapter asks for it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Load the next page only while entries remain on the server; with no
                        // count yet, none is asked for.
                        if (!total_entry.isEmpty() && videos_list.size() < Integer.parseInt(total_entry)) {
                            // Example with a total of 23: pages are requested at 0, 10 and 20, and
                            // after 10 + 10 + 3 rows the size equals 23, so no fourth request is
                            // sent.
                            getBookmarksVideos(subject_id, "3", "" + limit);
                        }


                    }
                }, 1000);
            }
        });


        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        try {
            mySharedPrefsHelper = MySharedPrefsHelper.getInstance();
            String class_name = mySharedPrefsHelper.get(MySharedPrefsHelper.Class_Name, "");
            String board_name = mySharedPrefsHelper.get(MySharedPrefsHelper.Board_Name, "");
            mTracker.setScreenName("Bookmark Videos - Board- "
                    + board_name + " Class- " + class_name + " Subject- " + subject_name);
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception e) {

        }
    }

    /**
     * Posts the payload, subject id, type and offset to getBookmarkDetails. The string parameter
     * limit shadows the int field of the same name. The reply reaches onSuccess tagged
     * GetBookmarkVideos.
     */
    public void getBookmarksVideos(String subject_id, String type, String limit) {
        try {

            String payloadEncoded = mySharedPrefsHelper.get(MySharedPrefsHelper.Payload, "");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("payload", payloadEncoded);
            jsonObject.put("subject_id", subject_id);
            jsonObject.put("type", type);
            jsonObject.put("limit", limit);

            allAsysnktask = new AllAsysnktask(true, MyConstats.GetBookmarkVideos, this,
                    getActivity(), MyConstats.server_url_api + url_bookmark_videos,
                    MyConstats.POST, jsonObject);
            allAsysnktask.execute();

        } catch (Exception e) {

        }
    }

    /**
     * Posts the payload, topic id, bookmark data id and type "3" to removeBookmark. It uses a
     * local task, so the field holding the list request is not replaced.
     */
    public void removeBookmarksVideos(String id, String topic_id) {
        try {

            String payloadEncoded = mySharedPrefsHelper.get(MySharedPrefsHelper.Payload, "");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("payload", payloadEncoded);
            jsonObject.put("topic_id", topic_id);
            jsonObject.put("bookmark_data_id", id);
            jsonObject.put("type", "3");

            AllAsysnktask allAsysnktask = new AllAsysnktask(true, MyConstats.RemoveBookmarkVideos, this,
                    getActivity(), MyConstats.server_url_api + url_remove_bookmark,
                    MyConstats.POST, jsonObject);
            allAsysnktask.execute();

        } catch (Exception e) {

        }
    }


    @Override
    public void onSuccess(String response, int requestcode) throws JSONException {
        if (requestcode == MyConstats.GetBookmarkVideos) {
            // onSuccess has no try block, so a malformed reply surfaces as the JSONException this
            // method declares.
            JSONObject response_object = new JSONObject(response);
            String success = response_object.optString("success");
            String message = response_object.optString("message");

            if (success.equalsIgnoreCase("true")) {
                String data = response_object.optString("data");
                JSONArray get_Data_array = new JSONArray(data);
                for (int i = 0; i < get_Data_array.length(); i++) {
                    JSONObject json_data = get_Data_array.getJSONObject(i);
                    topic_id = json_data.optString("topic_id");
                    topic_name = json_data.optString("topic_name");
                    chapter_Id = json_data.optString("chapter_id");
                    total_entry = json_data.optString("total_entry");
                    String chapter_name = json_data.optString("chapter_name");
                    String bookmarkData = json_data.optString("bookmarkData");
                    // bookmarkData is itself a JSON object serialized as a string, so it is parsed
                    // a second time.
                    JSONObject jsonObject = new JSONObject(bookmarkData);
                    String id = jsonObject.optString("id");
                    String video = jsonObject.optString("video");
                    String question = jsonObject.optString("question");
                    String thumbnail = jsonObject.optString("thumbnail");
                    String video_type = jsonObject.optString("video_type");

                    // Rows are appended, not replaced, so successive pages build one growing list.
                    videos_list.add(new ChapterVideoModel(id, video, question, topic_name, "",
                            thumbnail, video_type, "", chapter_Id, topic_id));
                }

                // The offset advances by 10 even when the page held fewer rows.
                limit = limit + 10;
                // For example, "Showing results 10 of 23" after the first full page.
                text_result.setText("Showing results " + videos_list.size() + " of " + total_entry);

                recycleBookmarkVideoOptionAdapter.notifyDataSetChanged();
                // setLoaded is called on both success and failure so the adapter can trigger
                // load-more again.
                recycleBookmarkVideoOptionAdapter.setLoaded();

            } else {
                recycleBookmarkVideoOptionAdapter.setLoaded();
            }
            // An empty list hides the count header and the list and shows the empty-state panel.
            if (videos_list.size() > 0) {
                linear_no_bookmark.setVisibility(View.GONE);
                relative_top.setVisibility(View.VISIBLE);
                recycle_videos.setVisibility(View.VISIBLE);
            } else {
                linear_no_bookmark.setVisibility(View.VISIBLE);
                relative_top.setVisibility(View.GONE);
                recycle_videos.setVisibility(View.GONE);
            }
        }
        if (requestcode == MyConstats.RemoveBookmarkVideos) {
            JSONObject response_object = new JSONObject(response);
            String success = response_object.optString("success");
            String message = response_object.optString("message");

            // After a removal, clearing the list and resetting the offset to 0 refetches from the
            // first page, so the count and rows match the server again.
            if (success.equalsIgnoreCase("true")) {
                videos_list.clear();
                recycleBookmarkVideoOptionAdapter.notifyDataSetChanged();
                limit = 0;
                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                getBookmarksVideos(subject_id, "3", "" + 0);
            }
        }
    }

    @Override
    public void onFailure(String response, int requestcode) throws JSONException {

    }

    @Override
    public void onServerError(String message, int requestcode) throws JSONException {

    }

    /**
     * Swaps the given fragment into the host activity's frame_bookmark container under the tag.
     * Any exception, such as a missing activity, is swallowed.
     */
    public void openFragment(Fragment fragment, String tag) {
        try {
            FragmentTransaction fm = getActivity().getSupportFragmentManager().beginTransaction();
            fm.replace(R.id.frame_bookmark, fragment, tag);
            fm.commit();
        } catch (Exception e) {

        }
    }

    @Override
    public void BookmarksdataClickEvent(int position, String type) {
        // "Bookmark" means the bookmark icon was tapped, which asks to confirm removal. Any other
        // type opens the video in HomeActivity.
        if (type.equalsIgnoreCase("Bookmark")) {
            // The same getter supplies the topic id here and the Topic_Id extra below.
            alertDialogShow(videos_list.get(position).getId(), videos_list.get(position).getVideo_complete_time());
        } else {
            Intent intent = new Intent(getActivity(), HomeActivity.class);
            intent.putExtra("Fragment", "Videos");
            intent.putExtra("Topic_Id", videos_list.get(position).getVideo_complete_time());
            intent.putExtra("Chapter_Id", videos_list.get(position).getVideo_full_time());
            intent.putExtra("Video_Id", videos_list.get(position).getId());
            intent.putExtra("Type", "VO");
            startActivity(intent);
        }
    }

    /**
     * Builds a yes/no confirmation dialog, and only a "Yes" tap sends the removal request.
     */
    public void alertDialogShow(String video_id, String topic_id) {
        try {

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            alertDialogBuilder.setMessage("Do you want to remove this item from bookmark.");
            alertDialogBuilder.setCancelable(true);

            alertDialogBuilder.setPositiveButton(getResources().getString(R.string.Yes),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            removeBookmarksVideos(video_id, topic_id);
                            dialog.cancel();
                        }
                    });
            alertDialogBuilder.setNegativeButton(getResources().getString(R.string.No),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });

            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();

            // AlertDialog buttons exist only after show(), which is why the colours are set after
            // the dialog is displayed.
            Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
            Button negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);

            positiveButton.setTextColor(getResources().getColor(R.color.color_accent));
            negativeButton.setTextColor(getResources().getColor(R.color.color_accent));
        } catch (Exception e) {

        }
    }


}
