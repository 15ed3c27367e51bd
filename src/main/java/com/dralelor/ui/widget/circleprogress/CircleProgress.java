/*
 * Draws a ring-shaped progress indicator with centered text. setProgress clamps its value to
 * 0..MAX and requests a redraw. onDraw paints a grey full ring, then a blue arc running clockwise
 * from the top for the finished share, then prefix + progress + suffix text.
 */
package com.dralelor.ui.widget.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条：中间显示 前缀 + 进度 + 后缀（默认"%"），最大值100
 */
public class CircleProgress extends View {
    private static final int MAX = 100;
    private static final int FINISHED_COLOR = 0xFF037BFF;
    private static final int UNFINISHED_COLOR = 0xFFDDDDDD;
    private static final int TEXT_COLOR = 0xFF333333;

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /**
     * 4 dp wide. The ring's rectangle is inset by half this value so that the stroke stays inside
     * the view.
     */
    private final float mStrokeWidth;

    private int progress = 0;
    private String prefixText = "";
    private String suffixText = "%";

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        mStrokeWidth = 4 * density;
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(mStrokeWidth);
        mTextPaint.setColor(TEXT_COLOR);
        mTextPaint.setTextSize(18 * scaledDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped, for example 150 becomes 100 and -5 becomes 0.
        if (progress > MAX) {
            progress = MAX;
        } else if (progress < 0) {
            progress = 0;
        }
        this.progress = progress;
        invalidate();
    }

    public void setPrefixText(String prefixText) {
        // A null prefix is accepted; onDraw renders it as empty.
        this.prefixText = prefixText;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring sits in the largest centered square. In a 200×120 view with an 8 px stroke,
        // size is 120, left is 40 + 4 = 44 and top is 0 + 4 = 4, so the rectangle spans 44..156 by
        // 4..116.
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2f + mStrokeWidth / 2f;
        float top = (getHeight() - size) / 2f + mStrokeWidth / 2f;
        mRect.set(left, top, left + size - mStrokeWidth, top + size - mStrokeWidth);

        mRingPaint.setColor(UNFINISHED_COLOR);
        canvas.drawArc(mRect, 0, 360, false, mRingPaint);
        mRingPaint.setColor(FINISHED_COLOR);
        // A start angle of -90 is the 12 o'clock position, and the sweep is progress × 360 / 100.
        // For example, 25 sweeps 90° and ends at 3 o'clock.
        canvas.drawArc(mRect, -90, progress * 360f / MAX, false, mRingPaint);

        String text = (prefixText == null ? "" : prefixText) + progress + suffixText;
        // ascent is negative, so subtracting half of (descent + ascent) lowers the baseline until
        // the text's vertical middle sits at the view's center.
        float textY = getHeight() / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
        canvas.drawText(text, getWidth() / 2f, textY, mTextPaint);
    }
}
