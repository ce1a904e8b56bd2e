/*
 * Shows a settings panel as a system overlay window and lets the user change the text color,
 * background transparency, font size and speed of a floating window. onCreate prepares the window
 * manager and the shared layout parameters, and each onStartCommand then replaces any shown panel
 * with a freshly inflated one whose controls are filled from SPUtils preferences. Color swatch
 * taps post a sticky FloatSetEvent on the default EventBus, while the three seek bars hand their
 * changes to SeekBarSettingListener instances. Closing the panel stops the service, and onDestroy
 * takes the panel off the screen.
 */
package com.lorreria.jzyjtcq.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.lorreria.jzyjtcq.R;
import com.lorreria.jzyjtcq.bean.event.FloatSetEvent;

import app.floating.SeekBarSettingListener;

import org.greenrobot.eventbus.EventBus;

public class SettingService extends Service implements View.OnClickListener {
    /**
     * Set once in onCreate and reused by every start, so both must exist before onStartCommand
     * adds a panel.
     */
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    /**
     * Null until a start happens with overlay permission; after that it holds the panel added most
     * recently, which is the one onStartCommand and onDestroy remove.
     */
    public View overlayView;
    public ImageView closeButton;

    /**
     * colorButton shows the current text color and toggles colorScrollView, which holds the nine
     * swatches handled in onClick.
     */
    public View colorButton, colorSmall, colorLarge, colorBlack, colorGrey, colorRed, colorYellow, colorGreen, colorBlue, colorPurple;

    public HorizontalScrollView colorScrollView;

    public SeekBar seekBarTransparency, seekBarFontSize, seekBarSpeed;

    public TextView textAlpha, textFontSize, textSpeed;

    /**
     * Pixels, not dp; worked out from 360 dp in onCreate.
     */
    public int width;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Without overlay permission nothing is inflated or added, overlayView keeps its old
        // value, and the start still returns normally.
        if (Settings.canDrawOverlays(this)) {
            // Started again while its panel shows: the old panel goes before the new one is added.
            if (overlayView != null) {
                windowManager.removeView(overlayView);
            }
            // 加载布局文件
            overlayView = LayoutInflater.from(this).inflate(R.layout.settting_floatwindows_layout, null);
            // Uses the parameters built in onCreate, which runs before the first onStartCommand.
            windowManager.addView(overlayView, layoutParams);

            // 找到各个控件
            closeButton = overlayView.findViewById(R.id.closeButton);
            colorButton = overlayView.findViewById(R.id.color_button);
            seekBarFontSize = overlayView.findViewById(R.id.fontSeekBar);
            textFontSize = overlayView.findViewById(R.id.textFontSize);
            colorScrollView = overlayView.findViewById(R.id.colorScrollView);
            colorSmall = overlayView.findViewById(R.id.color_small);
            colorLarge = overlayView.findViewById(R.id.color_large);
            colorBlack = overlayView.findViewById(R.id.color_black);
            colorGrey = overlayView.findViewById(R.id.color_grey);
            colorRed = overlayView.findViewById(R.id.color_red);
            colorYellow = overlayView.findViewById(R.id.color_yellow);
            colorGreen = overlayView.findViewById(R.id.color_green);
            colorBlue = overlayView.findViewById(R.id.color_blue);
            colorPurple = overlayView.findViewById(R.id.color_purple);

            seekBarTransparency = overlayView.findViewById(R.id.transparencySeekBar);
            textAlpha = overlayView.findViewById(R.id.textAlpha);

            // 脚本速度
            seekBarSpeed = overlayView.findViewById(R.id.scriptSpeedSeekBar);
            textSpeed = overlayView.findViewById(R.id.scriptSpeed);

            // 默认字体大小
            int fontSize = SPUtils.getInstance().getInt("setFloatTextSize", 28);
            if(fontSize != 0) {
                seekBarFontSize.setProgress(fontSize);
                textFontSize.setText(String.valueOf(fontSize));
            }

            //字体颜色
            int color = SPUtils.getInstance().getInt("setFloatTextColor");
            if (color > 0) {
                colorButton.setBackgroundColor(getColor(color));
            }

            //浮窗背景透明度
            int alpha = SPUtils.getInstance().getInt("setFloatBgAlpha");
            if(alpha > 0) {
                int progress =-1;
                switch (alpha) {
                    case 26:
                        progress = 9;
                        break;
                    case 51:
                        progress = 8;
                        break;
                    case 77:
                        progress = 7;
                        break;
                    case 102:
                        progress = 6;
                        break;
                    case 128:
                        progress = 5;
                        break;
                    case 153:
                        progress = 4;
                        break;
                    case 179:
                        progress = 3;
                        break;
                    case 204:
                        progress = 2;
                        break;
                    case 230:
                        progress = 1;
                        break;
                    case 255:
                        progress = 0;
                        break;
                }
                textAlpha.setText(String.valueOf(progress));
                seekBarTransparency.setProgress(progress);
            }

            // 默认脚本执行速度
            int speed = SPUtils.getInstance().getInt("setFloatSpeed", 20);
            if(speed != 0) {
                seekBarSpeed.setProgress(speed);
                textSpeed.setText(String.valueOf(speed));
            }

            //绑定颜色按钮点击事件
            closeButton.setOnClickListener(this);
            colorButton.setOnClickListener(this);
            colorSmall.setOnClickListener(this);
            colorLarge.setOnClickListener(this);
            colorBlack.setOnClickListener(this);
            colorGrey.setOnClickListener(this);
            colorRed.setOnClickListener(this);
            colorYellow.setOnClickListener(this);
            colorGreen.setOnClickListener(this);
            colorBlue.setOnClickListener(this);
            colorPurple.setOnClickListener(this);

            //浮窗的滚动条
            seekBarFontSize.setOnSeekBarChangeListener(new SeekBarSettingListener(this, 0));
            seekBarTransparency.setOnSeekBarChangeListener(new SeekBarSettingListener(this, 1));
            seekBarSpeed.setOnSeekBarChangeListener(new SeekBarSettingListener(this, 2));
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // One parameter object, shared by every panel this service instance adds.
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        // 浮窗宽度
        width = SizeUtils.dp2px(360f);
        // 浮窗高度
        int height = SizeUtils.dp2px(320f);
        // RGBA_8888 gives the window an alpha channel, so translucent parts of the panel blend
        // with what lies beneath it.
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.BOTTOM;
        //这句是可以点出悬浮窗外层的单位
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // For example, on a screen with density 3 the panel is 1080 px wide and 960 px tall,
        // anchored to the bottom edge.
        layoutParams.width = width;
        layoutParams.height = height;
    }

