/*
 * Shows the grid of frame thumbnails, some of them locked, and routes a tap either to a rewarded
 * video ad or to a dialog for taking or picking a photo. onCreateView builds the per-frame lock
 * list in AppState from shared preferences and wires up the grid and the ad. Every click and ad
 * event goes to small listener classes in this package, which read and write this fragment's
 * package-private fields. A completed ad unlocks the clicked frame and saves that in preferences,
 * and onResume reapplies the saved flags when needsRefresh is set. A captured or picked image is
 * decoded into AppState.selectedBitmap and handed to the crop screen.
 */
package com.vallevia.shellphotoframes.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallevia.shellphotoframes.R;
import com.vallevia.shellphotoframes.adapters.ThumbnailAdapter;
import com.vallevia.shellphotoframes.crop.CropImageActivity;
import com.vallevia.shellphotoframes.crop.CropParams;
import com.vallevia.shellphotoframes.listeners.RecyclerTouchListener;
import com.vallevia.shellphotoframes.utils.AppState;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public final class FrameChooserFragment extends android.support.v4.app.Fragment {

    //AD
    com.google.android.gms.ads.reward.RewardedVideoAd rewardedVideoAd;
    //AD
    public File cameraImageFile;
    /**
     * Request codes for startActivityForResult. onActivityResult tells camera and gallery results
     * apart by them, and GalleryClickListener reuses galleryRequest.
     */
    int cameraRequest = 121, galleryRequest = 212;
    android.support.v7.widget.RecyclerView recyclerView;
    /**
     * Notified after lock flags change, both in onResume and in RewardedAdListener.onRewarded, so
     * the grid redraws.
     */
    ThumbnailAdapter frameAdapter;
    android.content.Context context;
    /**
     * Thumbnail positions that can be locked, copied from AppState.lockedFrameIndexes. Entry k
     * here pairs with AppState.lockedFramePrefKeys[k].
     */
    ArrayList<Integer> lockedIndexes;

    /**
     * Static flag. When true, the next onResume reloads every lockable frame's flag from
     * preferences, redraws the grid and then clears the flag.
     */
    public static boolean needsRefresh = false;
    /*Shared Preferences*/
    android.content.SharedPreferences prefs;
    /**
     * Shared with RewardedAdListener, which writes unlocked keys through this editor and commits
     * them.
     */
    android.content.SharedPreferences.Editor prefsEditor;
    /*Shared Preferences*/

    android.app.ProgressDialog loadingDialog;
    android.app.AlertDialog.Builder dialogBuilder;
    /**
     * The photo-source dialog. The camera, gallery and cancel listeners dismiss it through this
     * field, so openCameraGalleryDialogue must have assigned it before they run.
     */
    android.app.AlertDialog dialog;

    /**
     * Rebound on each openCameraGalleryDialogue call to the views of the newly inflated dialog.
     */
    android.widget.LinearLayout cameraLayout, galleryLayout;
    Uri cameraImageUri;

    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static FrameChooserFragment newInstance() {
        FrameChooserFragment fragment = new FrameChooserFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    //Inflate Layout
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragView = inflater.inflate(R.layout.frg_fram_lay, container, false);
        context = getActivity();

        // Reset to an empty list before getFrameObjectList refills it; without this, creating the
        // view again would append a second set of flags after the first.
        AppState.frameLockStatus = new ArrayList<>();

        context = getActivity();
        // Preferences file named after the package. Lock flags are stored here under the keys in
        // AppState.lockedFramePrefKeys.
        prefs = getActivity().getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // Copies the array into a list so that contains and get can be used here and in
        // RewardedAdListener.
        lockedIndexes = new ArrayList<>(Arrays.asList(AppState.lockedFrameIndexes));

        // Must come after prefs and lockedIndexes are assigned, because it reads both of them.
        getFrameObjectList();

        recyclerView = (android.support.v7.widget.RecyclerView) fragView.findViewById(R.id.recyvw_all);
        recyclerView.setHasFixedSize(true);
        // Two columns, scrolling vertically.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, android.support.v7.widget.StaggeredGridLayoutManager.VERTICAL));
        frameAdapter = new ThumbnailAdapter(getActivity(), AppState.frameThumbs);
        recyclerView.setAdapter(frameAdapter);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.grey45));
        // RecyclerTouchListener is given FrameItemClickListener as its callback, which receives
        // the tapped position.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new FrameItemClickListener(this)));

        //AD
        rewardedVideoAd = com.google.android.gms.ads.MobileAds.getRewardedVideoAdInstance(getContext());
        // Shown by FrameItemClickListener while an ad loads and dismissed by RewardedAdListener
        // when the ad loads or fails. It cannot be cancelled by the back key or an outside tap, so
        // only those callbacks close it.
        loadingDialog = new android.app.ProgressDialog(context);
        loadingDialog.setMessage("Loading..");
        loadingDialog.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        // All ad events go to RewardedAdListener, which works on this fragment's fields.
        rewardedVideoAd.setRewardedVideoAdListener(new RewardedAdListener(this));
        //AD

        return fragView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the rewarded ad. onPause and onResume also forward those lifecycle steps to it.
        rewardedVideoAd.destroy(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        rewardedVideoAd.pause(getActivity());
    }

    //On Activity Result
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Camera result: the camera wrote the image to cameraImageFile, so the image is read from
        // that file and not from the returned intent.
        if (requestCode == cameraRequest && resultCode == Activity.RESULT_OK) {

            Uri selectedimage = Uri.fromFile(cameraImageFile);
            try {
                AppState.selectedBitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), selectedimage);
            } catch (Exception e) {
                e.printStackTrace();
                // On a decode failure nothing more happens: no crop screen is started and
                // isFromCamera keeps its old value.
                return;
            }
            AppState.isFromCamera = true;
            // The source URI travels through the static CropParams.imageUri, not as an intent
            // extra.
            CropParams.imageUri = selectedimage;
            Intent i = new Intent(getActivity(), CropImageActivity.class);
            i.putExtra("editmainchk", 2);
            i.addFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        } else if ((requestCode == galleryRequest) && (resultCode == Activity.RESULT_OK) && (null != data)) {
            try {
                // Set before decoding, so it stays false even if the decode then throws.
                AppState.isFromCamera = false;
                AppState.selectedBitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), data.getData());
                Intent i = new Intent(getActivity(), CropImageActivity.class);
                i.putExtra("editmainchk", 2);
                i.addFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP);
                CropParams.imageUri = data.getData();
                startActivity(i);
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure to decode or start the crop screen is only logged, and the user
                // stays on this screen.
                Log.e("Image  Error", "****" + e.getMessage());
            }
        }
    }
