// Replacement for the app's backend, used for local runs and tests: account opening, bank cards, risk test, trade password.
package com.fennera.fa.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.*;

import static com.fennera.fa.server.Req.o;

final class AccountApi {
    static final class Account {
        String tOpenId, name, idNumber, phone, pwdHash;
        int status, riskLevel;
        final List<Card> cards = new ArrayList<>();
    }
    static final class Card {
        String cardId, cardNo, phone;
        String[] bank; // a Seed.BANKS row
        String masked() { return cardNo.substring(0, 4) + " **** **** " + cardNo.substring(cardNo.length() - 4); }
    }

    private final ApiServer srv;
    final Map<Long, Account> accounts = new HashMap<>();
    private long nextCard = 1;

    AccountApi(ApiServer srv) {
        this.srv = srv;
        String p = "fa-jrj-plus/";
        srv.route(p + "OpenAccount/Register", this::register);
        srv.route(p + "OpenAccount/QueryBankList", r -> { r.user(); return banks(); });
        srv.route(p + "OpenAccount/QueryBankValidCode", r -> bindCard(r, false));
        srv.route(p + "OpenAccount/BindBankCard", r -> bindCard(r, true));
        srv.route(p + "OpenAccount/QueryQuestion", r -> { r.user(); return questions(); });
        srv.route(p + "OpenAccount/AnswerQuestion", this::answer);
        srv.route(p + "Account/Info", this::info);
        srv.route(p + "Account/BankList", this::bankList);
        srv.route(p + "Account/Reset/PassWord/SmsCode", this::resetSms);
        srv.route(p + "Account/Reset/PassWord", this::reset);
    }

    String openId(long userId) {
        Account a = accounts.get(userId);
        return a == null ? "" : a.tOpenId;
    }

    /** The user's account, which must have reached at least the given status. */
    Account require(UserApi.User u, int status) {
        Account a = accounts.get(u.id);
        int s = a == null ? -1 : a.status;
        if (s < status) throw new Req.Fail(4301, s == -1 ? "请先完成实名认证" : s == 0 ? "请先绑定银行卡" : "请先完成风险测评");
        return a;
    }

    Card card(Account a, String cardId) {
        return a.cards.stream().filter(c -> c.cardId.equals(cardId)).findFirst()
                .orElseThrow(() -> new Req.Fail(4302, "银行卡不存在"));
    }

