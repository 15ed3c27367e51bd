/*
 * Runs the phone sign-up screen: the user picks an area code, requests an SMS code, then submits
 * phone, code, password and nickname to LoginService. Both requests share the same input checks
 * and run on an IO thread, with results delivered on the main thread. They are held in one
 * CompositeSubscription that onDestroy unsubscribes, and onDestroy also cancels the 60-second
 * resend countdown. A successful send disables the code button and starts the countdown, and the
 * countdown's finish re-enables it. A successful sign-up stores the user through UserInfoKeeper,
 * opens MainActivity and closes this screen, while the area code arrives from CountriesActivity
 * through onActivityResult under request code 100.
 */
package com.dralelor.ui.activity;

import android.content.Intent;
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
import com.dralelor.model.BaseModel;
import com.dralelor.model.RespModel;
import com.dralelor.model.User;
import com.dralelor.ui.widget.DralelorProgressBar;
import com.dralelor.util.CommonUtil;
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

public class SignInActivity extends BaseActivity {

    /**
     * 国家区号按钮
     */
    @Bind(R.id.country_code_text)
    TextView mCodeTextView;

    /**
     * 手机号编辑器
     */
    @Bind(R.id.sign_in_phone_edit)
    EditText mPhoneEditText;

    /**
     * 验证码编辑器
     */
    @Bind(R.id.sign_in_code_edit)
    EditText mCodeEditText;

    /**
     * 验证码获取按钮
     */
    @Bind(R.id.sign_in_code_btn)
    Button mCodeBtn;

    /**
     * 密码编辑器
     */
    @Bind(R.id.sign_in_pwd_edit)
    EditText mPwdEditText;

    /**
     * 昵称编辑器
     */
    @Bind(R.id.sign_in_nick_edit)
    EditText mNickEditText;

    /**
     * 注册按钮
     */
    @Bind(R.id.sign_in_btn)
    Button mSignInBtn;

    /**
     * 加载进度条
     */
    DralelorProgressBar progressBar;

    /**
     * Format pattern for the countdown label, reloaded from resources on each tick.
     */
    private String mFormat;

    /**
     * Holds both network subscriptions so onDestroy can cancel any request still in flight,
     * keeping its callbacks from touching views after the activity is gone.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up every bound id in it and
        // fails for any id that is missing.
        setContentView(R.layout.activity_sign_in);
        ButterKnife.bind(this);
        attachSlide();

        // JSONObject.put declares a checked exception, and the empty catch keeps any tracking
        // failure from stopping page setup.
        try {
                JSONObject eventObject = new JSONObject();
                eventObject.put("页面名称", "注册页");
                ZhugeSDK.getInstance().track(Dralelor.appContext,"进入页面",eventObject);
            }catch (Exception e){

            }

        // Created after binding and reused by both requests; each request shows it, and that
        // request's terminal callback dismisses it.
        progressBar = new DralelorProgressBar(this);
        progressBar.builder(this);
    }
    protected void onResume(){
        // The tracking SDK is initialized on every resume, before the base class's onResume runs.
        ZhugeSDK.getInstance().init(Dralelor.appContext);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops further onTick and onFinish calls, which would otherwise
        // write to mCodeBtn after destruction; unsubscribe drops pending responses in the same
        // way.
        mTimer.cancel();
        subscriptions.unsubscribe();
        super.onDestroy();
    }
    /**
     * 选择国家区号
     */
    @OnClick(R.id.country_code_layout)
    void countryCodeClick() {
        // Request code 100 is the one onActivityResult matches to read the chosen country code.
        startActivityForResult(new Intent(this, CountriesActivity.class),100);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    /**
     * Counts down 60 seconds in one-second steps after a code is sent; the code button stays
     * disabled until onFinish.
     */
    CountDownTimer mTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mFormat = getString(R.string.signin_input_send_countdown);
            // Remaining time is shown in whole seconds by integer division, e.g. 42750 ms left
            // gives 42.
            String content = String.format(mFormat, millisUntilFinished / 1000);
            mCodeBtn.setText(content);
        }

