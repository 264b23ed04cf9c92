/*
 * A movable, resizable, rotatable overlay view. The constructor inflates a layout holding an image
 * and four control buttons into this RelativeLayout, sizes everything from AppState.screenWidth,
 * and attaches one listener object per gesture. The listener classes read and write this view's
 * package-private fields directly: touch anchors, starting size and margins, layoutParams and
 * parentLayout. Those fields are therefore shared scratch state, and their meaning depends on
 * which gesture last began. The locked flag gates the drag, resize, rotate and delete listeners,
 * while disableAll and visiball toggle the editing controls together.
 */
package com.vallevia.shellphotoframes.clipart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vallevia.shellphotoframes.R;
import com.vallevia.shellphotoframes.activities.EditingActivity;
import com.vallevia.shellphotoframes.utils.AppState;

public class ClipArt extends RelativeLayout {
    RelativeLayout container;
    public ImageButton deleteButton,rotateButton,scaleButton,editTextButton;
    public ImageView selectionFrame, textImage;
    public String text;
    public int textColor=Color.WHITE;
    public Typeface typeface= Typeface.DEFAULT;
    /**
     * Anchors reused by several listeners with different meanings: drag stores the finger's offset
     * from the top-left margin, resize stores the raw down point, and rotate stores the down
     * vector from the view's center; only rotate sets centerX and centerY.
     */
    int touchDownX=0,touchDownY=0,centerX=0,centerY=0;
    /**
     * When true, the drag, resize, rotate and delete listeners make no changes to the view.
     */
    boolean locked=false;
    /**
     * Captured on a resize ACTION_DOWN; every resize move is computed from these values, not from
     * the previous move.
     */
    int startWidth, startHeight, startLeftMargin, startTopMargin;
    public LayoutInflater inflater;
    RelativeLayout.LayoutParams layoutParams;
    RelativeLayout parentLayout;
    /**
     * Static, so one flag serves every ClipArt; it reflects whichever instance last called
     * disableAll or visiball.
     */
    public static boolean controlsVisible=false;
    float startRotation;
    EditingActivity editingActivity;

    public ClipArt(EditingActivity context,Bitmap clipArt, int textColor, Typeface typeface, String text) {
        super(context);

        this.editingActivity = context;
        this.container = this;

        this.touchDownX=0;
        this.touchDownY=0;
        this.centerX=0;
        this.centerY=0;
        this.textColor = textColor;
        this.typeface=typeface;
        this.text=text;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this view puts the inflated children inside it, which is why the
        // findViewById calls below can find the buttons.
        inflater.inflate(R.layout.clipart, this, true);
        this.deleteButton = (ImageButton) findViewById(R.id.del);
        this.rotateButton = (ImageButton) findViewById(R.id.rotate);
        this.scaleButton = (ImageButton) findViewById(R.id.sacle);
        this.editTextButton  = (ImageButton) findViewById(R.id.clp_edit_txt);
        this.selectionFrame = (ImageView) findViewById(R.id.image);
        // The initial size is two thirds by two fifths of the screen width, e.g. 720 x 432 px on a
        // 1080 px screen; the listeners later mutate this same params object.
        layoutParams = new RelativeLayout.LayoutParams((int) (AppState.screenWidth/1.5), (int) (AppState.screenWidth/2.5));
        container.setLayoutParams(layoutParams);

        textImage = (ImageView) findViewById(R.id.clipart);
        textImage.setImageBitmap(clipArt);

        ViewGroup.LayoutParams params = this.deleteButton.getLayoutParams();
        params.width = AppState.screenWidth/2;
        params.height = AppState.screenWidth/5;
        // Each control button becomes a square one twelfth of the screen width, 90 px on a 1080 px
        // screen.
        params = deleteButton.getLayoutParams();
        params.width = AppState.screenWidth/12;
        params.height = AppState.screenWidth/12;
        params = rotateButton.getLayoutParams();
        params.width = AppState.screenWidth/12;
        params.height = AppState.screenWidth/12;
        params = scaleButton.getLayoutParams();
        params.width = AppState.screenWidth/12;
        params.height = AppState.screenWidth/12;
        params = editTextButton.getLayoutParams();
        params.width = AppState.screenWidth/12;
        params.height = AppState.screenWidth/12;

        textImage.setTag(0);
        // drag, resize, rotate, edit and delete handlers

        this.setOnTouchListener(new ClipArtDragListener(ClipArt.this));
        this.scaleButton.setOnTouchListener(new ClipArtResizeListener(ClipArt.this));
        this.rotateButton.setOnTouchListener(new ClipArtRotateListener(ClipArt.this));
        this.editTextButton.setOnClickListener(new ClipArtTextClickListener(ClipArt.this));
        this.deleteButton.setOnClickListener(new ClipArtDeleteListener(ClipArt.this));
    }

    /**
     * INVISIBLE rather than GONE keeps the controls in the layout, so hiding them does not shift
     * the image.
     */
    public void disableAll() {
        controlsVisible = false;
        deleteButton.setVisibility(INVISIBLE);
        rotateButton.setVisibility(INVISIBLE);
        scaleButton.setVisibility(INVISIBLE);
        editTextButton.setVisibility(INVISIBLE);
        selectionFrame.setVisibility(INVISIBLE);
    }

    public void visiball() {
        controlsVisible = true;
        deleteButton.setVisibility(VISIBLE);
        rotateButton.setVisibility(VISIBLE);
        scaleButton.setVisibility(VISIBLE);
        editTextButton.setVisibility(VISIBLE);

        selectionFrame.setVisibility(VISIBLE);

    }
}
