/*
 * Part of the stand-in backend (see StubServer): SMS codes, register and the logins, logout, bind phone,
 * profile update. Passwords arrive as the MD5 the app computes (pwd1).
 */
package stub.server;

import java.util.LinkedHashMap;
import java.util.Map;

import static stub.server.StubServer.fail;
import static stub.server.StubServer.ok;

public class AccountServices {

    private static final String[] OPENID_KEYS = {"", "wxOpenid", "qqOpenid", "sinaOpenid"};

    static void install(StubServer server) {
        Store s = server.store;

        server.register("WeOpen.SendMsg", req -> {
            String phone = req.p("phone");
            if (!phone.matches("1\\d{10}")) {
                return fail("手机号码格式不正确");
            }
            Store.SmsCode last = s.codes.get(phone);
            if (last != null && System.currentTimeMillis() - last.sentAt < s.config.codeResendSeconds * 1000L) {
                return fail("验证码发送太频繁，请稍后再试");
            }
            // no SMS leaves this machine: the code is printed for the tester
            System.out.println("stub-server: SMS code for " + phone + ": " + s.newCode(phone));
            return ok(null);
        });

        server.register("WeOpen.Register", req -> {
            String phone = req.p("phone");
            if (s.userByPhone(phone) != null) {
                return fail("该手机号已注册");
            }
            String bad = useCode(s, phone, req.p("code"));
            if (bad != null) {
                return fail(bad);
            }
            if (req.p("pwd1").isEmpty()) {
                return fail("密码不能为空");
            }
            Store.User u = create(s, req);
            u.phone = phone;
            u.pwd = req.p("pwd1");
            u.pushClientid = req.p("pushClientid");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("accessToken", s.issueToken(u));
            data.put("id", u.id);
            data.put("phone", u.phone);
            return ok(data);
        });

        server.register("WeOpen.Login", req -> {
            Store.User u = s.userByPhone(req.p("phone"));
            if (u == null) {
                return fail("该手机号未注册");
            }
            if (u.pwd.isEmpty() || !u.pwd.equalsIgnoreCase(req.p("pwd1"))) {
                return fail("密码错误");
            }
            u.pushClientid = req.p("pushClientid");
            return ok(user(u, s.issueToken(u)));
        });

        server.register("WeOpen.LoginCode", req -> {
            String phone = req.p("phone");
            String bad = useCode(s, phone, req.p("code"));
            if (bad != null) {
                return fail(bad);
            }
            Store.User u = s.userByPhone(phone);
            if (u == null) {
                u = create(s, req);
                u.phone = phone;
            }
            u.pushClientid = req.p("pushClientid");
            return ok(user(u, s.issueToken(u)));
        });

        server.register("WeOpen.LoginOther", req -> {
            int type = req.p("type").matches("[123]") ? Integer.parseInt(req.p("type")) : 0;
            String openid = type == 0 ? "" : req.p(OPENID_KEYS[type]);
            if (openid.isEmpty()) {
                return fail("授权信息不完整");
            }
            String key = type + ":" + openid;
            Store.User u = null;
            for (Store.User other : s.users) {
                if (other.openids.contains(key)) {
                    u = other;
                }
            }
            if (u == null) {
                u = create(s, req);
                u.openids.add(key);
                u.nickName = req.p("nickName").isEmpty() ? u.nickName : req.p("nickName");
                u.sex = req.p("sex").isEmpty() ? u.sex : req.p("sex");
                u.photo = req.p("photo");
            }
            u.pushClientid = req.p("pushClientid");
            return ok(user(u, s.issueToken(u)));
        });

        server.register("WeUser.LoginOut", req -> {
            if (s.tokens.remove(req.p("accessToken")) == null) {
                return fail("登录已失效");
            }
            return ok(null);
        });

        server.register("WeUser.BindPhone", req -> {
            Store.User u = s.userByToken(req.p("accessToken"));
            if (u == null) {
                return fail("登录已失效");
            }
            String phone = req.p("phone");
            Store.User owner = s.userByPhone(phone);
            if (owner != null && owner != u) {
                return fail("该手机号已被其他账号绑定");
            }
            String bad = useCode(s, phone, req.p("code"));
            if (bad != null) {
                return fail(bad);
            }
            u.phone = phone;
            return ok(null);
        });

        server.register("WeUser.UpdateUser", req -> {
            Store.User u = s.userByToken(req.p("accessToken"));
            if (u == null) {
                return fail("登录已失效");
            }
            if (req.params.containsKey("pwd1")) {
                u.pwd = req.p("pwd1");
                return ok(null);
            }
            if (req.params.containsKey("nickName")) u.nickName = req.p("nickName");
            if (req.params.containsKey("photo")) u.photo = req.p("photo");
            if (req.params.containsKey("sex")) u.sex = req.p("sex");
            if (req.params.containsKey("pushButton")) u.pushButton = req.p("pushButton");
            if (req.params.containsKey("userIntroduce")) u.userIntroduce = req.p("userIntroduce");
            if (req.params.containsKey("userAddress")) u.userAddress = req.p("userAddress");
            return ok(null);
        });
    }

    /** null when the code is the one last sent to the phone and still valid (it is used up), else the reason. */
    static String useCode(Store s, String phone, String code) {
        Store.SmsCode c = s.codes.get(phone);
        if (c == null || !c.code.equals(code)) {
            return "验证码错误";
        }
        s.codes.remove(phone);
        if (System.currentTimeMillis() - c.sentAt > s.config.codeMinutes * 60000L) {
            return "验证码已过期";
        }
        return null;
    }

    private static Store.User create(Store s, StubServer.Req req) {
        Store.User u = s.newUser();
        u.nickName = "WE" + u.invitationCode;
        u.deviceId = req.p("deviceId");
        return u;
    }

    private static Map<String, Object> user(Store.User u, String token) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", u.id);
        data.put("accessToken", token);
        data.put("nickName", u.nickName);
        data.put("sex", u.sex);
        data.put("photo", u.photo);
        data.put("invitationCode", u.invitationCode);
        data.put("phone", u.phone);
        return data;
    }
}
