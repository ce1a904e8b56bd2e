/*
 * Checks the ad helpers when no ad ever loads: the interstitial call always reaches its
 * continuation and closes its loading dialog, and the banner call adds no view. urlEncode must
 * give the same output on the current SDK and with SDK_INT at 30. Ads are switched on by storing
 * ADS_ON before a call.
 */
package com.lanrovex.ads.utils.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.os.Build;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class InAppAdsTest {
    /**
     * A switch of 1 and an id for each of three ad fields.
     */
    private static final String ADS_ON =
            "{\"switch\":1,\"csjId\":\"c1\",\"insertAdsId\":\"i1\",\"bannerAdsId\":\"b1\"}";
    private Activity activity;

    @Before
    public void setUp() {
        Utils.init(RuntimeEnvironment.getApplication());
        // clear(true) commits at once, so no stored config carries into the next test.
        SPUtils.getInstance("").clear(true);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void interstitialAlwaysCallsTheContinuation() {
        int[] calls = {0};
        // With nothing stored, the continuation must still run once before the call returns.
        PangleAdUtils.loadShowEnterInterAd(activity, () -> calls[0]++);
        assertEquals(1, calls[0]);

        // ads on, but no ad loads: the loading dialog goes and the caller still goes on
        SPUtils.getInstance().put("pangleAdConfig", ADS_ON);
        PangleAdUtils.loadShowEnterInterAd(activity, () -> calls[0]++);
        assertEquals(2, calls[0]);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void bannerAddsNothingWhenNoAdLoads() {
        SPUtils.getInstance().put("pangleAdConfig", ADS_ON);
        FrameLayout container = new FrameLayout(activity);
        // Any banner delivered to the listener fails the test.
        BannerLoadUtils.showBannerAd(activity, container, ad -> fail("no banner ad"));
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void urlEncodeWritesEveryEntryBelowApi33Too() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("pkg name", "a&b");
        params.put("v", "1.0");
        String modern = SignGeneratorUtils.urlEncode(params);
        int sdk = Build.VERSION.SDK_INT;
        // Forced below 33 through reflection and restored in finally, so later tests see the real
        // SDK_INT.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 30);
        try {
            // LinkedHashMap keeps insertion order; the space becomes '+' and '&' becomes %26,
            // while '.' stays as it is.
            assertEquals("pkg+name=a%26b&v=1.0", SignGeneratorUtils.urlEncode(params));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertEquals("pkg+name=a%26b&v=1.0", modern);
    }
}
