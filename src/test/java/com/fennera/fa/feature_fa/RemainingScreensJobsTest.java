/*
 * Starts each remaining screen or fragment as the app does: activities are built with an intent,
 * and fragments are added into a plain FragmentActivity. It then runs the main looper until the
 * server-filled views appear, and checks the figures, the started intents and the dialogs shown.
 * Server state is arranged through TestEnv (logins, invite relations made by parentWithChildren)
 * and TradeTestSupport (opened accounts, confirmed purchases). Most waits go through runUntil,
 * which advances the main looper clock in 100 ms steps until a condition holds; nextStarted,
 * refreshIdle and loadMore build on it. The paging tests check 30-row pages, and that load-more
 * turns off after a short page or a failed refresh.
 */
package com.fennera.fa.feature_fa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennera.fa.TestEnv;
import com.fennera.fa.base.data.login.Login;
import com.fennera.fa.base.utils.FastClickUtil;
import com.fennera.fa.base.widget.easybarrage.BarrageView;
import com.fennera.fa.feature_fa.data.df.FaRecommendGoodData;
import com.fennera.fa.feature_fa.dialog.fa.FaCustomerServiceDialog;
import com.fennera.fa.feature_fa.dialog.fa.FaSharePosterDialog;
import com.fennera.fa.feature_fa.dialog.wish.ProductAllContractDialog;
import com.fennera.fa.feature_fa.dialog.wish.WishUpdateDialog;
import com.fennera.fa.feature_fa.ui.fa.FaExchangeActivity;
import com.fennera.fa.feature_fa.ui.fa.FaHomeActivity;
import com.fennera.fa.feature_fa.ui.fa.FaImageListActivity;
import com.fennera.fa.feature_fa.ui.fa.FaMessageListActivity;
import com.fennera.fa.feature_fa.ui.home.FaHomeFragment;
import com.fennera.fa.feature_fa.ui.home.HomeFragment;
import com.fennera.fa.feature_fa.ui.mine.MineFragment;
import com.fennera.fa.feature_fa.ui.temp.FaTempListActivity;
import com.fennera.fa.feature_fa.ui.temp.TestBarrageActivity;
import com.fennera.fa.feature_fa.ui.trade.FaFundDetailActivity;
import com.fennera.fa.feature_fa.ui.web.CommonWebviewActivity;
import com.fennera.fa.feature_fa.ui.wish.WishDetailActivity;
import com.fennera.fa.feature_fa.ui.wish.WishEndResultActivity;
import com.fennera.fa.feature_fa.ui.wish.WishManagerActivity;
import com.fennera.fa.feature_fa.ui.wish.WishToPerfectActivity;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import cn.jzvd.JzvdStd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 9: the FA home (activity and fragment), the banner home, the message centre, the reward
 * detail, the older mine page, the wish plan screens and the test screens, each started as the
 * app starts it, against the local server in-process.
 */
@RunWith(RobolectricTestRunner.class)
public class RemainingScreensJobsTest {

