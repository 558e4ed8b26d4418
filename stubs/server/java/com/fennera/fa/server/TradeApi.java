// Replacement for the app's backend, used for local runs and tests: funds and NAVs, buy/redeem, T+1 confirmation, assets.
package com.fennera.fa.server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.stream.Stream;

import static com.fennera.fa.server.Req.fmt2;
import static com.fennera.fa.server.Req.o;
import static java.math.BigDecimal.ZERO;

final class TradeApi {
    /** status as FaTradeHistory reads it: 0 确认中, 1 成功, 2 失败; type "9" buy, "10" redeem. */
    static final class Trade {
        long userId; String fund, cardId, type; BigDecimal money, shares; int status;
        LocalDateTime time; LocalDate day, confirmDay;
    }
    static final class Holding { long userId; String fund, cardId; BigDecimal shares = ZERO, frozen = ZERO, cost = ZERO, realised = ZERO; }

    private final ApiServer srv;
    private final List<Trade> trades = new ArrayList<>();
    private final List<Holding> holdings = new ArrayList<>();

    TradeApi(ApiServer srv) {
        this.srv = srv;
        String p = "fa-jrj-plus/";
        srv.route(p + "Fund/SingleDetail", this::detail);
        srv.route(p + "FundDeal/BankBuyFund", this::buy);
        srv.route(p + "FundDeal/BankRedemptionFund", this::redeem);
        srv.route(p + "Account/Fund/List", this::fundList);
        srv.route(p + "Asset/Info", this::assets);
        srv.route(p + "Account/Fund/Bank/AvailableVol", this::availableVol);
        srv.route(p + "FundDeal/DealLog", this::dealLog);
    }

    static Seed.Fund find(String code) {
        for (Seed.Fund f : Seed.FUNDS) if (f.code().equals(code)) return f;
        return null;
    }

    static Seed.Fund fund(String code) {
        Seed.Fund f = find(code);
        if (f == null) throw new Req.Fail(4401, "基金不存在");
        return f;
    }

    static BigDecimal nav(Seed.Fund f, LocalDate d) {
        long n = ChronoUnit.DAYS.between(LocalDate.of(2020, 1, 1), d);
        return BigDecimal.valueOf(f.base() * Math.exp(f.drift() * n + f.vol() * Math.sin(n * f.freq()))).setScale(4, RoundingMode.HALF_UP);
    }

    static boolean workday(LocalDate d) { return d.getDayOfWeek() != DayOfWeek.SATURDAY && d.getDayOfWeek() != DayOfWeek.SUNDAY; }
    static LocalDate prevWorkday(LocalDate d) { do d = d.minusDays(1); while (!workday(d)); return d; }
    static LocalDate nextWorkday(LocalDate d) { do d = d.plusDays(1); while (!workday(d)); return d; }

    /** The latest published NAV date: the last workday before today. */
    LocalDate navDate() { return prevWorkday(srv.localNow().toLocalDate()); }
    BigDecimal nav(Seed.Fund f) { return nav(f, navDate()); }
    BigDecimal prevNav(Seed.Fund f) { return nav(f, prevWorkday(navDate())); }

    private static BigDecimal pct(BigDecimal now, BigDecimal then) {
        return now.divide(then, 8, RoundingMode.HALF_UP).subtract(BigDecimal.ONE).movePointRight(2).setScale(2, RoundingMode.HALF_UP);
    }

    /** Return in percent since the year's start (or over the last 365 days). */
    double rate(Seed.Fund f, boolean thisYear) {
        LocalDate d = navDate(), from = thisYear ? d.withDayOfYear(1) : d.minusDays(365);
        return pct(nav(f, d), nav(f, workday(from) ? from : prevWorkday(from))).doubleValue();
    }

    int holders(String code) {
        return (int) Stream.concat(holdings.stream().filter(h -> h.fund.equals(code) && h.shares.signum() > 0).map(h -> h.userId),
                trades.stream().filter(t -> t.status == 0 && t.type.equals("9") && t.fund.equals(code)).map(t -> t.userId)).distinct().count();
    }

    List<Long> recentBuyers(String code) {
        Set<Long> s = new LinkedHashSet<>();
        for (int i = trades.size() - 1; i >= 0; i--)
            if (trades.get(i).type.equals("9") && trades.get(i).fund.equals(code)) s.add(trades.get(i).userId);
        return new ArrayList<>(s);
    }

    private Holding holding(long userId, String fund, String cardId, boolean create) {
        for (Holding h : holdings) if (h.userId == userId && h.fund.equals(fund) && h.cardId.equals(cardId)) return h;
        Holding h = new Holding();
        h.userId = userId; h.fund = fund; h.cardId = cardId;
        if (create) holdings.add(h);
        return h;
    }

