/*
 * Shows a list of articles in a RecyclerView, choosing for each row between a layout with a cover
 * picture and one without, and shows a single placeholder row when there are no articles.
 * getItemCount and getItemViewType both read the shared articleList. An empty list yields one
 * TYPE_EMPTY row; otherwise each article's blank or non-blank cover picture picks its type.
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it according to the
 * holder's class. Clicks go to the listener given to the constructor: emptyOnClick for the
 * placeholder row, and onItemClick with the article id for any other row.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dralelor.R;
import com.dralelor.model.Article;
import com.dralelor.ui.widget.CircleImageView;
import com.dralelor.util.CommonUtil;
import com.dralelor.util.StringUtil;

import java.util.List;

public class ArticleListAdapter135 extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * The three view type codes are returned by getItemViewType and switched on in
     * onCreateViewHolder, so they must stay distinct.
     */
    private static final int TYPE_EMPTY = 0;
	private static final int TYPE_ITEM_ARTICLE_NO_PIC = 1;
	private static final int TYPE_ITEM_ARTICLE_HAVE_PIC = 2;

	private Context mContext;
	private List<Article> articleList;
	/**
	 * Read only in onBindViewHolder, so a change affects rows bound after it.
	 */
	private boolean timeVisiable = true;
	private LayoutInflater mLayoutInflater;
	private ActicleListItemOnClickLister mListener;
	
	/**
	 * The list is kept by reference. addItem and addMoreItem call clear and addAll on it, so it
	 * must be mutable, and the caller sees those changes.
	 */
	public ArticleListAdapter135(Context mContext,List<Article> articleList,ActicleListItemOnClickLister mListener) {
		this.mContext = mContext; 
		this.articleList = articleList;
		mLayoutInflater = LayoutInflater.from(mContext);
		this.mListener = mListener;
	}
	
	/**
	 * Does not notify the RecyclerView; rows already on screen keep their time until they are
	 * rebound or the data is refreshed.
	 */
	public void setTimeVisiable(boolean visiable){
		timeVisiable = visiable;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
	    // A viewType outside the switch returns null, but getItemViewType only produces the three
	    // handled codes.
	    RecyclerView.ViewHolder viewHolder = null;
		switch (viewType) {
		case TYPE_EMPTY:
			viewHolder = new EmptyViewHolder(mLayoutInflater.inflate(R.layout.empty_article_list_layout, parent,false));
			break;
		case TYPE_ITEM_ARTICLE_NO_PIC:
			viewHolder = new ArticleNoPicViewHolder(mLayoutInflater.inflate(R.layout.item_home_all_article_npic,parent, false));
			break;
		case TYPE_ITEM_ARTICLE_HAVE_PIC:
			viewHolder = new ArticleHavePicViewHolder(mLayoutInflater.inflate(R.layout.item_home_all_article_hpic,parent, false));
			break;
		default:
			break;
		}
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The placeholder row has no article, so it only gets a click handler.
		if(holder instanceof EmptyViewHolder){
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mListener.emptyOnClick();
				}
			});
		}else if (holder instanceof ArticleNoPicViewHolder) {
			// Article holders exist only when the list is non-empty, so position indexes
			// articleList directly.
			final Article article = articleList.get(position);
			// With the disk cache and memory cache both off, each bind loads the head picture
			// again, and the placeholder shows meanwhile.
			Glide.with(mContext)
				 .load(article.getHeadPic())
				 .dontAnimate()//不使用glide的渐入动画
				 .placeholder(R.drawable.head_defalut)
				 .diskCacheStrategy(DiskCacheStrategy.NONE)//不使用glide 缓存
				 .skipMemoryCache(true)
				 .into(((ArticleNoPicViewHolder) holder).mPersonalHeadImage);
			
			((ArticleNoPicViewHolder) holder).mPersonalName.setText(article.getNickName());
			// The badge shows only when getAuthV is exactly 1; any other value hides it. Both
			// branches are needed because holders are recycled.
			if (article.getAuthV() == 1) {
				((ArticleNoPicViewHolder) holder).mPersonalV.setVisibility(View.VISIBLE);
			}else {
				((ArticleNoPicViewHolder) holder).mPersonalV.setVisibility(View.GONE);
			}
			((ArticleNoPicViewHolder) holder).mPersonalVita.setText(article.getVita());
			// When the time is hidden, the old text is left in place; only its visibility changes.
			if (timeVisiable) {
				((ArticleNoPicViewHolder) holder).mPersonalTime.setText(CommonUtil.getTime(article.getCreateTime()));
				((ArticleNoPicViewHolder) holder).mPersonalTime.setVisibility(View.VISIBLE);
			}
			else
				((ArticleNoPicViewHolder) holder).mPersonalTime.setVisibility(View.GONE);
			
			((ArticleNoPicViewHolder) holder).mArticleTitle.setText(article.getTitle());
			((ArticleNoPicViewHolder) holder).mArticleSummary.setText(article.getSummary());
			
			// Builds the tag line from the comma-separated keywords. For example, "a,b,c,d" has
			// more than three parts, so only the first three are used, giving "#a b c" with no
			// trailing space. "a,b" gives "#a b ", and "a,b,c" gives "#a b c ", each with a
			// trailing space after every word. A blank keyword clears the text so a recycled row
			// shows no old tags.
			if (!StringUtil.isBlank(article.getKeyword())) {
				String [] keywords = article.getKeyword().split(",");
				String keywordText="#";
				if (article.getKeyword().split(",").length >3) {
					keywordText+=keywords[0];
					keywordText = keywordText + " ";
					keywordText+=keywords[1];
					keywordText = keywordText + " ";
					keywordText+=keywords[2];
				}else {
					for (String str : keywords) {
						keywordText+=str;
						keywordText = keywordText + " ";
					}
				}
				((ArticleNoPicViewHolder) holder).mArticleKeyword.setText(keywordText);
			}else {
				((ArticleNoPicViewHolder) holder).mArticleKeyword.setText("");
			}
			
			// The final article is captured, so a click reports the id of the article bound at
			// this moment.
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mListener.onItemClick(article.getId());
				}
			});
			
		}else if (holder instanceof ArticleHavePicViewHolder) {
			// Fills the same fields as the no-picture branch, and in addition loads the cover
			// image.
			final Article article = articleList.get(position);
			Glide.with(mContext)
				 .load(article.getHeadPic())
				 .dontAnimate()//不使用glide的渐入动画
				 .placeholder(R.drawable.head_defalut)
				 .diskCacheStrategy(DiskCacheStrategy.NONE)//不使用glide 缓存
				 .skipMemoryCache(true)
				 .into(((ArticleHavePicViewHolder) holder).mPersonalHeadImage);
			
			((ArticleHavePicViewHolder) holder).mPersonalName.setText(article.getNickName());
			if (article.getAuthV() == 1) {
				((ArticleHavePicViewHolder) holder).mPersonalV.setVisibility(View.VISIBLE);
			}else {
				((ArticleHavePicViewHolder) holder).mPersonalV.setVisibility(View.GONE);
			}
			((ArticleHavePicViewHolder) holder).mPersonalVita.setText(article.getVita());
			((ArticleHavePicViewHolder) holder).mPersonalTime.setText(CommonUtil.getTime(article.getCreateTime()));
			
			if (timeVisiable) {
				((ArticleHavePicViewHolder) holder).mPersonalTime.setText(CommonUtil.getTime(article.getCreateTime()));
				((ArticleHavePicViewHolder) holder).mPersonalTime.setVisibility(View.VISIBLE);
			}
			else
				((ArticleHavePicViewHolder) holder).mPersonalTime.setVisibility(View.GONE);
			
			((ArticleHavePicViewHolder) holder).mArticleTitle.setText(article.getTitle());
			((ArticleHavePicViewHolder) holder).mArticleSummary.setText(article.getSummary());
			
			
			if (!StringUtil.isBlank(article.getKeyword())) {
				String [] keywords = article.getKeyword().split(",");
				// This prefix is "# " with a space, so "a,b,c,d" gives "# a b c" here but "#a b c"
				// in the no-picture branch.
				String keywordText="# ";
				if (article.getKeyword().split(",").length >3) {
					keywordText+=keywords[0];
					keywordText = keywordText + " ";
					keywordText+=keywords[1];
					keywordText = keywordText + " ";
					keywordText+=keywords[2];
				}else {
					for (String str : keywords) {
						keywordText+=str;
						keywordText = keywordText + " ";
					}
				}
				((ArticleHavePicViewHolder) holder).mArticleKeyword.setText(keywordText);
			}else {
				((ArticleHavePicViewHolder) holder).mArticleKeyword.setText("");
			}
			
			// getItemViewType chose this holder only for a non-blank cover picture. The image
			// loads uncached, with its own placeholder.
			Glide.with(mContext)
			 .load(article.getCoverPic())
			 .dontAnimate()//不使用glide的渐入动画
			 .placeholder(R.drawable.defalut_170)
			 .diskCacheStrategy(DiskCacheStrategy.NONE)//不使用glide 缓存
			 .skipMemoryCache(true)
			 .into(((ArticleHavePicViewHolder) holder).mArticleCoverPic);
			
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mListener.onItemClick(article.getId());
				}
			});
		}
	}
	
	/**
	 * Replaces the list's contents in place, then redraws every row. An empty newDatas leads to
	 * the single placeholder row.
	 */
	public void addItem(List<Article> newDatas) {
		articleList.clear();
		articleList.addAll(newDatas);
		notifyDataSetChanged();
	}


	/**
	 * Appends to the end of the list. notifyDataSetChanged then rebinds all rows, not only the new
	 * ones.
	 */
	public void addMoreItem(List<Article> newDatas) {
		articleList.addAll(newDatas);
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		// Never returns less than 1. Zero articles count as one row for the placeholder, while 5
		// articles give 5 rows.
		return articleList.size()>0?articleList.size():1;
	}

	@Override
	public int getItemViewType(int position) {
		// Must agree with getItemCount: with no articles, the only position is 0, and it is typed
		// TYPE_EMPTY.
		if (articleList.size()<=0) {
			return TYPE_EMPTY;
		}
		Article article = articleList.get(position);
		// A blank cover picture selects the no-picture layout; anything else selects the
		// with-picture layout.
		return (StringUtil.isBlank(article.getCoverPic()))?TYPE_ITEM_ARTICLE_NO_PIC:TYPE_ITEM_ARTICLE_HAVE_PIC;
	}
	
	/**
	 * Its fields are package-private so the binder in this package can assign them;
	 * ButterKnife.bind fills them in the constructor.
	 */
	class ArticleNoPicViewHolder extends RecyclerView.ViewHolder{
		@Bind(R.id.personal_head_image)CircleImageView mPersonalHeadImage;
		@Bind(R.id.personal_name)TextView mPersonalName;
		@Bind(R.id.personal_v)ImageView mPersonalV;
		@Bind(R.id.personal_vita)TextView mPersonalVita;
		@Bind(R.id.personal_time)TextView mPersonalTime;
		@Bind(R.id.item_article_title)TextView mArticleTitle;
		@Bind(R.id.item_article_summary)TextView mArticleSummary;
		@Bind(R.id.item_article_keyword)TextView mArticleKeyword;
		public ArticleNoPicViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
	
	class ArticleHavePicViewHolder extends RecyclerView.ViewHolder{
		@Bind(R.id.personal_head_image)CircleImageView mPersonalHeadImage;
		@Bind(R.id.personal_name)TextView mPersonalName;
		@Bind(R.id.personal_v)ImageView mPersonalV;
		@Bind(R.id.personal_vita)TextView mPersonalVita;
		@Bind(R.id.personal_time)TextView mPersonalTime;
		@Bind(R.id.item_article_title)TextView mArticleTitle;
		@Bind(R.id.item_article_summary)TextView mArticleSummary;
		@Bind(R.id.item_article_keyword)TextView mArticleKeyword;
		@Bind(R.id.item_article_coverPic)ImageView mArticleCoverPic;
		public ArticleHavePicViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
	
	class EmptyViewHolder extends RecyclerView.ViewHolder{
		public EmptyViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
	
	/**
	 * onItemClick receives the id of the clicked article; emptyOnClick fires from the placeholder
	 * row.
	 */
	public interface ActicleListItemOnClickLister{
		void onItemClick(String articleId);
		void emptyOnClick();
	}
}
