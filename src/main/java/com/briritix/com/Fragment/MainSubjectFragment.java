/*
 * Shows one subject's name above a plain list of its chapters. The chapters are read from the
 * static SubjectListFragment.subjects_data_list, which must already be filled when the view is
 * created. The id is matched without regard to case, and the first match wins. With no match, the
 * name still shows over an empty list.
 */
package com.briritix.com.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.briritix.com.Model.SubjectsData;
import com.briritix.com.R;

import java.util.ArrayList;

/**
 * One subject's name and its chapter names, found in SubjectListFragment.subjects_data_list by id.
 * The "ID" and "Subject_Name" arguments win over the constructor's values when present.
 */
public class MainSubjectFragment extends Fragment {

    Activity activity;
    String id = "", subject = "";
    TextView text_subject_name;
    ListView list_chapters;

    public MainSubjectFragment() {
    }

    /**
     * Values given here live only in fields. When the system recreates the fragment it uses the
     * empty constructor, and only the arguments survive.
     */
    public MainSubjectFragment(Activity activity, String id, String subject) {
        this.activity = activity;
        this.id = id;
        this.subject = subject;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_subject_fragment, container, false);
        text_subject_name = view.findViewById(R.id.text_subject_name);
        list_chapters = view.findViewById(R.id.list_chapters);

        try {
            Bundle bundle = getArguments();
            if (bundle != null) {
                // getString with a default keeps the constructor's value when a key is absent.
                id = bundle.getString("ID", id);
                subject = bundle.getString("Subject_Name", subject);
            }
            text_subject_name.setText(subject);

            // If the static list is still null, size() throws. The catch then leaves the name
            // shown over an empty list, because the name was set just before.
            ArrayList<SubjectsData> subjects_data_list = SubjectListFragment.subjects_data_list;
            for (int i = 0; i < subjects_data_list.size(); i++) {
                if (id.equalsIgnoreCase(subjects_data_list.get(i).getId())) {
                    // Each row shows the chapter's toString(), as ArrayAdapter does with
                    // simple_list_item_1.
                    list_chapters.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1,
                            subjects_data_list.get(i).getChapters_list()));
                    break;
                }
            }
        } catch (Exception e) {
        }

        return view;
    }
}
