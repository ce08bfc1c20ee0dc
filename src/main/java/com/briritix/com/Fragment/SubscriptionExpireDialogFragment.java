/*
 * Shows a non-cancelable, full-width dialog saying access is limited. "Later" just closes the
 * dialog. Continue opens SubcriptionPlanActivity, closes the dialog and finishes the host
 * activity.
 */
package com.briritix.com.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.briritix.com.Application;
import com.briritix.com.Payment.SubcriptionPlanActivity;
import com.briritix.com.R;

public class SubscriptionExpireDialogFragment extends DialogFragment
{

    Button  btn_continue;
    TextView text_title,text_later,text_main_title;
    LinearLayout linear_later_botton,linear_logo_view;
    Tracker mTracker;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.subscription_dialog_fragment, container, false);

        mTracker  = ((Application) getActivity().getApplicationContext()).getDefaultTracker();
        btn_continue = view.findViewById(R.id.button_continue);
        text_title = view.findViewById(R.id.text_title);
        text_later = view.findViewById(R.id.text_later);
        text_main_title = view.findViewById(R.id.text_main_heading);
        linear_later_botton = view.findViewById(R.id.linear_later);
        // The Later row is always shown and the main heading always hidden here, whatever the host
        // passes.
        linear_later_botton.setVisibility(View.VISIBLE);
        text_main_title.setVisibility(View.GONE);


        String str = getResources().getString(R.string.You_have_limited_Access_Please_subscribe_package_to_get_the_full_access);

        text_title.setText(str);

        linear_later_botton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                getDialog().dismiss();

            }
        });


        btn_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The plan screen is started before the host activity finishes, so back from the
                // plan screen does not return to the host.
                Intent intent = new Intent(getActivity(), SubcriptionPlanActivity.class);
                startActivity(intent);
                getDialog().dismiss();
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
            mTracker.setScreenName("Subscription Expire Dialog Fragment");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
        catch (Exception e)
        {

        }

        // Sizing is applied in onResume because the dialog's window exists by then. The width is
        // set to MATCH_PARENT and the height to WRAP_CONTENT.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        getDialog().getWindow().setAttributes(params);
        // Back presses and outside touches do not close the dialog, so only Later or Continue
        // dismiss it.
        getDialog().setCancelable(false);
    }


}
