/*
 * Drives a two-row RecyclerView for a user's page. Row 0 shows a profile header filled from the
 * User passed to setTopData. Row 1 holds a tab indicator over a ViewPager with a newest list and a
 * hot list of articles for the user id given at construction. The header reads mUser at bind time,
 * and its click handlers read it again when tapped, so setTopData and notifyFollowStatus only need
 * to redraw position 0. Clicks go out through PersonalPageItemOnClickLister rather than being
 * handled here.
 */
package com.dralelor.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dralelor.Dralelor;
import com.dralelor.R;
import com.dralelor.model.User;
import com.dralelor.ui.fragment.BaseFragment;
import com.dralelor.ui.fragment.HotArticleListFragment;
import com.dralelor.ui.fragment.NewArticleListFragment;
import com.dralelor.ui.widget.CircleImageView;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

public class PersonalPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * getItemViewType maps position 0 to TYPE_TOP and every other position to TYPE_CONTENT, and
     * getItemCount keeps that to one content row.
     */
    private static final int TYPE_TOP = 0;
    private static final int TYPE_CONTENT = 1;
    private Context mContext;
    private PersonalPageItemOnClickLister mListener;
    /**
     * Stays null until setTopData is called; while it is null the header binds nothing and its
     * views keep whatever they showed before.
     */
    private User mUser=null;
    private LayoutInflater mLayoutInflater;
    /**
     * Passed to both article-list fragments as their user_id argument, and it stays fixed even
     * when setTopData supplies a different user.
     */
    private long mUserId;
    /**
     * Replaced each time the content row is bound; nothing else in this class reads it.
     */
    private IndicatorViewPager indicatorViewPager;

    public PersonalPageAdapter(Context context, PersonalPageItemOnClickLister lister,long userId) {
        mContext=context;
        mLayoutInflater=LayoutInflater.from(context);
        mListener=lister;
        mUserId=userId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any viewType other than the two constants, but getItemViewType returns
        // only those.
        RecyclerView.ViewHolder holder=null;
        switch (viewType){
            case TYPE_TOP:
                holder=new TopViewHolder(mLayoutInflater.inflate(R.layout.item_personal_top_layout,parent,false));
                break;
            case TYPE_CONTENT:
                holder=new ContentViewHolder(mLayoutInflater.inflate(R.layout.item_personal_content_layout,parent,false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof TopViewHolder){
            if(mUser!=null){
                Glide.with(Dralelor.appContext)
                        .load(mUser.getHeadPic())
                        .dontAnimate()
                        .placeholder(R.drawable.head_defalut)
                        .diskCacheStrategy(DiskCacheStrategy.NONE )
                        .skipMemoryCache(true)
                        .into(((TopViewHolder) holder).mHeadImage);
                ((TopViewHolder) holder).mNickName.setText(mUser.getNickName());
                // Only authV 1 shows the badge. INVISIBLE rather than GONE keeps the badge's space
                // in the layout.
                if(mUser.getAuthV()==1){
                    ((TopViewHolder) holder).mImageV.setVisibility(View.VISIBLE);
                }else{
                    ((TopViewHolder) holder).mImageV.setVisibility(View.INVISIBLE);
                }
                if(mUser.getFollowStatus()==0){
                    ((TopViewHolder) holder).mAttentionText.setVisibility(View.INVISIBLE);
                    ((TopViewHolder) holder).mTipsArticle.setText("我的文章");
                    ((TopViewHolder) holder).mTipsFollow.setText("我关注的人");
                    ((TopViewHolder) holder).mTipsFans.setText("关注我的人");
                }else{
                    ((TopViewHolder) holder).mAttentionText.setVisibility(View.VISIBLE);
                    ((TopViewHolder) holder).mTipsArticle.setText("他的文章");
                    ((TopViewHolder) holder).mTipsFollow.setText("他关注的人");
                    ((TopViewHolder) holder).mTipsFans.setText("关注他的人");
                    // Statuses 1 and 3 both show not-followed and unselected, 2 shows followed and
                    // 4 shows mutual, both selected. Any other nonzero status keeps the text and
                    // selection left by the previous bind.
                    if(mUser.getFollowStatus()==1){
                        ((TopViewHolder) holder).mAttentionText.setText("未关注");
                        ((TopViewHolder) holder).mAttentionText.setSelected(false);
                    }else if(mUser.getFollowStatus()==2){
                        ((TopViewHolder) holder).mAttentionText.setText("已关注");
                        ((TopViewHolder) holder).mAttentionText.setSelected(true);
                    }else if(mUser.getFollowStatus()==3){
                        ((TopViewHolder) holder).mAttentionText.setText("未关注");
                        ((TopViewHolder) holder).mAttentionText.setSelected(false);
                    }else if(mUser.getFollowStatus()==4){
                        ((TopViewHolder) holder).mAttentionText.setText("相互关注");
                        ((TopViewHolder) holder).mAttentionText.setSelected(true);
                    }
                    ((TopViewHolder) holder).mAttentionText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The status is read at tap time, so a change made by
                            // notifyFollowStatus counts even before the row is rebound. From 1 or
                            // 3 the tap asks to follow; from 2, 4 or any other value it asks to
                            // unfollow.
                            if(mUser.getFollowStatus()==1||mUser.getFollowStatus()==3){
                                mListener.follow(true);
                            }else{
                                mListener.follow(false);
                            }
                        }
                    });
                }

                ((TopViewHolder) holder).mVita.setText("简介："+mUser.getVita());

                ((TopViewHolder) holder).mArticleNum.setText(""+mUser.getArticleNum());
                ((TopViewHolder) holder).mFollowNum.setText(""+mUser.getFollowNum());
                ((TopViewHolder) holder).mFansNum.setText(""+mUser.getFansNum());
                ((TopViewHolder) holder).mPraiseNum.setText(""+mUser.getPraiseNum());
                ((TopViewHolder) holder).mCollectNum.setText(""+mUser.getCollectNum());

                ((TopViewHolder) holder).mFollowLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The id is read when tapped, so after a later setTopData the click
                        // reports the new user's id.
                        mListener.topFollowLayoutClick(mUser.getId());
                    }
                });
                ((TopViewHolder) holder).mFansLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.topFansLayoutClick(mUser.getId());
                    }
                });
            }
        }else if(holder instanceof ContentViewHolder){
            ((ContentViewHolder) holder).mIndicator.setScrollBar(new ColorBar(Dralelor.appContext, Color.RED, 5));
            float unSelectSize = 16;
            // The selected tab text is 1.2 times the unselected size, so 16 becomes 19.2.
            float selectSize = unSelectSize * 1.2f;
            int selectColor = mContext.getResources().getColor(R.color.home_tab_select);
            int unSelectColor = mContext.getResources().getColor(R.color.text_block_color);
            ((ContentViewHolder) holder).mIndicator.setOnTransitionListener(new OnTransitionTextListener().setColor
                    (selectColor, unSelectColor).setSize(selectSize, unSelectSize));
            ((ContentViewHolder) holder).mViewPager.setOffscreenPageLimit(2);
            // A new IndicatorViewPager and page adapter are built on every bind of this row.
            // Fragments come from the activity's FragmentManager, so mContext must be an
            // AppCompatActivity or the cast throws ClassCastException.
            indicatorViewPager=new IndicatorViewPager(((ContentViewHolder) holder).mIndicator,((ContentViewHolder) holder).mViewPager);
            indicatorViewPager.setAdapter(new MyAdapter(((AppCompatActivity)mContext).getSupportFragmentManager()));
        }
    }

    public void setTopData(User user){
        mUser=user;
        // Only row 0 is redrawn; the content row's fragments keep the user id from construction.
        notifyItemChanged(0);
    }

    /**
     * Stores the new status and moves the fan count by its kind: 1 or 3 subtracts one and 2 or 4
     * adds one. For example, 10 fans with new status 2 shows 11. The old status is not consulted,
     * so each call moves the count, and status 0 or any other value only stores the status.
     */
    public void notifyFollowStatus(int followStatus){
        if(mUser!=null){
            mUser.setFollowStatus(followStatus);
            if(followStatus==1||followStatus==3){
                mUser.setFansNum(mUser.getFansNum()-1);
            }else if(followStatus==2||followStatus==4){
                mUser.setFansNum(mUser.getFansNum()+1);
            }
        }
        // Row 0 is redrawn even when mUser is null, and in that case the header binds nothing.
        notifyItemChanged(0);
    }

    /**
     * The tab titles "newest" and "hot"; their count sets the number of pages, and index 0 maps to
     * the newest list in getFragmentForPage.
     */
    String[] toolTitle = new String[]{"最新", "热门"};

    @Override
    public int getItemCount() {
        // Fixed at two rows: the header and the tabbed content row.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position==0?TYPE_TOP:TYPE_CONTENT;
    }

    class TopViewHolder extends RecyclerView.ViewHolder{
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
        @Bind(R.id.personal_follow_layout)
        LinearLayout mFollowLayout;
        @Bind(R.id.personal_fans_layout)
        LinearLayout mFansLayout;

        public TopViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    class ContentViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.fixedIndicatorView)
        Indicator mIndicator;
        @Bind(R.id.fragment_article_viewPager)
        ViewPager mViewPager;

        public ContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
    /**
     * Supplies tab views and page fragments to the IndicatorViewPager, with both indexed by
     * position in toolTitle.
     */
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

            // Inflates only when no view is given to reuse; the root of directory_layout must be a
            // TextView for the cast below.
            if (convertView == null) {
                convertView = LayoutInflater.from(Dralelor.appContext).inflate(R.layout
                        .directory_layout, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(toolTitle[position]);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            BaseFragment fragment;
            // Position 0 gives the newest list and any other position gives the hot list. Both
            // receive the same user_id and their position as order, so order is 0 or 1.
            if(position==0){
                NewArticleListFragment newArticleFragment=new NewArticleListFragment();
                fragment=newArticleFragment;
                Bundle bundle=new Bundle();
                bundle.putLong("user_id", mUserId);
                bundle.putInt("order",position);
                newArticleFragment.setArguments(bundle);
            }else{
                HotArticleListFragment hotArticleListFragment=new HotArticleListFragment();
                Bundle bundle=new Bundle();
                bundle.putLong("user_id", mUserId);
                bundle.putInt("order",position);
                hotArticleListFragment.setArguments(bundle);
                fragment=hotArticleListFragment;
            }
            return fragment;
        }
    }

    /**
     * Callbacks to the hosting screen. The follow argument is true when the tapped status was 1 or
     * 3 and false otherwise.
     */
    public interface PersonalPageItemOnClickLister{
        void topFollowLayoutClick(long userId);
        void topFansLayoutClick(long userId);
        void follow(boolean isFollow);
    }
}
