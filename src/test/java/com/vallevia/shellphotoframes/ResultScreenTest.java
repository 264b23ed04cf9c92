/*
 * Robolectric tests for the result screen that follows a save in the editor: showing the saved
 * image, keeping or deleting copies in the "Shell Photo Frames" folder, the My Creations tab on
 * the home screen, the share grid and the more apps grid. setUp fixes the screen size, puts a
 * small red bitmap in AppState as the selected photo, clears the second app list and empties the
 * folder. Each test saves through saveInEditor, whose returned intent carries final_image_path and
 * imgsavechk, and opens the result screen from that intent with show, which idles the main looper
 * afterwards.
 */
package com.vallevia.shellphotoframes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallevia.shellphotoframes.activities.EditingActivity;
import com.vallevia.shellphotoframes.activities.MainActivity;
import com.vallevia.shellphotoframes.activities.ShowScrenActivity;
import com.vallevia.shellphotoframes.fragments.SavedFramesFragment;
import com.vallevia.shellphotoframes.utils.AppInfo;
import com.vallevia.shellphotoframes.utils.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ResultScreenTest {

    File folder;

    @Before
    public void setUp() {
        // Fixed sizes in AppState for the editor and result screen, independent of the emulated
        // display.
        AppState.screenWidth = 320;
        AppState.screenHeight = 470;
        // A 40 by 30 red bitmap stands in as the photo the editor saves.
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        AppState.selectedBitmap = photo;
        // With appList empty the more apps grid has no cells unless a test adds them.
        AppState.isInternetAvailable = false;
        AppState.appList.clear();
        folder = new File(Environment.getExternalStorageDirectory(), "Shell Photo Frames");
        // listFiles returns null when the folder does not exist yet, which the loop guard handles;
        // only files inside are removed, never the folder.
        File[] old = folder.listFiles();
        for (int i = 0; old != null && i < old.length; i++) {
            old[i].delete();
        }
    }

    /**
     * Runs every task pending on the main looper.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent saveInEditor() {
        EditingActivity editor = Robolectric.buildActivity(EditingActivity.class).setup().get();
        // Tapping save makes the editor start the result screen; the intent is captured instead of
        // launched.
        editor.findViewById(R.id.imgsave).performClick();
        return shadowOf(editor).getNextStartedActivity();
    }

    static ShowScrenActivity show(Intent intent) {
        ShowScrenActivity screen = Robolectric.buildActivity(ShowScrenActivity.class, intent).setup().get();
        idle();
        return screen;
    }

    /**
     * Idles first so the home screen's tab fragments exist, then takes the list from the My
     * Creations fragment; fails the test if that fragment is absent.
     */
    static RecyclerView creations(MainActivity main) {
        idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SavedFramesFragment) {
                return f.getView().findViewById(R.id.recyvw_all);
            }
        }
        throw new AssertionError("no My Creations tab");
    }

    @Test
    public void showsTheSavedImage() {
        Intent intent = saveInEditor();
        assertEquals(ShowScrenActivity.class.getName(), intent.getComponent().getClassName());
        String path = intent.getStringExtra("final_image_path");
        Bitmap saved = BitmapFactory.decodeFile(path);
        Bitmap shown = ((BitmapDrawable) ((ImageView) show(intent).findViewById(R.id.final_image)).getDrawable()).getBitmap();
        assertEquals(saved.getWidth(), shown.getWidth());
        assertEquals(saved.getHeight(), shown.getHeight());
    }

    @Test
    public void keepCopiesAFreshSaveUnderNewNamesIntoMyCreations() throws Exception {
        // Home is built before saving, so its list must update after keep without rebuilding the
        // activity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = creations(main);
        Intent intent = saveInEditor();
        // "no" marks a fresh save rather than an image opened from My Creations.
        assertEquals("no", intent.getStringExtra("imgsavechk"));
        ShowScrenActivity screen = show(intent);
        screen.findViewById(R.id.keep_image).performClick();
        // Two taps must give two copies under different names.
        screen.findViewById(R.id.keep_image).performClick();
        File[] kept = folder.listFiles();
        assertEquals(2, kept.length);
        assertNotEquals(kept[0].getName(), kept[1].getName());
        // Each copy must be byte-for-byte the saved image.
        byte[] source = Files.readAllBytes(new File(intent.getStringExtra("final_image_path")).toPath());
        for (File f : kept) {
            assertTrue(f.getName().endsWith(".jpg"));
            assertArrayEquals(source, Files.readAllBytes(f.toPath()));
        }
        assertFalse(screen.isFinishing());
        // After idling, the open list shows both copies and hides the image_no placeholder.
        idle();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, ((View) list.getParent()).findViewById(R.id.image_no).getVisibility());

        for (File f : kept) {
            f.delete();
        }
        // Replacing the folder with a plain file of the same name makes the next keep fail and
        // show the error toast.
        assertTrue(folder.delete() && folder.createNewFile());
        screen.findViewById(R.id.keep_image).performClick();
        assertEquals("Sorry, the image could not be saved", ShadowToast.getTextOfLatestToast());
        // Removes the placeholder file.
        folder.delete();
    }

    @Test
    public void deleteFromMyCreationsRemovesTheTappedImage() {
        // Two copies are kept first so one remains after the delete.
        ShowScrenActivity fresh = show(saveInEditor());
        fresh.findViewById(R.id.keep_image).performClick();
        fresh.findViewById(R.id.keep_image).performClick();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = creations(main);
        assertEquals(2, list.getAdapter().getItemCount());
        // Taps the first row of My Creations, which opens the result screen for that file.
        FramesCropTest.tap(list, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // "yes" marks an image opened from My Creations; keep then deletes that file and closes
        // the screen.
        assertEquals("yes", intent.getStringExtra("imgsavechk"));
        File tapped = new File(intent.getStringExtra("final_image_path"));
        ShowScrenActivity screen = show(intent);
        screen.findViewById(R.id.keep_image).performClick();
        assertFalse(tapped.exists());
        assertEquals(1, folder.listFiles().length);
        // The already open list drops the deleted entry as well.
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void folderWithoutJpegsShowsImageNo() throws Exception {
        // A folder holding only a non-jpg file counts as having no creations.
        folder.mkdirs();
        new File(folder, "notes.txt").createNewFile();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = creations(main);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, ((View) list.getParent()).findViewById(R.id.image_no).getVisibility());
    }

    @Test
    public void shareSendsTheImageToTheTappedAppThroughTheProvider() {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.share";
        info.activityInfo.name = "com.example.share.Send";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = "com.example.share";
        info.nonLocalizedLabel = "Share";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/*"), info);
        ShowScrenActivity screen = show(saveInEditor());
        GridView grid = screen.findViewById(R.id.share_apps);
        assertEquals(1, grid.getAdapter().getCount());
        // Tapping the icon in the only cell sends the image to that app.
        grid.getChildAt(0).findViewById(R.id.iv_cache_icon).performClick();
        Intent sent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.example.share", sent.getPackage());
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image goes out as a content URI through the app's provider with a read grant, not as
        // a file path.
        assertEquals("content", stream.getScheme());
        assertEquals("com.vallevia.shellphotoframes.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/.framestudio/Image.jpg"));
        assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void moreAppsGridShowsTheSecondList() {
        // Icon URLs point at a local port with no server, so only the names matter here.
        for (String name : new String[] {"Alpha", "Beta"}) {
            AppInfo app = new AppInfo();
            app.setAppName(name);
            app.setImgUrl("http://127.0.0.1:1/icon.png");
            AppState.appList.add(app);
        }
        RecyclerView grid = show(saveInEditor()).findViewById(R.id.more_apps);
        // Both cells are laid out, in list order.
        assertEquals(2, grid.getChildCount());
        assertEquals("Alpha", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_cache_name)).getText().toString());
        assertEquals("Beta", ((TextView) grid.getChildAt(1).findViewById(R.id.tv_cache_name)).getText().toString());
    }

    @Test
    public void tapOnAMoreAppsCellOpensItsUrl() {
        for (String name : new String[] {"alpha", "beta"}) {
            AppInfo app = new AppInfo();
            // Each entry gets a distinct market URL so the tapped cell can be told apart.
            app.setAppUrl("market://details?id=com.example." + name);
            app.setImgUrl("http://127.0.0.1:1/icon.png");
            AppState.appList.add(app);
        }
        ShowScrenActivity screen = show(saveInEditor());
        // Taps the second cell; its URL, not the first one's, must open.
        FramesCropTest.tap(screen.findViewById(R.id.more_apps), 1);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("market://details?id=com.example.beta", opened.getDataString());
    }
}
