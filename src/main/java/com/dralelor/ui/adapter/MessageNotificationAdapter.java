/*
 * Shows notifications from a Message list in a RecyclerView, with one tip row when the list is
 * empty. getItemCount and getItemViewType choose between that empty row and one row per message.
 * onCreateViewHolder inflates the empty layout or item_msg_notification, and onBindViewHolder
 * fills in the replier's name, time and avatar. Only the empty row reports clicks, through
 * emptyOnClick; item rows get no click listener here.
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
 * 通知列表 适配器
 */
public class MessageNotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private MessageListItemOnClickLister mLister;

    /**
     * This is the caller's own list, kept by reference. addItem and addMoreItem change it in
     * place.
     */
    private List<Message> messageList;

    private static final int TYPE_EMPTY = 0;

    private static final int TYPE_ITEM = 1;

    public MessageNotificationAdapter(Context context, List<Message> list, MessageListItemOnClickLister lister){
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
                // The empty row reuses the same layout as the comment list's empty row; only the
                // tip text set in onBindViewHolder differs.
                holder = new EmptyViewHolder(mInflater.inflate(R.layout.empty_comment_list_layout, parent, false));
                break;
            case TYPE_ITEM:
                holder = new ItemViewHolder(mInflater.inflate(R.layout.item_msg_notification, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof EmptyViewHolder){
            ((EmptyViewHolder) holder).tipsText.setText("还没有通知，不怪我~");

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLister.emptyOnClick();
                }
            });

        }else if (holder instanceof ItemViewHolder){
            // position indexes the list directly. That works because item rows exist only when the
            // list is not empty, and the count then equals the list size.
            Message message = messageList.get(position);

            // A null entry binds nothing and leaves the holder's views as they were.
            if (message != null){
                ((ItemViewHolder) holder).mNickText.setText(message.getReplierName());
                ((ItemViewHolder) holder).mTimeText.setText(CommonUtil.getTime(message.getCreateTime()));

                // Glide shows head_defalut while the avatar loads, and dontAnimate skips the
                // fade-in. The load is tied to mContext.
                Glide.with(mContext).load(message.getReplierHeadPic()).dontAnimate().placeholder(R.drawable.head_defalut).into(((ItemViewHolder) holder).mHeadImage);
            }

        }
    }

    @Override
    public int getItemCount() {
        // A count of 1 for an empty list is what lets the tip row appear: size 0 gives 1 row, and
        // size 5 gives 5 rows.
        return messageList.size() > 0 ? messageList.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position is ignored; an empty list makes the only row TYPE_EMPTY, and otherwise every
        // row is TYPE_ITEM.
        return messageList.size() <= 0 ? TYPE_EMPTY : TYPE_ITEM;
    }

    /**
     * Clears and then refills the list, so an empty newDatas leaves the single tip row.
     */
    public void addItem(List<Message> newDatas){
        messageList.clear();
        messageList.addAll(newDatas);
        notifyDataSetChanged();
    }

    /**
     * Appends newDatas to the current list and redraws all rows.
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

        @Bind(R.id.item_msg_notification_nick)
        TextView mNickText;

        @Bind(R.id.item_msg_notification_time)
        TextView mTimeText;

        @Bind(R.id.item_msg_notification_head)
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
    }
}
