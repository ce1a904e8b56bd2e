/*
 * Shows text from the start intent in a system overlay window that can scroll it vertically or
 * horizontally, collapse to a small button and be dragged. onCreate registers for FloatSetEvent,
 * goes foreground and prepares the layout params. onStartCommand runs only with overlay
 * permission: it inflates and adds the window, applies the saved text size, color and alpha, and
 * routes the buttons to onClick. onUpdateEvent applies new settings and saves them to SPUtils,
 * where onStartCommand and the play buttons read them back. onDestroy undoes the registrations,
 * removes the window and cancels any countdown.
 */
package com.lorreria.jzyjtcq.service;

import app.callback.ScrollDelegate;

import Strings.ActivityCallAction;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.lorreria.jzyjtcq.R;
import com.lorreria.jzyjtcq.bean.event.FloatSetEvent;
import com.lorreria.jzyjtcq.ui.view.AlignTextView;
import com.lorreria.jzyjtcq.ui.view.AutoHScrollView;
import com.lorreria.jzyjtcq.ui.view.AutoScrollView;
import com.lorreria.jzyjtcq.ui.view.VerticalTextView;

import app.floating.FloatingCountdownTimer;
import app.floating.VerticalDragListener;
import app.floating.WindowDragListener;
import app.floating.ResizeTouchListener;

import app.ui.delegate.SwitchableDelegate;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import util.ColorUtils;

/**
 * Describe: 浮动上飞展示Service
 */
public class FloatingScrollViewService extends Service implements View.OnClickListener {
    /**
     * Window size in pixels. onCreate, collapse and expand overwrite it, and listeners built with
     * this service can read these public fields.
     */
    public int floatWidth;
    public int floatHeight;
    public WindowManager windowManager;
    /**
     * A single params object is mutated in place by collapse and expand and then pushed with
     * updateViewLayout; changing a field alone does not move or resize the window.
     */
    public WindowManager.LayoutParams layoutParams;
    /**
     * Stays null until onStartCommand runs with overlay permission, and onDestroy checks for that.
     */
    public View floatView;

    public ImageView dragButton;
    public ImageView exitButton;
    public ImageView collapseButton;
    public ImageView settingsButton;
    public ImageView flipLowerButton;
    public ImageView flipUpperButton;
    public ImageView vScrollPlayButton;
    public ImageView scrollStartButton;
    public ImageView scrollStopButton;
    public ImageView expandButton;

    public ImageView exitAltButton;
    public ImageView shrinkAltButton;
    public ImageView closeButton;

    public ImageView restartButton;
    public ImageView hScrollBackButton;
    public ImageView hScrollForwardButton;

    public ImageView hScrollPlayButton;
    /**
     * Text taken from the "content" extra of the start intent, shown by both the vertical and the
     * horizontal text views.
     */
    public String content;
    public TextView countText;
    public TextView hCountText;
    public AlignTextView alignText;
    /**====垂直滚动====*/
    public AutoScrollView vScrollView;
    public LinearLayout expandedLayout;
    public LinearLayout lowerLayout;
    public LinearLayout collapsedLayout;

    public LinearLayout upperLayout;
    /**====水平滚动====*/
    public AutoHScrollView hScrollView;
    public VerticalTextView verticalText;
    /**
     * Guards the two play buttons. A start tap sets it false and leaves it false, so further play
     * taps are ignored until something sets it true again; the stop branch resets it at once.
     */
    public boolean ready = true;
    /**
     * Derived from the speed slider in onUpdateEvent and cast to long when handed to the scroll
     * views.
     */
    public double scrollSpeed;
    /**
     * Holds the countdown from the most recent play tap; onDestroy cancels it.
     */
    public CountDownTimer countDownTimer;

    /**
     * Only the parity of these counters matters: odd shows the layout rotated 180°, even shows it
     * upright.
     */
    public int lowerFlipCount = 0;
    public int upperFlipCount = 0;

