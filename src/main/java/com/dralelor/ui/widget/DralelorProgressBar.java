/*
 * Wraps a title-less dialog with a transparent window showing the progress layout.
 * builder(activity) must be called before show or dismiss have any effect, and dismiss also relies
 * on the activity passed there. The back key cancels the dialog, but touches outside do not.
 */
package com.dralelor.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.dralelor.R;

/**
 * 加载中的模态对话框，返回键可取消
 */
public class DralelorProgressBar {
    private Context mContext;
    /**
     * Kept so that dismiss can check whether the activity has been destroyed.
     */
    private Activity mActivity;
    private Dialog mDialog;

    public DralelorProgressBar(Context context) {
        mContext = context;
    }

    public DralelorProgressBar builder(Activity activity) {
        mActivity = activity;
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.widget_dralelor_progress_bar, null);

        // The dialog is created from the activity rather than mContext, so it attaches to that
        // activity's window. The layout itself is inflated with mContext.
        mDialog = new Dialog(activity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(view);
        // The transparent window background leaves only the inflated layout visible.
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(false);

        return this;
    }

    public void show() {
        // Both show and dismiss check isShowing, so repeated calls do nothing.
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void dismiss() {
        // After the activity is destroyed its window is gone and dismissing would throw.
        if (mDialog != null && mDialog.isShowing() && !mActivity.isDestroyed()) {
            mDialog.dismiss();
        }
    }
}
