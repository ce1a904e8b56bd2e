/*
 * Robolectric tests of AppMainActivity's header, four-tab bar and back key. Preferences are
 * cleared first, and the values a test needs are stored before setup() builds the activity.
 * fragment() finds an added fragment by class and fails when none matches. Started activities are
 * read and consumed through the activity shadow's queue.
 */
package com.lorreria.jzyjtcq.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.flyco.tablayout.CommonTabLayout;
import com.lorreria.jzyjtcq.R;
import com.lorreria.jzyjtcq.ui.activity.set.AppVipActivity;
import com.lorreria.jzyjtcq.ui.activity.set.PersonActivity;
import com.lorreria.jzyjtcq.ui.fragment.FoundFragment;
import com.lorreria.jzyjtcq.ui.fragment.TutorialsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppMainActivityTest {

    @Before
    public void setUp() {
        Utils.init(RuntimeEnvironment.getApplication());
        SPUtils.getInstance("").clear(true);
    }

    private static Fragment fragment(AppMainActivity main, Class<?> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
        }
        throw new AssertionError(type + " not added");
    }

    @Test
    public void tabsSwitchFragmentsAndHeaderOpensPersonAndVip() {
        // Avatar position 4 must show R.drawable.ic_avatar_4 in the header.
        SPUtils.getInstance("").put("userAvatarPos", 4);
        SPUtils.getInstance("").put("appStartBl", true);
        // Turns ads on with no banner id, so a tab change asks for an interstitial.
        SPUtils.getInstance().put("pangleAdConfig", "{\"switch\":1,\"csjId\":\"c1\",\"insertAdsId\":\"i1\"}");
        AppMainActivity main = Robolectric.buildActivity(AppMainActivity.class).setup().get();
        assertEquals(R.drawable.ic_avatar_4,
                shadowOf(((ImageView) main.findViewById(R.id.profileImage)).getDrawable()).getCreatedFromResId());

        CommonTabLayout tabs = main.findViewById(R.id.tab_layout);
        // Four tabs, starting with FoundFragment shown and TutorialsFragment hidden.
        assertEquals(4, tabs.getTabCount());
        assertFalse(fragment(main, FoundFragment.class).isHidden());
        assertTrue(fragment(main, TutorialsFragment.class).isHidden());
        // Counts the dialogs first. The click below goes to the fourth tab, child 3 of the
        // layout's first child, and must show exactly one new dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(3).performClick();
        // the new tab asks for its interstitial (loading dialog), which goes when no ad loads
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        // The new dialog is already closed before the looper is idled.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // After idling, the current tab is 3 and TutorialsFragment is shown instead of
        // FoundFragment.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, tabs.getCurrentTab());
        assertTrue(fragment(main, FoundFragment.class).isHidden());
        assertFalse(fragment(main, TutorialsFragment.class).isHidden());

        // The avatar opens PersonActivity and the VIP image opens AppVipActivity; each check
        // consumes the intent it reads.
        main.findViewById(R.id.profileImage).performClick();
        assertEquals(PersonActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.vipImage).performClick();
        assertEquals(AppVipActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backTwiceGoesHome() {
        AppMainActivity main = Robolectric.buildActivity(AppMainActivity.class).setup().get();
        // One ACTION_DOWN event is used for both presses.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // The first press starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // The second press opens the home screen through a CATEGORY_HOME intent while the activity
        // stays alive.
        Intent home = shadowOf(main).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(main.isFinishing());
    }
}
