/*
 * Clips the inherited NetworkImageView drawing to a circle centred in the view, with a diameter
 * equal to the shorter side.
 */
package com.quamelia.zbb.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * NetworkImageView drawn inside the largest circle that fits its bounds (avatars).
 */
public class NetworkRoundImageView extends NetworkImageView {
    private final Path clipPath = new Path();

    public NetworkRoundImageView(Context context) {
        super(context);
    }

    public NetworkRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetworkRoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // The path is rebuilt on every draw so it follows size changes, reusing one Path instead
        // of allocating in onDraw. A 100 x 60 view gets centre (50, 30) and radius 30.
        clipPath.reset();
        clipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        // Restoring to the saved count keeps the clip from reaching whatever draws on this canvas
        // afterwards.
        int saved = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saved);
    }
}
