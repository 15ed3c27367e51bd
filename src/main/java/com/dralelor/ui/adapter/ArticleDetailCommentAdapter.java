/*
 * Feeds a RecyclerView with one header row followed by one row per comment: adapter position 0 is
 * the article header, and position n shows list entry n-1. The header holder's constructor stores
 * its child views in adapter fields, so setHeadData, setAttachmentData and notifyAttentionStatus
 * write into whichever header was created last, and they need it to exist first. Binding the
 * header loads the article page into a WebView and attaches a horizontal attachment list backed by
 * the shared attachmentList. Comment rows show the commenter, the praise count, the content with
 * its time, and at most four replies. Every click is forwarded to the listener given at
 * construction.
 */
package com.dralelor.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dralelor.Dralelor;
import com.dralelor.R;
import com.dralelor.constant.Constant;
import com.dralelor.model.ArticleDetailComment;
import com.dralelor.model.ArticleDetailTitle;
import com.dralelor.model.Attachment;
import com.dralelor.model.Comment;
import com.dralelor.model.Reply;
import com.dralelor.ui.widget.CircleImageView;
import com.dralelor.util.CommonUtil;
import com.dralelor.util.StringUtil;
import com.dralelor.util.UserInfoKeeper;

import java.util.ArrayList;
import java.util.List;

