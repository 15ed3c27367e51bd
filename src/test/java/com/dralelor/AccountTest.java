/*
 * End-to-end tests that drive the app through text commands passed to AppTest's run, then check
 * the top activity, view texts, toasts, notifications and the backend's in-memory state. The first
 * group walks login, registration, password reset, logout, profile editing, follows, push and the
 * forced update. The second group checks rules for server failure, paging, wrong input and push
 * types. Tests that change data make their own user with account or freshMobile, because the
 * backend state lasts the whole run. Private helpers reach that state by reflection and search the
 * top activity's view tree.
 */
package com.dralelor;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.dralelor.ui.widget.UpdateApkDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Accounts, profiles, follows, push and the app update; then their rules. */
public class AccountTest extends AppTest {

    /** Login by phone. */
    @Test
    public void logsInByPhone() {
        // The login helper opens the form from the mine tab, so after a successful login the app
        // returns to MainActivity and the header is filled from the server profile.
        login("13800000001", "123456");
        on("MainActivity");
        assertEquals("测试用户", text("auth_nick"));
    }

    /** The country-code picker's code is used for login; the agreement page opens. */
    @Test
    public void logsInWithPickedCountryCodeAndShowsAgreement() {
        // The agreement link is reached from the login form before any credentials are typed, and
        // back returns to that same form.
        run("tap rb_mine", "tap un_login_user_layout", "tap agreement_text");
        on("AgreementActivity");
        assertEquals("用户协议", text("title_center_textview"));
        run("back", "tap country_code_layout");
        on("CountriesActivity");
        // Tapping a country by its shown name returns to the form with that country's dialing
        // code. The login then succeeds for a local number that belongs to that region's account.
        run("tap \"中国香港\"");
        assertEquals("+852", text("country_code_text"));
        run("type login_phone_edit 61234567", "type login_pwd_edit 123456", "tap login_in_btn");
        on("MainActivity");
        assertEquals("陈港", text("auth_nick"));
    }

    /** Without WeChat the login asks for it; with WeChat (the stand-in's setting) its code logs in. */
    @Test
    public void wechatLoginLogsInWithWechatsCode() {
        // With the property unset the login refuses, and the app stays on LoginActivity.
        run("tap rb_mine", "tap un_login_user_layout", "tap wechat_login_btn");
        toast("请先安装微信应用");
        on("LoginActivity");
        // The property is JVM-wide, so it is set only around the second attempt and cleared in
        // finally. A failing command therefore cannot leave it set for later tests.
        System.setProperty("wechat.code", "wx-code-1007");
        try {
            run("back", "tap un_login_user_layout", "tap wechat_login_btn");
        } finally {
            System.clearProperty("wechat.code");
        }
        on("MainActivity");
        assertEquals("周专栏", text("auth_nick"));
    }

    /** Registration with the SMS code the backend sent logs the new user in. */
    @Test
    public void registersWithSmsCode() {
        // A fresh number, so the registration cannot collide with an account made earlier in the
        // run.
        String mobile = freshMobile();
        run("tap rb_mine", "tap un_login_user_layout", "tap to_sign_in");
        on("SignInActivity");
        run("type sign_in_phone_edit " + mobile, "tap sign_in_code_btn");
        toast("发送成功");
        // The code button turns disabled once the send has succeeded.
        assertFalse(view("sign_in_code_btn").isEnabled());
        // The code is read from the backend's record of the last SMS sent to this number. The
        // final tap on rb_mine brings up the mine tab so the new nick can be read.
        run("type sign_in_code_edit " + backend.lastSmsCode(mobile), "type sign_in_pwd_edit 123456",
                "type sign_in_nick_edit 新注册", "tap sign_in_btn", "tap rb_mine");
        on("MainActivity");
        assertEquals("新注册", text("auth_nick"));
    }

