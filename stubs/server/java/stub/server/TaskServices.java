/*
 * Part of the stand-in backend (see StubServer): the task centre (sign-in, chest, newbie reading, daily tasks,
 * the survey's form), wallets (ledger, daily gold-to-cash settling, payout account, withdrawals), apprentices
 * (invitation code, rebates, wake-up), the ranking and the upload token. Settings and extra users come from tasks.json.
 */
package stub.server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static stub.server.StubServer.fail;
import static stub.server.StubServer.ok;

public class TaskServices {

    /** Daily task positions, in the order CommonTaskAdapter lays them out. */
    static final int INVITE = 0, SHARE_MONEY = 1, AWAKEN = 2, SHARE_REGISTER = 3, READ = 4, PUSH = 5, SHARE_NEWS = 6, COMMENT = 7, SURVEY = 8;

    static class Task {
        String taskName;
        String taskDetail;
        String glod;
        String taskUrl = "";
        /** rewards per day, 0 = no daily limit */
        int cap;
    }

    static class Qiniu {
        String accessKey;
        String secretKey;
        String bucket;
        int tokenSeconds;
    }

    static class SeedEntry {
        String walletId;
        String title;
        String amount;
        int minutes;
    }

    /** An extra user of tasks.json: the Store.User fields plus this area's state. */
    static class Seed extends Store.User {
        String masterId;
        int boundMinutes;
        int idleDays;
        int rebateGold;
        String fMailNickName;
        Map<String, String> account;
        List<SeedEntry> entries = new ArrayList<>();
    }

    static class Withdrawal {
        String id;
        String userId;
        String money;
        String mType;
        String note;
        String otherName;
        String createTime;
        String updateTime;
        int createMinutes;
        int updateMinutes;
    }

    static class Config {
        List<Integer> signInGold;
        List<Integer> newbieGold;
        int newbieDays;
        int readsPerDay;
        int chestMin;
        int chestMax;
        int chestHours;
        String invitationRedPacket;
        String mineBanner;
        int rebatePercent;
        int awakenIdleDays;
        Qiniu qiniu;
        List<Task> tasks;
        List<Seed> users = new ArrayList<>();
        List<Withdrawal> withdrawals = new ArrayList<>();
    }

    /** This area's state of one user. */
    static class Member {
        String masterId = "";
        long boundAt;
        String fMailNickName = "";
        int rebateGold;
        long lastActive = System.currentTimeMillis();
        String firstDay = today();
        String settledDay;
        String signDay = "";
        int streak;
        long chestOutTime;
        /** "yyyy-MM-dd" -> effective reads that day */
        Map<String, Integer> reads = new HashMap<>();
        /** "yyyy-MM-dd|task" -> rewards that day */
        Map<String, Integer> done = new HashMap<>();
        boolean firstPaid;
        int milestonesPaid;
        String awakenDay = "";
        Map<String, String> account;
    }

    private static final Map<Store, TaskServices> STATES = new WeakHashMap<>();

    private final Store s;
    private final Config c;
    private final String startDay = today();
    private final Map<String, Member> members = new HashMap<>();
    private final List<Withdrawal> withdrawals = new ArrayList<>();
    private final List<String> shares = new ArrayList<>();
    private final Random random = new Random();

    private TaskServices(Store s, Config c) {
        this.s = s;
        this.c = c;
    }

    static void install(StubServer server) {
        Config c = StubServer.load("/tasks.json", Config.class);
        TaskServices t = new TaskServices(server.store, c);
        STATES.put(server.store, t);
        t.seed();
        t.register(server);
    }

