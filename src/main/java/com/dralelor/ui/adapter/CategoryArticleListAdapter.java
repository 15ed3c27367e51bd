/*
 * Feeds a RecyclerView list of mixed rows built from HomeAllArticleBase entries: articles with or
 * without a cover picture, an ad banner, and rows holding a horizontal nested list of authors, hot
 * articles or subjects. getItemViewType picks a type code from each entry's outer type and its
 * converted data, onCreateViewHolder inflates the matching layout into a holder, and
 * onBindViewHolder fills that holder from the same entry. When the list is empty, one placeholder
 * row is shown instead. Clicks from every row, nested ones included, go to one
 * ActicleListItemOnClickLister, and notifyFollowStatus writes a follow result back into an author
 * row.
 */
package com.dralelor.ui.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dralelor.R;
import com.dralelor.model.HomeAll;
import com.dralelor.model.HomeAllArticleBase;
import com.dralelor.ui.widget.CircleImageView;
import com.dralelor.util.CommonUtil;
import com.dralelor.util.StringUtil;

import java.util.List;

public class CategoryArticleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;

    /**
     * The caller's list, kept by reference: addItem and addMoreItem change it in place, and every
     * outer position passed to the listener indexes it.
     */
    private List<HomeAllArticleBase> articleList;

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder;
     * TYPE_EMPTY is used only when articleList is empty.
     */
    private static final int TYPE_EMPTY = 0;
    private static final int TYPE_ITEM_ARTICLE_NO_PIC = 1;
    private static final int TYPE_ITEM_ARTICLE_HAVE_PIC = 2;
    private static final int TYPE_ITEM_ADVERTISE = 3;
    private static final int TYPE_ITEM_OTHER = 4;

    private boolean timeVisiable = true;

    /**
     * Receives every click, including those from nested lists; it is set once in the constructor
     * and called directly by each click handler, so it needs to be non-null before any row is
     * clicked.
     */
    private ActicleListItemOnClickLister mListener;

    /**
     * Each holds the nested adapter made by the most recent bind of its row kind; a later bind of
     * the same kind replaces it, so each refers to one row only.
     */
    private HomeAllAuthorAdapter mAuthorAdapter;
    private HomeAllHotArticleAdapter mHotArticleAdapter;
    private HomeAllSubjectAdapter mSubjectAdapter;

    /**
     * Does not notify the adapter, so rows already on screen keep their time label until they are
     * bound again.
     */
    public void setTimeVisiable(boolean timeVisiable) {
        this.timeVisiable = timeVisiable;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_EMPTY:
                holder = new EmptyViewHolder(mLayoutInflater.inflate(R.layout.empty_article_list_layout, parent, false));
                break;
            case TYPE_ITEM_ARTICLE_NO_PIC:
                holder = new ArticleNoPicViewHolder(mLayoutInflater.inflate(R.layout.item_home_all_article_npic, parent, false));
                break;
            case TYPE_ITEM_ARTICLE_HAVE_PIC:
                holder = new ArticleHavePicViewHolder(mLayoutInflater.inflate(R.layout.item_home_all_article_hpic, parent, false));
                break;
            case TYPE_ITEM_ADVERTISE:
                holder = new AdItemViewHolder(mLayoutInflater.inflate(R.layout.item_home_all_advertise, parent, false));
                break;
            case TYPE_ITEM_OTHER:
                // This case falls through to default, which only breaks.
                holder = new OtherItemViewHolder(mLayoutInflater.inflate(R.layout.item_home_all_article_2, parent, false));
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // No entry is read here, since articleList is empty whenever this holder is used; the
        // whole row is the click target.
        if (holder instanceof EmptyViewHolder) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.emptyOnClick();
                }
            });
        } else if (holder instanceof AdItemViewHolder) {
            // Declared final so the click handler below can use it after onBindViewHolder returns.
            final HomeAll article = articleList.get(position).getConvertData();
            // Memory and disk caching are both off, so Glide fetches the image again on every
            // bind; the placeholder shows until it arrives, and dontAnimate skips the fade from
            // placeholder to image.
            Glide.with(mContext).load(article.getPicUrl()).dontAnimate().placeholder(R.drawable.head_defalut)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                    .into(((AdItemViewHolder) holder).mBgImageView);
            ((AdItemViewHolder) holder).mBgImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands the listener the entry's target type and target, leaving the listener
                    // to decide where the ad leads.
                    mListener.adItemClick(article.getTargetType(), article.getTarget());
                }
            });

        } else if (holder instanceof ArticleNoPicViewHolder) {
            final HomeAll article = articleList.get(position).getConvertData();
            Glide.with(mContext).load(article.getHeadPic()).dontAnimate().placeholder(R.drawable.head_defalut)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                    .into(((ArticleNoPicViewHolder) holder).mPersonalHeadImage);
            ((ArticleNoPicViewHolder) holder).mPersonalName.setText(article.getNickName());
            //是否认证
            if(article.getAuthV()==1){
                ((ArticleNoPicViewHolder) holder).mPersonalV.setVisibility(View.VISIBLE);
            }else{
                ((ArticleNoPicViewHolder) holder).mPersonalV.setVisibility(View.GONE);
            }
            ((ArticleNoPicViewHolder) holder).mPersonalVita.setText(article.getVita());

            if(timeVisiable) {
                ((ArticleNoPicViewHolder) holder).mPersonalTime.setText(CommonUtil.getTime(article.getCreateTime()));
                ((ArticleNoPicViewHolder) holder).mPersonalTime.setVisibility(View.VISIBLE);
            }else{
                ((ArticleNoPicViewHolder) holder).mPersonalTime.setVisibility(View.GONE);
            }
            ((ArticleNoPicViewHolder) holder).mArticleTitle.setText(article.getTitle());
            ((ArticleNoPicViewHolder) holder).mArticleSummary.setText(article.getSummary());

            // Builds the keyword label from the comma-separated keyword string; a blank string
            // sets empty text, so a reused row does not keep the previous entry's tags.
            if(!StringUtil.isBlank(article.getKeyword())) {
                String[] tag = article.getKeyword().split(",");
                // The prefix has no space after it: keywords "a,b" give "#a b " with a trailing
                // space, and "a,b,c,d" give "#a b c".
                String tags = "#";
                //最多显示前三个关键词
                if (article.getKeyword().split(",").length > 3) {
                    tags += tag[0];
                    tags += " ";
                    tags += tag[1];
                    tags += " ";
                    tags += tag[2];
                } else {
                    for (String s : tag) {
                        tags += s;
                        tags += " ";
                    }
                }
                ((ArticleNoPicViewHolder) holder).mArticleKeyword.setText(tags);
            }else{
                ((ArticleNoPicViewHolder) holder).mArticleKeyword.setText("");
            }
            // The id of the captured entry is reported, so the row opens the article it was last
            // bound to.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick(article.getId());
                }
            });

        } else if (holder instanceof ArticleHavePicViewHolder) {
            final HomeAll article = articleList.get(position).getConvertData();
            Glide.with(mContext).load(article.getHeadPic()).dontAnimate().placeholder(R.drawable.head_defalut)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                    .into(((ArticleHavePicViewHolder) holder).mPersonalHeadImage);
            ((ArticleHavePicViewHolder) holder).mPersonalName.setText(article.getNickName());
            //是否认证
            if(article.getAuthV()==1){
                ((ArticleHavePicViewHolder) holder).mPersonalV.setVisibility(View.VISIBLE);
            }else{
                ((ArticleHavePicViewHolder) holder).mPersonalV.setVisibility(View.GONE);
            }
            ((ArticleHavePicViewHolder) holder).mPersonalVita.setText(article.getVita());
            ((ArticleHavePicViewHolder) holder).mPersonalTime.setText(CommonUtil.getTime(article.getCreateTime()));
            // Unlike the no-picture branch, the time text is also written before this check, so
            // the label holds the formatted time even when it is hidden.
            if(timeVisiable) {
                ((ArticleHavePicViewHolder) holder).mPersonalTime.setText(CommonUtil.getTime(article.getCreateTime()));
                ((ArticleHavePicViewHolder) holder).mPersonalTime.setVisibility(View.VISIBLE);
            }else{
                ((ArticleHavePicViewHolder) holder).mPersonalTime.setVisibility(View.GONE);
            }
            ((ArticleHavePicViewHolder) holder).mArticleTitle.setText(article.getTitle());
            ((ArticleHavePicViewHolder) holder).mArticleSummary.setText(article.getSummary());
            if(!StringUtil.isBlank(article.getKeyword())) {
                String[] tag = article.getKeyword().split(",");
                // Here the prefix is "# " with a space, so keywords "a,b,c,d" give "# a b c" and a
                // single keyword "a" gives "# a ".
                String tags = "# ";
                //最多显示前三个关键词
                if (article.getKeyword().split(",").length > 3) {
                    tags += tag[0];
                    tags += " ";
                    tags += tag[1];
                    tags += " ";
                    tags += tag[2];
                } else {
                    for (String s : tag) {
                        tags += s;
                        tags += " ";
                    }
                }
                ((ArticleHavePicViewHolder) holder).mArticleKeyword.setText(tags);
            }else{
                ((ArticleHavePicViewHolder) holder).mArticleKeyword.setText("");
            }
            Glide.with(mContext).load(article.getCoverPic()).dontAnimate().placeholder(R.drawable.defalut_170)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                    .into(((ArticleHavePicViewHolder) holder).mArticleCoverPic);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick(article.getId());
                }
            });

        }else if(holder instanceof OtherItemViewHolder){
            // The converted data's type picks the nested row kind: 1 for authors, 2 for hot
            // articles, 3 for subjects. Each branch sets the header, a horizontal layout manager
            // and a new nested adapter.
            HomeAll homeAll = articleList.get(position).getConvertData();
            if(homeAll.getType()==1){
                ((OtherItemViewHolder) holder).mItemCategory.setText("你可能感兴趣的人");
                // A new horizontal LinearLayoutManager is set on each bind, replacing the one from
                // the holder's previous use.
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                ((OtherItemViewHolder) holder).mItemRecyclerView.setLayoutManager(layoutManager);
                // mAuthorAdapter is replaced on each author-row bind and again on a follow click,
                // so that notifyFollowStatus refreshes the clicked row through it.
                mAuthorAdapter = new HomeAllAuthorAdapter(mContext, homeAll.getCelebrityObj(), new HomeAllAuthorAdapter.HomeAllAuthorItemOnClickLister() {
                    @Override
                    public void onItemClick(String userId) {
                        mListener.authorItemClick(userId);
                    }

                    @Override
                    public void close(int pos) {
                        // position is the outer row at bind time and pos is the item inside the
                        // nested list; the listener gets both.
                        mListener.authorClose(position, pos);
                    }

                    @Override
                    public void attentionOnClick(String userId, boolean isAttention, int pos) {
                        Log.i("hsj", "attention_position2="+position+", pos=="+pos);
                        // This assignment runs before the listener call, so if the listener calls
                        // notifyFollowStatus, mAuthorAdapter is the adapter shown in the clicked
                        // row rather than one from a later author-row bind.
                        mAuthorAdapter = (HomeAllAuthorAdapter) ((OtherItemViewHolder) holder).mItemRecyclerView.getAdapter();
                        mListener.authorAttentionClick(userId, isAttention, position, pos);
                    }

                    @Override
                    public void searchMoreOnClick() {
                        mListener.authorSearchMoreClick();
                    }
                });
                ((OtherItemViewHolder) holder).mItemRecyclerView.setAdapter(mAuthorAdapter);
            }else if(homeAll.getType()==2){
                ((OtherItemViewHolder) holder).mItemCategory.setText("热读文章");
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                ((OtherItemViewHolder) holder).mItemRecyclerView.setLayoutManager(layoutManager);
                mHotArticleAdapter = new HomeAllHotArticleAdapter(mContext, homeAll.getArticleObj(), new HomeAllHotArticleAdapter.AllHotArticleAdapterItemOnClickLister() {
                    @Override
                    public void onItemClick(String articleId) {
                        mListener.hotArticleItemClick(articleId);
                    }

                    @Override
                    public void close(int pos) {
                        mListener.hotArticleClose(position, pos);
                    }
                });
                ((OtherItemViewHolder) holder).mItemRecyclerView.setAdapter(mHotArticleAdapter);
            }else if(homeAll.getType()==3){
                ((OtherItemViewHolder) holder).mItemCategory.setText("专题");
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                ((OtherItemViewHolder) holder).mItemRecyclerView.setLayoutManager(layoutManager);
                mSubjectAdapter = new HomeAllSubjectAdapter(mContext, homeAll.getSubjectObj(), new HomeAllSubjectAdapter.AllSubjectAdapterItemOnClickLister() {
                    @Override
                    public void onItemClick(String subjectId) {
                        mListener.subjectItemClick(subjectId);
                    }

                    @Override
                    public void close(int pos) {
                        mListener.subjectClose(position, pos);
                    }
                });
                ((OtherItemViewHolder) holder).mItemRecyclerView.setAdapter(mSubjectAdapter);
            }

        }
    }

    /**
     * Holder for an article row without a cover picture. Its fields are filled in the constructor,
     * so they are ready whenever onBindViewHolder casts to this class.
     */
    class ArticleNoPicViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.personal_head_image)
        CircleImageView mPersonalHeadImage;
        @Bind(R.id.personal_name)
        TextView mPersonalName;
        @Bind(R.id.personal_v)
        ImageView mPersonalV;
        @Bind(R.id.personal_vita)
        TextView mPersonalVita;
        @Bind(R.id.personal_time)
        TextView mPersonalTime;
        @Bind(R.id.item_article_title)
        TextView mArticleTitle;
        @Bind(R.id.item_article_summary)
        TextView mArticleSummary;
        @Bind(R.id.item_article_keyword)
        TextView mArticleKeyword;

        public ArticleNoPicViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Same fields as ArticleNoPicViewHolder plus mArticleCoverPic, for rows whose entry has a
     * non-blank cover picture.
     */
    class ArticleHavePicViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.personal_head_image)
        CircleImageView mPersonalHeadImage;
        @Bind(R.id.personal_name)
        TextView mPersonalName;
        @Bind(R.id.personal_v)
        ImageView mPersonalV;
        @Bind(R.id.personal_vita)
        TextView mPersonalVita;
        @Bind(R.id.personal_time)
        TextView mPersonalTime;
        @Bind(R.id.item_article_title)
        TextView mArticleTitle;
        @Bind(R.id.item_article_summary)
        TextView mArticleSummary;
        @Bind(R.id.item_article_keyword)
        TextView mArticleKeyword;
        @Bind(R.id.item_article_coverPic)
        ImageView mArticleCoverPic;

        public ArticleHavePicViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class AdItemViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.all_advertise_image)
        ImageView mBgImageView;

        public AdItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Has no bound fields; onBindViewHolder only sets a click listener on the whole item view.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for a nested row: a header text and an inner RecyclerView that onBindViewHolder fills
     * with an author, hot article or subject adapter.
     */
    class OtherItemViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_article_category_name)
        TextView mItemCategory;
        @Bind(R.id.item_recyclerview)
        RecyclerView mItemRecyclerView;

        public OtherItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Stores the list itself rather than a copy, so later addItem and addMoreItem calls change the
     * caller's list too.
     */
    public CategoryArticleListAdapter(Context context, List<HomeAllArticleBase> articleList, ActicleListItemOnClickLister listener) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.articleList = articleList;
        this.mListener = listener;
    }

    /**
     * Replaces the contents and redraws every row; an empty newDatas leaves articleList empty, so
     * the single empty row is shown.
     */
    public void addItem(List<HomeAllArticleBase> newDatas) {
        articleList.clear();
        articleList.addAll(newDatas);
        notifyDataSetChanged();
    }

    /**
     * Appends the new entries but notifies a full data change, so all visible rows are bound
     * again, not only the new ones.
     */
    public void addMoreItem(List<HomeAllArticleBase> newDatas) {
        articleList.addAll(newDatas);
        notifyDataSetChanged();
    }

    /**
     * Sets the follow status of author child_position inside outer row position, which must be an
     * author row. mAuthorAdapter, the adapter of the row whose follow was clicked, is notified.
     */
    public void notifyFollowStatus(int status, int position, int child_position) {
        Log.i("hsj", "attention_position3="+position+", pos=="+child_position);
        // Writes the status into the outer entry's author list before notifying, so the redraw
        // comes after the new status is stored; a position or child_position out of range throws
        // from List.get.
        articleList.get(position).getConvertData().getCelebrityObj().get(child_position).setFollowStatus(status);
        // Only the one author item in the nested list is redrawn; the outer row is not notified.
        mAuthorAdapter.notifyItemChanged(child_position);
    }

    /**
     * Callbacks for every row kind; position parameters are outer rows in articleList, and
     * child_position is the item inside that row's nested list.
     */
    public interface ActicleListItemOnClickLister {
        void emptyOnClick();

        void onItemClick(String articleId);

        void adItemClick(int type, String targetId);

        void authorItemClick(String userId);

        void authorAttentionClick(String userId, boolean isAttention, int position, int child_position);

        void authorClose(int position, int child_position);

        void authorSearchMoreClick();

        void hotArticleItemClick(String articleId);

        void hotArticleClose(int position, int child_position);

        void subjectItemClick(String articleId);

        void subjectClose(int position, int child_position);

    }

    /**
     * Returns at least 1: an empty list gives 1 so the empty row appears, and three entries give
     * 3.
     */
    @Override
    public int getItemCount() {
        return articleList.size() > 0 ? articleList.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Checked first so the empty row never calls articleList.get, which would throw on an
        // empty list.
        if (articleList.size() <= 0) return TYPE_EMPTY;
        HomeAllArticleBase article = articleList.get(position);
        // Outer type 2 is a non-article row: converted type 4 makes it an ad, and any other
        // converted type makes it a nested row, which onBindViewHolder fills for types 1 to 3.
        if (article.getType() == 2) {
            if (article.getConvertData().getType() == 4) {
                return TYPE_ITEM_ADVERTISE;
            }
            return TYPE_ITEM_OTHER;
        } else if (article.getType() == 1) {
            // Outer type 1 is an article; a blank cover picture URL selects the layout without an
            // image.
            if (StringUtil.isBlank(article.getConvertData().getCoverPic())) return TYPE_ITEM_ARTICLE_NO_PIC;
            else return TYPE_ITEM_ARTICLE_HAVE_PIC;
        }
        // Any other outer type gives -1, which matches no case in onCreateViewHolder.
        return -1;
    }
}
