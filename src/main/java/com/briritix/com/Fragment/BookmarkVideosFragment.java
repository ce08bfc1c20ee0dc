/*
 * Shows the user's bookmarked videos for one subject as a paged list, and lets them open or
 * unbookmark each video. The subject comes from the hosting activity's intent. onCreateView wires
 * up the list and adapter, then asks the server for the first page through AllAsysnktask, whose
 * reply comes back to onSuccess under the GetBookmarkVideos request code. Each successful reply
 * appends rows to videos_list, which the adapter shares, and moves the limit offset on by ten.
 * Reaching the end of the list asks for the next page while fewer rows than total_entry are held.
 * A confirmed removal clears the list and fetches it again from the start.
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
import com.briritix.com.Adapter.RecycleBookmarkVideoAdapter;
import com.briritix.com.Application;
import com.briritix.com.Interfaces.OnLoadMoreListener;
import com.briritix.com.Interfaces.OnSuccess_result;
import com.briritix.com.Interfaces.VideoNotesClickEvent;
import com.briritix.com.Model.ChapterVideoModel;
import com.briritix.com.R;
import com.briritix.com.Utils.AllAsysnktask;
import com.briritix.com.Utils.MyConstats;
import com.briritix.com.Utils.MySharedPrefsHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts both as the click handler given to the adapter and as the callback for every server request
 * it starts, telling the two replies apart by request code.
 */
public class BookmarkVideosFragment extends Fragment implements VideoNotesClickEvent,OnSuccess_result
{
    RecyclerView recycle_videos;
    /**
     * This list is handed to the adapter, so rows added or cleared in onSuccess appear only after
     * notifyDataSetChanged.
     */
    ArrayList<ChapterVideoModel> videos_list;

    RecycleBookmarkVideoAdapter recycleBookmarkVideoAdapter;

    String subject_id,subject_name;
    /**
     * These endpoint names are appended to MyConstats.server_url_api to form the request URLs.
     */
    String url_bookmark_videos="getBookmarkDetails";
    String url_remove_bookmark="removeBookmark";
    TextView text_result,textView_tap;
    RelativeLayout relative_top;

