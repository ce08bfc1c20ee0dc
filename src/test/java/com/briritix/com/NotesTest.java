/*
 * Exercises the chapter notes flow inside HomeActivity: the Topics screen's Notes button fills the
 * static TopicVideosFragment.chapterNoteslist and adds the "Notes List" fragment, and tapping a
 * note adds the "Notes" fragment, which renders its HTML, keeps a usage row and toggles a server
 * bookmark. Tests reach the list either through real grid and chapter taps or by setting
 * chapterNoteslist directly and adding the list with openList, which lets them feed empty, null
 * and empty-body lists. The state checked lives in MySharedPrefsHelper, the local analytics table
 * read through DataHelper, and the server's type 2 bookmarks.
 */
package com.briritix.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.briritix.com.Activity.HomeActivity;
import com.briritix.com.Fragment.NotesFragment;
import com.briritix.com.Fragment.NotesListFragment;
import com.briritix.com.Fragment.TopicVideosFragment;
import com.briritix.com.Model.ChapterNotesModel;
import com.briritix.com.Utils.DataHelper;
import com.briritix.com.Utils.MySharedPrefsHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** The notes list and a note's screen, reached from a chapter of the subject grid for a user holding package 14. */
@RunWith(RobolectricTestRunner.class)
public class NotesTest extends AppTestSupport {
    /**
     * Body of note 2012; the note screen must pass it unchanged both to the Notes_data preference
     * and to the WebView.
     */
    static final String POLY_HTML = "<h3>Zeroes and Coefficients</h3><p>For ax^2 + bx + c the zeroes add to -b/a.</p>";
    /**
     * One toast text covers an empty list, a null list and a note with an empty body.
     */
    static final String NO_NOTES = "There is no found notes in this chapter";

    @Test
    public void notesButtonListsTheChaptersNotesAndATappedNoteShowsItsHtmlAndUsageRow() {
        HomeActivity home = openPolynomialsNotes();
        // After the Notes button, the static list holds the single Polynomials note, id 2012.
        assertEquals(1, TopicVideosFragment.chapterNoteslist.size());
        assertEquals("2012", TopicVideosFragment.chapterNoteslist.get(0).getId());
        View list = fragment(home, "Notes List").getView();
        assertEquals("Polynomials", ((TextView) list.findViewById(R.id.text_chapter_name)).getText().toString());
        ListView notes = list.findViewById(R.id.notes_lists);
        assertEquals(1, notes.getAdapter().getCount());
        assertTrue(texts(list).contains("Polynomials notes"));

        // Tapping the note stores its HTML in Notes_data and "No" in Notes_Sigles.
        View note = tapNote(home, 0);
        MySharedPrefsHelper prefs = MySharedPrefsHelper.getInstance();
        assertEquals(POLY_HTML, prefs.get(MySharedPrefsHelper.Notes_data, ""));
        assertEquals("No", prefs.get(MySharedPrefsHelper.Notes_Sigles, ""));
        assertEquals(View.VISIBLE, note.findViewById(R.id.cross_icon).getVisibility());
        TextView title = note.findViewById(R.id.text_title);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("Polynomials", title.getText().toString());
        assertEquals(POLY_HTML, shadowOf((WebView) note.findViewById(R.id.web_notes)).getLastLoadDataWithBaseURL().data);
        // No bookmark was seeded, so the icon is the outlined one.
        assertEquals(R.drawable.ic_bookmark_border_black_24dp, icon(note));
        // Opening the note adds one usage row whose end time is still 0.
        assertEquals(Arrays.asList("Polynomials|0"), noteRows(home));

        // The cross pops the note screen, returns to the list, and stamps that same row with an
        // end time rather than adding a row.
        note.findViewById(R.id.cross_icon).performClick();
        settle();
        assertNull(fragment(home, "Notes"));
        assertTrue(fragment(home, "Notes List").isVisible());
        assertEquals(1, noteRows(home).size());
        assertFalse(noteRows(home).get(0).endsWith("|0"));
    }

