/*
 * Single-method callback whose only method reports a successful ad load.
 */
package com.lanrovex.ads.call;

public interface OnLoadInterListener {
    /**
     * load success
     */
    abstract void onLoadAdSus();
}
