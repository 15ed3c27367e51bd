package com.dralelor;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Article, comment, news and banner pages, the mine entries, the share dialog. */
public class ArticleTest extends AppTest {

    private static final String A1 = "央行降准释放了什么信号";

    /** The article page as a visitor: title block, body page, attachments (shared by e-mail), comments ten a page. */
    @Test
    public void articlePageShowsTitleBodyAttachmentsAndPagedComments() {
        run("tap \"" + A1 + "\"");
        on("ArticleDetailActivity");
        assertEquals(A1, text("item_header_article_title"));
        assertEquals("王宏观", text("auth_nike"));
        assertEquals(backend.url() + "/html/article.html?id=a1&type=1", shadowOf((WebView) view("webView_layout")).getLastLoadedUrl());
        assertEquals(2, rows("recyclerView_horizontal"));
        run("tap attachment_title 1", "tap \"邮件\"");
        assertEquals("[附件分享]降准政策解读.pdf", sentOut().getStringExtra(Intent.EXTRA_SUBJECT));
        run("back");
        assertEquals(11, rows("recyclerView"));
        run("more recyclerView");
        assertTrue(rows("recyclerView") > 11);
        run("more recyclerView");
        toast("无更多数据");
    }

    /** Praise, collect and follow the author; each toggles back, and a reload shows the server kept it. */
    @Test
    public void articlePraiseCollectAndFollowToggleBack() {
        register();
        run("tap rb_home", "tap \"" + A1 + "\"", "tap menu_praise");
        toast("点赞成功");
        run("tap menu_collect");
        toast("收藏成功");
        run("tap item_header_author_attention");
        toast("关注成功");
        run("refresh recyclerView");
        assertTrue(view("menu_praise").isSelected() && view("menu_collect").isSelected());
        assertEquals("已关注", text("item_header_author_attention"));
        run("tap menu_praise", "tap menu_collect", "tap item_header_author_attention");
        toast("已取消");
        run("refresh recyclerView");
        assertFalse(view("menu_praise").isSelected() || view("menu_collect").isSelected());
        assertEquals("关注", text("item_header_author_attention"));
    }

    /** Comment, delete the own comment, reply to another's, delete the own reply, praise a comment and take it back. */
    @Test
    public void articleCommentReplyPraiseAndDeleteOwn() {
        register();
        run("tap rb_home", "tap \"" + A1 + "\"", "tap menu_comment", "type comment_content_edit 我来说两句", "tap send_comment_btn");
        toast("评论成功");
        assertTrue(text("comment_content").startsWith("我来说两句"));
        run("tap comment_content 1", "tap \"确定\"");
        toast("删除成功");
        assertFalse(text("comment_content").startsWith("我来说两句"));
        run("tap comment_content 1");
        assertEquals("@赵读者", ((TextView) view("comment_content_edit")).getHint().toString());
        run("type comment_content_edit 同问一句", "tap send_comment_btn");
        toast("评论成功");
        assertEquals(View.VISIBLE, view("comment_reply_layout").getVisibility());
        run("tap \"同问一句\"", "tap \"确定\"");
        toast("删除成功");
        assertEquals(View.GONE, view("comment_reply_layout").getVisibility());
        run("tap comment_praise_layout 1");
        toast("点赞成功");
        assertEquals("1", text("comment_praise_num"));
        run("tap comment_praise_layout 1");
        toast("取消点赞");
        assertEquals("0", text("comment_praise_num"));
    }

