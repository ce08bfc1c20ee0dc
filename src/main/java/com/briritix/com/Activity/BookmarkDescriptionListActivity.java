package com.briritix.com.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.briritix.com.Fragment.BookmarkVOFragment;
import com.briritix.com.Fragment.BookmarkVideosFragment;
import com.briritix.com.R;

/**
 * One subject's bookmarks: a header in the subject's colour and two buttons that switch
 * frame_bookmark between the bookmarked videos and the bookmarked VO items. Both fragments read
 * Subject_ID and Subject_Name from this activity's intent.
 */
public class BookmarkDescriptionListActivity extends AppCompatActivity {

    TextView text_subject_name;
    Button button_videos, button_vo;
    String subject_id = "", subject_name = "", subject_color = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmark_description_list);
        text_subject_name = findViewById(R.id.text_subject_name);
        button_videos = findViewById(R.id.button_videos);
        button_vo = findViewById(R.id.button_vo);

        Intent intent = getIntent();
        subject_id = intent.getStringExtra("Subject_ID");
        subject_name = intent.getStringExtra("Subject_Name");
        subject_color = intent.getStringExtra("Subject_Color");

        text_subject_name.setText(subject_name == null ? "" : subject_name);
        // A missing or malformed colour keeps the layout's background.
        try {
            text_subject_name.setBackgroundColor(Color.parseColor(subject_color));
        } catch (Exception e) {
        }

        button_videos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFragment(new BookmarkVideosFragment(), "Videos");
            }
        });
        button_vo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFragment(new BookmarkVOFragment(), "VO");
            }
        });

        if (savedInstanceState == null) {
            openFragment(new BookmarkVideosFragment(), "Videos");
        }
    }

    /** Replaces whatever frame_bookmark holds; nothing goes on the back stack. */
    public void openFragment(Fragment fragment, String tag) {
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.frame_bookmark, fragment, tag);
            transaction.commit();
        } catch (Exception e) {
        }
    }
}
