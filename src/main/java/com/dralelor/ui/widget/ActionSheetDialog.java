/*
 * Builds a bottom-anchored dialog made of tappable text rows. builder() must be called first,
 * because it creates the dialog and looks up the title and content views that every setter and
 * addSheetItem use. Callers then chain setTitle and addSheetItem calls and finish with show().
 * Each row is numbered from 1 in the order it was added. Tapping a row reports that number to its
 * listener and dismisses the dialog, while the cancel view only dismisses.
 */
package com.dralelor.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralelor.R;

/**
 * 底部弹出的选项列表：标题、按添加顺序排列的选项（which从1开始）、取消
 */
public class ActionSheetDialog {
    private Context mContext;
    private Dialog mDialog;
    private TextView mTitleView;
    private LinearLayout mContentLayout;
    /**
     * Rows added so far. Each new row takes the incremented value as its number, so the first row
     * is 1.
     */
    private int mItemCount = 0;

    public ActionSheetDialog(Context context) {
        mContext = context;
    }

    public ActionSheetDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.widget_action_sheet_dialog, null);
        // 设置Dialog最小宽度为屏幕宽度
        view.setMinimumWidth(mContext.getResources().getDisplayMetrics().widthPixels);
        mTitleView = view.findViewById(R.id.action_sheet_title);
        mContentLayout = view.findViewById(R.id.action_sheet_content);
        // Cancel dismisses without notifying any row listener.
        view.findViewById(R.id.action_sheet_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        // 定义Dialog布局和参数
        mDialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        mDialog.setContentView(view);
        Window dialogWindow = mDialog.getWindow();
        // LEFT|BOTTOM gravity with zero x and y offsets pins the window to the bottom-left corner.
        // Together with the screen-wide minimum width, the sheet spans the bottom edge.
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);

        return this;
    }

    public ActionSheetDialog setTitle(String title) {
        mTitleView.setText(title);
        // The title becomes visible only here. That also gives the first row added afterwards a
        // divider above it.
        mTitleView.setVisibility(View.VISIBLE);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        mDialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color,
                                          final OnSheetItemClickListener listener) {
        float density = mContext.getResources().getDisplayMetrics().density;
        // A divider is inserted whenever something already sits above the new row, either an
        // earlier row or a visible title. Its height is half a dp but at least 1 px: at density
        // 1.5, int(0.75) is 0 and is raised to 1, while at density 4 it is 2.
        if (mContentLayout.getChildCount() > 0 || mTitleView.getVisibility() == View.VISIBLE) {
            View divider = new View(mContext);
            divider.setBackgroundColor(0xFFDDDDDD);
            mContentLayout.addView(divider, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, (int) (0.5f * density))));
        }

        mItemCount++;
        // Copied into a final local, so each click listener reports its own row's number rather
        // than the count at click time.
        final int which = mItemCount;
        TextView textView = new TextView(mContext);
        textView.setText(strItem);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textView.setGravity(Gravity.CENTER);
        // The color comes from parsing the enum's hex string.
        textView.setTextColor(Color.parseColor(color.getName()));
        textView.setBackgroundColor(Color.WHITE);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be null; the dialog is dismissed either way.
                if (listener != null) {
                    listener.onClick(which);
                }
                mDialog.dismiss();
            }
        });
        mContentLayout.addView(textView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));
        return this;
    }

    public void show() {
        // Does nothing if builder() was never called.
        if (mDialog != null) {
            mDialog.show();
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    public enum SheetItemColor {
        Blue("#037BFF");

        private String name;

        SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