    /**
     * Gets TestEnv's server before every test, so screens started by the test reach it.
     */
    @Before
    public void setUp() {
        TestEnv.server();
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void faHomeActivityShowsServerFiguresAndOpensItsPages() {
        // One invited child; the wait covers both the invite text and the recommend list, which
        // arrive by separate requests.
        Login parent = parentWithChildren("1597001", 1);
        FaHomeActivity a = start(FaHomeActivity.class);
        runUntil(() -> "已邀请1人".equals(text(a, R.id.tv_fa_invite_detail)) && itemCount(a, R.id.recycler_recommend) > 0);

        assertEquals("你好呀，" + parent.nickName, text(a, R.id.tv_fa_name));
        // Each registered child earns the parent 10 points, so one child shows 10.
        assertEquals("10", text(a, R.id.tv_fa_invite));
        // Total income is split into an integer part and a decimal part; with no income that is
        // "0" and ".00".
        assertEquals("0", text(a, R.id.tv_fa_total_int));
        assertEquals(".00", text(a, R.id.tv_fa_total_float));
        // The unread dot shows because the welcome message is still unread.
        assertEquals(View.VISIBLE, a.findViewById(R.id.view_red_message).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tv_invite_no_data).getVisibility());
        // One child means one invite row, so the no-data text stays hidden.
        assertEquals(1, itemCount(a, R.id.recycler_invite));

        // buy button: the page address comes from the server, then the web page screen opens
        child(a, R.id.recycler_recommend, 0, R.id.btn_buy).performClick();
        // The address comes from a server call, so nextStarted polls until the intent appears.
        Intent web = nextStarted(a);
        assertEquals(CommonWebviewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getBundleExtra("value").getString("web_url").contains("/h5/jrj?ticket="));

        a.findViewById(R.id.fa_red_message).performClick();
        assertEquals(FaMessageListActivity.class.getName(), nextStarted(a).getComponent().getClassName());

        a.findViewById(R.id.tv_show_active_rule).performClick();
        Intent rules = nextStarted(a);
        assertEquals(FaImageListActivity.class.getName(), rules.getComponent().getClassName());
        assertEquals("活动规则", rules.getBundleExtra("value").getString("title"));
        // The rules screen receives its title and a list of six images in the bundle.
        assertEquals(6, ((ArrayList<?>) rules.getBundleExtra("value").getSerializable("array_list")).size());

        a.findViewById(R.id.ll_invite).performClick();
        assertEquals(FaExchangeActivity.class.getName(), nextStarted(a).getComponent().getClassName());

        a.findViewById(R.id.rl_invite).performClick();
        // The share poster is a dialog fragment on the activity's own fragment manager.
        assertShown(a.getSupportFragmentManager(), "FaSharePosterDialog", FaSharePosterDialog.class);
    }

    @Test
    public void homeFragmentShowsGreetingFiguresAndOpensTheFundPage() {
        Login parent = parentWithChildren("1597002", 2);
        HomeFragment f = HomeFragment.newInstance();
        // The fragment is hosted in a plain activity, so its views are found through the host.
        FragmentActivity host = host(f);
        runUntil(() -> "已邀请2人".equals(text(host, R.id.tv_fa_invite_detail)) && itemCount(host, R.id.recycler_recommend) > 0);

        assertEquals("你好呀，" + parent.nickName, text(host, R.id.tv_fa_name));
        // Two children at 10 points each give 20.
        assertEquals("20", text(host, R.id.tv_fa_invite));
        assertEquals(2, itemCount(host, R.id.recycler_invite));

        child(host, R.id.recycler_recommend, 0, R.id.btn_buy).performClick();
        Intent web = nextStarted(host);
        assertEquals(CommonWebviewActivity.class.getName(), web.getComponent().getClassName());
        // The fragment marks its web page intent with delegate type 1.
        assertEquals(1, web.getBundleExtra("value").getInt("web_delegate_type"));

        host.findViewById(R.id.rl_invite).performClick();
        // Inside a fragment the dialog goes on the child fragment manager, not the host's.
        assertShown(f.getChildFragmentManager(), "FaSharePosterDialog", FaSharePosterDialog.class);
    }

