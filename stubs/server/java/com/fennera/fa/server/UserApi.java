// Replacement for the app's backend, used for local runs and tests: users by phone, SMS login, tokens, unbinding.
package com.fennera.fa.server;

import java.util.*;

import static com.fennera.fa.server.Req.o;

final class UserApi {
    static final class User {
        long id;
        String phone, enCode, nickName, avatarUrl, studentNo, unionid = "";
    }

    private final ApiServer srv;
    final Map<Long, User> byId = new HashMap<>();
    private final Map<String, User> byPhone = new HashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private long nextId = 1_000_000;

    UserApi(ApiServer srv) {
        this.srv = srv;
        srv.route("fa-user/SMS/Code", this::smsCode);
        srv.route("fa-user/Login/Phone", this::loginPhone);
        srv.route("fa-user/Login/MyInfo", r -> login(r.user(), r.token));
        srv.route("fa-user/Login/Out", this::logout);
        srv.route("/ht/Login/Out", this::logout);
        srv.route("fa-user/Login/Unbind/Phone", this::unbindPhone);
        srv.route("fa-user/Login/Unbind/Wx", this::unbindWx);
        srv.route("/ht/User/Info", r -> login(r.user(), r.token)); // UserData has Login's fields
        srv.route("/ht/User/getMobileOwnershipInfo", r -> encodeList());
    }

    User byToken(String token) {
        Long id = token == null ? null : tokens.get(token);
        return id == null ? null : byId.get(id);
    }

    static String phoneOf(Req r, String enCode) {
        String phone = r.need("phone", "请输入手机号");
        boolean ok = "+86".equals(enCode) ? phone.matches("1\\d{10}") : phone.matches("\\d{5,15}");
        if (!ok) throw new Req.Fail(4001, "手机号格式不正确");
        return phone;
    }

    private static String enCode(Req r) {
        String e = r.str("enCode");
        return e.isEmpty() ? "+86" : e.startsWith("+") ? e : "+" + e;
    }

    private Object smsCode(Req r) {
        String enCode = enCode(r), phone = phoneOf(r, enCode);
        r.need("validate", "请先完成安全验证");
        String type = r.str("smsType").isEmpty() ? "LOGIN" : r.str("smsType");
        if (!List.of("LOGIN", "BIND", "REBIND-NEW").contains(type)) throw new Req.Fail(4001, "短信类型错误");
        srv.sendSms(type, phone);
        return null;
    }

    private Object loginPhone(Req r) {
        String enCode = enCode(r), phone = phoneOf(r, enCode);
        srv.checkSms("LOGIN", phone, r.str("smsCode"));
        User u = byPhone.get(phone);
        if (u == null) {
            u = new User();
            u.id = nextId++; u.phone = phone; u.enCode = enCode;
            u.nickName = "用户" + phone.substring(phone.length() - 4);
            u.studentNo = String.valueOf(u.id + 19_000_000L);
            u.avatarUrl = srv.baseUrl() + "/h5/img/avatar-" + u.id + ".png";
            byId.put(u.id, u);
            byPhone.put(phone, u);
            srv.home.message(u.id, "欢迎加入芬纳理财", "<p>" + u.nickName + "，欢迎你！许下第一个心愿，开启你的理财之旅吧。</p>",
                    srv.baseUrl() + "/h5/about");
        }
        String token;
        do { token = String.format("%016x%016x", ApiServer.RND.nextLong(), ApiServer.RND.nextLong()); }
        while (tokens.containsKey(token));
        tokens.put(token, u.id);
        return login(u, token);
    }

    private Object login(User u, String token) {
        String phone = u.phone == null ? "" : u.phone;
        return o("token", token, "userId", String.valueOf(u.id), "studentNo", u.studentNo,
                "avatarUrl", u.avatarUrl, "unionid", u.unionid, "nickName", u.nickName, "nickname", u.nickName,
                "phone", phone, "mobile", phone);
    }

    private Object logout(Req r) {
        r.user();
        tokens.remove(r.token);
        return null;
    }

    private Object unbindPhone(Req r) {
        User u = r.user();
        if (u.phone == null) throw new Req.Fail(4101, "当前账号未绑定手机号");
        if (u.unionid.isEmpty()) throw new Req.Fail(4101, "当前账号仅有手机号，暂不支持解绑");
        byPhone.remove(u.phone);
        u.phone = null;
        return null;
    }

    private Object unbindWx(Req r) {
        User u = r.user();
        if (u.unionid.isEmpty()) throw new Req.Fail(4101, "当前账号未绑定微信");
        if (u.phone == null) throw new Req.Fail(4101, "当前账号仅有微信，暂不支持解绑");
        u.unionid = "";
        return null;
    }

    private static Object encodeList() {
        Map<String, List<Object>> groups = new LinkedHashMap<>();
        for (String[] c : Seed.CALLING_CODES)
            groups.computeIfAbsent(c[0], k -> new ArrayList<>()).add(o("enName", c[1], "enCode", c[2]));
        List<Object> lists = new ArrayList<>();
        groups.forEach((letter, list) -> lists.add(o("name", letter, "list", list)));
        return o("lists", lists, "title", new ArrayList<>(groups.keySet()));
    }
}
