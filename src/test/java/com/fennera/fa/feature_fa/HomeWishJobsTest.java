/*
 * Tests the main screen, its home tab and the wish form end to end under Robolectric against the
 * in-process server from TestEnv. Each test logs in a fresh phone number, so data left on the
 * shared server by earlier tests belongs to other users. Wishes are seeded by posting to the
 * server directly with submit. Screens are opened through open, which records them for tearDown.
 * Time moves only through frames and waitFor, because setUp pauses the Choreographer.
 */
package com.fennera.fa.feature_fa;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.fennera.fa.TestEnv;
import com.fennera.fa.base.data.login.Login;
import com.fennera.fa.base.utils.liveevent.LiveEventBus;
import com.fennera.fa.base.widget.CustomViewPager;
import com.fennera.fa.base.widget.easybarrage.BarrageView;
import com.fennera.fa.base.widget.maintab.MainBottomTabGroupView;
import com.fennera.fa.feature_fa.adapter.tab.MainTabAdapter;
import com.fennera.fa.feature_fa.ui.home.FaHome01Fragment;
import com.fennera.fa.feature_fa.ui.mine.FaMine01Fragment;
import com.fennera.fa.feature_fa.ui.square.FaSquare01Fragment;
import com.fennera.fa.feature_fa.ui.wish.WishOpenActivity;
import com.fennera.fa.feature_fa.ui.wish.WishTemplateActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 4: the main screen with its three tabs, the home tab's wishes, making a wish and the
 * qualification dialog, against the local server.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeWishJobsTest {
    /**
     * Counter behind login's phone numbers, so each login in this class is a new user with no
     * wishes.
     */
    private static final AtomicInteger PHONE = new AtomicInteger();

    /** Screens opened by a test; closed after it, so they do not react to the next test's events. */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    @After
    public void tearDown() {
        // Closes screens in reverse order of opening, so a screen started from another goes down
        // before it.
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            OPENED.get(i).pause().stop().destroy();
        }
        // Clearing the static list keeps the next test from closing these controllers again.
        OPENED.clear();
    }

    @Before
    public void setUp() {
        // The server is started only once, and its data stays for later tests.
        TestEnv.server();
        // Frames (layout, the barrage's animations) run only as the clock is advanced: with the
        // default Choreographer every frame moves the clock itself, and an idle never ends while a
        // barrage animates.
        ShadowChoreographer.setPaused(true);
        // The bus keeps its last value, and a later observer receives it: start every test on tab 0.
        LiveEventBus.getInstance().with("home_change_fragment").setValue(0);
    }

    // ---- jobs ----

    @Test
    public void mainScreenSwitchesTabsByTapAndEventAndGoesHomeOnDoubleBack() {
        FaMainActivity main = openMain(login()).get();
        CustomViewPager pager = main.findViewById(R.id.main_viewpager);
        MainBottomTabGroupView tabs = main.findViewById(R.id.tg_bottom_tabs);
        // The pages in order are home, square and mine.
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(fragment(main, 0) instanceof FaHome01Fragment);
        assertTrue(fragment(main, 1) instanceof FaSquare01Fragment);
        assertTrue(fragment(main, 2) instanceof FaMine01Fragment);
        // Tab 0 is selected because setUp posted 0 on the tab event.
        assertTrue(tabs.getChildAt(0).isSelected());

        tabs.getChildAt(2).performClick();
        // The pager switches on the looper, so frames must run before its item is read.
        frames();
        assertEquals(2, pager.getCurrentItem());
        // The page brought forward is told it is visible to the user.
        assertTrue(fragment(main, 2).getUserVisibleHint());
        assertTrue(tabs.getChildAt(2).isSelected());
        assertFalse(tabs.getChildAt(0).isSelected());

        // A bus event moves both the pager and the tab bar, just as a tap does.
        LiveEventBus.getInstance().post("home_change_fragment", 1);
        frames();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(1).isSelected());
        assertFalse(tabs.getChildAt(2).isSelected());

        // The first back press only warns with a toast and starts nothing.
        pressBack(main);
        assertEquals("再点一次返回桌面", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        // The second press sends the app to the launcher home instead of finishing the main
        // screen.
        pressBack(main);
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(main.isFinishing());
    }

    @Test
    public void homeWithoutWishesAsksForOneAndRunsOtherUsersWishesAsBarrage() {
        // The other user's wish is on the server before the home tab loads, so it can come back in
        // the barrage.
        Login other = login();
        submit(other, "去看一次极光", "30000", "2");
        // The second login is the saved user, who has no wishes.
        FaMainActivity main = openMain(login()).get();
        View home = homeView(main);
        // Home fills in only after its network answers arrive, so the test waits for the text.
        waitFor(() -> "快开启你的心愿吧~".equals(text(home, R.id.tv_expression_content)));
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_wish_none).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ll_wish).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ll_progress).getVisibility());

        BarrageView barrage = home.findViewById(R.id.barrage_wish);
        // Barrage items are added as the clock moves, which waitFor does through frames.
        waitFor(() -> barrage.getChildCount() > 0);
        // texts joins every text in the barrage, so one contains check covers all items.
        assertTrue(texts(barrage).contains("去看一次极光"));
    }

    @Test
    public void homeWithWishesShowsOnePagePerWishAndReloadsOnPull() {
        Login user = login();
        submit(user, "给自己换一台新电脑", "12000", "1");
        FaMainActivity main = openMain(user).get();
        View home = homeView(main);
        CustomViewPager wishes = home.findViewById(R.id.viewpager_wish);
        // The adapter can report a page before the pager has laid it out, so both counts are
        // awaited.
        waitFor(() -> wishes.getAdapter().getCount() == 1 && wishes.getChildCount() == 1);
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_wish).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ll_wish_none).getVisibility());
        assertEquals("你已许下第一条心愿", text(home, R.id.tv_expression_content));
        // A new wish with nothing saved yet shows zero progress.
        assertEquals("0%", text(home, R.id.tv_wish_progress));

        View page = wishes.getChildAt(0);
        assertEquals("给自己换一台新电脑", text(page, R.id.btn_wish_title));
        assertEquals("12000", text(page, R.id.tv_wish_amount));
        assertEquals("有0人点赞", text(page, R.id.tv_like_content));
        View status = page.findViewById(R.id.btn_wish_status);
        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals("开启心愿计划", text(status, R.id.tv_content));

        // This goes straight to the server; home shows it only after a reload.
        submit(user, "带爸妈去旅行", "8000", "0.5");
        SmartRefreshLayout refresh = home.findViewById(R.id.refresh_layout);
        // Waits for the first load to leave the refresh layout idle before pulling again; the
        // assert checks that the pull started.
        waitFor(() -> refresh.getState() == RefreshState.None);
        assertTrue(refresh.autoRefresh());
        waitFor(() -> wishes.getAdapter().getCount() == 2);
        // Returns to page 0 and lays it out before the texts are read.
        wishes.setCurrentItem(0);
        frames();
        assertTrue(texts(wishes).contains("带爸妈去旅行"));
        // The headline stays the same with two wishes.
        assertEquals("你已许下第一条心愿", text(home, R.id.tv_expression_content));
    }

    @Test
    public void makeWishFromHomeThroughTemplateAndFormStoresItAndHomeShowsIt() {
        Login user = login();
        ActivityController<FaMainActivity> controller = openMain(user);
        FaMainActivity main = controller.get();
        View home = homeView(main);
        // The empty state shows the home tab has loaded before the tap.
        waitFor(() -> home.findViewById(R.id.ll_wish_none).getVisibility() == View.VISIBLE);

        // Robolectric only records the start. started reads the intent that main asked for, and
        // open builds that screen from it.
        tap(home.findViewById(R.id.bt_open_wish));
        WishTemplateActivity template = open(WishTemplateActivity.class, started(main, WishTemplateActivity.class)).get();
        tap(template.findViewById(R.id.bt_select));
        WishOpenActivity form = open(WishOpenActivity.class, started(template, WishOpenActivity.class)).get();

        ((EditText) form.findViewById(R.id.et_wish_name)).setText("存一笔\n应急金");
        ((EditText) form.findViewById(R.id.et_wish_amount)).setText("5200");
        // One step of the period, from 1 to 1.5 years, is checked before creating.
        form.findViewById(R.id.btn_add).performClick();
        assertEquals("1.5", text(form, R.id.et_wish_term));
        form.findViewById(R.id.bt_create).performClick();
        // Creating a wish finishes the form and also the template screen behind it.
        waitFor(form::isFinishing);
        assertTrue(template.isFinishing());

        // Reads the user's wishes from the server, not from the screen, to check what was stored.
        JsonArray mine = TestEnv.call("fa-user/Wish/My/List", user.token, "{\"wishState\":0}")
                .getAsJsonObject("data").getAsJsonArray("wishList");
        assertEquals(1, mine.size());
        JsonObject stored = mine.get(0).getAsJsonObject();
        // The line break typed into the title is not kept in the stored wish.
        assertEquals("存一笔应急金", stored.get("wish").getAsString());
        // The stored amount comes back with two decimals.
        assertEquals("5200.00", stored.get("amount").getAsString());

        // Back on the main screen: the home tab reloads on resume.
        controller.pause().resume();
        CustomViewPager wishes = home.findViewById(R.id.viewpager_wish);
        // The pager's child count, not its adapter, shows that the page has been laid out.
        waitFor(() -> wishes.getChildCount() == 1);
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_wish).getVisibility());
        assertEquals("存一笔应急金", text(wishes.getChildAt(0), R.id.btn_wish_title));
    }

    @Test
    public void qualificationOpensCertificateDialogAndCloseDismissesIt() {
        FaMainActivity main = openMain(login()).get();
        FaHome01Fragment homeFragment = (FaHome01Fragment) fragment(main, 0);
        View home = homeFragment.getView();
        // The qualification strip is visible without waiting for the network.
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_zz_bg).getVisibility());

        home.findViewById(R.id.tv_see_qualification).performClick();
        frames();
        // The dialog is looked up by the tag it is shown with in the home fragment's child
        // manager.
        DialogFragment dialog = (DialogFragment) homeFragment.getChildFragmentManager().findFragmentByTag("FaCertificateDialog");
        assertTrue(dialog.getDialog().isShowing());

        dialog.getDialog().findViewById(R.id.iv_fa_close).performClick();
        frames();
        // After dismissal the fragment is removed, so the tag finds nothing.
        assertNull(homeFragment.getChildFragmentManager().findFragmentByTag("FaCertificateDialog"));
    }

    // ---- rules of the wish form ----

    @Test
    public void formRefusesEmptyTitleEmptyAmountAndZeroPeriod() {
        WishOpenActivity form = openForm();
        EditText name = form.findViewById(R.id.et_wish_name);
        EditText amount = form.findViewById(R.id.et_wish_amount);
        EditText term = form.findViewById(R.id.et_wish_term);

        name.setText("");
        // The checks run in order: title, amount, then period. Each click stops at the first
        // failure and shows its toast.
        form.findViewById(R.id.bt_create).performClick();
        assertEquals("请输入心愿", ShadowToast.getTextOfLatestToast());

        name.setText("学一门乐器");
        amount.setText("");
        form.findViewById(R.id.bt_create).performClick();
        assertEquals("请输入心愿预算", ShadowToast.getTextOfLatestToast());

        amount.setText("3000");
        // Zero passes the amount check but not the period check.
        term.setText("0");
        form.findViewById(R.id.bt_create).performClick();
        assertEquals("请调整心愿实现时间，不能为0", ShadowToast.getTextOfLatestToast());
        // Lets any pending finish run, to show that the refusal keeps the form open.
        frames();
        assertFalse(form.isFinishing());
    }

    @Test
    public void periodStepsByHalfAndButtonsStopAtZeroAndHundred() {
        WishOpenActivity form = openForm();
        Button add = form.findViewById(R.id.btn_add);
        Button reduce = form.findViewById(R.id.btn_reduce);
        // The form opens at 1 year, and the steps below build on that.
        assertEquals("1", text(form, R.id.et_wish_term));
        assertEquals("年", text(form, R.id.tv_wish_term_type));

        add.performClick();
        assertEquals("1.5", text(form, R.id.et_wish_term));
        add.performClick();
        // Whole numbers show without a decimal part, so 1.5 + 0.5 reads "2".
        assertEquals("2", text(form, R.id.et_wish_term));
        reduce.performClick();
        reduce.performClick();
        reduce.performClick();
        assertEquals("0.5", text(form, R.id.et_wish_term));
        reduce.performClick();
        // At 0 the reduce button turns off and the weekly line is hidden.
        assertEquals("0", text(form, R.id.et_wish_term));
        assertFalse(reduce.isEnabled());
        assertEquals(View.INVISIBLE, form.findViewById(R.id.tv_date_term_desc).getVisibility());

        ((EditText) form.findViewById(R.id.et_wish_term)).setText("99.5");
        add.performClick();
        // 99.5 + 0.5 reaches the upper limit of 100, where add turns off and reduce turns back on.
        assertEquals("100", text(form, R.id.et_wish_term));
        assertFalse(add.isEnabled());
        assertTrue(reduce.isEnabled());
    }

    @Test
    public void weeklySumLineFollowsAmountAndPeriod() {
        WishOpenActivity form = openForm();
        EditText amount = form.findViewById(R.id.et_wish_amount);
        // defaults 1000 yuan over 1 year: 52 weeks, rounded up to the cent
        assertEquals("相当于每周存入19.24元", text(form, R.id.tv_date_term_desc));
        // 1000 is shown in units of ten thousand: 1000 / 10000 = 0.1.
        assertEquals("0.1万元", text(form, R.id.tv_amount_conversion));

        amount.setText("10000");
        // 10000 / 52 = 192.307…, shown as 192.31; the ten-thousand line drops the zero decimal and
        // reads "1万元".
        assertEquals("相当于每周存入192.31元", text(form, R.id.tv_date_term_desc));
        assertEquals("1万元", text(form, R.id.tv_amount_conversion));
        // Moves the period to 1.5 years: 10000 / 78 = 128.205…, shown as 128.21.
        form.findViewById(R.id.btn_add).performClick();
        // 1.5 years: 78 weeks
        assertEquals("相当于每周存入128.21元", text(form, R.id.tv_date_term_desc));

        amount.setText("");
        // With no amount, both derived lines are hidden rather than showing zero.
        assertEquals(View.INVISIBLE, form.findViewById(R.id.tv_date_term_desc).getVisibility());
        assertEquals(View.INVISIBLE, form.findViewById(R.id.tv_amount_conversion).getVisibility());
    }

    // ---- helpers ----

    private static Login login() {
        // Builds "13904" plus the counter padded to six digits, so the third call logs in
        // 13904000003. TestEnv.loginUser saves that user as the app's current one.
        return TestEnv.loginUser("13904" + String.format("%06d", PHONE.incrementAndGet()));
    }

    private static ActivityController<FaMainActivity> openMain(Login loggedInLast) {
        // The user logged in last is the one the app has saved; SplashActivity starts the main screen so.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaMainActivity.class);
        // open records the controller, so tearDown closes it.
        return open(FaMainActivity.class, intent);
    }

    private static WishOpenActivity openForm() {
        // Logs in a new user, who becomes the saved user while the form is open; the tests rely on
        // the form's defaults of 1000 and 1 year.
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WishOpenActivity.class);
        intent.putExtra("value", new android.os.Bundle());
        return open(WishOpenActivity.class, intent).get();
    }

    private static <T extends android.app.Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        // setup() takes the screen through create, start, resume and becoming visible.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        OPENED.add(controller);
        // Runs due frames, so the new screen is laid out before the caller reads it.
        frames();
        return controller;
    }

    private static void submit(Login user, String wish, String amount, String period) {
        // Stores a wish for the user on the server, bypassing the UI.
        JsonObject r = TestEnv.call("fa-user/Wish/Submit", user.token, "{\"wish\":\"" + wish + "\",\"wishTemplateId\":\"1\",\"amount\":\""
                + amount + "\",\"period\":\"" + period + "\",\"periodType\":\"1\",\"accessType\":\"3\"}");
        // Code 0 means success, so a refused seed fails the test here rather than later.
        assertEquals(0, r.get("code").getAsInt());
    }

    private static Fragment fragment(FaMainActivity main, int position) {
        CustomViewPager pager = main.findViewById(R.id.main_viewpager);
        // Reads fragments through the adapter; the tests call getView on what it returns.
        return ((MainTabAdapter) pager.getAdapter()).getItem(position);
    }

    private static View homeView(FaMainActivity main) {
        return fragment(main, 0).getView();
    }

    private static Intent started(android.app.Activity from, Class<?> screen) {
        // Robolectric records started intents without starting them; this takes the next one and
        // checks its target.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** ICTFaCustomButton takes its clicks on the inner ShadowLayout. */
    private static void tap(View ictButton) {
        ictButton.findViewById(R.id.shadow).performClick();
        frames();
    }

    private static void pressBack(FaMainActivity main) {
        // Only the key-down event is sent, which is what onKeyDown handles.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private static String text(View root, int id) {
        // A view that is not a TextView throws ClassCastException and fails the test.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // Each TextView adds its text and a newline; unlike AppStart.print, invisible views count
        // too.
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** Runs what is due within the next frames: layout of new views, dialogs, pager pages. */
    private static void frames() {
        // With the Choreographer paused, frames and posted work run only as this moves the main
        // looper's clock 100 ms ahead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Lets network answers arrive and the clock run (refresh animations, barrage ticks). */
    private static void waitFor(BooleanSupplier condition) {
        // The deadline is 30 seconds of wall clock, not of the app's clock.
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            // Each round advances the app's clock by 100 ms, then sleeps 20 ms so that answers
            // from network threads can be posted.
            frames();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
