/*
 * Feeds a RecyclerView with one header row followed by one row per article. Adapter position 0 is
 * the header, and position p (p at least 1) shows articleList entry p - 1. getItemViewType picks
 * the with-picture or no-picture layout from whether that article's cover URL is blank.
 * onCreateViewHolder inflates the layout for the chosen type, and onBindViewHolder fills it from
 * the header fields for the header and from the article otherwise. setHeadData, addItem and
 * addMoreItem change that state and then notify the RecyclerView so it rebinds.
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

public class SubjectArticleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Passed to Glide.with for every image load.
     */
    private Context mContext;
    /**
     * The header data setHeadData kept; onBindViewHolder shows it in the header holder's views.
     */
    private String mHeadImgUrl;
    private String mHeadName;
    private String mHeadDesc;
    /**
     * The caller's list object itself, not a copy; addItem and addMoreItem change it in place, so
     * the caller sees those changes too.
     */
    private List<Article> articleList;
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM_ARTICLE_NO_PIC = 1;
    private static final int TYPE_ITEM_ARTICLE_HAVE_PIC = 2;
    private LayoutInflater mLayoutInflater;

    /**
     * Called with the clicked row's view on each article row click; that row's tag holds its
     * article index.
     */
    private SubjectActicleListItemOnClickLister mListener;

    public SubjectArticleListAdapter(Context context, List<Article> articles, SubjectActicleListItemOnClickLister listener) {
        this.mContext = context;
        this.articleList = articles;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mListener = listener;
    }

    /**
     * Receives the clicked article row view; the header row is never given a click listener, so
     * its clicks are not reported.
     */
    public interface SubjectActicleListItemOnClickLister {
        void onItemClick(View view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only yields the three codes below, so one case matches for every row it
        // describes.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_HEADER:
                // Passing false keeps the inflated row out of parent; RecyclerView attaches it
                // itself.
                holder = new SubjectHeaderViewHolder(mLayoutInflater
                        .inflate(R.layout.header_subject, parent, false));
                break;
            case TYPE_ITEM_ARTICLE_NO_PIC:
                holder = new ArticleNoPicViewHolder(mLayoutInflater
                        .inflate(R.layout.item_home_article_npic_layout, parent, false));
                break;
            case TYPE_ITEM_ARTICLE_HAVE_PIC:
                holder = new ArticleHavePicViewHolder(mLayoutInflater
                        .inflate(R.layout.item_home_article_hpic_layout, parent, false));
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The header is bound from what setHeadData kept, into this holder's own views, so a
        // header holder created or reused later (as for a change animation) shows it too.
        if (holder instanceof SubjectHeaderViewHolder) {
            // Until setHeadData runs, all three header fields are null, so the header shows the
            // defalut_banner placeholder and setText(null) leaves both texts empty.
            SubjectHeaderViewHolder header = (SubjectHeaderViewHolder) holder;
            Glide.with(mContext).load(mHeadImgUrl).dontAnimate().placeholder(R.drawable.defalut_banner).into(header.mImageView);
            header.mName.setText(mHeadName);
            header.mDesc.setText(mHeadDesc);
        } else if (holder instanceof ArticleNoPicViewHolder) {
            // Position 0 is the header, so article rows are offset by one: position 3 shows
            // articleList.get(2). Every field, including the praise image's selected state in both
            // branches, is set on each bind, because a recycled holder still shows the previous
            // article's values. The + "" turns each count into a String for setText.
            Article article = articleList.get(position - 1);
            ((ArticleNoPicViewHolder) holder).mTitle.setText(article.getTitle());
            ((ArticleNoPicViewHolder) holder).mSummary.setText(article.getSummary());
            ((ArticleNoPicViewHolder) holder).mNikeName.setText(article.getNickName());
            ((ArticleNoPicViewHolder) holder).mCreateTime.setText(CommonUtil.getTime(article.getCreateTime()));
            ((ArticleNoPicViewHolder) holder).mPraiseNum.setText(article.getPraiseNum() + "");
            //是否点赞过
            if (article.getPraiseStatus()) {
                ((ArticleNoPicViewHolder) holder).mPraiseImage.setSelected(true);
            } else {
                ((ArticleNoPicViewHolder) holder).mPraiseImage.setSelected(false);
            }
            ((ArticleNoPicViewHolder) holder).mReplyNum.setText(article.getCommentNum() + "");
            //添加点击事件
            holder.itemView.setTag(position - 1);
            // The tag set just above is the article index (position - 1) for the listener to read
            // from the view it receives; each bind sets a new listener, replacing the one from the
            // row's last bind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick(v);
                }
            });
        } else if (holder instanceof ArticleHavePicViewHolder) {
            // Same offset as the no-picture branch; this one also loads the article's cover
            // picture.
            Article article = articleList.get(position - 1);
            // dontAnimate skips Glide's fade-in, so a reused row switches image at once;
            // defalut_170 shows until the cover arrives.
            Glide.with(mContext).load(article.getCoverPic()).dontAnimate().placeholder(R.drawable.defalut_170).into(((ArticleHavePicViewHolder) holder).mImageView);
            ((ArticleHavePicViewHolder) holder).mTitle.setText(article.getTitle());
            ((ArticleHavePicViewHolder) holder).mSummary.setText(article.getSummary());
            ((ArticleHavePicViewHolder) holder).mNikeName.setText(article.getNickName());
            ((ArticleHavePicViewHolder) holder).mCreateTime.setText(CommonUtil.getTime(article.getCreateTime()));
            ((ArticleHavePicViewHolder) holder).mPraiseNum.setText(article.getPraiseNum() + "");
            //是否点赞过
            if (article.getPraiseStatus()) {
                ((ArticleHavePicViewHolder) holder).mPraiseImage.setSelected(true);
            } else {
                ((ArticleHavePicViewHolder) holder).mPraiseImage.setSelected(false);
            }
            ((ArticleHavePicViewHolder) holder).mReplyNum.setText(article.getCommentNum() + "");
            //添加点击事件
            holder.itemView.setTag(position - 1);
            // Same listener setup as the no-picture row, with the article index in the tag.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick(v);
                }
            });
        }
    }

    /**
     * Keeps the header data, then rebinds only position 0, which shows it. It may be called before
     * the header row exists.
     */
    public void setHeadData(String imgUrl, String name, String desc) {
        mHeadImgUrl = imgUrl;
        mHeadName = name;
        mHeadDesc = desc;
        notifyItemChanged(0);
    }


    /**
     * Holds its own header views. The header text and image kept by setHeadData are set in
     * onBindViewHolder.
     */
    class SubjectHeaderViewHolder extends RecyclerView.ViewHolder {
        TextView mName;
        TextView mDesc;
        ImageView mImageView;

        /**
         * Looks its views up directly with findViewById instead of through ButterKnife.
         */
        public SubjectHeaderViewHolder(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.item_header_subject_image);
            mName = itemView.findViewById(R.id.item_header_subject_name);

            mDesc = itemView.findViewById(R.id.item_header_subject_desc);
        }
    }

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
            // Fills the @Bind fields through the matching ViewBinder; a missing view id throws
            // here, when the holder is created.
            ButterKnife.bind(this, itemView);

        }
    }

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
            // Same binding for the eight fields of the picture row.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Replaces all articles with newDatas. clear runs first, so passing the adapter's own list
     * would leave it empty; notifyDataSetChanged then rebinds every row, the header included.
     */
    public void addItem(List<Article> newDatas) {
        articleList.clear();
        articleList.addAll(newDatas);
        notifyDataSetChanged();
    }

    /**
     * Appends at the end, so existing articles keep their positions, though notifyDataSetChanged
     * still rebinds every row.
     */
    public void addMoreItem(List<Article> newDatas) {
        articleList.addAll(newDatas);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One extra row for the header: 5 articles give 6 rows, and a null list gives the header
        // alone.
        return articleList == null ? 1 : articleList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        } else {
            // Position 4 reads articleList.get(3); a cover URL that StringUtil.isBlank reports
            // blank picks the no-picture layout, and any other value picks the picture layout.
            Article article = articleList.get(position - 1);
            return StringUtil.isBlank(article.getCoverPic()) ? TYPE_ITEM_ARTICLE_NO_PIC : TYPE_ITEM_ARTICLE_HAVE_PIC;
        }
    }


}
