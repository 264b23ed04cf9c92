/*
 * Runs the photo-editing screen: the user places a photo under a chosen frame, swaps the photo via
 * camera or gallery and a crop screen, picks a frame or an effect from horizontal lists, adds text
 * stickers, then saves the whole editing area as a JPEG and moves on to the share screen. Bitmaps
 * travel between screens through static AppState fields rather than intent extras, and several
 * layouts are static so other classes can reach them. onCreate must bind every view before
 * initViews and setValAlphaclicks run, since both use those references directly. Tapping save
 * shows an interstitial when one is loaded, or on some saves a rate dialog, before the share
 * screen opens.
 */
package com.vallevia.shellphotoframes.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.vallevia.shellphotoframes.R;
import com.vallevia.shellphotoframes.adapters.FrameAdapter;
import com.vallevia.shellphotoframes.clipart.ClipArt;
import com.vallevia.shellphotoframes.crop.CropImageActivity;
import com.vallevia.shellphotoframes.fragments.ColorPanel;
import com.vallevia.shellphotoframes.fragments.FontPickerFragment;
import com.vallevia.shellphotoframes.fragments.FragmentTabAdapter;
import com.vallevia.shellphotoframes.fragments.KeyboardFragment;
import com.vallevia.shellphotoframes.effects.ImageEffects;
import com.vallevia.shellphotoframes.listeners.ImageTouchListener;
import com.vallevia.shellphotoframes.listeners.RecyclerTouchListener;
import com.vallevia.shellphotoframes.utils.AppState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * A single activity acts as the click listener for the five bottom buttons; onClick tells them
 * apart by view id.
 */
