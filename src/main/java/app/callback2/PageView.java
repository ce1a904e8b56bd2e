/*
 * Page lifecycle contract of a layout id plus show, hide and release callbacks, where onShow
 * defaults to doing nothing.
 */
package app.callback2;

public interface PageView {

    int getLayoutId();

    default void onShow() {}

    void onHide();

    void onRelease();
}
