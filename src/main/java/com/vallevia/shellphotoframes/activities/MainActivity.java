/*
 * Sets up the home screen's three tabs on a ViewPager. If the splash screen found a connection, it
 * starts the first more-apps list download with Volley; otherwise it shows a no-connection dialog.
 * The second and third list URLs go into static fields. The activity itself goes into appContext,
 * which loadUndowloadedApp needs to reach the package manager, so onCreate must run before that
 * method. getElementValue reads text out of parsed XML entries.
 */
package com.vallevia.shellphotoframes.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.vallevia.shellphotoframes.R;
import com.vallevia.shellphotoframes.fragments.FragmentTabAdapter;
import com.vallevia.shellphotoframes.fragments.FrameChooserFragment;
import com.vallevia.shellphotoframes.fragments.MoreAppsFragment;
import com.vallevia.shellphotoframes.fragments.SavedFramesFragment;
import com.vallevia.shellphotoframes.utils.AppInfo;
import com.vallevia.shellphotoframes.utils.AppState;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.util.ArrayList;

/**
 * Home: the frame grid, My Creations and More Apps tabs, and the chain that loads the three
 * more-apps lists.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Filled from string resources on each onCreate and null until then.
     */
    static String secondListUrl, thirdListUrl;
    static Context appContext;

    /** Which list the next response fills: 0, 1, then 2. */
    int requestIndex = 0;
    /**
     * Created only when online, so xmlParsingUsingVolley must not run unless that branch did.
     */
    RequestQueue requestQueue;
    ViewPager viewPager;
    TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        appContext = this;

        viewPager = findViewById(R.id.main_viewpager);
        FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager());
        adapter.addFragment(FrameChooserFragment.newInstance(), getString(R.string.tab_frames));
        adapter.addFragment(SavedFramesFragment.newInstance(), getString(R.string.tab_creations));
        adapter.addFragment(MoreAppsFragment.newInstance(), getString(R.string.tab_more_apps));
        viewPager.setAdapter(adapter);
        tabLayout = findViewById(R.id.main_tabs);
        tabLayout.setupWithViewPager(viewPager);
        findViewById(R.id.privacy_policy).setOnClickListener(this);

        secondListUrl = getString(R.string.second_list_url);
        thirdListUrl = getString(R.string.third_list_url);
        // Uses the connection state SplashScreen recorded at launch; it is not checked again here.
        if (AppState.isInternetAvailable) {
            requestQueue = Volley.newRequestQueue(this);
            xmlParsingUsingVolley(getString(R.string.first_list_url));
        } else {
            No_Internet_Dialouge();
        }
    }

    /** The privacy-policy control opens the web page. */
    @Override
    public void onClick(View v) {
        startActivity(new Intent(this, WebShowActivity.class));
    }

    void xmlParsingUsingVolley(String url) {
        // Both listeners receive this activity; Volley runs the GET off the main thread and
        // delivers the callbacks on the main thread.
        requestQueue.add(new StringRequest(Request.Method.GET, url, new AppListResponseListener(this), new VolleyErrorListener(this)));
    }

    /**
     * The text of the element's first child with this tag, or "" when it has none.
     */
    static String getElementValue(String tag, Element element) {
        // getElementsByTagName searches all descendants, not only direct children; e.g. an entry
        // holding <name>A</name> with tag "name" gives "A".
        NodeList nodes = element.getElementsByTagName(tag);
        return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent();
    }

    /**
     * Keeps the apps whose package, the id= of their url, is not installed.
     */
    static ArrayList<AppInfo> loadUndowloadedApp(ArrayList<AppInfo> apps) {
        ArrayList<AppInfo> result = new ArrayList<>();
        PackageManager packageManager = appContext.getPackageManager();
        for (AppInfo app : apps) {
            // For a url ending in ?id=com.example.app the name looked up is com.example.app.
            String packageName = Uri.parse(app.getAppUrl()).getQueryParameter("id");
            try {
                packageManager.getPackageInfo(packageName, 0);
            } catch (Exception notInstalled) {
                result.add(app);
            }
        }
        return result;
    }

    public void No_Internet_Dialouge() {
        android.support.v7.app.AlertDialog.Builder alertDialogBuilder;
        // The Material alert theme needs API 21; older devices use the app's own dialog style.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
        } else {
            alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(this, R.style.Theme_MyDialog);
        }
        alertDialogBuilder.setMessage("Sorry No Internet Connection please try again later");
        alertDialogBuilder.setPositiveButton("Ok", new AlertDismissListener(this));
        alertDialogBuilder.setNegativeButton("Cancel", new DialogDismissListener(this));
        alertDialogBuilder.show();
    }
}