        @Override
        public void onFinish() {
            // Re-enabling here is the only path that lets the user request another code after a
            // successful send.
            mCodeBtn.setEnabled(true);
            mCodeBtn.setText(getString(R.string.signin_input_msgcode));
        }
    };

    /**
     * 验证码获取
     */
    @OnClick(R.id.sign_in_code_btn)
    void codeBtnClick() {

        try {
            JSONObject eventObject = new JSONObject();
            eventObject.put("分类", "注册时点击获取验证码");
            ZhugeSDK.getInstance().track(Dralelor.appContext,"点击获取验证码",eventObject);
        } catch (Exception e) {

        }
        // The label holds the code with a leading plus, so "+86" becomes "86" for the checks and
        // the request.
        String areaCode = mCodeTextView.getText().toString().replace("+", "").trim();
        if (StringUtil.isBlank(areaCode)) {
            Toast.makeText(SignInActivity.this, "请选择地区代码", Toast.LENGTH_SHORT).show();
            return;
        }

        String phoneNum = mPhoneEditText.getText().toString().trim();
        if (StringUtil.isBlank(phoneNum)) {
            Toast.makeText(SignInActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else {
            // Only area code 86 gets a format check on the number; other codes need just a
            // non-blank number.
            if (areaCode.equals("86")) {
                if (!CommonUtil.isPhoneNumberValid(phoneNum)) {
                    Toast.makeText(SignInActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
        // The bar is dismissed in onCompleted or onError.
        progressBar.show();
        LoginService loginService = ServiceProducers.getService(LoginService.class);

        // "1.0" is the first argument of both LoginService calls in this class.
        Observable<RespModel<BaseBooleanModel>> observable = loginService.getMessageCode("1.0", areaCode, phoneNum);

        // subscribeOn moves the request to an IO thread, and observeOn brings every callback back
        // to the main thread, where views and toasts may be touched.
        subscriptions.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RespModel<BaseBooleanModel>>() {
                    @Override
                    public void onCompleted() {
                        Log.i("test", "onCompleted");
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
                    public void onNext(RespModel<BaseBooleanModel> model) {

                        // Two levels must succeed: response code 0 and a true result flag. Any
                        // other outcome shows the server's description and leaves the button
                        // enabled so the user can retry.
                        if (model.getCode() == 0) {
                            if (model.getData().isResult()) {
                                // Disabling before start keeps a second send from being requested
                                // while the countdown runs.
                                mCodeBtn.setEnabled(false);
                                Toast.makeText(SignInActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                                mTimer.start();
                            } else {
                                Toast.makeText(SignInActivity.this, model.getDesc(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(SignInActivity.this, model.getDesc(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }));
    }


    /**
     * 注册
     */
    @OnClick(R.id.sign_in_btn)
    void signIn() {

        // These checks repeat those in codeBtnClick, so a number changed after the code was sent
        // is validated again.
        String areaCode = mCodeTextView.getText().toString().replace("+", "").trim();
        if (StringUtil.isBlank(areaCode)) {
            Toast.makeText(this, "请选择地区代码", Toast.LENGTH_SHORT).show();
            return;
        }

        String phoneNum = mPhoneEditText.getText().toString().trim();
        if (StringUtil.isBlank(phoneNum)) {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else {
            if (areaCode.equals("86")) {
                if (!CommonUtil.isPhoneNumberValid(phoneNum)) {
                    Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }

        String code = mCodeEditText.getText().toString().trim();
        // The verification code must be exactly four characters after trimming, so "12345" fails
        // while " 1234 " passes as "1234".
        if (StringUtil.isBlank(code) || code.length() != 4) {
            Toast.makeText(this, "验证码不正确", Toast.LENGTH_SHORT).show();
            return;
        }
        // The password is trimmed like the other inputs, so surrounding spaces are not sent and an
        // all-space password counts as blank.
        String pwd = mPwdEditText.getText().toString().trim();
        if (StringUtil.isBlank(pwd)) {
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String nick = mNickEditText.getText().toString().trim();
        if (StringUtil.isBlank(nick)) {
            Toast.makeText(this, "昵称不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        progressBar.show();
        LoginService loginService = ServiceProducers.getService(LoginService.class);

        // Both preference reads default to null, so an absent key is passed to the call as null.
        Observable<RespModel<BaseModel<User>>> observable = loginService.getSignInResult("1.0",
                new PreferencesUtil(this).getStringPreference("dralelor_app_id_rsa", null),
                areaCode,
                phoneNum,
                code,
                pwd,
                nick,
                new PreferencesUtil(Dralelor.appContext).getStringPreference("dralelor_app_directory_active_ids", null)
        );

        subscriptions.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RespModel<BaseModel<User>>>() {
                    @Override
                    public void onCompleted() {
                        Log.i("test", "onCompleted");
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
                    public void onNext(RespModel<BaseModel<User>> model) {
                        // A non-zero code shows the server's description and records a sign-up
                        // failure event with that text. The form is left as it is for another
                        // attempt.
                        if (model.getCode() != 0) {
                            Toast.makeText(SignInActivity.this, model.getDesc(), Toast.LENGTH_SHORT).show();

                            try {
                                JSONObject eventObject = new JSONObject();
                                eventObject.put("失败原因", model.getDesc());
                                ZhugeSDK.getInstance().track(Dralelor.appContext,"注册失败",eventObject);
                            } catch (Exception e) {}
                        } else {
                            // On success the user is read from the nested data result, and its id
                            // is turned into a string for tracking.
                            User user = model.getData().getResult();
                            try {
                                JSONObject eventObject = new JSONObject();
                                eventObject.put("用户ID",user.getId()+"");
                                ZhugeSDK.getInstance().track(Dralelor.appContext,"注册成功",eventObject);
                            }catch (Exception e){

                            }
                            // identify links the new user id to the nickname and gender in the
                            // tracking SDK; a failure here is swallowed so sign-in still
                            // completes.
                            try {
                                String userid = user.getId()+"";
                                JSONObject personObject = new JSONObject();
                                personObject.put("name",  user.getNickName());
                                personObject.put("gender", user.getGender());
                                ZhugeSDK.getInstance().identify(Dralelor.appContext,userid, personObject);
                            } catch (Exception e) {

                            }
                            // The user is stored before MainActivity starts, and finish removes
                            // this screen so Back from MainActivity does not return to the form.
                            UserInfoKeeper.writeUserInfoToken(SignInActivity.this, user);
                            startActivity(new Intent(SignInActivity.this, MainActivity.class));
                            finish();

                        }

                    }
                }));

    }

    /**
     * 返回
     */
    @OnClick(R.id.close_btn)
    void closeBtnClick() {
        finish();
    }
    /**
     * 国家区号回掉
     * */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request 100 updates the label; a cancelled pick keeps the previous
        // code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    String code = data.getExtras().getString("country_code");
                    // A blank returned code falls back to "+86", which the input checks strip to
                    // "86", so the phone format check then applies.
                    if (StringUtil.isBlank(code)) code="+86";
                    mCodeTextView.setText(code);
                    break;

            }
        }
    }

    @OnClick(R.id.agreement_text)
    void agreement(){
        // Opens the agreement screen with the same slide transition used for the country picker.
        startActivity(new Intent(this, AgreementActivity.class));
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }
}
