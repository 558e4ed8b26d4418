package com.fennera.fa.feature_fa;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennera.fa.TestEnv;
import com.fennera.fa.base.data.login.Login;
import com.fennera.fa.base.utils.FastClickUtil;
import com.fennera.fa.feature_fa.ui.temp.FaTempListActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the account-opening and trade tests: a fresh user per test, the opening steps done
 * straight on the server, and small helpers to drive screens (clicks, typed text, started screens, toasts).
 */
final class TradeTestSupport {
    static final String PASSWORD = "135790";
    private static final AtomicInteger SEQ = new AtomicInteger((int) Math.floorMod(System.nanoTime(), 90_000L));

    private TradeTestSupport() {
    }

    /** A new phone number per call, so every test has its own user on the shared server. */
    static String newPhone() {
        return "137" + (10_000_000 + SEQ.incrementAndGet() * 7);
    }

    /** A valid 18-digit ID number (born 1988) that no other test uses. */
    static String newIdNumber() {
        String body = "330106" + "19880808" + String.format("%03d", SEQ.incrementAndGet() % 1000);
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (body.charAt(i) - '0') * w[i];
        return body + "10X98765432".charAt(sum % 11);
    }

    /** A card number that passes the Luhn check, ending in the given digits. */
    static String cardNumber(String prefix) {
        for (int d = 0; d <= 9; d++) {
            String no = prefix + d;
            int sum = 0;
            for (int i = 0; i < no.length(); i++) {
                int v = no.charAt(no.length() - 1 - i) - '0';
                if (i % 2 == 1 && (v *= 2) > 9) v -= 9;
                sum += v;
            }
            if (sum % 10 == 0) return no;
        }
        throw new IllegalStateException();
    }

    static Login login() {
        TestEnv.server();
        return TestEnv.loginUser(newPhone());
    }

    static JsonObject ok(String path, String token, String json) {
        JsonObject r = TestEnv.call(path, token, json);
        assertEquals(path + " " + r, 0, r.get("code").getAsInt());
        return r.getAsJsonObject("data");
    }

    static void register(Login user, String name) {
        ok("fa-jrj-plus/OpenAccount/Register", user.token, "{\"channel\":\"jrj\",\"name\":\"" + name + "\",\"idNumber\":\""
                + newIdNumber() + "\",\"phone\":\"" + user.phone + "\",\"password\":\"" + PASSWORD + "\"}");
    }

    /** Binds a card of the bank (channelId) with the code the server sent to the card's phone. */
    static void bindCard(Login user, String channelId, String cardNo) {
        String phone = newPhone();
        String card = "{\"channel\":\"jrj\",\"bankChannelId\":\"" + channelId + "\",\"bankCardNumber\":\"" + cardNo
                + "\",\"phone\":\"" + phone + "\",\"depositCity\":\"fa_bank\"";
        ok("fa-jrj-plus/OpenAccount/QueryBankValidCode", user.token, card + "}");
        ok("fa-jrj-plus/OpenAccount/BindBankCard", user.token, card + ",\"validCode\":\""
                + TestEnv.server().lastSmsCode(phone) + "\"}");
    }

    /** Answers every question with the same option letter. */
    static int answerAll(Login user, char option) {
        JsonObject paper = ok("fa-jrj-plus/OpenAccount/QueryQuestion", user.token, "{\"channel\":\"jrj\"}");
        StringBuilder answer = new StringBuilder();
        String paperCode = null;
        for (com.google.gson.JsonElement q : paper.getAsJsonArray("bodyList")) {
            paperCode = q.getAsJsonObject().get("paperCode").getAsString();
            if (answer.length() > 0) answer.append(',');
            answer.append('"').append(q.getAsJsonObject().get("questionCode").getAsString()).append("\":\"").append(option).append('"');
        }
        return ok("fa-jrj-plus/OpenAccount/AnswerQuestion", user.token, "{\"channel\":\"jrj\",\"paperCode\":\"" + paperCode
                + "\",\"answer\":{" + answer + "}}").get("riskLevel").getAsInt();
    }

