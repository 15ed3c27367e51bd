/*
 * Lets the user arrange navigation directories into an active grid, which can be reordered by
 * dragging, and a disabled grid, moving items between them through the add and reduce callbacks.
 * onCreate fetches the server's directory list. On a first visit all of it becomes active; on
 * later visits the saved active and disabled lists are filtered to codes the server still returns,
 * and new codes are appended to the active list. submit saves both lists and a comma-joined id
 * string in preferences. It then either opens MainActivity when there is no token, or posts the
 * active ids and finishes with RESULT_OK.
 */
package com.dralelor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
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
import com.dralelor.model.BaseArrayModel;
import com.dralelor.model.BaseBooleanModel;
import com.dralelor.model.Directory;
import com.dralelor.model.RespModel;
import com.dralelor.ui.adapter.CustomizationDirectorAdapter;
import com.dralelor.ui.adapter.DisableCustomizationDirectorAdapter;
import com.dralelor.ui.widget.helper.DefaultItemTouchHelpCallback;
import com.dralelor.ui.widget.helper.DefaultItemTouchHelper;
import com.dralelor.util.PreferencesUtil;
import com.dralelor.util.UserInfoKeeper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 自定义导航-editor
 */
public class CustomizationActivity extends BaseActivity implements
        DefaultItemTouchHelpCallback.OnItemTouchCallbackListener, CustomizationDirectorAdapter.DirectoryAdapterListener, DisableCustomizationDirectorAdapter.DisableDirectoryAdapterListener {

    @Bind(R.id.title_center_textview)
    TextView mTitleCenterTextView;
    @Bind(R.id.title_back_imageview)
    ImageView mTitleBackImage;
    @Bind(R.id.title_right_textview)
    TextView mTitleRightTextView;
    @Bind(R.id.director_recyclerview)
    RecyclerView mRecyclerView;
    @Bind(R.id.director_recyclerview_disable)
    RecyclerView mDisableRecyclerView;
    private GridLayoutManager gridLayoutManager;
    private GridLayoutManager disableGridLayoutManager;
    private CustomizationDirectorAdapter customizationDirectorAdapter;
    private DisableCustomizationDirectorAdapter disableCustomizationDirectorAdapter;
    /**
     * Active directories in display order. This list is handed to customizationDirectorAdapter,
     * and its order is the order of ids saved and sent on submit.
     */
    private List<Directory> directoryList = new ArrayList<>();
    /**
     * Directories the user moved out of the active grid. They are saved on submit so that a later
     * visit puts them back in the disabled grid.
     */
    private List<Directory> disableDirectoryList = new ArrayList<>();
    /**
     * Read from the launching intent. It chooses the merge-with-saved branch in getDirectoryList
     * and decides whether the back image is shown.
     */
    private boolean notFirst = false;
    /**
     * Holds both network subscriptions so that onDestroy can cancel any that are still pending.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customization);
        // Binding needs setContentView to have run first, since every @Bind id is looked up in
        // that layout.
        ButterKnife.bind(this);
        attachSlide();
        notFirst = getIntent().getBooleanExtra("notFirst",false);
        PreferencesUtil preferencesUtil = new PreferencesUtil(Dralelor.appContext);
        // This flag is written on every open, before any submit, so it is set even if the user
        // leaves without submitting.
        preferencesUtil.putIntPreference("dralelor_app_is_directory",1);
        mTitleCenterTextView.setText("我的定制");
        mTitleRightTextView.setText("提交");
        mTitleRightTextView.setVisibility(View.VISIBLE);
        // Both grids use three columns.
        gridLayoutManager = new GridLayoutManager(Dralelor.appContext, 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);

        customizationDirectorAdapter = new CustomizationDirectorAdapter(Dralelor.appContext, directoryList, this);
        mRecyclerView.setAdapter(customizationDirectorAdapter);

        disableGridLayoutManager = new GridLayoutManager(Dralelor.appContext, 3);
        mDisableRecyclerView.setLayoutManager(disableGridLayoutManager);
        disableCustomizationDirectorAdapter = new DisableCustomizationDirectorAdapter(Dralelor.appContext, disableDirectoryList, this);
        mDisableRecyclerView.setAdapter(disableCustomizationDirectorAdapter);

        // The helper reports drags to this activity's onMove. It is attached only to
        // mRecyclerView, so disabled items cannot be reordered.
        DefaultItemTouchHelper itemTouchHelper = new DefaultItemTouchHelper(this);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);
        //开启长按拖动，关闭侧滑
        itemTouchHelper.setDragEnable(true);
        itemTouchHelper.setSwipeEnable(false);
        if(notFirst){
            mTitleBackImage.setVisibility(View.VISIBLE);
        }
        // The fetch starts last, so both adapters already exist when its onNext notifies them.
        getDirectoryList();
    }

    @OnClick(R.id.title_back_imageview)
    void back() {
        finish();
    }

    @OnClick(R.id.title_right_textview)
    void submit() {
        // Lists that never loaded would overwrite the saved choice with nothing.
        if (directoryList.isEmpty()) {
            Toast.makeText(Dralelor.appContext, R.string.net_error, Toast.LENGTH_SHORT).show();
            return;
        }
        PreferencesUtil preferencesUtil = new PreferencesUtil(Dralelor.appContext);
        preferencesUtil.putStringPreference("dralelor_app_directory_active", gson.toJson(directoryList));
        preferencesUtil.putStringPreference("dralelor_app_directory_disable", gson.toJson(disableDirectoryList));
        // The ids are joined in list order with no trailing comma. For example, ids 4, 7 and 9
        // give "4,7,9".
        String activeIds = "";
        for(int i=0;i<directoryList.size();i++){
            activeIds += directoryList.get(i).getId();
            if(i<directoryList.size()-1){
                activeIds += ",";
            }
        }
        preferencesUtil.putStringPreference("dralelor_app_directory_active_ids", activeIds);
        // With no token, the server update is skipped. The local save is the only result, and the
        // app moves on to MainActivity.
        if (!UserInfoKeeper.hasToken(Dralelor.appContext)) {
            Intent intent = new Intent(CustomizationActivity.this, MainActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            finish();
        } else {
            // With a token, the activity finishes only after the server accepts the list.
            updateDirectoryList();
        }
    }

    private void getDirectoryList() {
        CommonService commonService = ServiceProducers.getService(CommonService.class);
        // The saved dralelor_app_id_rsa value is sent as the second argument, or null if nothing
        // is saved under that key.
        Observable<RespModel<BaseArrayModel<Directory>>> observable = commonService.getDirectoryList("1.3", new PreferencesUtil(CustomizationActivity.this).getStringPreference("dralelor_app_id_rsa", null), "1.3");
        // The request runs on the io scheduler, and its callbacks run on the main thread so the
        // toasts and adapter updates touch views on the UI thread.
        subscriptions.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<RespModel<BaseArrayModel<Directory>>>() {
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
            public void onNext(RespModel<BaseArrayModel<Directory>> respModel) {
                // A nonzero code is a server-side refusal, and its description is shown as a
                // toast.
                if (respModel.getCode() != 0) {
                    Toast.makeText(Dralelor.appContext, respModel.getDesc(), Toast.LENGTH_SHORT).show();
                } else {
                    List<Directory> directorys = respModel.getData().getResult();
                    // An empty or missing result leaves both lists and both grids unchanged.
                    if(directorys == null || directorys.size()<= 0){
                        return;
                    }
                    if(notFirst){
                        // Reads the active list that an earlier submit saved as JSON.
                        List<Directory> directoryActives = gson.fromJson(
                                new PreferencesUtil(Dralelor.appContext)
                                        .getStringPreference("dralelor_app_directory_active", ""),
                                new TypeToken<List<Directory>>() {
                                }.getType());
                        // These are the codes the server offers now; saved entries whose code is
                        // not among them are dropped.
                        List<String> codes = new ArrayList<>();
                        for(Directory directory:directorys){
                            codes.add(directory.getCode());
                        }
                        // The lists are cleared before rebuilding, so a repeated response does not
                        // duplicate entries.
                        directoryList.clear();
                        disableDirectoryList.clear();
                        for(Directory directory:directoryActives){
                            if(codes.contains(directory.getCode())){
                                directoryList.add(directory);
                            }
                        }
                        List<Directory> disableDirectoryActives = gson.fromJson(
                                new PreferencesUtil(Dralelor.appContext)
                                        .getStringPreference("dralelor_app_directory_disable", ""),
                                new TypeToken<List<Directory>>() {
                                }.getType());
                        for(Directory directory:disableDirectoryActives){
                            if(codes.contains(directory.getCode())){
                                disableDirectoryList.add(directory);
                            }
                        }

                        // These codes mark what the saved lists already placed. For example, saved
                        // active [A,B], saved disabled [C] and server [A,C,D] give active [A,D]
                        // and disabled [C]: B is gone from the server, and D is new, so it is
                        // appended.
                        List<String> activeCodes = new ArrayList<>();
                        for (Directory directory : directoryList) {
                            activeCodes.add(directory.getCode());
                        }
                        List<String> disableCodes = new ArrayList<>();
                        for (Directory directory : disableDirectoryList) {
                            disableCodes.add(directory.getCode());
                        }
                        for (Directory directory : directorys) {
                            if (!activeCodes.contains(directory.getCode()) && !disableCodes.contains(directory.getCode())) {
                                directoryList.add(directory);
                            }
                        }

                        // The lists changed wholesale, so both grids are fully refreshed.
                        customizationDirectorAdapter.notifyDataSetChanged();
                        disableCustomizationDirectorAdapter.notifyDataSetChanged();
                    }else{
                        // On a first visit, every server directory starts active, in server order.
                        directoryList.clear();
                        directoryList.addAll(directorys);
                        customizationDirectorAdapter.addItem(directorys);
                    }
                }
            }
        }));
    }

    private void updateDirectoryList() {
        // The ids are collected in the current active order, which includes any drag reordering.
        List<Integer> ids = new ArrayList<>();
        for (Directory directory : directoryList) {
            ids.add(directory.getId());
        }
        CommonService commonService = ServiceProducers.getService(CommonService.class);
        // Gson writes [4,7,9] as "[4,7,9]", and stripping the brackets leaves "4,7,9", the same
        // form as the saved active_ids string.
        Observable<RespModel<BaseBooleanModel>> observable = commonService.updateDirectoryList("1.3", new PreferencesUtil(CustomizationActivity.this).getStringPreference("dralelor_app_id_rsa", null), gson.toJson(ids).replace("[", "").replace("]", ""));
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
                if (respModel.getCode() != 0) {
                    Toast.makeText(Dralelor.appContext, respModel.getDesc(), Toast.LENGTH_SHORT).show();
                } else {
                    // The caller receives RESULT_OK with an intent aimed at MainActivity, then
                    // this activity closes. On any failure the activity stays open so the user can
                    // submit again.
                    Log.i("hsj", "提交定制导航列表 -> " + respModel.getData().isResult());
                    Intent intent = new Intent(CustomizationActivity.this, MainActivity.class);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }));
    }

    /**
     * Used to save and restore both lists and to build the id string for the server. As an
     * instance initializer it is set before onCreate runs.
     */
    Gson gson = new Gson();

    @Override
    public void onSwiped(int adapterPosition) {
        if (directoryList != null) {
            directoryList.remove(adapterPosition);
            customizationDirectorAdapter.notifyItemRemoved(adapterPosition);
        }
    }

    @Override
    public boolean onMove(int srcPosition, int targetPosition) {
        boolean move = false;
        // Positions 0 and 1 are pinned, so a drag may neither start from them nor land on them,
        // and the first two active items keep their places. For example, a move from 4 to 1
        // returns false and the grid does not move.
        if (srcPosition != 0 && srcPosition != 1 && targetPosition != 0 && targetPosition != 1) {
            move = true;
            if (directoryList != null) {
                Log.i("hsj", "directoryList1==" + gson.toJson(directoryList));
                // Moving the item in the backing list as notifyItemMoved moves it in the grid (the
                // ones between shift by one) keeps the list order matching what the grid shows.
                directoryList.add(targetPosition, directoryList.remove(srcPosition));
                Log.i("hsj", "directoryList2==" + gson.toJson(directoryList));
                customizationDirectorAdapter.notifyItemMoved(srcPosition, targetPosition);
            } else {
                move = false;
            }
        }
        // Returning true tells the touch helper that the move was applied.
        return move;
    }

    @Override
    public void addOnClick(Directory directory) {
        directoryList.add(directory);
        customizationDirectorAdapter.notifyDataSetChanged();

        disableDirectoryList.remove(directory);
        disableCustomizationDirectorAdapter.notifyDataSetChanged();
    }

    @Override
    public void reduceOnClick(Directory directory) {
        directoryList.remove(directory);
        customizationDirectorAdapter.notifyDataSetChanged();

        disableDirectoryList.add(directory);
        disableCustomizationDirectorAdapter.notifyDataSetChanged();
    }


    @Override
    protected void onResume() {
        ZhugeSDK.getInstance().init(Dralelor.appContext);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before super.onDestroy stops late responses from showing toasts or calling
        // finish on a destroyed activity. In RxJava 1, a CompositeSubscription that is already
        // unsubscribed also unsubscribes anything added to it later.
        subscriptions.unsubscribe();
        super.onDestroy();
    }
}
