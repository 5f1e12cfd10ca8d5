package com.telvaza.testing;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Starts the stand-in API server (stubs/server.py) once per JVM on a free port, points the app at it through the
 * system property api.base.url, and makes the test-only control calls under /__test__/.
 */
public final class StubServer {

    public static final String PROPERTY = "api.base.url";

    private StubServer() {
    }

    /** Starts the server unless it runs already (the property is JVM-wide, Robolectric's class loaders are not). */
    public static synchronized String start() {
        String running = System.getProperty(PROPERTY);
        if (running != null) {
            return running;
        }
        try {
            Process process = new ProcessBuilder("python3", "stubs/server.py", "--port", "0")
                    .directory(new File(System.getProperty("user.dir")))
                    .redirectError(ProcessBuilder.Redirect.DISCARD)
                    .start();
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            String line = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8)).readLine();
            if (line == null || !line.startsWith("listening on ")) {
                throw new IllegalStateException("stubs/server.py did not start: " + line);
            }
            String baseUrl = line.substring("listening on ".length()).trim();
            System.setProperty(PROPERTY, baseUrl);
            return baseUrl;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The OTP the server last sent to this mobile number. */
    public static String otpFor(String mobile) {
        return field(call("GET", "otp?mobile=" + encode(mobile)), "otp");
    }

    /** Signs this mobile number in through the server's OTP login; returns the session token. */
    public static String signIn(String mobile) {
        return field(call("POST", "session?mobile=" + encode(mobile)), "token");
    }

    /** Marks a stored payment (its payment reference number) paid. */
    public static void markPaid(String paymentId) {
        call("POST", "paid?id=" + encode(paymentId));
    }

    /** Forgets every user, session and stored record. */
    public static void reset() {
        call("POST", "reset");
    }

    private static String call(String method, String control) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(start() + "/__test__/" + control).openConnection();
            connection.setRequestMethod(method);
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            if (status >= 400) {
                throw new IllegalStateException(control + ": " + body);
            }
            return body;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String field(String json, String name) {
        Matcher matcher = Pattern.compile("\"" + name + "\": \"([^\"]*)\"").matcher(json);
        return matcher.find() ? matcher.group(1) : null;
    }

    private static String encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }
}
