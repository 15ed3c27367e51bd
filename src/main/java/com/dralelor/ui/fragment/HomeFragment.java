/*
 * Shows home content as swipeable tabs, one per directory, with a scroll indicator above the
 * pager. The tab list lives in directoryList, which is shared with the adapter and always refilled
 * in place before notifying it. When signed out, the list is read from a JSON array saved in
 * preferences. When signed in, it is fetched from the server, and the first tab whose code is
 * "all" is selected. Returning OK from the customization screen, started with request code 1001,
 * reloads the list from preferences.
 */
package com.dralelor.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dralelor.Dralelor;
import com.dralelor.R;
import com.dralelor.http.ServiceProducers;
import com.dralelor.interfaces.CommonService;
import com.dralelor.model.BaseArrayModel;
import com.dralelor.model.Directory;
import com.dralelor.model.RespModel;
import com.dralelor.ui.activity.CustomizationActivity;
import com.dralelor.ui.adapter.HomeDirectAdapter;
import com.dralelor.util.PreferencesUtil;
import com.dralelor.util.UserInfoKeeper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 主页页面
 */
public class HomeFragment extends BaseFragment {
    @Bind(R.id.moretab_viewPager)
    ViewPager viewPager;
    @Bind(R.id.moretab_indicator)
    ScrollIndicatorView scrollIndicatorView;
    private IndicatorViewPager indicatorViewPager;
    private HomeDirectAdapter homeDirectAdapter;
    private List<Directory> directoryList = new ArrayList<>();
    /**
     * Cleared in onDestroyView so a slow directory response cannot update a destroyed pager.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mFragmentView = inflater.inflate(R.layout.fragment_home, null);
        ButterKnife.bind(this, mFragmentView);
        // Analytics errors, including JSONObject.put exceptions, are swallowed so the tabs are
        // still built.
        try {
            JSONObject eventObject = new JSONObject();
            eventObject.put("tab标签", "首页");
            ZhugeSDK.getInstance().track(Dralelor.appContext, "底栏tab切换", eventObject);
        } catch (Exception e) {
        }

        // Selected tab text is 1.3 times the unselected size, so 12 grows to 15.6, and the colour
        // changes from grey to the accent colour.
        float unSelectSize = 12;
        float selectSize = unSelectSize * 1.3f;
        int selectColor = 0xFFBC7945;
        int unSelectColor = 0xFF888888;
        scrollIndicatorView.setOnTransitionListener(new OnTransitionTextListener().setColor(selectColor, unSelectColor).setSize(selectSize, unSelectSize));
        // The indicator bar under the selected tab uses the selected colour, 4 units thick.
        scrollIndicatorView.setScrollBar(new ColorBar(getActivity(), selectColor, 4));
        // Keeps up to three pages on each side of the current one alive, so switching nearby tabs
        // does not rebuild them.
        viewPager.setOffscreenPageLimit(3);
        // The child fragment manager is passed in, so the tab pages are held under this fragment.
        homeDirectAdapter = new HomeDirectAdapter(getActivity(), directoryList, getChildFragmentManager());
        indicatorViewPager = new IndicatorViewPager(scrollIndicatorView, viewPager);
        indicatorViewPager.setAdapter(homeDirectAdapter);
        // Without a token, the tabs come from the JSON list saved in preferences under
        // "dralelor_app_directory_active". With a token, they are fetched from the server.
        if (!UserInfoKeeper.hasToken(Dralelor.appContext)) {
            Gson gson = new Gson();

            // Reads the saved array, with an empty string as the fallback when nothing is stored.
            List<Directory> directoryActives = gson.fromJson(new PreferencesUtil(Dralelor.appContext)
                    .getStringPreference("dralelor_app_directory_active", ""), new TypeToken<List<Directory>>() {
            }.getType());
            directoryList.clear();
            directoryList.addAll(directoryActives);
            homeDirectAdapter.notifyDataSetChanged();

        } else {
            getDirectoryList();
        }

        return mFragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        subscriptions.clear();
        super.onDestroyView();
    }

    @OnClick(R.id.director_add_btn)
    void addDirectorOnClick() {
        Intent intent = new Intent(getActivity(), CustomizationActivity.class);
        intent.putExtra("notFirst", true);
        // The request code 1001 must match the case in onActivityResult, or the updated tabs are
        // never reloaded.
        startActivityForResult(intent, 1001);
        getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result triggers a reload, so cancelling customization keeps the current tabs.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    Gson gson = new Gson();
                    // Reads the same preference key as the signed-out path in onCreateView.
                    List<Directory> directoryActives = gson.fromJson(new PreferencesUtil(Dralelor.appContext)
                            .getStringPreference("dralelor_app_directory_active", ""), new TypeToken<List<Directory>>() {
                    }.getType());
                    Log.i("hsj", "directoryList4==" + new Gson().toJson(directoryActives));
                    directoryList.clear();
                    directoryList.addAll(directoryActives);
                    homeDirectAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }


    private void getDirectoryList() {
        CommonService commonService = ServiceProducers.getService(CommonService.class);
        // Sends "1.3" both as the API version and as the third argument, together with the id
        // stored in preferences.
        Observable<RespModel<BaseArrayModel<Directory>>> observable = commonService.getHomeDirectoryList("1.3", new PreferencesUtil(getActivity()).getStringPreference("dralelor_app_id_rsa", null), "1.3");
        subscriptions.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()) //指定Subscriber的回调发生在主线程
                .subscribe(new Subscriber<RespModel<BaseArrayModel<Directory>>>() {
                    @Override
                    public void onCompleted() {
                        Log.i("test", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(RespModel<BaseArrayModel<Directory>> respModel) {

                        // A non-zero response code is treated as a server-side failure, and its
                        // description is shown as a toast.
                        if (respModel.getCode() != 0) {
                            Toast.makeText(Dralelor.appContext, respModel.getDesc(), Toast.LENGTH_SHORT).show();
                        } else {
                            List<Directory> directorys = respModel.getData().getResult();
                            // An empty or null result leaves the current tabs unchanged instead of
                            // clearing the pager.
                            if (directorys == null || directorys.size() <= 0) {
                            } else {
                                directoryList.clear();
                                directoryList.addAll(directorys);
                                homeDirectAdapter.notifyDataSetChanged();
                                // Selects the first tab whose code is "all". For codes [hot, all,
                                // new], index 1 is selected; if none matches, the pager stays
                                // where it is.
                                for (int i = 0; i < directorys.size(); i++) {
                                    if (directorys.get(i).getCode().equals("all")) {
                                        viewPager.setCurrentItem(i);
                                        indicatorViewPager.setCurrentItem(i, true);
                                        break;
                                    }
                                }

                            }
                        }
                    }
                }));
    }


}
