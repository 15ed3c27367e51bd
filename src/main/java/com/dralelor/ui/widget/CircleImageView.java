/*
 * An ImageView that is set to center-crop at construction and clips its drawing to the largest
 * circle centered in the view. The clip path is rebuilt whenever the size changes, and onDraw
 * applies it around the normal ImageView drawing.
 */
package com.dralelor.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：按中心裁剪后把内容裁成圆形。任何Drawable（占位图、动画过渡）都按ImageView原样绘制。
 */
public class CircleImageView extends ImageView {
    private final Path mClipPath = new Path();

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mClipPath.reset();
        // The radius is half the shorter side. A 100×80 view gets a circle of radius 40 centered
        // at (50, 40).
        mClipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saving and restoring around the clip confines it to this view's own drawing, so later
        // drawing on the same canvas is not clipped.
        int saveCount = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
