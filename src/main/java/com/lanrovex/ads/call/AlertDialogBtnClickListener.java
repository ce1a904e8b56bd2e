/*
 * Two-method callback for reacting to a negative or a positive choice.
 */
package com.lanrovex.ads.call;

public interface AlertDialogBtnClickListener {

    void clickNegative();

    void clickPositive();
}