    @Test
    public void faHomeFragmentShowsBannerAndOpensTheFundDetail() {
        TestEnv.loginUser("15970030001");
        FaHomeFragment f = FaHomeFragment.newInstance();
        FragmentActivity host = host(f);
        runUntil(() -> itemCount(host, R.id.recycler_recommend) > 0);

        // The server offers one banner.
        assertEquals(1, ((Banner) host.findViewById(R.id.banner)).getRealCount());
        BaseQuickAdapter<?, ?> adapter = adapter(host, R.id.recycler_recommend);
        // The fund code of the first recommended row, which the detail intent must carry.
        String firstFund = ((FaRecommendGoodData.FaRecommendGood) adapter.getItem(0)).fundCode;

        // Clicking the row itself opens the fund detail, while the share button inside the row
        // opens the poster.
        viewHolder(host, R.id.recycler_recommend, 0).itemView.performClick();
        Intent detail = nextStarted(host);
        assertEquals(FaFundDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(firstFund, detail.getBundleExtra("value").getString("fundCode"));

        child(host, R.id.recycler_recommend, 0, R.id.btn_share).performClick();
        assertShown(f.getChildFragmentManager(), "FaSharePosterDialog", FaSharePosterDialog.class);
    }

    @Test
    public void messageCentreListsMessagesAndOpensTheLink() {
        TestEnv.loginUser("15970040001");
        FaMessageListActivity a = start(FaMessageListActivity.class);
        runUntil(() -> itemCount(a, R.id.recycler_message) > 0);

        RecyclerView.ViewHolder row = viewHolder(a, R.id.recycler_message, 0);
        // A new user's only message is the welcome, and it shows its detail link.
        assertEquals("欢迎加入芬纳理财", ((TextView) row.itemView.findViewById(R.id.tv_message_title)).getText().toString());
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.tv_message_detail).getVisibility());
        row.itemView.performClick();
        Intent web = nextStarted(a);
        assertEquals(CommonWebviewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getBundleExtra("value").getString("web_url").contains("/h5/jrj?ticket="));
    }

    @Test
    public void rewardDetailShowsTotalsAndRecordsAndExchangeOpensCustomerService() {
        parentWithChildren("1597005", 1);
        FaExchangeActivity a = start(FaExchangeActivity.class);
        // Waits for both the records and the total, since they come from different requests.
        runUntil(() -> itemCount(a, R.id.recycler_invite) > 0 && "10".equals(text(a, R.id.tv_total_count)));

        assertEquals("10", text(a, R.id.tv_total_invite));
        RecyclerView.ViewHolder row = viewHolder(a, R.id.recycler_invite, 0);
        // One child's registration record shows +10.
        assertEquals("+10", ((TextView) row.itemView.findViewById(R.id.ict_tv_invite_reward)).getText().toString());
        assertTrue(((TextView) row.itemView.findViewById(R.id.tv_invite_task)).getText().toString().contains("注册成功"));

        a.findViewById(R.id.rl_exchange).performClick();
        // The dialog is looked up by the tag FaRulesDialog even though its class is
        // FaCustomerServiceDialog.
        assertShown(a.getSupportFragmentManager(), "FaRulesDialog", FaCustomerServiceDialog.class);
    }

    @Test
    public void minePageShowsTheGridAndCopiesTheStudentNumber() {
        Login user = TestEnv.loginUser("15970060001");
        MineFragment f = MineFragment.newInstance();
        FragmentActivity host = host(f);
        runUntil(() -> user.nickName.equals(text(host, R.id.tv_mine_name)));
        assertEquals("学号：" + user.studentNo, text(host, R.id.tv_mine_snumber));

        // Stays -1 if no cell is named 功能列表; the assertion below fails first in that case.
        int functionList = -1;
        ArrayList<String> names = new ArrayList<>();
        RecyclerView grid = host.findViewById(R.id.recycler_view);
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            TextView name = viewHolder(host, R.id.recycler_view, i).itemView.findViewById(R.id.tv_my_page_function);
            // Grid rows without a function label are skipped.
            if (name == null) continue;
            names.add(name.getText().toString());
            if ("功能列表".equals(name.getText().toString())) functionList = i;
        }
        assertTrue(names.toString(), names.contains("我的账户") && names.contains("关于我们") && names.contains("功能列表"));

        // Clears FastClickUtil's last click time, so the click is not dropped as too soon after an
        // earlier one.
        pastFastClickWindow();
        viewHolder(host, R.id.recycler_view, functionList).itemView.performClick();
        assertEquals(FaTempListActivity.class.getName(), nextStarted(host).getComponent().getClassName());

        // Cleared again, since the previous click set it.
        pastFastClickWindow();
        host.findViewById(R.id.tv_mine_snumber).performClick();
        ClipboardManager cm = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        // Clicking the student number copies it to the clipboard and toasts 学号已复制.
        assertEquals(user.studentNo, cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("学号已复制", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wishPlanScreensOpenTheEditDialogThePickerAndTheContracts() {
        TestEnv.loginUser("15970070001");
        // Both wish screens carry the same edit, date and contract controls, so one body checks
        // each.
        for (Class<? extends FragmentActivity> screen : List.of(WishDetailActivity.class, WishToPerfectActivity.class)) {
            FragmentActivity a = start(screen);

            a.findViewById(R.id.tv_wish_update).performClick();
            DialogFragment edit = assertShown(a.getSupportFragmentManager(), "WishUpdateDialog", WishUpdateDialog.class);
            ((EditText) edit.getDialog().findViewById(R.id.et_wish_name)).setText("去看海");
            // The counter shows the name's length: 去看海 has 3 characters.
            assertEquals("3", ((TextView) edit.getDialog().findViewById(R.id.tv_current_text_size)).getText().toString());
            edit.getDialog().findViewById(R.id.tv_cancel).performClick();
            // Lets the dismissal finish before the next click opens another dialog.
            ShadowLooper.idleMainLooper();

            a.findViewById(R.id.rl_deposit_date).performClick();
            AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
            // The deposit-date picker lists five weekdays, starting with 星期一.
            assertEquals(5, picker.getListView().getAdapter().getCount());
            assertEquals("星期一", picker.getListView().getAdapter().getItem(0).toString());
            picker.dismiss();

            a.findViewById(R.id.iv_all_contract).performClick();
            assertShown(a.getSupportFragmentManager(), "ProductAllContractDialog", ProductAllContractDialog.class);
        }
    }

    @Test
    public void testScreensRunTheBarrageWithItsButtonsAndSetUpThePlayer() {
        TestEnv.loginUser("15970080001");
        // frames move the clock only when the test does: the barrage never ends while it runs
        ShadowChoreographer.setPaused(true);
        for (Class<? extends Activity> screen : List.of(TestBarrageActivity.class, WishManagerActivity.class, WishEndResultActivity.class)) {
            Activity a = start(screen);
            BarrageView barrage = a.findViewById(R.id.barrage);
            // Every one of the three screens sets its player up with the same fixed video address.
            assertEquals("https://media.w3.org/2010/05/sintel/trailer.mp4",
                    ((JzvdStd) a.findViewById(R.id.jzvdstd)).jzDataSource.getCurrentUrl().toString());

            a.findViewById(R.id.bt_start).performClick();
            // 2100 ms of looper time after start is enough for at least one barrage item to be
            // added.
            ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
            int shown = barrage.getChildCount();
            assertTrue("barrage shows items once started", shown >= 1);

            a.findViewById(R.id.bt_stop).performClick();
            ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
            // After stop, three more seconds add no items and remove none.
            assertEquals(shown, barrage.getChildCount());
        }
    }

    // ---------------------------------------------------------------- paging and server figures

    @Test
    public void messageCentrePagesBy30WithLoadMore() {
        // a fund account and fifteen confirmed purchases: each leaves two messages beside the welcome
        Login user = TradeTestSupport.openAccount("王小芬", TradeTestSupport.cardNumber("622202100000000"));
        // Purchases are made with the account's first bound card.
        String card = TradeTestSupport.cardIds(user)[0];
        for (int i = 0; i < 15; i++) TradeTestSupport.buyConfirmed(user, "960001", "100", card);
        // The server's own count across two 30-row pages: 15 purchases times 2, plus the welcome,
        // gives 31.
        int total = serverPage("fa-user/Message/QueryList", user, 1) + serverPage("fa-user/Message/QueryList", user, 2);
        // Between 31 and 59 means the list needs exactly two pages.
        assertTrue("more than one page: " + total, total > 30 && total < 60);

        FaMessageListActivity a = start(FaMessageListActivity.class);
        // The first page fills exactly 30 rows, so load-more must still be on.
        runUntil(() -> itemCount(a, R.id.recycler_message) == 30);
        loadMore(a);
        runUntil(() -> itemCount(a, R.id.recycler_message) == total);
        // The adapter keeps one footer once the last page has loaded.
        assertEquals(1, adapter(a, R.id.recycler_message).getFooterLayoutCount());
        assertFalse("load-more off after a short page", refreshIdle(a).autoLoadMore());
    }

    @Test
    public void rewardRecordsPageBy30AndTotalsAreTheServersSums() {
        Login parent = parentWithChildren("1597102", 31); // 31 registrations, 10 points each
        JsonObject detail = TestEnv.call("fa-user/Score/Details", parent.token, "{}").getAsJsonObject("data");
        // 31 children at 10 points each make 310.
        assertEquals(310, detail.get("inviteTotalIncome").getAsInt());

        FaExchangeActivity a = start(FaExchangeActivity.class);
        runUntil(() -> itemCount(a, R.id.recycler_invite) == 30);
        // The screen shows the server's strings for both totals unchanged.
        assertEquals(detail.get("inviteTotalIncome").getAsString(), text(a, R.id.tv_total_count));
        assertEquals(detail.get("inviteIncome").getAsString(), text(a, R.id.tv_total_invite));

        loadMore(a);
        // The second page holds the one remaining record, so load-more then turns off.
        runUntil(() -> itemCount(a, R.id.recycler_invite) == 31);
        assertFalse("load-more off after a short page", refreshIdle(a).autoLoadMore());
    }

    @Test
    public void rewardRecordsRefreshThatFailsLeavesNoLoadMoreForPageOne() {
        // Exactly 30 records fill page one, which would leave load-more on if nothing else
        // changed.
        parentWithChildren("1597104", 30);
        FaExchangeActivity a = start(FaExchangeActivity.class);
        runUntil(() -> itemCount(a, R.id.recycler_invite) == 30);
        SmartRefreshLayout refresh = refreshIdle(a);
        // With the server stopped, the next refresh fails.
        TestEnv.server().stop();
        try {
            assertTrue(refresh.autoRefresh());
            // Waits until the refresh has started, before refreshIdle waits for it to end.
            runUntil(() -> refresh.getState() != RefreshState.None);
            refreshIdle(a);
            assertFalse("no load-more after a failed refresh", refresh.autoLoadMore());
            // The failed refresh keeps the 30 rows already shown.
            assertEquals(30, itemCount(a, R.id.recycler_invite));
        } finally {
            // A new server is set up even if an assertion fails, so later tests have one.
            TestEnv.freshServer();
        }
    }

    @Test
    public void faHomeFiguresFollowTheInvitesAndTheUnreadState() {
        parentWithChildren("1597103", 3);
        FaHomeActivity first = start(FaHomeActivity.class);
        // Three children at 10 points each give 30.
        runUntil(() -> "已邀请3人".equals(text(first, R.id.tv_fa_invite_detail)));
        assertEquals("30", text(first, R.id.tv_fa_invite));
        assertEquals(View.VISIBLE, first.findViewById(R.id.view_red_message).getVisibility());

        // reading the messages clears the unread dot on the next visit
        FaMessageListActivity messages = start(FaMessageListActivity.class);
        // The parent's only message is the welcome; loading the list marks it read.
        runUntil(() -> itemCount(messages, R.id.recycler_message) == 1);
        FaHomeActivity second = start(FaHomeActivity.class);
        runUntil(() -> "已邀请3人".equals(text(second, R.id.tv_fa_invite_detail)));
        assertEquals(View.GONE, second.findViewById(R.id.view_red_message).getVisibility());
    }

    @Test
    public void faHomeTotalIncomeIsTheServersFigure() {
        Login user = TradeTestSupport.openAccount("李小纳", TradeTestSupport.cardNumber("622202100000001"));
        TradeTestSupport.buyConfirmed(user, "960003", "1000", TradeTestSupport.cardIds(user)[0]);
        // Moving the server clock 30 days lets the purchase earn income.
        TestEnv.server().advanceClock(Duration.ofDays(30));
        String totalIncome = TestEnv.call("fa-user/User/QueryBaseInfo", user.token, "{}")
                .getAsJsonObject("data").get("totalIncome").getAsString();
        // The server's figure must have two decimals and be non-zero, so the screen has something
        // to change to.
        assertTrue(totalIncome, totalIncome.matches("-?\\d+\\.\\d{2}") && !"0.00".equals(totalIncome));

        FaHomeActivity a = start(FaHomeActivity.class);
        // Waits until either part leaves its zero default.
        runUntil(() -> !".00".equals(text(a, R.id.tv_fa_total_float)) || !"0".equals(text(a, R.id.tv_fa_total_int)));
        // The two parts joined must equal the server string, for example "12" and ".34" for
        // "12.34".
        assertEquals(totalIncome, text(a, R.id.tv_fa_total_int) + text(a, R.id.tv_fa_total_float));
    }

    // ---------------------------------------------------------------- helpers

    /** Registers a parent, then n children who each record the invite relation; the parent is logged in last. */
    private static Login parentWithChildren(String prefix, int n) {
        // The parent's phone is prefix plus 0000 and the children's are prefix plus 0001 up to n;
        // for prefix 1597001 and n 1 these are 15970010000 and 15970010001.
        String parentPhone = prefix + "0000";
        Login parent = TestEnv.loginUser(parentPhone);
        for (int i = 1; i <= n; i++) {
            Login child = TestEnv.loginUser(prefix + String.format("%04d", i));
            // Each child must get code 0 when recording the parent, or the test stops here.
            assertEquals(0, TestEnv.call("fa-user/Invite/CreateRelation", child.token,
                    "{\"parentUserId\":\"" + parent.userId + "\"}").get("code").getAsInt());
        }
        // Logging the parent in again after the children makes the parent the last login, and the
        // screens then show the parent's name.
        return TestEnv.loginUser(parentPhone);
    }

    /**
     * Counts the rows on one server page of up to 30, asked for directly rather than through a
     * screen.
     */
    private static int serverPage(String path, Login user, int index) {
        return TestEnv.call(path, user.token, "{\"pageSize\":30,\"pageIndex\":" + index + "}")
                .getAsJsonObject("data").getAsJsonArray("page").size();
    }

    /** The list's refresh layout once its refresh has settled. */
    private static SmartRefreshLayout refreshIdle(Activity a) {
        SmartRefreshLayout refresh = a.findViewById(R.id.refresh_layout);
        runUntil(() -> refresh.getState() == RefreshState.None);
        return refresh;
    }

    private static void loadMore(Activity a) {
        // autoLoadMore returns true only while load-more is on, which a full page leaves it.
        assertTrue("load-more on after a full page", refreshIdle(a).autoLoadMore());
    }

    private static <T extends Activity> T start(Class<T> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // setup runs the activity through create, start and resume, and the looper is then idled
        // 500 ms so its first posted work and requests can start.
        T a = Robolectric.buildActivity(screen, intent).setup().get();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        return a;
    }

    /** The unhosted fragments shown in a plain activity. */
    private static FragmentActivity host(Fragment f) {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment at once, so its views exist when the method returns.
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        return a;
    }

    /** Runs the main looper, letting its clock move, until the condition holds. */
    private static void runUntil(BooleanSupplier condition) {
        // TestEnv.waitUntil decides how often the check repeats and when it gives up; each try
        // moves the looper clock 100 ms so delayed posts also run.
        TestEnv.waitUntil(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    /** FastClickUtil keeps the last click time in a static, while each test's clock starts again. */
    private static void pastFastClickWindow() {
        try {
            // lastClickTime is a private static long on FastClickUtil, reset to 0 by reflection.
            Field last = FastClickUtil.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible field fails the test rather than letting it run on with
            // the old time.
            throw new AssertionError(e);
        }
    }

    private static Intent nextStarted(Activity a) {
        // peek waits without consuming the intent; get then removes it, so the next call sees only
        // a later start.
        runUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    private static <T extends DialogFragment> T assertShown(FragmentManager fm, String tag, Class<T> type) {
        // Runs pending work so the dialog's fragment transaction has been committed before the
        // lookup.
        ShadowLooper.idleMainLooper();
        Fragment f = fm.findFragmentByTag(tag);
        assertNotNull(tag + " shown", f);
        assertTrue(type.isInstance(f));
        assertTrue(((DialogFragment) f).getDialog().isShowing());
        return type.cast(f);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static BaseQuickAdapter<?, ?> adapter(Activity a, int recyclerId) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(recyclerId)).getAdapter();
    }

    private static int itemCount(Activity a, int recyclerId) {
        // Counts the adapter's data list, so rows off screen are included.
        return adapter(a, recyclerId).getData().size();
    }

    private static RecyclerView.ViewHolder viewHolder(Activity a, int recyclerId, int position) {
        RecyclerView rv = a.findViewById(recyclerId);
        // Idles first so the list lays out; a row that is not laid out has no holder and fails the
        // assertion.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        RecyclerView.ViewHolder vh = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " laid out", vh);
        return vh;
    }

    private static View child(Activity a, int recyclerId, int position, int childId) {
        return viewHolder(a, recyclerId, position).itemView.findViewById(childId);
    }
}
