/*
 * Builds a share sheet dialog anchored to the bottom of the screen, whose four share buttons
 * forward to a caller-supplied listener and then close the sheet. Call builder first: it inflates
 * the layout, wires every button to this object's onClick and creates the Dialog. setTitle
 * dereferences that dialog, while show does nothing until it exists. setShareListener must be
 * called before a share button is tapped, because onClick calls the listener directly.
 */
package com.dralelor.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dralelor.R;
import com.dralelor.util.SysUtil;

public class ShareDialog implements View.OnClickListener {
    private Context mContext;
    private Dialog mDialog;
    private ShareListener mShareListener;

    public ShareDialog(Context context) {
        mContext = context;
    }

    public ShareDialog builder(Activity activity) {
        // 获取Dialog布局
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.dialog_share, null);
        // 设置Dialog最小宽度为屏幕宽度
        view.setMinimumWidth(SysUtil.getDisplayWidth(activity));
        // All five buttons, cancel included, go to onClick. Cancel matches no case and so only
        // reaches the dismiss step.
        view.findViewById(R.id.shareToFriends).setOnClickListener(this);
        view.findViewById(R.id.shareToWX).setOnClickListener(this);
        view.findViewById(R.id.shareToWeiBo).setOnClickListener(this);
        view.findViewById(R.id.shareToEmail).setOnClickListener(this);
        view.findViewById(R.id.shareCancel).setOnClickListener(this);


        // 定义Dialog布局和参数
        mDialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        mDialog.setContentView(view);
        Window dialogWindow = mDialog.getWindow();
        // Bottom-left gravity with zero x and y offsets pins the sheet to the bottom edge.
        // Together with the screen-wide minimum width, the sheet spans the full width.
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);

        return this;
    }

    public ShareDialog setTitle(String title) {
        // Requires builder to have run, since mDialog is only created there.
        mDialog.setTitle(title);

        return this;
    }


    public ShareDialog setShareListener(ShareListener shareListener){
        mShareListener = shareListener;
        return this;
    }

    public void show() {
        if(mDialog != null) {
            mDialog.show();
        }
    }

    @Override
    public void onClick(View v) {

        // Only the four share ids reach the listener; any other id, such as cancel, passes through
        // the switch unmatched.
        switch (v.getId()){
            case R.id.shareToWX:
                mShareListener.shareToWeiXin();
                break;

            case R.id.shareToFriends:
                mShareListener.shareToWeiXinFriends();
                break;

            case R.id.shareToWeiBo:
                mShareListener.shareToWeiBo();
                break;

            case R.id.shareToEmail:
                mShareListener.shareToEmail();
                break;
        }

        // Runs after every click, so both share and cancel close the sheet.
        if(mDialog != null) {
            mDialog.dismiss();
        }


    }


    /**
     * One callback per share target, called on the UI thread from onClick.
     */
    public interface ShareListener{
        void shareToWeiXin();
        void shareToWeiXinFriends();
        void shareToWeiBo();
        void shareToEmail();
    }
}
