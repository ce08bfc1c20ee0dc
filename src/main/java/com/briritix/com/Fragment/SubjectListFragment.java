/*
 * Lists the subjects of the user's class and opens subject, chapter, test paper and bookmark
 * screens from them. onCreateView wires the views and calls getUserPackage. The package reply
 * arrives in onSuccess, which builds a deduplicated, sorted class list. With one class it fetches
 * that class's subjects right away; with several it fills the spinner, whose selection fetches
 * them. The subjects reply is cached in preferences, and setData renders it as a two-column grid
 * and records an analytics row that onDestroy later stamps with an end time. Adapter callbacks
 * read the static subjects_data_list, and screens are pushed with openFragment.
 */
package com.briritix.com.Fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.briritix.com.Activity.HomeActivity;
import com.briritix.com.Adapter.SubjectGridAdapter;
import com.briritix.com.Adapter.SubjectsListAdapter;
import com.briritix.com.Adapter.TestPaperSubjectAdapter;
import com.briritix.com.Adapter.UserPackageClassAdapter;
import com.briritix.com.Application;
import com.briritix.com.Interfaces.BookmarksdataClickEvent;
import com.briritix.com.Interfaces.OnSuccess_result;
import com.briritix.com.Interfaces.SubjectChapterClickEvent;
import com.briritix.com.JsonParse.SubjectsListJsonParse;
import com.briritix.com.JsonParse.UserPackagesJsonParse;
import com.briritix.com.Model.ChaptersData;
import com.briritix.com.Model.PackageClassModel;
import com.briritix.com.Model.SubjectsData;
import com.briritix.com.Model.UserPackages;
import com.briritix.com.R;
import com.briritix.com.Utils.AllAsysnktask;
import com.briritix.com.Utils.DataHelper;
import com.briritix.com.Utils.MyConstats;
import com.briritix.com.Utils.MySharedPrefsHelper;
import com.briritix.com.Utils.OrderXMLHandler;
import com.briritix.com.Utils.Util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Acts as its own callback target for the async requests (onSuccess, onFailure, onServerError),
 * for adapter taps (onClick, subjectChapterClickEvent, BookmarksdataClickEvent) and for the
 * subject grid adapter it creates.
 */
public class SubjectListFragment extends Fragment implements View.OnClickListener, OnSuccess_result, SubjectChapterClickEvent, BookmarksdataClickEvent {
    AllAsysnktask allAsysnktask;
    /**
     * user_class_id is the class currently chosen for this screen. It stays "" until a package
     * reply or spinner selection sets it, and its value at click time is passed to
     * TestPaperSubjectFragment.
     */
    String user_class_id = "",user_id;
    String url_subjects = "subjects";
    String url_package = "getUserPackageDetails";
    int screen_width;
    ArrayList<String> subjects_list;
    ArrayList<Integer> subjects_icon_list;
    /**
     * Static, so every instance shares it. onCreateView resets it to an empty list, setData
     * replaces it with the parser's list, and the click handlers read it to look up subjects by id
     * or position.
     */
    public static ArrayList<SubjectsData> subjects_data_list = new ArrayList<SubjectsData>();
    ArrayList<UserPackages> user_packages_list;
    /**
     * Static list of distinct classes taken from the user's packages. Spinner positions index
     * straight into it, so it must stay the same list that was handed to the spinner adapter.
     */
    public static ArrayList<PackageClassModel> class_list = new ArrayList<PackageClassModel>();
    RecyclerView recycle_subjects;
    MySharedPrefsHelper mySharedPrefsHelper;
    SubjectsListAdapter subjectsListAdapter;
    SubjectGridAdapter subjectGridAdapter;
    FloatingActionButton fab_list, fab_tile;
    TextView text_class_name, text_list_view, text_tile_view,text_practice_question_paper,text_bookmark;
    DataHelper dataHelper;
    LinearLayout linear_class_spin;
    Spinner spin_class_list;
    /**
     * Holds the text "true" or "false": setData sets "true" when the server reports an expired
     * subscription and resets it to "false" on a successful subject load.
     */
    public static String Subscripton_Expire = "false";
    Tracker mTracker;
    /**
     * Id of the analytics row read back in setData; an empty string means no row was recorded, so
     * onDestroy skips the end-time update.
     */
    String last_index_id="";