    /** A password reset with the SMS code; the new password then logs in. */
    @Test
    public void resetsPasswordThenLogsInWithIt() {
        // This test uses its own user, because changing the password of a shared account would
        // break other tests that log in with 123456.
        String mobile = account("重置用户");
        run("tap rb_mine", "tap un_login_user_layout", "tap to_reset_pwd");
        on("PwdResetActivity");
        run("type reset_pwd_phone_edit " + mobile, "tap reset_pwd_code_btn");
        // After a successful save the app goes to LoginActivity, and the new password is typed
        // into that form.
        run("type pwd_reset_code_edit " + backend.lastSmsCode(mobile), "type reset_pwd_edit 654321", "tap reset_pwd_btn");
        toast("设置成功");
        on("LoginActivity");
        run("type login_phone_edit " + mobile, "type login_pwd_edit 654321", "tap login_in_btn");
        on("MainActivity");
        assertEquals("重置用户", text("auth_nick"));
    }

    /** Logout hands out a new visitor id and the mine tab is logged out again. */
    @Test
    public void logsOut() {
        login("13800000005", "123456");
        run("tap rb_attention", "tap rb_mine");
        // The visitor id is read from the preferences while logged in, so it can be compared with
        // the one issued after logout.
        String visitor = idRsa();
        run("tap login_out_btn");
        assertNotEquals(visitor, idRsa());
        // the attention tab hears the logout and, with no token left, asks for a login
        on("LoginActivity");
        run("back");
        // After back from the login form, the mine tab shows only the logged-out header and no
        // logout button.
        assertEquals(View.VISIBLE, view("un_login_user_layout").getVisibility());
        assertEquals(View.GONE, view("login_user_layout").getVisibility());
        assertEquals(View.GONE, view("login_out_btn").getVisibility());
    }

    /** Mine tab: version; entries ask for login until there is one; profile header; entries open. */
    @Test
    public void mineTabShowsHeaderVersionAndEntries() {
        // No one is logged in yet; the version label is compared as a plain string.
        run("tap rb_mine");
        assertEquals("1.0", text("user_center_version"));
        // As a visitor, the collections entry opens LoginActivity. Logging in from there returns
        // to the mine tab, where the header and the verified badge are then read.
        run("tap user_center_collect_layout");
        on("LoginActivity");
        run("type login_phone_edit 13800000002", "type login_pwd_edit 123456", "tap login_in_btn");
        assertEquals("王宏观", text("auth_nick"));
        assertEquals("宏观经济研究员，关注货币政策", text("auth_vita"));
        assertEquals(View.VISIBLE, view("auth_v").getVisibility());
        run("tap user_center_collect_layout");
        on("MineCollectActivity");
        run("back", "tap user_center_feedback_layout");
        on("FeedBackActivity");
    }

    /** Own page (fans and follow lists, edit entry); another's page: newest/hottest tabs, follow/unfollow. */
    @Test
    public void personalPageShowsProfileListsAndFollows() {
        login("13800000001", "123456");
        run("tap login_user_layout");
        // Tapping the logged-in header opens the user's own page as PersonalPageActivity3, with
        // the own-article heading.
        on("PersonalPageActivity3");
        assertEquals("测试用户", text("personal_nick"));
        assertEquals("我的文章", text("tips_article_text"));
        run("tap personal_fans_layout");
        on("FansActivity");
        assertTrue(texts("item_attention_nick_text").contains("赵读者"));
        // On this page the action_search item opens EditUserInfoActivity.
        run("back", "tap action_search");
        on("EditUserInfoActivity");
        run("back", "tap personal_follow_layout");
        on("FollowActivity");
        // Opening a followed user from the follow list shows that user's page, with the
        // other-person heading and the newest articles first.
        run("tap \"王宏观\"");
        assertEquals("他的文章", text("tips_article_text"));
        assertEquals("央行降准释放了什么信号", texts("item_article_title").get(0));
        // The second tab orders articles differently, so a different article leads.
        run("tap \"热门\"");
        assertEquals("通胀数据背后的结构变化", texts("item_article_title").get(0));
        assertEquals("相互关注", text("personal_attention"));
        // The fan count is parsed before unfollowing, so a drop of exactly one can be checked. The
        // second tap follows again and restores the mutual label, leaving this shared follow in
        // place for other tests.
        int fans = Integer.parseInt(text("personal_fans_num"));
        run("tap personal_attention");
        assertEquals("未关注", text("personal_attention"));
        assertEquals(fans - 1, Integer.parseInt(text("personal_fans_num")));
        run("tap personal_attention");
        assertEquals("相互关注", text("personal_attention"));
    }

