/*
 * Part of the stand-in backend (see StubServer): matches. Schedule lists of both sports (1 football, 2 basketball),
 * match detail (viewers counted per view), records computed from past results, squads and box scores, the chat
 * room, live lines, the text-live history and its socket (port 9903: new events are pushed to the room and added
 * to the history), and the reservations of each user. Seed: matches.json; kickoffs are minutes from the server's
 * start, and a match is live from kickoff for `duration` minutes, then ended.
 */
package stub.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import static stub.server.StubServer.fail;
import static stub.server.StubServer.map;
import static stub.server.StubServer.ok;

public class MatchServices {

    static class Team {
        String id;
        String leagueType;
        String name;
        String logo;
        List<Player> first = new ArrayList<>();
        List<Player> bench = new ArrayList<>();
        /** basketball: per-game averages */
        List<Averages> players = new ArrayList<>();
    }

    static class Player {
        String id;
        String name;
    }

    static class Averages {
        String playerName;
        double minutes;
        double points;
        double rebounds;
        double assists;
        double steals;
    }

    /** A text-live event; the points are the score after it. */
    static class Event {
        String content;
        String time;
        String homePoint;
        String awayPoint;
    }

    static class Chat {
        String type;
        String nickName;
        String photo = "";
        String comment;
        /** seed: minutes from kickoff */
        int minutes;
        String createTime;
    }

    static class Line {
        String type;
        String liveUrl;
    }

    static class Match {
        String id;
        String leagueType;
        String leagueName;
        String homeId;
        String awayId;
        int kickoffMinutes;
        String matchId;
        String liveName;
        int liveNum;
        int homePoint;
        int awayPoint;
        String homeLike;
        String awayLike;
        int homeWin;
        int deuce;
        int awayWin;
        List<Event> textLive = new ArrayList<>();
        List<Event> textLivePending = new ArrayList<>();
        List<Chat> chat = new ArrayList<>();
        long kickoff;
        long lastPush;
    }

    /** A past game before the schedule. */
    static class Result {
        String leagueType;
        String homeId;
        String awayId;
        int daysAgo;
        int homePoint;
        int awayPoint;
    }

    static class Data {
        Map<String, Integer> duration;
        int pushMillis;
        List<Line> lines;
        Map<String, List<Chat>> chat;
        List<Team> teams;
        List<Match> matches;
        List<Result> results;
        /** user id -> reserved match ids */
        Map<String, List<String>> bespeaks = new HashMap<>();
    }

    /** Pause between two writes of the text-live socket, so that each lands in its own read. */
    private static final long GAP_MILLIS = 300;
    private static final Map<StubServer, Data> DATA = Collections.synchronizedMap(new WeakHashMap<>());

