/*
 * Shows a list of authors in a RecyclerView, followed by one trailing search-more row, and reports
 * taps back through a listener supplied by the caller. getItemCount adds the extra row only when
 * the list is non-empty, and getItemViewType marks the position equal to the list size as that
 * row. onCreateViewHolder inflates the matching layout for each type. onBindViewHolder fills
 * author rows from the list and attaches click handlers that pass the author's id and row position
 * to the listener. The adapter keeps the caller's list object, and addItem replaces its contents
 * in place.
 */
package com.dralelor.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dralelor.R;
import com.dralelor.model.HomeAllAuthor;

import java.util.List;

public class HomeAllAuthorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Held by reference, not copied, so addItem's clear and refill also changes the list the
     * caller passed in.
     */
    private List<HomeAllAuthor> allAuthorList;
    /**
     * View-type codes. getItemViewType returns TYPE_SECRCH_MORE only for the row just past the
     * last author and TYPE_NORMAL for every other row.
     */
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_SECRCH_MORE = 1;
    private HomeAllAuthorItemOnClickLister mLister;

    public HomeAllAuthorAdapter(Context context,List<HomeAllAuthor> lists,HomeAllAuthorItemOnClickLister lister) {
        mContext = context;
        allAuthorList = lists;
        mInflater = LayoutInflater.from(context);
        mLister = lister;
    }

    /**
     * Callbacks fired on taps. attentionOnClick receives the author id, the requested new follow
     * state and the row position as it was at bind time.
     */
    public static interface HomeAllAuthorItemOnClickLister{
        public void onItemClick(String authorId);
        public void searchMoreOnClick();
        public void attentionOnClick(String authorId,boolean isAttention,int position);
        public void close(int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only yields the two codes handled below, so one case always assigns a
        // holder.
        RecyclerView.ViewHolder holder = null;
            switch (viewType){
                case TYPE_NORMAL:{
                    View view = mInflater.inflate(R.layout.item_home_all_author_1,parent,false);
                    holder = new ViewHolder(view);
                    break;
                }
                case TYPE_SECRCH_MORE:{
                    View view = mInflater.inflate(R.layout.item_home_all_author_2,parent,false);
                    holder = new SearchMoreViewHolder(view);
                    break;
                }
            }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,final int position) {
        // The holder's class decides the branch. Author rows bind data and handlers, while the
        // search-more row only gets a click handler.
        if(holder instanceof ViewHolder){
            final HomeAllAuthor author = allAuthorList.get(position);
            // Both of Glide's caches are skipped, so the head picture is fetched again on every
            // bind, with the placeholder shown until it arrives.
            Glide.with(mContext)
                    .load(author.getHeadPic())
                    .dontAnimate()
                    .placeholder(R.drawable.head_defalut)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(((ViewHolder)holder).mHeadImage);
            ((ViewHolder)holder).mNick.setText(author.getNickName());
            // The badge shows only when getAuthV is exactly 1. Any other value sets it to GONE,
            // which also removes it from the layout.
            if(author.getAuthV() == 1){
                ((ViewHolder)holder).mPersonalV.setVisibility(View.VISIBLE);
            }else{
                ((ViewHolder)holder).mPersonalV.setVisibility(View.GONE);
            }
            ((ViewHolder)holder).mVita.setText(author.getVita());
            // Status 0 hides the follow button and skips its label and listener setup entirely.
            if(author.getFollowStatus() == 0){
                ((ViewHolder)holder).mAttentionBtn.setVisibility(View.GONE);
            }else{
                ((ViewHolder)holder).mAttentionBtn.setVisibility(View.VISIBLE);
                // Statuses 2 and 4 count as already followed: the button is selected and gets the
                // first label. Every other non-zero status, such as 1 or 3, gets the unselected
                // state and the second label.
                if(author.getFollowStatus() == 2||author.getFollowStatus() == 4){
                    ((ViewHolder)holder).mAttentionBtn.setSelected(true);
                    ((ViewHolder)holder).mAttentionBtn.setText("\u5df2\u5173\u6ce8");
                }else{
                    ((ViewHolder)holder).mAttentionBtn.setSelected(false);
                    ((ViewHolder)holder).mAttentionBtn.setText("\u5173\u6ce8");
                }
                ((ViewHolder)holder).mAttentionBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The flag is the requested new state. A followed author (2 or 4) sends
                        // false and any other status sends true. position is the value captured
                        // when this row was bound.
                        if(author.getFollowStatus() == 2||author.getFollowStatus() == 4){
                            mLister.attentionOnClick(author.getId(),false,position);
                        }else{
                            mLister.attentionOnClick(author.getId(), true,position);
                        }
                        Log.i("hsj","attention_position1="+position);
                    }
                });
            }
            // A tap anywhere on the row reports only the author's id, not its position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mLister.onItemClick(author.getId());
                }
            });
            ((ViewHolder)holder).mClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.i("hsj","child_position=="+position);
                }
            });
        }else if(holder instanceof SearchMoreViewHolder){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mLister.searchMoreOnClick();
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        int itemCount = 0;
        // A null or empty list yields no rows at all, so the search-more row never appears on its
        // own. With 3 authors the count is 4.
        if(allAuthorList == null || allAuthorList.isEmpty()){
            itemCount = 0;
        }else{
            // one extra row for the "search more" entry
            itemCount = allAuthorList.size()+1;
        }
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 authors, positions 0 to 2 are author rows and position 3 is the search-more row.
        // The position>0 guard keeps position 0 an author row even when the size is 0;
        // getItemCount already returns 0 in that case.
        if(position>0&&position == allAuthorList.size()){
            return  TYPE_SECRCH_MORE;
        }
        return TYPE_NORMAL;
    }

    public class SearchMoreViewHolder extends RecyclerView.ViewHolder{

        public SearchMoreViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.all_author_close)
        ImageView mClose;
        @Bind(R.id.all_author_head_image)
        ImageView mHeadImage;
        @Bind(R.id.all_author_v)
        ImageView mPersonalV;
        @Bind(R.id.all_author_nick)
        TextView mNick;
        @Bind(R.id.all_author_vita)
        TextView mVita;
        @Bind(R.id.all_author_attention_btn)
        Button mAttentionBtn;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);

        }

    }

    /**
     * Clears and refills the held list, then redraws every row. A non-empty result brings the
     * search-more row back at the new end, and newDatas must be non-null for addAll.
     */
    public void addItem(final List<HomeAllAuthor> newDatas){
        allAuthorList.clear();
        allAuthorList.addAll(newDatas);
        notifyDataSetChanged();
    }
}
