/*
 * Callback that receives a string value once it is submitted.
 */
package app.callback2;

public interface OnValueSubmitListener {
    void onValueSubmitted(String s);
}
