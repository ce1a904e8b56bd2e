/*
 * Static colour and status bar helpers. toColorString interpolates linearly, channel by channel,
 * between adjacent STOPS. The window helpers resolve colour resources through the window's
 * context. The status bar mode methods set or clear the light-status-bar flag while keeping the
 * other flags.
 */
package util;

import android.view.View;
import android.view.Window;

/**
 * Colour helpers: the colour sliders' progress to a colour string, the speed divisor, and the
 * status bar colour and text mode.
 */
public final class ColorUtils {
    /**
     * Colour stops of the colour sliders, 100 steps apart: white, red, yellow, green, cyan, blue,
     * magenta, black. A slider's max is therefore 700.
     */
    private static final int[] STOPS = {0xFFFFFF, 0xFF0000, 0xFFFF00, 0x00FF00, 0x00FFFF, 0x0000FF, 0xFF00FF, 0x000000};

    /**
     * Maps slider progress 0..700 to "#RRGGBB" between the two stops it falls between.
     */
    public static String toColorString(int progress) {
        // Progress is clamped to 0..700, so -5 gives white and 900 gives black.
        int p = Math.max(0, Math.min(progress, (STOPS.length - 1) * 100));
        // i is capped at 6, so 700 uses the last pair at full weight instead of reading past the
        // array.
        int i = Math.min(p / 100, STOPS.length - 2);
        int rgb = 0;
        for (int shift = 16; shift >= 0; shift -= 8) {
            int from = (STOPS[i] >> shift) & 0xFF;
            int to = (STOPS[i + 1] >> shift) & 0xFF;
            // Example: 150 gives i = 1, halfway from red to yellow; green is 0 + 255*50/100 = 127,
            // so the result is #FF7F00.
            rgb |= (from + (to - from) * (p - i * 100) / 100) << shift;
        }
        return String.format("#%06X", rgb);
    }

    public static double divide(int value, double divisor) {
        // This is double division: a zero divisor yields Infinity or NaN rather than throwing.
        return value / divisor;
    }

    public static void setStatusBarColor(Window window, int colorRes) {
        window.setStatusBarColor(window.getContext().getColor(colorRes));
    }

    public static void setWindowColor(Window window, int colorRes) {
        window.getDecorView().setBackgroundColor(window.getContext().getColor(colorRes));
        setStatusBarColor(window, colorRes);
    }

    /**
     * dark = true asks for light status bar content (white icons); false for dark icons.
     */
    public static void setStatusBarModeDefault(Window window, boolean dark) {
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(dark ? flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void setStatusBarModeType3(Window window, boolean dark) {
        setStatusBarModeDefault(window, dark);
    }

    public static void setStatusBarModeType6(Window window, boolean dark) {
        setStatusBarModeDefault(window, dark);
    }
}
