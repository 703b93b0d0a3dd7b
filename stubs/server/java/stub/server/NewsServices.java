/*
 * Part of the stand-in backend (see StubServer): news. The home categories and their consults (articles and videos
 * share one id space with the video tab's videos, which VideoServices keeps), the recommended feed, the hot page's
 * banner, featured matches (from MatchServices) and fast-news ticker, details (views and the reader's history),
 * comments and comment likes, fast news, and the broke-the-news tips of a match.
 * Seed: news.json; its times are minutes from the server's start.
 */
package stub.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stub.server.StubServer.fail;
import static stub.server.StubServer.map;
import static stub.server.StubServer.ok;

public class NewsServices {

    /** Something with a time: `minutes` from the server's start in the seed, `createTime` from then on. */
    static class Dated {
        int minutes;
        String createTime;
    }

    static class NewsClass {
        String id;
        String className;
    }

    static class Consult extends Dated {
        String id;
        String classId;
        String consultName;
        String consultImg;
        String consultAuthorName;
        String consultDetail;
        String video = "";
        int num;
    }

    static class FastNews extends Dated {
        String id;
        String classId;
        String consultName;
        String consultBrief;
        String consultImg;
        int num;
    }

    /** A comment on a consult (type "1") or a fast news (type "3"). */
    static class Comment extends Dated {
        String id;
        String type;
        String fid;
        String nickName;
        String photo = "";
        String comment;
        int likeNum;
        Set<String> likers = new HashSet<>();
    }

    static class Banner {
        String imgUrl;
        String title;
        String type;
        String url;
    }

    static class Broke extends Dated {
        String fid;
        String title;
        String content;
    }

    static class Data {
        List<NewsClass> classes;
        List<Consult> consults;
        List<NewsClass> fastNewsClasses;
        String fastNewsAuthor;
        List<FastNews> fastNews;
        List<Comment> comments;
        List<Banner> banners;
        List<Broke> broke;
    }

    /** A line of a user's read history. */
    static class Read {
        String id;
        String consultType;
        String consultName;
        String updateTime;
    }

    static void install(StubServer server) {
        Store s = server.store;
        Data d = StubServer.load("/news.json", Data.class);
        long start = System.currentTimeMillis();
        List<Dated> dated = new ArrayList<>();
        dated.addAll(d.consults);
        dated.addAll(d.fastNews);
        dated.addAll(d.comments);
        dated.addAll(d.broke);
        for (Dated x : dated) {
            x.createTime = time(start + x.minutes * 60000L);
        }
        /* user id -> read history, most recent first */
        Map<String, List<Read>> history = new HashMap<>();

        server.register("WeOpen.ConsultClassList", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (NewsClass c : d.classes) {
                out.add(map("id", c.id, "className", c.className));
            }
            return ok(out);
        });

