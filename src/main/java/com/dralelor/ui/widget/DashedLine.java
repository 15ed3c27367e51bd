/*
 * Draws one vertical dashed line down the middle of the view. The view's width is the stroke width
 * and its height is the line length, and the paint and path are set up once and reused on every
 * draw.
 */
package com.dralelor.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 竖直虚线（快讯时间轴），线宽为View的宽度
 */
public class DashedLine extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public DashedLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(0xFFCCCCCC);
        // Dashes and gaps are each 3 dp, for example 6 px each at density 2. Phase 0 means the
        // line starts with a dash at the top.
        mPaint.setPathEffect(new DashPathEffect(new float[]{3 * density, 3 * density}, 0));
        // Dash effects on paths are drawn reliably only in software.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float x = getWidth() / 2f;
        // The stroke is centered at width/2 and is as wide as the view, so it fills the view
        // horizontally. A width of 0 gives a stroke width of 0, which Paint draws as a hairline.
        mPaint.setStrokeWidth(getWidth());
        // The path is reused across draws, so it is cleared before the two points are added.
        mPath.reset();
        mPath.moveTo(x, 0);
        mPath.lineTo(x, getHeight());
        canvas.drawPath(mPath, mPaint);
    }
}
