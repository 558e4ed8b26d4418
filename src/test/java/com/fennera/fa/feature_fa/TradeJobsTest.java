/*
 * Runs the fund-trading screens against the local test server: the assets page, fund detail, the
 * buy amount and pay screens, redemption, trade history and two detail stubs. Each test first
 * builds the server state through direct API calls made with helpers from TradeTestSupport
 * (openAccount, buyConfirmed, ok, cardIds). It then opens a screen and waits with await or
 * waitForRows for the asynchronous loads, and compares what the screen shows with values read back
 * from the same API. Screens the app starts are caught with nextStarted and brought up with open,
 * and closeAll after each test closes them. The tall screen qualifier makes room for the list rows
 * the tests read through row().
 */
package com.fennera.fa.feature_fa;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fennera.fa.TestEnv;
import com.fennera.fa.base.data.login.Login;
import com.fennera.fa.base.utils.MathUtil;
import com.fennera.fa.feature_fa.ui.openaccount.FaNameAuthenticationActivity;
import com.fennera.fa.feature_fa.ui.openaccount.FaRiskAssessmentActivity;
import com.fennera.fa.feature_fa.ui.openaccount.FaSupportBankListActivity;
import com.fennera.fa.feature_fa.ui.temp.FaTempFragmentActivity;
import com.fennera.fa.feature_fa.ui.trade.FaFundBuyActivity;
import com.fennera.fa.feature_fa.ui.trade.FaFundBuyPayActivity;
import com.fennera.fa.feature_fa.ui.trade.FaFundBuyResultActivity;
import com.fennera.fa.feature_fa.ui.trade.FaFundDetailActivity;
import com.fennera.fa.feature_fa.ui.trade.FaFundHoldDetailActivity;
import com.fennera.fa.feature_fa.ui.trade.FaFundRedeemActivity;
import com.fennera.fa.feature_fa.ui.trade.FaFundRedeemResultActivity;
import com.fennera.fa.feature_fa.ui.trade.FaTradeDetailActivity;
import com.fennera.fa.feature_fa.ui.trade.FaTradeHistoryActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static com.fennera.fa.feature_fa.TradeTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Issue 8: the assets page, fund detail and buying, redeeming, trade history and the detail stubs,
 * for a user whose fund account is open, against the local server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class TradeJobsTest {

    @After
    public void closeScreens() {
        // Closes every screen the test opened, so none of them lingers into the next test.
        closeAll();
    }

    private static final String BOND = "960002"; // 芬纳稳健债券A: risk 2, buy/sell minimum 10
    private static final String INDEX = "960003"; // 芬纳沪深300指数A

    /**
     * Asks the server for one field of a fund's detail, so expected values come from the same data
     * the screen loads rather than from constants.
     */
    private static String fundDetail(Login user, String code, String key) {
        return ok("fa-jrj-plus/Fund/SingleDetail", user.token, "{\"fundCode\":\"" + code + "\"}").get(key).getAsString();
    }

    /**
     * Places a purchase through the API without waiting for confirmation, unlike buyConfirmed, so
     * the purchase stays pending.
     */
    private static void buy(Login user, String code, String money, String cardId) {
        ok("fa-jrj-plus/FundDeal/BankBuyFund", user.token, "{\"channel\":\"jrj\",\"fundCode\":\"" + code + "\",\"purchaseMoney\":\""
                + money + "\",\"cardId\":\"" + cardId + "\",\"password\":\"" + PASSWORD + "\"}");
    }

    /** Taps the screen's confirm, then types the password into the pay-password dialog and confirms it. */
    private static void payWith(FragmentActivity a, String password) {
        // The screen's confirm must get through its own checks to show the dialog, so a validation
        // toast at this point fails the not-null assertion.
        click(a, R.id.tv_confirm);
        DialogFragment dialog = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("PayPasswordDialog");
        assertNotNull("pay password dialog", dialog);
        View view = dialog.requireView();
        ((EditText) view.findViewById(R.id.et_pay_password)).setText(password);
        view.findViewById(R.id.tv_confirm).performClick();
        // Lets the pay request and its callback run before the caller looks for a toast or a
        // started screen.
        settle();
    }

    // ---- jobs ----

    @Test
    public void assetsPageShowsTotalsListsAndOpensTradeScreens() {
        Login user = openAccount("赵六", cardNumber("622202000000101"));
        String card = cardIds(user)[0];
        // The confirmed bond purchase becomes a holding, while the index purchase on the next line
        // stays in the pending list.
        buyConfirmed(user, BOND, "1000", card);
        buy(user, INDEX, "500", card); // still waiting for confirmation
        // Row 1 of the index screen opens the assets page.
        FaTempFragmentActivity page = open(indexRow(1));

        JsonObject info = ok("fa-jrj-plus/Asset/Info", user.token, "{\"channel\":\"jrj\"}");
        // Waits until the asynchronous asset load has filled the total, then compares it with the
        // server's figure formatted to two decimals.
        await(() -> MathUtil.format_2(info.get("totalAsset").getAsString()).equals(text(page, R.id.tv_assets_total_money)));
        // The waiting amount equals the one pending purchase of 500.
        assertEquals("500.00", text(page, R.id.tv_assets_wait_money));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_bg_wait_money).getVisibility());
        assertEquals(MathUtil.format_2(info.get("lastIncome").getAsString()), text(page, R.id.tv_assets_yesterday_income));
        assertEquals(MathUtil.format_2(info.get("totalIncome").getAsString()), text(page, R.id.tv_assets_current_income));

        RecyclerView held = page.findViewById(R.id.recycler_income);
        waitForRows(held, 2);
        // The bond is the only confirmed holding, so it is the first entry of the server's fund
        // list.
        JsonObject bond = ok("fa-jrj-plus/Account/Fund/List", user.token, "{}").getAsJsonArray("bodyList").get(0).getAsJsonObject();
        assertEquals("芬纳稳健债券A " + BOND, text(row(held, 0), R.id.tv_item_name));
        assertEquals(bond.get("fundMarketValue").getAsString(), text(row(held, 0), R.id.tv_item_market_value));
        assertEquals(bond.get("floatIncome").getAsString(), text(row(held, 0), R.id.tv_item_current_income));
        // Both row buttons pass the row's fund code, opening the detail screen to buy and the
        // redeem screen to sell.
        row(held, 0).findViewById(R.id.tv_item_buy).performClick();
        assertEquals(BOND, nextStarted(FaFundDetailActivity.class).getBundleExtra("value").getString("fundCode"));
        row(held, 0).findViewById(R.id.tv_item_redeem).performClick();
        assertEquals(BOND, nextStarted(FaFundRedeemActivity.class).getBundleExtra("value").getString("fundCode"));

        // Switching to the unconfirmed tab shows the pending list and hides the held list.
        click(page, R.id.bt_un_confirm);
        RecyclerView pending = page.findViewById(R.id.recycler_confirm);
        assertEquals(View.VISIBLE, pending.getVisibility());
        assertEquals(View.GONE, held.getVisibility());
        waitForRows(pending, 1);
        assertEquals("芬纳沪深300指数A", text(row(pending, 0), R.id.tv_item_name));
        assertEquals("购买中...", text(row(pending, 0), R.id.tv_item_current_income));
        assertEquals("待确认金额(元)", text(row(pending, 0), R.id.tv_item_market_value_desc));
        assertEquals("500.00", text(row(pending, 0), R.id.tv_item_market_value));

        click(page, R.id.iv_trade_history);
        nextStarted(FaTradeHistoryActivity.class);
    }

    @Test
    public void fundDetailBuyAmountPayPasswordAndResult() {
        Login user = openAccount("钱七", cardNumber("622202000000102"));
        // Starting from the application context, the intent is caught with nextStarted and then
        // opened as a screen.
        FaFundDetailActivity.startActivity(RuntimeEnvironment.getApplication(), BOND);
        FaFundDetailActivity detail = open(nextStarted(FaFundDetailActivity.class));
        await(() -> "芬纳稳健债券A".equals(text(detail, R.id.tv_detail_fund_name)));
        assertEquals(BOND, text(detail, R.id.tv_detail_fund_type));
        assertEquals(fundDetail(user, BOND, "nav"), text(detail, R.id.tv_detail_new_jz));
        // The date label carries the nav's month and day, one or two digits each.
        assertTrue(text(detail, R.id.tv_detail_new_jz_date).matches("最新净值\\(\\d{1,2}-\\d{1,2}\\)"));
        assertEquals(MathUtil.format_2(fundDetail(user, BOND, "dayRate")) + "%", text(detail, R.id.tv_detail_daily_change));
        assertEquals("保守型", text(detail, R.id.tv_detail_risk_level));

        click(detail, R.id.tv_buy);
        FaFundBuyActivity amount = open(nextStarted(FaFundBuyActivity.class));
        assertEquals("芬纳稳健债券A", text(amount, R.id.tv_buy_fund_name));
        assertEquals("10元起购", ((EditText) amount.findViewById(R.id.et_input_money)).getHint().toString());
        assertEquals("申购费0.08%", text(amount, R.id.tv_fund_current_remark));
        // An empty amount and one below the minimum of 10 are both refused with a toast, and no
        // screen opens.
        click(amount, R.id.tv_confirm);
        assertEquals("请输入购买金额", toast());
        type(amount, R.id.et_input_money, "5");
        click(amount, R.id.tv_confirm);
        assertEquals("输入购买金额请不小于10", toast());
        noScreenStarted();
        // two decimals at most: a paste past them is refused, a digit typed over one is taken
        EditText money = amount.findViewById(R.id.et_input_money);
        type(amount, R.id.et_input_money, "1000.2");
        money.getText().append("34");
        assertEquals("1000.2", money.getText().toString());
        money.getText().append("5").replace(6, 7, "9");
        assertEquals("1000.29", money.getText().toString());
        type(amount, R.id.et_input_money, "1000");
        click(amount, R.id.tv_confirm);
        // A valid amount opens the pay screen, and the amount screen finishes.
        FaFundBuyPayActivity pay = open(nextStarted(FaFundBuyPayActivity.class));
        assertTrue(amount.isFinishing());
        assertEquals("支付金额1000元", text(pay, R.id.tv_buy_fund_amount));
        // At least one bank card row must be loaded before paying.
        waitForRows(pay.findViewById(R.id.recycler_bank), 1);

        // A wrong password is refused with a toast, and the pay screen stays open.
        payWith(pay, "000000");
        awaitToast("交易密码错误");
        noScreenStarted();
        payWith(pay, PASSWORD);
        Intent done = nextStarted(FaFundBuyResultActivity.class);
        assertTrue(pay.isFinishing());
        FaFundBuyResultActivity result = open(done);
        assertEquals("成功支付1000元", text(result, R.id.tv_result_status));
        // The result screen gets the expected confirmation day in its bundle under
        // "fund_result_desc", in yyyy-MM-dd form.
        String confirmDay = done.getBundleExtra("value").getString("fund_result_desc");
        assertEquals("预计确认时间：" + confirmDay, text(result, R.id.tv_result_desc));
        assertTrue(confirmDay.matches("\\d{4}-\\d{2}-\\d{2}"));
        click(result, R.id.tv_complete);
        assertTrue(result.isFinishing());
        // 完成 ends the result screen and also the detail screen that began the purchase.
        assertTrue("完成 closes back past the detail", detail.isFinishing());
    }

    @Test
    public void redeemChecksSharesAndShowsTimes() {
        Login user = openAccount("孙八", cardNumber("622202000000103"));
        buyConfirmed(user, BOND, "1000", cardIds(user)[0]);
        // Reads the shares the card can redeem, so the card row and the refusal toast can be
        // checked against them.
        String available = ok("fa-jrj-plus/Account/Fund/Bank/AvailableVol", user.token, "{\"channel\":\"jrj\",\"fundCode\":\"" + BOND + "\"}")
                .getAsJsonArray("bodyList").get(0).getAsJsonObject().get("availableVol").getAsString();
        // a fund the user does not hold lists no card to redeem from
        FaFundRedeemActivity.startActivity(RuntimeEnvironment.getApplication(), INDEX);
        FaFundRedeemActivity none = open(nextStarted(FaFundRedeemActivity.class));
        await(() -> "最低赎回份额为：10".equals(text(none, R.id.tv_input_tip)));
        type(none, R.id.et_input_portion, "100");
        click(none, R.id.tv_confirm);
        assertEquals("请选择赎回银行卡", toast());

        FaFundRedeemActivity.startActivity(RuntimeEnvironment.getApplication(), BOND);
        FaFundRedeemActivity a = open(nextStarted(FaFundRedeemActivity.class));
        await(() -> "最低赎回份额为：10".equals(text(a, R.id.tv_input_tip)));
        assertEquals("芬纳稳健债券A", text(a, R.id.tv_redeem_fund_name));
        RecyclerView cards = a.findViewById(R.id.recycler_bank);
        waitForRows(cards, 1);
        // The card label shows the bank name with the card number from index 12 onward.
        assertEquals("工商银行【" + cardNumber("622202000000103").substring(12) + "】", text(row(cards, 0), R.id.tv_bank_name));
        assertEquals("本卡可赎回份额" + available + "份", text(row(cards, 0), R.id.tv_bank_desc));

        // Confirm with an empty share count and then with 5, below the minimum of 10, is refused
        // before any password is asked.
        click(a, R.id.tv_confirm);
        assertEquals("请输入赎回份额", toast());
        type(a, R.id.et_input_portion, "5");
        click(a, R.id.tv_confirm);
        assertEquals("赎回份额不能小于最小份额", toast());
        // 99999 passes the screen's own checks, so the password dialog appears and the refusal
        // comes back from the server with the available shares.
        type(a, R.id.et_input_portion, "99999");
        payWith(a, PASSWORD);
        awaitToast("可赎回份额不足，当前可赎回" + available + "份");
        noScreenStarted();

        // 100 shares is within both the minimum and the available shares, so the redemption is
        // accepted.
        type(a, R.id.et_input_portion, "100");
        payWith(a, PASSWORD);
        Intent done = nextStarted(FaFundRedeemResultActivity.class);
        assertTrue(a.isFinishing());
        FaFundRedeemResultActivity result = open(done);
        String confirm = done.getBundleExtra("value").getString("redeem_confirm_date");
        String account = done.getBundleExtra("value").getString("redeem_account_date");
        // Compared as strings, the confirmation date comes before the date the money arrives.
        assertTrue(confirm.compareTo(account) < 0);
        assertEquals("赎回申请已成功受理", text(result, R.id.tv_result_status));
        assertEquals("预计确认时间：" + confirm, text(result, R.id.tv_result_confirm_date));
        assertEquals("预计到账时间：" + account + "到账，具体以银行到账通知为准", text(result, R.id.tv_result_account_date));
        click(result, R.id.tv_complete);
        assertTrue(result.isFinishing());
    }

    @Test
    public void tradeHistoryListsPurchasesAndRedemptions() {
        Login user = openAccount("李九", cardNumber("622202000000104"));
        String card = cardIds(user)[0];
        buyConfirmed(user, BOND, "1000", card);
        // Redeems 100 of the confirmed bond shares through the API, so the history holds one
        // purchase and one redemption.
        ok("fa-jrj-plus/FundDeal/BankRedemptionFund", user.token, "{\"channel\":\"jrj\",\"fundCode\":\"" + BOND
                + "\",\"redemptionShare\":\"100\",\"cardId\":\"" + card + "\",\"password\":\"" + PASSWORD + "\"}");
        // Row 10 of the index screen opens the trade history.
        FaTradeHistoryActivity a = open(indexRow(10));
        RecyclerView list = a.findViewById(R.id.recycler_trade_history);
        waitForRows(list, 2);
        // The newest trade comes first, so the redemption is row 0 and the purchase is row 1.
        View redeem = row(list, 0), purchase = row(list, 1);
        assertEquals("芬纳稳健债券A", text(redeem, R.id.iv_trade_name));
        assertEquals("赎回 | ", text(redeem, R.id.tv_trade_type));
        // Redemptions show a share count and purchases show an amount in yuan, each with two
        // decimals.
        assertEquals("100.00份", text(redeem, R.id.iv_trade_portion));
        assertEquals("确认中", text(redeem, R.id.iv_trade_confirm_state));
        assertTrue(text(redeem, R.id.iv_trade_date).matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
        assertEquals("购买 | ", text(purchase, R.id.tv_trade_type));
        assertEquals("1000.00元", text(purchase, R.id.iv_trade_portion));
        assertEquals("成功", text(purchase, R.id.iv_trade_confirm_state));
    }

    @Test
    public void tradeDetailAndHoldDetailOpenWithTheirTitles() {
        login();
        // Rows 11 and 14 of the index screen open the two detail stubs, each checked by its type
        // and its title.
        Activity trade = open(indexRow(11));
        assertTrue(trade instanceof FaTradeDetailActivity);
        assertShows(trade, "交易详情");
        Activity hold = open(indexRow(14));
        assertTrue(hold instanceof FaFundHoldDetailActivity);
        assertShows(hold, "持有详情");
    }

    // ---- rules ----

    @Test
    public void buyRoutesToTheMissingOpeningStep() {
        // A user who is logged in but has no fund account.
        Login user = login();
        Class<?>[] steps = {FaNameAuthenticationActivity.class, FaSupportBankListActivity.class, FaRiskAssessmentActivity.class};
        // Trace: at status -1 nothing is set up, so buying opens name authentication. At status 0,
        // after registration, it opens the bank list. At status 1, after a card is bound, it opens
        // risk assessment; steps[status + 1] picks the expected screen.
        for (int status = -1; status <= 1; status++) {
            if (status == 0) register(user, "周十");
            if (status == 1) bindCard(user, "102", cardNumber("622202000000105"));
            FaFundDetailActivity.startActivity(RuntimeEnvironment.getApplication(), INDEX);
            FaFundDetailActivity detail = open(nextStarted(FaFundDetailActivity.class));
            await(() -> "芬纳沪深300指数A".equals(text(detail, R.id.tv_detail_fund_name)));
            assertEquals("积极型", text(detail, R.id.tv_detail_risk_level));
            click(detail, R.id.tv_buy);
            nextStarted(steps[status + 1]);
        }
    }

    @Test
    public void payCardChoiceAndCardLimitRefusal() {
        Login user = openAccount("吴一", cardNumber("622202000000106"));
        // A second card, so the pay screen lists two rows.
        bindCard(user, "308", cardNumber("621483000000107")); // 招商银行: 5000 a purchase
        FaFundDetailActivity.startActivity(RuntimeEnvironment.getApplication(), INDEX);
        FaFundDetailActivity detail = open(nextStarted(FaFundDetailActivity.class));
        // Waits for any fund name, which shows that the detail has loaded before buy is tapped.
        await(() -> !text(detail, R.id.tv_detail_fund_name).isEmpty());
        click(detail, R.id.tv_buy);
        FaFundBuyActivity amount = open(nextStarted(FaFundBuyActivity.class));
        // 6000 is above the second card's single-purchase limit.
        type(amount, R.id.et_input_money, "6000");
        click(amount, R.id.tv_confirm);
        FaFundBuyPayActivity pay = open(nextStarted(FaFundBuyPayActivity.class));
        RecyclerView cards = pay.findViewById(R.id.recycler_bank);
        waitForRows(cards, 2);
        // The newly bound card is listed second, with its limits in the row description.
        assertEquals("招商银行【" + cardNumber("621483000000107").substring(12) + "】", text(row(cards, 1), R.id.tv_bank_name));
        assertEquals("单笔0.5万，日累计2万", text(row(cards, 1), R.id.tv_bank_desc));
        // With no card chosen, confirm is refused and the password dialog is never shown.
        click(pay, R.id.tv_confirm);
        assertEquals("请选择支付银行卡", toast());
        assertEquals(null, pay.getSupportFragmentManager().findFragmentByTag("PayPasswordDialog"));

        // Selecting the limited card lets the password dialog open, but the payment is refused for
        // the limit and the pay screen stays open.
        row(cards, 1).performClick();
        payWith(pay, PASSWORD);
        awaitToast("超过该银行卡单笔限额5000.00元");
        noScreenStarted();
        assertFalse(pay.isFinishing());
    }

    @Test
    public void holdingsAndTotalsFollowTheTrades() {
        Login user = openAccount("郑二", cardNumber("622202000000108"));
        // Left unconfirmed, so the first visit sees the purchase only as money in transit.
        buy(user, BOND, "2000", cardIds(user)[0]);
        FaTempFragmentActivity pending = open(indexRow(1));
        // a purchase in transit counts in the total and shows the in-transit row
        await(() -> "2000.00".equals(text(pending, R.id.tv_assets_total_money)));
        assertEquals("2000.00", text(pending, R.id.tv_assets_wait_money));
        assertEquals(View.VISIBLE, pending.findViewById(R.id.ll_bg_wait_money).getVisibility());
        // Nothing is confirmed yet, so there is no income.
        assertEquals("0.00", text(pending, R.id.tv_assets_yesterday_income));

        // Moving the server clock four days ahead lets the pending purchase confirm.
        TestEnv.server().advanceClock(java.time.Duration.ofDays(4));
        JsonObject bond = ok("fa-jrj-plus/Account/Fund/List", user.token, "{}").getAsJsonArray("bodyList").get(0).getAsJsonObject();
        String value = bond.get("fundMarketValue").getAsString();
        // confirmed: the shares at the fund's nav (after the purchase fee) are the whole of the assets
        assertTrue(value, new java.math.BigDecimal(value).compareTo(new java.math.BigDecimal("1900")) > 0);
        FaTempFragmentActivity page = open(indexRow(1));
        await(() -> value.equals(text(page, R.id.tv_assets_total_money)));
        // With nothing pending, the in-transit row is hidden.
        assertEquals(View.GONE, page.findViewById(R.id.ll_bg_wait_money).getVisibility());
        RecyclerView held = page.findViewById(R.id.recycler_income);
        waitForRows(held, 1);
        // The held row shows the same market value and float income as the server's fund list.
        assertEquals(value, text(row(held, 0), R.id.tv_item_market_value));
        assertEquals(bond.get("floatIncome").getAsString(), text(row(held, 0), R.id.tv_item_current_income));
    }
}
