/*
 * Shows a three-tab VIP screen. onHide themes the status bar and collects each tab's container,
 * icon and label into three parallel lists. onRelease makes the tabs, back button and help text
 * send clicks here, and onViewClick maps each click either to selectTab or to closing the screen.
 * Selection state lives only in the views' selected flags, which selectTab sets together for one
 * index.
 */
package com.lorreria.jzyjtcq.ui.activity.set;

import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorreria.jzyjtcq.R;
import com.lorreria.jzyjtcq.ui.base.BaseActivity;

import media.MediaHelper;

import java.util.ArrayList;

import util.ColorUtils;

public class AppVipActivity extends BaseActivity {

  public FrameLayout backContainer;
  public LinearLayout tabOne, tabTwo, tabThree;
  public ArrayList<LinearLayout> tabLayouts;
  public ArrayList<ImageView> tabIcons;
  public ArrayList<TextView> tabLabels;
  public TextView helpText;

  @Override public final int getLayoutId() {
    return R.layout.app_vip_activity;
  }

  @Override public void onViewClick(View v) {
    // Base click handling runs before this class's own id checks.
    super.onViewClick(v);
    int viewId = v.getId();
    if (viewId == R.id.vip_back_container) {
      finish();
    }
    else if (viewId == R.id.vip_tab_one_container) {
      selectTab(0);
    }
    else if (viewId == R.id.vip_tab_two_container) {
      selectTab(1);
    }
    else if (viewId == R.id.vip_tab_three_container) {
      selectTab(2);
    }
    else if (viewId == R.id.vip_pay_tip_tv) {
      // Tapping the payment tip text closes the screen just like the back button.
      finish();
    }
  }

  @Override public final void onHide() {
    Window window = getWindow();
    // Status bar text mode depends on the detected status bar type
    int themeConstant = MediaHelper.getStatusBarType();
    if (themeConstant == 3) {
      ColorUtils.setStatusBarModeType3(window, false);
    }
    else if (themeConstant == 6) {
      ColorUtils.setStatusBarModeType6(window, false);
    }
    else {
      ColorUtils.setStatusBarModeDefault(window, false);
    }
    // The colour is applied only when a window exists, while the mode calls above receive the
    // window either way.
    if (window != null) {
      window.setStatusBarColor(window.getContext().getColor(R.color.theme_secondary_background));
    }
    backContainer = findViewById(R.id.vip_back_container);
    tabOne = findViewById(R.id.vip_tab_one_container);
    ImageView vipTabOneIcon = findViewById(R.id.vip_tab_one_img);
    TextView vipTabOneTv = findViewById(R.id.vip_tab_one_tv);
    tabTwo = findViewById(R.id.vip_tab_two_container);
    ImageView vipTabTwoIcon = findViewById(R.id.vip_tab_two_img);
    TextView vipTabTwoTv = findViewById(R.id.vip_tab_two_tv);
    tabThree = findViewById(R.id.vip_tab_three_container);
    ImageView vipTabThreeIcon = findViewById(R.id.vip_tab_three_img);
    TextView vipTabThreeTv = findViewById(R.id.vip_tab_three_tv);
    helpText = findViewById(R.id.vip_pay_tip_tv);
    // The three lists are filled in the same tab order, so index i refers to the same tab in each,
    // and selectTab relies on this.
    tabLayouts = new ArrayList<>();
    tabIcons = new ArrayList<>();
    tabLabels = new ArrayList<>();
    tabLayouts.add(tabOne);
    tabLayouts.add(tabTwo);
    tabLayouts.add(tabThree);
    tabIcons.add(vipTabOneIcon);
    tabIcons.add(vipTabTwoIcon);
    tabIcons.add(vipTabThreeIcon);
    tabLabels.add(vipTabOneTv);
    tabLabels.add(vipTabTwoTv);
    tabLabels.add(vipTabThreeTv);
  }

  @Override public final void onRelease() {
    backContainer.setOnClickListener(this);
    tabOne.setOnClickListener(this);
    tabTwo.setOnClickListener(this);
    tabThree.setOnClickListener(this);
    helpText.setOnClickListener(this);
  }

  /**
   * Marks only the tab at index as selected and clears the other two across container, icon and
   * label; for example selectTab(1) selects tab two and clears tabs one and three. The loop bound
   * comes from tabLayouts, so the other lists must be at least as long, and an index outside 0 to
   * 2 leaves every tab unselected.
   */
  public final void selectTab(int index) {
    int n = tabLayouts.size();
    for (int i = 0; i < n; i++) {
      tabLayouts.get(i).setSelected(i == index);
      tabIcons.get(i).setSelected(i == index);
      tabLabels.get(i).setSelected(i == index);
    }
  }
}
