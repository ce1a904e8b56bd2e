/*
 * Callback reporting a new integer value for size, alpha or speed.
 */
package app.callback2;

public interface OnValueChangeListener {
    void onSizeChanged(int value);

    void onAlphaChanged(int value);

    void onSpeedChanged(int value);
}