    /** Avatar from the gallery is uploaded; nickname and signature are saved. */
    @Test
    public void editsAvatarNicknameAndSignature() throws Exception {
        // This test uses its own user, so the changed avatar, nick and signature do not alter
        // shared profiles.
        String mobile = account("编辑用户");
        login(mobile, "123456");
        // The first pass saves only the signature. It then reopens the editor and picks a
        // generated PNG from the gallery, with the pick command handing that file path to the app
        // as the chosen image.
        run("tap login_user_layout", "tap action_search", "type ordinary_vita 旧签名", "tap title_right_textview",
                "tap action_search", "tap edit_head_image", "tap \"从相册选择\"", "pick " + png().getPath());
        toast("修改完成");
        run("back", "back");
        assertEquals("旧签名", text("auth_vita"));
        run("tap login_user_layout", "tap action_search");
        // The upload is checked in the backend state: the user's headPic now starts with the
        // server upload path.
        assertTrue(userOf(mobile).get("headPic").toString().startsWith("/upload/"));
        run("type ordinary_nick 新昵称", "type ordinary_vita 新签名", "tap title_right_textview");
        on("PersonalPageActivity3");
        assertEquals("新昵称", text("personal_nick"));
        // The personal page shows the signature after a label, while the mine tab header shows it
        // bare.
        assertEquals("简介：新签名", text("personal_vita"));
    }

    /** Attention tab lists followed users; a recommended user's toggle follows and unfollows. */
    @Test
    public void attentionTabListsFollowsAndTogglesRecommended() {
        login("13800000001", "123456");
        run("tap rb_attention");
        // This asserts the exact order of the two follows this account has, not just that both are
        // present.
        assertEquals(Arrays.asList("王宏观", "李科技"), texts("item_attention_nick_text"));
        run("tap title_right_plus");
        on("AttentionActivity");
        // In the recommended list the first row is already followed (its toggle image is selected)
        // and the third is not.
        assertEquals("张观察", texts("item_attention_nick_text").get(2));
        assertTrue(views("item_add_attention_image").get(0).isSelected());
        assertFalse(views("item_add_attention_image").get(2).isSelected());
        // The 3 addresses the same row as index 2 of views, so the command counts rows from one.
        // Tapping twice follows and then unfollows, which leaves the state as it was.
        run("tap item_add_attention_layout 3");
        assertTrue(views("item_add_attention_image").get(2).isSelected());
        run("tap item_add_attention_layout 3");
        assertFalse(views("item_add_attention_image").get(2).isSelected());
    }

