/*
 * Sends a POST whose multipart/form-data body is built in memory from a map of text fields and at
 * most one file, and passes the reply text to a listener. Volley asks getBodyContentType for the
 * header that names the boundary and getBody for the bytes. Both use the same BOUNDARY constant,
 * so the receiver can split the parts. The reply body is decoded as UTF-8 and handed on in
 * deliverResponse.
 */
package com.telvaza;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/**
 * A Volley POST that sends the params and one file as multipart/form-data and hands the answer
 * on as a String.
 */
public class MultipartRequest extends Request<String> {
    private static final String BOUNDARY = "----TelvazaBoundary7MA4YWxkTrZu0gW";
    private final Map params;
    private final File file;
    private final String fileKey;
    private final Response.Listener<String> listener;

    public MultipartRequest(String url, Map params, File file, String fileKey,
                            Response.ErrorListener errorListener, Response.Listener<String> listener) {
        super(Method.POST, url, errorListener);
        this.params = params;
        this.file = file;
        this.fileKey = fileKey;
        this.listener = listener;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + BOUNDARY;
    }

    /**
     * Each param becomes one part, with its key and value turned to text by concatenation, so a
     * null value is sent as the text null. For example, {amount=5} gives a --BOUNDARY line, a
     * Content-Disposition line with name="amount", a blank line, then 5 and CRLF, all ahead of the
     * closing --BOUNDARY--.
     */
    @Override
    public byte[] getBody() {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try {
            if (params != null) {
                for (Object key : params.keySet()) {
                    write(body, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + key + "\"\r\n\r\n"
                            + params.get(key) + "\r\n");
                }
            }
            if (file != null) {
                write(body, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + fileKey + "\"; filename=\""
                        + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
                // The whole file is read into memory. A read failure is logged and rethrown
                // unchecked, since getBody cannot throw IOException.
                body.write(Files.readAllBytes(file.toPath()));
                write(body, "\r\n");
            }
            write(body, "--" + BOUNDARY + "--\r\n");
        } catch (IOException e) {
            AppLogger2.e("MultipartRequest", "**", e);
            throw new UncheckedIOException(e);
        }
        return body.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) {
        out.write(text.getBytes(StandardCharsets.UTF_8), 0, text.getBytes(StandardCharsets.UTF_8).length);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        // Any charset in the response headers is ignored and the body is decoded as UTF-8; the
        // cache entry comes from the response headers.
        return Response.success(new String(response.data, StandardCharsets.UTF_8),
                HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        listener.onResponse(response);
    }
}