//On Activity Result

    //On Resume
    @Override
    public void onResume() {
        super.onResume();
        Log.e("onResume", "" + needsRefresh);
        // The flag is normally false, so most resumes skip the reload and only resume the ad.
        if (needsRefresh) {
            for (int i = 0; i < AppState.lockedFrameIndexes.length; i++) {
                // Pairs lockedFrameIndexes[i] with lockedFramePrefKeys[i]. A key that is missing
                // from preferences counts as locked.
                AppState.frameLockStatus.set(AppState.lockedFrameIndexes[i], prefs.getBoolean(AppState.lockedFramePrefKeys[i], true));
            }
            frameAdapter.notifyDataSetChanged();
            // Cleared so the reload happens once per request.
            needsRefresh = false;
        }
        rewardedVideoAd.resume(getActivity());
    }

    /**
     * Shown by FrameItemClickListener when a locked frame is tapped without internet. Both buttons
     * only dismiss the alert.
     */
    public void No_Internet_Dialouge() {
        android.support.v7.app.AlertDialog.Builder builder;
        // Uses the Material alert theme from Lollipop on and an app style on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new android.support.v7.app.AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert);
        } else {
            builder = new android.support.v7.app.AlertDialog.Builder(context, R.style.Theme_MyDialog);
        }
        builder.setMessage("Sorry No Internet Connection please try again later");
        builder.setPositiveButton("Ok", new OkDismissListener(this));
        builder.setNegativeButton("Cancel", new CancelDismissListener(this));
        builder.create();
        builder.show();
    }

    //Open Camera/Gallery Dialog
    public void openCameraGalleryDialogue() {
        // Cleared here and set to true only after a camera image has been decoded in
        // onActivityResult.
        AppState.isFromCamera = false;
        dialogBuilder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.opn_cam_gal_lay, null);
        dialogBuilder.setView(dialogView);

        LinearLayout linTop = (LinearLayout) dialogView.findViewById(R.id.lincam);

        // Header strip is the full screen width and screenHeight / 4.5 tall. For example, 1920 /
        // 4.5 = 426.67, which becomes 426 after the int cast.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppState.screenWidth, (int) (AppState.screenHeight / 4.5));
        linTop.setLayoutParams(layoutParams);

        cameraLayout = (LinearLayout) dialogView.findViewById(R.id.OpenCamera);
        galleryLayout = (LinearLayout) dialogView.findViewById(R.id.OpenGallery);

        linTop.setBackgroundColor(getResources().getColor(R.color.white));

        TextView cancelFilterPopup = (TextView) dialogView.findViewById(R.id.cancelimagegall);
        cancelFilterPopup.setOnClickListener(new CancelClickListener(this));

        dialog = dialogBuilder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Registered before show so it fires for this showing.
        dialog.setOnShowListener(new DialogShowListener(this));
        dialog.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);

        // The window is the screen width minus a twelfth and half the height minus a fifteenth,
        // all in integer division. For 1080x1920 that is 1080 - 90 = 990 by 960 - 128 = 832.
        dialog.getWindow().setLayout((AppState.screenWidth) - (AppState.screenWidth / 12), (AppState.screenHeight / 2) - (AppState.screenHeight / 15));
        // Both listeners dismiss this dialog through the dialog field before acting.
        cameraLayout.setOnClickListener(new CameraClickListener(this));
        galleryLayout.setOnClickListener(new GalleryClickListener(this));
    }

    public void launchCamera() {
        Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        } else {
            File imagesFile = new File(cameraImageUri.getPath());
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(getActivity().getApplicationContext(), getActivity().getPackageName()
                            + ".provider", imagesFile));
        }
        // Grants the receiving app read access to the URI.
        cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Starts only if some activity can handle image capture; otherwise the tap has no effect.
        if (cameraIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(cameraIntent, cameraRequest);
        }
    }

    /**
     * Appends one flag per thumbnail; y walks lockedFramePrefKeys in step with ascending entries
     * of lockedIndexes, so those indexes must be sorted. Lockable frames default to locked;
     * others are always unlocked.
     */
    public void getFrameObjectList() {
        // Example: with lockedIndexes [2, 5] and six thumbnails, position 2 reads keys[0],
        // position 5 reads keys[1], and the other four get false.
        for (int i = 0, y = 0; i < AppState.frameThumbs.length; i++) {
            if (lockedIndexes.contains(i)) {
                AppState.frameLockStatus.add(prefs.getBoolean(AppState.lockedFramePrefKeys[y++], true));
            } else {
                AppState.frameLockStatus.add(false);
            }
        }
    }
}
