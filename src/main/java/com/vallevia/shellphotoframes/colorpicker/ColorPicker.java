/*
 * A square HSV color picker view. Hue and saturation come from the angle and distance of a touch
 * in the central disk. Value comes from the angle of a touch on the right half of the surrounding
 * ring, with 0 at the top and 1 at the bottom, while the left half of the ring shows the current
 * color. onSizeChanged computes the radii and prebuilds the disk bitmap and both half-ring paths,
 * and onDraw composites them with the markers. onTouchEvent updates hsvColor, and the color
 * survives recreation through a Bundle.
 */
package com.vallevia.shellphotoframes.colorpicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;

public class ColorPicker extends View {

    private Paint selectorPaint;
    private Paint valueLinePaint;
    private Paint trianglePaint;
    private Paint shaderPaint;
    private Paint sweepPaint;
    private Paint selectedColorPaint;
    private Path firstHalfPath;
    private Path secondHalfPath;
    private Path trianglePath;
    private RectF outerBounds;
    private RectF innerBounds;
    private RectF selectorBounds;
    private Bitmap wheelBitmap;
    private Matrix rotationMatrix;
    private int outerRadius;
    private int innerRadius;
    private int diskRadius;
    private int svInset;
    private int hueRingWidth;
    private int edgePadding;
    private int indicatorOverhang;
    private final int markerStrokeWidth = 2;
    private final int thumbRadius = 5;
    private final int touchSlop = 10;
    private final int shadowRadius = 4;
    /**
     * Holds hue in degrees, then saturation and value in 0..1; it starts as white.
     */
    private float[] hsvColor = {0, 0, 1};

    public ColorPicker(Context context)
    {
        super(context);
        selectorPaint = new Paint();
        selectorPaint.setStyle(Paint.Style.STROKE);
        selectorPaint.setStrokeWidth(markerStrokeWidth);
        selectorPaint.setARGB(0x80, 0, 0, 0);
        valueLinePaint = new Paint();
        valueLinePaint.setStyle(Paint.Style.STROKE);
        valueLinePaint.setStrokeWidth(markerStrokeWidth);
        trianglePaint = new Paint();
        shaderPaint = new Paint();
        shaderPaint.setAntiAlias(true);
        shaderPaint.setDither(true);
        sweepPaint = new Paint();
        sweepPaint.setAntiAlias(true);
        sweepPaint.setDither(true);
        selectedColorPaint = new Paint();
        selectedColorPaint.setAntiAlias(true);
        firstHalfPath = new Path();
        secondHalfPath = new Path();
        trianglePath = new Path();
        outerBounds = new RectF();
        innerBounds = new RectF();
        selectorBounds = new RectF();
    }