    private void seed() {
        long now = System.currentTimeMillis();
        for (Seed seed : c.users) {
            Store.User u = StubServer.GSON.fromJson(StubServer.GSON.toJsonTree(seed), Store.User.class);
            u.ledger = new ArrayList<>();
            s.users.add(u);
            Member m = member(u);
            m.masterId = seed.masterId == null ? "" : seed.masterId;
            m.boundAt = now + seed.boundMinutes * 60000L;
            m.lastActive = now - seed.idleDays * 86400000L;
            m.rebateGold = seed.rebateGold;
            m.fMailNickName = seed.fMailNickName == null ? "" : seed.fMailNickName;
            m.account = seed.account;
            for (SeedEntry e : seed.entries) {
                s.credit(u, e.walletId, e.amount, e.title);
                last(u).createTime = time(now + e.minutes * 60000L);
            }
        }
        for (Withdrawal w : c.withdrawals) {
            w.createTime = time(now + w.createMinutes * 60000L);
            w.updateTime = time(now + w.updateMinutes * 60000L);
            withdrawals.add(w);
        }
    }

    private void register(StubServer server) {
        // the mine page's and the income page's figures
        server.register("WeTask.MyPage", req -> {
            Store.User u = user(req);
            if (u == null) {
                return fail("登录已失效");
            }
            String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L));
            int goldYesterday = 0;
            BigDecimal allMoney = BigDecimal.ZERO;
            for (Store.Entry e : u.ledger) {
                if ("2".equals(e.walletId) && e.createTime.startsWith(yesterday) && !e.amount.startsWith("-")) {
                    goldYesterday += Integer.parseInt(e.amount);
                }
                if ("1".equals(e.walletId) && !e.amount.startsWith("-")) {
                    allMoney = allMoney.add(new BigDecimal(e.amount));
                }
            }
            int newbieGold = 0;
            for (int g : c.newbieGold) {
                newbieGold += g;
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("money", u.money);
            data.put("gold", String.valueOf(u.gold));
            data.put("goldYesterday", String.valueOf(goldYesterday));
            data.put("moneyYesterday", new BigDecimal(goldYesterday).divide(new BigDecimal(s.config.goldPerYuan), 2, RoundingMode.DOWN).toPlainString());
            data.put("allMoney", allMoney.setScale(2).toPlainString());
            data.put("newbieTaskMoney", String.valueOf(newbieGold));
            data.put("bindInvitationCode", c.invitationRedPacket);
            data.put("img", c.mineBanner);
            return ok(data);
        });

        server.register("WeTask.GetTask", req -> {
            Store.User u = user(req);
            if (u == null) {
                return fail("登录已失效");
            }
            Member m = member(u);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("firstList", ticker());
            data.put("signInList", golds(c.signInGold));
            Map<String, Object> signIn = new LinkedHashMap<>();
            boolean signedToday = today().equals(m.signDay);
            signIn.put("hasToday", signedToday ? "1" : "0");
            signIn.put("hasDay", String.valueOf(signedToday || continues(m) ? m.streak : 0));
            data.put("signIn", signIn);
            data.put("chestOutTime", m.chestOutTime);
            data.put("bindInvitationCode", c.invitationRedPacket);
            int all = 0;
            for (int g : c.newbieGold) {
                all += g;
            }
            data.put("allNewbie", String.valueOf(all));
            data.put("newbieList", golds(c.newbieGold));
            Map<String, Object> finish = new LinkedHashMap<>();
            finish.put("firstTask", firstTask(m) ? "1" : "0");
            finish.put("otherTask", String.valueOf(otherTask(m)));
            data.put("newbieFinish", finish);
            return ok(data);
        });

        server.register("WeTask.GetTaskList", req -> {
            Store.User u = user(req);
            if (u == null) {
                return fail("登录已失效");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 0; i < c.tasks.size(); i++) {
                Task t = c.tasks.get(i);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("taskName", t.taskName);
                row.put("taskDetail", t.cap == 0 ? t.taskDetail
                        : t.taskDetail + "（今日 " + done(member(u), i) + "/" + t.cap + "）");
                row.put("glod", t.glod);
                row.put("taskUrl", t.taskUrl.isEmpty() ? "" : t.taskUrl + "userId=" + u.id);
                list.add(row);
            }
            return ok(list);
        });

        server.register("WeTask.SignIn", req -> {
            Store.User u = user(req);
            if (u == null) {
                return fail("登录已失效");
            }
            Member m = member(u);
            if (today().equals(m.signDay)) {
                return fail("每天只能签到一次哦");
            }
            m.streak = continues(m) ? m.streak + 1 : 1;
            m.signDay = today();
            earn(u, c.signInGold.get(m.streak - 1), "签到奖励");
            return ok(null);
        });

