// Replacement for the app's backend, used for local runs and tests: banners, base info, invites, score, messages, products.
package com.fennera.fa.server;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;

import static com.fennera.fa.server.Req.o;

final class HomeApi {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    record Score(long userId, int score, String reason, LocalDateTime time) { }
    static final class Message { long userId; String title, content, url; LocalDateTime time; boolean read; }
    static final class Invite { long parent; int node = -1; int reward; }

    private final ApiServer srv;
    private final List<Score> scores = new ArrayList<>();
    private final List<Message> messages = new ArrayList<>();
    private final Map<Long, Invite> invites = new LinkedHashMap<>(); // child -> relation
    final Map<String, String[]> tickets = new HashMap<>();           // ticket -> {userId, backUrl}

    HomeApi(ApiServer srv) {
        this.srv = srv;
        srv.route("fa-user/Homepage/Data", r -> banners());
        srv.route("fa-user/User/QueryBaseInfo", r -> baseInfo(r.user()));
        srv.route("fa-user/Score/Details", r -> baseInfo(r.user()));
        srv.route("fa-user/Score/Record", this::scoreRecord);
        srv.route("fa-user/Message/QueryList", this::messageList);
        srv.route("fa-user/Invite/CreateRelation", this::createRelation);
        srv.route("fa-user/Invite/QueryList", this::inviteList);
        srv.route("fa-goods/Goods/QueryFundList", this::fundList);
        srv.route("fa-jrj-plus/QueryUrl", this::queryUrl);
    }

    void message(long userId, String title, String content, String url) {
        Message m = new Message();
        m.userId = userId; m.title = title; m.content = content; m.url = url; m.time = srv.localNow();
        messages.add(m);
    }

    /** Moves the child's invite relation to this node (once) and rewards the parent. */
    void inviteNode(long child, int node) {
        Invite inv = invites.get(child);
        if (inv == null || inv.node >= node) return;
        UserApi.User c = srv.users.byId.get(child);
        for (int n = inv.node + 1; n <= node; n++) {
            int pts = Seed.INVITE_REWARDS[n];
            inv.reward += pts;
            String step = n == 0 ? "注册成功" : n == 1 ? "完成绑卡" : "完成首笔交易";
            scores.add(new Score(inv.parent, pts, "好友<font color='#FF6A00'>" + c.nickName + "</font>" + step, srv.localNow()));
        }
        inv.node = node;
    }

    private Object banners() {
        return o("totalCount", Seed.BANNERS.length, "bannerList",
                Arrays.stream(Seed.BANNERS).map(b -> o("url", srv.baseUrl() + "/h5/" + b[0], "bannerType", b[1])).toList());
    }

    private Object baseInfo(UserApi.User u) {
        LocalDateTime monthStart = srv.localNow().toLocalDate().withDayOfMonth(1).atStartOfDay();
        int total = 0, month = 0;
        for (Score s : scores) {
            if (s.userId != u.id) continue;
            total += s.score;
            if (!s.time.isBefore(monthStart)) month += s.score;
        }
        int inviteCount = (int) invites.values().stream().filter(i -> i.parent == u.id).count();
        boolean unread = messages.stream().anyMatch(m -> m.userId == u.id && !m.read);
        return o("inviteCount", inviteCount, "inviteIncome", month, "inviteTotalIncome", total,
                "totalIncome", Req.fmt2(srv.trade.totalIncome(u.id)), "readState", unread ? 0 : 1,
                "jrjOpenid", srv.account.openId(u.id));
    }

    /** Newest first, pageIndex 1-based. */
    private static <T> List<T> page(Req r, List<T> mine) {
        int size = r.num("pageSize", 30, 1, 100), index = r.num("pageIndex", 1, 1, Integer.MAX_VALUE);
        List<T> out = new ArrayList<>();
        int from = mine.size() - 1 - (int) Math.min(Integer.MAX_VALUE, (long) (index - 1) * size);
        for (int i = from; i >= 0 && out.size() < size; i--) out.add(mine.get(i));
        return out;
    }

    private Object scoreRecord(Req r) {
        UserApi.User u = r.user();
        return o("page", page(r, scores.stream().filter(s -> s.userId == u.id).toList()).stream()
                .map(s -> o("score", s.score, "reason", s.reason, "createTime", s.time.format(TIME))).toList());
    }

    private Object messageList(Req r) {
        UserApi.User u = r.user();
        List<Object> rows = new ArrayList<>();
        for (Message m : page(r, messages.stream().filter(m -> m.userId == u.id).toList())) {
            m.read = true;
            rows.add(o("title", m.title, "content", m.content, "url", m.url, "createTime", m.time.format(TIME),
                    "userId", String.valueOf(u.id)));
        }
        return o("page", rows);
    }

    private Object createRelation(Req r) {
        UserApi.User u = r.user();
        long parent;
        try { parent = Long.parseLong(r.need("parentUserId", "邀请人不存在")); }
        catch (NumberFormatException e) { throw new Req.Fail(4501, "邀请人不存在"); }
        if (!srv.users.byId.containsKey(parent)) throw new Req.Fail(4501, "邀请人不存在");
        if (parent >= u.id || invites.containsKey(u.id)) return null; // only earlier users invite, once (no cycles)
        Invite inv = new Invite();
        inv.parent = parent;
        invites.put(u.id, inv);
        inviteNode(u.id, 0);
        return null;
    }

    private Object inviteList(Req r) {
        UserApi.User u = r.user();
        List<Object> rows = new ArrayList<>();
        invites.forEach((child, inv) -> {
            if (inv.parent != u.id) return;
            UserApi.User c = srv.users.byId.get(child);
            int next = inv.node + 1 < Seed.INVITE_REWARDS.length ? Seed.INVITE_REWARDS[inv.node + 1] : 0;
            rows.add(o("invitedNickName", c.nickName, "avatarUrl", c.avatarUrl, "currentNode", "invite_" + Seed.INVITE_NODES[inv.node],
                    "reward", String.valueOf(inv.reward), "nextReward", String.valueOf(next)));
        });
        return o("bodyList", rows);
    }

    private Object fundList(Req r) {
        r.user();
        List<Object> rows = new ArrayList<>();
        for (Seed.Fund f : Seed.FUNDS) {
            List<Long> buyers = srv.trade.recentBuyers(f.code());
            List<String> avatars = buyers.stream().limit(3).map(id -> srv.users.byId.get(id).avatarUrl).toList();
            rows.add(o("fundCode", f.code(), "fundName", f.name(), "mainFeatures", f.mainFeatures(),
                    "secondFeatures", f.secondFeatures(), "thirdFeatures", f.thirdFeatures(),
                    "thisYearRate", srv.trade.rate(f, true), "profitrate", srv.trade.rate(f, false),
                    "peopleNumber", srv.trade.holders(f.code()), "avatarUrlList", avatars, "riskLevel", f.risk(),
                    "lastCustomerName", buyers.isEmpty() ? "" : srv.users.byId.get(buyers.get(0)).nickName,
                    "url", srv.baseUrl() + "/h5/fund?code=" + f.code()));
        }
        return o("bodyList", rows);
    }

    private Object queryUrl(Req r) {
        UserApi.User u = r.user();
        String back = r.need("backUrl", "跳转地址不能为空");
        String ticket = Long.toHexString(ApiServer.RND.nextLong());
        tickets.put(ticket, new String[]{String.valueOf(u.id), back});
        return o("url", srv.baseUrl() + "/h5/jrj?ticket=" + ticket);
    }
}