    /**
     * The panel goes with the service, also when it is stopped from outside (the overlay's
     * settings button restarts it).
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stays null if the service never had overlay permission, and then there is nothing to
        // remove.
        if (overlayView != null) {
            windowManager.removeView(overlayView);
        }
    }

    //按钮点击
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Built on every click, but only the swatch branches post it.
        FloatSetEvent floatSetEvent = new FloatSetEvent();
        EventBus eventBus = EventBus.getDefault();
        if (viewId == R.id.closeButton) {
            //关闭浮窗按钮
            stopSelf();
        } else if (viewId == R.id.color_button) {
            //更换颜色按钮
            if (colorScrollView.getVisibility() == View.GONE) {
                colorScrollView.setVisibility(View.VISIBLE);
            } else {
                colorScrollView.setVisibility(View.GONE);
            }
        } else if (viewId == R.id.color_small) {
            //更换浮窗字体颜色
            floatSetEvent.setTvColor(R.color.a1);
            // A sticky post keeps this event as the latest of its type, so a subscriber that
            // registers later still receives the chosen color; the next swatch tap replaces it.
            eventBus.postSticky(floatSetEvent);
            // The button is repainted with the same resource, so it matches the color that was
            // just posted.
            colorButton.setBackgroundColor(getColor(R.color.a1));
        } else if (viewId == R.id.color_large) {
            floatSetEvent.setTvColor(R.color.b1);
            eventBus.postSticky(floatSetEvent);
            colorButton.setBackgroundColor(getColor(R.color.b1));
        } else if (viewId == R.id.color_black) {
            floatSetEvent.setTvColor(R.color.c1);
            eventBus.postSticky(floatSetEvent);
            colorButton.setBackgroundColor(getColor(R.color.c1));
        } else if (viewId == R.id.color_grey) {
            floatSetEvent.setTvColor(R.color.d1);
            eventBus.postSticky(floatSetEvent);
            colorButton.setBackgroundColor(getColor(R.color.d1));
        } else if (viewId == R.id.color_red) {
            floatSetEvent.setTvColor(R.color.e1);
            eventBus.postSticky(floatSetEvent);
            colorButton.setBackgroundColor(getColor(R.color.e1));
        } else if (viewId == R.id.color_yellow) {
            floatSetEvent.setTvColor(R.color.f1);
            eventBus.postSticky(floatSetEvent);
            colorButton.setBackgroundColor(getColor(R.color.f1));
        } else if (viewId == R.id.color_green) {
            floatSetEvent.setTvColor(R.color.g1);
            eventBus.postSticky(floatSetEvent);
            colorButton.setBackgroundColor(getColor(R.color.g1));
        } else if (viewId == R.id.color_blue) {
            floatSetEvent.setTvColor(R.color.h1);
            eventBus.postSticky(floatSetEvent);
            colorButton.setBackgroundColor(getColor(R.color.h1));
        } else if (viewId == R.id.color_purple) {
            floatSetEvent.setTvColor(R.color.j1);
            eventBus.postSticky(floatSetEvent);
            colorButton.setBackgroundColor(getColor(R.color.j1));
        }
    }
}