        server.register("WeTask.GetChest", req -> {
            Store.User u = user(req);
            if (u == null) {
                return fail("登录已失效");
            }
            Member m = member(u);
            long now = System.currentTimeMillis() / 1000;
            if (now < m.chestOutTime) {
                return fail("还没到时间哦");
            }
            int gold = c.chestMin + random.nextInt(c.chestMax - c.chestMin + 1);
            earn(u, gold, "开宝箱");
            m.chestOutTime = now + c.chestHours * 3600L;
            return ok(gold);
        });

        server.register("WeTask.NewbieTaskList", req -> {
            Store.User u = user(req);
            if (u == null) {
                return fail("登录已失效");
            }
            Member m = member(u);
            LocalDate first = LocalDate.parse(m.firstDay);
            LocalDate today = LocalDate.now();
            List<Map<String, Object>> days = new ArrayList<>();
            for (int i = 0; i < c.newbieDays; i++) {
                LocalDate d = first.plusDays(i);
                Map<String, Object> day = new LinkedHashMap<>();
                day.put("past", d.isAfter(today) ? 0 : 1);
                day.put("hasTask", qualifies(m, d) ? 1 : 0);
                days.add(day);
            }
            int paid = (m.firstPaid ? c.newbieGold.get(0) : 0);
            for (int i = 1; i <= m.milestonesPaid; i++) {
                paid += c.newbieGold.get(i);
            }
            List<String> tips = new ArrayList<>();
            tips.add("每天阅读满" + c.readsPerDay + "篇资讯（每篇30秒以上）即完成当天任务");
            tips.add("今天已阅读" + reads(m, today) + "篇，最长连续完成" + longestRun(m) + "天");
            tips.add("新手任务" + first.plusDays(c.newbieDays - 1) + "截止，已领新手奖励" + paid + "金币");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("dayList", days);
            data.put("strList", tips);
            return ok(data);
        });

