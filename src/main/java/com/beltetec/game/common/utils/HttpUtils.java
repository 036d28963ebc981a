/*
 * Sends form-encoded POST requests, each on a new thread, and hands the outcome to a ResponseCall
 * built around the caller's listener. Parameters are joined as key=value pairs separated by '&' in
 * the map's iteration order. An optional token is sent as a request header, and the response body
 * is read in full and decoded as UTF-8. Each doPost returns at once, and the caller hears back
 * only through doSuccess or doFail on the ResponseCall.
 */
package com.beltetec.game.common.utils;

import android.content.Context;

import com.beltetec.game.common.listener.HttpCallbackStringListener;
import com.beltetec.game.common.response.ResponseCall;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpUtils {

    /**
     * Passing null as the token means no token header is set.
     */
    public static void doPost(Context context, String url, HttpCallbackStringListener listener, Map<String, Object> params) {
        doPost(context, url, null, listener, params);
    }

    // form POST off the main thread; the answer or the error reaches the listener on the main looper
    public static void doPost(final Context context, final String url, final String token, final HttpCallbackStringListener listener, final Map<String, Object> params) {
        // Created on the calling thread before the worker starts; the worker's only use of it is
        // one call to doSuccess or doFail.
        final ResponseCall<String> call = new ResponseCall<>(context, listener);
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    // values come URL-encoded from the callers
                    StringBuilder body = new StringBuilder();
                    // The params loop runs inside the try, so a null map reaches doFail. An empty
                    // map gives an empty body. For a HashMap the pair order is unspecified, so
                    // {place=4, type=2} may be sent as "type=2&place=4".
                    for (Map.Entry<String, Object> entry : params.entrySet()) {
                        if (body.length() > 0) {
                            body.append('&');
                        }
                        // Values are added through their toString with no encoding; a null value
                        // is written as the text "null".
                        body.append(entry.getKey()).append('=').append(entry.getValue());
                    }
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setConnectTimeout(8000);
                    connection.setReadTimeout(8000);
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    // An empty token is still sent, as an empty header value.
                    if (token != null) {
                        connection.setRequestProperty("token", token);
                    }
                    OutputStream out = connection.getOutputStream();
                    out.write(body.toString().getBytes("UTF-8"));
                    out.close();
                    // getInputStream throws on HTTP status 400 and above, so such answers, and
                    // connect or read timeouts after 8000 ms each, go to doFail instead of
                    // doSuccess.
                    InputStream in = connection.getInputStream();
                    ByteArrayOutputStream answer = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        answer.write(buffer, 0, len);
                    }
                    in.close();
                    // Decoding happens once on the whole byte array, so a multi-byte character
                    // split across two 1024-byte reads still comes out intact.
                    call.doSuccess(answer.toString("UTF-8"));
                } catch (Exception e) {
                    call.doFail(e);
                } finally {
                    // Runs whether the request succeeded or failed.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }
}
