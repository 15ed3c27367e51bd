/*
 * Shows one user's profile page: a collapsing header with avatar, nickname, verification badge,
 * follow button, intro and counters, above a two-tab pager of that user's article lists. onCreate
 * reads user_id from the intent and wires the toolbar, pager and tabs. onResume refetches the user
 * on every resume, and a successful response stores mUser and renders it through initViews.
 * Tapping the follow button sends the change to the server, and notifyFollowStatus patches mUser
 * and renders again. All requests go into one CompositeSubscription that onDestroy cancels.
 */
package com.dralelor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dralelor.Dralelor;
import com.dralelor.R;
import com.dralelor.http.ServiceProducers;
import com.dralelor.interfaces.ArticleService;
import com.dralelor.interfaces.UserService;
import com.dralelor.model.AttentionResult;
import com.dralelor.model.BaseModel;
import com.dralelor.model.RespModel;
import com.dralelor.model.User;
import com.dralelor.ui.fragment.BaseFragment;
import com.dralelor.ui.fragment.HotArticleListFragment;
import com.dralelor.ui.fragment.NewArticleListFragment;
import com.dralelor.ui.widget.CircleImageView;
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
 * The follow status from the server drives the whole page: 0 means the viewer's own profile, 1 and
 * 3 render as not following, 2 as following and 4 as mutual.
 */
public class PersonalPageActivity3 extends BaseActivity{

    @Bind(R.id.head_layout)         LinearLayout head_layout;
    @Bind(R.id.personal_head_image) CircleImageView mHeadImage;
    @Bind(R.id.personal_v)          ImageView mImageV;
    @Bind(R.id.personal_nick)       TextView mNickName;
    @Bind(R.id.personal_attention)  TextView mAttentionText;
    @Bind(R.id.personal_vita)       TextView mVita;

    @Bind(R.id.personal_article_num)    TextView mArticleNum;
    @Bind(R.id.tips_article_text)       TextView mTipsArticle;
    @Bind(R.id.personal_follow_num)     TextView mFollowNum;
    @Bind(R.id.tips_follow_text)        TextView mTipsFollow;
    @Bind(R.id.personal_fans_num)       TextView mFansNum;
    @Bind(R.id.tips_fans_text)          TextView mTipsFans;
    @Bind(R.id.personal_praise_num)     TextView mPraiseNum;
    @Bind(R.id.personal_collect_num)    TextView mCollectNum;
    @Bind(R.id.personal_follow_layout)  LinearLayout mFollowLayout;
    @Bind(R.id.personal_fans_layout)    LinearLayout mFansLayout;

    @Bind(R.id.toolbar)                 Toolbar mToolbar;
    @Bind(R.id.collapsing_toolbar_layout)   CollapsingToolbarLayout mCollapsingToolbarLayout;
    @Bind(R.id.root_layout)             CoordinatorLayout root_layout;
    @Bind(R.id.app_bar_layout)          AppBarLayout app_bar_layout;

    @Bind(R.id.toolbar_tab)         TabLayout toolbar_tab;
    @Bind(R.id.main_vp_container)   ViewPager main_vp_container;

