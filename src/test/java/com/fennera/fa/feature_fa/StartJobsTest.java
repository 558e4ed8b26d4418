/*
 * Drives the splash screen with Robolectric from a launcher intent and checks each branch of
 * startup: the consent dialog on first start, agreeing, declining, the skip countdown, a returning
 * user with a stored login, a second launcher start and the two agreement links. The consent
 * answer lives in SPUtils under "tip_has_show_contract", which tests set before launch to take the
 * returning-user path. setUp clears the user singleton so that a login stored by one test cannot
 * send another test's splash to the main screen. launch() idles the main looper after setup, so
 * work the splash posts, such as showing the dialog, has already run when the assertions read the
 * screen.
 */
package com.fennera.fa.feature_fa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.fennera.fa.TestEnv;
import com.fennera.fa.base.utils.SPUtils;
import com.fennera.fa.base.utils.UserUtil;
import com.fennera.fa.base.utils.url.UrlUtils;
import com.fennera.fa.feature_fa.ui.login.PhoneLoginActivity;
import com.fennera.fa.feature_fa.ui.login.SplashActivity;
import com.fennera.fa.feature_fa.ui.web.CommonWebviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.security.Permission;
import java.util.concurrent.TimeUnit;

/** Issue 2: the app's start from the launcher intent to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        UserUtil.instance().clear();
    }

    /**
     * Builds the same MAIN/LAUNCHER intent the home screen sends, aimed at SplashActivity by class
     * name, so the splash takes its normal launcher path.
     */
    private static Intent launcher() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClassName("com.fennera.fa.feature_fa", SplashActivity.class.getName());
        return intent;
    }

    private ActivityController<SplashActivity> launch() {
        // setup() takes the activity through create, start, resume and visible before the looper
        // is idled.
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class, launcher()).setup();
        ShadowLooper.idleMainLooper();
        return c;
    }

    /**
     * Looks the consent dialog up by its fragment tag, so it returns null whenever the splash
     * skipped it.
     */
    private static DialogFragment contractDialog(FragmentActivity a) {
        return (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("UserContractDialog");
    }

    /**
     * Grants both permissions the splash asks for, so agreeing goes straight on to the countdown
     * instead of to a permission request.
     */
    private void grantPermissions() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void firstStartAgreeShowsCountdownThenLogin() {
        grantPermissions();
        SplashActivity a = launch().get();
        DialogFragment dialog = contractDialog(a);
        assertNotNull("consent dialog on first start", dialog);
        // Back on the dialog counts as no answer, so the dialog has to stay up.
        dialog.getDialog().onBackPressed();
        assertTrue("back gives no answer, the dialog stays", dialog.getDialog().isShowing());

        dialog.getDialog().findViewById(R.id.ict_know).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(SPUtils.getInstance().getBoolean("tip_has_show_contract", false));
        TextView skip = a.findViewById(R.id.tv_skip);
        assertEquals(View.VISIBLE, skip.getVisibility());
        // 1100 ms of looper time lets at least one countdown tick rewrite the skip label.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        assertTrue(skip.getText().toString().startsWith("跳过 "));

        skip.performClick();
        // getNextStartedActivity hands back the intent the splash started, which shows where skip
        // leads.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PhoneLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void agreeingAsksForBothPermissions() {
        SplashActivity a = launch().get();
        contractDialog(a).getDialog().findViewById(R.id.ict_know).performClick();
        ShadowLooper.idleMainLooper();
        // No permissions were granted here, so agreeing asks for both of them in one request, in
        // this order.
        String[] asked = shadowOf(a).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_PHONE_STATE, asked[0]);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[1]);
    }

    @Test
    public void decliningExitsTheApp() {
        SplashActivity a = launch().get();
        // The current security manager is kept so the finally block can restore it for later
        // tests.
        SecurityManager before = System.getSecurityManager();
        final int[] exitStatus = {-1};
        // The replacement allows every permission check but turns System.exit into a
        // SecurityException that records the status, so the test JVM survives the exit the app
        // calls.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("exit");
            }
        });
        try {
            contractDialog(a).getDialog().findViewById(R.id.ict_reject).performClick();
        } catch (SecurityException expected) {
            // the app ends its process here
        } finally {
            System.setSecurityManager(before);
        }
        // Exit status 0, and the consent flag stays unset so the dialog comes back on the next
        // start.
        assertEquals(0, exitStatus[0]);
        assertTrue(a.isFinishing());
        assertFalse(SPUtils.getInstance().getBoolean("tip_has_show_contract", false));
    }

    @Test
    public void nextStartSkipsConsentAndCountdownEndOpensLogin() {
        grantPermissions();
        SPUtils.getInstance().setBoolean("tip_has_show_contract", true);
        SplashActivity a = launch().get();
        assertNull(contractDialog(a));
        // Seven seconds of looper time are enough for the countdown to run out on its own and open
        // the login screen.
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PhoneLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void storedTokenGoesToMainScreen() {
        grantPermissions();
        SPUtils.getInstance().setBoolean("tip_has_show_contract", true);
        // With a stored login, skip goes to the main screen instead of the login screen.
        TestEnv.loginUser("13900000002");
        SplashActivity a = launch().get();
        a.findViewById(R.id.tv_skip).performClick();
        assertEquals(FaMainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void secondLauncherStartFinishesAtOnce() {
        // The activity is built without setup so that it can be marked as not the task root before
        // onCreate runs.
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class, launcher());
        shadowOf(c.get()).setIsTaskRoot(false);
        c.setup();
        assertTrue(c.get().isFinishing());
        assertNull(contractDialog(c.get()));
    }

    @Test
    public void consentLinksOpenAgreementPages() {
        SplashActivity a = launch().get();
        TextView content = contractDialog(a).getDialog().findViewById(R.id.tv_style_content);
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        // The first span opens the user agreement and the second opens the privacy policy, each
        // passing its URL in the "value" bundle under "web_url".
        spans[0].onClick(content);
        Intent user = shadowOf(app).getNextStartedActivity();
        assertEquals(CommonWebviewActivity.class.getName(), user.getComponent().getClassName());
        assertEquals(UrlUtils.getH5UserContractUrl(), user.getBundleExtra("value").getString("web_url"));
        spans[1].onClick(content);
        Intent policy = shadowOf(app).getNextStartedActivity();
        assertEquals(UrlUtils.getH5PolicyContractUrl(), policy.getBundleExtra("value").getString("web_url"));
    }

    @Test
    public void webPageWithoutValueBundleClosesItself() {
        // Started with no "value" bundle, the web page has no URL to load and finishes during
        // setup.
        Activity web = Robolectric.buildActivity(CommonWebviewActivity.class).setup().get();
        assertTrue(web.isFinishing());
    }
}