    /**
     * Created once in onCreate and unregistered in onDestroy.
     */
    public BLECmdBroadcastReceiver bleReceiver;

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        // The exit, close and alternate-exit buttons share this path.
        if (id == R.id.icon_quit || id == R.id.ic_close_main || id == R.id.exit_alt) {
            // 应用不在前台时先启动应用，再关闭悬浮窗
            Context context = getApplicationContext();
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcessList = mActivityManager.getRunningAppProcesses();
            // When the process list is null the foreground check is skipped, and the code falls
            // through to launching the app before stopping.
            if (appProcessList != null) {
                final String packageName = context.getPackageName();
                for (ActivityManager.RunningAppProcessInfo appProcess : appProcessList) {
                    if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        stopSelf();
                        return;
                    }
                }
            }

            Intent intent = getApplicationContext().getPackageManager().getLaunchIntentForPackage(getPackageName());
            getApplicationContext().startActivity(intent);

            stopSelf();
        } else if (id == R.id.collapse || id == R.id.shrink_alt) {
            expandedLayout.setVisibility(View.GONE);
            collapsedLayout.setVisibility(View.VISIBLE);
            // 关闭垂直滚动
            vScrollView.setScrolled(false);
            // 增加拖动事件
            expandButton.setOnTouchListener(new VerticalDragListener(this));
            // Collapsed size is 90×55 dp, anchored top-right, so x 0 sits against the right edge
            // and y is 200 dp down; at density 2.0 that is 180×110 px. format and flags are
            // overwritten with the numbers shown, replacing the values set in onCreate.
            floatWidth = SizeUtils.dp2px(90);
            floatHeight = SizeUtils.dp2px(55);
            layoutParams.format = 1;
            layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
            layoutParams.flags = 40;
            layoutParams.width = floatWidth;
            layoutParams.height = floatHeight;
            layoutParams.x = 0;
            layoutParams.y = SizeUtils.dp2px(200);
            // Without this call the window keeps its old size and position, even though
            // layoutParams has changed.
            windowManager.updateViewLayout(floatView, layoutParams);

        } else if (id == R.id.expand) {
            // 展开悬浮窗
            expandedLayout.setVisibility(View.VISIBLE);
            collapsedLayout.setVisibility(View.GONE);
            // Expanded size is 338×338 dp from the top-left at (14 dp, 80 dp); the height differs
            // from the 340 dp default used in onCreate.
            floatWidth = SizeUtils.dp2px(338);
            floatHeight = SizeUtils.dp2px(338);
            layoutParams.format = 1;
            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            layoutParams.flags = 40;
            layoutParams.width = floatWidth;
            layoutParams.height = floatHeight;
            layoutParams.x = SizeUtils.dp2px(14);
            layoutParams.y = SizeUtils.dp2px(80);
            windowManager.updateViewLayout(floatView, layoutParams);
        } else if (id == R.id.scroll_start) {
            vScrollView.scrollDown();
        } else if (id == R.id.ic_stop_main) {
            vScrollView.scrollUp();
        } else if (id == R.id.start_scroll) {
            // Drops taps while a countdown started by an earlier tap is still pending.
            if (!ready) {
                return;
            }
            ready = false;
            // floatSpeed is the derived speed that onUpdateEvent saved, not the raw slider value;
            // 0 or a missing key falls back to 30.
            int saveSpeedFloat = SPUtils.getInstance("").getInt("floatSpeed");
            // 启动动画垂直滚动
            if (saveSpeedFloat > 0) {
                vScrollView.setSpeed(saveSpeedFloat);
            } else {
                vScrollView.setSpeed(30);
            }

            // 如果正在滑动，直接关闭
            if (vScrollView.scrolled) {
                // The stop path: setType(-1) and setScrolled(false) halt the view, and ready is
                // reset right away because no countdown runs.
                vScrollView.setType(-1);
                vScrollView.setScrolled(false);
                vScrollPlayButton.setSelected(false);
                ready = true;
            } else {
                // Countdown length in seconds, 3 when nothing is saved.
                int count = SPUtils.getInstance("").getInt("playShootCount", 3);
                Object[] objects = new Object[1];
                objects[0] = ActivityCallAction.concat(count, "playShootCount----->");
                LogUtils.a(objects);
                boolean flag = false;
                int countdown = 0;
                // The countdown runs only when the text is at the top. For example, a count of 3
                // at scrollY 0 gives a 3000 ms timer; part-way down, the counter is hidden and the
                // timer gets 0 ms.
                if (vScrollView.getScrollY() == 0) {
                    // 第一次滚动动画展示倒数
                    flag = true;
                    countdown = count;
                    countText.setText(count + "");
                } else {
                    countText.setText("0");
                    countText.setVisibility(View.GONE);
                }
                // The last argument is 0 here and 1 in the horizontal branch. The timer receives
                // the service itself.
                countDownTimer = new FloatingCountdownTimer(this, countdown * 1000L, flag, 0);
                countDownTimer.start();


            }
        } else if (id == R.id.flip_lower) {
            // 翻转下方字幕
            lowerFlipCount++;
            // First tap: count 1, so 180°. Second tap: count 2, so 0°. Either way the lower layout
            // is shown and the upper one hidden.
            int flip = lowerFlipCount % 2;
            if (flip == 0) {
                lowerLayout.setVisibility(View.VISIBLE);
                upperLayout.setVisibility(View.GONE);
                lowerLayout.setRotation(0);
            } else if (flip == 1) {
                lowerLayout.setVisibility(View.VISIBLE);
                upperLayout.setVisibility(View.GONE);
                lowerLayout.setRotation(180);
            }
            // Re-applies the unchanged params so the window lays out again after the visibility
            // swap.
            windowManager.updateViewLayout(floatView, layoutParams);
        } else if (id == R.id.h_scroll_back_button) {
            // 向左滑动200
            //后退
            boolean scrolled = hScrollView.scrolled;
            // When stopped, the view jumps 200 px left, clamped at 0: scrollX 500 gives a target
            // of 300, and scrollX 150 gives 0. direction holds that target position.
            if (!scrolled) {
                int currentX = hScrollView.getScrollX();
                if (currentX > 200) {
                    int position = currentX - 200;
                    hScrollView.direction = position;
                } else {
                    hScrollView.direction = 0;
                }
                hScrollView.scrollTo(hScrollView.direction, 0);
            }
            // While playing, scrolling is paused around the lastScrollX change and resumed
            // afterwards, so playback moves back 200 px. In this case direction is not recomputed,
            // and the check below uses its previous value.
            if (scrolled) {
                hScrollView.setScrolled(false);
            }

            if (hScrollView.direction > 200) {
                //倒播位置
                hScrollView.lastScrollX = hScrollView.lastScrollX - 200;
            } else {
                hScrollView.lastScrollX = 0;
            }

            if (scrolled) {
                hScrollView.setScrolled(true);
            }
        } else if (id == R.id.h_scroll_forward_button) {
            //向右滑动
            boolean scrolled = hScrollView.scrolled;
            // When stopped, the view steps 200 px right until scrollX reaches the content width,
            // then wraps to 0: with width 1000, scrollX 400 becomes 600, and scrollX 1000 becomes
            // 0. The first child is taken as the scrolled content.
            if (!scrolled) {
                int currentX = hScrollView.getScrollX();
                int childWidth = hScrollView.getChildAt(0).getMeasuredWidth();
                //如果没有滑动到最后一页
                hScrollView.direction = hScrollView.getScrollX();
                if (childWidth > hScrollView.direction) {
                    int position = currentX + 200;
                    hScrollView.direction = position;
                } else {
                    hScrollView.direction = 0;
                }
                hScrollView.scrollTo(hScrollView.direction, 0);
            }
            if (scrolled) {
                hScrollView.setScrolled(false);
            }
            // The playback position advances 200 px whether or not the view was playing.
            hScrollView.lastScrollX = hScrollView.lastScrollX + 200;


            //播放
            if (scrolled) {
                hScrollView.setScrolled(true);
            }
        } else if (id == R.id.h_start_scroll) {
            // Mirrors the vertical play button, using the horizontal view and scrollX to decide on
            // the countdown.
            if (!ready) {
                return;
            }
            ready = false;
            int saveSpeedFloat = SPUtils.getInstance("").getInt("floatSpeed");
            // 启动动画水平滚动
            if (saveSpeedFloat > 0) {
                hScrollView.setSpeed(saveSpeedFloat);
            } else {
                hScrollView.setSpeed(30);
            }
            if (hScrollView.scrolled) {
                hScrollView.setType(-1);
                hScrollView.setScrolled(false);
                hScrollPlayButton.setSelected(false);
                ready = true;
            } else {
                boolean flag = false;
                int countdown = 0;
                int count = SPUtils.getInstance("").getInt("playShootCount", 3);
                if (hScrollView.getScrollX() == 0) {
                    hCountText.setText(count + "");
                    flag = true;
                    countdown = count;
                } else {
                    hCountText.setText("-1");
                    hCountText.setVisibility(View.GONE);
                }
                countDownTimer = new FloatingCountdownTimer(this, countdown * 1000L, flag, 1);
                countDownTimer.start();
            }
        } else if (id == R.id.flip_upper) {
            // 翻转上方字幕
            upperFlipCount++;
            // Mirrors flip_lower for the upper layout: odd counts rotate it 180°, and the lower
            // layout is hidden.
            int flip = upperFlipCount % 2;
            if (flip == 0) {
                upperLayout.setVisibility(View.VISIBLE);
                lowerLayout.setVisibility(View.GONE);
                upperLayout.setRotation(0);
            } else if (flip == 1) {
                upperLayout.setVisibility(View.VISIBLE);
                lowerLayout.setVisibility(View.GONE);
                upperLayout.setRotation(180);
            }
            floatWidth = SizeUtils.dp2px(330);
            floatHeight = SizeUtils.dp2px(330);
            windowManager.updateViewLayout(floatView, layoutParams);
        } else if (id == R.id.ic_replay_main || id == R.id.ic_set_main) {
            //控制通过startService触发
            Intent it = new Intent(this, SettingService.class);
            // The replay and settings buttons both run this same stop-then-start of
            // SettingService.
            stopService(it);
            startService(it);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        // Only logs; the window is not re-sized or moved on rotation.
        Object[] contents = {"onConfigurationChanged: "};
        LogUtils.d(contents);
        super.onConfigurationChanged(configuration);
    }

    @SuppressLint({"ClickableViewAccessibility", "RtlHardcoded", "InflateParams"})
    @Override
    public final void onCreate() {
        super.onCreate();
        // 注册观察者
        EventBus.getDefault().register(this);
        // EventBus is registered before anything else, so a sticky FloatSetEvent is delivered
        // during this call, while all view fields are still null.
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        String id = "1";
        NotificationChannel mChannel = new NotificationChannel(id, getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
        notificationManager.createNotificationChannel(mChannel);
        Notification notification = new Notification.Builder(getApplicationContext(), id).build();
        // startForeground keeps the service, and with it the overlay, alive while the app is in
        // the background; the notification needs the channel created just above.
        startForeground(1, notification);
        // 初始化 WindowManager
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        // 悬浮窗布局参数
        layoutParams = new WindowManager.LayoutParams();
        // TYPE_APPLICATION_OVERLAY needs the overlay permission that onStartCommand checks before
        // addView. FLAG_NOT_FOCUSABLE leaves key input with the app underneath,
        // FLAG_NOT_TOUCH_MODAL passes touches outside the window through, and FLAG_KEEP_SCREEN_ON
        // holds the screen on while the window is shown.
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        // A positive saved width means a saved size exists; the saved height is then used without
        // its own check. Otherwise the defaults are 338×340 dp.
        if (SPUtils.getInstance().getInt("floatWidth") <= 0) {
            floatWidth = SizeUtils.dp2px(338);
            floatHeight = SizeUtils.dp2px(340);
        } else {
            floatWidth = SPUtils.getInstance().getInt("floatWidth");
            floatHeight = SPUtils.getInstance().getInt("floatHeight");
        }

        layoutParams.width = floatWidth;
        layoutParams.height = floatHeight;
        // Offsets from the top-center gravity set above. The window itself is only added later in
        // onStartCommand.
        layoutParams.x = SizeUtils.dp2px(14);
        layoutParams.y = SizeUtils.dp2px(50);


        // BLE广播
        if (bleReceiver == null) {
            // Created once. The filter below adds the custom command actions plus screen on,
            // screen off and user-present; the priority only affects ordered broadcasts.
            bleReceiver = new BLECmdBroadcastReceiver();
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BLE_ACTION_X_CMD");
        intentFilter.addAction("BLE_ACTION_Y_CMD");
        intentFilter.addAction("BLE_ACTION_A_CMD");
        intentFilter.addAction("BLE_ACTION_B_CMD");
        intentFilter.addAction("BLE_ACTION_UP_CMD");
        intentFilter.addAction("BLE_ACTION_DOWM_CMD");
        intentFilter.addAction("BLE_ACTION_LEFT_CMD");
        intentFilter.addAction("BLE_ACTION_RIGHT_CMD");
        intentFilter.addAction("BLE_ACTION_OK_CMD");
        intentFilter.addAction("BLE_ACTION_MENU_CMD");
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        intentFilter.setPriority(1000);

        // From API 33 the registration takes an export flag; RECEIVER_NOT_EXPORTED keeps other
        // apps' broadcasts from reaching this receiver.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(bleReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(bleReceiver, intentFilter);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // 注销观察者
        EventBus.getDefault().unregister(this);
        // Without overlay permission no window was added.
        if (floatView != null) {
            // 关闭垂直滚动
            vScrollView.setScrolled(false);
            // 移除浮动窗口
            windowManager.removeView(floatView);
        }

        // 取消广播接收器的注册
        if (bleReceiver != null) {
            // Always set by onCreate, so this removes the registration made there.
            unregisterReceiver(bleReceiver);
        }

        if (countDownTimer != null) {
            // Stops a pending countdown from running after the window has been removed.
            countDownTimer.cancel();
        }
    }

    @SuppressLint({"SetTextI18n", "InflateParams"})
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart after the process was killed brings no intent, and so no content.
        if (intent != null) {
            content = intent.getStringExtra("content");
        }
        // Without overlay permission nothing is inflated, and every view field stays null;
        // onUpdateEvent and onDestroy both check for this.
        if (Settings.canDrawOverlays(this)) {
            // Inflated with no parent because the window manager hosts the view; it is added with
            // the params prepared in onCreate.
            floatView = LayoutInflater.from(this).inflate(R.layout.floating_layout, null);
            windowManager.addView(floatView, layoutParams);
            // 设置窗口滑动监听
            floatView.setOnTouchListener(new WindowDragListener(this));


            // 窗口控件
            expandedLayout = floatView.findViewById(R.id.expanded_layout);
            upperLayout = floatView.findViewById(R.id.upper_layout);
            collapseButton = floatView.findViewById(R.id.collapse);
            flipLowerButton = floatView.findViewById(R.id.flip_lower);
            exitButton = floatView.findViewById(R.id.icon_quit);
            dragButton = floatView.findViewById(R.id.icon_drag);

            vScrollPlayButton = floatView.findViewById(R.id.start_scroll);
            scrollStartButton = floatView.findViewById(R.id.scroll_start);
            scrollStopButton = floatView.findViewById(R.id.ic_stop_main);
            restartButton = floatView.findViewById(R.id.ic_replay_main);

            vScrollView = floatView.findViewById(R.id.windowScrollView);
            alignText = floatView.findViewById(R.id.textViewTest);
            countText = floatView.findViewById(R.id.count_text);
            lowerLayout = floatView.findViewById(R.id.lower_layout);
            shrinkAltButton = floatView.findViewById(R.id.shrink_alt);
            flipUpperButton = floatView.findViewById(R.id.flip_upper);
            exitAltButton = floatView.findViewById(R.id.exit_alt);
            hScrollBackButton = floatView.findViewById(R.id.h_scroll_back_button);
            hScrollForwardButton = floatView.findViewById(R.id.h_scroll_forward_button);
            hScrollPlayButton = floatView.findViewById(R.id.h_start_scroll);
            settingsButton = floatView.findViewById(R.id.ic_set_main);
            verticalText = floatView.findViewById(R.id.vertical_text);
            hCountText = floatView.findViewById(R.id.h_count_text);
            hScrollView = floatView.findViewById(R.id.windowHScrollView);
            collapsedLayout = floatView.findViewById(R.id.collapsed_layout);
            expandButton = floatView.findViewById(R.id.expand);
            closeButton = floatView.findViewById(R.id.ic_close_main);

            // 设置文本
            alignText.setText(content);
            verticalText.setText(content);
            // 读取已保存的字体与背景设置
            // The raw slider value is stored; it shows 15sp larger, as in onUpdateEvent.
            if (SPUtils.getInstance("").getInt("setFloatTextSize") != -1) {
                // For example, a stored 25 shows at 40 sp. A missing key reads as -1, which skips
                // this block and keeps the layout's size.
                int size = SPUtils.getInstance("").getInt("setFloatTextSize", 45) + 15;
                alignText.setTextSize(size);
                verticalText.setTextSize(size);
            }
            // The saved value is a color resource id, resolved through getColor; -1 means no color
            // was saved.
            int color = SPUtils.getInstance("").getInt("setFloatTextColor");
            if (color != -1) {
                alignText.setTextColor(getColor(color));
                verticalText.setTextColor(getColor(color));
            }
            // The saved alpha is already the 0–255 value mapped in onUpdateEvent, not the 0–9
            // step; 0 or a missing key falls back to 125.
            int alpha = SPUtils.getInstance("").getInt("setFloatBgAlpha");
            if (alpha > 0) {
                expandedLayout.getBackground().setAlpha(alpha);
            } else {
                expandedLayout.getBackground().setAlpha(125);
            }
            // The scroll listeners and the drag-button touch listener are each built with the
            // service itself, which gives them access to its public fields.
            vScrollView.setOnScrollListener(new ScrollDelegate(this, 5));
            hScrollView.setOnScrollListener(new SwitchableDelegate(this, 6));
            dragButton.setOnTouchListener(new ResizeTouchListener(this));
            // 设置按钮点击监听
            flipLowerButton.setOnClickListener(this);
            exitButton.setOnClickListener(this);
            scrollStartButton.setOnClickListener(this);
            scrollStopButton.setOnClickListener(this);
            vScrollPlayButton.setOnClickListener(this);
            collapseButton.setOnClickListener(this);
            restartButton.setOnClickListener(this);
            flipUpperButton.setOnClickListener(this);
            exitAltButton.setOnClickListener(this);
            hScrollBackButton.setOnClickListener(this);
            hScrollForwardButton.setOnClickListener(this);
            hScrollPlayButton.setOnClickListener(this);
            shrinkAltButton.setOnClickListener(this);
            settingsButton.setOnClickListener(this);
            expandButton.setOnClickListener(this);
            closeButton.setOnClickListener(this);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * @param setEvent event
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void onUpdateEvent(FloatSetEvent setEvent) {
        // A sticky event arrives on register in onCreate, before the window's views exist; its
        // values were stored when it was first handled, and onStartCommand applies them.
        if (alignText == null) {
            return;
        }
        // 文字大小
        if (setEvent.getTvSize() != -1) {
            // POSTING runs this handler on the thread that posted the event, and it touches views,
            // so events must be posted from the main thread. The raw size is saved, and the
            // display uses it plus 15: 30 shows as 45 sp.
            alignText.setTextSize(setEvent.getTvSize() + 15);
            verticalText.setTextSize(setEvent.getTvSize() + 15);
            SPUtils.getInstance("").put("setFloatTextSize", setEvent.getTvSize());

        }
        LogUtils.a("getTvColor--->" + setEvent.getTvColor());
        // 文字颜色
        if (setEvent.getTvColor() != -1) {
            // Saved as the resource id itself, so onStartCommand can resolve it again with
            // getColor.
            alignText.setTextColor(getColor(setEvent.getTvColor()));
            verticalText.setTextColor(getColor(setEvent.getTvColor()));
            SPUtils.getInstance("").put("setFloatTextColor", setEvent.getTvColor());
        }
        // 背景透明度
        int alpha = 0;
        if (setEvent.getBgAlpha() != -1) {
            // Steps 0 to 9 map to about 255×(1−step/10): step 3 gives 178.5, written as 179. Any
            // other step leaves alpha at 0, which is fully transparent.
            if (setEvent.getBgAlpha() == 0) {
                alpha = 255; // 不透明 (0%)
            } else if (setEvent.getBgAlpha() == 1) {
                alpha = 230; // 10%
            } else if (setEvent.getBgAlpha() == 2) {
                alpha = 204; // 20%
            } else if (setEvent.getBgAlpha() == 3) {
                alpha = 179; // 30%
            } else if (setEvent.getBgAlpha() == 4) {
                alpha = 153; // 40%
            } else if (setEvent.getBgAlpha() == 5) {
                alpha = 128; // 50%
            } else if (setEvent.getBgAlpha() == 6) {
                alpha = 102; // 60%
            } else if (setEvent.getBgAlpha() == 7) {
                alpha = 77;  // 70%
            } else if (setEvent.getBgAlpha() == 8) {
                alpha = 51;  // 80%
            } else if (setEvent.getBgAlpha() == 9) {
                alpha = 26; // 90%
            }

            expandedLayout.getBackground().setAlpha(alpha);
            // The mapped alpha is saved rather than the step, and onStartCommand reads it back.
            SPUtils.getInstance("").put("setFloatBgAlpha", alpha);
        }

        // 滚动速度
        int speed = setEvent.getSpeed();
        if (speed != -1) {
            // The raw slider value is saved under setFloatSpeed; the derived value is saved under
            // floatSpeed at the end, and that is the key the play buttons read.
            SPUtils.getInstance("").put("setFloatSpeed", speed);
            // Below 20 the result is 100 minus speed: 10 gives 90, and 19 gives 81. From 20 upward
            // it is 20 minus ColorUtils.divide(speed, 5), rounded half-up to two decimals and
            // raised to at least 1.
            if (speed < 20) {
                this.scrollSpeed = 100 - speed;
            } else {
                double scrollSpeedDouble = 20 - ColorUtils.divide(speed, 5);
                BigDecimal bd = new BigDecimal(scrollSpeedDouble).setScale(2, RoundingMode.HALF_UP);
                double res = bd.doubleValue();
                if (res < 1) {
                    this.scrollSpeed = 1;
                } else {
                    this.scrollSpeed = res;
                }
            }

            // 将速度值应用于滚动效果
            vScrollView.setSpeed((long) scrollSpeed);
            // A speed change starts each stopped view and leaves its play button unselected; a
            // view that is already running only has its button set selected.
            if (!vScrollView.scrolled) {
                vScrollView.setScrolled(true);
                vScrollPlayButton.setSelected(false);
            } else {
                vScrollPlayButton.setSelected(true);
            }
            hScrollView.setSpeed((long) scrollSpeed);
            if (!hScrollView.scrolled) {
                hScrollView.setScrolled(true);
                hScrollPlayButton.setSelected(false);
            } else {
                hScrollPlayButton.setSelected(true);
            }
            SPUtils.getInstance("").put("floatSpeed", (int) scrollSpeed);
        }


    }

    /**
     * A non-static inner class, so each instance keeps a reference to the service; onCreate
     * registers it for the actions listed there.
     */
    public class BLECmdBroadcastReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {

        }
    }

}
