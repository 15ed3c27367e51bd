/*
 * Lets the user pick a country or region dialing code from a list fetched through CommonService.
 * onCreate builds the title bar and a vertical RecyclerView, shows a progress dialog, and then
 * starts the request. The request runs on the io scheduler and its result arrives on the main
 * thread. There a code 0 reply is added to the adapter, and any other code is shown as a toast of
 * desc. Tapping a row reaches onItemClick through the adapter's callback, which sends the chosen
 * code back to the caller and closes the screen.
 */
package com.dralelor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dralelor.Dralelor;
import com.dralelor.R;
import com.dralelor.http.ServiceProducers;
import com.dralelor.interfaces.CommonService;
import com.dralelor.model.BaseArrayModel;
import com.dralelor.model.Countries;
import com.dralelor.model.RespModel;
import com.dralelor.ui.adapter.CountriesAdapter;
import com.dralelor.ui.widget.DralelorProgressBar;
import com.dralelor.ui.widget.RecycleViewDivider;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 选择国家和地区代码：选中后以RESULT_OK返回"country_code"（如"+86"）
 */
public class CountriesActivity extends BaseActivity implements CountriesAdapter.CountriesItemOnClickLister {

    ImageView backImage;
    TextView titleCenterTextView;
    RecyclerView recyclerView;

    private CountriesAdapter countriesAdapter;
    /**
     * Starts empty and is handed to the adapter; this activity never writes to it again, and rows
     * arrive only through addItem.
     */
    private List<Countries> countriesList = new ArrayList<>();
    DralelorProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_countries);
        attachSlide();
        try {
            JSONObject event = new JSONObject();
            event.put("页面名称", "国家和地区代码页");
            ZhugeSDK.getInstance().track(Dralelor.appContext, "进入页面", event);
        } catch (Exception e) {
            //json拼接错误
        }
        backImage = findViewById(R.id.title_back_imageview);
        titleCenterTextView = findViewById(R.id.title_center_textview);
        recyclerView = findViewById(R.id.recyclerView);

        titleCenterTextView.setText("选择国家和地区");
        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The last argument registers this activity as the row click listener, which routes taps
        // to onItemClick.
        countriesAdapter = new CountriesAdapter(this, countriesList, this);
        recyclerView.setAdapter(countriesAdapter);
        // Adds a transparent divider of size 2, which spaces the rows without drawing a visible
        // line.
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 2, android.R.color.transparent));

        // Shown before the request starts; onCompleted or onError closes it, whichever ends the
        // stream.
        progressBar = new DralelorProgressBar(this);
        progressBar.builder(this);
        progressBar.show();

        // Called last so the adapter and the dialog already exist when the response arrives.
        getCountrieList();
    }

    @Override
    protected void onResume() {
        ZhugeSDK.getInstance().init(Dralelor.appContext);
        super.onResume();
    }

    /**
     * 获取国家代码列表
     */
    private void getCountrieList() {
        CommonService commonService = ServiceProducers.getService(CommonService.class);
        Observable<RespModel<BaseArrayModel<Countries>>> observable = commonService.getCountrieList("1.0");
        // Subscribing on io keeps the network call off the main thread; observing on the main
        // thread lets onNext touch the adapter and show a Toast.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RespModel<BaseArrayModel<Countries>>>() {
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
                    }

                    @Override
                    public void onNext(RespModel<BaseArrayModel<Countries>> respModel) {
                        // A non-zero code only shows desc; the list stays as it was, and the
                        // dialog still closes in onCompleted.
                        if (respModel.getCode() == 0) {
                            countriesAdapter.addItem(respModel.getData().getResult());
                        } else {
                            Toast.makeText(Dralelor.appContext, respModel.getDesc(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public void onItemClick(Countries countries) {
        Intent data = new Intent();
        // Prepends "+" to the digits-only code, so "86" becomes "+86".
        data.putExtra("country_code", "+" + countries.getCode());
        // The result is set before finish so that the starting activity receives it.
        setResult(RESULT_OK, data);
        // BaseActivity.finish removes this screen from the stack and plays the slide-out
        // animation.
        finish();
    }
}
