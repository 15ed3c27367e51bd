/*
 * A TextView that writes an info log line on each dispatched touch event and each time a click
 * listener is set, and otherwise behaves as the stock view.
 */
package com.dralelor.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class DralelorTextView extends TextView {
    public DralelorTextView(Context context) {
        super(context);
    }

    public DralelorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DralelorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Logs before delegating, so the entry appears whether or not the superclass consumes the
        // event.
        Log.i("dispatchTouchEvent","11");
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        super.setOnClickListener(l);
        // Logs after the listener is registered, under the same tag as touch dispatch, so the two
        // can be told apart only by the message.
        Log.i("dispatchTouchEvent","0011");
    }
}
