/*
 * Draws its image center-cropped and clipped to the largest circle that fits the view.
 */
package com.pridario.sports.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 圆形头像：图片居中裁剪后只画在内切圆里
 */
public class ImageViewPlus extends AppCompatImageView {

    private final Path circle = new Path();

    public ImageViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        circle.reset();
        // The clip path is rebuilt on each size change: for 100 x 80 px it is centered at (50, 40)
        // with radius 40.
        circle.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = canvas.save();
        canvas.clipPath(circle);
        super.onDraw(canvas);
        // Restoring the saved state removes the clip, so later drawing on the canvas is not cut.
        canvas.restoreToCount(count);
    }
}
