/*
 * Shows a user's profile page: a title bar, the user's counts and bio, and a two-tab pager of that
 * user's article lists. The user id comes from the launching intent. Each onResume asks the user
 * service for the profile on an IO thread and hands the result to initViews on the main thread.
 * initViews fills the counts and decides whether the page belongs to the viewer, which sets the
 * visibility of the edit button and the "self" flag passed to the follow and fans screens. Every
 * request subscription is kept in one composite, which onDestroy unsubscribes.
 */
package com.dralelor.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dralelor.Dralelor;
import com.dralelor.R;
import com.dralelor.http.ServiceProducers;
import com.dralelor.interfaces.UserService;
import com.dralelor.model.BaseModel;
import com.dralelor.model.RespModel;
import com.dralelor.model.User;
import com.dralelor.ui.fragment.NewArticleListFragment;
import com.dralelor.ui.widget.CircleImageView;
import com.dralelor.util.PreferencesUtil;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PersonalPageActivity extends BaseActivity {
    @Bind(R.id.title_back_imageview)
    ImageView backImage;
    @Bind(R.id.title_center_textview)
    TextView titleCenterTextView;
    @Bind(R.id.title_right_textview)
    TextView titleRightTextView;
    @Bind(R.id.personal_head_image)
    CircleImageView mHeadImage;
    @Bind(R.id.personal_nick)
    TextView mNickName;
    @Bind(R.id.personal_v)
    ImageView mImageV;
    @Bind(R.id.personal_attention)
    TextView mAttentionText;
    @Bind(R.id.personal_vita)
    TextView mVita;

    @Bind(R.id.personal_article_num)
    TextView mArticleNum;
    @Bind(R.id.tips_article_text)
    TextView mTipsArticle;
    @Bind(R.id.personal_follow_num)
    TextView mFollowNum;
    @Bind(R.id.tips_follow_text)
    TextView mTipsFollow;
    @Bind(R.id.personal_fans_num)
    TextView mFansNum;
    @Bind(R.id.tips_fans_text)
    TextView mTipsFans;
    @Bind(R.id.personal_praise_num)
    TextView mPraiseNum;
    @Bind(R.id.personal_collect_num)
    TextView mCollectNum;

    /**
     * These two layouts only respond to taps after initViews has run, so before the first
     * successful response tapping them does nothing.
     */
    @Bind(R.id.personal_follow_layout)
    LinearLayout mFollowLayout;
    @Bind(R.id.personal_fans_layout)
    LinearLayout mFansLayout;

    private IndicatorViewPager indicatorViewPager;
    /**
     * Tab labels. The array length sets the adapter's page count, and each index becomes the
     * "order" argument of that tab's fragment.
     */
    String[] toolTitle = {"最新", "热门"};
    /**
     * Read from the "user_id" extra. getLong gives 0 when that key is absent, and getUserInfo
     * treats 0 as no id.
     */
    private long mUserId;
    /**
     * Stays false until a response arrives; the follow and fans click handlers read it at click
     * time, so they pass the latest value.
     */
    private boolean isHimSelf = false;//是否本人
    /**
     * Each onResume adds one more request subscription. Finished ones stay in the composite until
     * onDestroy unsubscribes them all together.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because the binder looks up each
        // required view in it and fails if one is absent.
        setContentView(R.layout.activity_personal_page);
        //ButterKnife使用
        ButterKnife.bind(this);
        attachSlide();
        titleCenterTextView.setText("个人主页");
        backImage.setVisibility(View.VISIBLE);
        //默认先显示“编辑”，请求数据返回后判断是否是他人
        titleRightTextView.setText("编辑");

        mUserId = getIntent().getExtras().getLong("user_id");

        ViewPager viewPager = findViewById(R.id.fragment_article_viewPager);
        Indicator indicator = findViewById(R.id.fixedIndicatorView);
        // Draws a red slide bar under the selected tab.
        indicator.setScrollBar(new ColorBar(Dralelor.appContext, Color.RED, 5));

        final float unSelectSize = 16;
        // The selected tab text is 16 × 1.2 = 19.2. The transition listener blends color and size
        // between the two states as the pager scrolls.
        final float selectSize = unSelectSize * 1.2f;
        final int selectColor = getResources().getColor(R.color.home_tab_select);
        final int unSelectColor = getResources().getColor(R.color.text_block_color);
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(selectColor, unSelectColor).setSize(selectSize, unSelectSize));
        // With two pages, a limit of 1 keeps the page not being shown alive, so switching tabs
        // does not recreate its list.
        viewPager.setOffscreenPageLimit(1);
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        indicatorViewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        indicatorViewPager.setCurrentItem(0, true);
    }

    private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        public MyAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return toolTitle.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // convertView is reused when given. The inflated root must be a TextView, since it is
            // cast on the next line.
            if (convertView == null) {
                convertView = LayoutInflater.from(Dralelor.appContext).inflate(R.layout.directory_layout, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(toolTitle[position]);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Both positions produce the same fragment type; "order" carries the position, 0 for the
            // newest and 1 for the hot list, and "user_id" the page owner.
            Fragment fragment = new NewArticleListFragment();
            Bundle bundle = new Bundle();
            bundle.putLong("user_id", mUserId);
            bundle.putInt("order", position);
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    /**
     * Starts the edit screen without passing mUserId, so that screen does not get this page's id.
     */
    @OnClick(R.id.title_right_textview)
    void editUserInfo() {
        Intent intent = new Intent(PersonalPageActivity.this, EditUserInfoActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @OnClick(R.id.title_back_imageview)
    void back() {
        finish();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the page becomes visible, so coming back from the edit screen reloads the
        // profile.
        getUserInfo();
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so no pending response reaches initViews or shows a
        // toast after the activity is gone.
        subscriptions.unsubscribe();
        super.onDestroy();
    }

    /**
     * A follow status of 0 marks the viewer's own page. Each call replaces both layout click
     * listeners.
     */
    private void initViews(User user){
        if (user.getFollowStatus()==0){//个人
            titleRightTextView.setVisibility(View.VISIBLE);
            isHimSelf = true;
        }else {
            titleRightTextView.setVisibility(View.INVISIBLE);
            isHimSelf = false;
        }

        // String concatenation turns a null bio into the text "null".
        mVita.setText("简介："+user.getVita());
        // Joining with "" makes setText take a CharSequence, so a numeric count is shown as text
        // and never treated as a resource id.
        mArticleNum.setText(""+user.getArticleNum());
        mFollowNum.setText(""+user.getFollowNum());
        mFansNum.setText(""+user.getFansNum());
        mPraiseNum.setText(""+user.getPraiseNum());
        mCollectNum.setText(""+user.getCollectNum());

        mFollowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Dralelor.appContext,FollowActivity.class);
                intent.putExtra("user_id",mUserId);
                intent.putExtra("self",isHimSelf);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }
        });

        mFansLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Dralelor.appContext,FansActivity.class);
                intent.putExtra("user_id",mUserId);
                intent.putExtra("self",isHimSelf);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }
        });
    }

    private void getUserInfo(){
        // An id of 0 means the extra was missing. The page then shows only a toast and sends no
        // request.
        if (mUserId==0){
            Toast.makeText(Dralelor.appContext,"用户ID为空，请返回重试",Toast.LENGTH_SHORT).show();
        }else{
            UserService userService = ServiceProducers.getService(UserService.class);
            // The second argument is the stored preference under that key, or null if it was never
            // saved.
            Observable<RespModel<BaseModel<User>>> observable = userService.getUserInfo( "1.0",
                    new PreferencesUtil(Dralelor.appContext).getStringPreference( "dralelor_app_id_rsa",null), mUserId);

            // The request runs on an IO thread, and its callbacks come back on the main thread so
            // they can update views.
            subscriptions.add(observable.subscribeOn(Schedulers.io() )
                    .observeOn(AndroidSchedulers.mainThread() )
                    .subscribe( new Subscriber<RespModel<BaseModel<User>>>(){

                        @Override
                        public void onCompleted() {
                            Log.i("test", "onCompleted");
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The page keeps whatever it last showed, and the user is told the
                            // request failed.
                            e.printStackTrace();
                            Toast.makeText(Dralelor.appContext, R.string.net_error, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(RespModel<BaseModel<User>> respModel) {
                            // The ternary reads data only when the code is 0. Code 0 with a user
                            // calls initViews. Code 0 with a null result, or any other code, shows
                            // the server's desc as a toast.
                            User user = respModel.getCode()!=0 ? null : respModel.getData().getResult();
                            if (respModel.getCode()==0 && user!=null){
                                initViews(user);
                            }else{
                                Toast.makeText(Dralelor.appContext,respModel.getDesc(),Toast.LENGTH_SHORT).show();
                            }
                        }

                    }));
        }
    }
}
