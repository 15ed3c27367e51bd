/*
 * RecyclerView adapter for a recommendation feed. Position 0 is a banner header, and each later
 * position p shows recommendList[p - 1] as one of three row kinds, chosen by getItemViewType from
 * the item's type and cover picture. onCreateViewHolder inflates the layout for the kind, and
 * onBindViewHolder fills it and routes clicks, either to the two listeners passed to the
 * constructor or, for banner slides, straight to an activity. mBanner is set only when the header
 * holder is constructed, so addBannerData, which writes to mBanner, needs the header row to have
 * been created first.
 */
package com.dralelor.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.dralelor.Dralelor;
import com.dralelor.R;
import com.dralelor.model.Banner;
import com.dralelor.model.Recommend;
import com.dralelor.ui.activity.ArticleDetailActivity;
import com.dralelor.ui.activity.BannerWebActivity;
import com.dralelor.ui.activity.SubjectActivity;
import com.dralelor.util.CommonUtil;
import com.dralelor.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class RecommendListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * getItemViewType returns only these four values, and onCreateViewHolder maps each one to a
     * layout and holder class.
     */
    private static final int TYPE_HEADER = 0;  //说明pos为0的是头部布局
    private static final int TYPE_ITEM_ARTICLE_NO_PIC = 1;  //无图文章
    private static final int TYPE_ITEM_ARTICLE_HAVE_PIC = 2;  //有图文章
    private static final int TYPE_ITEM_SUBJECT = 3;  //专题

    private LayoutInflater mLayoutInflater;
    private Activity mContext;
    private BGABanner mBanner;
    /**
     * The constructor stores the caller's list itself, so addItem and addMoreItem change that same
     * list.
     */
    private List<Recommend> recommendList;

    /**
     * These four lists run in parallel: index i in each describes banner slide i. They are
     * refilled together in addBannerData and read by slide position in the click delegate.
     */
    private List<String> bannerPics = new ArrayList<>();
    private List<String> bannerTitle = new ArrayList<>();
    private List<Integer> bannerAction = new ArrayList<>(); //广告位的action
    private List<String> bannerActionUrl = new ArrayList<>(); //广告位的action_url
    private RecommendActicleItemOnClickLister mArticleListener;
    private RecommendSubjectItemOnClickLister mSubjectListener;


    /**
     * Both listeners are used without null checks in the click handlers, so callers pass real
     * instances.
     */
    public RecommendListAdapter(Activity context, List<Recommend> recommends,RecommendActicleItemOnClickLister articleListener, RecommendSubjectItemOnClickLister subjectListener) {
        mContext = context;
        recommendList = recommends;
        mLayoutInflater = LayoutInflater.from(context);
        mArticleListener = articleListener;
        mSubjectListener = subjectListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Each layout is inflated with attachToRoot false, because RecyclerView adds the item view
        // itself. Creating the header holder also sets mBanner.
        switch (viewType){
            case TYPE_HEADER :
                holder = new BannerHeaderViewHolder(mLayoutInflater.inflate(R.layout.header_banner, parent, false));
                break;
            case TYPE_ITEM_ARTICLE_NO_PIC :
                holder = new ArticleNoPicViewHolder(mLayoutInflater.inflate(R.layout.item_home_article_npic_layout, parent, false));
                break;
            case TYPE_ITEM_ARTICLE_HAVE_PIC :
                holder = new ArticleHavePicViewHolder(mLayoutInflater.inflate(R.layout.item_home_article_hpic_layout, parent, false));
                break;
            case TYPE_ITEM_SUBJECT :
                holder = new SubjectViewHolder(mLayoutInflater.inflate(R.layout.item_home_subject_layout, parent, false));
                break;
        }
        return holder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every bind of the header installs a fresh adapter and delegate and restarts auto play on
        // the shared banner.
        if(holder instanceof BannerHeaderViewHolder){
            mBanner.setAdapter(new BGABanner.Adapter() {
                @Override
                public void fillBannerItem(BGABanner banner, View view, Object model, int position) {
                    // model is one entry of bannerPics as handed to setData. Glide shows the
                    // placeholder until the image loads.
                    Glide.with(mContext).load(model).placeholder(R.drawable.defalut_banner).dontAnimate().into((ImageView) view);
                }
            });
            mBanner.setDelegate(new BGABanner.Delegate() {
                @Override
                public void onBannerItemClick(BGABanner banner, View view, Object model, int position) {
                    String toast = "position=" + position + ",bannerAction=" + bannerAction.get(position) + ",bannerActionUrl=" + bannerActionUrl.get(position);
                    Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
                    Log.i("Banner", toast);
                    // Action 1 opens an article, 3 a web page, and 4 a subject, with
                    // bannerActionUrl[position] as the id or URL. Any other action only shows the
                    // toast and log line. For example, action 4 with url "12" starts
                    // SubjectActivity with subject_id "12".
                    switch (bannerAction.get(position)){
                        case 1:
                            // The intent is built from the application context but started from
                            // the activity, which overridePendingTransition requires to apply the
                            // slide animation.
                            Intent intent = new Intent(Dralelor.appContext, ArticleDetailActivity.class);
                            intent.putExtra("article_id", bannerActionUrl.get(position));
                            mContext.startActivity(intent);
                            mContext.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                            break;
                        case 3:
                            Intent bannerWebIntent = new Intent(Dralelor.appContext, BannerWebActivity.class);
                            bannerWebIntent.putExtra("banner_web_url", bannerActionUrl.get(position));
                            mContext.startActivity(bannerWebIntent);
                            mContext.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                            break;
                        case 4:
                            Intent subjectIntent = new Intent(Dralelor.appContext, SubjectActivity.class);
                            subjectIntent.putExtra("subject_id", bannerActionUrl.get(position));
                            mContext.startActivity(subjectIntent);
                            mContext.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                            break;
                    }
                }
            });
            mBanner.setAutoPlayAble(true);
            mBanner.startAutoPlay();
        }else if(holder instanceof  ArticleNoPicViewHolder){
            // Subtracting one skips the header; adapter position 3 reads recommendList index 2.
            final Recommend recommend = recommendList.get(position - 1);
            ((ArticleNoPicViewHolder) holder).mTitle.setText(recommend.getTitle());
            ((ArticleNoPicViewHolder) holder).mSummary.setText(recommend.getSummary());
            ((ArticleNoPicViewHolder) holder).mNikeName.setText(recommend.getNickName());
            ((ArticleNoPicViewHolder) holder).mCreateTime.setText(CommonUtil.getTime(recommend.getCreateTime()));
            ((ArticleNoPicViewHolder) holder).mPraiseNum.setText(recommend.getPraiseNum() + "");
            // Both states are set explicitly because holders are recycled, and a praise highlight
            // from a previously bound row would otherwise stay visible.
            if(recommend.isPraiseStatus()){
                ((ArticleNoPicViewHolder) holder).mPraiseImage.setSelected(true);
            }else{
                ((ArticleNoPicViewHolder) holder).mPraiseImage.setSelected(false);
            }
            ((ArticleNoPicViewHolder) holder).mReplyNum.setText(recommend.getCommentNum() + "");

            // A new listener is attached on each bind so the click reports the item now shown in
            // this recycled view.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mArticleListener.onArticleItemClick(recommend.getModelId());
                }
            });
        }else if(holder instanceof  ArticleHavePicViewHolder){
            final Recommend recommend = recommendList.get(position - 1);
            // The cover is loaded only for this row kind, because getItemViewType picks it only
            // when the cover picture is not blank.
            Glide.with(mContext)
                    .load(recommend.getCoverPic())
                    .dontAnimate()
                    .placeholder(R.drawable.defalut_170)
                    .into(((ArticleHavePicViewHolder) holder).mImageView);
            ((ArticleHavePicViewHolder) holder).mTitle.setText(recommend.getTitle());
            ((ArticleHavePicViewHolder) holder).mSummary.setText(recommend.getSummary());
            ((ArticleHavePicViewHolder) holder).mNikeName.setText(recommend.getNickName());
            ((ArticleHavePicViewHolder) holder).mCreateTime.setText(CommonUtil.getTime(recommend.getCreateTime()));
            ((ArticleHavePicViewHolder) holder).mPraiseNum.setText(recommend.getPraiseNum() + "");
            if(recommend.isPraiseStatus()){
                ((ArticleHavePicViewHolder) holder).mPraiseImage.setSelected(true);
            }else{
                ((ArticleHavePicViewHolder) holder).mPraiseImage.setSelected(false);
            }
            ((ArticleHavePicViewHolder) holder).mReplyNum.setText(recommend.getCommentNum() + "");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mArticleListener.onArticleItemClick(recommend.getModelId());
                }
            });

        }else if(holder instanceof  SubjectViewHolder){
            final Recommend recommend = recommendList.get(position - 1);
            Glide.with(mContext)
                    .load(recommend.getCoverPic())
                    .dontAnimate()
                    .placeholder(R.drawable.defalut_banner)
                    .into(((SubjectViewHolder) holder).mImageView);
            ((SubjectViewHolder) holder).mName.setText(recommend.getTitle());
            ((SubjectViewHolder) holder).mDesc.setText(recommend.getSummary());
            // The tag holds the data index, but the click handler passes the captured Recommend
            // rather than reading the tag.
            holder.itemView.setTag(position - 1);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSubjectListener.onSubjectItemClick(recommend);
                }
            });

        }

    }

    /**
     * Replaces the feed in place and then rebinds every row, the header included.
     */
    public void addItem(List<Recommend> newDatas){
        recommendList.clear();
        recommendList.addAll(newDatas);
        notifyDataSetChanged();
    }
    /**
     * Appends a page to the same list and also rebinds everything, header included.
     */
    public void addMoreItem(List<Recommend> newDatas){
        recommendList.addAll(newDatas);
        notifyDataSetChanged();
    }

    /**
     * Null or empty input keeps the previous banner lists, which are still passed to setData. Two
     * banners produce four lists of size 2 each.
     */
    public void addBannerData(List<Banner> banners){
        if(banners != null && banners.size() > 0){
            bannerPics.clear();
            bannerTitle.clear();
            bannerAction.clear();
            bannerActionUrl.clear();
            for(Banner banner : banners){
                bannerPics.add(banner.getBgPic());
                bannerTitle.add(banner.getTitle());
                bannerAction.add(banner.getAction());
                bannerActionUrl.add(banner.getActionUrl());

            }
        }
        // mBanner comes from the header holder, so this call needs onCreateViewHolder to have run
        // for position 0.
        mBanner.setData(bannerPics,bannerTitle);
        notifyDataSetChanged();
    }

    /**
     * The extra row is the header, so a null or empty feed still shows the banner.
     */
    public int getItemCount() {
        if(recommendList == null)
            return 1;
        else
            return recommendList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        int type = TYPE_ITEM_ARTICLE_NO_PIC;
        // For example, a type 1 item with a cover URL gets TYPE_ITEM_ARTICLE_HAVE_PIC, and a type
        // 2 item falls through to TYPE_ITEM_ARTICLE_NO_PIC.
        if(position == 0){
            type = TYPE_HEADER;
        }else{
            // Type 1 is an article, split on whether it has a non-blank cover picture; type 3 is a
            // subject. Every other type is shown as an article without a picture.
            Recommend recommend = recommendList.get(position - 1);
            if(recommend.getType() == 1){
                if(!StringUtil.isBlank(recommend.getCoverPic())){
                    type = TYPE_ITEM_ARTICLE_HAVE_PIC;
                }else{
                    type = TYPE_ITEM_ARTICLE_NO_PIC;
                }

            }else if(recommend.getType() == 3){
                type = TYPE_ITEM_SUBJECT;
            }
        }
        return type;
    }

    /**
     * Writes the banner view into the adapter's mBanner field, so the most recently created header
     * holder is the one later calls act on.
     */
    class BannerHeaderViewHolder extends RecyclerView.ViewHolder{
        public BannerHeaderViewHolder(View view) {
            super(view);
            mBanner = view.findViewById(R.id.banner);
        }
    }

    /**
     * ButterKnife.bind uses the generated ViewBinder to fill these package-visible fields. Field
     * names and ids must stay in step with that binder.
     */
    class ArticleNoPicViewHolder extends RecyclerView.ViewHolder{
        public ArticleNoPicViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
        @Bind(R.id.item_article_title)
        TextView mTitle;
        @Bind(R.id.item_article_summary)
        TextView mSummary;
        @Bind(R.id.item_article_nickName)
        TextView mNikeName;
        @Bind(R.id.item_article_create_time)
        TextView mCreateTime;
        @Bind(R.id.item_article_praise_num)
        TextView mPraiseNum;
        @Bind(R.id.item_article_praise_image)
        ImageView mPraiseImage;
        @Bind(R.id.item_article_reply_num)
        TextView mReplyNum;
    }

    /**
     * Same fields as the no-picture holder plus the cover image view, all filled by its generated
     * binder.
     */
    class ArticleHavePicViewHolder extends RecyclerView.ViewHolder{
        public ArticleHavePicViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
        @Bind(R.id.item_article_coverPic)
        ImageView mImageView;
        @Bind(R.id.item_article_title)
        TextView mTitle;
        @Bind(R.id.item_article_summary)
        TextView mSummary;
        @Bind(R.id.item_article_nickName)
        TextView mNikeName;
        @Bind(R.id.item_article_create_time)
        TextView mCreateTime;
        @Bind(R.id.item_article_praise_num)
        TextView mPraiseNum;
        @Bind(R.id.item_article_praise_image)
        ImageView mPraiseImage;
        @Bind(R.id.item_article_reply_num)
        TextView mReplyNum;
    }

    /**
     * Image, name and description views for a subject row. onBindViewHolder fills them from the
     * item's cover, title and summary.
     */
    class SubjectViewHolder extends RecyclerView.ViewHolder{
        public SubjectViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
        @Bind(R.id.item_subject_image)
        ImageView mImageView;
        @Bind(R.id.item_subject_name)
        TextView mName;
        @Bind(R.id.item_subject_desc)
        TextView mDesc;

    }

    /**
     * Receives only the model id of the clicked article row.
     */
    public interface RecommendActicleItemOnClickLister{
        void onArticleItemClick(String modelId);
    }

    /**
     * Receives the whole clicked Recommend for subject rows.
     */
    public interface RecommendSubjectItemOnClickLister{
        void onSubjectItemClick(Recommend recommend);
    }

}
