package com.dralelor;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralelor.ui.activity.CustomizationActivity;
import com.dralelor.util.PreferencesUtil;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The home directory tabs and their pages, the tool tab; then the rules they rest on. */
public class HomeTest extends AppTest {

    private static final String ALL_TABS = "推荐,全部,快讯,专题,宏观,股市,科技,观点";

    /** A visitor's tabs come from the saved list and reload after "+"; logged in, from the server. */
    @Test
    public void homeTabsFromSavedListOrFromServer() {
        assertEquals(ALL_TABS, tabs());
        run("tap director_add_btn");
        on("CustomizationActivity");
        run("tap \"宏观\"", "tap title_right_textview");
        on("MainActivity");
        assertEquals("推荐,全部,快讯,专题,股市,科技,观点", tabs());
        Object session = ((Map<?, ?>) field(state(), "sessions"))
                .get(new PreferencesUtil(Dralelor.appContext).getStringPreference("dralelor_app_id_rsa", null));
        assertNull("a visitor's choice stays on the phone", field(session, "directoryIds"));
        loginFresh();
        run("open SplashActivity");
        on("MainActivity");
        assertEquals(ALL_TABS, tabs());
        assertEquals("the server's list selects 全部", 1, ((ViewPager) shownView("moretab_viewPager")).getCurrentItem());
    }

    /** Customisation: disable, enable again (to the end), submit: the tabs reload and the server holds the ids for the user. */
    @Test
    public void customisationSubmittedIsSavedAndSentToServer() {
        Object user = loginFresh();
        run("tap rb_home", "tap director_add_btn", "tap \"宏观\"", "tap \"股市\"", "tap \"宏观\"", "tap title_right_textview");
        on("MainActivity");
        assertEquals("推荐,全部,快讯,专题,科技,观点,宏观", tabs());
        assertEquals(Arrays.asList(1, 2, 3, 4, 7, 8, 5), field(user, "directoryIds"));
    }

    /** The recommend tab's banner, articles and subjects open their pages. */
    @Test
    public void recommendTabShowsBannerArticlesAndSubjects() {
        assertEquals(11, rows());
        tapBanner(0);
        on("ArticleDetailActivity");
        assertEquals("a1", extra("article_id"));
        run("back", "tap \"货币政策观察\"");
        on("SubjectActivity");
        assertEquals("s1", extra("subject_id"));
        run("back", "tap \"大模型商业化的三道坎\"");
        on("ArticleDetailActivity");
        assertEquals("a4", extra("article_id"));
    }

    /** The "all" tab's banner, news report, category block, author follow, hot articles, advert, subjects. */
    @Test
    public void allTabOpensEachBlock() {
        Object user = loginFresh();
        run("tap rb_home", "tap \"全部\"");
        tapBanner(1);
        on("SubjectActivity");
        assertEquals("s2", extra("subject_id"));
        run("back", "tap news_report_layout");
        on("NewsActivity");
        assertEquals("n1", extra("news_id"));
        run("back", "tap item_article_category_layout");
        on("CategoryArticleActivity");
        assertEquals("宏观", text("title_center_textview"));
        assertEquals(10, rows());
        run("back", "scroll recyclerView 2", "tap all_author_attention_btn 1");
        assertEquals("已关注", shown("all_author_attention_btn").get(0));
        assertTrue(((List<?>) field(user, "follows")).contains(1002L));
        run("scroll recyclerView 4", "tap all_article_title 1");
        on("ArticleDetailActivity");
        assertEquals("a9", extra("article_id"));
        run("back", "scroll recyclerView 5", "tap all_advertise_image");
        on("ArticleDetailActivity");
        assertEquals("a6", extra("article_id"));
        run("back", "scroll recyclerView 7", "tap all_subject_title 1");
        on("SubjectActivity");
        assertEquals("s1", extra("subject_id"));
    }

    /** The subjects tab opens a subject page with its articles. */
    @Test
    public void subjectTabOpensSubjectWithArticles() {
        run("tap \"专题\"", "tap item_subject_name 2");
        on("SubjectActivity");
        assertEquals("科技前沿", text("subject_detail_title"));
        assertEquals(5, rows());
        assertEquals("芯片行业的下一个十年", shown("item_article_title").get(0));
    }