    AllAsysnktask allAsysnktask;
    MySharedPrefsHelper mySharedPrefsHelper;
    Tracker mTracker;
    LinearLayout linear_no_bookmark;
    /**
     * Offset sent as the next page's limit: it starts at 0, grows by 10 after each successful page
     * and drops back to 0 when a removal succeeds.
     */
    int limit=0;
    String total_entry="";
    String topic_id,topic_name,chapter_Id;

    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.bookmark_videos_fragment, container, false);

        // The analytics tracker is read from the app's Application subclass here and used later in
        // onResume.
        Application application=(Application) getContext().getApplicationContext();
        mTracker=application.getDefaultTracker();

        recycle_videos=view.findViewById(R.id.recycle_videos);

        text_result=view.findViewById(R.id.text_result_count);
        linear_no_bookmark=view.findViewById(R.id.linear_no_bookmark);
        relative_top=view.findViewById(R.id.relative_top);
        textView_tap=view.findViewById(R.id.text_tap);

        // Builds the hint with the bookmark icon span between the two phrases; any failure is
        // swallowed and leaves the hint as the layout set it.
        try {
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append("Tap on the ").append("", new ImageSpan(getActivity(), R.drawable.ic_bookmark_border_black_24dp), 0)
                    .append("icon to bookmark a question, video or concept");

            textView_tap.setText(ssb);


        }catch (Exception ex){}

        recycle_videos.setHasFixedSize(true);
        // use a linear layout manager
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recycle_videos.setLayoutManager(mLayoutManager);


        // The subject is read from the activity's intent rather than from fragment arguments, so
        // the hosting activity must carry Subject_ID and Subject_Name.
        Intent intent=getActivity().getIntent();
        subject_id=intent.getStringExtra("Subject_ID");
        subject_name=intent.getStringExtra("Subject_Name");
        videos_list=new ArrayList<>();

        mySharedPrefsHelper=MySharedPrefsHelper.getInstance();
        // The adapter gets this fragment as its click handler and the same list instance that
        // onSuccess fills.
        recycleBookmarkVideoAdapter=new RecycleBookmarkVideoAdapter(recycle_videos,getActivity(),videos_list,this,"Video");
        recycle_videos.setAdapter(recycleBookmarkVideoAdapter);
        // The first page is requested with type "0" and limit "0"; later pages keep type "0" and
        // send the current offset.
        getBookmarksVideos(subject_id,"0","0");
        recycleBookmarkVideoAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The check runs one second after the adapter reports the end of the list, on the
                // looper of the thread that made the call.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // total_entry holds the count reported on the last row of the most recent
                        // page, so paging stops once the list holds that many rows. Until a page
                        // has loaded successfully, or when the rows carry no count, it is the empty
                        // string and no further page is asked for.
                        if(!total_entry.isEmpty() && videos_list.size() < Integer.parseInt(total_entry))
                        {
                            // Example: after one page the offset is 10, so this asks for the rows
                            // after the first ten; once the list holds total_entry rows nothing is
                            // sent.
                            getBookmarksVideos(subject_id,"0",""+limit);
                        }
                    }
                }, 1000);
            }
        });
        return
                view;
    }

    @Override
    public void onResume() {
        // Sends a screen view on each resume, naming the board and class from shared preferences
        // and the subject from the intent; a missing preference becomes an empty string, and any
        // error is ignored.
        super.onResume();
        try {
            mySharedPrefsHelper = MySharedPrefsHelper.getInstance();
            String standard = mySharedPrefsHelper.get(MySharedPrefsHelper.Class_Name, "");
            String board = mySharedPrefsHelper.get(MySharedPrefsHelper.Board_Name, "");

            mTracker.setScreenName("Bookmark Videos" + " - Board- " + board + " Class- " + standard + " Subject- " +subject_name);
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        }catch (Exception e){}
    }

    @Override
    public void videoNotesClickEvent(int position, ChapterVideoModel chapterVideoModel, String type)
    {
        // The adapter reports which part of the row was tapped through type: "Bookmark", in any
        // letter case, asks to remove the bookmark, and anything else opens the video.
        if(type.equalsIgnoreCase("Bookmark"))
        {
            alertDialogShow(chapterVideoModel.getId(),chapterVideoModel.getIs_bookmark());

        }
        else
        {
            // Opens HomeActivity on its Videos fragment in Learn mode, sending the getIs_bookmark
            // value as Topic_Id and the getVideo_full_time value as Chapter_Id.
            Intent intent=new Intent(getActivity(), HomeActivity.class);
            intent.putExtra("Fragment","Videos");
            intent.putExtra("Topic_Id",chapterVideoModel.getIs_bookmark());
            intent.putExtra("Chapter_Id",chapterVideoModel.getVideo_full_time());
            intent.putExtra("Video_Id",chapterVideoModel.getId());
            intent.putExtra("Type","Learn");
            startActivity(intent);
        }
    }



    /**
     * Posts the stored payload with the subject, type and limit, and the reply arrives in
     * onSuccess under GetBookmarkVideos. Errors while building or starting the request are
     * swallowed, so no page arrives and the list stays as it was.
     */
    public void getBookmarksVideos(String subject_id,String type,String limit)
    {
        try {
            String payload=mySharedPrefsHelper.get(MySharedPrefsHelper.Payload,"");
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("payload",payload);
            jsonObject.put("subject_id",subject_id);
            jsonObject.put("type",type);
            jsonObject.put("limit",limit);

            allAsysnktask = new AllAsysnktask(true, MyConstats.GetBookmarkVideos, BookmarkVideosFragment.this, getActivity(), MyConstats.server_url_api + url_bookmark_videos, MyConstats.POST, jsonObject);
            allAsysnktask.execute();
        }catch (Exception ex){}

    }

    /**
     * The value passed as topic_id is sent under bookmark_data_id, bookmark_data_id is sent under
     * topic_id, and the body's type is always "0". Called from alertDialogShow, this sends the row
     * id as bookmark_data_id and the getIs_bookmark value as topic_id.
     */
    public void removeBookmarksVideos(String topic_id,String type,String bookmark_data_id)
    {
        try {

            String payload=mySharedPrefsHelper.get(MySharedPrefsHelper.Payload,"");
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("payload",payload);
            jsonObject.put("topic_id",bookmark_data_id);
            jsonObject.put("bookmark_data_id",topic_id);
            jsonObject.put("type","0");

            allAsysnktask = new AllAsysnktask(true, MyConstats.RemoveBookmarkVideos, BookmarkVideosFragment.this, getActivity(), MyConstats.server_url_api + url_remove_bookmark, MyConstats.POST, jsonObject);
            allAsysnktask.execute();
        }catch (Exception ex){}

    }

    @Override
    public void onSuccess(String result,int requestCode) throws JSONException
    {
        // A malformed body throws JSONException to the caller; rows parsed before the bad element
        // stay in the list, but the counter text, offset and views are not refreshed.
        if (requestCode==MyConstats.GetBookmarkVideos)
        {
            JSONObject jsonObject = new JSONObject(result);
            String success=jsonObject.optString("success");
            String message=jsonObject.optString("message");

            if (success.equalsIgnoreCase("true"))
            {
                // data is a JSON array, and each element holds its video fields in a nested
                // bookmarkData object.
                String data=jsonObject.optString("data");
                JSONArray jsonArray=new JSONArray(data);
                for (int i = 0; i <jsonArray.length() ; i++)
                {
                    JSONObject data_jsonObject=jsonArray.getJSONObject(i);
                    topic_id=data_jsonObject.optString("topic_id");
                    topic_name  =data_jsonObject.optString("topic_name");
                    chapter_Id=data_jsonObject.optString("chapter_id");
                    // This is overwritten on every row, so the page's last row decides the total;
                    // an empty page leaves the previous value in place.
                    total_entry=data_jsonObject.optString("total_entry");
                    String chapter_name=data_jsonObject.optString("chapter_name");

                    String bookmarkData=data_jsonObject.optString("bookmarkData");
                    JSONObject jsonObject_BookmarkData=new JSONObject(bookmarkData);

                    String id=jsonObject_BookmarkData.optString("id");
                    String video_id=jsonObject_BookmarkData.optString("video_id");
                    String video_title=jsonObject_BookmarkData.optString("title");
                    String video_url=jsonObject_BookmarkData.optString("video_url");
                    String video_thumb=jsonObject_BookmarkData.optString("video_thumb");
                    String video_locked=jsonObject_BookmarkData.optString("video_locked");
                    String video_type=jsonObject_BookmarkData.optString("video_type");

                    // Rows are appended and never replaced, so pages build up until a removal
                    // clears the list.
                    videos_list.add(new ChapterVideoModel(id, video_id, video_url, video_title, video_locked, video_thumb, video_type, topic_id, chapter_Id, chapter_name));
                }

                text_result.setText("Showing "+videos_list.size()+" result");

                // Example: with ten rows held and total_entry "25", this shows "showing results 10
                // of 25", replacing the text set just above.
                text_result.setText( "showing results "+videos_list.size()+ " of "+total_entry );
                // The offset moves by 10 whatever number of rows the page held.
                limit=limit+10;
                recycleBookmarkVideoAdapter.notifyDataSetChanged();
                // setLoaded is called on both the success and the failure branch, here after the
                // data change has been announced.
                recycleBookmarkVideoAdapter.setLoaded();



            }
            else
            {
                recycleBookmarkVideoAdapter.setLoaded();
            }

            // Visibility follows the whole list rather than this page, so an empty later page
            // keeps earlier rows on screen; an empty first reply shows the no-bookmark panel and
            // hides the header and the list.
            if(videos_list.size()>0)
            {
                linear_no_bookmark.setVisibility(View.GONE);
                relative_top.setVisibility(View.VISIBLE);
                recycle_videos.setVisibility(View.VISIBLE);
            }
            else
            {
                linear_no_bookmark.setVisibility(View.VISIBLE);
                relative_top.setVisibility(View.GONE);
                recycle_videos.setVisibility(View.GONE);
            }
        }

        if(requestCode==MyConstats.RemoveBookmarkVideos)
        {
            JSONObject jsonObject=new JSONObject(result);
            String success=jsonObject.optString("success");
            String message=jsonObject.optString("message");

            // Only a successful removal refreshes the list; otherwise nothing changes and no
            // message is shown.
            if (success.equalsIgnoreCase("true"))
            {
                Toast.makeText(getActivity(),message,Toast.LENGTH_LONG).show();
                // The list is emptied and redrawn before the reload, so old rows are not shown
                // while the first page is fetched again.
                videos_list.clear();
                recycleBookmarkVideoAdapter.notifyDataSetChanged();
                // the list is reloaded from the first page, so paging starts over
                limit=0;
                getBookmarksVideos(subject_id,"0","0");
            }

        }
    }

    /**
     * The failure and server-error callbacks do nothing, so the list, offset and total stay as
     * they were.
     */
    @Override
    public void onFailure(String msg,int requestCode) throws JSONException {
    }

    @Override
    public void onServerError(String msg,int requestCode) throws JSONException {
    }

    /**
     * Replaces the contents of the activity's frame_bookmark container with the given fragment
     * under the tag; errors such as a missing activity are swallowed.
     */
    public void openFragment(Fragment fragment, String TAG) {
        try {
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.frame_bookmark, fragment, TAG);
            fragmentTransaction.commit();

        }catch (Exception e){}
    }

    /**
     * Forwards video_id as the first argument of removeBookmarksVideos and topic_id as the third,
     * with an empty type.
     */
    public void alertDialogShow(final String video_id, final String topic_id){
        try {


            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("Do you want to remove this item from bookmark.");
            builder.setCancelable(true);
            builder.setPositiveButton(
                    getResources().getString(R.string.Yes),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            removeBookmarksVideos(video_id,"",topic_id);
                            // Only the Yes button sends a request; No or cancelling the dialog
                            // sends nothing.
                            dialog.cancel();
                        }
                    });

            builder.setNegativeButton(
                    getResources().getString(R.string.No),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }

                    });
            AlertDialog alert = builder.create();
            alert.show();
            // The buttons are fetched after show() because AlertDialog builds them only once the
            // dialog is shown; if that fails, the catch leaves them in their default colour.
            Button positiveButton =alert.getButton(DialogInterface.BUTTON_POSITIVE);
            Button negativeButton =alert.getButton(DialogInterface.BUTTON_NEGATIVE);
            positiveButton.setTextColor(getResources().getColor(R.color.color_accent));
            negativeButton.setTextColor(getResources().getColor(R.color.color_accent));

        }catch (Exception ex){}
    }



}