public class EditingActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static so ClipArt and the helper listeners can reach the editing area and panels; they stay
     * null until onCreate has run, and the latest created instance overwrites them.
     */
    public static RelativeLayout saveLayout, optionLayout, bottomButtonsLayout, textDialogLayout;
    TextView titleText;
    Dialog confirmDialog;

    LinearLayout saveButton, cameraGalleryButton, frameButton, effectButton, textButton, paramsButtonsLayout;
    ImageView userImageView, selectedFrameView;
    /**
     * originalBitmap keeps the first bitmap shown in onCreate; savedBitmap holds the latest
     * snapshot taken by save.
     */
    Bitmap originalBitmap, savedBitmap;
    public static Context appContext;
    /**
     * Set in onCreate to the latest created activity, alongside appContext.
     */
    public static EditingActivity instance;

    /**
     * Only acts when the color panel fragment has created its panel and that panel is hidden; it
     * then makes it visible and runs the library's unreveal animation from ColorPanel.revealView
     * onto it, so repeated calls while it is showing do nothing.
     */
    final void revealBottomPanel() {
        if (ColorPanel.panel != null) {
            if (ColorPanel.panel.getVisibility() == View.GONE) {
                ColorPanel.panel.setVisibility(View.VISIBLE);
                com.jaouan.revealator.Revealator.unreveal(ColorPanel.revealView)
                        .to(ColorPanel.panel)
                        .withCurvedTranslation()
                        .withEndAction(new EmptyRunnable(this))
                        .start();
            }
        }
    }

    int effectIndex;

    public static EditText messageEditText;
    ViewPager textViewPager;
    public TabLayout tabLayout;
    AlertDialog.Builder dialogBuilder;
    AlertDialog imageChooserDialog;

    ProgressDialog progressDialog;


    ImageEffects imageEffects;
    public String selectedText;

    /**
     * Pushes a re-rendered text bitmap and its text, typeface and color into the sticker being
     * edited; saveLayout must already be bound, so this only works after onCreate.
     */
    static void updateVisibleClipArt(final Bitmap bitmap, final String text, final int color, final Typeface typeface) {
        for (int i = 0; i < saveLayout.getChildCount(); i++) {
            if (saveLayout.getChildAt(i) instanceof ClipArt) {
                // A visible selection frame marks the sticker being edited; if several show
                // frames, every one of them gets the same text.
                if (((ClipArt) saveLayout.getChildAt(i)).selectionFrame.getVisibility() == View.VISIBLE) {

                    Log.e("chk cmng", "show");
                    ((ClipArt) saveLayout.getChildAt(i)).textImage.setImageBitmap(bitmap);
                    ((ClipArt) saveLayout.getChildAt(i)).text = text;
                    ((ClipArt) saveLayout.getChildAt(i)).typeface = typeface;
                    ((ClipArt) saveLayout.getChildAt(i)).textColor = color;

                    // Redraws the container so the swapped bitmap appears at once.
                    saveLayout.invalidate();

                }
            }
        }
    }

    int nextClipArtId = 1;
    static int cameraGalleryRequest = 0;

    static RecyclerView frameGallery, effectsRecyclerView;
    FrameAdapter frameAdapter, effectAdapter;
    ArrayList<Integer> lockedIndexes;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;

    boolean textEditing = false;


    private ImageView textOkView, textCancelView;
    /**
     * Sixteen thumbnails for the effects list; position 0 is the untouched original, and the list
     * position is what the item listener receives.
     */
    int[] effectDrawables = {R.drawable.original, R.drawable.effect1, R.drawable.effect02,
            R.drawable.effect03, R.drawable.effect04, R.drawable.effect05,
            R.drawable.effect06, R.drawable.effect07, R.drawable.effect08,
            R.drawable.effect09, R.drawable.effect10, R.drawable.effect11,
            R.drawable.effect12, R.drawable.effect13, R.drawable.effect14, R.drawable.effect15};

    /**
     * Text defaults used for a new sticker; the Text button resets to these values each time it is
     * tapped.
     */
    public int textColor = Color.WHITE;
    public Typeface textTypeface = Typeface.DEFAULT;

    /**
     * Request codes matched in onActivityResult; the crop screen uses the literal 5.
     */
    int cameraRequestCode = 121, galleryRequestCode = 212;
    Uri cameraUri;
    /**
     * The camera writes its photo here; the same path is rebuilt in onCreate so a recreated
     * activity can still read the result.
     */
    public File cameraFile;

    /************
     * code for edited image save & share
     */
    File appDirectory;
    File savedImageFile;

    /**
     * saveCount counts successful writes in this activity and decides when save offers the rate
     * dialog.
     */
    int selectedFrameIndex, saveCount = 0;
    /** The rate dialog's choice: 7 for Like, 0 for later. */
    int exitChoice;
    /** Runs of the hide timer, logged by HideViewRunnable. */
    static int hideCount;


    /**
     * Calls disableAll on every ClipArt child of the editing area; non-sticker children are
     * skipped.
     */
    public void disableall() {


        for (int i = 0; i < saveLayout.getChildCount(); i++) {
            if (saveLayout.getChildAt(i) instanceof ClipArt) {

                ((ClipArt) saveLayout.getChildAt(i)).disableAll();

            }
        }
    }


    /**
     * Builds its alert on appContext, the latest created activity, with the platform Material
     * alert theme on Lollipop and later and the app theme on older releases.
     */
    public void No_Internet_Dialouge() {
        android.support.v7.app.AlertDialog.Builder alertDialogBuilder = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(appContext, android.R.style.Theme_Material_Dialog_Alert);

        } else {
            alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(appContext, R.style.Theme_MyDialog);

        }
        alertDialogBuilder.setMessage("Sorry No Internet Connection please try again later");

        alertDialogBuilder.setPositiveButton("Ok", new ConfirmDialogListener(this));
        alertDialogBuilder.setNegativeButton("Cancel", new CancelDialogListener(this));

        // create the alert box
        alertDialogBuilder.create();

        // show it
        alertDialogBuilder.show();
    }


    /**
     * Shared by every instance; the hide timer is scheduled on it.
     */
    static Handler handler = new Handler();
    static Runnable timerRunnable = new HideViewRunnable();


    public static void recyclerViewVisibilityChange() {
        frameGallery.setVisibility(View.GONE);
        effectsRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Removes any pending run before posting a new one, so repeated calls restart the 5 second
     * countdown rather than queuing several runs.
     */
    public static void setTimerCall() {
        handler.removeCallbacks(timerRunnable);
        handler.postDelayed(timerRunnable, 5000);
    }


    Button positiveButton, negativeButton;

    /**
     * Shown in place of the default back behavior; it reuses the dialog_title layout that
     * rateUsDialog also uses, so the title and button fields point at whichever dialog opened
     * last.
     */
    public void exitDialog() {
        confirmDialog = new Dialog(this);
        confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        confirmDialog.setContentView(R.layout.dialog_title);
        // Width is the screen width divided by 1.1, cast down: a 1080 pixel wide screen gives 981
        // pixels.
        confirmDialog.getWindow().setLayout((int) (AppState.screenWidth / 1.1), LinearLayout.LayoutParams.WRAP_CONTENT);
        confirmDialog.show();
        // Not cancelable, so back or an outside tap cannot close it; only its two buttons act.
        confirmDialog.setCancelable(false);
        titleText = confirmDialog.findViewById(R.id.txt_title);
        titleText.setText("Are you sure you want to exit this page?");
        negativeButton = confirmDialog.findViewById(R.id.btn_cancel);
        negativeButton.setText("No");
        positiveButton = confirmDialog.findViewById(R.id.btn_exit);
        positiveButton.setText("Yes");

        positiveButton.setOnClickListener(new CloseClickListener(this));
        negativeButton.setOnClickListener(new CancelClickListener(this));
    }

    /**
     * Wires the frame and effect lists and the bottom buttons; every view used here is bound in
     * onCreate, which calls this only after those lookups.
     */
    public void initViews() {
        frameAdapter = new FrameAdapter(this, null, AppState.frames, AppState.screenHeight, AppState.screenWidth, false);
        frameGallery.setAdapter(frameAdapter);
        frameGallery.setHasFixedSize(true);
        // A one-span horizontal staggered grid gives a single scrolling row of thumbnails.
        frameGallery.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        // The effects adapter gets the drawable array and true, the frame adapter gets
        // AppState.frames and false; screen width and height are passed in opposite order to the
        // two.
        effectAdapter = new FrameAdapter(this, effectDrawables, null, AppState.screenWidth, AppState.screenHeight, true);
        effectsRecyclerView.setAdapter(effectAdapter);
        effectsRecyclerView.setHasFixedSize(true);
        effectsRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        effectsRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), effectsRecyclerView, new ItemSelectListener(this)));
        frameGallery.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), frameGallery, new ImageItemClickListener(this)));
        saveButton.setOnClickListener(this);
        cameraGalleryButton.setOnClickListener(this);
        frameButton.setOnClickListener(this);
        effectButton.setOnClickListener(this);
        textButton.setOnClickListener(this);

        optionLayout.setVisibility(View.GONE);
        textDialogLayout.setVisibility(View.GONE);
        // Starts with both option panels hidden and no sticker controls active.
        disableall();

        textOkView.setOnClickListener(new AddTextClickListener(this));

        textCancelView.setOnClickListener(new ResetTextClickListener(this));
    }

    /**
     * Handles three results in turn: the camera photo and the gallery pick each open the crop
     * screen with request code 5, and the crop result then shows the bitmap. A result code other
     * than RESULT_OK is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == cameraRequestCode && resultCode == RESULT_OK) {
            // Reads the photo back from cameraFile, the path handed to the camera app, not from
            // the returned intent.
            Uri bitmapUri = Uri.fromFile(cameraFile);
            try {
                // If decoding fails, the exception is only logged and the crop screen does not open.
                AppState.selectedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), bitmapUri);

            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            AppState.isFromCamera = true;
            com.vallevia.shellphotoframes.crop.CropParams.imageUri = bitmapUri;
            Intent intent = new Intent(this, CropImageActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("editmainchk", 1);
            startActivityForResult(intent, 5);

        } else if (requestCode == galleryRequestCode && resultCode == RESULT_OK) {
            // A gallery result with no intent data is dropped without feedback.
            if (data != null) {
                try {
                    AppState.isFromCamera = false;

                    AppState.selectedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                    Intent intent = new Intent(this, CropImageActivity.class);
                    intent.putExtra("editmainchk", 1);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    com.vallevia.shellphotoframes.crop.CropParams.imageUri = data.getData();


                    startActivityForResult(intent, 5);

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("Image  Error", "****" + e.getMessage());
                }


            }
        } else if (requestCode == 5 && resultCode == RESULT_OK) {
            // Shows whatever AppState.selectedBitmap holds when the crop screen returns;
            // currentBitmap is then the bitmap later steps read.
            AppState.currentBitmap = AppState.selectedBitmap;
            userImageView.setImageBitmap(AppState.currentBitmap);
            userImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears AppState.selectedPosition and asks for confirmation instead of calling super, so back
     * never closes the screen directly.
     */
    @Override
    @SuppressLint("NewApi")
    public void onBackPressed() {
        AppState.selectedPosition = -1;
        exitDialog();
    }

    @Override
    public void onClick(View v) {
        // Frames, effects and text act as toggles over the shared optionLayout: tapping the button
        // whose panel is already open hides everything, otherwise that panel opens and the other
        // two close. setValAlphaclicks highlights the matching button.
        switch (v.getId()) {
            case R.id.imgsave:
                setValAlphaclicks(5);
                save();
                break;
            case R.id.imgCameraGallery:
                revealBottomPanel();
                setValAlphaclicks(1);
                openCameraGallery();
                break;
            case R.id.imgFrame:
                revealBottomPanel();
                optionLayout.setBackgroundColor(Color.TRANSPARENT);
                frameGallery.setBackgroundColor(Color.TRANSPARENT);
                // Open means both the option container and this panel are visible; the container
                // alone showing another panel counts as switching, not closing.
                if (optionLayout.getVisibility() == View.VISIBLE) {
                    if (frameGallery.getVisibility() == View.VISIBLE) {
                        optionLayout.setVisibility(View.GONE);
                        frameGallery.setVisibility(View.GONE);
                        setValAlphaclicks(0);
                        textDialogLayout.setVisibility(View.GONE);
                        effectsRecyclerView.setVisibility(View.GONE);
                        // Only closing the frame or effect panel restarts the hide timer; closing
                        // the text panel does not.
                        setTimerCall();
                    } else {
                        optionLayout.setVisibility(View.VISIBLE);
                        effectsRecyclerView.setVisibility(View.GONE);
                        textDialogLayout.setVisibility(View.GONE);
                        frameGallery.setVisibility(View.VISIBLE);
                        setValAlphaclicks(2);

                    }
                } else {
                    optionLayout.setVisibility(View.VISIBLE);
                    effectsRecyclerView.setVisibility(View.GONE);
                    textDialogLayout.setVisibility(View.GONE);
                    frameGallery.setVisibility(View.VISIBLE);
                    setValAlphaclicks(2);
                }
                break;
            case R.id.imgEffect:
                revealBottomPanel();
                optionLayout.setBackgroundColor(Color.TRANSPARENT);
                effectsRecyclerView.setBackgroundColor(Color.TRANSPARENT);
                if (optionLayout.getVisibility() == View.VISIBLE) {
                    if (effectsRecyclerView.getVisibility() == View.VISIBLE) {
                        optionLayout.setVisibility(View.GONE);
                        frameGallery.setVisibility(View.GONE);
                        textDialogLayout.setVisibility(View.GONE);
                        effectsRecyclerView.setVisibility(View.GONE);
                        setValAlphaclicks(0);
                        setTimerCall();
                    } else {
                        optionLayout.setVisibility(View.VISIBLE);
                        frameGallery.setVisibility(View.GONE);
                        textDialogLayout.setVisibility(View.GONE);
                        effectsRecyclerView.setVisibility(View.VISIBLE);
                        setValAlphaclicks(4);
                    }
                } else {
                    optionLayout.setVisibility(View.VISIBLE);
                    frameGallery.setVisibility(View.GONE);
                    textDialogLayout.setVisibility(View.GONE);
                    effectsRecyclerView.setVisibility(View.VISIBLE);
                    setValAlphaclicks(4);
                }
                break;
            case R.id.imgText:
                // Every tap starts a fresh sticker: textEditing false, white default-typeface
                // empty text. Editing an existing sticker goes through showtextVisible_click,
                // which sets textEditing to true instead.
                textEditing = false;
                textColor = Color.WHITE;
                selectedText = "";
                textTypeface = Typeface.DEFAULT;
                messageEditText.setText("");
                messageEditText.setCursorVisible(true);
                revealBottomPanel();
                // The text panel gets a white background, unlike the transparent frame and effect
                // panels.
                if (optionLayout.getVisibility() == View.VISIBLE) {
                    if (textDialogLayout.getVisibility() == View.VISIBLE) {
                        optionLayout.setVisibility(View.GONE);
                        frameGallery.setVisibility(View.GONE);
                        textDialogLayout.setVisibility(View.GONE);
                        effectsRecyclerView.setVisibility(View.GONE);
                        setValAlphaclicks(0);
                    } else {

                        optionLayout.setVisibility(View.VISIBLE);
                        optionLayout.setBackgroundColor(Color.WHITE);
                        // Raised only when switching from another open panel.
                        optionLayout.bringToFront();
                        textDialogLayout.setVisibility(View.VISIBLE);
                        frameGallery.setVisibility(View.GONE);
                        effectsRecyclerView.setVisibility(View.GONE);
                        setValAlphaclicks(3);
                    }
                } else {
                    optionLayout.setVisibility(View.VISIBLE);
                    optionLayout.setBackgroundColor(Color.WHITE);
                    textDialogLayout.setVisibility(View.VISIBLE);
                    frameGallery.setVisibility(View.GONE);
                    effectsRecyclerView.setVisibility(View.GONE);
                    setValAlphaclicks(3);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Views must be bound in the order shown: the bottom button icons and labels before
     * setValAlphaclicks, and frameGallery, effectsRecyclerView and the text buttons before
     * initViews.
     */
    @Override
    @SuppressLint("Range")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.edit_act);
        appContext = this;
        instance = this;

        // A screen-level interstitial is only loaded when ads are on and the splash screen left
        // none; save tries the splash ad first and this one second.
        if (AppState.showAds && SplashScreen.interstitialAd == null) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getResources().getString(R.string.Interstitial_Ad_id_entryonsave));
            try {
                interstitialAd.loadAd(new AdRequest.Builder().build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The preference file is named after the package and opened in private mode.
        preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        // Wrapped in a new ArrayList so the list can grow or shrink, which the fixed-size view
        // from Arrays.asList cannot.
        lockedIndexes = new ArrayList<>(Arrays.asList(AppState.lockedFrameIndexes));
        imageEffects = new ImageEffects(this);


        bottomButtonsLayout = findViewById(R.id.rel_btm_btns);
        saveLabel = findViewById(R.id.save_txt_main);
        saveIcon = findViewById(R.id.save_img_main);

        editLabel = findViewById(R.id.edit_txt_main);
        editIcon = findViewById(R.id.edit_img_main);

        framesIcon = findViewById(R.id.frams_img_main);
        framesLabel = findViewById(R.id.frams_txt_main);
        textIcon = findViewById(R.id.text_img_main);
        textLabel = findViewById(R.id.text_txt_main);

        effectIcon = findViewById(R.id.efct_img_main);
        effectLabel = findViewById(R.id.efct_txt_main);


        messageEditText = findViewById(R.id.messageEditText);

        textViewPager = findViewById(R.id.txtmviewpager);
        // Three text tabs: keyboard, font list titled "ABC", and colors; their order sets the tab
        // indices used below.
        FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager());
        adapter.addFragment(KeyboardFragment.newInstance(), "");
        adapter.addFragment(FontPickerFragment.newInstance(), "ABC");
        adapter.addFragment(ColorPanel.newInstance(), "");
        textViewPager.setAdapter(adapter);

        tabLayout = findViewById(R.id.texttabsdatshow);
        tabLayout.setupWithViewPager(textViewPager);


        // Only the first and third tabs get icons; the font tab shows its title.
        tabLayout.getTabAt(0).setIcon(R.drawable.ic_text_kaybrd);
        tabLayout.getTabAt(2).setIcon(R.drawable.ic_text_color);
        tabLayout.setOnTabSelectedListener(new TextTabSelectedListener(this));


        saveLayout = findViewById(R.id.save_rel);
        optionLayout = findViewById(R.id.optionlayout);
        optionLayout.setBackgroundColor(Color.TRANSPARENT);

        paramsButtonsLayout = findViewById(R.id.lin_prms_st_btns);
        // The side button strip is a ninth of the screen height wide, e.g. 213 pixels on a 1920
        // pixel tall screen.
        paramsButtonsLayout.setLayoutParams(new RelativeLayout.LayoutParams(AppState.screenHeight / 9, RelativeLayout.LayoutParams.MATCH_PARENT));
        selectedFrameView = findViewById(R.id.uderFrameSelected);
        // AppState.selectedFramePosition must be a valid index into AppState.frames, or setImageResource
        // throws ArrayIndexOutOfBounds.
        selectedFrameIndex = AppState.selectedFramePosition;

        selectedFrameView.setImageResource(AppState.frames[selectedFrameIndex]);


        userImageView = findViewById(R.id.userImage);
        textDialogLayout = findViewById(R.id.textDialogLinear);
        effectsRecyclerView = findViewById(R.id.effectsrecyclerView);

        try {
            // With no starting bitmap the photo view stays empty, and the drag listener below is
            // never attached, because this is the only place it is set.
            if (AppState.selectedBitmap != null) {
                AppState.currentBitmap = AppState.selectedBitmap;
                userImageView.setImageBitmap(AppState.currentBitmap);
                originalBitmap = AppState.currentBitmap;
                userImageView.setOnTouchListener(new ImageTouchListener(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        saveButton = findViewById(R.id.imgsave);
        cameraGalleryButton = findViewById(R.id.imgCameraGallery);
        frameButton = findViewById(R.id.imgFrame);
        effectButton = findViewById(R.id.imgEffect);
        textButton = findViewById(R.id.imgText);
        frameGallery = findViewById(R.id.framegallery);
        textOkView = findViewById(R.id.textOk);
        textCancelView = findViewById(R.id.textCancel);
        // Both text buttons are square at an eighth of the screen width, e.g. 135 pixels on a 1080
        // pixel wide screen.
        textOkView.getLayoutParams().width = AppState.screenWidth / 8;
        textOkView.getLayoutParams().height = AppState.screenWidth / 8;
        textCancelView.getLayoutParams().width = AppState.screenWidth / 8;
        textCancelView.getLayoutParams().height = AppState.screenWidth / 8;

        // Same root-of-external-storage frame.jpg path openCamera uses, so a camera result
        // arriving after the activity is recreated still finds its file.
        File imagePath = new File(Environment.getExternalStorageDirectory() + File.separator);
        cameraFile = new File(imagePath, "frame.jpg");

        // Ends with every button dimmed and the 5 second hide timer posted.
        initViews();
        setValAlphaclicks(0);
        // Posted directly rather than through setTimerCall, so a run pending from an earlier
        // instance is not removed.
        handler.postDelayed(timerRunnable, 5000);
        bottomButtonsLayout.setVisibility(View.VISIBLE);
        // The rewarded video ad is tied to the application context, and its listener is set only
        // after the progress dialog it may use exists.
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(getApplicationContext());
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading..");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        rewardedVideoAd.setRewardedVideoAdListener(new RewardVideoListener(this));
    }

    @Override
    public void onResume() {
        // Keeps the soft keyboard closed whenever the screen resumes, even with the message field
        // present; onStart does the same.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onResume();
    }


    @Override
    public void onStart() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onStart();
    }


    @Override
    public void onSupportActionModeFinished(ActionMode mode) {
        super.onSupportActionModeFinished(mode);
    }

    TextView editLabel, framesLabel, textLabel, effectLabel, saveLabel;
    ImageView editIcon, framesIcon, textIcon, effectIcon, saveIcon;


    /**
     * Starts the camera app writing to frame.jpg at the root of external storage; the result
     * arrives in onActivityResult under cameraRequestCode.
     */
    public void openCamera() {
        File imagePath = new File(Environment.getExternalStorageDirectory() + File.separator);
        cameraFile = new File(imagePath, "frame.jpg");
        cameraUri = Uri.fromFile(cameraFile);

        Log.e("Info", "file Path Edity ==>" + cameraFile.getAbsolutePath());

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        int currentapiVersion = Build.VERSION.SDK_INT;
        // Before Android N a file URI can go straight into the intent; from N on, passing a file
        // URI to another app throws, so a FileProvider content URI with authority package name
        // plus ".provider" is used.
        if (currentapiVersion < Build.VERSION_CODES.N) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        } else {
            File file = new File(cameraUri.getPath());
            Uri photoURI = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // When no app handles image capture, nothing starts and nothing is shown.
        if (intent.resolveActivity(getPackageManager()) != null) {

            startActivityForResult(intent, cameraRequestCode);
        }


    }

    /**
     * Shows a chooser dialog whose camera and gallery rows start the two pick flows; any active
     * sticker controls are disabled and the option panel is hidden first.
     */
    public void openCameraGallery() {
        disableall();

        optionLayout.setVisibility(View.GONE);
        dialogBuilder = new AlertDialog.Builder(appContext);
        LayoutInflater inflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.opn_cam_gal_lay, null);
        dialogBuilder.setView(view);
        LinearLayout linout, OpenCamera, OpenGallery;
        TextView cancel;
        linout = view.findViewById(R.id.lincam);
        // Inner row height is screen height over 4.5, e.g. 426 pixels on a 1920 pixel tall screen.
        linout.setLayoutParams(new RelativeLayout.LayoutParams(AppState.screenWidth, (int) (AppState.screenHeight / 4.5)));
        OpenCamera = view.findViewById(R.id.OpenCamera);
        OpenGallery = view.findViewById(R.id.OpenGallery);
        linout.setBackgroundColor(getResources().getColor(R.color.white));
        cancel = view.findViewById(R.id.cancelimagegall);
        cancel.setOnClickListener(new EditingDismissClickListener(this));

        imageChooserDialog = dialogBuilder.create();
        imageChooserDialog.setCanceledOnTouchOutside(false);
        imageChooserDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        imageChooserDialog.show();
        imageChooserDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        imageChooserDialog.getWindow().setGravity(Gravity.CENTER);
        // On a 1080 by 1920 screen: width 1080 - 90 = 990, height 960 - 128 = 832 pixels.
        imageChooserDialog.getWindow().setLayout(AppState.screenWidth - (AppState.screenWidth / 12), AppState.screenHeight / 2 - (AppState.screenHeight / 15));
        OpenCamera.setOnClickListener(new CameraClickListener(this));

        OpenGallery.setOnClickListener(new GalleryClickListener(this));
    }

    /**
     * The picked image comes back in onActivityResult under galleryRequestCode.
     */
    public void openGallery() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(photoPickerIntent, galleryRequestCode);
    }


    /**
     * Sticker controls are turned off, the editing area is captured as one bitmap, written to a
     * file and announced to the media scanner, then an ad, the rate dialog or the share screen
     * follows.
     */
    public void save() {
        disableall();
        // The drawing cache is on only while the snapshot bitmap is made from it.
        saveLayout.setDrawingCacheEnabled(true);
        savedBitmap = Bitmap.createBitmap(saveLayout.getDrawingCache());
        saveLayout.setDrawingCacheEnabled(false);

        // The folder name starts with a dot and sits in external storage; it is created on first
        // save.
        appDirectory = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.framestudio");
        if (!appDirectory.exists()) {
            appDirectory.mkdirs();
        }
        // The file name never changes, so each save overwrites the previous image.
        savedImageFile = new File(appDirectory.getAbsolutePath(), "Image.jpg");
        if (!savedImageFile.exists()) {
            try {
                savedImageFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(savedImageFile);

            // Quality 100 is the highest JPEG setting.
            savedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.close();
            // The broadcast asks the media scanner to index the written file.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(savedImageFile);
            mediaScanIntent.setData(contentUri);
            sendBroadcast(mediaScanIntent);
            // Counted only after the write succeeded.
            saveCount++;
            if (AppState.showAds) {

                // Ad order: the splash screen's loaded interstitial, then this screen's own, and
                // only if neither is loaded the rate dialog or share screen directly. The ad
                // listeners are attached right after show().
                if (SplashScreen.interstitialAd != null && SplashScreen.interstitialAd.isLoaded()) {
                    SplashScreen.interstitialAd.show();
                    SplashScreen.interstitialAd.setAdListener(new InterstitialAdListener(this));
                } else if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    interstitialAd.setAdListener(new SaveAdListener(this));
                } else {
                    // Without a loaded ad, saves three through six open the rate dialog instead of
                    // the share screen, e.g. saveCount 3 rates, 7 shares.
                    if (saveCount >= 3 && saveCount < 7) {
                        rateUsDialog();

                    } else
                        startIntent();
                }
            } else
                startIntent();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Sorry, the image could not be saved", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Resets all five bottom buttons to alpha 150 and the dim color, then brightens one: 1 edit, 2
     * frames, 3 text, 4 effects. 0 leaves every button dim.
     */
    public void setValAlphaclicks(int val) {
        saveIcon.setAlpha(150);
        saveLabel.setTextColor(getResources().getColor(R.color.white50));
        editIcon.setAlpha(150);
        editLabel.setTextColor(getResources().getColor(R.color.white50));
        framesIcon.setAlpha(150);
        framesLabel.setTextColor(getResources().getColor(R.color.white50));
        textIcon.setAlpha(150);
        textLabel.setTextColor(getResources().getColor(R.color.white50));
        effectIcon.setAlpha(150);
        effectLabel.setTextColor(getResources().getColor(R.color.white50));

        switch (val) {

            case 1:
                editIcon.setAlpha(255);
                editLabel.setTextColor(getResources().getColor(R.color.white));
                break;
            case 2:
                framesIcon.setAlpha(255);
                framesLabel.setTextColor(getResources().getColor(R.color.white));
                break;
            case 3:
                textIcon.setAlpha(255);
                textLabel.setTextColor(getResources().getColor(R.color.white));
                break;
            case 4:
                effectIcon.setAlpha(255);
                effectLabel.setTextColor(getResources().getColor(R.color.white));
                break;
            case 5:
                saveIcon.setAlpha(150);
                saveLabel.setTextColor(getResources().getColor(R.color.white50));


        }
    }

    /**
     * Draws the text in one line at 45 pixels into a bitmap just large enough for it; text must be
     * non-empty, since a zero width makes Bitmap.createBitmap throw.
     */
    public Bitmap textAsBitmap(String text, int textColor, Typeface font) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(45);
        paint.setColor(textColor);
        paint.setTypeface(font);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setShadowLayer(1f, 0f, 0f, Color.BLACK);
        // With ascent -42 and descent 11: baseline 42, height (int)(42 + 11 + 0.5) = 53 pixels.
        float baseline = -paint.ascent(); // ascent() is negative
        int width = (int) (paint.measureText(text) + 0.5f); // round
        int height = (int) (baseline + paint.descent() + 0.5f);
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawText(text, 0, baseline, paint);
        return image;
    }

    /**
     * Opens the text panel in edit mode for the selected sticker, loading its text, typeface and
     * color into the message field and into the fields the text tools read.
     */
    public void showtextVisible_click() {

        EditingActivity.bottomButtonsLayout.setVisibility(View.VISIBLE);

        revealBottomPanel();
        optionLayout.setVisibility(View.VISIBLE);
        optionLayout.setBackgroundColor(Color.WHITE);
        textDialogLayout.setVisibility(View.VISIBLE);
        frameGallery.setVisibility(View.GONE);
        effectsRecyclerView.setVisibility(View.GONE);
        setValAlphaclicks(3);
        textEditing = true;

        // If several stickers show a selection frame, the last one in child order ends up loaded.
        for (int i = 0; i < saveLayout.getChildCount(); i++) {
            if (saveLayout.getChildAt(i) instanceof ClipArt) {
                if (((ClipArt) saveLayout.getChildAt(i)).selectionFrame.getVisibility() == View.VISIBLE) {

                    String text = ((ClipArt) saveLayout.getChildAt(i)).text;
                    int color = ((ClipArt) saveLayout.getChildAt(i)).textColor;
                    Typeface tface = ((ClipArt) saveLayout.getChildAt(i)).typeface;

                    messageEditText.setText(text);
                    messageEditText.setTypeface(tface);
                    messageEditText.setTextColor(color);
                    textColor = color;
                    AppState.textColor = color;
                    selectedText = text;
                    textTypeface = tface;

                    messageEditText.setCursorVisible(true);
                    // Places the cursor after the last character.
                    messageEditText.setSelection(text.length());
                }
            }
        }
    }

    /**
     * This method is used to redirect the activity screen to final image save and share screen
     * by passing the image path from the current path to next path.
     */
    public void startIntent() {
        Intent imgSavScr = new Intent(appContext, ShowScrenActivity.class);
        imgSavScr.putExtra("imgsavechk", "no");
        // savedImageFile is only set by save, so this must run after a save.
        imgSavScr.putExtra("final_image_path", savedImageFile.getAbsolutePath());
        startActivity(imgSavScr);
    }

    /**
     * Shown only from save; the dialog is handed to both button listeners so they can act on it.
     */
    public void rateUsDialog() {
        // A local shadows the confirmDialog field, leaving the exit dialog reference untouched.
        Dialog confirmDialog = new Dialog(this);
        confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        confirmDialog.setContentView(R.layout.dialog_title);
        confirmDialog.getWindow().setLayout((int) (AppState.screenWidth / 1.1), LinearLayout.LayoutParams.WRAP_CONTENT);
        confirmDialog.show();
        confirmDialog.setCancelable(false);
        titleText = confirmDialog.findViewById(R.id.txt_title);
        titleText.setText("Did you like this page?");
        negativeButton = confirmDialog.findViewById(R.id.btn_cancel);
        negativeButton.setText("Remind me later");
        positiveButton = confirmDialog.findViewById(R.id.btn_exit);
        positiveButton.setText("Like");

        positiveButton.setOnClickListener(new RateAppClickListener(this, confirmDialog));
        negativeButton.setOnClickListener(new LaterClickListener(this, confirmDialog));
    }

    RewardedVideoAd rewardedVideoAd;
    /**
     * This screen's fallback interstitial, created in onCreate only when the splash screen had
     * none.
     */
    public static InterstitialAd interstitialAd;

}
