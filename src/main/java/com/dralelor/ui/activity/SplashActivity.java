/*
 * Decides which screen follows launch. onCreate first logs a page-view event to the analytics SDK.
 * It then checks the stored ID_RSA preference: if that value is blank, getVisitor asks
 * LoginService for a visitor identity; otherwise openNext runs at once. getVisitor calls openNext
 * from both onNext and onError, so a failed request still moves the user forward. openNext reads
 * IS_DIRECTORY and DIRECTORY_ACTIVE to choose between CustomizationActivity and MainActivity, then
 * finishes this activity.
 */
package com.dralelor.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.dralelor.Dralelor;
import com.dralelor.R;
import com.dralelor.constant.Constant;
import com.dralelor.http.ServiceProducers;
import com.dralelor.interfaces.LoginService;
import com.dralelor.model.BaseStringModel;
import com.dralelor.model.RespModel;
import com.dralelor.util.PreferencesUtil;
import com.dralelor.util.StringUtil;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 启动页：没有游客身份时先获取游客id_rsa，然后首次进入定制导航，之后进入主页
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        try {
            JSONObject event = new JSONObject();
            event.put("页面名称", "启动页");
            // The catch wraps the track call as well as the JSON building, so an analytics failure
            // cannot stop the routing below.
            ZhugeSDK.getInstance().track(Dralelor.appContext, "进入页面", event);
        } catch (Exception e) {
            //json拼接错误
        }
        // With a null default, isBlank treats a missing key and a blank stored value alike; both
        // trigger a new visitor request.
        if (StringUtil.isBlank(new PreferencesUtil(Dralelor.appContext).getStringPreference(Constant.ID_RSA, null))) {
            getVisitor();
        } else {
            openNext();
        }
    }

    @Override
    protected void onResume() {
        // The SDK is initialised on every resume, before the base class's onResume runs.
        ZhugeSDK.getInstance().init(Dralelor.appContext);
        super.onResume();
    }

    /**
     * 获取游客身份
     */
    private void getVisitor() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        LoginService loginService = ServiceProducers.getService(LoginService.class);
        // The request describes the device: the fixed string "1.0", the OS release (e.g. "Android
        // 9"), the screen size as width*height in pixels (e.g. "1080*1920"), the language code and
        // the time-zone ID, followed by two empty strings.
        Observable<RespModel<BaseStringModel>> observable = loginService.getResult("1.0",
                "Android " + Build.VERSION.RELEASE,
                metrics.widthPixels + "*" + metrics.heightPixels,
                Locale.getDefault().getLanguage(),
                TimeZone.getDefault().getID(),
                "", "");
        // The request runs on the io scheduler and the callbacks run on the main thread, where the
        // Toast and startActivity calls must happen.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RespModel<BaseStringModel>>() {
                    @Override
                    public void onCompleted() {
                        Log.i("test", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // ID_RSA stays empty here, so the next launch asks for a visitor identity
                        // again.
                        openNext();
                    }

                    @Override
                    public void onNext(RespModel<BaseStringModel> respModel) {
                        // A result is saved only when the code is zero and the result is not
                        // blank; in any other case the server's desc is shown and nothing is
                        // stored.
                        if (respModel.getCode() == 0 && !StringUtil.isBlank(respModel.getData().getResult())) {
                            new PreferencesUtil(Dralelor.appContext).putStringPreference(Constant.ID_RSA, respModel.getData().getResult());
                        } else {
                            Toast.makeText(Dralelor.appContext, respModel.getDesc(), Toast.LENGTH_SHORT).show();
                        }
                        // This runs after either branch, so the user moves on even without a
                        // stored identity.
                        openNext();
                    }
                });
    }

    /**
     * 还没选过目录（CustomizationActivity未写入IS_DIRECTORY，或还没提交保存目录列表）进入定制导航，否则进入主页
     */
    private void openNext() {
        Intent intent;
        PreferencesUtil preferences = new PreferencesUtil(Dralelor.appContext);
        // IS_DIRECTORY defaults to 0 when unset. MainActivity opens only when that value is
        // non-zero and DIRECTORY_ACTIVE is not blank; any other combination leads to
        // customization.
        if (preferences.getIntPreference(Constant.IS_DIRECTORY, 0) == 0
                || StringUtil.isBlank(preferences.getStringPreference(Constant.DIRECTORY_ACTIVE, null))) {
            intent = new Intent(this, CustomizationActivity.class);
        } else {
            intent = new Intent(this, MainActivity.class);
        }
        startActivity(intent);
        // Finishing keeps the splash screen off the back stack, so Back cannot return to it.
        finish();
    }
}
