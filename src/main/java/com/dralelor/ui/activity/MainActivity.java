/*
 * Hosts the four main tabs. Checking a RadioButton lazily creates that tab's fragment, and
 * switchFragment hides the current fragment and shows or adds the new one under a fixed tag, so a
 * hidden tab keeps its state. onCreate first removes tagged fragments restored after a recreation,
 * then checks the home button, which fires onCheckedChanged and shows the home tab. At start it
 * also fetches version info, showing an update dialog for a forced update, and uploads any stored
 * JPush token. Two Back releases within two seconds close all tracked activities and kill the
 * process.
 */
package com.dralelor.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dralelor.Dralelor;
import com.dralelor.R;
import com.dralelor.http.ServiceProducers;
import com.dralelor.interfaces.CommonService;
import com.dralelor.interfaces.LoginService;
import com.dralelor.model.AppVersion;
import com.dralelor.model.BaseBooleanModel;
import com.dralelor.model.BaseModel;
import com.dralelor.model.RespModel;
import com.dralelor.ui.base.ActivityManager;
import com.dralelor.ui.fragment.AttentionFragment;
import com.dralelor.ui.fragment.HomeFragment;
import com.dralelor.ui.fragment.MineFragment;
import com.dralelor.ui.fragment.ToolFragment;
import com.dralelor.ui.widget.UpdateApkDialog;
import com.dralelor.util.PreferencesUtil;
import com.dralelor.util.StringUtil;
import com.dralelor.util.SysUtil;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 页面主框架,与各fragment模块之间的切换
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @Bind(R.id.rg_tab_bar) RadioGroup radioGroup;
    @Bind(R.id.rb_home) RadioButton btnHome;
    @Bind(R.id.rb_attention) RadioButton btnAttention;
    @Bind(R.id.rb_tool) RadioButton btnTool;
    @Bind(R.id.rb_mine) RadioButton btnMine;

    /**
     * Static, so the last Back time is shared by every MainActivity in the process; starting at 0
     * makes the first press fall outside the interval.
     */
    private static long currentBackPressedTime = 0;
    /**
     * Milliseconds allowed between the two Back releases that exit the app.
     */
    private static final int BACK_PRESSED_INTERVAL = 2000;

    //当前显示的模块位置
    private int currendSelectIndex = 0;
    /**
     * The fragment now shown; it stays null until the first tab is selected, which switchFragment
     * treats as nothing to hide.
     */
    private Fragment mCurFragment;

    private HomeFragment mHomeFragment;
    private AttentionFragment mAttentionFragment;
    private ToolFragment mToolFragment;
    private MineFragment mMineFragment;
    /**
     * Holds the version-check request so onDestroy can cancel it.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        try {
            JSONObject properties = new JSONObject();
            properties.put("页面名称", "Main主页");
            ZhugeSDK.getInstance().track(Dralelor.appContext, "进入页面", properties);
        } catch (Exception e) {

        }

        // Tab fragments the fragment manager restored after a recreation are dropped; the tabs add
        // new ones, so no two of a kind overlap.
        if (savedInstanceState != null) {
            FragmentTransaction tran = getSupportFragmentManager().beginTransaction();
            for (String tag : new String[]{"home", "attention", "tool", "mine"}) {
                Fragment restored = getSupportFragmentManager().findFragmentByTag(tag);
                if (restored != null) {
                    tran.remove(restored);
                }
            }
            // commitNow applies the removals at once, before btnHome is checked below and a new
            // home fragment is added under the same tag.
            tran.commitNow();
        }

        radioGroup.setOnCheckedChangeListener(this);

        // Checking the button fires onCheckedChanged through the listener set just above, which
        // shows the home tab; setting the listener after this line would leave the content area
        // empty.
        btnHome.setChecked(true);

        versionCheck();
        updateJPushToken();
    }

    @Override
    protected void onResume() {
        ZhugeSDK.getInstance().init(Dralelor.appContext);
        super.onResume();
    }

    @Override public void onCheckedChanged(RadioGroup group, int checkedId) {

        switch (checkedId) {
            case R.id.rb_home:
                // Each tab's fragment is built on its first selection and reused afterwards, so
                // its views survive tab switches.
                if(mHomeFragment == null){
                    mHomeFragment = new HomeFragment();
                }
                switchFragment(mCurFragment,mHomeFragment,"home");
                // currendSelectIndex records the tab as 0 to 3 in button order: home, attention,
                // tool, mine.
                currendSelectIndex = 0;
                break;

            case R.id.rb_attention:
                if (mAttentionFragment == null) {
                    mAttentionFragment = new AttentionFragment();
                }
                switchFragment(mCurFragment, mAttentionFragment,"attention");
                currendSelectIndex = 1;
                break;

            case R.id.rb_tool:
                if (mToolFragment == null) {
                    mToolFragment = new ToolFragment();
                }
                switchFragment(mCurFragment, mToolFragment,"tool");
                currendSelectIndex = 2;
                break;

            case R.id.rb_mine:
                if (mMineFragment == null) {
                    mMineFragment = new MineFragment();
                }
                switchFragment(mCurFragment, mMineFragment,"mine");
                currendSelectIndex = 3;
                break;
            default:
                break;
        }

    }

    private void switchFragment(Fragment from, Fragment to, String tag){
        // Selecting the tab already shown does nothing.
        if(mCurFragment != to){
            mCurFragment = to;
            FragmentManager mgr = getSupportFragmentManager();
            FragmentTransaction tran = mgr.beginTransaction();
            if(!to.isAdded()){
                // On the first switch nothing is shown yet, so the fragment is added with no hide.
                if(from == null){
                    tran.add(R.id.ly_content, to, tag);
                }else{
                    tran.hide(from).add(R.id.ly_content, to, tag);
                }}else {
                // A fragment that is already added is shown again with its existing views, and the
                // previous one is hidden, not removed.
                tran.hide(from).show(to);
            }
            commitTransaction(tran);
        }
    }

    private void commitTransaction(FragmentTransaction tran) {
        // Skips the commit once the activity is finishing; commitAllowingStateLoss lets a switch
        // happen after state is saved, at the cost that the switch may be missing after a restore.
        if(!isFinishing()) {
            tran.commitAllowingStateLoss();
        }
    }

    public void showExitInfo() {

        // Time since the recorded press; for example, a second press 1500 ms after the first gives
        // 1500, which is not above 2000, so the app exits.
        long t = System.currentTimeMillis() - currentBackPressedTime;

        if (t > BACK_PRESSED_INTERVAL) {
            currentBackPressedTime = System.currentTimeMillis();
            Toast.makeText(MainActivity.this,
                    getString(R.string.exit_notice), Toast.LENGTH_SHORT).show();

        } else {

            // Closes every activity that ActivityManager tracks, then kills this process outright.
            ActivityManager.destroyAllActivities();
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                showExitInfo();
                break;
            default:
                break;
        }

        // super.onKeyUp is not called, so the default Back handling that would finish this
        // activity does not run; Back only goes through showExitInfo.
        return false;
    }

    private void updateJPushToken(){

        String jPushToken = new PreferencesUtil(Dralelor.appContext).getStringPreference("dralelor_app_jpush_token", null);

        // With no stored token there is nothing to upload.
        if(StringUtil.isBlank(jPushToken)){
            return;
        }

        LoginService loginService = ServiceProducers.getService(LoginService.class);
        Observable<RespModel<BaseBooleanModel>> observable =
                loginService.updateJPushToken(
                        "1.0"
                        , new PreferencesUtil(Dralelor.appContext).getStringPreference("dralelor_app_id_rsa", null)
                        ,jPushToken);

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RespModel<BaseBooleanModel>>() {
                    @Override
                    public void onCompleted() {
                        Log.i("test", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(RespModel<BaseBooleanModel> updateJPushRespModel) {
                        // The stored token is cleared only when the server returns code 0 and a
                        // true result, so a failed upload is tried again on the next onCreate.
                        if(updateJPushRespModel.getCode() == 0){

                            if(updateJPushRespModel.getData().isResult()){
                                new PreferencesUtil(Dralelor.appContext).putStringPreference("dralelor_app_jpush_token", null);
                            }
                        }
                    }
                });
    }

    private void versionCheck(){

        CommonService commonService = ServiceProducers.getService(CommonService.class);
        // Sends version "1.0", the stored app id key and a fixed channel name.
        Observable<RespModel<BaseModel<AppVersion>>> observable =
                commonService.getVersionInfo("1.0"
                        , new PreferencesUtil(MainActivity.this).getStringPreference("dralelor_app_id_rsa", null)
                        ,"e_quanta_v_wandoujia");

        subscriptions.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RespModel<BaseModel<AppVersion>>>() {
                    @Override
                    public void onCompleted() {
                        Log.i("test", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(RespModel<BaseModel<AppVersion>> appVersionRespModel) {
                        if(appVersionRespModel.getCode() == 0){
                            AppVersion appVersion = appVersionRespModel.getData().getResult();
                            // The dialog appears only when the server's version code differs from
                            // the installed one and the update is marked forced, so an optional
                            // update shows nothing and setforceUpdate here always receives true.
                            if(appVersion.getVersion_code() != SysUtil.getVersionCode()
                                    && appVersion.isforced()){

                                UpdateApkDialog updateApkDialog = new UpdateApkDialog(MainActivity.this);
                                updateApkDialog.setDownLoadName("new_e_quanta.apk");
                                updateApkDialog.setVersion(appVersion.getVersion_name());
                                updateApkDialog.setforceUpdate(appVersion.isforced());
                                updateApkDialog.setUpdateText(appVersion.getDesc());
                                updateApkDialog.setUrl(appVersion.getUrl());
                                updateApkDialog.show();
                            }
                        }
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        subscriptions.unsubscribe();
        super.onDestroy();

        // Flushes the analytics events after the version request is cancelled and the activity is
        // torn down.
        ZhugeSDK.getInstance().flush(Dralelor.appContext);
    }
}
