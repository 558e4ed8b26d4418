/*
 * Drives the fund-account screens through Robolectric against the local server, checking what each
 * screen shows, which screen it starts next and how the server's account status moves. A user
 * passes through states in order: logged in only (status -1), real name registered (0), card bound
 * (1) and risk-tested (2). The TradeTestSupport helpers (register, bindCard, answerAll,
 * openAccount) put a user straight into a state before a screen is opened. Screens are mostly
 * opened from the screen index's intents (indexRow), and every started screen is consumed with
 * nextStarted so each check sees only its own intent.
 */
package com.fennera.fa.feature_fa;

import android.content.Intent;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.fennera.fa.TestEnv;
import com.fennera.fa.base.data.login.Login;
import com.fennera.fa.base.utils.UserUtil;
import com.fennera.fa.base.widget.CustomViewPager;
import com.fennera.fa.feature_fa.ui.account.FaChangePasswordActivity;
import com.fennera.fa.feature_fa.ui.account.FaChangePasswordVerificationActivity;
import com.fennera.fa.feature_fa.ui.account.FaMineBankListActivity;
import com.fennera.fa.feature_fa.ui.account.MineAccountActivity;
import com.fennera.fa.feature_fa.ui.openaccount.FaBindBankActivity;
import com.fennera.fa.feature_fa.ui.openaccount.FaNameAuthenticationActivity;
import com.fennera.fa.feature_fa.ui.openaccount.FaRiskAssessmentActivity;
import com.fennera.fa.feature_fa.ui.openaccount.FaRiskAssessmentResultActivity;
import com.fennera.fa.feature_fa.ui.openaccount.FaSupportBankListActivity;
import com.fennera.fa.feature_fa.ui.temp.FaTempFragmentActivity;
import com.fennera.fa.feature_fa.ui.temp.FaTempListActivity;
import com.fennera.fa.feature_fa.ui.trade.FaFundBuyActivity;
import com.fennera.fa.feature_fa.ui.trade.FaFundBuyResultActivity;
import com.fennera.fa.feature_fa.ui.trade.FaFundDetailActivity;
import com.fennera.fa.feature_fa.ui.trade.FaFundHoldDetailActivity;
import com.fennera.fa.feature_fa.ui.trade.FaFundRedeemActivity;
import com.fennera.fa.feature_fa.ui.trade.FaFundRedeemResultActivity;
import com.fennera.fa.feature_fa.ui.trade.FaTradeDetailActivity;
import com.fennera.fa.feature_fa.ui.trade.FaTradeHistoryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static com.fennera.fa.feature_fa.TradeTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Issue 7: the screen index, the fund "mine" page, opening a fund account (real name, bank card, risk
 * test), my bank cards and the trade password, against the local server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class OpenAccountJobsTest {

    /**
     * Runs the shared closeAll after every test, so activities opened by one test do not carry
     * over into the next.
     */
    @After
    public void closeScreens() {
        closeAll();
    }

    // ---- jobs ----

    @Test
    public void screenIndexListsRowsAndEachOpensItsScreen() {
        FaTempListActivity index = open(FaTempListActivity.class);
        RecyclerView list = index.findViewById(R.id.recycler_temp);
        // The index has 27 rows, but only the first 18 are clicked below; row 17 is the bank-card
        // list that indexRow(17) opens later.
        assertEquals(27, list.getAdapter().getItemCount());
        assertEquals("金融我的", text(row(list, 0), R.id.tv_temp));
        assertEquals("我的银行卡", text(row(list, 17), R.id.tv_temp));
        // Position i in this array is the screen that row i must start, so the order must follow
        // the index rows: 15 is the reset-password verification, 16 the change-password screen and
        // 17 my bank cards, as used by indexRow elsewhere.
        Class<?>[] screens = {FaTempFragmentActivity.class, FaTempFragmentActivity.class, FaNameAuthenticationActivity.class,
                FaSupportBankListActivity.class, FaBindBankActivity.class, FaRiskAssessmentActivity.class,
                FaRiskAssessmentResultActivity.class, FaFundDetailActivity.class, FaFundBuyActivity.class,
                FaFundBuyResultActivity.class, FaTradeHistoryActivity.class, FaTradeDetailActivity.class,
                FaFundRedeemActivity.class, FaFundRedeemResultActivity.class, FaFundHoldDetailActivity.class,
                FaChangePasswordVerificationActivity.class, FaChangePasswordActivity.class, FaMineBankListActivity.class};
        // Each click is followed by nextStarted, which takes that intent off the queue, so the
        // next row's check cannot match an earlier intent.
        for (int i = 0; i < screens.length; i++) {
            row(list, i).performClick();
            Intent intent = nextStarted(screens[i]);
            if (i < 2) {
                // row 0 is the mine page (type 2), row 1 the assets page (type 1)
                assertEquals(i == 0 ? 2 : 1, intent.getBundleExtra("value").getInt("fragment_type"));
            } else {
                // Rows 2 to 17 start their screens with no "value" bundle at all.
                assertNull("rows pass no arguments", intent.getBundleExtra("value"));
            }
        }
    }

    @Test
    public void fundMinePageShowsStateAndRoutesByAccountStatus() {
        // A fresh login with no fund account, so both rows below route to real-name registration.
        Login user = login();
        FaTempFragmentActivity page = open(indexRow(0));
        // await is needed because the rows fill in only after the page's server request returns.
        await(() -> "去实名认证".equals(rightText(page, R.id.item_mine_identity)));
        assertEquals("去实名认证", rightText(page, R.id.item_mine_trade_password));
        await(() -> user.phone.equals(text(page, R.id.tv_mine_phone)));
        click(page, R.id.item_mine_identity);
        nextStarted(FaNameAuthenticationActivity.class);
        click(page, R.id.item_mine_trade_password);
        nextStarted(FaNameAuthenticationActivity.class);
        // recreated, as on turning the device, the host still holds one page
        FaTempFragmentActivity turned = Robolectric.buildActivity(FaTempFragmentActivity.class, indexRow(0))
                .setup().recreate().get();
        // After recreation the host must not add a second fragment on top of the restored one.
        assertEquals(1, turned.getSupportFragmentManager().getFragments().size());
        // This instance was built directly rather than through open, so it is finished here.
        turned.finish();

        // Registration moves the status to 0; a new page is opened because pages already built
        // still show the older state.
        register(user, "周一");
        FaTempFragmentActivity registered = open(indexRow(0));
        await(() -> "去绑银行卡".equals(rightText(registered, R.id.item_mine_identity)));
        assertEquals("去修改", rightText(registered, R.id.item_mine_trade_password));
        click(registered, R.id.item_mine_identity);
        nextStarted(FaSupportBankListActivity.class);
        click(registered, R.id.item_mine_trade_password);
        nextStarted(FaChangePasswordVerificationActivity.class);

        // Bank code 102 is the bank that the bank-card test later shows as 工商银行.
        bindCard(user, "102", cardNumber("622202000000001"));
        FaTempFragmentActivity bound = open(indexRow(0));
        // With a card bound, the identity row now leads to the risk test.
        await(() -> "去风险评测".equals(rightText(bound, R.id.item_mine_identity)));
        click(bound, R.id.item_mine_identity);
        nextStarted(FaRiskAssessmentActivity.class);
        // The bank, risk and account rows route independently of the identity row.
        click(bound, R.id.item_mine_bank);
        nextStarted(FaMineBankListActivity.class);
        click(bound, R.id.item_mine_risk);
        nextStarted(FaRiskAssessmentActivity.class);
        click(bound, R.id.item_mine_account);
        nextStarted(MineAccountActivity.class);

        // Answering every question with B completes the risk test, which opens the account.
        answerAll(user, 'B');
        FaTempFragmentActivity open = open(indexRow(0));
        // account open: the identity row shows the masked ID number and leads nowhere
        await(() -> rightText(open, R.id.item_mine_identity).startsWith("3301**"));
        click(open, R.id.item_mine_identity);
        // Once the account is open, clicking the identity row starts nothing.
        noScreenStarted();
    }

    @Test
    public void realNameChecksTogglesPasswordAndRegisters() {
        Login user = login();
        FaNameAuthenticationActivity a = open(indexRow(2));
        // Validation runs in field order, and each click reports only the first empty or bad
        // field: name, then Chinese-only name, then ID number, then trade password.
        click(a, R.id.tv_confirm);
        assertEquals("请输入姓名", toast());
        type(a, R.id.et_input_real_name, "Tom");
        click(a, R.id.tv_confirm);
        assertEquals("请输入汉字姓名", toast());
        type(a, R.id.et_input_real_name, "李四");
        click(a, R.id.tv_confirm);
        assertEquals("请输入身份证号", toast());
        type(a, R.id.et_input_identity, newIdNumber());
        click(a, R.id.tv_confirm);
        assertEquals("请输入交易密码", toast());
        // None of the refused clicks may start a screen.
        noScreenStarted();

        EditText password = a.findViewById(R.id.et_input_password);
        TextView eye = a.findViewById(R.id.iv_encryption);
        type(a, R.id.et_input_password, PASSWORD);
        // The password starts hidden; each eye click swaps the transformation, the input type and
        // the eye glyph string together.
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(a, R.id.iv_encryption);
        assertFalse("shown", password.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
        assertEquals(a.getString(R.string.font_password_un_hide), eye.getText().toString());
        click(a, R.id.iv_encryption);
        assertTrue("hidden", password.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(a.getString(R.string.font_password_hide), eye.getText().toString());

        // The server still shows no account before the valid submit.
        assertEquals(-1, accountStatus(user));
        // With every field valid, the submit registers at the server, starts the bank list and
        // finishes this screen; the name is also kept locally in UserUtil.
        click(a, R.id.tv_confirm);
        nextStarted(FaSupportBankListActivity.class);
        assertTrue(a.isFinishing());
        assertEquals(0, accountStatus(user));
        assertEquals("李四", UserUtil.instance().getIdName());
    }

    @Test
    public void bankCardListBindWithCodeThenRiskTest() {
        Login user = login();
        register(user, "王五");
        // Registering through the helper goes straight to the server, so the name the holder line
        // reads is set here, as the next assertion shows.
        UserUtil.instance().setIdName("王五");
        FaSupportBankListActivity list = open(indexRow(3));
        assertEquals("持卡人：王五", text(list, R.id.tv_card_owner));
        RecyclerView banks = list.findViewById(R.id.recycler_bank);
        // Waits until the server's five supported banks are in the list.
        waitForRows(banks, 5);
        assertEquals("工商银行", text(row(banks, 0), R.id.tv_bank_name));
        assertEquals("单笔限额5万，单日限额20万", text(row(banks, 0), R.id.tv_bank_desc));
        assertEquals("招商银行", text(row(banks, 4), R.id.tv_bank_name));
        // Clicking a bank opens the bind screen for that bank and closes the list.
        row(banks, 4).performClick();
        FaBindBankActivity bind = open(nextStarted(FaBindBankActivity.class));
        assertTrue(list.isFinishing());
        assertEquals("招商银行", text(bind, R.id.tv_bank_name));

        // Validation order here is card number, reserved phone, then SMS code.
        click(bind, R.id.tv_confirm);
        assertEquals("请输入银行卡号", toast());
        type(bind, R.id.et_input_bank_num, cardNumber("621483000000002"));
        click(bind, R.id.tv_confirm);
        assertEquals("请输入预留手机号", toast());
        String cardPhone = newPhone();
        type(bind, R.id.et_input_bank_phone, cardPhone);
        click(bind, R.id.tv_confirm);
        assertEquals("请输入验证码", toast());

        // The send button asks the server for a code, then disables itself and counts down with
        // 重新发送 text.
        click(bind, R.id.time_count);
        awaitToast("验证码获取成功");
        TextView send = bind.findViewById(R.id.time_count);
        assertFalse("counting down", send.isEnabled());
        assertTrue(send.getText().toString(), send.getText().toString().startsWith("重新发送"));
        // The code is read from the local server's record for the card's phone number.
        String code = TestEnv.server().lastSmsCode(cardPhone);

        // Picks a six-digit code that is sure to differ from the real one: 111111 if the real code
        // is 000000, otherwise 000000.
        type(bind, R.id.et_input_bank_sms, code.equals("000000") ? "111111" : "000000");
        click(bind, R.id.tv_confirm);
        awaitToast("验证码错误");
        noScreenStarted();
        // A wrong code leaves the status at 0 and the screen open.
        assertEquals(0, accountStatus(user));

        // The real code binds the card, moves the status to 1, opens the risk test and finishes
        // this screen.
        type(bind, R.id.et_input_bank_sms, code);
        click(bind, R.id.tv_confirm);
        nextStarted(FaRiskAssessmentActivity.class);
        assertTrue(bind.isFinishing());
        assertEquals(1, accountStatus(user));
    }

    @Test
    public void riskTestOneQuestionAPageThenLevelInWords() {
        Login user = login();
        register(user, "孙七");
        bindCard(user, "102", cardNumber("622202000000003"));
        FaRiskAssessmentActivity a = open(indexRow(5));
        CustomViewPager pager = a.findViewById(R.id.viewpager);
        // The adapter fills only after the five questions arrive from the server.
        await(() -> pager.getAdapter().getCount() == 5);
        FragmentStatePagerAdapter pages = (FragmentStatePagerAdapter) pager.getAdapter();
        for (int i = 0; i < 5; i++) {
            // settle lets the pager move after the previous answer; the current item then equals
            // i, so each answer advances exactly one page.
            settle();
            assertEquals(i, pager.getCurrentItem());
            View page = pages.getItem(i).requireView();
            if (i == 0) assertEquals("1/5 .您的年龄处于哪个区间？", text(page, R.id.tv_question_title));
            RecyclerView options = page.findViewById(R.id.recycler_question);
            assertEquals(4, options.getAdapter().getItemCount());
            if (i == 0) assertEquals("A. 60岁以上", text(row(options, 0), R.id.tv_question_item));
            row(options, 3).performClick(); // D on every question: 2+4+4+4+4 points
        }
        Intent result = nextStarted(FaRiskAssessmentResultActivity.class);
        assertTrue(a.isFinishing());
        // 18 points give riskLevel 5, which the result screen words as 进取型.
        assertEquals(5, result.getBundleExtra("value").getInt("riskLevel"));
        FaRiskAssessmentResultActivity r = open(result);
        assertEquals("进取型", text(r, R.id.tv_risk_level));
        // Finishing the test moves the status to 2.
        assertEquals(2, accountStatus(user));
        click(r, R.id.tv_confirm);
        assertTrue(r.isFinishing());
    }

    @Test
    public void myBankCardsListsBoundCardsWithLimits() {
        Login user = login();
        register(user, "钱八");
        // Two cards are bound in order, and the list shows them in that order: bank 102 first,
        // then bank 308.
        bindCard(user, "102", cardNumber("622202000000004"));
        bindCard(user, "308", cardNumber("621483000000005"));
        FaMineBankListActivity a = open(indexRow(17));
        RecyclerView list = a.findViewById(R.id.recycler_bank);
        waitForRows(list, 2);
        assertEquals("工商银行", text(row(list, 0), R.id.iv_bank_name));
        // The number is shown only in part, so just the tail from index 12 of the card number is
        // compared.
        assertTrue(text(row(list, 0), R.id.iv_bank_number).endsWith(cardNumber("622202000000004").substring(12)));
        // The limits are worded differently from the support list (单笔5万 here, 单笔限额5万 there), and
        // each bank has its own figures.
        assertEquals("单笔5万，日累计20万", text(row(list, 0), R.id.iv_bank_limit_desc));
        assertEquals("招商银行", text(row(list, 1), R.id.iv_bank_name));
        assertEquals("单笔0.5万，日累计2万", text(row(list, 1), R.id.iv_bank_limit_desc));
    }

    @Test
    public void resetTradePasswordWithCaptchaAndCode() {
        // openAccount runs all three opening steps, so the user already has a card and a trade
        // password.
        Login user = openAccount("吴九", cardNumber("622202000000006"));
        FaChangePasswordVerificationActivity a = open(indexRow(15));
        // The screen shows the login phone, checked by its tail from index 7.
        assertTrue(text(a, R.id.tv_verify_phone).contains(user.phone.substring(7)));
        // Validation order is SMS code first, then new password.
        click(a, R.id.tv_confirm);
        assertEquals("请输入验证码", toast());
        type(a, R.id.et_verify_sms, "123456");
        click(a, R.id.tv_confirm);
        assertEquals("请输入新密码", toast());

        click(a, R.id.time_count); // the captcha passes at once, then the code is sent
        TextView send = a.findViewById(R.id.time_count);
        // The send button turning disabled shows the code was sent, so lastSmsCode now returns it.
        await(() -> !send.isEnabled());
        String code = TestEnv.server().lastSmsCode(user.phone);
        // A code sure to differ from the real one, as in the bind test.
        type(a, R.id.et_verify_sms, code.equals("000000") ? "111111" : "000000");
        type(a, R.id.et_password, "246810");
        click(a, R.id.tv_confirm);
        awaitToast("验证码错误");
        // A wrong code keeps the screen open.
        assertFalse(a.isFinishing());

        type(a, R.id.et_verify_sms, code);
        click(a, R.id.tv_confirm);
        awaitToast("重置成功");
        assertTrue(a.isFinishing());
        // Request body for a server purchase with the first bound card; the password is appended
        // per call.
        String buy = "{\"channel\":\"jrj\",\"fundCode\":\"960001\",\"purchaseMoney\":\"10\",\"cardId\":\"" + cardIds(user)[0] + "\",\"password\":\"";
        // The old password is now refused with code 4402 and the new one, 246810, buys with code
        // 0, which shows the reset reached the server.
        assertEquals(4402, TestEnv.call("fa-jrj-plus/FundDeal/BankBuyFund", user.token, buy + PASSWORD + "\"}").get("code").getAsInt());
        assertEquals(0, TestEnv.call("fa-jrj-plus/FundDeal/BankBuyFund", user.token, buy + "246810\"}").get("code").getAsInt());
    }

    @Test
    public void resetPasswordEyeIconAndChangePasswordScreenToggle() {
        login();
        FaChangePasswordVerificationActivity verify = open(indexRow(15));
        EditText field = verify.findViewById(R.id.et_password);
        // The field starts as a hidden-password type, and each eye click switches between hidden
        // and visible types.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, field.getInputType());
        click(verify, R.id.iv_encryption);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, field.getInputType());
        assertEquals(verify.getString(R.string.font_password_un_hide), text(verify, R.id.iv_encryption));
        click(verify, R.id.iv_encryption);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, field.getInputType());

        FaChangePasswordActivity change = open(indexRow(16));
        EditText pwd = change.findViewById(R.id.et_password);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, pwd.getInputType());
        click(change, R.id.iv_encryption);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, pwd.getInputType());
        click(change, R.id.iv_encryption);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, pwd.getInputType());
        // Confirm with empty fields neither starts a screen nor closes this one.
        click(change, R.id.tv_confirm);
        noScreenStarted();
        assertFalse(change.isFinishing());
    }

    // ---- rules ----

    @Test
    public void realNameServerRefusalsAreShown() {
        Login user = login();
        FaNameAuthenticationActivity a = open(indexRow(2));
        type(a, R.id.et_input_real_name, "郑十");
        String id = newIdNumber();
        // Keeps the ID's first 17 characters and swaps the last one between 0 and 1, so the format
        // holds but the server refuses the number.
        type(a, R.id.et_input_identity, id.substring(0, 17) + (id.charAt(17) == '0' ? '1' : '0'));
        type(a, R.id.et_input_password, PASSWORD);
        click(a, R.id.tv_confirm);
        awaitToast("身份证号码不正确");
        // The correct number, in lower case, with a four-character password: the refusal now names
        // the password.
        type(a, R.id.et_input_identity, id.toLowerCase());
        type(a, R.id.et_input_password, "12ab");
        click(a, R.id.tv_confirm);
        awaitToast("交易密码须为6位数字");
        noScreenStarted();
        // Neither refusal registers the user, so the status stays -1.
        assertEquals(-1, accountStatus(user));
    }

    @Test
    public void openingStepsOutOfOrderAreRefused() {
        Login user = login();
        // The user has no real name yet, yet the bank list and bind screen still open; the server
        // refuses at the code request.
        FaSupportBankListActivity list = open(indexRow(3));
        RecyclerView banks = list.findViewById(R.id.recycler_bank);
        waitForRows(banks, 5);
        row(banks, 0).performClick();
        FaBindBankActivity bind = open(nextStarted(FaBindBankActivity.class));
        type(bind, R.id.et_input_bank_num, cardNumber("622202000000007"));
        type(bind, R.id.et_input_bank_phone, newPhone());
        click(bind, R.id.time_count);
        awaitToast("请先完成实名认证");

        // Now registered but with no card, so finishing the risk test (answer A each time) is
        // refused and the status stays 0.
        register(user, "冯一");
        FaRiskAssessmentActivity risk = open(indexRow(5));
        CustomViewPager pager = risk.findViewById(R.id.viewpager);
        await(() -> pager.getAdapter().getCount() == 5);
        FragmentStatePagerAdapter pages = (FragmentStatePagerAdapter) pager.getAdapter();
        for (int i = 0; i < 5; i++) {
            settle();
            row(pages.getItem(i).requireView().findViewById(R.id.recycler_question), 0).performClick();
        }
        awaitToast("请先绑定银行卡");
        noScreenStarted();
        assertEquals(0, accountStatus(user));
    }

    @Test
    public void riskScoringAsTheResultScreenShowsIt() {
        Login user = login();
        register(user, "陈二");
        bindCard(user, "102", cardNumber("622202000000008"));
        String[] words = {"安全型", "稳健型", "积极型", "进取型"};
        char[] options = {'A', 'B', 'C', 'D'}; // 5, 11, 16 and 18 points
        for (int i = 0; i < options.length; i++) {
            // answerAll returns the level the server gives for that option on every question; the
            // result screen is then started with it as the app's static starter does.
            int level = answerAll(user, options[i]);
            FaRiskAssessmentResultActivity.startActivity(RuntimeEnvironment.getApplication(), level);
            FaRiskAssessmentResultActivity r = open(nextStarted(FaRiskAssessmentResultActivity.class));
            assertEquals(words[i], text(r, R.id.tv_risk_level));
        }
    }

    /**
     * Reads the right-hand label of one mine-page item row.
     */
    private static String rightText(android.app.Activity a, int itemId) {
        return text(a.findViewById(itemId), R.id.tv_mine_event);
    }
}
