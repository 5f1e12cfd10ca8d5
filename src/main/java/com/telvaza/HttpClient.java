/*
 * Blocking: the calling thread waits for the whole reply. A 4xx or 5xx reply still yields its body
 * as a string, and null means an exception was thrown somewhere along the way.
 */
package com.telvaza;

import com.telvaza.util.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * The old blocking HTTP helper: sends the pairs as a form (method 2, POST) or as a query (any other
 * method, GET) and returns the reply's body, or null when the call fails.
 */
public class HttpClient {
    public static final int GET = 1;
    public static final int POST = 2;

    public String sendRequest(String url, int method, List<NameValuePair> params) {
        try {
            StringBuilder form = new StringBuilder();
            // Example: pairs (a, "1") and (b, "x y") give a=1&b=x+y, and a null value gives an
            // empty one, as in b=.
            for (NameValuePair pair : params) {
                if (form.length() > 0) form.append('&');
                form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                        .append(pair.getValue() == null ? "" : URLEncoder.encode(pair.getValue(), "UTF-8"));
            }
            String target = Config.gatewayUrl(url);
            // The query is appended only when there is at least one pair, so an empty list
            // requests the bare URL.
            if (method != POST && form.length() > 0) target += "?" + form;
            HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
            if (method == POST) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            InputStream in = null;
            try {
                in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; in != null && (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
                return body.toString("UTF-8");
            } finally {
                if (in != null) in.close();
                connection.disconnect();
            }
        } catch (Exception e) {
            AppLogger2.logException("HttpClient", "**", e);
            return null;
        }
    }
}
