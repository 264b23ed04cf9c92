/*
 * Robolectric tests for the splash screen and the home screen, run against the static state in
 * AppState that the activities read and write. Before each test, reset restores the screen size
 * from the display metrics, turns internet off and clears the three app lists, so no test inherits
 * another's data. The helpers split the home lifecycle into create and show, so a test can attach
 * listeners to the activity's Volley queue after creation but before the lists start loading. The
 * list tests then record request paths per queue event and poll the main looper until the expected
 * number of events has arrived.
 */
package com.vallevia.shellphotoframes;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.vallevia.shellphotoframes.activities.MainActivity;
import com.vallevia.shellphotoframes.activities.SplashScreen;
import com.vallevia.shellphotoframes.activities.WebShowActivity;
import com.vallevia.shellphotoframes.fragments.FragmentTabAdapter;
import com.vallevia.shellphotoframes.fragments.FrameChooserFragment;
import com.vallevia.shellphotoframes.fragments.MoreAppsFragment;
import com.vallevia.shellphotoframes.fragments.SavedFramesFragment;
import com.vallevia.shellphotoframes.utils.AppInfo;
import com.vallevia.shellphotoframes.utils.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Names the first list is expected to hold, in this order; the request test and the grid test
     * both compare against it.
     */
    static final List<String> LIST1 = asList("Beach Frames", "Garden Frames", "City Frames", "Love Frames");

    Context context = RuntimeEnvironment.getApplication();

    /**
     * AppState fields are static and other tests change them, so every test starts from these
     * values.
     */
    @Before
    public void reset() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        AppState.screenWidth = metrics.widthPixels;
        AppState.screenHeight = metrics.heightPixels;
        // Tests that need the lists opt in through create(true) or home(true).
        AppState.isInternetAvailable = false;
        AppState.moreApps.clear();
        AppState.appList.clear();
        AppState.thirdAppList.clear();
    }

    @Test
    public void splashRecordsTheDeviceThenOpensHomeAfterItsTicks() throws Exception {
        // Zeroed so the asserts below prove the splash wrote the metrics itself rather than
        // keeping the values reset set.
        AppState.screenWidth = AppState.screenHeight = 0;
        // Cleared so assertNotNull below shows the splash created the ad itself.
        SplashScreen.interstitialAd = null;
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        assertEquals(metrics.widthPixels, AppState.screenWidth);
        assertEquals(metrics.heightPixels, AppState.screenHeight);
        assertTrue(AppState.isInternetAvailable);
        assertNotNull(SplashScreen.interstitialAd);

        // The intent the splash fires once it is done ticking; it must target MainActivity.
        Intent next = StartApp.idleUntilStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // tickCount is private, so it is read by reflection; the handoff must not come before 15
        // ticks.
        assertTrue((int) ReflectionHelpers.getField(splash, "tickCount") >= 15);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeShowsThreeTabs() throws Exception {
        MainActivity main = home(false);
        TabLayout tabs = main.findViewById(R.id.main_tabs);
        ViewPager pager = main.findViewById(R.id.main_viewpager);
        FragmentTabAdapter adapter = (FragmentTabAdapter) pager.getAdapter();
        // Expected fragment class for each tab position, index-aligned with titles.
        Class<?>[] kinds = {FrameChooserFragment.class, SavedFramesFragment.class, MoreAppsFragment.class};
        String[] titles = {main.getString(R.string.tab_frames), main.getString(R.string.tab_creations),
                main.getString(R.string.tab_more_apps)};
        assertEquals(3, tabs.getTabCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
            // Selecting a tab and then idling the looper lets the pager settle before its current
            // item is read.
            tabs.getTabAt(i).select();
            StartApp.idle();
            Fragment shown = adapter.getItem(pager.getCurrentItem());
            assertEquals(kinds[i], shown.getClass());
            // The fragment must be resumed and its view attached, not merely created by the
            // adapter.
            assertTrue(shown.isResumed() && shown.getView().isAttachedToWindow());
        }
    }

    @Test
    public void listsArriveInOrderAndSkipInstalledApps() throws Exception {
        // Both packages are registered as installed on the shadow package manager before home
        // loads its lists; the expected names below are what should remain after filtering.
        install("com.example.beachframes");
        install("com.example.photocollage");
        try (StubServer server = new StubServer()) {
            ActivityController<MainActivity> home = create(true);
            // The listener is attached between create and show so no request can finish before it
            // is in place.
            List<String> finished = watch(home.get(), RequestQueue.RequestEvent.REQUEST_FINISHED);
            show(home);
            // Three finishes, one per list file.
            waitFor(() -> finished.size() == 3);
            // The fixed order shows each list is requested only after the previous one has
            // finished.
            assertEquals(asList("/apps1.xml", "/apps2.xml", "/apps3.xml"), finished);
        }
        assertEquals(LIST1, names(AppState.moreApps));
        assertEquals(asList("Sticker Studio", "Text on Photo"), names(AppState.appList));
        assertEquals(asList("Mirror Photo", "Blur Background"), names(AppState.thirdAppList));
        // The app URL and icon URL are read from the parsed entries, not built by the test.
        assertEquals("market://details?id=com.example.textonphoto", AppState.appList.get(1).getAppUrl());
        assertEquals("http://127.0.0.1:8765/icon.png", AppState.thirdAppList.get(0).getImgUrl());
    }

    @Test
    public void malformedListStopsTheChain() throws Exception {
        try (StubServer server = new StubServer()) {
            // A truncated second list that cannot be parsed.
            server.replies.put("/apps2.xml", "<apps><app><name>Broken");
            ActivityController<MainActivity> home = create(true);
            List<String> queued = watch(home.get(), RequestQueue.RequestEvent.REQUEST_QUEUED);
            List<String> finished = watch(home.get(), RequestQueue.RequestEvent.REQUEST_FINISHED);
            MainActivity main = show(home);
            waitFor(() -> finished.size() == 2);
            // The first request was already queued during create, before this listener existed, so
            // only the second appears; the absence of the third shows the chain stopped.
            assertEquals(asList("/apps2.xml"), queued);
            assertEquals(asList("/apps1.xml", "/apps2.xml"), finished);
            // requestIndex is private and must stay at 1, the failed second list.
            assertEquals(1, (int) ReflectionHelpers.getField(main, "requestIndex"));
        }
        // The first list, parsed before the failure, is kept; the second list stays empty.
        assertEquals(LIST1, names(AppState.moreApps));
        assertTrue(AppState.appList.isEmpty());
    }

    @Test
    public void withoutInternetHomeOffersOkAndCancel() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the splash report no internet.
        shadowOf(manager).setActiveNetworkInfo(null);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertFalse(AppState.isInternetAvailable);
        // Home is started from the intent the splash fired, so it sees the offline state.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, StartApp.idleUntilStarted(splash)).setup().get();

        // First pass checks the dialog home shows on its own with Ok; second pass reopens it with
        // No_Internet_Dialouge to check Cancel.
        for (int button : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            if (button == DialogInterface.BUTTON_NEGATIVE) {
                main.No_Internet_Dialouge();
            }
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals("Sorry No Internet Connection please try again later",
                    ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            assertEquals(button == DialogInterface.BUTTON_POSITIVE ? "Ok" : "Cancel", dialog.getButton(button).getText().toString());
            dialog.getButton(button).performClick();
            StartApp.idle();
            assertFalse(dialog.isShowing());
        }
        // Neither button may close the home screen.
        assertFalse(main.isFinishing());
    }

    @Test
    public void moreAppsGridShowsTheFirstListAndATapOpensTheApp() throws Exception {
        MainActivity main;
        try (StubServer server = new StubServer()) {
            main = home(true);
            // Only the first list is needed; the server closes when the try block ends.
            waitFor(() -> !AppState.moreApps.isEmpty());
        }
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(2).select();
        StartApp.idle();
        ViewPager pager = main.findViewById(R.id.main_viewpager);
        // The third tab's fragment holds the grid.
        RecyclerView grid = ((FragmentTabAdapter) pager.getAdapter()).getItem(2).getView().findViewById(R.id.recyvw_all);
        assertEquals(4, grid.getAdapter().getItemCount());
        // At least two cells must be laid out so the second one can be tapped.
        assertTrue(grid.getChildCount() >= 2);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            // Each visible cell is matched through its adapter position, since the first laid-out
            // child need not be position 0.
            assertEquals(LIST1.get(grid.getChildAdapterPosition(item)),
                    ((TextView) item.findViewById(R.id.tv_cache_name)).getText().toString());
        }

        View second = grid.getChildAt(1);
        int position = grid.getChildAdapterPosition(second);
        // The centre of the second cell; a down and an up at the same point 50 ms apart form a
        // tap.
        float x = second.getLeft() + second.getWidth() / 2f, y = second.getTop() + second.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        Intent opened = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The opened URI must be the tapped entry's app URL, found by its adapter position.
        assertEquals(Uri.parse(AppState.moreApps.get(position).getAppUrl()), opened.getData());
    }

    @Test
    public void privacyPolicyOpensThePageAndBackClosesIt() throws Exception {
        MainActivity main = home(false);
        main.findViewById(R.id.privacy_policy).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(WebShowActivity.class.getName(), started.getComponent().getClassName());

        Activity web = Robolectric.buildActivity(WebShowActivity.class, started).setup().get();
        WebView page = web.findViewById(R.id.web_view);
        // The shadow web view records the last URL it loaded, which must be the privacy URL
        // resource.
        assertEquals(web.getString(R.string.privacy_url), shadowOf(page).getLastLoadedUrl());
        web.findViewById(R.id.web_back).performClick();
        assertTrue(web.isFinishing());
    }

    /**
     * The flag is set before create so the new activity reads it while starting.
     */
    static ActivityController<MainActivity> create(boolean internet) {
        AppState.isInternetAvailable = internet;
        return Robolectric.buildActivity(MainActivity.class).create();
    }

    /**
     * Runs the remaining lifecycle steps up to a visible, top-resumed activity.
     */
    static MainActivity show(ActivityController<MainActivity> created) {
        return created.start().postCreate(null).resume().visible().topActivityResumed(true).get();
    }

    static MainActivity home(boolean internet) {
        return show(create(internet));
    }

    /** Paths of the home screen's Volley requests that reach this event. */
    static List<String> watch(MainActivity main, int event) {
        List<String> paths = new ArrayList<>();
        RequestQueue queue = ReflectionHelpers.getField(main, "requestQueue");
        queue.addRequestEventListener((request, e) -> {
            if (e == event) {
                // Only the path is kept, so the host and port of the server do not affect the
                // comparisons.
                paths.add(Uri.parse(request.getUrl()).getPath());
            }
        });
        return paths;
    }

    /**
     * Idles the looper up to 200 times until done holds; if it still does not, the final assert
     * fails the test.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            StartApp.idle();
        }
        assertTrue(done.getAsBoolean());
    }


    /**
     * Adds a bare package to the shadow package manager so the app sees it as installed.
     */
    void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    /**
     * App names in list order, so whole lists can be compared with asList.
     */
    static List<String> names(List<AppInfo> apps) {
        List<String> names = new ArrayList<>();
        for (AppInfo app : apps) {
            names.add(app.getAppName());
        }
        return names;
    }
}
