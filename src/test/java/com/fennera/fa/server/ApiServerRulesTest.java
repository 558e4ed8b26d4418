package com.fennera.fa.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.math.BigDecimal;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules of the replacement backend (stubs/server) that the app relies on: SMS codes and tokens,
 * wish paging and likes, the account-opening steps and risk scoring, and trade checks and holdings.
 */
public class ApiServerRulesTest {
    private static final String SMS = "/fa/fa-user/SMS/Code", LOGIN = "/fa/fa-user/Login/Phone", J = "/fa/fa-jrj-plus/";
    private final HttpClient http = HttpClient.newHttpClient();
    private ApiServer srv;

    @Before
    public void up() { srv = ApiServer.start(0); }

    @After
    public void down() { srv.stop(); }

    private JsonObject post(String token, String path, Object... kv) throws Exception {
        Map<String, Object> body = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) body.put((String) kv[i], kv[i + 1]);
        HttpRequest.Builder b = HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + srv.port() + path))
                .POST(HttpRequest.BodyPublishers.ofString(new Gson().toJson(body)));
        if (token != null) b.header("X-Fa-Json-Api-Token", token);
        return new JsonParser().parse(http.send(b.build(), HttpResponse.BodyHandlers.ofString()).body()).getAsJsonObject();
    }

    private JsonObject ok(String token, String path, Object... kv) throws Exception {
        JsonObject r = post(token, path, kv);
        assertEquals(path + " " + r, 0, r.get("code").getAsInt());
        return r.getAsJsonObject("data");
    }

    private static void fails(JsonObject r, int code, String msg) {
        assertEquals(r.toString(), code, r.get("code").getAsInt());
        if (msg != null) assertEquals(msg, r.get("msg").getAsString());
    }

    private String login(String phone) throws Exception {
        ok(null, SMS, "enCode", "+86", "smsType", "LOGIN", "phone", phone, "validate", "captcha");
        return ok(null, LOGIN, "enCode", "+86", "phone", phone, "smsCode", srv.lastSmsCode(phone)).get("token").getAsString();
    }

    private static JsonArray list(JsonObject data, String key) { return data.getAsJsonArray(key); }

    @Test
    public void smsCodesAreSingleUseAndExpireAndTokensCanBeRevoked() throws Exception {
        fails(post(null, SMS, "phone", "13800001111", "smsType", "LOGIN", "validate", ""), 4001, null);
        fails(post(null, SMS, "phone", "", "smsType", "LOGIN", "validate", "v"), 4001, null);
        ok(null, SMS, "phone", "13800001111", "smsType", "LOGIN", "validate", "v");
        String code = srv.lastSmsCode("13800001111");
        assertTrue(code.matches("\\d{6}"));
        String wrong = code.equals("000000") ? "111111" : "000000";
        fails(post(null, LOGIN, "phone", "13800001111", "smsCode", wrong), 4002, "验证码错误");
        JsonObject me = ok(null, LOGIN, "phone", "13800001111", "smsCode", code);
        assertEquals("用户1111", me.get("nickName").getAsString());
        fails(post(null, LOGIN, "phone", "13800001111", "smsCode", code), 4002, "验证码错误");

        ok(null, SMS, "phone", "13800002222", "smsType", "LOGIN", "validate", "v");
        srv.advanceClock(Duration.ofMinutes(6));
        fails(post(null, LOGIN, "phone", "13800002222", "smsCode", srv.lastSmsCode("13800002222")), 4003, "验证码已过期，请重新获取");

        String token = me.get("token").getAsString();
        fails(post(null, "/fa/fa-user/Login/MyInfo"), 1002, "当前登录已失效，请重新登录");
        JsonObject info = ok(token, "/fa/fa-user/Login/MyInfo");
        assertEquals(token, info.get("token").getAsString());
        assertEquals(me.get("userId"), info.get("userId"));
        fails(post(token, "/fa/fa-user/Login/Unbind/Phone"), 4101, "当前账号仅有手机号，暂不支持解绑");
        ok(token, "/fa/fa-user/Login/Out");
        fails(post(token, "/fa/fa-user/Login/MyInfo"), 1002, null);
    }

    @Test
    public void wishSquarePagesByCursorAndCountsLikesPerUser() throws Exception {
        String alice = login("13900000001"), bob = login("13900000002");
        for (int i = 1; i <= 12; i++)
            ok(alice, "/fa/fa-user/Wish/Submit", "wish", "心愿" + i, "wishTemplateId", "1", "amount", "1000",
                    "period", "1", "periodType", "1", "accessType", "3");
        ok(alice, "/fa/fa-user/Wish/Submit", "wish", "私密心愿", "amount", "500", "period", "0.5", "periodType", "1", "accessType", "1");

        JsonObject page1 = ok(bob, "/fa/fa-user/Wish/All/List", "pageSize", 10);
        JsonArray rows = list(page1, "wishList");
        assertEquals(12, page1.get("totalCount").getAsInt());
        assertEquals(10, rows.size());
        assertEquals("心愿12", rows.get(0).getAsJsonObject().get("wish").getAsString());
        String last = rows.get(9).getAsJsonObject().get("wishId").getAsString();
        JsonArray rows2 = list(ok(bob, "/fa/fa-user/Wish/All/List", "lastWishId", last, "pageSize", 10), "wishList");
        assertEquals(2, rows2.size());
        assertEquals("心愿1", rows2.get(1).getAsJsonObject().get("wish").getAsString());

        String id = rows.get(0).getAsJsonObject().get("wishId").getAsString();
        assertEquals(id, ok(bob, "/fa/fa-user/Wish/Like", "wishId", id).get("wishId").getAsString());
        ok(bob, "/fa/fa-user/Wish/Like", "wishId", id);
        JsonObject seenByBob = list(ok(bob, "/fa/fa-user/Wish/All/List", "pageSize", 10), "wishList").get(0).getAsJsonObject();
        assertEquals(1, seenByBob.get("likeNum").getAsInt());
        assertEquals(1, seenByBob.get("selfLike").getAsInt());
        assertFalse(seenByBob.get("hasSelf").getAsBoolean());
        JsonObject seenByAlice = list(ok(alice, "/fa/fa-user/Wish/All/List", "pageSize", 10), "wishList").get(0).getAsJsonObject();
        assertEquals(0, seenByAlice.get("selfLike").getAsInt());
        assertTrue(seenByAlice.get("hasSelf").getAsBoolean());
        ok(bob, "/fa/fa-user/Wish/UnLike", "wishId", id);
        assertEquals(0, list(ok(bob, "/fa/fa-user/Wish/All/List", "pageSize", 10), "wishList").get(0).getAsJsonObject().get("likeNum").getAsInt());
        assertEquals(13, ok(alice, "/fa/fa-user/Wish/My/List", "wishState", 0).get("wishCount").getAsInt());
    }

    /** Opens a fund account step by step, checking the status after each; returns the card id. */
    private String openAccount(String token, boolean cautious) throws Exception {
        assertEquals(-1, ok(token, J + "Account/Info", "channel", "jrj").get("accountStatus").getAsInt());
        ok(token, J + "OpenAccount/Register", "channel", "jrj", "name", "张三", "idNumber", "110105199003071239", "password", "123456");
        assertEquals(0, ok(token, J + "Account/Info", "channel", "jrj").get("accountStatus").getAsInt());
        Object[] card = {"channel", "jrj", "bankChannelId", "102", "bankCardNumber", "6222020200112233446", "phone", "13700000000", "depositCity", "fa_bank"};
        ok(token, J + "OpenAccount/QueryBankValidCode", card);
        Object[] bind = java.util.Arrays.copyOf(card, card.length + 2);
        bind[card.length] = "validCode";
        bind[card.length + 1] = srv.lastSmsCode("13700000000");
        ok(token, J + "OpenAccount/BindBankCard", bind);
        assertEquals(1, ok(token, J + "Account/Info", "channel", "jrj").get("accountStatus").getAsInt());

        JsonArray questions = list(ok(token, J + "OpenAccount/QueryQuestion", "channel", "jrj"), "bodyList");
        JsonObject answer = new JsonObject();
        for (JsonElement q : questions) {
            JsonObject best = null;
            for (JsonElement o : q.getAsJsonObject().getAsJsonArray("optionListRespList")) {
                int p = o.getAsJsonObject().get("optionPoint").getAsInt();
                if (best == null || (cautious ? p < best.get("optionPoint").getAsInt() : p > best.get("optionPoint").getAsInt()))
                    best = o.getAsJsonObject();
            }
            answer.addProperty(q.getAsJsonObject().get("questionCode").getAsString(), best.get("optionCode").getAsString());
        }
        String paper = questions.get(0).getAsJsonObject().get("paperCode").getAsString();
        int level = ok(token, J + "OpenAccount/AnswerQuestion", "channel", "jrj", "paperCode", paper, "answer", answer).get("riskLevel").getAsInt();
        assertEquals(cautious ? 1 : 5, level);
        assertEquals(2, ok(token, J + "Account/Info", "channel", "jrj").get("accountStatus").getAsInt());
        return list(ok(token, J + "Account/BankList", "channel", "jrj"), "bodyList").get(0).getAsJsonObject().get("cardId").getAsString();
    }

    @Test
    public void accountOpensStepByStepAndRiskAnswersAreScored() throws Exception {
        String token = login("13600000001");
        fails(post(token, J + "OpenAccount/AnswerQuestion", "channel", "jrj", "paperCode", "FA_RISK_V1", "answer", new JsonObject()), 4301, "请先完成实名认证");
        fails(post(token, J + "OpenAccount/Register", "name", "张三", "idNumber", "110105199003071230", "password", "123456"), 4001, "身份证号码不正确");
        openAccount(token, true);
        fails(post(token, J + "OpenAccount/AnswerQuestion", "channel", "jrj", "paperCode", "FA_RISK_V1", "answer", new JsonObject()), 4303, "请完成全部题目");
    }

    @Test
    public void tradesAreCheckedAndHoldingsFollowConfirmation() throws Exception {
        String token = login("13500000001");
        fails(post(token, J + "FundDeal/BankBuyFund", "fundCode", "960002", "purchaseMoney", "1000", "cardId", "1", "password", "123456"), 4301, null);
        String card = openAccount(token, false);
        Object[] buy = {"channel", "jrj", "fundCode", "960002", "purchaseMoney", "1000", "cardId", card, "password", "654321"};
        fails(post(token, J + "FundDeal/BankBuyFund", buy), 4402, "交易密码错误");
        buy[9] = "123456";
        buy[5] = "5";
        fails(post(token, J + "FundDeal/BankBuyFund", buy), 4403, "购买金额不能低于10元");
        buy[5] = "1000";
        assertFalse(ok(token, J + "FundDeal/BankBuyFund", buy).get("tips").getAsString().isEmpty());

        JsonObject pending = list(ok(token, J + "FundDeal/DealLog", "channel", "jrj", "status", "1"), "bodyList").get(0).getAsJsonObject();
        assertEquals(0, pending.get("status").getAsInt());
        assertEquals("1000.00", ok(token, J + "Asset/Info", "channel", "jrj").get("fundTransit").getAsString());
        fails(post(token, J + "FundDeal/BankRedemptionFund", "fundCode", "960002", "redemptionShare", "10", "cardId", card, "password", "123456"), 4404, null);

        srv.advanceClock(Duration.ofDays(7));
        assertEquals(0, list(ok(token, J + "FundDeal/DealLog", "channel", "jrj", "status", "1"), "bodyList").size());
        JsonObject done = list(ok(token, J + "FundDeal/DealLog", "channel", "jrj"), "bodyList").get(0).getAsJsonObject();
        assertEquals(1, done.get("status").getAsInt());
        assertEquals("1000.00", done.get("amount").getAsString());
        JsonObject fund = list(ok(token, J + "Account/Fund/List"), "bodyList").get(0).getAsJsonObject();
        BigDecimal shares = new BigDecimal(fund.get("balance").getAsString());
        BigDecimal value = new BigDecimal(fund.get("fundMarketValue").getAsString());
        assertEquals(value.subtract(new BigDecimal("1000")), new BigDecimal(fund.get("floatIncome").getAsString()));
        JsonObject assets = ok(token, J + "Asset/Info", "channel", "jrj");
        assertEquals(value, new BigDecimal(assets.get("totalAsset").getAsString()));
        assertEquals("0.00", assets.get("fundTransit").getAsString());

        Object[] redeem = {"channel", "jrj", "fundCode", "960002", "redemptionShare", shares.add(BigDecimal.ONE).toPlainString(), "cardId", card, "password", "123456"};
        fails(post(token, J + "FundDeal/BankRedemptionFund", redeem), 4404, null);
        redeem[5] = "100";
        ok(token, J + "FundDeal/BankRedemptionFund", redeem);
        JsonObject vol = list(ok(token, J + "Account/Fund/Bank/AvailableVol", "channel", "jrj", "fundCode", "960002"), "bodyList").get(0).getAsJsonObject();
        assertEquals(shares.subtract(new BigDecimal(100)), new BigDecimal(vol.get("availableVol").getAsString()));
        srv.advanceClock(Duration.ofDays(7));
        fund = list(ok(token, J + "Account/Fund/List"), "bodyList").get(0).getAsJsonObject();
        assertEquals(shares.subtract(new BigDecimal(100)), new BigDecimal(fund.get("balance").getAsString()));
    }
}