    /** A comment's "more" link opens its page; replies, praise toggled, own reply sent and deleted. */
    @Test
    public void commentPageRepliesPraisesAndDeletesOwnReply() {
        login("13800000001", "123456");
        run("tap rb_home", "tap \"" + A1 + "\"", "more recyclerView");
        run("scroll recyclerView " + (rows("recyclerView") - 1), "tap more_reply");
        on("CommentDetailActivity");
        assertEquals("分析很到位，降准的时点确实值得玩味。", text("comment_content"));
        assertEquals(7, rows("recyclerView"));
        run("more recyclerView");
        toast("无更多数据");
        run("tap comment_praise_image");
        toast("取消赞");
        assertEquals("1", text("comment_praise_num"));
        run("tap comment_praise_image");
        toast("感谢点赞");
        assertEquals("2", text("comment_praise_num"));
        run("type comment_content_edit 说得对", "tap send_comment_btn", "type comment_content_edit 受教了", "tap send_comment_btn");
        toast("评论成功");
        assertEquals(9, rows("recyclerView"));
        // the row below a deleted reply still deletes its own reply
        run("tap \"说得对\"", "tap \"确定\"", "tap \"受教了\"", "tap \"确定\"");
        toast("删除成功");
        assertEquals(7, rows("recyclerView"));
    }

    /** A news flash opens its page (body by type), shows and toggles the collection, shares by e-mail. */
    @Test
    public void newsPageShowsBodyCollectsAndShares() {
        login("13800000001", "123456");
        run("tap rb_home", "tap \"快讯\"", "tap \"统计局：10月CPI同比上涨0.2%\"");
        on("NewsActivity");
        assertEquals(backend.url() + "/html/article.html?id=n2&type=3", shadowOf((WebView) view("news_detail_webview")).getLastLoadedUrl());
        assertFalse(text("news_detail_date").startsWith("1970"));
        assertTrue(view("menu_collect").isSelected());
        run("tap menu_collect");
        toast("取消收藏");
        assertFalse(view("menu_collect").isSelected());
        run("tap menu_collect");
        toast("收藏成功");
        assertTrue(view("menu_collect").isSelected());
        int shares = ReflectionHelpers.getField(article("n2"), "shareNum");
        run("tap menu_share", "tap \"朋友圈\"", "wait 200");
        assertEquals("no share without WeChat", shares, (int) ReflectionHelpers.getField(article("n2"), "shareNum"));
        run("tap menu_share", "tap \"邮件\"");
        assertEquals("统计局：10月CPI同比上涨0.2%", sentOut().getStringExtra(Intent.EXTRA_SUBJECT));
        run("back", "back", "tap \"央行降准0.25个百分点；10月CPI同比上涨0.2%；新能源车销量同比增长三成。\"");
        assertEquals(backend.url() + "/html/article.html?id=n1&type=2", shadowOf((WebView) view("news_detail_webview")).getLastLoadedUrl());
        assertEquals(View.VISIBLE, view("news_detail_head_bg_image").getVisibility());
        run("tap menu_collect");
        String agent = ((WebView) view("news_detail_webview")).getSettings().getUserAgentString();
        assertEquals(agent.indexOf("/dralelor1.0"), agent.lastIndexOf("/dralelor1.0"));
        backend.down = true;
        run("tap menu_collect");
        failureTold();
    }

    /** A web banner of the recommend tab opens its page. */
    @Test
    public void webBannerOpensItsPage() {
        tapBanner(2);
        on("BannerWebActivity");
        assertEquals(backend.url() + "/html/article.html?id=a3&type=1", shadowOf((WebView) view("banner_web_webview")).getLastLoadedUrl());
        run("tap title_back_imageview");
        on("MainActivity");
    }

    /** My collections list articles and news, each opening its page. */
    @Test
    public void myCollectionsOpenArticleAndNews() {
        login("13800000001", "123456");
        run("tap \"我收藏的\"");
        on("MineCollectActivity");
        run("tap \"芯片行业的下一个十年\"");
        assertEquals("芯片行业的下一个十年", text("item_header_article_title"));
        run("back", "tap \"统计局：10月CPI同比上涨0.2%\"");
        on("NewsActivity");
    }

