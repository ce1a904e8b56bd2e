/*
 * Sends two signed POST requests to the ad server. getAdConfig fetches the ad configuration and
 * reports it through a StringCallback; upUserAd uploads an ecpm value and only logs the reply.
 * Both build a parameter map of device OAID, package name, channel id, a timestamp in seconds and
 * one request-specific field, then serialize it once to JSON with Gson. Both sign that map
 * together with a fresh 32-character random string and the JSON text, and send the signature and
 * the random string as the x-sign and x-nonstr headers. Both enqueue on the shared AdNetUtils
 * client, so each method returns before any response arrives.
 */
package com.lanrovex.ads.net;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.lanrovex.ads.call.StringCallback;
import com.lanrovex.ads.utils.ads.OaidHelperUtils;
import com.lanrovex.ads.utils.ads.SignGeneratorUtils;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class AdNetApi {

    /**
     * Base URL of the ad-config server: the system property "adConfigBaseUrl" (e.g.
     * http://127.0.0.1:8080 for the local stand-in in stubs/), else the app's own host. The paths
     * /api/ads/getConfig and /api/ads/user are added to it.
     */
    public static String getBaseUrl() {
        return System.getProperty("adConfigBaseUrl", "https://api.example");
    }

    public static void getAdConfig(final StringCallback callback) {


        HashMap<String, String> requestParams = new HashMap<>();
        // The timestamp is in seconds, not milliseconds: 1234567 ms becomes "1234" after integer
        // division and the concatenation with "".
        long timestamp = (System.currentTimeMillis() / 1000);
        String currentChannelCode = OaidHelperUtils.getChannelId();
        requestParams.put("uuid", OaidHelperUtils.getOAID());
        requestParams.put("pkgName", Utils.getApp().getApplicationContext().getPackageName());
        requestParams.put("channelId", currentChannelCode);
        requestParams.put("version", AppUtils.getAppVersionName());
        requestParams.put("timestamp", timestamp + "");

        // Key order in this JSON follows HashMap iteration, not the order of the put calls. The
        // exact string produced here is both signed and sent, so it must not be rebuilt between
        // those two steps.
        String jsonBody = GsonUtils.toJson(requestParams);
        LogUtils.d("jsonBody---->" + jsonBody);

        String nonStr = SignGeneratorUtils.generateRandomString(32);
        // The signature covers the map, the random string and the body text. The random string is
        // sent as x-nonstr next to x-sign so that both reach the server.
        String sign = SignGeneratorUtils.generateSign(requestParams, nonStr, false, jsonBody);
        LogUtils.d("jsonSign---->" + sign);
        LogUtils.d("nonStr---->" + nonStr);

        RequestBody body = RequestBody.create(jsonBody, MediaType.get("application/json; charset=utf-8"));
        OkHttpClient client = AdNetUtils.getClient();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(getBaseUrl() + "/api/ads/getConfig");
        requestBuilder.addHeader("x-sign", sign);
        requestBuilder.addHeader("x-nonstr", nonStr);
        requestBuilder.addHeader("Content-Type", "application/json");
        requestBuilder.method("POST", body);
        Request request = requestBuilder.build();

        // Returns immediately; the outcome reaches the callback later through AdConfigCallback.
        client.newCall(request).enqueue(new AdConfigCallback(callback));
    }

    /**
     * Fire-and-forget: the caller gets no result, and failures, non-2xx statuses and the body text
     * are only written to the log. The argument is sent under the key "ecpm", and unlike
     * getAdConfig no version field is included.
     */
    public static void upUserAd(String ecopm) {

        HashMap<String, String> requestParams = new HashMap<>();
        long timestamp = (System.currentTimeMillis() / 1000);
        String currentChannelCode = OaidHelperUtils.getChannelId();
        requestParams.put("uuid", OaidHelperUtils.getOAID());
        requestParams.put("pkgName", Utils.getApp().getApplicationContext().getPackageName());
        requestParams.put("channelId", currentChannelCode);
        requestParams.put("ecpm", ecopm);
        requestParams.put("timestamp", timestamp + "");

        String jsonBody = GsonUtils.toJson(requestParams);
        LogUtils.d("jsonBody---->" + jsonBody);

        String nonStr = SignGeneratorUtils.generateRandomString(32);
        String sign = SignGeneratorUtils.generateSign(requestParams, nonStr, false, jsonBody);
        LogUtils.d("jsonSign---->" + sign);
        LogUtils.d("nonStr---->" + nonStr);

        RequestBody body = RequestBody.create(jsonBody, MediaType.get("application/json; charset=utf-8"));
        OkHttpClient client = AdNetUtils.getClient();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(getBaseUrl() + "/api/ads/user");
        requestBuilder.addHeader("x-sign", sign);
        requestBuilder.addHeader("x-nonstr", nonStr);
        requestBuilder.addHeader("Content-Type", "application/json");
        requestBuilder.method("POST", body);
        Request request = requestBuilder.build();
        try {

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException ioException) {
                    String errorInfo = "Error:" + ioException.getMessage();
                    LogUtils.d("--error-" + errorInfo);
                }

                @Override
                public void onResponse(Call call, Response response) {

                    try {
                        if (response.code() >= 200 && response.code() <= 299) {
                            ResponseBody responseBody = response.body();
                            if (responseBody != null) {
                                // Reading the body as a string consumes it; the text is logged and
                                // not used otherwise.
                                String data_str = responseBody.string();
                                LogUtils.d("data_str--upUserAd->" + data_str);
                            }
                        } else {
                            String errorInfo = "Error:" + response.code() + "--message->" +
                                    response.message();
                            LogUtils.d("--error-" + errorInfo);
                            // A non-2xx response is closed here because its body is never read.
                            response.close();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
