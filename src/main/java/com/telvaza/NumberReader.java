/*
 * Declares one method that reads a Number from a Gson JsonReader.
 */
package com.telvaza;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

public interface NumberReader {
    Number read(final JsonReader reader) throws IOException;
}