    /** Confirms every pending trade whose confirmation day has come, at the trade day's NAV. */
    void settle() {
        LocalDate today = srv.localNow().toLocalDate();
        for (Trade t : trades) {
            if (t.status != 0 || today.isBefore(t.confirmDay)) continue;
            Seed.Fund f = fund(t.fund);
            BigDecimal nav = nav(f, t.day);
            Holding h = holding(t.userId, t.fund, t.cardId, true);
            if (t.type.equals("9")) {
                t.shares = t.money.multiply(BigDecimal.ONE.subtract(new BigDecimal(f.chargeRate()).movePointLeft(2))).divide(nav, 2, RoundingMode.DOWN);
                h.shares = h.shares.add(t.shares);
                h.cost = h.cost.add(t.money);
                srv.home.message(t.userId, "申购确认成功", "<p>" + f.name() + "确认份额" + t.shares + "份，净值" + nav + "。</p>", "");
                srv.home.inviteNode(t.userId, 2);
            } else {
                t.money = t.shares.multiply(nav).setScale(2, RoundingMode.DOWN);
                BigDecimal costPart = h.cost.multiply(t.shares).divide(h.shares, 2, RoundingMode.HALF_UP);
                h.realised = h.realised.add(t.money).subtract(costPart);
                h.cost = h.cost.subtract(costPart);
                h.shares = h.shares.subtract(t.shares);
                h.frozen = h.frozen.subtract(t.shares);
                srv.home.message(t.userId, "赎回确认成功", "<p>" + f.name() + "赎回" + t.shares + "份，金额" + t.money + "元，预计"
                        + nextWorkday(t.confirmDay) + "到账。</p>", "");
            }
            t.status = 1;
        }
    }

    /** Trades after 15:00 or on a weekend belong to the next workday; confirmation is the workday after. */
    private Trade newTrade(UserApi.User u, Seed.Fund f, String cardId, String type) {
        Trade t = new Trade();
        t.userId = u.id; t.fund = f.code(); t.cardId = cardId; t.type = type; t.time = srv.localNow();
        LocalDate today = t.time.toLocalDate();
        t.day = workday(today) && t.time.getHour() < 15 ? today : nextWorkday(today);
        t.confirmDay = nextWorkday(t.day);
        trades.add(t);
        return t;
    }

    private Object detail(Req r) {
        r.user();
        Seed.Fund f = fund(r.need("fundCode", "基金不存在"));
        return o("fundCode", f.code(), "fundName", f.name(), "nav", nav(f).toPlainString(),
                "navDate", navDate().format(DateTimeFormatter.BASIC_ISO_DATE), "dayRate", pct(nav(f), prevNav(f)).toPlainString(),
                "riskLevel", f.risk(), "buyMin", f.buyMin(), "chargeRate", f.chargeRate(), "sellMin", f.sellMin(), "holdMin", f.holdMin());
    }

    private Object buy(Req r) {
        UserApi.User u = r.user();
        AccountApi.Account a = srv.account.require(u, 2);
        Seed.Fund f = fund(r.need("fundCode", "基金不存在"));
        AccountApi.Card c = srv.account.card(a, r.need("cardId", "请选择付款银行卡"));
        BigDecimal money = Req.money(r.need("purchaseMoney", "请输入购买金额"), "请输入正确的购买金额"), day = money;
        if (money.compareTo(new BigDecimal(f.buyMin())) < 0) throw new Req.Fail(4403, "购买金额不能低于" + f.buyMin() + "元");
        if (money.compareTo(new BigDecimal(c.bank[3])) > 0) throw new Req.Fail(4403, "超过该银行卡单笔限额" + c.bank[3] + "元");
        for (Trade t : trades)
            if (t.userId == u.id && t.cardId.equals(c.cardId) && t.type.equals("9") && t.status != 2 && t.time.toLocalDate().equals(srv.localNow().toLocalDate()))
                day = day.add(t.money);
        if (day.compareTo(new BigDecimal(c.bank[4])) > 0) throw new Req.Fail(4403, "超过该银行卡单日限额" + c.bank[4] + "元");
        srv.account.checkPassword(u, a, r.need("password", "请输入交易密码"));
        Trade t = newTrade(u, f, c.cardId, "9");
        t.money = money;
        srv.home.message(u.id, "申购已受理", "<p>" + f.name() + "申购" + fmt2(money) + "元，预计" + t.confirmDay + "确认。</p>", "");
        return o("tips", t.confirmDay.toString());
    }

    private Object redeem(Req r) {
        UserApi.User u = r.user();
        AccountApi.Account a = srv.account.require(u, 1);
        Seed.Fund f = fund(r.need("fundCode", "基金不存在"));
        AccountApi.Card c = srv.account.card(a, r.need("cardId", "请选择赎回银行卡"));
        BigDecimal shares = Req.money(r.need("redemptionShare", "请输入赎回份额"), "请输入正确的赎回份额");
        Holding h = holding(u.id, f.code(), c.cardId, false);
        BigDecimal avail = h.shares.subtract(h.frozen);
        if (shares.compareTo(avail) > 0) throw new Req.Fail(4404, "可赎回份额不足，当前可赎回" + fmt2(avail) + "份");
        if (shares.compareTo(new BigDecimal(f.sellMin())) < 0 && shares.compareTo(avail) != 0)
            throw new Req.Fail(4403, "赎回份额不能小于最小份额" + f.sellMin() + "份");
        srv.account.checkPassword(u, a, r.need("password", "请输入交易密码"));
        Trade t = newTrade(u, f, c.cardId, "10");
        t.shares = shares;
        h.frozen = h.frozen.add(shares);
        return o("confirmTips", t.confirmDay.toString(), "accountTips", nextWorkday(t.confirmDay).toString());
    }

