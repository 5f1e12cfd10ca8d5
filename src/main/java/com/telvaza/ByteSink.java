/*
 * Abstract target for bytes, taking either an array slice or a ByteBuffer.
 */
package com.telvaza;

import java.nio.ByteBuffer;

public abstract class ByteSink {

    public abstract void writeBytes(byte[] bytes, int offset, int length);

    public abstract void writeBuffer(ByteBuffer byteBuffer);

}
