/*
 * Declares a closeable HTTP response giving success status, body as text or stream, and content
 * type.
 */
package com.telvaza;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public interface HttpResponse2 extends Closeable {
    boolean isSuccessful();
    String getBodyText();
    InputStream byteStream() throws IOException;
    String getContentType();
}
