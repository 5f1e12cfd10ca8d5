package com.telvaza;

import java.io.IOException;

public interface NumberReader {
    /**
     * Produces a Number from the given reader. Read failures surface as IOException.
     */
    Number read(final JsonTokenReader reader) throws IOException;
}
