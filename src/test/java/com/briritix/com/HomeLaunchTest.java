/*
 * Launches HomeActivity twice under Robolectric: once for a user holding no packages, who is moved
 * from the subject list to the subscription screen, and once with the server stopped, where the
 * subject list stays open and reports the server error.
 */
package com.briritix.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.briritix.com.Activity.HomeActivity;
import com.briritix.com.Payment.SubcriptionPlanActivity;
import com.briritix.com.Utils.MyConstats;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** HomeActivity as the launcher starts it, for a new user and with no server. */
@RunWith(RobolectricTestRunner.class)
public class HomeLaunchTest extends AppTestSupport {

    @Test
    public void newUserIsSentFromTheSubjectListToTheSubscriptionScreen() {
        // No package is granted, so home finishes itself and starts the subscription screen.
        HomeActivity home = launchHome();
        assertTrue(home.isFinishing());

        Activity subscription = followStarted(home);
        assertEquals("Subscription", subscription.getIntent().getStringExtra("Fragment"));
        // The expected text is taken from the server's own subjects reply, so the assert follows
        // whatever message it sends.
        String message = server.subjects(new org.json.JSONObject()).optString("message");
        assertTrue(texts(subscription).contains(message));
        assertEquals(View.VISIBLE, subscription.findViewById(R.id.text_main_heading).getVisibility());
        assertEquals(View.GONE, subscription.findViewById(R.id.linear_later).getVisibility());

        // Continue starts the plan screen and finishes the subscription screen.
        subscription.findViewById(R.id.button_continue).performClick();
        assertEquals(SubcriptionPlanActivity.class.getName(),
                shadowOf(subscription).getNextStartedActivity().getComponent().getClassName());
        assertTrue(subscription.isFinishing());
    }

    @Test
    public void withNoServerTheSubjectListShowsTheServerErrorAndTheClassName() {
        server.stop();
        // With the server stopped, the API points at port 1 on the loopback address, so requests
        // fail to connect.
        MyConstats.server_url_api = "http://127.0.0.1:1/api/";
        HomeActivity home = launchHome();

        assertEquals(home.getString(R.string.Server_Error), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, home.findViewById(R.id.text_class_name).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.linear_spin).getVisibility());
        // On failure the activity stays open and shows the class label instead of the spinner.
        assertTrue(!home.isFinishing());
    }
}
