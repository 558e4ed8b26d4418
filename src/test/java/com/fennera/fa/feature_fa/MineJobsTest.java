/*
 * Exercises the mine tab of the main screen, the account screen, the customer service dialog, the
 * web page's JavaScript bridges and the environment switch under Robolectric on a tall screen,
 * against TestEnv's local server. Each test logs in a fresh phone number taken from a shared
 * counter, so one test's server-side user never meets another's. Robolectric only records started
 * activities, so tests read the recorded intents and build the next screens themselves. Waits
 * advance the main looper's clock in small steps while network answers arrive. The environment is
 * global state: coldStartIn replays start-up with a stored choice, and the @After hook puts
 * HttpConstant.val back.
 */
package com.fennera.fa.feature_fa;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fennera.base.common.core.impl.AppConfigImpl;
import com.fennera.fa.TestEnv;
import com.fennera.fa.base.application.BaseApplication;
import com.fennera.fa.base.constant.HttpConstant;
import com.fennera.fa.base.data.login.Login;
import com.fennera.fa.base.utils.FastClickUtil;
import com.fennera.fa.base.utils.SPUtils;
import com.fennera.fa.base.utils.UserUtil;
import com.fennera.fa.base.utils.url.UrlUtils;
import com.fennera.fa.base.web.ProgressWebView;
import com.fennera.fa.base.widget.floating.impl.CustomerView;
import com.fennera.fa.feature_fa.dialog.account.AccountUnbindDialog;
import com.fennera.fa.feature_fa.dialog.api.ChangeApiDialog;
import com.fennera.fa.feature_fa.dialog.fa.FaCustomerServiceDialog;
import com.fennera.fa.feature_fa.ui.account.FaChangePasswordVerificationActivity;
import com.fennera.fa.feature_fa.ui.account.MineAccountActivity;
import com.fennera.fa.feature_fa.ui.login.PhoneLoginActivity;
import com.fennera.fa.feature_fa.ui.fa.FaHomeActivity;
import com.fennera.fa.feature_fa.ui.home.FaHomeFragment;
import com.fennera.fa.feature_fa.ui.home.HomeFragment;
import com.fennera.fa.feature_fa.ui.mine.FaMine01Fragment;
import com.fennera.fa.feature_fa.ui.mine.MineFragment;
import com.fennera.fa.feature_fa.ui.temp.FaTempFragmentActivity;
import com.fennera.fa.feature_fa.ui.temp.FaTempListActivity;
import com.fennera.fa.feature_fa.ui.temp.TestBarrageActivity;
import com.fennera.fa.feature_fa.ui.wish.WishDetailActivity;
import com.fennera.fa.feature_fa.ui.wish.WishEndResultActivity;
import com.fennera.fa.feature_fa.ui.wish.WishManagerActivity;
import com.fennera.fa.feature_fa.ui.wish.WishToPerfectActivity;
import com.fennera.fa.feature_fa.ui.web.CommonWebviewActivity;
import com.fennera.fa.feature_fa.ui.web.FaFundWishJsInterface;
import com.fennera.fa.feature_fa.ui.web.FaIchangtouJsInterface;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 6: the mine tab (issue 12: its 功能列表 entry and the screen index), my account (log out, unbind), customer service, the web page's bridge and the
 * environment switch, against the local server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class MineJobsTest {
    /**
     * Seeded from nanoTime modulo 50,000 so numbers differ between runs. Each login() takes the
     * next value.
     */
    private static final AtomicInteger SEQ = new AtomicInteger((int) (System.nanoTime() % 50_000));
    /** HttpConstant.val is static and outlives the test's application: tests that change it put it back. */
    private final int startVal = HttpConstant.val;

    @After
    public void restoreEnvironment() {
        HttpConstant.val = startVal;
    }

    // ---- jobs ----

    @Test
    public void mineTabShowsNicknameAndMaskedPhone() {
        Login user = login();
        FaMainActivity main = mineTab();
        // The nickname arrives from the server after the tab opens, so the test waits for the
        // label to match.
        await(() -> user.nickName.equals(text(main, R.id.tv_mine_name)));
        assertEquals(masked(user.phone), text(main, R.id.tv_mine_phone));
        RecyclerView rows = main.findViewById(R.id.recycler_func);
        // The first three rows are fixed, in order: privacy agreement, user agreement and customer
        // service.
        assertEquals("隐私协议", text(row(rows, 0), R.id.tv_mine_name));
        assertEquals("用户协议", text(row(rows, 1), R.id.tv_mine_name));
        assertEquals("咨询客服", text(row(rows, 2), R.id.tv_mine_name));
    }

    @Test
    public void functionRowsOpenWebPagesAndCustomerService() {
        login();
        FaMainActivity main = mineTab();
        RecyclerView rows = main.findViewById(R.id.recycler_func);
        click(row(rows, 0));
        // The web rows start CommonWebviewActivity with the address inside the "value" bundle,
        // read back by webUrl.
        assertEquals(UrlUtils.getH5PolicyContractUrl(), webUrl(nextStarted(CommonWebviewActivity.class)));
        click(row(rows, 1));
        assertEquals(UrlUtils.getH5UserContractUrl(), webUrl(nextStarted(CommonWebviewActivity.class)));
        click(row(rows, 2));
        // The customer service row opens a dialog fragment, found through customerService, rather
        // than starting an activity.
        assertTrue(customerService(main).getDialog().isShowing());
    }

    @Test
    public void functionListOpensTheScreenIndexAndItsRows() {
        login();
        FaMainActivity main = mineTab();
        // The fourth row, at position 3, opens the screen index.
        click(row(main.findViewById(R.id.recycler_func), 3));
        FaTempListActivity index = open(nextStarted(FaTempListActivity.class));
        RecyclerView list = index.findViewById(R.id.recycler_temp);
        // Index rows 18 onward open these classes in this order. Fragments arrive hosted in
        // FaTempFragmentActivity, while activities are started directly.
        Class<?>[] opened = {FaHomeActivity.class, HomeFragment.class, FaHomeFragment.class, MineFragment.class,
                WishDetailActivity.class, WishToPerfectActivity.class, WishManagerActivity.class,
                WishEndResultActivity.class, TestBarrageActivity.class};
        for (int i = 0; i < opened.length; i++) {
            // Scrolling first makes row 18+i bound. row() finds only bound rows and fails on any
            // other.
            list.scrollToPosition(18 + i);
            click(row(list, 18 + i));
            if (Fragment.class.isAssignableFrom(opened[i])) {
                FragmentActivity host = open(nextStarted(FaTempFragmentActivity.class));
                assertTrue(opened[i].isInstance(host.getSupportFragmentManager().findFragmentById(R.id.container)));
            } else {
                nextStarted(opened[i]);
            }
        }
    }

    @Test
    public void accountRowOpensMyAccount() {
        Login user = login();
        FaMainActivity main = mineTab();
        click(main.findViewById(R.id.ll_account_manager));
        MineAccountActivity account = open(nextStarted(MineAccountActivity.class));
        assertEquals(masked(user.phone), text(account, R.id.tv_phone));
        assertTrue(shows(account, "我的账户"));
    }

    @Test
    public void customerServiceSaveWithPermissionGranted() {
        login();
        // Installs Album as the media store's provider, so saving the card writes into files the
        // test can inspect.
        Album album = Robolectric.setupContentProvider(Album.class, MediaStore.AUTHORITY);
        // With the permission already granted, saving goes ahead without any request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FaMainActivity main = mineTab();
        click(row(main.findViewById(R.id.recycler_func), 2));
        FaCustomerServiceDialog dialog = customerService(main);
        click(dialog.getDialog().findViewById(R.id.btn_save).findViewById(R.id.fl_common));
        TestEnv.waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one insert was made, and the file behind it holds bytes, so the image was
        // written through openFile.
        assertEquals(1, album.saved.size());
        assertTrue("the card is in the album", album.saved.get(0).length() > 0);
    }

    @Test
    public void customerServiceSaveWithPermissionDenied() {
        login();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FaMainActivity main = mineTab();
        click(row(main.findViewById(R.id.recycler_func), 2));
        FaCustomerServiceDialog dialog = customerService(main);
        click(dialog.getDialog().findViewById(R.id.btn_save).findViewById(R.id.fl_common));
        // the system asks the user; the user refuses
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        TestEnv.waitUntil(() -> "权限被限制，请重试".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void logoutRevokesTokenClearsUserAndShowsLogin() {
        Login user = login();
        MineAccountActivity account = Robolectric.buildActivity(MineAccountActivity.class).setup().get();
        click(account.findViewById(R.id.btn_logout).findViewById(R.id.fl_common));
        await(() -> !UserUtil.instance().isLogin());
        // Logging out empties the stored wx_token, and the server now answers the old token with
        // 1002.
        assertEquals("", SPUtils.getInstance().getString("wx_token"));
        assertEquals(1002, TestEnv.call("fa-user/Login/MyInfo", user.token, "{}").get("code").getAsInt());
        nextStarted(PhoneLoginActivity.class);
    }

    @Test
    public void unbindPhoneRefusedWhenItIsTheOnlyBinding() {
        login();
        MineAccountActivity account = Robolectric.buildActivity(MineAccountActivity.class).setup().get();
        // With only the phone bound, tapping either row gives a toast and no unbind dialog.
        click(account.findViewById(R.id.rl_user_phone));
        assertEquals("当前账号仅有手机号，暂不支持解绑", ShadowToast.getTextOfLatestToast());
        assertNull(account.getSupportFragmentManager().findFragmentByTag("AccountUnbindDialog"));
        click(account.findViewById(R.id.rl_user_wx));
        assertEquals("功能开发中", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void webBridgeGetUserInfoAnswersWithTheSavedUser() throws Exception {
        Login user = login();
        CommonWebviewActivity web = openWeb(3);
        FaIchangtouJsInterface bridge = (FaIchangtouJsInterface) shadowOf(webView(web)).getJavascriptInterface("fa");
        // The bridge's argument is JSON naming the callback and a code, URL-encoded and then
        // Base64-encoded without line wraps. The reply is a javascript: URL calling
        // window.onUser(code,'payload'), with the payload encoded the same way and decoded below
        // in reverse order.
        bridge.getUserInfo(Base64.encodeToString(URLEncoder.encode("{\"method\":\"onUser\",\"code\":7}", "utf-8")
                .getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        // Runs queued main-thread work so the reply has been loaded into the web view before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        String js = shadowOf(webView(web)).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:window.onUser(7,'") && js.endsWith("')"));
        // Cuts off the known prefix and the closing "')" to leave only the encoded payload.
        String payload = js.substring("javascript:window.onUser(7,'".length(), js.length() - 2);
        JsonObject json = new Gson().fromJson(URLDecoder.decode(new String(Base64.decode(payload, Base64.DEFAULT),
                StandardCharsets.UTF_8), "utf-8"), JsonObject.class);
        assertEquals(user.userId, json.get("userId").getAsString());
        assertEquals(user.token, json.get("token").getAsString());
        assertEquals(user.nickName, json.get("nickname").getAsString());
        assertEquals(user.avatarUrl, json.get("avatarUrl").getAsString());
        assertEquals(user.phone, json.get("mobile").getAsString());
        // A phone-only login has no unionid, which the bridge sends as an empty string.
        assertEquals("", json.get("unionid").getAsString());
    }

    @Test
    public void environmentLabelShowsAndLongPressCopiesIt() {
        // The stored choice "tes" gives HttpConstant.val 2 (see the mapping test), and outside
        // production the label is shown.
        coldStartIn("tes");
        login();
        FaMainActivity main = mineTab();
        TextView label = main.findViewById(R.id.tv_page_api);
        assertEquals(View.VISIBLE, label.getVisibility());
        assertEquals("test-V1.0.0", label.getText().toString());
        // performLongClick returns true only when a long-click listener handled it. Here the
        // listener copies the label to the clipboard.
        assertTrue(label.performLongClick());
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("test-V1.0.0", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void environmentDialogStoresTheChosenEnvironment() {
        coldStartIn("dev");
        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        click(login.findViewById(R.id.tv_current_api));
        ChangeApiDialog dialog = (ChangeApiDialog) login.getSupportFragmentManager().findFragmentByTag("ChangeApiDialog");
        assertTrue(dialog.getDialog().isShowing());
        // The dialog's row 1 stores "tes" as current_api, which a later cold start picks up.
        click(row(dialog.getDialog().findViewById(R.id.recycler_api), 1));
        assertEquals("tes", SPUtils.getInstance().getString("current_api"));
    }

    // ---- rules ----

    @Test
    public void productionHidesEnvironmentLabel() {
        login();
        // Without coldStartIn the environment is production, which is 5 in the mapping below, and
        // the label is gone.
        assertEquals(5, HttpConstant.val);
        FaMainActivity main = mineTab();
        assertEquals(View.GONE, main.findViewById(R.id.tv_page_api).getVisibility());
    }

    @Test
    public void environmentMappingAndStoredChoice() {
        // The flavors map to HttpConstant.val 1 to 5 in this order, so dev gives 1 and pro gives
        // 5. Each flavor name serves as its assertion message.
        String[] flavors = {"dev", "tes", "tes_2", "pre", "pro"};
        for (int i = 0; i < flavors.length; i++) {
            BaseApplication.getInstance().FLAVOR = flavors[i];
            AppConfigImpl.INSTANCE.initEnvirConfig();
            assertEquals(flavors[i], i + 1, HttpConstant.val);
        }
        // at a cold start a stored choice replaces the packaged "pro"; without one "pro" stands
        coldStartIn("tes_2");
        assertEquals("tes_2", BaseApplication.getInstance().getFLAVOR());
        assertEquals(3, HttpConstant.val);
        // An empty stored choice is no choice, so the packaged "pro" stays with val 5.
        coldStartIn("");
        assertEquals("pro", BaseApplication.getInstance().getFLAVOR());
        assertEquals(5, HttpConstant.val);
    }

    @Test
    public void customerBadgeFloatsOnLoginScreenOutsideProductionOnly() {
        // In dev the badge floats on the login screen but not on the main screen after login.
        coldStartIn("dev");
        assertNotNull(find(Robolectric.buildActivity(PhoneLoginActivity.class).setup().get(), CustomerView.class));
        login();
        assertNull(find(mineTab(), CustomerView.class));
        // Setting val to 5 directly is enough for a new login screen to drop the badge. The @After
        // hook undoes the change.
        HttpConstant.val = 5;
        assertNull(find(Robolectric.buildActivity(PhoneLoginActivity.class).setup().get(), CustomerView.class));
    }

    @Test
    public void serverRefusesUnbindingTheOnlyBinding() {
        Login user = login();
        // the app thinks WeChat is bound too, so it asks; the server knows better
        UserUtil.instance().setUnionid("wx-" + user.userId);
        MineAccountActivity account = Robolectric.buildActivity(MineAccountActivity.class).setup().get();
        click(account.findViewById(R.id.rl_user_phone));
        AccountUnbindDialog ask = (AccountUnbindDialog) account.getSupportFragmentManager().findFragmentByTag("AccountUnbindDialog");
        // The confirm dialog asks first. Confirming sends the request, the server refuses it, and
        // that refusal is toasted.
        assertEquals("是否解绑手机号", text(ask.getDialog().findViewById(R.id.tv_content)));
        click(ask.getDialog().findViewById(R.id.tv_confirm));
        TestEnv.waitUntil(() -> "当前账号仅有手机号，暂不支持解绑".equals(ShadowToast.getTextOfLatestToast()));
        // The server's own answer to the unbind call is 4101, and the token still works afterwards
        // (MyInfo returns 0), so nothing was unbound.
        assertEquals(4101, TestEnv.call("fa-user/Login/Unbind/Wx", user.token, "{}").get("code").getAsInt());
        assertEquals(0, TestEnv.call("fa-user/Login/MyInfo", user.token, "{}").get("code").getAsInt());
    }

    @Test
    public void wechatOnlyAccountIsNotOfferedTheUnbind() {
        login();
        UserUtil.instance().setUnionid("wx-only").setMobile("");
        MineAccountActivity account = Robolectric.buildActivity(MineAccountActivity.class).setup().get();
        click(account.findViewById(R.id.rl_user_wx));
        assertEquals("当前账号仅有微信，暂不支持解绑", ShadowToast.getTextOfLatestToast());
        assertNull(account.getSupportFragmentManager().findFragmentByTag("AccountUnbindDialog"));
    }

    @Test
    public void tokenStopsWorkingAfterLogout() {
        Login user = login();
        // Logging out succeeds once. After that, MyInfo and a second logout with the same token
        // both get 1002.
        assertEquals(0, TestEnv.call("fa-user/Login/Out", user.token, "{}").get("code").getAsInt());
        assertEquals(1002, TestEnv.call("fa-user/Login/MyInfo", user.token, "{}").get("code").getAsInt());
        assertEquals(1002, TestEnv.call("fa-user/Login/Out", user.token, "{}").get("code").getAsInt());
    }

    @Test
    public void fundWishPageGetsItsBridge() {
        login();
        // Delegate type 2 installs FaFundWishJsInterface under the name "fa", whereas type 3 in
        // the user-info test installs FaIchangtouJsInterface.
        CommonWebviewActivity web = openWeb(2);
        FaFundWishJsInterface bridge = (FaFundWishJsInterface) shadowOf(webView(web)).getJavascriptInterface("fa");
        // The call starts password verification; idling the main looper lets that start happen.
        bridge.resetPassword();
        shadowOf(Looper.getMainLooper()).idle();
        nextStarted(FaChangePasswordVerificationActivity.class);
    }

    // ---- helpers ----

    /** The phone's photo album (the media store): keeps each inserted image as a file. */
    public static class Album extends ContentProvider {
        /**
         * Index i holds the file for id i+1, because ids start at 1.
         */
        final List<File> saved = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Only records a path. The file itself is created when the app opens the returned URI
            // for writing. The first insert gives album-1.jpg with id 1.
            saved.add(new File(getContext().getCacheDir(), "album-" + (saved.size() + 1) + ".jpg"));
            return ContentUris.withAppendedId(uri, saved.size());
        }

        private File file(Uri uri) {
            // Id 1 maps to index 0. An id that was never issued throws IndexOutOfBoundsException.
            return saved.get((int) ContentUris.parseId(uri) - 1);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Answers any query with the file's path in the DATA column.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[]{file(uri).getPath()});
            return cursor;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Reports one row changed without storing anything. delete reports none.
            return 1;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }
    }

    private static Login login() {
        TestEnv.server();
        // The counter value times 13 plus 1,000,000 is padded to eight digits after "139". For
        // example, value 1 gives 1,000,013, so the phone is 13901000013, always eleven digits.
        return TestEnv.loginUser("139" + String.format("%08d", SEQ.incrementAndGet() * 13 + 1_000_000));
    }

    /** A cold start after ChangeApiDialog stored the environment (the app starts outside production). */
    private static void coldStartIn(String api) {
        // Stores the choice, resets val to 0 and FLAVOR to the packaged "pro", then reruns
        // start-up configuration. Stored "tes_2" yields val 3, while "" leaves pro with val 5.
        SPUtils.getInstance().setString("current_api", api);
        HttpConstant.val = 0;
        BaseApplication.getInstance().FLAVOR = "pro";
        AppConfigImpl.INSTANCE.install(RuntimeEnvironment.getApplication());
    }

    /**
     * The main screen with the mine tab (tab 2) tapped, once the user's details have come, so no answer is left to
     * land in the next test.
     */
    private static FaMainActivity mineTab() {
        FaMainActivity main = Robolectric.buildActivity(FaMainActivity.class).setup().get();
        // The bottom tab group's third child, at index 2, is the mine tab.
        click(((ViewGroup) main.findViewById(R.id.tg_bottom_tabs)).getChildAt(2));
        settle();
        // Waits until the name label matches the saved user's name.
        await(() -> UserUtil.instance().getUserName().equals(text(main, R.id.tv_mine_name)));
        return main;
    }

    private static FaCustomerServiceDialog customerService(FragmentActivity main) {
        // The dialog is a child fragment of FaMine01Fragment, not of the activity.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FaMine01Fragment) {
                Fragment d = f.getChildFragmentManager().findFragmentByTag("FaCustomerServiceDialog");
                assertNotNull("customer service dialog", d);
                return (FaCustomerServiceDialog) d;
            }
        }
        throw new AssertionError("no mine tab");
    }

    private static CommonWebviewActivity openWeb(int delegateType) {
        Bundle value = new Bundle();
        // The address is arbitrary here; the delegate type decides which bridge the page gets.
        value.putString("web_url", UrlUtils.getAboutCT());
        value.putInt("web_delegate_type", delegateType);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebviewActivity.class).putExtra("value", value);
        return Robolectric.buildActivity(CommonWebviewActivity.class, intent).setup().get();
    }

    private static android.webkit.WebView webView(CommonWebviewActivity web) {
        // ProgressWebView wraps the WebView, and Robolectric's shadow records interfaces and
        // loaded URLs on the inner one.
        return ((ProgressWebView) web.findViewById(R.id.wv_common)).getWebview();
    }

    private static void click(View v) {
        assertNotNull(v);
        // the app guards buttons against double taps by view id; a new test's first tap is not one
        FastClickUtil.isFastClick(0);
        v.performClick();
        // Runs whatever work the tap posted before the test checks results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for network answers while the main looper's clock runs, so the refresh header's animation ends. */
    private static void await(java.util.function.BooleanSupplier condition) {
        // Gives up after ten seconds. Each round advances the looper clock by 100 ms and sleeps 20
        // ms so other threads can deliver answers.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static void settle() {
        // Moves the looper clock 50 ms so pending layout and posted work run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static View row(RecyclerView list, int position) {
        settle();
        // Returns null for a row that is not bound, which the assertion then reports.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    private static Intent nextStarted(Class<?> expected) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Some starts come only after a network answer, hence the wait. getNextStartedActivity
        // then consumes the intent, so recorded starts are checked one at a time, in order.
        TestEnv.waitUntil(() -> app.peekNextStartedActivity() != null);
        Intent intent = app.getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Intent intent) {
        try {
            // Builds whichever activity the intent names, passing the intent along, and casts it
            // unchecked to the caller's T.
            return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String webUrl(Intent intent) {
        return intent.getBundleExtra("value").getString("web_url");
    }

    private static String masked(String phone) {
        // Keeps the first three and last four digits, so 13901000013 becomes 139****0013.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    private static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    private static String text(View row, int id) {
        return text(row.findViewById(id));
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private static boolean shows(Activity a, String text) {
        return find(a.getWindow().getDecorView(), v -> v instanceof TextView && text.contentEquals(((TextView) v).getText())) != null;
    }

    private static View find(Activity a, Class<? extends View> type) {
        return find(a.getWindow().getDecorView(), type::isInstance);
    }

    private static View find(View v, java.util.function.Predicate<View> match) {
        // Hidden views and everything inside them never match, so a badge that exists but is not
        // visible counts as absent.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (match.test(v)) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), match);
                if (found != null) return found;
            }
        }
        return null;
    }
}
