/*
 * Drives the bookmarks flow under Robolectric: the bookmark link on HomeActivity opens a subject
 * grid, a tapped subject starts BookmarkDescriptionListActivity, and its videos and VO tabs page
 * through the bookmarked rows ten at a time. Each test first seeds the server with grantPackage
 * and mark, which decide the classes the spinner offers and the subjects and rows that exist, and
 * only then launches home. The helpers build on each other: openMathematics seeds and opens the
 * list, removeRow and openRow act on its RecyclerView, scrollToEnd pulls the next page, and rows
 * reads every bound title.
 */
package com.briritix.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.briritix.com.Activity.BookmarkDescriptionListActivity;
import com.briritix.com.Activity.HomeActivity;
import com.briritix.com.Fragment.BookmarkVOFragment;
import com.briritix.com.Fragment.BookmarkVideosFragment;
import com.briritix.com.Fragment.TopicVideosFragment;
import com.briritix.com.Utils.MyConstats;
import com.briritix.com.Utils.MySharedPrefsHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The bookmarks screens reached from the subject list's bookmark link, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class BookmarksTest extends AppTestSupport {
    /**
     * Titles the list binds for video bookmarks 1011 through 1022, in id order; marking ids first
     * to last yields exactly this sequence, so index n stands for id 1011 + n.
     */
    static final List<String> VIDEOS = List.of("Division Lemma", "HCF by Euclid", "Fundamental Theorem",
            "Graph of a Quadratic", "Sum and Product of Zeroes", "Division Algorithm", "Graphical Method",
            "Substitution", "Elimination", "Factorisation", "Completing the Square", "Nature of Roots");
    /**
     * Titles for VO bookmarks (type 3) 3011 through 3022 in the same id order, so index n stands
     * for id 3011 + n.
     */
    static final List<String> VO = List.of("Find the HCF of 96 and 404.", "Is 6^n ever ending in 0?",
            "Show that root 5 is irrational.", "Find the zeroes of x^2 - 3x + 2.", "Form a quadratic with zeroes 2 and 3.",
            "Divide x^3 - 1 by x - 1.", "Solve x + y = 5 and x - y = 1.", "When are two lines coincident?",
            "Solve 2x + 3y = 8 and x = 1.", "Solve x^2 - 5x + 6 = 0.", "Find the discriminant of x^2 + x + 1.",
            "Does x^2 + 4 = 0 have real roots?");

    @Test
    public void bookmarkSubjectsFollowTheStoredClassAndOpenTheTappedSubject() throws Exception {
        // Two packages give the spinner two classes, 9th and 10th, so the class row is shown.
        server.grantPackage("", "13");
        server.grantPackage("", "12");
        // Stored class id 3 is what preselects the spinner's second entry, 10th, as
        // getSelectedItemPosition confirms below.
        MySharedPrefsHelper.getInstance().save(MySharedPrefsHelper.Class_id, "3");
        // Three type 0 bookmarks and one type 3: 1009 lands under Science, and 1011, 1012 and 3011
        // under Mathematics, so the grid counts 1 and 3 because a subject's count spans both
        // types.
        mark("0", 1009, 1011, 1012);
        mark("3", 3011);
        HomeActivity home = launchHome();
        View screen = openBookmarks(home);
        Spinner spinner = screen.findViewById(R.id.spinner_class);
        RecyclerView grid = screen.findViewById(R.id.recycle_bookmark_subjects);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.linear_spin).getVisibility());
        assertEquals("9th 10th", spinner.getAdapter().getItem(0) + " " + spinner.getAdapter().getItem(1));
        assertEquals(1, spinner.getSelectedItemPosition());
        // texts gives each cell's name and then its count, so two subjects yield four strings.
        assertEquals(List.of("Science", "1 bookmarks", "Mathematics", "3 bookmarks"), texts(grid));
        assertEquals(View.GONE, screen.findViewById(R.id.linear_no_bookmark).getVisibility());

        // Class 9th holds none of these bookmarks, so its grid is empty and the no-bookmark panel
        // shows; going back to 10th must hide the panel again.
        spinner.setSelection(0);
        settle();
        assertEquals(0, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.linear_no_bookmark).getVisibility());
        spinner.setSelection(1);
        settle();
        assertEquals(View.GONE, screen.findViewById(R.id.linear_no_bookmark).getVisibility());

        // Position 1 is Mathematics, the second cell in the order asserted above.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent started = shadowOf(home).peekNextStartedActivity();
        assertEquals(BookmarkDescriptionListActivity.class.getName(), started.getComponent().getClassName());
        // The three extras are joined so that one assert checks id 26, name and color together.
        assertEquals("26 Mathematics #C62828", started.getStringExtra("Subject_ID") + " "
                + started.getStringExtra("Subject_Name") + " " + started.getStringExtra("Subject_Color"));
        FragmentActivity list = (FragmentActivity) followStarted(home);
        assertEquals("Mathematics", text(list, R.id.text_subject_name));
        assertTrue(list.getSupportFragmentManager().findFragmentById(R.id.frame_bookmark) instanceof BookmarkVideosFragment);
        // Only 1011 and 1012 are videos, so the videos tab binds the first two titles; the VO tab
        // then binds the single type 3 row, 3011.
        assertEquals(VIDEOS.subList(0, 2), rows(list));
        list.findViewById(R.id.button_vo).performClick();
        settle();
        assertTrue(list.getSupportFragmentManager().findFragmentById(R.id.frame_bookmark) instanceof BookmarkVOFragment);
        assertEquals(VO.subList(0, 1), rows(list));
        // Switching back reloads the videos tab with the same two rows, not a list merged with the
        // VO row.
        list.findViewById(R.id.button_videos).performClick();
        settle();
        assertEquals(VIDEOS.subList(0, 2), rows(list));
    }

    @Test
    public void aClassWithNoSubjectsShowsTheEmptyPanelAndAnUnreadableReplyLeavesTheShownSubjectsOpening() throws Exception {
        server.grantPackage("", "13");
        server.grantPackage("", "12");
        MySharedPrefsHelper.getInstance().save(MySharedPrefsHelper.Class_id, "3");
        mark("0", 1011);
        HomeActivity home = launchHome();
        View screen = openBookmarks(home);
        Spinner spinner = screen.findViewById(R.id.spinner_class);
        // The reply is set only after the screen has opened, so the first load used the seeded
        // bookmarks and only the class 9th selection gets an empty data array.
        answer("getBookmark", "{\"success\":\"true\",\"message\":\"Bookmarked subjects\",\"data\":[]}");
        spinner.setSelection(0);
        settle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.linear_no_bookmark).getVisibility());

        // The API URL is set to the server's base URL before class 10th is reselected; its grid
        // then holds Mathematics alone, since 1011 is the only bookmark.
        MyConstats.server_url_api = server.baseUrl();
        spinner.setSelection(1);
        settle();
        // Here data is a string, not an array; selecting class 9th with this reply must leave the
        // class 10th subjects in the grid.
        answer("getBookmark", "{\"success\":\"true\",\"message\":\"Bookmarked subjects\",\"data\":\"none\"}");
        spinner.setSelection(0);
        settle();
        // Position 0 still holds Mathematics from the class 10th load, so tapping it starts that
        // subject's list.
        RecyclerView grid = laidOut(screen.findViewById(R.id.recycle_bookmark_subjects));
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("Mathematics", shadowOf(home).peekNextStartedActivity().getStringExtra("Subject_Name"));
    }

    @Test
    public void withOneClassTheSubjectsLoadAtOnceAndAKindWithoutBookmarksShowsTheEmptyPanel() throws Exception {
        // This package gives one class: the spinner row stays hidden and the grid loads without
        // any selection.
        server.grantPackage("", "14");
        mark("0", 1009);
        // Mathematics gets only VO bookmarks, so its count is 2 while its default videos tab has
        // nothing to show.
        mark("3", 3011, 3012);
        HomeActivity home = launchHome();
        View screen = openBookmarks(home);
        assertEquals(View.GONE, screen.findViewById(R.id.linear_spin).getVisibility());
        RecyclerView grid = screen.findViewById(R.id.recycle_bookmark_subjects);
        assertEquals(List.of("Science", "1 bookmarks", "Mathematics", "2 bookmarks"), texts(grid));

        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        FragmentActivity list = (FragmentActivity) followStarted(home);
        // With no video rows the list shows the empty panel and hides relative_top.
        assertEquals(View.VISIBLE, list.findViewById(R.id.linear_no_bookmark).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.relative_top).getVisibility());
        list.findViewById(R.id.button_vo).performClick();
        settle();
        assertEquals(View.GONE, list.findViewById(R.id.linear_no_bookmark).getVisibility());
        // The VO tab's count text begins with a capital S while the videos tab's begins lowercase;
        // each assert matches its own spelling.
        assertEquals("Showing results 2 of 2", text(list, R.id.text_result_count));
        assertEquals(VO.subList(0, 2), rows(list));
    }

    @Test
    public void bookmarkedVideosPageByTenAreRemovedAfterAskingAndOpenInTheirChapter() throws Exception {
        // Twelve video bookmarks, 1011 to 1022, so the first page shows ten of twelve and one
        // scroll to the end loads the last two.
        FragmentActivity list = openMathematics("0", 1011, 1022);
        assertEquals("showing results 10 of 12", text(list, R.id.text_result_count));
        assertEquals(VIDEOS.subList(0, 10), rows(list));
        scrollToEnd(list);
        assertEquals("showing results 12 of 12", text(list, R.id.text_result_count));
        assertEquals(VIDEOS, rows(list));

        // left mirrors what should remain: dropping index 1 removes HCF by Euclid and leaves
        // eleven titles.
        List<String> left = new ArrayList<>(VIDEOS);
        left.remove(1);
        removeRow(list, "0", 1, left);
        assertEquals("showing results 11 of 11", text(list, R.id.text_result_count));

        // After the removal, position 9 holds what was index 10, Completing the Square, which the
        // started topic screen reports as now playing.
        Activity topic = openRow(list, 9, "Learn");
        assertEquals("Now playing: Completing the Square", text(topic, R.id.text_now_playing));

        // The list is scrolled while a removal's reload is still on its way.
        RecyclerView recycler = list.findViewById(R.id.recycle_videos);
        // Position 10 is the last of the eleven rows, Nature of Roots; scrolling there first makes
        // its holder exist for the click.
        recycler.scrollToPosition(10);
        settle();
        // A paused executor holds every AsyncTask until runAll, so the removal and its reload run
        // only when the test lets them, with the scroll placed between them.
        PausedExecutorService requests = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(requests);
        recycler.findViewHolderForAdapterPosition(10).itemView.findViewById(R.id.image_bookmark).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the dialog's Yes click start its request; runAll performs
        // what is queued, and the next idle delivers the result on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        requests.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        // The list is scrolled far up while the reload still sits in the executor; the last runAll
        // and settle then let it finish.
        recycler.scrollBy(0, -5000);
        requests.runAll();
        settle();
        // Index 10 of left is Nature of Roots, so ten titles remain and the list must bind exactly
        // those, with no row lost or doubled by the scroll.
        left.remove(10);
        assertEquals(left.subList(0, 10), rows(list));
    }

    @Test
    public void rowsWithoutATotalStopThePaging() throws Exception {
        // All twelve video bookmarks exist, so an unaltered first page would leave two rows still
        // to load.
        for (int id = 1011; id <= 1022; id++) mark("0", id);
        // The server's own reply for limit 0 is fetched, total_entry is removed from every row,
        // and the result is set as the getBookmarkDetails reply the list receives.
        JSONObject page = server.getBookmarkDetails(new JSONObject().put("payload", "").put("subject_id", "26")
                .put("type", "0").put("limit", "0"));
        for (int i = 0; i < page.getJSONArray("data").length(); i++) page.getJSONArray("data").getJSONObject(i).remove("total_entry");
        answer("getBookmarkDetails", page.toString());
        // Launched directly with the subject extras, skipping home and the subject grid.
        FragmentActivity list = launch(BookmarkDescriptionListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                BookmarkDescriptionListActivity.class).putExtra("Subject_ID", "26").putExtra("Subject_Name", "Mathematics"));
        assertEquals(VIDEOS.subList(0, 10), rows(list));
        // With no total on the rows, scrolling to the end leaves the same ten rows and no further
        // page is bound.
        scrollToEnd(list);
        assertEquals(VIDEOS.subList(0, 10), rows(list));
    }

    @Test
    public void bookmarkedVoPageByTenAndAfterARemovalPageAgainFromTheFirst() throws Exception {
        // Twelve VO bookmarks, 3011 to 3022; the list opens on videos, so the VO button is pressed
        // first.
        FragmentActivity list = openMathematics("3", 3011, 3022);
        list.findViewById(R.id.button_vo).performClick();
        settle();
        assertEquals("Showing results 10 of 12", text(list, R.id.text_result_count));
        assertEquals(VO.subList(0, 10), rows(list));
        scrollToEnd(list);
        assertEquals("Showing results 12 of 12", text(list, R.id.text_result_count));
        assertEquals(VO, rows(list));

        List<String> left = new ArrayList<>(VO);
        left.remove(1);
        removeRow(list, "3", 1, left);
        assertEquals("Showing results 11 of 11", text(list, R.id.text_result_count));

        // After index 1 is removed, position 9 holds VO index 10, and the topic screen opens with
        // Type VO and that title playing.
        Activity topic = openRow(list, 9, "VO");
        assertEquals("Now playing: " + VO.get(10), text(topic, R.id.text_now_playing));
    }

    /** Only class 10 Mathematics holds bookmarks: of the type, ids first to last, in that order. */
    private FragmentActivity openMathematics(String type, int first, int last) throws Exception {
        // This package gives a single class, so the grid loads at once, and since only Mathematics
        // holds bookmarks its cell is position 0.
        server.grantPackage("", "14");
        for (int id = first; id <= last; id++) mark(type, id);
        HomeActivity home = launchHome();
        RecyclerView grid = openBookmarks(home).findViewById(R.id.recycle_bookmark_subjects);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        return (FragmentActivity) followStarted(home);
    }

    private static View openBookmarks(HomeActivity home) {
        // The bookmark subjects screen is found under the fragment tag "Main Subject".
        home.findViewById(R.id.text_bookmark).performClick();
        settle();
        return home.getSupportFragmentManager().findFragmentByTag("Main Subject").getView();
    }

    /** No keeps the bookmark; Yes removes it on the server, the list reloads from the first page and pages on. */
    private void removeRow(FragmentActivity list, String type, int position, List<String> left) throws Exception {
        // Precondition: left holds at least ten titles, since the first page is compared with
        // left.subList(0, 10), and position must be reachable by scrolling.
        RecyclerView recycler = list.findViewById(R.id.recycle_videos);
        recycler.scrollToPosition(position);
        settle();
        // No is tapped first on the same row; it keeps the bookmark, so the row is still at
        // position for the second tap, where Yes removes it.
        for (int button : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.image_bookmark).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
            settle();
        }
        assertEquals("Bookmark removed successfully", ShadowToast.getTextOfLatestToast());
        // The server's first page is read directly, so its total_entry is checked against the
        // remaining count apart from what the screen shows.
        JSONObject page = server.getBookmarkDetails(new JSONObject().put("payload", "").put("subject_id", "26")
                .put("type", type).put("limit", "0"));
        assertEquals("" + left.size(), page.getJSONArray("data").getJSONObject(0).getString("total_entry"));
        assertEquals(left.subList(0, 10), rows(list));
        // Only the suffix is compared because the videos and VO tabs write the leading word in
        // different case.
        assertTrue(text(list, R.id.text_result_count).endsWith("10 of " + left.size()));
        scrollToEnd(list);
        assertEquals(left, rows(list));
    }

    /**
     * The tap must start HomeActivity with Fragment "Videos" and the caller's Type (Learn for
     * videos, VO for VO rows), and that screen must show TopicVideosFragment in its main frame.
     */
    private Activity openRow(FragmentActivity list, int position, String type) {
        RecyclerView recycler = list.findViewById(R.id.recycle_videos);
        recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent started = shadowOf(list).peekNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Videos " + type, started.getStringExtra("Fragment") + " " + started.getStringExtra("Type"));
        HomeActivity topic = (HomeActivity) followStarted(list);
        assertTrue(topic.getSupportFragmentManager().findFragmentById(R.id.framelayout) instanceof TopicVideosFragment);
        return topic;
    }

    /** The adapter asks for more at the last row; the fragment asks the server a second later. */
    private static void scrollToEnd(FragmentActivity list) {
        // Two settles, one for each step named above, so the next page is bound before the caller
        // reads rows; at the last page it leaves the list as it was.
        RecyclerView recycler = list.findViewById(R.id.recycle_videos);
        recycler.scrollToPosition(recycler.getAdapter().getItemCount() - 1);
        settle();
        settle();
    }

    /**
     * Adds one server bookmark per id, in the order given, each with an empty payload and the id
     * as a string; type 0 rows show under videos and type 3 under VO.
     */
    private void mark(String type, int... ids) throws Exception {
        for (int id : ids) {
            server.addBookmark(new JSONObject().put("payload", "").put("type", type).put("bookmark_data_id", "" + id));
        }
    }

    /** The titles the list binds, row by row, shown or not. */
    private static List<String> rows(FragmentActivity list) {
        RecyclerView recycler = list.findViewById(R.id.recycle_videos);
        RecyclerView.Adapter adapter = recycler.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A fresh holder is created and bound for each position because
            // findViewHolderForAdapterPosition returns only rows that are laid out; the adapter's
            // own view type makes each row inflate its real layout.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(recycler, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            titles.add(((TextView) holder.itemView.findViewById(R.id.text_video_title)).getText().toString());
        }
        return titles;
    }
}