        server.register("WeTask.UserRead", req -> {
            Store.User u = user(req);
            if (u == null) {
                return fail("登录已失效");
            }
            Member m = member(u);
            int n = m.reads.merge(today(), 1, Integer::sum);
            int got = 0;
            if (n == c.readsPerDay) {
                got = rewardTask(s, u, READ);
                if (!m.firstPaid && firstTask(m)) {
                    m.firstPaid = true;
                    got += earn(u, c.newbieGold.get(0), "新手阅读奖励");
                }
                for (int reached = otherTask(m); m.milestonesPaid < reached; ) {
                    m.milestonesPaid++;
                    got += earn(u, c.newbieGold.get(m.milestonesPaid), "新手阅读奖励");
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("hasReadTask", String.valueOf(got));
            return ok(data);
        });

        server.register("WeTask.PushTask", req -> {
            Store.User u = user(req);
            if (u == null) {
                return fail("登录已失效");
            }
            int got = rewardTask(s, u, PUSH);
            if (got == 0) {
                return fail("今天的推送阅读奖励已经领完了");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("pushTask", String.valueOf(got));
            return ok(data);
        });

        server.register("WeTask.ShareConsult", req -> {
            Store.User u = user(req);
            if (u == null) {
                return fail("登录已失效");
            }
            shares.add(Store.now() + " " + u.id + " type " + req.p("type") + " " + req.p("url"));
            return rewardTask(s, u, SHARE_NEWS) > 0 ? ok(null) : fail("今天的分享奖励已经领完了");
        });

        server.register("WeTask.ShareMoney", req -> {
            Store.User u = user(req);
            if (u == null) {
                return fail("登录已失效");
            }
            return rewardTask(s, u, SHARE_MONEY) > 0 ? ok(null) : fail("今天已经完成过晒一晒任务了");
        });

        server.register("WeTask.ShareRegister", req -> {
            Store.User u = user(req);
            if (u == null) {
                return fail("登录已失效");
            }
            return rewardTask(s, u, SHARE_REGISTER) > 0 ? ok(null) : fail("今天的分享奖励已经领完了");
        });

        // the survey page's form (phone.html): it knows the user only by the id in its URL
        server.register("WeTask.Survey", req -> {
            Store.User u = s.userById(req.p("userId"));
            if (u == null) {
                return fail("用户不存在");
            }
            settle(s, u);
            return rewardTask(s, u, SURVEY) > 0 ? ok(null) : fail("今天已经完成过问卷调查了");
        });

        server.register("WeTask.MoneyLog", req -> {
            Store.User u = user(req);
            if (u == null) {
                return fail("登录已失效");
            }
            List<Store.Entry> rows = new ArrayList<>();
            for (Store.Entry e : u.ledger) {
                if (e.walletId.equals(req.p("walletId"))) {
                    rows.add(e);
                }
            }
            Collections.reverse(rows);
            rows.sort(Comparator.comparing((Store.Entry e) -> e.createTime).reversed());
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Entry e : rows) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("title", e.title);
                row.put("amount", e.amount);
                row.put("createTime", e.createTime);
                list.add(row);
            }
            return ok(list);
        });

        server.register("WeTask.HasBindAccount", req -> {
            Store.User u = user(req);
            if (u == null) {
                return fail("登录已失效");
            }
            return ok(member(u).account);
        });

        server.register("WeTask.BindUserAccount", req -> {
            Store.User u = user(req);
            if (u == null) {
                return fail("登录已失效");
            }
            if (u.phone.isEmpty()) {
                return fail("请先绑定手机号");
            }
            if (req.p("OtherName").isEmpty() || req.p("QRcode").isEmpty()) {
                return fail("请填写账号并上传收款二维码");
            }
            String bad = AccountServices.useCode(s, u.phone, req.p("code"));
            if (bad != null) {
                return fail(bad);
            }
            Map<String, String> account = new LinkedHashMap<>();
            account.put("OtherName", req.p("OtherName"));
            account.put("QRcode", req.p("QRcode"));
            member(u).account = account;
            return ok(null);
        });

        server.register("WeTask.AddWithdrawals", req -> {
            Store.User u = user(req);
            if (u == null) {
                return fail("登录已失效");
            }
            Member m = member(u);
            if (m.account == null) {
                return fail("请先绑定提现账户");
            }
            BigDecimal money;
            try {
                money = new BigDecimal(req.p("money")).setScale(2, RoundingMode.DOWN);
            } catch (NumberFormatException e) {
                return fail("提现金额不正确");
            }
            if (money.signum() <= 0) {
                return fail("提现金额不正确");
            }
            if (new BigDecimal(u.money).compareTo(money) < 0) {
                return fail("零钱不足");
            }
            s.credit(u, "1", money.negate().toPlainString(), "提现");
            Withdrawal w = new Withdrawal();
            int max = 0;
            for (Withdrawal other : withdrawals) {
                max = Math.max(max, Integer.parseInt(other.id));
            }
            w.id = String.valueOf(max + 1);
            w.userId = u.id;
            w.money = money.toPlainString();
            w.mType = "1";
            w.note = "提现申请审核中";
            w.otherName = m.account.get("OtherName");
            w.createTime = last(u).createTime;
            w.updateTime = w.createTime;
            withdrawals.add(w);
            return ok(null);
        });

        server.register("WeTask.WithdrawalsList", req -> {
            Store.User u = user(req);
            if (u == null) {
                return fail("登录已失效");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = withdrawals.size() - 1; i >= 0; i--) {
                Withdrawal w = withdrawals.get(i);
                if (w.userId.equals(u.id)) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", w.id);
                    row.put("money", w.money);
                    row.put("mType", w.mType);
                    row.put("note", w.note);
                    row.put("updateTime", w.updateTime);
                    list.add(row);
                }
            }
            return ok(StubServer.page(list, req.p("page")));
        });