    /** News flashes grouped by day; collect, share (callback), open the news page. */
    @Test
    public void newsFlashListedByDayCollectedSharedAndOpened() {
        Object user = loginFresh();
        run("tap rb_home", "tap \"快讯\"");
        Map<Integer, String> days = new TreeMap<>();  // row -> the day heading it
        for (int i = 0; i < 4; i++) {
            for (Map.Entry<Integer, String> head : dayHeads().entrySet()) {
                if (head.getValue() != null) {
                    days.put(head.getKey(), head.getValue());
                }
            }
            run("scroll recyclerView");
        }
        List<String> expected = new ArrayList<>();
        for (int i = 1; i <= 10; i++) {
            String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date((Long) field(article("n" + i), "createTime")));
            if (!expected.contains(day)) {
                expected.add(day);
            }
        }
        assertEquals("each day heads its first flash", expected, new ArrayList<>(days.values()));
        run("scroll recyclerView 0", "tap item_news_collect 1");
        toast("收藏成功");
        assertTrue(((List<?>) field(user, "collections")).contains("n1"));
        int shares = (Integer) field(article("n1"), "shareNum");
        run("tap item_news_share 1", "tap \"微信好友\"", "wait 200");
        assertEquals("no share without WeChat", shares, field(article("n1"), "shareNum"));
        run("tap item_news_share 1", "tap shareToEmail", "wait 200");
        assertEquals(shares + 1, field(article("n1"), "shareNum"));
        run("tap item_news_summary 1");
        on("NewsActivity");
        assertEquals("n1", extra("news_id"));
    }

    /** Another directory tab lists the articles of its code. */
    @Test
    public void otherTabListsArticlesOfItsCode() {
        run("tap \"科技\"");
        List<String> titles = shown("item_article_title");
        assertEquals("芯片行业的下一个十年", titles.get(0));
        for (String title : titles) {
            assertTrue(title, ((List<?>) field(articleTitled(title), "codes")).contains("tech"));
        }
        run("tap item_article_title 1");
        on("ArticleDetailActivity");
        assertEquals("a3", extra("article_id"));
    }

    /** The tool tab's market page and the eight indicator pages. */
    @Test
    public void toolTabShowsMarketAndEightIndicatorPages() {
        run("tap rb_tool");
        assertTrue(screen().contains("[tool_webview] WebView url=https://api.toolsite.example/html/stock.html"));
        run("tap \"经济指数\"");
        String[] titles = {"GDP", "CPI", "PMI", "PPI", "失业率", "非农指数", "消费者信心指数", "新增信贷数据"};
        for (int i = 0; i < titles.length; i++) {
            run("tap \"" + titles[i] + "\"");
            assertTrue(titles[i], screen().contains("url=https://api.toolsite.example/html/data_img_" + (i + 1) + ".html"));
        }
    }

    /** Paging: a full page advances to the next, a short one ends it ("无更多数据"), a refresh starts over. */
    @Test
    public void loadMoreAdvancesOnFullPageAndStopsAfterShortPage() {
        run("tap \"宏观\"");
        assertEquals(10, rows());
        run("more recyclerView");
        assertEquals(12, rows());
        noMore();
        run("refresh recyclerView");
        assertEquals(10, rows());
        run("more recyclerView");
        assertEquals(12, rows());
        run("tap \"专题\"");
        noMore();
    }

    /** Exit: a second back after the 2 s window only shows the notice again; a quick one exits. */
    @Test
    public void doubleBackExitWindowExpiresAfterTwoSeconds() {
        run("back");
        toast("再按一次退出程序");
        int toasts = ShadowToast.shownToastCount();
        run("wait 2100", "back");
        on("MainActivity");
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        toast("再按一次退出程序");
        run("back");
        assertNull(phone.topActivity());
    }

    /** Customisation: the first two stay; back leaves tabs as they were; a reopening restores the saved split. */
    @Test
    public void customisationKeepsFixedEntriesAndRestoresSavedSplit() {
        run("tap director_add_btn", "tap \"推荐\"", "tap \"全部\"");
        assertEquals(8, rows("director_recyclerview"));
        run("tap \"宏观\"", "back");
        on("MainActivity");
        assertEquals(ALL_TABS, tabs());
        run("tap director_add_btn");
        assertEquals(0, rows("director_recyclerview_disable"));
        run("tap \"观点\"", "tap title_right_textview", "tap director_add_btn");
        assertEquals(7, rows("director_recyclerview"));
        assertEquals("观点", shown("director_name").get(7));
    }

    /** A visitor who collects a news flash or follows an author is sent to the login page. */
    @Test
    public void visitorActionsNeedingAnAccountOpenLogin() {
        run("tap \"快讯\"", "tap item_news_collect 1");
        on("LoginActivity");
        run("back", "tap \"全部\"", "scroll recyclerView 2", "tap all_author_attention_btn 1");
        on("LoginActivity");
    }

    /** Customisation: a failed load is told and submits nothing; a drag one row up saves the order shown; a refused update keeps the screen. */
    @Test
    public void customisationSavesDraggedOrderAndStaysOnFailure() {
        String netError = Dralelor.appContext.getString(R.string.net_error);
        PreferencesUtil prefs = new PreferencesUtil(Dralelor.appContext);
        String saved = prefs.getStringPreference("dralelor_app_directory_active", null);
        backend.down = true;
        run("tap director_add_btn");
        toast(netError);
        int toasts = ShadowToast.shownToastCount();
        run("tap title_right_textview");
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        toast(netError);
        on("CustomizationActivity");
        assertEquals(saved, prefs.getStringPreference("dralelor_app_directory_active", null));
        backend.down = false;
        run("back");

        run("tap director_add_btn");
        CustomizationActivity editor = (CustomizationActivity) on("CustomizationActivity");
        // 股市 dragged one row up onto 快讯 in the three-column grid, as the touch helper reports it
        assertTrue(editor.onMove(5, 2));
        run("wait 300");
        assertEquals(Arrays.asList("推荐", "全部", "股市", "快讯", "专题", "宏观", "科技", "观点"), shown("director_name"));
        run("tap title_right_textview");
        on("MainActivity");
        assertEquals("推荐,全部,股市,快讯,专题,宏观,科技,观点", tabs());

        loginFresh();
        run("tap rb_home", "tap director_add_btn");
        List<Object> directories = ReflectionHelpers.getField(field(state(), "seed"), "directories");
        Object retired;
        synchronized (state()) {
            retired = directories.remove(directories.size() - 1);
        }
        try {
            run("tap title_right_textview");
        } finally {
            synchronized (state()) {
                directories.add(retired);
            }
        }
        toast("目录不存在：8");
        on("CustomizationActivity");
    }

    /** News flashes scrolled down and back up: a day heads its first flash only, whatever order the rows are drawn in. */
    @Test
    public void newsDayHeadingsStayRightWhenScrolledBack() {
        run("tap \"快讯\"", "more recyclerView");
        List<String> days = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            days.add(new SimpleDateFormat("yyyy-MM-dd").format(new Date((Long) field(article("n" + i), "createTime"))));
        }
        for (int top = 11; top >= 0; top--) {  // back up a row at a time
            run("scroll recyclerView " + top);
            Map<Integer, String> heads = dayHeads();
            assertTrue(heads.containsKey(top));
            for (Map.Entry<Integer, String> head : heads.entrySet()) {
                int r = head.getKey();
                assertEquals("row " + r + " after a scroll to " + top,
                        r == 0 || !days.get(r).equals(days.get(r - 1)) ? days.get(r) : null, head.getValue());
            }
        }
    }

    /** With two author rows on the "all" tab, a follow in the upper one shows there, though the lower was drawn last. */
    @Test
    public void allTabFollowShowsInTheAuthorRowTapped() {
        List<Object> feed = ReflectionHelpers.getField(field(state(), "seed"), "allFeed");
        synchronized (state()) {
            feed.add(2, feed.get(1));  // the author block once more, right below the first
        }
        try {
            Object user = loginFresh();
            run("tap rb_home", "tap \"全部\"", "refresh recyclerView", "scroll recyclerView 2", "scroll recyclerView 3");  // the lower row drawn last
            assertEquals(Arrays.asList("你可能感兴趣的人", "你可能感兴趣的人"), shown("item_article_category_name"));
            run("tap all_author_attention_btn 1");
            assertTrue(((List<?>) field(user, "follows")).contains(1002L));
            assertEquals("已关注", shown("all_author_attention_btn").get(0));
        } finally {
            synchronized (state()) {
                feed.remove(2);
            }
        }
    }

    /** A recreated MainActivity (rotation, process restore) shows one fragment of each tab, not the restored ones beside new ones. */
    @Test
    public void recreatedMainShowsEachTabOnce() {
        run("tap rb_mine");
        List<?> stack = ReflectionHelpers.getField(phone, "stack");
        Object top = stack.get(stack.size() - 1);
        ActivityController<?> controller = ReflectionHelpers.getField(top, "ctl");
        controller.recreate();
        ReflectionHelpers.setField(top, "act", controller.get());
        run("tap rb_home");
        List<String> fragments = new ArrayList<>();
        for (Fragment f : ((FragmentActivity) controller.get()).getSupportFragmentManager().getFragments()) {
            fragments.add(f.getClass().getSimpleName());
        }
        assertEquals(1, java.util.Collections.frequency(fragments, "HomeFragment"));
        assertEquals(1, java.util.Collections.frequency(fragments, "MineFragment"));
    }

    // ---------------------------------------------------------------- helpers

    /** A new account in the backend's state, logged in through the app; returns the backend's user. */
    private Object loginFresh() {
        String mobile = account("首页用户");
        login(mobile, "123456");
        on("MainActivity");
        for (Object user : ((Map<?, ?>) field(state(), "users")).values()) {
            if (mobile.equals(field(user, "mobile"))) {
                return user;
            }
        }
        throw new AssertionError("no user " + mobile);
    }

    private static Object article(String id) {
        return ((Map<?, ?>) field(state(), "articles")).get(id);
    }

    private static Object articleTitled(String title) {
        for (Object a : ((Map<?, ?>) field(state(), "articles")).values()) {
            if (title.equals(field(a, "title"))) {
                return a;
            }
        }
        throw new AssertionError("no article " + title);
    }

    private static Object field(Object o, String name) {
        synchronized (state()) {
            return ReflectionHelpers.getField(o, name);
        }
    }

    private Object extra(String key) {
        return phone.topActivity().getIntent().getExtras().get(key);
    }

    /** The news rows listed on the screen, each with the day heading it shows, null for none. */
    private Map<Integer, String> dayHeads() {
        Map<Integer, String> heads = new TreeMap<>();
        int row = -1;
        for (String line : screen().split("\n")) {
            Matcher m = Pattern.compile("row (\\d+):|\\[item_news_date(#\\d+)?\\] \\w+ \"(.*)\"").matcher(line);
            if (m.find()) {
                if (m.group(1) != null) {
                    row = Integer.parseInt(m.group(1));
                    heads.put(row, null);
                } else {
                    heads.put(row, m.group(3));
                }
            }
        }
        return heads;
    }

    /** The device's screen listing (also left in the log). */
    private String screen() {
        return logOf("screen");
    }

    /** Texts of the listed views with this id, in screen order. */
    private List<String> shown(String id) {
        List<String> texts = new ArrayList<>();
        Matcher m = Pattern.compile("\\[" + id + "(#\\d+)?\\] \\w+ \"([^\"]*)\"").matcher(screen());
        while (m.find()) {
            texts.add(m.group(2));
        }
        return texts;
    }

    /** Load-more at the end: the notice "无更多数据", no new rows. */
    private void noMore() {
        int toasts = ShadowToast.shownToastCount();
        int rows = rows();
        run("more recyclerView");
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        toast("无更多数据");
        assertEquals(rows, rows());
    }

    private int rows() {
        return rows("recyclerView");
    }

    /** The row count of the first listed list with this id. */
    private int rows(String id) {
        Matcher m = Pattern.compile("\\[" + id + "(#\\d+)?\\] \\w+ rows=(\\d+)").matcher(screen());
        assertTrue("no list " + id, m.find());
        return Integer.parseInt(m.group(2));
    }

    /** The home tabs, comma-joined. */
    private String tabs() {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) shownView("moretab_indicator")).getChildAt(0);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            b.append(i > 0 ? "," : "").append(((TextView) tabs.getChildAt(i)).getText());
        }
        return b.toString();
    }

}
