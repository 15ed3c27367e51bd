/*
 * Feeds a RecyclerView with one subject's article list. Row 0 is a header showing a picture, title
 * and summary given through setHeadData, and each later row shows one Article, so position p reads
 * articleList.get(p - 1). getItemViewType picks the row kind, onCreateViewHolder inflates the
 * matching layout and holder, and onBindViewHolder fills it from the list or the header fields.
 * With no articles, a single empty row replaces the header. Taps go to the listener given at
 * construction.
 */
package com.dralelor.ui.adapter;

import android.content.Context;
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
import com.dralelor.model.Article;
import com.dralelor.ui.widget.CircleImageView;
import com.dralelor.util.CommonUtil;
import com.dralelor.util.StringUtil;

import java.util.List;

public class SubjectListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private ActicleListItemOnClickLister mListener;
    /**
     * Read on every article bind. setTimeVisiable does not call notifyDataSetChanged, so a change
     * only shows in rows bound afterwards.
     */
    private boolean timeVisiable=true;

    /**
     * The caller's own list, stored by reference. addItem and addMoreItem change it in place, so
     * the caller sees those changes too.
     */
    private List<Article> articleList;
    /**
     * Codes returned by getItemViewType and switched on in onCreateViewHolder. The two must stay
     * in step, since a code with no matching case leaves the holder null.
     */
    private static final int TYPE_EMPTY=0;
    private static final int TYPE_ITEM_ARTICLE_NO_PIC = 1;
    private static final int TYPE_ITEM_ARTICLE_HAVE_PIC = 2;
    private static final int TYPE_HEAD_FOR_SUBJECT = 3;

    /**
     * The listener must be non-null, because the click handlers call it without a check.
     */
    public SubjectListAdapter2(Context context,List<Article> articleList,ActicleListItemOnClickLister listener) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.articleList=articleList;
        this.mListener=listener;
    }

    public void setTimeVisiable(boolean timeVisiable) {
        this.timeVisiable = timeVisiable;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder=null;

        switch (viewType){
            case TYPE_EMPTY:
                // Each case inflates with attachToRoot false, because RecyclerView attaches rows
                // itself.
                holder=new EmptyViewHolder(mLayoutInflater.inflate(R.layout.empty_article_list_layout,parent,false));
                break;
            case TYPE_ITEM_ARTICLE_NO_PIC:
                holder = new ArticleNoPicViewHolder(mLayoutInflater.inflate(R.layout.item_home_all_article_npic, parent, false));
                break;
            case TYPE_ITEM_ARTICLE_HAVE_PIC:
                holder = new ArticleHavePicViewHolder(mLayoutInflater.inflate(R.layout.item_home_all_article_hpic, parent, false));
                break;
            case TYPE_HEAD_FOR_SUBJECT:
                Log.i("hsj","444444444");
                
                holder=new SubjectHeaderViewHolder(mLayoutInflater.inflate(R.layout.header_subject_detail_layout,parent,false));
                break;

        }
        return holder;
    }


    /**
     * Branches on the holder's class rather than on the view type. Article branches subtract one
     * from position to skip the header row.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        if(holder instanceof EmptyViewHolder){

            // The empty row carries no data. A tap on it only calls emptyOnClick.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.emptyOnClick();
                }
            });
        }else if(holder instanceof SubjectHeaderViewHolder){
            Log.i("hsj","333333333");
            // Shows what setHeadData kept, in this holder's own views.
            SubjectHeaderViewHolder header = (SubjectHeaderViewHolder) holder;
            Glide.with(mContext).load(mHeadPicUrl).dontAnimate().placeholder(R.drawable.defalut_banner).into(header.mBgImageView);
            header.mTitleTextView.setText(mHeadTitle);
            header.mSummaryTextView.setText(mHeadSummary);
        }else if (holder instanceof ArticleNoPicViewHolder) {
            // Position 0 is the header, so position 3 shows articleList.get(2).
            final Article article = articleList.get(position - 1);
            // The avatar bypasses both Glide's disk and memory caches, so it is fetched again on
            // every bind, showing head_defalut meanwhile.
            Glide.with(mContext).load(article.getHeadPic()).dontAnimate().placeholder(R.drawable.head_defalut).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(((ArticleNoPicViewHolder) holder).mPersonalHeadImage);
            ((ArticleNoPicViewHolder) holder).mPersonalName.setText(article.getNickName());
            // Only an authV of exactly 1 shows the badge. Any other value hides it with GONE,
            // which also frees its space.
            if (article.getAuthV() == 1) {
                ((ArticleNoPicViewHolder) holder).mPersonalV.setVisibility(View.VISIBLE);
            } else {
                ((ArticleNoPicViewHolder) holder).mPersonalV.setVisibility(View.GONE);
            }
            ((ArticleNoPicViewHolder) holder).mPersonalVita.setText(article.getVita());
            // When hidden, the old time text is left in place and only the visibility changes.
            if (timeVisiable) {
                ((ArticleNoPicViewHolder) holder).mPersonalTime.setText(CommonUtil.getTime(article.getCreateTime()));
                ((ArticleNoPicViewHolder) holder).mPersonalTime.setVisibility(View.VISIBLE);
            } else {
                ((ArticleNoPicViewHolder) holder).mPersonalTime.setVisibility(View.GONE);
            }


            ((ArticleNoPicViewHolder) holder).mArticleTitle.setText(article.getTitle());
            ((ArticleNoPicViewHolder) holder).mArticleSummary.setText(article.getSummary());


            // Shows at most three comma-separated keywords after "#". For example, "a,b,c,d" gives
            // "#a b c", while "a,b" loops over both and gives "#a b " with a trailing space. Blank
            // keywords clear the text, so a recycled row keeps no tags from its previous article.
            if (!StringUtil.isBlank(article.getKeyword())) {
                String[] keywords = article.getKeyword().split(",");
                String keywordText = "#";
                if (article.getKeyword().split(",").length > 3) {
                    keywordText += keywords[0];
                    keywordText += " ";
                    keywordText += keywords[1];
                    keywordText += " ";
                    keywordText += keywords[2];
                } else {
                    for (String str : keywords) {
                        keywordText += str;
                        keywordText += " ";
                    }
                }
                ((ArticleNoPicViewHolder) holder).mArticleKeyword.setText(keywordText);
            } else {
                ((ArticleNoPicViewHolder) holder).mArticleKeyword.setText("");
            }

            // The listener captures this bind's article, and rebinding a recycled row replaces it,
            // so a tap reports the id of the article currently shown.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick(article.getId());
                }
            });

        } else if (holder instanceof ArticleHavePicViewHolder) {
            // Same steps as the no-picture branch, plus the cover image.
            final Article article = articleList.get(position - 1);
            Glide.with(mContext).load(article.getHeadPic()).dontAnimate().placeholder(R.drawable.head_defalut).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(((ArticleHavePicViewHolder) holder).mPersonalHeadImage);
            ((ArticleHavePicViewHolder) holder).mPersonalName.setText(article.getNickName());
            if (article.getAuthV() == 1) {
                ((ArticleHavePicViewHolder) holder).mPersonalV.setVisibility(View.VISIBLE);
            } else {
                ((ArticleHavePicViewHolder) holder).mPersonalV.setVisibility(View.GONE);
            }
            ((ArticleHavePicViewHolder) holder).mPersonalVita.setText(article.getVita());
            ((ArticleHavePicViewHolder) holder).mPersonalTime.setText(CommonUtil.getTime(article.getCreateTime()));
            // The time text is set just above either way; the flag only decides whether it is
            // visible.
            if (timeVisiable) {
                ((ArticleHavePicViewHolder) holder).mPersonalTime.setText(CommonUtil.getTime(article.getCreateTime()));
                ((ArticleHavePicViewHolder) holder).mPersonalTime.setVisibility(View.VISIBLE);
            } else {
                ((ArticleHavePicViewHolder) holder).mPersonalTime.setVisibility(View.GONE);
            }

            ((ArticleHavePicViewHolder) holder).mArticleTitle.setText(article.getTitle());
            ((ArticleHavePicViewHolder) holder).mArticleSummary.setText(article.getSummary());

            // Same keyword rule, but with "# " as the prefix: "x,y,z,w" gives "# x y z".
            if (!StringUtil.isBlank(article.getKeyword())) {
                String[] keywords = article.getKeyword().split(",");
                String keywordText = "# ";
                if (article.getKeyword().split(",").length > 3) {
                    keywordText += keywords[0];
                    keywordText += " ";
                    keywordText += keywords[1];
                    keywordText += " ";
                    keywordText += keywords[2];
                } else {
                    for (String str : keywords) {
                        keywordText += str;
                        keywordText += " ";
                    }
                }
                ((ArticleHavePicViewHolder) holder).mArticleKeyword.setText(keywordText);
            } else {
                ((ArticleHavePicViewHolder) holder).mArticleKeyword.setText("");
            }

            // getItemViewType sends only articles with a non-blank cover URL here. Like the
            // avatar, the cover bypasses both caches and shows a placeholder while it loads.
            Glide.with(mContext).load(article.getCoverPic()).dontAnimate().placeholder(R.drawable.defalut_170).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(((ArticleHavePicViewHolder) holder).mArticleCoverPic);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onItemClick(article.getId());
                    }
                });
        }
    }

    /**
     * Replaces all articles with newDatas. An empty newDatas leaves no articles, so the view falls
     * back to the single empty row.
     */
    public void addItem(List<Article> newDatas){

        articleList.clear();
        articleList.addAll(newDatas);
        notifyDataSetChanged();

    }
    /**
     * Appends after the current articles. notifyDataSetChanged rebinds every row, the header
     * included.
     */
    public void addMoreItem(List<Article> newDatas){
        articleList.addAll(newDatas);
        notifyDataSetChanged();
    }

    /**
     * Header contents, null until setHeadData runs. The header row reads whatever they hold when
     * it is bound.
     */
    private String mHeadPicUrl;
    private String mHeadTitle;
    private String mHeadSummary;


    /**
     * Keeps the header data and redraws, so the header row shows it once it exists (with no
     * articles there is none). This picture uses Glide's default caching, unlike the article
     * images.
     */
    public void setHeadData(String picUrl,String title,String summary){
        Log.i("hsj","222222");
        mHeadPicUrl = picUrl;
        mHeadTitle = title;
        mHeadSummary = summary;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Adds one row for the header when there are articles. For example, 5 articles give 6
        // rows, and none gives 1 row for the empty view.
        return articleList.size()>0?articleList.size()+1:1;
    }

    @Override
    public int getItemViewType(int position) {

        int type=0;
        // With an empty list, position 0 is the empty row and never the header.
        if(articleList.size()<=0){
            type=TYPE_EMPTY;
        }else if(position==0){
            type=TYPE_HEAD_FOR_SUBJECT;
        }else{
            Article article=articleList.get(position-1);
            // A blank cover URL selects the layout without a cover image; any other value selects
            // the picture layout.
            if (StringUtil.isBlank(article.getCoverPic())) {
                type= TYPE_ITEM_ARTICLE_NO_PIC;
            } else {
                type=  TYPE_ITEM_ARTICLE_HAVE_PIC;
            }
        }
        return type;

    }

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
     * Same views as the no-picture holder plus mArticleCoverPic. The layout must contain every
     * bound id, or binding fails.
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

    /**
     * Has no bound fields. Its only behaviour is the click listener set in onBindViewHolder.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
    /**
     * Holds its own header views; onBindViewHolder fills them with what setHeadData kept.
     */
    class SubjectHeaderViewHolder extends RecyclerView.ViewHolder {
        ImageView mBgImageView;
        TextView mTitleTextView;
        TextView mSummaryTextView;

        /**
         * Looks its views up with findViewById instead of ButterKnife, which gives null for an id
         * missing from the header layout.
         */
        public SubjectHeaderViewHolder(View itemView) {
            super(itemView);
            Log.i("hsj","111111");
            mBgImageView = itemView.findViewById(R.id.subject_detail_head_bg_image);
            mTitleTextView = itemView.findViewById(R.id.subject_detail_title);
            mSummaryTextView = itemView.findViewById(R.id.subject_detail_summary);
            
        }
        
    }

    /**
     * onItemClick receives the tapped article's id. emptyOnClick is called for a tap on the empty
     * row.
     */
    public static interface ActicleListItemOnClickLister {
        void onItemClick(String articleId);

        void emptyOnClick();
    }
}