    /** My comments show the comment and its article, and open the article. */
    @Test
    public void myCommentsOpenTheirArticle() {
        login("13800000001", "123456");
        run("tap \"我评论的\"");
        on("MineCommentActivity");
        assertEquals("央行降准释放了什么信号", text("item_mine_comment_title"));
        run("tap \"降准之后，房贷利率会跟着降吗？\"");
        assertEquals(A1, text("item_header_article_title"));
    }

    /** My messages, the comment tab, a message's detail and on to its article. */
    @Test
    public void myMessagesOpenDetailThenArticle() {
        login("13800000001", "123456");
        run("tap \"我的消息\"");
        on("MineMessageActivity");
        assertFalse(text("item_msg_notification_nick").isEmpty());
        run("tap mine_message_comment_tab", "tap \"不一定直接传导，要看LPR的调整。\"");
        on("MessageDetailActivity");
        assertEquals("王宏观", text("msg_comment_detail_nick"));
        run("tap title_right_textview");
        assertEquals(A1, text("item_header_article_title"));
        run("open MessageDetailActivity");
        assertEquals("no message, no article to go to", View.GONE, view("title_right_textview").getVisibility());
    }

    /** Feedback with the account's contact is sent and the page closes. */
    @Test
    public void feedbackIsSent() {
        login("13800000001", "123456");
        run("tap \"意见反馈\"");
        assertEquals("联系方式：13800000001", text("feedback_contact_edit"));
        run("type feedback_edit 希望增加夜间模式", "tap title_right_textview");
        toast("反馈成功，谢谢！");
        on("MainActivity");
        Object last = ((List<?>) state("feedbacks")).get(((List<?>) state("feedbacks")).size() - 1);
        assertEquals("希望增加夜间模式", ReflectionHelpers.getField(last, "content"));
    }

    /** The share dialog: WeChat chat and Moments and Weibo answer as without the apps, e-mail goes out; only shares that went out are reported. */
    @Test
    public void shareDialogChannels() {
        int shares = ReflectionHelpers.getField(article("a1"), "shareNum");
        run("tap \"" + A1 + "\"", "tap menu_share", "tap \"微信好友\"");
        toast("请安装微信客户端");
        run("tap menu_share", "tap \"朋友圈\"");
        toast("请安装微信客户端");
        assertEquals(shares, (int) ReflectionHelpers.getField(article("a1"), "shareNum"));
        run("tap menu_share", "tap \"微博\"");
        toast("未安装微博客户端");
        run("tap menu_share", "tap \"邮件\"");
        Intent mail = sentOut();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(A1, mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith(backend.url() + "/html/article.html?id=a1&type=1"));
        run("back");
        on("ArticleDetailActivity");
        assertEquals(shares + 1, (int) ReflectionHelpers.getField(article("a1"), "shareNum"));
    }

    /** Rule: a visitor's praise, collect, comment, reply and follow open LoginActivity and change nothing. */
    @Test
    public void visitorActionsOpenLogin() {
        run("tap \"" + A1 + "\"");
        for (String tap : new String[]{"menu_praise", "menu_collect", "menu_comment", "comment_content 1", "comment_praise_layout 1", "item_header_author_attention"}) {
            run("tap " + tap);
            on("LoginActivity");
            run("back");
        }
        on("ArticleDetailActivity");
        assertFalse(view("menu_praise").isSelected() || view("comment_praise_image").isSelected());
        assertEquals(View.INVISIBLE, view("comment_content_layout").getVisibility());
    }

    /** Rule: a refused action (the comment was deleted elsewhere) shows the server's desc and keeps the row as it was. */
    @Test
    public void refusedActionShowsDescAndKeepsState() {
        login("13800000001", "123456");
        run("tap rb_home", "tap \"" + A1 + "\"", "tap menu_comment", "type comment_content_edit 稍后删除", "tap send_comment_btn");
        List<?> comments = (List<?>) state("comments");
        comments.remove(comments.size() - 1);
        run("tap comment_praise_layout 1");
        toast("评论不存在或已删除");
        assertEquals("0", text("comment_praise_num"));
        assertFalse(view("comment_praise_image").isSelected());
        run("tap comment_content 1", "tap \"确定\"");
        toast("评论不存在或已删除");
        assertTrue(text("comment_content").startsWith("稍后删除"));
    }

