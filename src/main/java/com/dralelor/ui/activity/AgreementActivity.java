/*
 * Shows the user agreement screen. The layout supplies the content, and the title bar gets the
 * agreement title plus a visible back arrow that finishes the activity. On creation it turns on
 * edge swipe-back through BaseActivity and reports a page-entry event to Zhuge analytics. onResume
 * re-runs the SDK init each time the screen returns to the front.
 */
package com.dralelor.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralelor.Dralelor;
import com.dralelor.R;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.json.JSONObject;

/**
 * 用户协议页面
 */
public class AgreementActivity extends BaseActivity {

    ImageView backImage;
    TextView titleCenterTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        attachSlide();
        // A JSON error only drops the analytics event; the page still builds normally.
        try {
            JSONObject event = new JSONObject();
            event.put("页面名称", "用户协议页");
            ZhugeSDK.getInstance().track(Dralelor.appContext, "进入页面", event);
        } catch (Exception e) {
            //json拼接错误
        }
        backImage = findViewById(R.id.title_back_imageview);
        titleCenterTextView = findViewById(R.id.title_center_textview);
        titleCenterTextView.setText("用户协议");
        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through BaseActivity.finish, which removes this screen from the stack and
                // plays the slide-out animation.
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        ZhugeSDK.getInstance().init(Dralelor.appContext);
        super.onResume();
    }
}
