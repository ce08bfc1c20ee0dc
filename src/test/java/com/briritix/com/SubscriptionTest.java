/*
 * Robolectric tests of buying a subscription. In the first test the home screen sends the user to
 * a subscription notice, whose continue button opens the plans screen. There the class, plan and
 * mode spinners drive each other and the shown prices, and the buy button opens the order summary
 * with the price and package id as extras. Other tests cover a class whose packages are all held,
 * a demo expiry notice, and the dialog a locked video raises. The base class supplies launching,
 * following started screens, settling and the shared server, whose held packages decide what the
 * screens list.
 */
package com.briritix.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.briritix.com.Activity.HomeActivity;
import com.briritix.com.Model.PackagesListModel;
import com.briritix.com.Payment.OrderSummeryActivity;
import com.briritix.com.Payment.SubcriptionPlanActivity;
import com.briritix.com.Utils.MySharedPrefsHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The subscription plans screen, the order summary it opens, and the two expiry notices that lead to it. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest extends AppTestSupport {
    /**
     * First entry of every mode list in these tests; while it is selected, the buy button only
     * shows an error dialog.
     */
    private static final String PLACEHOLDER = "Choose mode of learning";

    @Test
    public void newUserPicksAPlanAndModeAndBuysIt() {
        // With Class_id "3" saved, the plans screen opens on "10th", the third of the three
        // classes listed below.
        MySharedPrefsHelper.getInstance().save(MySharedPrefsHelper.Class_id, "3");
        // The home screen starts another screen at once, here the subscription notice, with no
        // package granted in this test; followStarted returns that started screen.
        Activity subscription = followStarted(launchHome());
        subscription.findViewById(R.id.button_continue).performClick();
        // Continue finishes the notice as well as opening the plans screen, so back from the plans
        // does not land on it.
        assertTrue(subscription.isFinishing());
        SubcriptionPlanActivity plans = (SubcriptionPlanActivity) followStarted(subscription);

        Spinner classes = plans.findViewById(R.id.spinner_class);
        assertEquals(Arrays.asList("8th", "9th", "10th"), items(classes));
        assertEquals("10th", classes.getSelectedItem().toString());
        assertEquals(Arrays.asList("Class 10 Science", "Class 10 Maths Crash Course"), items(plans.findViewById(R.id.spineer_plans)));
        Spinner modes = plans.findViewById(R.id.spineer_choose_mode);
        // The list starts with the placeholder, yet the selection opens on "Online", index 1, so
        // both price rows are filled at once.
        assertEquals(Arrays.asList(PLACEHOLDER, "Online", "Lenovo Tablet 10 inches"), items(modes));
        assertEquals("Online", modes.getSelectedItem().toString());
        assertEquals("₹ 1499", text(plans, R.id.text_priceView));
        assertEquals("₹ 1499", text(plans, R.id.text_priceFinal));

        // Index 2 is the 10 inch tablet: the view price stays at the plan's 1499 while the final
        // price becomes 8999, and the order carries 8999.00 with package 13.
        select(modes, 2);
        assertEquals("₹ 1499", text(plans, R.id.text_priceView));
        assertEquals("₹ 8999", text(plans, R.id.text_priceFinal));
        assertOrder(plans, "8999.00", "13");

        // Back to Online after a tablet: the full online amount goes on, not the shown one.
        select(modes, 1);
        assertEquals("₹ 1499", text(plans, R.id.text_priceFinal));
        assertOrder(plans, "1499.00", "13");

        // The second class 10 plan offers only Online, so the mode list shrinks to two entries; it
        // shows 799 while the order carries 799.50, so the fraction is dropped when shown but kept
        // when ordering, with package 14.
        select(plans.findViewById(R.id.spineer_plans), 1);
        assertEquals(Arrays.asList(PLACEHOLDER, "Online"), items(modes));
        assertEquals("₹ 799", text(plans, R.id.text_priceView));
        assertOrder(plans, "799.50", "14");
    }

    @Test
    public void plansFollowTheClassModesFollowThePricesAndThePlaceholderBlocksBuying() {
        // Launched straight, with no Class_id saved, so the class spinner opens on its first
        // entry, "8th".
        SubcriptionPlanActivity plans = launch(SubcriptionPlanActivity.class, new Intent(RuntimeEnvironment.getApplication(), SubcriptionPlanActivity.class));
        Spinner classes = plans.findViewById(R.id.spinner_class);
        Spinner planSpinner = plans.findViewById(R.id.spineer_plans);
        Spinner modes = plans.findViewById(R.id.spineer_choose_mode);
        assertEquals("8th", classes.getSelectedItem().toString());
        assertEquals(Arrays.asList("Class 8 Foundation"), items(planSpinner));
        // Each plan brings its own mode list: Class 8 Foundation offers an SD card but no tablet.
        assertEquals(Arrays.asList(PLACEHOLDER, "Online", "SD Card"), items(modes));

        // Changing the class reloads the plans, and the modes follow the plan now first in the
        // list.
        select(classes, 1);
        assertEquals(Arrays.asList("Class 9 Science", "Class 9 and 10 Combo"), items(planSpinner));
        assertEquals(Arrays.asList(PLACEHOLDER, "Online", "Lenovo Tablet 7 inches"), items(modes));
        assertEquals("₹ 799", text(plans, R.id.text_priceFinal));
        // The combo plan offers all three devices, so the modes grow to five entries and the view
        // price to 2499; index 3, the 7 inch tablet, sets the final price to 5999.
        select(planSpinner, 1);
        assertEquals(Arrays.asList(PLACEHOLDER, "Online", "SD Card", "Lenovo Tablet 7 inches", "Lenovo Tablet 10 inches"), items(modes));
        assertEquals("₹ 2499", text(plans, R.id.text_priceView));
        select(modes, 3);
        assertEquals("₹ 5999", text(plans, R.id.text_priceFinal));

        // Buying with the placeholder selected only raises the error dialog; no screen is started.
        select(modes, 0);
        plans.findViewById(R.id.buy_now_btn).performClick();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Please select any mode of learning"));
        assertNull(shadowOf(plans).getNextStartedActivity());

        // getFilterList is called directly with a class name and gives that class's plans in the
        // order the spinner shows them.
        assertEquals(Arrays.asList("Class 10 Science", "Class 10 Maths Crash Course"), names(plans.getFilterList("10th")));
        assertEquals(Arrays.asList("Class 9 Science", "Class 9 and 10 Combo"), names(plans.getFilterList("9th")));
    }

    @Test
    public void everyPackageThatAlsoCoversAClassThreeBelowIsLeftOut() throws Exception {
        // Takes the server's own package reply and adds two copies of its third package, each
        // renamed and with details naming only class 7th; all other fields, package id included,
        // are kept.
        JSONObject packages = server.getPackage(new JSONObject());
        JSONArray data = packages.getJSONArray("data");
        for (String name : new String[] {"Class 10 and 7 Revision", "Class 10 with 7 Bridge"}) {
            data.put(new JSONObject(data.getJSONObject(2).toString()).put("package_name", name)
                    .put("details", new JSONArray().put(new JSONObject().put("class_name", "7th").put("subject_name", "Science"))));
        }
        // answer is given name and body pairs, so the screen built next reads the class list
        // unchanged and the package list with the two copies.
        answer("standard", server.standard(new JSONObject()).toString(), "getPackage", packages.toString());
        SubcriptionPlanActivity plans = launch(SubcriptionPlanActivity.class, new Intent(RuntimeEnvironment.getApplication(), SubcriptionPlanActivity.class));
        // Only the two original class 10 plans remain; the copies, whose names speak of class 10
        // but whose details name only 7th, are left out.
        assertEquals(Arrays.asList("Class 10 Science", "Class 10 Maths Crash Course"), names(plans.getFilterList("10th")));
    }

    @Test
    public void aClassWhosePackagesAreAllHeldShowsAlreadyPurchasedAndBackClosesTheScreen() {
        // Package 11 is marked as held, so the server leaves it out of the package list the plans
        // screen builds from.
        server.grantPackage("", "11");
        // The screen opens on 10th, where unheld plans remain, so buying is offered at first.
        MySharedPrefsHelper.getInstance().save(MySharedPrefsHelper.Class_id, "3");
        SubcriptionPlanActivity plans = launch(SubcriptionPlanActivity.class, new Intent(RuntimeEnvironment.getApplication(), SubcriptionPlanActivity.class));
        View buy = plans.findViewById(R.id.buy_now_btn);
        TextView noPackage = plans.findViewById(R.id.text_no_package);
        assertEquals(View.VISIBLE, buy.getVisibility());
        assertEquals(View.GONE, noPackage.getVisibility());

        // 8th has no plan left once package 11 is held: the buy button goes, the notice shows,
        // both prices are blanked and the plan spinner is empty.
        select(plans.findViewById(R.id.spinner_class), 0);
        assertEquals(View.GONE, buy.getVisibility());
        assertEquals(View.VISIBLE, noPackage.getVisibility());
        assertEquals("You have already purchased the subscription for this class.", noPackage.getText().toString());
        assertEquals("", text(plans, R.id.text_priceView));
        assertEquals("", text(plans, R.id.text_priceFinal));
        assertEquals(0, ((Spinner) plans.findViewById(R.id.spineer_plans)).getCount());

        // Moving to 9th, which still has plans, brings the buy button back and hides the notice.
        select(plans.findViewById(R.id.spinner_class), 1);
        assertEquals(View.VISIBLE, buy.getVisibility());
        assertEquals(View.GONE, noPackage.getVisibility());

        plans.findViewById(R.id.image_view_back).performClick();
        assertTrue(plans.isFinishing());
    }

    @Test
    public void demoExpiryScreenOffersLaterWhichGoesBack() {
        // The Fragment, Demo and Title extras open the home screen on the demo expiry notice: the
        // later option shows, the main heading is hidden and the given title appears.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("Fragment", "Subscription").putExtra("Demo", "true").putExtra("Title", "Try the full course");
        HomeActivity home = launch(HomeActivity.class, intent);
        assertEquals(View.VISIBLE, home.findViewById(R.id.linear_later).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.text_main_heading).getVisibility());
        assertTrue(texts(home).contains("Try the full course"));

        // Later finishes the home screen and starts nothing.
        home.findViewById(R.id.linear_later).performClick();
        settle();
        assertTrue(home.isFinishing());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void lockedVideoShowsTheFullWidthExpiryDialog() {
        // Package 14, the Online-only class 10 plan from the first test, is held, so the home
        // screen shows a subject grid with chapters.
        server.grantPackage("", "14");
        HomeActivity home = launchHome();
        RecyclerView grid = home.findViewById(R.id.recycle_subjects);
        // Position 1 is the second subject card; laidOut is used so the grid has view holders to
        // find.
        ViewGroup chapters = laidOut(grid).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.linear_chapters);
        assertEquals("Real Numbers", ((TextView) chapters.getChildAt(0)).getText().toString());
        chapters.getChildAt(0).performClick();
        settle();

        ListView videos = home.findViewById(R.id.list_videos);
        // The first video plays and raises no expiry dialog; the third, clicked below, does.
        shadowOf(videos).performItemClick(0);
        assertEquals("Now playing: Division Lemma", text(home, R.id.text_now_playing));
        assertNull(expiryDialog(home));

        shadowOf(videos).performItemClick(2);
        settle();
        Dialog dialog = expiryDialog(home).getDialog();
        // The dialog fills the width and cannot be cancelled, so only its two buttons close it.
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, dialog.getWindow().getAttributes().width);
        assertFalse(shadowOf(dialog).isCancelable());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(home.getString(R.string.You_have_limited_Access_Please_subscribe_package_to_get_the_full_access)));
        // Later only dismisses the dialog; the home screen stays open, and a second click on the
        // same video shows the dialog again.
        dialog.findViewById(R.id.linear_later).performClick();
        settle();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());

        shadowOf(videos).performItemClick(2);
        settle();
        dialog = expiryDialog(home).getDialog();
        // Continue dismisses the dialog, opens the plans screen and finishes the home screen.
        dialog.findViewById(R.id.button_continue).performClick();
        settle();
        assertFalse(dialog.isShowing());
        assertEquals(SubcriptionPlanActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    /**
     * Clicks buy and checks the started order summary: the Price and Package_Id extras are strings
     * such as "8999.00" and "13", shown as "₹ 8999.00" and "Package id: 13". The first test calls
     * it several times on one plans screen, so each later buy must still start a new summary.
     */
    private void assertOrder(Activity plans, String price, String packageId) {
        plans.findViewById(R.id.buy_now_btn).performClick();
        Activity order = followStarted(plans);
        assertTrue(order instanceof OrderSummeryActivity);
        assertEquals(price, order.getIntent().getStringExtra("Price"));
        assertEquals(packageId, order.getIntent().getStringExtra("Package_Id"));
        assertEquals("₹ " + price, text(order, R.id.text_price));
        assertEquals("Package id: " + packageId, text(order, R.id.text_package_id));
    }

    /**
     * The expiry dialog is the fragment tagged "Subscription"; null when none has been added.
     */
    private static DialogFragment expiryDialog(HomeActivity home) {
        return (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("Subscription");
    }

    /**
     * settle runs after setSelection so the work the selection sets off, which refills the other
     * spinners and prices, is done before the caller asserts.
     */
    private static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        settle();
    }

    /**
     * Reads every adapter entry by position through toString, placeholder included.
     */
    private static List<String> items(Spinner spinner) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++) out.add(spinner.getItemAtPosition(i).toString());
        return out;
    }

    /**
     * Package names in list order, for comparing getFilterList results.
     */
    private static List<String> names(List<PackagesListModel> packages) {
        List<String> out = new ArrayList<>();
        for (PackagesListModel p : packages) out.add(p.getPackage_name());
        return out;
    }
}
