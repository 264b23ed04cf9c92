/*
 * Robolectric tests of the photo editor screen. Each test resets the shared AppState to a uniform
 * 40x40 photo, frame 1, frames 2 and 3 locked and white English text, then builds a fresh
 * EditingActivity. Helpers post touch events and run the main looper, and the tests then read
 * views, dialogs, toasts and started intents. The tests cover moving the photo and the exit
 * dialog, swapping frames and locked frames, effects and the convolution kernel, and the text
 * panel's keyboard, fonts, colours and stickers. They also cover the gallery and crop round trip,
 * saving, and which saves show the rate dialog.
 */
package com.vallevia.shellphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.inputmethodservice.Keyboard;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallevia.shellphotoframes.activities.EditingActivity;
import com.vallevia.shellphotoframes.activities.ShowScrenActivity;
import com.vallevia.shellphotoframes.activities.SplashScreen;
import com.vallevia.shellphotoframes.clipart.ClipArt;
import com.vallevia.shellphotoframes.colorpicker.ColorPicker;
import com.vallevia.shellphotoframes.crop.CropImageActivity;
import com.vallevia.shellphotoframes.crop.CropParams;
import com.vallevia.shellphotoframes.effects.ConvolutionKernel;
import com.vallevia.shellphotoframes.textusage.CustomKeyboardView;
import com.vallevia.shellphotoframes.utils.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    /**
     * The photo's single colour; effect results are checked against its channels 200, 100 and 50.
     */
    static final int PHOTO = Color.rgb(200, 100, 50);
    EditingActivity editor;

    /**
     * AppState is static and shared by every test, so each field the editor reads is reset here
     * before the activity is built; setup() runs create, start and resume.
     */
    @Before
    public void openEditor() {
        AppState.screenWidth = 320;
        AppState.screenHeight = 470;
        AppState.selectedBitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        AppState.selectedBitmap.eraseColor(PHOTO);
        AppState.selectedFramePosition = 1;
        // Frames 2 and 3 are flagged locked, matching lockedFrameIndexes, so taps on them go down
        // the locked path.
        AppState.frameLockStatus = new ArrayList<>(Arrays.asList(false, false, true, true));
        AppState.isInternetAvailable = true;
        AppState.showAds = true;
        AppState.textColor = Color.WHITE;
        AppState.keyboardLanguage = 0;
        // Cleared so no interstitial left by another test is held.
        SplashScreen.interstitialAd = null;
        editor = Robolectric.buildActivity(EditingActivity.class).setup().get();
    }

    /**
     * Runs every task queued on the paused main looper, so posted work and dialog changes are done
     * before the asserts.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    <T extends View> T view(int id) {
        return editor.findViewById(id);
    }

    /**
     * Sends one event at (x, y) in the view's own coordinates; move and up events rely on state
     * the view kept from the earlier down.
     */
    static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    static void tap(View v, float x, float y) {
        // Moves the looper clock 400 ms forward first, so each tap starts well after the one
        // before.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        touch(v, MotionEvent.ACTION_UP, x, y);
        idle();
    }

    /**
     * Taps the centre of the item through the list itself, so the list's touch handling picks the
     * position; the item must already be laid out.
     */
    static void tapItem(RecyclerView list, int position) {
        View item = list.getLayoutManager().findViewByPosition(position);
        tap(list, item.getLeft() + item.getWidth() / 2f, item.getTop() + item.getHeight() / 2f);
    }

    /**
     * Every effect here acts on a single-colour photo, so one pixel gives the whole result.
     */
    static int pixel(ImageView v) {
        return ((BitmapDrawable) v.getDrawable()).getBitmap().getPixel(5, 5);
    }

    void click(int id) {
        view(id).performClick();
        idle();
    }

    @Test
    public void photoUnderFrameMovesAndButtonsHide() {
        ImageView photo = view(R.id.userImage);
        assertSame(AppState.selectedBitmap, ((BitmapDrawable) photo.getDrawable()).getBitmap());
        assertEquals(AppState.frames[1], shadowOf(((ImageView) view(R.id.uderFrameSelected)).getDrawable()).getCreatedFromResId());

        View buttons = view(R.id.rel_btm_btns);
        // Five seconds without a touch hide the bottom buttons; a down event on the photo shows
        // them again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, buttons.getVisibility());

        touch(photo, MotionEvent.ACTION_DOWN, 100, 100);
        assertEquals(View.VISIBLE, buttons.getVisibility());
        float[] before = new float[9], after = new float[9];
        // The matrix is read before the move so the shift can be compared: the drag from (100,100)
        // to (130,80) must add 30 to x and −20 to y.
        new Matrix(photo.getImageMatrix()).getValues(before);
        touch(photo, MotionEvent.ACTION_MOVE, 130, 80);
        photo.getImageMatrix().getValues(after);
        assertEquals(30, after[Matrix.MTRANS_X] - before[Matrix.MTRANS_X], 0.01);
        assertEquals(-20, after[Matrix.MTRANS_Y] - before[Matrix.MTRANS_Y], 0.01);

        // Cancelling the first back press's dialog closes it and keeps the editor; the exit button
        // of the second one finishes the activity.
        editor.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to exit this page?", ((TextView) exit.findViewById(R.id.txt_title)).getText().toString());
        exit.findViewById(R.id.btn_cancel).performClick();
        assertFalse(exit.isShowing());
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit).performClick();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void framesButtonSwapsFrameOrAsksForVideo() {
        click(R.id.imgFrame);
        RecyclerView frames = view(R.id.framegallery);
        assertEquals(View.VISIBLE, frames.getVisibility());
        // Unlocked frame 0 replaces the frame drawn over the photo.
        tapItem(frames, 0);
        assertEquals(AppState.frames[0], shadowOf(((ImageView) view(R.id.uderFrameSelected)).getDrawable()).getCreatedFromResId());

        // Frame 2 is locked: online, the editor makes a progress dialog that is no longer showing
        // once the looper has run, stores 2 in selectedIndex and keeps frame 0.
        tapItem(frames, 2);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof android.app.ProgressDialog);
        assertFalse(progress.isShowing());
        assertEquals(2, AppState.selectedIndex);
        assertEquals(AppState.frames[0], shadowOf(((ImageView) view(R.id.uderFrameSelected)).getDrawable()).getCreatedFromResId());

        // Offline, the same tap shows a dialog with the no-connection message instead.
        AppState.isInternetAvailable = false;
        tapItem(frames, 2);
        Dialog offline = ShadowDialog.getLatestDialog();
        assertTrue(offline.isShowing());
        assertEquals("Sorry No Internet Connection please try again later",
                ((TextView) offline.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void effectRunsOnUnfilteredPhoto() {
        // AsyncTask work runs on the calling thread, so each filter has finished when tapItem
        // returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        click(R.id.imgEffect);
        RecyclerView effects = view(R.id.effectsrecyclerView);
        assertEquals(16, effects.getAdapter().getItemCount());
        ImageView photo = view(R.id.userImage);
        // Effect 1 turns (200,100,50) into (0,100,0) and effect 2 gives (200,100,0). Effect 1's
        // output has no red 200, so effect 2 must start from the unfiltered selectedBitmap, and
        // currentBitmap must still point to it.
        tapItem(effects, 1);
        assertEquals(Color.rgb(0, 100, 0), pixel(photo));
        tapItem(effects, 2);
        assertEquals(Color.rgb(200, 100, 0), pixel(photo));
        assertSame(AppState.selectedBitmap, AppState.currentBitmap);
    }

    @Test
    public void convolutionKernelSumsScalesOffsetsAndClamps() {
        // Red values 10 to 90 fill a 3x3 grid. With the centre weight 2 the sum is 400 + 2×50 =
        // 500; dividing by factor 5 gives 100 and adding offset 7 gives 107, while green and blue
        // are 0/5 + 7 = 7.
        Bitmap src = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888);
        src.setPixels(new int[]{rgb(10), rgb(20), rgb(30), rgb(40), rgb(50), rgb(60), rgb(70), rgb(80), rgb(90)}, 0, 3, 0, 0, 3, 3);
        ConvolutionKernel kernel = new ConvolutionKernel(3);
        kernel.applyConfig(new double[][]{{1, 1, 1}, {1, 2, 1}, {1, 1, 1}});
        kernel.factor = 5;
        kernel.offset = 7;
        assertEquals(Color.rgb(107, 7, 7), ConvolutionKernel.computeConvolution3x3(src, kernel).getPixel(1, 1));

        // Clamping: red 9×255 − 100 = 2195 ends at 255, green 0 − 100 = −100 ends at 0, blue stays
        // 255, and alpha 128 is kept from the source.
        src.eraseColor(Color.argb(128, 255, 0, 255));
        kernel.setAll(1);
        kernel.factor = 1;
        kernel.offset = -100;
        assertEquals(Color.argb(128, 255, 0, 255), ConvolutionKernel.computeConvolution3x3(src, kernel).getPixel(1, 1));
    }

    CustomKeyboardView openKeyboard() {
        click(R.id.imgText);
        return view(R.id.mykeyboardview);
    }

    /**
     * Taps the centre of the first key whose label equals the text, so the keyboard's own touch
     * handling sends it; an unknown label fails the test.
     */
    static void press(CustomKeyboardView keyboard, String label) {
        for (Keyboard.Key key : keyboard.getKeyboard().getKeys()) {
            if (label.equals(String.valueOf(key.label))) {
                tap(keyboard, key.x + key.width / 2f, key.y + key.height / 2f);
                return;
            }
        }
        throw new AssertionError(label);
    }

    /**
     * The first key's label tells which layout is shown: q for the English letters, 1 for the
     * number page.
     */
    static String firstKey(CustomKeyboardView keyboard) {
        return String.valueOf(keyboard.getKeyboard().getKeys().get(0).label);
    }

    @Test
    public void keyboardTypesSwitchesPagesAndLanguage() {
        CustomKeyboardView keyboard = openKeyboard();
        EditText message = view(R.id.messageEditText);
        assertEquals("q", firstKey(keyboard));
        // The key goes in at the cursor rather than at the end: x|z with y gives xyz, with the
        // cursor after y.
        message.setText("xz");
        message.setSelection(1);
        press(keyboard, "y");
        assertEquals("xyz", message.getText().toString());
        assertEquals(2, message.getSelectionEnd());

        press(keyboard, "123");
        assertEquals("1", firstKey(keyboard));
        press(keyboard, "ABC");
        assertEquals("q", firstKey(keyboard));

        // Lang opens a list of the switchLangArr entries. Choosing item 1 closes it, loads the
        // layout that starts with अ, sets keyboardLanguage to 1, and relabels the font tab and the
        // font sample.
        press(keyboard, "Lang");
        AlertDialog languages = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(Arrays.asList(editor.getResources().getStringArray(R.array.switchLangArr)),
                Arrays.asList(shadowOf(languages).getItems()));
        shadowOf(languages).clickOnItem(1);
        idle();
        assertFalse(languages.isShowing());
        assertEquals("अ", firstKey(keyboard));
        assertEquals(1, AppState.keyboardLanguage);
        assertEquals("कखग", editor.tabLayout.getTabAt(1).getText().toString());
        assertEquals("नमूना पाठ", ((TextView) view(R.id.fontstyle)).getText().toString());
    }

    @Test
    public void enterAndDeleteActAtTheCursor() {
        CustomKeyboardView keyboard = openKeyboard();
        EditText message = view(R.id.messageEditText);
        // Enter on empty text leaves it empty; otherwise a newline goes in at the cursor, so a|bc
        // becomes a, newline, bc, with the cursor at 2.
        press(keyboard, "Enter");
        assertEquals("", message.getText().toString());
        message.setText("abc");
        message.setSelection(1);
        press(keyboard, "Enter");
        assertEquals("a\nbc", message.getText().toString());
        assertEquals(2, message.getSelectionEnd());
        // Cursor 3 sits after b, so Del removes b and the cursor moves back to 2.
        message.setSelection(3);
        press(keyboard, "Del");
        assertEquals("a\nc", message.getText().toString());
        assertEquals(2, message.getSelectionEnd());
    }

    @Test
    public void fontAndColourTabsStyleTheMessage() {
        click(R.id.imgText);
        TabLayout tabs = editor.tabLayout;
        ViewPager pages = view(R.id.txtmviewpager);
        // Three tabs: icons on 0 and 2, and the language label on tab 1, which selects page 1.
        assertEquals(3, tabs.getTabCount());
        assertTrue(tabs.getTabAt(0).getIcon() != null && tabs.getTabAt(2).getIcon() != null);
        assertEquals("ABC", tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();
        idle();
        assertEquals(1, pages.getCurrentItem());

        EditText message = view(R.id.messageEditText);
        RecyclerView fonts = view(R.id.recyvw_all);
        // Font 2 is monospaced, so i and m measure the same; the chosen row gets the fontclickclr
        // colour and the others stay white.
        tapItem(fonts, 2);
        Paint paint = message.getPaint();
        assertEquals(paint.measureText("i"), paint.measureText("m"), 0.01);
        int highlight = editor.getResources().getColor(R.color.fontclickclr);
        assertEquals(highlight, ((TextView) fonts.getLayoutManager().findViewByPosition(2)).getCurrentTextColor());
        assertEquals(Color.WHITE, ((TextView) fonts.getLayoutManager().findViewByPosition(0)).getCurrentTextColor());

        tabs.getTabAt(2).select();
        idle();
        assertEquals(2, pages.getCurrentItem());
        // Colour 3 of the list is #F44336; it is stored in textColor and applied to the message.
        tapItem(view(R.id.color_list), 3);
        assertEquals(Color.parseColor("#F44336"), AppState.textColor);
        assertEquals(AppState.textColor, message.getCurrentTextColor());

        View panel = view(R.id.color_panel), picker = view(R.id.color_reveal);
        // More swaps the colour list for the picker. The wheel is drawn at 200 px and then at 300
        // px, and must match a new wheel drawn only at 300, so its drawing follows the current
        // size.
        click(R.id.color_more);
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.VISIBLE, picker.getVisibility());
        ColorPicker wheel = (ColorPicker) ((ViewGroup) view(R.id.color_picker_holder)).getChildAt(0), fresh = new ColorPicker(editor);
        wheel.setColor(Color.BLUE);
        fresh.setColor(Color.BLUE);
        drawn(wheel, 200);
        assertTrue(drawn(fresh, 300).sameAs(drawn(wheel, 300)));
        // Apply copies the wheel's colour to the text and brings the list back; Back only hides
        // the picker, as INVISIBLE rather than GONE.
        click(R.id.color_apply);
        assertEquals(Color.BLUE, AppState.textColor);
        assertEquals(Color.BLUE, message.getCurrentTextColor());
        assertEquals(View.VISIBLE, panel.getVisibility());
        click(R.id.color_more);
        click(R.id.color_back);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.INVISIBLE, picker.getVisibility());
    }

    /**
     * Lays the view out as a size×size square and draws it into a bitmap of that size.
     */
    static Bitmap drawn(View v, int size) {
        v.layout(0, 0, size, size);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * save_rel already holds two children, so the first sticker added sits at index 2.
     */
    ClipArt addText(String text) {
        ((EditText) view(R.id.messageEditText)).setText(text);
        click(R.id.textOk);
        return (ClipArt) ((ViewGroup) view(R.id.save_rel)).getChildAt(2);
    }

    @Test
    public void textStickerIsAddedMovedResizedTurnedAndDeleted() {
        click(R.id.imgText);
        ClipArt sticker = addText("Hi");
        ViewGroup photo = view(R.id.save_rel);
        assertEquals(3, photo.getChildCount());
        assertEquals(View.GONE, view(R.id.optionlayout).getVisibility());
        // The sticker's image must equal textAsBitmap for the same text, white and the message's
        // typeface.
        Bitmap expected = editor.textAsBitmap("Hi", Color.WHITE, ((EditText) view(R.id.messageEditText)).getTypeface());
        assertTrue(expected.sameAs(((BitmapDrawable) sticker.textImage.getDrawable()).getBitmap()));

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sticker.getLayoutParams();
        int left = params.leftMargin, top = params.topMargin, width = sticker.getWidth();
        // Dragging by (30,20) moves the sticker through its layout margins.
        touch(sticker, MotionEvent.ACTION_DOWN, 50, 50);
        touch(sticker, MotionEvent.ACTION_MOVE, 80, 70);
        touch(sticker, MotionEvent.ACTION_UP, 80, 70);
        idle();
        assertEquals(left + 30, params.leftMargin);
        assertEquals(top + 20, params.topMargin);

        // A 30 px drag on the scale handle widens the sticker by 60 px, twice the drag.
        touch(sticker.scaleButton, MotionEvent.ACTION_DOWN, 200, 100);
        touch(sticker.scaleButton, MotionEvent.ACTION_MOVE, 230, 100);
        assertEquals(width + 60, ((RelativeLayout.LayoutParams) sticker.getLayoutParams()).width);

        // The centre is taken in screen coordinates; moving the rotate handle from 50 px right of
        // it to 50 px below it turns the sticker by 90 degrees.
        int[] origin = new int[2];
        photo.getLocationOnScreen(origin);
        int cx = origin[0] + params.leftMargin + sticker.getWidth() / 2, cy = origin[1] + params.topMargin + sticker.getHeight() / 2;
        touch(sticker.rotateButton, MotionEvent.ACTION_DOWN, cx + 50, cy);
        touch(sticker.rotateButton, MotionEvent.ACTION_MOVE, cx, cy + 50);
        assertEquals(90, sticker.getRotation(), 0.01);

        // Delete removes the sticker and leaves the two base children.
        sticker.deleteButton.performClick();
        assertEquals(2, photo.getChildCount());
    }

    @Test
    public void emptyTextOnlyShowsToast() {
        click(R.id.imgText);
        addText("");
        // An empty message adds no sticker; only the toast appears.
        assertEquals("Please Enter Text", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ((ViewGroup) view(R.id.save_rel)).getChildCount());
    }

    @Test
    public void stickerEditReopensPanelAndOkUpdatesIt() {
        click(R.id.imgText);
        // Red is chosen before the sticker is made, so the sticker keeps red.
        editor.tabLayout.getTabAt(2).select();
        idle();
        tapItem(view(R.id.color_list), 3);
        int red = AppState.textColor;
        ClipArt sticker = addText("Hi");

        // Reopening the panel and cancelling resets textColor to white and hides the options.
        click(R.id.imgText);
        click(R.id.textCancel);
        assertEquals(Color.WHITE, AppState.textColor);
        assertEquals(View.GONE, view(R.id.optionlayout).getVisibility());

        // A tap selects the sticker. Its edit button reopens the panel with the sticker's text and
        // colour, and OK then updates this sticker instead of adding one.
        touch(sticker, MotionEvent.ACTION_DOWN, 50, 50);
        touch(sticker, MotionEvent.ACTION_UP, 50, 50);
        sticker.editTextButton.performClick();
        idle();
        EditText message = view(R.id.messageEditText);
        assertEquals(View.VISIBLE, view(R.id.textDialogLinear).getVisibility());
        assertEquals("Hi", message.getText().toString());
        assertEquals(red, message.getCurrentTextColor());
        message.setText("Yo");
        click(R.id.textOk);
        assertEquals(3, ((ViewGroup) view(R.id.save_rel)).getChildCount());
        assertEquals("Yo", sticker.text);
        assertEquals(red, sticker.textColor);
    }

    @Test
    public void galleryPhotoGoesThroughCropIntoEditor() throws Exception {
        Bitmap photo = AppState.selectedBitmap;
        // Choosing the gallery dismisses the chooser, and the pick request uses code 212.
        click(R.id.imgCameraGallery);
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(chooser.isShowing());
        chooser.findViewById(R.id.OpenGallery).performClick();
        assertFalse(chooser.isShowing());
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(212, pick.requestCode);

        // A 30x20 PNG in the cache gives the pick result a real file to read.
        File file = new File(editor.getCacheDir(), "picked.png");
        Bitmap picked = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picked.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The pick result must start CropImageActivity with request 5 and editmainchk 1, replace
        // selectedBitmap and store the uri in CropParams.
        shadowOf(editor).receiveResult(pick.intent, EditingActivity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        ShadowActivity.IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(5, crop.requestCode);
        assertEquals(1, crop.intent.getIntExtra("editmainchk", 0));
        assertNotSame(photo, AppState.selectedBitmap);
        assertEquals(Uri.fromFile(file), CropParams.imageUri);

        // When the crop result arrives with OK, the photo view must show whatever selectedBitmap
        // holds at that moment.
        AppState.selectedBitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        shadowOf(editor).receiveResult(crop.intent, EditingActivity.RESULT_OK, null);
        assertSame(AppState.selectedBitmap, ((BitmapDrawable) ((ImageView) view(R.id.userImage)).getDrawable()).getBitmap());
    }

    @Test
    public void saveWritesJpegAndOpensResultScreen() throws Exception {
        // Save writes save_rel at its own size as .framestudio/Image.jpg on external storage. It
        // then asks the media scanner to scan that file and opens ShowScrenActivity with the path
        // and imgsavechk set to no.
        click(R.id.imgsave);
        File saved = new File(Environment.getExternalStorageDirectory(), ".framestudio/Image.jpg");
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getAbsolutePath());
        View photo = view(R.id.save_rel);
        assertEquals(photo.getWidth(), jpeg.getWidth());
        assertEquals(photo.getHeight(), jpeg.getHeight());
        Intent scan = shadowOf(editor.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved), scan.getData());
        Intent result = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShowScrenActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("no", result.getStringExtra("imgsavechk"));
        assertEquals(saved.getAbsolutePath(), result.getStringExtra("final_image_path"));

        // A plain file where the folder was makes the next save fail, giving a toast and no new
        // screen.
        saved.delete();
        assertTrue(saved.getParentFile().delete() && saved.getParentFile().createNewFile());
        click(R.id.imgsave);
        assertEquals("Sorry, the image could not be saved", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    /**
     * ShadowDialog is reset first, so null means this save showed no dialog.
     */
    Dialog save() {
        ShadowDialog.reset();
        click(R.id.imgsave);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Returns the short class name of the next started screen, the action and data for an intent
     * with no component, or null when none is queued.
     */
    String startedScreen() {
        Intent next = shadowOf(editor).getNextStartedActivity();
        return next == null ? null : next.getComponent() == null ? next.getAction() + " " + next.getData() : next.getComponent().getShortClassName();
    }

    @Test
    public void rateDialogOnlyOnThirdToSixthSave() {
        assertNull(save());
        assertNull(save());
        Dialog rate = save();
        assertEquals("Did you like this page?", ((TextView) rate.findViewById(R.id.txt_title)).getText().toString());
        assertEquals(".activities.ShowScrenActivity", startedScreen());
        assertEquals(".activities.ShowScrenActivity", startedScreen());
        assertNull(startedScreen());
        rate.findViewById(R.id.btn_cancel).performClick();
        assertFalse(rate.isShowing());
        assertEquals(".activities.ShowScrenActivity", startedScreen());

        // Save 4's rate button opens the store page for this package. With activity checking on,
        // save 5's store intent has no app to take it and the editor goes to the result screen;
        // save 6 cancels, and save 7 shows no dialog.
        save().findViewById(R.id.btn_exit).performClick();
        assertEquals(Intent.ACTION_VIEW + " market://details?id=" + editor.getPackageName(), startedScreen());
        shadowOf(editor.getApplication()).checkActivities(true);
        save().findViewById(R.id.btn_exit).performClick();
        assertEquals(".activities.ShowScrenActivity", startedScreen());
        save().findViewById(R.id.btn_cancel).performClick();
        assertEquals(".activities.ShowScrenActivity", startedScreen());
        assertNull(save());
        assertEquals(".activities.ShowScrenActivity", startedScreen());
    }

    /**
     * A colour with only the red channel set, used for the kernel grid.
     */
    static int rgb(int red) {
        return Color.rgb(red, 0, 0);
    }
}