    /** A registration id is uploaded for this visitor; a custom message becomes a notification. */
    @Test
    public void uploadsPushIdAndNotifiesMessage() {
        // The registration id is stored on the backend session keyed by the current visitor id, so
        // no login is needed.
        run("push registration reg-visitor");
        assertEquals("reg-visitor", session(idRsa()).get("pushToken"));
        // A custom message of type 1 with an article target. The notification's title is the app
        // label and its text is the message content.
        run("push message {\"type\":\"1\",\"target\":\"a1\",\"content\":\"央行降准\"}");
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Only the first active notification is read; the device was booted fresh for this test.
        Bundle shown = shadowOf(nm).getActiveNotifications()[0].getNotification().extras;
        assertEquals("一匡", shown.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("央行降准", shown.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Tapping the notification opens the article detail with the target as article_id, and
        // back lands on MainActivity instead of leaving the app.
        run("tap notification 1");
        assertEquals("a1", on("ArticleDetailActivity").getIntent().getStringExtra("article_id"));
        run("back");
        on("MainActivity");
    }

    /** A forced update differing from the installed version: dialog, download with progress, install request. */
    @Test
    public void forcedUpdateDownloadsAndAsksToInstall() {
        // Passing null keeps the download url already held in the backend state.
        Dialog dialog = forcedUpdateDialog(null);
        assertTrue(dialog.isShowing());
        assertEquals("1. 新增快讯简报\n2. 修复已知问题", ((TextView) dialog.findViewById(R.id.text)).getText().toString());
        // A forced update hides the ignore button, and back does not dismiss the dialog.
        assertEquals(View.GONE, dialog.findViewById(R.id.ignore).getVisibility());
        run("back");
        assertTrue(dialog.isShowing());
        // The device output during the download is captured so the install intent it prints when
        // an intent leaves the app can be matched.
        String log = logOf("tap update");
        // Progress is read from the progress bar's private field and must reach 100 once the
        // download completes.
        assertEquals(100, (int) ReflectionHelpers.getField(dialog.findViewById(R.id.download_progress), "progress"));
        assertTrue(log, log.contains("outside the app: android.intent.action.VIEW file://"));
        assertTrue(log, log.contains("/new_e_quanta.apk application/vnd.android.package-archive"));
        assertFalse(dialog.isShowing());
    }

    // ---------------------------------------------------------------- rules

    /** Rule: when the server fails, a follow toggle and each list (first load, refresh, load-more) end their spinners and say so. */
    @Test
    public void listsEndTheirSpinnersAndSayWhenTheServerFails() {
        login("13800000001", "123456");
        run("tap rb_attention", "tap title_right_plus");
        on("AttentionActivity");
        // From here every request fails; AppTest's @After puts the server back up for the next
        // test.
        backend.down = true;
        // Toggling the third recommended row while the server is down must show the network-error
        // toast and leave no dialog or spinner, which failureTold checks and then clears.
        run("tap item_add_attention_layout 3");
        failureTold();
        // Each entry opens one list screen with the extras it needs, and user_id is given as a
        // long.
        for (String list : new String[]{"FansActivity user_id:long=1001", "FollowActivity user_id:long=1001", "AttentionActivity",
                "MineCollectActivity", "MineCommentActivity", "CategoryArticleActivity category_code=tech", "SubjectActivity subject_id=s1"}) {
            // Each list is checked three ways: the first load on open, pull-to-refresh and
            // load-more. Each check starts from toasts reset by the previous failureTold.
            run("open " + list);
            failureTold();
            run("refresh recyclerView");
            failureTold();
            run("more recyclerView");
            failureTold();
            run("back");
        }
    }

    /** Rule: a short page stops load-more only until the list is reloaded full, by a refresh (collections) or the empty view (follows). */
    @Test
    @SuppressWarnings("unchecked")
    public void listsLoadMoreAgainOnceReloadedFull() {
        // A user with no collections, so the first load comes back short and switches load-more
        // off.
        String mobile = account("翻页用户");
        login(mobile, "123456");
        run("open MineCollectActivity");
        List<Object> followed = new ArrayList<>();
        // Ten other users are made here, to be followed later by this user.
        for (int i = 0; i < 10; i++) {
            followed.add(userOf(account("被关注" + i)).get("id"));
        }
        // The list inside the shared state is changed under the state's lock, the same lock
        // account uses. fields returns the live list, so addAll changes the backend's own data.
        synchronized (state()) {
            ((List<String>) userOf(mobile).get("collections")).addAll(Arrays.asList("a1", "a2", "a3", "a4", "a5", "a6", "a7", "a8", "a9", "a10"));
        }
        // After the refresh reloads the ten collections, load-more must request page 2 again,
        // which the captured request log shows.
        assertTrue("page 2 not asked for", logOf("refresh recyclerView", "more recyclerView").contains("page=2"));
        // The follow list of this same user is opened while it follows nobody, so it shows its
        // empty view.
        run("back", "open FollowActivity user_id:long=" + userOf(mobile).get("id"));
        synchronized (state()) {
            ((List<Object>) userOf(mobile).get("follows")).addAll(followed);
        }
        // This time the tap text of the empty view reloads the list instead of a pull-to-refresh.
        assertTrue("page 2 not asked for", logOf("tap \"点我刷新\"", "more recyclerView").contains("page=2"));
    }

    /** An unknown login shows the backend's desc and keeps the form. */
    @Test
    public void unknownLoginShowsDesc() {
        // A number no account uses. The toast carries the backend's message, and the form stays
        // open.
        login("13999999999", "123456");
        toast("账号不存在");
        on("LoginActivity");
    }

    /** A wrong SMS code is refused: no account is made. */
    @Test
    public void wrongSmsCodeIsRefused() {
        String mobile = freshMobile();
        run("tap rb_mine", "tap un_login_user_layout", "tap to_sign_in", "type sign_in_phone_edit " + mobile, "tap sign_in_code_btn");
        // Makes a code that always differs from the real one: the last code plus one, wrapped to
        // four digits. For example 0420 becomes 0421 and 9999 becomes 0000.
        String wrong = String.format("%04d", (Integer.parseInt(backend.lastSmsCode(mobile)) + 1) % 10000);
        run("type sign_in_code_edit " + wrong, "type sign_in_pwd_edit 123456", "type sign_in_nick_edit 错码", "tap sign_in_btn");
        toast("验证码错误");
        on("SignInActivity");
        // No user with this mobile exists in the backend afterwards, because userOf finds no
        // match.
        assertNull(userOf(mobile));
    }

    /** A push message of each type 1..5 opens its screen with the target; back from it leads to the main screen. */
    @Test
    public void pushMessageOfEachTypeOpensItsScreen() {
        // Each row holds the push type, the target, the expected activity and the extra key that
        // carries the target. Types 2 and 3 both open NewsActivity and also pass the type as
        // news_type. Type 4's target is a page URL on the backend.
        String[][] cases = {{"1", "a1", "ArticleDetailActivity", "article_id"}, {"2", "n1", "NewsActivity", "news_id"},
                {"3", "n2", "NewsActivity", "news_id"}, {"4", backend.url() + "/html/article.html?id=a1&type=1", "BannerWebActivity", "banner_web_url"},
                {"5", "s1", "SubjectActivity", "subject_id"}};
        for (String[] c : cases) {
            // Each round pushes a message and taps notification 1, and back must reach
            // MainActivity before the next push.
            run("push message {\"type\":\"" + c[0] + "\",\"target\":\"" + c[1] + "\",\"content\":\"消息\"}", "tap notification 1");
            Activity a = on(c[2]);
            assertEquals(c[1], a.getIntent().getStringExtra(c[3]));
            if (c[2].equals("NewsActivity")) {
                assertEquals(Integer.parseInt(c[0]), a.getIntent().getIntExtra("news_type", 0));
            }
            run("back");
            on("MainActivity");
        }
    }

    /** Without an id_rsa the push token is only cached; MainActivity uploads it when it starts and drops it. */
    @Test
    public void pushTokenIsCachedWithoutIdRsaAndUploadedByMain() {
        // The visitor id is kept so it can be restored after the push arrives without one.
        String idRsa = idRsa();
        // With the id_rsa removed from the preferences, the registration only stores the token
        // under dralelor_app_jpush_token.
        prefs().edit().remove("dralelor_app_id_rsa").commit();
        run("push registration reg-cached");
        assertEquals("reg-cached", prefs().getString("dralelor_app_jpush_token", null));
        // With the id restored, the session still has no token, which shows nothing was uploaded.
        prefs().edit().putString("dralelor_app_id_rsa", idRsa).commit();
        assertNull(session(idRsa).get("pushToken"));
        // Opening MainActivity uploads the cached token for this visitor and then removes it from
        // the preferences.
        run("open MainActivity");
        assertEquals("reg-cached", session(idRsa).get("pushToken"));
        assertNull(prefs().getString("dralelor_app_jpush_token", null));
    }

    /** A push message of a type with no screen posts no notification and crashes nothing. */
    @Test
    public void pushMessageOfUnknownTypeNotifiesNothing() {
        // Type 9 is outside the five types that open a screen.
        run("push message {\"type\":\"9\",\"target\":\"x9\",\"content\":\"未知消息\"}");
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // No notification was posted; AppTest's @After also asserts that the device recorded no
        // crash.
        assertEquals(0, shadowOf(nm).getActiveNotifications().length);
    }

    /** Attention tab with the server down: the spinner and the pull indicators end and the user is told. */
    @Test
    public void attentionTabWithServerDownEndsSpinnersAndTells() {
        // The expected text is read from resources, so the check follows whatever that string
        // holds.
        String netError = Dralelor.appContext.getString(R.string.net_error);
        login("13800000001", "123456");
        on("MainActivity");
        backend.down = true;
        // Opening the tab starts its first load with a progress dialog, which must be dismissed
        // once the failure toast shows.
        run("tap rb_attention");
        toast(netError);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        BGARefreshLayout layout = (BGARefreshLayout) shownView("refreshLayout");
        // Toasts are counted before the refresh so a new toast is proven, not the one left over
        // from the first load.
        int toasts = ShadowToast.shownToastCount();
        run("refresh recyclerView");
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        toast(netError);
        // The pull indicator is back to IDLE; after the next load-more, load-more has ended as
        // well.
        assertEquals(BGARefreshLayout.RefreshStatus.IDLE, layout.getCurrentRefreshStatus());
        run("more recyclerView");
        toast(netError);
        assertFalse(layout.isLoadingMore());
    }

    /** Attention tab paging: a short page ends load-more ("无更多数据"); a pull-to-refresh starts it over. */
    @Test
    @SuppressWarnings("unchecked")
    public void attentionRefreshStartsPagingOver() {
        // This user follows 12 new users: one full page of 10 plus a short second page of 2.
        String mobile = account("关注多人");
        Object state = state();
        synchronized (state) {
            List<Long> follows = (List<Long>) userOf(mobile).get("follows");
            for (int i = 0; i < 12; i++) {
                // newUser runs on the state under its lock, and the new user's id goes straight
                // into the follow list.
                Object user = ReflectionHelpers.callInstanceMethod(state, "newUser", ClassParameter.from(String.class, "被关注" + i));
                follows.add((Long) ReflectionHelpers.getField(user, "id"));
            }
        }
        login(mobile, "123456");
        run("tap rb_attention");
        // The first page holds 10 rows, and load-more adds the other 2. A further load-more gets
        // an empty page and reports that there is no more data.
        assertEquals(10, attentionRows());
        run("more recyclerView");
        assertEquals(12, attentionRows());
        run("more recyclerView");
        toast("无更多数据");
        // Refresh starts paging again at page 1, so there are 10 rows once more and load-more
        // works again up to 12.
        run("refresh recyclerView");
        assertEquals(10, attentionRows());
        run("more recyclerView");
        assertEquals(12, attentionRows());
    }

    /** A forced update whose download fails tells the user and asks for no install. */
    @Test
    public void failedUpdateDownloadIsToldAndNotInstalled() {
        // A url with no file behind it on the backend, so the download fails.
        Dialog dialog = forcedUpdateDialog("/missing/app.apk");
        assertTrue(dialog.isShowing());
        String log = logOf("tap update");
        toast("下载失败");
        // No VIEW intent left the app, so no install was requested, and the dialog still closes.
        assertFalse(log, log.contains("outside the app: android.intent.action.VIEW"));
        assertFalse(dialog.isShowing());
    }

    /** Login, password reset code, sign-up code and sign-up with the server down: the progress ends and the failure is told. */
    @Test
    public void accountFormsTellWhenTheServerIsDown() {
        String netError = Dralelor.appContext.getString(R.string.net_error);
        // The form is filled before the server goes down, so only the login request fails.
        run("tap rb_mine", "tap un_login_user_layout", "type login_phone_edit 13800000001", "type login_pwd_edit 123456");
        backend.down = true;
        run("tap login_in_btn");
        toast(netError);
        on("LoginActivity");
        // The login progress dialog has been dismissed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Toasts are cleared so each following check sees only the toast of its own step.
        ShadowToast.reset();
        run("tap to_reset_pwd", "type reset_pwd_phone_edit 13800000001", "tap reset_pwd_code_btn");
        toast(netError);
        // After the failure the reset code button stays enabled, so the code can be asked for
        // again.
        assertTrue(view("reset_pwd_code_btn").isEnabled());
        ShadowToast.reset();
        // A fresh mobile, so the code request is for a number no account has.
        run("back", "tap to_sign_in", "type sign_in_phone_edit " + freshMobile(), "tap sign_in_code_btn");
        toast(netError);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(view("sign_in_code_btn").isEnabled());
        ShadowToast.reset();
        // Any code can be typed here, since the sign-up request itself fails with the server down.
        run("type sign_in_code_edit 1234", "type sign_in_pwd_edit 123456", "type sign_in_nick_edit 断网", "tap sign_in_btn");
        toast(netError);
        on("SignInActivity");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Profile edit with the server down: saving and the avatar upload end their progress and tell the failure. */
    @Test
    public void profileEditTellsWhenTheServerIsDown() throws Exception {
        String netError = Dralelor.appContext.getString(R.string.net_error);
        // This test uses its own user, so no shared profile is touched.
        login(account("断网编辑"), "123456");
        // The nick change is typed while the server is up, so only the save fails.
        run("tap login_user_layout", "tap action_search", "type ordinary_nick 断网昵称");
        backend.down = true;
        run("tap title_right_textview");
        toast(netError);
        on("EditUserInfoActivity");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ShadowToast.reset();
        // The avatar upload of a generated PNG fails as well, and the editor stays open with no
        // dialog left.
        run("tap edit_head_image", "tap \"从相册选择\"", "pick " + png().getPath());
        toast(netError);
        on("EditUserInfoActivity");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Personal pages: a failed profile or follow request is told and ends the progress; the first page's tabs list the owner's newest and hottest. */
    @Test
    public void personalPagesTellFailuresAndListOwnersTabs() {
        String netError = Dralelor.appContext.getString(R.string.net_error);
        login("13800000001", "123456");
        // The server goes down before the own page opens. The two other page variants for user
        // 1002 are then opened on top of it, and each must toast and end its progress.
        backend.down = true;
        run("tap login_user_layout");
        on("PersonalPageActivity3");
        toast(netError);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ShadowToast.reset();
        run("open PersonalPageActivity2 user_id:long=1002");
        toast(netError);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ShadowToast.reset();
        run("open PersonalPageActivity user_id:long=1002");
        toast(netError);
        // With the server back up, three backs return to the main screen, and the own page's
        // follow list then opens a followed user's page.
        backend.down = false;
        run("back", "back", "back", "tap login_user_layout", "tap personal_follow_layout", "tap \"王宏观\"");
        on("PersonalPageActivity3");
        assertEquals("相互关注", text("personal_attention"));
        backend.down = true;
        ShadowToast.reset();
        // A failed unfollow leaves the mutual label unchanged.
        run("tap personal_attention");
        toast(netError);
        assertEquals("相互关注", text("personal_attention"));
        backend.down = false;
        // With the server up, this first page variant lists the owner's newest articles first and
        // then the hottest under the second tab.
        run("open PersonalPageActivity user_id:long=1002");
        assertEquals("央行降准释放了什么信号", texts("item_article_title").get(0));
        run("tap \"热门\"");
        assertEquals("通胀数据背后的结构变化", texts("item_article_title").get(0));
    }

    // ---------------------------------------------------------------- setup

    /** Opens MainActivity while the backend offers a forced update (from url, unless null); returns the update dialog shown. */
    private Dialog forcedUpdateDialog(String url) {
        // Reads the app version record kept in the backend state by reflection, and saves its code
        // and url so they can be restored.
        Object version = ReflectionHelpers.getField(ReflectionHelpers.getField(state(), "seed"), "appVersion");
        int code = ReflectionHelpers.getField(version, "version_code");
        String seededUrl = ReflectionHelpers.getField(version, "url");
        try {
            // A code one above the stored one, with isforced set, makes the backend offer a forced
            // update while MainActivity opens.
            ReflectionHelpers.setField(version, "version_code", code + 1);
            ReflectionHelpers.setField(version, "isforced", true);
            ReflectionHelpers.setField(version, "url", url != null ? url : seededUrl);
            run("open MainActivity");
        } finally {
            // The stored values are restored in finally as soon as MainActivity has opened,
            // because later tests share this state. The dialog already shown stays as it is.
            ReflectionHelpers.setField(version, "version_code", code);
            ReflectionHelpers.setField(version, "isforced", false);
            ReflectionHelpers.setField(version, "url", seededUrl);
        }
        Dialog dialog = null;
        // Keeps the last UpdateApkDialog among all dialogs shown, or null if there is none.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            dialog = d instanceof UpdateApkDialog ? d : dialog;
        }
        return dialog;
    }

    /**
     * Maps each field declared on the object's own class, by name, to its current value;
     * superclass fields are left out. The values are the fields' own references, so a list taken
     * from the map is the live list in the state.
     */
    private static Map<String, Object> fields(Object o) {
        Map<String, Object> m = new HashMap<>();
        for (java.lang.reflect.Field f : o.getClass().getDeclaredFields()) {
            m.put(f.getName(), ReflectionHelpers.getField(o, f.getName()));
        }
        return m;
    }

    /**
     * Looks up the backend session stored under this visitor id and hands whatever it finds to
     * fields.
     */
    private static Map<String, Object> session(String idRsa) {
        Map<String, Object> sessions = ReflectionHelpers.getField(state(), "sessions");
        return fields(sessions.get(idRsa));
    }

    /**
     * Searches all backend users one by one by mobile and returns null when none matches, which
     * wrongSmsCodeIsRefused relies on.
     */
    private static Map<String, Object> userOf(String mobile) {
        Map<Long, Object> users = ReflectionHelpers.getField(state(), "users");
        for (Object u : users.values()) {
            if (mobile.equals(ReflectionHelpers.getField(u, "mobile"))) {
                return fields(u);
            }
        }
        return null;
    }

    /**
     * The app's settings preferences, where the visitor id and the cached push token are kept.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("dralelor_tag_setting", Context.MODE_PRIVATE);
    }

    private static String idRsa() {
        return prefs().getString("dralelor_app_id_rsa", null);
    }

    /** The shown views with that id in the top activity, in screen order (pages off to the side left out). */
    private List<View> views(String idName) {
        Activity a = phone.topActivity();
        List<View> found = new ArrayList<>();
        // The id name is resolved in the activity's package; an unknown name resolves to 0, which
        // no view has.
        collect(a.getWindow().getDecorView(), a.getResources().getIdentifier(idName, "id", a.getPackageName()), found);
        return found;
    }

    /**
     * Walks the tree depth-first in child order. A view counts only if it is shown and its left
     * edge lies inside the root's width, so pager pages scrolled off to either side are skipped.
     * Children are still visited when their parent does not count.
     */
    private static void collect(View v, int id, List<View> found) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        if (v.getId() == id && v.isShown() && at[0] >= 0 && at[0] < v.getRootView().getWidth()) {
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, found);
            }
        }
    }

    /**
     * The adapter count covers every loaded row, not just the rows on screen, on the recycler of
     * the page shown.
     */
    private int attentionRows() {
        return ((RecyclerView) shownView("recyclerView")).getAdapter().getItemCount();
    }

    /**
     * Every matching view is cast to TextView.
     */
    private List<String> texts(String idName) {
        List<String> texts = new ArrayList<>();
        for (View v : views(idName)) {
            texts.add(((TextView) v).getText().toString());
        }
        return texts;
    }

    /**
     * Writes a 32 by 32 solid-colour PNG into a new temporary directory, to be used as the gallery
     * pick.
     */
    private static File png() throws Exception {
        File file = new File(Files.createTempDirectory("avatar").toFile(), "avatar.png");
        Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
