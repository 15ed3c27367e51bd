/*
 * Shows the articles of one subject, named by the "subject_id" intent extra, in a paged
 * RecyclerView inside a BGARefreshLayout. getSubjectList fetches a page, and when that request
 * completes it calls getSubject to put the subject's picture, name and description into the
 * adapter header. nextPage and canMore carry the paging state between calls. Pull-to-refresh and
 * emptyOnClick reset that state and reload, while load-more fetches the next page until a short
 * page sets canMore to false. All requests go into one CompositeSubscription that onDestroy
 * unsubscribes.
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

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.dralelor.Dralelor;
import com.dralelor.R;
import com.dralelor.constant.Constant;
import com.dralelor.http.ServiceProducers;
import com.dralelor.interfaces.SubjectService;
import com.dralelor.model.Article;
import com.dralelor.model.BaseArrayModel;
import com.dralelor.model.BaseModel;
import com.dralelor.model.RespModel;
import com.dralelor.model.Subject;
import com.dralelor.ui.adapter.SubjectListAdapter2;
import com.dralelor.ui.widget.DataEngine;
import com.dralelor.ui.widget.DralelorProgressBar;
import com.dralelor.ui.widget.RecycleViewDivider;
import com.dralelor.util.PreferencesUtil;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SubjectActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, SubjectListAdapter2.ActicleListItemOnClickLister {
    @Bind(R.id.refreshLayout)
    BGARefreshLayout refreshLayout;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.title_back_imageview)
    ImageView backImage;
    @Bind(R.id.title_center_textview)
    TextView titleCenterTextView;
    private LinearLayoutManager layoutManager;
    private List<Article> articleList = new ArrayList<Article>();
    private SubjectListAdapter2 subjectArticleListAdapter;
    /**
     * Page number for the next request; it starts at 1 and only advances after a full page
     * arrives.
     */
    private int nextPage = 1;
    /**
     * Cleared once a page comes back short or null, which makes load-more refuse until a refresh
     * resets it.
     */
    private boolean canMore = true;
    private String subjectId;
    DralelorProgressBar progressBar;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_list);
        ButterKnife.bind(this);
        attachSlide();
        try {
                JSONObject eventObject = new JSONObject();
                eventObject.put("页面名称", "专题详情页");
                ZhugeSDK.getInstance().track(Dralelor.appContext,"进入页面",eventObject);
            }catch (Exception e){

            }
        // A missing extra leaves subjectId null, and that null is passed unchanged to both service
        // calls.
        subjectId = getIntent().getStringExtra("subject_id");
        Log.i("subjectId", "subjectId==" + subjectId);
        titleCenterTextView.setText("专题");
        backImage.setVisibility(View.VISIBLE);
        refreshLayout.setDelegate(this);
        refreshLayout.setCustomHeaderView(DataEngine.getCustomHeaderView(this),true);
        refreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is given articleList and this activity as its listener for item clicks and
        // emptyOnClick.
        subjectArticleListAdapter = new SubjectListAdapter2(this, articleList, this);
        recyclerView.setAdapter(subjectArticleListAdapter);
        recyclerView.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.VERTICAL, 10, android.R.color.transparent));
        progressBar = new DralelorProgressBar(this);
        progressBar.builder(this);
        // The bar shown for the first load is dismissed by getSubjectList's onCompleted or
        // onError.
        progressBar.show();
        getSubjectList(false);
    }
    protected void onResume(){
        ZhugeSDK.getInstance().init(Dralelor.appContext);
        super.onResume();
    }

    @OnClick(R.id.title_back_imageview)
    void back() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing also covers a getSubject request started from onCompleted, so no callback
        // updates views after destruction.
        subscriptions.unsubscribe();
        super.onDestroy();
    }

    private void getSubject() {
        SubjectService subjectService = ServiceProducers.getService(SubjectService.class);
        // The header request sends version "1.0", while the article list sends "1.3".
        Observable<RespModel<BaseModel<Subject>>> observable = subjectService.getSubject(
                "1.0",
                new PreferencesUtil(this).getStringPreference("dralelor_app_id_rsa", null),
                subjectId);

        subscriptions.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RespModel<BaseModel<Subject>>>() {
                    @Override
                    public void onCompleted() {
                        Log.i("test", "onCompleted");
                        if (progressBar != null) {
                            progressBar.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error here only prints the trace, so the list already shown stays and
                        // the header is not updated.
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(RespModel<BaseModel<Subject>> model) {
                        // Ending both indicators here covers a refresh or load-more the layout may
                        // still be showing.
                        refreshLayout.endRefreshing();
                        refreshLayout.endLoadingMore();
                        // The header is set only when the code is 0 and a subject is present;
                        // otherwise the server's description is shown.
                        if (model.getCode() == 0 && model.getData().getResult() != null) {
                            Subject subject = model.getData().getResult();
                            subjectArticleListAdapter.setHeadData(subject.getBgPic(), subject.getName(), subject.getDescription());
                        } else {
                            Toast.makeText(Dralelor.appContext, model.getDesc(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }));
    }

    private void getSubjectList(final boolean more) {

        SubjectService subjectService = ServiceProducers.getService(SubjectService.class);
        // Sends the current nextPage with Constant.PAGE_SIZE items per page.
        Observable<RespModel<BaseArrayModel<Article>>> observable = subjectService.getSubjectArticleList(
                "1.3",
                new PreferencesUtil(this).getStringPreference("dralelor_app_id_rsa", null),
                nextPage,
                Constant.PAGE_SIZE,
                subjectId);

        subscriptions.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RespModel<BaseArrayModel<Article>>>() {
                    @Override
                    public void onCompleted() {
                        Log.i("test", "onCompleted");
                        if (progressBar != null) {
                            progressBar.dismiss();
                        }
                        // Because the header is fetched only here, it is reloaded after every
                        // successful list request, each load-more included. It is not fetched when
                        // the list request fails, since onCompleted does not follow onError.
                        getSubject();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // A failure still ends both refresh indicators so the layout does not stay
                        // in its loading state.
                        refreshLayout.endRefreshing();
                        refreshLayout.endLoadingMore();
                        if (progressBar != null) {
                            progressBar.dismiss();
                        }
                        Toast.makeText(Dralelor.appContext, R.string.net_error, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(RespModel<BaseArrayModel<Article>> model) {
                        refreshLayout.endRefreshing();
                        refreshLayout.endLoadingMore();
                        List<Article> articles = model.getData().getResult();
                        // a full page means there may be more to load
                        if (articles != null && articles.size() >= Constant.PAGE_SIZE) {
                            // Worked case: with nextPage at 1, a full page makes nextPage 2, so
                            // the next load-more asks for page 2. A short page leaves nextPage
                            // unchanged and sets canMore to false. If the last page is exactly
                            // full, one more request is needed to find the end.
                            nextPage++;
                        } else {
                            canMore = false;
                        }
                        // more is true only for load-more; the first load and refreshes pass
                        // false.
                        if (more) {
                            subjectArticleListAdapter.addMoreItem(articles);
                        } else {
                            subjectArticleListAdapter.addItem(articles);
                        }
                    }
                }));
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Resetting both fields before fetching makes the reload start from page 1 and re-enables
        // load-more.
        nextPage = 1;
        canMore = true;
        getSubjectList(false);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the layout that no load was started. Returning true leaves it
        // loading until endLoadingMore runs in one of the callbacks.
        if (!canMore) {
            Toast.makeText(this, "无更多数据", Toast.LENGTH_SHORT).show();
            return false;
        }
        getSubjectList(true);
        return true;
    }

    @Override
    public void onItemClick(String articleId) {
        Intent intent = new Intent(this, ArticleDetailActivity.class);
        // The article id goes to ArticleDetailActivity under the "article_id" extra.
        intent.putExtra("article_id", articleId);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    public void emptyOnClick() {
        // This is the same reset as pull-to-refresh, so the adapter's callback reloads from page
        // 1.
        nextPage = 1;
        canMore = true;
        getSubjectList(false);
    }

}
