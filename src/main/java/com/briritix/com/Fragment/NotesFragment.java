/*
 * Shows one note's HTML in a WebView, lets the user toggle a bookmark for it on the server, and
 * records a view row in local analytics. The HTML comes from shared preferences under Notes_data.
 * The title, note id, topic id and bookmark flag come from the fragment arguments, and
 * NotesListFragment writes both before it opens this fragment. A bookmark click flips
 * image_bookmarked and the icon, then posts through AllAsysnktask, whose reply comes back to
 * onSuccess. The analytics row found in onCreateView is given an end time in onDestroy through
 * last_index_id.
 */
package com.briritix.com.Fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.briritix.com.Application;
import com.briritix.com.Interfaces.OnSuccess_result;
import com.briritix.com.R;
import com.briritix.com.Utils.AllAsysnktask;
import com.briritix.com.Utils.DataHelper;
import com.briritix.com.Utils.MyConstats;
import com.briritix.com.Utils.MySharedPrefsHelper;
import com.briritix.com.Utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class NotesFragment extends Fragment implements OnSuccess_result
{

    ImageView cross_image,bookmark_icon;
    TextView text_title,text_notes_data;
    AllAsysnktask allAsysnktask;
    WebView web_notes_data;
    String user_id = "";
    /**
     * The two endpoint names are appended to MyConstats.server_url_api. id is the note id from the
     * "NotesID" argument, and last_index_id is the Id of the analytics row that onDestroy updates.
     */
    String url_add_bookmarks="addBookmark",url_remove_bookmarks="removeBookmark",id,last_index_id;
    String topic_id ="";
    /**
     * Mirrors the icon: true means the filled bookmark drawable is shown. It is seeded from the
     * "IsBookmark" argument and flipped on each click.
     */
    boolean image_bookmarked;
    Tracker mTracker;
    MySharedPrefsHelper mySharedPrefsHelper;
    DataHelper dataHelper;


    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // The superclass writes into outState first, and clear() then empties the bundle, so no
        // saved state from this fragment survives into a restore.
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
        outState.clear();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.notes_fragment, container, false);
        mTracker  = ((Application) getContext().getApplicationContext()).getDefaultTracker();
        cross_image = view.findViewById(R.id.cross_icon);
        bookmark_icon =  view.findViewById(R.id.bookmark_icon);
        text_title = view.findViewById(R.id.text_title);
        text_notes_data = view.findViewById(R.id.text_notes_topic);
        image_bookmarked = false;
        dataHelper = new DataHelper(getActivity());
        mySharedPrefsHelper = MySharedPrefsHelper.getInstance();
        // The list flow saves "No" here, which shows the close button, bookmark and title. Any
        // other value, including the "" default, hides the close button and title but keeps the
        // bookmark.
        String notes_sigles_page = mySharedPrefsHelper.get(MySharedPrefsHelper.Notes_Sigles, "");

        if( notes_sigles_page.equalsIgnoreCase("No"))
        {
            cross_image.setVisibility(View.VISIBLE);
            bookmark_icon.setVisibility(View.VISIBLE);
            text_title.setVisibility(View.VISIBLE);

        }
        else
        {

            cross_image.setVisibility(View.GONE);
            bookmark_icon.setVisibility(View.VISIBLE);
            text_title.setVisibility(View.GONE);
        }

        web_notes_data =  view.findViewById(R.id.web_notes);

        cross_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                getActivity().onBackPressed();


            }
        });

        bookmark_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
               try
               {
                   // The flag and icon change before the request is sent, and both requests use
                   // the note id taken from the arguments.
                   if(!image_bookmarked)
                   {
                       bookmark_icon.setImageResource(R.drawable.ic_bookmark_black_24dp);
                       image_bookmarked = true;
                       setBookmarkonServer(id);
                   }
                   else
                   {
                       image_bookmarked = false;
                       bookmark_icon.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
                       removeBookmarkonServer(id);
                   }

               }
               catch (Exception e)
               {

               }

            }
        });

       try
       {
           Bundle bundle_data = this.getArguments();

           if(bundle_data != null)
           {
               // The note body is read from shared preferences rather than the bundle, so it is
               // whatever the last caller saved under Notes_data.
               String notes_data = MySharedPrefsHelper.getInstance().get(MySharedPrefsHelper.Notes_data,"");
               String title = bundle_data.getString("ChapterName");
                id = bundle_data.getString("NotesID");
               topic_id = bundle_data.getString("Topic_Id","");
               String bookmarked = bundle_data.getString("IsBookmark");

               // Only "1" (any case) marks the note as bookmarked. A missing IsBookmark leaves
               // image_bookmarked false and the icon as the layout sets it.
               if(bookmarked != null)
               {
                   if (bookmarked.equalsIgnoreCase("1"))
                   {
                       bookmark_icon.setImageResource(R.drawable.ic_bookmark_black_24dp);
                       image_bookmarked = true;
                   }
                   else
                   {
                       bookmark_icon.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
                       image_bookmarked = false;
                   }
               }

               try {
                   mTracker.setScreenName(MyConstats.Notes_fragment_screen +  " Notes " + title);
                   mTracker.send(new HitBuilders.ScreenViewBuilder().build());
               }
               catch (Exception e) {

               }

               //  Analytics //
               dataHelper.insert_user_analytic("0", "0", title, "0", "1", "0", "0", Util.getCurrentTime(), "0", Util.getCurrentDate(), "0", user_id);
               // The Id of the first row the query returns is kept for onDestroy. On an empty
               // cursor getString throws, and the outer catch then skips the WebView setup below.
               Cursor cur = dataHelper.getDataofUserAnalytic();
               cur.moveToNext();
               last_index_id = cur.getString(cur.getColumnIndex("Id"));
               cur.close();

               if (notes_data != null)
               {
                   text_title.setText(title);
                   web_notes_data.clearCache(true);
                   web_notes_data.getSettings().setBuiltInZoomControls(true);
                   web_notes_data.getSettings().setDisplayZoomControls(false);
                   web_notes_data.setWebViewClient(new WebViewClient());
                   web_notes_data.getSettings().setJavaScriptEnabled(true);
                   // The HTML is loaded inline with no base URL, with JavaScript enabled and pinch
                   // zoom on but the zoom buttons hidden.
                   web_notes_data.loadDataWithBaseURL(null, notes_data, "text/html", "utf-8", null);
                   web_notes_data.setVisibility(WebView.VISIBLE);

                   // An empty body is still loaded. The user then gets a toast and the fragment
                   // pops itself off the back stack.
                   if(notes_data.equalsIgnoreCase(""))
                   {
                       Toast.makeText(getActivity(),"There is no found notes in this chapter",Toast.LENGTH_LONG).show();
                       getActivity().getSupportFragmentManager().popBackStack();

                   }

               }
           }
           else
           {
               // With no arguments at all, nothing is loaded and the fragment leaves the same way
               // as with an empty body.
               Toast.makeText(getActivity(),"There is no found notes in this chapter",Toast.LENGTH_LONG).show();
               getActivity().getSupportFragmentManager().popBackStack();

           }

       }
       catch (Exception e)
       {

       }

        return view;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        try {
            // This hit carries only the base screen name. A first show therefore sends two hits:
            // the titled one from onCreateView and this one.
            mTracker.setScreenName(MyConstats.Notes_fragment_screen);
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
        catch (Exception e) {

        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onDestroy()
    {
        // The row is stamped with the current time only when onCreateView captured its Id.
        if (last_index_id != null && !last_index_id.equalsIgnoreCase("")) {
            dataHelper.update_user_analytic(last_index_id, Util.getCurrentTime());
        }

        super.onDestroy();

    }


    @Override
    public void onSuccess(String result, int from) throws JSONException
    {
        // Add and remove both use the SetBookMark tag, so either reply shows the server's
        // "message" field as a toast.
        if(from ==MyConstats.SetBookMark )
        {
            JSONObject jsonObject = new JSONObject(result);
            String status = jsonObject.optString("success");
            String msg = jsonObject.optString("message");
            Toast.makeText(getActivity(),msg,Toast.LENGTH_LONG).show();

        }
    }

    @Override
    public void onFailure(String result, int from) throws JSONException
    {

    }

    @Override
    public void onServerError(String result, int from) throws JSONException
    {

    }


    /**
     * Posts the topic id, the note id as bookmark_data_id, the stored payload and type "2",
     * together with board, class, subject and chapter ids read from preferences, to the
     * addBookmark endpoint.
     */
    public void  setBookmarkonServer(String bookmark_id)throws JSONException
    {
        JSONObject jsonObject = new JSONObject();
        String payload = mySharedPrefsHelper.get(MySharedPrefsHelper.Payload, "");
        String class_id = mySharedPrefsHelper.get(MySharedPrefsHelper.Class_id, "");
        String board_id = mySharedPrefsHelper.get(MySharedPrefsHelper.Board_id, "");
        String subject_id = mySharedPrefsHelper.get(MySharedPrefsHelper.Subject_Id, "");
        String chapter_id = mySharedPrefsHelper.get(MySharedPrefsHelper.Chapter_Id, "");

        jsonObject.put("topic_id",topic_id);
        jsonObject.put("bookmark_data_id",bookmark_id);
        jsonObject.put("payload",payload);
        jsonObject.put("type","2");
        jsonObject.put("board_id",board_id);
        jsonObject.put("class_id", class_id);
        jsonObject.put("subject_id", subject_id);
        jsonObject.put("chapter_id",chapter_id);

        allAsysnktask = new AllAsysnktask(true, MyConstats.SetBookMark, NotesFragment.this, getActivity(), MyConstats.server_url_api + url_add_bookmarks, MyConstats.POST, jsonObject);
        allAsysnktask.execute();
    }


    /**
     * Posts only the topic id, note id, payload and type "2" to the removeBookmark endpoint. The
     * reply returns through onSuccess under the same tag as an add.
     */
    public void removeBookmarkonServer( String bookmark_id)throws JSONException
    {
        JSONObject jsonObject = new JSONObject();
        String payload = mySharedPrefsHelper.get(MySharedPrefsHelper.Payload, "");
        jsonObject.put("topic_id",topic_id);
        jsonObject.put("bookmark_data_id",bookmark_id);
        jsonObject.put("payload",payload);
        jsonObject.put("type","2");
        allAsysnktask = new AllAsysnktask(true, MyConstats.SetBookMark, NotesFragment.this, getActivity(), MyConstats.server_url_api + url_remove_bookmarks, MyConstats.POST, jsonObject);
        allAsysnktask.execute();
    }

}
