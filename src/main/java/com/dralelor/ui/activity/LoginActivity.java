/*
 * Runs the login screen, where a user logs in by phone or through WeChat, and both paths end in
 * subscribeLogin. A phone login posts the area code, number and password; a WeChat login posts the
 * auth code the WeChat app returns to onResp. subscribeLogin runs the request on the io scheduler
 * and handles the answer on the main thread. On code 0 it stores the user and closes the screen;
 * on any other code it toasts the server's message. Each login subscription joins a shared
 * CompositeSubscription that onDestroy unsubscribes, and a country picker started with request
 * code 100 fills the area code that login reads.
 */
package com.dralelor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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
import com.dralelor.model.BaseModel;
import com.dralelor.model.RespModel;
import com.dralelor.model.User;
import com.dralelor.ui.widget.DralelorProgressBar;
import com.dralelor.util.CommonUtil;
import com.dralelor.util.PreferencesUtil;
import com.dralelor.util.StringUtil;
import com.dralelor.util.UserInfoKeeper;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class LoginActivity extends BaseActivity implements IWXAPIEventHandler {

    /**
     * Created at the end of onCreate, after the WeChat intent is handled, so onResp and
     * subscribeLogin check it for null before use.
     */
    DralelorProgressBar progressBar;

    /**
     * Set by ButterKnife.bind in onCreate; any use before that call finds them null.
     */
    @Bind(R.id.login_pwd_edit)
    EditText mPwdEditText;
    @Bind(R.id.login_phone_edit)
    EditText mPhoneEditText;
    @Bind(R.id.country_code_text)
    TextView mCodeTextView;

    private IWXAPI api;

    /**
     * Holds each login request so onDestroy can cancel it; once unsubscribed, an RxJava composite
     * also unsubscribes anything added to it later.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        attachSlide();

        // Analytics errors are caught and ignored so a JSON or tracking failure does not stop the
        // screen from opening.
        try {
            JSONObject properties = new JSONObject();
            properties.put("页面名称", "登录页");
            ZhugeSDK.getInstance().track(Dralelor.appContext, "进入页面", properties);
        } catch (Exception e) {

        }

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");

        mPwdEditText.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires on the IME Done or Send action, or on a hardware Enter key-down; the
                // matching key-up is ignored so one Enter press logs in once.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    login();
                }
                // Returning false leaves the event unconsumed, so the editor's default handling of
                // the action still runs.
                return false;
            }
        });

        // Passes a WeChat response carried by the launching intent to onResp; this runs before
        // progressBar exists, so onResp must tolerate a null bar.
        api.handleIntent(getIntent(), this);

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
        // Cancels a login still in flight so its callbacks cannot toast or finish an activity that
        // is already destroyed.
        subscriptions.unsubscribe();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent before the WeChat client
        // dispatches the response it carries to onResp.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    /**
     * A granted WeChat sign-in logs in with its code, as the phone login does; any other response
     * changes nothing.
     */
    @Override
    public void onResp(BaseResp baseResp) {
        // An errCode of 0 is the SDK's success code; a cancelled or denied sign-in carries another
        // code and falls through with no effect.
        if (baseResp instanceof SendAuth.Resp && baseResp.errCode == 0) {
            if (progressBar != null)
                progressBar.show();
            PreferencesUtil preferencesUtil = new PreferencesUtil(Dralelor.appContext);
            // Sends version "1.0", the stored app id key and the stored active directory ids along
            // with the auth code; a missing preference is passed as null.
            subscribeLogin(ServiceProducers.getService(LoginService.class).loginByWechat("1.0",
                    preferencesUtil.getStringPreference("dralelor_app_id_rsa", null),
                    ((SendAuth.Resp) baseResp).code,
                    preferencesUtil.getStringPreference("dralelor_app_directory_active_ids", null)));
        }
    }

    /**
     * Its View parameter matches a layout onClick signature. It sends a SendAuth request for the
     * user-info scope with state "login", and WeChat answers later through onResp.
     */
    public void getCode(View v) {
        if (!api.isWXAppInstalled()) {
            Toast.makeText(this, "请先安装微信应用", Toast.LENGTH_SHORT).show();
        }
        Log.i("getCode", "MainActivityGetCode");
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "login";
        api.sendReq(req);
    }

    @OnClick(R.id.to_reset_pwd)
    void toResetPwd() {
        startActivity(new Intent(this, PwdResetActivity.class));
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @OnClick(R.id.to_sign_in)
    void toSignIn() {
        startActivity(new Intent(this, SignInActivity.class));
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        // finish removes the login screen, so Back from the sign-up screen does not return here.
        finish();
    }

    @OnClick(R.id.country_code_layout)
    void countryCodeClick() {
        // Request code 100 is the one onActivityResult matches to read the chosen country code.
        startActivityForResult(new Intent(this, CountriesActivity.class), 100);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @OnClick(R.id.close_btn)
    void closeBtn() {
        finish();
    }

    @OnClick(R.id.login_in_btn)
    void loginBtnOnClick() {
        login();
    }

    private void login() {

        // The field shows the code with a plus sign; for example "+86" becomes "86" after removing
        // "+" and trimming, and that value feeds both the checks and the request.
        String code = mCodeTextView.getText().toString().replace("+", "").trim();

        if (StringUtil.isBlank(code)) {
            Toast.makeText(this, "请选择地区代码", Toast.LENGTH_SHORT).show();
            return;
        }

        String mobile = mPhoneEditText.getText().toString().trim();

        if (StringUtil.isBlank(mobile)) {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
        } else if (code.equals("86") && !CommonUtil.isPhoneNumberValid(mobile)) {
            Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
        } else {

            String pwd = mPwdEditText.getText().toString().trim();
            if (StringUtil.isBlank(pwd)) {
                Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
            } else {

                // The bar is shown only after all three fields pass; subscribeLogin's callbacks
                // dismiss it.
                progressBar.show();

                LoginService loginService = ServiceProducers.getService(LoginService.class);
                Observable<RespModel<BaseModel<User>>> observable =
                        loginService.loginByPhone("1.0",
                                new PreferencesUtil(Dralelor.appContext).getStringPreference("dralelor_app_id_rsa", null),
                                code,
                                mobile,
                                pwd);
                subscribeLogin(observable);
            }
        }

    }

    /**
     * Handles a login answer, by phone or by WeChat: a non-zero code shows its desc and the form stays;
     * code 0 stores the user, tracks and closes the login screen.
     */
    private void subscribeLogin(Observable<RespModel<BaseModel<User>>> observable) {
        // subscribeOn(io) keeps the network call off the main thread, and observeOn(mainThread)
        // lets the callbacks show toasts, touch the progress bar and finish the activity.
        subscriptions.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RespModel<BaseModel<User>>>() {
                    @Override
                    public void onCompleted() {
                        // Runs after onNext whether the server code was 0 or not, so the bar
                        // closes in both cases; when the call itself fails, onError closes it
                        // instead.
                        Log.i("test", "onCompleted");
                        if (progressBar != null)
                            progressBar.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (progressBar != null)
                            progressBar.dismiss();
                        // Any failure of the call itself, as opposed to a non-zero server code,
                        // ends here with the generic network-error text.
                        Toast.makeText(Dralelor.appContext, R.string.net_error, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(RespModel<BaseModel<User>> loginModelRespModel) {
                        // Code 0 means success; any other code keeps the form open and reports
                        // getDesc both as a toast and as the failure reason sent to analytics.
                        if (loginModelRespModel.getCode() != 0) {
                            Toast.makeText(Dralelor.appContext, loginModelRespModel.getDesc(), Toast.LENGTH_SHORT).show();

                            try {
                                JSONObject properties = new JSONObject();
                                properties.put("失败原因", loginModelRespModel.getDesc());
                                ZhugeSDK.getInstance().track(Dralelor.appContext, "登录失败", properties);
                            } catch (Exception e) {

                            }
                        } else {
                            User user = loginModelRespModel.getData().getResult();
                            // The user is stored before any analytics call, and those calls catch
                            // their own exceptions, so finish is still reached when tracking
                            // fails.
                            UserInfoKeeper.writeUserInfoToken(Dralelor.appContext, user);

                            try {
                                JSONObject properties = new JSONObject();
                                properties.put("登录方式", user.getAreaCode() + user.getMobile());
                                ZhugeSDK.getInstance().track(Dralelor.appContext, "登录成功", properties);
                            } catch (Exception e) {

                            }

                            try {
                                // Appending "" turns the numeric id into the string that identify
                                // expects.
                                String userid = user.getId() + "";
                                JSONObject properties = new JSONObject();
                                properties.put("name", user.getNickName());
                                properties.put("gender", user.getGender());
                                ZhugeSDK.getInstance().identify(Dralelor.appContext, userid, properties);
                            } catch (Exception e) {

                            }

                            finish();
                        }
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores a cancelled picker and results for any other request code.
        if (resultCode == RESULT_OK && requestCode == 100) {
            String code = data.getExtras().getString("country_code");
            if (StringUtil.isBlank(code)) {
                // A blank code from the picker falls back to "+86", which login then turns into
                // "86".
                code = "+86";
            }

            mCodeTextView.setText(code);
        }
    }

    @OnClick(R.id.agreement_text)
    void agreement() {

        startActivity(new Intent(this, AgreementActivity.class));
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);

    }
}
