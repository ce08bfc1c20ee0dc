package com.briritix.com.Fragment;

import android.app.Activity;
import android.graphics.Color;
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

import com.briritix.com.Model.ChaptersData;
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
    ArrayList<String> chapter_names_list;

    public MainSubjectFragment() {
    }

    public MainSubjectFragment(Activity activity, String id, String subject) {
        this.activity = activity;
        if (id != null) this.id = id;
        if (subject != null) this.subject = subject;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_subject_fragment, container, false);
        text_subject_name = (TextView) view.findViewById(R.id.text_subject_name);
        list_chapters = (ListView) view.findViewById(R.id.list_chapters);
        chapter_names_list = new ArrayList<>();

        try {
            Bundle bundle = getArguments();
            if (bundle != null) {
                String id_arg = bundle.getString("ID");
                String subject_arg = bundle.getString("Subject_Name");
                if (id_arg != null && !id_arg.equalsIgnoreCase("")) id = id_arg;
                if (subject_arg != null && !subject_arg.equalsIgnoreCase("")) subject = subject_arg;
            }

            ArrayList<SubjectsData> subjects_data_list = SubjectListFragment.subjects_data_list;
            if (subjects_data_list != null) {
                for (int i = 0; i < subjects_data_list.size(); i++) {
                    SubjectsData subjectsData = subjects_data_list.get(i);
                    if (id.equalsIgnoreCase(subjectsData.getId())) {
                        if (subject.equalsIgnoreCase("")) subject = subjectsData.getSubject_name();
                        ArrayList<ChaptersData> chapters_list = subjectsData.getChapters_list();
                        if (chapters_list != null) {
                            for (int j = 0; j < chapters_list.size(); j++) {
                                chapter_names_list.add(chapters_list.get(j).getChapter_name());
                            }
                        }
                        break;
                    }
                }
            }

            text_subject_name.setText(subject);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, chapter_names_list) {
                @NonNull
                @Override
                public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                    View row = super.getView(position, convertView, parent);
                    try {
                        ((TextView) row).setTextColor(Color.BLACK);
                    } catch (Exception e) {
                    }
                    return row;
                }
            };
            list_chapters.setAdapter(adapter);
        } catch (Exception e) {
        }

        return view;
    }
}
