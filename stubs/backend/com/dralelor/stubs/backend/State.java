// Stand-in for the app's backend: the in-memory state of the stand-in server (see Backend),
// seeded from stubs/backend-data.json (or the file named by -Ddralelor.backend.data).
package com.dralelor.stubs.backend;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** Everything the stand-in knows; every access happens under Backend's lock on this object. */
class State {

    static class Country { String name; String code; }

    static class Directory { int id; String code; String name; }

    static class Version {
        int version_code; String version_name; boolean isforced; String desc; String url;
        int apkSize = 65536;
    }

    static class User {
        long id; String nickName; String headPic; String vita; int authV; int gender;
        String areaCode; String mobile; String password; String wechat;
        List<Long> follows = new ArrayList<>();        // ids this user follows, oldest first
        List<String> collections = new ArrayList<>();  // article ids, oldest first
        List<Integer> directoryIds;                    // null = every directory
    }

    static class Attachment { String displayName; String url; }

    static class Article {
        String id; int type = 1; long authorId; String source; String title; String summary; String body;
        String coverPic; String keyword; List<String> codes = new ArrayList<>(); double hoursAgo;
        List<Long> praisedBy = new ArrayList<>(); List<Attachment> attachments = new ArrayList<>();
        long createTime; int shareNum;
    }

    static class Reply { String id; long userId; long repliedUserId; String content; double hoursAgo; long createTime; }

    static class Comment {
        String id; String articleId; long userId; String content; double hoursAgo; long createTime;
        List<Long> praisedBy = new ArrayList<>(); List<Reply> replies = new ArrayList<>();
    }

    static class Subject { String id; String name; String description; String bgPic; List<String> articleIds = new ArrayList<>(); }

    static class Banner { String bgPic; String title; int action; String actionUrl; }

    static class Report { String id; List<String> summary = new ArrayList<>(); }

    static class Convert { int type; String picUrl; int targetType; String target; }

    static class Block { int type; String categoryCode; String categoryName; int count = 3; Convert convertData; }

    static class Recommend { int type; String modelId; }

    /** The data file as a whole. */
    static class Seed {
        Version appVersion; List<Country> countries = new ArrayList<>(); List<Directory> directories = new ArrayList<>();
        List<User> users = new ArrayList<>(); List<Article> articles = new ArrayList<>(); List<Comment> comments = new ArrayList<>();
        List<Subject> subjects = new ArrayList<>(); List<Banner> banners = new ArrayList<>(); Report report;
        List<Block> allFeed = new ArrayList<>(); List<Recommend> recommends = new ArrayList<>();
    }

    static class Session {
        String idRsa; Long userId; List<Integer> directoryIds; String pushToken; Map<String, String> device = new HashMap<>();
    }

    /** type 1 comment on my article, 2 reply to me (comment list); 3 follow, 4 praise (notifications). */
    static class Message { long toUserId; boolean notification; int type; long fromUserId; String content; long createTime; String articleId; }

    static class Feedback { Long userId; String contact; String content; long createTime; }

    final Seed seed;
    final long startTime = System.currentTimeMillis();
    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, Article> articles = new LinkedHashMap<>();
    final List<Comment> comments = new ArrayList<>();
    final Map<String, Subject> subjects = new LinkedHashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();   // mobile -> last code
    final List<Message> messages = new ArrayList<>();
    final List<Feedback> feedbacks = new ArrayList<>();
    final Map<String, byte[]> uploads = new HashMap<>();     // "/upload/x.png" -> bytes
    private long nextUserId = 1;
    private int nextId = 1;

    State(Seed seed) {
        this.seed = seed;
        for (User u : seed.users) {
            if (u.headPic == null) u.headPic = "/img/head_" + u.id + ".png";
            if (u.vita == null) u.vita = "";
            users.put(u.id, u);
            nextUserId = Math.max(nextUserId, u.id + 1);
        }
        for (Article a : seed.articles) {
            a.createTime = ago(a.hoursAgo);
            articles.put(a.id, a);
        }
        for (Subject s : seed.subjects) subjects.put(s.id, s);
        for (Comment c : seed.comments) {
            if (c.id == null) c.id = newId("c");
            c.createTime = ago(c.hoursAgo);
            comments.add(c);
            Article a = articles.get(c.articleId);
            if (a != null) message(a.authorId, false, 1, c.userId, c.content, c.createTime, a.id);
            for (Reply r : c.replies) {
                if (r.id == null) r.id = newId("r");
                r.createTime = ago(r.hoursAgo);
                message(r.repliedUserId, false, 2, r.userId, r.content, r.createTime, c.articleId);
            }
        }
        for (Article a : seed.articles) {
            for (Long p : a.praisedBy) message(a.authorId, true, 4, p, "赞了你的文章《" + a.title + "》", ago(a.hoursAgo / 2), a.id);
        }
        for (Comment c : seed.comments) {
            for (Long p : c.praisedBy) message(c.userId, true, 4, p, "赞了你的评论：" + c.content, ago(c.hoursAgo / 2), c.articleId);
        }
        int n = 0;
        for (User u : seed.users) {
            for (Long followed : u.follows) message(followed, true, 3, u.id, "关注了你", ago(24 + n++), null);
        }
    }

