/*
 * Shows one comment and its replies in a RecyclerView. Adapter position 0 is a header with the
 * commenter, the praise state and the comment text, and each later position p shows reply p - 1 of
 * the shared ArticleDetailComment. addItem, addMoreItem and deleteItem change that object in place
 * and then rebind all rows. Taps go out through ReplyItemListener. A praise tap asks for the
 * opposite of the current status, and notifyPraiseStatus writes the new status and count and
 * redraws only the header.
 */
package com.dralelor.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dralelor.Dralelor;
import com.dralelor.R;
import com.dralelor.model.ArticleDetailComment;
import com.dralelor.model.Comment;
import com.dralelor.model.Reply;
import com.dralelor.model.User;
import com.dralelor.ui.widget.CircleImageView;
import com.dralelor.util.CommonUtil;

import java.util.List;

public class CommentDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;

    /**
     * The one data source for every row. The mutators below change its fields and its reply list
     * in place rather than replacing the object.
     */
    private ArticleDetailComment mDetailData;

    /**
     * These are the only two values getItemViewType returns, and only position 0 is the header.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private ReplyItemListener mListener;
    /**
     * Overwritten on every reply bind, so the click handler reads the list again instead of using
     * this field.
     */
    private Reply reply = null;


    public CommentDetailAdapter(Context context, ArticleDetailComment detailData,ReplyItemListener listener) {
        mContext = context;
        mDetailData = detailData;
        mLayoutInflater = LayoutInflater.from(context);
        mListener = listener;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Stays null for any other view type, which getItemViewType never returns.
        RecyclerView.ViewHolder holder = null;
        switch (viewType){
            case TYPE_HEADER:
                holder = new HeaderViewHolder(mLayoutInflater.inflate(R.layout.header_comment_detail, parent, false));
                break;
            case TYPE_ITEM:
                holder = new CommentDetailViewHolder(mLayoutInflater.inflate(R.layout.item_comment_detail, parent, false));
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof HeaderViewHolder){
            final User user = mDetailData.getUser();
            // A null user skips the avatar, name, badge and vita updates.
            if (user != null){
                // Loads through the application context, with the default head image shown until
                // the picture arrives and no fade-in animation.
                Glide.with(Dralelor.appContext)
                        .load(user.getHeadPic())
                        .dontAnimate()
                        .placeholder(R.drawable.head_defalut)
                        .into(((HeaderViewHolder) holder).mHeadImage);
                ((HeaderViewHolder) holder).mNickText.setText(user.getNickName());
                // Only an authV of exactly 1 shows the badge. Any other value hides it and frees
                // its space.
                if (user.getAuthV() == 1){
                    ((HeaderViewHolder) holder).mAuthV.setVisibility(View.VISIBLE);
                } else {
                    ((HeaderViewHolder) holder).mAuthV.setVisibility(View.GONE);
                }
                ((HeaderViewHolder) holder).mVitaText.setText(user.getVita());
            }

            final Comment comment = mDetailData.getComment();
            // A null comment skips the count, icon, click and content updates. The count becomes
            // text by appending an empty string, because setText with a bare int is read as a
            // string resource id.
            if (comment != null){
                ((HeaderViewHolder) holder).mPraiseNumText.setText(comment.getPraiseNum() + "");
                if (comment.isPraiseStatus()){
                    ((HeaderViewHolder) holder).mPraiseImage.setSelected(true);
                } else {
                    ((HeaderViewHolder) holder).mPraiseImage.setSelected(false);
                }
                ((HeaderViewHolder) holder).mPraiseImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the status at tap time from the same object notifyPraiseStatus
                        // edits. Nothing on screen changes here.
                        if (comment.isPraiseStatus()){
                            mListener.praiseOnClick(false);
                        } else {
                            mListener.praiseOnClick(true);
                        }
                    }
                });
                ((HeaderViewHolder) holder).mContentText.setText(comment.getContent());
            }

        } else if (holder instanceof CommentDetailViewHolder) {

            // Position 0 is the header, so position 3, for example, binds reply 2.
            reply = mDetailData.getReplyList().get(position - 1);

            if (reply != null) {
                // Builds "nick 回复 repliedNick：content  time", remembering where the names and the time sit
                StringBuffer stringBuffer = new StringBuffer(reply.getNickName());
                // Worked example with nick "Ann", replied nick "Bob", content "hi" and a
                // two-character time: lenth0 = 3. The four-character separator brings the length
                // to 7, so start1 = 6, and "Bob" gives end1 = 10. The colon, the content and two
                // spaces give 15, so start2 = 14, and the time gives end2 = 17.
                int lenth0 = stringBuffer.length();

                stringBuffer.append(" 回复 ");
                // The minus 1 starts the second name span on the separator's trailing space, not
                // on the name's first letter.
                int start1 = stringBuffer.length() - 1;
                stringBuffer.append(reply.getRepliedNickName());

                int end1 = stringBuffer.length();

                stringBuffer.append("："+reply.getContent()+"  ");
                // Likewise starts the time span on the second of the two spaces after the content.
                int start2 = stringBuffer.length() - 1;
                stringBuffer.append(CommonUtil.getTime(reply.getCreateTime()));

                int end2 = stringBuffer.length();

                SpannableString spanText = new SpannableString(stringBuffer);
                // Each span covers start up to but not including end. INCLUSIVE_EXCLUSIVE only
                // governs text inserted at a span's edges, which does not happen to this fixed
                // string.
                spanText.setSpan(new TextAppearanceSpan(mContext, R.style.reply_text_style), 0, lenth0, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spanText.setSpan(new TextAppearanceSpan(mContext, R.style.reply_text_style), start1, end1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spanText.setSpan(new TextAppearanceSpan(mContext, R.style.reply_time_text_style), start2, end2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                Log.i("Tag","position=="+position+",spanText=="+spanText);
                ((CommentDetailViewHolder) holder).mReplyContent.setText(spanText);
                ((CommentDetailViewHolder) holder).mReplyContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row's position now, not at bind: a delete above it moves it up. Until
                        // the list is laid out again after a change it has none, and the tap is
                        // dropped.
                        int adapterPosition = holder.getAdapterPosition();
                        if (adapterPosition != RecyclerView.NO_POSITION) {
                            mListener.itemOnClick(mDetailData.getReplyList().get(adapterPosition - 1), adapterPosition);
                        }

                    }
                });
            }
        }

    }

    /**
     * Replaces the user, the comment and all replies. The new replies are copied into the existing
     * list instead of swapping in the list from newDatas, and then every row is rebound.
     */
    public void addItem(ArticleDetailComment newDatas){
        mDetailData.setUser(newDatas.getUser());
        mDetailData.setComment(newDatas.getComment());
        mDetailData.getReplyList().clear();
        mDetailData.getReplyList().addAll(newDatas.getReplyList());
        notifyDataSetChanged();
    }

    public void addMoreItem(List<Reply> newDatas){
        // Appends a further batch after the current replies. notifyDataSetChanged rebinds the
        // header too, not only the new rows.
        mDetailData.getReplyList().addAll(newDatas);
        notifyDataSetChanged();
    }

    /**
     * Removes the reply by equality and rebinds every row, so the rows below it click their own
     * reply. position is its adapter position (reply index + 1).
     */
    public void deleteItem(Reply reply,int position){
        // remove(Object) drops only the first element equal to reply. If none is equal, the list
        // stays as it was, yet every row is still rebound.
        mDetailData.getReplyList().remove(reply);
        notifyDataSetChanged();
    }

    /**
     * Applies a praise change locally. true sets the flag and adds one, and false clears it and
     * subtracts one, so 7 becomes 8 or 6. Only row 0 is redrawn.
     */
    public void notifyPraiseStatus(boolean praise){
        Comment comment = mDetailData.getComment();
        comment.setPraiseStatus(praise);
        if (praise){
            comment.setPraiseNum(comment.getPraiseNum() + 1);
        } else {
            comment.setPraiseNum(comment.getPraiseNum() - 1);
        }
        notifyItemChanged(0);
    }

    @Override
    public int getItemCount() {
        // A null reply list gives no rows at all, the header included. Otherwise there is one
        // header plus one row per reply, so 4 replies give 5 rows.
        return mDetailData.getReplyList() == null ? 0 : mDetailData.getReplyList().size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return (position == 0) ? TYPE_HEADER : TYPE_ITEM;
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.commenter_head)
        CircleImageView mHeadImage;
        @Bind(R.id.auth_nike)
        TextView mNickText;
        @Bind(R.id.auth_v)
        ImageView mAuthV;
        @Bind(R.id.auth_vita)
        TextView mVitaText;
        @Bind(R.id.comment_praise_image)
        ImageView mPraiseImage;
        @Bind(R.id.comment_praise_num)
        TextView mPraiseNumText;
        @Bind(R.id.comment_content)
        TextView mContentText;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class CommentDetailViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.item_comment_detail_content)
        TextView mReplyContent;

        public CommentDetailViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callbacks from the host. itemOnClick receives the tapped reply and its adapter position, and
     * praiseOnClick receives the status being asked for.
     */
    public interface ReplyItemListener {

        void itemOnClick(Reply reply,int position);
        void praiseOnClick(boolean praiseStatus);
    }
}
