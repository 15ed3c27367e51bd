/*
 * Sends a form-encoded POST synchronously with OkHttp and returns the response text, or null if
 * anything throws. A null body is sent as an empty string, and the "id_rsa" header is added only
 * when idRsa is non-null. execute() blocks the calling thread until the reply arrives, and a new
 * OkHttpClient is built for each call.
 */
package com.dralelor.http;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 同步 POST（分享成功回调），异常全部吞掉
 */
public class HttpUtil {

    public static String post(String url, String body, String idRsa) {
        try {
            Request.Builder builder = new Request.Builder().url(url)
                    .post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), body == null ? "" : body));
            if (idRsa != null) {
                builder.header("id_rsa", idRsa);
            }
            Response response = new OkHttpClient().newCall(builder.build()).execute();
            String result = response.body().string();
            response.close();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