    static void install(StubServer server) {
        Store s = server.store;
        Data d = StubServer.load("/matches.json", Data.class);
        long start = System.currentTimeMillis() / 60000 * 60000;
        for (Match m : d.matches) {
            m.kickoff = start + m.kickoffMinutes * 60000L;
            if (!m.textLive.isEmpty()) {
                score(m, m.textLive.get(m.textLive.size() - 1));
            }
            for (Chat t : d.chat.get(m.leagueType)) {
                Chat c = new Chat();
                c.type = t.type;
                c.nickName = t.nickName;
                c.photo = t.photo;
                c.comment = t.comment.replace("{home}", team(d, m.homeId).name).replace("{away}", team(d, m.awayId).name);
                c.createTime = time(m.kickoff + t.minutes * 60000L);
                m.chat.add(c);
            }
        }
        DATA.put(server, d);

        server.register("WeOpen.MatchListTwoAfter", req -> {
            String token = req.p("accessToken");
            Store.User u = s.userByToken(token);
            if (!token.isEmpty() && u == null) {
                Map<String, Object> out = fail("登录已失效");
                out.put("ret", 401);
                out.put("msg", "登录已失效");
                return out;
            }
            List<Match> list = new ArrayList<>();
            for (Match m : sorted(d)) {
                if (m.leagueType.equals(sport(req)) && !before(d, m)) {
                    list.add(m);
                }
            }
            return ok(items(d, StubServer.page(list, req.p("page")), u));
        });

        server.register("WeOpen.MatchListTwoBefore", req -> {
            List<Match> list = new ArrayList<>();
            for (Match m : sorted(d)) {
                if (m.leagueType.equals(sport(req)) && before(d, m)) {
                    list.add(0, m);
                }
            }
            List<Match> page = new ArrayList<>(StubServer.page(list, req.p("page")));
            Collections.reverse(page);
            return ok(items(d, page, s.userByToken(req.p("accessToken"))));
        });

        server.register("WeOpen.MatchDetailTwo", req -> {
            Match m = match(d, req.p("id"));
            if (m == null) {
                return fail("比赛不存在");
            }
            m.liveNum++;
            Team home = team(d, m.homeId);
            Team away = team(d, m.awayId);
            return ok(map("id", m.id, "matchId", m.matchId, "leagueType", m.leagueType, "leagueName", m.leagueName,
                    "homeName", home.name, "homeLogo", home.logo, "awayName", away.name, "awayLogo", away.logo,
                    "kickoffTime", time(m.kickoff), "isEnd", ended(d, m) ? "1" : "0", "homeLike", m.homeLike,
                    "awayLike", m.awayLike, "liveNum", String.valueOf(m.liveNum), "homeWin", String.valueOf(m.homeWin),
                    "deuce", String.valueOf(m.deuce), "awayWin", String.valueOf(m.awayWin)));
        });

        server.register("WeOpen.MatchSoccerHistory", req -> {
            Match m = match(d, req.p("fid"));
            if (m == null) {
                return ok(map("homeName", "", "awayName", "", "allHistory", new ArrayList<>(),
                        "homeHistory", new ArrayList<>(), "awayHistory", new ArrayList<>()));
            }
            return ok(map("homeName", team(d, m.homeId).name, "awayName", team(d, m.awayId).name,
                    "allHistory", records(d, m, m.homeId, m.awayId), "homeHistory", records(d, m, m.homeId, null),
                    "awayHistory", records(d, m, m.awayId, null)));
        });

        server.register("WeOpen.MatchBasketballHistory", req -> {
            Match m = match(d, req.p("fid"));
            if (m == null || !m.leagueType.equals("2")) {
                return fail("暂无该比赛的数据");
            }
            return ok(map("homeTeamId", m.homeId, "awayTeamId", m.awayId,
                    "allHistory", records(d, m, m.homeId, m.awayId), "homeHistory", records(d, m, m.homeId, null),
                    "awayHistory", records(d, m, m.awayId, null)));
        });

        server.register("WeOpen.MatchSoccerPlayer", req -> {
            Match m = match(d, req.p("fid"));
            if (m == null || !m.leagueType.equals("1")) {
                return ok(new LinkedHashMap<>());      // no sides: the app shows "empty"
            }
            Team home = team(d, m.homeId);
            Team away = team(d, m.awayId);
            return ok(map("homePlayer", map("first", home.first, "bench", home.bench),
                    "awayPlayer", map("first", away.first, "bench", away.bench)));
        });

        server.register("WeOpen.MatchBasketballPlayer", req -> {
            Match m = match(d, req.p("fid"));
            if (m == null || !m.leagueType.equals("2")) {
                return ok(new LinkedHashMap<>());
            }
            return ok(map("homePlayer", boxScore(d, m, team(d, m.homeId), m.homePoint),
                    "awayPlayer", boxScore(d, m, team(d, m.awayId), m.awayPoint)));
        });

        server.register("WeOpen.MatchCommentList", req -> {
            Match m = match(d, req.p("fid"));
            List<Map<String, Object>> out = new ArrayList<>();
            if (m == null) {
                return ok(out);
            }
            String now = Store.now();
            String beforeTime = req.p("beforeTime");
            String afterTime = req.p("afterTime");
            List<Chat> list = new ArrayList<>();
            for (Chat c : m.chat) {
                if (c.createTime.compareTo(now) <= 0 && (!req.p("type").equals("2") || c.type.equals("2"))
                        && (beforeTime.isEmpty() || c.createTime.compareTo(beforeTime) < 0)
                        && (afterTime.isEmpty() || c.createTime.compareTo(afterTime) > 0)) {
                    list.add(c);
                }
            }
            list.sort(Comparator.comparing(c -> c.createTime));
            // the newest 50, or with only afterTime, the 50 that follow it
            list = !afterTime.isEmpty() && beforeTime.isEmpty() ? list.subList(0, Math.min(50, list.size()))
                    : list.subList(Math.max(0, list.size() - 50), list.size());
            for (Chat c : list) {
                out.add(map("type", c.type, "comment", c.comment, "nickName", c.nickName, "photo", c.photo,
                        "createTime", c.createTime));
            }
            return ok(out);
        });

        server.register("WeMatch.InsertCommentTwo", req -> {
            Store.User u = s.userByToken(req.p("accessToken"));
            if (u == null) {
                return fail("登录已失效");
            }
            Match m = match(d, req.p("fid"));
            if (m == null) {
                return fail("比赛不存在");
            }
            String text = req.p("comment").trim();
            if (text.isEmpty() || text.length() > 200) {
                return fail("评论内容需在1到200字之间");
            }
            Chat c = new Chat();
            c.type = "1";
            c.nickName = u.nickName.isEmpty() ? "用户" + u.id : u.nickName;
            c.photo = u.photo;
            c.comment = text;
            c.createTime = Store.now();
            m.chat.add(c);
            return ok(null);
        });

        server.register("WeOpen.GetLiveList", req -> {
            Match m = match(d, req.p("fid"));
            List<Map<String, Object>> out = new ArrayList<>();
            if (m != null && !ended(d, m)) {
                for (Line l : d.lines) {
                    out.add(map("type", l.type, "liveUrl", l.liveUrl.replace("{id}", m.id)));
                }
            }
            return ok(out);
        });

        server.register("WeOpen.MatchLiveSoccerBroadcast", req -> {
            Match m = match(d, req.p("fid"));
            return ok(m == null ? new ArrayList<>() : new ArrayList<>(m.textLive));
        });

        server.register("WeMatch.BespeakListTwo", req -> {
            Store.User u = s.userByToken(req.p("accessToken"));
            if (u == null) {
                return fail("登录已失效");
            }
            List<Match> list = new ArrayList<>();
            for (String id : d.bespeaks.getOrDefault(u.id, Collections.emptyList())) {
                list.add(match(d, id));
            }
            // the matches still to come (or on) first, each part by kickoff
            list.sort(Comparator.comparing((Match m) -> ended(d, m)).thenComparingLong(m -> m.kickoff));
            return ok(items(d, StubServer.page(list, req.p("page")), u));
        });

        server.register("WeMatch.MakeBespeakTwo", req -> {
            Store.User u = s.userByToken(req.p("accessToken"));
            if (u == null) {
                return fail("登录已失效");
            }
            Match m = match(d, req.p("fid"));
            if (m == null) {
                return fail("比赛不存在");
            }
            if (ended(d, m)) {
                return fail("比赛已结束，无法预约");
            }
            List<String> mine = d.bespeaks.computeIfAbsent(u.id, k -> new ArrayList<>());
            if (!mine.contains(m.id)) {
                mine.add(m.id);
            }
            return ok(null);
        });

        server.register("WeMatch.DeleteBespeak", req -> {
            Store.User u = s.userByToken(req.p("accessToken"));
            if (u == null) {
                return fail("登录已失效");
            }
            if (match(d, req.p("fid")) == null) {
                return fail("比赛不存在");
            }
            d.bespeaks.getOrDefault(u.id, new ArrayList<>()).remove(req.p("fid"));
            return ok(null);
        });

        server.registerTcp(9903, (in, out) -> textLive(s, d, in, out));
    }

