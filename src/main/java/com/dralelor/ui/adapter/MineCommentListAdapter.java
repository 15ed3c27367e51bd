/*
 * Lists the user's own comments in a RecyclerView from a Comment list, with one empty row when the
 * list has no entries. getItemCount and getItemViewType decide between that row and one row per
 * comment. onBindViewHolder fills in the content, time, praise count, praise state and title, and
 * wires clicks to the listener. A click on an item passes the comment's model id rather than the
 * Comment itself.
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

import com.dralelor.R;
import com.dralelor.model.Comment;
import com.dralelor.util.CommonUtil;

import java.util.List;

/**
 * 我的评论列表 适配器
 */
public class MineCommentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mInflater;
    private CommentListItemOnClickLister mLister;

    /**
     * Kept by reference, not copied, so addItem and addMoreItem change the list the caller passed
     * in.
     */
    private List<Comment> commentList;

    private static final int TYPE_EMPTY = 0;

    private static final int TYPE_ITEM = 1;

    public MineCommentListAdapter(Context context, List<Comment> list, CommentListItemOnClickLister lister){
        this.commentList = list;
        this.mInflater = LayoutInflater.from(context);
        this.mLister = lister;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_EMPTY:
                holder = new EmptyViewHolder(mInflater.inflate(R.layout.empty_comment_list_layout, parent, false));
                break;
            case TYPE_ITEM:
                holder = new ItemViewHolder(mInflater.inflate(R.layout.item_mine_comment, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The empty row sets no text here, unlike the other adapters. Whatever the shared empty
        // layout shows by default stays, and only the click is wired.
        if (holder instanceof EmptyViewHolder){

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLister.emptyOnClick();
                }
            });

        }else if (holder instanceof ItemViewHolder){
            // comment is final so that the click listener can read its model id later.
            final Comment comment = commentList.get(position);

            if (comment != null){
                ((ItemViewHolder) holder).mContentText.setText(comment.getContent());
                ((ItemViewHolder) holder).mTimeText.setText(CommonUtil.getTime(comment.getCreateTime()));
                ((ItemViewHolder) holder).mPraiseText.setText(comment.getPraiseNum()+"");

                // Both branches set the selected state explicitly, so a recycled row that was
                // praised before is cleared when it now shows an unpraised comment.
                if (comment.isPraiseStatus()){
                    ((ItemViewHolder) holder).mPraiseImage.setSelected(true);
                } else {
                    ((ItemViewHolder) holder).mPraiseImage.setSelected(false);
                }

                ((ItemViewHolder) holder).mTitleText.setText(comment.getModelTitle());

                // The listener is set again on each bind, so a reused holder reports the model id
                // of the comment it now shows.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mLister.onItemClick(comment.getModelId());
                    }
                });
            }

        }
    }

    @Override
    public int getItemCount() {
        // An empty list still yields one row for the empty view: a size of 0 gives 1, and a size
        // of 4 gives 4.
        return commentList.size() > 0 ? commentList.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the list is empty. position is unused, so all rows
        // share one type at any moment.
        return commentList.size() <= 0 ? TYPE_EMPTY : TYPE_ITEM;
    }

    /**
     * Replaces all entries and redraws. With an empty newDatas the adapter goes back to the single
     * empty row.
     */
    public void addItem(List<Comment> newDatas){
        commentList.clear();
        commentList.addAll(newDatas);
        notifyDataSetChanged();
    }

    /**
     * Appends another page of comments and redraws the whole list.
     */
    public void addMoreItem(List<Comment> newDatas){
        commentList.addAll(newDatas);
        notifyDataSetChanged();
    }

    /**
     * This holder declares no bound fields, so ButterKnife.bind has no views to assign.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.item_mine_comment_content)
        TextView mContentText;

        @Bind(R.id.item_mine_comment_time)
        TextView mTimeText;

        @Bind(R.id.item_mine_comment_praise_image)
        ImageView mPraiseImage;

        @Bind(R.id.item_mine_comment_praise_num)
        TextView mPraiseText;

        @Bind(R.id.item_mine_comment_title)
        TextView mTitleText;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 界面点击监听
     */
    public interface CommentListItemOnClickLister {
        void emptyOnClick();

        void onItemClick(String modelId);
    }
}
