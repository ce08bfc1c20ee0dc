/*
 * Checks the subject grid HomeActivity shows first and the screens it leads to: the class spinner
 * or the fixed class label, the two-column grid of subjects with their chapters, chapter and video
 * taps, the practice paper and bookmark links, the file save and read buttons, and the usage row
 * kept in the local analytics table. Each test grants packages on the server before launching
 * home, and the classes and subjects shown follow from them. Navigation tests use topFragment,
 * which insists on exactly one back-stack entry, so each tap must push exactly one screen.
 */
package com.briritix.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.briritix.com.Activity.HomeActivity;
import com.briritix.com.Fragment.BookmarkSubjectFragment;
import com.briritix.com.Fragment.MainSubjectFragment;
import com.briritix.com.Fragment.TestPaperSubjectFragment;
import com.briritix.com.Fragment.TopicVideosFragment;
import com.briritix.com.Utils.DataHelper;
import com.briritix.com.Utils.MySharedPrefsHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** SubjectListFragment, HomeActivity's first screen, for a user holding packages. */
@RunWith(RobolectricTestRunner.class)
public class SubjectListTest extends AppTestSupport {

    @Test
    public void oneClassHidesTheSpinnerShowsItsSubjectsAndClosesItsUsageRowOnDestroy() {
        server.grantPackage("", "13");
        server.grantPackage("", "14");
        // Built through an ActivityController rather than launchHome so the test can later drive
        // pause, stop and destroy itself; the intent is the launcher's.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        settle();
        HomeActivity home = controller.get();

        // These two packages give one class, so the spinner row is hidden, the label reads Class
        // 10th and class id 3 is stored.
        assertEquals(View.GONE, home.findViewById(R.id.linear_spin).getVisibility());
        assertTrue(texts(home).contains("Class 10th"));
        assertEquals("3", MySharedPrefsHelper.getInstance().get(MySharedPrefsHelper.Class_id, ""));
        RecyclerView grid = home.findViewById(R.id.recycle_subjects);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // gridTexts lists each cell's subject followed by its chapters: Science with two, then
        // Mathematics with four.
        assertEquals(Arrays.asList("Science", "Chemical Reactions and Equations", "Light",
                "Mathematics", "Real Numbers", "Polynomials", "Pair of Linear Equations", "Quadratic Equations"), gridTexts(grid));

        // Launch opens exactly one usage row, for 10th, with an HH:MM:SS start time and end time
        // 0.
        Cursor rows = new DataHelper(home).getDataofUserAnalytic();
        assertEquals(1, rows.getCount());
        rows.moveToFirst();
        assertEquals("10th", rows.getString(rows.getColumnIndex("class_name")));
        assertTrue(rows.getString(rows.getColumnIndex("start_time")).matches("\\d\\d:\\d\\d:\\d\\d"));
        assertEquals("0", rows.getString(rows.getColumnIndex("end_time")));
        rows.close();

        // Destroying the activity closes that same row: the count stays 1 and end_time now holds a
        // time.
        controller.pause().stop().destroy();
        rows = new DataHelper(home).getDataofUserAnalytic();
        rows.moveToFirst();
        assertEquals(1, rows.getCount());
        assertTrue(rows.getString(rows.getColumnIndex("end_time")).matches("\\d\\d:\\d\\d:\\d\\d"));
        rows.close();
    }

    @Test
    public void severalClassesAreListedOnceInIdOrderWithTheStoredClassPreselectedAndAnotherCanBeChosen() {
        // Three packages yield only two classes, each listed once, 9th before 10th, and stored
        // class 3 selects 10th.
        server.grantPackage("", "13");
        server.grantPackage("", "14");
        server.grantPackage("", "15");
        MySharedPrefsHelper.getInstance().save(MySharedPrefsHelper.Class_id, "3");
        HomeActivity home = launchHome();

        assertEquals(View.VISIBLE, home.findViewById(R.id.linear_spin).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.text_class_name).getVisibility());
        Spinner spinner = home.findViewById(R.id.spinner_class);
        Adapter classes = spinner.getAdapter();
        assertEquals(2, classes.getCount());
        assertEquals("9th", classes.getItem(0).toString());
        assertEquals("10th", classes.getItem(1).toString());
        assertEquals(1, spinner.getSelectedItemPosition());
        RecyclerView grid = home.findViewById(R.id.recycle_subjects);
        assertEquals("Class 10th", ((TextView) home.findViewById(R.id.text_class_name)).getText().toString());
        // Index 4 is Mathematics' first chapter, so the grid already shows class 10th.
        assertEquals("Real Numbers", gridTexts(grid).get(4));

