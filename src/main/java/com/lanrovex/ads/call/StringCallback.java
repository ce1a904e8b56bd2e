package com.lanrovex.ads.call;

/**
 * AdConfigCallback delivers both methods through UiUtils.post, not by calling them directly.
 */
public interface StringCallback {
    /**
     * data
     * @param data dataFromServer
     */
    void success(String data);

    /**
     * exception
     * @param error callBackException
     */
    void error(String error);
}
