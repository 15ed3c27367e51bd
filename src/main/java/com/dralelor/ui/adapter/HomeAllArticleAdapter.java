/*
 * Feeds a home-feed RecyclerView whose row 0 is a header holding an auto-playing image banner and
 * a short news brief, followed by one row per entry of homeAllArticleList, so every list index is
 * the adapter position minus one. getItemViewType picks the row kind from the entry's type and its
 * converted data, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it.
 * Article groups build their child rows by hand, recommendation groups get a horizontal nested
 * adapter, and ad rows load one image. The header views live in adapter fields set by
 * BannerHeaderViewHolder, and addBannerData and addNewsReport write to them, so those calls need
 * the header row to exist first. Many clicks are handed to HomeAllArticleListItemOnclickListener
 * along with positions, and notifyFollowStatus writes a follow result back into the data and
 * refreshes the author adapter.
 */
package com.dralelor.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dralelor.Dralelor;
import com.dralelor.R;
import com.dralelor.model.Banner;
import com.dralelor.model.HomeAll;
import com.dralelor.model.HomeAllArticleBase;
import com.dralelor.model.NewsReport;
import com.dralelor.ui.activity.ArticleDetailActivity;
import com.dralelor.ui.activity.BannerWebActivity;
import com.dralelor.ui.activity.SubjectActivity;
import com.dralelor.ui.widget.CircleImageView;
import com.dralelor.ui.widget.DashedLine;
import com.dralelor.util.CommonUtil;
import com.dralelor.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The holder type is the base RecyclerView.ViewHolder, so each branch of onBindViewHolder tests
 * the holder's class with instanceof and then casts it.
 */
