/*
 * Lets the user type feedback and a contact line, sends both to the server, and closes the screen
 * when the server accepts them. onCreate binds the views, logs a page-view analytics event, fills
 * the title bar and prefills the contact box from the stored user's mobile number. submit checks
 * the content, shows the progress bar and sends both fields through CommonService on an IO thread,
 * then handles the reply on the main thread. Each request goes into one CompositeSubscription that
 * onDestroy unsubscribes, so no reply is delivered to a destroyed activity.
 */
package com.dralelor.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dralelor.Dralelor;
import com.dralelor.R;
import com.dralelor.http.ServiceProducers;
import com.dralelor.interfaces.CommonService;
import com.dralelor.model.BaseBooleanModel;
import com.dralelor.model.RespModel;
import com.dralelor.ui.widget.DralelorProgressBar;
import com.dralelor.util.PreferencesUtil;
import com.dralelor.util.StringUtil;
import com.dralelor.util.UserInfoKeeper;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Desc 意见反馈
 */
public class FeedBackActivity extends BaseActivity {

    //返回
    @Bind(R.id.title_back_imageview)
    ImageView backImage;
    //标题
    @Bind(R.id.title_center_textview)
    TextView titleCenterTextView;
    //提交
    @Bind(R.id.title_right_textview)
    TextView titleRightTextView;

    //    反馈内容
    @Bind(R.id.feedback_edit)
    EditText mContentEdit;

    @Bind(R.id.feedback_contact_edit)
    EditText mContactEdit;


    DralelorProgressBar progressBar;

    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        // Binding must come after setContentView, because the views are looked up in the layout it
        // has just inflated.
        ButterKnife.bind(this);
        attachSlide();

        // JSONObject.put can throw JSONException. Any exception here is ignored, so the analytics
        // call cannot stop the screen from being set up.
        try {
            JSONObject jb_eventAttr = new JSONObject();
            jb_eventAttr.put("页面名称", "意见反馈页");

            ZhugeSDK.getInstance().track(Dralelor.appContext, "进入页面", jb_eventAttr);
        } catch (Exception exception) {
        }

        titleCenterTextView.setText("意见反馈");
        backImage.setVisibility(View.VISIBLE);
        titleRightTextView.setText("提交");
        titleRightTextView.setVisibility(View.VISIBLE);

//      自动完成联系方式
        String contact = UserInfoKeeper.readUserInfo(Dralelor.appContext).getMobile();
        // When the stored number is blank the box stays empty. Otherwise it holds the label and
        // the number, and submit sends that whole text, label included, unless the user edits it.
        if (!StringUtil.isBlank(contact)) {
            mContactEdit.setText("联系方式：" + contact);
        }
        // The progress bar is built once here and reused by every submit.
        progressBar = new DralelorProgressBar(this);
        progressBar.builder(this);
    }

    @Override
    protected void onResume() {

        ZhugeSDK.getInstance().init(Dralelor.appContext);

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        subscriptions.unsubscribe();
        super.onDestroy();
    }

    @OnClick(R.id.title_back_imageview)
    void back() {
        this.finish();
    }

    @OnClick(R.id.title_right_textview)
    void submit() {
        // The content is trimmed first, so input made only of spaces counts as blank and no
        // request is sent.
        String content = mContentEdit.getText().toString().trim();

        if (StringUtil.isBlank(content)) {
            Toast.makeText(Dralelor.appContext, "请填写反馈意见", Toast.LENGTH_SHORT).show();
        } else {
            progressBar.show();
            CommonService commonService = ServiceProducers.getService(CommonService.class);
            // The contact text is trimmed as well. The stored app id is read from preferences
            // again on each submit, with null passed as the fallback when the key is missing.
            Observable<RespModel<BaseBooleanModel>> observable = commonService.feedback("1.0", new PreferencesUtil(Dralelor.appContext).getStringPreference("dralelor_app_id_rsa", null), mContactEdit.getText().toString().trim(), content);
            subscriptions.add(observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<RespModel<BaseBooleanModel>>() {
                        @Override
                        public void onCompleted() {
                            Log.i("test", "onCompleted");
                            // Either onCompleted or onError ends the stream, so one of the two
                            // always closes the progress bar opened before the request.
                            if (progressBar != null) {
                                progressBar.dismiss();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            if (progressBar != null) {
                                progressBar.dismiss();
                            }
                            Toast.makeText(Dralelor.appContext, R.string.net_error, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(RespModel<BaseBooleanModel> respModel) {

                            // Success needs both code 0 and a true result in the data. Any other
                            // reply leaves the screen open and shows the server's desc text, so
                            // the user can submit again.
                            if (respModel.getCode() == 0 && respModel.getData().isResult()) {
                                Toast.makeText(Dralelor.appContext, "反馈成功，谢谢！", Toast.LENGTH_SHORT).show();
                                FeedBackActivity.this.finish();
                            } else {
                                Toast.makeText(Dralelor.appContext, respModel.getDesc(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }));
        }
    }
}