        server.register("WeOpen.ConsultList", req -> {
            String classId = req.p("classId");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Consult c : newest(d.consults)) {
                if (classId.isEmpty() || classId.equals(c.classId)) {
                    out.add(item(d, c));
                }
            }
            return ok(StubServer.page(out, req.p("page")));
        });

        server.register("WeOpen.GetRedisConsultList", req -> {
            // the feed goes round the categories, newest first in each; the cursor is the last id served
            List<List<Consult>> byClass = new ArrayList<>();
            for (NewsClass nc : d.classes) {
                List<Consult> in = new ArrayList<>();
                for (Consult c : newest(d.consults)) {
                    if (nc.id.equals(c.classId)) {
                        in.add(c);
                    }
                }
                byClass.add(in);
            }
            List<Consult> order = new ArrayList<>();
            for (int i = 0; order.size() < d.consults.size() && i < d.consults.size(); i++) {
                for (List<Consult> in : byClass) {
                    if (i < in.size()) {
                        order.add(in.get(i));
                    }
                }
            }
            int from = 0;
            for (int i = 0; i < order.size(); i++) {
                if (order.get(i).id.equals(req.p("readId"))) {
                    from = i + 1;
                }
            }
            if (from >= order.size()) {
                from = 0;
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Consult c : order.subList(from, Math.min(order.size(), from + 10))) {
                list.add(item(d, c));
            }
            String readId = list.isEmpty() ? req.p("readId") : (String) list.get(list.size() - 1).get("id");
            return ok(map("readId", readId, "list", list));
        });

        server.register("WeOpen.BannerList", req -> {
            List<Map<String, Object>> banner = new ArrayList<>();
            for (Banner b : d.banners) {
                banner.add(map("imgUrl", b.imgUrl, "title", b.title, "type", b.type, "url", b.url));
            }
            List<Map<String, Object>> news = new ArrayList<>();
            for (FastNews f : newest(d.fastNews).subList(0, Math.min(5, d.fastNews.size()))) {
                news.add(map("id", f.id, "consultName", f.consultName, "createTime", f.createTime));
            }
            return ok(map("banner", banner, "match", MatchServices.hotMatches(server), "news", news));
        });

        server.register("WeOpen.ConsultDetail", req -> {
            Store.User u = s.userByToken(req.p("accessToken"));
            List<Map<String, Object>> recommend = new ArrayList<>();
            if (isFast(req.p("type"))) {
                FastNews f = fastNews(d, req.p("id"));
                if (f == null) {
                    return fail("内容不存在");
                }
                f.num++;
                for (FastNews o : newest(d.fastNews)) {
                    if (o != f && o.classId.equals(f.classId) && recommend.size() < 4) {
                        recommend.add(map("id", o.id, "consultName", o.consultName, "consultImg", o.consultImg,
                                "num", String.valueOf(o.num), "commentNum", commentNum(d, "3", o.id), "video", "", "recommendType", "4"));
                    }
                }
                read(history, u, f.id, "3", f.consultName);
                return ok(map("id", f.id, "consultName", f.consultName, "createTime", f.createTime,
                        "consultAuthorName", d.fastNewsAuthor, "consultImg", f.consultImg,
                        "consultDetail", "<p>" + f.consultBrief + "</p><p><img src=\"" + f.consultImg + "\"/></p>",
                        "video", "", "recommendList", recommend));
            }
            Consult c = isConsult(req.p("type")) ? consult(d, req.p("id")) : null;
            VideoServices.Video v = c == null && isConsult(req.p("type")) ? VideoServices.video(req.p("id")) : null;
            if (c == null && v == null) {
                return fail("内容不存在");
            }
            if (v != null) {
                // a video of the video tab: the news videos are its related items
                v.num++;
                for (Consult o : newest(d.consults)) {
                    if (!o.video.isEmpty() && recommend.size() < 4) {
                        Map<String, Object> row = item(d, o);
                        row.put("recommendType", "2");
                        recommend.add(row);
                    }
                }
                read(history, u, v.id, "2", v.consultName);
                return ok(map("id", v.id, "consultName", v.consultName, "createTime", v.createTime,
                        "consultAuthorName", v.consultAuthorName, "consultImg", v.consultImg, "consultDetail", v.consultDetail,
                        "video", v.video, "recommendList", recommend));
            }
            c.num++;
            for (Consult o : newest(d.consults)) {
                if (o != c && o.classId.equals(c.classId) && recommend.size() < 4) {
                    Map<String, Object> row = item(d, o);
                    row.put("recommendType", o.video.isEmpty() ? "1" : "2");
                    recommend.add(row);
                }
            }
            read(history, u, c.id, c.video.isEmpty() ? "1" : "2", c.consultName);
            return ok(map("id", c.id, "consultName", c.consultName, "createTime", c.createTime,
                    "consultAuthorName", c.consultAuthorName, "consultImg", c.consultImg, "consultDetail", c.consultDetail,
                    "video", c.video, "recommendList", recommend));
        });

        server.register("WeOpen.CommentList", req -> {
            Store.User u = s.userByToken(req.p("accessToken"));
            String type = isFast(req.p("type")) ? "3" : "1";
            List<Map<String, Object>> out = new ArrayList<>();
            for (Comment c : newest(d.comments)) {
                if (c.type.equals(type) && c.fid.equals(req.p("fid"))) {
                    out.add(map("id", c.id, "photo", c.photo, "nickName", c.nickName, "updateTime", c.createTime,
                            "likeNum", String.valueOf(c.likeNum + c.likers.size()), "comment", c.comment,
                            "haslike", u != null && c.likers.contains(u.id) ? "1" : "0"));
                }
            }
            return ok(StubServer.page(out, req.p("page")));
        });

        server.register("WeConsult.InsertComment", req -> {
            Store.User u = s.userByToken(req.p("accessToken"));
            if (u == null) {
                return fail("登录已失效");
            }
            String type = req.p("type");
            VideoServices.Video v = isConsult(type) && consult(d, req.p("fid")) == null ? VideoServices.video(req.p("fid")) : null;
            if (isFast(type) ? fastNews(d, req.p("fid")) == null : !isConsult(type) || consult(d, req.p("fid")) == null && v == null) {
                return fail("内容不存在");
            }
            String text = req.p("comment").trim();
            if (text.isEmpty()) {
                return fail("评论内容不能为空");
            }
            if (text.length() > 200) {
                return fail("评论不能超过200字");
            }
            Comment c = new Comment();
            int max = 0;
            for (Comment o : d.comments) {
                max = Math.max(max, Integer.parseInt(o.id));
            }
            c.id = String.valueOf(max + 1);
            c.type = isFast(type) ? "3" : "1";
            c.fid = req.p("fid");
            c.nickName = u.nickName;
            c.photo = u.photo;
            c.comment = text;
            c.createTime = Store.now();
            d.comments.add(c);
            if (v != null) {
                v.commentNum++;
            }
            TaskServices.rewardTask(s, u, TaskServices.COMMENT);
            return ok(null);
        });

        server.register("WeConsult.InsertCommentLike", req -> {
            Store.User u = s.userByToken(req.p("accessToken"));
            if (u == null) {
                return fail("登录已失效");
            }
            Comment c = comment(d, req.p("fid"));
            if (c == null) {
                return fail("评论不存在");
            }
            return c.likers.add(u.id) ? ok(null) : fail("已经点过赞了");
        });

        server.register("WeConsult.DeleteCommentLike", req -> {
            Store.User u = s.userByToken(req.p("accessToken"));
            if (u == null) {
                return fail("登录已失效");
            }
            Comment c = comment(d, req.p("fid"));
            if (c == null) {
                return fail("评论不存在");
            }
            return c.likers.remove(u.id) ? ok(null) : fail("还没有点赞");
        });

        server.register("WeOpen.NewConsultClassList", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (NewsClass c : d.fastNewsClasses) {
                out.add(map("id", c.id, "className", c.className));
            }
            return ok(out);
        });

        server.register("WeOpen.NewConsultList", req -> {
            String classId = req.p("classId");
            List<Map<String, Object>> out = new ArrayList<>();
            for (FastNews f : newest(d.fastNews)) {
                if (classId.isEmpty() || classId.equals("0") || classId.equals(f.classId)) {
                    out.add(map("id", f.id, "consultName", f.consultName, "consultBrief", f.consultBrief,
                            "consultImg", f.consultImg, "createTime", f.createTime));
                }
            }
            return ok(StubServer.page(out, req.p("page")));
        });

        server.register("WeOpen.GetOKOOONews", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Broke b : newest(d.broke)) {
                if (b.fid.equals(req.p("fid"))) {
                    out.add(map("title", b.title, "time", b.createTime, "content", b.content));
                }
            }
            return ok(out);
        });

        server.register("WeTask.GetConsultHistory", req -> {
            Store.User u = s.userByToken(req.p("accessToken"));
            if (u == null) {
                return fail("登录已失效");
            }
            List<Map<String, Object>> out = new ArrayList<>();
            for (Read r : history.getOrDefault(u.id, Collections.emptyList())) {
                out.add(map("id", r.id, "consultType", r.consultType, "consultName", r.consultName, "updateTime", r.updateTime));
            }
            return ok(out);
        });

        server.register("WeTask.CleanConsultHistory", req -> {
            Store.User u = s.userByToken(req.p("accessToken"));
            if (u == null) {
                return fail("登录已失效");
            }
            history.remove(u.id);
            return ok(null);
        });
    }

    /** Upserts a line of the user's read history (when there is a user) at the top. */
    private static void read(Map<String, List<Read>> history, Store.User u, String id, String consultType, String name) {
        if (u == null) {
            return;
        }
        List<Read> list = history.computeIfAbsent(u.id, k -> new ArrayList<>());
        list.removeIf(r -> r.id.equals(id) && r.consultType.equals("3") == consultType.equals("3"));
        Read r = new Read();
        r.id = id;
        r.consultType = consultType;
        r.consultName = name;
        r.updateTime = Store.now();
        list.add(0, r);
    }

    private static Map<String, Object> item(Data d, Consult c) {
        return map("id", c.id, "consultName", c.consultName, "consultImg", c.consultImg, "num", String.valueOf(c.num),
                "commentNum", commentNum(d, "1", c.id), "video", c.video);
    }

    private static String commentNum(Data d, String type, String fid) {
        int n = 0;
        for (Comment c : d.comments) {
            if (c.type.equals(type) && c.fid.equals(fid)) {
                n++;
            }
        }
        return String.valueOf(n);
    }

    /** Types 3 and 4 are fast news, 1 and 2 consults. */
    private static boolean isFast(String type) {
        return type.equals("3") || type.equals("4");
    }

    private static boolean isConsult(String type) {
        return type.equals("1") || type.equals("2");
    }

    private static Consult consult(Data d, String id) {
        for (Consult c : d.consults) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        return null;
    }

    private static FastNews fastNews(Data d, String id) {
        for (FastNews f : d.fastNews) {
            if (f.id.equals(id)) {
                return f;
            }
        }
        return null;
    }

    private static Comment comment(Data d, String id) {
        for (Comment c : d.comments) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        return null;
    }

    /** Newest first; of equal times, the later in the list first. */
    private static <T extends Dated> List<T> newest(List<T> all) {
        List<T> out = new ArrayList<>(all);
        Collections.reverse(out);
        out.sort((a, b) -> b.createTime.compareTo(a.createTime));
        return out;
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

}
