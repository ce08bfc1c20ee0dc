/*
 * Lists a chapter's notes and opens NotesFragment for the one the user taps. The list itself is
 * the static TopicVideosFragment.chapterNoteslist. The chapter name and topic id come from the
 * arguments. On a tap, the note's HTML and Notes_Sigles "No" go to shared preferences, and the
 * name, note id, bookmark flag and topic id go into NotesFragment's arguments. openFragment adds
 * that fragment over this one on the back stack.
 */
package com.briritix.com.Fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.briritix.com.Adapter.NotesListAdapter;
import com.briritix.com.Application;
import com.briritix.com.Model.ChapterNotesModel;
import com.briritix.com.R;
import com.briritix.com.Utils.MyConstats;
import com.briritix.com.Utils.MySharedPrefsHelper;

import java.util.ArrayList;

public class NotesListFragment extends Fragment
{

    ListView notes_listview;
    ArrayList<ChapterNotesModel>notesArrayList;
    NotesListAdapter notesListAdapter;
    String chapter_name="",topic_id = "";
    Tracker mTracker;
    MySharedPrefsHelper mySharedPrefsHelper;
    ImageView backImage;
    TextView text_chapter_name;

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // outState is emptied after the superclass writes to it, so no saved state survives a
        // restore.
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
        outState.clear();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.notes_list_fragment, container, false);
        notes_listview = view.findViewById(R.id.notes_lists);
        backImage = view.findViewById(R.id.back);
        text_chapter_name = view.findViewById(R.id.text_chapter_name);


        try
        {

            mTracker  = ((Application) getContext().getApplicationContext()).getDefaultTracker();

            backImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    getActivity().onBackPressed();
                }
            });

            mySharedPrefsHelper = MySharedPrefsHelper.getInstance();
            Bundle bundle_data = this.getArguments();

            if(bundle_data != null)
            {
                // A missing ChapterName keeps the current value, which is "" on a fresh instance.
                chapter_name = bundle_data.getString("ChapterName",chapter_name);
                topic_id = bundle_data.getString("Topic_Id","");
                text_chapter_name.setText(chapter_name);

                try {
                    mTracker.setScreenName(MyConstats.Notes_List_fragment_screen + " NotesList " + chapter_name);
                    mTracker.send(new HitBuilders.ScreenViewBuilder().build());
                }
                catch (Exception e) {

                }

            }

            notesArrayList = new ArrayList<>();

            // The adapter and click handler use the same list object held in
            // TopicVideosFragment.chapterNoteslist, not a copy.
            notesArrayList = TopicVideosFragment.chapterNoteslist;

            // A null list shows a toast and pops this fragment. An empty list still gets an
            // adapter and a toast, but the fragment stays on screen.
            if(notesArrayList == null)
            {
                Toast.makeText(getActivity(),"There is no found notes in this chapter",Toast.LENGTH_LONG).show();
                getActivity().getSupportFragmentManager().popBackStack();
            }
            else
            {
                notesListAdapter = new NotesListAdapter(getActivity(),R.layout.notes_list_adapter,notesArrayList);
                notes_listview.setAdapter(notesListAdapter);

                if(notesArrayList.size()==0)
                {
                    Toast.makeText(getActivity(),"There is no found notes in this chapter",Toast.LENGTH_LONG).show();
                }
            }


            notes_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {

                    try
                    {


                        // position indexes notesArrayList directly, so the tap maps to the same
                        // row the adapter drew.
                        ChapterNotesModel chapterNotesModel =  notesArrayList.get(position);
                        NotesFragment fragment = new NotesFragment();
                        Bundle args = new Bundle();

                        // NotesFragment reads the note body from Notes_data in its onCreateView,
                        // so the body has to be saved here before the transaction is committed.
                        mySharedPrefsHelper.save(MySharedPrefsHelper.Notes_data,chapterNotesModel.getTopic_notes());
                        // "No" makes NotesFragment show its close button and title alongside the
                        // bookmark.
                        mySharedPrefsHelper.save(MySharedPrefsHelper.Notes_Sigles,"No");

                        args.putString("ChapterName", chapter_name);
                        args.putString("NotesID", chapterNotesModel.getId());
                        args.putString("IsBookmark",chapterNotesModel.getIs_bookmark());
                        args.putString("Topic_Id",topic_id);
                        fragment.setArguments(args);

                        // Passing 0 means add, so this list stays beneath the note and reappears
                        // on back.
                        openFragment(fragment,"Notes",0);
                    }
                    catch (Exception e)
                    {

                    }


                }
            });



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
            mTracker.setScreenName(MyConstats.Notes_List_fragment_screen);
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
        catch (Exception e) {

        }

    }


    public void openFragment(Fragment fragment, String backstack_title, int from)
    {
        try {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            // 1 replaces the frame's content, and any other value adds on top. Both cases go on
            // the back stack without a name, so back undoes the transaction.
            if (from == 1) fragmentTransaction.replace(R.id.framelayout, fragment, backstack_title);
            else fragmentTransaction.add(R.id.framelayout, fragment, backstack_title);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentTransaction.commit();
        }
        catch (Exception e)
        {

        }

    }
}
