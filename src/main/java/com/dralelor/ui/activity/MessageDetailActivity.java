/*
 * Shows one reply carried by a Message in the launching Intent: the replier's avatar, name and
 * reply text, under a title bar with a back arrow and a link to the related article. onCreate
 * binds the views, records a page-view analytics event, reads the message, sets up the title bar
 * and then fills the body through initViews. The two click handlers either close the screen or
 * open ArticleDetailActivity for the message's article ID.
 */
package com.dralelor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dralelor.Dralelor;
import com.dralelor.R;
import com.dralelor.model.Message;
import com.dralelor.ui.widget.CircleImageView;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.json.JSONObject;

/**
 * 评论回复消息的回复详情页面
 */
public class MessageDetailActivity extends BaseActivity {

    @Bind(R.id.title_back_imageview)
    ImageView backImage;

    @Bind(R.id.title_center_textview)
    TextView titleCenterTextView;

    @Bind(R.id.title_right_textview)
    TextView titleRightTextView;

    @Bind(R.id.msg_comment_detail_head)
    CircleImageView mHeadImage;

    @Bind(R.id.msg_comment_detail_nick)
    TextView mNickTextView;

    @Bind(R.id.msg_comment_detail_content)
    TextView mContentTextView;


    /**
     * Read only in onCreate; gotoArticle can dereference it without a check because its trigger is
     * shown only when this is non-null.
     */
    private Message message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        ButterKnife.bind(this);
        attachSlide();
        // Any failure while building or sending the analytics event is swallowed, so page setup
        // continues either way.
        try {
            JSONObject event = new JSONObject();
            event.put("页面名称", "消息详情页");
            ZhugeSDK.getInstance().track(Dralelor.appContext,"进入页面", event);
        }catch (Exception e){
            //json拼接错误
        }
        // The extra can be missing. In that case initViews leaves the nickname, content and head
        // image unset instead of failing, and there is no article to go to.
        message = (Message) getIntent().getSerializableExtra("message");
        titleCenterTextView.setText("详情");

        backImage.setVisibility(View.VISIBLE);
        titleRightTextView.setText("前往文章");
        titleRightTextView.setVisibility(message != null ? View.VISIBLE : View.GONE);
        initViews();
    }

    @Override
    protected void onResume() {
        // The analytics SDK is initialised on every resume, ahead of the superclass call.
        ZhugeSDK.getInstance().init(Dralelor.appContext);
        super.onResume();
    }

    @OnClick(R.id.title_back_imageview)
    void back() {
        finish();
    }

    @OnClick(R.id.title_right_textview)
    void gotoArticle() {
        Intent intent = new Intent(Dralelor.appContext, ArticleDetailActivity.class);
        // message is non-null here, because onCreate hides the view that triggers this method
        // whenever the extra was absent.
        intent.putExtra("article_id", message.getArticleId());
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    private void initViews() {
        if (message != null) {
            // Glide shows the index drawable until the avatar arrives, and dontAnimate skips the
            // fade-in; loading through the application context ties the request to the app's
            // lifecycle rather than this activity's.
            Glide.with(Dralelor.appContext).load(message.getReplierHeadPic())
                    .dontAnimate().placeholder(R.drawable.index).into(mHeadImage);
            mNickTextView.setText(message.getReplierName());
            mContentTextView.setText(message.getReplyContent());
        }
    }
}
