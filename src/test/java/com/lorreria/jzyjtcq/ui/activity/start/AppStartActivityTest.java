/*
 * Exercises the start screen and the application start: database and logging set up when the
 * process starts, the first-launch privacy consent shown through startActivityForResult, the
 * ad-config request sent to a local AdConfigServer, and the hot start on returning to the
 * foreground. serve starts that server and publishes its address in the adConfigBaseUrl system
 * property, so it must run before the start activity is built. setUp wipes the shared utilcode
 * preferences, tearDown stops the server and drops the property, and awaitMain polls until the
 * config answer closes the start screen.
 */
package com.lorreria.jzyjtcq.ui.activity.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import adconfig.AdConfigServer;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.lorreria.jzyjtcq.R;
import com.lorreria.jzyjtcq.ui.activity.AppMainActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;

import database.DbManager;

@RunWith(RobolectricTestRunner.class)
public class AppStartActivityTest {
    /**
     * Stays null in tests that never call serve, which is why tearDown checks it before stopping.
     */
    private AdConfigServer server;

    @Before
    public void setUp() {
        // utilcode keeps its Application and SharedPreferences in statics across tests
        Utils.init(RuntimeEnvironment.getApplication());
        // Clears the preferences written by earlier tests so IS_FIRST_IN, appHotStart and the
        // stored config start absent.
        SPUtils.getInstance("").clear(true);
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
        // Removes the address so a later test never reaches a server that has already been
        // stopped.
        System.clearProperty("adConfigBaseUrl");
    }

    private void serve(String json) throws Exception {
        // The base URL is read back from the started server rather than built here, and the
        // activity picks it up from the system property.
        server = new AdConfigServer(0, json).start();
        System.setProperty("adConfigBaseUrl", server.getBaseUrl());
    }

    /** A later launch (consent given before): runs until the config answer closes the start screen. */
    private AppStartActivity launchUntilMain() throws Exception {
        // Marks consent as already given, so the start screen skips the privacy request and goes
        // straight to the config fetch.
        SPUtils.getInstance("").put("IS_FIRST_IN", false);
        AppStartActivity start = Robolectric.buildActivity(AppStartActivity.class).setup().get();
        awaitMain(start);
        return start;
    }

