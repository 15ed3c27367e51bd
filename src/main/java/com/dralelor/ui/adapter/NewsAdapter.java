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

import com.dralelor.R;
import com.dralelor.model.Article;
import com.dralelor.util.CommonUtil;

import java.util.List;

/**
 * Lists articles with share, collect and item click callbacks. A date header shows only when an
 * item's day differs from the day of the item above it.
 */
public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {
    private Context mContext;
    private List<Article> newsList;
    private LayoutInflater mInflater;
    private NewListItemOnClickLister mLister;
    /**
     * Day of the item above the one being bound, empty for the first item or a null one above.
     */
    private String mDateTag="";

    public NewsAdapter(Context context, List<Article> newses, NewListItemOnClickLister lister){
        mContext=context;
        newsList=newses;
        mInflater=LayoutInflater.from(context);
        mLister=lister;
    }
    @Override
    public NewsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_news_fragment, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final NewsAdapter.ViewHolder holder, int position) {
        final Article news= newsList.get(position);
        // A null entry leaves the recycled holder's views as they were. Only the item click is
        // attached, and it does nothing.
        if(news!=null){
            String date=CommonUtil.timeStrYMD(news.getCreateTime());
            Article above = position > 0 ? newsList.get(position - 1) : null;
            mDateTag = above != null ? CommonUtil.timeStrYMD(above.getCreateTime()) : "";
            // The header is hidden when this item's day matches the day of the item above, so
            // only the first item of each day shows it, whatever order the rows are bound in.
            if(mDateTag.equals(date)){
                holder.mDateText.setVisibility(View.GONE);
            }else{
                mDateTag=date;
                holder.mDateText.setVisibility(View.VISIBLE);
                holder.mDateText.setText(date);
            }

            holder.mTimeText.setText(CommonUtil.timeStrHm(news.getCreateTime()));
            // Both branches set visibility because holders are reused and keep the previous row's
            // state.
            if(news.getType()==3){
                holder.mTitleText.setVisibility(View.GONE);
            }else{
                holder.mTitleText.setVisibility(View.VISIBLE);
                holder.mTitleText.setText(news.getTitle());
            }
            holder.mSummaryText.setText(news.getSummary());

            // The selected state drives the collect icon and is reset on every bind for the same
            // reason.
            if(news.isCollectStatus()){
                holder.mCollectImage.setSelected(true);
            }else{
                holder.mCollectImage.setSelected(false);
            }

            holder.mCollectImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLister.collectClick(news);
                }
            });
            holder.mShareImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLister.shareClick(news);
                }
            });
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (news != null) {
                    mLister.onItemClick(news);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }

    public void addItem(List<Article> newDatas){
        // Clears and refills the list given to the constructor, so the caller's list changes as
        // well.
        newsList.clear();
        newsList.addAll(newDatas);
        notifyDataSetChanged();
    }

    public void addMoreItem(List<Article> newDatas){
        // Appends to the same list and rebinds every row, not just the new range.
        newsList.addAll(newDatas);
        notifyDataSetChanged();
    }

    public interface NewListItemOnClickLister{
        void onItemClick(Article news);
        void shareClick(Article news);
        void collectClick(Article news);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.item_news_date)
        TextView mDateText;
        @Bind(R.id.item_news_time)
        TextView mTimeText;
        @Bind(R.id.item_news_title)
        TextView mTitleText;
        @Bind(R.id.item_news_summary)
        TextView mSummaryText;
        @Bind(R.id.item_news_share)
        ImageView mShareImage;
        @Bind(R.id.item_news_collect)
        ImageView mCollectImage;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
