/*
 * Item decoration that reserves mDividerHeight pixels after every item and paints that gap with
 * mPaint. The gap goes below the item for a vertical list and to its right otherwise.
 * getItemOffsets makes the room, and onDraw, which runs before the items are drawn, fills the gap
 * for each child currently attached.
 */
package com.dralelor.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView分割线：每行下方（横向时右方）留出dividerHeight像素，并用color（颜色值）填充
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {
    private int mOrientation;
    private int mDividerHeight;
    private Paint mPaint;

    /**
     * color goes straight to Paint.setColor, so it is used as an ARGB value and is not looked up
     * as a resource.
     */
    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int color) {
        mOrientation = orientation;
        mDividerHeight = dividerHeight;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Any orientation other than VERTICAL is treated as horizontal.
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            // Every item, including the last, gets the gap. A height of 10 gives each item a 10 px
            // bottom offset.
            outRect.set(0, 0, 0, mDividerHeight);
        } else {
            outRect.set(0, 0, mDividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int childCount = parent.getChildCount();
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            // In a vertical list the dividers span the parent's width inside its padding.
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The divider starts below the child's bottom margin and follows translationY, so
                // it moves with items during animations. For example, bottom 200, margin 4 and
                // translation 2.6 give top 207 (2.6 rounds to 3), and with height 10 the rectangle
                // runs from 207 to 217.
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                c.drawRect(left, top, right, top + mDividerHeight, mPaint);
            }
        } else {
            int top = parent.getPaddingTop();
            int bottom = parent.getHeight() - parent.getPaddingBottom();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The horizontal case mirrors this, using the right edge, the right margin and
                // translationX.
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                c.drawRect(left, top, left + mDividerHeight, bottom, mPaint);
            }
        }
    }
}
