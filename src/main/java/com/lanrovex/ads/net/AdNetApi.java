package com.lanrovex.ads.net;

import a1.A_2;
import a1.C_2;
import a1.d;
import a1.u_2;
import a1.w;
import a1.y;
import a1.z_2;

import com.blankj.utilcode.util.c_2;
import com.blankj.utilcode.util.e;
import com.blankj.utilcode.util.j_2;
import com.lanrovex.ads.call.StringCallback;
import com.lanrovex.ads.utils.ads.OaidHelperUtils;
import com.lanrovex.ads.utils.ads.SignGeneratorUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.regex.Pattern;

import x0.E_2;

/**
 * Builds signed JSON POSTs; each call makes its own nonStr and timestamp, so no two requests built
 * here reuse them.
 */
public class AdNetApi {

    public static void getAdConfig(final StringCallback callback) {


        HashMap<String, String> requestParams = new HashMap<>();
        // Seconds, not milliseconds: 12345678 ms becomes 12345.
        long timestamp = (System.currentTimeMillis() / 1000);
        String currentChannelCode = OaidHelperUtils.getChannelId();
        requestParams.put("uuid", OaidHelperUtils.getOAID());
        requestParams.put("pkgName", j_2.c().getApplicationContext().getPackageName());
        requestParams.put("channelId", currentChannelCode);
        requestParams.put("version", j_2.d());
        requestParams.put("timestamp", timestamp + "");

        // Every param must be in requestParams before this line, since anything added later is
        // neither sent nor signed. Serialize once: HashMap order is not fixed, so the string that
        // is signed must be the very string sent as the body.
        String jsonBody = c_2.a(requestParams);
        e.a("jsonBody---->" + jsonBody);

        // The same nonStr must go into the sign and into the x-nonstr header; making a second one
        // would break the pair.
        String nonStr = SignGeneratorUtils.generateRandomString(32);
        String sign = SignGeneratorUtils.generateSign(requestParams, nonStr, false, jsonBody);
        e.a("jsonSign---->" + sign);
        e.a("nonStr---->" + nonStr);

        Pattern mediaTypePattern = u_2.c;
        A_2 body = A_2.a(jsonBody, E_2.D("application/json; charset=utf-8"));
        w client = AdNetUtils.getClient();
        y requestBuilder = new y();
        requestBuilder.e("https://api.example/api/ads/getConfig");
        requestBuilder.a("x-sign", sign);
        requestBuilder.a("x-nonstr", nonStr);
        requestBuilder.a("Content-Type", "application/json");
        requestBuilder.d("POST", body);
        z_2 request = requestBuilder.b();

        new e1.j_2(client, request).e(new AdConfigCallback(callback));
    }

    /**
     * The outcome is only logged and nothing is returned to the caller. Unlike getAdConfig, no
     * version field is sent, and ecopm goes out unchanged as "ecpm".
     */
    public static void upUserAd(String ecopm) {

        HashMap<String, String> requestParams = new HashMap<>();
        long timestamp = (System.currentTimeMillis() / 1000);
        String currentChannelCode = OaidHelperUtils.getChannelId();
        requestParams.put("uuid", OaidHelperUtils.getOAID());
        requestParams.put("pkgName", j_2.c().getApplicationContext().getPackageName());
        requestParams.put("channelId", currentChannelCode);
        requestParams.put("ecpm", ecopm);
        requestParams.put("timestamp", timestamp + "");

        String jsonBody = c_2.a(requestParams);
        e.a("jsonBody---->" + jsonBody);

        String nonStr = SignGeneratorUtils.generateRandomString(32);
        String sign = SignGeneratorUtils.generateSign(requestParams, nonStr, false, jsonBody);
        e.a("jsonSign---->" + sign);
        e.a("nonStr---->" + nonStr);

        Pattern mediaTypePattern = u_2.c;
        A_2 body = A_2.a(jsonBody, E_2.D("application/json; charset=utf-8"));
        w client = AdNetUtils.getClient();
        y requestBuilder = new y();
        requestBuilder.e("https://api.example/api/ads/user");
        requestBuilder.a("x-sign", sign);
        requestBuilder.a("x-nonstr", nonStr);
        requestBuilder.a("Content-Type", "application/json");
        requestBuilder.d("POST", body);
        z_2 request = requestBuilder.b();
        try {

            new e1.j_2(client, request).e(new a1.e() {
                @Override
                public void onFailure(d call, IOException ioException) {
                    String errorInfo = "Error:" + ioException.getMessage();
                    e.a("--error-" + errorInfo);
                }

                @Override
                public void onResponse(d call, C_2 response) {

                    try {
                        // Any 2xx status, 200 to 299 inclusive, counts as success.
                        if (response.d >= 200 && response.d <= 299) {
                            a1.E_2 responseBody = response.g;
                            if (responseBody != null) {
                                String data_str = responseBody.y();
                                e.a("data_str--upUserAd->" + data_str);
                            }
                        } else {
                            String errorInfo = "Error:" + response.d + "--message->" +
                                    response.c;
                            e.a("--error-" + errorInfo);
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
