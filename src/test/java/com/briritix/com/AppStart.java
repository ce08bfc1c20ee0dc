package com.briritix.com;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's start command: starts the stand-in API server, then HomeActivity as the launcher
 * does, follows each screen the app opens by itself, and prints the texts that each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart extends AppTestSupport {
    @Test
    public void start() {
        System.out.println("Stand-in API server at " + server.baseUrl());
        Activity activity = launchHome();
        for (int screen = 0; screen < 5; screen++) {
            System.out.println("== " + activity.getClass().getSimpleName() + " ==");
            for (String text : texts(activity)) System.out.println(text);
            if (ShadowToast.getTextOfLatestToast() != null) System.out.println("(toast) " + ShadowToast.getTextOfLatestToast());
            if (!activity.isFinishing()) break;
            activity = followStarted(activity);
        }
    }
}
