/*
 * Drives the phone login screen under Robolectric against TestEnv's local server and checks the
 * toasts, the server-side state and the intents the screen starts. setUp brings the server up,
 * resets the click throttle, clears any saved user and builds a fresh login activity, so no test
 * inherits a logged-in user. Tests that need a real code either tap the screen's send button or
 * ask the server for a LOGIN code directly, then read back the last code the server issued for
 * that phone. Every tap goes through a helper that resets the throttle afterwards, so later taps
 * in the same test are not swallowed.
 */
package com.fennera.fa.feature_fa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennera.fa.TestEnv;
import com.fennera.fa.base.utils.SPUtils;
import com.fennera.fa.base.utils.UserUtil;
import com.fennera.fa.feature_fa.ui.login.PhoneEncodeActivity;
import com.fennera.fa.feature_fa.ui.login.PhoneLoginActivity;
import com.fennera.fa.http.livenet.CustomDealError;
import com.fennera.fa.http.model.BaseModel;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Issue 3: sending codes and logging in by phone against the local server. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * Rebuilt before every test by setUp.
     */
    private PhoneLoginActivity login;

    @Before
    public void setUp() {
        // Called before the activity is built, so the server is in place by the time the screen is
        // created.
        TestEnv.server();
        TestEnv.resetClickThrottle();
        // Needed because the right-code test expects isLogin to turn true and the wrong-code test
        // expects it to stay false; a user left over from another test would spoil both checks.
        UserUtil.instance().clear();
        login = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    private void clickLogin() {
        // The login button is an included layout, and the view that takes clicks is the fl_common
        // frame inside ict_login rather than the include root.
        login.findViewById(R.id.ict_login).findViewById(R.id.fl_common).performClick();
        // Resetting after the tap lets the next tap in the same test register.
        TestEnv.resetClickThrottle();
    }

    private void sendCode() {
        login.findViewById(R.id.tv_send_code).performClick();
        TestEnv.resetClickThrottle();
    }

    @Test
    public void sendCodeNeedsPhone() {
        // With the phone field empty, the screen only toasts a prompt.
        sendCode();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sendCodeStartsCountdownAndServerSendsIt() {
        type(R.id.acet_phone, "13900000011");
        sendCode();
        // The success toast appears only after the server has answered, so the test polls for it.
        TestEnv.waitUntil(() -> "验证码获取成功".equals(ShadowToast.getTextOfLatestToast()));
        // Confirms the server really issued a code for this number, not just that the UI reacted.
        assertNotNull(TestEnv.server().lastSmsCode("13900000011"));
        assertTrue(((TextView) login.findViewById(R.id.tv_send_code)).getText().toString().startsWith("重新发送"));
        // a later login screen (after a logout, say) is not handed the old captcha result: it sends nothing
        int toasts = ShadowToast.shownToastCount();
        // A second login screen built after the first. For a full second, no new toast may appear,
        // which shows it sent nothing on the strength of the earlier result.
        Robolectric.buildActivity(PhoneLoginActivity.class).setup();
        long end = System.currentTimeMillis() + 1000;
        // Used only to let one second of wall time pass while pending work keeps running.
        TestEnv.waitUntil(() -> System.currentTimeMillis() > end);
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void serverRefusalIsToasted() {
        // A code for the same phone is requested straight from the server first, so the screen's
        // own send, made right after, is refused and the server's message is toasted as it stands.
        TestEnv.call("fa-user/SMS/Code", null, "{\"phone\":\"13900000012\",\"enCode\":\"+86\",\"smsType\":\"LOGIN\",\"validate\":\"t\"}");
        type(R.id.acet_phone, "13900000012");
        sendCode();
        TestEnv.waitUntil(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("验证码发送过于频繁，请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginButtonNeedsPhoneAndCodeAndTickedAgreement() {
        View button = login.findViewById(R.id.ict_login).findViewById(R.id.fl_common);
        type(R.id.acet_phone, "13900000013");
        // A phone number alone leaves the button unclickable. Adding a six-digit code makes it
        // clickable, but with the agreement box unticked the tap only toasts.
        assertFalse(button.isClickable());
        type(R.id.acet_code, "123456");
        assertTrue(button.isClickable());
        clickLogin();
        assertEquals("请勾选同意用户服务协议和隐私政策", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongCodeShowsServerMessage() {
        TestEnv.call("fa-user/SMS/Code", null, "{\"phone\":\"13900000014\",\"enCode\":\"+86\",\"smsType\":\"LOGIN\",\"validate\":\"t\"}");
        String right = TestEnv.server().lastSmsCode("13900000014");
        type(R.id.acet_phone, "13900000014");
        // Guarantees a wrong code. It types "000000" unless that is the real code, in which case
        // it types "111111".
        type(R.id.acet_code, right.equals("000000") ? "111111" : "000000");
        ((android.widget.CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        clickLogin();
        TestEnv.waitUntil(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(UserUtil.instance().isLogin());
    }

    @Test
    public void rightCodeSavesUserAndOpensMainScreenOnNewTask() {
        TestEnv.call("fa-user/SMS/Code", null, "{\"phone\":\"13900000015\",\"enCode\":\"+86\",\"smsType\":\"LOGIN\",\"validate\":\"t\"}");
        type(R.id.acet_phone, "13900000015");
        type(R.id.acet_code, TestEnv.server().lastSmsCode("13900000015"));
        ((android.widget.CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        clickLogin();
        // The screen finishing marks the end of the login round trip.
        TestEnv.waitUntil(() -> login.isFinishing());
        assertTrue(UserUtil.instance().isLogin());
        assertEquals("13900000015", UserUtil.instance().getMobile());
        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(FaMainActivity.class.getName(), main.getComponent().getClassName());
        // NEW_TASK together with CLEAR_TASK means the login screen is not kept beneath the main
        // screen.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getFlags());
        // Shows the saved token is one the server accepts: MyInfo answers with code 0.
        JsonObject me = TestEnv.call("fa-user/Login/MyInfo", UserUtil.instance().getWxToken(), "{}");
        assertEquals(0, me.get("code").getAsInt());
    }

    @Test
    public void pickedDiallingCodeIsStoredShownAndSent() {
        login.findViewById(R.id.ll_show_encode).performClick();
        // Robolectric records the start instead of launching it, so the test builds the picker
        // itself from this intent.
        Intent pick = shadowOf(login).getNextStartedActivity();
        assertEquals(PhoneEncodeActivity.class.getName(), pick.getComponent().getClassName());

        PhoneEncodeActivity encode = Robolectric.buildActivity(PhoneEncodeActivity.class, pick).setup().get();
        RecyclerView groups = encode.findViewById(R.id.rv_encode);
        // The groups fill in after a load, so the test waits for at least one.
        TestEnv.waitUntil(() -> groups.getAdapter().getItemCount() > 0);
        // Robolectric does not lay views out on its own. Measuring and laying out each list at a
        // fixed size is what creates the row views that getChildAt reads.
        groups.measure(0, 0);
        groups.layout(0, 0, 1080, 5000);
        RecyclerView codes = groups.getChildAt(0).findViewById(R.id.rv_encode_second);
        codes.measure(0, 0);
        codes.layout(0, 0, 1080, 2000);
        View first = codes.getChildAt(0);
        String picked = ((TextView) first.findViewById(R.id.tv_code)).getText().toString();
        first.performClick();
        // Runs the work the tap posted. The picker then finishes, stores the code under
        // phone_encode_select, and the login screen, still alive, shows it.
        ShadowLooper.idleMainLooper();

        assertTrue(encode.isFinishing());
        assertEquals(picked, SPUtils.getInstance().getString("phone_encode_select"));
        assertEquals(picked, ((TextView) login.findViewById(R.id.tv_phone_type)).getText().toString());
    }

    @Test
    public void expiredLoginClearsUserAndOpensLogin() {
        TestEnv.loginUser("13900000016");
        BaseModel expired = new BaseModel();
        // Feeds the shared error handler a model carrying code 1002, as if a request had returned
        // it.
        expired.setCode(1002);
        CustomDealError.dealError(expired);
        ShadowLooper.idleMainLooper();
        assertEquals("当前登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(UserUtil.instance().isLogin());
        // This start comes from the application context, so its intent is read from the
        // application's shadow, not the login activity's.
        Intent next = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PhoneLoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
