// Replacement for the app's backend, used for local runs and tests: wishes, the wish square, likes, carousel.
package com.fennera.fa.server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.function.Predicate;

import static com.fennera.fa.server.Req.o;

final class WishApi {
    static final class Wish {
        long id, userId;
        String wish, period, periodType, accessType;
        BigDecimal amount, deposited = BigDecimal.ZERO, transit = BigDecimal.ZERO;
        int templateId, state;
        LocalDate date;
        final Set<Long> likes = new HashSet<>();
    }

    private final ApiServer srv;
    private final List<Wish> all = new ArrayList<>(); // oldest first; ids ascend
    private long nextId = 1;

    WishApi(ApiServer srv) {
        this.srv = srv;
        srv.route("fa-user/Wish/Submit", this::submit);
        srv.route("fa-user/Wish/All/List", this::listAll);
        srv.route("fa-user/Wish/Like", r -> like(r, true));
        srv.route("fa-user/Wish/UnLike", r -> like(r, false));
        srv.route("fa-user/Wish/My/List", this::listMine);
        srv.route("fa-user/Wish/Carousel/List", this::carousel);
    }

    private Object submit(Req r) {
        UserApi.User u = r.user();
        String text = r.need("wish", "请输入心愿").replaceAll("[\r\n]", "");
        if (text.length() > 50) throw new Req.Fail(4201, "心愿内容不能超过50个字");
        BigDecimal amount = Req.money(r.need("amount", "请输入心愿预算"), "心愿预算格式不正确");
        String type = r.str("periodType").isEmpty() ? "1" : r.str("periodType");
        if (!type.equals("1")) throw new Req.Fail(4001, "心愿周期暂只支持按年");
        BigDecimal period;
        try { period = new BigDecimal(r.need("period", "请输入心愿实现时间")).stripTrailingZeros(); }
        catch (NumberFormatException e) { throw new Req.Fail(4001, "心愿实现时间格式不正确"); }
        if (period.signum() <= 0 || period.compareTo(BigDecimal.valueOf(100)) > 0)
            throw new Req.Fail(4201, "请调整心愿实现时间，不能为0");
        if (weeks(period) < 1) throw new Req.Fail(4201, "心愿实现时间不能少于一周");
        String access = r.str("accessType").isEmpty() ? "3" : r.str("accessType");
        if (!access.equals("1") && !access.equals("3")) throw new Req.Fail(4001, "公开类型错误");
        Wish w = new Wish();
        w.id = nextId++; w.userId = u.id; w.wish = text; w.amount = amount; w.period = period.toPlainString();
        w.periodType = type; w.accessType = access; w.date = srv.localNow().toLocalDate();
        w.templateId = r.num("wishTemplateId", 0, 0, Integer.MAX_VALUE);
        all.add(w);
        return o("wishId", String.valueOf(w.id));
    }

    /** Whole weeks in a period of years, as the client's FaTypeTransfer.transferPeriodWeek counts them. */
    private static long weeks(BigDecimal years) {
        return years.multiply(BigDecimal.valueOf(365)).divide(BigDecimal.valueOf(7), 0, RoundingMode.DOWN).longValue();
    }

    /** Newest first, strictly older than the cursor wish id ("" or absent = from the newest). */
    private List<Wish> page(String lastWishId, int size, Predicate<Wish> keep) {
        long cursor;
        try { cursor = lastWishId.isEmpty() ? Long.MAX_VALUE : Long.parseLong(lastWishId); }
        catch (NumberFormatException e) { throw new Req.Fail(4001, "参数lastWishId格式错误"); }
        List<Wish> out = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0 && out.size() < size; i--) {
            Wish w = all.get(i);
            if (w.id < cursor && keep.test(w)) out.add(w);
        }
        return out;
    }

    private Object listAll(Req r) {
        UserApi.User me = r.user();
        List<Object> rows = new ArrayList<>();
        for (Wish w : page(r.str("lastWishId"), r.num("pageSize", 10, 1, 50), this::isPublic)) {
            UserApi.User owner = srv.users.byId.get(w.userId);
            BigDecimal perWeek = w.amount.divide(BigDecimal.valueOf(weeks(new BigDecimal(w.period))), 2, RoundingMode.UP);
            rows.add(o("wishId", String.valueOf(w.id), "userId", String.valueOf(w.userId),
                    "nickName", owner.nickName, "avatarUrl", owner.avatarUrl, "wish", w.wish,
                    "wishAmount", w.amount.toPlainString(), "period", w.period + "年",
                    "periodType", w.periodType, "periodAmount", perWeek.toPlainString(), "wishDate", w.date.toString(),
                    "likeNum", w.likes.size(), "selfLike", w.likes.contains(me.id) ? 1 : 0, "hasSelf", w.userId == me.id));
        }
        return o("totalCount", (int) all.stream().filter(this::isPublic).count(), "wishList", rows);
    }

    private boolean isPublic(Wish w) { return "3".equals(w.accessType); }

    private Object like(Req r, boolean like) {
        UserApi.User me = r.user();
        String id = r.need("wishId", "心愿不存在");
        Wish w = all.stream().filter(x -> String.valueOf(x.id).equals(id)).findFirst().orElse(null);
        if (w == null || !(isPublic(w) || w.userId == me.id)) throw new Req.Fail(4202, "心愿不存在");
        if (like) w.likes.add(me.id); else w.likes.remove(me.id);
        return o("wishId", id);
    }

    private Object listMine(Req r) {
        UserApi.User me = r.user();
        int state = r.num("wishState", 0, 0, 9);
        LocalDate today = srv.localNow().toLocalDate();
        List<Object> rows = new ArrayList<>();
        for (Wish w : page("", Integer.MAX_VALUE, x -> x.userId == me.id && x.state == state)) {
            float progress = w.deposited.divide(w.amount, 4, RoundingMode.DOWN).min(BigDecimal.ONE).floatValue();
            rows.add(o("wishId", String.valueOf(w.id), "wishTemplateId", w.templateId, "wishDate", w.date.toString(),
                    "likeNum", String.valueOf(w.likes.size()), "selfLike", w.likes.contains(me.id) ? "1" : "0",
                    "wish", w.wish, "amount", Req.fmt2(w.amount), "passedDays", String.valueOf(ChronoUnit.DAYS.between(w.date, today)),
                    "progress", progress, "planId", 0, "transitAmount", Req.fmt2(w.transit), "wishState", w.state,
                    "deposited", Req.fmt2(w.deposited)));
        }
        return o("wishList", rows, "wishCount", (int) all.stream().filter(x -> x.userId == me.id).count());
    }

    private Object carousel(Req r) {
        UserApi.User me = r.user();
        return o("bodyList", page(r.str("lastWishId"), r.num("pageSize", 50, 1, 50), x -> isPublic(x) && x.userId != me.id)
                .stream().map(w -> o("wishId", String.valueOf(w.id), "wish", w.wish, "content", w.wish,
                        "headerUrl", srv.users.byId.get(w.userId).avatarUrl)).toList());
    }
}