    @Test
    public void bookmarkIconStartsFromTheServersStateAndTogglesTheBookmarkThere() throws Exception {
        // Notes 2011 and 2012 are bookmarked as type 2 beforehand, so note 2012 opens with the
        // filled icon.
        server.addBookmark(new JSONObject().put("payload", "").put("type", "2").put("bookmark_data_id", "2011"));
        server.addBookmark(new JSONObject().put("payload", "").put("type", "2").put("bookmark_data_id", "2012"));
        HomeActivity home = openPolynomialsNotes();
        View note = tapNote(home, 0);
        assertEquals(R.drawable.ic_bookmark_black_24dp, icon(note));
        MySharedPrefsHelper prefs = MySharedPrefsHelper.getInstance();
        // The note screen has stored class 3, subject 26 and chapter 312, matching the chapter_id
        // the server records for note 2012.
        assertEquals(Arrays.asList("3", "26", "312"), Arrays.asList(prefs.get(MySharedPrefsHelper.Class_id, ""),
                prefs.get(MySharedPrefsHelper.Subject_Id, ""), prefs.get(MySharedPrefsHelper.Chapter_Id, "")));

        // The first tap removes 2012 on the server and leaves 2011 untouched; the second adds 2012
        // back, listed after 2011.
        note.findViewById(R.id.bookmark_icon).performClick();
        settle();
        assertEquals("Bookmark removed successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_bookmark_border_black_24dp, icon(note));
        assertEquals(Arrays.asList("2011|411|311"), heldNotes());

        note.findViewById(R.id.bookmark_icon).performClick();
        settle();
        assertEquals("Bookmark added successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_bookmark_black_24dp, icon(note));
        assertEquals(Arrays.asList("2011|411|311", "2012|412|312"), heldNotes());
    }

    @Test
    public void emptyListStaysWithAMessageNullListAndEmptyNoteGoBack() {
        server.grantPackage("", "14");
        HomeActivity home = launchHome();

        // chapterNoteslist is static, so it is set directly and openList adds the list fragment
        // without going through the Topics screen or the server.
        TopicVideosFragment.chapterNoteslist = new ArrayList<>();
        openList(home);
        assertEquals(NO_NOTES, ShadowToast.getTextOfLatestToast());
        assertTrue(fragment(home, "Notes List").isVisible());
        // The empty list stays on the back stack, so back pops it before the null case starts.
        home.onBackPressed();
        settle();

        // Resetting toasts keeps the next assert from passing on the earlier, identical message.
        ShadowToast.reset();
        TopicVideosFragment.chapterNoteslist = null;
        openList(home);
        assertEquals(NO_NOTES, ShadowToast.getTextOfLatestToast());
        // Unlike the empty list, a null list does not stay: no fragment has that tag and the back
        // stack is empty.
        assertNull(fragment(home, "Notes List"));
        assertEquals(0, home.getSupportFragmentManager().getBackStackEntryCount());

        ShadowToast.reset();
        // A note with an empty body is placed after a normal one so that position 1 picks it.
        TopicVideosFragment.chapterNoteslist = new ArrayList<>(Arrays.asList(
                new ChapterNotesModel("2012", "Polynomials notes", POLY_HTML, "0"),
                new ChapterNotesModel("2013", "Empty notes", "", "0")));
        openList(home);
        tapNote(home, 1);
        // The default "x" would come back if nothing were stored, so this shows the empty body is
        // still written to Notes_data.
        assertEquals("", MySharedPrefsHelper.getInstance().get(MySharedPrefsHelper.Notes_data, "x"));
        assertEquals(NO_NOTES, ShadowToast.getTextOfLatestToast());
        // No note screen is kept for an empty body, and the list stays visible.
        assertNull(fragment(home, "Notes"));
        assertTrue(fragment(home, "Notes List").isVisible());
    }

    /** Launches home for a user holding package 14, taps Mathematics' second chapter, then Notes. */
    private HomeActivity openPolynomialsNotes() {
        server.grantPackage("", "14");
        HomeActivity home = launchHome();
        RecyclerView grid = home.findViewById(R.id.recycle_subjects);
        // laidOut makes the grid's holders exist; cell 1 must be Mathematics, and its chapter
        // child 1 leads to the Topics screen that holds the Notes button.
        View cell = laidOut(grid).findViewHolderForAdapterPosition(1).itemView;
        assertTrue(texts(cell).contains("Mathematics"));
        ((ViewGroup) cell.findViewById(R.id.linear_chapters)).getChildAt(1).performClick();
        settle();
        fragment(home, "Topics").getView().findViewById(R.id.button_notes).performClick();
        settle();
        return home;
    }

    /** Opens the notes list as TopicVideosFragment's Notes button does. */
    private void openList(HomeActivity home) {
        Bundle args = new Bundle();
        args.putString("ChapterName", "Polynomials");
        // Topic_Id 412 matches the topic_id the server records for note 2012.
        args.putString("Topic_Id", "412");
        NotesListFragment list = new NotesListFragment();
        list.setArguments(args);
        home.getSupportFragmentManager().beginTransaction().add(R.id.framelayout, list, "Notes List").addToBackStack(null).commit();
        settle();
    }

    private View tapNote(HomeActivity home, int position) {
        ListView notes = fragment(home, "Notes List").getView().findViewById(R.id.notes_lists);
        // A null view is passed and the position doubles as the item id; null comes back when no
        // "Notes" fragment was added, as for an empty body.
        notes.performItemClick(null, position, position);
        settle();
        Fragment note = fragment(home, "Notes");
        return note == null ? null : note.getView();
    }

    private static Fragment fragment(HomeActivity home, String tag) {
        return home.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static int icon(View note) {
        // getCreatedFromResId gives the resource the drawable was loaded from, so icons are
        // compared by drawable resource id.
        return shadowOf(((ImageView) note.findViewById(R.id.bookmark_icon)).getDrawable()).getCreatedFromResId();
    }

    /** The usage rows of note screens, oldest first, as chapter_name|end_time. */
    private static ArrayList<String> noteRows(HomeActivity home) {
        ArrayList<String> rows = new ArrayList<>();
        // Try-with-resources closes the cursor even if a column lookup throws.
        try (Cursor cursor = new DataHelper(home).getDataofUserAnalytic()) {
            while (cursor.moveToNext()) {
                // Only rows flagged is_notes "1" are kept; inserting each at index 0 reverses the
                // cursor's order.
                if (!"1".equals(cursor.getString(cursor.getColumnIndex("is_notes")))) continue;
                rows.add(0, cursor.getString(cursor.getColumnIndex("chapter_name")) + "|" + cursor.getString(cursor.getColumnIndex("end_time")));
            }
        }
        return rows;
    }

    /** The server's note bookmarks in Class 10 Mathematics as note id|topic_id|chapter_id. */
    private ArrayList<String> heldNotes() throws Exception {
        // Limit "0" reads the first page, enough for the two notes used here; a row's note id sits
        // inside bookmarkData while topic_id and chapter_id are top level.
        JSONArray data = server.getBookmarkDetails(new JSONObject().put("payload", "").put("subject_id", "26")
                .put("type", "2").put("limit", "0")).getJSONArray("data");
        ArrayList<String> held = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject row = data.getJSONObject(i);
            held.add(row.getJSONObject("bookmarkData").getString("id") + "|" + row.getString("topic_id") + "|" + row.getString("chapter_id"));
        }
        return held;
    }
}