    /** Rule: the comment page loads replies 20 a page and stops after a short page. */
    @Test
    public void commentPageLoadsRepliesPageByPage() {
        List<Object> replies = ReflectionHelpers.getField(comment("c1"), "replies");
        int before = replies.size();
        try {
            addReplies(replies, "paged");
            run("open CommentDetailActivity comment_id=c1");
            assertEquals(21, rows("recyclerView"));
            run("more recyclerView");
            assertEquals(before + 21, rows("recyclerView"));
            run("more recyclerView");
            toast("无更多数据");
        } finally {
            replies.subList(before, replies.size()).clear();
        }
    }

    /** Rule: blank text is not sent: an article comment, a reply on the comment page, a feedback. */
    @Test
    public void blankTextIsNotSent() {
        login("13800000001", "123456");
        run("tap \"意见反馈\"", "tap title_right_textview");
        toast("请填写反馈意见");
        on("FeedBackActivity");
        run("back", "open ArticleDetailActivity article_id=a1", "tap menu_comment", "type comment_content_edit \"   \"", "tap send_comment_btn");
        toast("评论内容不能为空");
        assertEquals(View.VISIBLE, view("comment_content_layout").getVisibility());
        run("open CommentDetailActivity comment_id=c1");
        int replies = rows("recyclerView");
        run("tap send_comment_btn");
        toast("评论内容不能为空");
        assertEquals(replies, rows("recyclerView"));
    }

    /** Rule: the author sees no follow button on an own article. */
    @Test
    public void ownArticleHasNoFollowButton() {
        login("13800000001", "123456");
        run("open ArticleDetailActivity article_id=a5");
        assertEquals("一个普通投资者的年度复盘", text("item_header_article_title"));
        assertEquals(View.INVISIBLE, view("item_header_author_attention").getVisibility());
    }

    /** Feedback with the server down: the progress ends, the failure is told and the form stays. */
    @Test
    public void feedbackFailureIsToldAndKeepsTheForm() {
        login("13800000001", "123456");
        run("tap \"意见反馈\"", "type feedback_edit 断网时的反馈");
        backend.down = true;
        run("tap title_right_textview");
        toast(Dralelor.appContext.getString(R.string.net_error));
        on("FeedBackActivity");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("断网时的反馈", text("feedback_edit"));
    }

    /** Rule: on the article page a failed request ends its spinners and says so; an e-mail share without share info is refused; a refresh lets load-more go on again. */
    @Test
    public void articlePageFailuresEndSpinnersAndRefreshRestartsPaging() {
        login("13800000001", "123456");
        run("tap rb_home", "tap \"" + A1 + "\"");
        on("ArticleDetailActivity");
        run("more recyclerView", "more recyclerView");
        toast("无更多数据");
        run("refresh recyclerView");
        assertEquals(11, rows("recyclerView"));
        run("more recyclerView");
        assertTrue(rows("recyclerView") > 11);
        netError("tap menu_praise");
        netError("tap menu_collect");
        netError("tap comment_praise_layout 1");
        netError("refresh recyclerView");
        assertEquals(BGARefreshLayout.RefreshStatus.IDLE, ((BGARefreshLayout) view("refreshLayout")).getCurrentRefreshStatus());
        netError("more recyclerView");
        assertFalse(((BGARefreshLayout) view("refreshLayout")).isLoadingMore());
        netError("open ArticleDetailActivity article_id=a1");
        run("tap menu_share", "tap \"邮件\"");
        toast("参数错误");
        on("ArticleDetailActivity");
    }

