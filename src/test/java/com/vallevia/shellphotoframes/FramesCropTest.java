/*
 * Robolectric tests of the frame chooser on the main screen and of the crop screen. Each test
 * clears the shared preferences and resets AppState; start() then builds MainActivity and finds
 * the FrameChooserFragment and its grid. A frame in lockedFrameIndexes stays locked until its
 * preference key holds false, and the rewarded-video callback writes that key. The crop tests feed
 * a four-colour image in through the gallery or the camera, drive the crop view with touches and
 * check which part reaches AppState.selectedBitmap. DecodingMedia makes MediaStore decode the
 * registered image.
 */
package com.vallevia.shellphotoframes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.vallevia.shellphotoframes.activities.EditingActivity;
import com.vallevia.shellphotoframes.activities.MainActivity;
import com.vallevia.shellphotoframes.crop.CropImageActivity;
import com.vallevia.shellphotoframes.crop.ImageViewTouchBase;
import com.vallevia.shellphotoframes.fragments.FrameChooserFragment;
import com.vallevia.shellphotoframes.utils.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FramesCropTest.DecodingMedia.class)
public class FramesCropTest {
    /**
     * Top-left, top-right, bottom-left and bottom-right colours drawn by quarters().
     */
    static final int[] QUARTERS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
    ActivityController<MainActivity> controller;
    MainActivity main;
    FrameChooserFragment chooser;
    RecyclerView grid;
    SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // AppState gets the display size that Robolectric reports.
        DisplayMetrics m = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        AppState.screenWidth = m.widthPixels;
        AppState.screenHeight = m.heightPixels;
        AppState.isInternetAvailable = false;
        AppState.isFromCamera = false;
        AppState.selectedBitmap = null;
        FrameChooserFragment.needsRefresh = false;
        // Cleared so no lock key set by another test is left; a missing key leaves its frame
        // locked.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("com.vallevia.shellphotoframes", 0);
        prefs.edit().clear().commit();
        // FileProvider keeps its roots across tests, but each test has its own external storage.
        ((Map<?, ?>) field(FileProvider.class, null, "sCache")).clear();
    }

    void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        idle();
        // The chooser is the main screen's first fragment, and its grid is recyvw_all.
        chooser = (FrameChooserFragment) main.getSupportFragmentManager().getFragments().get(0);
        grid = chooser.getView().findViewById(R.id.recyvw_all);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * later shifts the event time, so taps can be spaced in time without moving the clock.
     */
    static void touch(View v, int action, float x, float y, int later) {
        long t = SystemClock.uptimeMillis() + later;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    static void tap(RecyclerView list, int position) {
        View c = list.getLayoutManager().findViewByPosition(position);
        float x = c.getLeft() + c.getWidth() / 2f, y = c.getTop() + c.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, x, y, 0);
        touch(list, MotionEvent.ACTION_UP, x, y, 0);
        idle();
    }

    static void drag(View v, float dx, float dy) {
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        touch(v, MotionEvent.ACTION_DOWN, x, y, 0);
        touch(v, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0);
        touch(v, MotionEvent.ACTION_UP, x + dx, y + dy, 0);
    }

    static View item(RecyclerView list, int position, int id) {
        return list.getLayoutManager().findViewByPosition(position).findViewById(id);
    }

    /**
     * An image that fades in shows as a TransitionDrawable; layer 1 is the image it ends on.
     */
    Drawable thumb(int position) {
        Drawable d = ((ImageView) item(grid, position, R.id.ivPic)).getDrawable();
        return d instanceof TransitionDrawable ? ((TransitionDrawable) d).getDrawable(1) : d;
    }

    /**
     * Registers a PNG of the photo under a fixed media uri and delivers it as the OK result of the
     * request, as a gallery pick would.
     */
    static void pick(Activity activity, Intent request, Bitmap photo) {
        Uri uri = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(uri));
    }

    static Intent started(Activity from, Class<?> to) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), next.getComponent().getClassName());
        return next;
    }

    static Dialog click(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(id).performClick();
        return d;
    }

    /**
     * Reads the owner's rewardedVideoAd field and the listener held inside it, so a test can call
     * onRewarded directly.
     */
    static RewardedVideoAdListener registered(Object owner) throws Exception {
        Object ad = field(owner.getClass(), owner, "rewardedVideoAd");
        return (RewardedVideoAdListener) field(ad.getClass(), ad, "listener");
    }

    static Object field(Class<?> c, Object o, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /**
     * Draws the drawable at 40x40 and reads pixel (1,1), near the corner, where scaling keeps the
     * colour.
     */
    static int corner(Drawable d) {
        Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, 40, 40);
        d.draw(new Canvas(b));
        return b.getPixel(1, 1);
    }

    /**
     * q % 2 picks the column and q / 2 the row: for 200x200, q = 3 fills (100,100) to (200,200) in
     * yellow.
     */
    static Bitmap quarters(int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Paint p = new Paint();
        for (int q = 0; q < 4; q++) {
            p.setColor(QUARTERS[q]);
            new Canvas(b).drawRect(q % 2 * w / 2, q / 2 * h / 2, (q % 2 + 1) * w / 2, (q / 2 + 1) * h / 2, p);
        }
        return b;
    }

    /** Checks the size, and each quarter's colour at its outer corner and next to the splits. */
    static void assertQuarters(Bitmap b, int w, int h, int sx, int sy, int[] colours, int margin) {
        // The size is compared as a WxH string so a failure shows both sides.
        assertEquals(w + "x" + h, b.getWidth() + "x" + b.getHeight());
        for (int q = 0; q < 4; q++) {
            // Quarter 0 is checked at x = 0 and x = sx − 1 − margin, quarter 1 at w − 1 and sx +
            // margin; rows follow the same pattern with sy.
            int[] xs = q % 2 == 0 ? new int[]{0, sx - 1 - margin} : new int[]{w - 1, sx + margin};
            int[] ys = q / 2 == 0 ? new int[]{0, sy - 1 - margin} : new int[]{h - 1, sy + margin};
            for (int x : xs) {
                for (int y : ys) {
                    int c = b.getPixel(x, y), e = colours[q];
                    // The summed channel difference may be at most margin × 20, so margin 0 needs
                    // exact colours.
                    assertTrue("quarter " + q + " at " + x + "," + y + ": " + Integer.toHexString(c), Math.abs(Color.red(c) - Color.red(e))
                            + Math.abs(Color.green(c) - Color.green(e)) + Math.abs(Color.blue(c) - Color.blue(e)) <= margin * 20);
                }
            }
        }
    }

    @Test
    public void gridShowsFrameThumbsAndOverlaysFramesLockedByTheirKeys() throws Exception {
        // Key 1 set to false unlocks frame 3; frame 2's key is absent, so it stays locked.
        prefs.edit().putBoolean(AppState.lockedFramePrefKeys[1], false).commit();
        start();
        assertEquals(AppState.frameThumbs.length, grid.getAdapter().getItemCount());
        assertEquals(Arrays.asList(false, false, true, false), AppState.frameLockStatus);
        for (int i = 0; i < AppState.frameThumbs.length; i++) {
            // Polls up to 250 times, 20 ms apart, while the cell still shows a BitmapDrawable,
            // giving the asynchronous load time to replace it.
            for (int t = 0; t < 250 && thumb(i) instanceof BitmapDrawable; t++) {
                Thread.sleep(20);
                idle();
            }
            assertEquals(BitmapFactory.decodeResource(main.getResources(), AppState.frameThumbs[i]).getPixel(1, 1), corner(thumb(i)));
            // Only locked frames show the whitespace_rel overlay.
            assertEquals(i == 2 ? View.VISIBLE : View.GONE, item(grid, i, R.id.whitespace_rel).getVisibility());
        }
    }

    @Test
    public void unlockedFrameOpensChooserWhoseCancelCameraAndGalleryWork() {
        start();
        // Cancel closes the chooser. Camera, with no camera app installed, closes it and starts
        // nothing; gallery starts ACTION_PICK on the external images uri.
        tap(grid, 1);
        assertFalse(click(R.id.cancelimagegall).isShowing());
        tap(grid, 1);
        assertFalse(click(R.id.OpenCamera).isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
        tap(grid, 1);
        assertFalse(click(R.id.OpenGallery).isShowing());
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
    }

    @Test
    public void lockedFrameShowsSpinnerUntilTheAdFailsOrTheNoInternetDialog() {
        start();
        // Online, a locked frame makes a progress dialog that is already hidden once the looper
        // has run; offline, a support AlertDialog stays showing.
        AppState.isInternetAvailable = true;
        tap(grid, 2);
        Dialog spinner = ShadowDialog.getLatestDialog();
        assertTrue(spinner instanceof ProgressDialog);
        assertFalse(spinner.isShowing());
        AppState.isInternetAvailable = false;
        tap(grid, 3);
        Dialog noInternet = ShadowDialog.getLatestDialog();
        assertTrue(noInternet instanceof android.support.v7.app.AlertDialog && noInternet.isShowing());
    }

    @Test
    public void rewardAfterLockedTapUnlocksThatFrame() throws Exception {
        start();
        AppState.isInternetAvailable = true;
        tap(grid, 3);
        // The reward applies to frame 3, the one tapped: only its key is written, and frame 2
        // keeps its lock and its overlay.
        registered(chooser).onRewarded(null);
        idle();
        assertFalse(prefs.getBoolean(AppState.lockedFramePrefKeys[1], true));
        assertFalse(prefs.contains(AppState.lockedFramePrefKeys[0]));
        assertEquals(Arrays.asList(false, false, true, false), AppState.frameLockStatus);
        assertEquals(View.VISIBLE, item(grid, 2, R.id.whitespace_rel).getVisibility());
        assertEquals(View.GONE, item(grid, 3, R.id.whitespace_rel).getVisibility());
    }

    @Test
    public void editorRewardUnlocksItsFrameAndTheGridReloadsOnResume() throws Exception {
        start();
        // The main screen is paused while the editor unlocks frame 2 through its own reward
        // listener. The editor's list changes at once, but the main grid keeps the overlay until
        // resume, which reloads it and clears needsRefresh.
        controller.pause();
        EditingActivity editor = Robolectric.buildActivity(EditingActivity.class).setup().get();
        editor.findViewById(R.id.imgFrame).performClick();
        idle();
        RecyclerView frames = editor.findViewById(R.id.framegallery);
        AppState.isInternetAvailable = true;
        tap(frames, 2);
        registered(editor).onRewarded(null);
        idle();
        assertFalse(prefs.getBoolean(AppState.lockedFramePrefKeys[0], true));
        assertEquals(View.GONE, item(frames, 2, R.id.whitespace_rel).getVisibility());
        assertEquals(View.VISIBLE, item(grid, 2, R.id.whitespace_rel).getVisibility());
        controller.resume();
        idle();
        assertEquals(View.GONE, item(grid, 2, R.id.whitespace_rel).getVisibility());
        assertFalse(FrameChooserFragment.needsRefresh);
    }

    @Test
    public void galleryPhotoIsCroppedToTheWindowAndOpensTheEditorUnderTheChosenFrame() throws Exception {
        start();
        tap(grid, 1);
        click(R.id.OpenGallery);
        pick(main, shadowOf(main).getNextStartedActivityForResult().intent, quarters(200, 200));
        Intent next = started(main, CropImageActivity.class);
        assertEquals(2, next.getIntExtra("editmainchk", 0));
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, next).setup().get();
        idle();
        ImageViewTouchBase view = crop.findViewById(R.id.crop_image);
        // A double tap at the centre zooms in. s is the view-to-image scale: the 200 px image is
        // first fitted to the larger side of the 0.8 crop window, then doubled.
        float w = view.getWidth(), h = view.getHeight(), s = 2 * Math.max(.8f * w, .8f * h) / 200;
        for (int t = 0; t < 200; t += 100) {
            // Two down-up pairs, 100 ms apart and each 50 ms long.
            touch(view, MotionEvent.ACTION_DOWN, w / 2, h / 2, t);
            touch(view, MotionEvent.ACTION_UP, w / 2, h / 2, t + 50);
        }
        idle();
        drag(view, 30, -20);
        crop.findViewById(R.id.crop_done).performClick();
        Bitmap out = AppState.selectedBitmap;
        // The window reaches 0.4w on each side of the centre in view pixels, or 0.4w/s in image
        // pixels, and the drag shifts it by −30/s and +20/s. For a 400x400 view, s = 3.2: left =
        // round(100 − 190/3.2) = 41, right = 141, top = round(100 − 140/3.2) = 56 and bottom =
        // 156, giving 100x100 with splits at 59 and 44.
        int left = Math.round(100 - (.4f * w + 30) / s), top = Math.round(100 - (.4f * h - 20) / s);
        assertQuarters(out, Math.round(100 + (.4f * w - 30) / s) - left, Math.round(100 + (.4f * h + 20) / s) - top,
                100 - left, 100 - top, QUARTERS, 0);
        // The editor built from the crop screen's intent shows frame 1, the one tapped in the
        // grid, and the cropped bitmap.
        EditingActivity editor = Robolectric.buildActivity(EditingActivity.class, started(crop, EditingActivity.class)).setup().get();
        Drawable frame = ((ImageView) editor.findViewById(R.id.uderFrameSelected)).getDrawable();
        assertEquals(AppState.frames[1], shadowOf(frame).getCreatedFromResId());
        assertSame(out, ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.userImage)).getDrawable()).getBitmap());
    }

    @Test
    public void editorCropReturnsOkAndShowsTheNewPhotoWhileCancelChangesNothing() throws Exception {
        EditingActivity editor = Robolectric.buildActivity(EditingActivity.class).setup().get();
        editor.findViewById(R.id.imgCameraGallery).performClick();
        click(R.id.OpenGallery);
        // The editor's pick request is read with getNextStartedActivity, and its result goes back
        // to the editor.
        pick(editor, shadowOf(editor).getNextStartedActivity(), quarters(100, 100));
        Intent next = started(editor, CropImageActivity.class);
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, next).setup().get();
        idle();
        // Done on a crop started by the editor returns OK and finishes without starting a screen;
        // the editor then uses the crop as both its current and its shown photo.
        crop.findViewById(R.id.crop_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertTrue(crop.isFinishing());
        assertNull(shadowOf(crop).getNextStartedActivity());
        Bitmap cropped = AppState.selectedBitmap;
        shadowOf(editor).receiveResult(next, Activity.RESULT_OK, null);
        assertSame(cropped, AppState.currentBitmap);
        assertSame(cropped, ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.userImage)).getDrawable()).getBitmap());
        // Cancel returns RESULT_CANCELED and leaves selectedBitmap as it was.
        crop = Robolectric.buildActivity(CropImageActivity.class, next).setup().get();
        crop.findViewById(R.id.crop_cancel).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
        assertTrue(crop.isFinishing());
        assertSame(cropped, AppState.selectedBitmap);
    }

    @Test
    public void cameraPhotoGoesThroughTheFileProviderAndIsCroppedUpright() throws Exception {
        start();
        // A camera activity registered with an ACTION_IMAGE_CAPTURE filter lets the capture intent
        // resolve.
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(camera, filter);
        tap(grid, 0);
        click(R.id.OpenCamera);
        Intent capture = shadowOf(main).getNextStartedActivityForResult().intent;
        // The photo is requested through the app's FileProvider uri for frame.jpg.
        assertEquals(Uri.parse("content://com.vallevia.shellphotoframes.provider/external_files/frame.jpg"),
                capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // A 200x100 JPEG tagged ROTATE_90 is written to the file the chooser reads. Upright it is
        // 100x200, with its quarters blue, red, yellow and green.
        try (FileOutputStream out = new FileOutputStream(chooser.cameraImageFile)) {
            quarters(200, 100).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        ExifInterface exif = new ExifInterface(chooser.cameraImageFile.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "" + ExifInterface.ORIENTATION_ROTATE_90);
        exif.saveAttributes();
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, null);
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, started(main, CropImageActivity.class)).setup().get();
        idle();
        ImageViewTouchBase view = crop.findViewById(R.id.crop_image);
        // s is the scale at which the 100x200 image covers the 0.8 crop window.
        float s = Math.max(.8f * view.getWidth() / 100, .8f * view.getHeight() / 200);
        // A 1000 px drag down pushes the image to its top edge, so the crop starts at row 0 and
        // the split lies at row 100; margin 3 allows for JPEG error.
        drag(view, 0, 1000);
        crop.findViewById(R.id.crop_done).performClick();
        assertQuarters(AppState.selectedBitmap, Math.round(.8f * view.getWidth() / s), Math.round(.8f * view.getHeight() / s),
                50, 100, new int[]{Color.BLUE, Color.RED, Color.YELLOW, Color.GREEN}, 3);
    }

    /** Robolectric's MediaStore hands out a blank 100x100 bitmap; a device decodes the photo. */
    @Implements(MediaStore.Images.Media.class)
    public static class DecodingMedia {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }
}
