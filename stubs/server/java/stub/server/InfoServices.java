/*
 * Part of the stand-in backend (see StubServer): the user's notices (to one user or to every user; each user
 * deletes them for himself), feedback, the FAQ and its classes, the agreement text, the ad slots and the
 * lottery-ad switch, and the version of each release channel.
 * Seed: info.json; notice times are minutes from the server's start.
 */
package stub.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stub.server.StubServer.fail;
import static stub.server.StubServer.map;
import static stub.server.StubServer.ok;

public class InfoServices {

    /** A notice to one user, or to every user when userId is "". transmission is "type,target". */
    static class Notice {
        String id;
        String userId = "";
        int minutes;
        String createTime;
        String msgTitle;
        String msgText;
        String transmission;
    }

    static class ProblemClass {
        String problemClass;
        String problemLogo;
    }

    /** problemClass is the 1-based place of its class in the class list. */
    static class Problem {
        int problemClass;
        boolean isCommon;
        String problemName;
        String problemDetail;
    }

    static class Ad {
        String position;
        String imgUrl;
        String url;
    }

    static class Version {
        String configName;
        String configData;
        String configInfo;
    }

    static class Feedback {
        String userId;
        String content;
        String phone;
        String createTime;
    }

    static class Data {
        List<Notice> notices;
        List<ProblemClass> problemClasses;
        List<Problem> problems;
        String about;
        List<Ad> ads;
        String advertisingSwitch;
        List<Version> versions;
    }

    private static Data data;
    /** user id -> ids of the notices that user deleted */
    private static Map<String, Set<String>> deleted;
    static List<Feedback> feedback;

    static void install(StubServer server) {
        Store s = server.store;
        Data d = StubServer.load("/info.json", Data.class);
        long start = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (Notice n : d.notices) {
            n.createTime = format.format(new Date(start + n.minutes * 60000L));
        }
        data = d;
        deleted = new HashMap<>();
        feedback = new ArrayList<>();

        server.register("WeUser.MsgList", req -> {
            Store.User u = s.userByToken(req.p("accessToken"));
            if (u == null) {
                return fail("登录已失效");
            }
            List<Map<String, Object>> out = new ArrayList<>();
            for (Notice n : notices(u)) {
                out.add(map("id", n.id, "msgTitle", n.msgTitle, "msgText", n.msgText,
                        "transmission", n.transmission, "createTime", n.createTime));
            }
            return ok(StubServer.page(out, req.p("page")));
        });

        server.register("WeUser.DeleteMsg", req -> {
            Store.User u = s.userByToken(req.p("accessToken"));
            if (u == null) {
                return fail("登录已失效");
            }
            for (Notice n : notices(u)) {
                if (n.id.equals(req.p("id"))) {
                    deleted.computeIfAbsent(u.id, k -> new HashSet<>()).add(n.id);
                    return ok(null);
                }
            }
            return fail("消息不存在");
        });

        server.register("WeUser.MakeFeedback", req -> {
            // open to everyone; a token that is given must be valid
            Store.User u = s.userByToken(req.p("accessToken"));
            if (u == null && !req.p("accessToken").isEmpty()) {
                return fail("登录已失效");
            }
            if (req.p("content").trim().isEmpty()) {
                return fail("反馈内容不能为空");
            }
            Feedback f = new Feedback();
            f.userId = u == null ? "" : u.id;
            f.content = req.p("content");
            f.phone = req.p("phone");
            f.createTime = Store.now();
            feedback.add(f);
            return ok(null);
        });

        server.register("WeOpen.GetProblemClass", req -> ok(data.problemClasses));

        server.register("WeOpen.GetProblem", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Problem p : data.problems) {
                boolean common = req.p("isCommon").equals("1");
                boolean inClass = req.p("problemClass").equals(String.valueOf(p.problemClass));
                boolean all = req.p("isCommon").isEmpty() && req.p("problemClass").isEmpty();
                if (all || (common && p.isCommon) || inClass) {
                    out.add(map("problemName", p.problemName, "problemDetail", p.problemDetail));
                }
            }
            return ok(out);
        });

        server.register("WeOpen.About", req -> ok(map("configData", data.about)));

        server.register("WeOpen.GetAdvertisingPosition", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Ad a : data.ads) {
                if (a.position.equals(req.p("position"))) {
                    out.add(map("imgUrl", a.imgUrl, "url", a.url));
                }
            }
            return ok(out);
        });

        server.register("WeOpen.GetAdvertisingSwitch", req -> ok(map("configData", data.advertisingSwitch)));

        server.register("WeOpen.GetNewVersionNumber", req -> {
            for (Version v : data.versions) {
                if (v.configName.equals(req.p("configName"))) {
                    return ok(map("configData", v.configData, "configInfo", v.configInfo));
                }
            }
            return fail("没有该渠道的版本");
        });
    }

    /** The notices the user sees, newest first. */
    private static List<Notice> notices(Store.User u) {
        Set<String> gone = deleted.getOrDefault(u.id, new HashSet<>());
        List<Notice> out = new ArrayList<>();
        for (Notice n : data.notices) {
            if ((n.userId.isEmpty() || n.userId.equals(u.id)) && !gone.contains(n.id)) {
                out.add(n);
            }
        }
        out.sort(Comparator.comparing((Notice n) -> n.createTime).reversed());
        return out;
    }

}
