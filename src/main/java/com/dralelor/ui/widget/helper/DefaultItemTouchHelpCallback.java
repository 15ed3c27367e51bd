/*
 * ItemTouchHelper callback that turns long-press drags and swipes into position-based calls on a
 * listener. Both gestures stay off until setDragEnable or setSwipeEnable turns them on.
 * getMovementFlags picks the allowed directions from the layout manager type. onMove and onSwiped
 * pass adapter positions on to the listener when one was given.
 */
package com.dralelor.ui.widget.helper;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * 拖拽和侧滑的callback：网格可向四个方向拖动；列表上下拖动、左右侧滑
 */
public class DefaultItemTouchHelpCallback extends ItemTouchHelper.Callback {

    /**
     * May be null. In that case moves are rejected and swipes reach no one.
     */
    private OnItemTouchCallbackListener onItemTouchCallbackListener;

    //是否可以拖拽
    private boolean isCanDrag = false;
    //是否可以侧滑
    private boolean isCanSwipe = false;

    public DefaultItemTouchHelpCallback(OnItemTouchCallbackListener onItemTouchCallbackListener) {
        this.onItemTouchCallbackListener = onItemTouchCallbackListener;
    }

    public void setDragEnable(boolean canDrag) {
        isCanDrag = canDrag;
    }

    public void setSwipeEnable(boolean canSwipe) {
        isCanSwipe = canSwipe;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // When false, ItemTouchHelper never starts a drag on long press by itself.
        return isCanDrag;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // When false, no swipe starts, even for lists whose swipe flags are set.
        return isCanSwipe;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so it has to be tested first, or grids
        // would get the list flags. Grids can be dragged in all four directions and cannot be
        // swiped.
        if (layoutManager instanceof GridLayoutManager) {
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN
                    | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            return makeMovementFlags(dragFlags, 0);
        } else if (layoutManager instanceof LinearLayoutManager) {
            // Other linear layouts are dragged up and down and swiped left or right.
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            int swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            return makeMovementFlags(dragFlags, swipeFlags);
        }
        // Any other layout manager gets 0, which disables both gestures for it.
        return 0;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcViewHolder,
                          RecyclerView.ViewHolder targetViewHolder) {
        if (onItemTouchCallbackListener != null) {
            // The listener's answer becomes the return value. true tells ItemTouchHelper that the
            // item now sits at the target position.
            return onItemTouchCallbackListener.onMove(srcViewHolder.getAdapterPosition(),
                    targetViewHolder.getAdapterPosition());
        }
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        if (onItemTouchCallbackListener != null) {
            // getAdapterPosition returns NO_POSITION (-1) when the data changed after the last
            // layout, and that value is passed on unchanged.
            onItemTouchCallbackListener.onSwiped(viewHolder.getAdapterPosition());
        }
    }

    public interface OnItemTouchCallbackListener {
        /**
         * 侧滑删除时回调
         */
        void onSwiped(int adapterPosition);

        /**
         * 拖动时回调，返回true表示已移动
         */
        boolean onMove(int srcPosition, int targetPosition);
    }
}