    /**
     * For the hot page's BannerList: the next two matches not yet ended, both sports, by kickoff, as its match
     * items ({id, leagueName, kickoffTime, homeName, homeLogo, awayName, awayLogo, isEnd, homePoint, awayPoint,
     * hasBespeak 0}), or none when fewer than two are left. Call it holding the store's lock, as services do.
     */
    public static List<Map<String, Object>> hotMatches(StubServer server) {
        Data d = DATA.get(server);
        List<Match> next = new ArrayList<>();
        for (Match m : sorted(d)) {
            if (!ended(d, m) && next.size() < 2) {
                next.add(m);
            }
        }
        return next.size() < 2 ? new ArrayList<>() : items(d, next, null);
    }

    // ---- text-live socket ---------------------------------------------------------------------------

    /**
     * The client logs in, then joins the room (the match's matchId). After the join reply, each new event is
     * sent in a frame of its own.
     * While someone is in the room of a live match, its pending events come out one every pushMillis and are
     * added to the history and the score.
     */
    private static void textLive(Store s, Data d, InputStream in, OutputStream out) throws IOException {
        if (frame(in) == null) {
            return;
        }
        write(out, "start,0o0,01,0o0,{\"code\":1},0o0,end");
        String join = frame(in);
        if (join == null) {
            return;
        }
        String[] parts = join.split(",0o0,");
        Match m = null;
        synchronized (s) {
            for (Match x : d.matches) {
                if (parts.length > 2 && x.matchId.equals(parts[2])) {
                    m = x;
                }
            }
        }
        if (m == null) {
            write(out, "start,0o0,02,0o0,{\"code\":0},0o0,end");
            return;
        }
        write(out, "start,0o0,02,0o0,{\"code\":1},0o0,end");
        int sent;
        synchronized (s) {
            sent = m.textLive.size();
        }
        while (true) {
            Event next = null;
            boolean more;
            synchronized (s) {
                long now = System.currentTimeMillis();
                boolean live = now >= m.kickoff && !ended(d, m);
                if (live && sent == m.textLive.size() && !m.textLivePending.isEmpty() && now - m.lastPush >= d.pushMillis) {
                    Event e = m.textLivePending.remove(0);
                    m.textLive.add(e);
                    score(m, e);
                    m.lastPush = now;
                }
                if (sent < m.textLive.size()) {
                    next = m.textLive.get(sent++);
                }
                more = !m.textLivePending.isEmpty() && !ended(d, m);
            }
            if (next != null) {
                pause(GAP_MILLIS);
                write(out, "start,0o0,03,0o0," + StubServer.GSON.toJson(next) + ",0o0,end");
            } else if (more) {
                pause(GAP_MILLIS);
            } else {
                // nothing more will come: hold the room until the client leaves
                while (in.read() >= 0) {
                    // the client sends nothing more
                }
                return;
            }
        }
    }

