/*
 * Turns the OkHttp outcome of the ad-config request into a StringCallback call. Each result is
 * wrapped in a Runnable and handed to UiUtils.post: a transport failure, a non-2xx status, a null
 * body, a server-side code, or an exception while reading or parsing. The static report methods
 * are what those Runnables invoke. Only reportSuccess reaches callback.success; reportFailure,
 * reportError, reportResponseError and reportException all end in callback.error.
 */
package com.lanrovex.ads.net;

import com.blankj.utilcode.util.LogUtils;
import com.lanrovex.ads.call.StringCallback;
import com.lanrovex.ads.utils.UiUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

class AdConfigCallback implements Callback {
    /**
     * Listener that receives the result. It is not null-checked here, so a null callback fails
     * only when the posted Runnable runs.
     */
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

    public static void reportError(StringCallback callback, String message) {
        callback.error(message);
    }

    public static void reportResponseError(StringCallback callback, Response response) {
        callback.error(response.message());
    }

    public static void reportException(StringCallback callback, Exception exception) {
        callback.error(exception.getMessage());
    }

    @Override
    public void onFailure(Call call, IOException iOException) {
        // Mode 2 makes StringCallbackRunnable go through reportFailure, so the listener receives
        // "Error:" followed by the IOException message.
        String string = "Error:" + iOException.getMessage();
        LogUtils.d("--error-" + string);
        UiUtils.post(new StringCallbackRunnable(callback, string, 2));
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            int code = response.code();
            // Any 2xx status counts as a transport success; the "code" field inside the JSON then
            // decides between success and error.
            if (code >= 200 && code <= 299) {
                ResponseBody responseBody = response.body();
                if (responseBody == null) {
                    UiUtils.post(() -> callback.error("empty body"));
                    return;
                }
                String string2 = responseBody.string();
                LogUtils.d("getAdConfig--data_str->" + string2);
                // A body that is not a JSON object throws JSONException here. It is caught below
                // and reported through the exception path.
                JSONObject jsonObject = new JSONObject(string2);
                // optInt returns 0 when "code" is absent or not a number, so a body without that
                // key is treated as a success. For example, {"code":0,"data":"x"} delivers
                // success("x"), and {"code":5,"msg":"bad"} delivers error("bad").
                if (jsonObject.optInt("code") == 0) {
                    // optString returns an empty string when "data" is missing, so success can be
                    // called with "".
                    String data = jsonObject.optString("data");
                    UiUtils.post(new StringCallbackRunnable(callback, data, 0));
                } else {
                    String msg = jsonObject.optString("msg");
                    UiUtils.post(new StringCallbackRunnable(callback, msg, 1));
                }
            } else {
                String errorInfo = "Error:" + response.code() + "--message->" + response.message();
                LogUtils.d("getAdConfig--error-" + errorInfo);
                // Mode 0 hands over the response itself; the error text is then response.message().
                UiUtils.post(new ResponseCallbackRunnable(callback, response, 0));
                response.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtils.d("getAdConfig--onResponse--Exception-->" + ex.getMessage());
            // Mode 1 passes the exception itself, so the listener gets ex.getMessage(), which can
            // be null.
            UiUtils.post(new ResponseCallbackRunnable(callback, ex, 1));
        }
    }
}
