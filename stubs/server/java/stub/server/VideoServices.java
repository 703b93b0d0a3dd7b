/*
 * Part of the stand-in backend (see StubServer): videos. The video tab's highlights row, hot row and category
 * grids, and the paged list of a class (class 1, the highlights, with league and teams; the others plain). Videos
 * share the consults' id space from 1001 up; the article-detail service opens them through video(id).
 * Seed: videos.json; its times are minutes from the server's start.
 */
package stub.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static stub.server.StubServer.map;
import static stub.server.StubServer.ok;

public class VideoServices {

    /** The class of the highlights (精彩集锦), fixed by the app's "more" link. */
    static final String HIGHLIGHTS = "1";

    static class VideoClass {
        String id;
        String consultClassName;
    }

    static class Team {
        String teamName;
        String teamImg;
        String point;
    }

    /** A video. ConsultDetail shows it and counts a view in `num`, InsertComment counts in `commentNum`. */
    public static class Video {
        public String id;
        String classId;
        int minutes;
        public String createTime;
        public String consultName;
        public String consultAuthorName;
        public String consultImg;
        public String consultDetail;
        public String video;
        public int num;
        public int commentNum;
        String leagueName = "";
        List<Team> team = new ArrayList<>();
    }

    static class Data {
        String author;
        List<VideoClass> classes;
        List<Video> videos;
    }

    private static Data data;

    /** The video with this id (the live record, so a view or comment can be counted), or null. */
    public static Video video(String id) {
        for (Video v : data.videos) {
            if (v.id.equals(id)) {
                return v;
            }
        }
        return null;
    }

    static void install(StubServer server) {
        Data d = StubServer.load("/videos.json", Data.class);
        long start = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (Video v : d.videos) {
            v.createTime = format.format(new Date(start + v.minutes * 60000L));
            if (v.consultAuthorName == null) {
                v.consultAuthorName = d.author;
            }
        }
        data = d;

        server.register("WeOpen.GoodVideoConsultList", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Video v : StubServer.page(newest(HIGHLIGHTS), "1")) {
                out.add(map("id", v.id, "consultName", v.consultName, "consultImg", v.consultImg));
            }
            return ok(out);
        });

        server.register("WeOpen.HotVideoConsultList", req -> {
            List<Video> all = new ArrayList<>(data.videos);
            all.sort(Comparator.comparingInt((Video v) -> v.num).reversed());
            List<Map<String, Object>> out = new ArrayList<>();
            for (Video v : StubServer.page(all, "1")) {
                out.add(map("id", v.id, "video", v.video, "consultName", v.consultName, "consultImg", v.consultImg));
            }
            return ok(out);
        });

        server.register("WeOpen.FirstVideoConsultList", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (VideoClass c : data.classes) {
                if (c.id.equals(HIGHLIGHTS)) {
                    continue;
                }
                List<Map<String, Object>> list = new ArrayList<>();
                for (Video v : StubServer.page(newest(c.id), "1")) {
                    list.add(map("id", v.id, "consultName", v.consultName, "consultImg", v.consultImg, "team", v.team));
                }
                out.add(map("id", c.id, "consultClassName", c.consultClassName, "list", list));
            }
            return ok(out);
        });

        server.register("WeOpen.VideoConsultList", req -> {
            String classId = req.p("classId");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Video v : StubServer.page(newest(classId), req.p("page"))) {
                if (classId.equals(HIGHLIGHTS)) {
                    out.add(map("id", v.id, "consultName", v.consultName, "consultImg", v.consultImg,
                            "leagueName", v.leagueName, "createTime", v.createTime, "team", v.team));
                } else {
                    out.add(map("id", v.id, "consultName", v.consultName, "consultImg", v.consultImg,
                            "num", String.valueOf(v.num), "commentNum", String.valueOf(v.commentNum)));
                }
            }
            return ok(out);
        });
    }

    /** The videos of a class, newest first. */
    private static List<Video> newest(String classId) {
        List<Video> out = new ArrayList<>();
        for (Video v : data.videos) {
            if (v.classId.equals(classId)) {
                out.add(v);
            }
        }
        out.sort(Comparator.comparing((Video v) -> v.createTime).reversed());
        return out;
    }

}