    /**
     * Polls at most 200 times with 50 ms sleeps, about 10 seconds, giving the background config
     * request time to answer and then idling the main looper so its posted callback runs; it stops
     * as soon as the screen is finishing, then checks main was started and IS_FIRST_IN was stored
     * as false.
     */
    private static void awaitMain(Activity start) throws InterruptedException {
        for (int i = 0; i < 200 && !start.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(start.isFinishing());
        assertEquals(AppMainActivity.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertFalse(SPUtils.getInstance("").getBoolean("IS_FIRST_IN", true));
    }

    private Intent nextPrivacyRequest(AppStartActivity start) {
        // The request code must equal the activity's privacyRequestCode, otherwise the result fed
        // back later would not be routed to the consent handling.
        ShadowActivity.IntentForResult next = shadowOf(start).getNextStartedActivityForResult();
        assertEquals(PrivacyPolicyDialogAct.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(start.privacyRequestCode, next.requestCode);
        return next.intent;
    }

    @Test
    public void applicationStartOpensDatabaseAndTurnsLogOff() {
        // Nothing here opens the database; the application start must already have done so and
        // switched logging off.
        assertTrue(((SQLiteDatabase) DbManager.instance.daoSession.getDatabase().getRawDatabase()).isOpen());
        assertFalse(LogUtils.getConfig().isLogSwitch());
    }

    @Test
    public void firstLaunchAgreeFetchesConfigStoresItAndOpensMain() throws Exception {
        serve("{\"code\":0,\"msg\":\"ok\",\"data\":{\"switch\":1,\"csjId\":\"c1\",\"openAdsId\":\"o1\",\"umengId\":\"um1\"}}");
        AppStartActivity start = Robolectric.buildActivity(AppStartActivity.class).setup().get();
        // A first launch stores a random avatar index, which must fall in the range 0 to 8.
        int avatar = SPUtils.getInstance("").getInt("userAvatarPos");
        assertTrue(avatar >= 0 && avatar < 9);
        Intent privacy = nextPrivacyRequest(start);

        PrivacyPolicyDialogAct dialog = Robolectric.buildActivity(PrivacyPolicyDialogAct.class, privacy).setup().get();
        CharSequence policy = ((TextView) dialog.findViewById(R.id.policy_text)).getText();
        assertTrue(policy.toString().startsWith("请您使用前充分阅读我们的《用户协议》"));
        // The policy text carries five clickable links, counted as ClickableSpan instances over
        // its whole length.
        assertEquals(5, ((Spanned) policy).getSpans(0, policy.length(), ClickableSpan.class).length);
        dialog.findViewById(R.id.agreeButton).performClick();
        // Agreeing returns result code 777 to the start screen; refusing returns 888, as the next
        // test shows.
        assertEquals(777, shadowOf(dialog).getResultCode());
        assertTrue(dialog.isFinishing());

        // the SDK stand-in never starts, so the splash ends on the main screen
        shadowOf(start).receiveResult(privacy, 777, null);
        awaitMain(start);
        // The first recorded request must hit the config path, and the data object is then stored
        // as JSON under pangleAdConfig with the umeng id kept separately.
        assertEquals("/api/ads/getConfig", server.requests.get(0).path);
        assertEquals("o1", new JSONObject(SPUtils.getInstance().getString("pangleAdConfig")).getString("openAdsId"));
        assertEquals("um1", SPUtils.getInstance().getString("umengId"));
    }

    @Test
    public void refuseShowsRefusalDialogThatReopensPrivacyOrLeaves() {
        AppStartActivity start = Robolectric.buildActivity(AppStartActivity.class).setup().get();
        Intent privacy = nextPrivacyRequest(start);
        PrivacyPolicyDialogAct dialog = Robolectric.buildActivity(PrivacyPolicyDialogAct.class, privacy).setup().get();
        dialog.findViewById(R.id.refuseView).performClick();
        assertEquals(888, shadowOf(dialog).getResultCode());

        shadowOf(start).receiveResult(privacy, 888, null);
        // The refusal dialog offers two ways out: tv_exit closes it and asks for consent again,
        // tv_sure leaves the app.
        AlertDialog refusal = ShadowAlertDialog.getLatestAlertDialog();
        refusal.findViewById(R.id.tv_exit).performClick();
        assertFalse(refusal.isShowing());
        nextPrivacyRequest(start);
        assertFalse(start.isFinishing());

        shadowOf(start).receiveResult(privacy, 888, null);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_sure).performClick();
        assertTrue(start.isFinishing());
        // Reading with default true shows IS_FIRST_IN was never written as false, so the next
        // launch asks for consent again.
        assertTrue(SPUtils.getInstance("").getBoolean("IS_FIRST_IN", true));
    }

    @Test
    public void configServerDownGoesToMain() throws Exception {
        // The server is stopped right after its address is published, so the request fails to
        // connect and the start screen must still end on main.
        serve("{}");
        server.stop();
        launchUntilMain();
    }

    @Test
    public void configCodeNotZeroGoesToMainStoringNothing() throws Exception {
        serve("{\"code\":1,\"msg\":\"no config\",\"data\":{\"switch\":1}}");
        launchUntilMain();
        // A non-zero code stores nothing, so the read falls back to the empty default.
        assertEquals("", SPUtils.getInstance().getString("pangleAdConfig"));
    }

    @Test
    public void configDataThatIsNoConfigGoesToMain() throws Exception {
        // Both a null data value and a plain string in place of an object must be treated as no
        // config; each pass starts its own server and stops it before the next.
        for (String data : new String[]{"null", "\"not config\""}) {
            serve("{\"code\":0,\"data\":" + data + "}");
            launchUntilMain();
            server.stop();
        }
    }

    @Test
    public void configRequestIsSignedAndCarriesManifestChannel() throws Exception {
        // Puts a channel_name entry into the installed package's metadata before launch, so the
        // request body picks it up from the manifest.
        Bundle meta = new Bundle();
        meta.putString("channel_name", "HuaWei_Store");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.lorreria.jzyjtcq").applicationInfo.metaData = meta;
        serve("{\"code\":0,\"data\":{\"switch\":0}}");
        launchUntilMain();

        AdConfigServer.Request request = server.requests.get(0);
        assertEquals(32, request.nonce.length());
        // The sign must be the MD5 of body, sign key and nonce joined in that order, printed as
        // lowercase hex and zero-padded to 32 characters by %032x.
        byte[] md5 = MessageDigest.getInstance("MD5")
                .digest((request.body + "YOUR_SIGN_KEY" + request.nonce).getBytes(StandardCharsets.UTF_8));
        assertEquals(String.format("%032x", new BigInteger(1, md5)), request.sign);
        JSONObject body = new JSONObject(request.body);
        assertEquals("5", body.getString("channelId"));
        assertEquals("com.lorreria.jzyjtcq", body.getString("pkgName"));
        assertEquals("1.0", body.getString("version"));
        // The uuid field reuses the androidId the app stored in preferences.
        assertEquals(SPUtils.getInstance("").getString("androidId"), body.getString("uuid"));
    }

    @Test
    public void returnToForegroundRelaunchesStartScreenAsHotStart() {
        // what the manifest's lifecycle-process provider does when the process starts
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        ActivityController<AppMainActivity> main = Robolectric.buildActivity(AppMainActivity.class).setup();
        main.pause().stop();
        // ProcessLifecycleOwner reports the app in the background 700 ms after its last stop
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Backgrounding alone must not set the hot-start flag; it is set only when the app comes
        // back.
        assertFalse(SPUtils.getInstance("").getBoolean("appHotStart", false));

        // Returning to the foreground must start the start screen in a new task and set
        // appHotStart to true.
        main.restart();
        Intent hot = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(AppStartActivity.class.getName(), hot.getComponent().getClassName());
        assertTrue((hot.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(SPUtils.getInstance("").getBoolean("appHotStart", false));

        // backing out of every screen, then a launch from the launcher: no hot start
        SPUtils.getInstance("").put("appHotStart", false);
        // Destroying the only activity and letting the delay pass leaves the app in the background
        // with no screen.
        main.stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A new main screen built after that must not count as a hot start, so the flag stays
        // false.
        Robolectric.buildActivity(AppMainActivity.class).setup();
        assertNull(shadowOf(main.get()).getNextStartedActivity());
        assertFalse(SPUtils.getInstance("").getBoolean("appHotStart", false));
    }
}
