package com.telvaza;

import java.io.IOException;

public abstract class BaseCodec {
    public BaseDirectory state;
    public ImageMetadata session;

    /**
     * Creates the codec's state and registers it with the given metadata.
     */
    public BaseCodec(ImageMetadata session) {
        this.session = session;
        // createState runs from this constructor before subclass fields are initialised, so
        // overrides must not rely on subclass instance fields.
        session.addDirectory(state = createState());
    }

    public void write(String str){
        state.add(str);
    }

    /**
     * Creates the {@link BaseDirectory} used by this codec.
     */
    public abstract BaseDirectory createState();

    public abstract boolean canEncode(CodecInput src);

    public abstract boolean canDecode(CodecInput src);

    public abstract BaseCodec encodeWith(CodecInput src, byte[] buffer) throws IOException;

    /**
     * Encodes the given input without a buffer.
     */
    public BaseCodec encode(CodecInput src) throws IOException {
        // Implementations of encodeWith must accept a null buffer.
        return encodeWith(src, null);
    }
}
