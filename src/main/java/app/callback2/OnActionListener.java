/*
 * Callback with three separate outcomes: confirm, cancel and dismiss.
 */
package app.callback2;

public interface OnActionListener {
    void onConfirm();

    void onCancel();

    void onDismiss();
}
