/*
 * Lets a user pick a class, a subscription package and a mode of learning, then passes the chosen
 * price and package id on to OrderSummeryActivity. onCreate starts a GET for the class list, and
 * its response in onSuccess requests the packages and fills the class spinner, preselecting the
 * class id kept in shared preferences. Each selection feeds the next: the class spinner filters
 * package_list through getFilterList into the plan spinner, and the plan spinner fills the mode
 * spinner with the modes whose price is not "0". The mode spinner then sets the price field and
 * the final-price text, and the buy button reads that shared state (choose_mode, price and
 * package_id).
 */
package com.briritix.com.Payment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.razorpay.Checkout;
import com.briritix.com.Adapter.ChoosemodePlanAdapter;
import com.briritix.com.Adapter.MyPlanAdapter;
import com.briritix.com.Adapter.SubscriptionClassAdapter;
import com.briritix.com.Application;
import com.briritix.com.Interfaces.OnSuccess_result;
import com.briritix.com.JsonParse.StandardParseJson;
import com.briritix.com.Model.PackageClassModel;
import com.briritix.com.Model.PackagesListModel;
import com.briritix.com.Model.UserStandard;
import com.briritix.com.R;
import com.briritix.com.Utils.AllAsysnktask;
import com.briritix.com.Utils.MyConstats;
import com.briritix.com.Utils.MySharedPrefsHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both network calls report back through onSuccess, which uses the request code to tell the
 * class-list response from the package response.
 */