    /** Per fund over the user's cards: {shares, frozen, cost, realised, pending buy money, market value, last day's income}. */
    private Map<String, BigDecimal[]> perFund(long userId) {
        Map<String, BigDecimal[]> m = new LinkedHashMap<>();
        for (Holding h : holdings) if (h.userId == userId) {
            BigDecimal[] v = m.computeIfAbsent(h.fund, x -> new BigDecimal[]{ZERO, ZERO, ZERO, ZERO, ZERO});
            v[0] = v[0].add(h.shares); v[1] = v[1].add(h.frozen); v[2] = v[2].add(h.cost); v[3] = v[3].add(h.realised);
        }
        for (Trade t : trades) if (t.userId == userId && t.status == 0 && t.type.equals("9")) {
            BigDecimal[] v = m.computeIfAbsent(t.fund, x -> new BigDecimal[]{ZERO, ZERO, ZERO, ZERO, ZERO});
            v[4] = v[4].add(t.money);
        }
        m.replaceAll((code, v) -> {
            Seed.Fund f = fund(code);
            return new BigDecimal[]{v[0], v[1], v[2], v[3], v[4], v[0].multiply(nav(f)), v[0].multiply(nav(f).subtract(prevNav(f)))};
        });
        return m;
    }

    /** Σ (market value − cost + realised gains). */
    BigDecimal totalIncome(long userId) {
        return perFund(userId).values().stream().map(v -> v[5].subtract(v[2]).add(v[3])).reduce(ZERO, BigDecimal::add);
    }

    private Object fundList(Req r) {
        List<Object> rows = new ArrayList<>();
        perFund(r.user().id).forEach((code, v) -> {
            if (v[0].signum() == 0 && v[4].signum() == 0) return;
            boolean redeeming = v[1].signum() > 0;
            rows.add(o("fundName", fund(code).name(), "fundCode", code, "fundMarketValue", fmt2(v[5]), "floatIncome", fmt2(v[5].subtract(v[2])),
                    "income", fmt2(v[5].subtract(v[2]).add(v[3])), "lastIncome", fmt2(v[6]), "balance", fmt2(v[0]),
                    "amount", fmt2(redeeming ? v[1] : v[4]), "type", redeeming ? 1 : 0));
        });
        return o("bodyList", rows);
    }

    private Object assets(Req r) {
        UserApi.User u = r.user();
        BigDecimal[] sum = {ZERO, ZERO, ZERO};
        perFund(u.id).values().forEach(v -> { sum[0] = sum[0].add(v[5]); sum[1] = sum[1].add(v[4]); sum[2] = sum[2].add(v[6]); });
        return o("totalAsset", fmt2(sum[0].add(sum[1])), "fundTransit", fmt2(sum[1]), "lastIncome", fmt2(sum[2]),
                "totalIncome", fmt2(totalIncome(u.id)));
    }

    private Object availableVol(Req r) {
        UserApi.User u = r.user();
        Seed.Fund f = fund(r.need("fundCode", "基金不存在"));
        List<Object> rows = new ArrayList<>();
        for (Holding h : holdings) if (h.userId == u.id && h.fund.equals(f.code()) && h.shares.signum() > 0) {
            AccountApi.Card c = srv.account.card(srv.account.accounts.get(u.id), h.cardId);
            rows.add(o("cardId", c.cardId, "shortBankName", c.bank[1], "shortName", c.bank[1], "bankCardNo", c.masked(),
                    "availableVol", fmt2(h.shares.subtract(h.frozen))));
        }
        return o("bodyList", rows);
    }

    /** status "1" asks for the trades still waiting for confirmation; without it, all trades. */
    private Object dealLog(Req r) {
        UserApi.User u = r.user();
        boolean pendingOnly = "1".equals(r.str("status"));
        List<Object> rows = new ArrayList<>();
        for (int i = trades.size() - 1; i >= 0; i--) {
            Trade t = trades.get(i);
            if (t.userId != u.id || (pendingOnly && t.status != 0)) continue;
            rows.add(o("fundName", fund(t.fund).name(), "dealType", t.type, "operateTime", t.time.format(HomeApi.TIME),
                    // amount: the money of a purchase, the shares of a redemption (what the pending tab shows)
                    "amount", fmt2("9".equals(t.type) ? (t.money == null ? ZERO : t.money) : (t.shares == null ? ZERO : t.shares)), "balance", fmt2(t.money == null ? ZERO : t.money), "status", t.status));
        }
        return o("bodyList", rows);
    }
}