public class HomeAllArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;  //说明是带有Header的
    /**
     * These values are returned by getItemViewType and switched on in onCreateViewHolder;
     * TYPE_HEADER is used only for position 0.
     */
    private static final int TYPE_ITEM_ARTICLE = 1;
    private static final int TYPE_ITEM_ADVERTISE = 2;
    private static final int TYPE_ITEM_OTHER = 3;
    private LayoutInflater mLayoutInflater;
    /**
     * The caller's list object is held directly, so addDatas and addMoreDatas change that same
     * list. It may be null, in which case only the header row is counted.
     */
    private List<HomeAllArticleBase> homeAllArticleList;
    private Activity mContext;
    private HomeAllArticleListItemOnclickListener mListener;
    /**
     * These header views, and mBanner, are assigned only by BannerHeaderViewHolder's constructor
     * and stay null until the header row has been created.
     */
    private TextView mNewsReportMonth;
    private TextView mNewsReportDay;
    private LinearLayout mNewsReportLayout;
    private LinearLayout mNewsReportContentLayout;
    private HomeAllAuthorAdapter mAuthorAdapter;       //推荐作者
    private HomeAllHotArticleAdapter mHotArticleAdapter;  //热读文章
    private HomeAllSubjectAdapter mSubjectAdapter;   //专题
    private BGABanner mBanner;
    /**
     * Holds the last report accepted by addNewsReport. The brief's click handler reads its id, and
     * it keeps its old value when a later report is hidden.
     */
    private NewsReport mNewsReport;

    /**
     * Four parallel lists are filled by addBannerData with one entry per banner in the same order,
     * so a banner's click position indexes bannerAction and bannerActionUrl directly.
     */
    private List<String> bannerPics = new ArrayList<>();
    private List<String> bannerTitle = new ArrayList<>();
    private List<Integer> bannerAction = new ArrayList<>();
    private List<String> bannerActionUrl = new ArrayList<>();

    public HomeAllArticleAdapter(Activity context, List<HomeAllArticleBase> homeAllArticles, HomeAllArticleListItemOnclickListener mListener){
        mContext = context;
        this.homeAllArticleList = homeAllArticles;
        this.mListener = mListener;
        // One inflater, taken from the activity, is reused for every row and for every child row
        // built during binding.
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_HEADER:
                // The layout is inflated against parent so it gets that parent's layout params,
                // but it is not attached, because RecyclerView adds the view itself.
                View headerView = mLayoutInflater.inflate(R.layout.home_all_header, parent, false);
                holder = new BannerHeaderViewHolder(headerView);
                break;
            case TYPE_ITEM_ARTICLE:
                View articleView = mLayoutInflater.inflate(R.layout.item_home_all_article_1, parent, false);
                holder = new ArticleViewHolder(articleView);
                break;
            case TYPE_ITEM_ADVERTISE:
                View advertiseView = mLayoutInflater.inflate(R.layout.item_home_all_advertise, parent, false);
                holder = new AdItemViewHolder(advertiseView);
                break;
            case TYPE_ITEM_OTHER:
                View otherView = mLayoutInflater.inflate(R.layout.item_home_all_article_2, parent, false);
                holder = new OtherItemViewHolder(otherView);
                break;
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        Log.i("HomeAllArticle","position=="+position);
        // The header bind installs the banner adapter, the click delegate and auto-play again each
        // time it runs, including after every notifyDataSetChanged from addBannerData or
        // addNewsReport.
        if (holder instanceof BannerHeaderViewHolder) {
            mBanner.setAdapter(new BGABanner.Adapter() {
                @Override
                public void fillBannerItem(BGABanner banner, View view, Object model, int position) {
                    // model is one of the picture entries handed to the banner through setData in
                    // addBannerData, and Glide loads it with the default banner placeholder.
                    Glide.with(mContext).load(model).placeholder(R.drawable.defalut_banner).dontAnimate().into((ImageView) view);
                }
            });

            mBanner.setDelegate(new BGABanner.Delegate() {
                @Override
                public void onBannerItemClick(BGABanner banner, View view, Object model, int position) {
                    String logText = "position=" + position + ",bannerAction=" + bannerAction.get(position) + ",bannerActionUrl=" + bannerActionUrl.get(position);
                    Log.i("Banner",logText);
                    // Actions 1, 4 and 3 open the article, subject and web pages, each passing the
                    // banner's action URL under a different extra key, and any other action does
                    // nothing. Example: with bannerAction [3, 1], a click at position 1 opens
                    // ArticleDetailActivity with article_id set to bannerActionUrl.get(1).
                    switch (bannerAction.get(position)) {
                        case 1:
                            Intent articleIntent = new Intent(Dralelor.appContext, ArticleDetailActivity.class);
                            articleIntent.putExtra("article_id", bannerActionUrl.get(position));
                            mContext.startActivity(articleIntent);
                            // overridePendingTransition is called right after startActivity so the
                            // slide animation applies to that transition.
                            mContext.overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
                            break;
                        case 4:
                            Intent subjectIntent = new Intent(Dralelor.appContext, SubjectActivity.class);
                            subjectIntent.putExtra("subject_id", bannerActionUrl.get(position));
                            mContext.startActivity(subjectIntent);
                            mContext.overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
                            break;
                        case 3:
                            Intent bannerWebIntent = new Intent(Dralelor.appContext, BannerWebActivity.class);
                            bannerWebIntent.putExtra("banner_web_url", bannerActionUrl.get(position));
                            mContext.startActivity(bannerWebIntent);
                            mContext.overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
                            break;
                    }
                }
            });

            mBanner.setAutoPlayAble(true);
            mBanner.startAutoPlay();

            // The handler reads mNewsReport when the brief is clicked, not when the row is bound,
            // so the id sent is that of the latest report set by addNewsReport.
            mNewsReportLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.newReportOnClick(mNewsReport.getId());
                }
            });

        } else if (holder instanceof ArticleViewHolder) {
            // The header takes position 0, so adapter position 1 is list index 0; for example,
            // position 3 reads homeAllArticleList.get(2).
            final HomeAllArticleBase articleBase = homeAllArticleList.get(position-1);
            ((ArticleViewHolder) holder).mItemCategory.setText(articleBase.getCategoryName());
            ((ArticleViewHolder) holder).mCategoryLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A category tap forwards both the category code and the category name to the
                    // listener.
                    mListener.articleCategoryOnClick(articleBase.getCategoryCode(),articleBase.getCategoryName());
                }
            });

            List<HomeAll> articleList = articleBase.getHomeAllArticleList();
            // A recycled holder's previous rows are always removed, so an empty or null list shows
            // none.
            ((ArticleViewHolder) holder).mItemLayout.removeAllViews();
            // The null check sits in the loop condition, so a group without an article list adds
            // no rows.
            for (int i = 0; articleList != null && i < articleList.size(); i++) {
                final HomeAll homeAll = articleList.get(i);
                // A blank cover picture selects the text-only row layout; otherwise the layout
                // with a cover image is used and its image is filled in below.
                if (StringUtil.isBlank(homeAll.getCoverPic())) {
                    //无图article
                    LinearLayout layout = (LinearLayout) mLayoutInflater.inflate(R.layout.item_home_all_article_npic, null);
                    //用户信息
                    CircleImageView mPersonalHeadImage = layout.findViewById(R.id.personal_head_image);
                    TextView mPersonalName = layout.findViewById(R.id.personal_name);
                    ImageView mPersonalV = layout.findViewById(R.id.personal_v);
                    TextView mPersonalVita = layout.findViewById(R.id.personal_vita);
                    TextView mPersonalTime = layout.findViewById(R.id.personal_time);
                    //文章信息
                    TextView mArticleTitle = layout.findViewById(R.id.item_article_title);
                    TextView mArticleSummary = layout.findViewById(R.id.item_article_summary);
                    TextView mArticleKeyword = layout.findViewById(R.id.item_article_keyword);
                    //给控件赋值
                    Glide.with(mContext).load(homeAll.getHeadPic()).dontAnimate().placeholder(R.drawable.head_defalut).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(mPersonalHeadImage);
                    mPersonalName.setText(homeAll.getNickName());
                    // Only an authV value of 1 shows the verified badge; any other value hides it.
                    if (homeAll.getAuthV() == 1) {
                        mPersonalV.setVisibility(View.VISIBLE);
                    } else {
                        mPersonalV.setVisibility(View.GONE);
                    }
                    mPersonalVita.setText(homeAll.getVita());
                    mPersonalTime.setText(CommonUtil.getTime(homeAll.getCreateTime()));
                    mArticleTitle.setText(homeAll.getTitle());
                    mArticleSummary.setText(homeAll.getSummary());

                    // The tag line starts from "#". With at most three keywords, each one is
                    // appended followed by a space, so "a,b" gives "#a b ". With more than three,
                    // only the first three are joined by single spaces, so "a,b,c,d" gives "#a b
                    // c".
                    String keyword = "#";
                    // A blank keyword string empties the tag text.
                    if(StringUtil.isBlank(homeAll.getKeyword())){
                        mArticleKeyword.setText("");
                    }else {
                        // String.split drops trailing empty strings, so "a,b," counts as two
                        // keywords.
                        String[] keywords = homeAll.getKeyword().split(",");
                        if (homeAll.getKeyword().split(",").length > 3) {
                            //关键词多于三个时只显示前三个
                            for (int m = 0; m < 3; m++) {
                                if (m > 0) {
                                    keyword += " ";
                                }
                                keyword += keywords[m];
                            }
                        } else {
                            for (String word : keywords) {
                                keyword += word;
                                keyword += " ";
                            }
                        }
                        mArticleKeyword.setText(keyword);
                    }

                    // Tapping the row opens the article detail directly with the article's id,
                    // without going through mListener.
                    layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, ArticleDetailActivity.class);
                            intent.putExtra("article_id", homeAll.getId());
                            mContext.startActivity(intent);
                            mContext.overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
                        }
                    });
                    ((ArticleViewHolder) holder).mItemLayout.addView(layout);
                } else {
                    //有图article
                    LinearLayout layout = (LinearLayout) mLayoutInflater.inflate(R.layout.item_home_all_article_hpic, null);
                    //用户信息
                    CircleImageView mPersonalHeadImage = layout.findViewById(R.id.personal_head_image);
                    TextView mPersonalName = layout.findViewById(R.id.personal_name);
                    ImageView mPersonalV = layout.findViewById(R.id.personal_v);
                    TextView mPersonalVita = layout.findViewById(R.id.personal_vita);
                    TextView mPersonalTime = layout.findViewById(R.id.personal_time);
                    //文章信息
                    TextView mArticleTitle = layout.findViewById(R.id.item_article_title);
                    TextView mArticleSummary = layout.findViewById(R.id.item_article_summary);
                    TextView mArticleKeyword = layout.findViewById(R.id.item_article_keyword);
                    ImageView mArticleCoverPic = layout.findViewById(R.id.item_article_coverPic);
                    //给控件赋值
                    Glide.with(mContext).load(homeAll.getHeadPic()).dontAnimate().placeholder(R.drawable.head_defalut).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(mPersonalHeadImage);
                    mPersonalName.setText(homeAll.getNickName());
                    if (homeAll.getAuthV() == 1) {
                        mPersonalV.setVisibility(View.VISIBLE);
                    } else {
                        mPersonalV.setVisibility(View.GONE);
                    }
                    mPersonalVita.setText(homeAll.getVita());
                    mPersonalTime.setText(CommonUtil.getTime(homeAll.getCreateTime()));
                    mArticleTitle.setText(homeAll.getTitle());
                    mArticleSummary.setText(homeAll.getSummary());

                    // Tags are built the same way as in the text-only row but start from "# ", so
                    // "a,b" gives "# a b " and "a,b,c,d" gives "# a b c".
                    String keyword = "# ";
                    if(StringUtil.isBlank(homeAll.getKeyword())){
                        mArticleKeyword.setText("");
                    }else {
                        String[] keywords = homeAll.getKeyword().split(",");
                        if (homeAll.getKeyword().split(",").length > 3) {
                            //关键词多于三个时只显示前三个
                            for (int m = 0; m < 3; m++) {
                                if (m > 0) {
                                    keyword += " ";
                                }
                                keyword += keywords[m];
                            }
                        } else {
                            for (String word : keywords) {
                                keyword += word;
                                keyword += " ";
                            }
                        }
                        mArticleKeyword.setText(keyword);
                    }
                    // The cover image also skips both Glide caches and shows the defalut_170
                    // placeholder while it loads.
                    Glide.with(mContext).load(homeAll.getCoverPic()).dontAnimate().placeholder(R.drawable.defalut_170).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(mArticleCoverPic);
                    layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, ArticleDetailActivity.class);
                            intent.putExtra("article_id", homeAll.getId());
                            mContext.startActivity(intent);
                            mContext.overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);


                        }
                    });
                    ((ArticleViewHolder) holder).mItemLayout.addView(layout);
                }
            }
        } else if (holder instanceof OtherItemViewHolder) {
            // A recommendation row keeps its content in the entry's converted data; that data's
            // type picks the title, the nested adapter and the list handed to it.
            HomeAll homeAll = homeAllArticleList.get(position-1).getConvertData();
            //homeAll.type:  1 -> 推荐用户; 2 -> 热读文章； 3 -> 专题
            if (homeAll.getType() == 1) {
                //推荐用户
                ((OtherItemViewHolder) holder).mItemCategory.setText("你可能感兴趣的人");
                // Each bind builds a new horizontal LinearLayoutManager and installs it on the
                // nested RecyclerView before the adapter is set.
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);  //设置RecyclerView 布局方式为横向布局
                ((OtherItemViewHolder) holder).mItemRecyclerView.setLayoutManager(layoutManager);   //设置布局管理器
                // The field is replaced on every bind and again on a follow click, so that
                // notifyFollowStatus refreshes the clicked row's adapter.
                mAuthorAdapter = new HomeAllAuthorAdapter(mContext,  homeAll.getCelebrityObj(), new HomeAllAuthorAdapter.HomeAllAuthorItemOnClickLister() {
                    @Override
                    public void onItemClick(String userId) {
                        mListener.authorItemClick(userId);
                    }

                    @Override
                    public void close(int pos) {
                        // position is the adapter position captured when this row was bound,
                        // header included, and pos is the index inside the nested list; both are
                        // passed on so the listener can find the item.
                        mListener.authorClose(position,pos);
                    }

                    @Override
                    public void attentionOnClick(String userId, boolean isAttention, int pos) {
                        Log.i("HomeAllArticle","attention_position2="+position+", pos=="+pos);
                        // The adapter is read back from this holder's own nested RecyclerView, so
                        // it is the one set below for this row even if another author row was
                        // bound later.
                        mAuthorAdapter = (HomeAllAuthorAdapter) ((OtherItemViewHolder) holder).mItemRecyclerView.getAdapter();
                        mListener.authorAttentionClick(userId,isAttention,position,pos);
                    }

                    @Override
                    public void searchMoreOnClick() {
                        mListener.authorSearchMoreClick();
                    }

                });

                ((OtherItemViewHolder) holder).mItemRecyclerView.setAdapter(mAuthorAdapter);

            } else if (homeAll.getType() == 2) {
                //热读文章
                ((OtherItemViewHolder) holder).mItemCategory.setText("热读文章");
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);  //设置RecyclerView 布局方式为横向布局
                ((OtherItemViewHolder) holder).mItemRecyclerView.setLayoutManager(layoutManager);   //设置布局管理器
                // Hot-article rows report close events with the same pair of values: the outer
                // adapter position and the inner index.
                mHotArticleAdapter = new HomeAllHotArticleAdapter(mContext,  homeAll.getArticleObj(), new HomeAllHotArticleAdapter.AllHotArticleAdapterItemOnClickLister() {
                    @Override
                    public void onItemClick(String articleId) {
                        mListener.hotArticleItemClick(articleId);
                    }

                    @Override
                    public void close(int pos) {
                        mListener.hotArticleClose(position,pos);
                    }
                });
                ((OtherItemViewHolder) holder).mItemRecyclerView.setAdapter(mHotArticleAdapter);
            } else if (homeAll.getType() == 3) {
                //专题
                ((OtherItemViewHolder) holder).mItemCategory.setText("专题");
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);  //设置RecyclerView 布局方式为横向布局
                ((OtherItemViewHolder) holder).mItemRecyclerView.setLayoutManager(layoutManager);   //设置布局管理器
                // Subject rows follow the same pattern: item taps forward the subject id, and
                // close taps forward the row position and the inner index.
                mSubjectAdapter = new HomeAllSubjectAdapter(mContext,  homeAll.getSubjectObj(), new HomeAllSubjectAdapter.AllSubjectAdapterItemOnClickLister() {
                    @Override
                    public void onItemClick(String subjectId) {
                        mListener.subjectItemClick(subjectId);
                    }

                    @Override
                    public void close(int pos) {
                        mListener.subjectClose(position,pos);
                    }
                });
                ((OtherItemViewHolder) holder).mItemRecyclerView.setAdapter(mSubjectAdapter);
            }
        } else if (holder instanceof AdItemViewHolder) {
            // Ad entries are those whose converted data has type 4; a tap forwards their target
            // type and target unchanged to the listener.
            final HomeAll homeAll = homeAllArticleList.get(position-1).getConvertData();

            // Unlike avatars and covers, the ad image uses Glide's default caching.
            Glide.with(mContext).load(homeAll.getPicUrl()).dontAnimate().placeholder(R.drawable.defalut_banner).into(((AdItemViewHolder) holder).mBgImageView);
            ((AdItemViewHolder) holder).mBgImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.adItemClick(homeAll.getTargetType(), homeAll.getTarget());
                }
            });
        }
    }

    /**
     * position is the adapter position (header included) and child_position indexes the celebrity
     * list. mAuthorAdapter, the adapter of the row whose follow was clicked, is refreshed.
     */
    public void notifyFollowStatus(int status, int position, int child_position) {
        Log.i("HomeAllArticle","attention_position3="+position+", pos=="+child_position);
        // The position minus one selects the list entry, and child_position selects the celebrity
        // inside it. For example, position 4 and child_position 2 update the celebrity at index 2
        // of homeAllArticleList.get(3). Only that child is redrawn, so mAuthorAdapter must belong
        // to the same row.
        homeAllArticleList.get(position-1).getConvertData().getCelebrityObj().get(child_position).setFollowStatus(status);
        mAuthorAdapter.notifyItemChanged(child_position);
    }

    @Override
    public int getItemCount() {
        // The count is at least 1 because the header row is included even when the list is null or
        // empty.
        return homeAllArticleList == null ? 1 : homeAllArticleList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header. Otherwise the entry at position - 1 decides: type 1
        // gives an article group, and type 2 gives an ad when its converted data has type 4 and a
        // recommendation row otherwise. Any other entry type maps to -1. Example: a type 2 entry
        // whose converted type is 3 yields TYPE_ITEM_OTHER.
        return position == 0 ? TYPE_HEADER : homeAllArticleList.get(position - 1).getType() == 1 ? TYPE_ITEM_ARTICLE : homeAllArticleList.get(position - 1).getType() == 2 ? (homeAllArticleList.get(position - 1).getConvertData().getType() == 4 ? TYPE_ITEM_ADVERTISE : TYPE_ITEM_OTHER) : -1;
    }

    public void addBannerData(List<Banner> banners) {
        // A null or empty list leaves the previous banner lists untouched, and setData and
        // notifyDataSetChanged still run with those unchanged lists.
        if (banners != null && banners.size() > 0) {
            // All four lists are cleared together so their indices stay aligned with the new
            // banners.
            bannerPics.clear();
            bannerTitle.clear();
            bannerAction.clear();
            bannerActionUrl.clear();

            for (Banner banner : banners) {
                bannerPics.add(banner.getBgPic());
                bannerTitle.add(banner.getTitle());
                bannerAction.add(banner.getAction());
                bannerActionUrl.add(banner.getActionUrl());
            }
        }
        // This call needs mBanner, which exists only once the header holder has been created.
        mBanner.setData(bannerPics, bannerTitle);
        notifyDataSetChanged();
    }

    public void addNewsReport(NewsReport newsReport) {
        // A missing report or a null summary list hides the brief and leaves mNewsReport at its
        // previous value.
        if (newsReport == null || newsReport.getSummary() == null) {
            mNewsReportLayout.setVisibility(View.GONE);      //设置快讯简报不显示
        } else {
            mNewsReport = newsReport;
            mNewsReportLayout.setVisibility(View.VISIBLE);      //设置快讯简报显示
            mNewsReportMonth.setText(CommonUtil.getMonth(newsReport.getPostTime()));
            mNewsReportDay.setText(CommonUtil.getDay(newsReport.getPostTime()));
            List<String> summaries = newsReport.getSummary();
            // Old rows are removed first so that repeated calls replace the brief instead of
            // stacking rows.
            mNewsReportContentLayout.removeAllViews();
            for (int i = 0; i < summaries.size(); i++) {
                // The row is inflated without a parent, so its size comes from the params set just
                // below: full width and 60dp high, converted through CommonUtil.dip2px.
                RelativeLayout layout = (RelativeLayout) mLayoutInflater.inflate(R.layout.item_news_report, null);
                DashedLine topDashedLine = layout.findViewById(R.id.time_top_line);
                DashedLine belowDashedLine = layout.findViewById(R.id.time_below_line);
                TextView content = layout.findViewById(R.id.item_news_report_content);
                View line = layout.findViewById(R.id.item_news_report_line);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) CommonUtil.dip2px(60.0F));
                layout.setLayoutParams(params);
                // Example with two summaries: i = 0 hides the top dashed line, and i = 1 is the
                // last item, so it hides the bottom dashed line and the grey divider. With five
                // summaries, rows 0, 1 and 2 are shown and row 2 takes the third-item style. A
                // single summary takes only the first-item style.
                if (i == 0) {
                    //第一个条目，只显示下边的虚线和底边的灰线
                    topDashedLine.setVisibility(View.INVISIBLE);
                    belowDashedLine.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);
                } else if (i == 2) {
                    //第三个条目，只显示上边的虚线,不显示底边灰线
                    topDashedLine.setVisibility(View.VISIBLE);
                    belowDashedLine.setVisibility(View.INVISIBLE);
                    line.setVisibility(View.GONE);
                } else if (i == summaries.size() - 1) {
                    //最后一个条目，只显示上边的虚线,不显示底边灰线
                    topDashedLine.setVisibility(View.VISIBLE);
                    belowDashedLine.setVisibility(View.INVISIBLE);
                    line.setVisibility(View.GONE);
                } else {
                    //其余条目，上虚线和下虚线都显示,底边灰线显示
                    topDashedLine.setVisibility(View.VISIBLE);
                    belowDashedLine.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);
                }
                content.setText(summaries.get(i));
                mNewsReportContentLayout.addView(layout);
                //最多显示三个条目
                if (i >= 2) {
                    break;
                }
            }


        }
        // The adapter is notified in both branches, so the header row is rebound after every call.
        notifyDataSetChanged();
    }

    public void addDatas(List<HomeAllArticleBase> newDatas) {
        // Null or empty input is ignored, so an empty result keeps the current rows instead of
        // clearing them.
        if (newDatas != null && newDatas.size() > 0) {
            // The caller's list object is cleared and refilled in place, so the reference stored
            // by the constructor keeps pointing at the current data.
            homeAllArticleList.clear();
            homeAllArticleList.addAll(newDatas);
            notifyDataSetChanged();
        }
    }

    public void addMoreDatas(List<HomeAllArticleBase> newDatas) {
        if (newDatas != null && newDatas.size() > 0) {
            // New entries are appended after the existing ones, and notifyDataSetChanged then
            // rebinds every row, header included.
            homeAllArticleList.addAll(newDatas);
            notifyDataSetChanged();
        }
    }


    /**
     * Unlike the other holders, this one stores its views in the outer adapter's fields so that
     * addBannerData, addNewsReport and the header bind can reach them; a second header instance
     * would overwrite those fields.
     */
    class BannerHeaderViewHolder extends RecyclerView.ViewHolder {
        public BannerHeaderViewHolder(View itemView) {
            super(itemView);
            mBanner = itemView.findViewById(R.id.banner);
            mNewsReportLayout = itemView.findViewById(R.id.news_report_layout);
            mNewsReportMonth = itemView.findViewById(R.id.news_report_month);
            mNewsReportDay = itemView.findViewById(R.id.news_report_day);
            mNewsReportContentLayout = itemView.findViewById(R.id.news_report_content_layout);
        }
    }

    class ArticleViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_article_category)
        TextView mItemCategory;
        @Bind(R.id.item_article_layout)
        LinearLayout mItemLayout;
        @Bind(R.id.item_article_category_layout)
        RelativeLayout mCategoryLayout;
        public ArticleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * This holder's nested RecyclerView gets a new layout manager and adapter on every bind,
     * chosen by the converted data type.
     */
    class OtherItemViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_article_category_name)
        TextView mItemCategory;
        @Bind(R.id.item_recyclerview)
        RecyclerView mItemRecyclerView;
        public OtherItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * This holder shows the single ad image, which is also the click target.
     */
    class AdItemViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.all_advertise_image)
        ImageView mBgImageView;
        public AdItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The adapter reports clicks through these callbacks. Banner taps and article-row taps start
     * activities directly and do not use it. Each position argument is the adapter position
     * including the header, and pos is the index inside a nested list.
     */
    public interface HomeAllArticleListItemOnclickListener{
        void articleCategoryOnClick(String categoryType, String categoryName);      //文章分类标签的点击
        void newReportOnClick(String id);      //快讯简报item的点击
        void authorItemClick(String userId);       //推荐作者的item点击
        void authorClose(int position, int pos);    //推荐作者不感兴趣点击
        void authorAttentionClick(String userId, boolean isAttention, int position, int pos);    //推荐作者关注点击
        void authorSearchMoreClick();       //推荐作者找更多点击
        void hotArticleItemClick(String articleId);  //热读文章item的点击
        void hotArticleClose(int position, int pos);  //热读文章关闭点击
        void subjectItemClick(String subjectId);     //专题item的点击
        void subjectClose(int position, int pos);     //专题关闭点击
        void adItemClick(int targetType, String target);     //advertise 的item的点击
    }
}