    /**
     * Rebuilds an opaque ARGB int from hsvColor on each call, so any alpha passed to setColor is
     * not returned.
     */
    public int getColor()
    {
        return Color.HSVToColor(hsvColor);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {

        int centerX = getWidth()/2;
        int centerY = getHeight()/2;

        canvas.drawBitmap(wheelBitmap, centerX - diskRadius, centerY - diskRadius, null);

        selectedColorPaint.setColor(Color.HSVToColor(hsvColor));
        canvas.drawPath(firstHalfPath, selectedColorPaint);

        float[] gradientColor = {hsvColor[0], hsvColor[1], 1};
        // With the rotation matrix, the sweep starts at 12 o'clock: black at the top, the
        // full-value color at the bottom and white back at the top. Only the right half is
        // painted, so it runs from black down to the color.
        SweepGradient sweepGradient = new SweepGradient(centerX, centerY,
                new int[]{Color.BLACK, Color.HSVToColor(gradientColor), Color.WHITE},
                null);
        sweepGradient.setLocalMatrix(rotationMatrix);
        sweepPaint.setShader(sweepGradient);
        canvas.drawPath(secondHalfPath, sweepPaint);

        float angleInRadians = (float)Math.toRadians(hsvColor[0]);
        // The marker sits opposite the hue's angle, scaled by saturation. Hue 180 and saturation 1
        // place it at the disk's right edge, where a touch also produces hue 180.
        int selectorX = (int)(-Math.cos(angleInRadians) * hsvColor[1] * diskRadius) + centerX;
        int selectorY = (int)(-Math.sin(angleInRadians) * hsvColor[1] * diskRadius) + centerY;
        // The oval's side, not its radius, is 7.5% of the disk radius, and the oval is centered on
        // the marker point.
        float selectorRadius = diskRadius * 0.075f;
        int selectorLeft = (int)(selectorX - selectorRadius/2);
        int selectorTop = (int)(selectorY - selectorRadius/2);
        selectorBounds.set(selectorLeft, selectorTop, selectorLeft + selectorRadius, selectorTop + selectorRadius);
        canvas.drawOval(selectorBounds, selectorPaint);

        // The line is drawn in the gray inverse of the value, so it stays visible against both the
        // dark top and the bright bottom of the value half.
        valueLinePaint.setColor(Color.HSVToColor(new float[]{ 0, 0, 1 - hsvColor[2] }));
        // Value 0 maps to -pi/2, straight up in screen coordinates, and value 1 maps to pi/2,
        // straight down.
        double angle = (hsvColor[2] - 0.5f) * Math.PI;
        float v1inc = (float)Math.cos(angle);
        float v2inc = (float)Math.sin(angle);
        canvas.drawLine(v1inc * innerRadius + centerX, v2inc * innerRadius + centerY,
                v1inc * outerRadius + centerX, v2inc * outerRadius + centerY, valueLinePaint);

        if (indicatorOverhang > 0) {
            double tipHalfAngle = 0.032724923474893676; // half the spread of the indicator triangle, in radians
            double angleMinus = angle - tipHalfAngle;
            double anglePlus = angle + tipHalfAngle;
            double x1 = Math.cos(angle) * outerRadius;
            double y1 = Math.sin(angle) * outerRadius;
            double x2 = Math.cos(anglePlus) * (outerRadius + indicatorOverhang);
            double y2 = Math.sin(anglePlus) * (outerRadius + indicatorOverhang);
            double x3 = Math.cos(angleMinus) * (outerRadius + indicatorOverhang);
            double y3 = Math.sin(angleMinus) * (outerRadius + indicatorOverhang);
            // The triangle's tip touches the ring's outer edge, and its base lies in the overhang
            // band beyond it; it is filled with the current color, then outlined in black.
            trianglePath.reset();
            trianglePath.moveTo((float)x1 + centerX, (float)y1 + centerY);
            trianglePath.lineTo((float)x2 + centerX, (float)y2 + centerY);
            trianglePath.lineTo((float)x3 + centerX, (float)y3 + centerY);
            trianglePath.lineTo(centerX + (float)x1, centerY + (float)y1);
            trianglePaint.setColor(Color.HSVToColor(hsvColor));
            trianglePaint.setStyle(Paint.Style.FILL);
            canvas.drawPath(trianglePath, trianglePaint);
            trianglePaint.setStyle(Paint.Style.STROKE);
            trianglePaint.setStrokeJoin(Paint.Join.ROUND);
            trianglePaint.setColor(Color.BLACK);
            canvas.drawPath(trianglePath, trianglePaint);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view becomes a square of the smaller offered size, whatever the measure modes.
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        int d = Math.min(w, h);
        setMeasuredDimension(d, d);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable mainState) {
        if (mainState instanceof Bundle) {
            Bundle state = (Bundle)mainState;
            // The keys "color" and "super" must match those written in onSaveInstanceState.
            hsvColor = state.getFloatArray("color");
            super.onRestoreInstanceState(state.getParcelable("super"));
        } else {
            super.onRestoreInstanceState(mainState);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        state.putFloatArray("color", hsvColor);
        state.putParcelable("super", super.onSaveInstanceState());
        return state;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        int centerX = w / 2;
        int centerY = h / 2;

        // Every band is a percentage of the width. For w = 500 the bands are inset 25, padding 10,
        // overhang 20 and ring 50, giving radii of outer 220, inner 170 and disk 145.
        svInset = w * 5 / 100;
        edgePadding = w * 2 / 100;
        indicatorOverhang = w * 4 / 100;
        hueRingWidth = w * 10 / 100;

        outerRadius = centerX - edgePadding - indicatorOverhang;
        innerRadius = outerRadius - hueRingWidth;
        diskRadius = innerRadius - svInset;

        outerBounds.set(centerX - outerRadius, centerY - outerRadius, centerX + outerRadius, centerY + outerRadius);
        innerBounds.set(centerX - innerRadius, centerY - innerRadius, centerX + innerRadius, centerY + innerRadius);

        // Draw the hue circle, with a radial gradient to add white to the color
        int wheelDiameter = diskRadius * 2;

        Bitmap bits = Bitmap.createBitmap(wheelDiameter, wheelDiameter, Bitmap.Config.ARGB_8888);
        int[] hueColors = new int[13];
        float[] color = new float[]{0.0f, 1.0f, 1.0f};
        for (int i = 0; i < hueColors.length; i++) {
            // The stops start at hue 180 at 3 o'clock and step 30 degrees clockwise. At screen
            // angle a the hue is 180 + a, which matches the atan2 + 180 used on touch.
            color[0] = (i * 30 + 180) % 360;
            int argb = Color.HSVToColor(color);
            hueColors[i] = argb;
        }
        // The last stop equals the first, so the sweep closes without a seam.
        hueColors[hueColors.length - 1] = hueColors[0];
        SweepGradient hueShader = new SweepGradient(
                wheelDiameter / 2, wheelDiameter/2, hueColors, null);
        // The white-to-transparent overlay makes the center white and the rim the pure hue, so
        // saturation rises linearly with distance, as the touch code assumes.
        RadialGradient valueShader = new RadialGradient(
                wheelDiameter / 2, wheelDiameter / 2, diskRadius, 0xFFFFFFFF, 0x00FFFFFF,
                Shader.TileMode.CLAMP);
        ComposeShader shader = new ComposeShader(hueShader, valueShader, PorterDuff.Mode.SRC_OVER);
        shaderPaint.setShader(shader);
        Canvas bitsCanvas = new Canvas(bits);
        bitsCanvas.drawCircle(wheelDiameter / 2, wheelDiameter / 2, diskRadius, shaderPaint);
        wheelBitmap = bits;

        rotationMatrix = new Matrix();
        // Rotating 270 degrees about the center moves the sweep's start from 3 o'clock to 12
        // o'clock.
        rotationMatrix.preRotate(270, centerX, centerY);

        // Each path traces an outer half-arc, then the inner arc back, closing one half of the
        // ring; the first is the left half and the second the right. The old size's arcs go first.
        firstHalfPath.reset();
        secondHalfPath.reset();
        firstHalfPath.arcTo(outerBounds, 270, -180);
        firstHalfPath.arcTo(innerBounds, 90, 180);
        secondHalfPath.arcTo(outerBounds, 270, 180);
        secondHalfPath.arcTo(innerBounds, 90, -180);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        boolean result = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:

                int x = (int)event.getX();
                int y = (int)event.getY();
                boolean done = false;
                // The touch is converted to an offset from the view's center, in the same screen
                // orientation that atan2 uses below.
                int cx = x - getWidth()/2;
                int cy = y - getHeight()/2;
                double d = Math.sqrt(cx * cx + cy * cy);

                // Check for a hue and saturation update
                if (d <= diskRadius)
                {
                    hsvColor[0] = (float)(Math.toDegrees(Math.atan2(cy, cx)) + 180);
                    // Saturation is distance over disk radius, e.g. 72.5 px on a 145 px disk gives
                    // 0.5.
                    hsvColor[1] = Math.max(0f, Math.min(1f, (float)(d / diskRadius)));
                    invalidate();
                    done = true;
                }

                // Check for a value update
                if (!done && x >= getWidth()/2 && d >= innerRadius)
                {
                    // On the right half atan2 lies within [-pi/2, pi/2], so dividing by pi and
                    // adding 0.5 gives 0 at the top, 0.5 level with the center and 1 at the
                    // bottom.
                    hsvColor[2] = (float)Math.max(0, Math.min(1, (Math.atan2(cy, cx) / Math.PI + 0.5f)));
                    invalidate();
                }
                break;
            default:
                result = super.onTouchEvent(event);
                break;
        }
        return result;
    }

    public void setColor(int c) {
        // Writes into the existing hsvColor array and discards alpha.
        Color.colorToHSV(c, hsvColor);
        invalidate();
    }

}
