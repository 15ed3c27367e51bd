/*
 * Keeps its own reference to the Callback handed to ItemTouchHelper, so subclasses can read it
 * back through getCallback.
 */
package com.dralelor.ui.widget.helper;

import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Function:getCallback拿到callback
 */
public class DralelorItemTouchHelper extends ItemTouchHelper {
    private Callback mCallback;

    public DralelorItemTouchHelper(Callback callback) {
        super(callback);
        mCallback = callback;
    }

    public Callback getCallback() {
        return mCallback;
    }
}