    /** A user whose fund account is open (real name, one ICBC card, risk test done). */
    static Login openAccount(String name, String cardNo) {
        Login user = login();
        register(user, name);
        bindCard(user, "102", cardNo);
        answerAll(user, 'B');
        return user;
    }

    static int accountStatus(Login user) {
        return ok("fa-jrj-plus/Account/Info", user.token, "{\"channel\":\"jrj\"}").get("accountStatus").getAsInt();
    }

    /** Buys on the server and lets the clock run until the purchase is confirmed. */
    static void buyConfirmed(Login user, String fundCode, String money, String cardId) {
        ok("fa-jrj-plus/FundDeal/BankBuyFund", user.token, "{\"channel\":\"jrj\",\"fundCode\":\"" + fundCode
                + "\",\"purchaseMoney\":\"" + money + "\",\"cardId\":\"" + cardId + "\",\"password\":\"" + PASSWORD + "\"}");
        TestEnv.server().advanceClock(Duration.ofDays(4));
    }

    /** The user's card ids, in the order they were bound. */
    static String[] cardIds(Login user) {
        JsonArray list = ok("fa-jrj-plus/Account/BankList", user.token, "{\"channel\":\"jrj\"}").getAsJsonArray("bodyList");
        String[] ids = new String[list.size()];
        for (int i = 0; i < ids.length; i++) ids[i] = list.get(i).getAsJsonObject().get("cardId").getAsString();
        return ids;
    }

    // ---- screens ----

    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return track(Robolectric.buildActivity(cls, intent));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    static <T extends Activity> T open(Class<T> cls) {
        return track(Robolectric.buildActivity(cls));
    }

    private static <T extends Activity> T track(ActivityController<T> controller) {
        OPENED.add(controller);
        return controller.setup().get();
    }

    /** Destroys the screens a test opened, so the app's activity stack holds none of them afterwards. */
    static void closeAll() {
        for (ActivityController<?> c : OPENED) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished and destroyed by the app
            }
        }
        OPENED.clear();
    }

    /** Opens the screen index and taps one of its rows; returns the intent of the screen it starts. */
    static Intent indexRow(int position) {
        FaTempListActivity index = open(FaTempListActivity.class);
        row(index.findViewById(R.id.recycler_temp), position).performClick();
        return nextStartedAny();
    }

    private static Intent nextStartedAny() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        await(() -> app.peekNextStartedActivity() != null);
        return app.getNextStartedActivity();
    }

    /** Waits for the next screen the app starts and checks which one it is. */
    static Intent nextStarted(Class<?> expected) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        await(() -> app.peekNextStartedActivity() != null);
        Intent intent = app.getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static void noScreenStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(null, intent == null ? null : intent.getComponent().getClassName());
    }

    /**
     * Runs the main looper with the clock moving until the condition holds: network answers arrive on
     * other threads, and pull-to-refresh starts after a short delay and an animation.
     */
    static void await(BooleanSupplier condition) {
        // counted in real sleeps: the app's clock here only moves as the looper is run
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i > 750) throw new AssertionError("timed out waiting");
            settle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        settle();
    }

    /** Runs pending frames too, so lists filled from the network lay their rows out. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull(v);
        // the app guards some buttons against double taps by view id; a new test's first tap is not one
        FastClickUtil.isFastClick(0);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The row view of a list, laid out. */
    static View row(RecyclerView list, int position) {
        settle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    static void waitForRows(RecyclerView list, int count) {
        // data rows only: an empty list still has its empty view as an item
        await(() -> list.getAdapter() instanceof BaseQuickAdapter
                && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == count);
        settle();
    }

    /** Whether a visible text on the screen equals the given one. */
    static boolean shows(Activity a, String text) {
        return find(a.getWindow().getDecorView(), text);
    }

    private static boolean find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return false;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) if (find(g.getChildAt(i), text)) return true;
        }
        return false;
    }

    static void assertShows(Activity a, String text) {
        assertTrue("screen shows " + text, shows(a, text));
    }
}