    Button text_file_get,text_file_save;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.subject_list_fragment, container, false);
        Application application = (Application) getActivity().getApplicationContext();
        mTracker = application.getDefaultTracker();
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenHeight = metrics.heightPixels;
        screen_width = metrics.widthPixels;
        dataHelper = new DataHelper(getActivity());
        try {
            // Images are cached on disc and in memory, scaled exactly to their target, and faded
            // in over 300 ms.
            DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                    .cacheOnDisc(true).cacheInMemory(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .displayer(new FadeInBitmapDisplayer(300)).build();
            // The disc cache limit is 100 * 1024 * 1024 = 104,857,600 bytes, and WeakMemoryCache
            // holds bitmaps only through weak references.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder
                    (getContext()).defaultDisplayImageOptions(defaultOptions)
                    .memoryCache(new WeakMemoryCache())
                    .discCacheSize(100 * 1024 * 1024).build();
            // Sets up the process-wide ImageLoader singleton each time this view is created.
            ImageLoader.getInstance().init(config);

            user_packages_list = new ArrayList<UserPackages>();
            // Replaces the static class list with a fresh one, so class entries from an earlier
            // view are not reused.
            class_list = new ArrayList<PackageClassModel>();
            fab_list = view.findViewById(R.id.fab_list);
            fab_tile = view.findViewById(R.id.fab_tile);
            recycle_subjects=view.findViewById(R.id.recycle_subjects);
            text_class_name = view.findViewById(R.id.text_class_name);
            text_list_view=view.findViewById(R.id.text_list);
            text_tile_view=view.findViewById(R.id.text_tile);
            text_file_get=view.findViewById(R.id.file_get);
            text_file_save=view.findViewById(R.id.file_save);
            text_practice_question_paper=view.findViewById(R.id.text_objective_question);
            text_bookmark=view.findViewById(R.id.text_bookmark);
            spin_class_list = view.findViewById(R.id.spinner_class);
            linear_class_spin = view.findViewById(R.id.linear_spin);
            text_file_get.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ReadBtn();
                }
            });
            text_file_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WriteBtn();
                }
            });

            subjects_list = new ArrayList<>();
            subjects_icon_list = new ArrayList<>();
            // Clears the shared subject list, so taps arriving before the new subjects reply find
            // nothing to match.
            subjects_data_list = new ArrayList<>();
            user_packages_list= new ArrayList<UserPackages>();
            mySharedPrefsHelper = MySharedPrefsHelper.getInstance();
            // The icon list and name list are parallel by index, eight entries each: index 0 pairs
            // mathematics_icon with "Mathematics", and the last two names, "English" and "Hindi",
            // both get the lock icon.
            subjects_icon_list.add(R.drawable.mathematics_icon);
            subjects_icon_list.add(R.drawable.physics_icon);
            subjects_icon_list.add(R.drawable.chemistry);
            subjects_icon_list.add(R.drawable.biology);
            subjects_icon_list.add(R.drawable.geography);
            subjects_icon_list.add(R.drawable.history);
            subjects_icon_list.add(R.drawable.lock);
            subjects_icon_list.add(R.drawable.lock);
            subjects_list.add("Mathematics");
            subjects_list.add("Physics");
            subjects_list.add("Chemistry");
            subjects_list.add("Biology");
            subjects_list.add("Geography");
            subjects_list.add("History");
            subjects_list.add("English");
            subjects_list.add("Hindi");

            // An empty user id is stored into the analytics row when none is saved.
            user_id = mySharedPrefsHelper.get(MySharedPrefsHelper.USER_ID, "");


            text_practice_question_paper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads user_class_id when tapped, not when the listener is set, so it sends
                    // whichever class was resolved last, or "" if none was.
                    TestPaperSubjectFragment fragment = new TestPaperSubjectFragment(user_class_id);
                    openFragment(fragment, "Main Subject");
                }
            });
            // The class spinner stays hidden until a package reply with classes turns it on in
            // onSuccess.
            linear_class_spin.setVisibility(View.GONE);

            // Starts the request chain; everything about classes and subjects follows from the
            // reply in onSuccess.
            getUserPackage();
            text_bookmark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BookmarkSubjectFragment fragment = new BookmarkSubjectFragment();
                    openFragment(fragment, "Main Subject");
                }
            });

            // Position i indexes class_list. The chosen id and name are saved to preferences, so
            // the choice survives restarts and onSuccess can select it again, and then the
            // subjects for that class are requested.
            spin_class_list.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    String class_id=class_list.get(i).getClass_id();
                    user_class_id=class_id;
                    mySharedPrefsHelper.save(MySharedPrefsHelper.Class_id, class_id);
                    mySharedPrefsHelper.save(MySharedPrefsHelper.Class_Name, class_list.get(i).getClass_name());
                    getSubjects(class_id);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });


        }catch (Exception s){}
        return view;
    }

    /**
     * Posts payload, default_pkg_id and class_id to server_url_api + "subjects"; the reply comes
     * back to onSuccess under MyConstats.Subjects. An empty class_id is sent when no package class
     * is known.
     */
    public void getSubjects(String class_id){
        try{
            String payload = mySharedPrefsHelper.get(MySharedPrefsHelper.Payload,"");
            String Default_pkg_id=mySharedPrefsHelper.get(MySharedPrefsHelper.Default_package_id,"");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("payload",payload);
            jsonObject.put("default_pkg_id",Default_pkg_id);
            jsonObject.put("class_id",class_id);
            // The allAsysnktask field keeps only the latest request, so a subjects request
            // overwrites the package request's reference.
            allAsysnktask = new AllAsysnktask(true, MyConstats.Subjects, this,
                    getActivity(), MyConstats.server_url_api + url_subjects,
                    MyConstats.POST, jsonObject);
            allAsysnktask.execute();

        }catch (JSONException e){e.printStackTrace();}

    }
    /**
     * Posts only the stored payload to server_url_api + "getUserPackageDetails"; the reply is
     * handled in onSuccess under MyConstats.User_Packages.
     */
    public void getUserPackage(){
        try{
            String Default_pkg_id=mySharedPrefsHelper.get(MySharedPrefsHelper.Default_package_id,"");
            String payload = mySharedPrefsHelper.get(MySharedPrefsHelper.Payload, "");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("payload", payload);
            allAsysnktask = new AllAsysnktask(true, MyConstats.User_Packages, this,
                    getActivity(), MyConstats.server_url_api + url_package,
                    MyConstats.POST, jsonObject);
            allAsysnktask.execute();

        }catch (JSONException e){
            e.printStackTrace();
        }
    }
    /**
     * Reports a screen view built from the stored board and class names; for board "B" and class
     * "9" the name is Subject_List_Fragment + "Board B Class- 9". Errors from the tracker are
     * ignored.
     */
    @Override
    public void onResume() {
        super.onResume();
        try{
            mySharedPrefsHelper=MySharedPrefsHelper.getInstance();
            String className = mySharedPrefsHelper.get(MySharedPrefsHelper.Class_Name,"");
            String boardName = mySharedPrefsHelper.get(MySharedPrefsHelper.Board_Name,"");
            mTracker.setScreenName(MyConstats.Subject_List_Fragment + "Board "+boardName+" Class- "+className);
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        }catch (Exception e){}

    }

    /**
     * Adds the new fragment on top of R.id.framelayout rather than replacing, so this fragment
     * stays underneath, and the null-named back stack entry lets Back pop it. The title is only
     * the tag, and several callers use the same tag "Main Subject". Failures, such as no attached
     * activity, are swallowed.
     */
    public void openFragment(Fragment fragment, String title) {
        try {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.framelayout, fragment, title);
            transaction.addToBackStack(null);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.commit();
        }catch (Exception e){}
    }

    @Override
    public void onClick(View view) {

        // Only taps on the subject row layout are handled; other ids fall through with no action.
        switch (view.getId()) {


            case R.id.linear_subjects:
                try {
                    // The row's holder is stored as the view's tag, and its id is the subject id
                    // that is matched against subjects_data_list.
                    SubjectsListAdapter.Holder holder = (SubjectsListAdapter.Holder) view.getTag();
                    String id = holder.id;
                    Bundle bundle = new Bundle();
                    bundle.putString("ID", id);

                    // Every matching subject writes its values to preferences; a match failure for
                    // one entry is caught so the loop goes on.
                    for (int i = 0; i < subjects_data_list.size(); i++) {
                        try {
                            if (subjects_data_list.get(i).getId().equals(id)) {
                                String subject = subjects_data_list.get(i).getSubject_name();

                                String subject_color_1 = "#6eb4e6";
                                String subject_color_2 = "#6eb4e6";
                                MySharedPrefsHelper sharedPrefsHelper = MySharedPrefsHelper.getInstance();

                                // A color that is null, the literal text "null" in any case, or
                                // empty falls back to "#6eb4e6"; any other value is used as
                                // stored.
                                if (subjects_data_list.get(i).getSub_color_1() == null) {
                                    subject_color_1 = "#6eb4e6";
                                } else if (subjects_data_list.get(i).getSub_color_1().equalsIgnoreCase("null") || subjects_data_list.get(i).getSub_color_1().equalsIgnoreCase("")) {
                                    subject_color_1 = "#6eb4e6";
                                } else {
                                    subject_color_1 = subjects_data_list.get(i).getSub_color_1();
                                }
                                if (subjects_data_list.get(i).getSub_color_2() == null) {
                                    subject_color_2 = "#6eb4e6";
                                } else if (subjects_data_list.get(i).getSub_color_2().equalsIgnoreCase("null") || subjects_data_list.get(i).getSub_color_2().equalsIgnoreCase("")) {
                                    subject_color_2 = "#6eb4e6";
                                } else {
                                    subject_color_2 = subjects_data_list.get(i).getSub_color_2();
                                }
                                // Only the first subject color is saved, together with the subject
                                // id and name that the next screen reads from preferences.
                                sharedPrefsHelper.save(MySharedPrefsHelper.SubjectColor1, subject_color_1);
                                sharedPrefsHelper.save(MySharedPrefsHelper.Subject_Id, id);
                                sharedPrefsHelper.save(MySharedPrefsHelper.Subject_Name, subject);
                                bundle.putString("Subject_Name", subjects_data_list.get(i).getSubject_name());

                            }
                        } catch (Exception e) {
                        }
                    }
                    // The fragment gets empty id and name through its constructor, so it must rely
                    // on the bundle's "ID" and "Subject_Name". If no subject matched, the bundle
                    // carries only "ID" and the fragment still opens.
                    MainSubjectFragment fragment = new MainSubjectFragment(getActivity(),"","");
                    fragment.setArguments(bundle);
                    openFragment(fragment, "Main Subject");
                } catch (Exception s) {
                }
                break;

        }
    }

    @Override
    public void onSuccess(String responce, int REQUEST_CODE) throws JSONException {
        try {
            // The two request codes are checked separately, so a reply goes down exactly one
            // branch.
            if(REQUEST_CODE==MyConstats.Subjects){
                String Default_pkg_id=mySharedPrefsHelper.get(MySharedPrefsHelper.Default_package_id,"");
                // Caches the raw subjects reply under a key built from the default package id; for
                // package "7" the key is "subject_data_id_7".
                mySharedPrefsHelper.save("subject_data_id_"+Default_pkg_id,responce);
                setData(responce,REQUEST_CODE);


            }

           if (REQUEST_CODE == MyConstats.User_Packages) {
                JSONObject jsonObject = new JSONObject(responce);
                String success = jsonObject.optString("success");
                String message = jsonObject.optString("message");
                if (success.equalsIgnoreCase("true")) {

                    // The parser leaves its result in the static
                    // UserPackagesJsonParse.user_packages_list, which is read right after
                    // construction.
                    new UserPackagesJsonParse(getActivity(), responce, REQUEST_CODE);
                    user_packages_list = UserPackagesJsonParse.user_packages_list;

                    if(user_packages_list.size()>0) {
                        linear_class_spin.setVisibility(View.VISIBLE);
                        text_class_name.setVisibility(View.GONE);
                        class_list.clear();
                        // Flattens the classes of every package into one list, so a class that
                        // appears in two packages shows up twice before deduplication.
                        for(int i=0;i<user_packages_list.size();i++){
                            class_list.addAll(user_packages_list.get(i).getUser_class_list());
                        }

                        // Removes later entries whose class name matches an earlier one, ignoring
                        // case. The j-- rechecks the entry that shifted into slot j: names [9, 10,
                        // 9, 9] lose index 2, then the shifted "9" at index 2 is checked again and
                        // removed, leaving [9, 10].
                        for (int i = 0; i < class_list.size(); i++) {
                            for (int j = i + 1; j < class_list.size(); j++) {
                                if (class_list.get(i).getClass_name().equalsIgnoreCase(class_list.get(j).getClass_name())) {
                                    class_list.remove(j);
                                    j--;
                                }
                            }
                        }


                        // Repeats the name scan without stepping back, removing any same-name
                        // entries still found after an earlier entry.
                        for (int i = 0; i < class_list.size(); i++) {
                            for (int j = i + 1; j < class_list.size(); j++) {
                                if (class_list.get(i).getClass_name().equalsIgnoreCase(class_list.get(j).getClass_name())) {
                                    class_list.remove(j);
                                }
                            }
                        }

                        for (int i = 0; i < class_list.size(); i++) {
                            for (int j = i + 1; j < class_list.size(); j++) {
                                if (class_list.get(i).getClass_name().equalsIgnoreCase(class_list.get(j).getClass_name())) {
                                    class_list.remove(j);
                                }
                            }
                        }

                        // Sorts by class id as text, so "10" comes before "9".
                        Collections.sort(class_list,new CustomComparator());
                        if(class_list.size()>0) {
                            // A single class skips the spinner and requests its subjects straight
                            // away.
                            if(class_list.size()==1){
                                linear_class_spin.setVisibility(View.GONE);
                                text_class_name.setVisibility(View.VISIBLE);
                                String class_id=class_list.get(0).getClass_id();
                                mySharedPrefsHelper.save(MySharedPrefsHelper.Class_id, class_id);
                                user_class_id=class_id;
                                getSubjects(class_id);
                            }else {
                                // With several classes the spinner shows them, and the previously
                                // saved Class_id picks its position. The spinner listener then
                                // saves the choice and requests subjects; if no saved id matches,
                                // setSelection is not called.
                                UserPackageClassAdapter adapter = new UserPackageClassAdapter(getActivity(), R.layout.spin_class_adapter, class_list);
                                spin_class_list.setAdapter(adapter);
                                for(int i=0;i<class_list.size();i++){
                                    String class_id_stored = mySharedPrefsHelper.get(MySharedPrefsHelper.Class_id, "");
                                    if(class_id_stored.equalsIgnoreCase(class_list.get(i).getClass_id())){
                                        spin_class_list.setSelection(i);
                                        break;
                                    }

                                }
                            }
                        }
                    }else {
                        // A reply with no packages falls back to the saved class id for later
                        // screens, but asks for subjects with an empty class id.
                        linear_class_spin.setVisibility(View.GONE);
                        text_class_name.setVisibility(View.VISIBLE);
                        user_class_id = mySharedPrefsHelper.get(MySharedPrefsHelper.Class_id, "");
                        getSubjects("");

                    }
                   } else {
                    linear_class_spin.setVisibility(View.GONE);
                    text_class_name.setVisibility(View.VISIBLE);
                    user_class_id = mySharedPrefsHelper.get(MySharedPrefsHelper.Class_id, "");
                    getSubjects("");
                }
            }

        }catch (Exception e){}

    }

    /**
     * Adds entries to a TreeSet whose comparator returns 0 for equal class ids, ignoring case, and
     * 1 otherwise. An entry is dropped when the tree's search meets one with the same id;
     * otherwise it is placed after each entry compared.
     */
    public ArrayList<PackageClassModel> removeDuplicatesentry(ArrayList<PackageClassModel> al)
    {
        // Creating a TreeSet with Custom Comparator
        Set<PackageClassModel> ts = new TreeSet<PackageClassModel>(new Comparator<PackageClassModel>() {
            @Override
            public int compare(PackageClassModel p1, PackageClassModel p2) {
                if (p1.getClass_id().equalsIgnoreCase(p2.getClass_id()))
                {
                    return 0;
                }
                return 1;
            }
        });

        ts.addAll(al);

        return new ArrayList<>(ts);
    }

    public void setData(String responce,int REQUEST_CODE){
        try{
            // "data" is read as text and parsed again as its own object; a reply without it makes
            // that parse throw, and the catch below logs the error.
            JSONObject jsonObject=new JSONObject(responce);
            String success=jsonObject.optString("success");
            String  message=jsonObject.optString("message");
            String  data=jsonObject.optString("data");


            if(success.equalsIgnoreCase("true")){
                JSONObject dataobj=new JSONObject(data);
                String class_data=dataobj.optString("class");
                // Shows the server's class label, e.g. "9" becomes "Class 9", and saves it as the
                // class name used by onResume's screen name.
                text_class_name.setText("Class "+class_data);
                mySharedPrefsHelper.save(MySharedPrefsHelper.Class_Name, class_data);
                Subscripton_Expire="false";
                // Records a visit row starting at the current time and date with the class and
                // user id. The Id of the first row returned by getDataofUserAnalytic is kept, so
                // that onDestroy can write the end time to it.
                dataHelper.insert_user_analytic("1", "0", "0", "0", "0", "0", "0", Util.getCurrentTime(), "0", Util.getCurrentDate(),class_data,user_id);
                Cursor cursor=dataHelper.getDataofUserAnalytic();
                cursor.moveToNext();
                last_index_id=cursor.getString(cursor.getColumnIndex("Id"));
                cursor.close();
                try{
                    mTracker.setScreenName(MyConstats.Subject_List_Fragment + " "+text_class_name.getText().toString());
                    mTracker.send(new HitBuilders.ScreenViewBuilder().build());

                }catch (Exception e){}
                // The parser stores its result in the static SubjectsListJsonParse.subjects_list,
                // which replaces the shared subject list here.
                new SubjectsListJsonParse(getActivity(), responce, REQUEST_CODE);
                subjects_data_list = SubjectsListJsonParse.subjects_list;

                // Shows subjects two per row; passing this fragment as the adapter's listener
                // routes taps back to the click callbacks below.
                GridLayoutManager manager=new GridLayoutManager(getActivity(), 2);
                recycle_subjects.setLayoutManager(manager);
                TestPaperSubjectAdapter testPaperSubjectAdapter = new TestPaperSubjectAdapter(getActivity(), subjects_data_list,this);
                recycle_subjects.setAdapter(testPaperSubjectAdapter);

            }else {
                JSONObject dataobj=new JSONObject(data);
                String subscription_expire=dataobj.optString("subscription_expire");

               // An expired subscription restarts HomeActivity in a cleared task, opening its
               // "Subscription" screen with the server message as title, and finishes the current
               // activity. Any other failure leaves the screen unchanged.
               if(subscription_expire.equalsIgnoreCase("true")){
                   Subscripton_Expire="true";
                   Intent intent=new Intent(getActivity(), HomeActivity.class);
                   intent.putExtra("Title",message);
                   intent.putExtra("Fragment","Subscription");
                   intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                   startActivity(intent);
                   getActivity().finish();
               }
            }
        }catch (Exception    e){
            Log.d("Exception","   data "+e.getMessage());
            e.printStackTrace();
        }

    }

    @Override
    public void onFailure(String responce, int REQUEST_CODE) throws JSONException {

    }

    @Override
    public void onServerError(String arg0, int REQUEST_CODE) throws JSONException {
        // On a server error the class spinner is hidden and the class label shown, alongside a
        // long toast with the Server_Error string.
        try {
            linear_class_spin.setVisibility(View.GONE);
            text_class_name.setVisibility(View.VISIBLE);
            Toast.makeText(getActivity(), getResources().getString(R.string.Server_Error),
                    Toast.LENGTH_LONG).show();
        }catch (Exception e){}

    }

    /**
     * Orders classes by comparing class ids as text, e.g. "10" < "2" < "9". A null id throws, and
     * onSuccess's catch ends the reply handling.
     */
    public class CustomComparator implements Comparator<PackageClassModel> {
        @Override
        public int compare(PackageClassModel o1, PackageClassModel o2) {
            return o1.getClass_id().compareTo(o2.getClass_id());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try{
            // Refreshes the list and grid adapters only when they have been assigned.
            if(subjectsListAdapter!=null) subjectsListAdapter.notifyDataSetChanged();
            if(subjectGridAdapter!=null) subjectGridAdapter.notifyDataSetChanged();
        }catch (Exception e){}

    }

    @Override
    public void subjectChapterClickEvent(String subject_id, int position,String chaptr_id) {
        try{
            Log.d("subject_chapter_click","subject_chapter   "+subject_id+" "+chaptr_id+"   "+position);
            // Acts only when the first visible fragment found is a SubjectListFragment, so taps
            // that reach this callback while another screen is visible are ignored.
            if (getVisibleFragment() instanceof SubjectListFragment) {
                if(subjects_data_list!=null){
                    ArrayList<ChaptersData> chapters_list=new ArrayList<>();
                    for(int i=0;i<subjects_data_list.size();i++){
                        SubjectsData subjectsData=subjects_data_list.get(i);
                        String subject_id_str=subjectsData.getId();
                        // The chapter list is cleared and refilled for each subject, so when the
                        // ids match it holds that subject's chapters. Subject and chapter ids are
                        // compared ignoring case.
                        chapters_list.clear();
                        chapters_list.addAll(subjectsData.getChapters_list());
                        if(subject_id_str.equalsIgnoreCase(subject_id)){
                            for(int j=0;j<chapters_list.size();j++){
                                String chapter_id=chapters_list.get(j).getId();

                                if(chaptr_id.equalsIgnoreCase(chapter_id)){
                                    Bundle bundle = new Bundle();
                                    bundle.putString("ID", subject_id);
                                    // Passes the matched ChaptersData through the bundle as a
                                    // Serializable under "Chapters"; each matching chapter opens
                                    // its own TopicVideosFragment.
                                    bundle.putSerializable("Chapters",chapters_list.get(j));
                                    TopicVideosFragment fragment = new TopicVideosFragment();
                                    fragment.setArguments(bundle);
                                    openFragment(fragment, "Topics");
                                }
                            }
                        }

                    }
                }

            }
        }catch (Exception e){}
    }


    /**
     * Returns the first non-null visible fragment in the manager's list order, or null when none
     * is visible.
     */
    private Fragment getVisibleFragment() {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.isVisible()) return fragment;
        }
        return null;
    }

    @Override
    public void onDestroy() {
        // Stamps the visit row recorded in setData with the current time as its end, before the
        // fragment is torn down.
        if(!last_index_id.equalsIgnoreCase("")){
            dataHelper.update_user_analytic(last_index_id,Util.getCurrentTime());
        }
        super.onDestroy();

    }

    /**
     * Parses the asset "dummy.xml" with SAX through OrderXMLHandler, then reads the handler's cart
     * id, customer id and email and shows the email followed by the cart id in a toast. Any parse
     * or I/O error is printed and nothing is shown.
     */
    private void parseXML()
    {
        AssetManager assetManager = getResources().getAssets();
        try
        {
            InputStream inputStream = assetManager.open("dummy.xml");
            SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
            SAXParser saxParser = saxParserFactory.newSAXParser();
            XMLReader xmlReader = saxParser.getXMLReader();
            OrderXMLHandler orderXmlHandler = new OrderXMLHandler();
            xmlReader.setContentHandler(orderXmlHandler);
            InputSource inputSource = new InputSource(inputStream);
            xmlReader.parse(inputSource);

            String cartId = orderXmlHandler.getCartId();
            String customerId = orderXmlHandler.getCustomerId();
            String email = orderXmlHandler.getEmail();

            Toast.makeText(getActivity(), email + cartId, Toast.LENGTH_LONG).show();
            inputStream.close();
        }
        catch (Exception ecc)
        {
            ecc.printStackTrace();
        }
    }

    /**
     * Chunk size, in characters, used by ReadBtn for each read.
     */
    static final int READ_BLOCK_SIZE = 100;

    public void WriteBtn() {
        // write text into file
        try {
            // MODE_PRIVATE writes into the app's private storage and replaces any earlier contents
            // of the file.
            FileOutputStream fileout = getActivity().openFileOutput("mytextfile.txt", Context.MODE_PRIVATE);
            OutputStreamWriter outputWriter = new OutputStreamWriter(fileout);
            outputWriter.write("Dummy stored data");
            outputWriter.close();

            //display file saved message
            Toast.makeText(getActivity(), "File saved successfully!",
                    Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads "mytextfile.txt" in 100-character chunks and shows the joined text in a toast. The 17
     * characters written by WriteBtn arrive in one read of 17, then read returns -1 and the loop
     * ends. A missing file throws, is printed and shows nothing.
     */
    public void ReadBtn() {
        //reading text from file
        try {
            FileInputStream fileIn=getActivity().openFileInput("mytextfile.txt");
            InputStreamReader InputRead= new InputStreamReader(fileIn);

            char[] inputBuffer= new char[READ_BLOCK_SIZE];
            String s="";
            int charRead;

            while ((charRead=InputRead.read(inputBuffer))>0) {
                // char to string conversion
                String readstring=String.copyValueOf(inputBuffer,0,charRead);
                s +=readstring;
            }
            InputRead.close();
            Toast.makeText(getActivity(), s, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void BookmarksdataClickEvent(int position, String subject_id) {
        try{
            if (getVisibleFragment() instanceof SubjectListFragment) {
                // The subject is found by adapter position in the shared list rather than by id; a
                // position out of range throws and the outer catch opens nothing.
                SubjectsData  subjectsData=subjects_data_list.get(position);
                String subject=subjectsData.getSubject_name();
                String id=subjectsData.getId();
                String subject_color_1="#6eb4e6";
                String subject_color_2="#6eb4e6";
                MySharedPrefsHelper sharedPrefsHelper = MySharedPrefsHelper.getInstance();
                try{
                    // A color that is null, the literal text "null" or empty falls back to
                    // "#6eb4e6", the same fallback as in onClick.
                    if (subjects_data_list.get(position).getSub_color_1() == null) {
                        subject_color_1 = "#6eb4e6";
                    } else if (subjects_data_list.get(position).getSub_color_1().equalsIgnoreCase("null") || subjects_data_list.get(position).getSub_color_1().equalsIgnoreCase("")) {
                        subject_color_1 = "#6eb4e6";
                    } else {
                        subject_color_1 = subjects_data_list.get(position).getSub_color_1();
                    }
                    if (subjects_data_list.get(position).getSub_color_2() == null) {
                        subject_color_2 = "#6eb4e6";
                    } else if (subjects_data_list.get(position).getSub_color_2().equalsIgnoreCase("null") || subjects_data_list.get(position).getSub_color_2().equalsIgnoreCase("")) {
                        subject_color_2 = "#6eb4e6";
                    } else {
                        subject_color_2 = subjects_data_list.get(position).getSub_color_2();
                    }
                }catch (Exception e){}

                sharedPrefsHelper.save(MySharedPrefsHelper.SubjectColor1, subject_color_1);

                Bundle bundle = new Bundle();
                bundle.putString("ID",id);
                bundle.putString("Subject_Name",subjectsData.getSubject_name());

                // Unlike onClick, the fragment receives the real subject id and name through its
                // constructor as well as the bundle.
                MainSubjectFragment fragment = new MainSubjectFragment(getActivity(),id,subject);
                fragment.setArguments(bundle);
                openFragment(fragment, "Main Subject");
            }

        }catch (Exception e){}

    }

    /**
     * Keeps the first of any entries that PackageClassModel's equals and hashCode treat as equal,
     * in their original order, and prints each kept class name to standard output.
     */
    public ArrayList<PackageClassModel> removeDuplicates(ArrayList<PackageClassModel> list) {

        // Create a new ArrayList
        ArrayList<PackageClassModel> newList = new ArrayList<>();

        // A LinkedHashSet drops duplicates while keeping insertion order
        Set<PackageClassModel> newSet = new LinkedHashSet<>(list);

        for (PackageClassModel element : newSet) {
            System.out.println ("ghg "+element.getClass_name());
        }
        newList.addAll(newSet);
        // return the new list
        return newList;
    }


}