    static String hash(long userId, String pwd) {
        try { return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest((userId + ":" + pwd).getBytes(StandardCharsets.UTF_8))); }
        catch (NoSuchAlgorithmException e) { throw new IllegalStateException(e); }
    }

    void checkPassword(UserApi.User u, Account a, String pwd) {
        if (!hash(u.id, pwd).equals(a.pwdHash)) throw new Req.Fail(4402, "交易密码错误");
    }

    private static String newPassword(Req r, String key) {
        String p = r.need(key, "请输入交易密码");
        if (!p.matches("\\d{6}")) throw new Req.Fail(4001, "交易密码须为6位数字");
        return p;
    }

    static boolean validId(String id) {
        if (!id.matches("\\d{17}[\\dX]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        if ("10X98765432".charAt(sum % 11) != id.charAt(17)) return false;
        try { LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE); return true; }
        catch (RuntimeException e) { return false; }
    }

    private static boolean luhn(String no) {
        int sum = 0;
        for (int i = 0; i < no.length(); i++) {
            int d = no.charAt(no.length() - 1 - i) - '0';
            if (i % 2 == 1 && (d *= 2) > 9) d -= 9;
            sum += d;
        }
        return sum % 10 == 0;
    }

    private Object register(Req r) {
        UserApi.User u = r.user();
        if (accounts.containsKey(u.id)) throw new Req.Fail(4301, "您已完成实名认证，请勿重复开户");
        String name = r.need("name", "请输入真实姓名");
        if (!name.matches("[\\u4e00-\\u9fa5·]{2,20}")) throw new Req.Fail(4001, "请输入正确的中文姓名");
        String id = r.need("idNumber", "请输入身份证号").toUpperCase();
        if (!validId(id)) throw new Req.Fail(4001, "身份证号码不正确");
        if (accounts.values().stream().anyMatch(a -> a.idNumber.equals(id))) throw new Req.Fail(4303, "该身份证已开户");
        Account a = new Account();
        a.pwdHash = hash(u.id, newPassword(r, "password"));
        a.name = name; a.idNumber = id; a.phone = r.str("phone").isEmpty() ? u.phone : r.str("phone");
        a.tOpenId = "T" + u.id + String.format("%06d", ApiServer.RND.nextInt(1_000_000));
        accounts.put(u.id, a);
        return o("tOpenId", a.tOpenId);
    }

    private static Object banks() {
        return o("bodyList", Arrays.stream(Seed.BANKS).map(b -> o("channelId", b[0], "shortName", b[1], "longName", b[2],
                "cmd", "BANK_MEM", "quickSingleMoney", b[3], "quickDayMoney", b[4])).toList());
    }

    private Object bindCard(Req r, boolean bind) {
        UserApi.User u = r.user();
        Account a = require(u, 0);
        String channel = r.need("bankChannelId", "请选择银行");
        String[] bank = null;
        for (String[] b : Seed.BANKS) if (b[0].equals(channel)) bank = b;
        if (bank == null) throw new Req.Fail(4302, "暂不支持该银行");
        String no = r.need("bankCardNumber", "请输入银行卡号").replace(" ", "");
        if (!no.matches("\\d{12,19}") || !luhn(no)) throw new Req.Fail(4302, "银行卡号不正确");
        if (a.cards.stream().anyMatch(c -> c.cardNo.equals(no))) throw new Req.Fail(4302, "该银行卡已绑定");
        String phone = r.need("phone", "请输入银行预留手机号");
        if (!phone.matches("1\\d{10}")) throw new Req.Fail(4001, "预留手机号格式不正确");
        if (!bind) { srv.sendSms("BANK:" + no, phone); return null; }
        srv.checkSms("BANK:" + no, phone, r.str("validCode"));
        Card c = new Card();
        c.cardId = String.valueOf(nextCard++); c.cardNo = no; c.phone = phone; c.bank = bank;
        a.cards.add(c);
        if (a.status == 0) a.status = 1;
        srv.home.inviteNode(u.id, 1);
        return null;
    }

    /** Options are coded A, B, C… in seed order. */
    private static Object questions() {
        List<Object> list = new ArrayList<>();
        for (String[] q : Seed.QUESTIONS) {
            List<Object> opts = new ArrayList<>();
            for (int i = 2; i < q.length; i++)
                opts.add(o("optionCode", String.valueOf((char) ('A' + i - 2)), "optionContent", q[i].split("\\|")[0], "optionPoint", q[i].split("\\|")[1]));
            list.add(o("paperCode", Seed.PAPER_CODE, "questionCode", q[0], "questionContent", q[1], "optionListRespList", opts));
        }
        return o("bodyList", list);
    }

    private Object answer(Req r) {
        UserApi.User u = r.user();
        Account a = require(u, 1);
        if (!Seed.PAPER_CODE.equals(r.str("paperCode"))) throw new Req.Fail(4303, "问卷已更新，请重新测评");
        JsonObject ans = r.obj("answer");
        int points = 0;
        for (String[] q : Seed.QUESTIONS) {
            JsonElement e = ans.get(q[0]);
            String code = e != null && e.isJsonPrimitive() ? e.getAsString() : "";
            int idx = code.length() == 1 ? code.charAt(0) - 'A' + 2 : -1;
            if (idx < 2 || idx >= q.length) throw new Req.Fail(4303, "请完成全部题目");
            points += Integer.parseInt(q[idx].split("\\|")[1]);
        }
        a.riskLevel = Seed.riskLevel(points);
        if (a.status == 1) srv.home.message(u.id, "开户成功", "<p>恭喜您完成基金账户开户，现在可以购买基金了。</p>", "");
        a.status = 2;
        return o("riskLevel", a.riskLevel);
    }

    private Object info(Req r) {
        Account a = accounts.get(r.user().id);
        if (a == null) return o("accountStatus", -1, "idNumber", "", "name", "", "phone", "");
        String id = a.idNumber.substring(0, 4) + "**********" + a.idNumber.substring(14);
        return o("accountStatus", a.status, "idNumber", id, "name", a.name, "phone", a.phone, "riskLevel", a.riskLevel);
    }

    private Object bankList(Req r) {
        Account a = accounts.get(r.user().id);
        return o("bodyList", a == null ? List.of() : a.cards.stream().map(c -> o("cardId", c.cardId, "shortName", c.bank[1],
                "shortBankName", c.bank[1], "bankCardNo", c.masked(), "quickSingleMoney", c.bank[3], "quickDayMoney", c.bank[4])).toList());
    }

    private Object resetSms(Req r) {
        UserApi.User u = r.user();
        Account a = require(u, 0);
        r.need("validate", "请先完成安全验证");
        srv.sendSms("RESETPWD", a.phone);
        return null;
    }

    private Object reset(Req r) {
        UserApi.User u = r.user();
        Account a = require(u, 0);
        String pwd = newPassword(r, "newPassword");
        srv.checkSms("RESETPWD", a.phone, r.str("code"));
        a.pwdHash = hash(u.id, pwd);
        return null;
    }
}