    /** One client frame, up to its closing "0o0,end"; null at the end of the stream. */
    private static String frame(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        for (int c = in.read(); c >= 0; c = in.read()) {
            buf.write(c);
            if (buf.toString("UTF-8").endsWith("0o0,end")) {
                return buf.toString("UTF-8");
            }
        }
        return null;
    }

    private static void write(OutputStream out, String frame) throws IOException {
        out.write(frame.getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    private static void pause(long millis) throws IOException {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
    }

    // ---- helpers ---------------------------------------------------------------------------------

    private static void score(Match m, Event e) {
        m.homePoint = Integer.parseInt(e.homePoint);
        m.awayPoint = Integer.parseInt(e.awayPoint);
    }

    private static String sport(StubServer.Req req) {
        return req.p("leagueType").isEmpty() ? "1" : req.p("leagueType");
    }

    private static boolean ended(Data d, Match m) {
        return System.currentTimeMillis() >= m.kickoff + d.duration.get(m.leagueType) * 60000L;
    }

    /** Belongs to the earlier list: ended, and kicked off before today. */
    private static boolean before(Data d, Match m) {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return ended(d, m) && m.kickoff < today.getTimeInMillis();
    }

    private static List<Match> sorted(Data d) {
        List<Match> list = new ArrayList<>(d.matches);
        list.sort(Comparator.comparingLong(m -> m.kickoff));
        return list;
    }

    private static Match match(Data d, String id) {
        for (Match m : d.matches) {
            if (m.id.equals(id)) {
                return m;
            }
        }
        return null;
    }

    private static Team team(Data d, String id) {
        for (Team t : d.teams) {
            if (t.id.equals(id)) {
                return t;
            }
        }
        throw new IllegalStateException("no team " + id);
    }

    /** Schedule items; hasBespeak from the user's reservations (0 without a user). */
    private static List<Map<String, Object>> items(Data d, List<Match> list, Store.User u) {
        List<String> mine = u == null ? Collections.emptyList() : d.bespeaks.getOrDefault(u.id, Collections.emptyList());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Match m : list) {
            Team home = team(d, m.homeId);
            Team away = team(d, m.awayId);
            out.add(map("id", m.id, "kickoffTime", time(m.kickoff), "leagueName", m.leagueName,
                    "homeName", home.name, "homeLogo", home.logo, "awayName", away.name, "awayLogo", away.logo,
                    "homePoint", String.valueOf(m.homePoint), "awayPoint", String.valueOf(m.awayPoint),
                    "liveNum", String.valueOf(m.liveNum), "liveName", m.liveName, "isEnd", ended(d, m) ? "1" : "0",
                    "hasBespeak", mine.contains(m.id) ? 1 : 0));
        }
        return out;
    }

    /**
     * Ended games of `teamId` (against `otherId` when given, either side at home) other than `m`, newest first,
     * at most 10: the seed's past results and the schedule's ended matches. Rows carry both sports' field names.
     */
    private static List<Map<String, Object>> records(Data d, Match m, String teamId, String otherId) {
        List<Object[]> games = new ArrayList<>();       // {time, homeId, awayId, homePoint, awayPoint}
        long start = m.kickoff - m.kickoffMinutes * 60000L;
        for (Result r : d.results) {
            if (r.leagueType.equals(m.leagueType)) {
                games.add(new Object[]{start - r.daysAgo * 86400000L, r.homeId, r.awayId, r.homePoint, r.awayPoint});
            }
        }
        for (Match x : d.matches) {
            if (x != m && x.leagueType.equals(m.leagueType) && ended(d, x)) {
                games.add(new Object[]{x.kickoff, x.homeId, x.awayId, x.homePoint, x.awayPoint});
            }
        }
        games.sort((a, b) -> Long.compare((Long) b[0], (Long) a[0]));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object[] g : games) {
            boolean plays = g[1].equals(teamId) || g[2].equals(teamId);
            boolean against = otherId == null || g[1].equals(otherId) || g[2].equals(otherId);
            if (plays && against && out.size() < 10) {
                String date = time((Long) g[0]).substring(0, 10);
                String home = team(d, (String) g[1]).name;
                String away = team(d, (String) g[2]).name;
                out.add(m.leagueType.equals("1")
                        ? map("matchDateStr", date, "homeTeamName", home, "awayTeamName", away,
                                "finalHomeGoals", g[3], "finalAwayGoals", g[4])
                        : map("matchTime", date, "hId", g[1], "aId", g[2], "hName", home, "aName", away,
                                "hPoint", String.valueOf(g[3]), "aPoint", String.valueOf(g[4])));
            }
        }
        return out;
    }

