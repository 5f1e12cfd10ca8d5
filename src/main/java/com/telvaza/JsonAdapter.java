/*
 * Defines a type adapter, built on the Gson copy shaded inside Nimbus JOSE, whose subclasses
 * supply write and read. toJson runs write against an in-memory tree writer to produce a
 * JsonElement. nullSafe wraps the adapter so that JSON null and Java null map to each other before
 * the wrapped methods are reached.
 */
package com.telvaza;

import com.nimbusds.jose.shaded.gson.JsonElement;
import com.nimbusds.jose.shaded.gson.JsonIOException;
import com.nimbusds.jose.shaded.gson.internal.bind.JsonTreeWriter;
import com.nimbusds.jose.shaded.gson.stream.JsonReader;
import com.nimbusds.jose.shaded.gson.stream.JsonToken;
import com.nimbusds.jose.shaded.gson.stream.JsonWriter;

import java.io.IOException;

public abstract class JsonAdapter<T>
{
    public abstract void write(
    final JsonWriter writer, final T value)
    throws IOException;

    public abstract T read(
    final JsonReader reader)
    throws IOException;
    

    /**
     * Builds a tree by writing into a JsonTreeWriter. Any IOException is rethrown unchecked as
     * JsonIOException.
     */
    public final JsonElement toJson(final T value)
    {
        try {
            // The tree writer builds the result in memory; the catch exists because write is
            // declared to throw IOException.
            final JsonTreeWriter json = new JsonTreeWriter();
            write(json, value);
            return json.get();
        } catch (final IOException e) {
            throw new JsonIOException(e);
        }
    }
    
    
    /**
     * Each call returns a new wrapper; wrapping a wrapper again adds a layer whose null checks
     * never fire, since the outer one already handled null.
     */
    public final JsonAdapter<T> nullSafe()
    {
        return new JsonAdapter<T>() {

            @Override
            public void write(
            final JsonWriter writer, final T value)
            throws IOException
            {
                if (value == null)
                    writer.nullValue();
                else
                    JsonAdapter.this.write(writer, value);
            }


            @Override
            public T read(
            final JsonReader reader)
            throws IOException
            {
                // peek does not consume the token, so a non-null value is left in place for the
                // wrapped read.
                final JsonToken next = reader.peek();
                if (next == JsonToken.NULL) {
                    // The null token must be consumed here, or the reader would stay positioned on
                    // it for the next read.
                    reader.nextNull();
                    return null;
                }
                return JsonAdapter.this.read(reader);
            }
        };
    }
}