    /** Rule: on the comment page a failed load, refresh, load-more, reply, praise or delete ends its spinners and says so; a refresh lets load-more go on again. */
    @Test
    public void commentPageFailuresEndSpinnersAndRefreshRestartsPaging() {
        List<Object> replies = ReflectionHelpers.getField(comment("c1"), "replies");
        int before = replies.size();
        try {
            login("13800000001", "123456");
            run("open CommentDetailActivity comment_id=c1", "type comment_content_edit 待删除", "tap send_comment_btn");
            toast("评论成功");
            netError("type comment_content_edit 说不出去", "tap send_comment_btn");
            netError("tap \"待删除\"", "tap \"确定\"");
            netError("tap comment_praise_image");
            netError("refresh recyclerView");
            assertEquals(BGARefreshLayout.RefreshStatus.IDLE, ((BGARefreshLayout) view("refreshLayout")).getCurrentRefreshStatus());
            run("tap \"待删除\"", "tap \"确定\"");
            toast("删除成功");
            run("refresh recyclerView", "more recyclerView");
            toast("无更多数据");
            addReplies(replies, "reloaded");
            run("refresh recyclerView");
            assertEquals(21, rows("recyclerView"));
            netError("more recyclerView");
            assertFalse(((BGARefreshLayout) view("refreshLayout")).isLoadingMore());
            run("more recyclerView");
            assertEquals(before + 21, rows("recyclerView"));
            netError("open CommentDetailActivity comment_id=c1");
        } finally {
            replies.subList(before, replies.size()).clear();
        }
    }

    // ---------------------------------------------------------------- helpers

    /** Registers a fresh account through SignInActivity with the SMS code the backend sent. */
    private void register() {
        String mobile = "1371" + String.format("%07d", System.nanoTime() % 10000000);
        run("tap rb_mine", "tap un_login_user_layout", "tap to_sign_in", "type sign_in_phone_edit " + mobile, "tap sign_in_code_btn");
        run("type sign_in_code_edit " + backend.lastSmsCode(mobile), "type sign_in_pwd_edit 123456", "type sign_in_nick_edit 读者" + mobile.substring(7),
                "tap sign_in_btn");
        on("MainActivity");
    }

    /** Runs the commands with the backend down: the failure is told, as AppTest.failureTold checks. */
    private void netError(String... commands) {
        backend.down = true;
        try {
            run(commands);
            failureTold();
        } finally {
            backend.down = false;
        }
    }

    /** Adds 20 replies to a comment's list, copies of its first from the same users, with ids prefix0..prefix19. */
    private static void addReplies(List<Object> replies, String prefix) {
        Object seed = replies.get(0);
        for (int i = 0; i < 20; i++) {
            Object r = ReflectionHelpers.callConstructor(seed.getClass());
            for (String f : new String[]{"userId", "repliedUserId", "createTime"}) {
                ReflectionHelpers.setField(r, f, ReflectionHelpers.getField(seed, f));
            }
            ReflectionHelpers.setField(r, "id", prefix + i);
            ReflectionHelpers.setField(r, "content", "第" + i + "条");
            replies.add(r);
        }
    }

    private int rows(String idName) {
        return ((RecyclerView) view(idName)).getAdapter().getItemCount();
    }

    /** The intent the app sent outside itself for a result (the device waits for an answer). */
    private Intent sentOut() {
        Intent chooser = ReflectionHelpers.getField(ReflectionHelpers.getField(phone, "waiting"), "intent");
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** A field of the backend's in-memory state, for what no screen shows. */
    private static Object state(String field) {
        return ReflectionHelpers.getField(state(), field);
    }

    private static Object article(String id) {
        return ((Map<?, ?>) state("articles")).get(id);
    }

    private static Object comment(String id) {
        for (Object c : (List<?>) state("comments")) {
            if (id.equals(ReflectionHelpers.getField(c, "id"))) {
                return c;
            }
        }
        return null;
    }
}
