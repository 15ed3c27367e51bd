/*
 * Inflates the refresh header layout into a new view with no parent, for the given context.
 */
package com.dralelor.ui.widget;

import android.content.Context;
import android.view.View;

import com.dralelor.R;

public class DataEngine {

    public static View getCustomHeaderView(Context context) {
        return View.inflate(context, R.layout.header_refresh, null);
    }
}
