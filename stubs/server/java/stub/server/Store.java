/*
 * Part of the stand-in backend (see StubServer): the server's state. It starts from seed.json and changes
 * with the calls; nothing is persisted.
 */
package stub.server;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {

    public static class User {
        public String id;
        public String phone = "";
        public String pwd = "";
        public String nickName = "";
        public String sex = "3";
        public String photo = "";
        public String invitationCode;
        public String pushButton = "1";
        public String userIntroduce = "";
        public String userAddress = "";
        public String pushClientid = "";
        public String deviceId = "";
        /** "type:openid" of third-party accounts */
        public List<String> openids = new ArrayList<>();
        public String money = "0.00";
        public int gold;
        /** every credit and debit: wallet "1" cash / "2" gold */
        public List<Entry> ledger = new ArrayList<>();
    }

    public static class Entry {
        public String walletId;
        public String title;
        public String amount;
        public String createTime;
    }

    public static class SmsCode {
        public String code;
        public long sentAt;
    }

    /** Settings of the backend, from seed.json. */
    public static class Config {
        public int codeMinutes;
        public int codeResendSeconds;
        public int goldPerYuan;
    }

    public Config config;
    public List<User> users = new ArrayList<>();
    /** token -> user id */
    public final Map<String, String> tokens = new HashMap<>();
    /** phone -> the last code sent to it */
    public final Map<String, SmsCode> codes = new LinkedHashMap<>();

    private final transient SecureRandom random = new SecureRandom();

    public static Store load() {
        return StubServer.load("/seed.json", Store.class);
    }

    public User userByToken(String token) {
        String id = tokens.get(token);
        return id == null ? null : userById(id);
    }

    public User userById(String id) {
        for (User u : users) {
            if (u.id.equals(id)) {
                return u;
            }
        }
        return null;
    }

    public User userByPhone(String phone) {
        for (User u : users) {
            if (!phone.isEmpty() && phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    public User newUser() {
        User u = new User();
        int max = 0;
        for (User other : users) {
            max = Math.max(max, Integer.parseInt(other.id));
        }
        u.id = String.valueOf(max + 1);
        do {
            u.invitationCode = String.valueOf(100000 + random.nextInt(900000));
        } while (userByInvitationCode(u.invitationCode) != null);
        users.add(u);
        return u;
    }

    public User userByInvitationCode(String code) {
        for (User u : users) {
            if (code.equals(u.invitationCode)) {
                return u;
            }
        }
        return null;
    }

    public String issueToken(User user) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, user.id);
        return token;
    }

    public String newCode(String phone) {
        SmsCode c = new SmsCode();
        c.code = String.valueOf(100000 + random.nextInt(900000));
        c.sentAt = System.currentTimeMillis();
        codes.put(phone, c);
        return c.code;
    }

    /** Credits (or, with a negative amount, debits) a wallet, "1" cash in yuan or "2" gold, and logs it in the ledger. */
    public void credit(User u, String walletId, String amount, String title) {
        if ("1".equals(walletId)) {
            u.money = new java.math.BigDecimal(u.money).add(new java.math.BigDecimal(amount)).setScale(2).toPlainString();
        } else {
            u.gold += Integer.parseInt(amount);
        }
        Entry e = new Entry();
        e.walletId = walletId;
        e.title = title;
        e.amount = amount;
        e.createTime = now();
        u.ledger.add(e);
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
