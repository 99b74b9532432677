/*
 * Clips the image's drawing to a rounded rectangle that is rebuilt on every draw from the view's
 * current size and the corner radii.
 */
package com.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.ImageView;

/**
 * An ImageView drawn with its four corners rounded.
 */
public class RoundImageView extends ImageView {
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    /**
     * addRoundRect takes eight values, an x and a y radius for each corner. The default zeros give
     * square corners.
     */
    private float[] mRadii = new float[8];

    public RoundImageView(Context context) {
        super(context);
    }

    /**
     * The radii of the top-left, top-right, bottom-right and bottom-left corners, in pixels.
     */
    public void setR(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        mRadii = new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPath.reset();
        mRect.set(0, 0, getWidth(), getHeight());
        mPath.addRoundRect(mRect, mRadii, Path.Direction.CW);
        // Saving the canvas and restoring to that count removes the clip again, so drawing after
        // this view is not clipped.
        int save = canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
