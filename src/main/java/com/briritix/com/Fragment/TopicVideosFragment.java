/*
 * Resolves one chapter, from either its arguments or the hosting activity's intent. It then shows
 * that chapter's VO list or video list, depending on type, and selects the item named by Video_Id.
 * Subject_Id and Chapter_Id are saved to shared preferences for NotesFragment. The chapter's notes
 * are published in the static chapterNoteslist before NotesListFragment opens on the activity's
 * framelayout. The intent path reads the static SubjectsListJsonParse.subjects_list, so a subjects
 * reply must have been parsed earlier in the same process.
 */
package com.briritix.com.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.briritix.com.JsonParse.SubjectsListJsonParse;
import com.briritix.com.Model.ChapterNotesModel;
import com.briritix.com.Model.ChapterVideoModel;
import com.briritix.com.Model.ChaptersData;
import com.briritix.com.Model.SubjectsData;
import com.briritix.com.R;
import com.briritix.com.Utils.MySharedPrefsHelper;

import java.util.ArrayList;

/**
 * One chapter's videos (or, for Type "VO", its VO items) by title, with a Notes button. The
 * chapter comes from the "ID" and "Chapters" arguments, or else from the hosting activity's
 * Chapter_Id, Video_Id and Type extras, looked up in SubjectsListJsonParse.subjects_list.
 * chapterNoteslist is the chapter's notes, set when Notes is tapped, for NotesListFragment.
 */
public class TopicVideosFragment extends Fragment {

    /**
     * Being static, this outlives the fragment. It is cleared to null when no chapter is found and
     * replaced each time Notes is tapped.
     */
    public static ArrayList<ChapterNotesModel> chapterNoteslist;

    TextView text_chapter_name, text_now_playing;
    Button button_notes;
    ListView list_videos;
    ChaptersData chapter;
    /**
     * type starts as "Learn". Only "VO", in any case, switches to the VO list; any other value
     * shows the videos.
     */
    String subject_id = "", chapter_id = "", video_id = "", type = "Learn";
    ArrayList<ChapterVideoModel> items_list;
    MySharedPrefsHelper mySharedPrefsHelper;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.topic_videos_fragment, container, false);
        text_chapter_name = view.findViewById(R.id.text_chapter_name);
        text_now_playing = view.findViewById(R.id.text_now_playing);
        button_notes = view.findViewById(R.id.button_notes);
        list_videos = view.findViewById(R.id.list_videos);
        // The list starts empty, so a missing chapter still gives the ListView an empty adapter.
        items_list = new ArrayList<>();

        try {
            mySharedPrefsHelper = MySharedPrefsHelper.getInstance();
            Bundle bundle = getArguments();
            // Arguments are used only when they carry a Chapters object. An ID with no Chapters
            // falls through to the intent path.
            if (bundle != null && bundle.getSerializable("Chapters") != null) {
                subject_id = bundle.getString("ID", "");
                chapter = (ChaptersData) bundle.getSerializable("Chapters");
            } else {
                Intent intent = getActivity().getIntent();
                // valueOf turns missing extras into "", so the comparisons below never meet null.
                chapter_id = valueOf(intent.getStringExtra("Chapter_Id"));
                video_id = valueOf(intent.getStringExtra("Video_Id"));
                // A Type extra replaces "Learn" only when it is present.
                if (intent.getStringExtra("Type") != null) type = intent.getStringExtra("Type");
                findChapter();
            }

            text_now_playing.setText("");
            // A chapter can be null when the static list is null or when no chapter id matches.
            // The screen then says so, and the list stays empty.
            if (chapter == null) {
                chapterNoteslist = null;
                text_chapter_name.setText("Chapter not found");
            } else {
                text_chapter_name.setText(chapter.getChapter_name());
                // NotesFragment sends these two when a note is bookmarked.
                mySharedPrefsHelper.save(MySharedPrefsHelper.Subject_Id, subject_id);
                mySharedPrefsHelper.save(MySharedPrefsHelper.Chapter_Id, chapter.getId());

                items_list = type.equalsIgnoreCase("VO") ? chapter.getVo_list() : chapter.getVideos_list();
            }

            // Each row shows the ChapterVideoModel's toString().
            ArrayAdapter<ChapterVideoModel> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, items_list);
            list_videos.setAdapter(adapter);

            list_videos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    chooseItem(position);
                }
            });

            // The item named by the intent is chosen as if it had been tapped.
            if (!video_id.equalsIgnoreCase("")) {
                // Only the first matching id is chosen. With no match nothing is selected, and the
                // "now playing" line stays blank.
                for (int i = 0; i < items_list.size(); i++) {
                    if (video_id.equalsIgnoreCase(items_list.get(i).getId())) {
                        chooseItem(i);
                        break;
                    }
                }
            }
        } catch (Exception e) {
        }

        // This listener is set outside the try, so it is attached even if the setup above failed.
        // With a null chapter, getNotes_list throws, the catch swallows it, and the tap does
        // nothing.
        button_notes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The static list is filled before NotesListFragment is created, so it is
                    // ready when that fragment reads it.
                    chapterNoteslist = chapter.getNotes_list();
                    Bundle args = new Bundle();
                    args.putString("ChapterName", chapter.getChapter_name());
                    args.putString("Topic_Id", chapter.getTopic_id());
                    NotesListFragment fragment = new NotesListFragment();
                    fragment.setArguments(args);
                    openFragment(fragment, "Notes List");
                } catch (Exception e) {
                }
            }
        });

        return view;
    }

    /** A locked video offers the subscription; any other item is shown as now playing. */
    public void chooseItem(int position) {
        try {
            ChapterVideoModel model = items_list.get(position);
            // Only the exact value "1", in any case, counts as locked. Any other value, including
            // null, plays, because equalsIgnoreCase is called on the literal.
            if ("1".equalsIgnoreCase(model.getVideo_locked())) {
                // The dialog is shown through the activity's fragment manager, not this fragment's
                // child manager.
                new SubscriptionExpireDialogFragment().show(getActivity().getSupportFragmentManager(), "Subscription");
            } else {
                text_now_playing.setText("Now playing: " + model.getTitle());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Looks the intent's chapter up in the last subjects reply by its id. The subject holding it
     * gives subject_id.
     */
    public void findChapter() {
        ArrayList<SubjectsData> subjects = SubjectsListJsonParse.subjects_list;
        // With no parsed subjects, chapter stays null and the screen shows "Chapter not found".
        if (subjects == null) return;
        for (int i = 0; i < subjects.size(); i++) {
            ArrayList<ChaptersData> chapters_list = subjects.get(i).getChapters_list();
            if (chapters_list == null) continue;
            for (int j = 0; j < chapters_list.size(); j++) {
                ChaptersData chaptersData = chapters_list.get(j);
                // Ids are compared without regard to case. The first chapter that matches, across
                // all subjects in order, wins.
                if (chapter_id.equalsIgnoreCase(chaptersData.getId())) {
                    chapter = chaptersData;
                    subject_id = subjects.get(i).getId();
                    return;
                }
            }
        }
    }

    private String valueOf(String value) {
        return value == null ? "" : value;
    }

    /** Adds the fragment on top of this one, on the back stack, like SubjectListFragment does. */
    public void openFragment(Fragment fragment, String title) {
        try {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            // The host activity's layout must contain a view with the id framelayout, as
            // HomeActivity's layout does.
            transaction.add(R.id.framelayout, fragment, title);
            transaction.addToBackStack(null);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.commit();
        } catch (Exception e) {
        }
    }
}
