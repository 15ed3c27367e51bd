/*
 * Lets a user reset a password by phone. A send-code button requests an SMS code, and a reset
 * button submits the phone number, code and new password; both go through LoginService on the IO
 * scheduler, with results handled on the main thread. Both handlers run the same area-code and
 * phone checks before calling out. A successful code request disables the button and starts a
 * 60-second countdown that re-enables it, and a successful reset closes the screen. The activity
 * owns every request subscription and the timer, and releases them in onDestroy.
 */
package com.dralelor.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dralelor.Dralelor;
import com.dralelor.R;
import com.dralelor.http.ServiceProducers;
import com.dralelor.interfaces.LoginService;
import com.dralelor.model.BaseBooleanModel;
import com.dralelor.model.RespModel;
import com.dralelor.util.CommonUtil;
import com.dralelor.util.PreferencesUtil;
import com.dralelor.util.StringUtil;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PwdResetActivity extends BaseActivity {

    @Bind(R.id.country_code_text)
    TextView mCodeTextView;
    @Bind(R.id.reset_pwd_phone_edit)
    EditText mPhoneEditText;
    @Bind(R.id.reset_pwd_code_btn)
    Button mCodeBtn;
    @Bind(R.id.pwd_reset_code_edit)
    EditText mCodeEditText;
    @Bind(R.id.reset_pwd_edit)
    EditText mPwdEditText;

    /**
     * Countdown label format, reloaded from resources on every tick.
     */
    private String mFormat;
    /**
     * Holds every in-flight request so onDestroy can cancel them all together.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Counts 60 s in 1 s steps. It is started only after a successful code request, which has
     * already disabled the button.
     */
    CountDownTimer mTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mFormat = getString(R.string.signin_input_send_countdown);
            // Whole seconds left: for example, 59000 ms / 1000 = 59 fills the format's
            // placeholder.
            String content = String.format(mFormat, millisUntilFinished / 1000);
            mCodeBtn.setText(content);
        }

        @Override
        public void onFinish() {
            // Restores the button for a new request once the 60 s have run out.
            mCodeBtn.setEnabled(true);
            mCodeBtn.setText(getString(R.string.signin_input_msgcode));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pwd_reset);
        // Binding must follow setContentView, since the views are found in the inflated layout.
        ButterKnife.bind(this);
        attachSlide();

        // Any exception from analytics is swallowed, so it cannot stop the screen from opening.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("页面名称", "重置密码页");
            ZhugeSDK.getInstance().track(Dralelor.appContext, "进入页面", jsonObject);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        // Initialises the analytics SDK each time the screen comes back to the foreground.
        ZhugeSDK.getInstance().init(Dralelor.appContext);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it no longer writes to the button, and unsubscribes pending
        // requests so their callbacks do not show toasts or call finish after the activity is
        // gone.
        mTimer.cancel();
        subscriptions.unsubscribe();
        super.onDestroy();
    }

    @OnClick(R.id.reset_pwd_code_btn)
    void codeBtnClick() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("分类", "重置密码时点击获取验证码");
            ZhugeSDK.getInstance().track(Dralelor.appContext, "点击获取验证码", jsonObject);
        } catch (Exception e) {
        }
        // The label carries a leading plus: "+86" becomes "86", the form that is sent to the
        // service and compared below.
        String areaCode = mCodeTextView.getText().toString().replace("+", "").trim();
        if (StringUtil.isBlank(areaCode)) {
            Toast.makeText(this, "请选择地区代码", Toast.LENGTH_SHORT).show();
            return;
        }
        String phoneNum = mPhoneEditText.getText().toString().trim();
        if (StringUtil.isBlank(phoneNum)) {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only area code 86 gets a format check on the number; any other code accepts any
        // non-blank number.
        if (areaCode.equals("86") &&
                !CommonUtil.isPhoneNumberValid(phoneNum)) {
            Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
            return;
        }

        Observable<RespModel<BaseBooleanModel>> observable = ServiceProducers.getService(LoginService.class).getMessageCode("1.0", areaCode, phoneNum);
        // Network work runs on the IO scheduler and results arrive on the main thread, where the
        // toasts and button updates must happen.
        subscriptions.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RespModel<BaseBooleanModel>>() {
                    @Override
                    public void onCompleted() {
                        Log.i("test", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The user is told, and the button stays enabled for another try.
                        e.printStackTrace();
                        Toast.makeText(Dralelor.appContext, R.string.net_error, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(RespModel<BaseBooleanModel> respModel) {
                        // Success needs both a zero response code and a true result. Anything else
                        // shows the server's description and leaves the button enabled.
                        if (respModel.getCode() == 0 && respModel.getData().isResult()) {
                            // Disabled before the timer starts, since the timer's onFinish is what
                            // enables it again.
                            mCodeBtn.setEnabled(false);
                            Toast.makeText(PwdResetActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                            mTimer.start();
                        } else {
                            Toast.makeText(PwdResetActivity.this, respModel.getDesc(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }));
    }

    @OnClick(R.id.reset_pwd_btn)
    void resetPwd() {
        // Same area-code and phone checks as codeBtnClick, followed by the code and password
        // checks.
        String areaCode = mCodeTextView.getText().toString().replace("+", "").trim();
        if (StringUtil.isBlank(areaCode)) {
            Toast.makeText(this, "请选择地区代码", Toast.LENGTH_SHORT).show();
            return;
        }
        String phoneNum = mPhoneEditText.getText().toString().trim();
        if (StringUtil.isBlank(phoneNum)) {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (areaCode.equals("86") &&
                !CommonUtil.isPhoneNumberValid(phoneNum)) {
            Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        String code = mCodeEditText.getText().toString().trim();
        // The code must be exactly four characters after trimming, so "123" or "12345" is rejected
        // before any request is made.
        if (StringUtil.isBlank(code) || code.length() != 4) {
            Toast.makeText(this, "验证码不正确", Toast.LENGTH_SHORT).show();
            return;
        }
        // The password is trimmed, so surrounding spaces are not sent.
        String pwd = mPwdEditText.getText().toString().trim();
        if (StringUtil.isBlank(pwd)) {
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        LoginService service = ServiceProducers.getService(LoginService.class);
        // The stored app id preference is read at call time; null is passed if it was never saved.
        Observable<RespModel<BaseBooleanModel>> observable = service.resetPwd("1.0",
                new PreferencesUtil(Dralelor.appContext).getStringPreference("dralelor_app_id_rsa", null),
                areaCode, code, phoneNum, pwd);
        subscriptions.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<RespModel<BaseBooleanModel>>() {
            @Override
            public void onCompleted() {
                Log.i("test", "onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                Toast.makeText(Dralelor.appContext, R.string.net_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(RespModel<BaseBooleanModel> respModel) {
                // On success the activity finishes, which also runs onDestroy's cleanup.
                if (respModel.getCode() == 0 && respModel.getData().isResult()) {
                    Toast.makeText(Dralelor.appContext, "设置成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(Dralelor.appContext, respModel.getDesc(), Toast.LENGTH_SHORT).show();
                }
            }
        }));
    }

    @OnClick(R.id.close_btn)
    void closeBtnClick() {
        // Closes without making any request; pending requests are cancelled in onDestroy.
        finish();
    }
}
