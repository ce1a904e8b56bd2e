/*
 * A single no-argument hook that a dialog invokes when the user confirms.
 */
package app.callback2;

/**
 * The confirm step of a dialog (DeleteDialogFrm and the batch-delete prompts).
 */
public interface Callback {
    void onConfirm();
}