    /**
     * A basketball box score from the players' averages: minutes, rebounds, assists and steals scaled by how much
     * of the game is played (0 before kickoff), and the team's points shared out in proportion to their averages.
     */
    private static List<Map<String, Object>> boxScore(Data d, Match m, Team t, int points) {
        double played = Math.max(0, Math.min(1, (System.currentTimeMillis() - m.kickoff) / (d.duration.get(m.leagueType) * 60000.0)));
        double total = 0;
        for (Averages a : t.players) {
            total += a.points;
        }
        int[] scores = new int[t.players.size()];
        int left = points;
        for (int i = 0; i < scores.length; i++) {
            scores[i] = (int) (points * t.players.get(i).points / total);
            left -= scores[i];
        }
        for (int i = 0; left > 0; i = (i + 1) % scores.length, left--) {
            scores[i]++;                                // what rounding down left over, a point each in order
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = 0; i < scores.length; i++) {
            Averages a = t.players.get(i);
            out.add(map("playerName", a.playerName, "enter", scaled(a.minutes, played), "score", String.valueOf(scores[i]),
                    "backboard", scaled(a.rebounds, played), "assists", scaled(a.assists, played),
                    "steals", scaled(a.steals, played)));
        }
        return out;
    }

    private static String scaled(double average, double played) {
        return String.valueOf(Math.round(average * played));
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

}