    /**
     * Id of the profile owner, read once from the intent. Every request and both tab fragments use
     * it.
     */
    private long mUserId;
    /**
     * Last user loaded from the server. It stays null until the first successful getUserInfo, and
     * initViews, the click listeners and notifyFollowStatus all read it.
     */
    private User mUser;
    DralelorProgressBar progressBar;
    /**
     * True only when the loaded user's follow status is 0. It decides whether the edit menu item
     * shows and is passed on as "self" to the follow and fans screens.
     */
    private boolean isHimSelf = false;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_page3);
        ButterKnife.bind(this);
        attachSlide();
        // Bundle.getLong gives 0 when the key is absent, and getUserInfo treats 0 as a missing id.
        mUserId = getIntent().getExtras().getLong("user_id");
        progressBar = new DralelorProgressBar(this);
        // The progress dialog is built here once and reused for every profile request.
        progressBar.builder(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The pager gets this activity's fragment manager; the adapter decides which fragment type
        // each position gets.
        ViewPagerAdapter vpAdapter = new ViewPagerAdapter(getSupportFragmentManager(), this);
        main_vp_container.setAdapter(vpAdapter);
        //将TabLayout的Tab与对应的viewPager进行关联
        ViewPager.OnPageChangeListener changeListener = new TabLayout.TabLayoutOnPageChangeListener(toolbar_tab);
        main_vp_container.addOnPageChangeListener(changeListener);

        //添加Tab的事件监听，即当Tab被选中时，对应的viewPager需要展示对应Fragment的视图
        TabLayout.OnTabSelectedListener selectedListener = new TabLayout.ViewPagerOnTabSelectedListener(main_vp_container);
        toolbar_tab.setOnTabSelectedListener(selectedListener);
    }

    /**
     * ViewPageFragment适配器
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * Fragment数
         */
        final int PAGE_COUNT = 2;

        /**
         * Titles for position 0 and 1 ("newest" and "hot"), so they must stay in line with getItem
         * and PAGE_COUNT.
         */
        private String tabTitles[] = new String[]{"最新", "热门"};
        private Context context;

        public ViewPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
        }

        /**
         * 获取Fragment的总数
         * @return 总数
         */
        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

        /**
         * 获取Fragment
         * @param position Fragment的位置
         * @return Fragment
         */
        @Override
        public Fragment getItem(int position) {
            // Position 0 gets the newest-articles list and any other position the hot list. Both
            // receive the profile's user id and their position as "order", so each fragment loads
            // only this user's articles.
            BaseFragment fragment = null;
            if(position==0) {
                fragment = new NewArticleListFragment();
                Bundle bundle = new Bundle();
                bundle.putLong("user_id",mUserId);
                bundle.putInt("order", position);
                fragment.setArguments(bundle);
            } else {
                fragment = new HotArticleListFragment();
                Bundle bundle = new Bundle();
                bundle.putLong("user_id",mUserId);
                bundle.putInt("order", position);
                fragment.setArguments(bundle);
            }
            return fragment;
        }

        /**
         * 对应的tab显示的文字
         *
         * @param position 对应的tab位置
         * @return tab上显示的文字
         */
        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes the title array directly. It is only valid for positions 0 and 1, which is
            // what getCount allows.
            return tabTitles[position];
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This menu item opens the profile editor. onPrepareOptionsMenu shows it only on the
        // viewer's own page.
        if (item.getItemId() == R.id.action_search) {
            startActivity(new Intent(this, EditUserInfoActivity.class));
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called again after invalidateOptionsMenu in initViews, so the item follows isHimSelf once
     * the user has loaded.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // 只在自己的主页显示编辑入口
        if(isHimSelf){
            menu.findItem(R.id.action_search).setVisible(true);
        } else {
            menu.findItem(R.id.action_search).setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Takes isHimSelf from the argument but reads every other value from mUser. Both callers pass
     * mUser, so it must be assigned before this runs.
     */
    private void initViews(User user){
        if(user.getFollowStatus() == 0){
            // 是自己的主页
            isHimSelf = true;
        } else {
            // 不是自己的主页
            isHimSelf = false;
        }
        invalidateOptionsMenu();
        // verticalOffset is 0 with the header fully open and grows more negative as it collapses.
        // With a header 400 px tall, the nickname becomes the toolbar title from an offset of -200
        // onward; otherwise the title is a single blank.
        app_bar_layout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if(verticalOffset <= -head_layout.getHeight()/2){
                    mCollapsingToolbarLayout.setTitle(mUser.getNickName());
                } else {
                    mCollapsingToolbarLayout.setTitle(" ");
                }
            }
        });

        // Memory and disk caching are both turned off, so an avatar the user has just changed is
        // fetched fresh each time the page renders.
        Glide.with(Dralelor.appContext).load(mUser.getHeadPic()).dontAnimate().placeholder(R.drawable.head_defalut)
                .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(mHeadImage);
        mNickName.setText(mUser.getNickName());
        if(mUser.getAuthV() == 1){
            mImageV.setVisibility(View.VISIBLE);
        } else {
            mImageV.setVisibility(View.INVISIBLE);
        }
        if(mUser.getFollowStatus() == 0){
            mAttentionText.setVisibility(View.INVISIBLE);
            mTipsArticle.setText("我的文章");
            mTipsFollow.setText("我关注的人");
            mTipsFans.setText("关注我的人");
        } else {
            mAttentionText.setVisibility(View.VISIBLE);
            mTipsArticle.setText("他的文章");
            mTipsFollow.setText("他关注的人");
            mTipsFans.setText("关注他的人");
            // Statuses 1 and 3 both show "not following" and an unselected button. 2 shows
            // "following" and 4 "mutual", both selected, so the button's selected state marks any
            // active follow.
            if(mUser.getFollowStatus() == 1){
                mAttentionText.setText("未关注");
                mAttentionText.setSelected(false);
            } else if(mUser.getFollowStatus() == 2){
                mAttentionText.setText("已关注");
                mAttentionText.setSelected(true);
            } else if(mUser.getFollowStatus() == 3){
                mAttentionText.setText("未关注");
                mAttentionText.setSelected(false);
            } else if(mUser.getFollowStatus() == 4){
                mAttentionText.setText("相互关注");
                mAttentionText.setSelected(true);
            }
            mAttentionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the status at tap time rather than at render time. From a
                    // non-following status (1 or 3) the tap requests a follow; from any other it
                    // requests an unfollow.
                    if(mUser.getFollowStatus() == 1 || mUser.getFollowStatus() == 3){
                        follow(true);
                    } else {
                        follow(false);
                    }
                }
            });
        }
        if(StringUtil.isBlank(mUser.getVita())){
            mVita.setVisibility(View.INVISIBLE);
        } else {
            mVita.setVisibility(View.VISIBLE);
            mVita.setText("简介："+mUser.getVita());
        }
        // Counts are joined to an empty string so setText gets text, not a number that it would
        // treat as a resource id.
        mArticleNum.setText(""+mUser.getArticleNum());
        mFollowNum.setText(""+mUser.getFollowNum());
        mFansNum.setText(""+mUser.getFansNum());
        mPraiseNum.setText(""+mUser.getPraiseNum());
        mCollectNum.setText(""+mUser.getCollectNum());

        mFollowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topFollowLayoutClick(mUser.getId());
            }
        });
        mFansLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topFansLayoutClick(mUser.getId());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics SDK is initialised before any follow event can be tracked on this page.
        ZhugeSDK.getInstance().init(Dralelor.appContext);
        // Refetching on every resume refreshes the header after the user returns from editing the
        // profile or from the follow and fans lists.
        getUserInfo();
    }

    @Override
    protected void onDestroy() {
        subscriptions.unsubscribe();
        super.onDestroy();
    }

    private void getUserInfo() {
        //请求参数
        if(mUserId == 0){
            Toast.makeText(Dralelor.appContext, "用户ID为空，请返回重试", Toast.LENGTH_SHORT).show();
            return;
        }
        //显示等待
        progressBar.show();
        UserService userService =  ServiceProducers.getService(UserService.class);
        // The stored app id is sent with every call, along with the "1.0" version string and the
        // profile's user id.
        Observable<RespModel<BaseModel<User>>> observable = userService.getUserInfo("1.0", new PreferencesUtil(Dralelor.appContext).getStringPreference("dralelor_app_id_rsa", null), mUserId);
        // The request runs on the IO scheduler and its callbacks run on the main thread, so they
        // may touch views directly.
        subscriptions.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<RespModel<BaseModel<User>>>() {
            @Override
            public void onCompleted() {
                Log.i("test", "onCompleted");
                if(progressBar != null ){
                    progressBar.dismiss();
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                if(progressBar != null ){
                    progressBar.dismiss();
                }
                Toast.makeText(Dralelor.appContext, R.string.net_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(RespModel<BaseModel<User>> userResp) {
                // getData is only read when the code is 0. Any other code, or a 0 code with no
                // result, shows the server's description and leaves the page as it was.
                User user = userResp.getCode()!=0 ? null : userResp.getData().getResult();
                if(userResp.getCode()!=0 || user==null){
                    Toast.makeText(Dralelor.appContext, userResp.getDesc(), Toast.LENGTH_SHORT).show();
                } else {
                    mUser = user;
                    initViews(user);
                }
            }
        }));
    }

    private void topFollowLayoutClick(long userId){
        Intent intent = new Intent(Dralelor.appContext,FollowActivity.class);
        intent.putExtra("user_id", userId);
        // Passes on whether the list belongs to the viewer, so the next screen can word itself the
        // same way as this page.
        intent.putExtra("self", isHimSelf);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }
    private void topFansLayoutClick(long userId){
        Intent intent = new Intent(Dralelor.appContext,FansActivity.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("self", isHimSelf);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    private void follow(boolean follow) {
        // A signed-out viewer is sent to the login screen and nothing is sent to the server.
        if (!UserInfoKeeper.hasToken(Dralelor.appContext)) {//未登录
            startActivity(new Intent(this, LoginActivity.class));
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        } else {
            ArticleService articleService = ServiceProducers.getService(ArticleService.class);
            // The target is mUserId, the profile being shown, and the boolean chooses follow or
            // unfollow.
            Observable<RespModel<BaseModel<AttentionResult>>> observable = articleService.follow("1.0", new PreferencesUtil(this).getStringPreference("dralelor_app_id_rsa", null), mUserId, follow);
            subscriptions.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<RespModel<BaseModel<AttentionResult>>>() {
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
                public void onNext(RespModel<BaseModel<AttentionResult>> respModel) {
                    if (respModel.getCode() != 0) {
                        Toast.makeText(Dralelor.appContext, respModel.getDesc(), Toast.LENGTH_SHORT).show();
                    } else {
                        AttentionResult attentionResult = respModel.getData().getResult();
                        // The page takes the status the server returns rather than the one it
                        // expected, and renders it before any analytics runs.
                        notifyFollowStatus(attentionResult.getFollowStatus());
                        // After the server's reply, statuses 1 or 3 are logged as an unfollow and
                        // 2 or 4 as a follow. Errors while building or sending the event are
                        // swallowed so tracking cannot disturb the page.
                        if (attentionResult.getFollowStatus() == 1 || attentionResult.getFollowStatus() == 3) {
                            try {
                                JSONObject properties = new JSONObject();
                                properties.put("被操作人昵称", mUser.getNickName());
                                properties.put("被操作人id", mUser.getId());
                                properties.put("取关入口类型", "个人主页");

                                ZhugeSDK.getInstance().track(Dralelor.appContext, "点击取消关注", properties);
                            } catch (Exception e) {
                            }
                        } else if (attentionResult.getFollowStatus() == 2 || attentionResult.getFollowStatus() == 4) {
                            try {
                                JSONObject properties = new JSONObject();
                                properties.put("被关注人昵称", mUser.getNickName());
                                properties.put("被关注人id", mUser.getId());
                                properties.put("被关注入口类型", "个人主页");

                                ZhugeSDK.getInstance().track(Dralelor.appContext, "点击关注", properties);
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }));

        }
    }
    /**
     * Changes the follower count locally instead of fetching again. With 10 followers, a reply of
     * 2 or 4 makes it 11 and a reply of 1 or 3 makes it 9; then initViews renders it all again.
     */
    private void notifyFollowStatus(int followStatus){
        if(mUser != null ) {
            mUser.setFollowStatus(followStatus);
        }
        if(followStatus == 1 || followStatus == 3){
            mUser.setFansNum(mUser.getFansNum()-1);
        } else if(followStatus == 2 || followStatus == 4){
            mUser.setFansNum(mUser.getFansNum()+1);
        }
        initViews(mUser);
    }
}
