package com.lanrovex.ads.net;

import a1.C_2;
import a1.E_2;
import a1.d;
import a1.e;

import com.lanrovex.ads.call.StringCallback;
import com.lanrovex.ads.utils.UiUtils;

import java.io.IOException;

import org.json.JSONObject;

/**
 * Turns each network outcome into callback.success or callback.error, posted through UiUtils.post
 * rather than called from here.
 */
class AdConfigCallback implements e {
    final StringCallback callback;

    public AdConfigCallback(StringCallback stringCallback) {
        super();
        this.callback = stringCallback;
    }

    public static void reportFailure(StringCallback callback, String message) {
        callback.error(message);
    }

    public static void reportSuccess(StringCallback callback, String data) {
        callback.success(data);
    }

    /**
     * reportError and reportFailure both end in callback.error; the modes differ only in where the
     * message came from.
     */
    public static void reportError(StringCallback callback, String message) {
        callback.error(message);
    }

    public static void reportResponseError(StringCallback callback, C_2 response) {
        callback.error(response.c);
    }

    public static void reportException(StringCallback callback, Exception exception) {
        callback.error(exception.getMessage());
    }

    @Override
    public void onFailure(d call, IOException iOException) {
        String string = "Error:" + iOException.getMessage();
        com.blankj.utilcode.util.e.a("--error-" + string);
        // Mode 2 falls to the default branch of StringCallbackRunnable, which calls reportFailure.
        UiUtils.post(new StringCallbackRunnable(callback, string, 2));
    }

    @Override
    public void onResponse(d call, C_2 response) {
        try {
            int code = response.d;
            if (code >= 200 && code <= 299) {
                E_2 responseBody = response.g;
                if (responseBody == null) {
                    UiUtils.post(() -> callback.error("empty body"));
                }
                String string2 = responseBody.y();
                com.blankj.utilcode.util.e.a("getAdConfig--data_str->" + string2);
                JSONObject jsonObject = new JSONObject(string2);
                // optInt yields 0 when "code" is missing or not a number, so a body without it
                // counts as success; optString then yields "" for a missing "data".
                if (jsonObject.optInt("code") == 0) {
                    String data = jsonObject.optString("data");
                    UiUtils.post(new StringCallbackRunnable(callback, data, 0));
                } else {
                    String msg = jsonObject.optString("msg");
                    UiUtils.post(new StringCallbackRunnable(callback, msg, 1));
                }
            } else {
                String errorInfo = "Error:" + response.d + "--message->" + response.c;
                com.blankj.utilcode.util.e.a("getAdConfig--error-" + errorInfo);
                // Mode 0 hands over the response itself; the error text is then response.c.
                UiUtils.post(new ResponseCallbackRunnable(callback, response, 0));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            com.blankj.utilcode.util.e.a("getAdConfig--onResponse--Exception-->" + ex.getMessage());
            // Parse failures land here too; the error text is the exception message, which may be
            // null.
            UiUtils.post(new ResponseCallbackRunnable(callback, ex, 1));
        }
    }
}
