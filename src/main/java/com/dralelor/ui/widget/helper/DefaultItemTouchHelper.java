/*
 * An ItemTouchHelper preset with a DefaultItemTouchHelpCallback, exposing switches that forward to
 * that callback to turn dragging and swiping of RecyclerView items on or off.
 */
package com.dralelor.ui.widget.helper;

/**
 * recycleview的拖拽类
 */
public class DefaultItemTouchHelper extends DralelorItemTouchHelper{

    //drag和swipe开关
    private DefaultItemTouchHelpCallback itemTouchHelpCallback;

    public DefaultItemTouchHelper(DefaultItemTouchHelpCallback.OnItemTouchCallbackListener onItemTouchCallbackListener) {
        super(new DefaultItemTouchHelpCallback(onItemTouchCallbackListener));
        // The cast always holds, because the constructor passes exactly this callback type to the
        // superclass.
        itemTouchHelpCallback = (DefaultItemTouchHelpCallback) getCallback();
    }

    public void setDragEnable(boolean canDrag) {
        itemTouchHelpCallback.setDragEnable(canDrag);
    }

    public void setSwipeEnable(boolean canSwipe) {
        itemTouchHelpCallback.setSwipeEnable(canSwipe);

    }
}
