/*
 * Decodes the GIF into a Movie in setGifInputStream. Each onDraw then chooses the frame from the
 * time elapsed since the first draw and scales the canvas to the view. It calls invalidate again
 * so that the next frame follows.
 */
package com.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.view.View;

import java.io.InputStream;

/**
 * A View that plays an animated GIF in a loop, stretched to its size.
 */
public class GifView extends View {
    private Movie mMovie;
    private long mStart;

    public GifView(Context context) {
        super(context);
        // Movie draws only on a software layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setGifInputStream(InputStream in) {
        mMovie = Movie.decodeStream(in);
        mStart = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mMovie == null || mMovie.width() <= 0 || mMovie.height() <= 0) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        // A zero start means nothing has been drawn yet. setGifInputStream resets it, so a new GIF
        // starts at its first frame.
        if (mStart == 0) {
            mStart = now;
        }
        // A GIF with no duration falls back to 1000 ms, which avoids a modulo by zero. For
        // example, with an 800 ms duration and 2000 ms elapsed, the frame time is 400.
        int duration = mMovie.duration() > 0 ? mMovie.duration() : 1000;
        mMovie.setTime((int) ((now - mStart) % duration));
        canvas.save();
        // For example, a 100×50 movie in a 200×200 view is scaled by 2 horizontally and 4
        // vertically.
        canvas.scale((float) getWidth() / mMovie.width(), (float) getHeight() / mMovie.height());
        mMovie.draw(canvas, 0, 0);
        canvas.restore();
        invalidate();
    }
}