public class ArticleDetailCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType. Only position 0 gets TYPE_HEADER.
     */
    private final static int TYPE_HEADER = 0;
    private final static int TYPE_ITEM = 1;

    private Context mContext;
    /**
     * The caller's list is kept by reference, not copied; addItem and addMoreItem mutate it in
     * place.
     */
    private List<ArticleDetailComment> articleDetailCommentList;
    private LayoutInflater mLayoutInflater;
    private String mArticleId;

    //============  Header  ================== //
    private TextView mHeaderTitle;
    /**
     * These header views are filled by ArticleDetailHeaderViewHolder's constructor, not by
     * ButterKnife. They stay null until the header row has been created.
     */
    private TextView mHeaderTime;
    private TextView mHeaderAuthorAttention;
    private CircleImageView mHeaderAuthorHeadPic;
    private TextView mHeaderAuthorNikeName;
    private ImageView mHeaderV;
    private TextView mHeaderArticleNum;
    private TextView mHeaderAuthorVita;
    private WebView mHeaderWebView;
    private TextView mHeaderEmptyLayout;
    private LinearLayout mHeaderAuthorLayout;
    private LinearLayout mHeaderAttachmentLayout;
    private RecyclerView mHeaderAttachmentRecyclerView;
    private LinearLayoutManager layoutManager;

    /**
     * Created anew each time the header is bound, and always over the same attachmentList
     * instance.
     */
    private AttachmentAdapter mAdapter;
    /**
     * One list shared by every AttachmentAdapter this class creates. setAttachmentData replaces
     * its contents in place, so the current adapter sees them.
     */
    private List<Attachment> attachmentList = new ArrayList<>();
    private CommentOnClickListeners mListener;
    /**
     * Shared by both WebViewClient callbacks and kept across header rebinds. Whichever callback
     * fires first switches the WebView to wrap-content height, and later callbacks leave the
     * layout alone.
     */
    boolean isLoadUrl = false;


    /**
     * Receives every user action from the header and the comment rows. The host does the actual
     * work and reports back through notifyPraiseStatus and notifyAttentionStatus.
     */
    public interface CommentOnClickListeners {
        void headOnClick(long uid);
        void headImageOnclick(long uid);
        void commentPraise(int position, String id, boolean status);
        void commentReply(String replyId, String replyNickName, String commentId, long uid);
        void moreReply(String commentId);
        void attentionClick();
        void attachmentItemClick(Attachment attachment);
    }

    public ArticleDetailCommentAdapter(Context context, List<ArticleDetailComment> articleDetailCommentList,
                                       String articleId, CommentOnClickListeners commentOnClickListener) {
        mContext = context;
        this.articleDetailCommentList = articleDetailCommentList;
        mLayoutInflater = LayoutInflater.from(context);
        mArticleId = articleId;
        mListener = commentOnClickListener;
    }


    /**
     * The switch covers only the two type codes from getItemViewType. Any other value would return
     * a null holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_HEADER:
                holder = new ArticleDetailHeaderViewHolder(mLayoutInflater.inflate(R.layout.header_article_detail, parent, false));
                break;
            case TYPE_ITEM:
                holder = new ArticleDetailCommentViewHolder(mLayoutInflater.inflate(R.layout.item_article_comment_list_layout, parent, false));
                break;
        }
        return holder;
    }

    /**
     * Each header bind reloads the article page and builds a new attachment adapter. Comment rows
     * read list entry position-1 because position 0 is the header.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ArticleDetailHeaderViewHolder) {
            mHeaderWebView.loadUrl(Constant.E_QUANTA_DOMAIN + "/html/article.html?id=" + mArticleId+"&type=1");
            // The web view is resized to wrap its content only once, on the first load
            mHeaderWebView.setWebViewClient(new WebViewClient(){
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // The first navigation the page asks for switches the WebView to wrap-content
                    // height. This happens only when the URL uses the app's own dralelor scheme
                    // and has a non-blank host.
                    if (!isLoadUrl){
                        isLoadUrl = true;
                        Uri uri = Uri.parse(url);

                        if (uri.getScheme().equals("dralelor")){
                            String host = uri.getHost();

                            if (!StringUtil.isBlank(host)){
                                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT);
                                mHeaderWebView.setLayoutParams(p);
                            }
                        }
                    }
                    // Returning true stops the WebView from loading any URL the page navigates to,
                    // whether or not the layout was changed.
                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    // The first page start also switches the view to wrap-content. The shared
                    // isLoadUrl flag means only one of the two callbacks ever applies it.
                    if (!isLoadUrl){
                        isLoadUrl = true;
                        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        mHeaderWebView.setLayoutParams(p);
                    }
                    super.onPageStarted(view, url, favicon);
                }
            });
            mHeaderWebView.setWebChromeClient(new WebChromeClient(){});
            // Appends an app tag to the WebView's current user agent string, and JavaScript is
            // enabled before the page runs.
            String ua = mHeaderWebView.getSettings().getUserAgentString();
            mHeaderWebView.getSettings().setUserAgentString(ua + "/dralelor1.0");
            mHeaderWebView.getSettings().setJavaScriptEnabled(true);


            // The attachments scroll horizontally inside the header row.
            layoutManager = new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false);
            mHeaderAttachmentRecyclerView.setLayoutManager(layoutManager);
            // Item clicks are passed straight to the host listener.
            mAdapter = new AttachmentAdapter(mContext, attachmentList, new AttachmentAdapter.AttachmentListItemOnClickLister() {
                @Override
                public void onItemClick(Attachment attachment) {
                    mListener.attachmentItemClick(attachment);
                }
            });
            mHeaderAttachmentRecyclerView.setAdapter(mAdapter);

        } else if (holder instanceof ArticleDetailCommentViewHolder) {
            // Adapter position 3 maps to list index 2.
            final ArticleDetailComment articleDetailComment = articleDetailCommentList.get(position-1);
            //================= CommentDetail ====================== //
            Glide.with(mContext).load(articleDetailComment.getUser().getHeadPic()).dontAnimate()
                    .placeholder(R.drawable.head_defalut).into(((ArticleDetailCommentViewHolder) holder).mCommenterHeadPic);
            ((ArticleDetailCommentViewHolder) holder).mCommenterHeadPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.headImageOnclick(articleDetailComment.getUser().getId());
                }
            });
            ((ArticleDetailCommentViewHolder) holder).mCommenterNick.setText(articleDetailComment.getUser().getNickName());
            // The verified badge shows only when authV equals 1. Otherwise it is INVISIBLE, so it
            // still keeps its space in the row.
            if (articleDetailComment.getUser().getAuthV() == 1){
                ((ArticleDetailCommentViewHolder) holder).mCommenterAuthorV.setVisibility(View.VISIBLE);
            }else {
                ((ArticleDetailCommentViewHolder) holder).mCommenterAuthorV.setVisibility(View.INVISIBLE);
            }
            ((ArticleDetailCommentViewHolder) holder).mCommenterVita.setText(articleDetailComment.getUser().getVita());
            ((ArticleDetailCommentViewHolder) holder).mCommentPraiseNum.setText(""+articleDetailComment.getComment().getPraiseNum());
            if (articleDetailComment.getComment().isPraiseStatus()) {
                ((ArticleDetailCommentViewHolder) holder).mCommentPraiseImage.setSelected(true);
            } else {
                ((ArticleDetailCommentViewHolder) holder).mCommentPraiseImage.setSelected(false);
            }
            ((ArticleDetailCommentViewHolder) holder).mCommentPraiseLayout.setOnClickListener(new View.OnClickListener() {
                // Captures the position and comment from this bind. It passes the opposite of the
                // current praise status as the requested new state, so an unpraised comment sends
                // true.
                @Override
                public void onClick(View v) {
                    if (articleDetailComment.getComment().isPraiseStatus()){
                        mListener.commentPraise(position, articleDetailComment.getComment().getId(), false);
                    }else {
                        mListener.commentPraise(position, articleDetailComment.getComment().getId(), true);
                    }
                }
            });

            //============== CommentContent =====================//
            StringBuffer strBuffer = new StringBuffer(articleDetailComment.getComment().getContent());
            // Two spaces separate the content from its time. len0 points at the second space, so
            // the time style also covers that space. For content "Nice", the text is "Nice  " with
            // len0 5; a three-character time then gives len1 9, styling indices 5 to 8.
            strBuffer.append("  ");
            int len0 = strBuffer.length()-1;
            strBuffer.append(CommonUtil.getTime(articleDetailComment.getComment().getCreateTime()));
            int len1 = strBuffer.length();
            SpannableString spanContent = new SpannableString(strBuffer);
            spanContent.setSpan(new TextAppearanceSpan(mContext, R.style.reply_time_text_style), len0, len1,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ((ArticleDetailCommentViewHolder) holder).mCommentContent.setText(spanContent);

            //============= Reply ==========================//
            final  List<Reply> replies = articleDetailComment.getReplyList();
            // The reply block appears only for a non-null, non-empty reply list. Otherwise it is
            // GONE.
            if (null != replies && replies.size() > 0) {
                ((ArticleDetailCommentViewHolder) holder).mReplyLayout.setVisibility(View.VISIBLE);
                // The "more" link appears only when there are more than four replies, which is
                // also the number shown below. With exactly four replies, all of them fit and the
                // link is hidden.
                if (replies.size() > 4){
                    ((ArticleDetailCommentViewHolder) holder).mMoreReply.setVisibility(View.VISIBLE);
                    ((ArticleDetailCommentViewHolder) holder).mMoreReply.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mListener.moreReply(articleDetailComment.getComment().getId());
                        }
                    });
                }else {
                    ((ArticleDetailCommentViewHolder) holder).mMoreReply.setVisibility(View.GONE);
                }
                ((ArticleDetailCommentViewHolder) holder).mReplyContentLayout.removeAllViews();

                // Clearing the container above matters because holders are recycled; without it,
                // replies from an earlier bind would pile up. The i <= 3 bound caps the rows at
                // four.
                for (int i = 0; i < replies.size() && i <= 3; i++) {
                    final Reply reply = replies.get(i);
                    TextView tv = new TextView(mContext);
                    StringBuffer stringBuffer = new StringBuffer(reply.getNickName());
                    int lenth0 = stringBuffer.length();
                    stringBuffer.append(" 回复 ");
                    // The trailing space of the separator opens the replied-to name span. For
                    // "Ann" and "Bob", lenth0 is 3, the separator ends at length 7, start1 is 6
                    // and end1 is 10.
                    int start1 =  stringBuffer.length() - 1;
                    stringBuffer.append(reply.getRepliedNickName());
                    int end1 = stringBuffer.length();
                    stringBuffer.append("："+reply.getContent() + "  ");
                    // As with the comment time, start2 lands on the second trailing space. With
                    // content "hi", the text before the time is 15 characters long, so start2 is
                    // 14.
                    int start2 = stringBuffer.length() - 1;
                    stringBuffer.append(CommonUtil.getTime(reply.getCreateTime()));
                    int end2 = stringBuffer.length();
                    SpannableString spanText = new SpannableString(stringBuffer);
                    // The replier name and the replied-to name use the reply style, and the time
                    // uses the time style. The separator and the content text keep the TextView's
                    // default appearance.
                    spanText.setSpan(new TextAppearanceSpan(mContext, R.style.reply_text_style), 0, lenth0,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spanText.setSpan(new TextAppearanceSpan(mContext, R.style.reply_text_style), start1, end1,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spanText.setSpan(new TextAppearanceSpan(mContext, R.style.reply_time_text_style), start2, end2,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                    tv.setText(spanText);
                    ((ArticleDetailCommentViewHolder) holder).mReplyContentLayout.addView(tv);
                    // Tapping one reply answers that reply, passing its id, the replier's name,
                    // the parent comment id and the replier's user id.
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mListener.commentReply(reply.getId(), reply.getNickName(), articleDetailComment.getComment().getId(), reply.getUserId());
                        }
                    });
                }
            } else {
                ((ArticleDetailCommentViewHolder) holder).mReplyLayout.setVisibility(View.GONE);
            }

            // The empty notice in the header is hidden whenever the list has entries, which is
            // always the case once a comment row is being bound.
            if (null != articleDetailCommentList && articleDetailCommentList.size() > 0){
                mHeaderEmptyLayout.setVisibility(View.GONE);
            }else {
                mHeaderEmptyLayout.setVisibility(View.VISIBLE);
            }

            // Tapping anywhere else on the row answers the comment itself: the reply id is null
            // and the commenter's name and id are used.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.commentReply(null, articleDetailComment.getUser().getNickName(), articleDetailComment.getComment().getId(),articleDetailComment.getUser().getId() );
                }
            });

        }
    }

    /**
     * Expects the adapter position, as passed to commentPraise, and converts it to list index
     * position-1. It sets the praise flag, moves the count by one in the matching direction, and
     * rebinds only that row.
     */
    public void notifyPraiseStatus(int position, boolean praise) {
        Log.i("TAG", "position==" + position);
        Comment comment = articleDetailCommentList.get(position-1).getComment();
        comment.setPraiseStatus(praise);
        if (praise) {
            comment.setPraiseNum(comment.getPraiseNum() + 1);
        } else {
            comment.setPraiseNum(comment.getPraiseNum() - 1);
        }
        notifyItemChanged(position);
    }

    /**
     * Replaces the whole comment list in place and rebinds every row, including the header.
     */
    public void addItem(List<ArticleDetailComment> newDatas) {
        articleDetailCommentList.clear();
        articleDetailCommentList.addAll(newDatas);
        notifyDataSetChanged();

    }
    /**
     * Appends the next page of comments and rebinds everything, not just the new rows.
     */
    public void addMoreItem(List<ArticleDetailComment> newDatas) {
        articleDetailCommentList.addAll(newDatas);
        notifyDataSetChanged();

    }

    /**
     * Needs the header row to have been created, because it writes straight into the header view
     * fields. The follow button is INVISIBLE when the stored user id is non-zero and equals the
     * article author's id. Otherwise its selected state, label and text colour reflect
     * isAttention.
     */
    public void setHeadData(final ArticleDetailTitle titleData) {
        mHeaderTitle.setText(titleData.getTitle());
        mHeaderTime.setText(CommonUtil.timeStrYMDHm(titleData.getCreateTime()));
        Long userId = UserInfoKeeper.readUserInfo(Dralelor.appContext).getId();
        if (userId != 0 && userId == titleData.getUserId()){
            mHeaderAuthorAttention.setVisibility(View.INVISIBLE);
        }else {
            if (titleData.isAttention()){
                mHeaderAuthorAttention.setVisibility(View.VISIBLE);
                mHeaderAuthorAttention.setSelected(true);
                mHeaderAuthorAttention.setText("已关注");
                mHeaderAuthorAttention.setTextColor(mContext.getResources().getColor(R.color.white));
            }else {
                mHeaderAuthorAttention.setVisibility(View.VISIBLE);
                mHeaderAuthorAttention.setSelected(false);
                mHeaderAuthorAttention.setText("关注");
                mHeaderAuthorAttention.setTextColor(mContext.getResources().getColor(R.color.text_block_color));
            }
        }
        // The click listener is attached even while the button is invisible, and follow handling
        // is left to the host.
        mHeaderAuthorAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.attentionClick();
            }
        });

        Glide.with(mContext).load(titleData.getHeadPic()).dontAnimate()
                .placeholder(R.drawable.head_defalut).into(mHeaderAuthorHeadPic);
        mHeaderAuthorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.headOnClick(titleData.getUserId());
            }
        });
        mHeaderAuthorNikeName.setText(titleData.getNickName());
        // Same badge rule as in the comment rows: visible only when authV equals 1.
        if (titleData.getAuthV() == 1){
            mHeaderV.setVisibility(View.VISIBLE);
        }else {
            mHeaderV.setVisibility(View.INVISIBLE);
        }
        mHeaderArticleNum.setText("文章总数 " + titleData.getArticleNum() + " 篇");
        mHeaderAuthorVita.setText(titleData.getVita());

        // The empty notice reflects the comment list as it is when the header data arrives.
        if (null != articleDetailCommentList && articleDetailCommentList.size() > 0){
            mHeaderEmptyLayout.setVisibility(View.GONE);
        }else {
            mHeaderEmptyLayout.setVisibility(View.VISIBLE);
        }

        // Rebinds all rows, which also reloads the header page and recreates the attachment
        // adapter.
        notifyDataSetChanged();
    }

    /**
     * A null or empty list changes nothing: an earlier attachment list and the section's
     * visibility stay as they were. Otherwise it copies the items into the shared list, refreshes
     * the current attachment adapter and rebinds the header. Requires the header to have been
     * bound once so that mAdapter exists.
     */
    public void setAttachmentData(List<Attachment> newDatas){
        if (null != newDatas && newDatas.size() > 0){
            mHeaderAttachmentLayout.setVisibility(View.VISIBLE);
            attachmentList.clear();
            attachmentList.addAll(newDatas);
            mAdapter.notifyDataSetChanged();
            notifyItemChanged(0);
        }
    }

    /**
     * Updates only the follow button and shows a toast; the header is not rebound. The selected
     * state, label and colour match those set in setHeadData for the same isAttention value.
     */
    public void notifyAttentionStatus(ArticleDetailTitle titleData){
        if (titleData.isAttention()){
            Toast.makeText(Dralelor.appContext, "关注成功", Toast.LENGTH_SHORT).show();
            mHeaderAuthorAttention.setSelected(true);
            mHeaderAuthorAttention.setText("已关注");
            mHeaderAuthorAttention.setTextColor(mContext.getResources().getColor(R.color.white));
        }else {
            Toast.makeText(Dralelor.appContext, "已取消", Toast.LENGTH_SHORT).show();
            mHeaderAuthorAttention.setSelected(false);
            mHeaderAuthorAttention.setText("关注");
            mHeaderAuthorAttention.setTextColor(mContext.getResources().getColor(R.color.text_block_color));
        }
    }

    /**
     * There is always at least the header row: 1 when the list is null, otherwise the list size
     * plus one. For example, 5 comments give 6 rows.
     */
    @Override
    public int getItemCount() {
        return articleDetailCommentList == null ? 1 : articleDetailCommentList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return TYPE_HEADER;
        return TYPE_ITEM;
    }

    /**
     * Its fields are filled by the generated ViewBinder when the constructor calls
     * ButterKnife.bind.
     */
    class ArticleDetailCommentViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.commenter_head) CircleImageView mCommenterHeadPic;
        @Bind(R.id.auth_nike) TextView mCommenterNick;
        @Bind(R.id.auth_v) ImageView mCommenterAuthorV;
        @Bind(R.id.auth_vita) TextView mCommenterVita;
        @Bind(R.id.comment_praise_num) TextView mCommentPraiseNum;
        @Bind(R.id.comment_praise_image) ImageView mCommentPraiseImage;
        @Bind(R.id.comment_content) TextView mCommentContent;
        @Bind(R.id.comment_reply_layout) LinearLayout mReplyLayout;
        @Bind(R.id.reply_content_layout) LinearLayout mReplyContentLayout;
        @Bind(R.id.more_reply) TextView mMoreReply;
        @Bind(R.id.comment_praise_layout) LinearLayout mCommentPraiseLayout;

        public ArticleDetailCommentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Stores the header's child views in adapter fields instead of in the holder. This is what
     * lets the adapter's public setters reach the header without holding a reference to it.
     */
    class ArticleDetailHeaderViewHolder extends RecyclerView.ViewHolder {
        public ArticleDetailHeaderViewHolder(View itemView) {
            super(itemView);
            mHeaderTitle = itemView.findViewById(R.id.item_header_article_title);
            mHeaderTime = itemView.findViewById(R.id.item_header_article_time);
            mHeaderAuthorAttention = itemView.findViewById(R.id.item_header_author_attention);
            mHeaderAuthorHeadPic = itemView.findViewById(R.id.auth_head);
            mHeaderAuthorNikeName = itemView.findViewById(R.id.auth_nike);
            mHeaderV = itemView.findViewById(R.id.auth_v);
            mHeaderArticleNum = itemView.findViewById(R.id.auth_article_num);
            mHeaderAuthorVita = itemView.findViewById(R.id.auth_vita);
            mHeaderWebView = itemView.findViewById(R.id.webView_layout);
            mHeaderEmptyLayout = itemView.findViewById(R.id.empty_layout);
            mHeaderAuthorLayout = itemView.findViewById(R.id.auth_layout);
            mHeaderAttachmentLayout = itemView.findViewById(R.id.attachment_layout);
            mHeaderAttachmentRecyclerView = itemView.findViewById(R.id.recyclerView_horizontal);
        }
    }
}
