/*
 * The launcher builds exactly one fragment from the intent and commits it into framelayout, and
 * only on first creation, so a rotation does not stack a second copy. Which screen appears depends
 * only on the "Fragment" extra, and the fragment's tag does not always match that extra.
 */
package com.briritix.com.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import com.briritix.com.Fragment.SubjectListFragment;
import com.briritix.com.Fragment.SubscriptionExpireFragment;
import com.briritix.com.Fragment.TopicVideosFragment;
import com.briritix.com.R;

/**
 * The launcher. Puts one screen into framelayout, chosen by the intent's "Fragment" extra:
 * "Subscription" shows the expiry notice, "Videos" a chapter's videos, anything else the subjects.
 */
public class HomeActivity extends AppCompatActivity {

    FrameLayout framelayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        framelayout = findViewById(R.id.framelayout);

        // After a recreation the fragment manager restores the screens itself.
        if (savedInstanceState == null) {
            // If building or committing the fragment throws, the catch leaves framelayout empty
            // and the activity still opens.
            try {
                Intent intent = getIntent();
                String fragment_name = intent.getStringExtra("Fragment");
                Fragment fragment;
                String tag;
                // The extra is compared without regard to case, so "videos" also opens the videos
                // screen. A missing extra is null, which matches neither literal, so it falls
                // through to the subjects list.
                if ("Subscription".equalsIgnoreCase(fragment_name)) {
                    fragment = new SubscriptionExpireFragment();
                    tag = "Subscription";
                } else if ("Videos".equalsIgnoreCase(fragment_name)) {
                    fragment = new TopicVideosFragment();
                    // The tag is "Topics", not "Videos", so any lookup of this screen by tag must
                    // use "Topics".
                    tag = "Topics";
                } else {
                    fragment = new SubjectListFragment();
                    tag = "Subjects";
                }
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // The screen replaces the container's content and gets no back-stack entry, so
                // Back from this first screen leaves the activity.
                transaction.replace(R.id.framelayout, fragment, tag);
                transaction.commit();
            } catch (Exception e) {
            }
        }
    }
}
