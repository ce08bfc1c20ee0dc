/*
 * Shows a subscription-expired screen whose text and layout depend on the host activity's intent
 * extras. A non-null "Demo" extra shows the Later row and hides the main heading, while a missing
 * one does the reverse. Later triggers the activity's back handling, and Continue opens
 * SubcriptionPlanActivity and finishes the host.
 */
package com.briritix.com.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.briritix.com.Application;
import com.briritix.com.Payment.SubcriptionPlanActivity;
import com.briritix.com.R;

public class SubscriptionExpireFragment extends Fragment
{

    Button  btn_continue;
    TextView text_title,text_later,text_main_title;
    LinearLayout linear_later_botton;
    Tracker mTracker;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.activity_your_session_expired, container, false);

        mTracker  = ((Application) getActivity().getApplicationContext()).getDefaultTracker();

        btn_continue = view.findViewById(R.id.button_continue);
        text_title = view.findViewById(R.id.text_title);
        text_later = view.findViewById(R.id.text_later);
        text_main_title = view.findViewById(R.id.text_main_heading);
        linear_later_botton = view.findViewById(R.id.linear_later);
        String TITLE_STR = "";

       // The values come from the hosting activity's intent rather than fragment arguments, so
       // each host must put "Title" (and "Demo" if wanted) there.
       Intent intent = getActivity().getIntent();

       TITLE_STR = intent.getStringExtra("Title");
       String demo = intent.getStringExtra("Demo");

       // Any non-null Demo value, even an empty string, selects the Later layout.
       if(demo != null)
       {
           linear_later_botton.setVisibility(View.VISIBLE);
           text_main_title.setVisibility(View.GONE);
       }
       else
       {
           linear_later_botton.setVisibility(View.GONE);
           text_main_title.setVisibility(View.VISIBLE);
       }

       // A missing Title extra leaves TITLE_STR null, which shows as empty text.
       text_title.setText(TITLE_STR);


        linear_later_botton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Later hands control to the activity's back handling rather than dismissing
                // anything itself.
                getActivity().onBackPressed();

            }
        });


        btn_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // The host finishes after starting the plan screen, so back from the plan
                    // screen does not return here.
                    Intent intent = new Intent(getActivity(), SubcriptionPlanActivity.class);
                    startActivity(intent);
                    getActivity().finish();

            }
        });



        return view;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        try
        {
            mTracker.setScreenName("Subscription Expire Fragment");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
        catch (Exception e)
        {

        }

    }

}