        // Choosing 9th stores class id 2 and name 9th, retitles the label and reloads the grid
        // with class 9th's subjects.
        spinner.setSelection(0);
        settle();
        assertEquals("2", MySharedPrefsHelper.getInstance().get(MySharedPrefsHelper.Class_id, ""));
        assertEquals("9th", MySharedPrefsHelper.getInstance().get(MySharedPrefsHelper.Class_Name, ""));
        assertEquals("Class 9th", ((TextView) home.findViewById(R.id.text_class_name)).getText().toString());
        assertEquals(Arrays.asList("Science", "Matter in Our Surroundings", "Motion",
                "Mathematics", "Number Systems", "Polynomials"), gridTexts(grid));
    }

    @Test
    public void tappingASubjectOpensItWithItsChapters() {
        server.grantPackage("", "13");
        HomeActivity home = launchHome();

        // Cell 1 is Mathematics; tapping the cell itself opens MainSubjectFragment with its four
        // chapters.
        cell(home.findViewById(R.id.recycle_subjects), 1).performClick();
        settle();
        MainSubjectFragment subject = (MainSubjectFragment) topFragment(home);
        assertEquals("Mathematics", ((TextView) subject.getView().findViewById(R.id.text_subject_name)).getText().toString());
        assertEquals(Arrays.asList("Real Numbers", "Polynomials", "Pair of Linear Equations", "Quadratic Equations"),
                texts(laidOut(subject.getView().findViewById(R.id.list_chapters))));
    }

    @Test
    public void tappingAChapterOpensItsVideosAndALockedVideoShowsTheExpiryDialog() {
        server.grantPackage("", "13");
        HomeActivity home = launchHome();

        // Tapping chapter child 1, Polynomials, inside the cell opens that chapter's videos rather
        // than the subject.
        ViewGroup chapters = cell(home.findViewById(R.id.recycle_subjects), 1).findViewById(R.id.linear_chapters);
        chapters.getChildAt(1).performClick();
        settle();
        TopicVideosFragment topic = (TopicVideosFragment) topFragment(home);
        assertEquals("Polynomials", ((TextView) topic.getView().findViewById(R.id.text_chapter_name)).getText().toString());
        ListView videos = topic.getView().findViewById(R.id.list_videos);
        assertEquals(Arrays.asList("Graph of a Quadratic", "Sum and Product of Zeroes", "Division Algorithm"), texts(laidOut(videos)));

        // Row 2, Division Algorithm, is locked for this package, so tapping it shows the
        // Subscription dialog.
        assertTrue(tapRow(home, videos, 2).getDialog().isShowing());
    }

    @Test
    public void practicePaperLinkShowsTheSubjectsOfTheChosenClass() {
        // This package offers a second class, so the spinner is present and position 1, 10th, is
        // chosen before practice papers are opened.
        server.grantPackage("", "15");
        HomeActivity home = launchHome();
        ((Spinner) home.findViewById(R.id.spinner_class)).setSelection(1);
        settle();

        home.findViewById(R.id.text_objective_question).performClick();
        settle();
        TestPaperSubjectFragment papers = (TestPaperSubjectFragment) topFragment(home);
        // The papers screen follows the chosen class: its label and Real Numbers at grid index 4.
        assertTrue(texts(papers.getView()).contains("Class 10th"));
        assertEquals("Real Numbers", gridTexts(papers.getView().findViewById(R.id.recycle_subjects)).get(4));
    }

    @Test
    public void savedFileIsReadBackAndReadingBeforeSavingShowsNothing() {
        server.grantPackage("", "13");
        HomeActivity home = launchHome();

        // Reading before any save shows no toast at all.
        home.findViewById(R.id.file_get).performClick();
        settle();
        assertNull(ShadowToast.getLatestToast());
        home.findViewById(R.id.file_save).performClick();
        settle();
        assertEquals("File saved successfully!", ShadowToast.getTextOfLatestToast());
        // After saving, reading back shows the stored text.
        home.findViewById(R.id.file_get).performClick();
        settle();
        assertEquals("Dummy stored data", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bookmarkLinkOpensTheBookmarkedSubjects() throws Exception {
        server.grantPackage("", "13");
        // One video bookmark in each subject, added in reverse id order; the grid still lists
        // Science before Mathematics.
        server.addBookmark(new JSONObject().put("payload", "").put("type", "0").put("bookmark_data_id", "1011"));
        server.addBookmark(new JSONObject().put("payload", "").put("type", "0").put("bookmark_data_id", "1009"));
        HomeActivity home = launchHome();

        home.findViewById(R.id.text_bookmark).performClick();
        settle();
        BookmarkSubjectFragment bookmarks = (BookmarkSubjectFragment) topFragment(home);
        RecyclerView grid = bookmarks.getView().findViewById(R.id.recycle_bookmark_subjects);
        assertEquals(Arrays.asList("Science", "1 bookmarks", "Mathematics", "1 bookmarks"), gridTexts(grid));
    }

    private static View cell(RecyclerView grid, int position) {
        // laidOut comes first because findViewHolderForAdapterPosition returns null for rows not
        // yet laid out.
        return laidOut(grid).findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> gridTexts(RecyclerView grid) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) out.addAll(texts(cell(grid, i)));
        return out;
    }

    private static Fragment topFragment(HomeActivity home) {
        // Exactly one back-stack entry is required, so a tap that pushed none or two fails here;
        // the last fragment in the manager's list is taken as the one shown.
        assertEquals(1, home.getSupportFragmentManager().getBackStackEntryCount());
        List<Fragment> shown = home.getSupportFragmentManager().getFragments();
        return shown.get(shown.size() - 1);
    }

    private static DialogFragment tapRow(HomeActivity home, ListView list, int position) {
        // Returns the "Subscription" dialog fragment, or null when the tap opened none.
        laidOut(list).performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        settle();
        return (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("Subscription");
    }
}
