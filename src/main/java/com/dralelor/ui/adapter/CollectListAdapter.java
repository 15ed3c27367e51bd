/*
 * Feeds a RecyclerView from one list of Article objects, showing each as a text-only article row,
 * an article row with a cover image, or a news row, and a single placeholder row when the list is
 * empty. getItemViewType picks the row kind from the article's type and cover picture, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder then copies the article's
 * fields into the holder and sets a click listener that reports to one of two callback interfaces.
 * addItem and addMoreItem change the list object passed in, each followed by a full refresh.
 */
package com.dralelor.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dralelor.R;
import com.dralelor.model.Article;
import com.dralelor.util.CommonUtil;
import com.dralelor.util.StringUtil;

import java.util.List;

public class CollectListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; they only
     * need to be distinct.
     */
    private static final int TYPE_ITEM_NEWS = 3;
    private static final int TYPE_EMPTY = 0;
    private static final int TYPE_ITEM_ARTICLE_NO_PIC = 1;
    private static final int TYPE_ITEM_ARTICLE_HAVE_PIC = 2;

    /**
     * Callbacks for the two article row kinds and for the placeholder row. The adapter calls them
     * without a null check, so this listener must be non-null before such a row is clicked.
     */
    public interface ActicleItemOnClickLister {
        void onArticleItemClick(String id);

        void emptyOnClick();
    }

    /**
     * News rows hand over the whole Article rather than its id.
     */
    public interface NewsItemOnClickLister {
        void onNewsItemClick(Article article);
    }

    private Context mContext;

    /**
     * The same object the caller passed in, not a copy, so changes made by addItem are seen by the
     * caller and direct changes by the caller show only after a notify call.
     */
    private List<Article> articleList;

    private LayoutInflater mLayoutInflater;

    private ActicleItemOnClickLister mArticleListener;

    private NewsItemOnClickLister mNewsListener;

    public CollectListAdapter(Context context, List<Article> articleList, ActicleItemOnClickLister articleListener, NewsItemOnClickLister newsListener) {
        mContext = context;
        this.articleList = articleList;
        mLayoutInflater = LayoutInflater.from(context);
        mArticleListener = articleListener;
        this.mNewsListener = newsListener;
    }

    /**
     * Inflates with attachToRoot false so RecyclerView attaches the row itself; the holder
     * constructor then binds the layout's views into its fields.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View itemView;
        switch (viewType) {
            case TYPE_EMPTY:
                itemView = mLayoutInflater.inflate(R.layout.empty_article_list_layout, parent, false);
                holder = new EmptyViewHolder(itemView);
                break;
            case TYPE_ITEM_ARTICLE_NO_PIC:
                itemView = mLayoutInflater.inflate(R.layout.item_home_article_npic_layout, parent, false);
                holder = new ArticleNoPicViewHolder(itemView);
                break;
            case TYPE_ITEM_ARTICLE_HAVE_PIC:
                itemView = mLayoutInflater.inflate(R.layout.item_home_article_hpic_layout, parent, false);
                holder = new ArticleHavePicViewHolder(itemView);
                break;
            case TYPE_ITEM_NEWS:
                itemView = mLayoutInflater.inflate(R.layout.item_news_layout, parent, false);
                holder = new NewsViewHolder(itemView);
        }
        return holder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders are recycled, so each branch sets every visual state it uses and replaces the
        // click listener; otherwise a row would keep the previous article's values.
        if (holder instanceof EmptyViewHolder) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mArticleListener.emptyOnClick();
                }
            });
        } else if (holder instanceof ArticleNoPicViewHolder) {
            // Position indexes the list directly; article holders only appear when the list is
            // non-empty, so the index is in range. Counts are concatenated with an empty string so
            // setText receives text rather than an int, which it would read as a string resource
            // id.
            final Article article = articleList.get(position);
            ((ArticleNoPicViewHolder) holder).mTitle.setText(article.getTitle());
            ((ArticleNoPicViewHolder) holder).mSummary.setText(article.getSummary());
            ((ArticleNoPicViewHolder) holder).mNikeName.setText(article.getNickName());
            ((ArticleNoPicViewHolder) holder).mCreateTime.setText(CommonUtil.getTime(article.getCreateTime()));
            ((ArticleNoPicViewHolder) holder).mPraiseNum.setText("" + article.getPraiseNum());
            if (article.getPraiseStatus()) {
                ((ArticleNoPicViewHolder) holder).mPraiseImage.setSelected(true);
            } else {
                ((ArticleNoPicViewHolder) holder).mPraiseImage.setSelected(false);
            }
            ((ArticleNoPicViewHolder) holder).mReplyNum.setText("" + article.getCommentNum());
            // The listener captures this bind's article, so a click reports the id of the row
            // currently shown.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mArticleListener.onArticleItemClick(article.getId());
                }
            });
        } else if (holder instanceof ArticleHavePicViewHolder) {
            final Article article = articleList.get(position);
            // Glide shows defalut_170 until the cover loads and skips the fade-in; a new load into
            // the same ImageView takes the place of one left from a recycled row.
            Glide.with(mContext).load(article.getCoverPic()).dontAnimate().placeholder(R.drawable.defalut_170).into(((ArticleHavePicViewHolder) holder).mImageView);
            ((ArticleHavePicViewHolder) holder).mTitle.setText(article.getTitle());
            ((ArticleHavePicViewHolder) holder).mSummary.setText(article.getSummary());
            ((ArticleHavePicViewHolder) holder).mNikeName.setText(article.getNickName());
            ((ArticleHavePicViewHolder) holder).mCreateTime.setText(CommonUtil.getTime(article.getCreateTime()));
            ((ArticleHavePicViewHolder) holder).mPraiseNum.setText("" + article.getPraiseNum());
            if (article.getPraiseStatus()) {
                ((ArticleHavePicViewHolder) holder).mPraiseImage.setSelected(true);
            } else {
                ((ArticleHavePicViewHolder) holder).mPraiseImage.setSelected(false);
            }
            ((ArticleHavePicViewHolder) holder).mReplyNum.setText("" + article.getCommentNum());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mArticleListener.onArticleItemClick(article.getId());
                }
            });
        } else if (holder instanceof NewsViewHolder) {
            final Article article = articleList.get(position);
            // A blank title hides the view with GONE so it takes no space; the else branch makes
            // it visible again for a recycled row.
            if (StringUtil.isBlank(article.getTitle())) {
                ((NewsViewHolder) holder).mNewsTitleTextView.setVisibility(View.GONE);
            } else {
                ((NewsViewHolder) holder).mNewsTitleTextView.setVisibility(View.VISIBLE);
                ((NewsViewHolder) holder).mNewsTitleTextView.setText(article.getTitle());
            }
            ((NewsViewHolder) holder).mNewsSummaryTextView.setText(article.getSummary());
            if (article.isCollectStatus()) {
                ((NewsViewHolder) holder).mNewsCollectImageView.setSelected(true);
            } else {
                ((NewsViewHolder) holder).mNewsCollectImageView.setSelected(false);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mNewsListener.onNewsItemClick(article);
                }
            });
        }
    }

    /**
     * Replaces the contents: the list is cleared and refilled from newDatas, so an empty newDatas
     * leaves only the placeholder row. notifyDataSetChanged redraws every row.
     */
    public void addItem(List<Article> newDatas) {
        articleList.clear();
        articleList.addAll(newDatas);
        this.notifyDataSetChanged();
    }

    /**
     * Appends a page of articles; with no new items the list is unchanged apart from the full
     * refresh.
     */
    public void addMoreItem(List<Article> newDatas) {
        articleList.addAll(newDatas);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Reserves one row for the placeholder when the list is empty: 0 articles give a count of
        // 1, 5 articles give 5.
        return articleList.size() > 0 ? articleList.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        int type = -1;
        // An empty list maps position 0 to the placeholder without reading the list.
        if (articleList.size() <= 0) {
            type = TYPE_EMPTY;
        } else {
            Article article = articleList.get(position);
            // Type 1 is an article, split by whether the cover picture is blank: a type 1 article
            // with an empty cover string becomes TYPE_ITEM_ARTICLE_NO_PIC. Types 2 and 3 both
            // become news rows.
            if (article.getType() == 1) {
                if (StringUtil.isBlank(article.getCoverPic())) {
                    type = TYPE_ITEM_ARTICLE_NO_PIC;
                } else {
                    type = TYPE_ITEM_ARTICLE_HAVE_PIC;
                }
            } else if (article.getType() == 2 || article.getType() == 3) {
                type = TYPE_ITEM_NEWS;
            }
        }
        return type;
    }

    /**
     * Placeholder row holder; it has no bound fields, and its whole item view is the click target
     * set in onBindViewHolder.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Text-only article row; ButterKnife.bind fills these fields through the matching ViewBinder,
     * so names and ids must agree with it.
     */
    class ArticleNoPicViewHolder extends RecyclerView.ViewHolder {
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

        public ArticleNoPicViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Same fields as the text-only holder plus mImageView for the cover, filled from
     * item_home_article_hpic_layout.
     */
    class ArticleHavePicViewHolder extends RecyclerView.ViewHolder {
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

        public ArticleHavePicViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * News row views bound from item_news_layout; onBindViewHolder sets the title, summary and
     * collect state.
     */
    class NewsViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.item_news_title)
        TextView mNewsTitleTextView;

        @Bind(R.id.item_news_summary)
        TextView mNewsSummaryTextView;

        @Bind(R.id.item_news_share)
        ImageView mNewsShareImageView;

        @Bind(R.id.item_news_collect)
        ImageView mNewsCollectImageView;

        public NewsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
