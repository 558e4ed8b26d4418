/*
 * Robolectric tests that drive the wish square tab of the main screen against the local server
 * reached through TestEnv. setUp logs in a fresh user as "me", and tests seed wishes under other
 * users with seedWish. openSquare then opens the main screen, taps tab 1 and stores main and
 * square, which the row, adapter and refresh helpers read, so it must run before any of them.
 * Shown rows are checked against serverPage, the same request made directly for me. pump, pumpFor
 * and step advance the paused main looper in 50 ms steps with short real sleeps, so network
 * replies from other threads can arrive.
 */
package com.fennera.fa.feature_fa;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fennera.fa.TestEnv;
import com.fennera.fa.base.data.login.Login;
import com.fennera.fa.base.utils.FastClickUtil;
import com.fennera.fa.base.utils.UserUtil;
import com.fennera.fa.base.utils.url.UrlUtils;
import com.fennera.fa.base.web.ProgressWebView;
import com.fennera.fa.base.widget.CustomXBanner;
import com.fennera.fa.feature_fa.adapter.wish.FaWishSquareAdapter;
import com.fennera.fa.feature_fa.data.image.FaImage;
import com.fennera.fa.feature_fa.data.wish.WishListAll;
import com.fennera.fa.feature_fa.ui.fa.FaImageListActivity;
import com.fennera.fa.feature_fa.ui.square.FaSquare01Fragment;
import com.fennera.fa.feature_fa.ui.web.CommonWebviewActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.stx.xhb.androidx.XBanner;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The wish square tab (tab 1 of the main screen) against the local server: browsing in pages of 10,
 * like / unlike, my own wish, the banner and the three tools; then the paging rules.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WishSquareJobsTest {
    /**
     * Seeds the counter that newPhone formats into 7 digits, e.g. a value of 123456 gives
     * "13750123456", so runs started at different times tend to use different users.
     */
    private static final AtomicInteger PHONE = new AtomicInteger((int) (System.nanoTime() % 1_000_000));

    /**
     * Replaced in the empty-square test after the server is reset; main and square are set only by
     * openSquare.
     */
    private Login me;
    private FaMainActivity main;
    private FaSquare01Fragment square;

    @Before
    public void setUp() {
        // frames run only as the clock is moved: the home tab's barrage animates without end
        ShadowChoreographer.setPaused(true);
        TestEnv.server();
        // Each test gets its own user, so likes and own wishes from earlier tests do not carry
        // over to this one.
        me = TestEnv.loginUser(newPhone());
        FastClickUtil.isFastClick(View.NO_ID); // as in a fresh app: no earlier tap on a row
    }

    // ---- jobs ----

    /** With no public wish on the server the common empty view shows. */
    @Test
    public void a_emptySquareShowsCommonEmptyView() {
        // Starts from a server with no wishes; the user from setUp must be logged in again on it.
        TestEnv.freshServer();
        me = TestEnv.loginUser(newPhone());
        openSquare();
        assertEquals(0, adapter().getData().size());
        assertTrue(square.getView().findViewById(R.id.iv_empty).isShown());
    }

    @Test
    public void browseTenAtATimeRefreshAndLoadMore() {
        String other = otherUser();
        // Eleven wishes make the first page of 10 full and leave at least one for a second page.
        for (int i = 0; i < 11; i++) seedWish(other, "心愿" + i);
        openSquare();
        List<String> first = serverPage(null);
        assertEquals(first, shownIds());
        // Newest first, so the last seeded wish is row 0, shown wrapped in '#'.
        assertEquals("#心愿10#", rowText(0, R.id.tv_wish_content));
        assertEquals(item(0).nickName, rowText(0, R.id.tv_wish_user));
        // seedWish sends period 1 with periodType 1, which the row shows as "1年".
        assertEquals("1年", rowText(0, R.id.tv_wish_term));

        // true means a load actually started; the expected second page is the one after the last
        // id of the first page.
        assertTrue(refresh().autoLoadMore());
        List<String> both = new ArrayList<>(first);
        both.addAll(serverPage(first.get(9)));
        pump(() -> idle() && adapter().getData().size() > 10);
        assertEquals(both, shownIds());

        // pull to refresh starts again from the newest
        String newest = seedWish(other, "最新的心愿");
        assertTrue(refresh().autoRefresh());
        // A refresh replaces the rows, so it holds exactly 10 again with the new wish on top.
        pump(() -> idle() && adapter().getData().size() == 10 && newest.equals(item(0).wishId));
        assertEquals(serverPage(null), shownIds());
    }

    @Test
    public void likeAndUnlikeChangeRowAndServer() throws Exception {
        String id = seedWish(otherUser(), "去看极光");
        openSquare();
        assertEquals(id, item(0).wishId);

        // Taps ll_right, the row's like area; the item updates first, then the redrawn button and
        // the count text.
        tapLike(0);
        pump(() -> item(0).selfLike == 1);
        assertEquals(1, item(0).likeNum);
        pump(() -> row(0).findViewById(R.id.btn_like).isSelected());
        assertEquals("有1人点赞", rowText(0, R.id.tv_like_content));
        assertEquals(1, serverRow(id).get("selfLike").getAsInt());
        assertEquals(1, serverRow(id).get("likeNum").getAsInt());

        // a reload shows what the server kept
        List<WishListAll> before = adapter().getData();
        assertTrue(refresh().autoRefresh());
        pump(() -> idle() && adapter().getData() != before);
        assertEquals(1, item(0).selfLike);
        assertEquals(1, item(0).likeNum);

        // Real time matters: a second tap within one second is dropped, as the next test shows.
        Thread.sleep(1100); // a later tap, not within the same second
        tapLike(0);
        pump(() -> item(0).selfLike == 0);
        assertEquals(0, item(0).likeNum);
        pump(() -> !row(0).findViewById(R.id.btn_like).isSelected());
        assertEquals("有0人点赞", rowText(0, R.id.tv_like_content));
        assertEquals(0, serverRow(id).get("selfLike").getAsInt());
        assertEquals(0, serverRow(id).get("likeNum").getAsInt());
    }

    @Test
    public void secondTapWithinOneSecondIsIgnored() {
        String id = seedWish(otherUser(), "学会游泳");
        openSquare();
        long start = System.currentTimeMillis();
        tapLike(0);
        pump(() -> item(0).selfLike == 1);
        tapLike(0); // would send an unlike if it were not dropped
        // The drop depends on wall-clock time, so this confirms both taps really fell within the
        // second; otherwise the test would prove nothing.
        assertTrue("taps must be within a second", System.currentTimeMillis() - start < 1000);
        // Gives an unlike, if one had been sent, time to reach the server before checking.
        pumpFor(Duration.ofMillis(800));
        assertEquals(1, item(0).selfLike);
        assertEquals(1, item(0).likeNum);
        assertEquals(1, serverRow(id).get("selfLike").getAsInt());
    }

    @Test
    public void tappingMyOwnWishSwitchesToHomeTab() {
        seedWish(me.token, "带爸妈去旅行");
        seedWish(otherUser(), "别人的心愿");
        openSquare();
        ViewPager pager = main.findViewById(R.id.main_viewpager);
        // Row 0 is the other user's wish, seeded last; tapping it must leave the pager on tab 1.
        assertFalse(item(0).hasSelf);
        row(0).performClick();
        pumpFor(Duration.ofMillis(300));
        assertEquals(1, pager.getCurrentItem());

        assertTrue(item(1).hasSelf);
        // Row 1 is my own wish (hasSelf), and tapping it moves the pager to item 0.
        row(1).performClick();
        pump(() -> pager.getCurrentItem() == 0);
    }

    @Test
    public void bannerPagesServerImagesAndVideoBannerOpensVideo() {
        // Asks the server directly for the banner list, which gives the expected count and types.
        JsonArray banners = TestEnv.call("fa-user/Homepage/Data", me.token, "{}")
                .getAsJsonObject("data").getAsJsonArray("bannerList");
        openSquare();
        XBanner banner = ((CustomXBanner) square.getView().findViewById(R.id.custom_banner)).getXBanner();
        ViewPager pages = banner.getViewPager();
        // Waits until both the adapter count and the laid-out page views match the server's banner
        // count.
        pump(() -> pages.getAdapter().getCount() == banners.size() && pages.getChildCount() == banners.size());
        int shown = pages.getCurrentItem();
        pumpFor(Duration.ofSeconds(5)); // auto play moves on to the next banner
        // Auto play moves one page on, wrapping at the end: with 3 banners, page 2 goes to page 0.
        assertEquals((shown + 1) % banners.size(), pages.getCurrentItem());

        int videos = 0;
        // Banners with type "2" are the ones expected to start a video.
        for (JsonElement b : banners) if ("2".equals(b.getAsJsonObject().get("bannerType").getAsString())) videos++;
        assertTrue(videos > 0);
        List<Intent> started = new ArrayList<>();
        for (int i = 0; i < pages.getChildCount(); i++) {
            // getNextStartedActivity removes each intent as it reads it, so a tap that starts
            // nothing adds no entry.
            pages.getChildAt(i).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            if (intent != null) started.add(intent);
        }
        assertEquals(videos, started.size());
        assertEquals(Intent.ACTION_VIEW, started.get(0).getAction());
        assertEquals("video/*", started.get(0).getType());
        assertNotNull(started.get(0).getData());
    }

    @Test
    public void firstToolOpensImageListWithTitleAndImage() {
        openSquare();
        square.getView().findViewById(R.id.ll_tool_1).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(FaImageListActivity.class.getName(), intent.getComponent().getClassName());
        // Writing the intent to a Parcel and reading it back, as a real start does, makes the
        // activity get a copy of the Serializable extra.
        intent = parcelled(intent); // the image list travels as a Serializable extra

        FaImageListActivity list = Robolectric.buildActivity(FaImageListActivity.class, intent).setup().get();
        assertTrue(showsText(list.getWindow().getDecorView(), "小鹅温度"));
        RecyclerView images = list.findViewById(R.id.recycler_image);
        assertEquals(1, images.getAdapter().getItemCount());
        // The extra sits in the "value" bundle under "array_list"; its one image must be a URL,
        // not a resource id.
        FaImage image = (FaImage) ((ArrayList<?>) intent.getBundleExtra("value").getSerializable("array_list")).get(0);
        assertFalse(image.isResourceId());
        assertEquals(UrlUtils.getTempXiaoEWenDu(), image.getImageUrl());
        pump(() -> images.getChildCount() == 1);
        ImageView shown = images.getChildAt(0).findViewById(R.id.iv_show);
        pump(() -> shown.getDrawable() instanceof BitmapDrawable);
        // the picture from the address, not Glide's error icon
        int errorColour = BitmapFactory.decodeResource(list.getResources(), R.mipmap.icon_default_fa_avatar).getPixel(0, 0);
        assertNotEquals(errorColour, ((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(0, 0));
    }

    @Test
    public void secondAndThirdToolsOpenWebPages() {
        openSquare();
        square.getView().findViewById(R.id.ll_tool_2).performClick();
        // The calculator page keeps the navigation bar; the rich page, opened with navigate-hide
        // true, hides it.
        CommonWebviewActivity calculator = web(UrlUtils.getTempCalculator(), false);
        assertEquals(View.VISIBLE, calculator.findViewById(R.id.base_navigate).getVisibility());

        square.getView().findViewById(R.id.ll_tool_3).performClick();
        CommonWebviewActivity rich = web(UrlUtils.getTempRich(), true);
        assertEquals(View.GONE, rich.findViewById(R.id.base_navigate).getVisibility());
    }

    // ---- paging rules ----

    @Test
    public void loadMoreFollowsLastWishIdUntilShortPageTurnsItOff() {
        String other = otherUser();
        // Wishes from earlier tests may also be on the shared server, so the total is taken from
        // the server, not from 13.
        for (int i = 0; i < 13; i++) seedWish(other, "分页" + i);
        openSquare();
        int total = TestEnv.call("fa-user/Wish/All/List", me.token, "{\"pageSize\":10}")
                .getAsJsonObject("data").get("totalCount").getAsInt();
        List<String> all = new ArrayList<>();
        // Follows the server's own paging: each request starts after the last id so far, and a
        // page shorter than 10 ends it.
        for (List<String> page = serverPage(null); ; page = serverPage(all.get(all.size() - 1))) {
            all.addAll(page);
            if (page.size() < 10) break;
        }
        assertEquals(total, all.size());

        int loads = 0;
        while (refresh().autoLoadMore()) { // refused once a short page has turned loading more off
            // Bounds the loop: with a total of 13, loading more may start at most 13/10 + 1 = 2
            // times.
            assertTrue("loading more never turned off", ++loads <= total / 10 + 1);
            pump(this::idle);
        }
        assertEquals(all, shownIds()); // newest first, each page after the last wish of the one before
    }

    @Test
    public void fullFirstPageTurnsLoadMoreOnAndRefreshReplacesList() {
        String other = otherUser();
        for (int i = 0; i < 10; i++) seedWish(other, "整页" + i);
        openSquare();
        // Ten seeded wishes, plus any left on the server, fill the first page.
        assertEquals(10, adapter().getData().size());
        // a full page leaves loading more on; a refresh replaces the rows instead of appending
        List<WishListAll> before = adapter().getData();
        assertTrue(refresh().autoRefresh());
        pump(() -> idle() && adapter().getData() != before);
        assertEquals(serverPage(null), shownIds());
        // After a refresh of a full page, loading more is still allowed.
        assertTrue(refresh().autoLoadMore());
    }

    // ---- helpers ----

    private static String newPhone() {
        return "1375" + String.format("%07d", PHONE.incrementAndGet() % 10_000_000);
    }

    /** Logs another user in on the server and keeps "me" as the app's user; returns the other's token. */
    private String otherUser() {
        // Logging in another user makes it the app's user, so saveUserInfo puts me back before the
        // screens run.
        String token = TestEnv.loginUser(newPhone()).token;
        UserUtil.instance().saveUserInfo(me);
        return token;
    }

    /** A public wish submitted through the server; returns its id. */
    private static String seedWish(String token, String text) {
        // The text goes into the JSON unescaped, so it must contain no quote or backslash;
        // accessType "3" is sent as it stands.
        JsonObject r = TestEnv.call("fa-user/Wish/Submit", token, "{\"wish\":\"" + text + "\",\"wishTemplateId\":\"1\","
                + "\"amount\":\"1000\",\"period\":\"1\",\"periodType\":\"1\",\"accessType\":\"3\"}");
        assertEquals(r.toString(), 0, r.get("code").getAsInt());
        return r.getAsJsonObject("data").get("wishId").getAsString();
    }

    /** Wish ids of one square page as the server gives it to me. */
    private List<String> serverPage(String lastWishId) {
        // null asks for the first page; otherwise the page after that wish id.
        String body = lastWishId == null ? "{\"pageSize\":10}" : "{\"lastWishId\":\"" + lastWishId + "\",\"pageSize\":10}";
        JsonArray rows = TestEnv.call("fa-user/Wish/All/List", me.token, body).getAsJsonObject("data").getAsJsonArray("wishList");
        List<String> ids = new ArrayList<>();
        for (JsonElement row : rows) ids.add(row.getAsJsonObject().get("wishId").getAsString());
        return ids;
    }

    private JsonObject serverRow(String wishId) {
        // Scans only the first 50 rows of the square; a wish beyond them fails the assertion
        // below.
        for (JsonElement row : TestEnv.call("fa-user/Wish/All/List", me.token, "{\"pageSize\":50}")
                .getAsJsonObject("data").getAsJsonArray("wishList")) {
            if (wishId.equals(row.getAsJsonObject().get("wishId").getAsString())) return row.getAsJsonObject();
        }
        throw new AssertionError("wish " + wishId + " not on the server's first pages");
    }

    /** The main screen as the app opens it, then the square tab tapped; waits for the first page. */
    private void openSquare() {
        main = Robolectric.buildActivity(FaMainActivity.class).setup().get();
        // Lets the main screen's startup posts run before its tabs are tapped.
        step(Duration.ofMillis(100));
        ViewGroup tabs = main.findViewById(R.id.tg_bottom_tabs);
        tabs.getChildAt(1).performClick();
        step(Duration.ofMillis(100));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FaSquare01Fragment) square = (FaSquare01Fragment) f;
        }
        assertNotNull(square);
        // The expected first page is read for me before waiting, so the count matches whatever the
        // server holds.
        int expected = serverPage(null).size();
        XBanner banner = ((CustomXBanner) square.getView().findViewById(R.id.custom_banner)).getXBanner();
        // the banner is asked for in the same refresh, so once it is there the refresh has begun
        pump(() -> banner.getViewPager().getAdapter().getCount() > 0 && idle()
                && adapter().getData().size() == expected && (expected == 0 || row(0) != null));
    }

    private SmartRefreshLayout refresh() {
        return square.getView().findViewById(R.id.refresh_layout);
    }

    /**
     * None is the state when neither a refresh nor a load-more is running.
     */
    private boolean idle() {
        return refresh().getState() == RefreshState.None;
    }

    private FaWishSquareAdapter adapter() {
        return (FaWishSquareAdapter) ((RecyclerView) square.getView().findViewById(R.id.recycler_wish)).getAdapter();
    }

    private WishListAll item(int position) {
        return adapter().getItem(position);
    }

    private List<String> shownIds() {
        List<String> ids = new ArrayList<>();
        for (WishListAll w : adapter().getData()) ids.add(w.wishId);
        return ids;
    }

    /**
     * Returns null when the row is not laid out yet, so pump conditions can poll it; rowText would
     * throw instead.
     */
    private View row(int position) {
        RecyclerView.ViewHolder holder = ((RecyclerView) square.getView().findViewById(R.id.recycler_wish))
                .findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private String rowText(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    private void tapLike(int position) {
        row(position).findViewById(R.id.ll_right).performClick();
    }

    /** The web page screen started by the last tool tap, checked for its address, then opened. */
    private CommonWebviewActivity web(String url, boolean navigateHide) {
        // The intent is the one started by the last tool tap; the bundle "value" carries the
        // address, delegate type 3 and the navigate-hide flag.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CommonWebviewActivity.class.getName(), intent.getComponent().getClassName());
        Bundle value = intent.getBundleExtra("value");
        assertEquals(url, value.getString("web_url"));
        assertEquals(3, value.getInt("web_delegate_type"));
        assertEquals(navigateHide, value.getBoolean("web_navigate_hide", false));
        CommonWebviewActivity page = Robolectric.buildActivity(CommonWebviewActivity.class, intent).setup().get();
        WebView webView = ((ProgressWebView) page.findViewById(R.id.wv_common)).getWebview();
        String loaded = shadowOf(webView).getLastLoadedUrl();
        // Checked with startsWith, since the loaded address may carry more after the tool's URL.
        assertTrue(loaded, loaded != null && loaded.startsWith(url));
        return page;
    }

    private static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            // Recycled in finally, so the parcel goes back to the pool even if reading fails.
            parcel.recycle();
        }
    }

    private static boolean showsText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Runs the main looper, moving its clock on (animations, auto play), until the condition holds. */
    private static void pump(BooleanSupplier condition) {
        // A real 10 s deadline; each loop moves the looper's clock 50 ms.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            step(Duration.ofMillis(50));
        }
    }

    private static void pumpFor(Duration time) {
        // Whole 50 ms steps, rounded up: 800 ms runs 16 steps.
        for (long t = 0; t < time.toMillis(); t += 50) step(Duration.ofMillis(50));
    }

    private static void step(Duration d) {
        shadowOf(Looper.getMainLooper()).idleFor(d);
        try {
            // The short real sleep lets other threads deliver network replies to the looper
            // between steps.
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
