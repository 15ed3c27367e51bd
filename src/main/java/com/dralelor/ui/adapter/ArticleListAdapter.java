/*
 * Feeds a RecyclerView from a list of articles. It shows a single placeholder row when the list is
 * empty, and otherwise one row per article, using a layout with a cover image when the article has
 * a cover and a text-only layout when it does not. getItemViewType picks the kind per position,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder copies the article's
 * fields into the holder's views. Clicks go to the supplied listener, and each article row stores
 * its position as the row view's tag. addItem and addMoreItem change the held list in place and
 * redraw everything.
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

public class ArticleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder; the two
     * must stay in step.
     */
    private static final int TYPE_EMPTY = 0;
    private static final int TYPE_ITEM_ARTICLE_NO_PIC = 1;
    private static final int TYPE_ITEM_ARTICLE_HAVE_PIC = 2;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * This is the caller's list object itself, not a copy, so addItem and addMoreItem also change
     * the list the caller passed in.
     */
    private List<Article> articleList;
    private ActicleListItemOnClickLister mListener;

    public ArticleListAdapter(Context context, List<Article> list, ActicleListItemOnClickLister listener) {
        mContext = context;
        articleList = list;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder itemViewHolder = null;
        // A viewType other than the three codes leaves the holder null.
        switch (viewType) {
            case TYPE_EMPTY: {
                itemViewHolder = new EmptyViewHolder(mLayoutInflater.inflate(R.layout.empty_article_list_layout1, parent, false));
                break;
            }
            case TYPE_ITEM_ARTICLE_NO_PIC: {
                itemViewHolder = new ArticleNoPicViewHolder(mLayoutInflater.inflate(R.layout.item_home_article_npic_layout, parent, false));
                break;
            }
            case TYPE_ITEM_ARTICLE_HAVE_PIC: {
                itemViewHolder = new ArticleHavePicViewHolder(mLayoutInflater.inflate(R.layout.item_home_article_hpic_layout, parent, false));
                break;
            }
        }
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The placeholder row only forwards taps to emptyOnClick and carries no position tag.
        if (holder instanceof EmptyViewHolder) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.emptyOnClick();
                }
            });
        } else {
            if (holder instanceof ArticleNoPicViewHolder) {
                // Reaching here means the list is non-empty, because an empty list yields only the
                // placeholder, so position indexes a real article.
                Article article = articleList.get(position);
                ((ArticleNoPicViewHolder) holder).mTitle.setText(article.getTitle());
                ((ArticleNoPicViewHolder) holder).mSummary.setText(article.getSummary());
                ((ArticleNoPicViewHolder) holder).mNikeName.setText(article.getNickName());
                ((ArticleNoPicViewHolder) holder).mCreateTime.setText(CommonUtil.getTime(article.getCreateTime()));
                ((ArticleNoPicViewHolder) holder).mPraiseNum.setText(article.getPraiseNum() + "");
                // Both branches set the state because holders are recycled. Without the false
                // case, a row reused from a praised article would still show as praised.
                if (article.getPraiseStatus()){
                    ((ArticleNoPicViewHolder) holder).mPraiseImage.setSelected(true);
                }else {
                    ((ArticleNoPicViewHolder) holder).mPraiseImage.setSelected(false);
                }
                ((ArticleNoPicViewHolder) holder).mReplyNum.setText(article.getCommentNum()+"");
            } else if ((holder instanceof ArticleHavePicViewHolder)) {
                Article article = articleList.get(position);
                // Shows the placeholder drawable until the cover loads, and dontAnimate skips the
                // fade-in.
                Glide.with(mContext).load(article.getCoverPic())
                        .dontAnimate()
                        .placeholder(R.drawable.defalut_170)
                        .into(((ArticleHavePicViewHolder) holder).mImageView);
                ((ArticleHavePicViewHolder) holder).mTitle.setText(article.getTitle());
                ((ArticleHavePicViewHolder) holder).mSummary.setText(article.getSummary());
                ((ArticleHavePicViewHolder) holder).mNikeName.setText(article.getNickName());
                ((ArticleHavePicViewHolder) holder).mCreateTime.setText(CommonUtil.getTime(article.getCreateTime()));
                ((ArticleHavePicViewHolder) holder).mPraiseNum.setText(article.getPraiseNum()+"");
                if (article.getPraiseStatus()){
                    ((ArticleHavePicViewHolder) holder).mPraiseImage.setSelected(true);
                }else {
                    ((ArticleHavePicViewHolder) holder).mPraiseImage.setSelected(false);
                }
                ((ArticleHavePicViewHolder) holder).mReplyNum.setText(article.getCommentNum()+"");
            }
            // The listener receives only the view, so it has to recover the article position from
            // this Integer tag.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick(v);
                }
            });
        }
    }

    /**
     * Replaces the contents by clearing and then adding all, followed by a full redraw. An empty
     * newDatas turns the view into the single placeholder row.
     */
    public void addItem(List<Article> newDatas) {
        articleList.clear();
        articleList.addAll(newDatas);
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing articles; notifyDataSetChanged rebinds every row rather than just
     * the new range.
     */
    public void addMoreItem(List<Article> newDatas) {
        articleList.addAll(newDatas);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Reports one row for an empty list so the placeholder can appear. For example, 0 articles
        // gives 1 and 3 articles gives 3.
        return articleList.size() > 0 ? articleList.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        if (articleList.size() <= 0) {
            type = TYPE_EMPTY;
        } else {
            Article article = articleList.get(position);
            // For example, an article whose cover StringUtil.isBlank reports as blank gets type 1
            // and the text-only layout. Any other cover gets type 2 and the layout whose image
            // Glide loads.
            type = StringUtil.isBlank(article.getCoverPic()) ? TYPE_ITEM_ARTICLE_NO_PIC : TYPE_ITEM_ARTICLE_HAVE_PIC;
        }
        return type;
    }


    /**
     * RecyclerView item click listener
     */
    public interface ActicleListItemOnClickLister {
        void emptyOnClick();

        void onItemClick(View view);
    }

    /**
     * Has no annotated fields, so the bind call here assigns nothing.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The annotated fields are package-visible because the binder class assigns them directly when
     * ButterKnife.bind runs in the constructor.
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
     * Same fields as the text-only holder, plus mImageView for the cover.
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
}
