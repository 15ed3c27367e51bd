/*
 * Shows comment and reply notifications from a Message list in a RecyclerView, with a single tip
 * row when the list is empty. getItemCount and getItemViewType choose between that one empty row
 * and one row per message. onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * fills it and sends clicks to the supplied listener. The list given to the constructor is kept by
 * reference, so addItem and addMoreItem change the caller's list and then call
 * notifyDataSetChanged.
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
import com.dralelor.model.Message;
import com.dralelor.util.CommonUtil;

import java.util.List;

/**
 * 他人评论通知 和 回复通知 列表 适配器
 */
public class MessageCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private MessageListItemOnClickLister mLister;

    /**
     * This is the same list object the caller passed in, not a copy, so changes made by the caller
     * or by this adapter show up in both.
     */
    private List<Message> messageList;

    private static final int TYPE_EMPTY = 0;

    private static final int TYPE_ITEM = 1;

    public MessageCommentAdapter(Context context, List<Message> list, MessageListItemOnClickLister lister){
        this.mContext = context;
        this.messageList = list;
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
                holder = new ItemViewHolder(mInflater.inflate(R.layout.item_msg_comment, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof EmptyViewHolder){
            ((EmptyViewHolder) holder).tipsText.setText("还没有评论，多多互动吧~");

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLister.emptyOnClick();
                }
            });

        }else if (holder instanceof ItemViewHolder){
            // message is final so that the click listener below can capture it.
            final Message message = messageList.get(position);

            if (message != null){
                // Type 1 gets the "commented on your article" title and type 2 gets the "replied
                // to your comment" title; no other value sets the title.
                if (message.getType() == 1){
                    ((ItemViewHolder) holder).mTitleText.setText(message.getReplierName()+"评论了你的文章：");
                } else if (message.getType() == 2){
                    ((ItemViewHolder) holder).mTitleText.setText(message.getReplierName()+"回复了你的评论：");
                }

                ((ItemViewHolder) holder).mTimeText.setText(CommonUtil.getTime(message.getCreateTime()));
                ((ItemViewHolder) holder).mContentText.setText(message.getReplyContent());

                Glide.with(mContext).load(message.getReplierHeadPic()).dontAnimate().placeholder(R.drawable.head_defalut).into(((ItemViewHolder) holder).mHeadImage);

                // The listener is set again on every bind because recycled holders are reused for
                // other positions and must report the message now shown.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mLister.onItemClick(message);
                    }
                });
            }

        }
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row so that the empty tip can appear: a size of 0 gives
        // 1, and a size of 3 gives 3.
        return messageList.size() > 0 ? messageList.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the list is empty, not on position. With any entries
        // every row is TYPE_ITEM; otherwise the only row is TYPE_EMPTY.
        return messageList.size() <= 0 ? TYPE_EMPTY : TYPE_ITEM;
    }

    /**
     * Replaces the whole content, as on a refresh. clear runs before addAll, so if newDatas is
     * empty the old entries are gone and the adapter goes back to its single empty row.
     */
    public void addItem(List<Message> newDatas){
        messageList.clear();
        messageList.addAll(newDatas);
        notifyDataSetChanged();
    }

    /**
     * Appends a further page to the end of the current entries. notifyDataSetChanged makes the
     * RecyclerView ask for the count and types again, which also moves it from the empty row to
     * item rows.
     */
    public void addMoreItem(List<Message> newDatas){
        messageList.addAll(newDatas);
        notifyDataSetChanged();
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.empty_tips_text)
        TextView tipsText;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.item_msg_comment_title)
        TextView mTitleText;

        @Bind(R.id.item_msg_comment_time)
        TextView mTimeText;

        @Bind(R.id.item_msg_comment_content)
        TextView mContentText;

        @Bind(R.id.item_msg_comment_head)
        ImageView mHeadImage;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 界面点击监听
     */
    public interface MessageListItemOnClickLister {
        void emptyOnClick();

        void onItemClick(Message message);
    }
}
