/*
 * Shows hot articles in a RecyclerView, one layout per row, and passes close and row taps to a
 * caller-supplied listener. onBindViewHolder loads each article's cover and title, attaches
 * handlers carrying the article id or row position, and hides the transparent overlay on the last
 * row only. The adapter works on the caller's list object, so addItem's clear-and-refill changes
 * that list too, followed by a full redraw.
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
import com.dralelor.model.HomeAllHotArticle;

import java.util.List;

public class HomeAllHotArticleAdapter extends RecyclerView.Adapter<HomeAllHotArticleAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private Context mContext;
    private List<HomeAllHotArticle> hotArticleList;
    private AllHotArticleAdapterItemOnClickLister mLister;

    public HomeAllHotArticleAdapter(Context context,List<HomeAllHotArticle> allHotArticles,
                                    AllHotArticleAdapterItemOnClickLister lister) {
        mContext = context;
        hotArticleList = allHotArticles;
        mInflater = LayoutInflater.from(context);
        mLister = lister;
    }

    /**
     * close receives the position captured at bind time rather than an article id, so the listener
     * has to map it back to the list itself.
     */
    public static interface AllHotArticleAdapterItemOnClickLister{
        public void onItemClick(String articleId);
        public void close(int position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_home_all_article,parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder,final int position) {
        // get throws for an out-of-range position. A null element is tolerated, but then none of
        // the row's views, its close handler or its overlay are updated.
        final HomeAllHotArticle hotArticle = hotArticleList.get(position);
        if(hotArticle != null){
            // Memory and disk caches are both skipped, so the cover reloads on every bind behind
            // the placeholder.
            Glide.with(mContext)
                    .load(hotArticle.getCoverPic())
                    .dontAnimate()
                    .placeholder(R.drawable.defalut_banner)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(holder.mArticlePic);
            holder.mArticleTitle.setText(hotArticle.getTitle());
            holder.mCloseBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mLister.close(position);
                }
            });
            Log.i("Home","position=="+position+", hotArticleList.size()="+hotArticleList.size());
            // the last item has no transparent overlay
            if(position == hotArticleList.size()-1){
                holder.mTransparentView.setVisibility(View.GONE);
            }else{
                holder.mTransparentView.setVisibility(View.VISIBLE);
            }
        }

        // Set outside the null check so every row replaces any handler left from an earlier bind
        // of this holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null entry binds nothing, so its tap does nothing either.
                if (hotArticle != null) {
                    mLister.onItemClick(hotArticle.getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per list entry with no extra rows; the list must be non-null.
        return hotArticleList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.close_btn)
        ImageView mCloseBtn;
        @Bind(R.id.all_article_pic)
        ImageView mArticlePic;
        @Bind(R.id.all_article_title)
        TextView mArticleTitle;
        @Bind(R.id.transparent_view) View mTransparentView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);

        }

    }
    /**
     * Clears and refills the held list, then redraws every row, which also reapplies the last-row
     * overlay rule to the new size.
     */
    public void addItem(final List<HomeAllHotArticle> newDatas){
        hotArticleList.clear();
        hotArticleList.addAll(newDatas);
        notifyDataSetChanged();
    }
}
