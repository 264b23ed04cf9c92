package com.vallevia.shellphotoframes.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.vallevia.shellphotoframes.R;

import java.util.ArrayList;

/**
 * State shared by the screens: display size, the frames and their locks, the photo being edited,
 * the text settings and the more-apps lists.
 */
public final class AppState {

    /**
     * Not instantiable; every member is static.
     */
    private AppState() {
    }

    /** Display size in px, set by SplashScreen from the display metrics. */
    public static int screenWidth, screenHeight;

    /** The frame drawables, shown over the photo in the editor. */
    public static int[] frames = {R.drawable.frame1, R.drawable.frame2, R.drawable.frame3, R.drawable.frame4};
    /** The chooser grid's images: the frames themselves. */
    public static int[] frameThumbs = frames;
    /** Lockable frames, sorted, each paired by index with its preference key. */
    public static Integer[] lockedFrameIndexes = {2, 3};
    /**
     * Index 2 pairs with frame3_locked and index 3 with frame4_locked.
     */
    public static String[] lockedFramePrefKeys = {"frame3_locked", "frame4_locked"};
    /** One flag per frame, true while it is locked; FrameChooserFragment builds it. */
    public static ArrayList<Boolean> frameLockStatus = new ArrayList<>();

    public static int selectedFramePosition, clickedFramePosition, selectedIndex, selectedPosition;

    public static boolean isFromCamera, isInternetAvailable;
    /**
     * Defaults to true. Static values outlive an activity, so EditorTest sets this again before
     * each test.
     */
    public static boolean showAds = true;

    /** The picked or cropped photo, and the photo shown in the editor. */
    public static Bitmap selectedBitmap, currentBitmap;
    /**
     * The touch listeners divide it with int arithmetic; for example, 95 / 10 gives 9.
     */
    public static int baseSize;

    /**
     * Starts white. Cancelling the text panel sets it back to white, as EditorTest checks.
     */
    public static int textColor = Color.WHITE;
    /** 0 English, 1 Hindi, 2 Telugu. */
    public static int keyboardLanguage;

    public static ArrayList<String> appNames = new ArrayList<>();
    /** The first, second and third more-apps lists. */
    public static ArrayList<AppInfo> moreApps = new ArrayList<>();
    public static ArrayList<AppInfo> appList = new ArrayList<>();
    public static ArrayList<AppInfo> thirdAppList = new ArrayList<>();
}