        server.register("WeTask.WithdrawalsDetail", req -> {
            Store.User u = user(req);
            if (u == null) {
                return fail("登录已失效");
            }
            for (Withdrawal w : withdrawals) {
                if (w.id.equals(req.p("id")) && w.userId.equals(u.id)) {
                    Map<String, Object> data = new LinkedHashMap<>();
                    data.put("money", w.money);
                    data.put("createTime", w.createTime);
                    data.put("otherName", w.otherName);
                    data.put("mType", w.mType);
                    data.put("note", w.note);
                    return ok(data);
                }
            }
            return fail("提现记录不存在");
        });

        server.register("WeTask.BindInvitationCode", req -> {
            Store.User u = user(req);
            if (u == null) {
                return fail("登录已失效");
            }
            Member m = member(u);
            if (!m.masterId.isEmpty()) {
                return fail("你已经填写过邀请码了");
            }
            Store.User master = s.userByInvitationCode(req.p("invitationCode"));
            if (master == null || master == u || member(master).masterId.equals(u.id)) {
                return fail("邀请码错误");
            }
            m.masterId = master.id;
            m.boundAt = System.currentTimeMillis();
            s.credit(u, "1", c.invitationRedPacket, "邀请红包");
            s.credit(master, "1", c.tasks.get(INVITE).glod, "收徒奖励");
            return ok(null);
        });

        server.register("WeTask.SubUserList", req -> {
            Store.User u = user(req);
            if (u == null) {
                return fail("登录已失效");
            }
            boolean idleOnly = "1".equals(req.p("hasAwaken"));
            List<Store.User> subs = new ArrayList<>();
            for (Store.User other : s.users) {
                if (member(other).masterId.equals(u.id) && (!idleOnly || idle(member(other)))) {
                    subs.add(other);
                }
            }
            if (!idleOnly) {
                subs.sort(Comparator.comparingInt((Store.User a) -> member(a).rebateGold).reversed());
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.User a : subs) {
                Member am = member(a);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", a.id);
                row.put("nickName", a.nickName);
                row.put("fMailNickName", am.fMailNickName);
                row.put("rebateGold", String.valueOf(am.rebateGold));
                row.put("hasAwaken", !idle(am) ? "2" : today().equals(am.awakenDay) ? "3" : "1");
                row.put("phone", a.phone);
                list.add(row);
            }
            return ok(StubServer.page(list, req.p("page")));
        });

        server.register("WeTask.AwakenTask", req -> {
            Store.User u = user(req);
            if (u == null) {
                return fail("登录已失效");
            }
            Store.User a = s.userById(req.p("userId"));
            if (a == null || !member(a).masterId.equals(u.id)) {
                return fail("不是你的徒弟");
            }
            Member am = member(a);
            if (!idle(am) || today().equals(am.awakenDay)) {
                return fail("这位徒弟不需要唤醒");
            }
            am.awakenDay = today();
            rewardTask(s, u, AWAKEN);
            return ok(null);
        });

        server.register("WeUser.UpfMailNickName", req -> {
            Store.User u = user(req);
            if (u == null) {
                return fail("登录已失效");
            }
            List<Map<String, String>> contacts;
            try {
                contacts = StubServer.GSON.fromJson(req.p("json"),
                        new com.google.gson.reflect.TypeToken<List<Map<String, String>>>() { }.getType());
            } catch (RuntimeException e) {
                return fail("通讯录格式不正确");
            }
            if (contacts == null) {
                return fail("通讯录格式不正确");
            }
            for (Map<String, String> contact : contacts) {
                String phone = digits(contact.get("phone"));
                for (Store.User a : s.users) {
                    if (member(a).masterId.equals(u.id) && !phone.isEmpty() && digits(a.phone).endsWith(phone)
                            && contact.get("name") != null) {
                        member(a).fMailNickName = contact.get("name");
                    }
                }
            }
            return ok(null);
        });

