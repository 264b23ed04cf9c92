/*
 * The shown matrix is baseMatrix, which rotates the photo, scales it to just cover the crop window
 * and centres it, followed by suppMatrix, which holds the user's zoom and pan. onLayout computes
 * the inset window and then runs any image call that arrived before the view had a size. Gestures
 * change only suppMatrix through zoomTo and panBy, and panBy re-clamps each change.
 * getCroppedImage inverts the combined matrix to find the window in photo pixels.
 */
package com.vallevia.shellphotoframes.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Shows a RotatedBitmap under a fixed crop window. Dragging pans and pinching zooms the photo; a
 * double tap zooms in, or back out, with an animation. The photo always covers the window.
 */
public class ImageViewTouchBase extends ImageView {

    /**
     * Upper bound on the user's zoom over the base fit; 1 is the lower bound.
     */
    static final float MAX_ZOOM = 4f;
    static final float ZOOM_DURATION_MS = 250f;

    final Handler handler = new Handler();

    /** Maps the upright photo onto the window at scale 1; suppMatrix adds the user's pan and zoom. */
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    /**
     * Reused by every getImageViewMatrix call, so a returned matrix changes on the next call.
     */
    private final Matrix displayMatrix = new Matrix();
    private final float[] values = new float[9];
    private final RectF cropWindow = new RectF();
    private final Paint shadePaint = new Paint();
    private final Paint borderPaint = new Paint();
    private RotatedBitmap bitmapDisplayed = new RotatedBitmap(null, 0);
    private Runnable onLayoutRunnable;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX scale type is what makes setImageMatrix control placement.
        setScaleType(ScaleType.MATRIX);
        shadePaint.setColor(0x99000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3f);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // getScaleFactor is the change since the last event, so multiplying by the current
                // zoom gives the target; e.g. 1.5 × 1.1 = 1.65.
                zoomTo(getScale() * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX and distanceY run opposite to the finger's movement, hence the
                // negation.
                panBy(-distanceX, -distanceY);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Above 1 zooms back to the base fit; otherwise zooms to 2 about the tapped point.
                zoomTo(getScale() > 1f ? 1f : 2f, e.getX(), e.getY(), ZOOM_DURATION_MS);
                return true;
            }
        });
    }

    /**
     * Shows the bitmap at its rotation. Until the view has a size the call waits for the first
     * layout. resetSupp drops the user's pan and zoom.
     */
    public void setImageRotateBitmapResetBase(RotatedBitmap bitmap, boolean resetSupp) {
        // Before the first layout the window is empty, so the call is stored; a later early call
        // replaces an earlier one.
        if (getWidth() <= 0) {
            onLayoutRunnable = new RotateBitmapResetTask(this, bitmap, resetSupp);
            return;
        }
        bitmapDisplayed = bitmap;
        setImageBitmap(bitmap.getBitmap());
        if (bitmap.getBitmap() != null) {
            // The larger ratio makes both sides cover the window; e.g. 4000×3000 into an 800×640
            // window gives max(0.2, 0.2133) = 0.2133, about 853×640, overflowing only sideways.
            float scale = Math.max(cropWindow.width() / bitmap.getWidth(), cropWindow.height() / bitmap.getHeight());
            baseMatrix.set(bitmap.getRotateMatrix());
            baseMatrix.postScale(scale, scale);
            // With those numbers and window centre (500, 400), the offset is (500 − 426.7, 400 −
            // 320) = (73.3, 80).
            baseMatrix.postTranslate(cropWindow.centerX() - bitmap.getWidth() * scale / 2f,
                    cropWindow.centerY() - bitmap.getHeight() * scale / 2f);
        }
        if (resetSupp) {
            // Without the reset the old pan and zoom apply on top of the new base.
            suppMatrix.reset();
        }
        setImageMatrix(getImageViewMatrix());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The window is inset by a tenth of each side; e.g. a 1000×800 view gives the window (100,
        // 80, 900, 720).
        float insetX = (right - left) / 10f;
        float insetY = (bottom - top) / 10f;
        cropWindow.set(insetX, insetY, right - left - insetX, bottom - top - insetY);
        // Runs after the window is set because the base fit depends on its size.
        Runnable pending = onLayoutRunnable;
        if (pending != null) {
            onLayoutRunnable = null;
            pending.run();
        }
    }

    /** The user's zoom on top of the base fit. */
    float getScale() {
        suppMatrix.getValues(values);
        // suppMatrix is only scaled uniformly and translated, never rotated, so MSCALE_X is the
        // zoom.
        return values[Matrix.MSCALE_X];
    }

    Matrix getImageViewMatrix() {
        displayMatrix.set(baseMatrix);
        // postConcat applies supp after base, so pan and zoom act in view coordinates.
        displayMatrix.postConcat(suppMatrix);
        return displayMatrix;
    }

    /**
     * Zooms to scale (1 to MAX_ZOOM) about the given point, keeping the window covered.
     */
    public void zoomTo(float scale, float centerX, float centerY) {
        // E.g. current zoom 2 and a requested 10 clamps to 4, so deltaScale is 2.
        scale = Math.max(1f, Math.min(MAX_ZOOM, scale));
        float deltaScale = scale / getScale();
        suppMatrix.postScale(deltaScale, deltaScale, centerX, centerY);
        // Zooming out about a point can uncover the window, so a zero pan re-runs the clamp.
        panBy(0, 0);
    }

    /** Animates the zoom to scale over durationMs. */
    void zoomTo(float scale, float centerX, float centerY, float durationMs) {
        float startScale = getScale();
        // The task gets the start time, start scale and scale change per millisecond; e.g. 1 to 2
        // over 250 ms gives 0.004 per ms.
        handler.post(new ZoomAnimationTask(this, durationMs, System.currentTimeMillis(), startScale,
                (scale - startScale) / durationMs, centerX, centerY));
    }

    /**
     * Moves the photo by dx, dy, as far as it still covers the crop window.
     */
    void panBy(float dx, float dy) {
        suppMatrix.postTranslate(dx, dy);
        RectF bounds = imageBounds();
        float fixX = 0, fixY = 0;
        // With zoom at least 1 the photo is at least as large as the window, so on each axis at
        // most one edge can sit inside it; e.g. a left edge at 130 against a window left of 100
        // gives fixX = −30.
        if (bounds.left > cropWindow.left) {
            fixX = cropWindow.left - bounds.left;
        } else if (bounds.right < cropWindow.right) {
            fixX = cropWindow.right - bounds.right;
        }
        if (bounds.top > cropWindow.top) {
            fixY = cropWindow.top - bounds.top;
        } else if (bounds.bottom < cropWindow.bottom) {
            fixY = cropWindow.bottom - bounds.bottom;
        }
        suppMatrix.postTranslate(fixX, fixY);
        setImageMatrix(getImageViewMatrix());
    }

    /** Where the photo lies on the view. */
    private RectF imageBounds() {
        Bitmap bitmap = bitmapDisplayed.getBitmap();
        RectF bounds = bitmap == null ? new RectF() : new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        getImageViewMatrix().mapRect(bounds);
        return bounds;
    }

    /**
     * The part of the photo under the crop window, upright, at the photo's own resolution.
     */
    Bitmap getCroppedImage() {
        Bitmap source = bitmapDisplayed.getBitmap();
        Matrix toSource = new Matrix();
        // Because the base includes the rotation, the inverse maps view points back into unrotated
        // bitmap pixels.
        getImageViewMatrix().invert(toSource);
        RectF region = new RectF(cropWindow);
        toSource.mapRect(region);
        // Rounding can overshoot by a pixel, so edges are clamped to the bitmap.
        int left = Math.max(0, Math.round(region.left));
        int top = Math.max(0, Math.round(region.top));
        int right = Math.min(source.getWidth(), Math.round(region.right));
        int bottom = Math.min(source.getHeight(), Math.round(region.bottom));
        Matrix rotation = new Matrix();
        rotation.postRotate(bitmapDisplayed.getRotation());
        // createBitmap rotates the cut region by the bitmap's rotation with filtering, giving an
        // upright result.
        return Bitmap.createBitmap(source, left, top, right - left, bottom - top, rotation, true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event reaches the pinch detector; the pan and tap detector is skipped during a
        // pinch so two fingers do not also pan.
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Four strips shade around the window without overlapping: full-width top and bottom, then
        // left and right only between the window's top and bottom.
        canvas.drawRect(0, 0, getWidth(), cropWindow.top, shadePaint);
        canvas.drawRect(0, cropWindow.bottom, getWidth(), getHeight(), shadePaint);
        canvas.drawRect(0, cropWindow.top, cropWindow.left, cropWindow.bottom, shadePaint);
        canvas.drawRect(cropWindow.right, cropWindow.top, getWidth(), cropWindow.bottom, shadePaint);
        canvas.drawRect(cropWindow, borderPaint);
    }
}
