/*
 * Feeds a RecyclerView either a list of users or, when that list is empty, a single placeholder
 * row. getItemCount and getItemViewType both test the list size, so an empty list yields one item
 * of TYPE_EMPTY, and onCreateViewHolder inflates it as an EmptyViewHolder. User rows show the
 * nick, a verified badge, the profile text and the head image. In add mode they also show a follow
 * toggle whose state comes from the follow status. Taps go to the listener passed to the
 * constructor, and the list, shared by reference, is changed by addItem, addMoreItem and
 * notifyItem.
 */
package com.dralelor.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dralelor.R;
import com.dralelor.model.User;
import com.dralelor.util.StringUtil;

import java.util.List;

public class AttentionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_EMPTY = 0;
    private static final int TYPE_ITEM = 1;
    private List<User> userList;
    private Context mContext;
    private LayoutInflater mInflater;
    private AttentionListItemOnClickLister mLister;
    /**
     * When true, rows show the follow toggle instead of the arrow. It is read on each bind, so a
     * change only affects rows bound after it.
     */
    private boolean addOrDetail = false;
    /**
     * Replaces the empty row's button text only when it is not blank; otherwise the layout's own
     * text stays.
     */
    private String mEmptyBtnTextString;

    public void setAddOrDetail(boolean addOrDetail) {
        this.addOrDetail = addOrDetail;
    }

    public void setmEmptyBtnText(String content) {
        this.mEmptyBtnTextString = content;
    }

    public AttentionAdapter(Context context, List<User> userList, AttentionListItemOnClickLister lister) {
        mContext = context;
        // The list is held by reference, so the caller's list and this adapter share the same
        // contents.
        this.userList = userList;
        mInflater = LayoutInflater.from(context);
        this.mLister = lister;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;

        // Any viewType other than the two constants leaves holder null; getItemViewType returns
        // only these two.
        switch (viewType) {
            case TYPE_EMPTY:
                holder = new EmptyViewHolder(mInflater.inflate(R.layout.empty_attention_layout, parent, false));
                break;
            case TYPE_ITEM:
                holder = new ViewHolder(mInflater.inflate(R.layout.item_attention_layout, parent, false));
                break;
        }

        return holder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


        if (holder instanceof ViewHolder) {
            // position indexes userList directly; this branch runs only for item rows, which exist
            // only when the list is non-empty.
            final User user = userList.get(position);
            if (user != null) {
                ((ViewHolder) holder).mNickText.setText(user.getNickName());
                if (user.getAuthV() == 1) {
                    ((ViewHolder) holder).mVImage.setVisibility(View.VISIBLE);
                } else {
                    ((ViewHolder) holder).mVImage.setVisibility(View.GONE);
                }
                ((ViewHolder) holder).mVitaText.setText(user.getVita());
                // A follow status of 0 hides both the arrow and the toggle layout. Any other
                // status shows the toggle.
                if (addOrDetail) {
                    if (user.getFollowStatus() == 0) {
                        ((ViewHolder) holder).mArrowImage.setVisibility(View.GONE);
                        ((ViewHolder) holder).mAddAttentionLayout.setVisibility(View.GONE);
                    } else {
                        ((ViewHolder) holder).mArrowImage.setVisibility(View.GONE);
                        ((ViewHolder) holder).mAddAttentionLayout.setVisibility(View.VISIBLE);
                        ((ViewHolder) holder).mAddImage.setVisibility(View.VISIBLE);
                        // For example, status 2 or 4 marks the add image selected and a tap sends
                        // follow(id, false, position), while status 1 leaves it unselected and a
                        // tap sends follow(id, true, position).
                        if (user.getFollowStatus() == 2 || user.getFollowStatus() == 4) {
                            ((ViewHolder) holder).mAddImage.setSelected(true);
                        } else {
                            ((ViewHolder) holder).mAddImage.setSelected(false);
                        }
                        ((ViewHolder) holder).mAddAttentionLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The status is read at tap time from the same User object that
                                // notifyItem updates, so the flag sent follows the latest stored
                                // status.
                                if (user.getFollowStatus() == 2 || user.getFollowStatus() == 4) {
                                    mLister.follow(user.getId(), false, position);
                                } else {
                                    mLister.follow(user.getId(), true, position);
                                }
                                Log.i("AttentionAdapter", "1=position=" + position);
                            }
                        });
                    }
                } else {
                    ((ViewHolder) holder).mArrowImage.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).mAddImage.setVisibility(View.GONE);
                }

                // Both the disk cache and the memory cache are skipped, so the head image is
                // fetched again on every bind, with the placeholder shown until it loads.
                Glide.with(mContext)
                        .load(user.getHeadPic())
                        .dontAnimate()
                        .placeholder(R.drawable.head_defalut)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)//不做磁盘緩存
                        .skipMemoryCache(true)//不做內存緩存
                        .into(((ViewHolder) holder).mHeadImage);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null entry binds nothing, so its tap does nothing either.
                    if (user != null) {
                        mLister.onItemClick(user.getId());
                    }
                }
            });
        } else if (holder instanceof EmptyViewHolder) {
            // The blank check keeps the layout's default button text when no custom text was set.
            if (!StringUtil.isBlank(mEmptyBtnTextString)) {
                ((EmptyViewHolder) holder).mEmptyBtnText.setText(mEmptyBtnTextString);
            }
            ((EmptyViewHolder) holder).mEmptyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLister.emptyOnClick();
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        // An empty list still reports one item so that the empty row appears. For example, 0 users
        // gives a count of 1, and 3 users gives 3.
        return userList.size() > 0 ? userList.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on the list size, not on position, so every row in one state
        // shares one type.
        return userList.size() <= 0 ? TYPE_EMPTY : TYPE_ITEM;
    }

    public void addItem(List<User> newDatas) {
        // Clearing first makes this a full replace, not an append.
        userList.clear();
        userList.addAll(newDatas);
        notifyDataSetChanged();
    }

    public void addMoreItem(List<User> newDatas) {
        // Appends the new users and then rebinds every row, not only the new range.
        userList.addAll(newDatas);
        notifyDataSetChanged();
    }

    public void notifyItem(int position, int status) {
        // Updates the stored status and rebinds only that row, which refreshes the toggle's
        // selected state. position must be a valid index into userList.
        userList.get(position).setFollowStatus(status);
        notifyItemChanged(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.item_attention_nick_text)
        TextView mNickText;
        @Bind(R.id.item_attention_v_image)
        ImageView mVImage;
        @Bind(R.id.item_attention_vita_text)
        TextView mVitaText;
        @Bind(R.id.item_attention_arrow_image)
        ImageView mArrowImage;
        @Bind(R.id.item_add_attention_image)
        ImageView mAddImage;
        @Bind(R.id.item_attention_head_image)
        ImageView mHeadImage;
        @Bind(R.id.item_add_attention_layout)
        LinearLayout mAddAttentionLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor fills the @Bind fields once per inflated row, before any
            // onBindViewHolder call.
            ButterKnife.bind(this, itemView);

        }

    }

    /**
     * In follow, isFollow is true when the row's status is neither 2 nor 4, that is, when the tap
     * should follow the user.
     */
    public interface AttentionListItemOnClickLister {
        void follow(long id, boolean isFollow, int position);

        void onItemClick(long id);

        void emptyOnClick();
    }


    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.empty_tips)
        LinearLayout mEmptyLayout;
        @Bind(R.id.empty_btn_text)
        TextView mEmptyBtnText;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
