/*
 * Callback for a component that can be asked to refresh itself.
 */
package app.callback2;

public interface Refreshable {
    void onRefresh();
}