public class SubcriptionPlanActivity extends AppCompatActivity implements OnSuccess_result {
    MySharedPrefsHelper mySharedPrefsHelper;
    Spinner my_plan_spinner, class_spinner, choose_mode_spinner;
    Button btn_buy_package;
    ImageView back_image;
    AllAsysnktask allAsysnktask;
    Tracker mTracker;
    TextView text_price, text_priceView, text_price_final, text_no_package;
    /**
     * Stays false until the package response has been parsed, so class selections made before then
     * leave the buy button and the no-package text alone.
     */
    boolean is_package_api = false;
    String url_get_package = "getPackage";
    String url_get_class = "standard";
    public static Activity activity;
    /**
     * package_id starts as "0" and class_name as "", and the spinner listeners overwrite both.
     * class_name is also read again when the package response arrives.
     */
    String package_id = "0", class_name = "";
    ArrayList<PackagesListModel> package_list, filter_package_list;
    ArrayList<UserStandard> standard_list;
    ArrayList<PackageClassModel> choose_mode_plans_list;
    /**
     * price holds the unrounded amount for the chosen plan and mode and is what gets sent on. The
     * four per-mode strings are copied from the selected plan and are cut to their integer part
     * once their mode is chosen.
     */
    String price, sd_card_price = "", tab7_price = "", tab10_price = "", online_price = "";
    /**
     * Replaced with the selected plan's class list each time a plan is picked.
     */
    ArrayList<PackageClassModel> packageClasslist = new ArrayList<>();
    /**
     * Holds the label of the selected mode. The buy button only refuses the placeholder label, so
     * the initial "" gets past that check.
     */
    String choose_mode = "";
    RadioGroup radioGroup;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subcription_plan);
        // The activity draws its own back image, so the support action bar is hidden.
        getSupportActionBar().hide();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mTracker = ((Application) getApplication()).getDefaultTracker();
        my_plan_spinner = findViewById(R.id.spineer_plans);
        class_spinner = findViewById(R.id.spinner_class);
        choose_mode_spinner = findViewById(R.id.spineer_choose_mode);
        btn_buy_package = findViewById(R.id.buy_now_btn);
        back_image = findViewById(R.id.image_view_back);
        // text_priceView and text_price refer to the same view.
        text_priceView = findViewById(R.id.text_priceView);
        text_price = findViewById(R.id.text_priceView);
        text_price_final = findViewById(R.id.text_priceFinal);
        text_no_package = findViewById(R.id.text_no_package);
        is_package_api = false;
        // Hidden until the package response shows that at least one package fits the selected
        // class.
        btn_buy_package.setVisibility(View.GONE);
        activity = this;
        // Preloads Razorpay Checkout using the application context, ahead of any payment step.
        Checkout.preload(getApplicationContext());
        package_list = new ArrayList<>();
        standard_list = new ArrayList<>();
        filter_package_list = new ArrayList<>();
        choose_mode_plans_list = new ArrayList<>();
        mySharedPrefsHelper = MySharedPrefsHelper.getInstance();
        back_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btn_buy_package.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the placeholder entry is refused here. Any real mode, or the "" value
                // before a mode is chosen, goes on to the price check.
                if (!choose_mode.equalsIgnoreCase("Choose mode of learning")) {
                    Set<String> class_list_name_Set = new HashSet<>();
                    Set<String> class_list_Set = new HashSet<>();
                    for (int a = 0; a < packageClasslist.size(); a++) {
                        PackageClassModel packageClassModel = packageClasslist.get(a);
                        String class_name = packageClassModel.getClass_name();
                        class_list_Set.add(packageClassModel.getClass_id());
                        class_list_name_Set.add(class_name);
                    }
                    // price is the field set by the plan and mode listeners, and it is "" only if
                    // a selected plan's amount was empty.
                    if (!price.equalsIgnoreCase("")) {
                        // Only the full price string and the package id travel to the next screen.
                        // For example, a plan at "799.50" in Online mode sends Price "799.50".
                        Intent intent = new Intent(SubcriptionPlanActivity.this, OrderSummeryActivity.class);
                        intent.putExtra("Price", price);
                        intent.putExtra("Package_Id", package_id);
                        startActivity(intent);
                    } else
                        alertDialogShowFail("Please Select any Package fot continue.");
                } else
                    alertDialogShowFail("Please select any mode of learning");
            }
        });
        // Starts the whole chain: the class list response triggers the package request and fills
        // the class spinner. Any exception thrown while starting it is dropped.
        try {
            getClassList();
        } catch (Exception e) {
        }
        class_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The index i comes from the spinner's adapter, which is built over standard_list,
                // so the two must stay in the same order.
                class_name = standard_list.get(i).getStandard_name();
                // getFilterList clears and refills the same list object that the plan adapter is
                // built on. A class name that does not reduce to a number throws
                // NumberFormatException from here.
                filter_package_list = getFilterList(class_name);
                if (is_package_api) {
                    if (filter_package_list.size() > 0) {
                        btn_buy_package.setVisibility(View.VISIBLE);
                        text_no_package.setVisibility(View.GONE);
                    } else {
                        btn_buy_package.setVisibility(View.GONE);
                        text_price.setText("");
                        text_price_final.setText("");
                        text_no_package.setVisibility(View.VISIBLE);
                        text_no_package.setText("You have already purchased the subscription for this class.");
                    }
                }
                // A new adapter is created on every class change, which makes the plan spinner
                // select and report its first item again.
                MyPlanAdapter myPlanAdapter = new MyPlanAdapter(getApplicationContext(), R.layout.my_plan_adapter, filter_package_list);
                my_plan_spinner.setAdapter(myPlanAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                class_name = "";
            }
        });
        my_plan_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // This local price is for display only. The integer part is kept, so "499.00"
                // shows as "499". An amount of "." splits to an empty array, and the catch then
                // falls back to the raw amount.
                String price = filter_package_list.get(i).getAmount();
                try {
                    if (price.contains(".")) {
                        String[] strings = price.split("\\.");
                        price = strings[0];
                    }
                } catch (Exception e) {
                    price = filter_package_list.get(i).getAmount();
                }
                text_price.setText(getResources().getString(R.string.Rs_Indian) + " " + price);
                text_price_final.setText(getResources().getString(R.string.Rs_Indian) + " " + price);
                package_id = filter_package_list.get(i).getPackage_id();
                // The field, not the local, takes the untruncated amount, so Online mode sends
                // "499.00" even though "499" is shown.
                SubcriptionPlanActivity.this.price = filter_package_list.get(i).getAmount();

                sd_card_price = filter_package_list.get(i).getSd_card_prize();
                tab7_price = filter_package_list.get(i).getTab7_prize();
                tab10_price = filter_package_list.get(i).getTab10_prize();
                // online_price is taken from the same amount as the field price. The mode listener
                // truncates it later, for display only.
                online_price = filter_package_list.get(i).getAmount();

                packageClasslist = filter_package_list.get(i).getPackage_class_list();

                // The mode list is rebuilt from scratch for each plan. Entry 0 is the placeholder
                // and Online is always entry 1.
                choose_mode_plans_list.clear();
                choose_mode_plans_list.add(new PackageClassModel("", "Choose mode of learning", ""));
                choose_mode_plans_list.add(new PackageClassModel("", "Online", ""));
                // A mode is offered only when its price string is exactly "0"-free, that is, not
                // equal to "0". A plan with sd_card_prize "0" and tab7 "1200" offers Online and
                // the 7-inch tablet.
                if (!sd_card_price.equalsIgnoreCase("0"))
                    choose_mode_plans_list.add(new PackageClassModel("", "SD Card", ""));
                if (!tab7_price.equalsIgnoreCase("0"))
                    choose_mode_plans_list.add(new PackageClassModel("", "Lenovo Tablet 7 inches", ""));
                if (!tab10_price.equalsIgnoreCase("0"))
                    choose_mode_plans_list.add(new PackageClassModel("", "Lenovo Tablet 10 inches", ""));
                ChoosemodePlanAdapter model_spinner_adapter = new ChoosemodePlanAdapter(SubcriptionPlanActivity.this, R.layout.spin_class_adapter, choose_mode_plans_list);
                choose_mode_spinner.setAdapter(model_spinner_adapter);
                // Preselecting index 1 makes Online the default, so the final price shows the
                // online amount as soon as a plan is chosen.
                choose_mode_spinner.setSelection(1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        choose_mode_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The labels compared below must match the literals added to
                // choose_mode_plans_list, because the mode is recognized by its text alone.
                choose_mode = choose_mode_plans_list.get(position).getClass_name();
                if (choose_mode.equalsIgnoreCase("SD Card")) {
                    if (!sd_card_price.equalsIgnoreCase("0")) {
                        // price takes the chosen plan's untruncated value, while the field is cut for
                        // display. For example, "799.50" is passed on as "799.50" but shown as "799".
                        price = filter_package_list.get(my_plan_spinner.getSelectedItemPosition()).getSd_card_prize();
                        try {
                            if (sd_card_price.contains(".")) {
                                String[] strings = sd_card_price.split("\\.");
                                // The mode price field is overwritten with its integer part, so
                                // later "0" checks compare against the truncated text; "0.00"
                                // becomes "0".
                                sd_card_price = strings[0];
                            }
                        } catch (Exception e) {
                        }
                        text_price_final.setText(getResources().getString(R.string.Rs_Indian) + " " + sd_card_price);
                    }
                } else if (choose_mode.equalsIgnoreCase("Lenovo Tablet 7 inches")) {
                    if (!tab7_price.equalsIgnoreCase("0")) {
                        // Reads from the plan at the plan spinner's current position, which
                        // matches the plan whose prices were copied into the mode fields.
                        price = filter_package_list.get(my_plan_spinner.getSelectedItemPosition()).getTab7_prize();
                        try {
                            if (tab7_price.contains(".")) {
                                String[] strings = tab7_price.split("\\.");
                                tab7_price = strings[0];
                            }
                        } catch (Exception e) {
                        }
                        text_price_final.setText(getResources().getString(R.string.Rs_Indian) + " " + tab7_price);
                    }
                } else if (choose_mode.equalsIgnoreCase("Lenovo Tablet 10 inches")) {
                    if (!tab10_price.equalsIgnoreCase("0")) {
                        // The same pattern as the SD card branch: the price field gets the
                        // unrounded tablet price, and the field shown on screen gets only its
                        // integer part.
                        price = filter_package_list.get(my_plan_spinner.getSelectedItemPosition()).getTab10_prize();
                        try {
                            if (tab10_price.contains(".")) {
                                String[] strings = tab10_price.split("\\.");
                                tab10_price = strings[0];
                            }
                        } catch (Exception e) {
                        }
                        text_price_final.setText(getResources().getString(R.string.Rs_Indian) + " " + tab10_price);
                    }
                } else if (choose_mode.equalsIgnoreCase("Online")) {
                    // Online has no "0" guard because it is always offered. The price goes back to
                    // the plan amount when the user switches back from another mode.
                    price = filter_package_list.get(my_plan_spinner.getSelectedItemPosition()).getAmount();
                    try {
                        if (online_price.contains(".")) {
                            String[] strings = online_price.split("\\.");
                            online_price = strings[0];
                        }
                    } catch (Exception e) {
                    }
                    text_price_final.setText(getResources().getString(R.string.Rs_Indian) + " " + online_price);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Setting the placeholder label makes the buy button show the mode prompt instead
                // of continuing.
                choose_mode = "Choose mode of learning";
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A screen view is sent on every resume, not just on creation. Tracker failures are
        // ignored so they cannot stop the screen.
        try {
            mTracker.setScreenName("Subscription Page");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception e) {

        }
    }

    @Override
    public void onSuccess(String result, int requestCode) throws JSONException {
        if (requestCode == MyConstats.GetPackage) {
            // This is set before parsing, so even a response that later throws marks the package
            // API as answered.
            is_package_api = true;
            JSONObject jsonObject = new JSONObject(result);
            String success = jsonObject.optString("success");
            String message = jsonObject.optString("message");
            // data is read as a string and parsed again. If the key is missing, optString gives
            // "", and new JSONArray("") throws a JSONException out of onSuccess.
            String data = jsonObject.optString("data");
            JSONArray jsonArray = new JSONArray(data);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                String package_id = object.optString("package_id");
                String medium = object.optString("medium");
                String board_name = object.optString("board_name");
                String package_name = object.optString("package_name");
                String description = object.optString("description");
                String total_days = object.optString("total_days");
                String amount = object.optString("amount");
                String details = object.optString("details");
                String sd_card_price = object.optString("sd_card_price");
                String tab7_price = object.optString("lenovo7_tab_price");
                String tab10_price = object.optString("lenovo10_tab_price");
                String is_online = object.optString("is_online");


                // Each package carries a nested "details" array with one entry per class and
                // subject.
                JSONArray detailsArray = new JSONArray(details);
                ArrayList<PackageClassModel> packageClasslist = new ArrayList<>();

                for (int a = 0; a < detailsArray.length(); a++) {
                    JSONObject detailObject = detailsArray.getJSONObject(a);
                    String subject = detailObject.optString("subject_name");
                    String class_name = detailObject.optString("class_name");
                    String class_id = "";
                    // Maps the class name to an id from standard_list, ignoring case. If no
                    // standard matches, class_id stays "". If several match, the last one wins.
                    for (int c = 0; c < standard_list.size(); c++) {
                        if (class_name.equalsIgnoreCase(standard_list.get(c).getStandard_name())) {
                            class_id = standard_list.get(c).getStandard_id();
                        }
                    }
                    packageClasslist.add(new PackageClassModel(class_id, class_name, subject));
                }
                // Built in the same argument order for every package, so the getters used by the
                // spinner listeners line up with these JSON keys.
                package_list.add(new PackagesListModel(package_id, medium, board_name, package_name, description, total_days, amount, is_online, sd_card_price, tab7_price, tab10_price, packageClasslist));
            }
            // Filters with whatever class is selected when the response arrives, then applies the
            // same visibility rules as the class listener.
            filter_package_list = getFilterList(class_name);
            if (filter_package_list.size() > 0) {
                btn_buy_package.setVisibility(View.VISIBLE);
                text_no_package.setVisibility(View.GONE);
            } else {
                btn_buy_package.setVisibility(View.GONE);
                text_price.setText("");
                text_price_final.setText("");
                text_no_package.setVisibility(View.VISIBLE);
                text_no_package.setText("You have already purchased the subscription for this class.");
            }
            MyPlanAdapter myPlanAdapter = new MyPlanAdapter(getApplicationContext(), R.layout.my_plan_adapter, filter_package_list);
            my_plan_spinner.setAdapter(myPlanAdapter);

        }
        if (requestCode == MyConstats.Standard) {
            // The package request is sent before the class response is even checked, so packages
            // are fetched whether or not "success" is "true".
            getPackages();
            try {
                JSONObject jsonObject = new JSONObject(result);
                String success = jsonObject.optString("success");
                String message = jsonObject.optString("message");
                if (success.equalsIgnoreCase("true")) {
                    standard_list.clear();
                    // StandardParseJson fills its static standard_datalist, and standard_list then
                    // points to that same list instead of copying it.
                    new StandardParseJson(SubcriptionPlanActivity.this, result, requestCode);
                    standard_list = StandardParseJson.standard_datalist;
                    SubscriptionClassAdapter classAdapters = new SubscriptionClassAdapter(SubcriptionPlanActivity.this, R.layout.spin_class_adapter, standard_list);
                    class_spinner.setAdapter(classAdapters);
                    // The saved class id defaults to "". When no standard's id matches, the
                    // spinner stays at position 0, which still fires the class listener.
                    String class_id = mySharedPrefsHelper.get(MySharedPrefsHelper.Class_id, "");
                    for (int i = 0; i < standard_list.size(); i++) {
                        if (class_id.equalsIgnoreCase(standard_list.get(i).getStandard_id())) {
                            // Selecting the saved class triggers the class listener, which filters
                            // the packages for that class.
                            class_spinner.setSelection(i);
                            break;
                        }
                    }
                } else {
                    Toast.makeText(SubcriptionPlanActivity.this, message, Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
            }
        }

    }

    @Override
    public void onFailure(String result, int requestCode) throws JSONException {

    }

    @Override
    public void onServerError(String result, int requestCode) throws JSONException {

    }

    public void getClassList() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Uses the Standard request code so that the response reaches the class-list branch of
            // onSuccess. The request is a GET with an empty JSON body.
            allAsysnktask = new AllAsysnktask(true, MyConstats.Standard, SubcriptionPlanActivity.this,
                    SubcriptionPlanActivity.this, MyConstats.server_url_api + url_get_class, MyConstats.GET, jsonObject);
            allAsysnktask.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getPackages() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // The stored payload goes in the POST body. When none is stored, "" is sent.
        jsonObject.put("payload", mySharedPrefsHelper.get(MySharedPrefsHelper.Payload, ""));
        // Uses the GetPackage request code so that the response reaches the package branch of
        // onSuccess.
        allAsysnktask = new AllAsysnktask(true, MyConstats.GetPackage, SubcriptionPlanActivity.this,
                SubcriptionPlanActivity.this, MyConstats.server_url_api + url_get_package, MyConstats.POST, jsonObject);
        allAsysnktask.execute();
    }

    // Keeps the packages named for the class and drops those that also cover one of the three lower classes.
    public ArrayList<PackagesListModel> getFilterList(String class_name) {
        // Turns a name like "10th" into "10". Names without "th", such as "1st", stay as they are
        // and make parseInt throw NumberFormatException, and so does an empty name.
        if (class_name.contains("th")) {
            class_name = class_name.replace("th", "");
        }
        int current_class = Integer.parseInt(class_name);
        // The field list is cleared and reused, so the returned list is the same object as
        // filter_package_list.
        filter_package_list.clear();
        String class_name_str = "";
        for (int i = 0; i < package_list.size(); i++) {
            // Matching is by substring of the package name. For class "10", a package named "Class
            // 10 Science" is kept.
            if (package_list.get(i).getPackage_name().contains(class_name)) {
                filter_package_list.add(package_list.get(i));
            }
        }
        // For class 10, this pass removes packages whose class list names a class containing "9".
        class_name_str = current_class - 1 + "";
        for (int a = 0; a < filter_package_list.size(); a++) {

            ArrayList<PackageClassModel> colasslist = filter_package_list.get(a).getPackage_class_list();
            for (int c = 0; c < colasslist.size(); c++) {
                PackageClassModel packageClassModel = colasslist.get(c);
                if (packageClassModel.getClass_name().contains(class_name_str)) {
                    filter_package_list.remove(a);
                    // Stepping a back after a removal keeps the next package from being skipped
                    // when the list shifts left.
                    a--;
                    break;
                }
            }
        }
        for (int a = 0; a < filter_package_list.size(); a++) {

            ArrayList<PackageClassModel> colasslist = filter_package_list.get(a).getPackage_class_list();
            for (int c = 0; c < colasslist.size(); c++) {
                PackageClassModel packageClassModel = colasslist.get(c);
                if (packageClassModel.getClass_name().contains(class_name_str)) {
                    filter_package_list.remove(a);
                    break;
                }
            }
        }

        // The next passes look for current_class - 2 and then current_class - 3. For class 10,
        // that is "8" and then "7".
        class_name_str = current_class - 2 + "";
        for (int a = 0; a < filter_package_list.size(); a++) {

            ArrayList<PackageClassModel> detailsPackageModelsList = filter_package_list.get(a).getPackage_class_list();
            for (int c = 0; c < detailsPackageModelsList.size(); c++) {
                PackageClassModel detailsPackageModel = detailsPackageModelsList.get(c);
                if (detailsPackageModel.getClass_name().contains(class_name_str)) {
                    filter_package_list.remove(a);
                    a--;
                    break;
                }
            }

        }
        class_name_str = current_class - 2 + "";
        for (int a = 0; a < filter_package_list.size(); a++) {

            ArrayList<PackageClassModel> detailsPackageModelsList = filter_package_list.get(a).getPackage_class_list();
            for (int c = 0; c < detailsPackageModelsList.size(); c++) {
                PackageClassModel detailsPackageModel = detailsPackageModelsList.get(c);
                if (detailsPackageModel.getClass_name().contains(class_name_str)) {
                    filter_package_list.remove(a);
                    break;
                }
            }

        }
        class_name_str = current_class - 3 + "";
        for (int a = 0; a < filter_package_list.size(); a++) {

            ArrayList<PackageClassModel> detailsPackageModelsList = filter_package_list.get(a).getPackage_class_list();
            for (int c = 0; c < detailsPackageModelsList.size(); c++) {
                PackageClassModel detailsPackageModel = detailsPackageModelsList.get(c);
                if (detailsPackageModel.getClass_name().contains(class_name_str)) {
                    filter_package_list.remove(a);
                    a--;
                    break;
                }
            }

        }
        // Returns the same list object that the class listener and onSuccess hand to the plan
        // adapter.
        return filter_package_list;
    }

    /**
     * Shows a one-button message that can't be dismissed by tapping outside it. Any failure while
     * building or styling the dialog is swallowed.
     */
    public void alertDialogShowFail(String show_mseg) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(show_mseg);
            builder.setCancelable(false);
            builder.setPositiveButton(
                    getResources().getString(R.string.Ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
            // The buttons are fetched only after show(), because an AlertDialog creates its button
            // views when it is shown.
            Button positiveButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
            Button negativeButton = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
            positiveButton.setTextColor(getResources().getColor(R.color.color_accent));
            negativeButton.setTextColor(getResources().getColor(R.color.color_accent));
        } catch (Exception e) {
        }
    }
}
