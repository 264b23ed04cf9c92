/*
 * Drags, pinch-scales and two-finger-rotates an ImageView by editing a static Matrix and pushing
 * it to the view on every touch event, and hides EditingActivity's option panels whenever the view
 * is touched. ACTION_DOWN snapshots the matrix into savedMatrix, and each move rebuilds
 * currentMatrix from that snapshot plus the gesture so far, so drag and scale do not compound. The
 * matrices and most gesture state are static, so every instance and DoubleTapListener share them.
 */
package com.vallevia.shellphotoframes.listeners;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.vallevia.shellphotoframes.activities.EditingActivity;
import com.vallevia.shellphotoframes.utils.AppState;

public final class ImageTouchListener implements View.OnTouchListener {

    public static Matrix currentMatrix = new Matrix();

    public static Matrix savedMatrix = new Matrix();

    /**
     * Gesture modes: drag with one finger, zoom (scale plus rotate) with two, and none after a
     * second finger lifts.
     */
    static int modeNone = 0;

    static int modeDrag = 1;

    static int modeZoom = 2;

    int mode = modeNone;

    static PointF startPoint = new PointF();

    long downTime;

    long upTime;

    /**
     * Position of the last ACTION_DOWN; DoubleTapListener also reads it to place the image on a
     * double tap.
     */
    float downX, downY;

    GestureDetector gestureDetector;

    static PointF midPoint = new PointF();

    /**
     * Finger spacing when the second finger went down, used as the denominator of the pinch scale.
     */
    static float oldDist = 1f;

    /**
     * Non-null only between a second finger going down and a pointer lifting; it gates rotation
     * during moves.
     */
    static float[] touchCoords = null;

    static float oldDegree = 0;

    static float currentDegree = 0;

    EditingActivity activity;

    ImageView imageView;

    public ImageTouchListener ( EditingActivity context ) {
        activity = context;
        gestureDetector = new GestureDetector( EditingActivity.appContext, new DoubleTapListener( this ) );
    }

    private static float angleBetween ( MotionEvent event ) {

        // Angle of the vector from finger 1 to finger 0, in degrees from -180 to 180.
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);

        return (float)Math.toDegrees(radians);
    }

    @SuppressLint ( "FloatMath" )
    private static float distanceBetween ( MotionEvent event ) {

        float x = event.getX( 0 ) - event.getX( 1 );
        float y = event.getY( 0 ) - event.getY( 1 );
        // Euclidean spacing of the first two pointers: offsets of 3 and 4 give 5.
        return (float)Math.sqrt( ( x * x ) + ( y * y ) );
    }

    @Override
    public boolean onTouch ( View v, MotionEvent event ) {

        imageView = (ImageView)v;
        // Every event, whatever its action, hides the option and text panels and calls
        // setValAlphaclicks(0) before the gesture is handled.
        EditingActivity.optionLayout.setVisibility( View.GONE );
        EditingActivity.textDialogLayout.setVisibility( View.GONE );
        EditingActivity.recyclerViewVisibilityChange();
        activity.setValAlphaclicks( 0 );

        switch ( event.getAction() & MotionEvent.ACTION_MASK ) {
            case MotionEvent.ACTION_DOWN:
                // A first finger down brings back hidden bottom buttons with a 200 ms slide across
                // their own width, clears the message field and calls setTimerCall.
                if ( EditingActivity.bottomButtonsLayout.getVisibility() == View.INVISIBLE
                        || EditingActivity.bottomButtonsLayout.getVisibility() == View.GONE ) {

                    TranslateAnimation animate = new TranslateAnimation(
                            EditingActivity.bottomButtonsLayout.getWidth(), 1, 1, 1 );
                    animate.setDuration( 200 );
                    EditingActivity.bottomButtonsLayout.startAnimation( animate );
                    EditingActivity.bottomButtonsLayout.setVisibility( View.VISIBLE );
                    EditingActivity.messageEditText.setText( "" );
                    EditingActivity.messageEditText.setCursorVisible( true );
                    EditingActivity.setTimerCall();
                }
                activity.disableall();
                downX = event.getX();
                downY = event.getY();
                downTime = System.currentTimeMillis();
                savedMatrix.set( currentMatrix );
                startPoint.set( event.getX(), event.getY() );
                mode = modeDrag;
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = distanceBetween( event );
                // A spacing of 10 px or less keeps drag mode, which also keeps the scale divisor
                // away from zero.
                if ( oldDist > 10f ) {
                    savedMatrix.set( currentMatrix );
                    midPoint.set( ( event.getX( 0 ) + event.getX( 1 ) ) / 2, ( event.getY( 0 ) + event.getY( 1 ) ) / 2 );
                    mode = modeZoom;
                }

                touchCoords = new float[4];
                touchCoords[0] = event.getX( 0 );
                touchCoords[1] = event.getX( 1 );
                touchCoords[2] = event.getY( 0 );
                touchCoords[3] = event.getY( 1 );
                // Baseline angle for rotation: if the angle later moves from 30 to 45 degrees, the
                // image rotates by 15.
                oldDegree = angleBetween( event );
                break;

            case MotionEvent.ACTION_MOVE:
                if ( mode == modeDrag ) {
                    currentMatrix.set( savedMatrix );
                    currentMatrix.postTranslate( event.getX() - startPoint.x, event.getY() - startPoint.y );
                }
                else if ( mode == modeZoom ) {
                    float newDist = distanceBetween( event );
                    if ( newDist > 10f ) {
                        currentMatrix.set( savedMatrix );
                        // Scale is taken relative to the pinch start: a spacing of 100 that grows
                        // to 150 scales by 1.5 around the midpoint.
                        float scale = newDist / oldDist;
                        currentMatrix.postScale( scale, scale, midPoint.x, midPoint.y );
                    }
                    if ( touchCoords != null ) {
                        currentDegree = angleBetween( event );
                        float rotate = currentDegree - oldDegree;
                        // Rotation pivots on the view centre, not on the finger midpoint, and is
                        // applied after the scale.
                        currentMatrix.postRotate( rotate, imageView.getMeasuredWidth() / 2, imageView.getMeasuredHeight() / 2 );
                    }
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // Clears the rotation state; with mode set to none below, further moves leave the
                // matrix alone until the next ACTION_DOWN.
                touchCoords = null;

                if ( EditingActivity.appContext != null ) {
                    EditingActivity obj = new EditingActivity();
                    obj.disableall();
                }
                else {
                    // When appContext is null, lifting a finger within 300 ms of the first
                    // ACTION_DOWN resets the matrix and places the image an eighth of
                    // AppState.baseSize up and left of the down point.
                    upTime = System.currentTimeMillis();
                    if ( upTime - downTime < 300 ) {
                        currentMatrix.reset();
                        currentMatrix.postTranslate( downX - AppState.baseSize / 8, downY - AppState.baseSize / 8 );
                    }
                }
                mode = modeNone;
                break;
        }

        imageView.setImageMatrix( currentMatrix );
        gestureDetector.onTouchEvent( event );
        // Always consumes the event, so the view keeps receiving the rest of the gesture.
        return true;
    }
}