        server.register("WeOpen.RankingList", req -> {
            long from = "1".equals(req.p("type")) ? System.currentTimeMillis() - 7 * 86400000L : 0;
            String fromTime = time(from);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.User master : s.users) {
                int son = 0;
                for (Store.User a : s.users) {
                    if (member(a).masterId.equals(master.id) && member(a).boundAt >= from) {
                        son++;
                    }
                }
                BigDecimal earned = BigDecimal.ZERO;
                for (Store.Entry e : master.ledger) {
                    if (e.createTime.compareTo(fromTime) >= 0 && "收徒奖励".equals(e.title)) {
                        earned = earned.add(new BigDecimal(e.amount));
                    } else if (e.createTime.compareTo(fromTime) >= 0 && "徒弟进贡".equals(e.title)) {
                        earned = earned.add(new BigDecimal(e.amount).divide(new BigDecimal(s.config.goldPerYuan), 4, RoundingMode.DOWN));
                    }
                }
                if (son > 0 || earned.signum() > 0) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("invitationCode", master.invitationCode);
                    row.put("son", String.valueOf(son));
                    row.put("money", earned.setScale(2, RoundingMode.DOWN).toPlainString());
                    list.add(row);
                }
            }
            list.sort(Comparator.comparing((Map<String, Object> r) -> new BigDecimal((String) r.get("money")))
                    .thenComparingInt(r -> Integer.parseInt((String) r.get("son"))).reversed());
            list = new ArrayList<>(StubServer.page(list, "1"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("rankList", list);
            data.put("firstList", list.subList(0, Math.min(3, list.size())));
            return ok(data);
        });