    static State load() {
        String file = System.getProperty("dralelor.backend.data", "stubs/backend-data.json");
        try (Reader in = new InputStreamReader(Files.newInputStream(Paths.get(file)), StandardCharsets.UTF_8)) {
            return new State(new Gson().fromJson(in, Seed.class));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read backend data " + Paths.get(file).toAbsolutePath(), e);
        }
    }

    long ago(double hours) {
        return startTime - (long) (hours * 3600000L);
    }

    String newId(String prefix) {
        String id;
        do {
            id = prefix + nextId++;
        } while (articles.containsKey(id) || findComment(id) != null || findReply(id) != null);
        return id;
    }

    // ---- sessions and accounts ----

    Session newVisitor() {
        Session s = new Session();
        s.idRsa = UUID.randomUUID().toString().replace("-", "");
        sessions.put(s.idRsa, s);
        return s;
    }

    /** The caller's session; an id_rsa this server never issued gets a fresh anonymous session. */
    Session session(String idRsa) {
        if (idRsa == null || idRsa.isEmpty()) return null;
        Session s = sessions.get(idRsa);
        if (s == null) {
            s = new Session();
            s.idRsa = idRsa;
            sessions.put(idRsa, s);
        }
        return s;
    }

    User viewer(String idRsa) {
        Session s = session(idRsa);
        return s == null || s.userId == null ? null : users.get(s.userId);
    }

    User byMobile(String areaCode, String mobile) {
        for (User u : users.values()) {
            if (areaCode.equals(u.areaCode) && mobile.equals(u.mobile)) return u;
        }
        return null;
    }

    User newUser(String nick) {
        User u = new User();
        u.id = nextUserId++;
        u.nickName = nick;
        u.vita = "";
        u.headPic = "/img/head_" + u.id + ".png";
        users.put(u.id, u);
        return u;
    }

    static List<Integer> parseIds(String ids) {
        List<Integer> list = new ArrayList<>();
        if (ids == null) return list;
        for (String part : ids.split(",")) {
            if (!part.trim().isEmpty()) list.add(Integer.parseInt(part.trim()));
        }
        return list;
    }

    Directory directory(int id) {
        for (Directory d : seed.directories) if (d.id == id) return d;
        return null;
    }

    // ---- relations ----

    /** Seen from viewer: 0 self, 1 not following, 2 following, 3 follows me only, 4 mutual. */
    int followStatus(User viewer, User target) {
        if (viewer == null) return 1;
        if (viewer.id == target.id) return 0;
        boolean iFollow = viewer.follows.contains(target.id);
        boolean followsMe = target.follows.contains(viewer.id);
        return iFollow && followsMe ? 4 : iFollow ? 2 : followsMe ? 3 : 1;
    }

    List<User> fans(User u) {
        List<User> list = new ArrayList<>();
        for (User other : users.values()) if (other.follows.contains(u.id)) list.add(other);
        return list;
    }

    List<Article> articlesBy(long userId) {
        List<Article> list = new ArrayList<>();
        for (Article a : articles.values()) if (a.type == 1 && a.authorId == userId) list.add(a);
        return list;
    }

    List<Comment> commentsOf(String articleId) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : comments) if (c.articleId.equals(articleId)) list.add(c);
        return list;
    }

    Comment findComment(String id) {
        for (Comment c : comments) if (id.equals(c.id)) return c;
        return null;
    }

    Comment commentOfReply(String replyId) {
        for (Comment c : comments) for (Reply r : c.replies) if (replyId.equals(r.id)) return c;
        return null;
    }

    Reply findReply(String id) {
        Comment c = commentOfReply(id);
        if (c == null) return null;
        for (Reply r : c.replies) if (id.equals(r.id)) return r;
        return null;
    }

    int praiseNumOf(User u) {
        int n = 0;
        for (Article a : articlesBy(u.id)) n += a.praisedBy.size();
        return n;
    }

    /** Adds a message for toUserId unless it is the actor's own action or nobody's. */
    void message(long toUserId, boolean notification, int type, long fromUserId, String content, long time, String articleId) {
        if (toUserId == 0 || toUserId == fromUserId || !users.containsKey(toUserId)) return;
        Message m = new Message();
        m.toUserId = toUserId;
        m.notification = notification;
        m.type = type;
        m.fromUserId = fromUserId;
        m.content = content;
        m.createTime = time;
        m.articleId = articleId;
        messages.add(m);
    }
}
