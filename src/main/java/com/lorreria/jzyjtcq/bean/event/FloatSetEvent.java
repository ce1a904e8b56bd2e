/*
 * Carries floating-window settings to FloatingScrollViewService.onUpdateEvent through EventBus.
 * Every field starts at -1, meaning "leave unchanged", and the service applies and saves only
 * values that are not -1, so one event may change a single setting. tvColor is a color resource
 * id, because the service passes it to getColor.
 */
package com.lorreria.jzyjtcq.bean.event;

/**
 * Describe: 浮动窗口设置
 */
public class FloatSetEvent {
    /**
     * 字体大小
     */
    int tvSize = -1;
    /**
     * 字体颜色
     */
    int tvColor = -1;
    /**
     * 背景透明度
     */
    int bgAlpha = -1;
    /**
     * 速度
     */
    int speed = -1;

    public int getBgAlpha() {
        return bgAlpha;
    }

    public int getSpeed() {
        return speed;
    }

    public int getTvColor() {
        return tvColor;
    }

    public int getTvSize() {
        return tvSize;
    }

    public void setBgAlpha(int bgAlpha) {
        this.bgAlpha = bgAlpha;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setTvColor(int tvColor) {
        this.tvColor = tvColor;
    }

    public void setTvSize(int tvSize) {
        this.tvSize = tvSize;
    }

}