        server.register("WeOpen.Upload", req -> {
            Map<String, Object> policy = new LinkedHashMap<>();
            policy.put("scope", c.qiniu.bucket);
            policy.put("deadline", System.currentTimeMillis() / 1000 + c.qiniu.tokenSeconds);
            Base64.Encoder b64 = Base64.getUrlEncoder();
            String encoded = b64.encodeToString(StubServer.GSON.toJson(policy).getBytes(StandardCharsets.UTF_8));
            String sign;
            try {
                Mac mac = Mac.getInstance("HmacSHA1");
                mac.init(new SecretKeySpec(c.qiniu.secretKey.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
                sign = b64.encodeToString(mac.doFinal(encoded.getBytes(StandardCharsets.UTF_8)));
            } catch (java.security.GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
            Map<String, Object> reply = ok(null);
            @SuppressWarnings("unchecked")
            Map<String, Object> data = (Map<String, Object>) reply.get("data");
            data.put("token", c.qiniu.accessKey + ":" + sign + ":" + encoded);
            return reply;
        });
    }

    // ---- for other areas ----------------------------------------------------------------------------

    /**
     * Turns the gold a user held when the day rolled over into cash at config.goldPerYuan (whole cents;
     * the rest stays gold), once per day. Call it whenever a request of the user reads their wallet
     * (this area's services do, and WeTask.MyPage should); it also marks the user active.
     */
    public static void settle(Store s, Store.User u) {
        TaskServices t = STATES.get(s);
        if (t == null) {
            return;
        }
        Member m = t.member(u);
        m.lastActive = System.currentTimeMillis();
        String today = today();
        if (today.equals(m.settledDay)) {
            return;
        }
        m.settledDay = today;
        int todayNet = 0;
        for (Store.Entry e : u.ledger) {
            if ("2".equals(e.walletId) && e.createTime.startsWith(today)) {
                todayNet += Integer.parseInt(e.amount);
            }
        }
        int cents = (u.gold - todayNet) * 100 / s.config.goldPerYuan;
        if (cents <= 0) {
            return;
        }
        s.credit(u, "2", String.valueOf(-cents * s.config.goldPerYuan / 100), "金币兑换");
        last(u).createTime = today + " 00:00:00";
        s.credit(u, "1", BigDecimal.valueOf(cents, 2).toPlainString(), "金币兑换");
        last(u).createTime = today + " 00:00:00";
    }

    /**
     * Credits the gold of daily task `index` (position in GetTaskList, e.g. 7 = comment) unless its
     * daily cap is reached; returns the gold credited, 0 when capped (the comment service pays COMMENT).
     */
    public static int rewardTask(Store s, Store.User u, int index) {
        TaskServices t = STATES.get(s);
        if (t == null) {
            return 0;
        }
        Task task = t.c.tasks.get(index);
        Member m = t.member(u);
        if (task.cap > 0 && t.done(m, index) >= task.cap) {
            return 0;
        }
        m.done.merge(today() + "|" + index, 1, Integer::sum);
        return t.earn(u, Integer.parseInt(task.glod), task.taskName + "奖励");
    }

    // ---- helpers ------------------------------------------------------------------------------------

    private Store.User user(StubServer.Req req) {
        Store.User u = s.userByToken(req.p("accessToken"));
        if (u != null) {
            settle(s, u);
        }
        return u;
    }

    private Member member(Store.User u) {
        Member m = members.get(u.id);
        if (m == null) {
            m = new Member();
            m.settledDay = startDay;
            members.put(u.id, m);
        }
        return m;
    }

    /** Credits gold and the master's rebate; returns the gold credited. */
    private int earn(Store.User u, int gold, String title) {
        s.credit(u, "2", String.valueOf(gold), title);
        Member m = member(u);
        Store.User master = s.userById(m.masterId);
        int rebate = gold * c.rebatePercent / 100;
        if (master != null && rebate > 0) {
            s.credit(master, "2", String.valueOf(rebate), "徒弟进贡");
            m.rebateGold += rebate;
        }
        return gold;
    }

    private int done(Member m, int index) {
        return m.done.getOrDefault(today() + "|" + index, 0);
    }

    /** Whether the sign-in streak goes on today: signed yesterday and the 7-day round not complete. */
    private static boolean continues(Member m) {
        return LocalDate.now().minusDays(1).toString().equals(m.signDay) && m.streak < 7;
    }

    private int reads(Member m, LocalDate d) {
        return m.reads.getOrDefault(d.toString(), 0);
    }

    private boolean qualifies(Member m, LocalDate d) {
        return reads(m, d) >= c.readsPerDay;
    }

    private boolean firstTask(Member m) {
        return qualifies(m, LocalDate.parse(m.firstDay));
    }

    /** Longest run of days, within the newbie period, with enough reads. */
    private int longestRun(Member m) {
        int best = 0;
        int run = 0;
        for (int i = 0; i < c.newbieDays; i++) {
            run = qualifies(m, LocalDate.parse(m.firstDay).plusDays(i)) ? run + 1 : 0;
            best = Math.max(best, run);
        }
        return best;
    }

    /** How many of the 3/6/…/21-day reading milestones are reached. */
    private int otherTask(Member m) {
        return Math.min(c.newbieGold.size() - 1, Math.min(7, longestRun(m) / 3));
    }

    private boolean idle(Member m) {
        return System.currentTimeMillis() - m.lastActive >= c.awakenIdleDays * 86400000L;
    }

    /** The task centre's ticker: masters who opened a chest, latest first. */
    private List<Map<String, Object>> ticker() {
        List<Object[]> found = new ArrayList<>();
        for (Store.User u : s.users) {
            int son = 0;
            for (Store.User a : s.users) {
                if (member(a).masterId.equals(u.id)) {
                    son++;
                }
            }
            Store.Entry chest = null;
            for (Store.Entry e : u.ledger) {
                if ("开宝箱".equals(e.title) && (chest == null || e.createTime.compareTo(chest.createTime) >= 0)) {
                    chest = e;
                }
            }
            if (son > 0 && chest != null) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("str", u.nickName);
                row.put("son", String.valueOf(son));
                row.put("gold", chest.amount);
                found.add(new Object[]{chest.createTime, row});
            }
        }
        found.sort((a, b) -> ((String) b[0]).compareTo((String) a[0]));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object[] f : found.subList(0, Math.min(10, found.size()))) {
            @SuppressWarnings("unchecked")
            Map<String, Object> row = (Map<String, Object>) f[1];
            list.add(row);
        }
        return list;
    }

    private static List<Map<String, Object>> golds(List<Integer> golds) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int g : golds) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("gold", String.valueOf(g));
            list.add(row);
        }
        return list;
    }

    private static Store.Entry last(Store.User u) {
        return u.ledger.get(u.ledger.size() - 1);
    }

    private static String digits(String s) {
        return s == null ? "" : s.replaceAll("\\D", "");
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }
}
